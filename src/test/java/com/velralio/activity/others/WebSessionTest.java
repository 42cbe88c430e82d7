/*
 * Checks the login shared between the app and its web pages. The app's session token goes into a
 * cookie for its own site, and a different token set by a page replaces the app's user after a
 * server lookup. Partner pages get tickets, which come from the server once and are stored on
 * User. Each test starts its own StubServer, points Utils at it and clears the process-wide
 * CookieManager, so no cookie carries from one test to the next.
 */
package com.velralio.activity.others;

import static com.velralio.activity.others.WebViewActivityTest.client;
import static com.velralio.activity.others.WebViewActivityTest.open;
import static com.velralio.activity.others.WebViewActivityTest.web;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.webkit.CookieManager;
import android.webkit.WebView;

import com.dp.android.elong.R;
import com.dp.android.elong.Utils;
import com.dp.android.web.WebViewJsInteraction;
import com.velralio.myelong.usermanager.User;
import com.velralio.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The login shared by the app and its pages: session cookie, web login taken over, partner tickets. */
@RunWith(RobolectricTestRunner.class)
public class WebSessionTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = new StubServer().start();
        Utils.setServerURL(server.url());
        // CookieManager is a single instance for the whole process, so cookies left by an earlier
        // test would otherwise still be there.
        CookieManager.getInstance().removeAllCookie();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static String cookie(String url) {
        String c = CookieManager.getInstance().getCookie(url);
        // getCookie gives null when the URL has no cookies; mapping that to "" lets the tests call
        // contains and compare with "" without a null check.
        return c == null ? "" : c;
    }

    @Test
    public void appSessionGoesToItsOwnSiteAndAWebLoginSwitchesTheApp() throws Exception {
        User.getInstance().login(77L, "app-token-77", 1, null, null);
        WebViewActivity a = open("http://m.travel.example/home");
        WebView view = (WebView) a.findViewById(R.id.webview_view);
        // Following a link to the app's own site sets its SessionToken cookie to the app's token.
        client(a).shouldOverrideUrlLoading(view, "http://m.travel.example/my");
        assertTrue(cookie("http://m.travel.example/my").contains("SessionToken=app-token-77"));

        CookieManager.getInstance().setCookie("http://m.travel.example/my", "lang=zh");
        // The page sets a different token, which is the case of a login made on the web.
        CookieManager.getInstance().setCookie("http://m.travel.example/my", "SessionToken=web-token-alice-0001");
        client(a).onPageFinished(view, "http://m.travel.example/my");
        // When the page finishes, the client looks the cookie's token up on the server and
        // switches the app's user; the user level and card number come from that reply.
        StubServer.await(() -> User.getInstance().getUserLever() == 2);
        assertEquals(200000001L, User.getInstance().getCardNo());
        assertEquals("web-token-alice-0001", User.getInstance().getSessionToken());
        assertEquals("已为您切换为最新账号哦！", ShadowToast.getTextOfLatestToast());
        // The switch makes one lookup, not one per cookie.
        assertEquals(1, server.received("/myelong/getUserInfoByToken").size());

        a.clearWebViewCook();
        assertEquals("", cookie("http://m.travel.example/my"));
    }

    @Test
    public void partnerPagesGetTheUsersTickets() throws Exception {
        User.getInstance().login(88L, "app-token-88", 1, null, null);
        WebViewActivity a = open("http://m.travel.example/home");
        WebView view = (WebView) a.findViewById(R.id.webview_view);
        WebViewJsInteraction js = (WebViewJsInteraction) web(a).getJavascriptInterface("ElongApp");
        String ctrip = "https://m.ctrip.com/webapp/vacations/elong/vacations/list";
        // The client remembers the page that finished last, so the JavaScript calls that follow
        // answer for this partner URL.
        client(a).onPageFinished(view, ctrip);
        js.jsToAppLogin("cb");
        StubServer.await(() -> web(a).getLastLoadedUrl().startsWith("javascript:cb("));
        String ticket = User.getInstance().getStarTicket();
        assertTrue(ticket, ticket.startsWith("ST88"));
        // The ticket is handed back as JSON to the named JavaScript callback and is also set as
        // that site's cookie.
        assertTrue(web(a).getLastLoadedUrl().contains("\"ticket\":\"" + ticket + "\""));
        assertTrue(cookie(ctrip).contains("sa_auth=" + ticket));

        String ly = "https://m.ly.com/scenery/detail";
        client(a).onPageFinished(view, ly);
        js.jsToAppgetSessionToken("tc");
        StubServer.await(() -> web(a).getLastLoadedUrl().startsWith("javascript:tc("));
        String tc = User.getInstance().getTCTicket();
        assertTrue(tc, tc.startsWith("TC88"));
        // The second partner gets a different kind of ticket, in a cookie with its own name.
        assertTrue(cookie(ly).contains("cnUser=" + tc));
        js.jsToAppLogin("again");
        // This is asserted without waiting and the request count stays at two, so the third call
        // answers from the ticket already stored on User.
        assertTrue(web(a).getLastLoadedUrl().contains(tc));
        assertEquals(2, server.received("/myelong/getStarTicket").size());
    }
}
