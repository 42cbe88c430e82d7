package com.velralio.utils;

import android.content.Context;
import android.webkit.CookieManager;

import com.alibaba.fastjson.JSONObject;
import com.dp.android.elong.AppConstants;
import com.dp.android.elong.JSONAsyncTask;
import com.dp.android.elong.JSONInterfaceManager;
import com.dp.android.elong.crash.LogWriter;
import com.velralio.infrastructure.concurrent.BaseAsyncTaskListener;
import com.velralio.myelong.usermanager.User;

/**
 * Keeps the app's login in step with its web pages: a page that logged in with another session
 * token switches the app to that account (user info, then rank, from the server).
 */
public class WebViewSyncLoginUtils {

    private static final String URL_MYELONG = "myelong/";

    /** Gives the page's site the app's device id as a cookie. */
    public static void addDeviceID2Cookies(Context context, String url) {
        String deviceId = LogWriter.logSupport == null ? null : LogWriter.logSupport.getDeviceId();
        if (StringUtils.isEmpty(url) || StringUtils.isEmpty(deviceId)) {
            return;
        }
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        cookieManager.setCookie(url, "DeviceId=" + deviceId + ";Path=/;");
        cookieManager.flush();
    }

    public static void requestUserInfoByToken(Context context, int taskId, String token,
                                              BaseAsyncTaskListener listener) {
        JSONObject params = JSONInterfaceManager.buildPublicJSONV3();
        params.put("SessionToken", token);
        JSONAsyncTask.execTask(context, taskId, AppConstants.SERVER_URL + URL_MYELONG, "getUserInfoByToken",
                params, listener, 0, 0);
    }

    /** Logs the app in as the user of a user-info reply {CardNo, PhoneNo, Email, Level}, with the page's token. */
    public static void updateUserInfo(Context context, JSONObject result, String token) {
        User.getInstance().login(result.getLongValue("CardNo"), token, result.getIntValue("Level"),
                result.getString("PhoneNo"), result.getString("Email"));
    }

    public static void requestUserRankInfo(Context context, int taskId, BaseAsyncTaskListener listener) {
        JSONObject params = JSONInterfaceManager.buildPublicJSONV3();
        params.put("SessionToken", User.getInstance().getSessionToken());
        params.put("CardNo", User.getInstance().getCardNo());
        JSONAsyncTask.execTask(context, taskId, AppConstants.SERVER_URL + URL_MYELONG, "getUserRank",
                params, listener, 0, 0);
    }

    /** Takes the member level of a rank reply {Level}. */
    public static void processUserRankInfo(JSONObject result, Context context) {
        User user = User.getInstance();
        if (user.isLogin() && result.containsKey("Level")) {
            user.login(user.getCardNo(), user.getSessionToken(), result.getIntValue("Level"), user.getPhoneNo(),
                    user.getEmail());
        }
    }
}
