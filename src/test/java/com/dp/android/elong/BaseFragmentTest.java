/*
 * Exercises BaseFragment through a small messages fragment, hosted by an activity that records
 * network-error retries. Requests go to a local StubServer whose URL is installed before each
 * test. MessagesFragment builds its view tree in code, so the header ids, the numbered inputs and
 * a CustomRelativeLayout row exist without a layout file. Network tests start a task, poll with
 * StubServer.await until a reply, dialog or started activity appears, then drive dialogs by
 * clicking buttons and idling the main looper. Login state, preferences and AppConstants URLs set
 * in one step of a test stay in effect for its later steps.
 */
package com.dp.android.elong;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dp.android.inputvalidator.InputValidator;
import com.dp.android.widget.CustomRelativeLayout;
import com.velralio.activity.others.LoginActivity;
import com.velralio.activity.others.TabHomeActivity;
import com.velralio.activity.others.TabHomeActivityTest;
import com.velralio.activity.others.WebBridgeTest;
import com.velralio.infrastructure.concurrent.BaseAsyncTask;
import com.velralio.interfaces.OnNetworkErrorListener;
import com.velralio.myelong.usermanager.User;
import com.velralio.stubserver.StubServer;
import com.velralio.utils.CalendarUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BaseFragmentTest {

    /** A host page: it retries what the fragment's error dialogs report. */
    public static class Host extends Activity implements OnNetworkErrorListener {
        /**
         * Each reported retry is stored as its raw token array. In the tests, element 1 holds the
         * failed task and element 0 the failing reply.
         */
        final List<Object[]> retries = new ArrayList<Object[]>();

        public void onNetWorkError(Object... token) {
            retries.add(token);
        }
    }

    /** The fragment of the README example: the member's messages, fetched by refresh(). */
    public static class MessagesFragment extends BaseFragment {
        final List<Object> shown = new ArrayList<Object>();

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            // The listener is set before onCreateView(savedInstanceState) runs. The root returned
            // afterwards by getRootView is what the tests search by id.
            setCreateViewListener(() -> {
                LinearLayout root = new LinearLayout(getActivity());
                // The header title, confirm and call views that headerTitleConfirmAndCallButtons
                // checks.
                for (int id : new int[]{R.id.common_head_title, R.id.common_head_ok, R.id.common_head_call}) {
                    TextView v = new TextView(getActivity());
                    v.setId(id);
                    root.addView(v);
                }
                // Ids 1 to 3 are the inputs the validation test fills. Id 4 is a row whose first
                // child holds the text the comparison rules read.
                for (int id = 1; id <= 3; id++) {
                    EditText e = new EditText(getActivity());
                    e.setId(id);
                    root.addView(e);
                }
                CustomRelativeLayout row = new CustomRelativeLayout(getActivity());
                row.setId(4);
                row.addView(new TextView(getActivity()));
                root.addView(row);
                return root;
            });
            onCreateView(savedInstanceState);
            return getRootView();
        }

        @Override
        protected void initContentView() {
            setHeader("消息");
            setConfirmButton(R.string.dialog_confirm);
        }

        @Override
        protected void onTabRestart() {
            refresh();
        }

        void load(int page) {
            JSONObject params = new JSONObject();
            params.put("SessionToken", User.getInstance().getSessionToken());
            // The argument of load, so load(-1) sends an index the server refuses in the retry
            // test.
            params.put("PageIndex", page);
            params.put("PageSize", 2);
            // The URL is read at this call, so changing SERVER_URL_MTOOLS before load affects the
            // next request sent by refresh.
            setRefreshData("getMessages", AppConstants.SERVER_URL_MTOOLS, params);
            refresh();
        }

        @Override
        protected void onRefresh(Object result) {
            // shown only records replies that reach onRefresh; the error paths in the tests leave
            // it unchanged.
            super.onRefresh(result);
            shown.add(result);
        }

        void checkVersion() {
            // Registered through addRunningTask so m_runningTasks tracks it; tests wait for that
            // list to empty before asserting that nothing was shown.
            addRunningTask(JSONAsyncTask.execTask(getActivity(), JSONTASK_GETVERSION, AppConstants.SERVER_URL_MTOOLS,
                    "getVersion", new JSONObject(), this, 0, 1));
        }
    }

    private StubServer server;
    private Host host;
    private MessagesFragment fragment;

    @Before
    public void setUp() throws Exception {
        // A new server for each test, with its URL installed before the activity is built so that
        // every request in the test reaches it.
        server = new StubServer().start();
        Utils.setServerURL(server.url());
        host = Robolectric.buildActivity(Host.class).setup().get();
        fragment = new MessagesFragment();
        // commitNow attaches the fragment synchronously, so its view exists when each test starts.
        host.getFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private TextView view(int id) {
        return (TextView) fragment.getRootView().findViewById(id);
    }

    private AlertDialog awaitDialog(Dialog before) throws Exception {
        // Waits for a dialog different from the given one, so a test can tell a new dialog from
        // the one it just handled. Pass null for the first dialog.
        StubServer.await(() -> ShadowAlertDialog.getLatestAlertDialog() != before);
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private static void click(AlertDialog d, int which) {
        d.getButton(which).performClick();
        // Idling the main looper runs the work posted by the click, such as the retry callback,
        // before the test asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void headerTitleConfirmAndCallButtons() {
        assertEquals("消息", fragment.getHeader());
        assertEquals(View.VISIBLE, view(R.id.common_head_ok).getVisibility());
        // -1 hides the confirm button.
        fragment.setConfirmButton(-1);
        assertEquals(View.GONE, view(R.id.common_head_ok).getVisibility());
        view(R.id.common_head_call).performClick();
        Intent dial = shadowOf(host).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4000000000", dial.getDataString());
    }

    @Test
    public void refreshShowsTheReplyAndErrorsOfferARetry() throws Exception {
        // A non-empty session token, so the request is answered with a page of messages.
        User.getInstance().login(42, "token-1", 1, "13800000000", null);
        fragment.load(1);
        StubServer.await(() -> fragment.shown.size() == 1);
        JSONArray page = ((JSONObject) fragment.shown.get(0)).getJSONArray("Messages");
        assertEquals(1, page.size());
        assertEquals(3, page.getJSONObject(0).getIntValue("MessageId"));

        fragment.load(-1); // the server refuses the page: its message, and OK retries
        AlertDialog info = awaitDialog(null);
        assertEquals("分页参数错误", shadowOf(info).getMessage());
        click(info, AlertDialog.BUTTON_POSITIVE);
        assertEquals(1, host.retries.size());
        // The retry token carries the failed task, and its id shows it was the refresh request.
        assertEquals(BaseFragment.JSONTASK_REFRESH, ((BaseAsyncTask) host.retries.get(0)[1]).getId());

        // Affects only later requests, because load reads the URL when it is called.
        AppConstants.SERVER_URL_MTOOLS = server.url() + "none/"; // no such server action
        fragment.load(0);
        AlertDialog retry = awaitDialog(info);
        // With no server message, the dialog shows the go_on_dial_message string. The retry
        // token's first element is then a JSONObject flagged jsonHelperError.
        assertEquals(host.getString(R.string.go_on_dial_message), shadowOf(retry).getMessage());
        click(retry, AlertDialog.BUTTON_POSITIVE);
        assertEquals(2, host.retries.size());
        assertTrue(((JSONObject) host.retries.get(1)[0]).getBooleanValue("jsonHelperError"));
        // Neither failed load reached onRefresh, so only the first reply is shown.
        assertEquals(1, fragment.shown.size());
    }

    @Test
    public void sessionTimeoutLogsInOnceThenStaysSilent() throws Exception {
        // With an empty session token, the request ends with the login page opened for request
        // code 1000 and the user logged out.
        User.getInstance().login(42, "", 1, "13800000000", null);
        fragment.load(0);
        StubServer.await(() -> shadowOf(host).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult login = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(LoginActivity.class.getName(), login.intent.getComponent().getClassName());
        assertFalse(login.intent.getBooleanExtra("redirect", true));
        assertEquals(1000, login.requestCode);
        assertFalse(User.getInstance().isLogin());

        // The second load waits for the second request and for the task list to empty, then checks
        // that no login, dialog or reply followed.
        fragment.load(0);
        StubServer.await(() -> server.received("/mtools/getMessages").size() == 2 && fragment.m_runningTasks.isEmpty());
        assertNull(shadowOf(host).getNextStartedActivityForResult());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertTrue(fragment.shown.isEmpty());
    }

    @Test
    public void theUpdatePromptComesOnceADay() throws Exception {
        assertFalse(fragment.checkJSONResponse(null)); // no reply is a failure, with or without its toast
        assertFalse(fragment.checkJSONResponseNoDialog(null));
        fragment.checkVersion();
        StubServer.await(() -> ShadowDialog.getLatestDialog() != null);
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertEquals("1. 首页更快打开；2. 修复已知问题。",
                ((TextView) prompt.findViewById(R.id.dialog_message)).getText().toString());
        // The version reply also writes HotelCityVersion into the city_data preferences.
        assertEquals("20261201", host.getSharedPreferences("city_data", 0).getString("HotelCityVersion", null));
        prompt.findViewById(R.id.dialog_positive_button).performClick(); // later
        fragment.checkVersion();
        StubServer.await(() -> server.received("/mtools/getVersion").size() == 2 && fragment.m_runningTasks.isEmpty());
        // Still the same dialog object: the second check opened no new prompt on the day the first
        // was dismissed.
        assertSame(prompt, ShadowDialog.getLatestDialog());

        Calendar day = CalendarUtils.getCalendarInstance(); // dismissed yesterday: asks again today
        day.add(Calendar.DATE, -1);
        // saveDate packs a day into one int as year*10000 + month*100 + day. For month 3, day 9 of
        // year Y, that is Y*10000 + 309.
        host.getSharedPreferences("isPrompt", 0).edit().putInt("saveDate", day.get(Calendar.YEAR) * 10000
                + (day.get(Calendar.MONTH) + 1) * 100 + day.get(Calendar.DATE)).commit();
        fragment.checkVersion();
        StubServer.await(() -> ShadowDialog.getLatestDialog() != prompt);
    }

    @Test
    public void updateNowDownloadsThePackageAndStartsTheInstaller() throws Exception {
        WebBridgeTest.forgetFileProviderRoots();
        fragment.checkVersion();
        StubServer.await(() -> ShadowDialog.getLatestDialog() != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_negative_button).performClick(); // 立即更新
        StubServer.await(() -> shadowOf(host).peekNextStartedActivity() != null);
        Intent install = shadowOf(host).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW + " application/vnd.android.package-archive", install.getAction() + " " + install.getType());
        // Without this flag, the installer could not read the package through the content URI.
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        try (InputStream apk = host.getContentResolver().openInputStream(install.getData())) {
            // The bytes served for the package path must arrive unchanged through the content URI.
            assertArrayEquals(server.bytes("download/taoflight.apk"), apk.readAllBytes());
        }
    }

    @Test
    public void validationRulesReportTheFirstFailure() {
        final List<String> failed = new ArrayList<String>();
        // Each callback is logged as viewId:rule or ok. Failures are also passed to the fragment
        // so that it shows its dialog.
        InputValidator v = new InputValidator(fragment, new InputValidator.Callback() {
            public void onValidateSucceed(InputValidator validator) {
                failed.add("ok");
            }

            public void onValidateFailed(InputValidator validator, int viewId, int rule) {
                failed.add(viewId + ":" + rule);
                fragment.onValidateFailed(validator, viewId, rule);
            }
        });
        int label = R.string.app_name;
        // Rules are checked in the order added, and validation stops at the first failure. Each of
        // the seven validate calls adds exactly one entry to the log checked at the end.
        v.addRule(1, 100, label).addRule(1, 1).addRule(2, 101, 2, 4, label).addRule(2, 104, 4, label, label)
                .addRule(3, 102, label, 15, 18).addRule(3, 103, 4, label, label);
        v.validate();
        assertEquals("请填写TaoFlight", shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage());
        // Field 1 now passes rule 100 but fails rule 1, the second log entry.
        view(1).setText("2380000000");
        v.validate();
        view(1).setText("13800000000");
        view(2).setText("abcde");
        v.validate();
        assertEquals("TaoFlight的长度应在2到4之间", shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage());
        view(2).setText("abc");
        // Rules 104 and 103 read the text inside row 4 through its first child.
        TextView row = (TextView) ((ViewGroup) fragment.getRootView().findViewById(4)).getChildAt(0);
        row.setText("abc");
        v.validate();
        // Rule 104 fails while field 2 equals the row text; setting the row to xyz then passes it.
        assertEquals("TaoFlight和TaoFlight不能相同", shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage());
        row.setText("xyz");
        view(3).setText("abc");
        v.validate();
        // Rule 102 takes lengths 15 and 18, so abc, with length 3, fails.
        assertEquals("TaoFlight的长度应为15、18位", shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage());
        view(3).setText("123456789012345");
        v.validate();
        // Rule 103 fails while field 3 differs from the row text.
        assertEquals("TaoFlight与TaoFlight不一致", shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage());
        row.setText("123456789012345");
        // validate returns true only now, after the row matches field 3.
        assertTrue(v.validate());
        assertEquals("[1:100, 1:1, 2:101, 2:104, 3:102, 3:103, ok]", failed.toString());
    }

    @Test
    public void priceTextPreferencesAndObjectCache() {
        // The currency code picks the prefix. HKD gives a symbol and a space, rmb matches the RMB
        // symbol in either case, USD falls back to the code and a space, and no code defaults to
        // the RMB symbol.
        assertEquals("HK$ 120|USD 120|￥120|￥120", fragment.getPriceString(120, "HKD") + "|"
                + fragment.getPriceString(120, "USD") + "|" + fragment.getPriceString(120, "rmb") + "|"
                + fragment.getPriceString(120));
        assertEquals("HK$|￥|EUR", fragment.getPriceSymble("HKD") + "|" + fragment.getPriceSymble("RMB") + "|"
                + fragment.getPriceSymble("EUR"));
        HashMap<String, String> pairs = new HashMap<String, String>();
        pairs.put("a", "1");
        pairs.put("b", "2");
        fragment.saveSharedPreferences(pairs);
        fragment.removeValueFromSharedPreferences("a");
        // The removed key reads back as null and the other key survives.
        assertEquals("null|2", fragment.getValueFromSharedPreferences("a") + "|" + fragment.getValueFromSharedPreferences("b"));
        fragment.SaveGlobalVariables("cache.bin", pairs);
        // The map round-trips through the named file as an equal object.
        assertEquals(pairs, fragment.RestoreGlobalVariables("cache.bin"));
    }

    @Test
    public void exitDialogEndsTheAppThroughTheHome() {
        fragment.showExitDialog();
        Dialog d = ShadowDialog.getLatestDialog();
        // The positive button confirms the exit.
        d.findViewById(R.id.dialog_positive_button).performClick();
        Intent exit = shadowOf(host).getNextStartedActivity();
        assertEquals(TabHomeActivity.class.getName(), exit.getComponent().getClassName());
        assertTrue(host.isFinishing());
        // the home was not running: the exit intent creates it, and it ends the app
        assertEquals("[0]", TabHomeActivityTest.exitCodes(() -> Robolectric.buildActivity(
                TabHomeActivity.class, exit).setup()).toString());
    }
}
