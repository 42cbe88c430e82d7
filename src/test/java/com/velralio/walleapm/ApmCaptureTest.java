/*
 * Robolectric tests of the network monitor's capture layer: the HttpURLConnection and
 * HttpsURLConnection wrappers, the HttpClient before and after hooks with their entity wrappers,
 * and InputStreamWrapper. Most tests send real traffic to a local StubServer, then read the one
 * stored row back as JSON and check host, method, status, byte count, URL split and timing. setUp
 * initialises Globals with the test application, opens a cleared store, and starts a server whose
 * /echo route answers "METHOD:body", so the byte counts are known in advance. tearDown stops the
 * server after every test.
 */
package com.velralio.walleapm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.alibaba.fastjson.JSON;
import com.dp.android.elong.Globals;
import com.velralio.stubserver.StubServer;
import com.velralio.walleapm.collector.NetworkCollector;
import com.velralio.walleapm.collector.networkproxy.HttpClientConnectProxy;
import com.velralio.walleapm.harvest.elongimpl.bean.ConnectionInfo;
import com.velralio.walleapm.harvest.elongimpl.bean.ElongNetMesInfo;
import com.velralio.walleapm.harvest.elongimpl.db.ConnectionInfoAccessDao;
import com.velralio.walleapm.instrumentation.InputStreamWrapper;
import com.velralio.walleapm.instrumentation.WalleHttpRequestEntityWrapper;
import com.velralio.walleapm.instrumentation.WalleHttpURLConnection;
import com.velralio.walleapm.instrumentation.WalleHttpsURLConnection;
import com.velralio.walleapm.instrumentation.WalleInstrument;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.config.RegistryBuilder;
import org.apache.http.conn.socket.ConnectionSocketFactory;
import org.apache.http.conn.socket.PlainConnectionSocketFactory;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.conn.BasicHttpClientConnectionManager;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.message.BasicHttpResponse;
import org.apache.http.util.EntityUtils;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.ServerSocket;
import java.net.URL;
import java.security.cert.Certificate;
import java.util.List;

import javax.net.ssl.HttpsURLConnection;

@RunWith(RobolectricTestRunner.class)
public class ApmCaptureTest {

    private StubServer server;
    private ConnectionInfoAccessDao store;

    @Before
    public void setUp() throws Exception {
        Globals.init(RuntimeEnvironment.getApplication());
        store = ApmStore.fresh();
        // The reply is the method, a colon and the request body. A POST of {"a":1} gives
        // "POST:{"a":1}", which is 5 + 7 = 12 bytes, and a GET with no body gives "GET:", which is
        // 4 bytes; both counts are asserted below.
        server = new StubServer().on("/echo", r -> r.method + ":" + r.body).start();
    }

    @After
    public void tearDown() {
        // Stopping the server after each test frees its port for the next setUp.
        server.stop();
    }

    static ElongNetMesInfo onlyRecord(ConnectionInfoAccessDao store) {
        // Fails unless exactly one unsent row exists. Its message is the record serialised as
        // JSON, which fastjson maps back onto ElongNetMesInfo.
        List<ConnectionInfo> rows = store.getUnSendInfos();
        assertEquals(1, rows.size());
        return JSON.parseObject(rows.get(0).getMessage(), ElongNetMesInfo.class);
    }

    static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Reads one byte at a time up to end of stream. The final close also matters, since the
        // stream wrapper test shows completion being reported at close.
        for (int b; (b = in.read()) != -1; ) {
            out.write(b);
        }
        in.close();
        return out.toString("UTF-8");
    }

    @Test
    public void urlConnectionRequestIsMeasured() throws Exception {
        // The real connection is opened first and then wrapped, so every call in this test passes
        // through the monitor.
        HttpURLConnection c = new WalleHttpURLConnection(
                (HttpURLConnection) new URL(server.url() + "echo?x=1").openConnection());
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        OutputStream os = c.getOutputStream();
        os.write("{\"a\":1}".getBytes("UTF-8"));
        os.close();
        assertEquals(200, c.getResponseCode());
        assertEquals("POST:{\"a\":1}", read(c.getInputStream()));
        c.disconnect();

        ElongNetMesInfo info = onlyRecord(store);
        // The record splits the URL: "x=1" goes to the query field and the service URL keeps only
        // server.url() + "echo".
        assertEquals("127.0.0.1", info.getRequestHost());
        assertEquals("POST", info.getHttpMethod());
        assertEquals(200, (int) info.getHttpStatusCode());
        assertEquals(12L, (long) info.getTotalResponseBytes());
        assertEquals("x=1", info.getQueryStr());
        assertEquals(server.url() + "echo", info.getServiceURL());
        assertNotNull(info.getStartRequestTime());
        // The total time includes the time to the first packet, so it can never be the smaller of
        // the two.
        assertTrue(info.getTotalTime() >= info.getFirstPacketTime());
    }

    /** An HttpsURLConnection that sends over plain HTTP, so the HTTPS wrapper can reach the server replacement. */
    static class HttpsOverHttp extends HttpsURLConnection {
        final HttpURLConnection http;

        HttpsOverHttp(String address) throws IOException {
            super(new URL(address));
            http = (HttpURLConnection) getURL().openConnection();
        }

        /**
         * A fixed, recognisable suite lets the test prove the HTTPS wrapper forwards HTTPS-only
         * calls.
         */
        @Override public String getCipherSuite() { return "TEST_SUITE"; }
        @Override public Certificate[] getLocalCertificates() { return null; }
        @Override public Certificate[] getServerCertificates() { return null; }
        @Override public void connect() throws IOException { http.connect(); }
        @Override public void disconnect() { http.disconnect(); }
        @Override public boolean usingProxy() { return false; }
        @Override public int getResponseCode() throws IOException { return http.getResponseCode(); }
        @Override public InputStream getInputStream() throws IOException { return http.getInputStream(); }
        @Override public int getContentLength() { return http.getContentLength(); }
        /**
         * Exposes the protected field in which HttpURLConnection.setFixedLengthStreamingMode(long)
         * stores the length.
         */
        long fixedLength() { return fixedContentLengthLong; }
    }

    @Test
    public void httpsWrapperDelegatesAndIsMeasured() throws Exception {
        HttpsURLConnection c = new WalleHttpsURLConnection(new HttpsOverHttp(server.url() + "echo"));
        assertEquals("TEST_SUITE", c.getCipherSuite());
        assertEquals(200, c.getResponseCode());
        assertEquals("GET:", read(c.getInputStream()));
        ElongNetMesInfo info = onlyRecord(store);
        assertEquals("GET", info.getHttpMethod());
        // The wrapped GET is answered with "GET:", which is 4 bytes.
        assertEquals(4L, (long) info.getTotalResponseBytes());
    }

    @Test
    public void fixedLengthStreamingOfALongLengthReachesTheWrappedConnection() throws Exception {
        HttpURLConnection c = new WalleHttpURLConnection(
                (HttpURLConnection) new URL(server.url() + "echo").openConnection());
        c.setDoOutput(true);
        // The long overload must reach the wrapped connection. Only then does its streaming output
        // refuse the 7-byte body below with an IOException.
        c.setFixedLengthStreamingMode(3L);
        try {
            c.getOutputStream().write("{\"a\":1}".getBytes("UTF-8")); // the streaming connection takes 3 bytes
            fail();
        } catch (IOException expected) {
        }
        HttpsOverHttp base = new HttpsOverHttp(server.url() + "echo");
        new WalleHttpsURLConnection(base).setFixedLengthStreamingMode(3L);
        // 3 stored in the inner connection shows the HTTPS wrapper also passes the long length
        // down.
        assertEquals(3L, base.fixedLength());
    }

    @Test
    public void httpClientEntitiesThatFailToWriteStoreTheirError() throws Exception {
        // Every write throws, so both entities fail on their first byte.
        OutputStream broken = new OutputStream() {
            @Override public void write(int b) throws IOException { throw new IOException("broken pipe"); }
        };
        HttpPost post = new HttpPost(server.url() + "echo");
        NetworkCollector collector = new NetworkCollector("r1");
        WalleHttpRequestEntityWrapper request = new WalleHttpRequestEntityWrapper(new StringEntity("{}"),
                collector, new HttpClientConnectProxy(post, collector));
        // The hooks run around a made-up response rather than a real request. The entity is
        // fetched only after afterHttpClientExecute, so the loop writes the entity as it is after
        // the hook.
        HttpClientConnectProxy proxy = WalleInstrument.beforeHttpClientExecute(new HttpGet(server.url() + "echo"));
        BasicHttpResponse response = new BasicHttpResponse(HttpVersion.HTTP_1_1, 200, "OK");
        response.setEntity(new StringEntity("GET:"));
        WalleInstrument.afterHttpClientExecute(response, proxy);
        // Both the request entity wrapper and the response entity must throw, and each failed
        // write must leave its own row, giving exactly 2.
        for (HttpEntity entity : new HttpEntity[] {request, response.getEntity()}) {
            try {
                entity.writeTo(broken);
                fail();
            } catch (IOException expected) {
            }
        }
        List<ConnectionInfo> rows = store.getUnSendInfos();
        assertEquals(2, rows.size());
        for (ConnectionInfo row : rows) {
            ElongNetMesInfo info = JSON.parseObject(row.getMessage(), ElongNetMesInfo.class);
            assertTrue(info.getNetworkErrorDes(), info.getNetworkErrorDes().contains("broken pipe"));
        }
    }

    @Test
    public void failingUrlConnectionStoresItsError() throws Exception {
        // Binding to port 0 picks a free port. Closing it leaves nothing listening there, so the
        // connection attempt fails with ConnectException.
        ServerSocket free = new ServerSocket(0, 1, java.net.InetAddress.getByName("127.0.0.1"));
        int port = free.getLocalPort();
        free.close();
        HttpURLConnection c = new WalleHttpURLConnection(
                (HttpURLConnection) new URL("http://127.0.0.1:" + port + "/x").openConnection());
        try {
            c.getResponseCode();
            fail();
        } catch (IOException expected) {
        }
        ElongNetMesInfo info = onlyRecord(store);
        assertTrue(info.getNetworkErrorDes(), info.getNetworkErrorDes().contains("ConnectException"));
        // No reply ever arrived, so the status stays null instead of taking a default number.
        assertEquals(null, info.getHttpStatusCode());
    }

    @Test
    public void httpClientRequestBetweenTheHooksIsMeasuredUnlessSkipped() throws Exception {
        // plain sockets only: the SSL factory HttpClients.createDefault() loads clashes with Android's copy
        CloseableHttpClient client = HttpClients.custom().setConnectionManager(new BasicHttpClientConnectionManager(
                RegistryBuilder.<ConnectionSocketFactory>create()
                        .register("http", PlainConnectionSocketFactory.getSocketFactory()).build())).build();
        // The POST body {"b":2} makes the echo 12 bytes, "POST:" plus 7.
        HttpPost post = new HttpPost(server.url() + "echo");
        post.setEntity(new StringEntity("{\"b\":2}"));
        // The before hook is called before execute and the after hook with its response. The body
        // is read only after the after hook.
        HttpClientConnectProxy proxy = WalleInstrument.beforeHttpClientExecute(post);
        HttpResponse response = client.execute(post);
        WalleInstrument.afterHttpClientExecute(response, proxy);
        assertEquals("POST:{\"b\":2}", EntityUtils.toString(response.getEntity()));

        // The walleskipflag query makes the monitor skip this request, so onlyRecord below still
        // finds just the POST.
        HttpGet skipped = new HttpGet(server.url() + "echo?walleskipflag=1");
        proxy = WalleInstrument.beforeHttpClientExecute(skipped);
        WalleInstrument.afterHttpClientExecute(client.execute(skipped), proxy);
        client.close();

        ElongNetMesInfo info = onlyRecord(store);
        assertEquals("POST", info.getHttpMethod());
        assertEquals(200, (int) info.getHttpStatusCode());
        assertEquals(12L, (long) info.getTotalResponseBytes());
        assertEquals(server.url() + "echo", info.getServiceURL());
    }

    @Test
    public void streamWrapperCountsEveryByteExactly() throws Exception {
        byte[] all = new byte[3000];
        // Each value is i cast to a byte, so it wraps every 256; index 2356 holds 2356 - 2304 =
        // 52.
        for (int i = 0; i < all.length; i++) {
            all[i] = (byte) i;
        }
        // A one-element array lets the anonymous listener hand back the count it received.
        final long[] done = new long[1];
        InputStreamWrapper.DownloadEventListener listener = new InputStreamWrapper.DownloadEventListener() {
            @Override
            public void onLoadComplete(long recvSize) {
                done[0] = recvSize;
            }

            @Override
            public void onLoadError(Throwable e) {
                // Any reported error fails the test at once.
                throw new AssertionError(e);
            }
        };
        // the prefetching stream hands out every byte value, 0xFF included, unchanged
        InputStreamWrapper in = new InputStreamWrapper(new ByteArrayInputStream(all), true);
        in.setLoadListener(listener);
        // Bytes 0 to 255 come back as 0 to 255. In particular 0xFF must come back as 255, not -1,
        // which would look like end of stream.
        for (int i = 0; i < 256; i++) {
            assertEquals(i, in.read());
        }
        byte[] bulk = new byte[100];
        assertEquals(100, in.read(bulk, 0, 100));
        // The bulk read covers indices 256 to 355, so its last slot matches all[355].
        assertEquals(all[355], bulk[99]);
        assertEquals(2000, in.skip(2000));
        // After skipping 2000 the next index is 2356; the mask turns the signed byte into the 0 to
        // 255 value that read() returns.
        assertEquals(all[2356] & 0xFF, in.read());
        in.close();
        // 256 + 100 + 2000 + 1 = 2357. Skipped bytes count too, and the total is reported when the
        // stream is closed.
        assertEquals(2357, done[0]);

        InputStreamWrapper plain = new InputStreamWrapper(new ByteArrayInputStream(all));
        plain.setLoadListener(listener);
        assertEquals(10, plain.skip(10));
        assertEquals(1000, plain.read(new byte[1000]));
        plain.close();
        // The constructor without a flag counts the same way: 10 skipped + 1000 read = 1010.
        assertEquals(1010, done[0]);
    }
}
