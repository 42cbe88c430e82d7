package com.velralio.framework.netmid.response;

/**
 * A reply read as plain text; getContent() is the body.
 */
public class StringResponse extends BaseResponse {
}
