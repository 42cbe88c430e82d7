/*
 * Checks how PT retargets intents. An intent for a plugin component from Mantis.getPluginIntent is
 * mapped to a host shell class in the app's own package, and an intent already aimed at a host
 * class passes through with the same component.
 */
package com.velralio.mobile.plugin.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.dp.android.elong.RouteConfig;
import com.dp.android.elong.mantis.Mantis;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PTTest {

    @Test
    public void pluginIntentsAreRetargetedToHostShells() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Intent plugin = Mantis.getPluginIntent(activity, RouteConfig.HotelDetailsActivity.getPackageName(),
                RouteConfig.HotelDetailsActivity.getAction());
        String pluginClass = plugin.getComponent().getClassName();

        Intent shell = PT.startActivity(plugin);
        // The plugin intent still names its plugin class, so the shell intent is a separate
        // object.
        assertEquals(pluginClass, plugin.getComponent().getClassName());
        assertEquals(activity.getPackageName(), shell.getComponent().getPackageName());
        assertTrue(shell.getComponent().getClassName().startsWith("com.velralio.mobile.plugin.baseactivity_"));
        // Mapping the same intent twice gives the same shell component.
        assertEquals(shell.getComponent(), PT.startActivity(plugin).getComponent());
        assertTrue(PT.startService(plugin).getComponent().getClassName().startsWith("com.velralio.mobile.plugin.baseservice_"));
        // pendingStartActivity sets FLAG_ACTIVITY_NEW_TASK for a plugin target, while an intent to
        // the app's own activity keeps flags of 0.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, PT.pendingStartActivity(plugin).getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);

        Intent own = new Intent(activity, Activity.class);
        assertEquals(own.getComponent(), PT.startActivity(own).getComponent());
        assertEquals(0, PT.pendingStartActivity(own).getFlags());
    }
}
