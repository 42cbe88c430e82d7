/*
 * Holds the analytics page and event tag strings, plus three static reporting helpers.
 * sendPageOpenEvent and sendPageSpotEvent pass a page tag, and for clicks an element tag, to
 * MVTTools behind a flavor check. tjpPagerEvent instead sends a page tag as a network request to
 * the receiveUv endpoint. Callers pick a constant from this class and hand it to one of the
 * helpers, and the class keeps no state between calls.
 */
package com.velralio.taoflight.countly;

import android.util.Log;

import com.velralio.framework.net.error.NetFrameworkError;
import com.velralio.framework.netmid.ElongRequest;
import com.velralio.framework.netmid.RequestExecutor;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.framework.netmid.response.StringResponse;
import com.velralio.taoflight.constants.MyElongAPI;
import com.velralio.taoflight.entity.request.TJPReportRequest;
import com.velralio.taoflight.interfaces.SimpleResponseCallback;
import com.velralio.utils.MVTTools;

/**
 * @description: 自定义事件埋点上报类
 */
public class EventReportTools {
    //首页
    public static final String TCYListPage = "TCYListPage";
    //首页 整页
    public static final String TC_TCFIRST_PAGE = "TCFirstPage";
    /**
     * The paired New/Old tags follow the same suffix scheme as IFLIGHT_LIST_PAGE_NEW and
     * IFLIGHT_LIST_PAGE_OLD further down.
     */
    public static final String FLIGHT_FIRST_PAGE_NEW = "FlightFirstPageNew";
    public static final String FLIGHT_FIRST_PAGE_OLD = "FlightFirstPageOld";
    public static final String TJPYHomePage = "YHomePage";
    public static final String TJPXHomePage = "XHomePage";

    //爆品页
    public static final String LINK_HOME_PAGE = "LinkHomePage";
    //搜索历史
    public static final String HOME_SEARCH_HISTORY = "HomeSearchHistory";
    //出发
    public static final String HOME_GO_DATE = "HomeGoDate";
    //回程
    public static final String HOME_BACK_DATE = "HomeBackDate";
    /**
     * This is a format pattern, not a ready tag. String.format(FLIGHT_VERSION, 3) gives "Flight3",
     * so the caller must fill in the number before reporting it.
     */
    public static final String FLIGHT_VERSION = "Flight%d";
    //首页 优惠券
    public static final String HOME_COUPON = "HomeCoupon";
    //首页 查询按钮
    public static final String SEARCH_BUTTON = "SearchButton";
    //首页 Banner 序号
    public static final String HOME_BANNER = "HomeBanner%d";
    //首页 价格趋势tab
    public static final String PRICE_TREND_TAB = "PriceTrendTab";
    //首页 链接按钮
    public static final String LINK_BUTTON = "LinkButton";
    //首页 机票 单程
    public static final String SINGLE_TAB = "SingleTab";
    //首页 机票 往返
    public static final String ROUND_TAB = "RoundTab";
    //首页起飞站
    public static final String DEPART_CITY = "DepartCity";
    //首页到达站
    public static final String ARRIVE_CITY = "ArriveCity";
    //首页起飞和到达互换
    public static final String EXCHANGE_CITY = "ExchangeCity";
    //首页底部tab
    public static final String HOME_TAB_BAR1 = "HomeTabBar1";
    /**
     * The five tab tags differ only in their trailing digit, one per bottom tab position.
     */
    public static final String HOME_TAB_BAR2 = "HomeTabBar2";
    public static final String HOME_TAB_BAR3 = "HomeTabBar3";
    public static final String HOME_TAB_BAR4 = "HomeTabBar4";
    public static final String HOME_TAB_BAR5 = "HomeTabBar5";
    //爆品页 按钮
    public static final String LINK_HOME_BUTTON = "LinkHomeButton";
    //爆品页 确认 是
    public static final String LINK_HOME_CONFIRM_YES = "LinkHomeConfirmYes";
    //爆品页 确认 否
    public static final String LINK_HOME_CONFIRM_NO = "LinkHomeConfirmNo";
    //列表 选择
    public static final String LINK_HOME_CHOOSE = "LinkHomeListChoose";
    //关闭 列表
    public static final String LINK_HOME_LIST_CLOSE = "LinkHomeListClose";
    //添加页
    public static final String LINK_HOME_ADD_PAGE = "LinkHomeAddPage";
    //添加 确定按钮
    public static final String LINK_HOME_ADD_PAGE_YES = "LinkHomeAddPageYes";

    public static final String Y_LIST_TAX = "YListTax";

    //每个地方对应的tag 不同
    public static void sendPageOpenEvent(String openPage) {
        //仅小米需要统计打点
        if ("xiaomi".equals("pluginFlavor")) {
            // Records a show event under the page tag, then writes the same tag to logcat under
            // "open" at error level.
            MVTTools.recordShowEvent(openPage);
            Log.e("open", openPage);
        }
    }

    /**
     * Reports a click rather than a page show, behind the same flavor check as sendPageOpenEvent.
     * openPage names the page and clk the element, for example TC_TCFIRST_PAGE with SEARCH_BUTTON.
     */
    public static void sendPageSpotEvent(String openPage, String clk) {
        if ("xiaomi".equals("pluginFlavor")) {
            MVTTools.recordClickEvent(openPage, clk);
        }
    }

    public static final String ROUND_GO_PAY = "roundgopay";
    public static final String INTER_ROUND_GO_PAY = "interRoundgopay";

    //订单填写页
    public static final String FLIGHT_ROUND_ORDER_FILL_PAGE = "FlightRoundorderfillPage";
    public static final String IFLIGHT_ROUND_ORDER_FILL_PAGE = "iFlightRoundOrderfillPage";
    //详情页
    public static final String FLIGHT_ROUND_ORDER_DETAIL_PAGE = "FlightRoundorderDetailPage";
    public static final String IFLIGHT_ROUND_ORDER_DETAIL_PAGE = "iFlightRoundOrderDetailPage";
    //确认页
    public static final String FLIGHT_ROUND_CONFIRM_PAGE = "FlightRoundconfirmPage";

    public static final String FLIGHT_PAGE = "FlightPage";
    public static final String FLIGHT_CONFIRM_PAGE = "FlightConfirmPage";
    //订单列表页
    public static final String FLIGHT_ORDER_LIST_PAGE = "FlightOrderListPage";
    public static final String IFLIGHT_ORDER_LIST_PAGE = "iFlightOrderlistPage";
    //支付成功页
    public static final String FLIGHT_PAY_SUCCESS_PAGE = "flightPaysuccessPage";
    
    public static final String IFLIGHT_PAY_SUCCESS_PAGE = "iflightPaysuccessPage";
    //订单列表 全部
    public static final String FLIGHT_ORDER_LIST_ALL = "FlightOrderListAll";
    //订单列表 待支付
    public static final String FLIGHT_ORDER_LIST_PAY = "FlightOrderListPay";
    //订单列表 待出行
    public static final String FLIGHT_ORDER_LIST_TRAVEL = "FlightOrderListTravel";

    public static final String I_FLIGHT_TAB = "iFlightTab";

    //国际列表页
    public static final String IFLIGHT_LIST_PAGE = "iFlightListPage";
    public static final String IFLIGHT_LIST_PAGE_NEW = "iFlightListPageNew";
    public static final String IFLIGHT_LIST_PAGE_OLD = "iFlightListPageOld";

    //订单 优惠券状态
    public static final String X_ORDER_COUPON_STATE = "XOrderCouponState";

    //tj列表页
    public static final String Y_LIST_RANK = "YListRank";
    public static final String Y_LIST_RANK_RECOMMEND = "YListRankRecommend";
    public static final String Y_LIST_RANK_PRICE = "YListRankPrice";

    /**
     * The sort-option tags share the Y_LIST_RANK prefix, so each choice in the list page's ranking
     * reports separately from the generic Y_LIST_RANK tag.
     */
    public static final String Y_LIST_RANK_TIME = "YListRankTime";
    public static final String Y_LIST_RANK_DEPART_EARLY = "YListRankDepartEarly";
    public static final String Y_LIST_RANK_DEPART_LATE = "YListRankDepartLate";
    public static final String Y_LIST_RANK_ARRIVE_EARLY = "YListRankArriveEarly";
    public static final String Y_LIST_RANK_NO_TRANSIT = "YListRankNoTransit";

    /**
     * The filter tags each carry a YSift prefix followed by the filter they belong to.
     */
    public static final String Y_SIFT_DEPART_AIRPORT = "YSiftDepartAirport";
    public static final String Y_SIFT_TRANSIT_CITY = "YSiftTransitCity";
    public static final String Y_SIFT_ARRIVE_AIRPORT = "YSiftArriveAirport";
    public static final String Y_SIFT_ONLY_DIRECT = "YSiftOnlyDirect";
    public static final String Y_SIFT_DEPART_TIME = "YSiftDepartTime";
    public static final String Y_SIFT_AIR_LINE = "YSiftAirline";

    public static final String Y_SIFT_RESET = "YSiftReset";
    public static final String Y_SIFT_CANCEL = "YSiftCancel";
    public static final String Y_SIFT_ENSURE = "YSiftEnsure";

    public static final String Y_HOME_CABIN = "YHomeCabin";

    public static final String Y_HOME_COUNT = "YHomeCount";
    public static final String Y_HOME_BACK_DATE = "YHomeBackDate";

    public static final String Y_SLIDE_DATE = "YSlideDate";
    public static final String Y_SLIDE_CALENDAR = "YSlideCalendar";

    public static final String PASSENGER_LIST_PAGE = "PassengerListPage";
    public static final String PASSENGER_ADD_BUTTON = "PassengerAddButton";

    //订单详情页
    public static final String ORDER_DETAIL_BASE_AGAIN = "OrderDetailBaseAgain";
    public static final String ORDER_DETAIL_CANCEL = "OrderDetailCancel";
    public static final String ORDER_DETAIL_HOTEL = "OrderDetailHotel";
    public static final String ORDER_DETAIL_MORE_HOTELS = "OrderDetailMoreHotels";
    public static final String ORDER_DETAIL_PAY = "OrderDetailPay";
    public static final String ORDER_DETAIL_QUESTION = "OrderDetailQuestion";
    public static final String ORDER_DETAIL_SERVICE = "OrderDetailService";

    //附加产品
    public static final String ADD_CARCOUPON_CHECK = "AddCarCouponCheck";
    public static final String Add_CarCoupon_Desc = "AddCarCouponDesc";
    public static final String ADD_VIPROOM_DETAIL = "AddVIPRoomDetail";

    /*
         发送机票uv统计事件
         */
    public static void tjpPagerEvent(final String pager) {
        // A new request object is built on each call, so concurrent reports never share the pt
        // field.
        TJPReportRequest tjpReportRequest = new TJPReportRequest();
        // The reply is parsed as a plain string, and the callback below only checks it for null.
        tjpReportRequest.setBeanClass(StringResponse.class);
        // receiveUv resolves to a GET on SERVER_URL + SERVER_URL_FLIGHT + "promotion/uv/", with
        // method name receiveUv and queue priority 2.
        tjpReportRequest.setHusky(MyElongAPI.receiveUv);
        // pt carries the page tag as given, so passing TC_TCFIRST_PAGE sends "TCFirstPage".
        tjpReportRequest.pt = pager;
        // tjpPagerEvent hands back nothing to its caller, so the outcome is seen only in this
        // callback; callers cannot tell whether the count was recorded.
        RequestExecutor.executeRequest(tjpReportRequest.process(),new SimpleResponseCallback(){
            @Override
            public void onTaskPost(ElongRequest elongRequest, IResponse<?> rsp) {
                // Only a non-null response is logged, with the page tag under "tjpPager"; the body
                // itself is not used.
                if (rsp!=null){
                    Log.e("tjpPager",pager);
                }
            }

            @Override
            public void onTaskError(ElongRequest request, NetFrameworkError error) {
                // Errors go to the default SimpleResponseCallback handling, and a failed report is
                // not retried here.
                super.onTaskError(request, error);
            }
        });
    }

    //x机票 首页 选择舱位卡片
    public static final String X_HOME_CABIN = "XHomeCabin";
    //x机票 订单 查看详情
    public static final String X_ORDER_DETAIL = "XOrderDetail";
    //订单 优惠券开
    public static final String X_ORDER_COUPON_ON = "XOrderCouponOn";
    //订单 优惠券关
    public static final String X_ORDER_COUPON_OFF = "XOrderCouponOff";


    //返回首页按钮
    public static final String X_CONFIRM_BACK = "XConfirmBack";

    //查看退票详情
    public static final String X_CONFIRM_DETAIL = "XConfirmDetail";

    //申请退票
    public static final String X_CONFIRM_REFUND = "XConfirmRefund";

    //支付
    public static final String X_CONFIRM_PAY = "XConfirmPay";
}
