/*
 * Returns fixed keys, ids and codes used by other parts of the app, plus a train H5 URL chosen by
 * a build flag.
 */
package com.velralio.utils;

import com.dp.android.elong.AppConstants;

public class ConstantsUtils {
    /** API密钥 **/
    public static String getApiKey() {
        // Delegates to AppConstants, so the key is defined in a single place.
        return AppConstants.NEW_API_SECRET_KEY;
    }

    /**
     * 分销商密钥
     */
    public static String getChannelKey() {
        return "CHANNEL_KEY_PLACEHOLDER";
    }

    public static String getAppId() {
        return "com.dp.android.elong";
    }

    /**
     * 微信appid
     */
    public static String getWxAppId() {
        return "WX_APP_ID_PLACEHOLDER";
    }

    /**
     * 铁程微信appid
     */
    public static String getTcWxAppId() {
        return "TC_WX_APP_ID_PLACEHOLDER";
    }

    /**
     * 微信支付subCode
     */
    public static int getWxPaySubCode() {
        return 4311;
    }

    /**
     * 渠道号
     */
    public static int getChannelType() {
        return 9157;
    }

    /**
     * 火车票H5地址，线上环境或测试环境
     */
    public static String getTrainUrl() {
        // The online address is returned when AppConstants.isTrainH5Online is set; otherwise the
        // test address is returned.
        if (AppConstants.isTrainH5Online) {
            return "http://m.train.example/eltrain/elong/#/list?&refid=500568397";
        } else {
            return "http://m.t.train.example/eltrain/elong/#/list?&refid=500568397";
        }
    }
}
