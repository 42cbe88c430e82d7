/*
 * Request body for a paged order list query, carrying the page number and size, a card number, a
 * tab sub-type and an order type.
 */
package com.velralio.taoflight.entity.request;

import com.velralio.taoflight.base.request.BaseFlightRequest;

public class GetOrderListNewReq extends BaseFlightRequest {

    /**
     * 当前第几页
     */
    public int pageNo;

    /**
     * 每页返回多少位
     */
    public int pageSize;

    /**
     * 预授权临时卡号
     */
    public String cardNo;

    /**
     * 查询订单子类型（标签页）
     */
    public int subType;

    /**
     * 1-国内标准订单
     */
    public int type;

}
