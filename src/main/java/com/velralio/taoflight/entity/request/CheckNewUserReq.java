package com.velralio.taoflight.entity.request;

import com.velralio.taoflight.base.request.BaseFlightRequest;

/**
 * Asks whether the signed-in member has never booked a flight; the member travels in userInfo.
 */
public class CheckNewUserReq extends BaseFlightRequest {
}
