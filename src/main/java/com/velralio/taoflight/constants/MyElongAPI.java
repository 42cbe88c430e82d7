/*
 * Catalog of the flight module's backend endpoints for the shared request framework. Each constant
 * carries a method name, a path relative to the app's server root and a request type, and requests
 * read them through the IHusky interface via getName, getUrl, getType and getQueneLev. getUrl adds
 * AppConstants.SERVER_URL in front at read time rather than storing a full address. Every constant
 * here is built through the three-argument constructor, so all of them share queue priority 2.
 */
package com.velralio.taoflight.constants;

import com.dp.android.elong.AppConstants;
import com.velralio.framework.netmid.api.IHusky;
import com.velralio.framework.netmid.api.ReqType;

public enum MyElongAPI implements IHusky {
    //我的
    logoutTicket("logoutTicket", "myelong/", ReqType.JAVA_POST_BODY),
    //查询机票红包
    getFlightRedPacketList("list", FlightConstants.SERVER_URL_NEW_FLIGHT + "redpacket/", ReqType.JAVA_GET),
    //判断是否新用户
    checkNewUser("checkNewUser", FlightConstants.SERVER_URL_NEW_FLIGHT, ReqType.JAVA_GET),

    //内容运营通用接口
    getTcGlobalRes("getTcGlobalRes", FlightConstants.SERVER_URL_NEW_FLIGHT, ReqType.JAVA_GET),
    //底部按钮
    getBottomButton("bottombuttons", "flight/relay/tao/config/", ReqType.JAVA_GET),

    //首页banner获取
    GET_BANNER("getBanner", FlightConstants.SERVER_URL_NEW_FLIGHT, ReqType.JAVA_GET),


    //获取首页不同的城市对应的提示语
    GET_FLIGHT_TIP("getTip", FlightConstants.SERVER_URL_NEW_FLIGHT, ReqType.JAVA_GET),


    //查询航班延误理赔跳转地址
    GET_INSURANCE_URL("getFlightDelayClaimsUrl", FlightConstants.SERVER_URL_FLIGHT, ReqType.JAVA_GET),
    //查询特价
    GET_FORECAST_LIST_URL("getForecastByCityList", FlightConstants.SERVER_URL_NEW_FLIGHT + "info/", ReqType.JAVA_GET),
    //查询订单列表
    orderList("orderList", FlightConstants.SERVER_URL_NEW_FLIGHT, ReqType.JAVA_POST_BODY),
    //统计uv
    receiveUv("receiveUv", FlightConstants.SERVER_URL_FLIGHT + "promotion/uv/", ReqType.JAVA_GET),
    //删除订单
    DELETE_ORDER("deleteOrder", FlightConstants.SERVER_URL_FLIGHT + "order/", ReqType.JAVA_POST_BODY),

    //iFlight订单删除
    iDeleteorder("deleteorder", FlightConstants.SERVER_URL_NEW_IFLIGHT, ReqType.JAVA_POST_BODY),
    //订单删除
    deleteorder("deleteorder", FlightConstants.SERVER_URL_NEW_FLIGHT, ReqType.JAVA_POST_BODY),
    //获取支付token
    getPayToken4Ctrip("getPayToken4Ctrip", FlightConstants.SERVER_URL_FLIGHT, ReqType.JAVA_GET),
    //申请支付
    iPayinfo("payinfo", FlightConstants.SERVER_URL_NEW_IFLIGHT + "payment/", ReqType.JAVA_POST_BODY),
    /**
     * Pairs such as iPayinfo/payinfo and iDeleteorder/deleteorder share one method name and differ
     * only in their base path, so getName alone does not identify an endpoint; the URL is what
     * tells them apart.
     */
    payinfo("payinfo", FlightConstants.SERVER_URL_NEW_FLIGHT + "payment/", ReqType.JAVA_POST_BODY),
    //根据订单Id获退票详情及其退票状态
    GET_REFUND_DETAIL("getRefundDetail", FlightConstants.SERVER_URL_FLIGHT + "order/", ReqType.JAVA_GET);


    /**
     * These fields belong to each constant, but enum constants are process-wide singletons, so any
     * setter call changes the value for every caller that uses that constant.
     */
    private String name;
    private String url;
    private ReqType type;
    /**
     * 请求队列优先级
     */
    private int queneLev;


    private MyElongAPI(String _name, String _url, ReqType _type) {
        this(_name, _url, _type, 2);
    }

    /**
     * @param _queneLev 请求队列优先级
     */
    private MyElongAPI(String _name, String _url, ReqType _type, int _queneLev) {
        setName(_name);
        setUrl(_url);
        setType(_type);
        setQueneLev(_queneLev);
    }

    @Override
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String getUrl() {
        // The full address is built on each call. For receiveUv it yields SERVER_URL +
        // SERVER_URL_FLIGHT + "promotion/uv/", with "receiveUv" held separately as the name.
        return AppConstants.SERVER_URL + url;
    }

    @Override
    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public ReqType getType() {
        return type;
    }

    public void setType(ReqType type) {
        this.type = type;
    }

    @Override
    public int getQueneLev() {
        return queneLev;
    }

    public void setQueneLev(int queneLev) {
        this.queneLev = queneLev;
    }

    @Override
    public String toString() {
        // Prints the stored relative url, not the prefixed address that getUrl returns, so log
        // output shows the path only.
        return name + " " + url + " " + type + " queneLev:" + getQueneLev();
    }
}
