/*
 * Starts screens by asking Mantis for an intent to a named activity in a plug-in package, adding
 * extras, then calling startActivity on the given context. The web page is in the app's own
 * package. The coupon list and tips screens are in the package ActivityConfig gives for
 * FlightListActivity, and the order list uses the package and action ActivityConfig gives for it.
 * Each method catches any exception and only prints it, so a screen that cannot be opened fails
 * without notice.
 */
package com.velralio.taoflight.utils;

import android.content.Context;
import android.content.Intent;

import com.dp.android.elong.ActivityConfig;
import com.dp.android.elong.mantis.Mantis;
import com.velralio.taoflight.entity.response.RedPacket;
import com.velralio.taoflight.entity.response.TipsResp;

import java.util.ArrayList;

/**
 * The flight app's own navigation: the app's web page, and the flight plug-in's coupon list,
 * tips and order list screens, all started through Mantis.
 */
public class IntentUtils {
    private static final String WEB_VIEW_ACTIVITY = "com.velralio.activity.others.WebViewActivity";
    private static final String FLIGHT_COUPON_LIST = "FlightCouponListActivity";
    private static final String FLIGHT_TIPS = "FlightTipsActivity";

    public static void goToWebViewPage(Context context, String url, String title) {
        try {
            Intent intent = Mantis.getPluginMainIntent(context, context.getPackageName(), WEB_VIEW_ACTIVITY);
            intent.putExtra("url", url);
            intent.putExtra("title", title);
            // From a context that is not an Activity, startActivity can throw; the catch below
            // absorbs that.
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void goToFlightCouponListActivity(Context context, ArrayList<RedPacket> redPackets) {
        try {
            Intent intent = Mantis.getPluginMainIntent(context, flightPlugin(), FLIGHT_COUPON_LIST);
            // The list goes in as a Serializable extra, so RedPacket must stay Serializable for
            // this to work.
            intent.putExtra("redPackets", redPackets);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void goToTipsPager(Context context, TipsResp tipsResp) {
        try {
            Intent intent = Mantis.getPluginMainIntent(context, flightPlugin(), FLIGHT_TIPS);
            intent.putExtra("tipsResp", tipsResp);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** The order list, opened on the flight tab as the home's order button does. */
    public static void gotoFlightOrderPage(Context context) {
        try {
            Intent intent = Mantis.getPluginMainIntent(context,
                    ActivityConfig.FlightOrderListNewActivity.getPackageName(),
                    ActivityConfig.FlightOrderListNewActivity.getAction());
            intent.putExtra("search_pager", 9);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static String flightPlugin() {
        return ActivityConfig.FlightListActivity.getPackageName();
    }
}
