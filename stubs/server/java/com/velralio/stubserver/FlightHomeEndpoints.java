package com.velralio.stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.velralio.taoflight.constants.MyElongAPI;

/**
 * The flight home's bottom bar: the buttons of data/flighthome/bottombuttons.json, their icon and
 * page paths pointed back at this server, and the icons themselves from data/flighthome/img.
 */
public class FlightHomeEndpoints {

    public static void register(final StubServer s) {
        s.on(FlightFormEndpoints.path(MyElongAPI.getBottomButton), new StubServer.Endpoint() {
            @Override
            public Object handle(StubServer.Request r) throws Exception {
                JSONArray buttons = JSON.parseArray(s.data("flighthome/bottombuttons.json"));
                for (Object o : buttons) {
                    JSONObject button = (JSONObject) o;
                    for (String key : new String[]{"url", "normalImg", "selectImg"}) {
                        if (button.getString(key) != null) {
                            button.put(key, "http://" + r.header("Host") + button.getString(key));
                        }
                    }
                }
                return StubServer.ok().fluentPut("value", buttons);
            }
        });
        for (final String icon : new String[]{"normal.png", "selected.png"}) {
            s.on("/flighthome/img/" + icon, new StubServer.Endpoint() {
                @Override
                public Object handle(StubServer.Request r) throws Exception {
                    return s.bytes("flighthome/img/" + icon);
                }
            });
        }
    }
}
