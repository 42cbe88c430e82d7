package com.velralio.taoflight.entity.request;

import com.velralio.taoflight.base.request.BaseFlightRequest;

/**
 * Red packets of a member.
 */
public class GetRedPacketReq extends BaseFlightRequest {
    public String cardNo;
}
