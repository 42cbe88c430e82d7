package com.dp.android.elong;

import android.content.Context;

/**
 * Holds the application context, set by the Application at start.
 */
public class Globals {

    private static Context context;

    public static void init(Context ctx) {
        context = ctx.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }
}
