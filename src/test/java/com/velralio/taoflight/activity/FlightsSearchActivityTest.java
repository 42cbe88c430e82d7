/*
 * Drives the flight home page in Robolectric against a StubServer started before each test, with
 * its URL handed to the app through Utils.setServerURL. Each test opens the page through page(),
 * which records the controller so tearDown can close it, log the user out, clear the located city
 * and stop the server. Helpers find the bottom bar, tap a button and idle the main looper. Other
 * helpers build an intent that hands the page a ready bar, so no bar request is made. The tests
 * cover the default bar giving way to the server bar, the login gate on tabs, tab switching by
 * hide and show, rotation and recreation, the selected-image fallback, the order-list button and
 * location permission results.
 */
package com.velralio.taoflight.activity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.app.Fragment;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.dp.android.elong.Utils;
import com.velralio.activity.others.LoginActivity;
import com.velralio.android.taoflight.R;
import com.velralio.myelong.usermanager.User;
import com.velralio.stubserver.FlightHomeEndpoints;
import com.velralio.stubserver.StubServer;
import com.velralio.taoflight.base.activity.PluginBaseActivity;
import com.velralio.taoflight.constants.FlightConstants;
import com.velralio.taoflight.entity.response.BottomButtonResp;
import com.velralio.taoflight.fragment.WebViewFragment;
import com.velralio.utils.BDLocationManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // the bar's icons are decoded from the server's PNGs
public class FlightsSearchActivityTest {
    /**
     * The path the stub answers with the bar's buttons; tests use it to hold back that reply or to
     * count the requests for it.
     */
    private static final String BAR = FlightHomeEndpoints.BUTTONS;
    private StubServer server;
    /**
     * The page under test, assigned by open(); bar(), tap(), image() and currentItem() all read
     * it, so a page must be opened before they are called.
     */
    private FlightsSearchActivity a;

    @Before
    public void setUp() throws Exception {
        // A fresh server for each test, so received() counts only the requests this test caused.
        server = new StubServer().start();
        Utils.setServerURL(server.url());
    }

    /** The pages a test opened, closed after it (their receivers would hear other tests' broadcasts). */
    private final List<ActivityController<FlightsSearchActivity>> opened = new ArrayList<>();

    @After
    public void tearDown() {
        // Closing takes each recorded page through to destroyed; the list is an instance field,
        // and JUnit makes a new instance per test, so it starts empty each time.
        opened.forEach(ActivityController::close);
        // User and BDLocationManager are singletons that outlive the test, so the login and the
        // located city are reset here.
        User.getInstance().logout();
        BDLocationManager.getInstance().mCityName = null;
        server.stop();
    }

    /**
     * Records the controller before setup() runs create, start and resume, so the page is closed
     * after the test even if setup throws.
     */
    private ActivityController<FlightsSearchActivity> page(ActivityController<FlightsSearchActivity> c) {
        opened.add(c);
        return c.setup();
    }

    private FlightsSearchActivity open(Intent intent) {
        // A null intent carries no bar extra, so the page asks the server for its bar.
        return a = page(Robolectric.buildActivity(FlightsSearchActivity.class, intent)).get();
    }

    private FlightsSearchActivity openWithServerBar() throws Exception {
        open(null);
        // Three buttons is the count of the stub's bar, as asserted in the first test; waiting for
        // it means the server bar has replaced the default one.
        StubServer.await(() -> bar().getChildCount() == 3);
        return a;
    }

    /**
     * Wraps the buttons under the "bottom_button" extra; with no buttons, as withBar() is used
     * below, the page keeps its default bar.
     */
    private static Intent withBar(BottomButtonResp.BottomButton... buttons) {
        BottomButtonResp resp = new BottomButtonResp();
        // Copies into a resizable ArrayList rather than keeping the fixed-size view that
        // Arrays.asList returns.
        resp.value = new ArrayList<>(Arrays.asList(buttons));
        return new Intent(RuntimeEnvironment.getApplication(), FlightsSearchActivity.class).putExtra("bottom_button", resp);
    }

    private ViewGroup bar() {
        return a.findViewById(R.id.flight_search_bottom_button);
    }

    private void tap(int i) {
        bar().getChildAt(i).performClick();
        // Idling runs the work the click posted, such as fragment transactions, before the test
        // asserts on it.
        shadowOf(getMainLooper()).idle();
    }

    private static void login() {
        // Member id 1000001 is the value later checked as cardNo in what the page sends.
        User.getInstance().login(1000001L, "token-1", 1, "13800000000", "a@b.c");
    }

    @Test
    public void startShowsFormAndDefaultBarThenServerBar() throws Exception {
        // The latch holds back the stub's bar reply for up to 25 s, so the page can be checked
        // while it still shows the default bar; if the wait times out, the handler returns null.
        CountDownLatch reply = new CountDownLatch(1);
        StubServer.Endpoint buttons = FlightHomeEndpoints.buttons(server);
        server.on(BAR, r -> reply.await(25, TimeUnit.SECONDS) ? buttons.handle(r) : null);
        open(null);
        // bottom_order_tickcet belongs to the default bar: it is present here and gone once the
        // server bar arrives.
        assertNotNull(a.findViewById(R.id.bottom_order_tickcet));
        assertTrue(a.mainFragment.isVisible());
        assertTrue(a.orderListFramgent.isAdded() && a.orderListFramgent.isHidden());
        reply.countDown();
        StubServer.await(() -> bar().getChildCount() == 3);
        assertNull(a.findViewById(R.id.bottom_order_tickcet));
        assertEquals("发现", ((TextView) bar().getChildAt(1).findViewById(R.id.bottom_button_text)).getText());
        // The second server button's page sits at index 3 of fragments and is added hidden before
        // it is first shown.
        WebViewFragment web = (WebViewFragment) a.fragments.get(3);
        assertTrue(web.isAdded() && web.isHidden());
        assertTrue(bar().getChildAt(0).findViewById(R.id.bottom_button_image).isSelected());
        // The icons are decoded from the server's PNGs on another path, so all three images are
        // polled until each has a drawable.
        StubServer.await(() -> {
            for (int i = 0; i < 3; i++) {
                if (((ImageView) bar().getChildAt(i).findViewById(R.id.bottom_button_image)).getDrawable() == null) return false;
            }
            return true;
        });
        StubServer.await(() -> !server.received("/flight/promotion/uv/receiveUv").isEmpty());
        // The page reports a visit to receiveUv with the page type XHomePage in the query.
        assertEquals("XHomePage", server.received("/flight/promotion/uv/receiveUv").get(0).query.get("pt"));
    }

    @Test
    public void barHandedInByIntentNeedsNoRequest() throws Exception {
        BottomButtonResp.BottomButton home = new BottomButtonResp.BottomButton();
        home.link = 1;
        home.buttonName = "首页";
        BottomButtonResp.BottomButton orders = new BottomButtonResp.BottomButton();
        orders.link = 5;
        orders.buttonName = "我的";
        // The bar comes from the intent, so the page draws exactly these two buttons; waiting for
        // the visit report gives any bar request time to arrive before the check that none came.
        open(withBar(home, orders));
        assertEquals(2, bar().getChildCount());
        assertEquals("我的", ((TextView) bar().getChildAt(1).findViewById(R.id.bottom_button_text)).getText());
        StubServer.await(() -> !server.received("/flight/promotion/uv/receiveUv").isEmpty());
        assertTrue(server.received(BAR).isEmpty());
    }

    @Test
    public void loginGateTabsByHideShowWebLoadedOnceAndBack() throws Exception {
        openWithServerBar();
        // Tapping the second button while logged out opens no tab: it starts LoginActivity for
        // result with request code 4 and the tapped position 1, and the current item stays 0.
        tap(1);
        ShadowActivity.IntentForResult login = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(LoginActivity.class.getName(), login.intent.getComponent().getClassName());
        assertEquals(4, login.requestCode);
        assertEquals(1, login.intent.getIntExtra("position", -1));
        assertEquals(0, currentItem());

        login();
        // A successful login result that carries position 1 makes the page switch to that tab.
        shadowOf(a).receiveResult(login.intent, Activity.RESULT_OK, new Intent().putExtra("position", 1));
        shadowOf(getMainLooper()).idle();
        WebViewFragment web = (WebViewFragment) a.fragments.get(3);
        assertTrue(web.isVisible());
        assertTrue(a.mainFragment.isHidden());
        WebView webView = web.getView().findViewById(R.id.webview_view);
        // The web tab loads the discover page from the server's base URL.
        assertTrue(shadowOf(webView).getLastLoadedUrl().startsWith(server.url() + "flighthome/page/discover"));

        tap(2);
        assertTrue(a.orderListFramgent.isVisible() && web.isHidden());
        // Loading about:blank marks the web view; because it is still the last URL after switching
        // back, the tab was only shown again, not reloaded or rebuilt.
        webView.loadUrl("about:blank");
        tap(1);
        assertTrue(web.isVisible() && a.orderListFramgent.isHidden());
        assertSame(web, a.fragments.get(3));
        assertEquals("about:blank", shadowOf(webView).getLastLoadedUrl());

        shadowOf(a).clearNextStartedActivities();
        // goToHome is expected to switch to the first tab in place rather than start another
        // activity.
        a.goToHome(); // starting this page from inside the app switches to the first tab
        shadowOf(getMainLooper()).idle();
        assertEquals(0, currentItem());
        assertNull(shadowOf(a).getNextStartedActivity());
        assertTrue(a.mainFragment.isVisible());
        tap(2);
        // From another tab, the first back press returns to the first tab without finishing; only
        // a back press on the first tab finishes the page.
        a.onBackPressed();
        assertEquals(0, currentItem());
        assertFalse(a.isFinishing());
        a.onBackPressed();
        assertTrue(a.isFinishing());
    }

    @Test
    public void rotationKeepsThePageItsOneFormAndTheChosenTabAndARecreatedPageEachTabOnce() throws Exception {
        // Logging in first lets the tap on tab 2 open it directly, without the login gate.
        login();
        ActivityController<FlightsSearchActivity> c = page(Robolectric.buildActivity(FlightsSearchActivity.class));
        a = c.get();
        StubServer.await(() -> bar().getChildCount() == 3);
        tap(2);
        RuntimeEnvironment.setQualifiers("+land");
        // assertSame below shows the page handles this configuration change itself: the controller
        // keeps the same activity, tab and fragment visibility.
        c.configurationChange();
        shadowOf(getMainLooper()).idle();
        assertSame(a, c.get());
        assertEquals(2, currentItem());
        assertTrue(a.orderListFramgent.isVisible() && a.mainFragment.isHidden());

        // The path the order-list tab requests from the server.
        String list = "/" + FlightConstants.SERVER_URL_NEW_FLIGHT + "orderList";
        c.recreate(); // from the saved state, as after a change the page does not handle itself
        a = c.get();
        StubServer.await(() -> bar().getChildCount() == 3);
        // Counting before the tap lets the wait below detect the new order-list request that the
        // tap triggers.
        int before = server.received(list).size();
        tap(2);
        StubServer.await(() -> server.received(list).size() > before);
        List<Fragment> tabs = a.getSupportFragmentManager().getFragments();
        // After recreation, the fragment manager must hold each tab's fragment exactly once, in
        // this order, and only the order list may be visible.
        assertEquals("each tab once, the order pages its own", Arrays.asList(a.orderListFramgent, a.mainFragment, a.fragments.get(3)), tabs);
        for (Fragment f : tabs) {
            assertEquals(f == a.orderListFramgent, f.isVisible());
        }
    }

    @Test
    public void aButtonWithoutItsOwnSelectedImageShowsTheNormalOneWhenSelected() throws Exception {
        // home has only a normal image, while orders has both a normal and a selected image.
        BottomButtonResp.BottomButton home = new BottomButtonResp.BottomButton();
        home.link = 1;
        home.normalImg = server.url() + "flightform/img/new-user.png";
        BottomButtonResp.BottomButton orders = new BottomButtonResp.BottomButton();
        orders.link = 5;
        orders.normalImg = orders.selectImg = server.url() + "flightform/img/round-trip.png";
        open(withBar(home, orders));
        // Logging in lets the tap on the second button select it, as asserted below.
        login();
        StubServer.await(() -> image(0).getDrawable() != null && image(1).getDrawable() != null);
        // Button 0 starts selected; getCurrent returns the drawable for the image's present state,
        // so a bitmap here shows that the normal image stands in for the missing selected one.
        assertNotNull(((BitmapDrawable) image(0).getDrawable().getCurrent()).getBitmap());
        tap(1);
        assertTrue(image(1).isSelected());
        assertNotNull(((BitmapDrawable) image(1).getDrawable().getCurrent()).getBitmap());
    }

    private ImageView image(int i) {
        return bar().getChildAt(i).findViewById(R.id.bottom_button_image);
    }

    private int currentItem() {
        // The bar view is a FlightBottomNavigationView, which tracks the chosen tab.
        return ((com.velralio.taoflight.widget.FlightBottomNavigationView) bar()).getCurrentItem();
    }

    @Test
    public void defaultBarMyOrdersLogsInThenOpensOrderList() {
        open(withBar());
        // The default bar's order button goes through login when no user is logged in.
        a.findViewById(R.id.bottom_myorderlist).performClick();
        ShadowActivity.IntentForResult login = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(LoginActivity.class.getName(), login.intent.getComponent().getClassName());
        // Position -1 marks a login that is not tied to a tab.
        assertEquals(-1, login.intent.getIntExtra("position", 0));
        login();
        a.findViewById(R.id.bottom_myorderlist).performClick();
        Intent orders = shadowOf(a).getNextStartedActivity();
        // Once logged in, the same tap starts the order list activity with search_pager 9.
        assertEquals(9, orders.getIntExtra("search_pager", 0));
        assertEquals("com.velralio.android.flight.FlightOrderListNewActivity", orders.getComponent().getClassName());
    }

    @Test
    public void locationGrantReloadsCitiesAndPermanentDenialOpensSettings() {
        open(withBar());
        // A located city name is set; after the grant, the page fills the leave city from it with
        // the trailing 市 dropped, so 上海市 becomes 上海.
        BDLocationManager.getInstance().mCityName = "上海市";
        int[] granted = {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED};
        // The app's granted permissions are set to match the result passed to the page.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PluginBaseActivity.LOCATION_PEM_PARAMS);
        a.onRequestPermissionsResult(1, PluginBaseActivity.LOCATION_PEM_PARAMS, granted);
        shadowOf(getMainLooper()).idle();
        assertEquals("上海", ((TextView) a.findViewById(R.id.flightssearch_leavecity)).getText().toString());
        assertEquals("北京", ((TextView) a.findViewById(R.id.flightssearch_arrivecity)).getText().toString());

        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(PluginBaseActivity.LOCATION_PEM_PARAMS);
        int[] denied = {PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED};
        // With the permissions denied, the page shows a dialog whose message is location_pem_desc.
        a.onRequestPermissionsResult(1, PluginBaseActivity.LOCATION_PEM_PARAMS, denied);
        AlertDialog settings = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(settings.isShowing());
        assertEquals(a.getString(R.string.location_pem_desc), shadowOf(settings).getMessage().toString());
    }
}
