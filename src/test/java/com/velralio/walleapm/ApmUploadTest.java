/*
 * End-to-end tests of the monitor inside the app's request stack. A request through
 * RequestExecutor to a StubServer is recorded; the app then going to the background uploads that
 * record to /app/log, after which the row is deleted. Other tests check that an HTTP error reply
 * is recorded with its status and that a failed upload leaves the row in sending. Each test
 * initialises Globals, opens an emptied store and points the app's server URL at the stub, which
 * is stopped in finally.
 */
package com.velralio.walleapm;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static com.velralio.stubserver.StubServer.await;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dp.android.elong.Globals;
import com.dp.android.elong.Utils;
import com.velralio.framework.netmid.ElongRequest;
import com.velralio.framework.netmid.RequestExecutor;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.framework.net.error.NetFrameworkError;
import com.velralio.stubserver.StubServer;
import com.velralio.taoflight.constants.MyElongAPI;
import com.velralio.taoflight.entity.request.TJPReportRequest;
import com.velralio.taoflight.interfaces.SimpleResponseCallback;
import com.velralio.utils.AppBackgroundMonitor;
import com.velralio.walleapm.harvest.elongimpl.bean.ElongNetMesInfo;
import com.velralio.walleapm.harvest.elongimpl.db.ConnectionInfoAccessDao;
import com.velralio.walleapm.harvest.elongimpl.req.ApmApi;
import com.velralio.walleapm.harvest.elongimpl.req.UploadService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivityManager;

import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class ApmUploadTest {

    @Test
    public void appRequestIsRecordedThenUploadedAndMarkedSent() throws Exception {
        Globals.init(RuntimeEnvironment.getApplication());
        final ConnectionInfoAccessDao store = ApmStore.fresh();
        final StubServer server = new StubServer().start();
        try {
            Utils.setServerURL(server.url());
            TJPReportRequest uv = new TJPReportRequest();
            uv.pt = "apm";
            uv.setHusky(MyElongAPI.receiveUv);
            final String[] reply = new String[1];
            // The request runs asynchronously. The callback stores the reply, and await polls
            // until it is set.
            RequestExecutor.executeRequest(uv.process(), new SimpleResponseCallback() {
                @Override
                public void onTaskPost(ElongRequest request, IResponse<?> response) {
                    reply[0] = String.valueOf(response.getContent());
                }
            });
            await(() -> reply[0] != null);
            assertEquals("apm", JSON.parseObject(reply[0]).getString("pt"));
            ElongNetMesInfo info = ApmCaptureTest.onlyRecord(store);
            // The recorded URL is the stub's base URL plus the path behind receiveUv.
            assertEquals(server.url() + "flight/promotion/uv/receiveUv", info.getServiceURL());
            assertEquals(200, (int) info.getHttpStatusCode());
            // The recorded byte count is compared with the reply's character count, so this
            // expects a reply made of single-byte characters.
            assertEquals((long) reply[0].length(), (long) info.getTotalResponseBytes());

            // the app leaves the screen: its start code uploads the unsent records
            Application app = RuntimeEnvironment.getApplication();
            // the monitor is a process singleton: bind it to this test's application
            AppBackgroundMonitor monitor = AppBackgroundMonitor.init(app);
            Field bound = AppBackgroundMonitor.class.getDeclaredField("mApplication");
            bound.setAccessible(true);
            // Rebinding and registering happen only when the field points at another application.
            // An application already bound is not given the same callbacks a second time.
            if (bound.get(null) != app) {
                bound.set(null, app);
                app.registerActivityLifecycleCallbacks(monitor);
            }
            ShadowActivityManager am = Shadow.extract(app.getSystemService(Context.ACTIVITY_SERVICE));
            ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo();
            process.processName = app.getApplicationInfo().processName;
            // Listing this process as cached lets a check of running processes see the app as out
            // of the foreground.
            process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
            am.setProcesses(Collections.singletonList(process));
            // Pausing and stopping a fresh activity fires the lifecycle callbacks that start the
            // upload.
            Robolectric.buildActivity(Activity.class).setup().pause().stop();
            // Right after the stop, the one row is already marked sending, before the upload has
            // finished.
            assertEquals(1, store.sendingCount());
            // The row is deleted once the stub has accepted the upload.
            await(() -> store.count() == 0);
            StubServer.Request got = server.received("/app/log").get(0);
            assertEquals("com.dp.android.elong", got.header("appname"));
            JSONObject log = JSON.parseObject(JSON.parseObject(got.body).getString("log"));
            // The body's "log" field holds a JSON string whose requestID must equal the recorded
            // request's.
            assertEquals(info.getRequestID(), log.getString("requestID"));
        } finally {
            server.stop();
        }
    }

    @Test
    public void httpErrorReplyOfTheAppIsRecorded() throws Exception {
        Globals.init(RuntimeEnvironment.getApplication());
        ConnectionInfoAccessDao store = ApmStore.fresh();
        StubServer server = new StubServer().start();
        try {
            Utils.setServerURL(server.url());
            TJPReportRequest unserved = new TJPReportRequest();
            // The test expects the stub to answer this request with 404, which reaches onTaskError
            // instead of onTaskPost.
            unserved.setHusky(MyElongAPI.GET_REFUND_DETAIL);
            final boolean[] failed = new boolean[1];
            RequestExecutor.executeRequest(unserved.process(), new SimpleResponseCallback() {
                @Override
                public void onTaskError(ElongRequest request, NetFrameworkError error) {
                    failed[0] = true;
                }
            });
            await(() -> failed[0]);
            assertEquals(404, (int) ApmCaptureTest.onlyRecord(store).getHttpStatusCode());
        } finally {
            server.stop();
        }
    }

    @Test
    public void failedUploadKeepsTheRecordInSending() throws Exception {
        Globals.init(RuntimeEnvironment.getApplication());
        ConnectionInfoAccessDao store = ApmStore.fresh();
        store.insert("{\"requestID\":\"r1\"}");
        ServerSocket socket = new ServerSocket(0);
        // The port is freed before the upload, so the upload connection is refused.
        ApmApi.applog.setUrl("http://127.0.0.1:" + socket.getLocalPort() + "/app/");
        socket.close();
        UploadService.uploadUnsent(RuntimeEnvironment.getApplication());
        // The pause lets the background attempt fail. Idling the main looper then runs any result
        // handling it posted.
        Thread.sleep(300);
        shadowOf(getMainLooper()).idle();
        assertEquals(1, store.count());
        assertEquals(1, store.sendingCount());
        // The row stays in sending, not unsent, so it is not retried until its send stamp passes
        // the 130 s limit that ApmStoreTest shows.
        assertEquals(0, store.getUnSendInfos().size());
    }
}
