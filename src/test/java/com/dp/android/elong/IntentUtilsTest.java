/*
 * Checks the navigation helpers by calling each one on a bare Robolectric activity and reading
 * back the intent it started: its extras and, for pages started for a result, its request code.
 * Hotel detail requests travel as a JSON string extra that detail() parses, and their dates are
 * millisecond values compared as yyyyMMdd days. Each test starts logged out, and sets any
 * location, city data, login or saved tokens before calling the helper that needs them.
 */
package com.dp.android.elong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.baidu.location.BDLocation;
import com.velralio.activity.others.WebViewActivity;
import com.velralio.myelong.usermanager.User;
import com.velralio.utils.BDLocationManager;
import com.velralio.utils.CityDataUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/** The app's navigation helpers, each checked on the intent it starts. */
@RunWith(RobolectricTestRunner.class)
public class IntentUtilsTest {

    private Activity a;

    @Before
    public void setUp() {
        a = Robolectric.buildActivity(Activity.class).setup().get();
        User.getInstance().logout();
    }

    /**
     * Fails unless the next started activity is the named class, and removes it from the queue, so
     * each call checks exactly one navigation.
     */
    private Intent next(String className) {
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(className, i.getComponent().getClassName());
        return i;
    }

    private JSONObject detail() {
        // The detail page receives its request as a JSON string, which is parsed here so its
        // fields can be compared.
        return JSON.parseObject(next("com.velralio.android.hotel.HotelDetailsActivity").getStringExtra("HotelInfoRequestParam"));
    }

    private static String day(long millis) {
        // Formats in the JVM's default time zone, the same one today uses, so both sides compare
        // the same calendar day.
        return new SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(new java.util.Date(millis));
    }

    private static String today(int add) {
        // today(0) is the current day and today(1) the next, the dates the helper falls back to
        // when given bad input.
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, add);
        return new SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(c.getTime());
    }

    @Test
    public void hotelDetailDatesAndEntrances() {
        IntentUtils.gotoHotelDetailPage(a, "h1");
        assertEquals("h1", detail().getString("HotelId"));

        IntentUtils.gotoHotelDetailPage(a, "h2", "E1", "A1");
        JSONObject p = detail();
        assertEquals("E1", p.getString("searchEntranceId"));
        assertEquals("A1", p.getString("searchActivityId"));

        // The dash and slash date forms are both accepted, as the next two assertions show.
        IntentUtils.gotoHotelDetailPage(a, "h3", "2099-03-04", "2099/03/07", 1007, "ch", "t", "id");
        p = detail();
        assertEquals("20990304", day(p.getLongValue("CheckInDate")));
        assertEquals("20990307", day(p.getLongValue("CheckOutDate")));

        // An unparsable check-in date and a null check-out date fall back to today and tomorrow.
        IntentUtils.gotoHotelDetailPage(a, "h4", "bad", null, 1007, "ch", "t", "id", "E2", "A2");
        // peek leaves the intent queued so that detail() can still take it and check it.
        Intent i = shadowOf(a).peekNextStartedActivity();
        assertEquals(1007, i.getIntExtra("orderEntrance", 0));
        assertEquals("ch", i.getStringExtra("orderH5channel"));
        p = detail();
        assertEquals(today(0), day(p.getLongValue("CheckInDate")));
        assertEquals(today(1), day(p.getLongValue("CheckOutDate")));
        assertEquals("E2", p.getString("searchEntranceId"));

        IntentUtils.gotoIHotelDetailPage(a, "g1", "2099-01-01", "2099-01-02", "c1");
        Intent g = next("com.velralio.android.globalhotel.GlobalHotelRestructDetailsActivity");
        assertEquals("g1", g.getStringExtra("hotelId"));
        assertTrue(g.getBooleanExtra("isFromH5IHotel", false));
        assertEquals("2099-01-02", g.getStringExtra("checkOutDate"));
        assertEquals("c1", g.getStringExtra("channelId"));
    }

    @Test
    public void hotelListsOfACityAndNearby() {
        // Saves one city so the helper can turn the city name into its id 0201.
        CityDataUtil.saveHotelCities(JSON.parseObject("{\"HotelCityList\":[{\"CityName\":\"上海\",\"CityId\":\"0201\"}]}"), a);
        IntentUtils.gotoLMHotelPage(a, "上海");
        ShadowActivity.IntentForResult lm = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(13, lm.requestCode);
        JSONObject p = JSON.parseObject(lm.intent.getStringExtra("HotelSearchParam"));
        assertEquals("0201", p.getString("CityID"));
        assertEquals(1, p.getIntValue("Filter"));
        assertEquals(0, lm.intent.getIntExtra("search_type", -1));
        // Drains the next plain started intent so the null check below refers only to the
        // nearby-list call.
        shadowOf(a).getNextStartedActivity();

        IntentUtils.gotoNearByHotelListPage(a, null, null);
        // With no location fix and no coordinates, nothing is started and the location failure
        // dialog appears instead.
        assertNull(shadowOf(a).getNextStartedActivity());
        AlertDialog ask = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals(a.getString(R.string.location_fail_tip), shadowOf(ask).getMessage().toString());

        BDLocation fix = new BDLocation();
        fix.setLocType(BDLocation.TypeGpsLocation);
        fix.setLatitude(31.23);
        fix.setLongitude(121.47);
        fix.setCity("上海");
        // Hands a GPS fix to the location manager so the next call has a position to use.
        BDLocationManager.getInstance().onReceiveLocation(fix);
        User.getInstance().login(66L, "t66", 3, null, null);
        IntentUtils.gotoNearByHotelListPage(a, null, null);
        Intent near = next("com.velralio.android.hotel.HotelListActivity");
        assertEquals(1, near.getIntExtra("search_type", -1));
        p = JSON.parseObject(near.getStringExtra("HotelSearchParam"));
        // Compared within 0.02 of a value a little below the fix, so the sent coordinates need not
        // equal the raw 31.23 and 121.47.
        assertEquals(31.22, p.getDoubleValue("Latitude"), 0.02);
        assertEquals(121.46, p.getDoubleValue("Longitude"), 0.02);
        assertTrue(p.getBooleanValue("IsPositioning"));
        assertEquals(5000, p.getIntValue("Radius"));
        // The card number comes from the user logged in just above.
        assertEquals(66L, p.getLongValue("CardNo"));

        // Explicit coordinates are used as given, exactly 30.5, instead of the stored fix.
        IntentUtils.gotoNearByHotelListPage(a, "30.5", "114.3");
        p = JSON.parseObject(next("com.velralio.android.hotel.HotelListActivity").getStringExtra("HotelSearchParam"));
        assertEquals(30.5, p.getDoubleValue("Latitude"), 0);
        assertFalse(p.getBooleanValue("IsAroundSale"));
    }

    @Test
    public void webPagesWithAndWithoutSso() throws Exception {
        // While logged out, the page opens at its own URL for request code 8, with needsession
        // set.
        IntentUtils.gotoWebViewMessage(a, "http://m.travel.example/new?sso=true", "新客专享");
        ShadowActivity.IntentForResult w = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(8, w.requestCode);
        assertEquals(WebViewActivity.class.getName(), w.intent.getComponent().getClassName());
        assertEquals("http://m.travel.example/new?sso=true", w.intent.getStringExtra("url"));
        assertTrue(w.intent.getBooleanExtra("needsession", false));

        User.getInstance().login(12L, "t12", 1, null, null);
        // These saved access and refresh tokens go into the sign-on URL built below.
        a.getSharedPreferences("weixin", 0).edit().putString("access_token", "acc").putString("refresh_token", "ref").commit();
        IntentUtils.gotoWebViewMessage(a, "http://m.travel.example/new?sso=true", "活动");
        w = shadowOf(a).getNextStartedActivityForResult();
        String url = w.intent.getStringExtra("url");
        // Once logged in, the page is wrapped in the single-sign-on address. The tokens, card
        // number 12 and session token t12 go into the query, and the original URL, encoded in
        // UTF-8, is the last parameter.
        assertTrue(url, url.startsWith(AppConstants.SERVER_URL_SINGLE_SIGN + "?errorurl=&orderno=&accesstoken=acc"
                + "&refreshtoken=ref&cardno=12&sessiontoken=t12&channel="));
        assertTrue(url, url.endsWith("&redirecturl=" + URLEncoder.encode("http://m.travel.example/new?sso=true", "utf-8")));
        // needsession is absent once the URL is wrapped with the session token.
        assertFalse(w.intent.hasExtra("needsession"));
    }
}
