package com.velralio.stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * The home host's part of the backend replacement: the device registration (fingerprint), which
 * keeps what each device sent, the A/B test values the app's start refreshes, and the two
 * JSON-task actions of the fragment base: the app version check and a member's messages (paged,
 * needs a session). The version's update package is data/download/taoflight.apk, a placeholder.
 */
public class HomeEndpoints {
    private final StubServer server;
    /** Last fingerprint received per device (android id), and how often it registered. */
    private final Map<String, JSONObject> devices = new HashMap<String, JSONObject>();
    private final Map<String, Integer> registrations = new HashMap<String, Integer>();

    private HomeEndpoints(StubServer server) {
        this.server = server;
    }

    public static void register(StubServer s) {
        final HomeEndpoints h = new HomeEndpoints(s);
        s.on("/fingerprint/a", new StubServer.Endpoint() {
            @Override
            public Object handle(StubServer.Request request) {
                return h.fingerprint(request.json());
            }
        });
        s.on("/mvt/config", new StubServer.Endpoint() {
            @Override
            public Object handle(StubServer.Request request) throws Exception {
                return h.server.data("home/mvt.json");
            }
        });
        s.on("/mtools/getVersion", new StubServer.Endpoint() {
            @Override
            public Object handle(StubServer.Request request) throws Exception {
                return h.version();
            }
        });
        s.on("/download/taoflight.apk", new StubServer.Endpoint() {
            @Override
            public Object handle(StubServer.Request request) throws Exception {
                return h.server.bytes("download/taoflight.apk");
            }
        });
        s.on("/mtools/getMessages", new StubServer.Endpoint() {
            @Override
            public Object handle(StubServer.Request request) throws Exception {
                return h.messages(request.json());
            }
        });
    }

    synchronized JSONObject fingerprint(JSONObject req) {
        if (!"app-api-key".equals(req.getString("Key"))) {
            return StubServer.error("Key invalid");
        }
        String device = req.getString("5a");
        if (device == null || device.isEmpty()) {
            return StubServer.error("androidID missing");
        }
        devices.put(device, req);
        Integer n = registrations.get(device);
        registrations.put(device, n == null ? 1 : n + 1);
        JSONObject reply = StubServer.ok();
        reply.put("registrations", registrations.get(device));
        reply.put("deviceCount", devices.size());
        return reply;
    }

    /** The latest release (data file); its download address is on this server. */
    JSONObject version() throws Exception {
        JSONObject reply = StubServer.ok();
        reply.putAll(JSON.parseObject(server.data("home/version.json")));
        reply.put("DownloadUrl", server.url() + reply.getString("DownloadUrl"));
        return reply;
    }

    /** One page of the messages; without a session the reply is the session timeout. */
    JSONObject messages(JSONObject req) throws Exception {
        String token = req.getString("SessionToken");
        if (token == null || token.isEmpty()) {
            JSONObject reply = StubServer.error("登陆已经过期，请您重新登陆!");
            reply.put("ErrorCode", "session_1001");
            return reply;
        }
        int index = req.getIntValue("PageIndex");
        int size = req.containsKey("PageSize") ? req.getIntValue("PageSize") : 10;
        if (index < 0 || size <= 0) {
            return StubServer.error("分页参数错误");
        }
        JSONArray all = JSON.parseArray(server.data("home/messages.json"));
        JSONArray page = new JSONArray();
        for (int i = index * size; i < all.size() && i < (index + 1) * size; i++) {
            page.add(all.get(i));
        }
        JSONObject reply = StubServer.ok();
        reply.put("Messages", page);
        reply.put("TotalCount", all.size());
        return reply;
    }
}
