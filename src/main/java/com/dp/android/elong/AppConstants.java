package com.dp.android.elong;

/**
 * App-wide constants and settings. The server addresses are settings: the Application fills them
 * from the saved debug server (preferences) or the system property "app.server.url", and
 * Utils.setServerURL points all of them at one base address.
 */
public class AppConstants {

    public static String SERVER_URL = "http://127.0.0.1/";
    public static String SERVER_URL_MTOOLS = SERVER_URL + "mtools/";
    public static String SERVER_URL_NEWHOTEL = SERVER_URL + "hotel/";
    public static String SERVER_URL_NEWGROUPON = SERVER_URL + "groupon/";
    public static String SERVER_URL_FINGERPRINT = SERVER_URL + "fingerprint/";
    public static String SERVER_URL_SINGLE_SIGN = SERVER_URL + "sso/login";
    public static String URL_FINDLVYOU_UPLOADIMG = SERVER_URL + "upload/image";

    public static final String NEW_API_SECRET_KEY = "app-api-key";

    // URL parameter names of the entrance id and the activity id
    public static final String SEARCH_FROM_ID = "searchentranceid";
    public static final String SEARCH_HUODONG_ID = "searchactivityid";

    // broadcast actions
    public static final String FLAG_LEVEL_REMINDER = "com.velralio.action.LEVEL_REMINDER";
    public static final String boardCastWithMVT = "com.velralio.action.MVT_CONFIG_CHANGED";

    public static int pluginReactNativeABTest = 0;
    public static int pluginRNPageABTest = 0;
    public static int pluginRailwayABTest = 0;
    public static int pluginBusABTest = 0;
    public static int pluginSaviorABTest = 0;

    public static boolean isMVTInitialized = false;
    public static boolean isTrainH5Online = true;
    public static boolean isVirtualLocation = false;
    public static boolean needUserInfo = false;
}
