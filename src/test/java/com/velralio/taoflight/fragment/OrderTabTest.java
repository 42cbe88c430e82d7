/*
 * Drives the flight home's order tab in Robolectric against a local stub server. Each test builds
 * the activity, taps the bottom-bar order button, signs in through the login page it opens, and
 * then checks which order-list requests go out and what the list shows. The helpers share the
 * controller, activity and server fields. start must run before tap, and tearDown expects every
 * test to have set controller through start or open. Waits go through StubServer.await so that
 * asynchronous loads finish before assertions run. Requests are counted with received(LIST) and
 * decoded through sent, so tests can tell which page each load asked for.
 */
package com.velralio.taoflight.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dp.android.elong.Utils;
import com.velralio.activity.others.LoginActivity;
import com.velralio.android.taoflight.R;
import com.velralio.myelong.usermanager.User;
import com.velralio.stubserver.StubServer;
import com.velralio.taoflight.activity.FlightsSearchActivity;
import com.velralio.taoflight.base.adapter.ElongBaseAdapter;
import com.velralio.taoflight.base.dialogutil.HttpLoadingDialog;
import com.velralio.taoflight.base.widget.SuperListView;
import com.velralio.taoflight.constants.FlightConstants;
import com.velralio.taoflight.entity.response.BottomButtonResp;
import com.velralio.taoflight.entity.response.OrderListNewItem;
import com.velralio.taoflight.widget.FlightBottomNavigationView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** The order tab of the flight home, run as a user runs it against the server replacement. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class OrderTabTest {

    /**
     * Request path of the order list as the stub records it, built from the same constant the app
     * uses, so received(LIST) counts the page requests of both tabs together.
     */
    private static final String LIST = "/" + FlightConstants.SERVER_URL_NEW_FLIGHT + "orderList";
    /** Accounts whose orders the server's data holds (README names the first). */
    private static final String ACCOUNT = "13800000000", OTHER = "13900000000";

    private StubServer server;
    private ActivityController<FlightsSearchActivity> controller;
    private FlightsSearchActivity activity;

    /**
     * Read when the test object is constructed, before setUp changes the default, so tearDown can
     * restore the zone the JVM started with.
     */
    private final TimeZone zone = TimeZone.getDefault();

    @Before
    public void setUp() throws Exception {
        // Pinned so that times the app formats, such as the pay deadline in the counter's
        // descTitle, come out the same on any machine.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Shanghai"));
        // Granted before the activity is built, so any check of these permissions during start
        // sees them as held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        server = new StubServer().start();
        // Every app request goes to the stub because the base URL points at it before any activity
        // exists.
        Utils.setServerURL(server.url());
    }

    @After
    public void tearDown() {
        // Relies on controller being set, which holds only if the test called start or open.
        controller.pause().stop().destroy();
        // Resets the base URL, because the failed-load test points it at a path the stub does not
        // serve.
        Utils.setServerURL(server.url());
        TimeZone.setDefault(zone);
        // The User singleton outlives the test, so without this the next test would begin signed
        // in.
        User.getInstance().logout();
        server.stop();
    }

    /** Starts the flight home, taps the order button of the bottom bar and signs in with the account. */
    private void open(String account) throws Exception {
        start();
        tap(account);
    }

    /** Starts the flight home and waits for the server's bottom bar. */
    private void start() throws Exception {
        // setup() runs create, start and resume, so the home is shown and asks the server for its
        // bottom bar.
        controller = Robolectric.buildActivity(FlightsSearchActivity.class).setup();
        activity = controller.get();
        final ViewGroup bar = activity.findViewById(R.id.flight_search_bottom_button);
        // Each bar child is tagged with its BottomButton once the server's bar is built, so a
        // non-null tag on the first child means the bar is ready.
        StubServer.await(() -> bar.getChildAt(0).getTag() != null);
    }

    /** Taps the order button; the sign-in page it opens takes the account and its result shows the tab. */
    private void tap(String account) {
        ViewGroup bar = activity.findViewById(R.id.flight_search_bottom_button);
        // Clicks every child whose server-given link is 5; the loop does not stop at the first
        // match.
        for (int i = 0; i < bar.getChildCount(); i++) {
            if (((BottomButtonResp.BottomButton) bar.getChildAt(i).getTag()).link == 5) {
                bar.getChildAt(i).performClick();
            }
        }
        // With no user signed in, the click must open the login page first; started asserts that
        // class and consumes the intent.
        Intent gate = started(LoginActivity.class.getName());
        // Robolectric does not run started activities, so the test builds the login page itself
        // from the captured intent.
        LoginActivity login = signIn(gate, account);
        // Delivers the login's result code and data to the home as onActivityResult would; this is
        // what switches to the order tab.
        shadowOf(activity).receiveResult(gate, shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());
        // Runs the main-looper work the result posted, so the tab switch and the first load begin.
        ShadowLooper.idleMainLooper();
    }

    /** Types the account into the sign-in page and submits it. */
    private static LoginActivity signIn(Intent intent, String account) {
        // Built from the caller's intent so any extras the gate passed reach the page.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        ((EditText) login.findViewById(com.dp.android.elong.R.id.login_account)).setText(account);
        login.findViewById(com.dp.android.elong.R.id.login_submit).performClick();
        return login;
    }

    /**
     * Returns the order page's view for subType 0 or 1 by matching the fragment's subType
     * argument, or null while that fragment does not exist yet.
     */
    private View page(int subType) {
        for (Fragment f : activity.orderListFramgent.getChildFragmentManager().getFragments()) {
            if (f instanceof OrderListNewFragment && f.getArguments().getInt("subType") == subType) {
                return f.getView();
            }
        }
        return null;
    }

    /** Another member signs in and the order list is reloaded. */
    private void relogin(String account) {
        // This login page was not started by the activity, so its result reaches nobody; only the
        // broadcast below makes the tab load the new account's orders.
        signIn(new Intent(activity, LoginActivity.class), account);
        LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent("reloadOrderListData"));
    }

    /** Sends the reload broadcast and waits for the first page of n orders. */
    private void reload(final int n) throws Exception {
        // Counting first keeps the wait from passing on the page that was already shown.
        final int sent = server.received(LIST).size();
        LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent("reloadOrderListData"));
        StubServer.await(() -> server.received(LIST).size() > sent && ids(list(0)).size() == n);
    }

    private SuperListView list(int subType) {
        return page(subType).findViewById(R.id.content_listView);
    }

    private List<String> ids(SuperListView list) {
        List<String> ids = new ArrayList<String>();
        // Skips header and footer views, so only adapter data rows, each an OrderListNewItem, are
        // read; an empty data set yields an empty list.
        for (int p = list.getHeaderViewsCount(); p < list.getAdapter().getCount() - list.getFooterViewsCount(); p++) {
            ids.add(((OrderListNewItem) list.getItemAtPosition(p)).orderId);
        }
        return ids;
    }

    /** Waits until the list shows n orders, then for n orders starting with the given ones. */
    private SuperListView await(final int n, String... first) throws Exception {
        // page(0) is checked first because list(0) would throw while the fragment does not exist.
        StubServer.await(() -> page(0) != null && ids(list(0)).size() == n);
        // Only the prefix is compared: await(9, "O0001", "O0002", "O0003", "O0005") checks the
        // first four of nine rows.
        assertEquals(Arrays.asList(first), ids(list(0)).subList(0, first.length));
        return list(0);
    }

    /** The row of an order, scrolled into view. */
    private View row(SuperListView list, String orderId) {
        // The data index is shifted by the header count. With one header and the order at index 8,
        // p is 9.
        int p = list.getHeaderViewsCount() + ids(list).indexOf(orderId);
        list.setSelection(p);
        // Lets layout run after the selection, so the child for p exists.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        // Children are indexed from the first visible position. With p 9 and first visible 5,
        // child 4 is returned.
        return list.getChildAt(p - list.getFirstVisiblePosition());
    }

    private JSONObject sent(String path, int index) {
        StubServer.Request r = server.received(path).get(index);
        // Parameters arrive in the query for requests without a body and as JSON otherwise; both
        // become a JSONObject so tests read fields the same way.
        return r.body.isEmpty() ? new JSONObject(new java.util.HashMap<String, Object>(r.query)) : JSON.parseObject(r.body);
    }

    private AlertDialog dialog(String message) {
        // Only the most recent dialog is inspected, so a later dialog hides an earlier one from
        // this helper.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(message, shadowOf(dialog).getMessage().toString());
        return dialog;
    }

    private void press(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        // Runs the work the click posts, such as the dialog's follow-up action.
        ShadowLooper.idleMainLooper();
    }

    private Intent started(String className) {
        // Pops the next started intent, so each call consumes one start; a second call for the
        // same start finds the following one or null.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(className, intent.getComponent().getClassName());
        return intent;
    }

    /** Taps a tab of the order page and lets the pager scroll there (it scrolls while drawn). */
    private void select(ViewGroup tabs, int index) {
        tabs.getChildAt(index).performClick();
        Canvas canvas = new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888));
        // Forty rounds of 20 ms advance the clock by 800 ms, and each round draws the window so
        // the pager's scroll keeps moving until it settles.
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            activity.getWindow().getDecorView().draw(canvas);
        }
    }

    /** Scrolls to the end of the list, where the next page is asked for. */
    private void end(SuperListView list) {
        // Selects the last data row, just above the footers, which is where the list asks for the
        // next page.
        list.setSelection(list.getCount() - 1 - list.getFooterViewsCount());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    private void top(SuperListView list) {
        // Scrolls up at most twenty list heights and stops as soon as the list cannot move
        // further, so the loop always ends.
        for (int i = 0; i < 20 && list.canScrollList(-1); i++) {
            list.scrollListBy(-list.getHeight());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }

    private void pay(SuperListView list, String orderId) throws Exception {
        // Remembered so the wait can tell a dialog opened by this tap from one already shown.
        final Dialog shown = ShadowDialog.getLatestDialog();
        row(list, orderId).findViewById(R.id.continue_pay_bt).performClick();
        // Waits for either a newly shown dialog that is not the loading dialog, or a started
        // activity; these are the two ways a pay tap ends here.
        StubServer.await(() -> ShadowDialog.getLatestDialog() != shown && !(ShadowDialog.getLatestDialog() instanceof HttpLoadingDialog)
                && ShadowDialog.getLatestDialog().isShowing()
                || shadowOf(activity).peekNextStartedActivity() != null);
    }

    @Test
    public void firstTabLoadsWhenShownSecondOnItsFirstSelectionAndTheIndicatorFollows() throws Exception {
        start();
        // Before sign-in the tab is hidden, so no list request has gone out yet.
        assertTrue("hidden tab loads nothing", server.received(LIST).isEmpty());
        tap(ACCOUNT);
        await(10, "O0001");
        // Exactly one request after sign-in shows that the second tab loaded nothing while unseen.
        assertEquals(1, server.received(LIST).size());
        assertEquals(0, sent(LIST, 0).getIntValue("subType"));
        View root = activity.orderListFramgent.getView();
        View indicator = root.findViewById(R.id.lineIndicator);
        int half = activity.getResources().getDisplayMetrics().widthPixels / 2;
        // The indicator starts as wide as half the screen.
        assertEquals(half, indicator.getLayoutParams().width);

        // The tab buttons are the first child of tabHost.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) root.findViewById(R.id.tabHost)).getChildAt(0);
        select(tabs, 1);
        // The second tab's first page holds six orders in the stub's data.
        StubServer.await(() -> ids(list(1)).size() == 6);
        assertEquals(1, sent(LIST, 1).getIntValue("subType"));
        assertEquals(1, sent(LIST, 1).getIntValue("pageNo"));
        // Selecting the second tab moves the indicator right by its own width.
        assertEquals(half, ((LinearLayout.LayoutParams) indicator.getLayoutParams()).leftMargin);
        select(tabs, 0);
        assertEquals(0, ((LinearLayout.LayoutParams) indicator.getLayoutParams()).leftMargin);
        select(tabs, 1);
        // Counts the requests for page 1: one per tab. Selecting tab 1 again must not load it a
        // third time.
        int firstPages = 0;
        for (int i = 0; i < server.received(LIST).size(); i++) {
            firstPages += sent(LIST, i).getIntValue("pageNo") == 1 ? 1 : 0;
        }
        assertEquals("each tab loads once", 2, firstPages);
    }

    @Test
    public void pagesAppendUntilAnEmptyOneAndRefreshOrReloadStartOver() throws Exception {
        open(ACCOUNT);
        SuperListView list = await(10, "O0001");
        // A first page of ten plus a second of two gives twelve rows.
        end(list);
        list = await(12, "O0001");
        assertEquals(2, sent(LIST, 1).getIntValue("pageNo"));
        end(list);
        // The third page comes back empty, and the no-more toast shows instead of new rows.
        StubServer.await(() -> activity.getString(R.string.order_list_new_no_more_tip).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(3, sent(LIST, 2).getIntValue("pageNo"));

        top(list);
        // A pull from y 10 down to y 600 within 50 ms at the top of the list triggers a refresh.
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 100, 600, 0));
        await(10, "O0001");
        // The refresh is the fourth request, and it starts again at page 1.
        assertEquals(1, sent(LIST, 3).getIntValue("pageNo"));

        end(list);
        // Paging still works after the refresh, reaching twelve again before the account changes.
        await(12);
        relogin(OTHER);
        await(2, "O0099", "O0098");
    }

    /** The list served from the account's orders as given, ten a page, each reply once go opens. */
    private void serve(final JSONArray orders, final CountDownLatch go) {
        server.on(LIST, r -> {
            go.await(10, TimeUnit.SECONDS);
            // Clamping from keeps subList in range for pages past the end.
            int from = Math.min(orders.size(), (r.json().getIntValue("pageNo") - 1) * 10);
            return StubServer.ok().fluentPut("orders", orders.subList(from, Math.min(from + 10, orders.size())));
        });
    }

    private JSONArray orders() throws Exception {
        // Parses the stub's orders file on each call, so edits a test makes to the returned array
        // do not change the file's data.
        return JSON.parseObject(server.data("orders.json")).getJSONObject("users").getJSONArray("599267414");
    }

    @Test
    public void aFullFirstPageWithAnOrderLeftOutStillLoadsTheNext() throws Exception {
        JSONArray orders = orders();
        orders.getJSONObject(3).remove("orderStatusName"); // O0004 is left out of the list
        serve(orders, new CountDownLatch(0));
        open(ACCOUNT);
        // Nine rows show, but the server's page was full at ten, so scrolling to the end must
        // still ask for page 2.
        end(await(9, "O0001", "O0002", "O0003", "O0005"));
        // Nine plus the two orders of page 2 make eleven.
        await(11, "O0001");
        assertEquals(2, sent(LIST, server.received(LIST).size() - 1).getIntValue("pageNo"));
    }

    @Test
    public void aReloadTakesTheShownRowsAwayUntilItsPageArrives() throws Exception {
        open(ACCOUNT);
        SuperListView list = await(10, "O0001");
        // The closed latch holds the reload's reply, so the list can be checked between request
        // and reply.
        CountDownLatch go = new CountDownLatch(1);
        serve(orders(), go);
        LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent("reloadOrderListData"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        for (int i = 0; i < list.getChildCount(); i++) {
            // Rows bound by the adapter carry a ViewHolder tag; none may remain while the reload
            // is pending.
            assertFalse("no row of the old list stays", list.getChildAt(i).getTag() instanceof ElongBaseAdapter.ViewHolder);
        }
        go.countDown();
        await(10, "O0001");
    }

    @Test
    public void anEmptyFirstPageShowsTheEmptyViewAndALaterShortOneTheListWithoutPaging() throws Exception {
        // Signs in with an account whose first page comes back empty.
        open("1000001");
        StubServer.await(() -> page(0).findViewById(R.id.empty_view).isShown());
        assertFalse(list(0).isShown());
        // Logging out from the tab lets the gate open again for the second account.
        activity.orderListFramgent.getView().findViewById(R.id.log_out).performClick();
        ShadowLooper.idleMainLooper();
        // Requests after this index belong to the second account.
        final int sent = server.received(LIST).size();
        tap(OTHER);
        await(2, "O0099", "O0098");
        // Gives the switch between the empty view and the list time to finish before visibility is
        // checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertTrue(list(0).isShown());
        assertFalse(page(0).findViewById(R.id.empty_view).isShown());
        // Two orders are fewer than a full page of ten, so no request may ask for page 2.
        for (int i = sent; i < server.received(LIST).size(); i++) {
            assertEquals("no second page", 1, sent(LIST, i).getIntValue("pageNo"));
        }
    }

    @Test
    public void rowsShowRoutesStatusOrIssuedIconSegmentsAndPayButton() throws Exception {
        open(ACCOUNT);
        SuperListView list = await(10, "O0001", "O0002", "O0003");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        // Child 0 is the refresh header, which takes no height while hidden.
        assertEquals("the hidden refresh header takes no height", 0, list.getChildAt(0).getHeight());
        View cancelled = row(list, "O0001");
        // Start city, arrive city and status are joined so one assertion covers the row's texts.
        assertEquals("北京|上海|已取消", ((TextView) cancelled.findViewById(R.id.startCity)).getText() + "|"
                + ((TextView) cancelled.findViewById(R.id.arriveCity)).getText() + "|"
                + ((TextView) cancelled.findViewById(R.id.order_status)).getText());
        assertEquals(View.GONE, cancelled.findViewById(R.id.continue_pay_wrapper).getVisibility());
        assertEquals("¥1010", ((TextView) cancelled.findViewById(R.id.price_symbol)).getText() + ""
                + ((TextView) cancelled.findViewById(R.id.price)).getText());
        View round = row(list, "O0002");
        // The round-trip order shows one segment view per leg.
        assertEquals(2, ((ViewGroup) round.findViewById(R.id.flight_segment_wrapper)).getChildCount());
        assertTrue(round.findViewById(R.id.continue_pay_bt).isShown());
        View issued = row(list, "O0003");
        // An issued order shows the icon in place of the status text.
        assertTrue(issued.findViewById(R.id.drawn_icon).isShown());
        assertFalse(issued.findViewById(R.id.order_status).isShown());
        assertEquals(1, ((ViewGroup) issued.findViewById(R.id.flight_segment_wrapper)).getChildCount());
    }

    @Test
    public void tappingARowOpensTheOrderDetail() throws Exception {
        open(ACCOUNT);
        SuperListView list = await(10, "O0001");
        View row = row(list, "O0003");
        int p = list.getPositionForView(row);
        // Going through performItemClick uses the list's item listener, as a real tap would.
        list.performItemClick(row, p, list.getItemIdAtPosition(p));
        Intent detail = started("com.velralio.android.flight.FlightOrderDetailslActivity");
        // The -1 defaults make a missing int extra show up in the joined string.
        assertEquals("O0003|0|2|tc3", detail.getStringExtra("OrderNo") + "|" + detail.getIntExtra("orderType", -1) + "|"
                + detail.getIntExtra("orderChannelType", -1) + "|" + detail.getStringExtra("tcMemberId"));
    }

    @Test
    public void longPressDeletesOnlyCancelledOrdersThroughTheirChannel() throws Exception {
        open(ACCOUNT);
        SuperListView list = await(10, "O0001");
        // Long-pressing an order that is not cancelled only shows a toast.
        row(list, "O0003").performLongClick();
        assertEquals(activity.getString(R.string.delete_order_disable_message), ShadowToast.getTextOfLatestToast());

        row(list, "O0001").performLongClick();
        // The first cancelled order is deleted through the older order/deleteOrder path.
        press(dialog(activity.getString(R.string.delete_order_confirm_message)), DialogInterface.BUTTON_POSITIVE);
        await(9, "O0002");
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertEquals("O0001", sent("/" + FlightConstants.SERVER_URL_FLIGHT + "order/deleteOrder", 0).getString("orderNo"));

        row(list, "O0009").performLongClick();
        press(dialog(activity.getString(R.string.delete_order_confirm_message)), DialogInterface.BUTTON_POSITIVE);
        StubServer.await(() -> !ids(list(0)).contains("O0009"));
        // O0009 is deleted through the newer deleteorder path, so the two cancelled orders take
        // different channels.
        assertEquals("O0009", sent("/" + FlightConstants.SERVER_URL_NEW_FLIGHT + "deleteorder", 0).getString("orderNo"));

        reload(10);
        // After the reload neither deleted order comes back, so the next ten skip O0001 and O0009.
        assertEquals(Arrays.asList("O0002", "O0003", "O0004", "O0005", "O0006", "O0007", "O0008", "O0010", "O0011", "O0012"), ids(list(0)));
    }

    @Test
    public void continuePayOpensTheCounterAndAPaidResultReloadsAndOpensPaySuccess() throws Exception {
        open(ACCOUNT);
        SuperListView list = await(10, "O0001");
        pay(list, "O0002");
        // For O0002 the tab first fetches a pay token through getPayToken4Ctrip.
        assertEquals("O0002", sent("/" + FlightConstants.SERVER_URL_FLIGHT + "getPayToken4Ctrip", 0).getString("orderId"));
        Intent counter = started("com.velralio.android.payment.FlightsPaymentCounterImpl");
        // All counter extras are joined into one string; the notify URL is built from the stub
        // server's base URL.
        assertEquals("flight|true|O0002|国内机票|1021.0|" + server.url() + "pay/notify|2|为确保座位，请在07:30前完成支付\n|TO0002-1|flight",
                counter.getStringExtra("business") + "|" + counter.getBooleanExtra("isRound", false) + "|"
                        + counter.getStringExtra("orderId") + "|" + counter.getStringExtra("hotelName") + "|"
                        + counter.getDoubleExtra("totalPrice", 0) + "|" + counter.getStringExtra("notifyUrl") + "|"
                        + counter.getIntExtra("payFrom", 0) + "|" + counter.getStringExtra("descTitle") + "|"
                        + counter.getStringExtra("tradeToken") + "|" + counter.getStringExtra("bundle_key_4_companycode"));
        assertTrue(counter.getStringExtra("descSubhead").startsWith("去：5月2日"));

        int before = server.received(LIST).size();
        // RESULT_OK from the counter counts as a paid order.
        shadowOf(activity).receiveResult(counter, Activity.RESULT_OK, new Intent());
        Intent success = started("com.velralio.android.flight.FlightPaySuccessActivity");
        assertEquals("O0002|1020|" + FlightConstants.FLIGHT_PAY_SUCCESS_COME_FROM_ORDER_DETAIL, success.getStringExtra("orderid")
                + "|" + success.getStringExtra("payamount") + "|" + success.getIntExtra("come_from", 0));
        StubServer.await(() -> server.received(LIST).size() > before);
        // The paid result also reloads the list from page 1.
        assertEquals(1, sent(LIST, before).getIntValue("pageNo"));
    }

    @Test
    public void continuePayDialogsForSplitAndChangedOrders() throws Exception {
        open(ACCOUNT);
        SuperListView list = await(10, "O0001");
        pay(list, "O0006");
        // O0006 fetches its pay info through the newer payment/payinfo path and then shows the
        // reminder dialog; confirming it opens the counter.
        assertEquals("O0006", sent("/" + FlightConstants.SERVER_URL_NEW_FLIGHT + "payment/payinfo", 0).getString("orderId"));
        press(dialog(activity.getString(R.string.consolidated_payment_reminders)), DialogInterface.BUTTON_POSITIVE);
        Intent counter = started("com.velralio.android.payment.FlightsPaymentCounterImpl");
        assertTrue(counter.getBooleanExtra("isRound", false));
        assertEquals("北京-上海", counter.getStringExtra("descSubhead"));

        relogin(OTHER);
        list = await(2, "O0099", "O0098");
        pay(list, "O0098");
        // The other account's O0098 uses the payinfo path under SERVER_URL_NEW_IFLIGHT.
        assertEquals("O0098", sent("/" + FlightConstants.SERVER_URL_NEW_IFLIGHT + "payment/payinfo", 0).getString("orderId"));
        AlertDialog changed = dialog("订单状态已变更，请查看订单");
        press(changed, DialogInterface.BUTTON_NEGATIVE);
        // The negative button only closes the changed-status dialog.
        assertNull("cancel opens nothing", shadowOf(activity).getNextStartedActivity());
        pay(list, "O0098");
        // The positive button opens the order detail for the same order.
        press(dialog("订单状态已变更，请查看订单"), DialogInterface.BUTTON_POSITIVE);
        assertEquals("O0098", started("com.velralio.android.flight.FlightOrderDetailslActivity").getStringExtra("OrderNo"));
    }

    @Test
    public void anOrderWhosePayTimeRunsOutWhileListedGetsTheExpiredDialogAndThenNoPayButton() throws Exception {
        open(ACCOUNT);
        SuperListView list = await(10, "O0001");
        // Moves the stub's clock forward 3650 days while the shown list still holds the earlier
        // data.
        server.pass(TimeUnit.DAYS.toMillis(3650)); // the pay deadlines (2030) pass while the list is shown
        pay(list, "O0010");
        // Cancelling the expired dialog starts nothing.
        dialog(activity.getString(R.string.token_timeout_message)).cancel();
        assertNull(shadowOf(activity).getNextStartedActivity());
        final int sent = server.received(LIST).size();
        LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent("reloadOrderListData"));
        // After the reload the order is still listed, but its pay wrapper is gone.
        StubServer.await(() -> server.received(LIST).size() > sent && ids(list(0)).contains("O0010")
                && row(list(0), "O0010").findViewById(R.id.continue_pay_wrapper).getVisibility() == View.GONE);
    }

    @Test
    public void aMemberSigningInAtTheGateAfterALogoutGetsOwnOrders() throws Exception {
        open(ACCOUNT);
        // The first account's ids are kept to show that none of them appear in the second
        // account's list.
        final List<String> others = ids(await(10, "O0001"));
        activity.orderListFramgent.getView().findViewById(R.id.log_out).performClick();
        ShadowLooper.idleMainLooper();
        final int sent = server.received(LIST).size();
        tap(OTHER);
        // Read after sign-in, so this is the second member's card number.
        final String member = String.valueOf(User.getInstance().getCardNo());
        // Checks that the first request after sign-in carries the new card number and that the two
        // lists share no order.
        StubServer.await(() -> server.received(LIST).size() > sent && member.equals(sent(LIST, sent).getString("cardNo"))
                && !ids(list(0)).isEmpty() && Collections.disjoint(others, ids(list(0))));
        assertTrue(activity.orderListFramgent.isVisible());
    }

    @Test
    public void failedLoadShowsTheErrorDialogAndLogoutSignsOut() throws Exception {
        start();
        // Changed after start, so the bottom bar still loaded from the served path and only the
        // list load fails.
        Utils.setServerURL(server.url() + "missing/");
        tap(ACCOUNT);
        StubServer.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        // The neutral button of the error dialog dials the service number.
        press(dialog("网络连接错误，请检查您的网络设置！"), DialogInterface.BUTTON_NEUTRAL);
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL + " tel:" + activity.m_serviceTelNumber, dial.getAction() + " " + dial.getDataString());

        activity.orderListFramgent.getView().findViewById(R.id.log_out).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(User.getInstance().isLogin());
        // Logging out also returns the bar to its first item.
        assertEquals(0, ((FlightBottomNavigationView) activity.findViewById(R.id.flight_search_bottom_button)).getCurrentItem());
    }
}
