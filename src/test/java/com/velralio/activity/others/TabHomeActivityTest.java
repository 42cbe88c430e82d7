/*
 * Robolectric tests of the home tab activity, each run against a fresh local stub server whose
 * address is installed with Utils.setServerURL before the test and stopped after it. ANDROID_ID is
 * fixed so the fingerprint payload can be checked field by field. The tests cover the quit dialog
 * and the exit intent that ends the process, forwarding of hotel-search intents as local
 * broadcasts, the phone-state permission flow and the fingerprint upload it enables, storing of
 * city lists from finished tasks, debug choices for the server address and the request log, hotel
 * detail page intents, and refreshed A/B values. Several checks read static AppConstants fields
 * and shared preferences, which outlive a single activity.
 */
package com.velralio.activity.others;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dp.android.elong.AppConstants;
import com.dp.android.elong.R;
import com.dp.android.elong.Utils;
import com.velralio.countly.MVTUtils;
import com.velralio.entity.hotel.HotelInfoRequestParam;
import com.velralio.framework.net.debug.DebugReqInfo;
import com.velralio.framework.net.debug.DebugReqManager;
import com.velralio.infrastructure.concurrent.BaseAsyncTask;
import com.velralio.infrastructure.concurrent.BaseAsyncTaskListener;
import com.velralio.interfaces.IMVTConfigChangeListener;
import com.velralio.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.security.Permission;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TabHomeActivityTest {
    /**
     * Opening the home asks for this permission; granting it lets the fingerprint be sent, and
     * denying it leads to the rationale or settings dialogs.
     */
    private static final String PHONE = Manifest.permission.READ_PHONE_STATE;
    private final Application app = RuntimeEnvironment.getApplication();
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        // Each test gets its own server, and the app's server address points at it, so requests
        // the activity makes can be inspected with received().
        server = new StubServer().start();
        Utils.setServerURL(server.url());
        // The fingerprint test expects this exact value in its "5a" field.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private ActivityController<TabHomeActivity> open() {
        // setup() runs create, start and resume, and that start is what requests the permission
        // and sends the fingerprint in the tests below.
        return Robolectric.buildActivity(TabHomeActivity.class).setup();
    }

    private static void idle() {
        // Dialogs, fragment changes and permission requests that the activity posts only take
        // effect once the main looper runs its queue, so assertions that follow such steps call
        // this first.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A finished task with the given id and reply, as the task list hands it over. */
    private static void finish(BaseAsyncTaskListener home, int id, Object reply) {
        // The task is only constructed, not executed; the reply is handed straight to
        // onTaskPostExecute, as if background work had produced it, so the test controls both the
        // id and the data.
        home.onTaskPostExecute(new BaseAsyncTask<Object, Void, Object>(id, 0, null, home) {
            protected Object doInBackground(Object... p) {
                return null;
            }
        }, reply);
    }

    @Test
    public void backAsksToQuitAndTheExitIntentEndsTheApp() {
        ActivityController<TabHomeActivity> c = open();
        TabHomeActivity home = c.get();
        // Back does not leave at once: it shows a dialog with the exit note, and its positive
        // button starts the home again with exit set to true.
        home.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(home.getString(R.string.exit_note),
                ((TextView) dialog.findViewById(R.id.dialog_message)).getText().toString());
        dialog.findViewById(R.id.dialog_positive_button).performClick();
        Intent exit = shadowOf(home).getNextStartedActivity();
        assertEquals(TabHomeActivity.class.getName(), exit.getComponent().getClassName());
        assertTrue(exit.getBooleanExtra("exit", false));

        // Delivering that intent back as a new intent makes the activity call System.exit with
        // status 0; exitCodes stops the exit, so the list reads [0] and the activity is left
        // finishing.
        assertEquals("[0]", exitCodes(() -> c.newIntent(exit)).toString());
        assertTrue(home.isFinishing());
    }

    /** The codes System.exit was called with while r ran (the exit itself is stopped). */
    public static List<Integer> exitCodes(Runnable r) {
        // The current manager is kept so the finally block can restore it, letting later tests
        // exit and check permissions as before.
        SecurityManager old = System.getSecurityManager();
        final List<Integer> exits = new ArrayList<Integer>();
        // Both checkPermission overrides allow everything, so installing this manager blocks
        // nothing the code under test does except exiting.
        System.setSecurityManager(new SecurityManager() {
            public void checkPermission(Permission perm) {
            }

            public void checkPermission(Permission perm, Object context) {
            }

            public void checkExit(int status) {
                exits.add(status);
                // Runtime exit calls checkExit before halting, so throwing here stops the JVM from
                // ending; the status is recorded first so the caller still sees it.
                throw new SecurityException("exit");
            }
        });
        // Only SecurityException, the one thrown by the stopped exit, is swallowed; any other
        // failure propagates, and the old manager is restored either way.
        try {
            r.run();
        } catch (SecurityException expected) {
            // the stopped System.exit
        } finally {
            System.setSecurityManager(old);
        }
        // An empty list means r ran without trying to exit.
        return exits;
    }

    @Test
    public void hotelSearchIntentsAreForwardedAsLocalBroadcast() {
        final List<Intent> got = new ArrayList<Intent>();
        // The receiver is registered before the activity is built, so the broadcast sent while the
        // creating intent is handled is captured too.
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            public void onReceive(Context context, Intent intent) {
                got.add(intent);
            }
        }, new IntentFilter(TabHomeActivity.ACTION_HOTELSEARCH));
        // the intent that creates the home is handled as a new one: hotel search, then the tab
        ActivityController<TabHomeActivity> c = Robolectric.buildActivity(TabHomeActivity.class, new Intent(app,
                TabHomeActivity.class).putExtra("BIZ_INT_TYPE", 1).putExtra("cityName", "北京1")
                .putExtra("BACK_TO_HOME_AND_CHOOSE_WHAT_KEY", 4)).setup();
        // The creating intent carries type 1 and tab 4, so after the looper runs, tab4 is visible,
        // tab0 is hidden, and a hotel-search broadcast with that city has been sent.
        idle();
        assertFalse(c.get().getFragmentManager().findFragmentByTag("tab4").isHidden());
        assertTrue(c.get().getFragmentManager().findFragmentByTag("tab0").isHidden());
        // Two more intents arrive, types 13 and 2; the count of two broadcasts (type 1 from the
        // start, then 13) shows type 2 is not forwarded.
        for (int type : new int[]{13, 2}) {
            c.newIntent(new Intent().putExtra("BIZ_INT_TYPE", type).putExtra("cityName", "北京" + type));
        }
        idle();
        assertEquals(2, got.size());
        assertEquals("北京1", got.get(0).getStringExtra("cityName"));
        assertEquals(13, got.get(1).getIntExtra("BIZ_INT_TYPE", -1));
    }

    @Test
    public void withThePhonePermissionTheFingerprintReachesTheServer() throws Exception {
        // The grant comes before open, so the start goes straight to the fingerprint upload
        // instead of asking.
        shadowOf(app).grantPermissions(PHONE);
        open();
        // The upload is not finished when open returns, so the test waits until exactly one
        // request has reached the fingerprint path.
        StubServer.await(() -> server.received("/fingerprint/a").size() == 1);
        // The request body is JSON; its short keys are checked against the fixed ANDROID_ID, the
        // package name, the running SDK level, the API flags and AppConstants.NEW_API_SECRET_KEY.
        JSONObject sent = JSON.parseObject(server.received("/fingerprint/a").get(0).body);
        assertEquals("a1b2c3", sent.getString("5a"));
        assertEquals("com.velralio.android.taoflight", sent.getString("5y"));
        assertEquals("2", sent.getString("1"));
        assertEquals(Integer.toString(android.os.Build.VERSION.SDK_INT), sent.getString("6j"));
        assertTrue(sent.getBooleanValue("isNewJavaApi") && sent.getBooleanValue("isNewJavaApiPacking"));
        assertFalse(sent.getBooleanValue("isGetRequest"));
        assertEquals(AppConstants.NEW_API_SECRET_KEY, sent.getString("Key"));
    }

    @Test
    public void aDenialAsksAgainAndAPermanentDenialOpensTheSettingsDialog() {
        // Without a grant, the home asks for the phone-state permission as it starts.
        TabHomeActivity home = open().get();
        ShadowActivity.PermissionsRequest asked = shadowOf(home).getLastRequestedPermission();
        assertEquals(PHONE, asked.requestedPermissions[0]);
        int[] denied = {PackageManager.PERMISSION_DENIED};
        // denied once: the system would explain it next time, no settings dialog
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(PHONE, true);
        home.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, denied);
        assertNull(ShadowDialog.getLatestDialog());
        // the next home asks again, with the reason first
        TabHomeActivity next = open().get();
        idle();
        AlertDialog rationale = (AlertDialog) ShadowDialog.getLatestDialog();
        rationale.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(asked.requestCode, shadowOf(next).getLastRequestedPermission().requestCode);
        // denied for good: the settings dialog
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(PHONE, false);
        next.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, denied);
        AlertDialog settings = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("应用需要授权", shadowOf(settings).getTitle().toString());
        settings.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(next).getNextStartedActivity().getAction());
        // Since the permission was never granted on any of these paths, no fingerprint reached the
        // server.
        assertTrue(server.received("/fingerprint/a").isEmpty());
    }

    @Test
    public void cityListsOfFinishedTasksAreStored() {
        TabHomeActivity home = open().get();
        // The hotel city reply makes the id lookup by name return 0101, and the station list ends
        // up in the railway_cities entry of city_data; the third reply, an empty list under id 16,
        // leaves both checks still passing.
        finish(home, TabHomeActivity.JSONTASK_GETHOTELCITY,
                JSON.parseObject("{\"HotelCityList\":[{\"CityId\":\"0101\",\"CityName\":\"北京\"}]}"));
        finish(home, TabHomeActivity.JSONTASK_GET_REAILWAYSTATIONLIST, JSON.parseObject("{\"StationList\":[\"上海虹桥\"]}"));
        finish(home, 16, JSON.parseObject("{\"HotelCityList\":[]}"));
        assertEquals("0101", com.velralio.utils.CityDataUtil.retriveCityIdByCityName(home, "北京"));
        assertTrue(app.getSharedPreferences("city_data", 0).getString("railway_cities", "").contains("上海虹桥"));
    }

    @Test
    public void debugChoicesSetTheServerOrHandleTheNetworkLog() throws Exception {
        TabHomeActivity home = open().get();
        // Choosing entry 3 of the first debug list sets SERVER_URL, derives the fingerprint
        // address by appending "fingerprint/", and persists the address under serverurl in
        // server_url.
        home.onValueSelected(0, "3");
        assertEquals("http://203.0.113.11/", AppConstants.SERVER_URL);
        assertEquals("http://203.0.113.11/fingerprint/", AppConstants.SERVER_URL_FINGERPRINT);
        assertEquals("http://203.0.113.11/", app.getSharedPreferences("server_url", 0).getString("serverurl", null));
        // An index beyond the list opens a dialog with an EditText; SERVER_URL is unchanged until
        // its positive button is pressed, after which the typed address is both set and persisted.
        home.onValueSelected(0, 8); // past the list: an address is asked for
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("http://203.0.113.11/", AppConstants.SERVER_URL);
        ((EditText) shadowOf(ask).getView()).setText(server.url());
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(server.url(), AppConstants.SERVER_URL);
        assertEquals(server.url(), app.getSharedPreferences("server_url", 0).getString("serverurl", null));

        // One logged request is enough to check the second list: choice 2 writes the log to
        // debug_requests.json in the files directory, and choice 1 empties it and confirms in a
        // dialog.
        DebugReqManager log = DebugReqManager.getInstance(home);
        log.add(new DebugReqInfo("POST", server.url() + "fingerprint/a", null, "{}", 200, "{}"));
        home.onValueSelected(1, 2);
        File saved = new File(home.getFilesDir(), "debug_requests.json");
        assertTrue(new String(Files.readAllBytes(saved.toPath()), "UTF-8").contains("fingerprint/a"));
        home.onValueSelected(1, 1);
        assertTrue(log.getReqRecords().isEmpty());
        assertEquals("Log file had been clear.", shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage());
    }

    @Test
    public void hotelDetailPagesGetTheirPluginIntents() {
        TabHomeActivity home = open().get();
        // Each row is a check-in string, a check-out string and the expected check-out day of
        // month. Dashed and compact check-in forms give the same check-in day; a valid slashed
        // check-out keeps its own day (22), while an unparsable or null one falls back to the day
        // after check-in (21).
        String[][] cases = {{"2026-12-20", "2026/12/22", "22"}, {"20261220", "bad", "21"}, {"2026-12-20", null, "21"}};
        for (String[] c : cases) {
            // The hotel details intent carries type 1, the order entrance and activity id, and a
            // JSON-serialised HotelInfoRequestParam that is parsed back here to read the dates.
            TabHomeActivity.gotoHotelDetailPage(home, "H1", c[0], c[1], 1007, "ch", "at", "ai");
            Intent intent = shadowOf(home).getNextStartedActivity();
            assertEquals("com.velralio.android.hotel.HotelDetailsActivity", intent.getComponent().getClassName());
            assertEquals(1, intent.getIntExtra("type", 0));
            assertEquals(1007, intent.getIntExtra("orderEntrance", 0));
            assertEquals("ai", intent.getStringExtra("orderH5activityid"));
            HotelInfoRequestParam p = JSON.parseObject(intent.getStringExtra("HotelInfoRequestParam"),
                    HotelInfoRequestParam.class);
            assertEquals("H1", p.HotelId);
            assertEquals(20, p.CheckInDate.get(Calendar.DATE));
            assertEquals(Calendar.DECEMBER, p.CheckInDate.get(Calendar.MONTH));
            // The row's check-out string is the assertion message, so a failure names the case
            // that broke.
            assertEquals(c[1], Integer.parseInt(c[2]), p.CheckOutDate.get(Calendar.DATE));
        }
        // The international page takes its id, dates and channel as plain string extras passed
        // through unchanged, plus a flag marking it as opened from a page.
        TabHomeActivity.gotoIHotelDetailPage(home, "IH9", "2026-12-20", "2026-12-23", "c7");
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals("com.velralio.android.globalhotel.GlobalHotelRestructDetailsActivity",
                intent.getComponent().getClassName());
        assertTrue(intent.getBooleanExtra("isFromH5IHotel", false));
        assertEquals("IH9|2026-12-20|2026-12-23|c7", intent.getStringExtra("hotelId") + "|"
                + intent.getStringExtra("checkInDate") + "|" + intent.getStringExtra("checkOutDate") + "|"
                + intent.getStringExtra("channelId"));
    }

    @Test
    public void refreshedAbValuesReachConstantsPreferencesAndReceivers() throws Exception {
        final List<Intent> got = new ArrayList<Intent>();
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            public void onReceive(Context context, Intent intent) {
                // the values are in place when the receivers hear of them
                got.add(intent.putExtra("railway", AppConstants.pluginRailwayABTest));
            }
        }, new IntentFilter(AppConstants.boardCastWithMVT));
        // The refresh is answered by the stub server, and the same start-up refresh may also reach
        // it, so the test only waits for the first broadcast.
        MVTUtils.refreshMvtConfig(app, new IMVTConfigChangeListener()); // as the app's start does
        StubServer.await(() -> !got.isEmpty()); // the start's own refresh may reach this server too
        // One refresh fills the initialised flag, the four plugin flags, the home value, the keyed
        // savior value and the per-activity abtest entry; the exact key and value strings are the
        // ones the stub server's reply leads to.
        assertTrue(AppConstants.isMVTInitialized);
        assertEquals("1 0 1 1", AppConstants.pluginRailwayABTest + " " + AppConstants.pluginBusABTest + " "
                + AppConstants.pluginRNPageABTest + " " + AppConstants.pluginSaviorABTest);
        assertEquals("2", app.getSharedPreferences("home_mvt_sp_hotel", 0).getString("homemvtvalue", null));
        assertEquals("1", app.getSharedPreferences("savior", 0).getString("284_271", null));
        assertEquals("B", app.getSharedPreferences("abtest", 0).getString("com.velralio.android.hotel/HotelDetailsActivity", null));
        assertEquals(1, got.get(0).getIntExtra("railway", -1));
    }
}
