package com.dp.android.elong;

/**
 * Build and debug switches, read from system properties ("app.debug", "app.autotest",
 * "app.elonghotel") so a run can turn them on.
 */
public class IConfig {

    public static boolean getDebugOn() {
        return Boolean.getBoolean("app.debug");
    }

    public static boolean getAutoTestOn() {
        return Boolean.getBoolean("app.autotest");
    }

    public static boolean isElongHotel() {
        return Boolean.getBoolean("app.elonghotel");
    }
}
