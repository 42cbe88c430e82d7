package com.dp.android.web;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.webkit.GeolocationPermissions;

import com.dp.android.elong.R;
import com.dp.android.elong.RouteConfig;
import com.dp.android.elong.Utils;
import com.dp.android.elong.mantis.Mantis;
import com.velralio.activity.others.WebViewActivity;
import com.velralio.entity.LocalGrouponEntity;
import com.velralio.entity.hotel.HotelInfoRequestParam;
import com.velralio.entity.hotel.HotelOrderSubmitParam;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Helpers of the web pages' native jumps: the parameters of an {@code app=} link and what they
 * give the hotel and groupon screens; and the location question the pages share.
 */
public class WebViewHelper {

    /** A page's location request: the user is asked, and the answer goes to the page, not remembered. */
    public static void askGeolocation(Context context, final String origin,
            final GeolocationPermissions.Callback callback) {
        Utils.showConfirmDialog(context, null, "是否允许" + origin + "获取您的位置？",
                R.string.dialog_confirm, R.string.dialog_cancel, null, false,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.invoke(origin, which == DialogInterface.BUTTON_POSITIVE, false);
                    }
                });
    }

    /** key=value&key=value... (URL-encoded values) to a map of decoded values. */
    public static Map<String, String> parseUrlParam(String query) {
        Map<String, String> values = new HashMap<String, String>();
        if (query == null) {
            return values;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            if (eq <= 0) {
                continue;
            }
            try {
                values.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            } catch (UnsupportedEncodingException | IllegalArgumentException e) {
                values.put(pair.substring(0, eq), pair.substring(eq + 1));
            }
        }
        return values;
    }

    /** The order of an {@code app=hotelorder} link: hotel, arrival and leaving dates (yyyy-MM-dd). */
    public static HotelOrderSubmitParam initHotelOrderSubmitPara(Map<String, String> params) {
        HotelOrderSubmitParam param = new HotelOrderSubmitParam();
        param.HotelId = params.get("hotelid");
        param.ArriveDate = params.get("checkindate");
        param.LeaveDate = params.get("checkoutdate");
        return param;
    }

    /** The hotel detail request of an {@code app=hotelorder} link. */
    public static HotelInfoRequestParam initHotelDetailPara(Map<String, String> params) {
        HotelInfoRequestParam param = new HotelInfoRequestParam();
        param.HotelId = params.get("hotelid");
        param.CheckInDate = parseDate(params.get("checkindate"));
        param.CheckOutDate = parseDate(params.get("checkoutdate"));
        return param;
    }

    private static Calendar parseDate(String date) {
        if (date == null) {
            return null;
        }
        try {
            Calendar c = Calendar.getInstance();
            c.setTime(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(date));
            return c;
        } catch (ParseException e) {
            return null;
        }
    }

    /** Opens the groupon product of an {@code app=tuandetail} link in a new page (the link without its app parameter). */
    public static void gotoGrouponDetails(Activity activity, String url) {
        Intent intent = new Intent(activity, WebViewActivity.class);
        intent.putExtra("url", url.replaceAll("([?&])app=[^&]*&?", "$1").replaceAll("[?&]$", ""));
        activity.startActivity(intent);
    }

    /** Opens the groupon plug-in's order fill-in screen for the product an {@code app=tuanorder} link built. */
    public static void gotoGrouponOrderFillIn(Activity activity, LocalGrouponEntity entity) {
        try {
            Intent intent = Mantis.getPluginIntent(activity, RouteConfig.GrouponOrderFillInActivity.getPackageName(),
                    RouteConfig.GrouponOrderFillInActivity.getAction());
            intent.putExtra("LocalGrouponEntity", entity);
            activity.startActivity(intent);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }
}
