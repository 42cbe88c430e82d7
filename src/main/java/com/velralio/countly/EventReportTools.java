package com.velralio.countly;

import com.velralio.utils.MVTTools;

/**
 * Page and click event reports of the shared pages, recorded through MVTTools.
 */
public class EventReportTools {

    public static void sendPageOpenEvent(String page, String root) {
        MVTTools.recordShowEvent(root + "/" + page);
    }

    public static void sendPageSpotEvent(String page, String spot) {
        MVTTools.recordClickEvent(page, spot);
    }

    /** A click on a home banner or entry: key names the banner kind, value its target. */
    public static void sendHomeBannerEvent(String key, String value) {
        MVTTools.recordClickEvent("homePage", key + ":" + value);
    }
}
