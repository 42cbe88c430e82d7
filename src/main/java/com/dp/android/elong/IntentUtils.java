/*
 * Builds Intents that open plugin screens (hotel search, flight, railway, hotel detail, hotel
 * lists, international hotel detail) or the in-app web view, fills them with extras, and starts
 * them from the calling Activity. Most request parameters travel as JSON strings of
 * HotelInfoRequestParam or HotelSearchParam. Plugin intents come from Mantis.getPluginIntent or
 * getPluginMainIntent; when that lookup throws, the method logs and returns without launching
 * anything. Web links pass through accessWebView, which wraps sso=true URLs for logged-in users in
 * a sign-on URL built by getRejectUrl. Nearby hotel lists use either explicit coordinates or the
 * location already held by BDLocationManager. Many paths also report a banner or page event
 * through EventReportTools.
 */
package com.dp.android.elong;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dp.android.elong.crash.LogWriter;
import com.dp.android.elong.mantis.Mantis;
import com.velralio.activity.others.DiscoveryHotelWebViewActivity;
import com.velralio.activity.others.WebViewActivity;
import com.velralio.android.taoflight.wxapi.WXSharedPreferencesTools;
import com.velralio.countly.EventReportTools;
import com.velralio.entity.GPSPoint;
import com.velralio.entity.hotel.HotelInfoRequestParam;
import com.velralio.entity.hotel.HotelSearchParam;
import com.velralio.interfaces.IMVTConfigChangeListener;
import com.velralio.myelong.usermanager.User;
import com.velralio.utils.BDLocationManager;
import com.velralio.utils.CalendarUtils;
import com.velralio.utils.CityDataUtil;
import com.velralio.utils.StringUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Calendar;

public class IntentUtils {
    /**
     * Log tag handed to LogWriter.logException and Log.v by the methods here that log with a tag;
     * the printStackTrace paths do not use it.
     */
    public static final String TAG = "HomeActivity";

    /**
     * 打开酒店搜索页面
     *
     * @param activity    发起的Activity
     * @param requestCode 请求码
     */
    public static void gotoHotelPage(Activity activity, int requestCode) {
        try {

            Intent i = Mantis.getPluginIntent(activity, RouteConfig.HotelSearchActivity.getPackageName(),
                    RouteConfig.HotelSearchActivity.getAction());
            // The caller's requestCode is passed straight through, so the result comes back to
            // that Activity's onActivityResult under the same code.
            activity.startActivityForResult(i, requestCode);
        } catch (Exception e) {
            // The failure is logged and swallowed, so the caller never sees an exception from this
            // method.
            LogWriter.logException(TAG, -2, e);
        }
        // This call sits outside the try, so the banner event is reported even when the intent
        // lookup or the launch threw.
        EventReportTools.sendHomeBannerEvent("bannerId", "HotelSearchActivity");
    }

    /**
     * 打开机票页面
     *
     * @param activity    发起的Activity
     * @param requestCode 请求码
     */
    public static void gotoFlightPage(Activity activity, int requestCode) {
        try {
            Intent i = Mantis.getPluginIntent(activity, RouteConfig.FlightsSearchActivity.getPackageName()
                    , RouteConfig.FlightsSearchActivity.getAction());
            activity.startActivityForResult(i, requestCode);
            // Unlike gotoHotelPage, this call is inside the try, so the event is sent only after
            // startActivityForResult returned without throwing.
            EventReportTools.sendHomeBannerEvent("bannerId", "FlightsSearchActivity");
        } catch (Exception e) {
            LogWriter.logException(TAG, -2, e);
        }
    }

    /**
     * 打开火车票页面
     *
     * @param activity    发起的Activity
     * @param requestCode 请求码
     */
    public static void gotoRailwayPage(Activity activity, int requestCode) {
        try {
            String pkg = RouteConfig.RailwaySearchActicvity.getPackageName();
            // Reads an experiment value from IMVTConfigChangeListener. The branches below compare
            // it with "0" and "1" and otherwise fall to the last branch.
            String switchRailWay = IMVTConfigChangeListener.getMvtExpVarValue("17", "1", "0");
            // Every branch launches with the caller's requestCode, so the caller's result handling
            // does not depend on the experiment value.
            if (switchRailWay.equals("0")) {
                Intent i = Mantis.getPluginMainIntent(activity, pkg,
                        RouteConfig.RailwaySearchActicvity.getAction());
                activity.startActivityForResult(i, requestCode);
            } else if (switchRailWay.equals("1")) {
                Intent i = Mantis.getPluginMainIntent(activity, pkg,
                        RouteConfig.RailwaySearchActicvity.getAction());
                activity.startActivityForResult(i, requestCode);
            } else {
                Intent i = Mantis.getPluginMainIntent(activity, pkg,
                        RouteConfig.RailwaySearchActicvity.getAction());
                activity.startActivityForResult(i, requestCode);
            }

        } catch (Exception e) {
            // A failure here is only printed, and the event after the try still fires.
            e.printStackTrace();
        }
        EventReportTools.sendHomeBannerEvent("bannerId", "RailwaySearchActicvity");
    }

    /**
     * Shortest hotel detail overload: it sends only the hotel id, type 1 and orderEntrance 1006,
     * with no dates. Unlike the date overloads, startActivity is not guarded, so an
     * ActivityNotFoundException reaches the caller.
     */
    public static void gotoHotelDetailPage(Activity activity, String hotelId) {
        Intent intent = null;
        try {
            intent = Mantis.getPluginIntent(activity, RouteConfig.HotelDetailsActivity.getPackageName(),
                    RouteConfig.HotelDetailsActivity.getAction());
        } catch (Exception e) {
            e.printStackTrace();
            // Returning here keeps intent non-null for the putExtra calls below. A failed lookup
            // opens nothing and reports no event.
            return;
        }

        intent.putExtra("type", 1);
        HotelInfoRequestParam param = new HotelInfoRequestParam();
        param.HotelId = hotelId;
        // The parameter object is sent as a JSON string under the key HotelInfoRequestParam, so
        // the receiving screen must parse it back with matching field names.
        intent.putExtra("HotelInfoRequestParam", JSON.toJSONString(param));
        intent.putExtra("orderEntrance", 1006);
        activity.startActivity(intent);
        EventReportTools.sendHomeBannerEvent("bannerId", "HotelDetailsActivity");
    }

    /**
     * An empty url (by isEmptyString) does nothing. Otherwise the url is first passed through
     * accessWebView, which may swap it for a sign-on URL, and the result opens in WebViewActivity.
     */
    public static void gotoWebViewMessage(final Activity activity, String url, final String title) {
        if (!com.velralio.myelong.usermanager.utils.Utils.isEmptyString(url)) {
            final String redirectUrl = accessWebView(activity, url, title);
            if (redirectUrl != null) {
                startWebView(activity, redirectUrl, title);
            }
        }
    }

    /**
     * 打开应用内浏览器
     *
     * @param activity
     * @param newUrl
     * @param title
     */
    public static void startWebView(Activity activity, String newUrl, String title) {
        // Explicit intent to a class in this app, so no plugin lookup is involved and none of its
        // exceptions are caught here.
        Intent intent = new Intent(activity, WebViewActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("url", newUrl);
        // Only titles containing 新客 add needsession=true. A null title is checked first, so it
        // skips this step instead of throwing.
        if (title != null && title.contains("新客")) {
            intent.putExtra("needsession", true);
        }
        // Fixed request code 8, so a caller's onActivityResult must match on 8 to see the web
        // view's result.
        activity.startActivityForResult(intent, 8);
        // The launched URL, after any sign-on rewrite, is sent as the event's second argument.
        EventReportTools.sendHomeBannerEvent("bannerId", newUrl);
    }

    /**
     * @param activity
     * @param url
     * @param title
     * @return 处理sso
     */
    public static String accessWebView(Activity activity, String url, String title) {
        // Rewrites only when both hold: the user is logged in, and the URL contains the literal
        // substring sso=true. Any other URL is returned unchanged. For example, a logged-out
        // user's sso=true link comes back as is.
        if (User.getInstance().isLogin() && url.contains("sso=true")) {
            String token = WXSharedPreferencesTools.getInstance().getToken(activity);
            String refreshToken = WXSharedPreferencesTools.getInstance().getRefreshToken(activity);
            // The argument order (refresh token, then access token) matches getRejectUrl's
            // parameter order, not the order they were read in.
            return getRejectUrl(url, refreshToken, token);
        }
        return url;
    }

    /**
     * Builds the single-sign-on URL as a query string with fixed key order: empty errorurl and
     * orderno, the two tokens, card number, session token, channel, client type and OS version
     * from the local header, an empty callbackurl, then redirecturl. Only redirecturl is
     * URL-encoded; the other values are appended raw, and a null value turns into the text "null"
     * through string concatenation.
     */
    public static String getRejectUrl(String url, String refreshToken, String accessToken) {
        String params;

        // The ChannelId, ClientType and OsVersion values all come from the same local header
        // object that getLocalHeader returns.
        JSONObject header = JSONInterfaceManager.getLocalHeader();
        String channel = header.getString("ChannelId");
        String clientType = header.getString("ClientType");
        String version = header.getString("OsVersion");

        params = "errorurl=&orderno=";
        params += "&accesstoken=" + accessToken;
        params += "&refreshtoken=" + refreshToken;
        params += "&cardno=" + User.getInstance().getCardNo();
        params += "&sessiontoken=" + User.getInstance().getSessionToken();
        params += "&channel=" + channel;
        params += "&clienttype=" + clientType;
        params += "&version=" + version;
        params += "&callbackurl=";
        try {
            // Encoding keeps the target's own query from merging into this one. For example, "a
            // b?x=1" becomes "a+b%3Fx%3D1".
            params += "&redirecturl=" + URLEncoder.encode(url, "utf-8");
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is a charset every JVM must support, so this raw-url fallback is not expected
            // to run.
            params += "&redirecturl=" + url;
            e.printStackTrace();
        }

        // The parameters are joined with "?", so SERVER_URL_SINGLE_SIGN must be a base URL without
        // its own query part.
        return AppConstants.SERVER_URL_SINGLE_SIGN + "?" + params;
    }

    /**
     * 打开指定城市的酒店列表
     *
     * @param activity
     * @param findLoc
     */
    public static void gotoLMHotelPage(Activity activity, String findLoc) {
        // Opens a hotel list for a named city. The city id is looked up from the name through
        // CityDataUtil, and the list is launched with search_type 0 and request code 13.
        Intent intent = null;
        try {
            intent = Mantis.getPluginIntent(activity, RouteConfig.HotelListActivity.getPackageName(),
                    RouteConfig.HotelListActivity.getAction());
        } catch (Exception e) {
            e.printStackTrace();
            // On lookup failure nothing opens and the LMHotel event below is not sent.
            return;
        }
        intent.putExtra("search_type", 0);
        HotelSearchParam paramObj = new HotelSearchParam();
        paramObj.CityName = findLoc;
        paramObj.CityID = CityDataUtil.retriveCityIdByCityName(activity, findLoc);
        paramObj.Filter = 1;
        paramObj.MutilpleFilter = 1460;
        paramObj.IsAroundSale = false;
        intent.putExtra("HotelSearchParam", JSON.toJSONString(paramObj));
        activity.startActivityForResult(intent, 13);
        EventReportTools.sendHomeBannerEvent("LMHotel", "HotelListActivity");
    }

    /**
     * Full hotel detail overload. It parses check-in and check-out strings into Calendars, adds
     * optional entrance and activity ids, and passes the order channel extras through unchanged.
     */
    public static void gotoHotelDetailPage(Activity activity, String hotelId, String indate, String outtdate, int
            orderEntrance, String orderH5channel, String actType, String actId,
                                           String strEntraceId, String strActivityId) {
        Intent intent = null;
        try {
            intent = Mantis.getPluginIntent(activity, RouteConfig.HotelDetailsActivity.getPackageName(),
                    RouteConfig.HotelDetailsActivity.getAction());
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        intent.putExtra("type", 1);
        HotelInfoRequestParam param = new HotelInfoRequestParam();
        param.HotelId = hotelId;

        if (StringUtils.isNotEmpty(indate)) {
            // Separators are stripped so that yyyy-MM-dd or yyyy/MM/dd both become yyyyMMdd. A
            // null or empty value skips this step and fails in the parse below instead.
            indate = indate.replace("-", "").replace("/", "");
        }
        if (StringUtils.isNotEmpty(outtdate)) {
            outtdate = outtdate.replace("-", "").replace("/", "");
        }
        int checkInYear = 0;
        int checkInMonth = 0;
        int checkInday = 0;

        // Check-in starts as the value CalendarUtils.getCalendarInstance returns, and stays that
        // way if parsing fails.
        Calendar checkInDate = CalendarUtils.getCalendarInstance();
        try {
            checkInYear = Integer.parseInt(indate.substring(0, 4));
            // Characters 0-4 are the year, 4-6 the month and 6-8 the day. One is subtracted
            // because Calendar months start at zero, so month 05 becomes Calendar month 4.
            checkInMonth = Integer.parseInt(indate.substring(4, 6)) - 1;
            checkInday = Integer.parseInt(indate.substring(6, 8));
            // set runs only after all three parses succeed, so a short or non-numeric string
            // leaves the calendar untouched. It only logs, because the exception is caught.
            checkInDate.set(checkInYear, checkInMonth, checkInday);
        } catch (Exception e) {
            Log.v(TAG, "checkin date is invalid!");
        }

        // Cloned from the already parsed check-in, so the fallback below is relative to the stay's
        // start date, not to today.
        Calendar checkOutDate = (Calendar) checkInDate.clone();
        try {
            checkInYear = Integer.parseInt(outtdate.substring(0, 4));
            checkInMonth = Integer.parseInt(outtdate.substring(4, 6)) - 1;
            checkInday = Integer.parseInt(outtdate.substring(6, 8));
            checkOutDate.set(checkInYear, checkInMonth, checkInday);
        } catch (Exception e) {
            // On a missing or bad check-out, the stay becomes one night. Calendar.add rolls over
            // month ends, so day 31 of a 31-day month becomes day 1 of the next month.
            checkOutDate.add(Calendar.DAY_OF_MONTH, 1);
            Log.v(TAG, "checkout date is invalid!");
        }
        param.CheckInDate = checkInDate;
        param.CheckOutDate = checkOutDate;
        // Entrance and activity ids are set only when non-empty; otherwise the object's defaults
        // go into the JSON.
        if (StringUtils.isNotEmpty(strEntraceId)) {
            param.setSearchEntranceId(strEntraceId);
        }

        if (StringUtils.isNotEmpty(strActivityId)) {
            param.setSearchActivityId(strActivityId);
        }

        intent.putExtra("HotelInfoRequestParam", JSON.toJSONString(param));
        intent.putExtra("orderEntrance", orderEntrance);
        intent.putExtra("orderH5channel", orderH5channel);
        intent.putExtra("orderH5activitytype", actType);
        intent.putExtra("orderH5activityid", actId);

        // The event depends on the static DiscoveryHotelWebViewActivity instance: if it exists and
        // its isComeFromDiscover flag is set, a discover page event is sent, otherwise the banner
        // event is. The event is sent before the launch, so it is reported even if the launch
        // fails.
        if (DiscoveryHotelWebViewActivity.getInstance() != null &&
                DiscoveryHotelWebViewActivity.getInstance().isComeFromDiscover) {
            EventReportTools.sendPageSpotEvent("discoverTopicdetailPage", "topic_detail_hotel");
        } else {
            EventReportTools.sendHomeBannerEvent("bannerId", "HotelDetailsActivity");
        }
        try {
            // Only ActivityNotFoundException is caught; any other exception from startActivity
            // reaches the caller.
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Like the two-argument overload (type 1, orderEntrance 1006, no dates), plus the optional
     * entrance and activity ids. Here too startActivity is unguarded and the event follows the
     * launch.
     */
    public static void gotoHotelDetailPage(Activity activity, String hotelId, String strEntraceId, String
            strActivityId) {
        Intent intent = null;
        try {
            intent = Mantis.getPluginIntent(activity, RouteConfig.HotelDetailsActivity.getPackageName(),
                    RouteConfig.HotelDetailsActivity.getAction());
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        intent.putExtra("type", 1);
        HotelInfoRequestParam param = new HotelInfoRequestParam();
        param.HotelId = hotelId;
        if (StringUtils.isNotEmpty(strEntraceId)) {
            param.setSearchEntranceId(strEntraceId);
        }

        if (StringUtils.isNotEmpty(strActivityId)) {
            param.setSearchActivityId(strActivityId);
        }
        intent.putExtra("HotelInfoRequestParam", JSON.toJSONString(param));
        intent.putExtra("orderEntrance", 1006);
        activity.startActivity(intent);
        EventReportTools.sendHomeBannerEvent("bannerId", "HotelDetailsActivity");
    }

    /**
     * Same date parsing and event choice as the ten-argument overload, but without entrance or
     * activity ids. The lookup catch covers only PackageManager.NameNotFoundException, so other
     * exceptions from getPluginIntent propagate.
     */
    public static void gotoHotelDetailPage(Activity activity, String hotelId, String indate, String outtdate, int
            orderEntrance, String orderH5channel, String actType, String actId) {
        Intent intent;
        try {
            intent = Mantis.getPluginIntent(activity, RouteConfig.HotelDetailsActivity.getPackageName(),
                    RouteConfig.HotelDetailsActivity.getAction());
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return;
        }
        intent.putExtra("type", 1);
        HotelInfoRequestParam param = new HotelInfoRequestParam();
        param.HotelId = hotelId;

        if (StringUtils.isNotEmpty(indate)) {
            indate = indate.replace("-", "").replace("/", "");
        }
        if (StringUtils.isNotEmpty(outtdate)) {
            outtdate = outtdate.replace("-", "").replace("/", "");
        }
        int checkInYear = 0;
        int checkInMonth = 0;
        int checkInday = 0;

        Calendar checkInDate = CalendarUtils.getCalendarInstance();
        try {
            checkInYear = Integer.parseInt(indate.substring(0, 4));
            checkInMonth = Integer.parseInt(indate.substring(4, 6)) - 1;
            checkInday = Integer.parseInt(indate.substring(6, 8));
            checkInDate.set(checkInYear, checkInMonth, checkInday);
        } catch (Exception e) {
            Log.v(TAG, "checkin date is invalid!");
        }

        Calendar checkOutDate = (Calendar) checkInDate.clone();
        try {
            checkInYear = Integer.parseInt(outtdate.substring(0, 4));
            checkInMonth = Integer.parseInt(outtdate.substring(4, 6)) - 1;
            checkInday = Integer.parseInt(outtdate.substring(6, 8));
            checkOutDate.set(checkInYear, checkInMonth, checkInday);
        } catch (Exception e) {
            checkOutDate.add(Calendar.DAY_OF_MONTH, 1);
            Log.v(TAG, "checkout date is invalid!");
        }
        param.CheckInDate = checkInDate;
        param.CheckOutDate = checkOutDate;
        intent.putExtra("HotelInfoRequestParam", JSON.toJSONString(param));
        intent.putExtra("orderEntrance", orderEntrance);
        intent.putExtra("orderH5channel", orderH5channel);
        intent.putExtra("orderH5activitytype", actType);
        intent.putExtra("orderH5activityid", actId);

        if (DiscoveryHotelWebViewActivity.getInstance() != null &&
                DiscoveryHotelWebViewActivity.getInstance().isComeFromDiscover) {
            EventReportTools.sendPageSpotEvent("discoverTopicdetailPage", "topic_detail_hotel");
        } else {
            EventReportTools.sendHomeBannerEvent("bannerId", "HotelDetailsActivity");
        }
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the international hotel detail screen through getPluginMainIntent. The dates are
     * passed as the raw strings with no parsing or fallback, and no event is reported.
     * ActivityNotFoundException from startActivity is not caught.
     */
    public static void gotoIHotelDetailPage(Activity activity, String hotelId, String indate, String outtdate,
                                            String channelid) {
        Intent intent;
        try {
            intent = Mantis.getPluginMainIntent(activity, RouteConfig
                            .GlobalHotelRestructDetailsActivity.getPackageName(),
                    RouteConfig.GlobalHotelRestructDetailsActivity.getAction());
            intent.putExtra("hotelId", hotelId);
            intent.putExtra("isFromH5IHotel", true);
            intent.putExtra("checkInDate", indate);
            intent.putExtra("checkOutDate", outtdate);
            intent.putExtra("channelId", channelid);
            activity.startActivity(intent);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * 打开附近酒店列表；未传经纬度时使用当前定位
     *
     * @param activity
     * @param latitude
     * @param longitude
     */
    public static void gotoNearByHotelListPage(Activity activity, String latitude, String longitude) {
        // Only when both coordinates are null does this use the current location. If only one is
        // null, the else branch runs, Double.parseDouble(null) throws, and the method logs and
        // returns without opening anything.
        if (latitude == null && longitude == null) {
            // If no location fix has succeeded, this call opens nothing. The dialog's positive
            // button only asks BDLocationManager for a new location, for use by a later call.
            if (BDLocationManager.getInstance().isLocateSuccess()) {
                boolean isHkMacau = false;
                final String cityname = BDLocationManager.getInstance().mCityName;
                // An empty or null city name leaves isHkMacau false. The flag changes how
                // convertBaidu2GPS converts the stored location.
                if (!TextUtils.isEmpty(cityname)) {
                    if (cityname.contains("香港") || cityname.contains("澳门")) {
                        isHkMacau = true;
                    } else {
                        isHkMacau = false;
                    }
                }
                GPSPoint convertPoint = Utils.convertBaidu2GPS(BDLocationManager.getInstance().mCurrentLocation,
                        isHkMacau);
                Calendar checkInDate = CalendarUtils.getCalendarInstance();
                Calendar checkOutDate = (Calendar) checkInDate.clone();
                // The search uses a one-night stay from the current date to the next day.
                checkOutDate.add(Calendar.DAY_OF_MONTH, 1);
                HotelSearchParam param = new HotelSearchParam();
                param.CityID = null;// 定位搜索不需要传递城市id参数
                param.LowestPrice = 0;// 最低价格
                param.HighestPrice = 0;// 最高价格
                param.SearchType = 1;// 搜索类型
                param.Latitude = convertPoint.getLatitude();// 设置纬度
                param.Longitude = convertPoint.getLongitude();// 设置经度
                param.IsPositioning = true;
                param.MutilpleFilter = 1460;// 默认过滤条件
                param.Radius = 5000;
                param.CheckInDate = checkInDate;
                param.CheckOutDate = checkOutDate;
                // The card number and member level are added only for a logged-in user; otherwise
                // those fields keep their defaults.
                if (User.getInstance().isLogin()) {
                    param.CardNo = User.getInstance().getCardNo();
                    param.MemberLevel = User.getInstance().getUserLever();
                }
                Intent intent = null;
                try {
                    intent = Mantis.getPluginIntent(activity, RouteConfig.HotelListActivity.getPackageName(),
                            RouteConfig.HotelListActivity.getAction());
                } catch (Exception e) {
                    e.printStackTrace();
                    // Returning here means neither the location nor the dialog path shows any
                    // message on a failed lookup.
                    return;
                }
                intent.putExtra("search_type", 1);
                // IsAroundSale is true only on this located path; the explicit-coordinate path
                // below sets it false. Both use search_type 1.
                param.IsAroundSale = true;
                intent.putExtra("HotelSearchParam", JSON.toJSONString(param));
                // This path reports no event, and startActivity is unguarded.
                activity.startActivity(intent);
            } else {
                // The dialog has a null title and the location_fail_tip text as its message.
                // Buttons other than positive just close it.
                Utils.showConfirmDialog(activity, null, activity.getString(R.string.location_fail_tip),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                switch (i) {
                                    case DialogInterface.BUTTON_POSITIVE:
                                        BDLocationManager.getInstance().requestLocation();
                                        break;
                                    default:
                                        break;
                                }
                            }
                        }, 1);
            }
        } else {
            Calendar checkInDate = CalendarUtils.getCalendarInstance();
            Calendar checkOutDate = (Calendar) checkInDate.clone();
            checkOutDate.add(Calendar.DAY_OF_MONTH, 1);
            HotelSearchParam param = new HotelSearchParam();
            param.CityID = null;// 定位搜索不需要传递城市id参数
            param.LowestPrice = 0;// 最低价格
            param.HighestPrice = 0;// 最高价格
            param.SearchType = 1;// 搜索类型
            try {
                // Explicit coordinates are used as given, with no conversion, unlike the located
                // path. A non-numeric or null string is logged and ends the call.
                param.Latitude = Double.parseDouble(latitude);// 设置纬度
                param.Longitude = Double.parseDouble(longitude);// 设置经度
            } catch (Exception ex) {
                LogWriter.logException(TAG, 1, ex);
                return;
            }
            param.IsPositioning = true;
            param.MutilpleFilter = 1460;// 默认过滤条件
            param.Radius = 5000;
            param.CheckInDate = checkInDate;
            param.CheckOutDate = checkOutDate;
            if (User.getInstance().isLogin()) {
                param.CardNo = User.getInstance().getCardNo();
                param.MemberLevel = User.getInstance().getUserLever();
            }
            Intent intent = null;
            try {
                intent = Mantis.getPluginIntent(activity, RouteConfig.HotelListActivity.getPackageName(),
                        RouteConfig.HotelListActivity.getAction());
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
            intent.putExtra("search_type", 1);
            param.IsAroundSale = false;
            intent.putExtra("HotelSearchParam", JSON.toJSONString(param));
            activity.startActivity(intent);
        }
    }

    /**
     * Same flow as the three-argument overload, plus entrance and activity ids written into the
     * HotelSearchParam on both the located and the explicit-coordinate paths.
     */
    public static void gotoNearByHotelListPage(final Activity activity, String latitude, String longitude, String
            strEntraceId, String strActivityId) {
        if (latitude == null && longitude == null) {
            if (BDLocationManager.getInstance().isLocateSuccess()) {
                boolean isHkMacau = false;
                final String cityname = BDLocationManager.getInstance().mCityName;
                if (!TextUtils.isEmpty(cityname)) {
                    if (cityname.contains("香港") || cityname.contains("澳门")) {
                        isHkMacau = true;
                    } else {
                        isHkMacau = false;
                    }
                }
                GPSPoint convertPoint = Utils.convertBaidu2GPS(BDLocationManager.getInstance().mCurrentLocation,
                        isHkMacau);

                Calendar checkInDate = CalendarUtils.getCalendarInstance();
                Calendar checkOutDate = (Calendar) checkInDate.clone();
                checkOutDate.add(Calendar.DAY_OF_MONTH, 1);
                HotelSearchParam param = new HotelSearchParam();
                param.CityID = null;// 定位搜索不需要传递城市id参数
                param.LowestPrice = 0;// 最低价格
                param.HighestPrice = 0;// 最高价格
                param.SearchType = 1;// 搜索类型
                param.Latitude = convertPoint.getLatitude();// 设置纬度
                param.Longitude = convertPoint.getLongitude();// 设置经度
                param.IsPositioning = true;
                param.MutilpleFilter = 1460;// 默认过滤条件
                param.Radius = 5000;
                param.CheckInDate = checkInDate;
                param.CheckOutDate = checkOutDate;
                if (User.getInstance().isLogin()) {
                    param.CardNo = User.getInstance().getCardNo();
                    param.MemberLevel = User.getInstance().getUserLever();
                }

                // Set without an emptiness check, unlike the hotel detail overloads, so null or
                // empty ids are passed to the setters as they are.
                param.setSearchEntranceId(strEntraceId);
                param.setSearchActivityId(strActivityId);

                Intent intent = null;
                try {
                    intent = Mantis.getPluginIntent(activity, RouteConfig.HotelListActivity.getPackageName(),
                            RouteConfig.HotelListActivity.getAction());
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
                intent.putExtra("search_type", 1);
                param.IsAroundSale = true;
                intent.putExtra("HotelSearchParam", JSON.toJSONString(param));
                activity.startActivity(intent);
            } else {
                Utils.showConfirmDialog(activity, null, activity.getString(R.string.location_fail_tip),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                switch (i) {
                                    case DialogInterface.BUTTON_POSITIVE:
                                        BDLocationManager.getInstance().requestLocation();
                                        break;
                                    default:
                                        break;
                                }
                            }
                        }, 1);
            }
        } else {
            Calendar checkInDate = CalendarUtils.getCalendarInstance();
            Calendar checkOutDate = (Calendar) checkInDate.clone();
            checkOutDate.add(Calendar.DAY_OF_MONTH, 1);
            HotelSearchParam param = new HotelSearchParam();
            param.CityID = null;// 定位搜索不需要传递城市id参数
            param.LowestPrice = 0;// 最低价格
            param.HighestPrice = 0;// 最高价格
            param.SearchType = 1;// 搜索类型
            try {
                param.Latitude = Double.parseDouble(latitude);// 设置纬度
                param.Longitude = Double.parseDouble(longitude);// 设置经度
            } catch (Exception ex) {
                LogWriter.logException(TAG, 1, ex);
                return;
            }
            param.IsPositioning = true;
            param.MutilpleFilter = 1460;// 默认过滤条件
            param.Radius = 5000;
            param.CheckInDate = checkInDate;
            param.CheckOutDate = checkOutDate;
            if (User.getInstance().isLogin()) {
                param.CardNo = User.getInstance().getCardNo();
                param.MemberLevel = User.getInstance().getUserLever();
            }

            // Also unconditional here, so both paths carry the same ids into the JSON.
            param.setSearchEntranceId(strEntraceId);
            param.setSearchActivityId(strActivityId);

            Intent intent = null;
            try {
                intent = Mantis.getPluginIntent(activity, RouteConfig.HotelListActivity.getPackageName(),
                        RouteConfig.HotelListActivity.getAction());
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
            intent.putExtra("search_type", 1);
            param.IsAroundSale = false;
            intent.putExtra("HotelSearchParam", JSON.toJSONString(param));
            activity.startActivity(intent);
        }
    }
}
