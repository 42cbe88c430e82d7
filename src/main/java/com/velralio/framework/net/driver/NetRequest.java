package com.velralio.framework.net.driver;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.dp.android.elong.Globals;
import com.dp.android.elong.IConfig;
import com.velralio.framework.net.debug.DebugReqInfo;
import com.velralio.framework.net.debug.DebugReqManager;
import com.velralio.framework.net.error.NetFrameworkError;
import com.velralio.framework.netmid.request.RequestOption;
import com.velralio.walleapm.instrumentation.WalleHttpURLConnection;
import com.velralio.walleapm.instrumentation.WalleHttpsURLConnection;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

/**
 * One HTTP exchange over HttpURLConnection on the driver's threads. Address, headers and body are
 * taken from the option when the request is made; the callback gets every event on the main thread.
 */
public class NetRequest implements Runnable {

    public interface Callback {
        void onRequestReady(NetRequest request);

        void onRequestDoing(NetRequest request);

        void onRequestDone(NetRequest request, String body);

        void onRequestError(NetRequest request, NetFrameworkError error);
    }

    static final int CONNECT_TIMEOUT = 15000;
    static final int READ_TIMEOUT = 30000;

    private final RequestDriver driver;
    private final Callback callback;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final String method;
    private final String url;
    private final String body;
    private final Map<String, String> headers;
    private volatile boolean cancelled;
    private volatile boolean inNetwork;
    private boolean done;
    private volatile HttpURLConnection connection;

    NetRequest(RequestDriver driver, RequestOption option, Callback callback) {
        this.driver = driver;
        this.callback = callback;
        boolean post = option.isPostBody();
        method = post ? "POST" : "GET";
        url = option.getRequestUrl();
        body = post ? JSON.toJSONString(option) : null;
        headers = new HashMap<String, String>(option.getHttpHeader());
    }

    public void execute() {
        deliver(0, null, null);
        driver.executor.execute(this);
    }

    /**
     * Drops the request: no more events, and a connection in progress is closed.
     */
    public void cancel() {
        cancelled = true;
        HttpURLConnection c = connection;
        if (c != null) {
            c.disconnect();
        }
    }

    /**
     * True until the reply or error is handed over, or the request is cancelled.
     */
    public boolean isActive() {
        return !cancelled && !done;
    }

    /**
     * True from the moment the connection is opened until the reply or error is handed over.
     */
    public boolean isInNetwork() {
        return inNetwork && isActive();
    }

    @Override
    public void run() {
        if (cancelled) {
            return;
        }
        inNetwork = true;
        deliver(1, null, null);
        String reply = null;
        NetFrameworkError error = null;
        int code = 0;
        try {
            HttpURLConnection c = open(method, url, headers, body);
            connection = c;
            code = c.getResponseCode();
            reply = read(code < 400 ? c.getInputStream() : c.getErrorStream());
            c.disconnect();
            if (code < 200 || code >= 300) {
                error = new NetFrameworkError("HTTP " + code, null);
            }
        } catch (IOException e) {
            error = new NetFrameworkError(e.toString(), e);
        }
        if (IConfig.getDebugOn()) {
            DebugReqManager.getInstance(Globals.getContext()).add(new DebugReqInfo(method, url, headers, body, code, error == null ? reply : error.getMessage()));
        }
        deliver(error == null ? 2 : 3, reply, error);
    }

    /**
     * Opens a connection and sends the request line, the headers and the body (if any).
     */
    public static HttpURLConnection open(String method, String url, Map<String, String> headers, String body) throws IOException {
        // opened through the network monitor's wrappers, so every request is measured
        URLConnection raw = new URL(url).openConnection();
        HttpURLConnection c = raw instanceof HttpsURLConnection ? new WalleHttpsURLConnection((HttpsURLConnection) raw)
                : new WalleHttpURLConnection((HttpURLConnection) raw);
        c.setConnectTimeout(CONNECT_TIMEOUT);
        c.setReadTimeout(READ_TIMEOUT);
        c.setRequestMethod(method);
        for (Map.Entry<String, String> h : headers.entrySet()) {
            c.setRequestProperty(h.getKey(), h.getValue());
        }
        if (body != null) {
            c.setDoOutput(true);
            OutputStream out = c.getOutputStream();
            out.write(body.getBytes("UTF-8"));
            out.close();
        }
        return c;
    }

    /**
     * The URL with each field that has a value as a query parameter (objects as JSON text).
     */
    public static String withQuery(String url, Map<String, Object> fields) {
        Uri.Builder builder = Uri.parse(url).buildUpon();
        for (Map.Entry<String, Object> e : fields.entrySet()) {
            Object v = e.getValue();
            if (v != null) {
                builder.appendQueryParameter(e.getKey(), v instanceof String ? (String) v : JSON.toJSONString(v));
            }
        }
        return builder.build().toString();
    }

    private void deliver(final int stage, final String reply, final NetFrameworkError error) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (cancelled) {
                    return;
                }
                done = stage > 1;
                if (stage == 0) {
                    callback.onRequestReady(NetRequest.this);
                } else if (stage == 1) {
                    callback.onRequestDoing(NetRequest.this);
                } else if (stage == 2) {
                    callback.onRequestDone(NetRequest.this, reply);
                } else {
                    callback.onRequestError(NetRequest.this, error);
                }
            }
        });
    }

    /**
     * Reads a whole stream as UTF-8 text ("" for none).
     */
    public static String read(InputStream in) throws IOException {
        if (in == null) {
            return "";
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        in.close();
        return out.toString("UTF-8");
    }
}
