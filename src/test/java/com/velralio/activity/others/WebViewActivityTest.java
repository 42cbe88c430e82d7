/*
 * Checks WebViewActivity itself: the URL it builds from its extras, header and buttons, back
 * handling, error views, and the hand-over of cross-screen pages to VRWebViewActivity and back. It
 * also holds open, web and client, the helpers the other web tests import. Every helper finds the
 * page through the view id webview_view, so they work for VRWebViewActivity as well. Robolectric's
 * ShadowWebView records loaded URLs, back and reload calls, so the tests check those in place of
 * real page loads.
 */
package com.velralio.activity.others;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.dp.android.elong.R;
import com.dp.android.web.WebViewClientImpl;
import com.dp.android.web.WebViewJsInteraction;
import com.velralio.myelong.usermanager.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWebView;

import java.lang.reflect.Method;

/** The in-app browser: opening a URL, its header, back, errors and the full-screen hand-over. */
@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {

    static <T extends Activity> T open(Class<T> cls, Intent extras) {
        // The extras are copied onto an explicit intent, and setup then runs the activity through
        // create, start, resume and visible before it is returned.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), cls).putExtras(extras);
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    static WebViewActivity open(String url) {
        return open(WebViewActivity.class, new Intent().putExtra("url", url));
    }

    static ShadowWebView web(Activity a) {
        return shadowOf((WebView) a.findViewById(R.id.webview_view));
    }

    static WebViewClientImpl client(Activity a) {
        // The cast holds only while the activity installs a WebViewClientImpl on its page view.
        return (WebViewClientImpl) web(a).getWebViewClient();
    }

    static String title(Activity a) {
        return ((TextView) a.findViewById(R.id.common_head_title)).getText().toString();
    }

    static int shown(Activity a, int id) {
        return a.findViewById(id).getVisibility();
    }

    @Test
    public void opensUrlWithHeaderAndSession() {
        User.getInstance().login(123L, "tok-1", 1, "138", null);
        WebViewActivity a = open(WebViewActivity.class, new Intent().putExtra("url", "http://m.travel.example/p?a=1")
                .putExtra("title", "活动").putExtra("needsession", true).putExtra("isShowHomeBtn", true)
                .putExtra("orderId", "O9").putExtra("sessionToken", "S9").putExtra("unionId", "U9"));
        String loaded = web(a).getLastLoadedUrl();
        // The logged-in user's token and chid follow the URL's own query a=1.
        assertTrue(loaded, loaded.startsWith("http://m.travel.example/p?a=1&sessiontoken=tok-1&chid="));
        // The order id, the session token from the extras and the union id follow, then t=; so the
        // URL carries both tokens.
        assertTrue(loaded, loaded.contains("&orderid=O9&sessiontoken=S9&unionid=U9&t="));
        assertEquals("活动", title(a));
        assertEquals(View.VISIBLE, shown(a, R.id.webview_head));
        assertEquals(View.VISIBLE, shown(a, R.id.common_head_home));
        assertTrue(web(a).getJavascriptInterface("ElongApp") != null);
        String agent = ((WebView) a.findViewById(R.id.webview_view)).getSettings().getUserAgentString();
        // The user agent keeps the WebView's default string and adds the app tag and channel at
        // the end.
        assertTrue(agent, agent.endsWith(" com.velralio.android.taoflight/1.0.0 channel/ewandroid"));
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, // no http content in an https page
                ((WebView) a.findViewById(R.id.webview_view)).getSettings().getMixedContentMode());
        assertNull(a.getActionBar()); // no system title bar above the page's own header
    }

    @Test
    public void headerOffAndCloseButton() {
        WebViewActivity a = open(WebViewActivity.class, new Intent().putExtra("url", "http://m.travel.example/")
                .putExtra("isNeedHead", false).putExtra("isDisplayClose", true).putExtra("isNeedReturn", false));
        // With isNeedHead false the whole header is hidden, and with it the cancel and home
        // buttons.
        assertEquals(View.GONE, shown(a, R.id.webview_head));
        assertEquals(View.GONE, shown(a, R.id.common_head_cancel));
        assertEquals(View.GONE, shown(a, R.id.common_head_home));
        // The close button finishes the page.
        a.findViewById(R.id.close).performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void pageTitleGoesToHeader() throws Exception {
        WebViewActivity a = open("http://m.travel.example/");
        client(a).onPageFinished((WebView) a.findViewById(R.id.webview_view), "http://m.travel.example/");
        // When the page finishes, the client injects a script that calls window.setSaviorData with
        // a JSON string.
        assertTrue(web(a).getLastLoadedUrl().contains("window.setSaviorData('{\""));
        Object getTitle = web(a).getJavascriptInterface("ElongGetTitle");
        // The title interface is called through reflection, and setAccessible lets that work even
        // though its class is not visible here.
        Method m = getTitle.getClass().getMethod("getTitle", String.class);
        m.setAccessible(true);
        m.invoke(getTitle, "订单详情");
        // The title is set on the main looper, so the looper is idled before the header is read.
        ShadowLooper.idleMainLooper();
        assertEquals("订单详情", title(a));
    }

    @Test
    public void backWalksHistoryThenCloses() {
        WebViewActivity a = open("http://m.travel.example/a");
        WebView view = (WebView) a.findViewById(R.id.webview_view);
        // The page has moved on to a second URL, so back has history to go to.
        client(a).onPageStarted(view, "http://m.travel.example/b", null);
        web(a).setCanGoBack(true);
        a.onBackPressed();
        // While the WebView can go back, back steps through its history once and leaves the page
        // open.
        assertEquals(1, web(a).getGoBackInvocations());
        assertFalse(a.isFinishing());
        web(a).setCanGoBack(false);
        a.onBackPressed();
        assertTrue(a.isFinishing());
    }

    @Test
    public void backappClosesAndHomeGoesToLauncher() {
        WebViewActivity a = open("http://m.travel.example/a");
        WebView view = (WebView) a.findViewById(R.id.webview_view);
        client(a).onPageStarted(view, "http://m.travel.example/x?app=backapp", null);
        web(a).setCanGoBack(true);
        // On a page whose URL has app=backapp, back closes the activity even though history
        // remains, and goBack is never called.
        a.back();
        assertTrue(a.isFinishing());
        assertEquals(0, web(a).getGoBackInvocations());

        WebViewActivity b = open("http://m.travel.example/a");
        client(b).onPageStarted((WebView) b.findViewById(R.id.webview_view), "http://m.travel.example/y?app=home", null);
        b.back();
        Intent home = shadowOf(b).getNextStartedActivity();
        // On a page whose URL has app=home, back opens FlightsSearchActivity and finishes.
        assertEquals("com.velralio.taoflight.activity.FlightsSearchActivity", home.getComponent().getClassName());
        assertTrue(b.isFinishing());
    }

    @Test
    public void errorPagesAndRefresh() {
        WebViewActivity a = open("http://m.travel.example/a");
        WebView view = (WebView) a.findViewById(R.id.webview_view);
        // A load error shows the error view, and the next page start hides it again.
        client(a).onReceivedError(view, -2, "offline", "http://m.travel.example/a");
        assertEquals(View.VISIBLE, shown(a, R.id.webview_error));
        client(a).onPageStarted(view, "http://m.travel.example/a", null);
        assertEquals(View.GONE, shown(a, R.id.webview_error));

        client(a).onPageFinished(view, "http://m.travel.example/gone");
        // A page that finishes with a 404 title shows the loading error view.
        web(a).getWebChromeClient().onReceivedTitle(view, "404 Not Found");
        assertEquals(View.VISIBLE, shown(a, R.id.loading_error));
        a.findViewById(R.id.refreshnet).performClick();
        // Refresh loads the URL of the page that finished last.
        assertEquals("http://m.travel.example/gone", web(a).getLastLoadedUrl());
        // A normal title hides the loading error view again.
        web(a).getWebChromeClient().onReceivedTitle(view, "首页");
        assertEquals(View.GONE, shown(a, R.id.loading_error));
    }

    @Test
    public void crossScreenPagesGoFullScreen() {
        WebViewActivity a = open("http://m.travel.example/vr?screenType=cross");
        Intent vr = shadowOf(a).getNextStartedActivity();
        assertEquals(VRWebViewActivity.class.getName(), vr.getComponent().getClassName());
        assertEquals("http://m.travel.example/vr?screenType=cross", vr.getStringExtra("url"));
        assertTrue(a.isFinishing());
        // A cross-screen URL opened here goes to VRWebViewActivity and finishes at once, without
        // loading the page.
        assertNull(web(a).getLastLoadedUrl());

        WebViewActivity b = open("http://m.travel.example/list");
        WebView view = (WebView) b.findViewById(R.id.webview_view);
        // A cross-screen link followed from a normal page is taken by the client and sent to
        // VRWebViewActivity as well.
        assertTrue(client(b).shouldOverrideUrlLoading(view, "http://m.travel.example/pano?screenType=cross"));
        Intent next = shadowOf(b).getNextStartedActivity();
        assertEquals(VRWebViewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("http://m.travel.example/pano?screenType=cross", next.getStringExtra("url"));

        VRWebViewActivity v = open(VRWebViewActivity.class, new Intent().putExtra("url", "http://m.travel.example/pano?screenType=cross"));
        assertTrue(web(v).getLastLoadedUrl().startsWith("http://m.travel.example/pano?screenType=cross"));
        WebView vrView = (WebView) v.findViewById(R.id.webview_view);
        // In the VR page a plain link goes back to WebViewActivity.
        assertTrue(client(v).shouldOverrideUrlLoading(vrView, "http://m.travel.example/plain"));
        Intent back = shadowOf(v).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), back.getComponent().getClassName());
        assertEquals("http://m.travel.example/plain", back.getStringExtra("url"));
    }

    @Test
    public void discoveryPageReloadsAfterALoginChange() {
        org.robolectric.android.controller.ActivityController<DiscoveryHotelWebViewActivity> c = Robolectric
                .buildActivity(DiscoveryHotelWebViewActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                        DiscoveryHotelWebViewActivity.class).putExtra("url", "http://m.hotelapp.example/perfecthotel/")
                        .putExtra("isNeedHead", false).putExtra("fromHomeActivity", true)).setup();
        assertTrue(DiscoveryHotelWebViewActivity.getInstance().isComeFromDiscover);
        // The login-change flag is static, so it stays set until a resume of the discovery page
        // reads it.
        DiscoveryHotelWebViewActivity.isLoginStateChanged = true;
        c.pause().resume();
        // The resume reloads the page once and clears the flag, so a later resume will not reload
        // again.
        assertEquals(1, web(c.get()).getReloadInvocations());
        assertFalse(DiscoveryHotelWebViewActivity.isLoginStateChanged);
        c.pause().stop().destroy();
        // Destroying the page clears the static instance.
        assertNull(DiscoveryHotelWebViewActivity.getInstance());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // text measured as drawn
    public void theTitleStaysClearOfTheBarsButtonsAndIsShortenedToFit() {
        WebViewActivity a = open(WebViewActivity.class, new Intent().putExtra("url", "http://m.travel.example/")
                .putExtra("title", "活动").putExtra("isShowHomeBtn", true));
        WebViewJsInteraction js = (WebViewJsInteraction) web(a).getJavascriptInterface("ElongApp");
        // Buttons on both sides of the header, a right text button and a long title are all set
        // before the layout is checked.
        js.headButton("share", true, null);
        js.showRightTextButton("退改规则", "http://m.travel.example/rule");
        js.headButton("customer", true, "http://m.travel.example/kefu");
        js.setHeader("城南快捷酒店");
        // The header changes are posted to the main looper, so it is idled before positions are
        // measured.
        ShadowLooper.idleMainLooper();
        TextView title = a.findViewById(R.id.common_head_title);
        assertTrue(right(a.findViewById(R.id.common_head_cancel)) <= left(title));
        assertTrue(right(title) <= left(a.findViewById(R.id.myelong_personal_center_head_ok)));
        assertTrue(title.getLayout().getEllipsisCount(0) > 0);
    }

    private static int left(View v) {
        // getLocationOnScreen writes x into xy[0] and y into xy[1].
        int[] xy = new int[2];
        v.getLocationOnScreen(xy);
        return xy[0];
    }

    private static int right(View v) {
        // The right edge is the left edge plus the view's width, in screen pixels.
        return left(v) + v.getWidth();
    }
}
