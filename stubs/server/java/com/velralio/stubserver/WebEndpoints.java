package com.velralio.stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Endpoints of the web pages: hotel detail by room group, groupon product detail, user info and
 * rank by session token, partner tickets, image upload and the WeChat code exchange. Hotels,
 * groupons and web users come from data files under web/; tickets (per user and partner), used
 * WeChat codes and uploaded images (served at the ImgUrl of the upload's reply) are kept while the
 * server runs.
 */
public class WebEndpoints {

    private static final long TICKET_TTL = 2 * 3600 * 1000L;

    public static void register(final StubServer s) {
        final Map<String, JSONObject> tickets = new ConcurrentHashMap<String, JSONObject>();
        final Map<String, JSONObject> wxCodes = new ConcurrentHashMap<String, JSONObject>();
        final AtomicInteger seq = new AtomicInteger();

        s.on("/hotel/getHotelDetailByRoomGroup", new StubServer.Endpoint() {
            @Override
            public Object handle(StubServer.Request r) throws Exception {
                JSONObject hotel = find(s.data("web/hotels.json"), "HotelId", r.json().getString("HotelId"));
                if (hotel == null) {
                    return error("没有该酒店");
                }
                hotel.put("IsError", false);
                return hotel;
            }
        });
        s.on("/groupon/productDetail", new StubServer.Endpoint() {
            @Override
            public Object handle(StubServer.Request r) throws Exception {
                JSONObject reply = new JSONObject();
                reply.put("IsError", false);
                JSONObject p = find(s.data("web/groupons.json"), "ProdId", r.json().getString("ProdId"));
                if (p != null) {
                    long end = System.currentTimeMillis() + p.getLongValue("EndSaleDays") * 24 * 3600 * 1000L;
                    p.put("EndSaleDate", "/Date(" + end + "+0800)/");
                    p.put("LeftTime", (end - System.currentTimeMillis()) / 1000);
                    reply.put("ProductDetail", p);
                }
                return reply;
            }
        });
        s.on("/myelong/getUserInfoByToken", new StubServer.Endpoint() {
            @Override
            public Object handle(StubServer.Request r) throws Exception {
                JSONObject user = find(s.data("web/users.json"), "SessionToken", r.json().getString("SessionToken"));
                if (user == null) {
                    return error("登录已失效");
                }
                user.remove("SessionToken");
                user.put("IsError", false);
                return user;
            }
        });
        s.on("/myelong/getUserRank", new StubServer.Endpoint() {
            @Override
            public Object handle(StubServer.Request r) throws Exception {
                JSONObject user = find(s.data("web/users.json"), "CardNo", r.json().getString("CardNo"));
                JSONObject reply = new JSONObject();
                reply.put("IsError", false);
                reply.put("Level", user == null ? 1 : user.getIntValue("Level"));
                return reply;
            }
        });
        s.on("/myelong/getStarTicket", new StubServer.Endpoint() {
            @Override
            public Object handle(StubServer.Request r) throws Exception {
                JSONObject req = r.json();
                if (req.getString("SessionToken") == null || req.getLongValue("CardNo") == 0) {
                    return error("请先登录");
                }
                int type = req.getIntValue("TicketType");
                String key = req.getString("CardNo") + "/" + type;
                JSONObject t = tickets.get(key);
                if (t == null || t.getLongValue("ExpireTime") < System.currentTimeMillis()) {
                    t = new JSONObject();
                    t.put("Type", type);
                    t.put("Ticket", (type == 0 ? "ST" : "TC") + req.getString("CardNo") + "x" + seq.incrementAndGet());
                    t.put("ExpireTime", System.currentTimeMillis() + TICKET_TTL);
                    tickets.put(key, t);
                }
                JSONObject reply = new JSONObject();
                reply.put("IsError", false);
                JSONArray list = new JSONArray();
                list.add(t);
                reply.put("Tickets", list);
                return reply;
            }
        });
        s.on("/upload/image", new StubServer.Endpoint() {
            @Override
            public Object handle(StubServer.Request r) throws Exception {
                String body = new String(r.raw, StandardCharsets.ISO_8859_1); // one char a byte
                Matcher m = Pattern.compile("filename=\"([^\"]+)\"\\r\\n[^\\r]*\\r\\n\\r\\n", Pattern.DOTALL)
                        .matcher(body);
                String type = r.header("Content-Type");
                if (type == null || !type.startsWith("multipart/form-data") || !m.find()
                        || body.indexOf("\r\n--", m.end()) == m.end()) {
                    return error("没有图片");
                }
                String name = seq.incrementAndGet() + "_" + new String(m.group(1).getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
                final byte[] image = Arrays.copyOfRange(r.raw, m.end(), body.indexOf("\r\n--", m.end()));
                s.on("/upload/img/" + name, new StubServer.Endpoint() {
                    @Override
                    public Object handle(StubServer.Request q) {
                        return image;
                    }
                });
                JSONObject reply = new JSONObject();
                reply.put("IsError", false);
                reply.put("ImgUrl", s.url() + "upload/img/" + name);
                return reply;
            }
        });
        s.on("/weixin/authorize", new StubServer.Endpoint() {
            @Override
            public Object handle(StubServer.Request r) throws Exception {
                String code = r.json().getString("code");
                if (code == null || wxCodes.containsKey(code)) {
                    return error("授权码无效");
                }
                JSONObject ids = new JSONObject();
                int n = seq.incrementAndGet();
                ids.put("IsError", false);
                ids.put("openid", "openid" + n);
                ids.put("unionid", "unionid" + n);
                ids.put("sessionToken", "wx-session-" + n);
                ids.put("access_token", "wx-access-" + n);
                ids.put("refresh_token", "wx-refresh-" + n);
                wxCodes.put(code, ids);
                return ids;
            }
        });
    }

    private static JSONObject find(String data, String key, String value) {
        JSONArray list = JSON.parseArray(data);
        for (int i = 0; i < list.size(); i++) {
            JSONObject o = list.getJSONObject(i);
            if (value != null && value.equals(o.getString(key))) {
                return o;
            }
        }
        return null;
    }

    private static JSONObject error(String msg) {
        JSONObject e = new JSONObject();
        e.put("IsError", true);
        e.put("ErrorMessage", msg);
        return e;
    }
}
