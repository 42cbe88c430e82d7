/*
 * Response carrying what a payment for one order needs: callback address, times, trade record id,
 * check parameter, amount and payee, plus error flag, code and message.
 */
package com.velralio.taoflight.entity.response;

public class GetFlightPayToken4CtripResp {
    /**
     * 支付回调地址
     */
    public String  notifyUrl;

    /**
     * 订单创建时间
     */
    public String createTime;

    /**
     * 取消支付时间
     */
    public String cancelTime;

    /**
     * 支付记录id
     */
    public String tradeNo;

    /**
     * 支付校验参数
     */
    public String payDesc;

    /**
     * 本次支付总金额
     */
    public double payAmount;

    public boolean split;

    /**
     * 收款抬头
     */
    public String receiveCompany;

    public boolean IsError;

    public String ErrorCode;

    public String ErrorMessage;
}
