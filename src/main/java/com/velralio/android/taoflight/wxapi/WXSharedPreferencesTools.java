package com.velralio.android.taoflight.wxapi;

import android.content.Context;

/**
 * The WeChat sign-in tokens, kept in the preferences file "weixin" (keys "access_token",
 * "refresh_token") by the WeChat entry screen.
 */
public class WXSharedPreferencesTools {

    private static final String PREFS = "weixin";

    private static WXSharedPreferencesTools instance;

    public static synchronized WXSharedPreferencesTools getInstance() {
        if (instance == null) {
            instance = new WXSharedPreferencesTools();
        }
        return instance;
    }

    /** Kept by the WeChat entry screen after a sign-in. */
    public void saveTokens(Context context, String token, String refreshToken) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString("access_token", token)
                .putString("refresh_token", refreshToken).apply();
    }

    public String getToken(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString("access_token", null);
    }

    public String getRefreshToken(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString("refresh_token", null);
    }
}
