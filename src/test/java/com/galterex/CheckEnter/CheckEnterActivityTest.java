/*
 * Tests drive CheckEnterActivity under Robolectric. start launches it through the manifest's
 * launcher intent, key and touch dispatch synthetic events, and each test then reads the
 * activity's static player slots, enter count and home count. Slots are static and outlive one
 * activity, so freeSlots clears them after each test. The counters are never reset, so tests
 * compare against a value read beforehand. Expected key strings come from state, where the tests
 * take 1 as pressed and 2 as released.
 */
package com.galterex.CheckEnter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class CheckEnterActivityTest
{
    /**
     * Each pair is a key code and its index in the 12-entry key state of a type 0 slot;
     * pressAndRelease feeds each pair in turn.
     */
    private static final int[][] JOYSTICK_KEYS = {
        {KeyEvent.KEYCODE_BUTTON_7, 0}, {KeyEvent.KEYCODE_BUTTON_8, 1}, {KeyEvent.KEYCODE_DPAD_UP, 2},
        {KeyEvent.KEYCODE_DPAD_DOWN, 3}, {KeyEvent.KEYCODE_DPAD_LEFT, 4}, {KeyEvent.KEYCODE_DPAD_RIGHT, 5},
        {KeyEvent.KEYCODE_BUTTON_2, 6}, {KeyEvent.KEYCODE_BUTTON_3, 7}, {KeyEvent.KEYCODE_BUTTON_4, 8},
        {KeyEvent.KEYCODE_BUTTON_1, 9}, {KeyEvent.KEYCODE_BACK, 10}, {KeyEvent.KEYCODE_MENU, 11},
    };

    /**
     * Each pair is a key code and its index in the 40-entry key state of a type 1 slot; some codes
     * are written as raw numbers and are used as they stand. The D-pad and Back keys also appear
     * in the joystick table with other indexes, so the slot's type decides which index a key lands
     * on.
     */
    private static final int[][] REMOTE_KEYS = {
        {KeyEvent.KEYCODE_DPAD_UP, 15}, {KeyEvent.KEYCODE_DPAD_DOWN, 16}, {KeyEvent.KEYCODE_DPAD_LEFT, 17},
        {KeyEvent.KEYCODE_DPAD_RIGHT, 18}, {KeyEvent.KEYCODE_ENTER, 19}, {KeyEvent.KEYCODE_BACK, 20},
        {209, 9}, {210, 3}, {211, 5}, {KeyEvent.KEYCODE_MENU, 22}, {175, 33}, {KeyEvent.KEYCODE_DEL, 35},
        {KeyEvent.KEYCODE_PROG_RED, 36}, {KeyEvent.KEYCODE_PROG_GREEN, 37}, {KeyEvent.KEYCODE_PROG_YELLOW, 38},
        {KeyEvent.KEYCODE_PROG_BLUE, 39}, {KeyEvent.KEYCODE_SEARCH, 12}, {KeyEvent.KEYCODE_0, 34},
        {KeyEvent.KEYCODE_1, 24}, {KeyEvent.KEYCODE_2, 25}, {KeyEvent.KEYCODE_3, 26}, {KeyEvent.KEYCODE_4, 27},
        {KeyEvent.KEYCODE_5, 28}, {KeyEvent.KEYCODE_6, 29}, {KeyEvent.KEYCODE_7, 30}, {KeyEvent.KEYCODE_8, 31},
        {KeyEvent.KEYCODE_9, 32},
    };

    /**
     * Kept so a test can drive the lifecycle further, as with pause, stop and destroy.
     */
    private ActivityController<CheckEnterActivity> controller;

    /** Starts the app as Android does, through the launcher intent of the manifest. */
    private CheckEnterActivity start()
    {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // Fails the test unless the manifest's launcher intent resolves to this activity.
        assertEquals(CheckEnterActivity.class.getName(), launch.getComponent().getClassName());
        // setup runs create, start, postCreate, resume and visible, so the activity is resumed
        // when handed back.
        controller = Robolectric.buildActivity(CheckEnterActivity.class, launch).setup();
        return controller.get();
    }

    @After
    public void freeSlots()
    {
        // Slots 0 to 3 are the four that createPlayer accepts; deleting each keeps a claim from
        // one test out of the next.
        for (int i = 0; i < 4; ++i)
        {
            CheckEnterActivity.deletePlayer(i);
        }
    }

    private static void key(CheckEnterActivity activity, int deviceId, int action, int keyCode)
    {
        long now = SystemClock.uptimeMillis();
        // Arguments are down and event time, action, code, repeat 0, meta state 0, then the device
        // id the activity matches against a slot's bound id, and scan code 0.
        activity.dispatchKeyEvent(new KeyEvent(now, now, action, keyCode, 0, 0, deviceId, 0));
    }

    /** A touch event with the given action and number of pointers. */
    private static void touch(CheckEnterActivity activity, int action, int pointers)
    {
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[pointers];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[pointers];
        for (int i = 0; i < pointers; ++i)
        {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            // Pointer ids run 0 to n-1 and x steps 50 apart, so each pointer has its own id and
            // position.
            coords[i].x = 100 + 50 * i;
            coords[i].y = 200;
        }
        long now = SystemClock.uptimeMillis();
        // After the coordinates come meta state, button state, x and y precision 1, device id 0,
        // edge flags, source and flags. The device id is 0 and matches no slot, yet
        // aTouchPressesAndReleasesRemoteIndexTen expects the remote slot to change.
        activity.dispatchTouchEvent(MotionEvent.obtain(now, now, action, pointers, properties, coords,
                0, 0, 1, 1, 0, 0, 0, 0));
    }

    /** The key state string with only the given index set. */
    private static String state(int length, int index, int value)
    {
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < length; ++i)
        {
            // For example, state(4, 2, 1) gives "0,0,1,0", while an index of -1 matches no
            // position and gives all zeros.
            s.append(i == 0 ? "" : ",").append(i == index ? value : 0);
        }
        return s.toString();
    }

    @Test
    public void startFreesEverySlot()
    {
        start();
        // Claims slot 3 in the first activity, so the check below shows that starting a second
        // activity clears it.
        assertTrue(CheckEnterActivity.createPlayer(3, 7, 1));
        controller.pause().stop().destroy();
        CheckEnterActivity activity = start();
        for (int i = 0; i < 4; ++i)
        {
            assertEquals("", CheckEnterActivity.getPlayerKeyState(i));
            assertEquals(0, CheckEnterActivity.getDeviceType(i));
        }
        int before = CheckEnterActivity.getHomeCount();
        // Delivery is queued on the main looper, so it is idled before the count is read; the rise
        // shows the second activity receives the broadcast.
        activity.sendBroadcast(new Intent(CheckEnterActivity.LENOVO_ACTION_HOME));
        ShadowLooper.idleMainLooper();
        assertEquals(before + 1, CheckEnterActivity.getHomeCount());
    }

    @Test
    public void createPlayerClaimsASlotWithTheTypesKeys()
    {
        start();
        assertTrue(CheckEnterActivity.createPlayer(0, 7, 0));
        assertTrue(CheckEnterActivity.createPlayer(1, 8, 1));
        // Type 0 yields 12 zeros and type 1 yields 40, as an index of -1 marks nothing.
        assertEquals(state(12, -1, 0), CheckEnterActivity.getPlayerKeyState(0));
        assertEquals(state(40, -1, 0), CheckEnterActivity.getPlayerKeyState(1));
    }

    @Test
    public void createPlayerRefusesAnOccupiedOrOutOfRangeSlotAndTakesAnUnknownType()
    {
        start();
        assertTrue(CheckEnterActivity.createPlayer(0, 7, 1));
        // An occupied slot is refused and keeps its first type.
        assertFalse(CheckEnterActivity.createPlayer(0, 8, 0));
        assertEquals(1, CheckEnterActivity.getDeviceType(0));
        assertFalse(CheckEnterActivity.createPlayer(-1, 8, 0));
        assertFalse(CheckEnterActivity.createPlayer(4, 8, 0));
        // Type 5 is still accepted but reads back as type 0 with an empty key state, and the slot
        // stays taken, as the refusal below shows.
        assertTrue(CheckEnterActivity.createPlayer(2, 9, 5));
        assertEquals(0, CheckEnterActivity.getDeviceType(2));
        assertEquals("", CheckEnterActivity.getPlayerKeyState(2));
        assertFalse(CheckEnterActivity.createPlayer(2, 9, 0));
    }

    @Test
    public void deletePlayerFreesTheSlot()
    {
        start();
        CheckEnterActivity.createPlayer(1, 8, 1);
        CheckEnterActivity.deletePlayer(1);
        assertEquals("", CheckEnterActivity.getPlayerKeyState(1));
        assertEquals(0, CheckEnterActivity.getDeviceType(1));
        assertTrue(CheckEnterActivity.createPlayer(1, 9, 0));
    }

    @Test
    public void getDeviceTypeGivesTheSlotsTypeAndZeroOutOfRange()
    {
        start();
        CheckEnterActivity.createPlayer(1, 8, 1);
        assertEquals(1, CheckEnterActivity.getDeviceType(1));
        // An unclaimed slot reads 0, the same as an index outside 0 to 3.
        assertEquals(0, CheckEnterActivity.getDeviceType(0));
        assertEquals(0, CheckEnterActivity.getDeviceType(-1));
        assertEquals(0, CheckEnterActivity.getDeviceType(4));
    }

    /** Presses and releases each key of the table and reads the slot after each event. */
    private static void pressAndRelease(CheckEnterActivity activity, int deviceId, int slot, int length, int[][] keys)
    {
        for (int[] k : keys)
        {
            key(activity, deviceId, KeyEvent.ACTION_DOWN, k[0]);
            // Only the pressed key shows 1, so the read must have zeroed the earlier release; the
            // same read then clears this press before the up event.
            assertEquals(state(length, k[1], 1), CheckEnterActivity.getPlayerKeyState(slot));
            key(activity, deviceId, KeyEvent.ACTION_UP, k[0]);
            assertEquals(state(length, k[1], 2), CheckEnterActivity.getPlayerKeyState(slot));
        }
    }

    @Test
    public void joystickKeysArePressedAndReleasedOnTheirIndex()
    {
        CheckEnterActivity activity = start();
        CheckEnterActivity.createPlayer(0, 5, 0);
        // Device id 5 is the id bound to slot 0 on the line above, so its keys reach that slot.
        pressAndRelease(activity, 5, 0, 12, JOYSTICK_KEYS);
    }

    @Test
    public void remoteKeysArePressedAndReleasedOnTheirIndex()
    {
        CheckEnterActivity activity = start();
        CheckEnterActivity.createPlayer(1, 11, 1);
        pressAndRelease(activity, 11, 1, 40, REMOTE_KEYS);
    }

    @Test
    public void aReadZeroesAndUnmappedKeysOrUnboundDevicesChangeNothing()
    {
        CheckEnterActivity activity = start();
        CheckEnterActivity.createPlayer(0, 5, 0);
        key(activity, 5, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BUTTON_8);
        assertEquals(state(12, 1, 1), CheckEnterActivity.getPlayerKeyState(0));
        // The read before this one zeroed the state.
        assertEquals(state(12, -1, 0), CheckEnterActivity.getPlayerKeyState(0));
        // KEYCODE_A is in neither table and device 6 is bound to no slot, so these three events
        // must leave slot 0 at zero.
        key(activity, 5, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A);
        key(activity, 6, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BUTTON_8);
        key(activity, 6, KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BUTTON_8);
        assertEquals(state(12, -1, 0), CheckEnterActivity.getPlayerKeyState(0));
    }

    @Test
    public void enterKeysAndTouchDownsAddToTheEnterCount()
    {
        CheckEnterActivity activity = start();
        int before = CheckEnterActivity.getEnterCount();
        // Device 99 matches no slot. The count rises by 6: Enter down, D-pad centre down and four
        // touch downs. The Enter release adds nothing.
        key(activity, 99, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER);
        key(activity, 99, KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER);
        key(activity, 99, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER);
        touch(activity, MotionEvent.ACTION_DOWN, 1);
        touch(activity, MotionEvent.ACTION_POINTER_2_DOWN, 2);
        touch(activity, MotionEvent.ACTION_POINTER_3_DOWN, 3);
        // The pointer-1 down comes from a three-pointer event and counts like the others.
        touch(activity, MotionEvent.ACTION_POINTER_1_DOWN, 3);
        assertEquals(before + 6, CheckEnterActivity.getEnterCount());
    }

    @Test
    public void aTouchPressesAndReleasesRemoteIndexTen()
    {
        CheckEnterActivity activity = start();
        CheckEnterActivity.createPlayer(1, 11, 1);
        touch(activity, MotionEvent.ACTION_DOWN, 1);
        assertEquals(state(40, 10, 1), CheckEnterActivity.getPlayerKeyState(1));
        touch(activity, MotionEvent.ACTION_UP, 1);
        // The release also writes index 10, reading 2 after the press was read.
        assertEquals(state(40, 10, 2), CheckEnterActivity.getPlayerKeyState(1));
        touch(activity, MotionEvent.ACTION_DOWN, 1);
        // A cancel after a down also leaves index 10 at 2, the same as a plain release.
        touch(activity, MotionEvent.ACTION_CANCEL, 1);
        assertEquals(state(40, 10, 2), CheckEnterActivity.getPlayerKeyState(1));
    }

    @Test
    public void bothLenovoActionsAddToTheHomeCountWhileResumed()
    {
        CheckEnterActivity activity = start();
        int before = CheckEnterActivity.getHomeCount();
        activity.sendBroadcast(new Intent(CheckEnterActivity.LENOVO_ACTION_HOME));
        activity.sendBroadcast(new Intent(CheckEnterActivity.LENOVO_ACTION_LAUNCH));
        ShadowLooper.idleMainLooper();
        // Each of the two actions adds one.
        assertEquals(before + 2, CheckEnterActivity.getHomeCount());
    }

    @Test
    public void noHomeCountAfterPause()
    {
        CheckEnterActivity activity = start();
        // Paused but not stopped; the count must not move while the activity is not resumed.
        controller.pause();
        int before = CheckEnterActivity.getHomeCount();
        activity.sendBroadcast(new Intent(CheckEnterActivity.LENOVO_ACTION_HOME));
        ShadowLooper.idleMainLooper();
        assertEquals(before, CheckEnterActivity.getHomeCount());
    }

    @Test
    public void keysAreHandedOnToTheBaseActivity()
    {
        CheckEnterActivity activity = start();
        key(activity, 99, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        key(activity, 99, KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK);
        // Device 99 matches no slot, and the Back press and release still reach Activity's default
        // handling, which finishes the activity.
        assertTrue(activity.isFinishing());
    }
}
