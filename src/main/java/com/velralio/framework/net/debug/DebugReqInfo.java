/*
 * Unchangeable record of one finished exchange, holding its method, URL, headers, body, status
 * code and reply or error text. NetRequest.run builds one after each exchange while debug mode is
 * on and hands it to DebugReqManager.
 */
package com.velralio.framework.net.debug;

import java.util.Date;
import java.util.Map;

/**
 * One request recorded in debug mode; toString() is its row in the debug log list.
 */
public class DebugReqInfo {
    /**
     * Set when the record is built, which is after the reply or error arrived, not when the
     * request started.
     */
    public final Date time = new Date();
    public final String method;
    public final String url;
    public final Map<String, String> headers;
    public final String body;
    public final int code;
    public final String response;

    public DebugReqInfo(String method, String url, Map<String, String> headers, String body, int code, String response) {
        this.method = method;
        this.url = url;
        this.headers = headers;
        this.body = body;
        this.code = code;
        this.response = response;
    }

    @Override
    public String toString() {
        // A code of 0 means the exchange failed before any status was read.
        return method + " " + code + " " + url;
    }
}
