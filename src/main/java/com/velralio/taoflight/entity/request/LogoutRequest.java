package com.velralio.taoflight.entity.request;

import com.velralio.taoflight.base.request.BaseFlightRequest;

/**
 * Revokes the member's ticket on logout; the body is set with setJsonParam.
 */
public class LogoutRequest extends BaseFlightRequest {
}
