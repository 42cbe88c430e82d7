package com.velralio.countly;

import com.velralio.utils.MVTTools;

/**
 * A/B test session hooks of the pages: the session starts with the first started page and ends
 * when the last one stops.
 */
public class MVTUtils {

    private static int started;

    public static synchronized void onStart() {
        if (started++ == 0) {
            MVTTools.recordShowEvent("sessionStart");
        }
    }

    public static synchronized void onStop() {
        if (started > 0 && --started == 0) {
            MVTTools.recordShowEvent("sessionEnd");
        }
    }
}
