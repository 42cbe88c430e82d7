package com.dp.android.elong;

import android.os.Build;

import com.alibaba.fastjson.JSONObject;
import com.dp.android.elong.crash.utils.HttpHeader;

/**
 * Builds the common part of the JSON requests: the client header and the public body.
 */
public class JSONInterfaceManager {

    /**
     * The client's channel, type and OS version.
     */
    public static JSONObject getLocalHeader() {
        JSONObject header = new JSONObject();
        header.put("ChannelId", HttpHeader.getChannelId());
        header.put("ClientType", "3");
        header.put("OsVersion", "android_" + Build.VERSION.RELEASE);
        return header;
    }

    /**
     * A request body holding the client header; callers add their fields.
     */
    public static JSONObject buildPublicJSONV3() {
        JSONObject json = new JSONObject();
        json.put("Header", getLocalHeader());
        return json;
    }

    /**
     * The same body, for a request sent as GET.
     */
    public static JSONObject buildPublicJSONGet() {
        JSONObject json = buildPublicJSONV3();
        json.put(JSONAsyncTask.KEY_GET_REQUEST, true);
        return json;
    }
}
