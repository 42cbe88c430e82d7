/*
 * Hosts the home screen as five tab fragments and switches between them in setCurrentItem, which
 * creates a tab's fragment the first time it is shown and hides the others. Incoming intents are
 * handled in onPostCreate for the first launch and in onNewIntent afterwards: they can end the
 * process, pick a tab, or forward hotel-search extras by local broadcast. Device registration
 * posts fingerprint data only after the phone-state permission is granted. Static helpers open
 * hotel detail plugin pages, and onValueSelected applies debug choices for the server address and
 * the request log.
 */
package com.velralio.activity.others;

import android.Manifest;
import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.dp.android.elong.AppConstants;
import com.dp.android.elong.BaseActivity;
import com.dp.android.elong.JSONAsyncTask;
import com.dp.android.elong.R;
import com.dp.android.elong.RouteConfig;
import com.dp.android.elong.Utils;
import com.dp.android.elong.crash.LogWriter;
import com.dp.android.elong.mantis.Mantis;
import com.velralio.countly.EventReportTools;
import com.velralio.entity.hotel.HotelInfoRequestParam;
import com.velralio.fragment.DiscoveryHotelFragment;
import com.velralio.fragment.GlobalHotelCitySelectFragment;
import com.velralio.fragment.HotelCitySelectFragment;
import com.velralio.fragment.MyElongFragment;
import com.velralio.fragment.NewElongCustomerServicesFragment;
import com.velralio.framework.net.debug.DebugReqManager;
import com.velralio.infrastructure.concurrent.BaseAsyncTask;
import com.velralio.interfaces.HttpResponseHandler;
import com.velralio.interfaces.IValueSelectorListener;
import com.velralio.utils.CalendarUtils;
import com.velralio.utils.CityDataUtil;
import com.velralio.utils.FingerPrintUtils;
import com.velralio.utils.NetUtils;
import com.velralio.utils.StringUtils;
import com.velralio.utils.permissions.AppSettingsDialog;
import com.velralio.utils.permissions.ElongPermissions;

import java.io.File;
import java.util.Calendar;
import java.util.List;

public class TabHomeActivity extends BaseActivity implements Handler.Callback, IValueSelectorListener,
        HttpResponseHandler, CompoundButton.OnCheckedChangeListener, ElongPermissions.PermissionCallbacks {
    public static final String TAG = "HomeActivity";

    public static String COUNTLY_ROOT_TEXT = "home";

    /**
     * Action of the local broadcast sent by hotelSearchCheckIntent, which carries every extra of
     * the intent that triggered it.
     */
    public static final String ACTION_HOTELSEARCH = "com.dp.android.elong.ACTION_HOTELSEARCH";

    public static final String FILE_NAME_HOMEPAGE_SHARED_PREFS = "homepage";

    public static final String PREF_KEY_ALL_CHANNEL_ORDER = "all_channel_order";// 动态调整后频道的展示顺序

    public static final String PREF_KEY_CHANNEL_IN_HOME = "channel_in_home"; // 首页展示的频道

    private RelativeLayout layoutToastGuess = null;

    /**
     * Index into TABS of the tab selected before a hotel search is broadcast.
     */
    private static final int TABHOME_HOME = 0;

    /**
     * Task ids checked in onTaskPostExecute; a type 0 result with either id is stored through
     * CityDataUtil.
     */
    public static final int JSONTASK_GETHOTELCITY = 15;

    public static final int JSONTASK_GET_REAILWAYSTATIONLIST = 17;

    public static final int MESSAGE_PRELOAD_DATA = 5;

    public static final int JSONTASK_SEND_MYPACKET_LOGIN_STATISTICS = 13;

    public static final int MESSAGE_GUESS_LIKE_TOAST = 8;

    /**
     * Task id of the device registration request sent by sendAppClientInfo.
     */
    public static final int JSONTASK_COLLECT_CLIENT_INFO = 28;
    /**
     * Permission request code; onPermissionsGranted and onPermissionsDenied switch on it to tell
     * the registration request apart.
     */
    private final int RP_PHONE_sendAppClientInfo = 0xFF101;

    public static final int MESSAGE_COLLECT_CLIENT_INFO = 9;

    /**
     * Message code whose target tab is read from the "index" entry of the message's data bundle.
     */
    public static final int MESSAGE_SWITCH_TAB = 10;

    public static final int MESSAGE_PROLOAD_SUCCESS = 11;

    /**
     * Last index parsed from the debug server selector; it is stored even when out of range or
     * when a typed address is used instead.
     */
    private int m_selectServerIndex = 0;

    private int m_selectLogIndex = 0;

    public static final int ACTIVITY_LOGIN = 4;

    public static SharedPreferences mPref;

    /**
     * Index of the shown tab; it is saved under "tab" and used by onActivityResult to find the
     * fragment to notify.
     */
    private int currentItem = 0;

    /** The tabs by index; each is created the first time it is shown. */
    private static final Class<?>[] TABS = {MyElongFragment.class, DiscoveryHotelFragment.class,
            HotelCitySelectFragment.class, GlobalHotelCitySelectFragment.class, NewElongCustomerServicesFragment.class};

    /**
     * 设置item
     *
     * @param index
     */
    public void setItem(int index) {
        setCurrentItem(index);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Replaces the fragment state the framework saved under this key, so a re-created activity
        // restores no fragments and setCurrentItem rebuilds the shown tab instead.
        outState.putParcelable("android:fragments", null);
        // Read back on re-creation through the same "tab" key in initContentView.
        outState.putInt("tab", currentItem);
    }

    /**
     * 注册设备
     */
    private void sendAppClientInfo() {
        try {
            // fastjson turns the fingerprint bean into a JSONObject; the request flags and key are
            // then added beside its fields.
            JSONObject clientObj = (JSONObject) JSON.toJSON(new FingerPrintUtils().getAppClientInfo());
            clientObj.put("isNewJavaApi", true);
            clientObj.put("isGetRequest", false);
            clientObj.put("isNewJavaApiPacking", true);
            clientObj.put("Key", AppConstants.NEW_API_SECRET_KEY);
            // The task runs without a loading dialog and is registered with addRunningTask; its
            // result comes back through onTaskPostExecute under JSONTASK_COLLECT_CLIENT_INFO.
            addRunningTask(JSONAsyncTask.execTask(this, JSONTASK_COLLECT_CLIENT_INFO, AppConstants.SERVER_URL_FINGERPRINT,
                    "a", clientObj, this, 0, JSONAsyncTask.DIALOG_FLAG_NO_LOADING));

        } catch (JSONException e) {
            // A conversion failure is only logged, so registration is skipped until the next call.
            LogWriter.logException(TAG, "", e);
        }
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // singleTask: the intent that creates the home (it was not running) never reaches
        // onNewIntent, so it is handled here the same way (exit, tab, hotel search); a re-created
        // home keeps its saved tab.
        if (savedInstanceState == null) {
            onNewIntent(getIntent());
        }

        EventReportTools.sendPageOpenEvent("homePage", "home");
        // Device registration starts with the home: it needs the phone permission first.
        ElongPermissions.requestPermissions(this, "注册设备需要读取设备信息", RP_PHONE_sendAppClientInfo,
                Manifest.permission.READ_PHONE_STATE);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stores the newest intent so later getIntent() calls see it rather than the launch
        // intent.
        setIntent(intent);

        hotelSearchCheckIntent(intent);
        // With "exit" set the process is ended at once and the tab extra below is never read.
        if (intent.getBooleanExtra("exit", false)) {
            finish();
            System.exit(0);
        }
        // -1 means no tab was requested; any other value reaches setCurrentItem unchecked, and one
        // outside 0..4 adds nothing but hides every tab that exists.
        int what = intent.getIntExtra(
                "BACK_TO_HOME_AND_CHOOSE_WHAT_KEY", -1);
        if (what != -1) {
            setCurrentItem(what);
        }
    }

    public void hotelSearchCheckIntent(Intent intent) {
        if (intent != null) {
            int hotelTag = intent.getIntExtra("BIZ_INT_TYPE", -1);
            // Only these two type values trigger the search; they are compared as given.
            if (hotelTag == 1 || hotelTag == 13) {
                // 定位到酒店
                setCurrentItem(TABHOME_HOME);
                LocalBroadcastManager lbm = LocalBroadcastManager
                        .getInstance(this);
                Intent intentToHotel = new Intent(ACTION_HOTELSEARCH);
                // getExtras() is non-null here, since the type extra was just read from it.
                intentToHotel.putExtras(intent.getExtras());
                lbm.sendBroadcast(intentToHotel);
            }
        }
    }

    @Override
    protected void initContentView() {
        setContentView(R.layout.act_tab_home);
        layoutToastGuess = (RelativeLayout) findViewById(R.id.layout_toast_guess);
        // Opens the tab stored under the "tab" key, the same key onSaveInstanceState writes.
        setCurrentItem(myBundle.getInt("tab"));
    }

    @Override
    public void back() {
        // Back on the home screen asks for confirmation instead of finishing.
        showExitDialog();
    }

    private void preLoadData() {
        if (!NetUtils.isNetworkReady(TabHomeActivity.this))
            return;

    }

    @Override
    public boolean handleMessage(Message msg) {
        // Returning false at the end lets the Handler's own handleMessage run after this callback
        // too.
        switch (msg.what) {
            case MESSAGE_PRELOAD_DATA:
                preLoadData();
                break;
            case MESSAGE_GUESS_LIKE_TOAST:
                // Hides the guess toast and tells listeners through the local broadcast that it
                // has ended.
                layoutToastGuess.setVisibility(View.GONE);
                Intent intent = new Intent("com.velralio.android.home.GUESS_LIKE_TOAST_OVER");
                LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(this);
                localBroadcastManager.sendBroadcast(intent);
                break;
            case MESSAGE_COLLECT_CLIENT_INFO:
                sendAppClientInfo();
                break;
            case MESSAGE_SWITCH_TAB:
                // getData() returns an empty bundle when none was set, so a message without
                // "index" selects tab 0.
                int index = msg.getData().getInt("index");
                setCurrentItem(index);
                break;
        }
        return false;
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onTaskPostExecute(BaseAsyncTask task, Object value) {
        int type = task.getType();
        int id = task.getId();
        // Only type 0 tasks with the two city ids are handled here; every result, these included,
        // still goes on to the superclass.
        switch (type) {
            case 0:
                switch (id) {
                    case JSONTASK_GETHOTELCITY:
                        CityDataUtil.saveHotelCities(value, this);
                        break;
                    case JSONTASK_GET_REAILWAYSTATIONLIST:
                        CityDataUtil.saveRailWayCity(value, this);
                        break;
                }
                break;
        }
        super.onTaskPostExecute(task, value);
    }

    @Override
    protected void processTask(BaseAsyncTask task, Object value) {
    }

    /**
     * 打开酒店详情页
     */
    public static void gotoHotelDetailPage(Activity activity, String hotelId,
                                           String indate, String outdate, int orderEntrance, String orderH5channel, String actType,
                                           String actId) {

        Intent intent = null;
        // Without the plugin intent the method returns and nothing is launched.
        try {
            intent = Mantis.getPluginIntent(activity, RouteConfig.HotelDetailsActivity.getPackageName(),
                    RouteConfig.HotelDetailsActivity.getAction());
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return;
        }

        intent.putExtra("type", 1);
        HotelInfoRequestParam refreshParams = new HotelInfoRequestParam();
        refreshParams.HotelId = hotelId;

        if (StringUtils.isNotEmpty(indate)) {
            // Separators are stripped so both "yyyy-MM-dd" and "yyyy/MM/dd" become "yyyyMMdd"
            // before the fixed-position parsing below.
            indate = indate.replace("-", "").replace("/", "");
        }
        if (StringUtils.isNotEmpty(outdate)) {
            outdate = outdate.replace("-", "").replace("/", "");
        }

        Calendar checkinDate = CalendarUtils.getCalendarInstance();
        try {
            // Reads year, month and day from positions 0-4, 4-6 and 6-8, subtracting one because
            // Calendar months start at 0; a null, short or non-numeric string throws and leaves
            // the calendar as CalendarUtils returned it.
            checkinDate.set(Integer.parseInt(indate
                            .substring(0, 4)),
                    Integer.parseInt(indate
                            .substring(4, 6)) - 1,
                    Integer.parseInt(indate
                            .substring(6, 8)));
        } catch (Exception e) {
            Log.v(TAG, "checkin date is invalid!");
        }

        // Cloned from the check-in so that an unparsable check-out falls back to the check-in date
        // plus one day.
        Calendar checkoutDate = (Calendar) checkinDate
                .clone();
        try {
            checkoutDate.set(Integer
                            .parseInt(outdate.substring(0, 4)),
                    Integer.parseInt(outdate
                            .substring(4, 6)) - 1, Integer
                            .parseInt(outdate.substring(6,
                                    8))
            );
        } catch (Exception e) {
            checkoutDate.add(Calendar.DATE, 1);
            Log.v(TAG, "checkout date is invalid!");
        }

        // Only the date fields are set, so any time of day from the original calendar stays in
        // both values.
        refreshParams.CheckInDate = checkinDate;
        refreshParams.CheckOutDate = checkoutDate;
        intent.putExtra("HotelInfoRequestParam",
                JSON.toJSONString(refreshParams));
        intent.putExtra("orderEntrance", orderEntrance);
        intent.putExtra("orderH5channel", orderH5channel);
        intent.putExtra("orderH5activitytype", actType);
        intent.putExtra("orderH5activityid", actId);
        // The spot event is sent only when the discovery web page exists and is flagged as the
        // origin; otherwise the banner event is sent.
        if (DiscoveryHotelWebViewActivity.getInstance() != null && DiscoveryHotelWebViewActivity.getInstance().isComeFromDiscover) {
            EventReportTools.sendPageSpotEvent("discoverTopicdetailPage", "topic_detail_hotel");
        } else {
            // 打开酒店详情页
            EventReportTools.sendHomeBannerEvent("bannerId", "HotelDetailsActivity");
        }
        try {
            // A missing target activity is printed and ignored, so the caller gets no signal.
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onValueSelected(int tagId, Object... value) {
        switch (tagId) {
            case 0:
                // Selector index i picks server[i]; for example value 2 gives the third address,
                // on port 8080.
                String[] server = {"http://mobile-api.example/", "http://203.0.113.10/",
                        "http://203.0.113.10:8080/", "http://203.0.113.11/", "http://203.0.113.12/",
                        "http://203.0.113.13/", "http://203.0.113.14/", "http://203.0.113.15/"};
                // An index outside the list opens the input prompt and saves nothing; the address
                // typed there comes back here under the same id and is used as given.
                String typedUrl = String.valueOf(value[0]).startsWith("http") ? String.valueOf(value[0]) : null;
                // A typed address does not parse as a number, so this index is ignored whenever
                // typedUrl is set.
                m_selectServerIndex = Utils.convertToInt(value[0], 0);
                if (typedUrl == null && (m_selectServerIndex < 0 || m_selectServerIndex > server.length - 1)) {
                    Utils.popupValueInputWindow(this, 0,
                            this.getString(R.string.debug_server));
                    return;
                }
                String url = typedUrl != null ? typedUrl : server[m_selectServerIndex];

                // The chosen address takes effect at once and is also kept in the "server_url"
                // preferences under "serverurl" for later launches.
                Utils.setServerURL(url);
                // save
                SharedPreferences settings = this.getSharedPreferences(
                        "server_url", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = settings.edit();

                editor.putString("serverurl", url);
                editor.apply();
                break;
            case 1:
                // Option 1 empties the recorded requests and option 2 writes them to a file; the
                // dialog then shows the result or the file's path.
                m_selectLogIndex = Utils.convertToInt(value[0], 0);
                if (m_selectLogIndex == 0) { // Show

                } else if (m_selectLogIndex == 1) { // Clear
                    // delete
                    DebugReqManager.getInstance(this).clear();
                    Utils.showInfo(this, null, "Log file had been clear.");
                } else if (m_selectLogIndex == 2) { // Save

                    File savedFile = DebugReqManager.getInstance(this)
                            .saveRecordToFile();

                    Utils.showInfo(this, null,
                            "save records to file "
                                    + savedFile.getAbsolutePath() + ".");
                }
                break;
        }
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onNetworkComplate(Object... object) {
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    }

    public static void gotoIHotelDetailPage(Activity activity, String hotelId,
                                            String checkinDate, String checkoutDate, String channelid) {
        try {
            // The dates are passed on as the caller's strings, without the parsing
            // gotoHotelDetailPage applies.
            Intent hotelToDetailIntent = Mantis.getPluginMainIntent(activity, RouteConfig.GlobalHotelRestructDetailsActivity.getPackageName(),
                    RouteConfig.GlobalHotelRestructDetailsActivity.getAction());
            hotelToDetailIntent.putExtra("hotelId",
                    hotelId);
            hotelToDetailIntent.putExtra(
                    "isFromH5IHotel", true);
            hotelToDetailIntent.putExtra("checkInDate",
                    checkinDate);
            hotelToDetailIntent.putExtra("checkOutDate",
                    checkoutDate);
            hotelToDetailIntent.putExtra("channelId",
                    channelid);
            activity.startActivity(hotelToDetailIntent);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Tabs are found by the tag "tab" plus their index; for example moving from 0 to 2 the first
     * time hides "tab0" and adds a new fragment for TABS[2] as "tab2", while a later return to 0
     * shows the existing "tab0".
     */
    private void setCurrentItem(int postion) {
        currentItem = postion;
        FragmentManager fm = getFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        for (int i = 0; i < TABS.length; i++) {
            Fragment tab = fm.findFragmentByTag("tab" + i);
            if (i == postion && tab == null) {
                transaction.add(R.id.tab_content, Fragment.instantiate(this, TABS[i].getName()), "tab" + i);
            } else if (i == postion) {
                transaction.show(tab);
            } else if (tab != null) {
                transaction.hide(tab);
            }
        }
        // the fragments' state is never restored (see onSaveInstanceState)
        transaction.commitAllowingStateLoss();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // hands the result on to the shown tab, which passes it to its hosted activity
        Fragment tab = getFragmentManager().findFragmentByTag("tab" + currentItem);
        // Only the shown tab receives the result; hidden tabs are not told.
        if (tab != null) {
            tab.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forward results to ElongPermissions
        ElongPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        switch (requestCode) {
            case RP_PHONE_sendAppClientInfo:
                Log.v("tester", "获取拨号权限成功");
                // Registration is sent as soon as the phone-state permission is granted.
                sendAppClientInfo();
                break;

        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        switch (requestCode) {
            case RP_PHONE_sendAppClientInfo:
                // The settings dialog is shown only when the permission cannot be asked for again;
                // a plain denial does nothing and registration is skipped.
                if (ElongPermissions.somePermissionPermanentlyDenied(this, perms)) {
                    new AppSettingsDialog.Builder(this).setRationale("您已关闭了设备信息访问权限，为了保证功能的正确使用，请前往系统设置页面开启").setTitle("应用需要授权").setThemeResId(android.R.style.Theme_DeviceDefault_Light_Dialog).setNegativeButton(android.R.string.cancel).setPositiveButton(android.R.string.ok).build().show();
                }
                break;
        }
    }
}
