/*
 * Runs requests through RequestExecutor against a local StubServer and checks both the callbacks
 * and what the stub received. Each test builds a request and sends it with the shared recorder
 * callback. It then waits until a post or error event appears and compares the event list and the
 * stub's recorded requests. setUp starts a new server and points AppConstants.SERVER_URL at it, so
 * paths built from that base reach the stub. tearDown stops the server and clears the app.debug
 * property that the debug test sets. The recorder writes into the events list and content field,
 * and the assertions read them back.
 */
package com.velralio.framework.netmid;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dp.android.elong.AppConstants;
import com.velralio.framework.net.debug.DebugReqManager;
import com.velralio.framework.net.error.NetFrameworkError;
import com.velralio.framework.netmid.api.IHusky;
import com.velralio.framework.netmid.api.ReqType;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.framework.netmid.response.StringResponse;
import com.velralio.stubserver.StubServer;
import com.velralio.taoflight.base.request.BaseFlightRequest;
import com.velralio.taoflight.constants.MyElongAPI;
import com.velralio.taoflight.countly.EventReportTools;
import com.velralio.taoflight.entity.request.TJPReportRequest;
import com.velralio.taoflight.entity.request.UserInfo;
import com.velralio.taoflight.interfaces.SimpleResponseCallback;
import com.velralio.walleapm.harvest.elongimpl.req.ElongNetMesInfoReq;
import com.velralio.walleapm.harvest.elongimpl.req.UploadService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

@RunWith(RobolectricTestRunner.class)
public class ElongRequestTest {
    /**
     * A new stub for each test; because SERVER_URL points at it, paths such as
     * /flight/promotion/uv/receiveUv land here and show up in server.received.
     */
    private StubServer server;
    /**
     * Callback names in arrival order; tests compare its toString exactly and call clear between
     * phases of one test.
     */
    private final List<String> events = new ArrayList<String>();
    /**
     * Content of the most recent post response, cast to String, which is why the requests whose
     * reply is parsed set StringResponse as their bean class.
     */
    private String content;

    /** Records each event (and that it came on the main thread). */
    private final SimpleResponseCallback recorder = new SimpleResponseCallback() {
        // Adds "@bg" when the callback runs off the main looper, so an expected list like
        // [ready:true, doing, post] only matches when every callback arrived on the main thread.
        void add(String e) {
            events.add(Looper.myLooper() == getMainLooper() ? e : e + "@bg");
        }
        // isShowDialog is read when ready fires, so the first test can call setShowDialog after
        // executeRequest and still see ready:true.
        public void onTaskReady(ElongRequest r) { add("ready:" + r.isShowDialog()); }
        public void onTaskDoing(ElongRequest r) { add("doing"); }
        public void onTaskPost(ElongRequest r, IResponse<?> rsp) { add("post"); content = (String) rsp.getContent(); }
        public void onTaskCancel(ElongRequest r) { add("cancel"); }
        public void onTaskTimeoutMessage(ElongRequest r) { add("timeout"); }
        public void onTaskError(ElongRequest r, NetFrameworkError e) { add("error"); }
    };

    @Before
    public void setUp() throws Exception {
        server = new StubServer().start();
        AppConstants.SERVER_URL = server.url();
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty("app.debug");
    }

    /**
     * A timeout or cancel alone does not end the wait; only a post or an error does.
     */
    private void awaitEnd() throws InterruptedException {
        StubServer.await(() -> events.contains("post") || events.contains("error"));
    }

    /**
     * setUp ignores its argument, so the request always uses the given url; the tests pass a base
     * plus a name, e.g. "slow/" with "wait", which the stub receives as /slow/wait.
     */
    static IHusky husky(final String url, final String name, final ReqType type) {
        return new IHusky() {
            public String getName() { return name; }
            public String getUrl() { return url; }
            public void setUrl(String u) { }
            public ReqType getType() { return type; }
            public int getQueneLev() { return 2; }
        };
    }

    /**
     * Only cardNo is set; the tests look for it inside the serialized userInfo in the query or
     * body.
     */
    private static UserInfo user(String cardNo) {
        UserInfo info = new UserInfo();
        info.cardNo = cardNo;
        return info;
    }

    /**
     * ticketType starts at -1, and the first test expects that -1 to appear in the posted body.
     */
    public static class TicketReq extends BaseFlightRequest {
        public int ticketType = -1;
    }

    @Test
    public void uvHitIsCountedAndGetAndPostFormsReplyOnTheMainThread() throws Exception {
        // The page event sends its own receiveUv hit. Waiting until the stub has exactly one makes
        // the manual request the second one, index 1, and gives the reply count of 2.
        EventReportTools.tjpPagerEvent("XHomePage");
        StubServer.await(() -> server.received("/flight/promotion/uv/receiveUv").size() == 1);
        TJPReportRequest uv = new TJPReportRequest();
        uv.pt = "XHomePage";
        uv.userInfo = user("123");
        uv.setBeanClass(StringResponse.class);
        uv.setHusky(MyElongAPI.receiveUv);
        ElongRequest req = RequestExecutor.executeRequest(uv.process(), recorder);
        req.setShowDialog(true);
        // Nothing is recorded during executeRequest itself, while isProcess is already true; the
        // callbacks come later on the main looper.
        assertTrue(events.isEmpty());
        assertTrue(req.isProcess());
        awaitEnd();
        assertEquals("[ready:true, doing, post]", events.toString());
        assertFalse(req.isProcess());
        assertEquals(2, JSON.parseObject(content).getIntValue("count"));
        StubServer.Request got = server.received("/flight/promotion/uv/receiveUv").get(1);
        // This request goes as a GET with its fields as query parameters; userInfo is sent as one
        // JSON-encoded parameter.
        assertEquals("GET", got.method);
        assertEquals("XHomePage", got.query.get("pt"));
        assertEquals("123", JSON.parseObject(got.query.get("userInfo")).getString("cardNo"));

        events.clear();
        TicketReq ticket = new TicketReq();
        ticket.userInfo = user("456");
        ticket.setBeanClass(StringResponse.class);
        ticket.setHusky(MyElongAPI.logoutTicket);
        ticket.getHttpHeader().put("appname", "flight");
        RequestExecutor.executeRequest(ticket.process(), recorder);
        awaitEnd();
        // ready:false because setShowDialog was never called on this request.
        assertEquals("[ready:false, doing, post]", events.toString());
        assertFalse(JSON.parseObject(content).getBooleanValue("IsError"));
        got = server.received("/myelong/logoutTicket").get(0);
        // This request carries its fields in a JSON body. The husky set on the request must not be
        // serialized, and headers put into getHttpHeader must be sent.
        JSONObject body = JSON.parseObject(got.body);
        assertEquals(-1, body.getIntValue("ticketType"));
        assertEquals("456", body.getJSONObject("userInfo").getString("cardNo"));
        assertNull(body.get("husky"));
        assertEquals("flight", got.header("appname"));
    }

    @Test
    public void refusedConnectionGivesError() throws Exception {
        // Binding port 0 reserves a free port; closing it leaves nothing listening there, so the
        // connection is refused and the run ends in error with no post.
        ServerSocket socket = new ServerSocket(0);
        AppConstants.SERVER_URL = "http://127.0.0.1:" + socket.getLocalPort() + "/";
        socket.close();
        TJPReportRequest uv = new TJPReportRequest();
        uv.pt = "x";
        uv.setHusky(MyElongAPI.receiveUv);
        RequestExecutor.executeRequest(uv.process(), recorder);
        awaitEnd();
        assertEquals("[ready:false, doing, error]", events.toString());
    }

    @Test
    public void slowRequestTimesOutThenCancelDropsItAndRetrySendsItAgain() throws Exception {
        // The handler blocks on this latch, holding the request in flight until the test releases
        // it.
        final CountDownLatch release = new CountDownLatch(1);
        server.on("/slow/wait", r -> {
            release.await();
            return StubServer.ok();
        });
        TicketReq option = new TicketReq();
        option.setBeanClass(StringResponse.class);
        option.setHusky(husky(server.url() + "slow/", "wait", ReqType.JAVA_POST_BODY));
        ElongRequest req = RequestExecutor.executeRequest(option.process(), recorder);
        StubServer.await(() -> req.isInNetworkProcess() && server.received("/slow/wait").size() == 1);
        // Advancing the main looper clock by TIMEOUT_DELAY fires the timeout callback without a
        // real wait; timeout does not end the request.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(ElongRequest.TIMEOUT_DELAY));
        assertEquals("[ready:false, doing, timeout]", events.toString());

        // cancel clears isProcess at once. The latch is then released and the stub answers late.
        // The sleep plus idle gives that reply time to arrive, yet only cancel is appended and no
        // post.
        req.cancel();
        assertFalse(req.isProcess());
        release.countDown();
        assertFalse(req.isInNetworkProcess());
        Thread.sleep(200);
        shadowOf(getMainLooper()).idle();
        assertEquals("[ready:false, doing, timeout, cancel]", events.toString());

        // retry sends the request again and runs ready, doing and post once more; with the latch
        // already open the second reply comes at once, so the stub counts two hits.
        req.retry();
        awaitEnd();
        assertEquals("[ready:false, doing, timeout, cancel, ready:false, doing, post]", events.toString());
        assertEquals(2, server.received("/slow/wait").size());
    }

    @Test
    public void debugModeRecordsRequestsClearsAndSaves() throws Exception {
        // Turns on request recording; tearDown clears it. The manager comes from getInstance, so
        // clear first to drop records that other runs left behind.
        System.setProperty("app.debug", "true");
        DebugReqManager manager = DebugReqManager.getInstance(RuntimeEnvironment.getApplication());
        manager.clear();
        TJPReportRequest uv = new TJPReportRequest();
        uv.pt = "YHomePage";
        uv.setHusky(MyElongAPI.receiveUv);
        RequestExecutor.executeRequest(uv.process(), recorder);
        awaitEnd();
        assertEquals(1, manager.getReqRecords().size());
        // A record prints as method, status, then the full URL with its query.
        assertTrue(manager.getReqRecords().get(0).toString().equals("GET 200 " + server.url() + "flight/promotion/uv/receiveUv?pt=YHomePage"));
        // The saved file holds both the request URL and the response body, which contains "count".
        File file = manager.saveRecordToFile();
        String saved = new String(Files.readAllBytes(file.toPath()), "UTF-8");
        assertTrue(saved, saved.contains("receiveUv?pt=YHomePage") && saved.contains("count"));
        manager.clear();
        assertTrue(manager.getReqRecords().isEmpty());
    }

    @Test
    public void uploadServicePostsTheLogWithTheAppnameHeader() throws Exception {
        ElongNetMesInfoReq log = new ElongNetMesInfoReq();
        log.log = "[{\"url\":\"u\"}]";
        log.logType = "net";
        UploadService.requestHttp(log, husky(server.url() + "app/", "log", ReqType.JAVA_POST_BODY), StringResponse.class, recorder);
        // The caller's own header map still has no appname after requestHttp, yet the received
        // request carries that header.
        assertNull(log.getHttpHeader().get("appname"));
        awaitEnd();
        StubServer.Request got = server.received("/app/log").get(0);
        assertEquals("com.dp.android.elong", got.header("appname"));
        // logType and log arrive as plain string fields; the log JSON text stays a string rather
        // than a nested object.
        assertEquals("net", JSON.parseObject(got.body).getString("logType"));
        assertEquals(log.log, JSON.parseObject(got.body).getString("log"));
    }
}
