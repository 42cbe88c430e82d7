package com.velralio.countly;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dp.android.elong.AppConstants;
import com.velralio.countly.listener.OnRefreshMvtConfigListener;
import com.velralio.framework.net.driver.NetRequest;
import com.velralio.utils.MVTTools;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

/**
 * A/B test (MVT) session hooks of the pages (the session starts with the first started page and
 * ends when the last one stops), and the refresh of the experiment values.
 */
public class MVTUtils {

    private static int started;

    public static synchronized void onStart() {
        if (started++ == 0) {
            MVTTools.recordShowEvent("sessionStart");
        }
    }

    public static synchronized void onStop() {
        if (started > 0 && --started == 0) {
            MVTTools.recordShowEvent("sessionEnd");
        }
    }

    /**
     * Fetches the experiment values (GET SERVER_URL + "mvt/config", a JSON object
     * {"expId_varId": "value", ...}), stores them where MVTTools reads them, then tells the
     * listener on the main thread. A failed fetch keeps the stored values and tells nobody.
     */
    public static void refreshMvtConfig(final Context context, final OnRefreshMvtConfigListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    HttpURLConnection conn = (HttpURLConnection) new URL(AppConstants.SERVER_URL + "mvt/config")
                            .openConnection();
                    conn.setConnectTimeout(10000);
                    conn.setReadTimeout(10000);
                    String body = NetRequest.read(conn.getInputStream());
                    conn.disconnect();
                    JSONObject values = JSON.parseObject(body);
                    SharedPreferences.Editor editor = context.getSharedPreferences("mvt_config",
                            Context.MODE_PRIVATE).edit();
                    for (Map.Entry<String, Object> e : values.entrySet()) {
                        editor.putString(e.getKey(), String.valueOf(e.getValue()));
                    }
                    editor.commit();
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onRefreshSuccess();
                        }
                    });
                } catch (Exception e) {
                    Log.w("MVT", "refresh failed: " + e);
                }
            }
        }, "mvt-refresh").start();
    }
}
