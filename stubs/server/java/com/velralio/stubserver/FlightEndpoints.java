package com.velralio.stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * The flight API base of the backend replacement: uv hits counted per page tag, and the
 * logout of a member's tickets kept per card.
 */
public class FlightEndpoints {
    private final Map<String, Integer> uvHits = new HashMap<String, Integer>();
    private final Map<String, Integer> logouts = new HashMap<String, Integer>();

    public static void register(StubServer s) {
        final FlightEndpoints f = new FlightEndpoints();
        s.on("/flight/promotion/uv/receiveUv", new StubServer.Endpoint() {
            @Override
            public Object handle(StubServer.Request request) {
                return f.receiveUv(request.json().getString("pt"));
            }
        });
        s.on("/myelong/logoutTicket", new StubServer.Endpoint() {
            @Override
            public Object handle(StubServer.Request request) {
                return f.logoutTicket(request.json());
            }
        });
    }

    synchronized JSONObject receiveUv(String pt) {
        if (pt == null || pt.isEmpty()) {
            return StubServer.error("pt missing");
        }
        Integer n = uvHits.get(pt);
        uvHits.put(pt, n == null ? 1 : n + 1);
        JSONObject reply = StubServer.ok();
        reply.put("pt", pt);
        reply.put("count", uvHits.get(pt));
        return reply;
    }

    synchronized JSONObject logoutTicket(JSONObject req) {
        Object user = req.get("userInfo");
        JSONObject info = user instanceof String ? JSON.parseObject((String) user) : (JSONObject) user;
        String cardNo = info == null ? null : info.getString("cardNo");
        if (cardNo == null) {
            JSONObject reply = StubServer.error("登陆已经过期，请您重新登陆!");
            reply.put("ErrorCode", "session_1001");
            return reply;
        }
        Integer n = logouts.get(cardNo);
        logouts.put(cardNo, n == null ? 1 : n + 1);
        JSONObject reply = StubServer.ok();
        reply.put("logoutCount", logouts.get(cardNo));
        return reply;
    }
}
