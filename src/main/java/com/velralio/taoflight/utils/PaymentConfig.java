/*
 * Holds payment settings as static fields with no methods: channel on/off switches, per-channel
 * sub-codes, app IDs, server base URLs and debug flags. Every field except
 * CREDITCARD_MAX_EXPIREYEARS is non-final, so any code can reassign it at runtime, and readers see
 * whatever was last assigned.
 */
package com.velralio.taoflight.utils;

public class PaymentConfig {
    /**
     * As a compile-time constant, this value is inlined into the code that reads it, so changing
     * it requires recompiling those callers.
     */
    public static final int CREDITCARD_MAX_EXPIREYEARS = 20;
    /**
     * These three URLs stay null until some code assigns them, whereas SERVER_URL and
     * SERVER_URL_HTTPS start with default values.
     */
    public static String SERVER_URL_HOTEL;
    public static String SERVER_URL_MYELONG;
    public static String SERVER_URL_MYELONG_HTTPS;
    public static String WEIXIN_APPID = "YOUR_WEIXIN_APPID";
    public static String QQ_APPID = "YOUR_QQ_APPID";
    public static int CHANNEL_TYPE = 9103;
    public static boolean isHttpsOpen = false;
    public static boolean WEIXIN_USABLE = true;
    public static boolean QQ_PAY_USABLE = true;
    public static boolean ALI_PAY_USABLE = true;
    public static boolean WX_SHARE_PAY_USABLE = true;
    public static boolean CMB_PAY_USABLE = true;
    public static boolean REAPAL_PAY_USABLE = true;
    public static int ALI_PAY_SUBCODE = 4307;
    public static int WX_PAY_SUBCODE = 4311;
    public static int WX_SHARE_PAY_SUBCODE = 4316;
    public static int QQ_PAY_SUBCODE = 4314;
    public static int CMB_PAY_SUBCODE = 4330;
    public static int REAPAL_PAY_SUBCODE = 4333;
    public static boolean LOGIN_ACCOUNT_TO_PAY = true;
    private static Class<?> debugHttpActivity;
    private static Class<?> wxPayActivity;
    private static Class<?> resetCaPasswordActivity;
    public static boolean DEBUG = true;
    public static boolean AUTO_TEST_ON = false;
    public static boolean showLoadingCancelButton= false;
    public static String mvtToolClassName;
    public static String mvtToolMethodName;
    public static int paymentMvtFlag;
    public static String SERVER_URL = "http://service.example/";
    public static String SERVER_URL_HTTPS = "https://login.example/";
}
