/*
 * Drives the flight home's web tab through its WebViewClientImpl, its chrome client and the
 * "ElongApp" JavaScript bridge, with Robolectric's ShadowWebView recording loads instead of
 * rendering them. openTab builds the home, waits for the server's three bar buttons, taps the
 * second and stores the fragment, web view and bridge in fields every helper reads, so each test
 * calls it first. URLs go to shouldOverrideUrlLoading through go. Activities the tab starts are
 * read with started, and their results are handed back with result. The page's answer is then
 * checked as the last javascript: URL loaded. setUp clears cookies and signs in card 7 with token
 * tok-7, which many expected values embed.
 */
package com.velralio.taoflight.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dp.android.elong.Utils;
import com.dp.android.web.WebViewClientImpl;
import com.dp.android.web.WebViewJsInteraction;
import com.velralio.activity.others.LoginActivity;
import com.velralio.activity.others.VRWebViewActivity;
import com.velralio.activity.others.WebBridgeTest;
import com.velralio.activity.others.WebViewActivity;
import com.velralio.android.taoflight.R;
import com.velralio.android.taoflight.wxapi.WXEntryActivity;
import com.velralio.myelong.usermanager.User;
import com.velralio.stubserver.StubServer;
import com.velralio.taoflight.activity.FlightsSearchActivity;
import com.velralio.taoflight.widget.FlightBottomNavigationView;
import com.velralio.utils.Bimp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/** The flight home's web tab (the server's bar button "发现"), used as a user and its page use it. */
@RunWith(RobolectricTestRunner.class)
public class WebViewFragmentTest {

    /**
     * Host treated as the app's own site: its links stay in the web view and receive the session
     * cookie.
     */
    private static final String OWN = "http://m.velralio.com/";
    private StubServer server;
    private ActivityController<FlightsSearchActivity> controller;
    private FlightsSearchActivity a;
    private WebViewFragment f;
    private WebView view;
    /**
     * The object the fragment registered as "ElongApp"; tests call its methods as the page's
     * script would.
     */
    private WebViewJsInteraction js;

    @Before
    public void setUp() throws Exception {
        server = new StubServer().start();
        Utils.setServerURL(server.url());
        // The CookieManager keeps cookies across tests, so they are cleared to let cookie
        // assertions see only this test's writes.
        CookieManager.getInstance().removeAllCookie();
        User.getInstance().login(7L, "tok-7", 1, "138", null);
    }

    @After
    public void tearDown() {
        // close runs pause through destroy in one call.
        controller.close(); // its receivers would hear other tests' broadcasts
        User.getInstance().logout();
        server.stop();
    }

    /** Starts the flight home with extras on its intent, then taps the web tab of the bar. */
    private void openTab(Intent extras) throws Exception {
        controller = Robolectric.buildActivity(FlightsSearchActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                FlightsSearchActivity.class).putExtras(extras)).setup();
        a = controller.get();
        // The bar is filled from the server; three children means it has arrived.
        StubServer.await(() -> bar().getChildCount() == 3);
        bar().getChildAt(1).performClick();
        // The web tab's fragment sits at index 3 of the activity's fragments list.
        f = (WebViewFragment) a.fragments.get(3);
        view = (WebView) f.getView().findViewById(R.id.webview_view);
        js = (WebViewJsInteraction) web().getJavascriptInterface("ElongApp");
    }

    private FlightBottomNavigationView bar() {
        return (FlightBottomNavigationView) a.findViewById(R.id.flight_search_bottom_button);
    }

    private ShadowWebView web() {
        return shadowOf(view);
    }

    private WebViewClientImpl client() {
        return (WebViewClientImpl) web().getWebViewClient();
    }

    private boolean go(String url) {
        // True means the client handled the URL itself; false lets the web view load it.
        return client().shouldOverrideUrlLoading(view, url);
    }

    private Intent started(String className) throws InterruptedException {
        // The one-slot array lets the lambda keep the intent it popped. Each poll consumes an
        // intent, so ones without a component are dropped on the way.
        Intent[] next = new Intent[1];
        // intents without a component (settings, dialer) come from pages other test classes left open
        StubServer.await(() -> (next[0] = shadowOf(a).getNextStartedActivity()) != null && next[0].getComponent() != null);
        assertEquals(className, next[0].getComponent().getClassName());
        return next[0];
    }

    private void result(Intent request, int code, Intent data) {
        shadowOf(a).receiveResult(request, code, data);
    }

    private void answered(String callback, String json) {
        String call = web().getLastLoadedUrl();
        assertTrue(call, call.startsWith("javascript:" + callback + "('") && call.endsWith("')"));
        // The offset skips "javascript:" (11 characters), the callback name and "('" (2), and the
        // end drops "')". For "tk" the JSON starts at index 15. Comparing parsed objects ignores
        // key order.
        assertEquals(JSON.parseObject(json), JSON.parseObject(call.substring(callback.length() + 13, call.length() - 2)));
    }

    private int shown(int id) {
        return f.getView().findViewById(id).getVisibility();
    }

    private static String cookie(String url) {
        String c = CookieManager.getInstance().getCookie(url);
        // getCookie gives null when nothing is stored; the empty string lets callers use contains.
        return c == null ? "" : c;
    }

    @Test
    public void tabLoadsItsPageOnceWithSessionChannelAndHostExtras() throws Exception {
        openTab(new Intent().putExtra("orderId", "O1").putExtra("sessionToken", "S1").putExtra("unionId", "U1"));
        String url = web().getLastLoadedUrl();
        String page = server.url() + "flighthome/page/discover?sessiontoken=tok-7&chid=" + Utils.getChannelID();
        // Extras follow the session token and channel id as lowercase parameters, and a t
        // parameter whose value is not checked comes last.
        assertTrue(url, url.startsWith(page + "&orderid=O1&sessiontoken=S1&unionid=U1&t="));
        assertEquals("发现", ((TextView) f.getView().findViewById(R.id.common_head_title)).getText().toString());
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, view.getSettings().getMixedContentMode());
        // A finished page makes the tab run a script, so the last load is a javascript: URL.
        client().onPageFinished(view, url);
        assertTrue(web().getLastLoadedUrl().startsWith("javascript:"));
        bar().getChildAt(0).performClick();
        bar().getChildAt(1).performClick();
        // Leaving the tab and coming back loads no new page: the last load is still the script.
        assertTrue(web().getLastLoadedUrl().startsWith("javascript:"));
    }

    @Test
    public void linksGoToBridgeOwnSiteFullScreenOrClient() throws Exception {
        openTab(new Intent().putExtra("isFromHuodong", true));
        assertTrue(go("app://appPage?page=HotelSearchActivity&from=h5"));
        assertEquals("h5", started("com.velralio.android.hotel.HotelSearchActivity").getStringExtra("from"));

        assertFalse(go(OWN + "my"));
        // An own-site link loads in place, and the user's token is written as its SessionToken
        // cookie.
        assertTrue(cookie(OWN + "my"), cookie(OWN + "my").contains("SessionToken=tok-7"));
        assertTrue(go(OWN + "pano?screenType=cross"));
        Intent vr = started(VRWebViewActivity.class.getName());
        assertEquals(OWN + "pano?screenType=cross", vr.getStringExtra("url"));
        // screenType=cross opens the full-screen activity, carrying the URL and the tab intent's
        // isFromHuodong.
        assertTrue(vr.getBooleanExtra("isFromHuodong", false));

        assertTrue(go("tel:4000000000"));
        // A tel: link becomes a dial intent.
        assertEquals(Intent.ACTION_DIAL, shadowOf(a).getNextStartedActivity().getAction());
        client().onPageStarted(view, OWN + "pay", null);
        web().setCanGoBack(true);
        assertTrue(go(OWN + "x?cmd={\"type\":\"PopOrDismssViewController\"}"));
        assertEquals(2, web().getGoBackInvocations());
        // The close command on an own page goes back in history without finishing the activity.
        assertFalse(a.isFinishing());
    }

    @Test
    public void ownAndPartnerPagesGetTheirSessionsAndButtons() throws Exception {
        openTab(new Intent());
        CookieManager.getInstance().setCookie(OWN + "my", "lang=zh");
        CookieManager.getInstance().setCookie(OWN + "my", "SessionToken=web-token-alice-0001");
        client().onPageFinished(view, OWN + "my");
        // The tab adopts a different SessionToken cookie set by its own page, switching the
        // signed-in account and showing a toast.
        StubServer.await(() -> "web-token-alice-0001".equals(User.getInstance().getSessionToken()));
        assertEquals(200000001L, User.getInstance().getCardNo());
        assertEquals("已为您切换为最新账号哦！", ShadowToast.getTextOfLatestToast());

        String ctrip = "https://m.ctrip.com/webapp/vacations/elong/list";
        client().onPageFinished(view, ctrip);
        // A partner page gets a script that reports its title, and it shows the refresh and home
        // buttons.
        assertEquals("javascript:ElongGetTitle.getTitle(document.title);", web().getLastLoadedUrl());
        assertEquals(View.VISIBLE, shown(R.id.common_head_refresh_xc));
        assertEquals(View.VISIBLE, shown(R.id.common_head_home_xc));
        js.jsToAppLogin("cb");
        StubServer.await(() -> web().getLastLoadedUrl().startsWith("javascript:cb("));
        String ticket = User.getInstance().getStarTicket();
        assertTrue(web().getLastLoadedUrl().contains("\"ticket\":\"" + ticket + "\""));
        // Login from the partner page answers with the user's ticket and also stores it as that
        // site's sa_auth cookie.
        assertTrue(cookie(ctrip).contains("sa_auth=" + ticket));
        f.getView().findViewById(R.id.common_head_refresh_xc).performClick();
        assertEquals(1, web().getReloadInvocations());

        client().onPageFinished(view, "https://m.ly.com/scenery/detail");
        // On the second partner site the refresh button hides.
        assertEquals(View.GONE, shown(R.id.common_head_refresh_xc));
        js.jsToAppgetSessionToken("tc");
        StubServer.await(() -> web().getLastLoadedUrl().startsWith("javascript:tc("));
        // The session-token call there stores the TC ticket as its cnUser cookie.
        assertTrue(cookie("https://m.ly.com/x").contains("cnUser=" + User.getInstance().getTCTicket()));
        assertFalse(go("https://m.ly.com/buscooperators/elongwebapp/bus/index.html"));
        // The bus page is loaded in place and shows the refresh button again.
        assertEquals(View.VISIBLE, shown(R.id.common_head_refresh_xc));
    }

    @Test
    public void pageStartErrorAnd404WithRefresh() throws Exception {
        openTab(new Intent());
        client().onReceivedError(view, -2, "offline", OWN + "a");
        assertEquals(View.VISIBLE, shown(R.id.webview_error));
        client().onPageStarted(view, OWN + "a", null);
        // The error view shows on a load error and hides when the next page starts.
        assertEquals(View.GONE, shown(R.id.webview_error));
        client().onPageFinished(view, OWN + "gone");
        // A finished page is handed data through window.setSaviorData.
        assertTrue(web().getLastLoadedUrl().contains("window.setSaviorData('{\""));
        web().getWebChromeClient().onReceivedTitle(view, "404 Not Found");
        // A "404 Not Found" title shows the loading error; refreshnet reloads the last URL, and a
        // normal title hides the error again.
        assertEquals(View.VISIBLE, shown(R.id.loading_error));
        f.getView().findViewById(R.id.refreshnet).performClick();
        assertEquals(OWN + "gone", web().getLastLoadedUrl());
        web().getWebChromeClient().onReceivedTitle(view, "发现");
        assertEquals(View.GONE, shown(R.id.loading_error));
    }

    @Test
    public void headerButtonsFromThePage() throws Exception {
        // The isShowHomeBtn extra makes the home button visible from the start.
        openTab(new Intent().putExtra("isShowHomeBtn", true));
        assertEquals(View.VISIBLE, shown(R.id.common_head_home));
        // headButton takes a button name, whether to show it and an optional URL, and the tests
        // below toggle each named button.
        js.headButton("home", false, null);
        assertEquals(View.GONE, shown(R.id.common_head_home));
        js.headButton("share", true, null);
        f.getView().findViewById(R.id.ordermanager_hotel_detail_share).performClick();
        // The share button calls the page's callshare function.
        assertEquals("javascript:callshare()", web().getLastLoadedUrl());
        js.headButton("share", false, null);
        assertEquals(View.GONE, shown(R.id.ordermanager_hotel_detail_share));
        js.headButton("customer", true, OWN + "kefu");
        f.getView().findViewById(R.id.kefu_img).performClick();
        // The customer button loads the URL it was given into the same view.
        assertEquals(OWN + "kefu", web().getLastLoadedUrl());
        js.headButton("customer", false, null);
        assertEquals(View.GONE, shown(R.id.kefu_img));
        js.showRightTextButton("规则", OWN + "rule");
        f.getView().findViewById(R.id.myelong_personal_center_head_ok).performClick();
        Intent rule = started(WebViewActivity.class.getName());
        assertEquals("规则", rule.getStringExtra("title"));
        // The right text button opens its URL in a new WebViewActivity titled with its text.
        assertEquals(OWN + "rule", rule.getStringExtra("url"));
        js.headButton("right", false, null);
        assertEquals(View.GONE, shown(R.id.myelong_personal_center_head_ok));
        js.headButton("close", true, null);
        assertEquals("关闭", ((TextView) f.getView().findViewById(R.id.cancel)).getText().toString());
        assertEquals(View.VISIBLE, shown(R.id.cancel));
        js.headButton("close", false, null);
        assertEquals(View.GONE, shown(R.id.cancel));
        js.headButton("head", false, null);
        assertEquals(View.GONE, shown(R.id.webview_head));
        js.headButton("head", true, null);
        assertEquals(View.VISIBLE, shown(R.id.webview_head));
    }

    @Test
    public void nativeJumpsWithServerAndLoginGate() throws Exception {
        openTab(new Intent());
        assertTrue(go(OWN + "u?app=logout"));
        Intent my = started("com.velralio.android.myelong.MyElongActivity");
        // An app=logout link opens the member page, marked as coming from the web view.
        assertEquals("from_webview", my.getStringExtra("comefrom"));
        User.getInstance().logout();
        result(my, Activity.RESULT_OK, null);
        assertTrue(web().getLastLoadedUrl(), web().getLastLoadedUrl().startsWith(OWN + "u?ref="));
        // After returning signed out, the page reloads with the app parameter replaced by ref and
        // without a session token.
        assertFalse(web().getLastLoadedUrl().contains("sessiontoken"));

        go(OWN + "u?app=login&x=1");
        Intent login = started(LoginActivity.class.getName());
        User.getInstance().login(5L, "tok-5", 1, null, null);
        result(login, Activity.RESULT_OK, new Intent());
        assertTrue(web().getLastLoadedUrl().startsWith(OWN + "u?x=1&ref="));
        // An app=login link reloads after sign-in with its other parameters kept and the session
        // token, client type and version appended.
        assertTrue(web().getLastLoadedUrl().contains("&sessiontoken=tok-5&clienttype=android&version="));

        User.getInstance().logout();
        go(OWN + "o?app=hotelorder&hotelid=90001&roomid=R1-B&checkindate=2099-05-01&checkoutdate=2099-05-02");
        StubServer.await(() -> shadowOf(a).peekNextStartedActivity() != null);
        login = started(LoginActivity.class.getName());
        // A hotel order while signed out goes through the login gate with comefrom 1, then opens
        // the order page filled from the stub's hotel data.
        assertEquals(1, login.getIntExtra("comefrom", 0));
        User.getInstance().login(9L, "tok-9", 1, null, null);
        result(login, Activity.RESULT_OK, new Intent());
        JSONObject order = JSON.parseObject(started("com.velralio.android.hotel.HotelOrderActivity")
                .getStringExtra("HotelOrderSubmitParam"));
        assertEquals("城南快捷酒店", order.getString("HotelName"));
        assertEquals("R1-B", order.getJSONObject("RoomInfo").getString("RoomId"));

        User.getInstance().logout();
        go(OWN + "tuan/p?app=tuanorder&prodid=501");
        StubServer.await(() -> shadowOf(a).peekNextStartedActivity() != null);
        login = started(LoginActivity.class.getName());
        // A group-buy order while signed out passes its entity through the login page to the order
        // form.
        assertTrue(login.getExtras().getSerializable("LocalGrouponEntity") != null);
        User.getInstance().login(9L, "tok-9", 1, null, null);
        result(login, Activity.RESULT_OK, new Intent());
        assertTrue(started("com.velralio.android.groupon.GrouponOrderFillInActivity").hasExtra("LocalGrouponEntity"));
        User.getInstance().logout();
        go(OWN + "tuan/p?app=tuandetail&prodid=501");
        // A group-buy detail opens in a new web page with the app parameter removed.
        assertEquals(OWN + "tuan/p?prodid=501", started(WebViewActivity.class.getName()).getStringExtra("url"));

        go(OWN + "list?app=hotellist&cityname=%E5%8C%97%E4%BA%AC&checkindate=2099-01-01&checkoutdate=2099-01-02");
        Intent list = started("com.velralio.android.hotel.HotelListActivity");
        // Percent-encoded values reach native pages decoded.
        assertEquals("北京", JSON.parseObject(list.getStringExtra("HotelSearchParam")).getString("CityName"));
        go(OWN + "hotels/detail/90001?app=hoteldetail&checkindate=2099-03-04&checkoutdate=2099-03-06&ref=r1");
        Intent detail = started("com.velralio.android.hotel.HotelDetailsActivity");
        assertEquals("90001", JSON.parseObject(detail.getStringExtra("HotelInfoRequestParam")).getString("HotelId"));
        go(OWN + "ihotel/detail/70001?app=ihoteldetail&ref=c9");
        assertEquals("70001", started("com.velralio.android.globalhotel.GlobalHotelRestructDetailsActivity")
                .getStringExtra("hotelId"));
        go(OWN + "t?app=ticketList&key=%E6%B9%96");
        assertEquals("湖", started("com.velralio.android.tickets.TicketListActivity").getStringExtra("key"));
        go(OWN + "t?app=ticketDetail&sceneryId=88");
        assertEquals("88", started("com.velralio.android.tickets.TicketDetailActivity").getStringExtra("sceneryId"));
        go(OWN + "z?app=whatever&k=v");
        // An unknown app value is simply loaded in place.
        assertEquals(OWN + "z?app=whatever&k=v", web().getLastLoadedUrl());
    }

    @Test
    public void bridgeLoginSessionAndResultsComeBackToTheTab() throws Exception {
        openTab(new Intent());
        js.jsToAppgetSessionToken("tk");
        answered("tk", "{\"data\":{\"cardno\":\"7\",\"session_token\":\"tok-7\"},\"error\":0}");
        User.getInstance().logout();
        js.jsToAppgetSessionToken("tk");
        // While signed out, the session-token answer carries empty strings.
        answered("tk", "{\"data\":{\"cardno\":\"\",\"session_token\":\"\"},\"error\":0}");
        js.jsToAppLogin("cb");
        Intent login = started(LoginActivity.class.getName());
        User.getInstance().login(123L, "tok-1", 1, null, null);
        result(login, Activity.RESULT_OK, new Intent());
        // Login answers with the newly signed-in card and token.
        answered("cb", "{\"data\":{\"cardno\":\"123\",\"session_token\":\"tok-1\"},\"error\":0}");

        WebBridgeTest.forgetFileProviderRoots();
        js.takePhoto("up");
        Intent camera = shadowOf(a).getNextStartedActivity();
        // The camera writes to the URI given in EXTRA_OUTPUT, so the test writes there before
        // returning RESULT_OK.
        write(a.getContentResolver().openOutputStream((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)));
        result(camera, Activity.RESULT_OK, null);
        answered("up", "{\"action\":0,\"num\":1}");
        // The page first gets action 0 with the count, then action 1 once the upload is done.
        StubServer.await(() -> web().getLastLoadedUrl().contains("\"action\":1"));
        js.pickPhotos("pick", 5);
        Intent album = started("com.velralio.android.myelong.ImageGridActivity");
        File p1 = new File(a.getCacheDir(), "p1.jpg");
        write(new FileOutputStream(p1));
        // Bimp.cdrr holds the paths the album returns; one file is added as the pick.
        Bimp.cdrr.add(p1.getPath());
        result(album, Activity.RESULT_OK, null);
        answered("pick", "{\"action\":0,\"num\":1}");
        // One upload from the camera and one from the album make two.
        StubServer.await(() -> server.received("/upload/image").size() == 2 && !web().getLastLoadedUrl().contains("\"num\""));

        PreferenceManager.getDefaultSharedPreferences(a).edit().putString("weixin_openid", "o1")
                .putString("weixin_sessiontoken", "ws1").putString("weixin_unionid", "u1").commit();
        js.weixinShare("sh", 1, "{\"imgUrl\":\"" + server.url() + "flighthome/img/discover_normal.png\",\"title\":\"T\",\"link\":\"" + OWN + "s\"}");
        result(started(WXEntryActivity.class.getName()), Activity.RESULT_OK, null);
        answered("sh", "{\"isSuccess\":\"true\",\"parameter\":{\"openid\":\"o1\",\"sessionToken\":\"ws1\","
                + "\"unionId\":\"u1\"},\"platformType\":\"1\"}");
        js.contract("ct", OWN + "contract", "合同");
        result(started(WebViewActivity.class.getName()), Activity.RESULT_OK, new Intent().putExtra("OrderNo", "C1"));
        // A contract page's result extras come back as the answer's data.
        answered("ct", "{\"data\":{\"OrderNo\":\"C1\"},\"error\":0}");
        js.pay("pay", "{\"orderId\":\"P1\"}");
        result(started("com.velralio.android.payment.FlightsPaymentCounterImpl"), Activity.RESULT_OK, null);
        // A paid result from the counter is answered with error 0.
        answered("pay", "{\"error\":0,\"msg\":\"支付成功\"}");
    }

    private static void write(OutputStream out) throws Exception {
        // Writes a few bytes and closes the stream, so the file exists with content.
        out.write(new byte[]{(byte) 0xFF, (byte) 0xD8, 1, 2});
        out.close();
    }

    private void answerPermission(int result) {
        ShadowActivity.PermissionsRequest req = shadowOf(a).getLastRequestedPermission();
        // Answers only the first requested permission, passing one result.
        a.onRequestPermissionsResult(req.requestCode, req.requestedPermissions, new int[]{result});
    }

    @Test
    public void permissionsAndFileInputsComeBackToThePage() throws Exception {
        openTab(new Intent());
        js.locationGet("loc");
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, shadowOf(a).getLastRequestedPermission().requestedPermissions[0]);
        answerPermission(PackageManager.PERMISSION_DENIED);
        // A denied location request answers the page with error 1 and shows a dialog.
        answered("loc", "{\"error\":1,\"msg\":\"没有定位权限\"}");
        assertEquals("应用需要授权", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        Boolean[] allowed = new Boolean[1];
        web().getWebChromeClient().onGeolocationPermissionsShowPrompt(OWN, (origin, allow, retain) -> allowed[0] = allow);
        // The page's geolocation prompt is not answered until the user confirms the dialog.
        assertEquals(null, allowed[0]); // the user is asked first
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(true, allowed[0]);

        final Uri[][] got = new Uri[1][];
        ValueCallback<Uri[]> input = new ValueCallback<Uri[]>() {
            public void onReceiveValue(Uri[] value) { got[0] = value; }
        };
        web().getWebChromeClient().onShowFileChooser(view, input, WebBridgeTest.accept("video/webank"));
        Intent video = shadowOf(a).getNextStartedActivity();
        // An accept type of video/webank opens video capture, and the result's data URI is passed
        // to the file input.
        assertEquals(MediaStore.ACTION_VIDEO_CAPTURE, video.getAction());
        result(video, Activity.RESULT_OK, new Intent().setData(Uri.parse("file:///face.mp4")));
        assertEquals("file:///face.mp4", got[0][0].toString());
        web().getWebChromeClient().onShowFileChooser(view, input, WebBridgeTest.accept("image/*"));
        assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE, shadowOf(a).getLastRequestedPermission().requestedPermissions[0]);
        // Granted at the application level too, so the tab's own check after the callback finds it
        // held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        answerPermission(PackageManager.PERMISSION_GRANTED);
        Intent chooser = shadowOf(a).getNextStartedActivity();
        // Once the permission is granted, an image input opens a chooser, and the chosen URI is
        // passed back.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        result(chooser, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/1")));
        assertEquals("content://media/1", got[0][0].toString());
    }

    @Test
    public void backWalksHistoryThenLeavesByBackappOrHome() throws Exception {
        openTab(new Intent());
        client().onPageStarted(view, OWN + "a", null);
        web().setCanGoBack(true);
        assertTrue(go("alipay:back"));
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        // With history to go back to, the back link goes back once and sets RESULT_OK.
        assertEquals(1, web().getGoBackInvocations());

        client().onPageStarted(view, OWN + "y?app=home", null);
        assertTrue(go("alipay:back"));
        // On a page with app=home, back switches the bar to the home tab instead of going back or
        // finishing.
        assertEquals(0, bar().getCurrentItem());
        assertTrue(a.mainFragment.isVisible());
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(a.isFinishing());
        assertEquals(1, web().getGoBackInvocations());

        client().onPageStarted(view, OWN + "x?app=backapp", null);
        assertTrue(go("alipay:back"));
        // On a page with app=backapp, back finishes the activity.
        assertTrue(a.isFinishing());
    }
}
