package com.velralio.stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dp.android.elong.AppConstants;
import com.velralio.taoflight.constants.MyElongAPI;


/**
 * The flight search form's endpoints: banners (member or guest set), tips by key, a member's red
 * packets, the new-user check, the forecasts, the app's shared settings (with the feature guide of
 * the member or guest set) and the banner pictures, from data/flightform. The member is the
 * request's userInfo.cardNo; links and pictures point back at this server.
 */
public class FlightFormEndpoints {
    private final StubServer server;

    private FlightFormEndpoints(StubServer server) {
        this.server = server;
    }

    public static void register(StubServer s) {
        final FlightFormEndpoints e = new FlightFormEndpoints(s);
        s.on(path(MyElongAPI.GET_BANNER), new StubServer.Endpoint() {
            public Object handle(StubServer.Request r) throws Exception {
                return e.banner(r);
            }
        });
        s.on(path(MyElongAPI.GET_FLIGHT_TIP), new StubServer.Endpoint() {
            public Object handle(StubServer.Request r) throws Exception {
                return e.tip(r);
            }
        });
        s.on(path(MyElongAPI.getFlightRedPacketList), new StubServer.Endpoint() {
            public Object handle(StubServer.Request r) throws Exception {
                return e.redPackets(r);
            }
        });
        s.on(path(MyElongAPI.checkNewUser), new StubServer.Endpoint() {
            public Object handle(StubServer.Request r) throws Exception {
                return e.checkNewUser(r);
            }
        });
        s.on(path(MyElongAPI.GET_FORECAST_LIST_URL), new StubServer.Endpoint() {
            public Object handle(StubServer.Request r) throws Exception {
                return StubServer.ok().fluentPut("cityAndDayRespList", JSON.parseArray(e.server.data("flightform/forecasts.json")));
            }
        });
        s.on(path(MyElongAPI.getTcGlobalRes), new StubServer.Endpoint() {
            public Object handle(StubServer.Request r) throws Exception {
                return e.config(r);
            }
        });
        for (final String picture : new String[]{"member-day.png", "round-trip.png", "new-user.png"}) {
            s.on("/flightform/img/" + picture, new StubServer.Endpoint() {
                public Object handle(StubServer.Request r) throws Exception {
                    return e.server.bytes("flightform/img/" + picture);
                }
            });
        }
    }

    static String path(MyElongAPI api) {
        // the path below the server address, whatever address the app is set to now
        return "/" + api.getUrl().substring(AppConstants.SERVER_URL.length()) + api.getName();
    }

    /** The signed-in member's card number, or null. */
    private static String cardNo(StubServer.Request r) {
        Object userInfo = r.json().get("userInfo");
        if (userInfo instanceof String) {
            userInfo = JSON.parseObject((String) userInfo);
        }
        return userInfo instanceof JSONObject ? ((JSONObject) userInfo).getString("cardNo") : null;
    }

    private JSONObject member(String cardNo) throws Exception {
        return cardNo == null ? null : JSON.parseObject(server.data("flightform/members.json")).getJSONObject(cardNo);
    }

    private static String absolute(StubServer.Request r, String path) {
        return path == null || path.isEmpty() ? path : "http://" + r.header("Host") + path;
    }

    private Object banner(StubServer.Request r) throws Exception {
        JSONObject q = r.json();
        JSONObject slot = JSON.parseObject(server.data("flightform/banners.json")).getJSONObject(q.getString("signKey"));
        JSONArray pics = new JSONArray();
        if (slot != null) {
            String uid = q.getString("uid");
            String audience = uid != null && uid.equals(cardNo(r)) && member(uid) != null ? "member" : "guest";
            for (Object o : slot.getJSONArray(audience)) {
                JSONObject pic = (JSONObject) o;
                pics.add(new JSONObject().fluentPut("link", absolute(r, pic.getString("link")))
                        .fluentPut("url", absolute(r, pic.getString("url"))).fluentPut("note", pic.getString("note")));
            }
        }
        return StubServer.ok().fluentPut("bannerPic", new JSONObject().fluentPut("status", pics.isEmpty() ? 0 : 1).fluentPut("picList", pics));
    }

    private Object config(StubServer.Request r) throws Exception {
        JSONObject config = JSON.parseObject(server.data("flightform/config.json"));
        String audience = member(cardNo(r)) != null ? "member" : "guest";
        return StubServer.ok().fluentPutAll(config).fluentPut("functionGuide", config.getJSONObject("functionGuide").get(audience))
                .fluentPut("flightNewsUrl", absolute(r, config.getString("flightNewsUrl")));
    }

    private Object tip(StubServer.Request r) throws Exception {
        JSONObject tip = JSON.parseObject(server.data("flightform/tips.json")).getJSONObject(r.json().getString("signKey"));
        if (tip == null) {
            return StubServer.ok();
        }
        String content = tip.getString("content");
        return StubServer.ok().fluentPut("title", tip.getString("title")).fluentPut("type", tip.getString("type"))
                .fluentPut("content", content.startsWith("/") ? absolute(r, content) : content);
    }

    private Object redPackets(StubServer.Request r) throws Exception {
        String cardNo = cardNo(r);
        if (cardNo == null || !cardNo.equals(r.json().getString("cardNo"))) {
            return StubServer.error("请先登录");
        }
        JSONObject member = member(cardNo);
        return StubServer.ok().fluentPut("redPackets", member == null ? new JSONArray() : member.getJSONArray("redPackets"));
    }

    private Object checkNewUser(StubServer.Request r) throws Exception {
        String cardNo = cardNo(r);
        JSONObject member = member(cardNo);
        return StubServer.ok().fluentPut("flightNewUser", cardNo != null && (member == null || member.getIntValue("flightOrders") == 0));
    }
}
