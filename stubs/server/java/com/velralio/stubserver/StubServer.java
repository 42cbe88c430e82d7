package com.velralio.stubserver;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

/**
 * Stand-in for the app's backend servers: a small HTTP server on a free port of 127.0.0.1 that
 * serves only the endpoints the app calls, from its own data files under stubs/server/data.
 * Each area registers its endpoints in {@link #register()}; a path is matched exactly.
 */
public class StubServer {

    /** One endpoint: returns a String (sent as is) or an object sent as JSON. */
    public interface Endpoint {
        Object handle(Request request) throws Exception;
    }

    /** A received request, as the endpoints and the tests read it. */
    public static class Request {
        public final String method;
        public final String path;
        public final Map<String, String> query;
        public final Map<String, String> headers;
        public final String body;
        /** The body as sent, for uploads. */
        public final byte[] raw;

        Request(String method, String path, Map<String, String> query, Map<String, String> headers, byte[] raw) {
            this.method = method;
            this.path = path;
            this.query = query;
            this.headers = headers;
            this.body = new String(raw, StandardCharsets.UTF_8);
            this.raw = raw;
        }

        /** The JSON body, or the query as a JSON object when there is no body. */
        public JSONObject json() {
            if (body != null && body.trim().startsWith("{")) {
                return JSON.parseObject(body);
            }
            return new JSONObject(new LinkedHashMap<String, Object>(query));
        }

        public String header(String name) {
            for (Map.Entry<String, String> e : headers.entrySet()) {
                if (e.getKey().equalsIgnoreCase(name)) {
                    return e.getValue();
                }
            }
            return null;
        }
    }

    private final Map<String, Endpoint> endpoints = new ConcurrentHashMap<String, Endpoint>();
    private final List<Request> received = new CopyOnWriteArrayList<Request>();
    private final File dataDir;
    private HttpServer server;
    private volatile long passed;

    public StubServer() {
        this(new File("stubs/server/data"));
    }

    public StubServer(File dataDir) {
        this.dataDir = dataDir;
        register();
    }

    /** Every area's endpoints. */
    private void register() {
        FlightEndpoints.register(this);
        ApmEndpoints.register(this);
        OrderEndpoints.register(this);
        WebEndpoints.register(this);
        FlightFormEndpoints.register(this);
        HomeEndpoints.register(this);
        FlightHomeEndpoints.register(this);
    }

    public StubServer on(String path, Endpoint endpoint) {
        endpoints.put(path, endpoint);
        return this;
    }

    public StubServer start() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                serve(exchange);
            }
        });
        server.start();
        return this;
    }

    public void stop() {
        if (server != null) {
            server.stop(0);
        }
    }

    /** The base address, ending with a slash: http://127.0.0.1:PORT/ */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** host:port, for settings that take a host. */
    public String host() {
        return "127.0.0.1:" + server.getAddress().getPort();
    }

    /** The server's current time (ms); {@link #pass(long)} moves it on. */
    public long now() {
        return System.currentTimeMillis() + passed;
    }

    /** For tests: lets time pass on the server while the app's screens stay as they were. */
    public void pass(long millis) {
        passed += millis;
    }

    /** The requests received on a path, oldest first. */
    public List<Request> received(String path) {
        List<Request> list = new ArrayList<Request>();
        for (Request r : received) {
            if (r.path.equals(path)) {
                list.add(r);
            }
        }
        return Collections.unmodifiableList(list);
    }

    /**
     * For tests: runs the main looper (where the app gets its replies) until the condition holds,
     * failing after 10 s.
     */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for the app");
            }
            Thread.sleep(5);
            shadowOf(getMainLooper()).idle();
        }
    }

    /** A reply envelope without error: {IsError: false}; endpoints add their fields. */
    public static JSONObject ok() {
        JSONObject reply = new JSONObject();
        reply.put("IsError", false);
        return reply;
    }

    /** A reply envelope with an error: {IsError: true, ErrorMessage}. */
    public static JSONObject error(String message) {
        JSONObject reply = new JSONObject();
        reply.put("IsError", true);
        reply.put("ErrorMessage", message);
        return reply;
    }

    /** A data file of this server, read as UTF-8 text. */
    public String data(String name) throws IOException {
        return new String(bytes(name), StandardCharsets.UTF_8);
    }

    /** A data file of this server as bytes; an endpoint returning bytes sends them typed by the path's name. */
    public byte[] bytes(String name) throws IOException {
        return Files.readAllBytes(new File(dataDir, name).toPath());
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
        Map<String, String> headers = new LinkedHashMap<String, String>();
        for (Map.Entry<String, List<String>> e : exchange.getRequestHeaders().entrySet()) {
            headers.put(e.getKey(), e.getValue().isEmpty() ? "" : e.getValue().get(0));
        }
        Request request = new Request(exchange.getRequestMethod(), path, query, headers, read(exchange.getRequestBody()));
        String contentType = headers.get("Content-type");
        if (contentType != null && contentType.startsWith("application/x-www-form-urlencoded")) {
            query.putAll(parseQuery(request.body));
        }
        received.add(request);
        Endpoint endpoint = endpoints.get(path);
        int status = 200;
        String reply;
        byte[] bytes = null;
        if (endpoint == null) {
            status = 404;
            reply = "{\"IsError\":true,\"ErrorMessage\":\"no such endpoint: " + path + "\"}";
        } else {
            try {
                Object result = endpoint.handle(request);
                bytes = result instanceof byte[] ? (byte[]) result : null;
                reply = result instanceof String ? (String) result : JSON.toJSONString(result);
            } catch (Exception e) {
                status = 500;
                reply = "{\"IsError\":true,\"ErrorMessage\":\"" + e.getClass().getSimpleName() + "\"}";
            }
        }
        String type = bytes != null ? URLConnection.guessContentTypeFromName(path) : "application/json; charset=utf-8";
        exchange.getResponseHeaders().set("Content-Type", type != null ? type : "application/octet-stream");
        bytes = bytes != null ? bytes : reply.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(status, bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static Map<String, String> parseQuery(String raw) throws IOException {
        Map<String, String> map = new LinkedHashMap<String, String>();
        if (raw == null || raw.isEmpty()) {
            return map;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            map.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
        return map;
    }
}
