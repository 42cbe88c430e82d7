/*
 * Hooks for one request call onRequestStart, onRequestResponse and one of the ending methods, each
 * with an IHttpConnectProxy. Every public method is synchronized, so callbacks from different
 * threads see the same flags. finish runs its body at most once, guarded by complete, and needs a
 * proxy because toInfo reads the URL and method from it. It turns the fields into an
 * ElongNetMesInfo and stores it through ConnectionInfoAccessDao, then calls checkCountAndClear.
 */
package com.velralio.walleapm.collector;

import com.alibaba.fastjson.JSON;
import com.dp.android.elong.Globals;
import com.velralio.walleapm.collector.networkproxy.IHttpConnectProxy;
import com.velralio.walleapm.exception.WalleExceptionReporter;
import com.velralio.walleapm.harvest.elongimpl.bean.ElongNetMesInfo;
import com.velralio.walleapm.harvest.elongimpl.db.ApmDaoHelper;
import com.velralio.walleapm.harvest.elongimpl.db.ConnectionInfoAccessDao;
import com.velralio.walleapm.harvest.elongimpl.req.ApmApi;

import java.net.URL;

/**
 * Gathers one request's times, status, size and error. Start and response count once each, later
 * calls are ignored. The request ends by completion, disconnect, error, or the response body's
 * byte count; then one ElongNetMesInfo is queued for upload as JSON (the upload's own requests
 * excepted). Nothing here throws into the app's network code.
 */
public class NetworkCollector {

    private final String requestId;
    private int requestType;
    private IHttpConnectProxy proxy;
    private boolean reqStarted;
    private boolean responded;
    private boolean complete;
    private long startTime;
    private long responseTime;
    /**
     * -1 stands for "not known" here and in the byte counts; toInfo turns it into null.
     */
    private int statusCode = -1;
    private long receiveByteCount = -1;
    private long sendByteCount = -1;
    private String error;

    public NetworkCollector(String requestId) {
        this.requestId = requestId;
    }

    public void setRequestType(int requestType) {
        this.requestType = requestType;
    }

    public synchronized void onRequestStart(IHttpConnectProxy proxy) {
        // Only the first start counts, so its proxy and timestamp are the ones kept.
        if (!reqStarted) {
            reqStarted = true;
            this.proxy = proxy;
            startTime = System.currentTimeMillis();
        }
    }

    public synchronized void onRequestResponse(IHttpConnectProxy proxy) {
        // A response after the request was finished is ignored, so its time cannot overwrite
        // recorded data.
        if (!responded && !complete) {
            responded = true;
            this.proxy = proxy;
            responseTime = System.currentTimeMillis();
            try {
                statusCode = proxy.getStatusCode();
            } catch (Exception e) {
                WalleExceptionReporter.reportException("onRequestResponse", e);
            }
        }
    }

    public synchronized void onRequestError(IHttpConnectProxy proxy, Throwable throwable) {
        if (!complete) {
            this.proxy = proxy;
            // String.valueOf makes a null throwable the text "null" instead of throwing.
            error = String.valueOf(throwable);
            finish();
        }
    }

    /**
     * If no proxy was ever given, finish returns without marking the request complete, so a later
     * call with a proxy can still finish it.
     */
    public synchronized void onRequestDisconnect() {
        finish();
    }

    public synchronized void onRequestComplete() {
        finish();
    }

    /** The body's size; once a response came, this ends the request. */
    public synchronized void setReceiveByteCount(long count) {
        if (!complete) {
            receiveByteCount = count;
            // Before a response arrives the count is only stored; after it, the body's size is the
            // last piece and ends the request.
            if (responded) {
                finish();
            }
        }
    }

    public synchronized void setSendByteCount(long count) {
        sendByteCount = count;
    }

    public synchronized boolean isReqStarted() {
        return reqStarted;
    }

    public synchronized boolean isComplete() {
        return complete;
    }

    private void finish() {
        // A finished request or one without a proxy returns here.
        if (complete || proxy == null) {
            return;
        }
        // Set before the try, so a skipped log upload or a failed store still counts as finished
        // and is never written twice.
        complete = true;
        try {
            if (proxy.getRequestUrl().startsWith(ApmApi.applog.getUrl())) {
                return; // the log upload's own request is not measured
            }
            ElongNetMesInfo info = toInfo();
            ConnectionInfoAccessDao access = new ConnectionInfoAccessDao(
                    ApmDaoHelper.getInstance(Globals.getContext()).getConnectionInfoDao());
            access.insert(JSON.toJSONString(info));
            access.checkCountAndClear();
        } catch (Throwable t) {
            WalleExceptionReporter.reportException("NetworkCollector", t);
        }
    }

    private ElongNetMesInfo toInfo() throws Exception {
        long end = System.currentTimeMillis();
        // A request that never started gets a total time of 0 instead of one measured from the
        // epoch.
        if (startTime == 0) {
            startTime = end;
        }
        URL url = new URL(proxy.getRequestUrl());
        ElongNetMesInfo info = new ElongNetMesInfo(requestId);
        info.setRequestHost(url.getHost());
        // The service URL keeps scheme, authority and path only; the query is stored separately
        // below.
        info.setServiceURL(url.getProtocol() + "://" + url.getAuthority() + url.getPath());
        // An https URL without an explicit port has getPort -1, so the default 443 is stored.
        info.setPort(String.valueOf(url.getPort() < 0 ? url.getDefaultPort() : url.getPort()));
        info.setScheme(url.getProtocol());
        info.setQueryStr(url.getQuery());
        info.setHttpMethod(proxy.getRequestMethod());
        info.setIsWebView("0");
        info.setStartRequestTime(startTime);
        // For example, a start at 1000 ms and a response at 1250 ms give 250; with no response the
        // value is null.
        info.setFirstPacketTime(responded ? Double.valueOf(responseTime - startTime) : null);
        info.setTotalTime((double) (end - startTime));
        info.setTotalResponseBytes(receiveByteCount < 0 ? null : receiveByteCount);
        info.setHttpStatusCode(statusCode < 0 ? null : statusCode);
        info.setNetworkErrorDes(error);
        return info;
    }
}
