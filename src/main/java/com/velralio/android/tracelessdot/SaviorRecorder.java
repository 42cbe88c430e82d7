package com.velralio.android.tracelessdot;

import android.content.Context;

import com.dp.android.elong.Globals;

/**
 * Keeps the A/B switch of the savior (traceless tracking) module in the preferences file
 * "savior", under "themeId_varId".
 */
public class SaviorRecorder {

    public static void recordSaviorMvt(String themeId, String varId, String value) {
        Context context = Globals.getContext();
        if (context != null) {
            context.getSharedPreferences("savior", Context.MODE_PRIVATE).edit()
                    .putString(themeId + "_" + varId, value).apply();
        }
    }
}
