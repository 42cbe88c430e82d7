/*
 * Shows a paged list of flight orders for the "type" and "subType" passed in the fragment's
 * arguments, and lets the user open an order's details, delete a cancelled order or continue
 * paying for one. List pages are fetched by getFlightOrderList from several triggers: becoming
 * visible (subType 0 only), a first "loadOrderListData" broadcast (other subTypes), pull-down
 * refresh, load-more and a "reloadOrderListData" broadcast. Every response comes back through
 * onTaskPost, which branches on the request's MyElongAPI constant. pageNo and items are shared by
 * all list paths, while deleteItem and continuePayItem carry the chosen order from a tap to the
 * response handler and, for payment, on to onActivityResult.
 */
package com.velralio.taoflight.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dp.android.elong.ActivityConfig;
import com.dp.android.elong.crash.LogWriter;
import com.dp.android.elong.mantis.Mantis;
import com.velralio.android.taoflight.R;
import com.velralio.framework.net.error.NetFrameworkError;
import com.velralio.framework.netmid.ElongRequest;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.framework.netmid.response.StringResponse;
import com.velralio.myelong.usermanager.User;
import com.velralio.taoflight.adapter.FlightOrderListNewAdapter;
import com.velralio.taoflight.base.activity.PluginBaseActivity;
import com.velralio.taoflight.base.dialogutil.HttpErrorDialog;
import com.velralio.taoflight.base.fragment.BaseVolleyFragment;
import com.velralio.taoflight.base.receiver.BaseBroadcastReceiver;
import com.velralio.taoflight.base.widget.SuperListView;
import com.velralio.taoflight.constants.FlightConstants;
import com.velralio.taoflight.constants.MyElongAPI;
import com.velralio.taoflight.entity.request.DeleteOrderReq;
import com.velralio.taoflight.entity.request.GetFlightPayToken4CtripReq;
import com.velralio.taoflight.entity.request.GetOrderListNewReq;
import com.velralio.taoflight.entity.response.GetFlightPayToken4CtripResp;
import com.velralio.taoflight.entity.response.OrderListNewBean;
import com.velralio.taoflight.entity.response.OrderListNewItem;
import com.velralio.taoflight.interfaces.OnNetworkErrorListener;
import com.velralio.taoflight.manager.OrderListNewManager;
import com.velralio.taoflight.utils.DateTimeUtils;
import com.velralio.taoflight.utils.DialogUtils;
import com.velralio.taoflight.utils.ToastUtils;

import java.util.ArrayList;

/**
 * 订单列表Fragment
 */
public class OrderListNewFragment extends BaseVolleyFragment implements
        SuperListView.OnLoadMoreListener, OnNetworkErrorListener, SuperListView.OnPullDownRefreshListener,
        FlightOrderListNewAdapter.ContinuePayClickListener {

    /**
     * Built in onCreate around the same items list instance, so changing items and then calling
     * notifyDataSetChanged is how every path here updates the rows.
     */
    private FlightOrderListNewAdapter adapter;
    SuperListView contentListView;
    View orderListFlightNoresult;
    FrameLayout progressbarFlightOrderList;
    /**
     * Accumulates orders across pages. It is emptied by the reload broadcast, or when a page-1
     * response with orders arrives.
     */
    private ArrayList<OrderListNewItem> items;
    /**
     * type and subType are copied into every list request unchanged. subType also picks the
     * first-load trigger: 0 loads when the tab becomes visible, and any other value loads on the
     * first loadOrderListData broadcast.
     */
    private int type;
    private int subType;
    /**
     * 1-based page of the list request being made. onLoadMore increments it, and refresh and
     * reload set it back to 1. onTaskPost reads it to tell a first page from a later one.
     */
    private int pageNo;
    /**
     * Sent as the request's pageSize and compared with the size of a first page to decide whether
     * more pages can exist.
     */
    public final int ORDER_LIST_PAGESIZE = 10;
    private BroadcastReceiver receiver;
    /**
     * The cancelled order last long-pressed. It is set before the confirm dialog opens, so
     * cancelling the dialog leaves it set. A successful delete response removes this item from
     * items.
     */
    private OrderListNewItem deleteItem;
    /**
     * Order whose continue-pay button was tapped. The pay-token response handling, startPayment
     * and the payment result in onActivityResult all read it.
     */
    private OrderListNewItem continuePayItem;
    /**
     * Request code for the payment screen, matched in onActivityResult.
     */
    public static final int ACTIVITY_PAYMENT = 0x00;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Expects int extras "type" and "subType" in the arguments; a missing key reads as 0,
        // which counts as subType 0.
        Bundle bundle = getArguments();
        type = bundle.getInt("type");
        subType = bundle.getInt("subType");

        items = new ArrayList<OrderListNewItem>();
        adapter = new FlightOrderListNewAdapter(getActivity());
        adapter.setItems(items);
        adapter.setContinuePayClickListener(this);

        pageNo = 1;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View mView = inflater.inflate(R.layout.fragment_order_list_new, container, false);

        contentListView = (SuperListView) mView.findViewById(R.id.content_listView);
        orderListFlightNoresult = mView.findViewById(R.id.empty_view);
        progressbarFlightOrderList = (FrameLayout) mView.findViewById(R.id.progressbar_flight_order_list);
        contentListView.setOnRefreshListener(this);
        contentListView.setOnLoadMoreListener(this);
        contentListView.setAdapter(adapter);

        // Handles the two local broadcast actions. It is unregistered in onDestroyView and built
        // anew with each view, so isInitial starts false again for every new view.
        receiver = new BaseBroadcastReceiver(getActivity()) {
            // Makes loadOrderListData start at most one fetch for this receiver instance; later
            // broadcasts of that action are ignored.
            private boolean isInitial;

            @Override
            public IntentFilter getIntentFilter() {
                IntentFilter intentFilter = new IntentFilter();
                intentFilter.addAction("reloadOrderListData");
                intentFilter.addAction("loadOrderListData");
                return intentFilter;
            }

            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                // A reload starts over from page 1. It resets the list's paging state and empties
                // items (and the rows) before fetching, so the response replaces the list instead
                // of appending to it.
                if ("reloadOrderListData".equals(action)) {
                    pageNo = 1;
                    contentListView.resetPage();
                    items.clear();
                    adapter.notifyDataSetChanged();
                    getFlightOrderList();
                } else if ("loadOrderListData".equals(action)) {
                    // subType 0 lists load from setUserVisibleHint instead, so this broadcast does
                    // nothing for them.
                    if (subType != 0 && !isInitial) {
                        isInitial = true;
                        getFlightOrderList();
                    }
                }
            }
        };

        contentListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                OrderListNewItem item = (OrderListNewItem) parent.getItemAtPosition(position);
                goToOrderDetail(item);
            }
        });

        contentListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                final OrderListNewItem item = (OrderListNewItem) parent.getItemAtPosition(position);
                // Only orders whose status name equals the cancelled-status text can be deleted.
                // Any other order, or a null row, just gets a toast. Returning true consumes the
                // long press, so the item click does not also open details.
                if (item != null && "已取消".equals(item.orderStatusName)) {
                    deleteItem = item;
                    DialogUtils.showConfirmDialog(getActivity(), getString(R.string.delete_order_confirm_message),
                            null, R.string.confirm, R.string.cancel, new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Only the positive button sends the delete request; the
                                    // cancel button does nothing.
                                    switch (which) {
                                        case DialogInterface.BUTTON_POSITIVE:
                                            deleteOrderReq(item);
                                            break;
                                    }
                                }
                            });
                } else {
                    ToastUtils.showToast(getActivity(), getString(R.string.delete_order_disable_message));
                }
                return true;
            }
        });

        return mView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // loaded is set in onTaskPost after a list response passes its checks, so only the
            // first time the tab becomes visible triggers a fetch.
            if (!loaded && subType == 0) {
                getFlightOrderList();
            }
        }
    }

    @Override
    public void onTaskPost(ElongRequest request, IResponse<?> response) {
        // The response can arrive after the fragment has left its activity; returning here keeps
        // the code below from touching views or getActivity().
        if (getActivity() == null) return;

        super.onTaskPost(request, response);

        // A null parse result ends handling for every request kind.
        JSONObject result = parseResult(response);
        if (result == null) return;

        // The constant identifies the request; each case below matches one of the constants this
        // class passes to requestHttp.
        MyElongAPI requestName = (MyElongAPI) request.getRequestOption()
                .getHusky();
        switch (requestName) {
            case orderList:
                // This overload also receives the fragment as OnNetworkErrorListener, whose
                // onNetWorkError closes the activity. On a failed check the list is left
                // unchanged.
                if (!checkNetworkResponse(result, OrderListNewFragment.this)) return;

                // Hides the full-screen spinner that onTaskReady shows for first-page requests.
                if (progressbarFlightOrderList.getVisibility() == View.VISIBLE) {
                    progressbarFlightOrderList.setVisibility(View.GONE);
                }

                loaded = true;

                OrderListNewBean bean = JSON.parseObject(result.toString(), OrderListNewBean.class);
                // An empty first page switches to the no-result view. An empty later page marks
                // the list as having no more pages and shows a toast.
                if (bean == null || bean.orders == null || bean.orders.isEmpty()) {
                    if (pageNo == 1) {
                        contentListView.setVisibility(View.GONE);
                        orderListFlightNoresult.setVisibility(View.VISIBLE);
                    } else {
                        contentListView.setLastPage();
                        ToastUtils.showToast(getActivity(), getString(R.string.order_list_new_no_more_tip));
                    }
                } else {
                    int count = bean.orders.size();
                    // Invalid orders are filtered from the new page alone, while the duplicate
                    // filter runs over the whole accumulated list after the merge.
                    OrderListNewManager.getInstance(getActivity()).filterInvalidItems(bean.orders);

                    // For page 1 the old rows are dropped here, on arrival, rather than in
                    // onRefresh. The previous list therefore stays visible while a refresh is in
                    // flight. A first page with orders shows the list again in place of the
                    // no-result view an earlier empty one left.
                    if (pageNo == 1) {
                        items.clear();
                        contentListView.setVisibility(View.VISIBLE);
                        orderListFlightNoresult.setVisibility(View.GONE);
                    }
                    items.addAll(bean.orders);
                    OrderListNewManager.getInstance(getActivity()).filterDuplicateItems(items);

                    adapter.notifyDataSetChanged();
                    // Ends the load-more state, and also ends the pull-down state when
                    // isRefreshSuccess reports false.
                    contentListView.onLoadMoreComplete();
                    if (!contentListView.isRefreshSuccess()) {
                        contentListView.onRefreshComplete();
                    }

                    // A first page shorter than the page size ends paging, e.g. 7 items with page
                    // size 10, counted as sent (before invalid or repeated orders are dropped).
                    // Later pages end only when one comes back empty.
                    if (count < ORDER_LIST_PAGESIZE && pageNo == 1) {
                        contentListView.setLastPage();
                    }
                }
                break;

            // deleteOrderReq picks one of these three APIs from the order's channel and type, and
            // all three responses are handled alike.
            case DELETE_ORDER:
            case deleteorder:
            case iDeleteorder:
                if (!checkNetworkResponse(result)) return;

                // Removes the stored item from items, which compares with equals, then redraws the
                // list.
                if (deleteItem != null) {
                    items.remove(deleteItem);
                    adapter.notifyDataSetChanged();
                    ToastUtils.showToast(getActivity(), "删除成功");
                }
                break;

            // getFlightPayToken4CtripReq picks one of these three APIs by channel and order type.
            // fastjson's getBooleanValue returns false when "IsError" is absent, so such a
            // response takes the normal path.
            case getPayToken4Ctrip:
            case payinfo:
            case iPayinfo:
                boolean isError = result.getBooleanValue("IsError");
                if (!isError) {
                    if (!checkNetworkResponse(result)) return;

                    // An order flagged invalid cannot be paid; the info dialog's button closes the
                    // host activity.
                    if (result.getBooleanValue("invalidOrder")) {
                        DialogUtils.showInfo(getActivity(), null, getString(R.string.token_timeout_message), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                close();
                            }
                        });
                    } else {
                        final GetFlightPayToken4CtripResp getFlightPayToken4CtripResp = JSON.parseObject(result.toJSONString(), GetFlightPayToken4CtripResp.class);
                        // A split payment must be confirmed first and is always paid with isRound
                        // true. Otherwise isRound is true only when the order's tripType is 1.
                        if (getFlightPayToken4CtripResp.split) {
                            DialogUtils.showConfirmDialog(getActivity(), getString(R.string.consolidated_payment_reminders), "", "确定", "取消",
                                    new DialogInterface.OnClickListener() {

                                        @Override
                                        public void onClick(DialogInterface dialogInterface, int which) {
                                            switch (which) {
                                                case DialogInterface.BUTTON_POSITIVE:
                                                    startPayment(getFlightPayToken4CtripResp, true);
                                                    break;
                                            }
                                        }
                                    }, false);
                        } else {
                            startPayment(getFlightPayToken4CtripResp, continuePayItem.tripType == 1);
                        }
                    }
                } else {
                    String errorMessage = result.getString("ErrorMessage");
                    String errorCode = result.getString("ErrorCode");
                    // Only this error code offers a button that opens the order's details. Every
                    // other error code falls through to the same handling as a response without
                    // IsError.
                    if ("2112".equals(errorCode)) {
                        DialogUtils.showConfirmDialog(getActivity(), errorMessage, null, "查看订单",
                                "取消", new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        if (which == DialogInterface.BUTTON_POSITIVE) goToOrderDetail(continuePayItem);
                                    }
                                }, false);
                    } else {
                        // Same steps as the branch for a response without IsError.
                        if (!checkNetworkResponse(result)) return;

                        if (result.getBooleanValue("invalidOrder")) {
                            DialogUtils.showInfo(getActivity(), null, getString(R.string.token_timeout_message), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    close();
                                }
                            });
                        } else {
                            final GetFlightPayToken4CtripResp getFlightPayToken4CtripResp = JSON.parseObject(result.toJSONString(), GetFlightPayToken4CtripResp.class);
                            if (getFlightPayToken4CtripResp.split) {
                                DialogUtils.showConfirmDialog(getActivity(), getString(R.string.consolidated_payment_reminders), "", "确定", "取消",
                                        new DialogInterface.OnClickListener() {

                                            @Override
                                            public void onClick(DialogInterface dialogInterface, int which) {
                                                switch (which) {
                                                    case DialogInterface.BUTTON_POSITIVE:
                                                        startPayment(getFlightPayToken4CtripResp, true);
                                                        break;
                                                }
                                            }
                                        }, false);
                            } else {
                                startPayment(getFlightPayToken4CtripResp, continuePayItem.tripType == 1);
                            }
                        }
                    }
                }
                break;
        }
    }

    /**
     * Opens the payment screen plugin through Mantis, filling it from continuePayItem and the
     * pay-token response. It uses startActivityForResult so onActivityResult sees
     * ACTIVITY_PAYMENT. Nothing happens when continuePayItem is null, and an exception while
     * building or starting the intent is printed and swallowed.
     */
    private void startPayment(GetFlightPayToken4CtripResp ctripOrderResp, boolean isRound) {
        if (continuePayItem != null) {
            try {
                Intent internalIntent = Mantis.getPluginMainIntent(getActivity(),
                        ActivityConfig.FlightsPaymentCounterImpl.getPackageName(), ActivityConfig.FlightsPaymentCounterImpl.getAction());
                // orderType 0 selects the "flight" business and the domestic title; any other
                // value selects "iflight" and the international title.
                internalIntent.putExtra("business", continuePayItem.orderType == 0 ? "flight" : "iflight");
                internalIntent.putExtra("isRound", isRound);
                internalIntent.putExtra("orderId", continuePayItem.orderId);
                internalIntent.putExtra("hotelName", continuePayItem.orderType == 0 ? "国内机票" : "国际机票");
                internalIntent.putExtra("weiXinProductName", "艺龙机票（机票订单ID：" + continuePayItem.orderId + ")");
                internalIntent.putExtra("totalPrice", ctripOrderResp.payAmount);
                internalIntent.putExtra("notifyUrl", ctripOrderResp.notifyUrl);
                internalIntent.putExtra("payFrom", 2);
                internalIntent.putExtra("isCanback", true);
                internalIntent.putExtra("isFromGenerateOrder", false);
                // The title tells the user to pay before the order's cancelTime, formatted by
                // hourAndMinutesAll.
                String descTitle = "为确保座位，请在" + DateTimeUtils.hourAndMinutesAll(ctripOrderResp.cancelTime) + "前完成支付\n";
                internalIntent.putExtra("descTitle", descTitle);
                internalIntent.putExtra("tradeToken", ctripOrderResp.tradeNo);
                internalIntent.putExtra("bundle_key_4_companycode", ctripOrderResp.receiveCompany);
                internalIntent.putExtra("bundle_key_4_special_describe", getString(R.string.disclaimer_message));

                String subhead;
                // For CHANNEL_ELONG orders the subhead is built locally by OrderListNewManager;
                // for other channels it is the response's payDesc.
                if (continuePayItem.orderChannelType == OrderListNewItem.CHANNEL_ELONG) {
                    subhead = OrderListNewManager.getInstance(getActivity()).getPaymentSubhead(getActivity(), continuePayItem);
                } else {
                    subhead = ctripOrderResp.payDesc;
                }
                internalIntent.putExtra("descSubhead", subhead);
                this.startActivityForResult(internalIntent, ACTIVITY_PAYMENT);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        //重新加载订单列表
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case ACTIVITY_PAYMENT:
                    LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(new Intent("reloadOrderListData"));
                    try {
                        Intent intent = Mantis.getPluginMainIntent(getActivity(),
                                ActivityConfig.FlightPaySuccessActivity.getPackageName(), ActivityConfig.FlightPaySuccessActivity.getAction());
                        intent.putExtra("orderid", continuePayItem.orderId);
                        intent.putExtra("payamount", continuePayItem.totalPrice);
                        intent.putExtra("come_from", FlightConstants.FLIGHT_PAY_SUCCESS_COME_FROM_ORDER_DETAIL);
                        startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    }

    /**
     * Only a failed list request gets a dialog here. It is given the fragment, whose
     * onHttpErrorConfirm closes the activity. Delete and pay-token failures get nothing beyond the
     * superclass handling.
     */
    @Override
    public void onTaskError(ElongRequest request, NetFrameworkError ex) {
        if (getActivity() == null) return;
        super.onTaskError(request, ex);

        MyElongAPI requestName = (MyElongAPI) request.getRequestOption()
                .getHusky();
        switch (requestName) {
            case orderList:
                HttpErrorDialog.ShowConfirmWithDail(getActivity(), request, "网络连接错误，请检查您的网络设置！", this);
                break;
        }
    }

    /**
     * Ends the host activity. It is reached from invalid-order dialogs, network-error callbacks
     * and a confirmed HTTP error.
     */
    private void close() {
        getActivity().finish();
    }

    @Override
    public void onHttpErrorConfirm(ElongRequest request) {
        super.onHttpErrorConfirm(request);
        close();
    }

    /**
     * Sends the current pageNo with the user's card number, the fixed page size, type and subType.
     * The response is handled in onTaskPost under orderList.
     */
    private void getFlightOrderList() {
        if (getActivity() == null) return;

        GetOrderListNewReq req = new GetOrderListNewReq();
        req.cardNo = String.valueOf(User.getInstance().getCardNo());
        req.pageSize = ORDER_LIST_PAGESIZE;
        req.pageNo = pageNo;
        req.type = type;
        req.subType = subType;
        requestHttp(req, MyElongAPI.orderList,
                StringResponse.class, false);
    }

    @Override
    public void onTaskReady(ElongRequest request) {
        super.onTaskReady(request);

        MyElongAPI requestName = (MyElongAPI) request.getRequestOption()
                .getHusky();
        switch (requestName) {
            case orderList:
                // The spinner appears only for a page-1 request while isRefreshSuccess is true, so
                // load-more requests (pageNo 2 and up) never show it.
                if (pageNo == 1 && contentListView.isRefreshSuccess()) {
                    progressbarFlightOrderList.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Uses LocalBroadcastManager because the reload broadcast is sent through it in
        // onActivityResult.
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(receiver);
    }

    @Override
    public void onLoadMore() {
        // Increments before fetching, so after page 1 has loaded the next request asks for page 2.
        pageNo++;
        getFlightOrderList();
    }

    @Override
    public void continuePayClicked(OrderListNewItem orderItem) {
        // Stored before the request so the pay-token response and the later payment result can
        // find which order is being paid.
        continuePayItem = orderItem;
        getFlightPayToken4CtripReq(orderItem);
    }

    /**
     * Opens the order-detail plugin with the order's id, type, channel and tcMemberId. A null item
     * does nothing, and a failure to build or start the intent is logged through LogWriter.
     */
    private void goToOrderDetail(OrderListNewItem item) {
        if (item != null) {
            try {
                Intent intent = Mantis.getPluginMainIntent(getActivity(),
                        ActivityConfig.FlightOrderDetailslActivity.getPackageName(), ActivityConfig.FlightOrderDetailslActivity.getAction());

                intent.putExtra("OrderNo", item.orderId);
                intent.putExtra("orderType", item.orderType);
                intent.putExtra("orderChannelType", item.orderChannelType);
                intent.putExtra("tcMemberId", item.tcMemberId);
                startActivity(intent);
            } catch (Exception e) {
                LogWriter.logException(getClass().getName(), -2, e);
            }
        }
    }

    /**
     * Called from the long-press dialog with the same order stored in deleteItem. CHANNEL_ELONG
     * orders use DELETE_ORDER; other channels use deleteorder for orderType 0 and iDeleteorder for
     * any other type.
     */
    private void deleteOrderReq(OrderListNewItem item) {
        if (deleteItem != null) {
            DeleteOrderReq req = new DeleteOrderReq();
            req.orderNo = deleteItem.orderId;
            requestHttp(req, deleteItem.orderChannelType == OrderListNewItem.CHANNEL_ELONG ? MyElongAPI.DELETE_ORDER : (item.orderType == 0 ? MyElongAPI.deleteorder : MyElongAPI.iDeleteorder), StringResponse.class, true);
        }
    }

    @Override
    public void onNetWorkError(Object... args) {
        close();
    }

    /**
     * CHANNEL_ELONG orders request getPayToken4Ctrip. Other channels use payinfo, or iPayinfo when
     * orderType is 1. The response is handled in onTaskPost.
     */
    private void getFlightPayToken4CtripReq(OrderListNewItem item) {
        GetFlightPayToken4CtripReq flightPayinfoReq = new GetFlightPayToken4CtripReq();
        flightPayinfoReq.orderId = item.orderId;
        if (item.orderChannelType == OrderListNewItem.CHANNEL_ELONG) {
            requestHttp(flightPayinfoReq, MyElongAPI.getPayToken4Ctrip, StringResponse.class, true);
        } else {
            MyElongAPI api = MyElongAPI.payinfo;
            if (item.orderType == 1) {
                api = MyElongAPI.iPayinfo;
            }
            requestHttp(flightPayinfoReq, api, StringResponse.class, true);
        }
    }

    /**
     * Tapping the view with id order_list_flight_noresult returns to the home screen. This needs
     * the host activity to be a PluginBaseActivity, or the cast throws.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.order_list_flight_noresult:
                ((PluginBaseActivity)getActivity()).back2HomeActivity();
                break;
            default:
                break;
        }
    }

    /**
     * Unlike the reload broadcast, this neither calls resetPage nor clears items; old rows are
     * replaced when the page-1 response arrives.
     */
    @Override
    public void onRefresh() {
        pageNo = 1;
        getFlightOrderList();
    }
}
