package com.velralio.stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.velralio.taoflight.constants.FlightConstants;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stand-in for the flight order service: each user's orders (data/orders.json, keyed by the card
 * number the sign-in gives) are listed page by page, deleted when cancelled, and paid through a pay
 * token. An order offers payment (continuePay) until its pay deadline (pay.cancelTime) passes on
 * the server's clock; a pay token is given for an order waiting for payment (status code 1) before
 * that deadline, an expired one gets invalidOrder, any other the error 2112.
 */
public class OrderEndpoints {

    static final String FLIGHT = "/" + FlightConstants.SERVER_URL_FLIGHT;
    static final String NEW_FLIGHT = "/" + FlightConstants.SERVER_URL_NEW_FLIGHT;
    static final String NEW_IFLIGHT = "/" + FlightConstants.SERVER_URL_NEW_IFLIGHT;

    private final StubServer server;
    private final JSONObject users;
    private final AtomicInteger tradeNo = new AtomicInteger(1);

    private OrderEndpoints(StubServer s) throws Exception {
        server = s;
        users = JSON.parseObject(s.data("orders.json")).getJSONObject("users");
    }

    public static void register(final StubServer s) {
        final OrderEndpoints o;
        try {
            o = new OrderEndpoints(s);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        s.on(NEW_FLIGHT + "orderList", new StubServer.Endpoint() {
            public Object handle(StubServer.Request r) {
                return o.orderList(r.json());
            }
        });
        StubServer.Endpoint delete = new StubServer.Endpoint() {
            public Object handle(StubServer.Request r) {
                return o.delete(r.json());
            }
        };
        s.on(FLIGHT + "order/deleteOrder", delete).on(NEW_FLIGHT + "deleteorder", delete).on(NEW_IFLIGHT + "deleteorder", delete);
        StubServer.Endpoint pay = new StubServer.Endpoint() {
            public Object handle(StubServer.Request r) {
                return o.payToken(r.json(), s.url());
            }
        };
        s.on(FLIGHT + "getPayToken4Ctrip", pay).on(NEW_FLIGHT + "payment/payinfo", pay).on(NEW_IFLIGHT + "payment/payinfo", pay);
    }

    /** One page of the user's orders; type 0 takes every type, subType 1 only those still to fly. */
    synchronized JSONObject orderList(JSONObject req) {
        JSONArray all = users.getJSONArray(req.getString("cardNo"));
        int type = req.getIntValue("type");
        boolean upcoming = req.getIntValue("subType") == 1;
        String now = now();
        List<Object> kept = new ArrayList<Object>();
        for (int i = 0; all != null && i < all.size(); i++) {
            JSONObject order = all.getJSONObject(i);
            String depart = order.getJSONArray("segments").getJSONObject(0).getString("startDate");
            if ((type == 0 || order.getIntValue("orderType") == type)
                    && (!upcoming || (!"已取消".equals(order.getString("orderStatusName")) && depart.compareTo(now) > 0))) {
                JSONObject row = (JSONObject) order.clone();
                row.put("continuePay", order.getIntValue("continuePay") == 1 && !expired(order, now) ? 1 : 0);
                kept.add(row);
            }
        }
        int size = Math.max(1, req.getIntValue("pageSize"));
        int from = Math.max(0, req.getIntValue("pageNo") - 1) * size;
        JSONObject reply = ok();
        reply.put("totalCount", kept.size());
        reply.put("orders", kept.subList(Math.min(from, kept.size()), Math.min(from + size, kept.size())));
        return reply;
    }

    /** Deletes a cancelled order of the signed-in user. */
    synchronized JSONObject delete(JSONObject req) {
        JSONArray orders = users.getJSONArray(cardNo(req));
        JSONObject order = find(orders, req.getString("orderNo"));
        if (order == null) {
            return error(null, "订单不存在");
        }
        if (!"已取消".equals(order.getString("orderStatusName"))) {
            return error(null, "该订单不能删除");
        }
        orders.remove(order);
        return ok();
    }

    /** A pay token for an order of the signed-in user that waits for payment; invalidOrder once its pay time has run out. */
    synchronized JSONObject payToken(JSONObject req, String base) {
        JSONObject order = find(users.getJSONArray(cardNo(req)), req.getString("orderId"));
        if (order == null) {
            return error(null, "订单不存在");
        }
        if (order.getIntValue("orderStatusCode") != 1) {
            return error("2112", "订单状态已变更，请查看订单");
        }
        JSONObject reply = ok();
        if (expired(order, now())) {
            reply.put("invalidOrder", true);
            return reply;
        }
        reply.putAll(order.getJSONObject("pay"));
        reply.put("notifyUrl", base + "pay/notify");
        reply.put("tradeNo", "T" + order.getString("orderId") + "-" + tradeNo.getAndIncrement());
        return reply;
    }

    private String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(server.now()));
    }

    private static boolean expired(JSONObject order, String now) {
        JSONObject pay = order.getJSONObject("pay");
        return pay != null && pay.getString("cancelTime").compareTo(now) < 0;
    }

    private static String cardNo(JSONObject req) {
        Object info = req.get("userInfo");
        JSONObject user = info instanceof String ? JSON.parseObject((String) info) : (JSONObject) info;
        return user == null ? null : user.getString("cardNo");
    }

    private static JSONObject find(JSONArray orders, String orderId) {
        for (int i = 0; orders != null && i < orders.size(); i++) {
            if (orders.getJSONObject(i).getString("orderId").equals(orderId)) {
                return orders.getJSONObject(i);
            }
        }
        return null;
    }

    private static JSONObject ok() {
        JSONObject reply = new JSONObject(true);
        reply.put("IsError", false);
        return reply;
    }

    private static JSONObject error(String code, String message) {
        JSONObject reply = new JSONObject(true);
        reply.put("IsError", true);
        reply.put("ErrorCode", code);
        reply.put("ErrorMessage", message);
        return reply;
    }
}
