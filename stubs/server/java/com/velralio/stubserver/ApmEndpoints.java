package com.velralio.stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The network monitor's log server: POST /app/log with a JSON body {log, time, process, logId,
 * logType} and an appname header. It keeps each app's logs (the log text must be JSON)
 * and answers how many it holds for that app; a request without log fails. The crash log server
 * alike: POST /app/crash with a JSON report {level, page, detail, cause, stack, ...} is kept per
 * app and answered with the count.
 */
public class ApmEndpoints {

    private final Map<String, List<JSONObject>> logs = new HashMap<String, List<JSONObject>>();
    private final Map<String, List<JSONObject>> crashes = new HashMap<String, List<JSONObject>>();

    public static void register(StubServer s) {
        final ApmEndpoints apm = new ApmEndpoints();
        s.on("/app/log", new StubServer.Endpoint() {
            @Override
            public Object handle(StubServer.Request r) {
                return apm.keep(r.header("appname"), r.json());
            }
        });
        s.on("/app/crash", new StubServer.Endpoint() {
            @Override
            public Object handle(StubServer.Request r) {
                return apm.add(apm.crashes, r.header("appname"), r.json());
            }
        });
    }

    private synchronized JSONObject keep(String app, JSONObject req) {
        String log = req.getString("log");
        if (log == null) {
            throw new IllegalArgumentException("log required");
        }
        req.put("log", JSON.parse(log));
        return add(logs, app, req);
    }

    private synchronized JSONObject add(Map<String, List<JSONObject>> logs, String app, JSONObject req) {
        List<JSONObject> list = logs.get(app);
        if (list == null) {
            list = new ArrayList<JSONObject>();
            logs.put(app, list);
        }
        list.add(req);
        JSONObject reply = new JSONObject();
        reply.put("IsError", false);
        reply.put("count", list.size());
        return reply;
    }
}
