/*
 * Checks how the launched UnityPlayerNativeActivity hosts the Unity player. The player must fill
 * the content view full-screen, and lifecycle, configuration, focus, key and touch events must
 * reach it in the order they happen. Destroying the activity must quit the player and free the
 * Huawei sign-in and floating-window resources.
 */
package com.zalnofen.bfczn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.res.Configuration;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.huawei.gamebox.buoy.sdk.impl.BuoyOpenSDK;
import com.huawei.hwid.openapi.OpenHwID;

import org.junit.Test;

import java.util.Arrays;

public class ActivityTest extends GameTestBase {

    @Test
    public void launchShowsUnityFullScreenAndHandsItLifecycleAndInput() {
        ViewGroup content = activity.findViewById(android.R.id.content);
        assertSame(activity.mUnityPlayer, content.getChildAt(0));
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);

        // Drops whatever the player recorded during launch, so only the events below are compared.
        activity.mUnityPlayer.received.clear();
        controller.pause().resume();
        Configuration config = new Configuration(activity.getResources().getConfiguration());
        controller.configurationChange(config);
        controller.windowFocusChanged(true);
        KeyEvent key = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A);
        activity.dispatchKeyEvent(key);
        long now = SystemClock.uptimeMillis();
        MotionEvent touch = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0);
        activity.dispatchTouchEvent(touch);
        // List equality uses equals. KeyEvent and MotionEvent don't override it, so these must be
        // the very objects that were dispatched. Configuration compares by value.
        assertEquals(Arrays.asList("pause", "resume", config, "focus:true", key, touch), activity.mUnityPlayer.received);
    }

    @Test
    public void destroyAsTaskRootReleasesHuaweiResources() {
        // Both flags are static, or sit on a singleton, so an earlier test may have left them
        // true. They are reset first.
        OpenHwID.released = false;
        BuoyOpenSDK.getIntance().destroyed = false;
        // Robolectric needs the lifecycle in order, so the activity is paused and stopped before
        // it is destroyed.
        controller.pause().stop().destroy();
        assertTrue(activity.mUnityPlayer.received.contains("quit"));
        assertTrue(OpenHwID.released);
        assertTrue(BuoyOpenSDK.getIntance().destroyed);
    }
}
