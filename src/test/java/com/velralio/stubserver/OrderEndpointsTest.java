package com.velralio.stubserver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class OrderEndpointsTest {

    private StubServer server;

    @Before
    public void start() throws Exception {
        server = new StubServer().start();
    }

    @After
    public void stop() {
        server.stop();
    }

    private JSONObject post(String path, String body) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server.url() + path.substring(1)).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        OutputStream out = c.getOutputStream();
        out.write(body.getBytes(StandardCharsets.UTF_8));
        out.close();
        InputStream in = c.getInputStream();
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] b = new byte[4096];
        for (int n; (n = in.read(b)) > 0; ) {
            buf.write(b, 0, n);
        }
        return JSON.parseObject(new String(buf.toByteArray(), StandardCharsets.UTF_8));
    }

    private JSONArray page(int pageNo, int subType) throws Exception {
        return post(OrderEndpoints.NEW_FLIGHT + "orderList", "{\"cardNo\":\"1000001\",\"pageNo\":" + pageNo
                + ",\"pageSize\":5,\"subType\":" + subType + ",\"type\":0}").getJSONArray("orders");
    }

    @Test
    public void pagesFilterAndDeleteOnlyCancelledOrdersOfTheUser() throws Exception {
        assertEquals("O0001", page(1, 0).getJSONObject(0).getString("orderId"));
        assertEquals("O0006", page(2, 0).getJSONObject(0).getString("orderId"));
        assertEquals(2, page(3, 0).size());
        assertEquals(0, page(4, 0).size());
        for (Object o : page(1, 1)) {
            assertFalse("已取消".equals(((JSONObject) o).getString("orderStatusName")));
            assertTrue(((JSONObject) o).getJSONArray("segments").getJSONObject(0).getString("startDate").startsWith("2030"));
        }
        String user = ",\"userInfo\":{\"cardNo\":\"1000001\"}}";
        assertTrue(post(OrderEndpoints.NEW_FLIGHT + "deleteorder", "{\"orderNo\":\"O0003\"" + user).getBooleanValue("IsError"));
        assertTrue(post(OrderEndpoints.NEW_FLIGHT + "deleteorder", "{\"orderNo\":\"O0001\",\"userInfo\":{\"cardNo\":\"1000002\"}}").getBooleanValue("IsError"));
        assertFalse(post(OrderEndpoints.FLIGHT + "order/deleteOrder", "{\"orderNo\":\"O0001\"" + user).getBooleanValue("IsError"));
        assertEquals("O0002", page(1, 0).getJSONObject(0).getString("orderId"));
        assertEquals(11, post(OrderEndpoints.NEW_FLIGHT + "orderList", "{\"cardNo\":\"1000001\",\"pageNo\":1,\"pageSize\":10}").getIntValue("totalCount"));
    }

    @Test
    public void payTokenOnlyForOrdersWaitingForPayment() throws Exception {
        String user = ",\"userInfo\":{\"cardNo\":\"1000001\"}}";
        JSONObject token = post(OrderEndpoints.NEW_FLIGHT + "payment/payinfo", "{\"orderId\":\"O0006\"" + user);
        assertFalse(token.getBooleanValue("IsError"));
        assertTrue(token.getBooleanValue("split"));
        assertEquals(server.url() + "pay/notify", token.getString("notifyUrl"));
        assertTrue(post(OrderEndpoints.NEW_FLIGHT + "payment/payinfo", "{\"orderId\":\"O0010\"" + user).getBooleanValue("invalidOrder"));
        assertEquals("2112", post(OrderEndpoints.NEW_IFLIGHT + "payment/payinfo", "{\"orderId\":\"O0003\"" + user).getString("ErrorCode"));
    }
}
