/*
 * Builds and caches the common HTTP header map: channel, device ID, client type, app version, OS
 * version, two random trace IDs, session token, app name and phone model. The first getHttpHeader
 * call creates the map, and later calls reuse it, so every value is fixed at that moment. The
 * channel is read from SharedPreferences first; otherwise it comes from the packed channel and is
 * saved for next time. LogWriter.context and LogWriter.logSupport are read here, so both need to
 * be set before the first call.
 */
package com.dp.android.elong.crash.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.dp.android.elong.crash.LogWriter;
import com.velralio.packer.helper.PackerNg;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class HttpHeader {
    private static final String SP_FILE_NAME = "HttpHeader";
    /**
     * Null until the first getHttpHeader call; after that the same HashMap instance goes to every
     * caller, so one caller's edits are seen by all later callers.
     */
    private static Map<String, String> httpHeader;

    /**
     * 从系统环境中获取全局变量Http的头文件信息
     * <p/>
     * 包括了渠道号，版本号，client type
     */
    public static final Map<String, String> getHttpHeader() {
        if (httpHeader == null) {
            httpHeader = new HashMap<String, String>();
            httpHeader.put("ChannelId", getChannelId());
            httpHeader.put("DeviceId", LogWriter.logSupport.getDeviceId());
            httpHeader.put("ClientType", "3");
            httpHeader.put("Version", getAppVersion());
            httpHeader.put("AuthCode", "");
            httpHeader.put("OsVersion", "android_" + android.os.Build.VERSION.RELEASE);
            // Generated only when the map is first built, so this ID stays the same for every
            // later request rather than varying per call.
            String userTraceId = UUID.randomUUID().toString();
            httpHeader.put("UserTraceId", userTraceId);

            String tranceId = UUID.randomUUID().toString();
            httpHeader.put("TraceId", tranceId);

            // Read once at map creation; a later login or logout does not change the cached token.
            httpHeader.put("SessionToken", LogWriter.logSupport.getSessionToken());
            httpHeader.put("appname", "com.dp.android.elong");
            httpHeader.put("PhoneModel", Build.MODEL);
        }
        return httpHeader;
    }

    /**
     * 获取系统渠道id
     */
    public static final String getChannelId() {
        String channelID = HttpHeader.getLocalChannelId();
        // A null or empty stored value falls through to the packed channel, which is then saved,
        // so later calls find it locally.
        if (channelID == null || channelID.length() < 1) {
            channelID = HttpHeader.getXMLChannelId();
            HttpHeader.saveChannelId(channelID);
        }
        return channelID;
    }

    /**
     * 获取本地存储的渠道ID 如果不存在，返回null
     */
    private static final String getLocalChannelId() {
        // This default is returned when reading preferences throws, e.g. before LogWriter.context
        // is set.
        String channelID = "ewandroid";
        try {
            Context context = LogWriter.context;
            SharedPreferences channelInfo = context.getSharedPreferences(SP_FILE_NAME, Context.MODE_PRIVATE);
            // With no saved entry this returns null, replacing the default, so getChannelId goes
            // on to the packed channel.
            channelID = channelInfo.getString("channelId", null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return channelID;
    }

    /**
     * 保存渠道号到SharePreferences
     */
    private static final void saveChannelId(String channelID) {
        Context context = LogWriter.context;
        SharedPreferences channelInfo = context.getSharedPreferences(SP_FILE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = channelInfo.edit();
        edit.putString("channelId", channelID);
        edit.commit();
    }

    private static final String getXMLChannelId() {
        // The default is kept if the package lookup throws NameNotFoundException or the package
        // carries no channel.
        String channelStr = "ewandroid";
        Context context = LogWriter.context;
        try {
            context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            String packed = PackerNg.getChannel();
            // A null or empty packed channel keeps the default.
            if (packed != null && packed.length() > 0) {
                channelStr = packed;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return channelStr;
    }

    /**
     * 获取版本号
     */
    public static final String getAppVersion() {
        Context context = LogWriter.context;
        // Stays empty if the package lookup throws NameNotFoundException.
        String appVersion = "";
        try {
            PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            appVersion = pi.versionName;
        } catch (PackageManager.NameNotFoundException e) {
        }
        return appVersion;
    }

    /**
     * 获取Client type编号
     */
    public static final int getClientType() {
        // Parses the ClientType entry of the cached map, building the map first if needed; with
        // the value stored above it returns 3.
        return (Integer.valueOf(getHttpHeader().get("ClientType"))).intValue();
    }
}
