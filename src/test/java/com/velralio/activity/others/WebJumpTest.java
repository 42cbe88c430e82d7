/*
 * Checks the app= links a page follows in both WebViewActivity and VRWebViewActivity, and what
 * each link does: starts a screen with certain extras, reloads the page, or sets the activity's
 * result. Every test opens a page with WebViewActivityTest.open, hands it a link through go, then
 * takes the screen it started with started. Screens are queued on the activity's shadow, so each
 * started call removes one entry. Order links first query a StubServer, wait for its reply and may
 * pass through LoginActivity before the order screen opens. setUp points Utils at a new server and
 * logs the user out before each test.
 */
package com.velralio.activity.others;

import static com.velralio.activity.others.WebViewActivityTest.client;
import static com.velralio.activity.others.WebViewActivityTest.open;
import static com.velralio.activity.others.WebViewActivityTest.web;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dp.android.elong.R;
import com.dp.android.elong.Utils;
import com.velralio.entity.LocalGrouponEntity;
import com.velralio.myelong.usermanager.User;
import com.velralio.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CountDownLatch;

/** The app= links of a page in both browsers: each started screen with its extras, or the reloaded URL. */
@RunWith(RobolectricTestRunner.class)
public class WebJumpTest {

    /**
     * A new server is started for each test; tests read the requests it got through received(path)
     * and change its replies with on(path, handler).
     */
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        // The server has to be started first, because its URL is what the next line passes to
        // Utils.
        server = new StubServer().start();
        Utils.setServerURL(server.url());
        // Each test starts logged out, and the order tests depend on that: their first order link
        // goes to LoginActivity before any order screen.
        User.getInstance().logout();
    }

    @After
    public void tearDown() {
        // Stopped after each test, so no request or handler set up in one test carries into the
        // next.
        server.stop();
    }

    /** A page navigates to the link; the browser's client routes it. */
    static void go(Activity a, String url) {
        // A true result means the client took over the link and the WebView will not load it. The
        // URL is also the assertion message, so a failure shows which link was not taken.
        assertTrue(url, client(a).shouldOverrideUrlLoading((WebView) a.findViewById(R.id.webview_view), url));
    }

    static Intent started(Activity a, String className) {
        // getNextStartedActivity removes the intent it returns, so two started calls in a row
        // check two different screens. If nothing was started, i is null and the next line throws
        // a NullPointerException rather than failing the assertion.
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(className, i.getComponent().getClassName());
        return i;
    }


    /**
     * Today's date moved by add days, in yyyyMMdd form; Calendar carries the change across months,
     * so add 1 on the last day of a month gives the first of the next month.
     */
    private static String day(int add) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, add);
        return new SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(c.getTime());
    }

    /**
     * Same pattern as day, so a check-in time in millis can be compared with day(0) by date alone,
     * whatever its time of day.
     */
    private static String dayOf(long millis) {
        return new SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(new java.util.Date(millis));
    }

    @Test
    public void hotelListDetailAndInternationalDetail() {
        WebViewActivity a = open("http://m.travel.example/home");
        // The city name is percent-encoded, and both dates lie in the past.
        go(a, "http://m.travel.example/list?app=hotellist&cityname=%E5%8C%97%E4%BA%AC&checkindate=2001-01-01"
                + "&checkoutdate=2001-01-02&sorttype=2&starcode=5&lowestprice=100&highestprice=500&sug=spa"
                + "&searchentranceid=E1&searchactivityid=A1");
        Intent list = started(a, "com.velralio.android.hotel.HotelListActivity");
        JSONObject p = JSON.parseObject(list.getStringExtra("HotelSearchParam"));
        // The percent-encoded city name arrives decoded in the search parameters.
        assertEquals("北京", p.getString("CityName"));
        // The past check-in 2001-01-01 is not kept: the search starts today and ends tomorrow, so
        // check-out moves to day(1) too.
        assertEquals(day(0), dayOf(p.getLongValue("CheckInDate")));
        assertEquals(day(1), dayOf(p.getLongValue("CheckOutDate")));
        assertEquals("5", p.getString("StarCode"));
        assertEquals(100, p.getIntValue("LowestPrice"));
        assertEquals(500, p.getIntValue("HighestPrice"));
        assertEquals("spa", p.getString("IntelligentSearchText"));
        assertEquals(1460, p.getIntValue("MutilpleFilter"));
        assertEquals("E1", p.getString("searchEntranceId"));
        // The sort type is not part of the JSON parameters; it is a separate int extra.
        assertEquals(2, list.getIntExtra("curSortType", -1));
        assertEquals(0, list.getIntExtra("search_type", -1));

        // Future dates are kept: checkindate 2099-03-04 comes back as 20990304 once the millis are
        // formatted.
        go(a, "http://m.travel.example/hotels/detail/90001?app=hoteldetail&checkindate=2099-03-04"
                + "&checkoutdate=2099-03-06&ref=r1&atype=t1&aid=a1");
        Intent detail = started(a, "com.velralio.android.hotel.HotelDetailsActivity");
        JSONObject d = JSON.parseObject(detail.getStringExtra("HotelInfoRequestParam"));
        assertEquals("90001", d.getString("HotelId"));
        assertEquals("20990304", dayOf(d.getLongValue("CheckInDate")));
        assertEquals("20990306", dayOf(d.getLongValue("CheckOutDate")));
        // A detail reached through an app= link carries entrance 1007; the ref and aid parameters
        // become separate extras.
        assertEquals(1007, detail.getIntExtra("orderEntrance", 0));
        assertEquals("r1", detail.getStringExtra("orderH5channel"));
        assertEquals("a1", detail.getStringExtra("orderH5activityid"));

        // Past dates on a detail link are replaced by today and tomorrow, the same as on the list
        // link.
        go(a, "http://m.travel.example/hotels/detail/90001?app=hoteldetail&checkindate=2001-03-04&checkoutdate=2001-03-05");
        d = JSON.parseObject(started(a, "com.velralio.android.hotel.HotelDetailsActivity")
                .getStringExtra("HotelInfoRequestParam"));
        assertEquals(day(0), dayOf(d.getLongValue("CheckInDate")));
        assertEquals(day(1), dayOf(d.getLongValue("CheckOutDate")));

        // The international detail reads camelCase checkInDate, and it passes the date on as the
        // given string, not as millis.
        go(a, "http://m.travel.example/ihotel/detail/70001?app=ihoteldetail&checkInDate=2099-01-02&checkOutDate=2099-01-03&ref=c9");
        Intent ih = started(a, "com.velralio.android.globalhotel.GlobalHotelRestructDetailsActivity");
        assertEquals("70001", ih.getStringExtra("hotelId"));
        assertTrue(ih.getBooleanExtra("isFromH5IHotel", false));
        assertEquals("2099-01-02", ih.getStringExtra("checkInDate"));
        assertEquals("c9", ih.getStringExtra("channelId"));
    }

    @Test
    public void hotelOrderAsksTheServerThenLogsInThenOrders() throws Exception {
        WebViewActivity a = open("http://m.travel.example/home");
        go(a, "http://m.travel.example/o?app=hotelorder&hotelid=90001&roomid=R1-B&checkindate=2099-05-01&checkoutdate=2099-05-02");
        // The room request is asynchronous, so the test waits with peekNextStartedActivity, which
        // leaves the intent queued for started to take.
        StubServer.await(() -> shadowOf(a).peekNextStartedActivity() != null);
        // The link's hotelid goes to the server as the HotelId query parameter.
        assertEquals("90001", server.received("/hotel/getHotelDetailByRoomGroup").get(0).query.get("HotelId"));
        Intent login = started(a, LoginActivity.class.getName());
        assertEquals(1, login.getIntExtra("comefrom", 0));
        // The user is logged in before the login result is delivered; the order screen only opens
        // once this RESULT_OK arrives.
        User.getInstance().login(9L, "tok-9", 1, null, null);
        shadowOf(a).receiveResult(login, Activity.RESULT_OK, new Intent());
        JSONObject order = JSON.parseObject(started(a, "com.velralio.android.hotel.HotelOrderActivity")
                .getStringExtra("HotelOrderSubmitParam"));
        // The hotel and room names come from the server's reply, and the room id comes from the
        // link.
        assertEquals("城南快捷酒店", order.getString("HotelName"));
        assertEquals("R1-B", order.getJSONObject("RoomInfo").getString("RoomId"));
        assertEquals("标准间", order.getJSONObject("RoomInfo").getJSONObject("RoomGroupInfo").getString("Name"));

        // The user is still logged in, so no login screen comes first; for this room the page
        // shows an alert dialog and starts no screen.
        go(a, "http://m.travel.example/o?app=hotelorder&hotelid=90001&roomid=R2-A");
        StubServer.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void aStalledHotelOrderGoesWithItsPageOrEndsInTheTimeoutDialog() throws Exception {
        CountDownLatch release = new CountDownLatch(1);
        // The handler blocks until the latch is released, which leaves the room request
        // outstanding for the rest of the test.
        server.on("/hotel/getHotelDetailByRoomGroup", r -> {
            release.await();
            return StubServer.ok();
        });
        String order = "http://m.travel.example/o?app=hotelorder&hotelid=90001&roomid=R1-B";
        try {
            // The controller is kept so the test can drive this page through the end of its
            // lifecycle.
            ActivityController<WebViewActivity> closed = Robolectric.buildActivity(WebViewActivity.class,
                    new Intent().putExtra("url", "http://m.travel.example/home")).setup();
            go(closed.get(), order);
            assertTrue(closed.get().getLoadingDialog().isShowing());
            closed.pause().stop().destroy(); // the page closes while its request is out
            // Destroying the page while the request is still out closes its loading dialog.
            assertFalse(closed.get().getLoadingDialog().isShowing());

            WebViewActivity a = open("http://m.travel.example/home");
            go(a, order);
            // After the sleep, the await waits until the loading dialog has closed.
            Thread.sleep(28000); // the read timeout is 30 s
            StubServer.await(() -> !a.getLoadingDialog().isShowing());
            // getTimeoutDialog is cast here because its declared type does not expose isShowing.
            Dialog timeout = (Dialog) a.getTimeoutDialog();
            assertTrue(timeout.isShowing());
            assertEquals(a.getString(R.string.network_timeout_prompt),
                    ((TextView) timeout.findViewById(R.id.dialog_message)).getText().toString());
            assertNull(ShadowToast.getLatestToast()); // not the network error as well
        } finally {
            // Releasing in finally also frees the blocked handler when an assertion above fails,
            // so the server thread is never left waiting on the latch.
            release.countDown();
        }
    }

    @Test
    public void grouponDetailAndOrder() throws Exception {
        WebViewActivity a = open("http://m.travel.example/home");
        go(a, "http://m.travel.example/tuan/p?app=tuandetail&prodid=501");
        // A detail link opens a new WebViewActivity on the same URL, with the app parameter
        // removed and prodid kept.
        assertEquals("http://m.travel.example/tuan/p?prodid=501",
                started(a, WebViewActivity.class.getName()).getStringExtra("url"));

        go(a, "http://m.travel.example/tuan/p?app=tuanorder&prodid=501");
        StubServer.await(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent login = started(a, LoginActivity.class.getName());
        // The product is already loaded when the login screen opens; it travels in the login
        // intent so that the order form can get it after login.
        LocalGrouponEntity entity = (LocalGrouponEntity) login.getExtras().getSerializable("LocalGrouponEntity");
        assertTrue(entity != null);
        User.getInstance().login(5L, "tok-5", 1, null, null);
        shadowOf(a).receiveResult(login, Activity.RESULT_OK, new Intent());
        assertTrue(started(a, "com.velralio.android.groupon.GrouponOrderFillInActivity").getSerializableExtra("LocalGrouponEntity") instanceof LocalGrouponEntity);

        // For product 502 the page shows the overdue alert and starts no screen.
        go(a, "http://m.travel.example/tuan/p?app=tuanorder&prodid=502");
        StubServer.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals(a.getString(R.string.groupon_product_overdue),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void loginLogoutTicketsAndOtherValues() {
        WebViewActivity a = open("http://m.travel.example/home");
        go(a, "http://m.travel.example/u?app=login&x=1");
        Intent login = started(a, LoginActivity.class.getName());
        User.getInstance().login(5L, "tok-5", 1, null, null);
        shadowOf(a).receiveResult(login, Activity.RESULT_OK, new Intent());
        // After login the page reloads its link with app=login removed; x=1 stays first, followed
        // by ref, the new session token, client type and version.
        String reload = web(a).getLastLoadedUrl();
        assertTrue(reload, reload.startsWith("http://m.travel.example/u?x=1&ref="));
        assertTrue(reload, reload.contains("&sessiontoken=tok-5&clienttype=android&version="));

        go(a, "http://m.travel.example/u?app=logout");
        Intent my = started(a, "com.velralio.android.myelong.MyElongActivity");
        assertEquals("from_webview", my.getStringExtra("comefrom"));
        User.getInstance().logout();
        // The user logs out before the result comes back, with null data, so the reloaded URL no
        // longer has a session token.
        shadowOf(a).receiveResult(my, Activity.RESULT_OK, null);
        assertFalse(web(a).getLastLoadedUrl().contains("sessiontoken"));

        go(a, "http://m.travel.example/t?app=ticketList&cityId=53&key=%E6%B9%96");
        Intent tl = started(a, "com.velralio.android.tickets.TicketListActivity");
        // The keyword is percent-decoded, and the app parameter is not copied into the extras.
        assertEquals("湖", tl.getStringExtra("key"));
        assertFalse(tl.hasExtra("app"));
        go(a, "http://m.travel.example/t?app=ticketDetail&sceneryId=88");
        assertEquals("88", started(a, "com.velralio.android.tickets.TicketDetailActivity").getStringExtra("sceneryId"));
        go(a, "http://m.travel.example/t?app=ticketHome");
        started(a, "com.velralio.android.tickets.TicketHomeActivity");
        go(a, "http://m.travel.example/t?app=ticketSearch");
        started(a, "com.velralio.android.tickets.TicketSearchActivity");

        // An empty app value shows an alert with its message, not a page load.
        go(a, "http://m.travel.example/z?app=&k=v");
        assertEquals("跳转参数错误", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        go(a, "http://m.travel.example/z?app=whatever&k=v");
        // An unknown app value while logged out loads the link unchanged, app parameter included.
        assertEquals("http://m.travel.example/z?app=whatever&k=v", web(a).getLastLoadedUrl());
        User.getInstance().login(5L, "tok-5", 1, null, null);
        go(a, "http://m.travel.example/z?app=whatever&k=v");
        // The same unknown link while logged in is rebuilt: app is dropped, k=v is kept, and ref
        // with the session parameters is added.
        assertTrue(web(a).getLastLoadedUrl().contains("?k=v&ref="));

        go(a, "http://m.travel.example/e?app=edithotelOrder&OrderNo=N77");
        // edithotelOrder starts no screen; it returns OrderNo to the caller as a RESULT_OK result
        // and finishes the page.
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertEquals("N77", shadowOf(a).getResultIntent().getStringExtra("OrderNo"));
        assertTrue(a.isFinishing());
    }

    @Test
    public void crossScreenPageJumps() throws Exception {
        VRWebViewActivity v = open(VRWebViewActivity.class,
                new Intent().putExtra("url", "http://m.travel.example/pano?screenType=cross"));
        // Each link keeps screenType=cross; the replace calls put the hotel paths in place of
        // /pano/a/b.
        String base = "http://m.travel.example/pano/a/b?screenType=cross&app=";
        // Dates written as yyyyMMdd, with no dashes, are read as well: 20990101 comes back as
        // 20990101.
        go(v, base.replace("/pano/a/b", "/hotels/detail/90002") + "hoteldetail&checkindate=20990101&checkoutdate=20990102");
        JSONObject d = JSON.parseObject(started(v, "com.velralio.android.hotel.HotelDetailsActivity")
                .getStringExtra("HotelInfoRequestParam"));
        assertEquals("90002", d.getString("HotelId"));
        assertEquals("20990101", dayOf(d.getLongValue("CheckInDate")));
        // An international detail link needs no dates to start its screen.
        go(v, base.replace("/pano/a/b", "/ihotel/detail/70002") + "ihoteldetail");
        assertEquals("70002", started(v, "com.velralio.android.globalhotel.GlobalHotelRestructDetailsActivity")
                .getStringExtra("hotelId"));
        go(v, base + "tuandetail&prodid=501");
        started(v, WebViewActivity.class.getName());
        go(v, base + "login");
        started(v, LoginActivity.class.getName());
        // The user is still logged out here, so the order goes to login with the loaded product
        // attached.
        go(v, base + "tuanorder&prodid=501");
        StubServer.await(() -> shadowOf(v).peekNextStartedActivity() != null);
        assertTrue(started(v, LoginActivity.class.getName()).hasExtra("LocalGrouponEntity"));
        User.getInstance().login(5L, "tok-5", 1, null, null);
        // Once logged in, the same link goes straight to the order form.
        go(v, base + "tuanorder&prodid=501");
        StubServer.await(() -> shadowOf(v).peekNextStartedActivity() != null);
        assertTrue(started(v, "com.velralio.android.groupon.GrouponOrderFillInActivity").hasExtra("LocalGrouponEntity"));
        go(v, base + "hotelorder&hotelid=90002&roomid=R9-A");
        StubServer.await(() -> shadowOf(v).peekNextStartedActivity() != null);
        // The hotel name comes from the server's reply for hotel 90002.
        assertEquals("湖畔度假酒店", JSON.parseObject(started(v, "com.velralio.android.hotel.HotelOrderActivity")
                .getStringExtra("HotelOrderSubmitParam")).getString("HotelName"));
        go(v, base + "logout");
        started(v, "com.velralio.android.myelong.MyElongActivity");
        go(v, base + "getsessiontoken");
        // getsessiontoken starts no screen; it reloads the page with the current token.
        assertTrue(web(v).getLastLoadedUrl().contains("sessiontoken=tok-5"));
        go(v, base + "hotellist");
        // A hotellist link with no search parameters starts nothing.
        assertNull(shadowOf(v).getNextStartedActivity());
        // From here on the product request gets this reply, which has no contact phone, and the
        // order form still opens.
        server.on("/groupon/productDetail", r -> JSON.parseObject("{\"IsError\":false,\"ProductDetail\":{\"ProdId\":503,\"LeftTime\":60}}"));
        go(v, base + "tuanorder&prodid=503"); // a product without a contact phone
        StubServer.await(() -> shadowOf(v).peekNextStartedActivity() != null);
        started(v, "com.velralio.android.groupon.GrouponOrderFillInActivity");
        go(v, base + "edithotelOrder&OrderNo=N1");
        assertEquals("N1", shadowOf(v).getResultIntent().getStringExtra("OrderNo"));
    }

    @Test
    public void crossScreenPageAsksBeforeGivingTheLocation() {
        VRWebViewActivity v = open(VRWebViewActivity.class,
                new Intent().putExtra("url", "http://m.travel.example/pano?screenType=cross"));
        List<Boolean> granted = new ArrayList<Boolean>();
        // The callback records whether each answer allowed the location.
        web(v).getWebChromeClient().onGeolocationPermissionsShowPrompt("http://m.travel.example/",
                (origin, allow, retain) -> granted.add(allow));
        // Nothing is granted or refused until the user answers the dialog.
        assertTrue(granted.isEmpty());
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // The button's handler runs on the main looper, so the looper is idled before the answer
        // is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList(false), granted);
    }
}
