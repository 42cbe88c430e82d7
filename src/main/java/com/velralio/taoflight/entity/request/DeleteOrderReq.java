package com.velralio.taoflight.entity.request;

import com.velralio.taoflight.base.request.BaseFlightRequest;

/*
 * 删除订单req
 */
public class DeleteOrderReq extends BaseFlightRequest {

    /**
     * 订单号
     */
    public String orderNo;
}
