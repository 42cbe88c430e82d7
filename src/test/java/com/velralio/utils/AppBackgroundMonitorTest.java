/*
 * Tests that the background monitor turns activity lifecycle changes into foreground and
 * background callbacks. The process importance reported by the shadow activity manager is set so
 * that stopping an activity either counts as leaving the app or not. The test resets the monitor's
 * static instance, initialises it for this test's application and registers a recording listener.
 * It then drives two activities through stop and start and checks the recorded event order.
 */
package com.velralio.utils;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivityManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppBackgroundMonitorTest {

    @Test
    public void foregroundAndBackgroundSwitchesReachTheListeners() {
        Application app = RuntimeEnvironment.getApplication();
        // the app's start already ran init, possibly for an earlier test's application
        try {
            // The static instance is cleared by reflection so init registers again for this test's
            // application rather than keeping an earlier one.
            java.lang.reflect.Field f = AppBackgroundMonitor.class.getDeclaredField("instance");
            f.setAccessible(true);
            f.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        AppBackgroundMonitor.init(app);
        final List<String> events = new ArrayList<String>();
        AppBackgroundMonitor.BackgroundMonitorListener listener = new AppBackgroundMonitor.BackgroundMonitorListener() {
            public void onSwitchoverForeground() { events.add("fg"); }
            public void onSwitchoverBackground() { events.add("bg"); }
        };
        AppBackgroundMonitor.addBackgroundMonitorListener(listener);
        try {
            // The shadow reports this app's process as foreground, so stopping one activity alone
            // should not count as going to the background.
            ShadowActivityManager am = Shadow.extract(app.getSystemService(Context.ACTIVITY_SERVICE));
            ActivityManager.RunningAppProcessInfo info = new ActivityManager.RunningAppProcessInfo();
            info.processName = app.getApplicationInfo().processName;
            info.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
            am.setProcesses(Collections.singletonList(info));

            ActivityController<Activity> first = Robolectric.buildActivity(Activity.class).setup();
            ActivityController<Activity> second = Robolectric.buildActivity(Activity.class).setup();
            first.pause().stop();
            // Starting the activities gave one fg, and stopping the first while the second still
            // runs gives no bg.
            assertEquals("[fg]", events.toString());

            // The same info object is still in the list given to the shadow, and the test expects
            // the next check to see the process as cached, which is background.
            info.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
            second.pause().stop();
            assertEquals("[fg, bg]", events.toString());
            second.start().resume();
            assertEquals("[fg, bg, fg]", events.toString());
        } finally {
            // The listener is removed in finally so it does not stay registered in the static
            // monitor when an assertion fails.
            AppBackgroundMonitor.removeBackgroundMonitorListener(listener);
        }
    }
}
