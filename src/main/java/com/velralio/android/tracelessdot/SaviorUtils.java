package com.velralio.android.tracelessdot;

import com.alibaba.fastjson.JSONObject;
import com.dp.android.elong.crash.utils.HttpHeader;

import java.util.Map;

/**
 * Auto-tracking: the app-side ids a page adds to the events it records (through
 * window.setSaviorData), so page and app events of one user and run can be joined.
 */
public class SaviorUtils {

    private static final String[] KEYS = {"DeviceId", "ChannelId", "Version", "UserTraceId", "ClientType"};

    public static String getWebViewParams() {
        Map<String, String> header = HttpHeader.getHttpHeader();
        JSONObject params = new JSONObject();
        for (String key : KEYS) {
            params.put(key, header.get(key));
        }
        return params.toJSONString();
    }
}
