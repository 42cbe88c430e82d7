/*
 * Shorthand that builds an ElongRequest and sends it at once, returning the running request so the
 * caller can cancel or retry it.
 */
package com.velralio.framework.netmid;

import com.velralio.framework.netmid.request.RequestOption;
import com.velralio.framework.netmid.response.IResponseCallback;

/**
 * Sends requests.
 */
public class RequestExecutor {

    public static ElongRequest executeRequest(RequestOption requestOption, IResponseCallback responseCallback) {
        return ElongRequest.create(requestOption, responseCallback).executeRequest();
    }
}
