package com.velralio.walleapm.collector.networkproxy;

/**
 * What the collector reads of one request, whatever client sent it.
 */
public interface IHttpConnectProxy {

    String getRequestUrl();

    String getRequestMethod();

    /** The response status, -1 when there is none. */
    int getStatusCode();

    /** The response's declared length, -1 when unknown. */
    long getContentLength();
}
