/*
 * Checks how the page's WebViewClientImpl routes links that are not app= jumps: phone numbers,
 * hotel detail paths, the travelapp openwith scheme, alipay:back, downloads, PDFs, pay-app schemes
 * and share links. go and open come from the other test classes; no server is started here. Each
 * link is checked by the intent it queues on the activity's shadow, by the result the activity
 * sets, or by what it leaves unstarted.
 */
package com.velralio.activity.others;

import static com.velralio.activity.others.WebJumpTest.go;
import static com.velralio.activity.others.WebViewActivityTest.client;
import static com.velralio.activity.others.WebViewActivityTest.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.webkit.WebView;

import com.alibaba.fastjson.JSON;
import com.dp.android.elong.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** WebViewClientImpl's routing of the links a page follows. */
@RunWith(RobolectricTestRunner.class)
public class WebRoutingTest {

    @Test
    public void telAlipayBackAndHotelDetail() {
        WebViewActivity a = open("http://m.travel.example/");
        go(a, "tel:4000000000");
        // A tel: link opens the dialer with the same number, not a call.
        Intent dial = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4000000000", dial.getDataString());

        // A /hotel/detail/ path is matched by its path and its hotelid query, with no app
        // parameter; such links carry entrance 1006.
        go(a, "http://m.travel.example/hotel/detail/?hotelid=90001&checkindate=2099-01-02&checkoutdate=2099-01-03");
        Intent d = shadowOf(a).getNextStartedActivity();
        assertEquals("com.velralio.android.hotel.HotelDetailsActivity", d.getComponent().getClassName());
        assertEquals("90001", JSON.parseObject(d.getStringExtra("HotelInfoRequestParam")).getString("HotelId"));
        assertEquals(1006, d.getIntExtra("orderEntrance", 0));
        go(a, "http://m.travel.example/hotel/detail/?hotelid=90002&searchentranceid=E5");
        d = shadowOf(a).getNextStartedActivity();
        // searchentranceid ends up inside the JSON parameters, not as an extra.
        assertEquals("E5", JSON.parseObject(d.getStringExtra("HotelInfoRequestParam")).getString("searchEntranceId"));

        // The openwith url parameter is percent-decoded and opened together with its title.
        go(a, "travelapp://h5.app/openwith?url=http%3A%2F%2Fm.travel.example%2Fqr&title=QR");
        Intent qr = shadowOf(a).getNextStartedActivity();
        assertEquals("http://m.travel.example/qr", qr.getStringExtra("url"));
        assertEquals("QR", qr.getStringExtra("title"));
        // An openwith link with an app parameter is routed like any app= jump.
        go(a, "travelapp://h5.app/openwith?app=ticketDetail&sceneryId=5");
        assertEquals("5", shadowOf(a).getNextStartedActivity().getStringExtra("sceneryId"));

        // alipay:back closes the page with RESULT_OK.
        go(a, "alipay:back");
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertTrue(a.isFinishing());
    }

    @Test
    public void apkAsksFirstPdfOpensAndPayAppsOnlyWhenInstalled() {
        WebViewActivity a = open("http://m.travel.example/");
        WebView view = (WebView) a.findViewById(R.id.webview_view);
        String apk = "http://dl.travel.example/app.apk?v=2";
        // While nothing can view the APK link, the client returns false and the WebView handles
        // the URL itself.
        assertFalse(client(a).shouldOverrideUrlLoading(view, apk));
        Intent viewApk = new Intent(Intent.ACTION_VIEW, Uri.parse(apk));
        ResolveInfo viewer = new ResolveInfo();
        viewer.activityInfo = new android.content.pm.ActivityInfo();
        viewer.activityInfo.packageName = "com.browser";
        viewer.activityInfo.name = "Browser";
        // Once an app can view the link, the client takes it, but it only starts the viewer after
        // the user confirms.
        shadowOf(a.getPackageManager()).addResolveInfoForIntent(viewApk, viewer);
        go(a, apk);
        assertNull(shadowOf(a).getNextStartedActivity());
        AlertDialog confirm = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The positive button's handler runs on the main looper, so the looper is idled before the
        // started intent is checked.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(apk, shadowOf(a).getNextStartedActivity().getDataString());

        go(a, "http://m.travel.example/guide.pdf");
        // A PDF link is handed to an outside viewer with ACTION_VIEW.
        assertEquals(Intent.ACTION_VIEW, shadowOf(a).getNextStartedActivity().getAction());

        // Each pay-app scheme is taken by the client, but with no matching app installed none of
        // them starts anything.
        for (String url : new String[]{"weixin://wap/pay?prepay=1", "alipays://platformapi/startapp?x=1",
                "mqqapi://forward/url", "yhd://home", "openapp.jdmobile://virtual"}) {
            go(a, url);
            assertNull(url, shadowOf(a).getNextStartedActivity());
        }
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        // After this package is installed, the weixin link starts a VIEW intent with the same URL.
        shadowOf(a.getPackageManager()).installPackage(wechat);
        go(a, "weixin://wap/pay?prepay=1");
        assertEquals("weixin://wap/pay?prepay=1", shadowOf(a).getNextStartedActivity().getDataString());

        // From here on, starting an activity that no app can handle throws; go still passing shows
        // the client does not let that failure escape.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        go(a, "http://m.travel.example/guide.pdf"); // no PDF viewer installed: the page stays
        assertFalse(a.isFinishing());
    }

    @Test
    public void aShareLinkWithoutItsDataSharesNothing() {
        WebViewActivity a = open("http://m.travel.example/");
        go(a, "http://m.travel.example/share?imgUrl=x&imgWidth=1&imgHeight=1&callback=cb");
        // The share parameters here are not enough to build share content, so nothing is kept and
        // nothing is started.
        assertNull(client(a).getShareContent());
        assertNull(shadowOf(a).getNextStartedActivity());
    }
}
