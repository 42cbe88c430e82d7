package com.velralio.communication;

import android.content.Context;

import com.dp.android.elong.Globals;

/**
 * A/B test values handed to plug-in screens, kept per plug-in package and screen in the
 * preferences file "abtest".
 */
public class ABTest {

    public static void setData(String pkg, String activity, String value) {
        Context context = Globals.getContext();
        if (context != null) {
            context.getSharedPreferences("abtest", Context.MODE_PRIVATE).edit()
                    .putString(pkg + "/" + activity, value).apply();
        }
    }
}
