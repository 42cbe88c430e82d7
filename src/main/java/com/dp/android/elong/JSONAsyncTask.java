/*
 * Runs one HTTP request on the shared thread pool and turns every outcome into a JSONObject for
 * its listener. execTask builds and starts the task. onPreExecute shows the loading dialog on the
 * UI thread, and doInBackground picks GET or POST from the params and reads the reply.
 * onPostExecute closes the dialog and either passes the result on or, after a socket timeout,
 * shows the timeout dialog. The timedOut field is the only state handed from the background step
 * to the UI step.
 */
package com.dp.android.elong;

import android.content.Context;
import android.os.AsyncTask;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.velralio.framework.net.driver.NetRequest;
import com.velralio.infrastructure.concurrent.BaseAsyncTask;
import com.velralio.infrastructure.concurrent.BaseAsyncTaskListener;
import com.velralio.infrastructure.concurrent.ICustomDialog;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.GZIPInputStream;

/**
 * The older JSON request: the params go to url + action, as a JSON body (POST) or, when they say
 * "isGetRequest", as the query of a GET. The listener gets the reply as a JSONObject; a failure
 * gives {jsonHelperError: true, jsonHelperErrorCode: 0 no connection, 1 server error or not JSON,
 * 2 broken JSON}; a request that times out shows the listener's timeout dialog instead, and the
 * listener hears of the task as cancelled.
 */
public class JSONAsyncTask extends BaseAsyncTask<Object, Void, JSONObject> {
    /**
     * Read from the params themselves, so the flag travels with the request data rather than as a
     * separate argument.
     */
    public static final String KEY_GET_REQUEST = "isGetRequest";
    /**
     * Dialog flag: run without the listener's loading dialog.
     */
    public static final int DIALOG_FLAG_NO_LOADING = 1;

    /**
     * Already joined with the action, for example a base ending in "mtools/" plus an action name;
     * no slash is inserted between them.
     */
    private final String url;
    private final int dialogFlags;
    private final boolean compress;
    /**
     * Written on the background thread in doInBackground and read on the UI thread in
     * onPostExecute; AsyncTask orders those two steps.
     */
    private boolean timedOut;

    private JSONAsyncTask(int id, String url, Object params, BaseAsyncTaskListener listener, int type,
                          int dialogFlags, boolean compress) {
        super(id, type, params, listener);
        this.url = url;
        this.dialogFlags = dialogFlags;
        this.compress = compress;
    }

    public static JSONAsyncTask execTask(Context context, int id, String url, String action, Object params,
                                         BaseAsyncTaskListener listener, int type, int dialogFlags) {
        return execTask(context, id, url, action, params, listener, type, dialogFlags, false);
    }

    /**
     * @param compress asks for a gzip reply
     */
    public static JSONAsyncTask execTask(Context context, int id, String url, String action, Object params,
                                         BaseAsyncTaskListener listener, int type, int dialogFlags, boolean compress) {
        JSONAsyncTask task = new JSONAsyncTask(id, url + action, params, listener, type, dialogFlags, compress);
        // The pool executor lets several requests run at once instead of queueing behind one
        // another on the serial default.
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        return task;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        ICustomDialog dialog = loadingDialog();
        if (dialog != null) {
            dialog.show();
        }
    }

    @Override
    protected JSONObject doInBackground(Object... unused) {
        Object params = getParam();
        // A JSONObject is used as given; any other object is converted by fastjson, so a bean's
        // properties become the request fields.
        JSONObject json = params instanceof JSONObject ? (JSONObject) params : (JSONObject) JSON.toJSON(params);
        boolean get = json != null && json.getBooleanValue(KEY_GET_REQUEST);
        Map<String, String> headers = new HashMap<String, String>();
        if (compress) {
            headers.put("Accept-Encoding", "gzip");
        }
        try {
            HttpURLConnection c;
            if (get) {
                c = NetRequest.open("GET", NetRequest.withQuery(url, json), headers, null);
            } else {
                // Only the POST body is JSON; a GET carries the params in the query string and
                // sends no content type.
                headers.put("Content-Type", "application/json;charset=utf-8");
                c = NetRequest.open("POST", url, headers, JSON.toJSONString(json));
            }
            int code = c.getResponseCode();
            // Any status outside 200 to 299, such as a redirect or a 500, is reported as code 1
            // without reading the body.
            if (code < 200 || code >= 300) {
                return helperError(1);
            }
            InputStream in = c.getInputStream();
            // Decompression follows the reply's own Content-Encoding header, not the compress
            // flag, so a gzip reply is read correctly even when it was not requested.
            String text = NetRequest.read("gzip".equals(c.getContentEncoding()) ? new GZIPInputStream(in) : in).trim();
            // A body that is not a JSON object, such as an HTML error page or a JSON array, counts
            // as a server error (code 1).
            if (!text.startsWith("{")) {
                return helperError(1);
            }
            return JSON.parseObject(text);
        } catch (SocketTimeoutException e) {
            timedOut = true;
            return helperError(0);
        } catch (IOException e) {
            return helperError(0);
        } catch (JSONException e) {
            return helperError(2);
        }
    }

    private static JSONObject helperError(int code) {
        JSONObject json = new JSONObject();
        json.put("jsonHelperError", true);
        json.put("jsonHelperErrorCode", code);
        return json;
    }

    @Override
    protected void onPostExecute(JSONObject result) {
        dismissLoading();
        // The timeout path needs both a listener and a dialog from it; without them a timeout
        // falls through and the code-0 error object is delivered like any other result.
        ICustomDialog timeout = timedOut && listener != null ? listener.getTimeoutDialog() : null;
        if (timeout != null) {
            timeout.show();
            // The listener hears of a cancel here, so its normal result handling is skipped for a
            // timed-out request.
            listener.onTaskCancelled(this);
        } else {
            super.onPostExecute(result);
        }
    }

    @Override
    protected void onCancelled() {
        // A cancelled task never reaches onPostExecute, so the loading dialog is closed here as
        // well.
        dismissLoading();
        super.onCancelled();
    }

    private ICustomDialog loadingDialog() {
        // A bit test, so other flags can be combined with DIALOG_FLAG_NO_LOADING by OR.
        return listener == null || (dialogFlags & DIALOG_FLAG_NO_LOADING) != 0 ? null : listener.getLoadingDialog();
    }

    private void dismissLoading() {
        ICustomDialog dialog = loadingDialog();
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
