/*
 * Drives JSONAsyncTask.execTask against a local StubServer and checks what reaches the listener.
 * Before each test, setUp starts the server and points AppConstants.SERVER_URL at it. run() clears
 * the shared result field, starts a task with id 7, then blocks until the listener's post callback
 * fills result. The listener records each callback and each loading-dialog show and dismiss into
 * events, so a test can assert their exact order. One test checks the POST and GET paths; the
 * other feeds four failing endpoints and reads the error flags put into the reply.
 */
package com.dp.android.elong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.velralio.infrastructure.concurrent.BaseAsyncTask;
import com.velralio.infrastructure.concurrent.BaseAsyncTaskListener;
import com.velralio.infrastructure.concurrent.ICustomDialog;
import com.velralio.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class JSONAsyncTaskTest {
    private StubServer server;
    private final Context context = RuntimeEnvironment.getApplication();
    private final List<String> events = new ArrayList<String>();
    private JSONObject result;
    private boolean dialogShowing;

    /**
     * Shared by every run: its callbacks append to events in call order. onTaskPostExecute casts
     * the reply to JSONObject and stores it in result, the field run() polls. getLoadingDialog
     * builds a new dialog on each call, but every such dialog reads and writes the same
     * dialogShowing field.
     */
    private final BaseAsyncTaskListener listener = new BaseAsyncTaskListener() {
        public void onTaskPreExecute(BaseAsyncTask task) { events.add("pre"); }
        public void onTaskPostExecute(BaseAsyncTask task, Object r) { events.add("post:" + task.getId()); result = (JSONObject) r; }
        public void onTaskCancelled(BaseAsyncTask task) { events.add("cancelled"); }
        public void onTaskProgressUpdate(BaseAsyncTask task, Object state) { }
        public boolean ignoreTaskResult(Object... params) { return false; }
        public ICustomDialog getTimeoutDialog() { return null; }
        public ICustomDialog getLoadingDialog() {
            return new ICustomDialog() {
                public void show() { dialogShowing = true; events.add("show"); }
                public void dismiss() { dialogShowing = false; events.add("dismiss"); }
                public boolean isShowing() { return dialogShowing; }
            };
        }
    };

    @Before
    public void setUp() throws Exception {
        server = new StubServer().start();
        AppConstants.SERVER_URL = server.url();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private JSONObject run(String url, String action, Object params, int dialogFlags) throws Exception {
        // Reset first, because result is shared across runs and a reply left from an earlier call
        // would satisfy the wait at once.
        result = null;
        JSONAsyncTask.execTask(context, 7, url, action, params, listener, 0, dialogFlags);
        // Only onTaskPostExecute sets result, so this returns once the task has posted, whether
        // the reply is data or an error object.
        StubServer.await(() -> result != null);
        return result;
    }

    @Test
    public void jsonBodyIsPostedAndTheReplyReachesTheListener() throws Exception {
        JSONObject params = JSONInterfaceManager.buildPublicJSONV3();
        params.put("ticketType", -1);
        params.put("userInfo", JSON.parseObject("{\"cardNo\":\"42\"}"));
        JSONObject reply = run(server.url() + "myelong/", "logoutTicket", params, 0);
        // The loading dialog is shown after pre and dismissed before post, and post carries the id
        // 7 that run passes to execTask.
        assertEquals("[pre, show, dismiss, post:7]", events.toString());
        assertFalse(reply.getBooleanValue("IsError"));
        // Requests are recorded by path: base url + "myelong/" with action "logoutTicket" arrives
        // as /myelong/logoutTicket.
        StubServer.Request got = server.received("/myelong/logoutTicket").get(0);
        assertEquals("POST", got.method);
        assertEquals("3", JSON.parseObject(got.body).getJSONObject("Header").getString("ClientType"));

        // A params object from buildPublicJSONGet is sent as GET, as the check on the recorded
        // method below confirms.
        JSONObject get = JSONInterfaceManager.buildPublicJSONGet();
        get.put("pt", "XHomePage");
        assertEquals(1, run(server.url() + "flight/promotion/uv/", "receiveUv", get, 1).getIntValue("count"));
        assertEquals("GET", server.received("/flight/promotion/uv/receiveUv").get(0).method);
    }

    @Test
    public void failuresSetTheJsonHelperErrorFlags() throws Exception {
        server.on("/broken/reply", r -> "{\"IsError\":");
        server.on("/html/page", r -> "<html></html>");
        // Binding port 0 takes a free port; closing it at once leaves a port with nothing
        // listening, so the request fails to connect.
        ServerSocket socket = new ServerSocket(0);
        String closed = "http://127.0.0.1:" + socket.getLocalPort() + "/";
        socket.close();
        // Each case is base url, action and expected jsonHelperErrorCode: the closed port expects
        // 0, an unregistered path and an HTML page expect 1, and truncated JSON expects 2.
        String[][] cases = {{closed, "a", "0"}, {server.url() + "none/", "a", "1"},
                {server.url() + "html/", "page", "1"}, {server.url() + "broken/", "reply", "2"}};
        for (String[] c : cases) {
            JSONObject reply = run(c[0], c[1], new JSONObject(), 1);
            // The url and action joined form the assertion message, so a failure names its case.
            assertTrue(c[0] + c[1], reply.getBooleanValue("jsonHelperError"));
            assertEquals(c[0] + c[1], Integer.parseInt(c[2]), reply.getIntValue("jsonHelperErrorCode"));
        }
    }
}
