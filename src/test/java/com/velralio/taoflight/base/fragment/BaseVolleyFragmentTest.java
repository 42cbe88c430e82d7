/*
 * Tests BaseVolleyFragment through Page, a subclass that records each callback it receives as a
 * string in events. Before each test a StubServer starts and AppConstants.SERVER_URL points at it,
 * and a Page is added to a plain FragmentActivity with commitNow, so it is attached before any
 * request. orders() sends an order-list request through requestHttp. Replies arrive on another
 * thread, so idleUntil and received poll for a callback or for a count of requests on the server.
 * The tests cover the loading dialog and the user info sent, the error dialog and its confirm,
 * pause and resume against destroy, and the reply checks.
 */
package com.velralio.taoflight.base.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dp.android.elong.AppConstants;
import com.velralio.activity.others.LoginActivity;
import com.velralio.android.taoflight.R;
import com.velralio.framework.net.error.NetFrameworkError;
import com.velralio.framework.netmid.ElongRequest;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.framework.netmid.response.StringResponse;
import com.velralio.myelong.usermanager.User;
import com.velralio.stubserver.StubServer;
import com.velralio.taoflight.base.dialogutil.HttpLoadingDialog;
import com.velralio.taoflight.constants.FlightConstants;
import com.velralio.taoflight.constants.MyElongAPI;
import com.velralio.taoflight.entity.request.GetOrderListNewReq;
import com.velralio.taoflight.interfaces.OnNetworkErrorListener;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BaseVolleyFragmentTest {

    /**
     * Each override records what happened as a string, so a test can assert the full callback
     * order with a single events.toString().
     */
    public static class Page extends BaseVolleyFragment implements OnNetworkErrorListener {
        final List<String> events = new ArrayList<String>();

        @Override
        public void onTaskReady(ElongRequest request) {
            // super runs first so the base class has shown any loading dialog before this checks
            // for a showing HttpLoadingDialog.
            super.onTaskReady(request);
            Dialog d = ShadowDialog.getLatestDialog();
            events.add("ready " + (d instanceof HttpLoadingDialog && d.isShowing()));
        }

        @Override
        public void onTaskPost(ElongRequest request, IResponse<?> response) {
            super.onTaskPost(request, response);
            // The reply is parsed through the base class and its totalCount recorded; the stub's
            // order list gives 12.
            events.add("post " + parseResult(response).getIntValue("totalCount"));
        }

        @Override
        public void onTaskError(ElongRequest request, NetFrameworkError ex) {
            super.onTaskError(request, ex);
            events.add("error");
        }

        @Override
        public void onTaskCancel(ElongRequest request) {
            events.add("cancel");
        }

        @Override
        public void onHttpErrorConfirm(ElongRequest request) {
            events.add("confirm");
        }

        /**
         * Called when the confirm button of a checkNetworkResponse error dialog is clicked and
         * this page was passed as the listener.
         */
        @Override
        public void onNetWorkError(Object... args) {
            events.add("netError");
        }
    }

    private static final String LIST = "/" + FlightConstants.SERVER_URL_NEW_FLIGHT + "orderList";

    private StubServer server;
    private ActivityController<FragmentActivity> controller;
    private Page page;

    @Before
    public void setUp() throws Exception {
        server = new StubServer().start();
        // Set before the request is built, so requests go to this test's server.
        AppConstants.SERVER_URL = server.url();
        controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        page = new Page();
        // commitNow attaches the fragment at once, so requestHttp runs on an added fragment.
        controller.get().getSupportFragmentManager().beginTransaction().add(page, "page").commitNow();
    }

    @After
    public void tearDown() {
        User.getInstance().logout();
        server.stop();
    }

    private ElongRequest orders(boolean dialog) {
        GetOrderListNewReq req = new GetOrderListNewReq();
        req.cardNo = "599267414";
        req.pageNo = 1;
        req.pageSize = 10;
        // The last argument decides whether a loading dialog is shown while the request runs.
        return page.requestHttp(req, MyElongAPI.orderList, StringResponse.class, dialog);
    }

    private void idleUntil(String event) throws InterruptedException {
        // Polls up to 500 × 10 ms, about 5 s, idling the main looper each round so posted
        // callbacks run; on timeout it returns quietly and the assertion that follows fails.
        for (int i = 0; i < 500 && !page.events.contains(event); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
    }

    /** Waits until the server got n order-list requests. */
    private void received(int n) throws InterruptedException {
        // Only counts the server's requests, without idling the looper, so no callback is
        // delivered yet; the extra 100 ms follows whether the count was reached or the 5 s bound
        // ran out.
        for (int i = 0; i < 500 && server.received(LIST).size() < n; i++) {
            Thread.sleep(10);
        }
        Thread.sleep(100);
    }

    @Test
    public void requestCarriesTheUserAndShowsLoadingUntilTheReply() throws Exception {
        // The sent body's userInfo carries this member's card number and mail.
        User.getInstance().login(599267414L, "token", 2, "13800000000", "a@b.c");
        orders(true);
        idleUntil("post 12");
        assertEquals("[ready true, post 12]", page.events.toString());
        // The loading dialog is closed once the reply arrives.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        JSONObject sent = JSON.parseObject(server.received(LIST).get(0).body);
        assertEquals("599267414", sent.getJSONObject("userInfo").getString("cardNo"));
        assertEquals("a@b.c", sent.getJSONObject("userInfo").getString("mail"));
    }

    @Test
    public void failedRequestShowsTheErrorDialogWhoseConfirmReachesThePage() throws Exception {
        // A path the stub does not serve makes the request fail; because the dialog flag is true,
        // an error dialog follows.
        AppConstants.SERVER_URL = server.url() + "missing/";
        ElongRequest request = orders(true);
        idleUntil("error");
        assertTrue(request.isShowDialog());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("[ready true, error, confirm]", page.events.toString());
        // The first shown dialog, the loading one, is no longer showing after the error.
        assertFalse(ShadowDialog.getShownDialogs().get(0).isShowing());
    }

    @Test
    public void requestOnTheNetworkRunsThroughPauseWhileDestroyCancels() throws Exception {
        orders(false);
        // Pause and resume while the request is in flight do not cancel it: the reply still
        // reaches onTaskPost.
        received(1);
        controller.pause();
        controller.resume();
        idleUntil("post 12");
        assertEquals("[ready false, post 12]", page.events.toString());

        ElongRequest request = orders(false);
        received(2);
        // Destroying the activity while the second request is in flight cancels it, and the
        // request no longer reports itself in process.
        controller.pause().stop().destroy();
        ShadowLooper.idleMainLooper();
        assertEquals("[ready false, post 12, cancel]", page.events.toString());
        assertFalse(request.isProcess());
    }

    @Test
    public void replyChecksSuccessErrorsSessionTimeoutAndVerifyCode() {
        assertTrue(page.checkNetworkResponse(JSON.parseObject("{\"IsError\":false}")));
        // Passing the page as the second argument makes the error dialog's confirm call
        // onNetWorkError.
        assertFalse(page.checkNetworkResponse(JSON.parseObject("{\"IsError\":true,\"ErrorMessage\":\"满了\"}"), page));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("满了", Shadows.shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("[netError]", page.events.toString());

        User.getInstance().login(1L, "t", 1, null, null);
        JSONObject timeout = JSON.parseObject("{\"IsError\":true,\"ErrorCode\":\"session_1001\"}");
        // A session timeout while logged in logs out and starts LoginActivity with redirect false;
        // a second timeout opens no new dialog.
        assertFalse(page.checkNetworkResponse(timeout));
        assertFalse(User.getInstance().isLogin());
        Intent login = Shadows.shadowOf(controller.get()).getNextStartedActivityForResult().intent;
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertFalse(login.getBooleanExtra("redirect", true));
        Dialog before = ShadowDialog.getLatestDialog();
        assertFalse(page.checkNetworkResponse(timeout));
        assertTrue("a second timeout is silent", before == ShadowDialog.getLatestDialog());

        // turtle_1000 shows the verify-code dialog, and a null reply shows the network_error
        // message.
        assertFalse(page.checkNetworkResponse(JSON.parseObject("{\"IsError\":true,\"ErrorCode\":\"turtle_1000\",\"checkUrl\":\"x\"}")));
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.verify_code_image));
        assertFalse(page.checkNetworkResponse(null));
        assertEquals(controller.get().getString(R.string.network_error),
                Shadows.shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString());
    }
}
