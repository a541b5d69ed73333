package com.galterex.CheckEnter;

import android.content.Intent;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * The start: plays the host's part. Android starts the app through its launcher intent, the
 * devices and the launcher send their events, and the game reads the static methods.
 */
@RunWith(RobolectricTestRunner.class)
public class CheckEnterExample
{
    @Test
    public void run()
    {
        android.content.Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // setup() resumes the activity, so the Home receiver is in place before the broadcast.
        CheckEnterActivity activity = Robolectric.buildActivity(CheckEnterActivity.class, launch).setup().get();

        // The game binds a joystick (device id 5) and the remote control (device id 11).
        CheckEnterActivity.createPlayer(0, 5, 0);
        // The arguments are slot, device id and type. Type 0 has 12 key entries and type 1 has 40.
        CheckEnterActivity.createPlayer(1, 11, 1);

        // The devices: joystick and remote keys; Enter on the remote also counts.
        key(activity, 5, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BUTTON_7);
        key(activity, 5, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_UP);
        key(activity, 5, KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_UP);
        key(activity, 11, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER);
        key(activity, 11, KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER);
        // Slot 1 now holds index 19 at 2 (Enter released) and index 24 at 1 (key 1 still down).
        key(activity, 11, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_1);

        // A touch: counts as Enter and marks the remote's index 10.
        long now = SystemClock.uptimeMillis();
        // A one-pointer down and up adds one to the enter count and leaves the remote's index 10
        // at 2.
        activity.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 100, 0));
        activity.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 100, 100, 0));

        // The launcher's Home broadcast.
        activity.sendBroadcast(new Intent(CheckEnterActivity.LENOVO_ACTION_HOME));
        // The broadcast is delivered only when the main looper runs.
        ShadowLooper.idleMainLooper();

        // What the game reads.
        for (int i = 0; i < 4; ++i)
        {
            // Reading a slot's keys zeroes them, so this loop shows each state only once.
            System.out.println("slot " + i + " type " + CheckEnterActivity.getDeviceType(i)
                    + " keys [" + CheckEnterActivity.getPlayerKeyState(i) + "]");
        }
        System.out.println("enter count " + CheckEnterActivity.getEnterCount());
        System.out.println("home count " + CheckEnterActivity.getHomeCount());
    }

    private static void key(CheckEnterActivity activity, int deviceId, int action, int keyCode)
    {
        long now = SystemClock.uptimeMillis();
        activity.dispatchKeyEvent(new KeyEvent(now, now, action, keyCode, 0, 0, deviceId, 0));
    }
}
