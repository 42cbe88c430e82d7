package com.velralio.android.taoflight.wxapi;

import android.content.Context;

/**
 * The WeChat sign-in tokens, kept in the preferences file "weixin" (keys "access_token",
 * "refresh_token") by the WeChat entry screen.
 */
public class WXSharedPreferencesTools {

    public static final String PREFS = "weixin";

    private static WXSharedPreferencesTools instance;

    public static synchronized WXSharedPreferencesTools getInstance() {
        if (instance == null) {
            instance = new WXSharedPreferencesTools();
        }
        return instance;
    }

    public String getToken(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString("access_token", null);
    }

    public String getRefreshToken(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString("refresh_token", null);
    }
}
