/*
 * Wraps one private SharedPreferences file, flight_preferences, with typed getters and setters
 * keyed by name. Each getter returns the caller's default when the key is absent. Each setter
 * writes with apply, so getters see the value at once while the disk write finishes in the
 * background.
 */
package com.velralio.taoflight.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The flight app's own settings, kept in one preferences file.
 */
public class PreferencesUtil {
    private static final String PREFS_NAME = "flight_preferences";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static long getLongByName(Context context, String name, long defValue) {
        return prefs(context).getLong(name, defValue);
    }

    public static void setLongByName(Context context, String name, long value) {
        prefs(context).edit().putLong(name, value).apply();
    }

    public static String getStringByName(Context context, String name, String defValue) {
        return prefs(context).getString(name, defValue);
    }

    /**
     * Storing null removes the key, so a later getter returns its default; FlightSearchManager
     * clears its history this way.
     */
    public static void setStringByName(Context context, String name, String value) {
        prefs(context).edit().putString(name, value).apply();
    }

    public static boolean getBooleanByName(Context context, String name, boolean defValue) {
        return prefs(context).getBoolean(name, defValue);
    }

    public static void setBooleanByName(Context context, String name, boolean value) {
        prefs(context).edit().putBoolean(name, value).apply();
    }
}
