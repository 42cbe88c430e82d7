/*
 * One order in the list: its route segments, trip type, cities, status text and color, price
 * string, pay and history flags, and the channel it came from.
 */
package com.velralio.taoflight.entity.response;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Serializable, so the segment list it holds and the flights inside each segment must be
 * serializable too.
 */
public class OrderListNewItem implements Serializable {

    /**
     * Constant for orderChannelType value 1; CHANNEL_TONGCHENG below stands for value 2.
     */
    public static final int CHANNEL_ELONG = 1;

    public static final int CHANNEL_TONGCHENG = 2;

    /**
     * 航段集合,国内单个航段就只是一个数组对象
     */
    public ArrayList<OrderListNewItemSegment> segments;

    /**
     * 订单ID
     */
    public String orderId;

    /**
     * 行程类型：0 单程 1往返 3 多程
     */
    public int tripType;

    /**
     * 出发城市
     */
    public String startCity;

    /**
     * 抵达城市
     */
    public String arriveCity;

    /**
     * 出发信息
     */
    public String departInfo;

    /**
     * 抵达信息
     */
    public String arriveInfo;

    /**
     * 订单状态码
     */
    public int orderStatusCode;

    /**
     * 订单状态名称
     */
    public String orderStatusName;

    /**
     * 订单状态颜色
     */
    public String orderStatusColor;

    /**
     * 总价带单位
     */
    public String totalPrice;

    /**
     * 0 无需支付 1 去支付
     */
    public int continuePay;

    /**
     * 1浏览历史 2交易历史
     */
    public int orderType;


    /**
     * 渠道识别. 1-elong.com 2-同程商旅
     */
    public int orderChannelType;

    /**
     * 同程会员id
     */
    public String tcMemberId;

}
