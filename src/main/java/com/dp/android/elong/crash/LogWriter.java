/*
 * Records exceptions through write, which builds a CrashHelper from the page and throwable, prints
 * it to logcat when debugging is on, and appends its detail, cause and call stack to crash.log in
 * the cache directory. Crash reports go through sendCrashLog, which writes first. It then builds a
 * JSON report from the helper plus network and ILogSupport data and posts it on a new thread to
 * the app-log server URL. The static context must be set before anything reaches the file or the
 * server, and ActivityCrashHandler.init sets it when it is still null. Without a context, at most
 * logcat output happens.
 */
package com.dp.android.elong.crash;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.dp.android.elong.crash.constants.AppConstants;
import com.dp.android.elong.crash.support.ILogSupport;
import com.dp.android.elong.crash.support.LogConfig;
import com.dp.android.elong.crash.utils.CrashHelper;
import com.dp.android.elong.crash.utils.HttpHeader;
import com.dp.android.elong.crash.utils.NetUtils;

import java.io.File;
import java.io.FileWriter;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

/**
 * Central logger: every logged exception is analysed by CrashHelper and appended to the crash
 * log in the cache directory; crash reports are also sent to AppConstants.SERVER_URL_APP_LOG
 * with the common header and the app's ILogSupport data.
 */
public class LogWriter {

    public static final String LOG_FILE = "crash.log";

    /**
     * Null until set; while it is null, write skips the file and sendCrashLog stops right after
     * writing.
     */
    public static Context context;
    public static ILogSupport logSupport;
    /**
     * Its openDebug flag decides whether write also prints to logcat.
     */
    public static LogConfig logConfig = new LogConfig();

    public static void logException(String tag, int level, Throwable e) {
        write(tag, "level " + level, pageName(), e);
    }

    public static void logException(String tag, String msg, Throwable e) {
        write(tag, msg, pageName(), e);
    }

    /**
     * Records the crash and uploads it in the background.
     */
    public static void sendCrashLogToServer(Throwable e, int level) {
        sendCrashLog(pageName(), e, level);
    }

    static void sendCrashLog(String pageName, Throwable e, int level) {
        // Writing comes before the context check, so logcat output still happens when openDebug is
        // set, even without a context.
        final CrashHelper helper = write("crash", "level " + level, pageName, e);
        if (context == null) {
            return;
        }
        final JSONObject report = new JSONObject();
        report.put("level", level);
        report.put("page", helper.getPageName());
        report.put("detail", helper.getCrashDetail());
        report.put("cause", helper.getCauseCode());
        report.put("stack", helper.getCallStack());
        // A failure to read the network type only drops that key from the report.
        try {
            report.put("network", NetUtils.getNetworkTypeName());
        } catch (Exception ignored) {
        }
        if (logSupport != null) {
            report.put("login", logSupport.isLogin());
            report.put("cardNo", logSupport.getUserCardNo());
            report.put("city", logSupport.getCityName());
            report.put("latitude", logSupport.getLatitude());
            report.put("longitude", logSupport.getLongitude());
        }
        // The upload runs on its own thread so the caller, which is the crashing thread when
        // called from ActivityCrashHandler, does not wait on network I/O; nothing joins this
        // thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                post(AppConstants.SERVER_URL_APP_LOG + "crash", report.toJSONString());
            }
        }, "crash-upload").start();
    }

    public static String getStackTrace(Throwable e) {
        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        e.printStackTrace(pw);
        pw.close();
        return sw.toString();
    }

    private static String pageName() {
        if (logSupport != null) {
            Activity top = logSupport.getTopActivity();
            if (top != null) {
                return top.getClass().getName();
            }
        }
        return null;
    }

    /**
     * Synchronized so concurrent callers append whole entries to crash.log one at a time; the
     * helper is returned so sendCrashLog reuses the same analysis for the report.
     */
    private static synchronized CrashHelper write(String tag, String msg, String pageName, Throwable e) {
        CrashHelper helper = CrashHelper.newCrashHelper(pageName, e);
        if (logConfig.openDebug) {
            Log.e(tag, msg + "\n" + helper, e);
        }
        if (context != null) {
            try {
                // The true argument opens the file for appending, so each call adds one entry of
                // tag, message, detail, cause and stack.
                FileWriter w = new FileWriter(new File(context.getCacheDir(), LOG_FILE), true);
                w.write(tag + " " + msg + "\n" + helper.getCrashDetail() + "\n" + helper.getCauseCode()
                        + "\n" + helper.getCallStack() + "\n");
                w.close();
            } catch (Exception ignored) {
                // logging must never fail the caller
            }
        }
        return helper;
    }

    private static void post(String url, String body) {
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(5000);
            conn.setReadTimeout(5000);
            conn.setDoOutput(true);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            for (Map.Entry<String, String> h : HttpHeader.getHttpHeader().entrySet()) {
                if (h.getValue() != null) {
                    conn.setRequestProperty(h.getKey(), h.getValue());
                }
            }
            OutputStream os = conn.getOutputStream();
            os.write(body.getBytes("UTF-8"));
            os.close();
            // Reading the response code makes the request complete; the code itself is ignored.
            conn.getResponseCode();
            conn.disconnect();
        } catch (Exception e) {
            // Upload failures, including the 5000 ms connect or read timeouts, are only logged and
            // the report is not sent again.
            Log.w("LogWriter", "crash upload failed: " + e);
        }
    }
}
