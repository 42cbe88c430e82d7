/*
 * Tests PluginBaseActivity behaviour through FlightsSearchActivity pages run against a StubServer
 * started before each test. page() builds and sets up a page and records it in a static list;
 * tearDown closes and clears that list, then logs out and stops the server. The tests cover the
 * member info sent with requests, finishing pages by class, reply checks with their dialogs and
 * login redirect, and the screenshot listener's registration and its handling of a newly saved
 * image.
 */
package com.velralio.taoflight.base.activity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import com.alibaba.fastjson.JSON;
import com.dp.android.elong.Utils;
import com.velralio.activity.others.LoginActivity;
import com.velralio.android.taoflight.R;
import com.velralio.myelong.usermanager.User;
import com.velralio.stubserver.FlightHomeEndpoints;
import com.velralio.stubserver.StubServer;
import com.velralio.taoflight.activity.FlightsSearchActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The page base, run through the flight home page. */
@RunWith(RobolectricTestRunner.class)
public class PluginBaseActivityTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = new StubServer().start();
        Utils.setServerURL(server.url());
    }

    /** The pages a test opened, closed after it (their receivers would hear other tests' broadcasts). */
    private static final List<ActivityController<FlightsSearchActivity>> opened = new ArrayList<>();

    @After
    public void tearDown() {
        opened.forEach(ActivityController::close);
        // The list is static and outlives each test instance, so it is cleared here; without that,
        // later tests would close these controllers again.
        opened.clear();
        User.getInstance().logout();
        server.stop();
    }

    private static ActivityController<FlightsSearchActivity> page() {
        ActivityController<FlightsSearchActivity> c = Robolectric.buildActivity(FlightsSearchActivity.class).setup();
        opened.add(c);
        return c;
    }

    private static String dialogMessage() {
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        // Only a dialog that is still showing counts; a dismissed or absent dialog gives null.
        return d != null && d.isShowing() ? String.valueOf(shadowOf(d).getMessage()) : null;
    }

    @Test
    public void requestsCarryTheMemberAndFinishByBroadcastClosesPagesOfThatClass() throws Exception {
        User.getInstance().login(1000001L, "token-1", 1, "13800000000", "a@b.c");
        FlightsSearchActivity a = page().get();
        StubServer.await(() -> !server.received(FlightHomeEndpoints.BUTTONS).isEmpty());
        // The userInfo query parameter is JSON whose cardNo is the logged-in member id.
        String userInfo = server.received(FlightHomeEndpoints.BUTTONS).get(0).query.get("userInfo");
        assertEquals("1000001", JSON.parseObject(userInfo).getString("cardNo"));

        FlightsSearchActivity b = page().get();
        // Finishing by class reaches every open page of that class, including b; naming another
        // class leaves both pages running. The main looper is idled so the finish request is
        // delivered before the check.
        a.finishActivity(LoginActivity.class);
        shadowOf(getMainLooper()).idle();
        assertFalse(a.isFinishing() || b.isFinishing());
        a.finishActivity(FlightsSearchActivity.class);
        shadowOf(getMainLooper()).idle();
        assertTrue(a.isFinishing() && b.isFinishing());
    }

    @Test
    public void replyChecksShowErrorsVerifyCodeAndSendTimeoutsToLoginOnce() {
        FlightsSearchActivity a = page().get();
        // Reset so that dialogMessage sees only the dialogs the reply checks open.
        ShadowDialog.reset(); // the form's time-zone warning
        assertTrue(a.checkJSONResponse(JSON.parseObject("{\"IsError\":false}")));
        assertNull(dialogMessage());

        assertFalse(a.checkJSONResponse(JSON.parseObject("{\"IsError\":true,\"ErrorMessage\":\"航班已售完\"}")));
        assertEquals("航班已售完", dialogMessage());
        // A null reply counts as a network error and shows the network_error message.
        assertFalse(a.checkJSONResponse(null));
        assertEquals(a.getString(R.string.network_error), dialogMessage());

        // Error code turtle_1000 with a checkUrl shows a dialog holding the verify-code image.
        assertFalse(a.checkJSONResponse(JSON.parseObject("{\"IsError\":true,\"ErrorCode\":\"turtle_1000\",\"checkUrl\":\""
                + server.url() + "verify.png\"}")));
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.verify_code_image));

        User.getInstance().login(1000001L, "token-1", 1, "13800000000", "a@b.c");
        shadowOf(a).clearNextStartedActivities();
        String timeout = "{\"IsError\":true,\"ErrorCode\":\"session_1001\"}";
        // A session timeout while logged in logs the user out and starts LoginActivity for result
        // with ACTIVITY_REFRESH_SESSION and redirect false.
        assertFalse(a.checkJSONResponse(JSON.parseObject(timeout)));
        assertFalse(User.getInstance().isLogin());
        ShadowActivity.IntentForResult login = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(LoginActivity.class.getName(), login.intent.getComponent().getClassName());
        assertEquals(PluginBaseActivity.ACTIVITY_REFRESH_SESSION, login.requestCode);
        assertFalse(login.intent.getBooleanExtra("redirect", true));
        ShadowDialog.reset();
        // A second timeout, now logged out, starts no second login and shows no dialog.
        assertFalse(a.checkJSONResponse(JSON.parseObject(timeout)));
        assertNull(shadowOf(a).getNextStartedActivityForResult());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void screenshotListenerRunsWhileThePageIsStarted() {
        ActivityController<FlightsSearchActivity> c = page();
        // While the page is started, one observer watches the external images URI; after pause and
        // stop there is none.
        assertEquals(1, shadowOf(c.get().getContentResolver())
                .getContentObservers(MediaStore.Images.Media.EXTERNAL_CONTENT_URI).size());
        c.pause().stop();
        assertEquals(0, shadowOf(c.get().getContentResolver())
                .getContentObservers(MediaStore.Images.Media.EXTERNAL_CONTENT_URI).size());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the start's mode
    public void aScreenshotReachingTheListenerIsDecoded() throws Exception {
        FlightsSearchActivity a = page().get();
        // The page's resolver gets an image row like one the system saves for a screenshot; the
        // DATA column gives the file path to write.
        ContentValues image = new ContentValues(); // the system saves a screenshot
        image.put(MediaStore.Images.ImageColumns.DISPLAY_NAME, "Screenshot_1.png");
        image.put(MediaStore.Images.ImageColumns.RELATIVE_PATH, "Pictures/Screenshots");
        Uri saved = a.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, image);
        Cursor row = a.getContentResolver().query(saved, new String[]{MediaStore.Images.ImageColumns.DATA}, null, null, null);
        row.moveToFirst();
        File shot = new File(row.getString(0));
        row.close();
        shot.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(shot)) {
            // A 4×4 PNG is written to that path so the listener has a real image file to decode.
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        a.getContentResolver().notifyChange(saved, null);
        // No assertion follows: the test passes if handling the change notification throws nothing
        // within the 2 s of idling.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2)); // the listener reports after 1.5 s
    }
}
