/* Stand-in for the analytics service's event reports (recordShowEvent, recordClickEvent): the events are only
   written to the log. */
package com.velralio.utils;

import android.content.Context;
import android.util.Log;

import com.dp.android.elong.Globals;
import com.dp.android.elong.Utils;

/**
 * A/B test (MVT) values and the tracking sources: "if" (entry), "of" (origin), "ch" (channel).
 * Experiment values are kept in the preferences file "mvt_config" under "expId_varId".
 * Show and click events are recorded to the log with the current sources.
 */
public class MVTTools {

    private static final String TAG = "MVT";

    public static String CH = "";
    private static String IF = "";
    private static String OF = "";

    public static void setIF(String value) {
        IF = value;
    }

    public static void setOF(String value) {
        OF = value;
    }

    public static String getCH() {
        return CH;
    }

    public static String getOF() {
        return OF;
    }

    public static String getChid() {
        return Utils.getChannelID();
    }

    public static String getMvtExpVarValue(String expId, String varId, String defaultValue) {
        Context context = Globals.getContext();
        if (context == null) {
            return defaultValue;
        }
        return context.getSharedPreferences("mvt_config", Context.MODE_PRIVATE)
                .getString(expId + "_" + varId, defaultValue);
    }

    public static void recordShowEvent(String page) {
        Log.i(TAG, "show page=" + page + " if=" + IF + " of=" + OF + " ch=" + CH);
    }

    public static void recordClickEvent(String page, String click) {
        Log.i(TAG, "click page=" + page + " click=" + click + " if=" + IF + " of=" + OF + " ch=" + CH);
    }
}
