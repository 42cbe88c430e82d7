/*
 * Static values the crash code reads: a cache path, a preferences key, server base addresses and
 * two feature switches.
 */
package com.dp.android.elong.crash.constants;

public class AppConstants {

    public static final String CACHEDIR = "/data/data/com.dp.android.elong/cache/";

    public static final String PREFERENCES_ACCOUNT_NEW = "newaccount";

    /**
     * SERVER_URL_NEWHOTEL copies this value when the class initializes, so reassigning it later
     * leaves that prefix unchanged.
     */
    public static String SERVER_URL = "http://mobile-api2011.travel.example/";

    // 新酒店api的url前缀
    public static String SERVER_URL_NEWHOTEL = SERVER_URL + "hotel/";

    public static String SERVER_URL_APP_LOG = "http://fireeye2.travel.example/app/";
    // 监测将异常发回的http https联接
    public static boolean isSendHttpsExceptionOpen = false;

    public static boolean isMonitor = false;
}
