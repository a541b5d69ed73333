/*
 * Records input from up to four devices in static slot arrays and reports it to callers through
 * static methods on top of the Unity player activity. A caller binds a slot with createPlayer,
 * which sizes that slot's key-state array by device type. onKeyDown and onKeyUp find the slot
 * whose device id matches the event and pass the event to the joystick or remote-controller
 * parser. The parser writes 1 for a press or 2 for a release at the key's index. getPlayerKeyState
 * returns these values and clears them. Touches and enter keys raise a shared enter count, and two
 * system broadcasts raise a home count while the activity is resumed.
 */
package com.galterex.CheckEnter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.unity3d.player.UnityPlayerActivity;

public class CheckEnterActivity extends UnityPlayerActivity 
{
    public static final String DEBUG_TAG = "XXXXX";
    /**
     * Both this action and the next are counted the same way, into mHomeCount; the receiver
     * lowercases and trims the incoming action before comparing, so only an exact lowercase match
     * after trimming counts.
     */
    public static final String LENOVO_ACTION_HOME = "com.lenovo.dll.nebula.launcher.home";
    public static final String LENOVO_ACTION_LAUNCH = "com.lenovo.nebula.settings.action.launch";
    
	/**
	 * The ordinals double as the numeric type codes: createPlayer takes 0 for joystick and 1 for
	 * remote controller, and getDeviceType returns these ordinals.
	 */
	public enum DeviceType
    {
        LENOVO_JOYSTICK,            // 联想手柄
        LENOVO_REMOTE_CONTROLLER,   // 联想遥控器
    };
    
    /**
     * Number of player slots; every slot loop and the bound checks in createPlayer,
     * getPlayerKeyState and getDeviceType use it.
     */
    private static final int MAX_DEVICE_CONNECT_COUNT = 4;
    /**
     * Length of a remote-controller state array; the parsers write indexes up to 39, and the
     * length is also how code tells a remote layout from a joystick layout.
     */
    private static final int MAX_REMOTE_CONTROLLER_KEY_COUNT = 40;
    /**
     * Length of a joystick state array, holding the indexes 0 to 11 that the joystick parsers
     * write.
     */
    private static final int MAX_JOYSTICK_KEY_COUNT = 12;
    /**
     * A slot bound to this device id is the one onTouchEvent writes touch presses into.
     */
    private static final int REMOTE_CONTROLLER_DEVICE_ID = 11;
    
    /**
     * Parallel slot arrays indexed 0 to 3: a device id of -1 marks a free slot, and mKeyStates[i]
     * stays null until createPlayer gives the slot a known type.
     */
    private static int[] mDeviceId = new int[MAX_DEVICE_CONNECT_COUNT];
    private static DeviceType[] mType = new DeviceType[MAX_DEVICE_CONNECT_COUNT];
    private static int[][] mKeyStates = new int[MAX_DEVICE_CONNECT_COUNT][];
    
    /**
     * Cumulative and never reset in this class; it rises on each touch-down and on each
     * DPAD_CENTER or ENTER key press from any device, bound or not.
     */
    private static int mEnterCount = 0;
    private static int mHomeCount = 0;                           // 联想手柄Home键次数
    
    /**
     * Counts both Lenovo actions into mHomeCount; it only receives while registered, between
     * onResume and onPause.
     */
    private BroadcastReceiver lenovoReceiver = new BroadcastReceiver() 
    {
        @Override
        public void onReceive(Context context, Intent intent) 
        {
            String action = intent.getAction();
            if (action.toLowerCase().trim().compareTo(LENOVO_ACTION_HOME) == 0) 
            {
                ++mHomeCount;
                Log.d("xxx", "LENOVO_ACTION_HOME");
            } 
            else if (action.toLowerCase().trim().compareTo(LENOVO_ACTION_LAUNCH) == 0)
            {
                ++mHomeCount;
                Log.d("xxx", "LENOVO_ACTION_LAUNCH");
            }
        }
    };
	
	/**
	 * initParams runs after super.onCreate and marks every slot free; until it has run, the
	 * class-load arrays hold 0 rather than -1, so createPlayer rejects every slot.
	 */
	@Override public void onCreate (Bundle savedInstanceState)
	{
		super.onCreate (savedInstanceState);
        initParams();
	}
    
    @Override 
    protected void onResume() 
    {
        super.onResume();
        IntentFilter localFilter = new IntentFilter();
        localFilter.addAction(LENOVO_ACTION_HOME);
        localFilter.addAction(LENOVO_ACTION_LAUNCH);
        // Registered on every resume and unregistered on every pause, so each registration is
        // paired and home actions arriving while paused are not counted.
        registerReceiver(lenovoReceiver, localFilter);
    }
    
    @Override 
    protected void onPause() 
    {
        super.onPause();
        unregisterReceiver(lenovoReceiver);
        
    }
    
	@Override 
	protected void onDestroy() 
	{
	    super.onDestroy();

        // The slot arrays are static, so dropping them here affects every static caller until the
        // next onCreate calls initParams and builds new ones.
        this.lenovoReceiver = null;
        this.mDeviceId = null;
        this.mType = null;
        this.mKeyStates = null;

	}
	
	private void initParams()
	{
        // Every slot starts free (-1) with the joystick type, which is also what deletePlayer
        // restores. The arrays are made again, since onDestroy drops them.
        mDeviceId = new int[MAX_DEVICE_CONNECT_COUNT];
        mType = new DeviceType[MAX_DEVICE_CONNECT_COUNT];
        mKeyStates = new int[MAX_DEVICE_CONNECT_COUNT][];
        for (int i = 0; i < MAX_DEVICE_CONNECT_COUNT; ++i)
        {
            mDeviceId[i] = -1;
            mType[i] = DeviceType.LENOVO_JOYSTICK;
        }
	}
	
	
	/**
	 * Returns true when the slot was free and is now bound to deviceId. An unknown deviceType
	 * still binds the slot, but leaves its state array null and its type as joystick. For example,
	 * createPlayer(2, 7, 5) returns true, and later key events from device 7 reach
	 * parseJoystickKeyDownEvent, which returns at once.
	 */
	public static boolean createPlayer(final int index, final int deviceId, final int deviceType)
	{
	    boolean result = false;

        Log.d(DEBUG_TAG, String.format("[createPlayer] index:%d, deviceId:%d, deviceType:%d", index, deviceId, deviceType));
	    
        // An occupied slot is refused, returning false, so rebinding a slot needs deletePlayer
        // first.
        if (index >= 0 && index < MAX_DEVICE_CONNECT_COUNT && mDeviceId[index] == -1)
        {
            mDeviceId[index] = deviceId;
            
            switch (deviceType)
            {
                case 0 :
                    mKeyStates[index] = new int[MAX_JOYSTICK_KEY_COUNT];
                    mType[index] = DeviceType.LENOVO_JOYSTICK;
                    break;

                case 1 :
                    mKeyStates[index] = new int[MAX_REMOTE_CONTROLLER_KEY_COUNT];
                    mType[index] = DeviceType.LENOVO_REMOTE_CONTROLLER;
                    break;

                default :
                    break;
            }
            result = true;
        }

	    return result;
	}
	
	/**
	 * Frees the slot and resets it to the same values initParams gives; any key states not yet
	 * read are lost with the array.
	 */
	public static void deletePlayer(final int index)
	{
	    Log.d(DEBUG_TAG, String.format("[deletePlayer] index:%d", index));

	    mDeviceId[index] = -1;
	    mType[index] = DeviceType.LENOVO_JOYSTICK;
	    mKeyStates[index] = null;
	}
	
	/**
	 * 获取指定玩家的键状态，读取后状态清零
	 * @param index : 玩家索引
	 * @return : 以逗号分隔的键状态字符串
	 */
	public static String getPlayerKeyState(final int index)
	{
	    // The for loop clears each entry right after appending it, so a press or release is
	    // reported once. A key pressed and released between two reads shows only its final 2.
	    String retStr = "";

	    if (index < MAX_DEVICE_CONNECT_COUNT && mDeviceId[index] != -1 && mKeyStates[index] != null)
	    {
	        // An unused slot, a slot of an unknown type or an index of 4 or more yields an empty
	        // string rather than a list of zeros.
	        for (int i = 0; i < mKeyStates[index].length; ++i)
	        {
	            // Separators go between entries only. A 12-entry joystick array gives 12 numbers
	            // and 11 commas, for example "2,0,0,0,0,0,0,0,0,0,0,0" after BUTTON_7 was
	            // released.
	            if (i < mKeyStates[index].length - 1)
	            {
	                retStr += mKeyStates[index][i];
	                retStr += ",";
	            }
	            else
	            {
	                retStr += mKeyStates[index][i];
	            }
	            mKeyStates[index][i] = 0;
	        }
	    }

	    return retStr;
	}
	
	
	/**
	 * Returns the running total; callers see new enter presses by comparing with the value they
	 * read before.
	 */
	public static int getEnterCount()
	{
	    return mEnterCount;
	}

    /**
     * Running total of both Lenovo broadcast actions, with no reset here.
     */
    public static int getHomeCount() {
        return mHomeCount;
    }
    
    public static int getDeviceType(final int index)
    {
        // An out-of-range index returns 0, which is also the joystick ordinal, so the result alone
        // does not show whether the index was valid.
        int retType = 0;
        
        if (index >= 0 && index < MAX_DEVICE_CONNECT_COUNT)
        {
            retType = mType[index].ordinal();
        }
        
        return retType;
    }
	
	@Override
	public boolean onTouchEvent (MotionEvent event)
	{
        // Raw getAction() keeps the pointer-index bits, so these cases cover downs of the first
        // three pointers. A fourth pointer's down (0x305) matches no case and is neither counted
        // nor recorded.
        switch (event.getAction())
        {
            case (MotionEvent.ACTION_DOWN) :
            case (MotionEvent.ACTION_POINTER_DOWN) :
            case (MotionEvent.ACTION_POINTER_2_DOWN) :
            case (MotionEvent.ACTION_POINTER_3_DOWN) :
            {
                // Every touch-down counts as an enter press, in the same counter that onKeyDown
                // raises for DPAD_CENTER and ENTER.
                ++mEnterCount;

                for (int i = 0; i < MAX_DEVICE_CONNECT_COUNT; ++i)
                {
                    // Only the first slot bound to the remote controller's device id is updated.
                    if (mDeviceId[i] == REMOTE_CONTROLLER_DEVICE_ID)
                    {
                        if (mKeyStates[i] != null && mKeyStates[i].length == MAX_REMOTE_CONTROLLER_KEY_COUNT)
                        {
                            // A touch writes index 10 of the remote layout with 1 on down and 2 on
                            // up, the same values a key press and release write. No remote key
                            // code maps to index 10.
                            mKeyStates[i][10] = 1;
                        }
                        break;
                    }
                }

                break;
            }
            case (MotionEvent.ACTION_UP) :
            case (MotionEvent.ACTION_CANCEL) :
            case (MotionEvent.ACTION_POINTER_UP) :
            case (MotionEvent.ACTION_POINTER_2_UP) :
            case (MotionEvent.ACTION_POINTER_3_UP) :
            {
                for (int i = 0; i < MAX_DEVICE_CONNECT_COUNT; ++i)
                {
                    if (mKeyStates[i] != null && mDeviceId[i] == REMOTE_CONTROLLER_DEVICE_ID)
                    {
                        if (mKeyStates[i] != null && mKeyStates[i].length == MAX_REMOTE_CONTROLLER_KEY_COUNT)
                        {
                            mKeyStates[i][10] = 2;
                        }
                        break;
                    }
                }
                break;
            }
            default :
                break;
        }

		// The event is still passed to the Unity activity, so recording touches does not consume
		// them.
		return super.onTouchEvent(event);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
        Log.d(DEBUG_TAG, String.format("[onKeyDown] deviceId:%d keyCode:%d", event.getDeviceId (), event.getKeyCode()));
	    
        switch (event.getKeyCode())
        {
            // The enter count rises for these keys from any device, before the slot lookup, so an
            // unbound device still counts.
            case (KeyEvent.KEYCODE_DPAD_CENTER) :
            case (KeyEvent.KEYCODE_ENTER) :
            {
                Log.d(DEBUG_TAG, "Enter Pressed.");
                mEnterCount++;

                break;
            }
            default :
                break;
        }

        // The first slot whose id matches gets the event; free slots hold -1 and are skipped. A
        // slot created with an unknown type keeps the joystick type and is sent to the joystick
        // parser.
        int deviceId = event.getDeviceId();
        for (int i = 0; i < MAX_DEVICE_CONNECT_COUNT; ++i)
        {
            if (mDeviceId[i] != -1 && mDeviceId[i] == deviceId)
            {
                if (mType[i] == DeviceType.LENOVO_JOYSTICK)
                {
                    parseJoystickKeyDownEvent(i, event);
                }
                else
                {
                    parseRemoteControllerKeyDownEvent(i, event);
                }
                break;
            }
        }
        
		// Recording the key does not consume it; the base class still handles every key down.
		return super.onKeyDown(keyCode, event);
	}
	
	/**
	 * 键抬起事件接口<br>
	 * 记录对应设备的键状态后，仍交由基类的 onKeyUp 处理<br>
	 */
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event)
	{
        // Unlike onKeyDown, a key release does not touch mEnterCount; it only writes the matching
        // slot's state.
        int deviceId = event.getDeviceId();
        for (int i = 0; i < MAX_DEVICE_CONNECT_COUNT; ++i)
        {
            if (mDeviceId[i] != -1 && mDeviceId[i] == deviceId)
            {
                if (mType[i] == DeviceType.LENOVO_JOYSTICK)
                {
                    parseJoystickKeyUpEvent(i, event);
                }
                else
                {
                    parseRemoteControllerKeyUpEvent(i, event);
                }
                break;
            }
        }
        
		return super.onKeyUp(keyCode, event);
	}
	
	
	private void parseJoystickKeyDownEvent(final int index, KeyEvent event)
	{
        Log.d(DEBUG_TAG, String.format("[parseJoystickKeyDownEvent] index:%d, deviceId:%d", index, event.getDeviceId ()));
		
		// Returns without writing when the slot has no array or has the 40-entry remote layout, so
		// index writes stay within 12 entries.
		if (mKeyStates[index] == null || mKeyStates[index].length != MAX_JOYSTICK_KEY_COUNT)
		{
		    return;
		}
		
		
		int keyIndex = 0;
		
		switch (event.getKeyCode()) 
		{
			case KeyEvent.KEYCODE_BUTTON_7 :
            {
                keyIndex = 0;
                break;
            }
			case KeyEvent.KEYCODE_BUTTON_8 :
            {
                keyIndex = 1;
                break;
            }
			case KeyEvent.KEYCODE_DPAD_UP :
			{
                keyIndex = 2;
                break;
			}
			case KeyEvent.KEYCODE_DPAD_DOWN :
			{
                keyIndex = 3;
			    break;
			}
			case KeyEvent.KEYCODE_DPAD_LEFT :
			{
                keyIndex = 4;
			    break;
			}
            case KeyEvent.KEYCODE_DPAD_RIGHT :
            {
                keyIndex = 5;
                break;
            }
			case KeyEvent.KEYCODE_BUTTON_2 :
			{
                keyIndex = 6;
                break;
			}
			case KeyEvent.KEYCODE_BUTTON_3 :
			{
                keyIndex = 7;
			    break;
			}
			case KeyEvent.KEYCODE_BUTTON_4 :
            {
                keyIndex = 8;
                break;
            }
			case KeyEvent.KEYCODE_BUTTON_1 :
			{
                keyIndex = 9;
                break;
			}
			case KeyEvent.KEYCODE_BACK :
            {
                keyIndex = 10;
                break;
            }
            case KeyEvent.KEYCODE_MENU :
            {
                keyIndex = 11;
                break;
            }
			default :
			    // Keys outside the twelve mapped codes leave the state untouched.
			    keyIndex = -1;
			    break;
		}
        
        if (keyIndex != -1)
        {
            // A press overwrites any unread release value at that index.
            mKeyStates[index][keyIndex] = 1;
        }
	}
	
	/**
	 * Uses the same key-to-index table as parseJoystickKeyDownEvent, so a key's press and release
	 * land on the same index.
	 */
	private void parseJoystickKeyUpEvent(final int index, final KeyEvent event)
	{
        Log.d(DEBUG_TAG, String.format("[parseJoystickKeyUpEvent] index:%d, deviceId:%d", index, event.getDeviceId ()));

        if (mKeyStates[index] == null || mKeyStates[index].length != MAX_JOYSTICK_KEY_COUNT)
        {
            return;
        }
        
        
        int keyIndex = 0;
        
        switch (event.getKeyCode()) 
        {
            case KeyEvent.KEYCODE_BUTTON_7 :
            {
                keyIndex = 0;
                break;
            }
            case KeyEvent.KEYCODE_BUTTON_8 :
            {
                keyIndex = 1;
                break;
            }
            case KeyEvent.KEYCODE_DPAD_UP :
            {
                keyIndex = 2;
                break;
            }
            case KeyEvent.KEYCODE_DPAD_DOWN :
            {
                keyIndex = 3;
                break;
            }
            case KeyEvent.KEYCODE_DPAD_LEFT :
            {
                keyIndex = 4;
                break;
            }
            case KeyEvent.KEYCODE_DPAD_RIGHT :
            {
                keyIndex = 5;
                break;
            }
            case KeyEvent.KEYCODE_BUTTON_2 :
            {
                keyIndex = 6;
                break;
            }
            case KeyEvent.KEYCODE_BUTTON_3 :
            {
                keyIndex = 7;
                break;
            }
            case KeyEvent.KEYCODE_BUTTON_4 :
            {
                keyIndex = 8;
                break;
            }
            case KeyEvent.KEYCODE_BUTTON_1 :
            {
                keyIndex = 9;
                break;
            }
            case KeyEvent.KEYCODE_BACK :
            {
                keyIndex = 10;
                break;
            }
            case KeyEvent.KEYCODE_MENU :
            {
                keyIndex = 11;
                break;
            }
            default :
                keyIndex = -1;
            break;
        }
        
        if (keyIndex != -1)
        {
            // Release writes 2 where press wrote 1, so getPlayerKeyState can tell which came last.
            mKeyStates[index][keyIndex] = 2;
        }
        
	}
	
	/**
	 * Maps key codes into the 40-entry remote layout. Only indexes 3, 5, 9, 12, 15 to 20, 22 and
	 * 24 to 39 are written here, and onTouchEvent writes 10. The others, such as 0, 1, 2 and 21,
	 * always read as 0.
	 */
	private void parseRemoteControllerKeyDownEvent(final int index, KeyEvent event)
	{
	    Log.d(DEBUG_TAG, String.format("[parseRemoteControllerKeyDownEvent] index:%d, deviceId:%d", index, event.getDeviceId ()));

        // Returns without writing unless the slot holds the 40-entry remote layout, which keeps
        // indexes up to 39 in range.
        if (mKeyStates[index] == null || mKeyStates[index].length != MAX_REMOTE_CONTROLLER_KEY_COUNT)
        {
            return;
        }
		
        int keyIndex = 0;
        
        switch (event.getKeyCode()) 
        {
            case KeyEvent.KEYCODE_DPAD_UP :
            {
                keyIndex = 15;
                break;
            }
            case KeyEvent.KEYCODE_DPAD_DOWN :
            {
                keyIndex = 16;
                break;
            }
            case KeyEvent.KEYCODE_DPAD_LEFT :
            {
                keyIndex = 17;
                break;
            }
            case KeyEvent.KEYCODE_DPAD_RIGHT :
            {
                keyIndex = 18;
                break;
            }
            // Only ENTER maps here; DPAD_CENTER raises the enter count in onKeyDown but has no
            // index in this layout.
            case KeyEvent.KEYCODE_ENTER :
            {
                keyIndex = 19;
                break;
            }
            case KeyEvent.KEYCODE_BACK :
            {
                keyIndex = 20;
                break;
            }
            // Raw numeric key codes 209, 210 and 211 map to indexes 9, 3 and 5, and 175 maps
            // further down to index 33.
            case 209 :
            {
                keyIndex = 9;
                break;
            }
            case 210:
            {
                keyIndex = 3;
                break;
            }
            case 211:
            {
                keyIndex = 5;
                break;
            }
            case KeyEvent.KEYCODE_MENU :
            {
                keyIndex = 22;
                break;
            }
            case 175 :
            {
                keyIndex = 33;
                break;
            }
            case KeyEvent.KEYCODE_DEL :
            {
                keyIndex = 35;
                break;
            }
            case KeyEvent.KEYCODE_PROG_RED :
            {
                keyIndex = 36;
                break;
            }
            case KeyEvent.KEYCODE_PROG_GREEN :
            {
                keyIndex = 37;
                break;
            }
            case KeyEvent.KEYCODE_PROG_YELLOW :
            {
                keyIndex = 38;
                break;
            }
            case KeyEvent.KEYCODE_PROG_BLUE :
            {
                keyIndex = 39;
                break;
            }
            case KeyEvent.KEYCODE_SEARCH :
            {
                keyIndex = 12;
                break;
            }
            case KeyEvent.KEYCODE_0 :
            {
                keyIndex = 34;
                break;
            }
            // Digits 1 to 9 map to indexes 24 to 32, and digit 0 maps to 34, after index 33.
            case KeyEvent.KEYCODE_1 :
            {
                keyIndex = 24;
                break;
            }
            case KeyEvent.KEYCODE_2 :
            {
                keyIndex = 25;
                break;
            }
            case KeyEvent.KEYCODE_3 :
            {
                keyIndex = 26;
                break;
            }
            case KeyEvent.KEYCODE_4 :
            {
                keyIndex = 27;
                break;
            }
            case KeyEvent.KEYCODE_5 :
            {
                keyIndex = 28;
                break;
            }
            case KeyEvent.KEYCODE_6 :
            {
                keyIndex = 29;
                break;
            }
            case KeyEvent.KEYCODE_7 :
            {
                keyIndex = 30;
                break;
            }
            case KeyEvent.KEYCODE_8 :
            {
                keyIndex = 31;
                break;
            }
            case KeyEvent.KEYCODE_9 :
            {
                keyIndex = 32;
                break;
            }
            default :
            {
                keyIndex = -1;
                break;
            }
        }
        if (keyIndex != -1)
        {
            // A press overwrites any unread release value at that index.
            mKeyStates[index][keyIndex] = 1;
        }
	    
	}
	
	/**
	 * Uses the same table as parseRemoteControllerKeyDownEvent, so a key's press and release land
	 * on the same index.
	 */
	private void parseRemoteControllerKeyUpEvent(final int index, KeyEvent event)
	{
        Log.d(DEBUG_TAG, String.format("[parseRemoteControllerKeyUpEvent] index:%d, deviceId:%d", index, event.getDeviceId ()));

        if (mKeyStates[index] == null || mKeyStates[index].length != MAX_REMOTE_CONTROLLER_KEY_COUNT)
        {
            return;
        }
        
        int keyIndex = 0;
        
        switch (event.getKeyCode()) 
        {
            case KeyEvent.KEYCODE_DPAD_UP :
            {
                keyIndex = 15;
                break;
            }
            case KeyEvent.KEYCODE_DPAD_DOWN :
            {
                keyIndex = 16;
                break;
            }
            case KeyEvent.KEYCODE_DPAD_LEFT :
            {
                keyIndex = 17;
                break;
            }
            case KeyEvent.KEYCODE_DPAD_RIGHT :
            {
                keyIndex = 18;
                break;
            }
            case KeyEvent.KEYCODE_ENTER :
            {
                keyIndex = 19;
                break;
            }
            case KeyEvent.KEYCODE_BACK :
            {
                keyIndex = 20;
                break;
            }
            case 209 :
            {
                keyIndex = 9;
                break;
            }
            case 210:
            {
                keyIndex = 3;
                break;
            }
            case 211:
            {
                keyIndex = 5;
                break;
            }
            case KeyEvent.KEYCODE_MENU :
            {
                keyIndex = 22;
                break;
            }
            case 175 :
            {
                keyIndex = 33;
                break;
            }
            case KeyEvent.KEYCODE_DEL :
            {
                keyIndex = 35;
                break;
            }
            case KeyEvent.KEYCODE_PROG_RED :
            {
                keyIndex = 36;
                break;
            }
            case KeyEvent.KEYCODE_PROG_GREEN :
            {
                keyIndex = 37;
                break;
            }
            case KeyEvent.KEYCODE_PROG_YELLOW :
            {
                keyIndex = 38;
                break;
            }
            case KeyEvent.KEYCODE_PROG_BLUE :
            {
                keyIndex = 39;
                break;
            }
            case KeyEvent.KEYCODE_SEARCH :
            {
                keyIndex = 12;
                break;
            }
            case KeyEvent.KEYCODE_0 :
            {
                keyIndex = 34;
                break;
            }
            case KeyEvent.KEYCODE_1 :
            {
                keyIndex = 24;
                break;
            }
            case KeyEvent.KEYCODE_2 :
            {
                keyIndex = 25;
                break;
            }
            case KeyEvent.KEYCODE_3 :
            {
                keyIndex = 26;
                break;
            }
            case KeyEvent.KEYCODE_4 :
            {
                keyIndex = 27;
                break;
            }
            case KeyEvent.KEYCODE_5 :
            {
                keyIndex = 28;
                break;
            }
            case KeyEvent.KEYCODE_6 :
            {
                keyIndex = 29;
                break;
            }
            case KeyEvent.KEYCODE_7 :
            {
                keyIndex = 30;
                break;
            }
            case KeyEvent.KEYCODE_8 :
            {
                keyIndex = 31;
                break;
            }
            case KeyEvent.KEYCODE_9 :
            {
                keyIndex = 32;
                break;
            }
            default :
            {
                keyIndex = -1;
                break;
            }
        }
        if (keyIndex != -1)
        {
            // Release writes 2, which the next getPlayerKeyState call reports once and then clears
            // to 0.
            mKeyStates[index][keyIndex] = 2;
        }
	}

}
