/*
 * Tests the object registered on the web view as ElongApp by calling its methods directly, the way
 * page script would, on a WebViewActivity opened for a page. The bridge answers by loading
 * javascript: calls, so each check reads the last URL the view loaded and parses the JSON passed
 * to the named callback. When the bridge starts another activity, the test finds that intent and
 * feeds a result back with receiveResult, which produces the answer. Every test gets a fresh stub
 * server installed as the app's server and a logged-out user. The chrome client's geolocation
 * prompt and file chooser are driven the same way, and the static helpers forgetFileProviderRoots
 * and accept are public for use elsewhere.
 */
package com.velralio.activity.others;

import static com.velralio.activity.others.WebJumpTest.go;
import static com.velralio.activity.others.WebJumpTest.started;
import static com.velralio.activity.others.WebViewActivityTest.open;
import static com.velralio.activity.others.WebViewActivityTest.shown;
import static com.velralio.activity.others.WebViewActivityTest.title;
import static com.velralio.activity.others.WebViewActivityTest.web;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dp.android.elong.AppConstants;
import com.dp.android.elong.R;
import com.dp.android.elong.Utils;
import com.dp.android.web.WebViewJsInteraction;
import com.velralio.android.taoflight.wxapi.WXEntryActivity;
import com.velralio.android.widget.DebugView;
import com.velralio.myelong.usermanager.User;
import com.velralio.stubserver.StubServer;
import com.velralio.utils.BDLocationManager;
import com.velralio.utils.Bimp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** The page bridge ElongApp, called as a page calls it; answers are the javascript: calls the page gets. */
@RunWith(RobolectricTestRunner.class)
public class WebBridgeTest {

    private StubServer server;
    private WebViewActivity a;
    /**
     * Calls go straight to the Java object; no page script runs, so only the loaded javascript:
     * URLs show what the page would receive.
     */
    private WebViewJsInteraction js;

    @Before
    public void setUp() throws Exception {
        server = new StubServer().start();
        Utils.setServerURL(server.url());
        // The first assertion in loginAndSessionToken depends on starting logged out, with an
        // empty card number and token.
        User.getInstance().logout();
        a = open("http://m.travel.example/page");
        js = (WebViewJsInteraction) web(a).getJavascriptInterface("ElongApp");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private String answer() {
        // Each answer replaces the view's last loaded URL, so only the most recent one can be
        // read.
        return web(a).getLastLoadedUrl();
    }

    /** The JSON the page's callback got last. */
    private JSONObject answer(String callback) {
        String js = answer();
        // The expected shape is javascript:name('json'). For callback "tk" the prefix
        // "javascript:tk('" is 15 characters, which is 2 + 13, and the trailing "')" is 2, so what
        // is left in between is the JSON; on mismatch the whole URL is the failure message.
        assertTrue(js, js.startsWith("javascript:" + callback + "('") && js.endsWith("')"));
        return JSON.parseObject(js.substring(callback.length() + 13, js.length() - 2));
    }

    private void answered(String callback, String json) {
        // Both sides are parsed, so key order and spacing do not affect the comparison.
        assertEquals(JSON.parseObject(json), answer(callback));
    }

    private void result(Intent request, int code, Intent data) {
        // Robolectric delivers this to the activity's onActivityResult as if the started activity
        // had finished with this code and data.
        shadowOf(a).receiveResult(request, code, data);
    }

    @Test
    public void loginAndSessionToken() {
        // Logged out, the token query still answers error 0, just with empty card number and
        // token.
        js.jsToAppgetSessionToken("tk");
        answered("tk", "{\"data\":{\"cardno\":\"\",\"session_token\":\"\"},\"error\":0}");
        js.jsToAppLogin("cb");
        Intent login = started(a, LoginActivity.class.getName());
        // The login is made on User before the result arrives, as the login screen would have
        // done, so the answer built on RESULT_OK carries card 123 and that token.
        User.getInstance().login(123L, "tok-1", 1, null, null);
        result(login, Activity.RESULT_OK, new Intent());
        answered("cb", "{\"data\":{\"cardno\":\"123\",\"session_token\":\"tok-1\"},\"error\":0}");
        js.jsToAppgetSessionToken("tk");
        assertTrue(answer(), answer().contains("\"session_token\":\"tok-1\""));
    }

    @Test
    public void headerButtons() {
        js.setHeader("我的订单");
        assertEquals("我的订单", title(a));
        // headButton switches by name: share shows a button whose click calls callshare(),
        // customer loads its URL on click, and right, head, close and home each hide, relabel or
        // show their part of the header.
        js.headButton("share", true, null);
        assertEquals(View.VISIBLE, shown(a, R.id.ordermanager_hotel_detail_share));
        a.findViewById(R.id.ordermanager_hotel_detail_share).performClick();
        assertEquals("javascript:callshare()", answer());
        js.headButton("share", false, null);
        assertEquals(View.GONE, shown(a, R.id.ordermanager_hotel_detail_share));
        js.headButton("customer", true, "http://m.travel.example/kefu");
        a.findViewById(R.id.kefu_img).performClick();
        assertEquals("http://m.travel.example/kefu", answer());
        js.headButton("customer", false, null);
        assertEquals(View.GONE, shown(a, R.id.kefu_img));
        js.showRightTextButton("规则", "http://m.travel.example/rule");
        TextView right = (TextView) a.findViewById(R.id.myelong_personal_center_head_ok);
        assertEquals("规则", right.getText().toString());
        right.performClick();
        // The right text button opens its URL in a new WebViewActivity instead of this one.
        assertEquals("http://m.travel.example/rule", started(a, WebViewActivity.class.getName()).getStringExtra("url"));
        js.headButton("right", false, null);
        assertEquals(View.GONE, right.getVisibility());
        js.headButton("head", false, null);
        assertEquals(View.GONE, shown(a, R.id.webview_head));
        js.headButton("head", true, null);
        js.headButton("close", true, null);
        assertEquals("关闭", ((TextView) a.findViewById(R.id.cancel)).getText().toString());
        js.headButton("home", true, null);
        assertEquals(View.VISIBLE, shown(a, R.id.common_head_home));
        a.findViewById(R.id.common_head_home).performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void permissionsAndLocation() {
        // The name "camera" maps to the CAMERA permission; it reads false until the permission is
        // granted, and requesting it goes through the activity.
        assertFalse(js.hasPermission("camera"));
        js.requestPermission("camera");
        assertEquals(Manifest.permission.CAMERA, shadowOf(a).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        assertTrue(js.hasPermission("camera"));

        js.locationGet("loc");
        ShadowActivity.PermissionsRequest req = shadowOf(a).getLastRequestedPermission();
        // A denied location request answers error 1 with a message and no data.
        a.onRequestPermissionsResult(req.requestCode, req.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        answered("loc", "{\"error\":1,\"msg\":\"没有定位权限\"}");

        // no fix yet: the page's first call is answered once the fix it asked for arrives
        BDLocationManager.getInstance().mCurrentLocation = null;
        System.setProperty("app.location.latitude", "39.9");
        System.setProperty("app.location.longitude", "116.4");
        System.setProperty("app.location.city", "北京");
        try {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
            js.locationGet("loc");
            // The fix is delivered through the main looper, so the answer only exists after it
            // runs.
            ShadowLooper.idleMainLooper();
        } finally {
            System.clearProperty("app.location.latitude");
            System.clearProperty("app.location.longitude");
            System.clearProperty("app.location.city");
        }
        answered("loc", "{\"data\":{\"cityName\":\"北京\",\"latitude\":39.9,\"longitude\":116.4},"
                + "\"error\":0}");

        js.takeMeTo("go", "{\"lat\":\"31.2\",\"lng\":\"121.5\",\"name\":\"外滩\"}");
        // With no map app installed, the navigation request answers error 1 with a message.
        answered("go", "{\"error\":1,\"msg\":\"没有可用的地图应用\"}");

        // the page's own geolocation request: the user decides
        Boolean[] allowed = new Boolean[1];
        // The page's prompt is first declined, then accepted: the callback stays untouched until a
        // dialog button is clicked, and then receives true only for the positive button.
        for (int button : new int[]{AlertDialog.BUTTON_NEGATIVE, AlertDialog.BUTTON_POSITIVE}) {
            allowed[0] = null;
            web(a).getWebChromeClient().onGeolocationPermissionsShowPrompt("http://m.travel.example/",
                    (origin, allow, retain) -> allowed[0] = allow);
            assertNull(allowed[0]);
            ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
            ShadowLooper.idleMainLooper();
            assertEquals(button == AlertDialog.BUTTON_POSITIVE, allowed[0]);
        }
    }

    @Test
    public void grouponWithoutContactPhoneGoesOnToSignIn() throws Exception {
        go(a, "http://m.travel.example/tuan/p?app=tuanorder&prodid=503");
        // The login screen does not start at once, so the test waits until some activity has been
        // started; that intent carries the groupon entity.
        StubServer.await(() -> shadowOf(a).peekNextStartedActivity() != null);
        assertTrue(started(a, LoginActivity.class.getName()).hasExtra("LocalGrouponEntity"));
    }

    @Test
    public void debugPanelsVirtualLocationAnswersThePage() {
        // The virtual location set through the debug panel wins over the real source, so
        // locationGet answers the typed latitude and longitude; the finally block resets the
        // static flags that would otherwise leak into other tests.
        BDLocationManager.getInstance().mCurrentLocation = null;
        new DebugView(a).findViewById(R.id.home_debug_virtual_location).performClick();
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) d.findViewById(R.id.lon_text)).setText("121.5");
        ((EditText) d.findViewById(R.id.lat_text)).setText("31.2");
        d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        try {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
            js.locationGet("loc");
            JSONObject data = answer("loc").getJSONObject("data");
            assertEquals(31.2, data.getDoubleValue("latitude"), 1e-9);
            assertEquals(121.5, data.getDoubleValue("longitude"), 1e-9);
        } finally {
            AppConstants.isVirtualLocation = false;
            BDLocationManager.getInstance().isTest = false;
        }
    }

    /** FileProvider keeps the folders it read first, and each Robolectric test has folders of its own. */
    public static void forgetFileProviderRoots() throws Exception {
        // The cache is a private static field, so it is reached by reflection; clearing it makes
        // FileProvider read its roots again under this test's folders.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    @Test
    public void photosAreUploadedWithProgressAnswers() throws Exception {
        // takePhoto builds its content address through FileProvider, so any roots cached by an
        // earlier test must be dropped first.
        forgetFileProviderRoots();
        js.takePhoto("up");
        Intent camera = shadowOf(a).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // the camera app gets a content:// address it may write to, never a file:// one
        Uri shot = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("content", shot.getScheme());
        assertTrue((camera.getFlags() & Intent.FLAG_GRANT_WRITE_URI_PERMISSION) != 0);
        // The test acts as the camera: it writes a few bytes through the granted content address
        // before the result is delivered.
        OutputStream out = a.getContentResolver().openOutputStream(shot);
        out.write(new byte[]{(byte) 0xFF, (byte) 0xD8, 1, 2, 3});
        out.close();
        result(camera, Activity.RESULT_OK, null);
        // The first answer reports the start, with num counting the photos handed over: one here,
        // two for the album below; a later answer with action 1 carries the uploaded address.
        answered("up", "{\"action\":0,\"num\":1}");
        StubServer.await(() -> answer().contains("\"action\":1"));
        // The address is matched under the server's upload/img/ path, and reading it back returns
        // the same bytes the camera wrote.
        Matcher img = Pattern.compile(Pattern.quote(server.url() + "upload/img/") + "[^\"]+").matcher(answer());
        assertTrue(answer(), img.find());
        try (InputStream in = new URL(img.group()).openStream()) { // the page shows the photo from its address
            assertArrayEquals(new byte[]{(byte) 0xFF, (byte) 0xD8, 1, 2, 3}, in.readAllBytes());
        }

        // The album result is read from the static Bimp.cdrr list, filled here before the result
        // arrives. A missing file still counts toward num 2, the list is emptied once read, and
        // the test waits for two uploads and a final answer with no num.
        js.pickPhotos("pick", 5);
        Intent album = started(a, "com.velralio.android.myelong.ImageGridActivity");
        assertEquals(5, album.getIntExtra("max", 0));
        File p1 = new File(a.getCacheDir(), "p1.jpg");
        write(p1);
        Bimp.cdrr.add(p1.getPath());
        Bimp.cdrr.add(new File(a.getCacheDir(), "missing.jpg").getPath());
        result(album, Activity.RESULT_OK, null);
        answered("pick", "{\"action\":0,\"num\":2}");
        assertTrue(Bimp.cdrr.isEmpty());
        StubServer.await(() -> server.received("/upload/image").size() == 2 && !answer().contains("\"num\""));
    }

    private static void write(File f) throws Exception {
        FileOutputStream out = new FileOutputStream(f);
        out.write(new byte[]{(byte) 0xFF, (byte) 0xD8, 1, 2, 3});
        out.close();
    }

    @Test
    public void wechatAuthorisationAndShare() {
        // A cancelled authorisation answers error 1; once openid, session token and unionid sit in
        // the default preferences, an OK result answers with openid and session token.
        js.weixinAuthor("wx");
        Intent auth = started(a, WXEntryActivity.class.getName());
        assertEquals(WXEntryActivity.ACTION_AUTH, auth.getStringExtra(WXEntryActivity.EXTRA_ACTION));
        result(auth, Activity.RESULT_CANCELED, null);
        answered("wx", "{\"error\":1,\"msg\":\"授权失败\"}");

        PreferenceManager.getDefaultSharedPreferences(a).edit().putString("weixin_openid", "o1")
                .putString("weixin_sessiontoken", "ws1").putString("weixin_unionid", "u1").commit();
        js.weixinAuthor("wx");
        result(started(a, WXEntryActivity.class.getName()), Activity.RESULT_OK, null);
        answered("wx", "{\"data\":{\"openid\":\"o1\",\"sessionToken\":\"ws1\"},\"error\":0}");

        // With needCallback set to "1", the share answer reports success, the stored ids and the
        // platform type matching the first argument, 1.
        js.weixinShare("sh", 1, "{\"imgUrl\":\"" + server.url() + "img.png\",\"title\":\"T\",\"desc\":\"D\","
                + "\"link\":\"http://m.travel.example/s\",\"needCallback\":\"1\"}");
        result(started(a, WXEntryActivity.class.getName()), Activity.RESULT_OK, null);
        answered("sh", "{\"isSuccess\":\"true\",\"parameter\":{\"openid\":\"o1\",\"sessionToken\":\"ws1\","
                + "\"unionId\":\"u1\"},\"platformType\":\"1\"}");
    }

    @Test
    public void redPacketShareAfterWechatLoginAndNoWechatApp() {
        go(a, "http://m.travel.example/hb?share={\"imgUrl\":\"x\",\"imgWidth\":1,\"imgHeight\":1,"
                + "\"callback\":\"hb\",\"link\":\"http://m.travel.example/hb\"}");
        Intent login = started(a, WXEntryActivity.class.getName());
        // Building the entry activity here shows what happens without the app installed: it
        // finishes at once with RESULT_CANCELED and a toast, and the cancelled result then makes
        // the page host show its own warning toast.
        WXEntryActivity entry = org.robolectric.Robolectric.buildActivity(WXEntryActivity.class, login).setup().get();
        assertTrue(entry.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(entry).getResultCode());
        assertEquals("您还没有安装微信", ShadowToast.getTextOfLatestToast());
        result(login, Activity.RESULT_CANCELED, null);
        assertEquals(a.getString(R.string.weixin_code_warning), ShadowToast.getTextOfLatestToast());

        PreferenceManager.getDefaultSharedPreferences(a).edit().putString("weixin_openid", "o1")
                .putString("weixin_sessiontoken", "ws1").putString("weixin_unionid", "u1").commit();
        // With the ids stored, an OK result opens an item list; choosing item 1 calls WxCallBack
        // with unionid, session token and openid in that order.
        result(login, Activity.RESULT_OK, null);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        assertEquals("javascript:WxCallBack('u1','ws1','o1')", answer());
    }

    /** A page's file input asking for the given type. */
    public static WebChromeClient.FileChooserParams accept(final String type) {
        // Only the accept type is set; the other members give fixed empty answers, which is all
        // the chooser needs here.
        return new WebChromeClient.FileChooserParams() {
            public int getMode() { return MODE_OPEN; }
            public String[] getAcceptTypes() { return new String[]{type}; }
            public boolean isCaptureEnabled() { return false; }
            public CharSequence getTitle() { return null; }
            public String getFilenameHint() { return null; }
            public Intent createIntent() { return null; }
        };
    }

    @Test
    public void fileInputsGetFaceVideoOrAlbumPicture() {
        final Uri[][] got = new Uri[1][];
        ValueCallback<Uri[]> page = new ValueCallback<Uri[]>() {
            public void onReceiveValue(Uri[] value) { got[0] = value; }
        };
        WebView view = (WebView) a.findViewById(R.id.webview_view);
        // The "video/webank" accept type starts a video capture, and the data URI from its result
        // is handed to the page's callback as a one-element array.
        web(a).getWebChromeClient().onShowFileChooser(view, page, accept("video/webank"));
        Intent video = shadowOf(a).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_VIDEO_CAPTURE, video.getAction());
        result(video, Activity.RESULT_OK, new Intent().setData(Uri.parse("file:///face.mp4")));
        assertEquals("file:///face.mp4", got[0][0].toString());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // For images, once storage reading is granted, a chooser intent is started instead, and
        // its result URI reaches the same callback.
        web(a).getWebChromeClient().onShowFileChooser(view, page, accept("image/*"));
        Intent chooser = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        result(chooser, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/1")));
        assertEquals("content://media/1", got[0][0].toString());
    }

    @Test
    public void contractPaymentAndNativePages() {
        // The contract page opens in a new WebViewActivity, and the OrderNo from its result comes
        // back to the page in data.
        js.contract("ct", "http://m.travel.example/contract", "合同");
        Intent contract = started(a, WebViewActivity.class.getName());
        assertEquals("http://m.travel.example/contract", contract.getStringExtra("url"));
        result(contract, Activity.RESULT_OK, new Intent().putExtra("OrderNo", "C1"));
        answered("ct", "{\"data\":{\"OrderNo\":\"C1\"},\"error\":0}");

        // Payment starts the payment activity with the order id and payFrom; RESULT_OK answers
        // error 0, and a cancel answers error 1, even for an order with no price.
        js.pay("pay", "{\"orderId\":\"P1\",\"totalPrice\":\"88.5\",\"payFrom\":2}");
        Intent pay = started(a, "com.velralio.android.payment.FlightsPaymentCounterImpl");
        assertEquals("P1", pay.getStringExtra("orderId"));
        assertEquals(2, pay.getIntExtra("payFrom", 0));
        result(pay, Activity.RESULT_OK, null);
        answered("pay", "{\"error\":0,\"msg\":\"支付成功\"}");
        js.pay("pay", "{\"orderId\":\"P2\"}");
        result(started(a, "com.velralio.android.payment.FlightsPaymentCounterImpl"), Activity.RESULT_CANCELED, null);
        answered("pay", "{\"error\":1,\"msg\":\"支付未完成\"}");

        js.appPage("np", "{\"page\":\"HotelSearchActivity\",\"city\":\"上海\"}");
        Intent page = started(a, "com.velralio.android.hotel.HotelSearchActivity");
        assertEquals("上海", page.getStringExtra("city"));
        result(page, Activity.RESULT_OK, null);
        answered("np", "{\"error\":0,\"msg\":\"\"}");
        go(a, "app://appPage?page=HotelSearchActivity&from=h5");
        assertEquals("h5", started(a, "com.velralio.android.hotel.HotelSearchActivity").getStringExtra("from"));
        js.appPage("np", "{\"page\":\"NoSuchPage\"}");
        answered("np", "{\"error\":1,\"msg\":\"页面不存在\"}");
    }
}
