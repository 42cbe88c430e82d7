/*
 * Abstract Fragment base that wires up the shared header buttons, the loading and timeout dialogs,
 * background request tracking, server response checks and form validation for the screens built on
 * it. onCreateView(Bundle) gets the root view from createViewListener and then runs initLocalData,
 * initViewByLocalData and the subclass's initContentView in that order, because the later steps
 * use parentView and the dialogs that the earlier ones set up. refresh() starts a JSONAsyncTask
 * with this fragment as listener and records it in m_runningTasks. onTaskPostExecute removes the
 * task and calls processTask unless m_isFinishing is set. All instances share static state: the
 * latest host activity, the registered request-code prefixes and the preferences helper.
 */
package com.dp.android.elong;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.dp.android.elong.crash.ActivityCrashHandler;
import com.dp.android.elong.crash.LogWriter;
import com.dp.android.elong.mantis.MantisCreateViewListener;
import com.dp.android.elong.mantis.ResMantis;
import com.dp.android.inputvalidator.InputValidator;
import com.dp.android.ui.CustomDialogBuilder;
import com.dp.android.widget.CustomRelativeLayout;
import com.velralio.activity.others.LoginActivity;
import com.velralio.activity.others.TabHomeActivity;
import com.velralio.countly.MVTUtils;
import com.velralio.infrastructure.concurrent.AsyncExecutable;
import com.velralio.infrastructure.concurrent.BaseAsyncTask;
import com.velralio.infrastructure.concurrent.BaseAsyncTaskListener;
import com.velralio.infrastructure.concurrent.ICustomDialog;
import com.velralio.interfaces.FragmentOnRestartListener;
import com.velralio.interfaces.OnNetworkErrorListener;
import com.velralio.mobile.plugin.hr.EPluginContextWrapper;
import com.velralio.myelong.usermanager.User;
import com.velralio.utils.CalendarUtils;
import com.velralio.utils.CityDataUtil;
import com.velralio.utils.NetUtils;
import com.velralio.utils.PreferencesHelper;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

/**
 * The implemented interfaces let this fragment act as the listener and dialog provider for
 * BaseAsyncTask and JSONAsyncTask, as the validator and failure callback for InputValidator, as
 * the retry target for network error dialogs and as the observer of its CustomDialogBuilder
 * dialogs.
 */
public abstract class BaseFragment extends Fragment implements View.OnClickListener,
        BaseAsyncTaskListener, AsyncExecutable, JSONValueProvider, InputValidator.IValidator,
        InputValidator.Callback, OnNetworkErrorListener, CustomDialogBuilder.Observer, FragmentOnRestartListener {

    /**
     * Local broadcast action that listenOnActivityResult listens for. The intent carries the
     * request and result codes under EXTRA_REQUESTCODE and EXTRA_RESULTCODE, and both default to 0
     * when they are missing.
     */
    public static final String ACTION_ONACTIVITYRESULT = "com.dp.android.eong.ACTION_ONACTIVITYRESULT";
    public static final String EXTRA_REQUESTCODE = "requstcode";
    public static final String EXTRA_RESULTCODE = "resultcode";
    /**
     * Request code that loginForSessionTimeout uses to start LoginActivity, so the login result
     * comes back through onActivityResult with 1000.
     */
    public static final int ACTIVITY_REFRESH_SESSION = 1000;
    /**
     * ErrorCode value that isLoginForSessionTimeout and isNoLoginForSessionTimeout match against a
     * failed server reply.
     */
    public static final String ERROR_CODE_SESSION_TIMEOUT = "session_1001";

    public static final String DOWNLOADIMAGE_KEY_ADAPTER = "adapter";
    public static final String DOWNLOADIMAGE_KEY_CACHE = "cache";
    public static final String DOWNLOADIMAGE_KEY_CONVERTER = "converter";
    public static final String DOWNLOADIMAGE_KEY_ITEM = "item";
    public static final String DOWNLOADIMAGE_KEY_TOKEY = "toKey";
    public static final String DOWNLOADIMAGE_KEY_URL = "url";

    /**
     * Indexes into OPTIONSMENU_IDS. Each value must equal the position of the matching layout or
     * view id in that array.
     */
    public static final int MENUINTERFACE_LAYOUT_MAIN = 0;
    public static final int MENUINTERFACE_LAYOUT_ITEM = 1;
    public static final int MENUINTERFACE_ID_CONTAINER = 2;
    public static final int MENUINTERFACE_ID_ITEMTITLE = 3;
    public static final int MENUINTERFACE_ID_ITEMICON = 4;

    public static final int CONFIRM_BUTTOM_TYPE_TEXT = 0;
    public static final int CONFIRM_BUTTOM_TYPE_IMAGE = 1;

    public static final int EXCEPTION_TYPE_NORMAL = 0;
    public static final int EXCEPTION_TYPE_CRASH = 1;

    public final static int OPTIONSMENU_MARGIN = 0;

    /**
     * Order matters: code that reads this array by a MENUINTERFACE_* index gets the wrong resource
     * if the entries are reordered.
     */
    public final static int[] OPTIONSMENU_IDS = {
            R.layout.menu,//MENUINTERFACE_LAYOUT_MAIN=0;
            R.layout.menuitem,//MENUINTERFACE_LAYOUT_ITEM=1;
            R.id.menu_container,//MENUINTERFACE_ID_CONTAINER=2;
            R.id.menuitem_title,//MENUINTERFACE_ID_ITEMTITLE=3;
            R.id.menuitem_icon,//MENUINTERFACE_ID_ITEMICON=4;
    };
    /**
     * Bit flags held in m_flags through setFlags and tested with hasFlag. Each is a distinct power
     * of two, so they combine with OR, for example FLAG_NO_BACK | FLAG_NO_TITLE = 0x3.
     */
    public static final int FLAG_NO_BACK = 0x1;
    public static final int FLAG_NO_TITLE = 0x2;
    public static final int FLAG_NO_HEADER = 0x4;
    public static final int FLAG_NO_PROGRESS = 0x8;
    public static final int FLAG_DISABLE_FULLSCREEN = 0x10;
    public static final int FLAG_ENABLE_REFRESHMENU = 0x20;
    public static final int FLAG_DISABLE_DOWNLOADIMAGE_FILTER = 0x40;
    public static final int FLAG_DISABLE_ACTIVITY_CACHE = 0x80;
    /**
     * useCachedData reads this bit.
     */
    public static final int FLAG_CACHE_REFRESHDATA = 0x100;

    /**
     * Task ids that processTask switches on. refresh() always starts JSONTASK_REFRESH.
     * JSONTASK_REFRESH_TRAIN is handled the same way but gets the no-dial error dialog in
     * checkNetworkResponse.
     */
    public static final int JSONTASK_REFRESH = 100;
    public static final int JSONTASK_GETVERSION = 102;
    public static final int JSONTASK_REFRESH_TRAIN = 105;
    public static final int JSONTASK_ACTIVATOR = 103;

    public static final int MENUITEM_UPDATE = 0;
    public static final int MENUITEM_CALL = 1;
    public static final int MENUITEM_EXIT = 2;
    public static final int MENUITEM_FAQ = 3;
    public final static int ASYNCTASK_LOADIMAGE_FROMSD = 101;
    public static final String RMB = "￥";
    /**
     * Currency codes compared by getPriceString and getPriceSymble. HKD is matched exactly, while
     * RMB is matched after upper-casing the input.
     */
    public static final String CURRENCY_RMB = "RMB";
    public static final String CURRENCY_HKD = "HKD";
    public static final String PRICESYMBOL_HKD = "HK$";
    public static final String TAG = "BaseFragment";
    //注册此监听的fragment的ID
    private static List<Integer> REGISTONACTIVITYRESULTFRAGMENTID = new ArrayList<>();
    /**
     * Static and overwritten by every onCreateView, so it holds the activity of whichever fragment
     * was created most recently, not necessarily this one's.
     */
    public static Activity s_instance = null;
    /**
     * Built once by the first getPreferencesHelper call and then shared by every fragment
     * instance.
     */
    private static PreferencesHelper s_preferencesHelper;
    public Handler updateNotificationHandler = null;
    /**
     * Number dialed by the call header button and by the negative button of the network error
     * dialog, unless auto test mode is on.
     */
    public String m_serviceTelNumber = "4000000000";
    /**
     * Arguments for the screen, filled by initLocalData and never null after it runs.
     */
    protected Bundle myBundle;
    /**
     * Dialog flags passed unchanged to JSONAsyncTask.execTask by refresh().
     */
    protected int m_refreshDialogFlags;
    /**
     * While true, ignoreTaskResult returns true, isAlive returns false and onTaskPostExecute skips
     * processTask. onDestroy and the home header button set it.
     */
    protected boolean m_isFinishing;
    protected String m_refreshUrl;
    protected String m_refreshAction;
    protected Object m_refreshParams;
    protected boolean m_refreshCompressData;
    /**
     * Set to true by processTask as soon as a refresh result arrives, whether or not the response
     * check passes.
     */
    protected boolean m_refreshFinished;
    /**
     * onDestroy and the home button set this to null. addRunningTask recreates it, and
     * onTaskCancelled and onTaskPostExecute check for null before using it.
     */
    protected ArrayList<BaseAsyncTask> m_runningTasks;
    /**
     * Created lazily by addRefreshBlockView and holds no duplicates.
     */
    protected Vector<View> m_refreshBlockViews;
    protected View m_progress;
    protected View parentView;
    /**
     * When true, refresh() does nothing even if a refresh action is set.
     */
    protected boolean m_noneedRefresh = false;
    protected MantisCreateViewListener createViewListener;
    protected EPluginContextWrapper contextPlugin;
    /**
     * Time in milliseconds, recorded by the base onRefresh each time a successful refresh result
     * is handled.
     */
    private long onRefreshstartTimeBase;
    /**
     * Bit set of FLAG_* values. Only setFlags, preFinish and hasFlag touch it.
     */
    private int m_flags;
    private SharedPreferences prefs;
    private BroadcastReceiver mOnActivityResultReceiver;
    private CustomDialogBuilder loadingDialog;
    private CustomDialogBuilder timeoutDialog;
    /**
     * Thirty minutes in milliseconds (30 × 60000 = 1,800,000). onResume compares it with the time
     * elapsed since mPauseStartTime.
     */
    private final long BACKGROUND_DURATION = 30 * 60000;
    /**
     * -1 means onPause has not run yet. After that it holds the wall-clock time of the last pause.
     */
    private long mPauseStartTime = -1;
    /**
     * Starts true and is only set to false by loginForSessionTimeout. Nothing here sets it back,
     * so the login screen opens at most once per fragment instance.
     */
    private boolean isSessionTimeoutFirstTime = true;

    public void setCreateViewListener(MantisCreateViewListener createViewListener) {
        this.createViewListener = createViewListener;
    }

    public EPluginContextWrapper getContextPlugin() {
        return contextPlugin;
    }

    public void setContextPlugin(EPluginContextWrapper contextHost) {
        this.contextPlugin = contextHost;
    }

    /**
     * Registers a local receiver that forwards any ACTION_ONACTIVITYRESULT broadcast whose request
     * code shares its upper 16 bits with prefixRequestCode. This lets a fragment receive results
     * routed to it by whoever sends the broadcast. The receiver is kept in
     * mOnActivityResultReceiver so onDestroy can unregister it.
     */
    public void listenOnActivityResult(final int prefixRequestCode) {
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(mOnActivityResultReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                int requestCode = intent.getIntExtra(EXTRA_REQUESTCODE, 0);
                int resultCode = intent.getIntExtra(EXTRA_RESULTCODE, 0);
                // 只比较请求码的高16位
                if ((requestCode >> 16 ^ prefixRequestCode >> 16) == 0) {
                    BaseFragment.this.onActivityResult(requestCode, resultCode, intent);
                }
            }
        }, new IntentFilter(ACTION_ONACTIVITYRESULT));
        // Records the prefix in the static list so hasRequestCodeRegisted can tell any caller that
        // some fragment listens for that prefix.
        REGISTONACTIVITYRESULTFRAGMENTID.add(prefixRequestCode);
    }

    /**
     * Applies the same upper-16-bit comparison as the receiver against every registered prefix. It
     * stops at the first match and returns false when the list is empty.
     */
    public static boolean hasRequestCodeRegisted(int requestCode) {
        boolean isContain = false;
        for (int fragmentId : REGISTONACTIVITYRESULTFRAGMENTID) {
            if ((requestCode >> 16 ^ fragmentId >> 16) == 0) {
                isContain = true;
                break;
            }
        }
        return isContain;
    }

    /**
     * This is an overload taking only a Bundle, not the framework's onCreateView(LayoutInflater,
     * ViewGroup, Bundle), so the host must call it itself. With no createViewListener it first
     * asks ResMantis.restoreFragment to restore the fragment and only logs a failure. If a
     * listener is then present, parentView comes from it. The init steps that follow need
     * parentView to be non-null.
     */
    public void onCreateView(Bundle savedInstanceState) {
        if (createViewListener == null) {
            try {
                Log.v("viewtrace", "createViewListener==null");
                ResMantis.restoreFragment(FragmentConfig.RevisionHomeActivity, this, getActivity());
                Log.v("viewtrace", "createViewListener==null==ok");
            } catch (Exception e) {
                LogWriter.logException("HomeFragment", 0, e);
            }
        }
        // Updates the shared static activity reference before the init steps run.
        s_instance = getActivity();
        if (createViewListener != null) {
            Log.v("viewtrace", "createViewListener!=null");
            parentView = createViewListener.createViewForFragment();
        }
        // Order is required: initLocalData builds the bundle, task list and dialogs,
        // initViewByLocalData binds header buttons on parentView, and initContentView lets the
        // subclass build on both.
        initLocalData(savedInstanceState);
        initViewByLocalData();
        initContentView();
    }

    /**
     * initContentView is the last step of onCreateView. onTabRestart is called from onRestart.
     */
    protected abstract  void initContentView();
    protected abstract  void onTabRestart();
    /**
     * Lazily creates the shared helper from the application context and fills it from the raw
     * preferences resource. If reading or inflating fails, the exception is logged and the partly
     * filled helper is still kept and returned, so later calls never retry. Because the field is
     * static, the first fragment to call this decides its contents for all of them.
     */
    public PreferencesHelper getPreferencesHelper() {
        if (s_preferencesHelper == null) {
            s_preferencesHelper = new PreferencesHelper(getActivity().getApplicationContext());
            try {
                InputStream is = getResources().openRawResource(R.raw.preferences);
                s_preferencesHelper.inflate(is);
                is.close();
            } catch (Exception e) {
                LogWriter.logException(TAG, -2, e);
            }
        }
        return s_preferencesHelper;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


    }

    /**
     * Makes this fragment the click listener for the back, home and call header buttons, but only
     * for those present in parentView. onClick handles them. Layouts without a header are skipped
     * without error.
     */
    protected void initViewByLocalData() {
        View btn = parentView.findViewById(R.id.common_head_back);
        if (btn != null) {
            btn.setOnClickListener(this);
        }

        btn = parentView.findViewById(R.id.common_head_home);
        if (btn != null) {
            btn.setOnClickListener(this);
        }

        btn = parentView.findViewById(R.id.common_head_call);
        if (btn != null) {
            btn.setOnClickListener(this);
        }
    }

    /**
     * Resets per-screen state and creates the task list and both dialogs that the rest of the
     * class relies on. It must run before any refresh or dialog use. preFinish clears the dialogs
     * again, and getLoadingDialog and getTimeoutDialog rebuild them if asked later.
     */
    protected void initLocalData(Bundle savedInstanceState) {
        // Saved state wins over the activity intent extras. When both are null an empty Bundle is
        // used, so subclasses can read myBundle without a null check.
        myBundle = savedInstanceState == null ? getActivity().getIntent().getExtras() : savedInstanceState;
        if (myBundle == null) {
            myBundle = new Bundle();
        }
        m_isFinishing = false;
        m_refreshFinished = false;
        m_refreshCompressData = true;
        // Paired with Utils.popActivity in onDestroy. Skipping either one leaves Utils' activity
        // stack out of step.
        Utils.pushActivity(getActivity());
        m_isFinishing = false;
        m_runningTasks = new ArrayList<BaseAsyncTask>();
        ElongValidator.setSpecialCharacters(getActivity());
        // Both dialogs are non-cancelable and report to this fragment as observer, matching what
        // getLoadingDialog and getTimeoutDialog build when they recreate them.
        loadingDialog = new CustomDialogBuilder(getActivity(), CustomDialogBuilder.LOADING_DIALOG_IDS, 0);
        loadingDialog.setCancelable(false);
        loadingDialog.setObserver(this);
        timeoutDialog = new CustomDialogBuilder(getActivity(), Utils.DIALOG_IDS, 1);
        timeoutDialog.setMessage(R.string.network_timeout_prompt);
        timeoutDialog.setCancelable(false);
        timeoutDialog.setObserver(this);
        // Points the crash handler at the current host activity each time a fragment initialises.
        ActivityCrashHandler.getInstance().init(getActivity());
    }

    /**
     * Hook for subclasses that only re-runs refresh() with the data stored by setRefreshData.
     */
    protected void requestServerData() {
        refresh();
    }

    /**
     * True when FLAG_CACHE_REFRESHDATA is among the flags set through setFlags.
     */
    protected boolean useCachedData() {
        return ((m_flags & FLAG_CACHE_REFRESHDATA) != 0);
    }

    public void onStart() {
        super.onStart();

        // Analytics start and stop are paired with the fragment's own onStart and onStop.
        MVTUtils.onStart();


    }

    public void onStop() {

        MVTUtils.onStop();

        super.onStop();
    }

    /**
     * Teardown order: preFinish clears flags and dialogs, m_isFinishing makes any late task result
     * be ignored, running tasks are cancelled and the list dropped, and the activity is popped
     * from Utils' stack. The receiver is unregistered last, and any exception from that is
     * swallowed.
     */
    public void onDestroy() {
        super.onDestroy();
        preFinish();
        m_isFinishing = true;
        cancelRunningTasks();
        m_runningTasks = null;
        Utils.popActivity();
        try {
            if (mOnActivityResultReceiver != null) {
                LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mOnActivityResultReceiver);
            }
        } catch (Exception e) {
        }

    }

    @Override
    public void onResume() {
        super.onResume();

        // Hides the soft keyboard and reports the resume to the analytics agent whenever the
        // fragment comes back.
        Utils.hidenputKeyboard(getActivity(), getActivity().getWindow().getDecorView());
        MobclickAgent.onResume(getActivity());
        // Compares the time since the last onPause with BACKGROUND_DURATION. mPauseStartTime of -1
        // means no pause has been recorded yet.
        if (mPauseStartTime != -1 && BACKGROUND_DURATION < System.currentTimeMillis() - mPauseStartTime) {
        }

    }


    /**
     * Sends an "openStatistics" request to the tools server with the common V3 parameters plus
     * OpenStatus set to value. The task has no listener, so its result never reaches processTask.
     * It is also not added to m_runningTasks, so it shows no loading dialog and is not cancelled
     * with the others.
     */
    private void SendBackGroundStatistics(int value) {
        JSONObject paramJson = JSONInterfaceManager.buildPublicJSONV3();
        try {
            paramJson.put("OpenStatus", value);
        } catch (JSONException e) {
            LogWriter.logException(TAG, -2, e);
        }

        JSONAsyncTask.execTask(getActivity(), 0, AppConstants.SERVER_URL_MTOOLS, "openStatistics",
                paramJson, null, 0, JSONAsyncTask.DIALOG_FLAG_NO_LOADING);
    }

    @Override
    public void onPause() {
        super.onPause();

        MobclickAgent.onPause(getActivity());
        // 关闭系统输入法
        InputMethodManager imeManager = (InputMethodManager) getActivity()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides the soft keyboard against the decor view's window token when the fragment pauses.
        imeManager.hideSoftInputFromWindow(getActivity().getWindow()
                        .getDecorView().getWindowToken(),
                0);

        // Stored so onResume can measure how long the fragment stayed in the background.
        mPauseStartTime = System.currentTimeMillis();
    }

    /**
     * With isReset the flags are replaced, otherwise they are ORed in. For example, with m_flags =
     * 0x1, setFlags(0x20, false) gives 0x21, while setFlags(0x20, true) gives 0x20.
     */
    protected void setFlags(int flags, boolean isReset) {
        if (isReset) {
            m_flags = flags;
        } else {
            m_flags |= flags;
        }
    }

    /**
     * Clearing m_refreshAction makes any later refresh() a no-op. The dialogs are dismissed before
     * being nulled so no window is left showing, and getLoadingDialog or getTimeoutDialog build
     * fresh ones if a task asks again.
     */
    protected void preFinish() {
        m_flags = 0;
        m_progress = null;
        m_refreshAction = null;
        m_refreshParams = null;
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        if (timeoutDialog != null && timeoutDialog.isShowing()) {
            timeoutDialog.dismiss();
        }
        loadingDialog = null;
        timeoutDialog = null;
    }

    /**
     * Recreates the list if onDestroy or the home button nulled it, and ignores a task that is
     * already tracked, so each task is cancelled at most once by cancelRunningTasks.
     */
    protected void addRunningTask(BaseAsyncTask task) {
        if (m_runningTasks == null) {
            m_runningTasks = new ArrayList<BaseAsyncTask>();
        }
        if (!m_runningTasks.contains(task)) {
            m_runningTasks.add(task);
        }
    }

    /**
     * Cancels every tracked task with interruption allowed and then empties the list. It does
     * nothing when the list is null.
     */
    protected void cancelRunningTasks() {
        if (m_runningTasks != null) {
            int count = m_runningTasks.size();
            for (int i = 0; i < count; i++) {
                m_runningTasks.get(i).cancel(true);
            }
            m_runningTasks.clear();
        }
    }

    /**
     * True if any bit of flag is set. For example, hasFlag(FLAG_NO_BACK | FLAG_NO_TITLE) is true
     * when only FLAG_NO_BACK is set.
     */
    protected boolean hasFlag(int flag) {
        return ((m_flags & flag) != 0);
    }

    /**
     * Must be called with a non-null action before refresh() or requestServerData() will start
     * anything.
     */
    protected void setRefreshData(String action, String url, Object params) {
        m_refreshAction = action;
        m_refreshUrl = url;
        m_refreshParams = params;
    }

    /**
     * Looks the view up in parentView, so it must be called after parentView is set.
     */
    protected void addRefreshBlockView(int resid) {
        View v = parentView.findViewById(resid);
        addRefreshBlockView(v);
    }

    /**
     * The Vector is created on first use and each view is stored once.
     */
    protected void addRefreshBlockView(View v) {
        if (m_refreshBlockViews == null) {
            m_refreshBlockViews = new Vector<View>();
        }
        if (!m_refreshBlockViews.contains(v)) {
            m_refreshBlockViews.add(v);
        }
    }

    /**
     * Starts a refresh only when refreshing is allowed, an action is set and preRefresh accepts
     * the parameters. The task uses id JSONTASK_REFRESH and this fragment as listener, so its
     * result comes back through onTaskPostExecute, then processTask, then checkNetworkResponse,
     * and reaches onRefresh only if the check passes.
     */
    protected void refresh() {
        if (!m_noneedRefresh && m_refreshAction != null) {

            if (preRefresh(m_refreshParams)) {
                addRunningTask(JSONAsyncTask.execTask(getActivity(), JSONTASK_REFRESH, m_refreshUrl,
                        m_refreshAction, m_refreshParams, this, 0, m_refreshDialogFlags, m_refreshCompressData));
            }
        }
    }

    /**
     * Override to change or veto the refresh request. Returning false means no task starts.
     */
    protected boolean preRefresh(Object reqparams) {
        return true;
    }

    /**
     * Called only after checkNetworkResponse accepts a refresh result. Subclasses that override it
     * should call super to keep onRefreshstartTimeBase updated.
     */
    protected void onRefresh(Object result) {
        onRefreshstartTimeBase = System.currentTimeMillis();
    }

    /**
     * Passing -1 sets the header to null text. Any other value is read as a string resource id.
     */
    protected void setHeader(int resid) {
        if (resid == -1) {
            setHeader(null);
        } else {
            setHeader(getActivity().getString(resid));
        }
    }

    /**
     * Needs a TextView with id common_head_title in parentView. Without one, the lookup returns
     * null and setText throws.
     */
    protected void setHeader(String header) {
        ((TextView) parentView.findViewById(R.id.common_head_title)).setText(header);
    }

    /**
     * Returns the header text without leading or trailing whitespace.
     */
    protected String getHeader() {
        return ((TextView) parentView.findViewById(R.id.common_head_title))
                .getText().toString().trim();
    }

    /**
     * Passing -1 hides the confirm button. Any other value is read as a string resource id.
     */
    protected void setConfirmButton(int txtid) {
        if (txtid == -1) {
            setConfirmButton((String) null);
        } else {
            setConfirmButton(getString(txtid));
        }
    }

    /**
     * A null text hides the confirm button and removes its click listener. Otherwise the button is
     * shown, labelled and routed to onClick. The base onClick has no case for common_head_ok, so
     * subclasses must handle it there.
     */
    protected void setConfirmButton(String text) {
        TextView btn = (TextView) parentView.findViewById(R.id.common_head_ok);
        boolean isHide = (text == null);
        btn.setOnClickListener(isHide ? null : this);
        btn.setVisibility(isHide ? View.GONE : View.VISIBLE);
        if (!isHide) {
            btn.setText(text);
        }
    }

    /**
     * The back button does nothing here. Home marks the fragment as finishing and cancels its
     * tasks, so their results are ignored. Call dials m_serviceTelNumber unless auto test mode is
     * on, and only logs a failure.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.common_head_back:
                break;
            case R.id.common_head_home:
                m_isFinishing = true;
                cancelRunningTasks();
                m_runningTasks = null;
                break;
            case R.id.common_head_call:
                if (!IConfig.getAutoTestOn()) {
                    try {
                        Utils.callServerPhone(getActivity(), m_serviceTelNumber);
                    } catch (Exception e) {
                        LogWriter.logException(TAG, -2, e);
                    }
                }
                break;
        }
    }

    /**
     * 获取设备启动的毫秒数，用于计算两个event之间的时间间隔
     */
    private long mLastOnClickTime = 0;

    /**
     * Debounce for clicks: returns false (not locked) and records the time only when more than 700
     * ms of uptime have passed since the last accepted click. For example, with accepted clicks at
     * 10,000 ms, a call at 10,500 returns true and leaves the stored time unchanged, and a call at
     * 10,701 returns false.
     */
    public boolean isWindowLocked() {
        long now = SystemClock.elapsedRealtime();
        Log.d("time", "current - mLastOnClickTime: " + (now - mLastOnClickTime) + ",current: " + now + ",mLastOnClickTime: " + mLastOnClickTime);
        if (now - mLastOnClickTime > 700) {
            mLastOnClickTime = now;
            return false;
        }

        return true;
    }

    private long mLastOnTouchTime = 0;

    /**
     * Same 700 ms debounce as isWindowLocked, but with its own timestamp, so touches and clicks do
     * not lock each other.
     */
    protected boolean isWindowTouchLocked() {
        long now = SystemClock.elapsedRealtime();
        if (now - mLastOnTouchTime > 700) {
            mLastOnTouchTime = now;
            return false;
        }

        return true;
    }

    /**
     * Tells the task framework to drop results once the fragment is finishing.
     */
    @Override
    public boolean ignoreTaskResult(Object... params) {
        return m_isFinishing;
    }

    @Override
    public void onTaskPreExecute(BaseAsyncTask task) {

    }


    /**
     * Stops tracking a cancelled task. Null tasks and a missing list are ignored.
     */
    @Override
    public void onTaskCancelled(BaseAsyncTask task) {
        if (m_runningTasks != null && task != null) {
            m_runningTasks.remove(task);
        }
    }

    /**
     * Sorts a JSON reply into one of three failures or success, and shows the matching UI. The
     * failures are a null result, a transport error flagged by jsonHelperError, or a server error
     * flagged by IsError. If tokens are given, tokens[0] must be an OnNetworkErrorListener and
     * tokens[1] the BaseAsyncTask, otherwise the casts throw. With a listener, error dialogs offer
     * a retry through onNetWorkError. Without one, a toast or an info dialog is shown.
     */
    protected boolean checkNetworkResponse(Object result, Object... tokens) {
        OnNetworkErrorListener listener = null;
        JSONObject json = (JSONObject) result;
        if (tokens != null && tokens.length > 0) {
            listener = (OnNetworkErrorListener) tokens[0];
        }
        boolean ok = true;
        if (json != null) {
            // fastjson's getBooleanValue and getIntValue return false and 0 for missing keys. A
            // reply without these keys therefore counts as free of transport errors.
            boolean hasError = json.getBooleanValue("jsonHelperError");
            if (hasError) {
                ok = false;
                int errcode = json.getIntValue("jsonHelperErrorCode");
                // Error code 0 maps to network_error, 1 to server_error and 2 to unknown_error.
                // Any other code keeps network_error.
                int strid = R.string.network_error;
                switch (errcode) {
                    case 0:
                        strid = R.string.network_error;
                        break;
                    case 1:
                        strid = R.string.server_error;
                        break;
                    case 2:
                        strid = R.string.unknown_error;
                        break;
                }

                // The positive button retries through the listener. In the general dialog the
                // negative button dials the service number instead.
                if (listener != null) {
                    final OnNetworkErrorListener listenerFinal = listener;
                    final Object resultFinal = result;
                    final BaseAsyncTask taskFinal = (BaseAsyncTask) tokens[1];
                    // Train refresh tasks get the dialog without dialing, so only the positive
                    // retry is handled.
                    if (taskFinal.getId() == JSONTASK_REFRESH_TRAIN) {
                        Utils.showConfirmDialogNoDail(getActivity(), null, getString(R.string.go_on_dial_message), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (which == DialogInterface.BUTTON_POSITIVE) {
                                    listenerFinal.onNetWorkError(resultFinal, taskFinal);
                                }
                            }
                        });
                    } else {
                        Utils.showConfirmDialog(getActivity(), null, getString(R.string.go_on_dial_message), new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (which == DialogInterface.BUTTON_POSITIVE) {
                                    listenerFinal.onNetWorkError(resultFinal, taskFinal);
                                } else if (which == DialogInterface.BUTTON_NEGATIVE) {
                                    if (!IConfig.getAutoTestOn()) {
                                        try {
                                            Utils.callServerPhone(getActivity(), m_serviceTelNumber);
                                        } catch (Exception e) {
                                            LogWriter.logException(TAG, -2, e);
                                        }
                                    }
                                }
                            }
                        }, 2);
                    }
                } else {
                    // Only this no-listener branch uses the mapped message id from the switch
                    // above.
                    Utils.showToast(getActivity(), strid, true);
                }
            } else {
                // A reply without IsError is treated as success, because a missing key reads as
                // false.
                ok = !json.getBooleanValue("IsError");
                if (!ok) {
                    // The first session timeout opens the login screen and returns false at once,
                    // without any error dialog.
                    if (isLoginForSessionTimeout(json)) {
                        loginForSessionTimeout();
                        return ok;
                    }
                    // Once the first timeout has been handled, later timeout replies fail
                    // silently.
                    if (isNoLoginForSessionTimeout(json)) {
                        return ok;
                    }
                    // Falls back to the generic unknown-error text when the server sends no
                    // message.
                    String errText = json.getString("ErrorMessage");
                    if (Utils.isEmptyString(errText)) {
                        errText = getString(R.string.unknown_error);
                    }
                    if (listener != null) {
                        final OnNetworkErrorListener listenerFinal = listener;
                        final Object resultFinal = result;
                        final BaseAsyncTask<Object, Object, Object> taskFinal = (BaseAsyncTask<Object, Object, Object>) tokens[1];
                        Utils.showInfo(getActivity(), null, errText, new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (which == DialogInterface.BUTTON_POSITIVE) {
                                    listenerFinal.onNetWorkError(resultFinal, taskFinal);
                                }
                            }
                        });
                    } else {
                        Utils.showInfo(getActivity(), null, errText);
                    }
                }
            }
        } else {
            // A null result, for example when no reply was parsed, is reported as a network error.
            ok = false;
            if (listener != null) {
                final OnNetworkErrorListener listenerFinal = listener;
                final Object resultFinal = result;
                final BaseAsyncTask<Object, Object, String[]> taskFinal = (BaseAsyncTask<Object, Object, String[]>) tokens[1];
                Utils.showInfo(getActivity(), -1, R.string.network_error, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            listenerFinal.onNetWorkError(resultFinal, taskFinal);
                        }
                    }
                });
            } else {
                Utils.showToast(getActivity(), R.string.network_error, true);
            }
        }
        return ok;
    }

    /**
     * Clears the first-time flag before logging out, so later timeout replies go to
     * isNoLoginForSessionTimeout.
     */
    protected void loginForSessionTimeout() {
        isSessionTimeoutFirstTime = false;
        User.getInstance().logout();
        Intent intent = new Intent(getActivity(), LoginActivity.class);
        intent.putExtra("redirect", false);
        // The result of LoginActivity returns through onActivityResult with
        // ACTIVITY_REFRESH_SESSION.
        startActivityForResult(intent, ACTIVITY_REFRESH_SESSION);
    }

    /**
     * True only for the session-timeout ErrorCode while no login has been triggered yet. A null
     * json gives false.
     */
    protected boolean isLoginForSessionTimeout(JSONObject json) {
        return json != null && ERROR_CODE_SESSION_TIMEOUT.equals(json.getString("ErrorCode"))
                && isSessionTimeoutFirstTime;
    }

    /**
     * Matches either the timeout ErrorCode or the fixed expired-login message, but only after
     * loginForSessionTimeout has run. Together with isLoginForSessionTimeout this splits timeouts
     * into a first one that logs in and later ones that are ignored.
     */
    protected boolean isNoLoginForSessionTimeout(JSONObject json) {
        return json != null && (ERROR_CODE_SESSION_TIMEOUT.equals(json.getString("ErrorCode"))
                || "登陆已经过期，请您重新登陆!".equals(json.getString("ErrorMessage")))
                && !isSessionTimeoutFirstTime;
    }

    /**
     * The task is removed from tracking before the finishing check, so even ignored results do not
     * leave stale entries in m_runningTasks.
     */
    @Override
    public void onTaskPostExecute(BaseAsyncTask task, Object result) {
        if (m_runningTasks != null) {
            m_runningTasks.remove(task);
        }

        if (!m_isFinishing) {
            processTask(task, result);
        }


    }

    /**
     * Handles only type 0 tasks. Refresh ids go through checkNetworkResponse, passing the host
     * activity and the task as tokens, and then onRefresh. JSONTASK_GETVERSION stores version data
     * and may prompt for an update. Any other id or type is ignored here, so subclasses override
     * this to handle their own tasks.
     */
    protected void processTask(BaseAsyncTask task, Object result) {
        int type = task.getType();
        int id = task.getId();
        if (type == 0) {
            switch (id) {
                case JSONTASK_REFRESH:
                case JSONTASK_REFRESH_TRAIN:
                    // Set before the response check, so it records that a reply arrived even when
                    // the check fails.
                    m_refreshFinished = true;
                    if (checkNetworkResponse(result, getActivity(), task)) {
                        onRefresh(result);
                    }
                    break;
                case JSONTASK_GETVERSION: {
                    JSONObject obj = (JSONObject) result;
                    if (checkJSONResponse(obj)) {
                        try {
                            // City list versions and app switches are saved from every valid
                            // reply, before and regardless of the version comparison.
                            CityDataUtil.saveHotelCityListNetVersion(getActivity(), obj);
                            CityDataUtil.saveRailWayCityNetVersion(getActivity(), obj);
                            Utils.saveAppSwitch(getActivity(), obj);
                            String currentVersion = obj
                                    .getString("CurrentVersion");
                            // An empty CurrentVersion shows a server error toast, but only when
                            // the task carries no parameter.
                            if (Utils.isEmptyString(currentVersion)) {
                                Object param_getversion = task.getParam();
                                if (param_getversion == null) {
                                    Utils.showToast(getActivity(), R.string.server_error, true);
                                }
                            } else {
                                int applicationVersion = getActivity()
                                        .getPackageManager()
                                        .getPackageInfo(
                                                getActivity().getPackageName(),
                                                0).versionCode;
                                // Dots are removed and the rest parsed as an integer to compare
                                // with versionCode, so "7.2.1" becomes 721. A non-numeric version
                                // throws, and the exception is logged by the outer catch.
                                final int newAppliationVersion = Integer
                                        .parseInt(currentVersion.replace(".", ""));
                                if (newAppliationVersion > applicationVersion) {
                                    // The WhatsNews entries are joined with no separator to form
                                    // the dialog message.
                                    JSONArray jsonArray = obj.getJSONArray("WhatsNews");
                                    StringBuffer sbWhatNew = new StringBuffer();
                                    int count = jsonArray.size();
                                    for (int i = 0; i < count; i++) {
                                        sbWhatNew.append(jsonArray.getString(i));
                                    }
                                    final String message = sbWhatNew.toString();
                                    SharedPreferences isPrompt = getActivity().getSharedPreferences(
                                            "isPrompt", Context.MODE_PRIVATE);
                                    // 0 means no date has been stored yet, which always allows the
                                    // prompt.
                                    int saveDate = isPrompt.getInt("saveDate",
                                            0);
                                    Calendar c = CalendarUtils.getCalendarInstance();
                                    StringBuffer sb = new StringBuffer();
                                    // yyyyMMdd, so that a later day always gives a greater key
                                    sb.append(c.get(Calendar.YEAR))
                                            .append(String.format("%02d", c.get(Calendar.MONTH) + 1))
                                            .append(String.format("%02d", c.get(Calendar.DATE)));
                                    final String currentDate = sb.toString();
                                    final SharedPreferences sp = isPrompt;
                                    // The prompt is shown when no date is stored or today's
                                    // yyyyMMdd number is greater than the stored one. Once the
                                    // date is stored, the prompt stays hidden for the rest of that
                                    // day.
                                    if (saveDate == 0
                                            || Integer.parseInt(currentDate) > saveDate) {
                                        final String downloadUrl = obj
                                                .getString("DownloadUrl");

                                        CustomDialogBuilder builder = new CustomDialogBuilder(
                                                getActivity(), Utils.DIALOG_IDS,
                                                1);
                                        builder.setTitle(R.string.app_update);
                                        builder.setMessage(message);
                                        // The positive button, labelled with update_cancel, stores
                                        // today's date and so suppresses the prompt until a later
                                        // day.
                                        builder.setPositiveButton(
                                                R.string.update_cancel,
                                                new DialogInterface.OnClickListener() {

                                                    @Override
                                                    public void onClick(
                                                            DialogInterface dialog,
                                                            int which) {
                                                        SharedPreferences.Editor editor = sp.edit();
                                                        editor.putInt("saveDate", Integer.parseInt(currentDate));
                                                        editor.apply();
                                                    }
                                                });
                                        // The negative button, labelled with update_confirm,
                                        // starts UpdateControl with the download URL and the
                                        // parsed version number.
                                        builder.setNegativeButton(
                                                R.string.update_confirm,
                                                new DialogInterface.OnClickListener() {

                                                    @Override
                                                    public void onClick(
                                                            DialogInterface dialog,
                                                            int which) {
                                                        UpdateControl.getInstance(getActivity()
                                                                .getApplicationContext())
                                                                .setActivity(getActivity())
                                                                .start(downloadUrl, newAppliationVersion);
                                                    }
                                                });
                                        builder.setCancelable(false);
                                        builder.setObserver(this);
                                        builder.show();
                                    }
                                } else {
                                    // When the installed version is current, a toast says so, but
                                    // only when the task carries no parameter.
                                    Object param = task.getParam();
                                    if (param == null) {
                                        Utils.showToast(getActivity(), R.string.app_update_newestversion, true);
                                    }
                                }
                            }
                        } catch (Exception e) {
                            LogWriter.logException(TAG, -2, e);
                        }
                    }
                    break;
                }
            }
        }

    }

    @Override
    public void onTaskProgressUpdate(BaseAsyncTask task, Object state) {

    }

    /**
     * Rebuilds the loading dialog with the same settings as initLocalData if preFinish has cleared
     * it.
     */
    @Override
    public ICustomDialog getLoadingDialog() {
        if (loadingDialog == null) {
            loadingDialog = new CustomDialogBuilder(getActivity(), CustomDialogBuilder.LOADING_DIALOG_IDS, 0);
            loadingDialog.setCancelable(false);
            loadingDialog.setObserver(this);
        }
        return loadingDialog;
    }

    /**
     * Rebuilds the timeout dialog, including its timeout message, if preFinish has cleared it.
     */
    @Override
    public ICustomDialog getTimeoutDialog() {
        if (timeoutDialog == null) {
            timeoutDialog = new CustomDialogBuilder(getActivity(), Utils.DIALOG_IDS, 1);
            timeoutDialog.setMessage(R.string.network_timeout_prompt);
            timeoutDialog.setCancelable(false);
            timeoutDialog.setObserver(this);
        }
        return timeoutDialog;
    }

    /**
     * Default asynchronous work and JSON value lookups return null. Subclasses override these to
     * supply their own.
     */
    @Override
    public Object asyncExecute(Object... in) {
        return null;
    }

    @Override
    public Object getJSONValue(String action, String key) {
        return null;
    }

    @Override
    public void onValidateSucceed(InputValidator validator) {

    }

    /**
     * Classifies the reply exactly as checkJSONResponse does but shows nothing. It still opens the
     * login screen on the first session timeout.
     */
    public boolean checkJSONResponseNoDialog(Object result, Object... tokens) {
        boolean ok = true;

        JSONObject json = (JSONObject) result;
        if (json != null) {
            boolean hasError = json.getBooleanValue("jsonHelperError");
            if (hasError) {
                ok = false;
                int errcode = json.getIntValue("jsonHelperErrorCode");
                switch (errcode) {
                    case 0:
                        break;
                    case 1:
                        break;
                    case 2:
                        break;
                }
            } else {
                ok = !json.getBooleanValue("IsError");
                if (!ok) {
                    if (isLoginForSessionTimeout(json)) {
                        loginForSessionTimeout();
                        return ok;
                    }
                    if (isNoLoginForSessionTimeout(json)) {
                        return ok;
                    }
                    String errText = json.getString("ErrorMessage");
                    if (Utils.isEmptyString(errText)) {
                        errText = getString(R.string.unknown_error);
                    }
                }
            }
        } else {
            ok = false;
        }
        return ok;
    }

    /**
     * Returns true only for a non-null reply with no transport or server error flag. Transport
     * errors and null replies produce a toast. Server errors return false, and the first session
     * timeout opens the login screen.
     */
    public boolean checkJSONResponse(Object result, Object... tokens) {
        boolean ok = true;

        JSONObject json = (JSONObject) result;
        if (json != null) {
            boolean hasError = json.getBooleanValue("jsonHelperError");
            if (hasError) {
                ok = false;
                int errcode = json.getIntValue("jsonHelperErrorCode");
                switch (errcode) {
                    case 0:
                        Utils.showToast(getActivity(), R.string.network_error, true);
                        break;
                    case 1:
                        Utils.showToast(getActivity(), R.string.server_error, true);
                        break;
                    case 2:
                        Utils.showToast(getActivity(), R.string.unknown_error, true);
                        break;
                }
            } else {
                ok = !json.getBooleanValue("IsError");
                if (!ok) {
                    if (isLoginForSessionTimeout(json)) {
                        loginForSessionTimeout();
                        return ok;
                    }
                    if (isNoLoginForSessionTimeout(json)) {
                        return ok;
                    }
                    String errText = json.getString("ErrorMessage");
                    if (Utils.isEmptyString(errText)) {
                        errText = getString(R.string.unknown_error);
                    }
                }
            }
        } else {
            ok = false;
            Utils.showToast(getActivity(), R.string.network_error, true);
        }
        return ok;
    }

    /**
     * Builds the failure message by filling sourceString with values taken from the rule
     * parameters. The parameter layout depends on the rule: 100 takes name resource ids only. 102
     * takes a name id first, then allowed lengths, so {nameId, 15, 18} yields "15", split_flag,
     * "18". 101 takes min, max, then name ids. 103 and 104 take the other view id, then two name
     * ids. 105 takes a minimum, then a name id.
     */
    public String getRuleAlertString(InputValidator validator, int rule, int viewid, String sourceString) {
        String result = null;
        Integer[] params = validator.getRuleParams(viewid, rule);
        switch (rule) {
            case 100: {
                StringBuffer sb = new StringBuffer();
                int size = params.length;
                for (int i = 0; i < size; i++) {
                    sb.append(getString(params[i]));
                }
                result = String.format(sourceString, sb.toString());
                break;
            }
            case 102: {
                StringBuffer sb = new StringBuffer();
                int size = params.length;
                for (int i = 1; i < size; i++) {
                    if (i < params.length - 1) {
                        sb.append(params[i]);
                        sb.append(getString(R.string.split_flag));
                    } else {
                        sb.append(params[i]);
                    }
                }
                result = String.format(sourceString, getString(params[0]), sb.toString());
                break;
            }
            case 101: {
                int min = params[0];
                int max = params[1];
                StringBuffer sb = new StringBuffer();
                int size = params.length;
                for (int i = 2; i < size; i++) {
                    sb.append(getString(params[i]));
                }
                result = String.format(sourceString, sb.toString(), min, max);
                break;
            }
            case 103:
            case 104:
                result = String.format(sourceString, getString(params[1]),
                        getString(params[2]));
                break;
            case 105:
                result = String.format(sourceString, params[0], getString(params[1]));
                break;

            default:
                // Other rules use one or two name resource ids. With no parameters the result
                // stays null.
                if (params != null && params.length > 0) {
                    if (params.length > 1) {
                        result = String.format(sourceString,
                                getString(params[0]), getString(params[1]));
                    } else {
                        result = String.format(sourceString, getString(params[0]));
                    }
                }
                break;
        }
        return result;
    }

    /**
     * Picks a warning by rule and view type. EditText is a subclass of TextView, so it must be
     * tested first: for rule 100, text inputs get nonempty_warning while plain TextViews, used as
     * pickers, get nonselect_warning. Views of any other type produce no message for rules 100 to
     * 104, and rules not listed here show nothing.
     */
    @Override
    public void onValidateFailed(InputValidator validator, int viewid, int rule) {
        View view = parentView.findViewById(viewid);
        switch (rule) {
            case 100:
                if (view instanceof EditText || view instanceof CustomRelativeLayout) {
                    Utils.showInfo(getActivity(), null, getRuleAlertString(validator, rule, viewid, getString(R.string.nonempty_warning)));
                } else if (view instanceof TextView) {
                    Utils.showInfo(getActivity(), null, getRuleAlertString(validator, rule, viewid, getString(R.string.nonselect_warning)));
                }
                break;
            case 101:
                if (view instanceof EditText || view instanceof CustomRelativeLayout) {
                    Utils.showInfo(getActivity(), null, getRuleAlertString(validator, rule, viewid, getString(R.string.rangelimit_warning)));
                } else if (view instanceof TextView) {
                    Utils.showInfo(getActivity(), null, getRuleAlertString(validator, rule, viewid, getString(R.string.rangelimit_warning)));
                }
                break;
            case 102:
                if (view instanceof EditText || view instanceof CustomRelativeLayout) {
                    Utils.showInfo(getActivity(), null, getRuleAlertString(validator, rule, viewid, getString(R.string.lengthlimit_warning)));
                } else if (view instanceof TextView) {
                    Utils.showInfo(getActivity(), null, getRuleAlertString(validator, rule, viewid, getString(R.string.lengthlimit_warning)));
                }
                break;
            case 103:
                if (view instanceof EditText || view instanceof CustomRelativeLayout) {
                    Utils.showInfo(getActivity(), null, getRuleAlertString(validator, rule, viewid, getString(R.string.same_warning)));
                } else if (view instanceof TextView) {
                    Utils.showInfo(getActivity(), null, getRuleAlertString(validator, rule, viewid, getString(R.string.same_warning)));
                }
                break;
            case 104:
                if (view instanceof EditText || view instanceof CustomRelativeLayout) {
                    Utils.showInfo(getActivity(), null, getRuleAlertString(validator, rule, viewid, getString(R.string.diff_warning)));
                } else if (view instanceof TextView) {
                    Utils.showInfo(getActivity(), null, getRuleAlertString(validator, rule, viewid, getString(R.string.diff_warning)));
                }
                break;
            case 105:
                Utils.showInfo(getActivity(), null, getRuleAlertString(validator, rule, viewid, getString(R.string.min_length_warning)));
                break;
            case 1:
                Utils.showInfo(getActivity(), null, getRuleAlertString(validator, rule, viewid, getString(R.string.teltype_warning)));
                break;
        }
    }

    /**
     * Returns the trimmed text of the three supported text components, or null for anything else.
     * The EditText check comes before TextView for the same subclass reason as in
     * onValidateFailed.
     */
    protected String getStringFromTextComponents(View view) {
        String string = null;
        if (view instanceof EditText) {
            string = ((EditText) view).getText().toString().trim();
        } else if (view instanceof CustomRelativeLayout) {
            string = ((CustomRelativeLayout) view).getText().toString().trim();
        } else if (view instanceof TextView) {
            string = ((TextView) view).getText().toString().trim();
        }
        return string;
    }

    /**
     * Decides one rule for one view. Rule 100 fails on null or empty text. Rule 102 passes when
     * the length equals any listed length, so with {nameId, 15, 18} a length of 18 passes and 16
     * fails. Rule 101 is an inclusive range, so with min 6 and max 20, lengths 6 and 20 pass and
     * 21 fails. Unknown rules return false.
     */
    @Override
    public boolean isValid(InputValidator validator, int viewid, int rule) {
        View view = parentView.findViewById(viewid);
        int otherviewId;
        String string = getStringFromTextComponents(view);
        switch (rule) {
            case 100:
                return !TextUtils.isEmpty(string);
            case 102: {
                Integer[] params = validator.getRuleParams(viewid, rule);
                int size = params.length;
                for (int i = 1; i < size; i++) {
                    boolean result = params[i] == string.length();
                    if (result)
                        return true;
                }
                return false;
            }
            case 101: {
                Integer[] params = validator.getRuleParams(viewid, rule);
                int min = params[0];
                int max = params[1];
                int len = string.length();
                return len >= min && len <= max;
            }
            case 103: {
                // For rule 103 the first parameter is the id of the view whose text must match.
                otherviewId = validator.getRuleParams(viewid, rule)[0];
                View otherview = parentView.findViewById(otherviewId);
                String otherText = null;
                if (otherview instanceof EditText) {
                    otherText = ((EditText) otherview).getText().toString();
                } else if (otherview instanceof CustomRelativeLayout) {
                    otherText = ((CustomRelativeLayout) otherview).getText().toString();
                } else if (otherview instanceof TextView) {
                    otherText = ((TextView) otherview).getText().toString();
                }
                return otherText.equals(string);
            }
            // Rule 104 fails when the texts are equal. The other view is read as in rule 103.
            case 104: {
                otherviewId = validator.getRuleParams(viewid, rule)[0];
                View otherview = parentView.findViewById(otherviewId);
                String otherText = null;
                if (otherview instanceof EditText) {
                    otherText = ((EditText) otherview).getText().toString();
                } else if (otherview instanceof CustomRelativeLayout) {
                    otherText = ((CustomRelativeLayout) otherview).getText().toString();
                } else if (otherview instanceof TextView) {
                    otherText = ((TextView) otherview).getText().toString();
                }
                return !otherText.equals(string);
            }
            case 105: {
                Integer[] params = validator.getRuleParams(viewid, rule);
                // Rule 105 passes when the trimmed length is at least params[0].
                return string.length() >= params[0];
            }
            case 1:
                // The pattern describes 11 digits starting with 1.
                return ElongValidator.checkStringWithRegex(string, "^(1[0-9])\\d{9}");
        }
        return false;
    }

    /**
     * A cancelable confirm dialog. Confirming first stops any update download in progress, then
     * exits through Utils.exit with TabHomeActivity.
     */
    public void showExitDialog() {
        CustomDialogBuilder builder = new CustomDialogBuilder(getActivity(), Utils.DIALOG_IDS, 1);
        builder.setMessage(R.string.exit_note);
        builder.setPositiveButton(R.string.dialog_confirm, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (UpdateControl.ing) {
                    //如果正在联网更新
                    UpdateControl.getInstance(getActivity().getApplicationContext()).finish();
                }

                Utils.exit(getActivity(), TabHomeActivity.class);

            }
        });
        builder.setNegativeButton(R.string.dialog_cancel, null);
        builder.setObserver(this);
        builder.setCancelable(true);
        builder.show();
    }

    @Override
    public void onNetWorkError(Object... token) {

    }

    /**
     * The task framework reads this to know whether the fragment can still take results.
     */
    @Override
    public boolean isAlive() {
        return !m_isFinishing;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * A plain system dialog with a single button that only dismisses it.
     */
    public void showAlertDialog(String title, String message) {

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setNegativeButton("确定", null);
        builder.create().show();
    }

    /**
     * Returns false only when the device is on a mobile network and the preference
     * "hotel.image.enabled" is true. In every other case it returns true.
     */
    protected boolean isShowImage() {
        boolean ISNO2GSHOWIMG = true;
        if (getPreferencesHelper() != null) {
            ISNO2GSHOWIMG = getPreferencesHelper().getBoolean("hotel.image.enabled");
            return !(NetUtils.isMobileNetwork(getActivity()) && ISNO2GSHOWIMG);
        }
        return true;
    }
    /**
     * With no currency the price uses the price_pattern resource. "HKD" gives "HK$ 120" for 120,
     * any code other than RMB gives "USD 120" style output, and RMB in any letter case falls
     * through to the pattern.
     */
    public  String getPriceString(int price,Object... currencys) {
		if (currencys.length > 0) {
			String currency = (String) currencys[0];
			if (CURRENCY_HKD.equals(currency)) {
				return PRICESYMBOL_HKD + " " + price;
			} else if (CURRENCY_RMB.equals(currency.toUpperCase())) {
			} else {
				return currency + " " + price;
			}
		}
		return String.format(getString(R.string.price_pattern),price);
    }

    /**
     * HKD maps to "HK$" and RMB in any case to the price_symbol resource. Any other code is
     * returned unchanged.
     */
    public String getPriceSymble(String priceSymble) {
		if (CURRENCY_HKD.equals(priceSymble)) {
			return PRICESYMBOL_HKD;
		} else if (CURRENCY_RMB.equals(priceSymble.toUpperCase())) {
			return getString(R.string.price_symbol);
		}
		return priceSymble;
    }
    /**
     * Uses the host activity's private preferences and caches them on first use, so later calls
     * keep using the first host's file.
     */
    private SharedPreferences getSharedPreferences() {
        if (prefs == null) {
            prefs = getActivity().getPreferences(Context.MODE_PRIVATE);
        }
        return prefs;
    }

    /**
     * Returns null when the key has never been stored.
     */
    public String getValueFromSharedPreferences(String key) {
        SharedPreferences prefs = getSharedPreferences();
        return prefs.getString(key, null);
    }

    /**
     * apply() writes in the background, but later reads in this process already see the change.
     */
    public void removeValueFromSharedPreferences(String key) {
        SharedPreferences prefs = getSharedPreferences();
        SharedPreferences.Editor editor = prefs.edit();
        editor.remove(key);
        editor.apply();
    }

    public void saveSharedPreferences(String key, String value) {
        SharedPreferences prefs = getSharedPreferences();
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(key, value);
        editor.apply();
    }

    /**
     * All pairs go into one editor and are committed with a single apply(), so they are written
     * together.
     */
    public void saveSharedPreferences(HashMap<String, String> keyPairs) {
        SharedPreferences prefs = getSharedPreferences();
        SharedPreferences.Editor editor = prefs.edit();
        Iterator<String> its = keyPairs.keySet().iterator();
        while (its.hasNext()) {
            String key = its.next();
            String value = keyPairs.get(key);
            editor.putString(key, value);
        }
        editor.apply();
    }

    /**
     * The object is stored under the given file name in the host activity's cache directory.
     * RestoreGlobalVariables reads from the same path.
     */
    protected void SaveGlobalVariables(String sEntityLeaveinfoFileName, Object realTimeEntity) {
        Utils.saveObject(getActivity().getCacheDir() + File.separator
                + sEntityLeaveinfoFileName, realTimeEntity);
    }

    protected Object RestoreGlobalVariables(String sEntityLeaveinfoFileName) {
        return Utils.restoreObject(getActivity().getCacheDir() + File.separator
                + sEntityLeaveinfoFileName);
    }

    /**
     * Forwards the restart notification to the subclass's onTabRestart.
     */
    @Override
    public void onRestart() {
        onTabRestart();
    }
    /**
     * Returns the view built by createViewListener in onCreateView, or null before that has run.
     */
    public View getRootView() {
        return parentView;
    }

}
