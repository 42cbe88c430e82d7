/*
 * One page of the order list: the total order count, the returned orders, and the error flag, code
 * and message.
 */
package com.velralio.taoflight.entity.response;

import java.util.ArrayList;

public class OrderListNewBean {
    /**
     * 总共多少订单
     */
    public int totalCount;

    /**
     * 返回的订单数据
     */
    public ArrayList<OrderListNewItem> orders;

    public boolean IsError;

    public String ErrorCode;

    public String ErrorMessage;
}
