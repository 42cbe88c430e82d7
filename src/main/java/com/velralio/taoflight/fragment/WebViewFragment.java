package com.velralio.taoflight.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.GeolocationPermissions;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dp.android.elong.AppConstants;
import com.dp.android.elong.IConfig;
import com.dp.android.elong.IntentUtils;
import com.dp.android.elong.JSONAsyncTask;
import com.dp.android.elong.JSONInterfaceManager;
import com.dp.android.elong.RouteConfig;
import com.dp.android.elong.Utils;
import com.dp.android.elong.crash.LogWriter;
import com.dp.android.elong.mantis.Mantis;
import com.dp.android.elong.utils.LoginStarTicketUtils;
import com.dp.android.ui.CustomDialogBuilder;
import com.dp.android.web.WebViewClientImpl;
import com.dp.android.web.WebViewHelper;
import com.dp.android.web.WebViewJsInteraction;
import com.dp.android.web.WebViewJumpNative;
import com.dp.android.web.WebViewObserver;
import com.dp.android.webank.WBH5FaceVerifySDK;
import com.velralio.activity.others.LoginActivity;
import com.velralio.activity.others.TabHomeActivity;
import com.velralio.activity.others.VRWebViewActivity;
import com.velralio.activity.others.WebViewActivity;
import com.velralio.android.taoflight.R;
import com.velralio.android.taoflight.wxapi.WXUtil;
import com.velralio.android.tracelessdot.SaviorUtils;
import com.velralio.countly.EventReportTools;
import com.velralio.entity.ApptojsLoginResult;
import com.velralio.entity.ApptojsShareResult;
import com.velralio.entity.LocalGrouponEntity;
import com.velralio.entity.LoginData;
import com.velralio.entity.ShareData;
import com.velralio.entity.ShareToJsParam;
import com.velralio.entity.hotel.HotelDetailsResponse;
import com.velralio.entity.hotel.HotelInfoRequestParam;
import com.velralio.entity.hotel.HotelOrderSubmitParam;
import com.velralio.entity.hotel.HotelSearchParam;
import com.velralio.entity.hotel.Room;
import com.velralio.entity.hotel.RoomGroup;
import com.velralio.infrastructure.concurrent.BaseAsyncTask;
import com.velralio.infrastructure.concurrent.BaseAsyncTaskListener;
import com.velralio.infrastructure.concurrent.ICustomDialog;
import com.velralio.myelong.usermanager.User;
import com.velralio.sharelibrary.ElongShareUtil;
import com.velralio.sharelibrary.ElongShareWXType;
import com.velralio.taoflight.base.activity.PluginBaseActivity;
import com.velralio.taoflight.base.fragment.BaseVolleyFragment;
import com.velralio.utils.BDLocationManager;
import com.velralio.utils.Bimp;
import com.velralio.utils.CalendarUtils;
import com.velralio.utils.CityDataUtil;
import com.velralio.utils.MVTTools;
import com.velralio.utils.NetUtils;
import com.velralio.utils.ShareUtils;
import com.velralio.utils.StringUtils;
import com.velralio.utils.UploadUtil;
import com.velralio.utils.WebViewSyncLoginUtils;
import com.velralio.utils.permissions.AppSettingsDialog;
import com.velralio.utils.permissions.ElongPermissions;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLDecoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 浏览器主页面
 */
public class WebViewFragment extends BaseVolleyFragment implements WebViewObserver, WebViewJumpNative, ElongPermissions.PermissionCallbacks, BaseAsyncTaskListener, View.OnClickListener {
    /**
     * The one WebView this fragment drives. It is bound in onViewCreated and cleared by preFinish.
     * The listeners installed in setData dereference it directly, so they assume setData ran
     * against a live view.
     */
    private WebView _mWebwiew;//WebView
    private WebViewJsInteraction jsInteraction;

    /**
     * Request codes for camera and album results that were started from the JS bridge.
     * onActivityResult matches them and uploads the files through preUpload and startUpload.
     */
    public static final  int TAKE_PICTURE = 6;
    public static final  int SELECT_PICTURE = 7;
    /**
     * Ids of async tasks. processTask compares them with task.getId(): hotel details 1, groupon
     * details 2, user info 3, user rank 4, and the two ticket requests 5 and 6. Each value must
     * stay distinct within that switch, or a response would reach the wrong handler.
     */
    private static final int JSONTASK_HOTELDETAILS = 1;//酒店详情
    private static final int JSONTASK_GROUPONDETAILS = JSONTASK_HOTELDETAILS + 1;//团购详情
    private static final int JSONTASK_USERINFO = JSONTASK_GROUPONDETAILS + 1;//个人信息
    private static final int JSONTASK_USER_RANK_INFO = JSONTASK_USERINFO + 1;
    /**
     * Request codes for activities started for a result. onActivityResult tests them in a single
     * if-else chain and the first match wins, so every code tested there must differ: order login
     * 0, groupon login 1, union login 2, WeChat authorization request 3, logout 4, share back 5,
     * the picture codes 6 and 7, WeChat author 10 and the contract code 4001.
     */
    private static final int ACTIVITY_LOGIN_FOR_GROUPN_ORDER = 1;//Activity登录团购订单
    private static final int ACTIVITY_LOGIN_FOR_LOGIN_UNION = 2;//Activity登录联盟
    private static final int ACTIVITY_LOGIN_FOR_ORDER = 0;
    private static final int ACTIVITY_LOGOUT_FOR_LOGIN_UNION = 4;
    /**
     * Ticket task ids. The ticket request helper gets 0 for the xiecheng ticket and 1 for the
     * tongcheng ticket as its last argument, and the answer returns here through processTask.
     */
    private static final int JSONTASK_GET_STAR_TICKET = 5;//携程ticket
    private static final int JSONTASK_GET_TONGCHENG_TICKET = 6;//同程ticket
    /**
     * Result of a contract picker. onActivityResult hands the returned Intent unchanged to
     * jsInteraction.onContractResult.
     */
    public static final int REQUESTCODE_CONTRACT = 4001;
    public static final int WEIXIN_SHARE_BACK = 5;
    public static final int WEIXIN_SHOUQUAN_BACK_req = 3;
    public static final int WEIXIN_SHOUQUAN_BACK_resp = 4;

    /**
     * Request code for WeChat authorization. onActivityResult reads weixin_openid and
     * weixin_sessiontoken from the default preferences and reports them, or an error, to the
     * stored page callback.
     */
    public static final int WEIXIN_AUTHOR = 10;//微信授权登陆
    public static final int WEIXIN_AUTHOR_ERROR = 1000;
    public static final int WEIXIN_AUTHOR_SUCCESS = 2000;

    private static final String appId = "WX_APP_ID_PLACEHOLDER";

    /**
     * Read from the "redlayer" intent extra. When true, shouldOverrideUrlLoading records a click
     * for two exact promotion URLs, and back() records a close event and sets MVTTools.CH.
     */
    private boolean isRedlayer = false;

    /**
     * Tasks registered through addRunningTask. The list is created lazily and never holds the same
     * task twice.
     */
    protected ArrayList<BaseAsyncTask> m_runningTasks;
    /**
     * Loading dialog created in setData. onPageFinished and onPause only dismiss it, while
     * onReceivedError, back() and its own close button also set it to null, so every use first
     * checks for null.
     */
    private CustomDialogBuilder m_loadingDialog;
    private boolean isShowLoadingDialog = false;
    /**
     * Keeps synSessionToken to one user-info request at a time. processTask clears it as soon as
     * any JSONTASK_USERINFO result arrives, before the network check, so a failed response does
     * not block a later retry.
     */
    private boolean isGettingUserInfo = false;
    private TextView rightTextButton;
    private TextView refreshNet;
    private ImageView mShareButton;
    private ImageView mHomeButton;
    private ImageView mCustomerButton;
    private TextView mCloseButton;
    private LinearLayout mCommonTitleContainer;
    private WebViewClientImpl webViewClientImpl;
    /**
     * URL of the last page that finished loading, also set just before the first load. fromWhat
     * classifies its host, the refresh link reloads it, and the partner cookie helpers and order
     * and home buttons target it.
     */
    public String lastUrl="";
    /**
     * Token that synSessionToken read from the page cookie. It is kept until the user-info
     * response arrives, so updateUserInfo can store it with the returned profile.
     */
    private String accessToken;
    /**
     * Set in onDestroy. onReceivedError checks it so that a late load error does not touch the
     * destroyed view.
     */
    private boolean isDestroy;
    private int homeType;
    /**
     * True until the first onPageStarted. Later page starts also hide the pb_webview_loading
     * spinner.
     */
    private boolean isStartLoad = true;
    /**
     * WeChat API handle. It is static, so it is shared by all instances, and each setData call
     * replaces and re-registers it.
     */
    private static IWXAPI api;
    /**
     * Order parameters. jumpNative builds them for app=hotelorder, getHotelDetails completes them
     * with hotel and room data, and they are sent to the order screen at once or after login
     * through onActivityResult.
     */
    private HotelOrderSubmitParam hotelOrderSubmitParam;
    private HotelInfoRequestParam hotelDetailsParam;
    private HotelDetailsResponse hotelDetailsInfo;
    /**
     * Local receiver that lets a broadcast reload the page. setData registers it and onDestroy
     * unregisters it.
     */
    private BroadcastReceiver mCHChangedReceiver;
    private boolean isNeedHead;
    private boolean isNeedShare;
    private boolean isDisplayClose;
    /**
     * Groupon order data built by handleGrouponDetails. It stays in this field so it can be reused
     * when the login started for groupon ordering returns.
     */
    private LocalGrouponEntity localGrouponEntity;
    private boolean isFromClockHotel;
    /**
     * Header buttons for refresh, partner order list and partner home. shouldOverrideUrlLoading
     * and onPageFinished hide all three first, then show some of them again depending on fromWhat
     * and the URL.
     */
    private ImageView common_head_home_xc;
    private ImageView common_head_order_xc;
    private ImageView common_head_refresh_xc;
    private LinearLayout errorPage;
    /**
     * Thin progress bar. The timer task fills it up to 80, and onPageFinished sets it to 100 and
     * hides it after half a second.
     */
    public ProgressBar progressBar_loading;//小黄条
    /**
     * Last http or https URL seen in onPageStarted. back() looks in it for app=backapp and
     * app=home to choose between closing, going home and going back in the WebView history.
     */
    private String currentUrl;
    /**
     * Progress value. The Timer thread increments it, and the main-thread handler reads it when
     * each message arrives.
     */
    private int progressBar_index = 0;
    /**
     * Pending file-chooser callbacks: uploadMessage for the openFileChooser path and
     * uploadMessageAboveL for onShowFileChooser. The REQUEST_CODE_ALBUM branch of onActivityResult
     * invokes whichever is set once, then clears it. A WebView chooser callback has to be invoked,
     * even with null, before the page can open the chooser again.
     */
    private ValueCallback<Uri> uploadMessage;
    private ValueCallback<Uri[]> uploadMessageAboveL;
    /**
     * Invoice text for groupon details. It is a field, so an InvoiceMode other than 0 or 1 keeps
     * the text from the previous call.
     */
    private String invoiceMode = "";

    private final int PROGRESS_ADD_MSG = 0x1000;
    /**
     * Latest http or https URL from onPageStarted or onJump. generateNewUrl rebuilds its query
     * after login or logout, and jumpNative falls back to it for unknown app values.
     */
    private String unionLoginUrl;
    public static enum FromWhat {elong,tongcheng,xiecheng};

    /**
     * Handler() binds to the Looper of the thread that builds the fragment, normally the main
     * thread. The Timer thread cannot touch views, so it sends PROGRESS_ADD_MSG and this handler
     * applies progressBar_index on the UI thread.
     */
    Handler handler = new Handler(){
        public void handleMessage(android.os.Message msg) {
            if(msg.what == PROGRESS_ADD_MSG){
                if (progressBar_loading != null)
                    progressBar_loading.setProgress(progressBar_index);
            }
            super.handleMessage(msg);
        };
    };
    /**
     * Animates the progress bar. setData schedules the task every 37 ms from 0 ms, so it reaches
     * the cap of 80 after about 80 × 37 = 2960 ms. onPageFinished and onDestroy cancel the Timer
     * and set it to null. A cancelled Timer cannot be scheduled again, and the null checks stop
     * that from being tried.
     */
    Timer timer = new Timer();
    TimerTask task = new TimerTask() {
        @Override
        public void run() {
            Message message = new Message();
            message.what = PROGRESS_ADD_MSG;
            handler.sendMessage(message);

            progressBar_index++;
            // Caps the value at 80, so the bar never looks complete before onPageFinished sets
            // 100. cancel() stops only this task; the Timer itself stays alive until it is
            // cancelled elsewhere.
            if(progressBar_index>=80){
                progressBar_index =80;
                cancel(); // 计时器由主线程在页面加载完或关闭时取消
            }

        }
    };



    /**
     * Turns the query of a URL into a map of decoded values. It splits on '?', and unless there
     * are exactly two parts it returns an empty map. Pairs without '=' or with an empty value are
     * skipped, a value that itself contains '=' keeps only the text up to the next '=', and a
     * repeated key keeps its last value. An empty input returns an empty map.
     */
    public HashMap<String, String> parseUrl(String param) {
        HashMap<String, String> map = new HashMap<String, String>();
        if (TextUtils.isEmpty(param)) {
            return map;
        }

        String[] kvArray = null;
        String[] kvArraySp = param.split("[?]");
        if (kvArraySp != null && kvArraySp.length == 2) {
            kvArray = kvArraySp[1].split("&");
            if (kvArray != null && kvArray.length > 0) {
                for (int i = 0; i < kvArray.length; i++) {
                    String item = kvArray[i];
                    if (!TextUtils.isEmpty(item)) {
                        String[] kv = item.split("=");
                        if (kv != null && kv.length > 1) {
                            try {
                                map.put(kv[0], URLDecoder.decode(kv[1], "utf-8"));
                            } catch (UnsupportedEncodingException e) {
                            }
                        }
                    }
                }
            }
        }
        return map;
    }



    @Override public void onTaskPreExecute(BaseAsyncTask task) {

    }

    @Override public void onTaskProgressUpdate(BaseAsyncTask task, Object o) {

    }

    /**
     * The only listener callback that does work: each finished task goes to processTask, which
     * dispatches on task type and id.
     */
    @Override public void onTaskPostExecute(BaseAsyncTask task, Object o) {
        processTask(task, o);
    }

    @Override public void onTaskCancelled(BaseAsyncTask task) {

    }

    @Override public boolean ignoreTaskResult(Object... params) {
        return false;
    }

    @Override public ICustomDialog getLoadingDialog() {
        return null;
    }

    @Override public ICustomDialog getTimeoutDialog() {
        return null;
    }

    /**
     * Binds the views that setData and the WebView callbacks use. When the fragment is rebuilt
     * from saved state, it clears the inherited loaded flag so the next setData call sets up the
     * new WebView again.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        _mWebwiew = (WebView) view.findViewById(R.id.webview_view);
        progressBar_loading = (ProgressBar) view.findViewById(R.id.progressBar_loading);
        common_head_refresh_xc = (ImageView) view.findViewById(R.id.common_head_refresh_xc);
        common_head_order_xc = (ImageView) view.findViewById(R.id.common_head_order_xc);
        common_head_home_xc = (ImageView) view.findViewById(R.id.common_head_home_xc);
        errorPage = (LinearLayout) view.findViewById(R.id.loading_error);
        refreshNet = (TextView) view.findViewById(R.id.refreshnet);

        if (savedInstanceState != null) {
            loaded = false;
        }
    }

    /**
     * Main entry point. It does nothing once loaded is true and needs the view from onCreateView
     * and onViewCreated. In order, it sets the header and back key, adds parameters to the URL,
     * configures WebSettings, installs the WebViewClient and WebChromeClient, registers the JS
     * bridges and WeChat, loads the URL unless urlJump takes it, and then wires the receiver, the
     * header buttons and the progress timer.
     */
    public void setData(String titleContent, String url) {
        if (!loaded) {
            initHeader(titleContent);
            // The back key is consumed only while the WebView has history. Otherwise the listener
            // returns false and the activity's normal back handling runs.
            _mWebwiew.setOnKeyListener(new View.OnKeyListener() {
                @Override public boolean onKey(View v, int keyCode, KeyEvent event) {
                    boolean ret = false;
                    if (event.getAction() == KeyEvent.ACTION_DOWN) {
                        switch (keyCode) {
                            case KeyEvent.KEYCODE_BACK:
                                if (_mWebwiew.canGoBack()) {
                                    _mWebwiew.goBack();
                                    ret = true;
                                }
                                break;
                        }
                    }
                    return ret;
                }
            });
            // The flag is set before the rest of the setup, so a second call is a no-op even if a
            // later step throws.
            loaded = true;
            Intent intent = getActivity().getIntent();
            // After changeRef, the "if" and "of" query values of the initial URL, if present, are
            // stored in MVTTools for tracking.
            url = Utils.changeRef(url);
            HashMap<String, String> mvtParams =  parseUrl(url);
            if(!TextUtils.isEmpty(mvtParams.get("if"))){
                MVTTools.setIF(mvtParams.get("if"));
            }

            if(!TextUtils.isEmpty(mvtParams.get("of"))){
                MVTTools.setOF(mvtParams.get("of"));
            }
            isRedlayer = intent.getBooleanExtra("redlayer",false);
            boolean isFromHuodong = intent.getBooleanExtra("isFromHuodong",false);
            homeType = intent.getIntExtra("homeType", 0);
            isDisplayHead(intent);
            WBH5FaceVerifySDK.getInstance().setWebViewSettings(_mWebwiew, getActivity().getApplicationContext());

            initShareButton();
            initHomeButton();
            initCustomerButton();
            // On a WAP connection, empty HTTP auth credentials are stored for the proxy host that
            // NetUtils reports.
            if(NetUtils.isWap()){
                _mWebwiew.setHttpAuthUsernamePassword(NetUtils.getWapProxyIP(), "", "", "");
            }

            isShowLoadingDialog = intent.getBooleanExtra("isShowLoadingDialog", true);
            // The session token is appended unless the intent sets needsession to false, and the
            // channel id is always appended, both through StringUtils.appendParams2URL.
            if (intent.getBooleanExtra("needsession",true)) {
                String sessionToken = User.getInstance().getSessionToken();
                url = StringUtils.appendParams2URL(url, "sessiontoken",sessionToken);
            }
            url=StringUtils.appendParams2URL(url, "chid", Utils.getChannelID());
            String orderId = intent.getStringExtra("orderId");
            String sessionToken =  intent.getStringExtra("sessionToken");
            String unionId =  intent.getStringExtra("unionId");
            long t = System.currentTimeMillis();
            if(!Utils.isEmptyString(orderId) && !Utils.isEmptyString(sessionToken) && !Utils.isEmptyString(unionId) ){
                if(!url.contains("?")){
                    url +="?orderid="+orderId+"&sessiontoken="+sessionToken+"&unionid="+unionId+"&t="+t;
                }else{
                    url +="&orderid="+orderId+"&sessiontoken="+sessionToken+"&unionid="+unionId+"&t="+t;
                }
            }
            // Clearing the cache here and using LOAD_NO_CACHE below make every page load fetch
            // from the network.
            _mWebwiew.clearCache(true);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {//5.0以后即SDK版本>=21
                CookieManager.getInstance().setAcceptThirdPartyCookies(_mWebwiew, true);
            }

            WebSettings webSettings = _mWebwiew.getSettings();
            webSettings.setSupportZoom(true);
            webSettings.setJavaScriptEnabled(true);
            webSettings.setUseWideViewPort(true);
            webSettings.setLoadWithOverviewMode(true);
            webSettings.setCacheMode(android.webkit.WebSettings.LOAD_NO_CACHE);
            webSettings.setDatabaseEnabled(true);

            // 将User-Agent重新定义
            String ua = Utils.getUserAgent(getActivity(), webSettings);
            webSettings.setUserAgentString(ua);

            // Geolocation in the WebView is enabled and given a database path in the app-private
            // "database" directory.
            String dir = getActivity().getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath();

            // 启用地理定位
            webSettings.setGeolocationEnabled(true);
            // 设置数据库路径
            webSettings.setGeolocationDatabasePath(dir);
            webSettings.setDomStorageEnabled(true);
            webViewClientImpl = new WebViewClientImpl(getActivity(), this, _mWebwiew) {

                /**
                 * 重载shouldOverrideUrlLoading
                 */
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    boolean rec = true;
                    if (url.startsWith("app://appPage?") && jsInteraction != null) {
                        String[] cmd = url.split("[?]");
                        JSONObject jsonObject = new JSONObject();
                        String[] kvArray;
                        if (cmd != null && cmd.length == 2) {
                            kvArray = cmd[1].split("&");
                            if (kvArray != null && kvArray.length > 0) {
                                for (int i = 0; i < kvArray.length; i++) {
                                    String item = kvArray[i];
                                    if (!TextUtils.isEmpty(item)) {
                                        String[] kv = item.split("=");
                                        if (kv != null && kv.length > 1) {
                                            jsonObject.put(kv[0], kv[1]);
                                        }
                                    }
                                }
                            }
                        }
                        String param = jsonObject.toJSONString();
                        jsInteraction.appPage("", param);
                    } else {

                        // Every other URL first hides the three partner buttons. fromWhat() reads
                        // lastUrl, which changes only in onPageFinished, so the branch follows the
                        // host of the page being left, not the URL being opened.
                        common_head_refresh_xc.setVisibility(View.GONE);
                        common_head_order_xc.setVisibility(View.GONE);
                        common_head_home_xc.setVisibility(View.GONE);

                        switch (fromWhat()){
                            case elong:
                                // On the elong branch, the user's session token is written as a
                                // cookie for the target URL. A URL containing screenType=cross is
                                // not loaded here: it opens in VRWebViewActivity with a copy of
                                // the current intent's extras.
                                addElongSessionToken(url);
                                if (url!=null&&url.contains("screenType=cross")) {
                                    view.stopLoading();
                                    Intent intent = new Intent(getActivity().getIntent());
                                    intent.setClass(getActivity(), VRWebViewActivity.class);
                                    intent.putExtra("url", url);
                                    WebViewFragment.this.startActivity(intent);
                                    return true;
                                }

                                if(isRedlayer){
                                    if(url.equals("http://promotion.velralio.com/app/2016/redComing_New/index.html")||url.equals("http://promotion.velralio.com/app/2016/redComing_Old30/index.html")){
                                        MVTTools.recordClickEvent("redlayer","redlayerlink");
                                    }
                                }

                                return super.shouldOverrideUrlLoading(view, url);
                            case xiecheng:
                                // On the xiecheng branch, the ticket and its expiry time are
                                // turned into strings, and addXiechenCookies parses the expiry
                                // back with Long.parseLong. Refresh is always shown; home is
                                // hidden only on the vacations landing URL.
                                String starTicket = User.getInstance().getStarTicket();
                                String expiresDate = User.getInstance().getStarTicketExpirationTime()+"";

                                addXiechenCookies(url, expiresDate, starTicket);

                                if(url.contains("m.ctrip.com/webapp/vacations/elong/vacations")){
                                    common_head_refresh_xc.setVisibility(View.VISIBLE);
                                    common_head_order_xc.setVisibility(View.GONE);
                                    common_head_home_xc.setVisibility(View.GONE);
                                }else{
                                    common_head_refresh_xc.setVisibility(View.VISIBLE);
                                    common_head_order_xc.setVisibility(View.GONE);
                                    common_head_home_xc.setVisibility(View.VISIBLE);
                                }


                                return super.shouldOverrideUrlLoading(view, url);
                            case tongcheng:
                                // On the tongcheng branch, the ticket cookie is written for the
                                // target URL, only refresh stays visible, and navigation is left
                                // to WebViewClientImpl.
                                String tcTicket = User.getInstance().getTCTicket();
                                String tcexpiresDate = User.getInstance().getTCTicketExpirationTime()+"";

                                addTongChengCookies(url, tcexpiresDate, tcTicket);

                                if(url.contains("m.ly.com/buscooperators/")||url.contains("m.ly.com/shiptest/")){

                                    common_head_refresh_xc.setVisibility(View.VISIBLE);
                                    common_head_order_xc.setVisibility(View.GONE);
                                    common_head_home_xc.setVisibility(View.GONE);
                                }else{
                                    common_head_refresh_xc.setVisibility(View.VISIBLE);
                                    common_head_order_xc.setVisibility(View.GONE);
                                    common_head_home_xc.setVisibility(View.GONE);
                                }

                                return super.shouldOverrideUrlLoading(view, url);

                            default:
                                return super.shouldOverrideUrlLoading(view, url);

                        }
                    }

                    return rec;
                }

                /**
                 * 页面加载完成
                 */
                @Override
                public void onPageFinished(WebView view, String url) {
                    // Runs document.title through the ElongGetTitle bridge registered below.
                    // lastUrl is updated before fromWhat() is called, so from here on the finished
                    // page decides which branch runs.
                    view.loadUrl("javascript:ElongGetTitle.getTitle(document.title);");

                    lastUrl = url;
                    common_head_refresh_xc.setVisibility(View.GONE);
                    common_head_order_xc.setVisibility(View.GONE);
                    common_head_home_xc.setVisibility(View.GONE);

                    switch (fromWhat()){
                        case elong:
                            // On elong pages, a SessionToken cookie longer than five characters
                            // may trigger a user-info sync through synSessionToken. Tracking data
                            // is then handed to window.setSaviorData, and the typeof guard keeps
                            // pages that lack that function from raising a script error.
                            String sessionToken = getSessionToken(url);
                            synSessionToken(sessionToken);
                            view.loadUrl(String.format("javascript:if(window.setSaviorData !== undefined && typeof window.setSaviorData === 'function'){window.setSaviorData('%s')}",SaviorUtils.getWebViewParams()));
                            break;
                        // Partner pages get their ticket cookie again after each load and the same
                        // button layout as in shouldOverrideUrlLoading, except that tongcheng
                        // pages under the scenery path hide all three buttons.
                        case xiecheng:
                            String starTicket = User.getInstance().getStarTicket();
                            String expiresDate = User.getInstance().getStarTicketExpirationTime()+"";
                            addXiechenCookies(url, expiresDate, starTicket);
                            if(url.contains("m.ctrip.com/webapp/vacations/elong/vacations")){
                                common_head_refresh_xc.setVisibility(View.VISIBLE);
                                common_head_order_xc.setVisibility(View.GONE);
                                common_head_home_xc.setVisibility(View.GONE);
                            }else{
                                common_head_refresh_xc.setVisibility(View.VISIBLE);
                                common_head_order_xc.setVisibility(View.GONE);
                                common_head_home_xc.setVisibility(View.VISIBLE);
                            }

                            break;
                        case tongcheng:
                            String tcTicket = User.getInstance().getTCTicket();
                            String tcexpiresDate = User.getInstance().getTCTicketExpirationTime()+"";
                            addTongChengCookies(url, tcexpiresDate, tcTicket);

                            if(url.contains("m.ly.com/buscooperators/")||url.contains("m.ly.com/shiptest/")){
                                common_head_refresh_xc.setVisibility(View.VISIBLE);
                                common_head_order_xc.setVisibility(View.GONE);
                                common_head_home_xc.setVisibility(View.GONE);
                            }else if(url.contains("m.ly.com/scenery/")){

                                common_head_refresh_xc.setVisibility(View.GONE);
                                common_head_order_xc.setVisibility(View.GONE);
                                common_head_home_xc.setVisibility(View.GONE);

                            }else {
                                common_head_refresh_xc.setVisibility(View.VISIBLE);
                                common_head_order_xc.setVisibility(View.GONE);
                                common_head_home_xc.setVisibility(View.GONE);
                            }

                            break;
                    }

                    // The parent's onPageFinished runs after the header state and cookies are set.
                    super.onPageFinished(view, url);


                }
            };
            // Registers this fragment as the WebViewJumpNative target, so jump URLs seen by the
            // client arrive in onJump.
            webViewClientImpl.setJumpNative(this);
            // jsInteraction is built after webViewClientImpl because it takes the client, and it
            // is exposed to page script as "ElongApp". The title bridge is exposed as
            // "ElongGetTitle", the name the script in onPageFinished calls.
            jsInteraction = new WebViewJsInteraction(_mWebwiew, getActivity(), webViewClientImpl);
            _mWebwiew.addJavascriptInterface(jsInteraction, "ElongApp");
            _mWebwiew.addJavascriptInterface(new GetHtmlTitle(new Handler()),"ElongGetTitle");
            //Android 4.4及以上，debug时开启WebView调试
            if (IConfig.getDebugOn() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                WebView.setWebContentsDebuggingEnabled(true);
            }
            // The error page's refresh link reloads lastUrl, the last page that finished, not the
            // URL that failed.
            refreshNet.setOnClickListener(new View.OnClickListener(){

                @Override
                public void onClick(View v) {
                    _mWebwiew.loadUrl(lastUrl);
                }

            });

            _mWebwiew.setWebChromeClient(new WebChromeClient() {
                private String[] pageNotFounndStr = {"404", "网页无法打开"};

                // On API 21 and later, the face-verification SDK gets the first chance at a file
                // request. If it declines, the callback is stored and the album picker opens, or
                // storage permission is asked for first; denial later cancels the request through
                // onActivityResult. Returning true tells the WebView that the callback will be
                // delivered.
                public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
                    if (!WBH5FaceVerifySDK.getInstance().recordVideoForApi21(webView, filePathCallback, getActivity(), fileChooserParams)) {
                        uploadMessageAboveL = filePathCallback;
                        if (hasStoragePermission()) {
                            chooseAlbumPic();
                        } else
                            reqStoragePermission();
                    }
                    return true;
                }

                //For Android  >= 4.1
                public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
                    // The same flow for pre-21 WebViews, which call this method through a hidden
                    // API without @Override. Its single-Uri callback is stored in uploadMessage.
                    if (!WBH5FaceVerifySDK.getInstance().recordVideoForApiBelow21(valueCallback, acceptType, getActivity())) {
                        uploadMessage = valueCallback;
                        if (hasStoragePermission()) {
                            chooseAlbumPic();
                        } else
                            reqStoragePermission();
                    }
                }

                private boolean isPage404(String title) {
                    if (title.startsWith("http") || title.startsWith("https")) {
                        return false;
                    }
                    for (String item : pageNotFounndStr) {
                        if (title.contains(item))
                            return true;
                    }
                    return false;
                }

                // The error overlay follows each received title, so a later normal title hides it
                // again.
                public void onReceivedTitle(WebView view, String title) {
                    super.onReceivedTitle(view, title);

                        if(isPage404(title)){
                            Log.v("lsy404","lsy404..........");
                            errorPage.setVisibility(View.VISIBLE);
                        }else {
                            errorPage.setVisibility(View.GONE);
                        }

                }

                // The geolocation prompt is handled by WebViewHelper.askGeolocation, which
                // receives the origin and the callback that grants or refuses it.
                @Override
                public void onGeolocationPermissionsShowPrompt(String origin,GeolocationPermissions.Callback callback) {
                    //启动地理定位
                    WebViewHelper.askGeolocation(getActivity(), origin, callback);
                    super.onGeolocationPermissionsShowPrompt(origin, callback);
                }


                    });

            // On API 21 and later, an https page may not load http subresources.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
                _mWebwiew.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
            }

            _mWebwiew.setWebViewClient(webViewClientImpl);

            if (this != null) {
                // The tip index (int)(Math.random() * 10) is between 0 and 9, so
                // LOADINGDYNAMICTIPS needs at least ten entries. The close button stops loading,
                // drops the dialog and runs back().
                m_loadingDialog = new CustomDialogBuilder(this.getActivity(), CustomDialogBuilder.LOADING_DIALOG_IDS, 0);
                m_loadingDialog.setCancelable(false);
                m_loadingDialog.setMessage(CustomDialogBuilder.LOADINGDYNAMICTIPS[(int) (Math.random() * 10)]);
                m_loadingDialog.setCloseButton(new DialogInterface.OnClickListener() {
                    @Override public void onClick(DialogInterface dialog, int which) {
                        if (_mWebwiew != null && m_loadingDialog != null) {
                            _mWebwiew.stopLoading();
                            m_loadingDialog.dismiss();
                            m_loadingDialog = null;
                            back();
                        }
                    }
                });
            }

            //注册微信
            api = WXAPIFactory.createWXAPI(getActivity(), appId);
            // Registers appId with the WeChat SDK so that the sharing and authorization flows
            // handled in onActivityResult can reach WeChat.
            api.registerApp(appId);

            // The fragment loads the URL itself only when urlJump returns false. lastUrl is set
            // before the switch so that fromWhat classifies the initial URL and the matching
            // partner cookie exists before loadUrl.
            if (!webViewClientImpl.urlJump(url)) {
                //将deviceId加到cookie之中
                WebViewSyncLoginUtils.addDeviceID2Cookies(getActivity(), url);

                lastUrl = url;
                switch (fromWhat()){
                    case elong:
                        break;
                    case xiecheng:
                        String starTicket = User.getInstance().getStarTicket();
                        String expiresDate = User.getInstance().getStarTicketExpirationTime()+"";
                        addXiechenCookies(url, expiresDate, starTicket);
                        break;
                    case tongcheng:
                        String tcTicket = User.getInstance().getTCTicket();
                        String tcexpiresDate = User.getInstance().getTCTicketExpirationTime()+"";
                        addTongChengCookies(url, tcexpiresDate, tcTicket);
                        break;
                }

                _mWebwiew.loadUrl(url);
            }


            // A page-open event is reported for the initial URL even when urlJump handled it.
            eventReport(url);

            LocalBroadcastManager lbm = LocalBroadcastManager.getInstance(getActivity());//局部广播管理器，发送一个本地通知在同一进程

            // Only fragments opened with isFromHuodong react to this broadcast: they load the
            // broadcast url in place. The title extra must also be present, but it is not used.
            mCHChangedReceiver = new BroadcastReceiver() {
                @Override public void onReceive(Context context, Intent intent) {
                    if (isFromHuodong) {
                        String url = intent.getStringExtra("url");
                        String title = intent.getStringExtra("title");
                        if(null!=url&&null!=title&&null!=_mWebwiew) {

                            _mWebwiew.loadUrl(url);


                        }
                    }


                }
            };
            lbm.registerReceiver(mCHChangedReceiver, new IntentFilter("com.velralio.android.home.huodong9999"));

            common_head_refresh_xc.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View v) {
                    _mWebwiew.reload();
                }
            });
            // The order button loads a partner order list. For tongcheng pages, a lastUrl
            // containing "shiptest" picks the ship list; anything else, including
            // "buscooperators", picks the bus list.
            common_head_order_xc.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View v) {
                    switch (fromWhat()){
                        case xiecheng:
                            _mWebwiew.loadUrl("https://m.ctrip.com/webapp/myctrip/orders/vacationunionorderlist?showhead=0&showfilter=0&showloading=0&allianceid=263368&sid=712730");
                            break;
                        case tongcheng:
                            String url = "https://m.ly.com/buscooperators/elongwebapp/bus/orderlist.html";
                            if(StringUtils.isNotEmpty(lastUrl)&&lastUrl.contains("buscooperators")){
                                url  = "https://m.ly.com/buscooperators/elongwebapp/bus/orderlist.html";
                            }else if(StringUtils.isNotEmpty(lastUrl)&&lastUrl.contains("shiptest")){
                                url = " https://m.ly.com/shiptest/elong/#/orderList";
                            }
                            _mWebwiew.loadUrl(url);
                            break;
                    }
                }
            });

            // The xiecheng home URL embeds the current BDLocationManager longitude and latitude in
            // braces; for example, longitude 116.3 gives "longtitude={116.3}". For tongcheng, the
            // home page follows the same shiptest rule as the order button.
            common_head_home_xc.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View v) {
                    switch (fromWhat()){
                        case xiecheng:
                            String homeUrl = "https://m.ctrip.com/webapp/vacations/elong/vacations?allianceid=263368&sid=712730&ctm_ref=va_dc_elongapp&longtitude={"+BDLocationManager.getInstance().getLocation().longitude+"}" +
                                    "&latitude={"+BDLocationManager.getInstance().getLocation().latitude+"}";
                            _mWebwiew.loadUrl(homeUrl);
                            break;
                        case tongcheng:
                            String tchomeUrl = "https://m.ly.com/buscooperators/elongwebapp/bus/index.html";
                            if(StringUtils.isNotEmpty(lastUrl)&&lastUrl.contains("buscooperators")){
                                tchomeUrl  = "https://m.ly.com/buscooperators/elongwebapp/bus/index.html";
                            }else if(StringUtils.isNotEmpty(lastUrl)&&lastUrl.contains("shiptest")){
                                tchomeUrl = "https://m.ly.com/shiptest/elong/#/index";
                            }
                            _mWebwiew.loadUrl(tchomeUrl);
                            break;
                    }
                }
            });
            progressBar_loading.setVisibility(View.GONE);

            if(timer!=null){
                // Starts the progress animation at once, with one tick every 37 ms, as long as
                // onDestroy or an earlier finished page has not cleared the timer.
                timer.schedule(task, 0, 37);
            }
            intent.getBooleanExtra("isShowCloseBtn", false);
        }
    }

    /**
     * Always stores the token in accessToken, even when it is null. A user-info request goes out
     * only for a non-empty token that differs from the User's current one while no request is
     * running. Example: cookie "abc123" against stored "old" sends JSONTASK_USERINFO, and
     * processTask then updates the User with accessToken.
     */
    private void synSessionToken(String sessionToken) {
        User user = User.getInstance();
        String oldSessiontToken = user.getSessionToken();
        accessToken = sessionToken;
        if (sessionToken != null && StringUtils.isNotEmpty(sessionToken) && !sessionToken.equals(oldSessiontToken) && !isGettingUserInfo) {
            WebViewSyncLoginUtils.requestUserInfoByToken(getActivity(), JSONTASK_USERINFO, sessionToken, this);
            isGettingUserInfo = true;
        }
    }

    private String getCookieData(String url, String key) {
        String value = "";
        if(key==null||url==null){
            return value;
        }
        CookieManager cookieManager = CookieManager.getInstance();
        String cookieText = cookieManager.getCookie(url);
        if(StringUtils.isNotEmpty(cookieText)){
            String[] cookieArr = cookieText.split(";");
            for(String cookieItem:cookieArr){
                if(cookieItem!=null){
                    String[] cookieItemArr = cookieItem.split("=");
                    if(cookieItemArr!=null&&cookieItemArr.length==2){
                        if(key.equals(cookieItemArr[0])){
                            value = cookieItemArr[1];
                            break;
                        }
                    }
                }

            }
        }
        return value;

    }

    /**
     * Reads the SessionToken cookie for the URL. The cookie header is split on ';' and each item
     * trimmed, so "a=1; SessionToken=abcdef" gives "abcdef". Values of five characters or fewer,
     * such as "abc", give null, and so does a URL with no such cookie.
     */
    private String getSessionToken(String url){
        String sessionToken = null;
        if(url.contains("isneedlogin=false")){
            sessionToken = null;
        }
        CookieManager cookieManager = CookieManager.getInstance();
        String cookieText = cookieManager.getCookie(url);
        if(StringUtils.isNotEmpty(cookieText)){
            String [] cookieArr = cookieText.split(";");
            for(String item:cookieArr){
                if(item.trim().startsWith("SessionToken=")){
                    sessionToken = item.trim().replace("SessionToken=","");
                    break;
                }
            }
        }

        if(StringUtils.isNotEmpty(sessionToken)&&sessionToken.length()>5){
            sessionToken = sessionToken.trim();
        }else{
            sessionToken = null;
        }
        return sessionToken;
    }

    @Override public void onClick(View v) {
        switch (v.getId()) {

            case R.id.clock_hotel_back:

                break;

        }

    }

    /**
     * The header's right text button opens a new WebViewActivity with the given title and URL. The
     * view is looked up on every call, so getView() must be non-null.
     */
    public void showRightTextButton(final String content, final String url) {
        rightTextButton = (TextView) getView().findViewById(R.id.myelong_personal_center_head_ok);
        rightTextButton.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                Intent intent = new Intent(getActivity(), WebViewActivity.class);
                intent.putExtra("title", content);
                intent.putExtra("url", url);
                startActivity(intent);
            }
        });
        rightTextButton.setText(content);
        rightTextButton.setVisibility(View.VISIBLE);
    }

    public void goneRightTextButton() {
        rightTextButton = (TextView) getView().findViewById(R.id.myelong_personal_center_head_ok);
        rightTextButton.setVisibility(View.GONE);
    }

    private void eventReport(String url) {
        if (url == null || url.equals(""))
            return;
        if (url.contains("http://")) {
            url = url.replace("http://", "");
        }
        String pagename = "";
        if (!TextUtils.isEmpty(url)) {
            String[] split = url.split("/");
            if (split != null && split.length > 1) {
                if (split.length == 2) {
                    pagename = split[1];
                } else if (split.length >= 3) {
                    String segment = split[2];
                    if (segment.contains("fhotel")) {
                        segment = "fhotel";
                    }
                    pagename = split[1] + "/" + segment;
                }
                if (pagename.contains("?")) {
                    String[] arr = pagename.split("\\?");
                    if (arr.length > 1) {
                        pagename = arr[0];
                    }
                }
            }
            if (!TextUtils.isEmpty(pagename)) {
                EventReportTools.sendPageOpenEvent(pagename, TabHomeActivity.COUNTLY_ROOT_TEXT);
            }
        }
    }
    /**
     * Hides the whole header when the intent sets isNeedHead to false. The default is to show it.
     */
    private void isDisplayHead(Intent intent) {
        isNeedHead = intent.getBooleanExtra("isNeedHead", true);
        if (!isNeedHead)
            getView().findViewById(R.id.webview_head).setVisibility(View.GONE);
    }

    private void isDisplayShare(Intent intent) {
        isNeedShare = intent.getBooleanExtra("isNeedShare", true);
    }


    /**
     * The share button calls the page's own callshare() script, so the page decides what is
     * shared.
     */
    private void initShareButton() {
        mShareButton = (ImageView) getView().findViewById(R.id.ordermanager_hotel_detail_share);
        mShareButton.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                _mWebwiew.loadUrl("javascript:callshare()");
            }
        });
    }

    /**
     * Sets the title in white and hides the cancel and back items. It also assigns mCloseButton,
     * so showCloseBtn and hideCloseBtn depend on this running first. Exceptions, such as a missing
     * view, are printed and ignored.
     */
    private void initHeader(String titleContent) {
        try {
            TextView textView = (TextView) getView().findViewById(R.id.common_head_title);
            textView.setText(titleContent);
            textView.setTextColor(getActivity().getResources().getColor(com.dp.android.elong.R.color.common_white));
            (mCloseButton = (TextView) getView().findViewById(R.id.cancel)).setVisibility(View.GONE);
            getView().findViewById(R.id.webview_head).setBackgroundResource(R.drawable.common_background_without_transparent);
            getView().findViewById(R.id.common_head_cancel).setVisibility(View.GONE);
            getView().findViewById(R.id.common_head_back).setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initCustomerButton() {
        mCustomerButton = (ImageView) getView().findViewById(R.id.kefu_img);
    }

    private void initHomeButton() {
        mHomeButton = (ImageView) getView().findViewById(R.id.common_head_home);
        // The home button is visible only when the intent sets isShowHomeBtn to true.
        boolean isShow = getActivity().getIntent().getBooleanExtra("isShowHomeBtn",false);
        mHomeButton.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    public void goneHomeBtn() {
        mHomeButton.setVisibility(View.GONE);
    }

    public void showShareBtn() {
        mShareButton.setVisibility(View.VISIBLE);
    }

    public void goneShareBtn() {
        mShareButton.setVisibility(View.GONE);
    }

    /**
     * The customer-service button loads its URL in this same WebView instead of opening a new
     * screen.
     */
    public void showCustomerBtn(final String url) {
        mCustomerButton.setVisibility(View.VISIBLE);
        mCustomerButton.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                _mWebwiew.loadUrl(url);
            }
        });
    }

    public void goneCustomerBtn() {
        mCustomerButton.setVisibility(View.GONE);
    }

    public void showCloseBtn() {
        RelativeLayout.LayoutParams textLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The margins are raw pixels, so the 130-pixel left offset looks different on screens of
        // different density.
        textLayoutParams.setMargins(130, 0, 0, 0);
        textLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        mCloseButton.setLayoutParams(textLayoutParams);
        mCloseButton.setText("关闭");
        mCloseButton.setVisibility(View.VISIBLE);

    }

    public void hideCloseBtn() {

        mCloseButton.setVisibility(View.GONE);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Inflates the webview layout that onViewCreated and setData look up views in.
        return inflater.inflate(R.layout.webview, container, false);
    }

    /**
     * Drops the fragment's WebView reference; onResume checks for null before resuming timers.
     */
    public void preFinish(){
        _mWebwiew = null;
    }


    /**
     * WebView加载完成
     */
    @Override public void onPageFinished(WebView view, String url) {
        // Observer callback for a finished page. It dismisses the dialog and hides the spinner,
        // and on the first finish it stops the timer, fills the bar to 100 and hides it after 500
        // ms. The timer is then null, so later pages skip that block.
        if (m_loadingDialog != null)
            m_loadingDialog.dismiss();
        getView().findViewById(R.id.pb_webview_loading).setVisibility(View.GONE);//END加载进度圈
        if(timer!=null){
            timer.cancel();
            timer = null;
            progressBar_loading.setProgress(100);
            progressBar_loading.postDelayed(new Runnable() {
                @Override
                public void run() {
                    progressBar_loading.setVisibility(View.GONE);
                }
            }, 500);
        }

    }

    public class JSInterface {
        private Handler handler = null;

        public JSInterface(Handler handler) {
            this.handler = handler;
        }

        /**
         * 封装了用于JS调用的open接口
         *
         * @param hotelid
         */
        public void openHotelDetailPage(final String hotelid) {
            // The call is posted to the Handler given to the constructor, so the hotel detail
            // screen opens on that Handler's thread, not on the calling thread.
            handler.post(new Runnable() {

                @Override
                public void run() {
                    gotoHotelDetailPage(hotelid);
                }
            });
        }

        /**
         * 跳到酒店细页
         *
         * @param hotelid
         */

        private void gotoHotelDetailPage(String hotelid) {
            IntentUtils.gotoHotelDetailPage(getActivity(), hotelid);
        }

    }


    final class GetHtmlTitle{

        private Handler handler = null;
        public GetHtmlTitle(Handler h) {
            this.handler = h;
        }

        @JavascriptInterface
        public void getTitle(final String title){
            handler.post(new Runnable() {
                @Override
                public void run() {
                }
            });
        }
    }

    /**
     * 页面开始
     */

    @Override public void onPageStarted(WebView view, String url, Bitmap favicon) {
        if (url != null && url.startsWith("http")) {
            currentUrl = url;
            unionLoginUrl = url;
        }
        if (isStartLoad) {
            if (m_loadingDialog != null && isShowLoadingDialog) {
            }
            isStartLoad = false;
        } else {
            getView().findViewById(R.id.pb_webview_loading).setVisibility(View.GONE);//END加载进度圈
        }
        getView().findViewById(R.id.webview_error).setVisibility(View.GONE);//未知错误
    }

    /**
     * WebView加载错误
     */

    @Override public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        // Shows the error view and drops the loading dialog unless the fragment is already
        // destroyed.
        if (!isDestroy) {
            if (m_loadingDialog != null) {
                m_loadingDialog.dismiss();
                m_loadingDialog = null;
            }
            getView().findViewById(R.id.webview_error).setVisibility(View.VISIBLE);

        }
    }

    @Override public void onPause() {
        // Pausing dismisses the dialog but keeps it for reuse, and resets the static share-to-JS
        // flag on WebViewJsInteraction.
        super.onPause();
        if (m_loadingDialog != null)
            m_loadingDialog.dismiss();
        WebViewJsInteraction.isShareToJs = false;
    }

    @Override public void onDestroy() {
        // Unregisters the local receiver from setData and stops the progress timer so that its
        // thread does not outlive the fragment.
        super.onDestroy();
        isDestroy = true;
        if (mCHChangedReceiver != null) {
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mCHChangedReceiver);
        }

        if(timer!=null){
            timer.cancel();
            timer = null;
        }
    }

    /**
     * Drops the dialog, then checks the current URL: app=backapp returns through
     * PluginBaseActivity.back(), app=home goes to the home activity, and otherwise WebView history
     * is used when there is any. In the remaining cases only the redlayer close event may be
     * recorded; this method does not finish the activity.
     */
    public void back() {
        if (m_loadingDialog != null) {
            m_loadingDialog.dismiss();
            m_loadingDialog = null;
        }
        Activity activity = getActivity();
        if (currentUrl != null) {
            if (currentUrl.contains("app=backapp")) {
                if (activity instanceof PluginBaseActivity) {
                    ((PluginBaseActivity) activity).back();
                }

                return;
            } else if (currentUrl.contains("app=home")) {
                if (activity instanceof PluginBaseActivity) {
                    ((PluginBaseActivity) activity).back2HomeActivity();
                }
                return;
            }
            if (_mWebwiew != null && _mWebwiew.canGoBack()) {
                _mWebwiew.goBack();
                return;
            }
        }
        if(isRedlayer){
            MVTTools.recordClickEvent("redlayer", "redlayerclose");
            MVTTools.CH = "redlayerclose";
        }
    }

    /**
     * Called for jump URLs. Text after the first '?' goes to jumpNative, and a URL without a query
     * does nothing. An http URL also becomes the new unionLoginUrl.
     */
    @Override public void onJump(String url) {

        String[] cmd = url.split("[?]");
        if (url != null && url.startsWith("http")) {
            unionLoginUrl = url;
        }
        if (cmd.length >= 2) {
            jumpNative(url, cmd[1]);
        }

    }

    /**
     * Parameters of the last jump. getHotelDetails reads "roomid" from it when the hotel response
     * arrives, so a newer jump in the meantime replaces the room it looks for.
     */
    Map<String, String> jumpParam;

    private void jumpNative(String url, String paraStr) {
        // Dispatches on the "app" parameter. Most names are compared ignoring case, the ticket
        // ones exactly. An unknown name reloads unionLoginUrl, rebuilt with the session token when
        // the user is logged in.
        jumpParam = WebViewHelper.parseUrlParam(paraStr);
        String app = jumpParam.get("app");
        if (StringUtils.isEmpty(app)) {
            Utils.showInfo(getActivity(), null, "跳转参数错误");
            return;
        } else if (app.equalsIgnoreCase("home") || app.equalsIgnoreCase("hotelsearch")) {
            //首页及酒店搜索不做处理
        } else if (app.equalsIgnoreCase("hotellist")) {
            Intent intent;
            try {
                // Hotel list: the plugin intent is resolved first, and a missing plugin ends the
                // jump silently.
                intent = Mantis.getPluginIntent(getActivity(), RouteConfig.HotelListActivity.getPackageName(), RouteConfig.HotelListActivity.getAction());
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
                return;
            }
            String strEntraceId = "";
            String strActivityId = "";

            if (!TextUtils.isEmpty(jumpParam.get(AppConstants.SEARCH_FROM_ID))) {//SEARCH_FROM_ID
                strEntraceId = jumpParam.get(AppConstants.SEARCH_FROM_ID);
            }

            if (!TextUtils.isEmpty(jumpParam.get(AppConstants.SEARCH_HUODONG_ID))) {
                strActivityId = jumpParam.get(AppConstants.SEARCH_HUODONG_ID);
            }
            HotelSearchParam params = new HotelSearchParam();
            String indate = jumpParam.get("checkindate");
            String outdate = jumpParam.get("checkoutdate");
            // Both dates must have at least three '-' parts, or both stay at today; non-numeric
            // parts throw NumberFormatException. Taking today as day 10: check-in 8 and check-out
            // 9 become today and tomorrow, check-in 8 and check-out 12 become today and 12, and
            // any other pair is used as given.
            if (!Utils.isEmptyString(indate) && !Utils.isEmptyString(outdate)) {
                Calendar currentDate = CalendarUtils.getCalendarInstance();
                Calendar checkinDate = CalendarUtils.getCalendarInstance();
                Calendar checkoutDate = CalendarUtils.getCalendarInstance();

                String[] splitIn = indate.split("-");
                String[] splitOut = outdate.split("-");
                if (splitIn != null && splitIn.length > 2 && splitOut != null && splitOut.length > 2) {
                    checkinDate.set(Integer.parseInt(splitIn[0]), Integer.parseInt(splitIn[1]) - 1, Integer.parseInt(splitIn[2]));
                    checkoutDate.set(Integer.parseInt(splitOut[0]), Integer.parseInt(splitOut[1]) - 1, Integer.parseInt(splitOut[2]));
                }

                if (CalendarUtils.compareDate(checkinDate, currentDate) < 0 && CalendarUtils.compareDate(checkoutDate, currentDate) < 0) {
                    params.CheckInDate = currentDate;
                    Calendar out = CalendarUtils.getCalendarInstance();
                    out.add(Calendar.DATE, 1);
                    params.CheckOutDate = out;
                } else if (CalendarUtils.compareDate(checkinDate, currentDate) < 0 && CalendarUtils.compareDate(checkoutDate, currentDate) > 0) {
                    params.CheckInDate = currentDate;
                    params.CheckOutDate = checkoutDate;
                } else {
                    params.CheckInDate = checkinDate;
                    params.CheckOutDate = checkoutDate;
                }
            }
            params.CityName = jumpParam.get("cityname");
            params.CityID = CityDataUtil.retriveCityIdByCityName(getActivity(), params.CityName);
            params.Filter = 0;
            params.MutilpleFilter = 1460;
            params.IsAroundSale = false;
            if (!TextUtils.isEmpty(jumpParam.get("sug"))) {
                params.IntelligentSearchText = jumpParam.get("sug");
            }
            if (!TextUtils.isEmpty(jumpParam.get("starcode"))) {
                params.StarCode = jumpParam.get("starcode");
            }
            // Price bounds and sort type that fail to parse are ignored, and the defaults of
            // HotelSearchParam stay.
            if (!TextUtils.isEmpty(jumpParam.get("lowestprice"))) {
                try {
                    params.LowestPrice = Integer.valueOf(jumpParam.get("lowestprice"));
                } catch (Exception e) {

                }
            }

            if (!TextUtils.isEmpty(jumpParam.get("highestprice"))) {
                try {
                    params.HighestPrice = Integer.valueOf(jumpParam.get("highestprice"));
                } catch (Exception e) {

                }
            }

            if (StringUtils.isNotEmpty(strEntraceId)) {
                params.setSearchEntranceId(strEntraceId);
            }

            if (StringUtils.isNotEmpty(strActivityId)) {
                params.setSearchActivityId(strActivityId);
            }




            // The search parameters travel as a JSON string extra, which the list screen reads
            // back as "HotelSearchParam".
            intent.putExtra("HotelSearchParam", JSON.toJSONString(params));

            if (!TextUtils.isEmpty(jumpParam.get("sorttype"))) {
                try {
                    intent.putExtra("curSortType", Integer.valueOf(jumpParam.get("sorttype")));
                } catch (Exception e) {

                }
            }
            String IF = jumpParam.get("if");
            if(!TextUtils.isEmpty(IF)){
                MVTTools.setIF(IF);
            }


            intent.putExtra("search_type", 0);
            startActivity(intent);

        } else if (app.equalsIgnoreCase("hoteldetail")) {
            String hotelid = "";
            String[] segments = url.split("/");
            if (5 < segments.length) {
                hotelid = segments[5].split("[?]")[0];
            }

            String checkindate = jumpParam.get("checkindate");
            String checkoutdate = jumpParam.get("checkoutdate");
            String ref = jumpParam.get("ref");
            String atype = jumpParam.get("atype");
            String aid  = jumpParam.get("aid");

            // Missing dates, or a check-in that isNotUseful rejects, are replaced by today and
            // tomorrow in yyyyMMdd form.
            if (Utils.isEmptyString(checkindate) || Utils.isEmptyString(checkoutdate) || isNotUseful(checkindate)) {
                Calendar cd = Calendar.getInstance();
                cd.setTimeInMillis(System.currentTimeMillis());
                checkindate = Utils.formatDateString("yyyyMMdd", cd.getTime());
                cd.add(Calendar.DAY_OF_MONTH, 1);
                checkoutdate = Utils.formatDateString("yyyyMMdd", cd.getTime());
            }
            String IF = jumpParam.get("if");
            if(!TextUtils.isEmpty(IF)){
                MVTTools.setIF(IF);
            }
            if(!Utils.isEmptyString(hotelid)) {
                TabHomeActivity.gotoHotelDetailPage(getActivity(), hotelid, checkindate, checkoutdate, 1007, ref,atype,aid);
            }
        } else if (app.equalsIgnoreCase("ihoteldetail")) {
            // International hotel detail: same segment rule, but the dates come from camel-case
            // keys and "ref" is passed as the channel id.
            String hotelid = "";
            String[] segments = url.split("/");
            if (5 < segments.length) {
                hotelid = segments[5];
            }
            if (hotelid.contains("?")) {
                int index = hotelid.indexOf("?");
                hotelid = hotelid.substring(0, index);
            }

            String checkindate = jumpParam.get("checkInDate");
            String checkoutdate = jumpParam.get("checkOutDate");
            String channelid = jumpParam.get("ref");
            if(!Utils.isEmptyString(hotelid)) {
                TabHomeActivity.gotoIHotelDetailPage(getActivity(), hotelid, checkindate, checkoutdate, channelid);
            }

        } else if (app.equalsIgnoreCase("hotelorder")) {
            // Hotel order: the submit parameters are kept in a field, and a detail request runs as
            // JSONTASK_HOTELDETAILS. getHotelDetails later finds the room and moves on to login or
            // the order form.
            hotelOrderSubmitParam = WebViewHelper.initHotelOrderSubmitPara(jumpParam);
            JSONObject params = (JSONObject) JSON.toJSON(WebViewHelper.initHotelDetailPara(jumpParam));
            params.put("isNewJavaApi", true);
            params.put("isGetRequest", true);
            params.put("Key", AppConstants.NEW_API_SECRET_KEY);
            addRunningTask(JSONAsyncTask.execTask(getActivity(), JSONTASK_HOTELDETAILS, AppConstants.SERVER_URL_NEWHOTEL,
                    "getHotelDetailByRoomGroup", params, this, 0, 0));
        } else if (app.equalsIgnoreCase("tuandetail")) {

            // Groupon details are opened from the full jump URL, and a groupon order fetches
            // product details first through getGrouponDetails.
            WebViewHelper.gotoGrouponDetails(getActivity(), url);
        } else if (app.equalsIgnoreCase("tuanorder")) {
            getGrouponDetails(url);
        } else if (app.equalsIgnoreCase("edithotelOrder")) {
            // Editing an order returns its number to the calling activity with RESULT_OK, then
            // runs back().
            String orderNo = jumpParam.get("OrderNo");
            Intent intent = new Intent();
            intent.putExtra("OrderNo", orderNo);
            getActivity().setResult(Activity.RESULT_OK, intent);
            back();
        } else if (app.equalsIgnoreCase("logout")) {//webview退出登录
            // Logout: a logged-in user is sent to the account screen for a result, and the
            // ACTIVITY_LOGOUT_FOR_LOGIN_UNION branch reloads the page without a token once the
            // logout has happened. A user who is not logged in gets the token-free page at once.
            if (User.getInstance() != null && User.getInstance().isLogin()) {
                try {
                    Intent i = Mantis.getPluginIntent(getActivity(), RouteConfig.MyElongActivity.getPackageName(), RouteConfig.MyElongActivity.getAction());
                    i.putExtra("comefrom","from_webview");
                    startActivityForResult(i, ACTIVITY_LOGOUT_FOR_LOGIN_UNION);
                } catch (PackageManager.NameNotFoundException e) {
                    LogWriter.logException("webViewFragment", "", e);
                }

            } else {
                String realUrl = generateNewUrl(false);
                _mWebwiew.loadUrl(realUrl);
            }

        } else if (app.equalsIgnoreCase("login") || app.equalsIgnoreCase("getsessiontoken")) {
            // Login: a logged-in user with a token gets the page reloaded with the token.
            // Otherwise LoginActivity opens, and its result returns to the
            // ACTIVITY_LOGIN_FOR_LOGIN_UNION branch.
            if (User.getInstance() != null && User.getInstance().isLogin() && !StringUtils.isEmpty(User.getInstance().getSessionToken())) {
                String realUrl = generateNewUrl(true);
                _mWebwiew.loadUrl(realUrl);
            } else {//没有处于登录状态
                Intent intent1 = new Intent(getActivity(), LoginActivity.class);
                startActivityForResult(intent1, ACTIVITY_LOGIN_FOR_LOGIN_UNION);
            }

        } else if (app.equals("ticketHome")) {

            // The ticket screens receive every jump parameter except "app" as a string extra;
            // ticketDetail receives only a non-empty sceneryId.
            try {
                Intent intent = Mantis.getPluginMainIntent(getActivity(), "com.velralio.android.tickets", "TicketHomeActivity");
                Iterator<String> it = jumpParam.keySet().iterator();
                while(it.hasNext()){
                    String key = it.next() ;
                    if(!key.equals("app")){
                        intent.putExtra(key, jumpParam.get(key));
                    }
                }
                startActivity(intent);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        } else if (app.equals("ticketDetail")) {

            try {
                Intent intent = Mantis.getPluginMainIntent(getActivity(), "com.velralio.android.tickets", "TicketDetailActivity");

                String sceneryId = jumpParam.get("sceneryId");
                if (sceneryId != null && !sceneryId.equals("")) {
                    intent.putExtra("sceneryId", sceneryId);
                }
                startActivity(intent);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        } else if (app.equals("ticketList")) {
            try {
                Intent intent = Mantis.getPluginMainIntent(getActivity(), "com.velralio.android.tickets", "TicketListActivity");
                Iterator<String> it = jumpParam.keySet().iterator();
                while(it.hasNext()){
                    String key = it.next() ;
                    if(!key.equals("app")){
                        intent.putExtra(key, jumpParam.get(key));
                    }
                }
                startActivity(intent);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }else if (app.equals("ticketSearch")) {
            try {
                Intent intent = Mantis.getPluginMainIntent(getActivity(), "com.velralio.android.tickets", "TicketSearchActivity");
                Iterator<String> it = jumpParam.keySet().iterator();
                while(it.hasNext()){
                    String key = it.next() ;
                    if(!key.equals("app")){
                        intent.putExtra(key, jumpParam.get(key));
                    }
                }
                startActivity(intent);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }else {
            // Unknown app values fall back to unionLoginUrl. If that is empty, or generateNewUrl
            // finds no query, an empty URL is loaded.
            String realUrl = unionLoginUrl;
            if (User.getInstance() != null && User.getInstance().isLogin() && !StringUtils.isEmpty(User.getInstance().getSessionToken())) {
                realUrl = generateNewUrl(true);
            }
            _mWebwiew.loadUrl(realUrl);
        }
    }

    /**
     * Returns true when the date is empty, is not in yyyy-MM-dd form, or
     * Utils.getDaysBetween(date, now) is negative. Parse failures are logged and treated as
     * unusable.
     */
    private boolean isNotUseful(String checkindate) {
        boolean isoutofdate = true;
        if (!TextUtils.isEmpty(checkindate)) {
            try {
                Date date = new SimpleDateFormat("yyyy-MM-dd").parse(checkindate);
                Calendar c1 = Calendar.getInstance();
                c1.setTime(date);
                Calendar c2 = Calendar.getInstance();
                c2.setTimeInMillis(System.currentTimeMillis());
                isoutofdate = Utils.getDaysBetween(c1, c2) < 0;
            } catch (ParseException e) {
                LogWriter.logException("WebViewActivity", "", e);
            }

        }
        return isoutofdate;
    }

    /**
     * Classifies the host of lastUrl: the two xiecheng host patterns give xiecheng, the two
     * tongcheng patterns give tongcheng, and one more tongcheng pattern counts only with the debug
     * switch on. A null lastUrl, a null host, any other host or a URL that URL cannot parse, such
     * as "about:blank", gives elong.
     */
    public WebViewActivity.FromWhat fromWhat(){
        if(lastUrl==null){
            return WebViewActivity.FromWhat.elong;
        }
        boolean isOpen = Utils.getAppSwitch("ctripVacation", false);
        isOpen = true;
        if(!isOpen){
            return WebViewActivity.FromWhat.elong;
        }
        //判断当前加载的url是哪里的页面使用哪里的token，eg.若是携程的页面，则对应的token也是携程的token，反之同理

        try {
            URL uo = new URL(lastUrl);
            String host = uo.getHost();
            if(host==null){
                return WebViewActivity.FromWhat.elong;
            }
            if(host.contains("ctripcorp.com")){
                return WebViewActivity.FromWhat.xiecheng;
            }else if(host.contains("ctrip.com")){
                return WebViewActivity.FromWhat.xiecheng;
            }else if(host.contains("m.ly.com")){
                return WebViewActivity.FromWhat.tongcheng;
            }else if(host.contains("tourismfintech.com")){//都用同程
                return WebViewActivity.FromWhat.tongcheng;
            }else{
                if(IConfig.getDebugOn()&&host.contains("me.ly.com")){
                    return WebViewActivity.FromWhat.tongcheng;
                }
                return WebViewActivity.FromWhat.elong;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return WebViewActivity.FromWhat.elong;
        }
    }

    /**
     * Answers a page login request. For a logged-in user, elong pages get the session token and
     * card number, xiecheng pages get only the ticket, and tongcheng pages get all three. A
     * partner page without a ticket stores the callback and fetches one, and processTask answers
     * later. A logged-out user goes to LoginActivity, and its result calls this method again with
     * the stored callback.
     */
    public void jsToAppLogin(String callBack) {
        if (User.getInstance() != null && User.getInstance().isLogin() && !StringUtils.isEmpty(User.getInstance().getSessionToken())) {
            ApptojsLoginResult result=new ApptojsLoginResult();
            result.setError(0);
            LoginData loginData = new LoginData();
            switch (fromWhat()){
                case elong:
                    loginData.setSession_token(User.getInstance().getSessionToken());
                    loginData.setCardno(User.getInstance().getCardNo()+"");
                    result.setData(loginData);
                    String param1 = JSON.toJSONString(result);
                    jsInteraction.callbackJs(callBack, param1);
                    break;
                case xiecheng:
                    String starTicket = User.getInstance().getStarTicket();
                    if (StringUtils.isNotEmpty(starTicket)) {
                        loginData.setSession_token("");
                        loginData.setCardno("");
                        loginData.setTicket(starTicket);

                        result.setData(loginData);
                        String param = JSON.toJSONString(result);
                        String expiresDate = User.getInstance().getStarTicketExpirationTime()+"";
                        addXiechenCookies(lastUrl, expiresDate, starTicket);
                        jsInteraction.callbackJs(callBack, param);
                    }else{
                        webViewClientImpl.setCallback(callBack);
                        LoginStarTicketUtils.requestGetStarTicket(getActivity(), JSONTASK_GET_STAR_TICKET, this, 0);
                    }
                    break;
                case tongcheng:
                    String tcTicket = User.getInstance().getTCTicket();
                    if (StringUtils.isNotEmpty(tcTicket)) {
                        loginData.setSession_token(User.getInstance().getSessionToken());
                        loginData.setCardno(User.getInstance().getCardNo()+"");
                        loginData.setTicket(tcTicket);

                        result.setData(loginData);
                        String tcParam = JSON.toJSONString(result);
                        String tcExpiresDate = User.getInstance().getTCTicketExpirationTime()+"";
                        addTongChengCookies(lastUrl, tcExpiresDate, tcTicket);
                        jsInteraction.callbackJs(callBack, tcParam);
                    }else{
                        webViewClientImpl.setCallback(callBack);
                        LoginStarTicketUtils.requestGetStarTicket(getActivity(), JSONTASK_GET_TONGCHENG_TICKET, this, 1);
                    }
                    break;
            }
        } else {
            Intent intent1 = new Intent(getActivity(), LoginActivity.class);
            webViewClientImpl.setCallback(callBack);
            startActivityForResult(intent1, ACTIVITY_LOGIN_FOR_LOGIN_UNION);
        }
    }

    /**
     * Never opens login. result holds the same loginData object that is filled in below, so later
     * setters still show up in the JSON. A logged-out user gets error 0 with an empty token and
     * card number.
     */
    public void jsToAppgetSessionToken(String callBack) {
        ApptojsLoginResult result = new ApptojsLoginResult();
        LoginData loginData = new LoginData();
        result.setData(loginData);
        result.setError(0);
        if (User.getInstance().isLogin() && !StringUtils.isEmpty(User.getInstance().getSessionToken())) {
            switch (fromWhat()){
                case elong:
                    loginData.setSession_token(User.getInstance().getSessionToken());
                    loginData.setCardno(User.getInstance().getCardNo()+"");
                    String param1 = JSON.toJSONString(result);
                    jsInteraction.callbackJs(callBack, param1);
                    break;
                case xiecheng:
                    String starTicket = User.getInstance().getStarTicket();
                    if (StringUtils.isNotEmpty(starTicket)) {
                        loginData.setSession_token("");
                        loginData.setCardno("");
                        loginData.setTicket(starTicket);

                        result.setData(loginData);
                        String param = JSON.toJSONString(result);
                        String expiresDate = User.getInstance().getStarTicketExpirationTime()+"";
                        addXiechenCookies(lastUrl, expiresDate, starTicket);
                        jsInteraction.callbackJs(callBack, param);
                    }else{
                        webViewClientImpl.setCallback(callBack);
                        LoginStarTicketUtils.requestGetStarTicket(getActivity(), JSONTASK_GET_STAR_TICKET, this, 0);
                    }
                    break;
                case tongcheng:

                    String tcTicket = User.getInstance().getTCTicket();
                    if (StringUtils.isNotEmpty(tcTicket)) {
                        loginData.setSession_token(User.getInstance().getSessionToken());
                        loginData.setCardno(User.getInstance().getCardNo()+"");
                        loginData.setTicket(tcTicket);

                        result.setData(loginData);
                        String param = JSON.toJSONString(result);
                        String tcExpiresDate = User.getInstance().getTCTicketExpirationTime()+"";
                        addTongChengCookies(lastUrl, tcExpiresDate, tcTicket);
                        jsInteraction.callbackJs(callBack, param);
                    }else{
                        webViewClientImpl.setCallback(callBack);
                        LoginStarTicketUtils.requestGetStarTicket(getActivity(), JSONTASK_GET_TONGCHENG_TICKET, this, 1);
                    }
                    break;
            }
        } else {
            loginData.setCardno("");
            loginData.setSession_token("");
            String param = JSON.toJSONString(result);
            jsInteraction.callbackJs(callBack, param);
        }
    }

    /**
     * 根据unionLoginUrl重新拼接参数生成新的url
     */
    private String generateNewUrl(boolean isNeedSession) {
        String realUrl;
        if (StringUtils.isEmpty(unionLoginUrl)) {
            realUrl ="";
            return realUrl;
        }

        String[] cmd = unionLoginUrl.split("[?]");
        if (cmd == null || cmd.length < 2) {
            realUrl ="";
            return realUrl;
        }
        realUrl = cmd[0];
        // Kept parameters follow the iteration order of the parsed map, which need not match their
        // order in the source URL.
        Map<String, String> paramTemp = WebViewHelper.parseUrlParam(cmd[1]);
        boolean isFirst = true;
        Set<String> key = paramTemp.keySet();
        Iterator<String> it = key.iterator();
        while (it.hasNext()) {
            String paramName = it.next();

            if (StringUtils.isEmpty(paramName) || paramName.equalsIgnoreCase("app") || paramName.equalsIgnoreCase("sessiontoken") || paramName.equalsIgnoreCase("ref")
                    || paramName.equalsIgnoreCase("clienttype") || paramName.equalsIgnoreCase("version")) {
                continue;
            }
            if (isFirst) {
                realUrl += "?" + paramName + "=" + paramTemp.get(paramName);
                isFirst = false;
            } else {
                realUrl += "&" + paramName + "=" + paramTemp.get(paramName);
            }
        }
        if (isFirst) {
            realUrl += "?ref=" + Utils.getChannelID();
        } else {
            realUrl += "&ref=" + Utils.getChannelID();
        }
        if (isNeedSession && User.getInstance() != null) {
            realUrl += "&sessiontoken=" + User.getInstance().getSessionToken();
        }
        realUrl += "&clienttype=android";
        try {
            // If the version lookup fails, the error is sent to the crash log and the URL is
            // returned without a version.
            String version = String.format(getString(R.string.version_pattern),getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0).versionName);
            realUrl += "&version=" + version;
        } catch (Exception e) {
            LogWriter.sendCrashLogToServer(e,0);
        }
        return realUrl;
    }

    protected void processTask(BaseAsyncTask task, Object result) {
        // The user-info flag is cleared before the response check so a failed request can be
        // retried. After that, only responses that pass checkNetworkResponse with task type 0 are
        // handled.
        int taskType = task.getType();
        int taskId = task.getId();
        if (taskId == JSONTASK_USERINFO) {
            isGettingUserInfo = false;
        }
        if (super.checkNetworkResponse(result)) {
            if (taskType == 0) {
                switch (taskId) {
                    case JSONTASK_HOTELDETAILS:
                        getHotelDetails(result);
                        break;
                    case JSONTASK_GROUPONDETAILS:
                        handleGrouponDetails(result);
                        break;
                    case JSONTASK_USERINFO:
                        // A new user-info response means the page switched accounts. A user who
                        // was already logged in is told so, the User is updated with the token
                        // from synSessionToken, and a rank request follows as
                        // JSONTASK_USER_RANK_INFO.
                        if (User.getInstance().isLogin()) {
                            Toast.makeText(getActivity(), "已为您切换为最新账号哦！", Toast.LENGTH_SHORT).show();
                        }
                        JSONObject json = (JSONObject) result;
                        WebViewSyncLoginUtils.updateUserInfo(getActivity(), json, accessToken);
                        WebViewSyncLoginUtils.requestUserRankInfo(getActivity(), JSONTASK_USER_RANK_INFO, this);
                        break;
                    case JSONTASK_USER_RANK_INFO:
                        WebViewSyncLoginUtils.processUserRankInfo((JSONObject) result, getActivity());
                        break;
                    case JSONTASK_GET_STAR_TICKET:
                        String param;
                        // processStarTickets stores the new ticket on the User. A reply goes back
                        // only when both a stored callback and a non-empty ticket exist, and the
                        // ticket cookie is written for lastUrl first.
                        LoginStarTicketUtils.processStarTickets((JSONObject) result);
                        String callBack = webViewClientImpl.getCallback();
                        if (callBack == null || callBack.equals(""))
                            break;


                        String starTicket = User.getInstance().getStarTicket();

                        if (starTicket == null || starTicket.equals(""))
                            break;
                        ApptojsLoginResult loginResult=new ApptojsLoginResult();
                        loginResult.setError(0);
                        LoginData loginData = new LoginData();
                        loginData.setSession_token("");
                        loginData.setCardno("");
                        loginData.setTicket(starTicket);

                        String expiresDate = User.getInstance().getStarTicketExpirationTime()+"";
                        addXiechenCookies(lastUrl, expiresDate, starTicket);

                        loginResult.setData(loginData);
                        param = JSON.toJSONString(loginResult);
                        //回调Js的方法
                        jsInteraction.callbackJs(callBack, param);
                        break;
                    case JSONTASK_GET_TONGCHENG_TICKET:

                        // Same flow for the tongcheng ticket. Unlike the direct path in
                        // jsToAppLogin, this reply has an empty session token and card number.
                        LoginStarTicketUtils.processStarTickets((JSONObject) result);
                        String callBackForTongCheng = webViewClientImpl.getCallback();
                        if (callBackForTongCheng == null || callBackForTongCheng.equals(""))
                            break;
                        String tcTicket = User.getInstance().getTCTicket();

                        if (tcTicket== null || tcTicket.equals(""))
                            break;
                        ApptojsLoginResult loginResultForTC=new ApptojsLoginResult();
                        loginResultForTC.setError(0);
                        LoginData loginDataForTC = new LoginData();
                        loginDataForTC.setSession_token("");
                        loginDataForTC.setCardno("");
                        loginDataForTC.setTicket(tcTicket);

                        String tcExpiresDate = User.getInstance().getTCTicketExpirationTime()+"";
                        addTongChengCookies(lastUrl, tcExpiresDate, tcTicket);

                        loginResultForTC.setData(loginDataForTC);
                        String paramStr = JSON.toJSONString(loginResultForTC);
                        //回调Js的方法
                        jsInteraction.callbackJs(callBackForTongCheng, paramStr);
                        break;
                }
            }
        }
    }

    protected void onTabRestart() {

    }

    private void getGrouponDetails(String url) {
        // The product id comes from the jump URL's query; a missing or non-numeric prodid throws
        // NumberFormatException before any request. The flags ask for rooms, photos, stores and
        // calendar, and the answer returns as JSONTASK_GROUPONDETAILS.
        String[] cmd = url.split("[?]");
        final Map<String, String> param = WebViewHelper.parseUrlParam(cmd[1]);
        int prodid = Integer.valueOf(param.get("prodid"));
        JSONObject jsonObject = JSONInterfaceManager.buildPublicJSONGet();
        try {
            jsonObject.put("ProdId", prodid);
            jsonObject.put("IsContainRoomTypes", true);
            jsonObject.put("IsContainCompressedPhotos", true);
            jsonObject.put("IsContainOriginalPhotos", false);
            jsonObject.put("IsContainPromotion", true);
            jsonObject.put("IsContainStores", true);
            jsonObject.put("IsContainCalender", true);
            jsonObject.put("IsContainCategories", true);
            jsonObject.put("containsStoresType", 1);
            jsonObject.put("IsContainProductAdditionRelations", true);
            jsonObject.put("IsContainStoreAdditionRelations", true);
            addRunningTask(JSONAsyncTask.execTask(getActivity(), JSONTASK_GROUPONDETAILS, AppConstants.SERVER_URL_NEWGROUPON, "productDetail", jsonObject,
                    this, 0, 0));
        } catch (Exception e) {
            LogWriter.logException("", "", e);
        }

    }

    private void handleGrouponDetails(Object result) {
        // Builds the groupon notice text joined by "<br/>". A missing ProductDetail stops with the
        // overdue message, and so does a LeftTime that rounds below zero: -0.4 rounds to 0 and
        // continues, while -0.6 rounds to -1 and stops.
        JSONObject json = (JSONObject) result;
        JSONObject detailsjson = json.getJSONObject("ProductDetail");
        if (Utils.isEmptyString(detailsjson)) {
            Utils.showInfo(getActivity(), null, getString(R.string.groupon_product_overdue));
            return;
        }

        if (Math.round(detailsjson.getDoubleValue("LeftTime")) < 0) {
            Utils.showInfo(getActivity(), null, getString(R.string.groupon_product_overdue));
            return;
        }
        localGrouponEntity = new LocalGrouponEntity();

        String useabledate = Utils.formatJSONDate("yyyy年MM月dd日", detailsjson.getString("StartAvailableDate")) + "-"
                + Utils.formatJSONDate("yyyy年MM月dd日", detailsjson.getString("EndAvailableDate"));
        localGrouponEntity.setUsableDate(useabledate);

        String content = "券使用有效期：" + Utils.formatJSONDate("yyyy年MM月dd日", detailsjson.getString("StartAvailableDate"));

        content += " - " + Utils.formatJSONDate("yyyy年MM月dd日", detailsjson.getString("EndAvailableDate"));
        int AheadDays = detailsjson.getIntValue("AheadDays");
        if (AheadDays > 0) {
            content += "<br/>预约提醒：为保证质量，请至放提前" + AheadDays + "天预约";
        }
        String qiandianUrl;
        qiandianUrl = detailsjson.getString("QiandianUrl");
        localGrouponEntity.setQiandianUrl(qiandianUrl);
        String notactive = detailsjson.getString("NotApplicableDate");
        if (!Utils.isEmptyString(notactive)) {
            content += "<br/>券不可使用日期：有效期内" + notactive + "不可用";
        }
        String ContactPhone = detailsjson.getString("ContactPhone");
        // A contact value starting with a digit adds a phone reminder. Any other non-empty value
        // says phone booking is not supported and adds the booking link when QiandianUrl is set.
        if (!"".equals(ContactPhone)) {
            if (Character.isDigit(ContactPhone.charAt(0))) {
                content += "<br/>" + "预约提醒：" + detailsjson.getString("ContactPhone");
                if (detailsjson.getIntValue("AheadDays") > 0)

                    content += "  为保证服务质量，请至少提前" + detailsjson.getIntValue("AheadDays") + "天预订";
            } else {
                if (StringUtils.isNotEmpty(qiandianUrl)) {
                    content += "<br/>" + "本产品不支持电话预约,"
                            + ("<a href=\"" + qiandianUrl + "\">请点击预约</a>");
                } else {

                    content += "<br/>" + "本产品不支持电话预约";
                }
                if (detailsjson.getIntValue("AheadDays") > 0)

                    content += "  为保证服务质量，请至少提前" + detailsjson.getIntValue("AheadDays") + "天预订";
            }
        }

        String roomType = "";
        String bedType = "";
        String networkServe = "";
        String roomArea = "";
        String scenery = "";
        String hotelFacility = "";
        String hotelServe = "";
        String startTime = "";
        String specialTips = "";
        if (detailsjson.getIntValue("InvoiceMode") == 0) {
            invoiceMode = detailsjson.getString("HotelInvoiceModeTips");
        } else if (detailsjson.getIntValue("InvoiceMode") == 1) {
            invoiceMode = "发票：本产品发票由淘机票提供";
        }
        int version = detailsjson.getIntValue("Version");
        // Version 3 data comes as typed addition records. Names of the same type are joined with
        // "，", so two InternetService records "WiFi" and "宽带" give "WiFi，宽带". A RoomArea value
        // replaces any earlier one and gets the square-metre suffix. Store additions are joined in
        // the same way into the facility list.
        if (version == 3) {
            JSONArray productAdditions = detailsjson.getJSONArray("ProductAdditionRelations");
            for (int i = 0; i < productAdditions.size(); i++) {
                JSONObject productAddition = productAdditions.getJSONObject(i);
                if (productAddition == null)
                    continue;
                String additionType = productAddition.getString("ProductAdditionType");
                String additionName = productAddition.getString("ProductAdditionNameCn");
                String additionNameEn = productAddition.getString("ProductAdditionNameEn");
                String additionValue = productAddition.getString("ProductAdditionValue");
                productAddition.getString("ProductAdditionTypeName");

                if ("InternetService".equals(additionType)) {
                    networkServe += "".equals(networkServe) ? "" : "，";
                    networkServe += additionName;
                } else if ("BedType".equals(additionType)) {
                    bedType += "".equals(bedType) ? "" : "，";
                    bedType += additionName;
                } else if ("Scene".equals(additionType)) {
                    scenery += "".equals(scenery) ? "" : "，";
                    scenery += additionName;
                } else if ("SpecialTips".equals(additionType)) {
                    specialTips += "".equals(specialTips) ? "" : "";
                    specialTips += additionValue;
                } else if ("HotelExclusive".equals(additionType) && "RoomTypeName".equals(additionNameEn)) {
                    roomType += "".equals(roomType) ? "" : "，";
                    roomType += additionValue;
                } else if ("HotelExclusive".equals(additionType) && "RoomArea".equals(additionNameEn)) {
                    roomArea = additionValue + "平方米";
                } else if ("HotelExclusive".equals(additionType) && "HotelService".equals(additionNameEn)) {
                    hotelServe += "".equals(hotelServe) ? "" : "，";
                    hotelServe += additionValue;
                }
            }
            JSONArray storeAdditions = detailsjson.getJSONArray("StoreAdditionRelations");
            for (int i = 0; i < storeAdditions.size(); i++) {
                JSONObject storeAddition = storeAdditions.getJSONObject(i);
                if (storeAddition == null)
                    continue;
                String storeAdditionNameCn = storeAddition.getString("StoreAdditionNameCn");
                hotelFacility += "".equals(hotelFacility) ? "" : "，";
                hotelFacility += storeAdditionNameCn;
            }
            if (!"".equals(roomType)) {
                content += "<br/>" + "房型：" + roomType;
            }
            if (!"".equals(bedType)) {
                content += "<br/>" + "床类：" + bedType;
            }

            if (!"".equals(networkServe)) {
                content += "<br/>" + "上网服务：" + networkServe;
            }
            if (!"".equals(roomArea)) {
                content += "<br/>" + "房屋面积：" + roomArea;
            }
            if (!"".equals(scenery)) {
                content += "<br/>" + "景观：" + scenery;
            }
            if (!"".equals(invoiceMode))
                content += "<br/>" + invoiceMode;
            if (!"".equals(hotelFacility))
                content += "<br/>" + "酒店设施：" + hotelFacility;
            if (!"".equals(hotelServe)) {
                content += "<br/>" + "酒店服务：" + hotelServe;
            }
            if (!"".equals(startTime)) {
                content += "<br/>" + "开业时间：" + startTime;
            }
            if (!"".equals(specialTips))
                content += "<br/>" + "特别提示：" + specialTips;

        } else {
            // Other versions carry ready-made text in OldContainServers and OldSpecialTips, added
            // only when not empty.
            String oldtext = detailsjson.getString("OldContainServers");
            String oldtip = detailsjson.getString("OldSpecialTips");
            if (!"".equals(oldtext)) {
                content += "<br/>" + oldtext;
            }
            if (!"".equals(oldtip)) {
                content += "<br/>" + oldtip;
            }

        }

        localGrouponEntity.setTitle(content);
        localGrouponEntity.setGrouponId(detailsjson.getIntValue("GrouponID"));
        localGrouponEntity.setProdId(detailsjson.getIntValue("ProdId"));
        localGrouponEntity.setProdName(detailsjson.getString("ProdName"));
        localGrouponEntity.setPayType(detailsjson.getIntValue("ProdType"));
        localGrouponEntity.setSalePrice(detailsjson.getDoubleValue("SalePrice"));
        localGrouponEntity.setByLimit(detailsjson.getIntValue("SingleOrderBuyLimit"));
        Object expressFee = detailsjson.get("ExpressFee");
        // When the ExpressFee key is absent, the fee defaults to 10.0.
        localGrouponEntity.setExpressFee(expressFee == null ? 10.0 : detailsjson.getDoubleValue("ExpressFee"));

        localGrouponEntity.setInvoiceMode(detailsjson.getIntValue("InvoiceMode"));
        localGrouponEntity.setEndSaleDate(detailsjson.getString("EndSaleDate"));

        // The address is taken from the first store only.
        JSONArray jsonarray = detailsjson.getJSONArray("Stores");
        localGrouponEntity.setTelNo(detailsjson.getString("ContactPhone"));
        if (Utils.isEmptyString(jsonarray)) {
        } else {
            if (jsonarray.size() > 0) {
                JSONObject storejson = null;
                if (!Utils.isEmptyString(jsonarray.getJSONObject(0))) {
                    storejson = jsonarray.getJSONObject(0);
                    localGrouponEntity.setAddress(storejson.getString("Address"));
                }
            }
        }

        // A logged-out user is sent to login with the entity attached, and the
        // ACTIVITY_LOGIN_FOR_GROUPN_ORDER result opens the order form. A logged-in user goes there
        // at once.
        if (User.getInstance() != null && !User.getInstance().isLogin()) {
            // 跳转到登录页面
            MobclickAgent.onEvent(getActivity(), "Event_Groupon_Login");
            Intent intent1 = new Intent(getActivity(), LoginActivity.class);
            intent1.putExtra("comefrom", ACTIVITY_LOGIN_FOR_LOGIN_UNION);
            Bundle bundle = new Bundle();
            bundle.putSerializable("LocalGrouponEntity", localGrouponEntity);
            intent1.putExtras(bundle);
            startActivityForResult(intent1, ACTIVITY_LOGIN_FOR_GROUPN_ORDER);
        } else {
            // 登陆成功
            gotoGrouponOrderFillInPage();
        }

    }

    private void gotoGrouponOrderFillInPage() {
        WebViewHelper.gotoGrouponOrderFillIn(getActivity(), localGrouponEntity);
    }

    /**
     * 根据条件显示酒店详细
     */
    private void getHotelDetails(Object response) {


        // Completes the pending hotel order. A null response shows a toast. Otherwise, hotel
        // fields are copied and IsPrimeRoom is set from whether the product list's first entry
        // equals the current RoomInfo. The room matching jumpParam "roomid" is searched for,
        // ignoring case; a later match in another group overrides an earlier one.
        if (response == null) {
            Utils.showToast(getActivity(), getString(R.string.hotelfaverite_no_results), true);
        } else {
            JSONObject object = (JSONObject) response;
            hotelDetailsInfo = JSON.toJavaObject(object, HotelDetailsResponse.class);

            hotelOrderSubmitParam.HotelName = hotelDetailsInfo.getHotelName();
            hotelOrderSubmitParam.CityName = hotelDetailsInfo.getCityName();
            hotelOrderSubmitParam.Latitude = hotelDetailsInfo.getLatitude();
            hotelOrderSubmitParam.Longitude = hotelDetailsInfo.getLongitude();

            if (hotelDetailsInfo.getRoomGroups() == null) {
                Utils.showInfo(getActivity(), null, "没有这个房间");
                return;
            }
            try {
                if (hotelDetailsInfo.getRoomGroups() != null && hotelDetailsInfo.getRoomGroups().get(0) != null && hotelDetailsInfo.getRoomGroups().get(0).getProducts() != null) {
                    // 用户为非会员时,普通预订的底价房间属性更换
                    hotelOrderSubmitParam.IsPrimeRoom = hotelDetailsInfo.getRoomGroups().get(0).getProducts().indexOf(hotelOrderSubmitParam.RoomInfo) == 0;
                }
            } catch (Exception e) {
                hotelOrderSubmitParam.IsPrimeRoom = false;
            }
            List<RoomGroup> roomS = hotelDetailsInfo.getRoomGroups();
            for (RoomGroup item : roomS) {
                for (Room room : item.getProducts()) {
                    if (room.RoomId.equalsIgnoreCase(jumpParam.get("roomid"))) {
                        room.setRoomGroupInfo(item.getRoomInfo());
                        hotelOrderSubmitParam.RoomInfo = room;
                        break;
                    }
                }
            }
            if (hotelOrderSubmitParam.RoomInfo == null) {
                Utils.showInfo(getActivity(), null, "没有这个房间");
                return;
            } else {
                // A room that needs more than 10 rooms per check-in is refused as bad data.
                if (10 < hotelOrderSubmitParam.RoomInfo.MinCheckinRooms) {
                    Utils.showInfo(getActivity(), null, "房间数据异常，暂时不能预定");
                    return;
                }
            }
            // A logged-out user goes to LoginActivity with the parameters, and the
            // ACTIVITY_LOGIN_FOR_ORDER result resends them to the order screen.
            if (!User.getInstance().isLogin()) {// 未登录,跳转至登录界面
                MobclickAgent.onEvent(getActivity(), "Event_Hotel_Login");
                Intent intent = new Intent(getActivity(), LoginActivity.class);
                intent.putExtra("HotelOrderSubmitParam", hotelOrderSubmitParam);
                intent.putExtra("comefrom", 1);
                startActivityForResult(intent, ACTIVITY_LOGIN_FOR_ORDER);
            } else {
                // 已登录,跳转至订单填写
                try {
                    Intent intent = Mantis.getPluginIntent(getActivity(), RouteConfig.HotelOrderActivity.getPackageName(), RouteConfig.HotelOrderActivity.getAction());
                    intent.putExtra("HotelOrderSubmitParam", JSON.toJSONString(hotelOrderSubmitParam));
                    startActivity(intent);
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }

            }
        }

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // After the order login, a logged-in user goes on to the order screen with the kept
        // parameters. Only this branch calls the parent's onActivityResult.
        if (requestCode == ACTIVITY_LOGIN_FOR_ORDER) {
            if (User.getInstance().isLogin()) {//已经登录 酒店详情填写订单的地方
                try {
                    Intent intent = Mantis.getPluginIntent(getActivity(), RouteConfig.HotelOrderActivity.getPackageName(), RouteConfig.HotelOrderActivity.getAction());
                    intent.putExtra("HotelOrderSubmitParam", JSON.toJSONString(hotelOrderSubmitParam));
                    startActivity(intent);
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                    return;
                }
            }
            super.onActivityResult(requestCode, resultCode, data);
        } else if (requestCode == ACTIVITY_LOGIN_FOR_GROUPN_ORDER) {
            // After the groupon login, the order form opens with the entity that was kept,
            // provided the user is now logged in.
            if (User.getInstance().isLogin()) //如果已经登录
                gotoGrouponOrderFillInPage();
        } else if (requestCode == WEIXIN_SHOUQUAN_BACK_req) {
            // The WeChat flow leaves weixin_unionid in the default preferences. If it is present,
            // the red-packet share dialog opens with the content held by webViewClientImpl.
            SharedPreferences sp = getPrefrences();
            String unionId = sp.getString("weixin_unionid", null);
            if (!TextUtils.isEmpty(unionId)) {
                WXUtil.shareHongbaoToWeiXinDialog(getActivity(), webViewClientImpl.getShareContent(), webViewClientImpl);
            } else {
                Toast.makeText(getActivity(), getString(R.string.weixin_code_warning), Toast.LENGTH_SHORT).show();
            }

        } else if (requestCode == WEIXIN_SHARE_BACK) {
            // Reports a successful share with openid, session token and unionid to the page
            // through the static bridge. Then, on a new thread, it downloads the share image, lets
            // wx_circle_title override the title, and shares the link to a chat when
            // isShareToFriendOrLine is 0, otherwise to the moments feed. A failed download shares
            // with a null bitmap.
            String unionid = getPrefrences().getString("weixin_unionid", null);
            String sessionToken = getPrefrences().getString("weixin_sessiontoken", null);
            String openid = getPrefrences().getString("weixin_openid", null);
            if (!StringUtils.isEmpty(unionid)){
                ShareToJsParam result = new ShareToJsParam();
                result.setIsSuccess("true");
                result.setPlatformType("1");
                ShareData shareData = new ShareData();
                shareData.setOpenid(openid);
                shareData.setSessionToken(sessionToken);
                shareData.setUnionId(unionid);
                result.setParameter(shareData);
                String param = JSON.toJSONString(result);
                WebViewJsInteraction.jsInteraction.callbackJs(WebViewJsInteraction.jsInteraction.getCallBack(), param);

                try {
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            JSONObject params = JSONObject.parseObject(WebViewJsInteraction.jsInteraction.getParam());
                            String imageurl = params.getString("imgUrl");
                            String title = params.getString("title");
                            String wx_circle_title=params.getString("wx_circle_title");
                            if(!Utils.isEmptyString(wx_circle_title)){
                                title=wx_circle_title;
                            }
                            String description = params.getString("desc");
                            String pageurl = params.getString("link");
                            Bitmap bmp = null;
                            try (InputStream in = new URL(imageurl).openStream()) {
                                bmp = BitmapFactory.decodeStream(in);
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                            String customTranscaction="";
                            if(!Utils.isEmptyString(params.get("needCallback"))){
                                customTranscaction="hybrid_needCallback";
                            }
                            ElongShareWXType wxType= ShareUtils.isShareToFriendOrLine==0? ElongShareWXType.SHARE_2_SESSION:ElongShareWXType.SHARE_2_CIRCLE_OF_FRIENDS;
                            ElongShareUtil.getInstance().shareCustomTranscactionWeb2WX(getActivity(), wxType, pageurl, title, description, customTranscaction, bmp);
                        }
                    }).start();
                }catch (Exception e){

                }
            }

        }else if(requestCode ==ACTIVITY_LOGIN_FOR_LOGIN_UNION){//webview登录
            // After the union login, a session token means success. With no stored callback the
            // page reloads with the token; otherwise jsToAppLogin answers the page. Without a
            // token, partner pages get {"error":1,"data":""} and elong pages get no reply.
            if (!StringUtils.isEmpty(User.getInstance().getSessionToken())) { // 有sessiontoken返回
                String callBack = webViewClientImpl.getCallback();
                if (StringUtils.isEmpty(callBack)) {
                    String realUrl = generateNewUrl(true);
                    _mWebwiew.loadUrl(realUrl);
                } else {
                    jsToAppLogin(callBack);
                }
            }else {//jsToApp登录失败
                String callBack = webViewClientImpl.getCallback();
                if (callBack != null) {
                    switch (fromWhat()){
                        case elong:
                            break;
                        case xiecheng:
                        case tongcheng:
                            jsInteraction.callbackJs(callBack, "{\"error\":1,\"data\":\"\"}");
                            break;
                    }
                }
            }
        }else if (requestCode == ACTIVITY_LOGOUT_FOR_LOGIN_UNION) {//webview退出登录
            // The page reloads without a session token only when the logout really happened.
            if (!User.getInstance().isLogin()) { // 确实退出了
                String realUrl = generateNewUrl(false);
                _mWebwiew.loadUrl(realUrl);
            }
        }else if(requestCode == TAKE_PICTURE){
            // A camera photo is announced as one upload and then uploaded. If there is no file,
            // the user sees a failure toast and the page gets no callback.
            File file = jsInteraction.getFile();
            String callback = jsInteraction.getCallBack();
            if(file!=null&&file.exists()){
                preUpload(callback,1);
                startUpload(file.getPath(),callback);
            }else{
                Toast.makeText(getActivity().getApplicationContext(), "获取图片失败", Toast.LENGTH_SHORT).show();
            }
        }else if(requestCode == SELECT_PICTURE){
            // A picture count of 5 selects the Bimp.cdrr list; any other count selects Bimp.drr.
            // Each path is passed to startUpload by value before the lists are cleared, so
            // clearing does not affect running uploads.
            String callback = jsInteraction.getCallBack();
            int pictureNum = jsInteraction.getPictureNum();
            if(pictureNum == 5){
                if(Bimp.cdrr != null){
                    preUpload(callback,Bimp.cdrr.size());
                    for(String s : Bimp.cdrr){
                        startUpload(s,callback);
                    }
                    Bimp.clearData();
                    Bimp.clearComplaintData();
                }

            }else{
                if(Bimp.drr!=null){
                    preUpload(callback,Bimp.drr.size());
                    for(String s : Bimp.drr){
                        startUpload(s,callback);
                    }
                    Bimp.clearData();
                    Bimp.clearComplaintData();
                }
            }
        }else if(requestCode == WEIXIN_AUTHOR){
            // Both openid and session token must be stored, or the page gets error 1. When
            // needUserInfo is set, the stored profile JSON must parse, and it adds unionid,
            // nickname and avatar. A logged-in user also gets phone and level.
            ApptojsShareResult result=new ApptojsShareResult();
            ShareData params = new ShareData();
            SharedPreferences sp = getPrefrences();
            String openid = sp.getString("weixin_openid", null);
            String sessionToken = sp.getString("weixin_sessiontoken", null);
            if(TextUtils.isEmpty(openid)||TextUtils.isEmpty(sessionToken)){
                result.setError(1);
                result.setMsg("授权失败");
                jsInteraction.callbackJs(webViewClientImpl.getCallback(), JSON.toJSONString(result));
                return;
            }
            result.setError(0);
            params.setOpenid(openid);
            params.setSessionToken(sessionToken);
            if(AppConstants.needUserInfo){
                String userinfo = sp.getString("weixin_userinfo", null);
                JSONObject json = JSONObject.parseObject(userinfo);
                if(json==null){
                    result.setError(1);
                    result.setMsg("拉去用户信息失败");
                    jsInteraction.callbackJs(webViewClientImpl.getCallback(), JSON.toJSONString(result));
                    return;
                }else{
                    params.setUnionId(json.getString("unionid"));
                    params.setNickName(json.getString("nickname"));
                    params.setImgUrl(json.getString("headimgurl"));
                    result.setError(0);
                }
            }
            if(User.getInstance().isLogin()){
                params.setPhoneNO(User.getInstance().getPhoneNo());
                params.setUserLevel(""+User.getInstance().getUserLever());
            }
            result.setData(params);
            jsInteraction.callbackJs(webViewClientImpl.getCallback(), JSON.toJSONString(result));
        }else if(requestCode == REQUESTCODE_CONTRACT){
            // Contract, payment and history results go straight to the bridge. Payment passes only
            // whether the result code was RESULT_OK.
            jsInteraction.onContractResult(data);
        }else if(requestCode == WebViewJsInteraction.REQUEST_PAY){
            jsInteraction.onPayResult(resultCode == Activity.RESULT_OK);
        }else if(requestCode == WebViewJsInteraction.REQUEST_HISTORY){
            jsInteraction.goToAndroidNativePageByHistory();
        }else if(requestCode == REQUEST_CODE_ALBUM){

            // Hands the picked image to the pending chooser callback, or null when the pick was
            // cancelled, and clears each callback after a single use. If no callback is pending,
            // nothing happens.
            if (uploadMessage == null && uploadMessageAboveL == null) return;

            if (resultCode != Activity.RESULT_OK){
                if (uploadMessage != null) {
                    uploadMessage.onReceiveValue(null);
                    uploadMessage = null;
                }
                if(uploadMessageAboveL != null){
                    uploadMessageAboveL.onReceiveValue(null);
                    uploadMessageAboveL = null;
                }
            }else{
                Uri result = null;
                if (data != null){
                    result = data.getData();
                }
                if(uploadMessage != null){
                    uploadMessage.onReceiveValue(result);
                    uploadMessage = null;
                }
                if(uploadMessageAboveL != null){
                    uploadMessageAboveL.onReceiveValue(new Uri[]{result});
                    uploadMessageAboveL =null;
                }
            }
        }

        // Every result, whatever its request code, is also offered to the face-verification SDK
        // after the chain above.
        if(WBH5FaceVerifySDK.getInstance().receiveH5FaceVerifyResult(requestCode, resultCode, data)){

        }
    }

    /**
     * The upload runs in doInBackground and returns the image URL, or null if it throws.
     * onPostExecute runs on the main thread and reports through endUpload.
     */
    private void startUpload(String filePath, final String callback) {
        new AsyncTask<JSONObject, Void, String>() {
            @Override
            protected String doInBackground(JSONObject... params) {
                UploadUtil ul;
                String imgUrl = null;
                try {
                    ul = UploadUtil.getInstance();
                    imgUrl = ul.uploadFile(filePath, AppConstants.URL_FINDLVYOU_UPLOADIMG);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return imgUrl;
            }

            @Override
            protected void onPostExecute(String imgUrl) {
                endUpload(callback,imgUrl);
            }
        }.execute();
    }


    /**
     * Page protocol for uploads: action 1 with imgUrl on success, action 2 on failure. Results
     * arrive in completion order, so with three photos the page sees one action 0 with num 3, then
     * three results in whatever order the uploads finish.
     */
    private void endUpload(String callback,String imgUrl){
        if(StringUtils.isNotEmpty(imgUrl)){
            JSONObject obj = new JSONObject();
            obj.put("action",1);//成功
            obj.put("imgUrl",imgUrl);
            jsInteraction.callbackJs(callback,obj.toJSONString());
        }else{
            JSONObject obj = new JSONObject();
            obj.put("action",2);//失败
            jsInteraction.callbackJs(callback,obj.toJSONString());
        }
    }

    /**
     * Announces a batch before its uploads start, so the page knows how many results to expect.
     */
    private void preUpload(String callback,int size){
        JSONObject obj = new JSONObject();
        obj.put("action",0);//准备传输
        obj.put("num",size);
        jsInteraction.callbackJs(callback,obj.toJSONString());
    }

    /**
     * Removes every cookie in the shared CookieManager, for all sites, not only the current page.
     * The sync manager is created first because older platforms need it before cookies are synced.
     */
    public void clearWebViewCook() {
        clearCookie(WebViewActivity.getInstance());// clear Cookie
    }

    public void clearCookie(Context context) {
        CookieSyncManager.createInstance(context);
        if (CookieManager.getInstance() != null)
            CookieManager.getInstance().removeAllCookie();
    }


    private void addElongSessionToken(String url, String sessionToken) {
        try {
            if (url == null || url.equals(""))
                return;
            if(sessionToken==null||sessionToken.equals("")){
                sessionToken = "";
            }
            CookieManager cookieManager = android.webkit.CookieManager.getInstance();
            cookieManager.setAcceptCookie(true);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {//5.0以后即SDK版本>=21
                CookieManager.getInstance().setAcceptThirdPartyCookies(_mWebwiew, true);
            }

            String cookieValue = "SessionToken=" + sessionToken + ";domain=.velralio.com;Path=/;";
            cookieManager.setCookie(url, cookieValue);
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                CookieSyncManager.getInstance().sync();
            } else {
                CookieManager.getInstance().flush();
            }
        } catch (Exception e) {
            LogWriter.sendCrashLogToServer(e,0);
        }
    }

    /**
     * Request code for the album picker opened by chooseAlbumPic. Storage denial also uses it to
     * cancel a pending chooser.
     */
    private static final int REQUEST_CODE_ALBUM = 0x2701;

    /**
     * Writes the user's session token as a cookie on the .velralio.com domain for the target URL,
     * and only when the token is non-empty. Cookies are flushed to storage on API 21 and later, or
     * synced through CookieSyncManager before that, so the WebView sees them. Exceptions go to the
     * crash log.
     */
    @SuppressLint("NewApi")
    private void addElongSessionToken(String url) {
        try {
            if (url == null || url.equals(""))
                return;

            CookieManager cookieManager = android.webkit.CookieManager.getInstance();
            cookieManager.setAcceptCookie(true);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {//5.0以后即SDK版本>=21
                CookieManager.getInstance().setAcceptThirdPartyCookies(_mWebwiew, true);
            }

            User user = User.getInstance();
            String sessionToken = user.getSessionToken();
            if (sessionToken != null && !sessionToken.equals("")) {
                String cookieValue = "SessionToken=" + sessionToken + ";sessiontoken=" + sessionToken + ";domain=.velralio.com;Path=/;";
                cookieManager.setCookie(url, cookieValue);
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                    CookieSyncManager.getInstance().sync();
                } else {
                    CookieManager.getInstance().flush();
                }
            }
        } catch (Exception e) {
            LogWriter.sendCrashLogToServer(e,0);
        }
    }

    /**
     * 向携程页面携带ticket
     */
    @SuppressLint("NewApi")
    private void addXiechenCookies(String url,String expiresDate,String starticket) {
        // Writes the ticket as the sa_auth cookie with an expiry, for the domain given in the
        // cookie string. URL, expiry and ticket must all be non-empty. The expiry must be epoch
        // milliseconds in text form: Long.parseLong turns it into a Date, and a non-numeric value
        // throws and is only logged.
        try {
            if (url == null || url.equals(""))
                return;
            if(expiresDate==null||expiresDate.equals("")){
                return;
            }
            if(starticket==null||starticket.equals("")){
                return;
            }
            CookieManager cookieManager = android.webkit.CookieManager.getInstance();
            cookieManager.setAcceptCookie(true);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {//5.0以后即SDK版本>=21
                CookieManager.getInstance().setAcceptThirdPartyCookies(_mWebwiew, true);
            }
            Date dt = new Date(Long.parseLong(expiresDate));
            String cookieValue = "sa_auth=" + starticket + ";expires="+dt.toGMTString()+";domain=.ctrip.com;Path=/;";
            cookieManager.setCookie(url, cookieValue);
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                CookieSyncManager.getInstance().sync();
            } else {
                CookieManager.getInstance().flush();
            }
        } catch (Exception e) {
            LogWriter.sendCrashLogToServer(e,0);
        }
    }


    /**
     * Same as addXiechenCookies, but the ticket is written as the cnUser cookie for the domain in
     * its cookie string.
     */
    @SuppressLint("NewApi")
    private void addTongChengCookies(String url,String expiresDate,String starticket) {
        try {
            if (url == null || url.equals(""))
                return;
            if(expiresDate==null||expiresDate.equals("")){
                return;
            }
            if(starticket==null||starticket.equals("")){
                return;
            }
            CookieManager cookieManager = android.webkit.CookieManager.getInstance();
            cookieManager.setAcceptCookie(true);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {//5.0以后即SDK版本>=21
                CookieManager.getInstance().setAcceptThirdPartyCookies(_mWebwiew, true);
            }
            Date dt = new Date(Long.parseLong(expiresDate));
            String cookieValue = "cnUser=" + starticket + ";expires="+dt.toGMTString()+";domain=.ly.com;Path=/;";
            cookieManager.setCookie(url, cookieValue);
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                CookieSyncManager.getInstance().sync();
            } else {
                CookieManager.getInstance().flush();
            }
        } catch (Exception e) {
            LogWriter.sendCrashLogToServer(e,0);
        }
    }



    public void goneAllButton() {
    }

    /**
     * Header visibility calls swallow exceptions, so they do nothing when the view is already
     * gone.
     */
    public void hideHead() {
        try {
            getView().findViewById(R.id.webview_head).setVisibility(View.GONE);
        } catch (Exception e) {

        }
    }

    public void showHead() {
        try {
            getView().findViewById(R.id.webview_head).setVisibility(View.VISIBLE);
        } catch (Exception e) {

        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Resumes WebView timers on return. WebView timers are process-wide, so this affects every
        // WebView in the app.
        if(_mWebwiew!=null){
            _mWebwiew.resumeTimers();
        }
    }

    //日历
    private final int RP_CALENDAR = 0x0FF001;
    //相机
    private final int RP_CAMERA = 0x0FF002;
    //联系人
    private final int RP_CONTACTS = 0x0FF003;
    //位置
    private final int RP_LOCATION = 0x0FF004;
    //麦克风录音
    private final int RP_MICROPHONE = 0x0FF005;
    //拨号
    private final int RP_PHONE = 0x0FF006;
    //传感器，短信
    private final int RP_SMS = 0x0FF007;
    //读写SD卡
    private final int RP_STORAGE = 0x0FF008;
    /**
     * Permission request codes. onPermissionsGranted and onPermissionsDenied switch on them, so
     * each one must stay distinct. The two location variants send their result back to the page.
     */
    private final int RP_LOCATION_locationGet = 0x0FF009;
    private final int RP_LOCATION_takeMeTo = 0x0FF010;

    /**
     * Each has/req pair asks only when the permission is missing, and the answer comes back
     * through the PermissionCallbacks methods below.
     */
    public boolean hasCalendarPermission() {
        return ElongPermissions.hasPermissions(getActivity(), Manifest.permission.READ_CALENDAR);
    }
    public void reqCalendarPermission() {
        if (!hasCalendarPermission()) {
            ElongPermissions.requestPermissions(getActivity(), "请求日历权限", RP_CALENDAR, Manifest.permission.READ_CALENDAR);
        }
    }
    public boolean hasCameraPermission() {
        return ElongPermissions.hasPermissions(getActivity(), Manifest.permission.CAMERA);
    }

    public void reqCameraPermission() {
        if (!hasCameraPermission()) {
            ElongPermissions.requestPermissions(getActivity(), "请求相机权限", RP_CAMERA, Manifest.permission.CAMERA);
        }
    }
    public boolean hasContactsPermissions() {
        return ElongPermissions.hasPermissions(getActivity(),Manifest.permission.READ_CONTACTS);
    }
    public void reqContactsPermissions() {
        if (!hasContactsPermissions()) {
            ElongPermissions.requestPermissions(getActivity(), "请求联系人读写权限", RP_CONTACTS,Manifest.permission.READ_CONTACTS);
        }
    }
    public boolean hasLocationPermission() {
        return ElongPermissions.hasPermissions(getActivity(),Manifest.permission.ACCESS_FINE_LOCATION);
    }


    public void reqLocationPermission() {
        if (!hasLocationPermission()) {
            ElongPermissions.requestPermissions(getActivity(), "请求获取地址权限",RP_LOCATION,Manifest.permission.ACCESS_FINE_LOCATION);
        }
    }

    /**
     * With location already granted, the page gets the location call at once; otherwise the call
     * waits for the permission result under RP_LOCATION_locationGet.
     */
    public void reqLocationPermission_locationGet() {
        if (!hasLocationPermission()) {
            ElongPermissions.requestPermissions(getActivity(), "请求获取地址权限",RP_LOCATION_locationGet,Manifest.permission.ACCESS_FINE_LOCATION);
        } else {
            jsInteraction.locationGet_call();
        }
    }

    public void reqLocationPermission_takeMeTo() {
        if (!hasLocationPermission()) {
            ElongPermissions.requestPermissions(getActivity(), "请求获取地址权限",RP_LOCATION_takeMeTo,Manifest.permission.ACCESS_FINE_LOCATION);
        } else {
            jsInteraction.takeMeTo_call();
        }
    }

    public boolean hasMicrophonePermission() {
        return ElongPermissions.hasPermissions(getActivity(),Manifest.permission.RECORD_AUDIO);
    }

    public void reqMicrophonePermission() {
        if (!hasMicrophonePermission()) {
            ElongPermissions.requestPermissions(getActivity(), "请求麦克风权限",RP_MICROPHONE, Manifest.permission.RECORD_AUDIO);
        }
    }
    public boolean hasCallphonePermission() {
        return ElongPermissions.hasPermissions(getActivity(),Manifest.permission.CALL_PHONE);
    }

    public void reqCallphonePermission() {
        if (!hasCallphonePermission()) {
            ElongPermissions.requestPermissions(getActivity(), "请求打电话权限",RP_PHONE,Manifest.permission.CALL_PHONE);
        }
    }
    public boolean hasSmsPermission() {
        return ElongPermissions.hasPermissions(getActivity(),Manifest.permission.RECEIVE_SMS);
    }

    public void reqSmsPermission() {
        if (!hasSmsPermission()) {
            ElongPermissions.requestPermissions(getActivity(), "请求传感器权限",RP_SMS,Manifest.permission.RECEIVE_SMS);
        }
    }

    public boolean hasStoragePermission() {
        // The file chooser needs READ_EXTERNAL_STORAGE before opening the album; granting it goes
        // on to chooseAlbumPic.
        return ElongPermissions.hasPermissions(getActivity(),Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    public void reqStoragePermission() {
        if (!hasStoragePermission()) {
            ElongPermissions.requestPermissions(getActivity(), getString(R.string.request_permission_storage),RP_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE);
        }
    }


    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // Most grants are only logged. Storage opens the album for the pending chooser, and the
        // two location variants run their pending bridge calls.
        switch (requestCode) {
            case RP_CALENDAR:
                Log.v("gxt", "获取日历权限成功");
                break;
            case RP_CAMERA:
                Log.v("gxt", "获取相机权限成功");
                break;
            case RP_CONTACTS:
                Log.v("gxt", "获取联系人权限成功");
                break;
            case RP_LOCATION:
                Log.v("gxt", "获取位置权限成功");
                break;
            case RP_MICROPHONE:
                Log.v("gxt", "获取麦克风录音权限成功");
                break;
            case RP_PHONE:
                Log.v("gxt", "获取拨号权限成功");
                break;
            case RP_SMS:
                Log.v("gxt", "获取读取短信权限成功");
                break;
            case RP_STORAGE:
                Log.v("gxt", "获取写SD卡权限成功");
                chooseAlbumPic();
                break;
            case RP_LOCATION_locationGet:
                jsInteraction.locationGet_call();
                break;
            case RP_LOCATION_takeMeTo:
                jsInteraction.takeMeTo_call();
                break;
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // A permanent denial shows a dialog that points to system settings. Storage denial also
        // cancels the pending chooser through onActivityResult, so the WebView callback gets null,
        // and the two location variants report an error to the page.
        switch (requestCode) {
            case RP_CALENDAR:
                if (ElongPermissions.somePermissionPermanentlyDenied(getActivity(), perms)) {
                    new AppSettingsDialog.Builder(getActivity())
                            .setRationale("应用没有授权可能无法正常运行,请打开设置页面进行授权!")
                            .setTitle("应用需要授权")
                            .setThemeResId(android.R.style.Theme_DeviceDefault_Light_Dialog)
                            .setNegativeButton(android.R.string.cancel)
                            .setPositiveButton(android.R.string.ok)
                            .build().show();
                }
                break;
            case RP_CAMERA:
                if (ElongPermissions.somePermissionPermanentlyDenied(getActivity(), perms)) {
                    new AppSettingsDialog.Builder(getActivity())
                            .setRationale("您已拒绝我们访问您设备上的照片、媒体内容和文件，为了保证功能的正确使用，请前往系统设置页面开启")
                            .setTitle("应用需要授权")
                            .setThemeResId(android.R.style.Theme_DeviceDefault_Light_Dialog)
                            .setNegativeButton(android.R.string.cancel)
                            .setPositiveButton(android.R.string.ok)
                            .build().show();
                }
                break;
            case RP_CONTACTS:
                if (ElongPermissions.somePermissionPermanentlyDenied(getActivity(), perms)) {
                    new AppSettingsDialog.Builder(getActivity())
                            .setRationale("您已关闭了电话 访问权限，为了保证功能的正确使用，请前往系统设置页面开启")
                            .setTitle("应用需要授权")
                            .setThemeResId(android.R.style.Theme_DeviceDefault_Light_Dialog)
                            .setNegativeButton(android.R.string.cancel)
                            .setPositiveButton(android.R.string.ok)
                            .build().show();
                }
                break;
            case RP_LOCATION:
                if (ElongPermissions.somePermissionPermanentlyDenied(getActivity(), perms)) {
                    new AppSettingsDialog.Builder(getActivity())
                            .setRationale("您已关闭了定位 访问权限，为了保证功能的正确使用，请前往系统设置页面开启")
                            .setTitle("应用需要授权")
                            .setThemeResId(android.R.style.Theme_DeviceDefault_Light_Dialog)
                            .setNegativeButton(android.R.string.cancel)
                            .setPositiveButton(android.R.string.ok)
                            .build().show();
                }
                break;
            case RP_MICROPHONE:
                if (ElongPermissions.somePermissionPermanentlyDenied(getActivity(), perms)) {
                    new AppSettingsDialog.Builder(getActivity())
                            .setRationale("应用没有授权可能无法正常运行,请打开设置页面进行授权!")
                            .setTitle("应用需要授权")
                            .setThemeResId(android.R.style.Theme_DeviceDefault_Light_Dialog)
                            .setNegativeButton(android.R.string.cancel)
                            .setPositiveButton(android.R.string.ok)
                            .build().show();
                }

                break;
            case RP_PHONE:
                if (ElongPermissions.somePermissionPermanentlyDenied(getActivity(), perms)) {
                    new AppSettingsDialog.Builder(getActivity())
                            .setRationale("您已关闭了电话 访问权限，为了保证功能的正确使用，请前往系统设置页面开启")
                            .setTitle("应用需要授权")
                            .setThemeResId(android.R.style.Theme_DeviceDefault_Light_Dialog)
                            .setNegativeButton(android.R.string.cancel)
                            .setPositiveButton(android.R.string.ok)
                            .build().show();
                }
                break;
            case RP_SMS:
                if (ElongPermissions.somePermissionPermanentlyDenied(getActivity(), perms)) {
                    new AppSettingsDialog.Builder(getActivity())
                            .setRationale("您已关闭了电话 访问权限，为了保证功能的正确使用，请前往系统设置页面开启")
                            .setTitle("应用需要授权")
                            .setThemeResId(android.R.style.Theme_DeviceDefault_Light_Dialog)
                            .setNegativeButton(android.R.string.cancel)
                            .setPositiveButton(android.R.string.ok)
                            .build().show();
                }
                break;
            case RP_STORAGE:
                if (ElongPermissions.somePermissionPermanentlyDenied(getActivity(), perms)) {
                    new AppSettingsDialog.Builder(getActivity())
                            .setRationale("您已拒绝我们访问您设备上的照片、媒体内容和文件，为了保证功能的正确使用，请前往系统设置页面开启")
                            .setTitle("应用需要授权")
                            .setThemeResId(android.R.style.Theme_DeviceDefault_Light_Dialog)
                            .setNegativeButton(android.R.string.cancel)
                            .setPositiveButton(android.R.string.ok)
                            .build().show();
                }
                onActivityResult(REQUEST_CODE_ALBUM, Activity.RESULT_CANCELED, null); // 网页的文件选择按取消结束
                break;
            case RP_LOCATION_locationGet:
                if (ElongPermissions.somePermissionPermanentlyDenied(getActivity(), perms)) {
                    new AppSettingsDialog.Builder(getActivity())
                            .setRationale("您已关闭了定位 访问权限，为了保证功能的正确使用，请前往系统设置页面开启")
                            .setTitle("应用需要授权")
                            .setThemeResId(android.R.style.Theme_DeviceDefault_Light_Dialog)
                            .setNegativeButton(android.R.string.cancel)
                            .setPositiveButton(android.R.string.ok)
                            .build().show();
                }
                jsInteraction.locationGet_call_error();
                break;
            case RP_LOCATION_takeMeTo:
                if (ElongPermissions.somePermissionPermanentlyDenied(getActivity(), perms)) {
                    new AppSettingsDialog.Builder(getActivity())
                            .setRationale("您已关闭了定位 访问权限，为了保证功能的正确使用，请前往系统设置页面开启")
                            .setTitle("应用需要授权")
                            .setThemeResId(android.R.style.Theme_DeviceDefault_Light_Dialog)
                            .setNegativeButton(android.R.string.cancel)
                            .setPositiveButton(android.R.string.ok)
                            .build().show();
                }
                jsInteraction.takeMeTo_call_error();
                break;
        }
    }


    private void chooseAlbumPic() {
        // Opens a chooser for any openable image content. The picked Uri returns under
        // REQUEST_CODE_ALBUM to the chooser callback.
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("image/*");
        startActivityForResult(Intent.createChooser(i, "Image Chooser"), REQUEST_CODE_ALBUM);
    }


    public SharedPreferences getPrefrences() {
        // The default shared preferences, where onActivityResult reads the weixin_* values left by
        // the WeChat flows.
        return PreferenceManager.getDefaultSharedPreferences(getActivity());
    }

    protected void addRunningTask(BaseAsyncTask task) {
        // Creates the list on first use. A task already in the list, as judged by contains, is not
        // added a second time.
        if (m_runningTasks == null) {
            m_runningTasks = new ArrayList<BaseAsyncTask>();
        }
        if (!m_runningTasks.contains(task)) {
            m_runningTasks.add(task);
        }
    }

}
