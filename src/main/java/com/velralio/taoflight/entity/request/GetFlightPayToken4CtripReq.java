package com.velralio.taoflight.entity.request;

import com.velralio.taoflight.base.request.BaseFlightRequest;

/**
 * 获取token for ctrip bean api
 */
public class GetFlightPayToken4CtripReq extends BaseFlightRequest {
	/**
	 * 订单号
	 */
	public String orderId;

}
