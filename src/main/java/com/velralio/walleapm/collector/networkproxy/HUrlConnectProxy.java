/*
 * Adapts an HttpURLConnection to IHttpConnectProxy, answering each query directly from the
 * connection's own getters.
 */
package com.velralio.walleapm.collector.networkproxy;

import java.net.HttpURLConnection;

/**
 * Reads the wrapped (real) connection, never the wrapper, so reading does not report again.
 */
public class HUrlConnectProxy implements IHttpConnectProxy {

    private final HttpURLConnection connection;

    public HUrlConnectProxy(HttpURLConnection connection) {
        this.connection = connection;
    }

    @Override
    public String getRequestUrl() {
        return connection.getURL().toString();
    }

    @Override
    public String getRequestMethod() {
        return connection.getRequestMethod();
    }

    @Override
    public int getStatusCode() {
        try {
            // If getting the response fails, the exception becomes -1, the interface's value for
            // "no status".
            return connection.getResponseCode();
        } catch (Exception e) {
            return -1;
        }
    }

    @Override
    public long getContentLength() {
        // HttpURLConnection gives -1 when the length is not known, matching the interface.
        return connection.getContentLength();
    }
}
