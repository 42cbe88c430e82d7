/*
 * Shared base for the app's screens: it runs a fixed start-up sequence in onCreate, keeps the page
 * bundle, tracks finishing and stopped state, and owns the common title-bar views. Server replies
 * pass through checkJSONResponse, which chooses between success, a login redirect, a verify-code
 * popup and an error dialog. Screens close one another through a local "action.finishActivity"
 * broadcast that each instance listens for. Each startActivity call stamps a launch time that the
 * next screen reads to log how long it took to gain focus. Subclasses plug in through empty hooks
 * such as run, initialData, refreshPager, updateHoliday and onScreenShot.
 */
package com.velralio.taoflight.base.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dp.android.elong.crash.ActivityCrashHandler;
import com.velralio.activity.others.LoginActivity;
import com.velralio.activity.others.WebViewActivity;
import com.velralio.android.taoflight.R;
import com.velralio.infrastructure.concurrent.BaseAsyncTask;
import com.velralio.myelong.usermanager.User;
import com.velralio.taoflight.activity.FlightsSearchActivity;
import com.velralio.taoflight.base.receiver.BaseBroadcastReceiver;
import com.velralio.taoflight.countly.EventReportTools;
import com.velralio.taoflight.entity.DeviceInfo;
import com.velralio.taoflight.entity.HolidayDatesAndNames;
import com.velralio.taoflight.entity.HolidayEntity;
import com.velralio.taoflight.entity.ShareScreenShotEntity;
import com.velralio.taoflight.entity.response.CommonConfig;
import com.velralio.taoflight.manager.CommonConfigManager;
import com.velralio.taoflight.manager.DatePickerManager;
import com.velralio.taoflight.utils.DateTimeUtils;
import com.velralio.taoflight.utils.DialogUtils;
import com.velralio.taoflight.utils.ElongValidator;
import com.velralio.taoflight.utils.PopupWindowUtils;
import com.velralio.taoflight.utils.ScreenShotListenManager;
import com.velralio.taoflight.utils.Utils;
import com.velralio.taoflight.widget.NormalInfoDialog;
import com.velralio.utils.permissions.AppSettingsDialog;
import com.velralio.utils.permissions.ElongPermissions;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

/**
 * Runnable is implemented so that the activity itself is the message posted by sendDelayMessage;
 * the empty run below is the hook subclasses override.
 */
public abstract class PluginBaseActivity extends FragmentActivity implements View.OnClickListener, NormalInfoDialog.Observer,
        ElongPermissions.PermissionCallbacks, Runnable {

    public static final String TAG = "PluginBaseActivity";

    /**
     * 900 * 1000 ms is 900000 ms, fifteen minutes, used when the common config gives no positive
     * page timeout.
     */
    private static final long PAGER_DELAY_DURATION = 900 * 1000L;
    /**
     * Request code for the login screen opened by loginForSessionTimeout.
     */
    public static final int ACTIVITY_REFRESH_SESSION = 1000;
    protected static final int ACTIVITY_PICK_CONTACT = 13;
    /**
     * Each permission request code is paired with one of the permission arrays below in the
     * request methods further down.
     */
    public static final int PERMISSION_LOCATION_CODE = 1;
    public static final int PERMISSION_FILE_CODE = 2;
    public static final int PERMISSION_CONTACTS_CODE = 3;
    public static final int PERMISSION_LOCATION_FILE_CODE = 4;

    protected Object m_refreshParams;
    protected String m_refreshAction;
    protected boolean m_refreshCompressData;
    protected boolean m_refreshFinished;
    protected ArrayList<BaseAsyncTask> m_runningTasks;
    public static final String BROADCAST_ACTION_HOME_SEARCH = "com.velralio.android.home.broadcast.action.homesearch";

    /**
     * Compared against the "ErrorCode" field of server replies in isNeedVerifyCode and in the two
     * session-timeout checks.
     */
    public static final String ERROR_CODE_NEED_VERIFYCODE = "turtle_1000"; // 需要输入验证码
    public static final String ERROR_CODE_SESSION_TIMEOUT = "session_1001"; // 登录过期

    public static final int EXCEPTION_TYPE_NORMAL = 0;
    public static final String[] STORAGE_PEM_PARAMS = new String[] { Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE };

    public static final String[] CONTACTS_PEM_PARAMS = new String[] { Manifest.permission.READ_CONTACTS,
            Manifest.permission.WRITE_CONTACTS };

    public static final String[] LOCATION_PEM_PARAMS = new String[] { Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION };

    /**
     * Location and storage together, requested in one go under PERMISSION_LOCATION_FILE_CODE.
     */
    public static final String[] LOCATION_FILE_PEM_PARAMS = new String[] { Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE };

    private SharedPreferences s_prefrences;
    // 延迟消息的处理器
    protected Handler mDelayHandler = new Handler();
    /**
     * Set in onStop and cleared in onResume, so it is true while the page is stopped; read through
     * isStop.
     */
    protected boolean m_isStop;// activity是否在不可见状态
    protected long mLastOnClickTime = 0L;

    /**
     * Empty so a subclass can put its delayed action here; sendDelayMessage posts the activity
     * itself, so this is what runs when the delay ends.
     */
    @Override
    public void run() {

    }
    /**
     * 延迟执行run的具体位置，子类重写的时候执行异步的时候不需要继续执行父类的run方法 启动某个操作的延迟消息
     */
    protected void sendDelayMessage(int delayMillis) {
        if (null != mDelayHandler) {
            // Posting the same Runnable again does not cancel an earlier post, so two calls give
            // two runs unless removeDelayMessage is called in between.
            mDelayHandler.postDelayed(this, delayMillis);
        }
    }

    /**
     * 移除延迟消息
     */
    protected void removeDelayMessage() {
        if (null != mDelayHandler) {
            // Removes every pending post of this activity from the handler, whichever
            // sendDelayMessage call queued it.
            mDelayHandler.removeCallbacks(this);
        }
    }

    /**
     * True from finish onward; isAlive returns its negation.
     */
    protected boolean m_isFinishing;
    public String m_serviceTelNumber = "4000000000";
    /**
     * The page's arguments: the launching intent's extras, or the saved state after re-creation;
     * initLocalData makes sure it is not null after onCreate.
     */
    protected Bundle myBundle;
    private MyBroadCastReceiver mBroadCastReceiver;
    // 用来标记进入应用后是否需要登录的标记，true为未登录过，需要跳转到登录页面
    private boolean isSessionTimeoutFirstTime = true;

    /**
     * Called from onCreate after the bundle and initialData are ready and before
     * initViewByLocalData, which looks up title-bar views and so needs the layout set here.
     */
    protected abstract void initContentView();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // 取消autofill（填充系统功能）
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Marks the decor view so autofill skips it and all its descendants; done before
            // super.onCreate.
            disableAutoFill();
        }
        super.onCreate(savedInstanceState);

        // Listens for "action.finishActivity"; onDestroy unregisters it from
        // LocalBroadcastManager.
        mBroadCastReceiver = new MyBroadCastReceiver(this);
        // Launch time stamped by the previous screen's startActivity override; 0 when missing, and
        // then onWindowFocusChanged logs nothing.
        long longExtra = getIntent().getLongExtra("mcurrentTimeMillis", 0);
        Log.v("perf_trace", "longExtra===" + longExtra);
        if (longExtra > 0) {
            mcurrentTimeMillis = longExtra;
        }
        // Order matters: bundle and task list first, then subclass data, then the layout, then
        // view wiring that depends on the layout; the screenshot helper is created before onStart
        // needs it.
        initLocalData(savedInstanceState);
        initialData();
        initContentView();
        initViewByLocalData();
        initScreenshotTakenHelper();
        getHolidays();
        // Root detection runs only while the shared DeviceInfo has no root value yet.
        if (TextUtils.isEmpty(DeviceInfo.getInstance().root)) {
            Utils.setIsRoot();
        }
    }

    /**
     * Switches the header from the plain title to the route layout: the route views are shown,
     * common_head_title is hidden, and the arrow icon shows round trip or one way. Needs a layout
     * containing all these ids.
     */
    protected void setFlightInfo(String departCity, String arriveCity, boolean isRoundWay) {
        TextView flight_info_title_depart = (TextView) findViewById(R.id.flight_info_title_depart);
        TextView flight_info_title_arrive = (TextView) findViewById(R.id.flight_info_title_arrive);
        ImageView arrow = (ImageView) findViewById(R.id.arrow);
        findViewById(R.id.title_layout).setVisibility(View.VISIBLE);
        findViewById(R.id.common_head_title).setVisibility(View.GONE);
        flight_info_title_depart.setText(departCity);
        arrow.setImageResource(isRoundWay ? R.drawable.top_arrow_arround : R.drawable.top_arrow_single);
        flight_info_title_arrive.setText(arriveCity);
    }

    protected void setFlightInfo(String departCity, String arriveCity) {
        setFlightInfo(departCity, arriveCity, false);
    }

    protected void initialData() {

    }

    /**
     * Finishes this page when a broadcast names its exact runtime class, or names "all" and this
     * page is not a FlightsSearchActivity. A subclass of a page has its own class name, so naming
     * a base class does not close it.
     */
    class MyBroadCastReceiver extends BaseBroadcastReceiver {

        public MyBroadCastReceiver(Context context) {
            super(context);

        }

        @Override
        public IntentFilter getIntentFilter() {
            IntentFilter intentFilter = new IntentFilter("action.finishActivity");
            return intentFilter;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            String className = intent.getStringExtra("className");
            // The isFinishing check avoids a second finish on a page that is already closing.
            if (className != null && className.equals(PluginBaseActivity.this.getClass().getName()) && !PluginBaseActivity.this.isFinishing()) {
                PluginBaseActivity.this.finish();
            }
            // "all" closes every activity whose receiver gets the broadcast but the search page,
            // which back2HomeActivity returns to.
            if (className != null && !PluginBaseActivity.this.isFinishing() && "all".equals(className)
                    && !(PluginBaseActivity.this instanceof FlightsSearchActivity)) {
                PluginBaseActivity.this.finish();
            }

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters from the same local manager that finishActivity and back2HomeActivity send
        // through.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mBroadCastReceiver);
    }

    /**
     * Both buttons route to onClick; a missing view is skipped so layouts without the standard
     * header still work.
     */
    protected void initViewByLocalData() {
        View back = findViewById(R.id.common_head_back);
        if (back != null) {
            back.setOnClickListener(this);
        }
        View home = findViewById(R.id.common_head_home);
        if (home != null) {
            home.setOnClickListener(this);
        }
    }

    /**
     * Prefers saved state over intent extras, falling back to an empty Bundle, then registers the
     * page with Utils.pushActivity; finish later calls Utils.popActivity.
     */
    protected synchronized void initLocalData(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            myBundle = getIntent().getExtras();
        } else {
            myBundle = savedInstanceState;
        }
        if (myBundle == null) {
            myBundle = new Bundle();
        }
        m_isFinishing = false;
        m_refreshFinished = false;
        m_refreshCompressData = true;

        Utils.pushActivity(this);
        m_isFinishing = false;
        // Fresh list for this page's async tasks; finish cancels them and sets it to null.
        m_runningTasks = new ArrayList<BaseAsyncTask>();
        ElongValidator.setSpecialCharacters(this);
        ActivityCrashHandler.getInstance().init(this);
    }

    /**
     * The system back key goes through back, so it also reports the page back event.
     */
    public void onBackPressed() {
        back();
    }

    ScreenShotListenManager screenShotListenHelper;
    /**
     * Tracks whether startScreenShotListen has started the helper; stopScreenShotListen clears it.
     */
    boolean isHasScreenShotListener;

    private void initScreenshotTakenHelper() {
        screenShotListenHelper = ScreenShotListenManager.newInstance(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Listening starts on each onStart and stops in onStop, so screenshots are caught only
        // while the page is visible.
        startScreenShotListen();
    }

    @Override
    protected void onStop() {
        super.onStop();
        stopScreenShotListen();
        // The page-timeout timer is cancelled whenever the page leaves the screen;
        // startRefreshPagerListener has to be called again to re-arm it.
        stopRefreshPagerListener();
        m_isStop = true;
    }

    /**
     * Finishes first, then records the back event; only FlightsSearchActivity produces an event.
     */
    public void back() {
        finish();
        sendPageBackEvent(this);
    }

    public void goToHome() {
        Intent intent = new Intent(this, FlightsSearchActivity.class);
        // With CLEAR_TOP, if a FlightsSearchActivity is already in the task, the activities above
        // it are finished and it is brought forward.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    /**
     * Activity页面事件统计
     * 
     * @param activity
     */
    private void sendPageBackEvent(Activity activity) {
        // Only the search page maps to a name; any other page leaves value null and nothing is
        // sent.
        String value = null;
        if (activity instanceof FlightsSearchActivity) {
            value = "flightSearchPage";
        }
        if (!TextUtils.isEmpty(value)) {
            EventReportTools.sendPageSpotEvent(value, "back");
        }
    }

    @Override
    public void finish() {
        // peekDecorView returns null when no window view exists yet, and then the keyboard hide is
        // skipped.
        View view = getWindow().peekDecorView();
        if (view != null) {
            InputMethodManager inputmanger = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }

        // Order: refresh state is cleared, isAlive turns false, running tasks are cancelled and
        // the list dropped, then the activity finishes and is removed from the Utils stack it
        // joined in initLocalData.
        preFinish();
        m_isFinishing = true;
        cancelRunningTasks();
        m_runningTasks = null;
        super.finish();

        Utils.popActivity();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Hides the soft keyboard each time the page comes back to the front.
        Utils.hidenputKeyboard(this, getWindow().getDecorView());
        m_isStop = false;
        // MobclickAgent.onResume here is paired with MobclickAgent.onPause in onPause for page
        // analytics.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        InputMethodManager inputmanger = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        inputmanger.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
    }

    /**
     * Clears the stored refresh action and parameters before the page finishes; subclasses can
     * extend it.
     */
    protected void preFinish() {
        m_refreshAction = null;
        m_refreshParams = null;
    }

    /**
     * Each task is cancelled with interruption allowed, then the list is emptied; nothing happens
     * once finish has set the list to null.
     */
    protected void cancelRunningTasks() {
        if (m_runningTasks != null) {
            int size = m_runningTasks.size();
            for (int i = 0; i < size; i++) {
                m_runningTasks.get(i).cancel(true);
            }
            m_runningTasks.clear();
        }
    }

    /**
     * -1 is a sentinel meaning no title; any other value is treated as a string resource id.
     */
    public void setHeader(int resourceId) {
        if (resourceId == -1) {
            setHeader((String) null);
        } else {
            setHeader(getString(resourceId));
        }
    }

    protected void setHeader(String name) {
        ((TextView) findViewById(R.id.common_head_title)).setText(name);
    }

    protected void setSubHeader(String name) {
        TextView subHeaderView = (TextView) findViewById(R.id.common_sub_header);
        subHeaderView.setVisibility(View.VISIBLE);
        subHeaderView.setText(name);
    }

    /**
     * Null hides the button and removes its listener; any non-null text, even empty, shows it and
     * routes clicks to onClick.
     */
    protected void setRightButton(String name) {
        TextView tv = (TextView) findViewById(R.id.common_head_ok);
        boolean isTextNull = name == null;
        tv.setOnClickListener(isTextNull ? null : this);
        tv.setVisibility(isTextNull ? View.GONE : View.VISIBLE);
        if (!isTextNull) {
            tv.setText(name);
        }
    }

    /**
     * Only shows the icon; no click listener is set here.
     */
    protected void setRightIcon(int iconId) {
        ImageView iv = (ImageView) findViewById(R.id.common_head_right);
        iv.setVisibility(View.VISIBLE);
        iv.setImageResource(iconId);
    }

    protected void setLeftIcon(int iconId) {
        ImageView iv = (ImageView) findViewById(R.id.common_head_back);
        iv.setVisibility(View.VISIBLE);
        iv.setImageResource(iconId);
    }

    /**
     * Only the back view is handled; other ids, common_head_home among them, do nothing here
     * unless a subclass overrides this.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.common_head_back) {
            back();
        }
    }

    public void back2HomeActivity() {
        if ("xiaomi".equals("pluginFlavor")) {
            Intent intent = new Intent();
            intent.setAction(BROADCAST_ACTION_HOME_SEARCH);
            intent.putExtra("business_type", 2);
            LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent);
        } else {
            // 通过广播销毁其它的Activity
            Intent intent = new Intent("action.finishActivity");
            // Closes the other open pages that get the broadcast; the search page is then brought
            // to the front.
            intent.putExtra("className", "all");
            // Pages listening for the finish broadcast close unless they are the search page; the
            // search page is then started.
            LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
            startActivity(new Intent(this, FlightsSearchActivity.class));
        }
    }

    public void refreshByVerifyCode() {

    }

    /**
     * The flag is cleared first so this page will not send the user to login a second time; the
     * user is logged out and LoginActivity opens with redirect false, its result coming back under
     * ACTIVITY_REFRESH_SESSION.
     */
    protected void loginForSessionTimeout() {
        isSessionTimeoutFirstTime = false;
        User.getInstance().logout();
        Intent loginIntent = new Intent(this, LoginActivity.class);
        loginIntent.putExtra("redirect", false);
        startActivityForResult(loginIntent, ACTIVITY_REFRESH_SESSION);
    }

    /**
     * True only when ErrorCode equals ERROR_CODE_SESSION_TIMEOUT and this page has not yet
     * redirected to login; a null reply gives false.
     */
    protected boolean isLoginForSessionTimeout(JSONObject jsonResponse) {
        String errorCode = null;
        if (jsonResponse != null) {
            errorCode = jsonResponse.getString("ErrorCode");
            if (ERROR_CODE_SESSION_TIMEOUT.equals(errorCode) && isSessionTimeoutFirstTime) {
                // 返回值表示此处就需要登录
                return true;
            } else {
                // 返回值表示此处不需要登录，需要登录的话在其他地方处理
                return false;
            }
        }
        // 信息错误，为避免重定向，返回值应该为false
        return false;
    }

    /**
     * Matches a timeout by ErrorCode or by the exact message text, but returns true only after
     * this page has already redirected once. Example: a first timeout by code is caught earlier by
     * isLoginForSessionTimeout; a later one returns true here and is dropped silently; a first
     * timeout matched only by message returns false and reaches the error dialog.
     */
    protected boolean isNoLoginForSessionTimeout(JSONObject jsonResponse) {
        String errorCode = null;
        String errorMessage = null;
        if (jsonResponse != null) {
            errorCode = jsonResponse.getString("ErrorCode");
            errorMessage = jsonResponse.getString("ErrorMessage");
            if (ERROR_CODE_SESSION_TIMEOUT.equals(errorCode) || "登陆已经过期，请您重新登陆!".equals(errorMessage)) {
                // 如果不是第一次进入应用，说明是缓存过期，所以不需要登录
                if (!isSessionTimeoutFirstTime) {
                    return true;
                }
                return false;
            }
        }
        return false;
    }

    /**
     * True only for ERROR_CODE_NEED_VERIFYCODE; a null reply gives false.
     */
    protected boolean isNeedVerifyCode(JSONObject jsonRespose) {
        if (jsonRespose != null) {
            String errorCode = jsonRespose.getString("ErrorCode");
            if (ERROR_CODE_NEED_VERIFYCODE.equals(errorCode)) {
                return true;
            }
        }
        return false;
    }

    protected void showInputVerifyCodeWindow(JSONObject jsonResponse) {
        if (jsonResponse != null) {
            // The popup gets the "checkUrl" field of the reply.
            String verifyCodeImgurl = jsonResponse.getString("checkUrl");
            PopupWindowUtils.popupNeedVerifyCodeDialog(this, R.layout.verify_code_input_dialog, verifyCodeImgurl);
        }
    }

    /**
     * Returns true only when the reply is non-null, has no jsonHelperError and IsError is false;
     * each failure path returns false. fastjson's getBooleanValue reads a missing key as false, so
     * a reply with neither flag counts as success.
     */
    public boolean checkJSONResponse(Object content, Object... reserved) {

        boolean flag = true;
        JSONObject jsonResponse = (JSONObject) content;
        Log.i("plugin", "--------------- checkjson");
        if (jsonResponse != null) {
            Log.i("plugin", "---------------x1");
            boolean hasError = jsonResponse.getBooleanValue("jsonHelperError");
            // jsonhelper 检查到的异常
            if (!hasError) {
                hasError = jsonResponse.getBooleanValue("IsError");
                flag = !hasError;
                if (!flag) {
                    Log.i("plugin", "---------------qq1");
                    // Error order: a first-time session timeout opens login, a repeat timeout is
                    // dropped silently, a verify-code error shows the code popup, and anything
                    // else shows ErrorMessage in a dialog; each branch returns false.
                    if (isLoginForSessionTimeout(jsonResponse)) {
                        loginForSessionTimeout();
                        Log.i("plugin", "---------------qq2");
                        return flag;
                    }
                    if (isNoLoginForSessionTimeout(jsonResponse)) {
                        Log.i("plugin", "---------------qq3");
                        return flag;
                    }
                    if (isNeedVerifyCode(jsonResponse)) {
                        showInputVerifyCodeWindow(jsonResponse);
                        Log.i("plugin", "---------------qq4");
                        return flag;
                    }
                    Log.i("plugin", "---------------qq5");
                    String errorMessage = jsonResponse.getString("ErrorMessage");
                    // An empty ErrorMessage falls back to the unknown_error string.
                    if (Utils.isEmptyString(errorMessage)) {
                        errorMessage = getString(R.string.unknown_error);
                    }
                    Log.i("plugin", "---------------qq6");
                    DialogUtils.showInfo(this, errorMessage, null);

                }
                Log.i("plugin", "---------------qq7");
            } else {
                // getIntValue reads a missing code as 0, so it is reported as a network error;
                // codes other than 0, 1 and 2 show no dialog but still return false.
                int errorCode = jsonResponse.getIntValue("jsonHelperErrorCode");
                switch (errorCode) {

                    case 0: { // 网络错误：超时或无网络
                        Log.i("plugin", "---------------q1");
                        DialogUtils.showInfo(this, R.string.network_error, -1);
                        break;
                    }
                    case 1: { // 服务器错误：返回的不是JSON数据
                        Log.i("plugin", "---------------q2");
                        DialogUtils.showInfo(this, R.string.server_error, -1);
                        break;
                    }
                    case 2: { // 未知错误：解析json时出现异常
                        Log.i("plugin", "---------------q3");
                        DialogUtils.showInfo(this, R.string.unknown_error, -1);
                        break;
                    }
                }
                Log.i("plugin", "---------------x1-");
                flag = false;
            }
        } else {
            Log.i("plugin", "---------------x2");
            flag = false;
            // A null reply is treated as a network failure; this dialog uses the base context
            // rather than the activity.
            DialogUtils.showInfo(getBaseContext(), R.string.network_error, -1);
        }
        return flag;
    }

    /**
     * 
     * 判断返回结果是否无错误，不弹框提示
     * 
     * @param content
     *            返回json对象
     */
    public boolean checkNoHintJSONResponse(Object content, Object... reserved) {
        // Same success rule as checkJSONResponse, but a null reply or any error flag just returns
        // false with no dialog, login or popup.
        boolean result = false;
        JSONObject jsonResponse = (JSONObject) content;
        if (jsonResponse != null) {
            boolean hasError = jsonResponse.getBooleanValue("jsonHelperError");
            if (!hasError) {
                hasError = jsonResponse.getBooleanValue("IsError");
                result = !hasError;
            } else {
                result = false;

            }
        }
        return result;
    }

    /**
     * False from the moment finish runs, even before the system destroys the page.
     */
    @Override
    public boolean isAlive() {
        return !m_isFinishing;
    }

    public boolean isStop() {
        return m_isStop;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        try {
            if (myBundle != null) {
                outState.putAll(myBundle);
            }
            super.onSaveInstanceState(outState);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // Replaces myBundle with the restored state, the same choice initLocalData makes in
        // onCreate.
        if (savedInstanceState != null) {
            myBundle = savedInstanceState;
        }
        super.onRestoreInstanceState(savedInstanceState);
    }

    /**
     * Extras are copied only when bundle is non-null; the launch goes through the
     * startActivityForResult override, so it is timestamped too.
     */
    public void myStartActivityForResult(Class<? extends Activity> clazz, Bundle bundle, int requestCode) {
        Intent intent = new Intent();
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        intent.setClass(this, clazz);
        startActivityForResult(intent, requestCode);
    }

    public void startActivity(Class<? extends Activity> clazz, Bundle bundle) {
        Intent intent = new Intent();
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        intent.setClass(this, clazz);
        startActivity(intent);
    }

    @Override
    public void startActivity(Intent intent) {
        long currentTimeMillis = System.currentTimeMillis();
        intent.putExtra("mcurrentTimeMillis", currentTimeMillis);
        super.startActivity(intent);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        long currentTimeMillis = System.currentTimeMillis();
        intent.putExtra("mcurrentTimeMillis", currentTimeMillis);
        super.startActivityForResult(intent, requestCode);
    }

    /**
     * Launch time read in onCreate; it is not reset, so each later focus gain is measured from the
     * same start.
     */
    private long mcurrentTimeMillis;

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        Log.v("perf_trace", "hasFocus===" + hasFocus + "mcurrentTimeMillis===" + mcurrentTimeMillis);
        // Example: stamped at 10000 ms and focused at 10850 ms gives useTime 850, under 2000, so a
        // line is appended to ElongPluginAppProperty.txt on the SD path and logged; 2500 ms would
        // be neither written nor logged.
        if (hasFocus && mcurrentTimeMillis > 0) {
            long useTime = System.currentTimeMillis() - mcurrentTimeMillis;
            // Uses the name of the runtime class's superclass, not of the class itself.
            String name = this.getClass().getSuperclass().getName();
            if (useTime < 2000) {
                try {
                    Utils.fileWriter(Utils.getSDPath() + "/ElongPluginAppProperty.txt", "start" + "\t" + name + "useTime" + "\t"
                            + useTime + "ms" + "\r\n");
                } catch (IOException e) {
                    e.printStackTrace();
                }
                Log.v("perf_trace", "start  =" + name + "useTime==" + useTime);
            }

        }

    }

    /**
     * 通过广播销毁指定类的页面
     */
    protected void finishActivity(Class<? extends Activity> clazz) {
        // Delivered to each registered page; only pages whose runtime class name equals
        // clazz.getName() finish.
        Intent intent = new Intent("action.finishActivity");
        intent.putExtra("className", clazz.getName());
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    @SafeVarargs
    protected final void finishActivities(Class<? extends Activity>... clazz) {
        for (Class<? extends Activity> one : clazz) {
            finishActivity(one);
        }
    }

    /**
     * Wait in milliseconds between a detected screenshot and the call to onScreenShot.
     */
    private static final long SCREEN_DELAY_TIME = 1500;

    /**
     * 启动截图监听
     */
    private void startScreenShotListen() {
        if (screenShotListenHelper != null) {
            screenShotListenHelper.setListener(new ScreenShotListenManager.OnScreenShotListener() {

                // A finishing page stops listening at the first screenshot instead of handling it;
                // otherwise handling is delayed by SCREEN_DELAY_TIME and skipped if the page began
                // finishing in the meantime.
                public void onShot(final String imagePath) {
                    if ((!isAlive())) {
                        stopScreenShotListen();
                        return;
                    }
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            if (!PluginBaseActivity.this.isFinishing()) {
                                onScreenShot(imagePath);
                            }
                        }
                    }, SCREEN_DELAY_TIME);
                }
            });
            screenShotListenHelper.startListen();
            isHasScreenShotListener = true;
        }
    }

    /**
     * 截屏后通知子类的方法,处理相关逻辑
     */
    protected void onScreenShot(String imagePath) {
        // Does nothing when no file exists at the given path.
        File imageFile = new File(imagePath);
        if (imageFile.exists()) {
            ShareScreenShotEntity screenShotEntity = new ShareScreenShotEntity();
            screenShotEntity.screenBitmap = BitmapFactory.decodeFile(imagePath);
            screenShotEntity.imagePath = imagePath;
        }
    }

    /**
     * 停止截屏监听
     * 
     */
    private void stopScreenShotListen() {
        if (screenShotListenHelper != null) {
            // Stops the helper's listening but keeps the helper for the next onStart.
            screenShotListenHelper.stopListen();
            isHasScreenShotListener = false;
        }
    }

    /**
     * 启动页面自然超时监听
     */
    protected void startRefreshPagerListener() {
        // The Runnable is created once and reused until stopRefreshPagerListener drops it; when it
        // fires it removes its own pending post and calls refreshPager.
        if (this.mRefreshPagerRunnable == null) {
            mRefreshPagerRunnable = new Runnable() {
                @Override
                public void run() {
                    mHandler.removeCallbacks(this);
                    refreshPager();
                }
            };
        }
        if (mHandler == null) {
            mHandler = new Handler();
        }
        long delayDuration = PAGER_DELAY_DURATION;// 接口没有返回以默认值为准
        CommonConfig commonConfig = CommonConfigManager.getInstance(this).getCommonConfig();
        // A positive pageOverTimeSec from config wins; example: 600 gives 600000 ms instead of
        // 900000.
        if (null != commonConfig && commonConfig.pageOverTimeSec > 0) {
            delayDuration = commonConfig.pageOverTimeSec * 1000;
        }
        mHandler.postDelayed(mRefreshPagerRunnable, delayDuration);
    }

    protected void stopRefreshPagerListener() {
        // Both fields are nulled so the next start builds a fresh handler and Runnable.
        if (mHandler != null && mRefreshPagerRunnable != null) {
            mHandler.removeCallbacks(mRefreshPagerRunnable);
            mHandler = null;
            mRefreshPagerRunnable = null;
        }
    }

    /**
     * 刷新页面
     */
    protected void refreshPager() {

    }

    @SuppressLint("StaticFieldLeak")
    private void getHolidays() {
        if ("pluginFlavor".equals("xiaomi")) {
            if (DatePickerManager.getInstance(this).holidayMap.isEmpty()) {
                new AsyncTask<Void, Void, List<HolidayEntity>>() {

                    @Override
                    protected List<HolidayEntity> doInBackground(Void... params) {
                        String holidaydatenames = Utils.restoreStringData(getCacheDir() + "//" + "holidaydatenames");
                        if (TextUtils.isEmpty(holidaydatenames)) {
                            // With no cache the result is null, and onPostExecute passes that null
                            // to setHolidayList.
                            return null;
                        }
                        HolidayDatesAndNames dateAndNames = JSON.parseObject(holidaydatenames, HolidayDatesAndNames.class);
                        List<String> names = dateAndNames.holidayAndNames.date;
                        List<String> dates = dateAndNames.holidayAndNames.name;
                        Calendar currentDate = DateTimeUtils.getCurrentDateTime();
                        // Example: on any day of March the window starts at the first of March and
                        // runs to a day in March one year on, chosen by getDaysInMonth.
                        currentDate.set(Calendar.DATE, 1);
                        String firstDateOfMonth = DateTimeUtils.formatCalendarToDateString(currentDate);
                        currentDate.add(Calendar.MONTH, 12);
                        currentDate.set(Calendar.DATE, DateTimeUtils.getDaysInMonth(currentDate.get(Calendar.YEAR), currentDate.get(Calendar.MONTH)));
                        String lastDateOfMonth = DateTimeUtils.formatCalendarToDateString(currentDate);
                        List<HolidayEntity> list = new ArrayList<HolidayEntity>();
                        if (names != null && names.size() > 0) {
                            for (int i = 0; i < names.size(); i++) {
                                String name = names.get(i);
                                // A plain string comparison against the two formatted bounds, both
                                // ends included.
                                if (name.compareTo(firstDateOfMonth) >= 0 && name.compareTo(lastDateOfMonth) <= 0) {
                                    list.add(new HolidayEntity(name, dates.get(i)));
                                }
                            }
                        }
                        return list;
                    }

                    @Override
                    protected void onPostExecute(List<HolidayEntity> result) {
                        DatePickerManager.getInstance(PluginBaseActivity.this).setHolidayList(result);
                        updateHoliday();
                    }

                }.execute();
            }
        }
    }

    /**
     * Called after the holiday list has been stored; empty here for subclasses to fill in.
     */
    protected void updateHoliday() {

    }

    /**
     * 打开通讯录选择联系人
     */
    protected void goToContactsPager() {
        // Opens the contact picker limited to phone entries; the pick comes back to
        // onActivityResult under ACTIVITY_PICK_CONTACT.
        Intent phoneIntent = new Intent(Intent.ACTION_PICK, Uri.parse("content://contacts"));
        phoneIntent.setType("vnd.android.cursor.dir/phone_v2");
        startActivityForResult(phoneIntent, ACTIVITY_PICK_CONTACT);
    }

    protected boolean hasSomePermissionPermanentlyDenied(String... perms) {
        return ElongPermissions.somePermissionPermanentlyDenied(this, Arrays.asList(perms));
    }

    /**
     * Shows the app-settings dialog only when at least one permission is permanently denied, using
     * R.string.no_pem when content is empty, and returns whether it did.
     */
    protected boolean goToSettingPermissions(String content, String... perms) {
        boolean isPermanentlyDenied = ElongPermissions.somePermissionPermanentlyDenied(this, Arrays.asList(perms));
        if (isPermanentlyDenied) {
            new AppSettingsDialog.Builder(this).setTitle("应用需要授权").setRationale(TextUtils.isEmpty(content) ? getString(R.string.no_pem) : content)
                    .setThemeResId(android.R.style.Theme_DeviceDefault_Light_Dialog).setNegativeButton(R.string.common_cancel)
                    .setPositiveButton(R.string.common_sure).build().show();
        }
        return isPermanentlyDenied;
    }

    protected void requestLocationFilePermissions() {
        // Requests only when hasPermissions reports the set as not granted; location and storage
        // are asked for together under PERMISSION_LOCATION_FILE_CODE.
        if (!ElongPermissions.hasPermissions(this, LOCATION_FILE_PEM_PARAMS)) {
            ElongPermissions.requestPermissions(this, "请求获取地址权限", PERMISSION_LOCATION_FILE_CODE, LOCATION_FILE_PEM_PARAMS);
        }
    }

    public void requestLocationPermissions() {
        if (!ElongPermissions.hasPermissions(this, LOCATION_PEM_PARAMS)) {
            ElongPermissions.requestPermissions(this, "请求获取地址权限", PERMISSION_LOCATION_CODE, LOCATION_PEM_PARAMS);
        }
    }

    public void requestFilePermissions() {
        if (!ElongPermissions.hasPermissions(this, STORAGE_PEM_PARAMS)) {
            ElongPermissions.requestPermissions(this, "请求SD卡写权限", PERMISSION_FILE_CODE, STORAGE_PEM_PARAMS);
        }
    }

    protected void requestContactsPermissions() {
        if (!ElongPermissions.hasPermissions(this, CONTACTS_PEM_PARAMS)) {
            ElongPermissions.requestPermissions(this, "请求联系人读写权限", PERMISSION_CONTACTS_CODE, CONTACTS_PEM_PARAMS);
        }
    }

    // 页面未实现，系统功能权限变化后执行
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }

    // 页面未实现，系统功能权限变化后执行
    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the system result to ElongPermissions with this page as the PermissionCallbacks
        // receiver.
        ElongPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * Created lazily by startRefreshPagerListener and nulled by stopRefreshPagerListener; separate
     * from mDelayHandler.
     */
    private Handler mHandler;
    private Runnable mRefreshPagerRunnable;

    @TargetApi(Build.VERSION_CODES.O)
    private void disableAutoFill() {
        getWindow().getDecorView().setImportantForAutofill(View.IMPORTANT_FOR_AUTOFILL_NO_EXCLUDE_DESCENDANTS);
    }

    protected void gotoPluginWebView(Context context, String url, String title, boolean isNeedHead, int requestCode) {
        try {
            // An empty url does nothing; the title extra is added only when non-empty, and any
            // exception while launching is printed and swallowed.
            if (!TextUtils.isEmpty(url)) {
                Intent messageIntent = new Intent(context, WebViewActivity.class);
                if (!TextUtils.isEmpty(title)) {
                    messageIntent.putExtra("title", title);
                }
                messageIntent.putExtra("isNeedHead", isNeedHead);
                messageIntent.putExtra("url", url);
                startActivityForResult(messageIntent, requestCode);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
