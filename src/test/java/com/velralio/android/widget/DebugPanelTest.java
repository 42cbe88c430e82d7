/*
 * Robolectric tests for the floating debug panel (DebugView) and the FlightDebugActivity dialogs
 * its buttons lead to: server choice, request log show/clear/save, the H5 tester and a virtual
 * location. Most tests click a panel button, take the intent it started and build that activity.
 * Each step then drives whichever AlertDialog ShadowDialog reports as the latest. The server URL,
 * AppConstants flags and the DebugReqManager and BDLocationManager singletons are process-wide
 * state. For that reason the server URL is put back after each test, and the other state is reset
 * where a test uses it.
 */
package com.velralio.android.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.dp.android.elong.AppConstants;
import com.dp.android.elong.R;
import com.velralio.activity.others.HtmlUrlTestActivity;
import com.velralio.activity.others.WebViewActivity;
import com.velralio.framework.net.debug.DebugReqInfo;
import com.velralio.framework.net.debug.DebugReqManager;
import com.velralio.taoflight.activity.FlightDebugActivity;
import com.velralio.utils.BDLocationManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSettings;

import java.io.File;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class DebugPanelTest {
    /**
     * Read when the test instance is created, before the test changes AppConstants.SERVER_URL, so
     * restoreServer can write the original back.
     */
    private final String server = AppConstants.SERVER_URL;

    @After
    public void restoreServer() {
        com.dp.android.elong.Utils.setServerURL(server);
    }

    private static AlertDialog dialog() {
        // Always the most recently shown dialog, so each step depends on the previous click having
        // opened the dialog it expects next.
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static void press(AlertDialog d, int button) {
        d.getButton(button).performClick();
        // Idling runs anything the click handler posted to the main looper, such as a dismissal or
        // finish, before the caller asserts.
        ShadowLooper.idleMainLooper();
    }

    /**
     * The started intent is checked to target FlightDebugActivity and reused as is. Its extras,
     * set by the button, decide which dialog the screen opens during setup.
     */
    private static FlightDebugActivity debugScreen(Activity from, int button) {
        new DebugView(from).findViewById(button).performClick();
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(FlightDebugActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(FlightDebugActivity.class, next).setup().get();
    }

    @Test
    public void panelAttachesAndPacksUpIntoTheSphere() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        DebugView panel = new DebugView(activity);
        ShadowLooper.idleMainLooper();
        assertTrue(panel.isAttachedToWindow());
        // window types this platform lets the app add: its own window, or the overlay once allowed
        assertEquals(WindowManager.LayoutParams.TYPE_APPLICATION,
                ((WindowManager.LayoutParams) panel.getLayoutParams()).type);
        // With the overlay permission granted, a newly built panel takes TYPE_APPLICATION_OVERLAY.
        // The first panel keeps the type chosen when it was constructed.
        ShadowSettings.setCanDrawOverlays(true);
        assertEquals(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
                ((WindowManager.LayoutParams) new DebugView(activity).getLayoutParams()).type);
        // The sphere holds the panel and the panel holds the sphere, which lets pack-up and a tap
        // swap one for the other.
        LevitatedSphereImageView sphere = new LevitatedSphereImageView(activity, panel);
        panel.setSphereImageView(sphere);
        panel.findViewById(R.id.click_pack_up).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(panel.isAttachedToWindow());
        assertFalse(panel.isShow());
        assertTrue(sphere.isShow());
        // A width and height above zero show the sphere was laid out in the window, not just added
        // to it.
        assertTrue(sphere.isAttachedToWindow() && sphere.getWidth() > 0 && sphere.getHeight() > 0);
        // a tap on the sphere brings the panel back
        sphere.performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(panel.isAttachedToWindow() && panel.isShow());
        assertFalse(sphere.isShow() || sphere.isAttachedToWindow());
    }

    @Test
    public void serverButtonSavesTheChosenServer() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FlightDebugActivity screen = debugScreen(activity, R.id.home_debug_server);
        // Picking item 3 finishes the screen. The chosen address is both set as
        // AppConstants.SERVER_URL and saved under serverurl in the server_url preferences.
        shadowOf(dialog()).clickOnItem(3);
        assertTrue(screen.isFinishing());
        assertEquals("http://192.168.9.28/", AppConstants.SERVER_URL);
        assertEquals("http://192.168.9.28/", screen.getSharedPreferences("server_url", Context.MODE_PRIVATE)
                .getString("serverurl", null));
        // the custom entry asks for an address, which is then taken
        com.dp.android.elong.Utils.setServerURL(server);
        // Rebuilt from the same intent after the URL reset, so the next check proves the custom
        // address rather than the earlier pick.
        screen = Robolectric.buildActivity(FlightDebugActivity.class, screen.getIntent()).setup().get();
        // Item 8 is the custom entry; it opens a second dialog whose view is a single EditText.
        shadowOf(dialog()).clickOnItem(8);
        AlertDialog input = dialog();
        ((EditText) shadowOf(input).getView()).setText("http://127.0.0.1:1/");
        ShadowLooper.idleMainLooper();
        // Typing alone must leave the screen open; only the positive button applies the address
        // and finishes.
        assertFalse(screen.isFinishing());
        press(input, AlertDialog.BUTTON_POSITIVE);
        assertEquals("http://127.0.0.1:1/", AppConstants.SERVER_URL);
        assertTrue(screen.isFinishing());
        // a cancelled choice closes the screen too
        screen = Robolectric.buildActivity(FlightDebugActivity.class, screen.getIntent()).setup().get();
        // Cancelling the list, with no item chosen, must still finish the screen so it does not
        // stay open empty.
        dialog().cancel();
        ShadowLooper.idleMainLooper();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void logButtonShowsClearsAndSavesTheRecords() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        DebugReqManager records = DebugReqManager.getInstance(activity);
        // The records live in a shared instance, so they are emptied before adding the one known
        // request.
        records.clear();
        records.add(new DebugReqInfo("POST", "http://127.0.0.1:1/api", Collections.singletonMap("channel", "x"),
                "{\"a\":1}", 200, "{\"IsError\":false}"));
        // debugType opens the log menu directly, without going through the panel.
        Intent log = new Intent(activity, FlightDebugActivity.class).putExtra("debugType", DebugView.DEBUG_SHOW_LOG);
        Robolectric.buildActivity(FlightDebugActivity.class, log).setup();
        // Two taps on item 0 reach the dialog with log_network_text. Its text has to show the
        // method and URL, the header as name: value, the status in brackets and the response body.
        shadowOf(dialog()).clickOnItem(0);
        shadowOf(dialog()).clickOnItem(0);
        String shown = ((TextView) dialog().findViewById(R.id.log_network_text)).getText().toString();
        assertTrue(shown, shown.contains("POST http://127.0.0.1:1/api") && shown.contains("channel: x")
                && shown.contains("[200]") && shown.contains("IsError"));

        FlightDebugActivity screen = Robolectric.buildActivity(FlightDebugActivity.class, log).setup().get();
        shadowOf(dialog()).clickOnItem(2);
        // Item 2 writes the records to debug_requests.json in the files directory and shows a
        // dialog naming the full path. The screen stays open until that dialog's positive button
        // is pressed.
        File saved = new File(activity.getFilesDir(), "debug_requests.json");
        assertTrue(saved.length() > 0);
        assertTrue(shadowOf(dialog()).getMessage().toString().contains(saved.getAbsolutePath()));
        ShadowLooper.idleMainLooper();
        assertFalse(screen.isFinishing());
        press(dialog(), AlertDialog.BUTTON_POSITIVE);
        assertTrue(screen.isFinishing());

        Robolectric.buildActivity(FlightDebugActivity.class, log).setup();
        // Item 1 empties the shared record list.
        shadowOf(dialog()).clickOnItem(1);
        assertTrue(records.getReqRecords().isEmpty());
        // with nothing recorded, show only says so
        Robolectric.buildActivity(FlightDebugActivity.class, log).setup();
        shadowOf(dialog()).clickOnItem(0);
        assertEquals("Log info file is empty", shadowOf(dialog()).getMessage().toString());
    }

    @Test
    public void h5ButtonBroadcastsAndOpensTheTester() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final int[] got = {0};
        // The H5 button sends a local broadcast with this action; counting deliveries proves it is
        // sent exactly once.
        LocalBroadcastManager.getInstance(activity).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                got[0]++;
            }
        }, new IntentFilter("com.dp.android.elong.ACTION_HOTELSEARCH"));
        new DebugView(activity).findViewById(R.id.home_debug_goto_h5).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(1, got[0]);
        Intent next = shadowOf(activity).getNextStartedActivity();
        HtmlUrlTestActivity tester = Robolectric.buildActivity(HtmlUrlTestActivity.class, next).setup().get();
        ((EditText) tester.findViewById(R.id.html_url_input)).setText(" http://127.0.0.1:1/h5 ");
        // The address is typed with surrounding spaces, and the url extra passed to
        // WebViewActivity must arrive trimmed.
        tester.findViewById(R.id.html_url_open).performClick();
        Intent web = shadowOf(tester).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://127.0.0.1:1/h5", web.getStringExtra("url"));
    }

    @Test
    public void virtualLocationSetAppliesAndCancelSwitchesOff() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        DebugView panel = new DebugView(activity);
        panel.findViewById(R.id.home_debug_virtual_location).performClick();
        AlertDialog d = dialog();
        ((EditText) d.findViewById(R.id.lon_text)).setText("121.5");
        ((EditText) d.findViewById(R.id.lat_text)).setText("31.2");
        // The positive button parses lon_text and lat_text, turns isVirtualLocation on, moves the
        // BDLocationManager location to 31.2, 121.5 and closes the dialog.
        press(d, AlertDialog.BUTTON_POSITIVE);
        assertTrue(AppConstants.isVirtualLocation);
        assertEquals(31.2, BDLocationManager.getInstance().getLocation().latitude, 1e-9);
        assertEquals(121.5, BDLocationManager.getInstance().getLocation().longitude, 1e-9);
        assertFalse(d.isShowing());

        panel.findViewById(R.id.home_debug_virtual_location).performClick();
        ((EditText) dialog().findViewById(R.id.lon_text)).setText("abc");
        ((EditText) dialog().findViewById(R.id.lat_text)).setText("31.2");
        // A longitude that cannot be parsed leaves isVirtualLocation as it was (on); only the
        // negative button turns it off.
        press(dialog(), AlertDialog.BUTTON_POSITIVE);
        assertTrue(AppConstants.isVirtualLocation);
        panel.findViewById(R.id.home_debug_virtual_location).performClick();
        press(dialog(), AlertDialog.BUTTON_NEGATIVE);
        assertFalse(AppConstants.isVirtualLocation);
        // The location singleton's isTest flag is cleared so the virtual location does not carry
        // into later tests.
        BDLocationManager.getInstance().isTest = false;
    }
}
