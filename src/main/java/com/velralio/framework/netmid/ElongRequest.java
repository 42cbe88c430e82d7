/*
 * Wraps one NetRequest and translates its events into IResponseCallback calls on the main thread.
 * executeRequest builds a fresh NetRequest from the option, starts it and schedules message 0
 * after TIMEOUT_DELAY. A reply, an error, cancel and retry all call finish to remove that message,
 * so no timeout follows them. A reply body is put into a new bean of the option's bean class
 * before onTaskPost. retry reuses the same option and callback with a new NetRequest.
 */
package com.velralio.framework.netmid;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.velralio.framework.net.driver.NetFrameworkManager;
import com.velralio.framework.net.driver.NetRequest;
import com.velralio.framework.net.error.NetFrameworkError;
import com.velralio.framework.netmid.request.RequestOption;
import com.velralio.framework.netmid.response.BaseResponse;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.framework.netmid.response.IResponseCallback;

/**
 * A request of the app: sends its option through the request driver and reports to the callback
 * on the main thread. A request still running after the timeout delay gets onTaskTimeoutMessage
 * (message 0 of requestHandler) and keeps running.
 */
public class ElongRequest implements NetRequest.Callback {
    /**
     * 15 s, equal to the connection timeout in NetRequest.
     */
    public static final long TIMEOUT_DELAY = 15000L;

    protected RequestOption requestOption;
    protected IResponseCallback responseCallback;
    protected NetRequest request;
    protected Handler requestHandler;
    private boolean showDialog;

    public ElongRequest(RequestOption requestOption, IResponseCallback responseCallback) {
        this.requestOption = requestOption;
        this.responseCallback = responseCallback;
        // Bound to the main looper, so onTaskTimeoutMessage runs on the same thread as the other
        // events.
        requestHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // The isProcess check stops a late message from reporting a timeout for a request
                // that has already ended or been cancelled.
                if (msg.what == 0 && isProcess()) {
                    ElongRequest.this.responseCallback.onTaskTimeoutMessage(ElongRequest.this);
                }
            }
        };
    }

    /**
     * Makes the request without sending it.
     */
    public static ElongRequest create(RequestOption requestOption, IResponseCallback responseCallback) {
        // Nothing is sent yet, so request stays null and isProcess stays false until
        // executeRequest.
        return new ElongRequest(requestOption, responseCallback);
    }

    public ElongRequest executeRequest() {
        // Each call replaces request with a new NetRequest, so later cancel and isProcess calls
        // refer only to the latest one.
        request = NetFrameworkManager.getInstance().getRequestDriver().getRequest(requestOption, this);
        request.execute();
        // Scheduled after execute and counted from the send, not from the connection opening.
        requestHandler.sendEmptyMessageDelayed(0, TIMEOUT_DELAY);
        return this;
    }

    public RequestOption getRequestOption() {
        return requestOption;
    }

    public void setShowDialog(boolean showDialog) {
        this.showDialog = showDialog;
    }

    public boolean isShowDialog() {
        return showDialog;
    }

    /**
     * True from sending until the reply, the error or a cancel.
     */
    public boolean isProcess() {
        // False before executeRequest, because request is still null.
        return request != null && request.isActive();
    }

    /**
     * True while the connection to the server is open.
     */
    public boolean isInNetworkProcess() {
        return request != null && request.isInNetwork();
    }

    /**
     * Cancelling the NetRequest first stops its queued events. finish then drops the timeout, and
     * onTaskCancel is the last event for this request.
     */
    public void cancel() {
        if (request != null) {
            request.cancel();
        }
        finish();
        responseCallback.onTaskCancel(this);
    }

    /**
     * Sends the same request again.
     */
    public void retry() {
        // The old NetRequest is cancelled so its late events cannot reach the callback. Unlike
        // cancel, no onTaskCancel is sent, and executeRequest starts a new timeout.
        if (request != null) {
            request.cancel();
        }
        finish();
        executeRequest();
    }

    /**
     * Removes only the pending timeout message, not the request itself.
     */
    private void finish() {
        requestHandler.removeMessages(0);
    }

    @Override
    public void onRequestReady(NetRequest req) {
        responseCallback.onTaskReady(this);
    }

    @Override
    public void onRequestDoing(NetRequest req) {
        responseCallback.onTaskDoing(this);
    }

    @Override
    public void onRequestDone(NetRequest req, String body) {
        // Called first so the timeout cannot fire once a reply is in hand.
        finish();
        IResponse<?> response;
        try {
            // The bean class needs a public no-argument constructor. A null class falls back to
            // BaseResponse, and a failed instantiation turns the successful HTTP reply into
            // onTaskError.
            Class<? extends IResponse<?>> beanClass = requestOption.getBeanClass();
            response = beanClass != null ? beanClass.newInstance() : new BaseResponse();
        } catch (Exception e) {
            responseCallback.onTaskError(this, new NetFrameworkError("no reply bean", e));
            return;
        }
        // The raw body is handed to the bean unparsed, and the bean decides how to read it.
        response.setContent(body);
        responseCallback.onTaskPost(this, response);
    }

    @Override
    public void onRequestError(NetRequest req, NetFrameworkError error) {
        finish();
        responseCallback.onTaskError(this, error);
    }
}
