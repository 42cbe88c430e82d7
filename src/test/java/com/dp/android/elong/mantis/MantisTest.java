/*
 * Checks how Mantis turns a plugin package and an action into an Intent whose component lives in
 * the host application's package. Targets come from ActivityConfig and RouteConfig constants or
 * from literal strings; an unknown package or an empty action raises NameNotFoundException.
 */
package com.dp.android.elong.mantis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.dp.android.elong.ActivityConfig;
import com.dp.android.elong.RouteConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MantisTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void routesBecomeIntentsOfTheirPlugins() throws Exception {
        // getPluginMainIntent joins a short action to the plugin package to form the class name,
        // keeps the component in the host package, and records the plugin package in
        // EXTRA_PLUGIN_PACKAGE.
        Intent list = Mantis.getPluginMainIntent(context, ActivityConfig.FlightListActivity.getPackageName(),
                ActivityConfig.FlightListActivity.getAction());
        assertEquals("com.velralio.android.flight.FlightListActivity", list.getComponent().getClassName());
        assertEquals(context.getPackageName(), list.getComponent().getPackageName());
        assertEquals("com.velralio.android.flight", list.getStringExtra(Mantis.EXTRA_PLUGIN_PACKAGE));

        // a fully qualified target is the host's own screen
        Intent home = Mantis.getPluginIntent(context, RouteConfig.FlightsSearchActivity.getPackageName(),
                RouteConfig.FlightsSearchActivity.getAction());
        assertEquals("com.velralio.taoflight.activity.FlightsSearchActivity", home.getComponent().getClassName());

        // A package not taken from the config constants is joined to its action the same way, with
        // a dot.
        Intent tickets = Mantis.getPluginMainIntent(context, "com.velralio.android.tickets", "TicketHomeActivity");
        assertEquals("com.velralio.android.tickets.TicketHomeActivity", tickets.getComponent().getClassName());
    }

    @Test
    public void unknownPluginIsNotFound() {
        assertThrows(PackageManager.NameNotFoundException.class,
                () -> Mantis.getPluginIntent(context, "com.example.unknown", "SomeActivity"));
        // A known plugin package with an empty action still throws.
        assertThrows(PackageManager.NameNotFoundException.class,
                () -> Mantis.getPluginMainIntent(context, RouteConfig.HotelListActivity.getPackageName(), ""));
    }
}
