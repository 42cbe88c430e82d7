package com.velralio.stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.velralio.taoflight.constants.MyElongAPI;

/**
 * The flight home's bottom bar: the buttons of data/flighthome/bottombuttons.json with their page
 * and icon paths pointed back at this server, which then serves each icon handed out from
 * data/flighthome/img.
 */
public class FlightHomeEndpoints {

    public static final String BUTTONS = FlightFormEndpoints.path(MyElongAPI.getBottomButton);

    public static void register(StubServer s) {
        s.on(BUTTONS, buttons(s));
    }

    /** The bottombuttons endpoint, for a test that holds its reply back. */
    public static StubServer.Endpoint buttons(final StubServer s) {
        return new StubServer.Endpoint() {
            @Override
            public Object handle(StubServer.Request r) throws Exception {
                JSONArray buttons = JSON.parseArray(s.data("flighthome/bottombuttons.json"));
                for (Object o : buttons) {
                    JSONObject button = (JSONObject) o;
                    for (String key : new String[]{"url", "normalImg", "selectImg"}) {
                        final String path = button.getString(key);
                        if (path == null) continue;
                        button.put(key, "http://" + r.header("Host") + path);
                        if (key.endsWith("Img")) {
                            s.on(path, new StubServer.Endpoint() {
                                @Override
                                public Object handle(StubServer.Request image) throws Exception {
                                    return s.bytes(path.substring(1));
                                }
                            });
                        }
                    }
                }
                return StubServer.ok().fluentPut("value", buttons);
            }
        };
    }
}
