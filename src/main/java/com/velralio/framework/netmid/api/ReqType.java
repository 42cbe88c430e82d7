package com.velralio.framework.netmid.api;

/**
 * How a request is sent: its fields as the query of a GET, or as a JSON body of a POST.
 */
public enum ReqType {
    JAVA_GET,
    JAVA_POST_BODY
}
