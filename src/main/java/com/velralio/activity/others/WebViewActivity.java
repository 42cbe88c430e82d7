package com.velralio.activity.others;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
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
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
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
import com.dp.android.elong.BaseActivity;
import com.dp.android.elong.IConfig;
import com.dp.android.elong.IntentUtils;
import com.dp.android.elong.JSONAsyncTask;
import com.dp.android.elong.JSONInterfaceManager;
import com.dp.android.elong.R;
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
import com.velralio.myelong.usermanager.User;
import com.velralio.sharelibrary.ElongShareUtil;
import com.velralio.sharelibrary.ElongShareWXType;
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
 * onCreate passes this activity to WebViewClientImpl, in the constructor and again through
 * setJumpNative, so page callbacks and onJump land on this instance. PermissionCallbacks receives
 * the grant and deny results that onRequestPermissionsResult forwards through ElongPermissions.
 */
public class WebViewActivity extends BaseActivity implements WebViewObserver, WebViewJumpNative,
        ElongPermissions.PermissionCallbacks {

    /**
     * 合同页面请求码
     */
    public static final int REQUESTCODE_CONTRACT = 4001;
    /**
     * Request code for the album chooser opened by chooseAlbumPic. onActivityResult uses it to
     * give the picked image, or null, to whichever web file-chooser callback is pending.
     * onPermissionsDenied also replays it with RESULT_CANCELED to end a chooser when storage
     * access is refused.
     */
    private static final int REQUEST_CODE_ALBUM = 270849;
    /**
     * onActivityResult starts page uploads on this code, taking the picked paths from Bimp.cdrr or
     * Bimp.drr depending on jsInteraction.getPictureNum().
     */
    public static final int SELECT_PICTURE = 7;
    /**
     * On this code onActivityResult uploads the single file kept by jsInteraction, or shows a
     * toast when that file does not exist.
     */
    public static final int TAKE_PICTURE = 6;
    /**
     * onActivityResult answers this code by reading weixin_openid and weixin_sessiontoken from
     * preferences and reporting them, or error 1, to the callback stored in webViewClientImpl.
     */
    public static final int WEIXIN_AUTHOR = 10;
    public static final int WEIXIN_AUTHOR_ERROR = 1000;
    public static final int WEIXIN_AUTHOR_SUCCESS = 2000;
    /**
     * On this code onActivityResult first reports the stored weixin identity to the page callback,
     * then shares the page described by jsInteraction's saved JSON on a background thread.
     */
    public static final int WEIXIN_SHARE_BACK = 5;
    /**
     * On this code onActivityResult opens the share dialog only when a weixin_unionid is already
     * stored in preferences, and otherwise shows a warning toast.
     */
    public static final int WEIXIN_SHOUQUAN_BACK_req = 3;
    public static final int WEIXIN_SHOUQUAN_BACK_resp = 4;
    /**
     * Static, and created and registered again in every onCreate that reaches the main branch, so
     * it always refers to the most recent registration made with appId.
     */
    private static IWXAPI api;
    private static final String appId = "WX_APP_ID";
    /**
     * Token most recently read from the page cookie by synSessionToken. The JSONTASK_USERINFO
     * reply passes it to updateUserInfo, so it has to still hold the token that started that
     * request.
     */
    private String accessToken;
    /**
     * Bridge exposed to page scripts as ElongApp. It is also the path for every answer to the page
     * (login, upload, payment, contract, location), so each method that calls it relies on
     * onCreate having reached its main branch.
     */
    private WebViewJsInteraction jsInteraction;
    /**
     * Set in onCreate and set to null in preFinish. That is why the dialog close handler, back()
     * and the campaign receiver check it before use.
     */
    private WebView _mWebwiew;
    private TextView refreshNet;
    /**
     * Address of the latest requested or finished page. fromWhat() classifies its host, the error
     * overlay's refresh link reloads it, and the partner order and home buttons pick their targets
     * from its path.
     */
    public String lastUrl = "";
    /**
     * Built in onCreate. Page finish and onPause only dismiss it, while back(), onReceivedError
     * and its own close button also set it to null, so every use checks for null first.
     */
    private CustomDialogBuilder m_loadingDialog;
    /**
     * 登录后需要重新加载的地址
     */
    private String unionLoginUrl;

    /**
     * Only decides whether closing, and opening the two promo pages, record extra click events
     * through MVTTools.
     */
    private boolean isRedlayer = false;// 是否是从 redlayer入口跳转到webview的

    /**
     * 是否第一次加载url
     * */
    private boolean isStartLoad = true;

    /**
     * 是否显示加载框
     */
    private boolean isShowLoadingDialog = false;
    /**
     * Request codes for the login and logout screens. Each has its own branch in onActivityResult
     * that decides what to resume once the user comes back.
     */
    private static final int ACTIVITY_LOGIN_FOR_ORDER = 0;
    private static final int ACTIVITY_LOGIN_FOR_GROUPN_ORDER = 1;
    private static final int ACTIVITY_LOGIN_FOR_LOGIN_UNION = 2;
    private static final int ACTIVITY_LOGOUT_FOR_LOGIN_UNION = 4;

    /**
     * Ids given to async requests and switched on in processTask. They share numbers with the
     * ACTIVITY_* codes, which causes no clash because processTask and onActivityResult dispatch
     * separately.
     */
    private static final int JSONTASK_HOTELDETAILS = 1;
    private static final int JSONTASK_GROUPONDETAILS = 2;

    private static final int JSONTASK_USERINFO = 3;
    private static final int JSONTASK_USER_RANK_INFO = 4;

    private static final int JSONTASK_GET_STAR_TICKET = 5;
    private static final int JSONTASK_GET_TONGCHENG_TICKET = 6;
    /**
     * The hotelorder jump fills hotelDetailsParam and hotelOrderSubmitParam. getHotelDetails
     * completes the submit param from the detail reply, and the ACTIVITY_LOGIN_FOR_ORDER result
     * sends it to the order page, so it must stay set until login returns.
     */
    private HotelInfoRequestParam hotelDetailsParam;
    private HotelDetailsResponse hotelDetailsInfo;
    private HotelOrderSubmitParam hotelOrderSubmitParam;
    /**
     * handleGrouponDetails builds this, and gotoGrouponOrderFillInPage reads it again, either at
     * once or after the login screen returns.
     */
    private LocalGrouponEntity localGrouponEntity;

    /**
     * Set in onDestroy so that a late onReceivedError leaves the views alone.
     */
    private boolean isDestroy;
    /**
     * Keeps a second user-info request from starting while one is in flight. processTask clears it
     * whenever a JSONTASK_USERINFO reply arrives, whether the reply passed or failed.
     */
    private boolean isGettingUserInfo = false;

    private ImageView mCustomerButton;
    private ImageView mShareButton;
    private ImageView mHomeButton;


    /**
     * The timer thread advances progressBar_index and the handler reads it on the main thread. The
     * index is capped at 80, so the bar reaches 100 only when the first page finishes.
     */
    public ProgressBar progressBar_loading;
    private int progressBar_index = 0;

    private final int PROGRESS_ADD_MSG = 0x1000;
    /**
     * A Handler built with no Looper argument binds to the thread that creates the activity, which
     * is the main thread. That lets setProgress run on the UI thread even though the timer posts
     * from its own thread.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // The null check covers messages that arrive before onCreate looks up the bar, or
            // after onCreate left early and never looked it up.
            if (msg.what == PROGRESS_ADD_MSG && progressBar_loading != null) {
                progressBar_loading.setProgress(progressBar_index);
            }
            super.handleMessage(msg);
        }
    };
    /**
     * Scheduled once in onCreate with a 37 ms period. onPageFinished and onDestroy cancel it and
     * set it to null, so only the first finished page runs the jump to 100 percent.
     */
    Timer timer = new Timer();
    /**
     * Each tick posts one progress message and then adds one to the index. Example: at 37 ms per
     * tick the index reaches 80 after 80 ticks, about 3 seconds. The task then cancels itself and
     * the bar stays at 80 until the page finishes.
     */
    TimerTask task = new TimerTask() {
        @Override
        public void run() {
            Message message = new Message();
            message.what = PROGRESS_ADD_MSG;
            handler.sendMessage(message);
            progressBar_index++;
            if (progressBar_index >= 80) {
                progressBar_index = 80;
                cancel(); // 计时器由主线程在页面加载完或关闭时取消
            }
        }
    };

    public WebViewActivity() {

    }

    private TextView rightTextButton;
    /**
     * The three partner buttons are looked up near the end of onCreate, after loadUrl has been
     * issued. The client callbacks that show and hide them run on the main thread after onCreate
     * returns.
     */
    private ImageView common_head_home_xc;
    private ImageView common_head_order_xc;
    private ImageView common_head_refresh_xc;

    /* 落地页url */
    private String currentUrl;

    /**
     * mCommonTitleContainer is re-laid out centred by initCloseButton. mCloseButton is the cancel
     * view that always finishes the screen, and showCloseBtn moves it.
     */
    private LinearLayout mCommonTitleContainer;
    private TextView mCloseButton;

    private boolean isNeedHead;// 是否显示头部，默认显示

    private boolean isNeedShare;
    /**
     * When the album chooser returns, onActivityResult answers whichever of these two callbacks is
     * set and then clears it.
     */
    private ValueCallback<Uri> uploadMessage;// 普通标签上传文件
    private ValueCallback<Uri[]> uploadMessageAboveL;// 5.0以上上传文件

    /**
     * Besides handling navigation, it stores the name of the page callback set before login or
     * ticket requests (setCallback and getCallback), so later results know which page function to
     * call.
     */
    private WebViewClientImpl webViewClientImpl;
    /**
     * Registered with LocalBroadcastManager in onCreate and unregistered in onDestroy.
     */
    private BroadcastReceiver mCHChangedReceiver;
    private boolean isFromClockHotel;
    private int homeType;

    /**
     * Holds the instance that most recently reached the main branch of onCreate. getInstance
     * returns it, and clearWebViewCook uses it as the Context.
     */
    private static WebViewActivity s_intance = null;
    private LinearLayout errorPage;

    /**
     * handleGrouponDetails sets it for InvoiceMode 0 or 1 and appends it to the version-3 product
     * text. For any other mode it keeps whatever value it had before.
     */
    private String invoiceMode = "";// 团购快递发票服务

    private boolean isDisplayClose;

    /**
     * 提取url中的参数 返回map
     *
     * @param url
     * @return
     */
    public HashMap<String, String> parseUrl(String url) {
        // Splits on '?' and accepts exactly two parts, so a URL with no query, or with a second
        // '?', gives an empty map. Each pair is split on '=' and only the first two pieces count,
        // so 'a=b=c' gives a to b while 'k=' and a bare 'k' are dropped. Values are URL-decoded as
        // UTF-8 and keys are not; a repeated key keeps its last value. Example: 'x?if=ab%20c&of=1'
        // gives if to 'ab c' and of to '1'.
        HashMap<String, String> values = new HashMap<String, String>();
        if (!TextUtils.isEmpty(url)) {
            String[] urls = url.split("[?]");
            if (urls != null && urls.length == 2) {
                String[] kvArr = urls[1].split("&");
                if (kvArr != null && kvArr.length > 0) {
                    for (int i = 0; i < kvArr.length; i++) {
                        String kvItem = kvArr[i];
                        if (!TextUtils.isEmpty(kvItem)) {
                            String[] kvItemArr = kvItem.split("=");
                            if (kvItemArr != null && kvItemArr.length > 1) {
                                try {
                                    values.put(kvItemArr[0], URLDecoder.decode(kvItemArr[1], "utf-8"));
                                } catch (UnsupportedEncodingException e) {
                                }
                            }
                        }
                    }
                }
            }
        }
        return values;
    }

    @Override
    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        String title = intent.getStringExtra("title");
        String url = intent.getStringExtra("url");
        // The ref rewrite happens before anything else reads the URL, so the tracking values and
        // the full-screen check below see the rewritten form.
        url = Utils.changeRef(url);

        // The if and of values go to MVTTools before either early exit below. They are therefore
        // recorded even when the page moves to VRWebViewActivity or the activity closes for lack
        // of a URL.
        HashMap<String, String> advConfigs = parseUrl(url);
        if (!TextUtils.isEmpty(advConfigs.get("if"))) {
            MVTTools.setIF(advConfigs.get("if"));
        }
        if (!TextUtils.isEmpty(advConfigs.get("of"))) {
            MVTTools.setOF(advConfigs.get("of"));
        }

        isRedlayer = intent.getBooleanExtra("redlayer", false);

        // 需要全屏显示时，跳转到VRWebViewActivity并关闭此页面
        if (url != null && url.contains("screenType=cross")) {
            // A copy of the launching intent carries every extra to VRWebViewActivity. Its url
            // extra is the original, not the changeRef result held in the local variable.
            Intent i = new Intent(getIntent());
            i.setComponent(new ComponentName(this, VRWebViewActivity.class));
            startActivity(i);
            finish();
            return;
        }
        boolean isFromHuodong = intent.getBooleanExtra("isFromHuodong", false);
        // Without a URL the screen closes, unless it was opened from a campaign (isFromHuodong).
        // In that case the broadcast receiver registered below can supply a URL later.
        if (StringUtils.isEmpty(url) && !isFromHuodong) {
            finish();
        } else {
            homeType = intent.getIntExtra("homeType", 0);
            /** 是否显示头部，一些活动页面可能没有头部 */
            isDisplayHead(intent);

            isFromClockHotel(intent);
            isDisplayHongbaocomeCloseButton(intent);
            // The intent title is shown first. When a page finishes, ElongGetTitle replaces it
            // with document.title if that is not empty.
            this.setHeader(title);
            boolean isNeedReturn = intent.getBooleanExtra("isNeedReturn", true);
            if (!isNeedReturn) {// 消除左上角的返回箭头
                View view = this.findViewById(R.id.common_head_cancel);
                if (view != null) {
                    view.setVisibility(View.GONE);
                }
            }
            _mWebwiew = (WebView) findViewById(R.id.webview_view);
            // The face-verification SDK applies its WebView settings first, so the explicit
            // settings made below come after it.
            WBH5FaceVerifySDK.getInstance().setWebViewSettings(_mWebwiew, getApplicationContext());
            // These helpers look up header views and set listeners, so they have to run after the
            // content view exists. showHomeBtn, showShareBtn and the other show/gone methods rely
            // on the fields they fill.
            initCloseButton();
            initShareButton();
            initHomeButton();
            initCustomerButton();

            // On a WAP proxy connection the proxy host gets empty HTTP-auth credentials before any
            // page loads.
            if (NetUtils.isWap())
                _mWebwiew.setHttpAuthUsernamePassword(NetUtils.getWapProxyIP(), "", "", "");

            // Set only on this branch, so getInstance stays null until some instance gets this
            // far.
            s_intance = this;
            isShowLoadingDialog = intent.getBooleanExtra("isShowLoadingDialog", true);
            // With the needsession extra the user's current session token is appended as
            // sessiontoken, before the channel id.
            if (intent.getBooleanExtra("needsession", false)) {
                String sessionToken = User.getInstance().getSessionToken();
                url = StringUtils.appendParams2URL(url, "sessiontoken", sessionToken);
            }

            // chid is appended to every start URL, so the channel id travels with the first
            // request.
            url = StringUtils.appendParams2URL(url, "chid", Utils.getChannelID());
            String orderId = intent.getStringExtra("orderId");
            String sessionToken = intent.getStringExtra("sessionToken");
            String unionId = intent.getStringExtra("unionId");
            long time = System.currentTimeMillis();
            // The order parameters are added only when all three are non-empty, with '?' or '&'
            // chosen by whether the URL already has a query. Example: 'p' with orderId 7, token s
            // and unionId u becomes 'p?orderid=7&sessiontoken=s&unionid=u&t=' followed by the
            // current time in milliseconds.
            if (!Utils.isEmptyString(orderId) && !Utils.isEmptyString(sessionToken) && !Utils.isEmptyString(unionId)) {
                if (!url.contains("?"))
                    url = url + "?orderid=" + orderId + "&sessiontoken=" + sessionToken + "&unionid=" + unionId + "&t="
                            + time;
                else
                    url = url + "&orderid=" + orderId + "&sessiontoken=" + sessionToken + "&unionid=" + unionId + "&t="
                            + time;
            }
            // clearCache(true) removes disk-cached files, and LOAD_NO_CACHE below stops the cache
            // being used, so pages are always fetched from the network.
            _mWebwiew.clearCache(true);

            // From Lollipop on, the WebView blocks third-party cookies by default. This turns them
            // on for this view, and every cookie helper below repeats the call.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                CookieManager.getInstance().setAcceptThirdPartyCookies(_mWebwiew, true);
            }

            // A wide viewport with overview mode fits desktop-width pages to the screen, and zoom
            // stays available.
            WebSettings settings = _mWebwiew.getSettings();
            settings.setSupportZoom(true);
            settings.setJavaScriptEnabled(true);
            settings.setUseWideViewPort(true);
            settings.setLoadWithOverviewMode(true);

            settings.setCacheMode(WebSettings.LOAD_NO_CACHE);

            // 数据库缓存
            settings.setDatabaseEnabled(true);
            // The default user agent is replaced by the one Utils builds from these settings.
            String userAgent = Utils.getUserAgent(this, settings);
            settings.setUserAgentString(userAgent);

            // The app-private 'database' directory is used as the store for geolocation
            // permissions.
            String dir = this.getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath();

            settings.setGeolocationEnabled(true);
            settings.setGeolocationDatabasePath(dir);

            // 开启DOM storage API功能
            settings.setDomStorageEnabled(true);
            webViewClientImpl = new WebViewClientImpl(this, this, _mWebwiew) {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    if (url.startsWith("app://appPage?") && jsInteraction != null) {
                        String[] urls = url.split("[?]");
                        JSONObject json = new JSONObject();
                        if (urls != null && urls.length == 2) {
                            String[] kvArr = urls[1].split("&");
                            if (kvArr != null && kvArr.length > 0) {
                                for (int i = 0; i < kvArr.length; i++) {
                                    String kvItem = kvArr[i];
                                    if (!TextUtils.isEmpty(kvItem)) {
                                        String[] kvItemArr = kvItem.split("=");
                                        if (kvItemArr != null && kvItemArr.length > 1) {
                                            json.put(kvItemArr[0], kvItemArr[1]);
                                        }
                                    }
                                }
                            }
                        }
                        String str = json.toJSONString();
                        jsInteraction.appPage("", str);
                        return true;
                    } else {
                        // All three partner buttons are hidden first, and the partner cases below
                        // turn back on only the ones they need.
                        common_head_refresh_xc.setVisibility(View.GONE);
                        common_head_order_xc.setVisibility(View.GONE);
                        common_head_home_xc.setVisibility(View.GONE);

                        // fromWhat() reads lastUrl, which here still holds the page being left,
                        // not the URL being opened. The page being left therefore chooses the
                        // cookie and the buttons.
                        switch (fromWhat()) {
                            // addElongSessionToken(url) writes the user's session token as a
                            // cookie for the target before it loads. Nothing is written when the
                            // user has no token.
                            case elong:
                                // 添加sessiontoken至cookie中
                                addElongSessionToken(url);
                                // A full-screen URL stops the current load and opens
                                // VRWebViewActivity with the new url extra. Unlike the same check
                                // in onCreate, this activity stays open underneath.
                                if (url != null && url.contains("screenType=cross")) {
                                    view.stopLoading();
                                    Intent i = new Intent(getIntent());
                                    i.setComponent(new ComponentName(WebViewActivity.this, VRWebViewActivity.class));
                                    i.putExtra("url", url);
                                    startActivity(i);
                                    return true;
                                } else {
                                    // The click event is recorded only when the target equals one
                                    // of the two promo addresses exactly as a whole string, and
                                    // only when the screen came from the redlayer entry.
                                    if (isRedlayer
                                            && (url.equals("http://promo.travel.example/app/2016/redComing_New/index.html") || url
                                            .equals("http://promo.travel.example/app/2016/redComing_Old30/index.html"))) {
                                        MVTTools.recordClickEvent("redlayer", "redlayerlink");
                                    }
                                    return super.shouldOverrideUrlLoading(view, url);
                                }
                            case xiecheng:
                                // The ticket and its expiry are read from User again on every
                                // navigation, so a ticket stored later by processTask applies from
                                // the next link. The expiry becomes text here, and
                                // addXiechenCookies parses it back with Long.parseLong.
                                String ticket = User.getInstance().getStarTicket();
                                String expiresDate = User.getInstance().getStarTicketExpirationTime() + "";
                                addXiechenCookies(url, expiresDate, ticket);

                                // Refresh shows on every page of this partner. Home shows only
                                // when the target is outside the vacations path tested here.
                                if (url.contains("m.ctrip.com/webapp/vacations/elong/vacations")) {
                                    common_head_refresh_xc.setVisibility(View.VISIBLE);
                                    common_head_order_xc.setVisibility(View.GONE);
                                    common_head_home_xc.setVisibility(View.GONE);
                                } else {
                                    common_head_refresh_xc.setVisibility(View.VISIBLE);
                                    common_head_order_xc.setVisibility(View.GONE);
                                    common_head_home_xc.setVisibility(View.VISIBLE);
                                }

                                return super.shouldOverrideUrlLoading(view, url);
                            case tongcheng:
                                String tcTicket = User.getInstance().getTCTicket();
                                String tcExpiresDate = User.getInstance().getTCTicketExpirationTime() + "";
                                addTongChengCookies(url, tcExpiresDate, tcTicket);

                                // On navigation every path of this partner shows only refresh.
                                // onPageFinished adds a third path on which refresh is hidden as
                                // well.
                                if (url.contains("m.ly.com/buscooperators/")) {
                                    common_head_refresh_xc.setVisibility(View.VISIBLE);
                                    common_head_order_xc.setVisibility(View.GONE);
                                    common_head_home_xc.setVisibility(View.GONE);
                                } else if (url.contains("m.ly.com/shiptest/")) {
                                    common_head_refresh_xc.setVisibility(View.VISIBLE);
                                    common_head_order_xc.setVisibility(View.GONE);
                                    common_head_home_xc.setVisibility(View.GONE);
                                } else {
                                    common_head_refresh_xc.setVisibility(View.VISIBLE);
                                    common_head_order_xc.setVisibility(View.GONE);
                                    common_head_home_xc.setVisibility(View.GONE);
                                }

                                return super.shouldOverrideUrlLoading(view, url);
                            default:
                                return super.shouldOverrideUrlLoading(view, url);
                        }
                    }
                }

                // The override below first asks the page to send document.title through the
                // ElongGetTitle bridge. GetHtmlTitle then posts the title to setHeader on the main
                // thread.
                @Override
                public void onPageFinished(WebView view, String url) {
                    // 获取网页的标题
                    view.loadUrl("javascript:ElongGetTitle.getTitle(document.title);");

                    // lastUrl is updated before fromWhat() below, so the cookie and button choices
                    // now follow the page that has just finished.
                    lastUrl = url;
                    common_head_refresh_xc.setVisibility(View.GONE);
                    common_head_order_xc.setVisibility(View.GONE);
                    common_head_home_xc.setVisibility(View.GONE);
                    switch (fromWhat()) {
                        case elong:
                            // For this case the SessionToken cookie is compared with the app's
                            // token. A different token starts a user-info request, and processTask
                            // then stores that account as the current user.
                            String token = getSessionToken(url);
                            synSessionToken(token);
                            // SaviorUtils data is passed only when the page defines
                            // window.setSaviorData as a function, so pages without it are not
                            // affected. The string goes between single quotes as is, inside a
                            // javascript: URL.
                            view.loadUrl(String
                                    .format("javascript:if(window.setSaviorData !== undefined && typeof window.setSaviorData === 'function'){window.setSaviorData('%s')}",
                                            SaviorUtils.getWebViewParams()));
                            break;
                        case xiecheng:
                            String ticket = User.getInstance().getStarTicket();
                            String expiresDate = User.getInstance().getStarTicketExpirationTime() + "";
                            // The partner cookie is written again after every finished page, as
                            // well as before each navigation, so it is in place for requests the
                            // page makes later.
                            addXiechenCookies(url, expiresDate, ticket);

                            if (url.contains("m.ctrip.com/webapp/vacations/elong/vacations")) {
                                common_head_refresh_xc.setVisibility(View.VISIBLE);
                                common_head_order_xc.setVisibility(View.GONE);
                                common_head_home_xc.setVisibility(View.GONE);
                            } else {
                                common_head_refresh_xc.setVisibility(View.VISIBLE);
                                common_head_order_xc.setVisibility(View.GONE);
                                common_head_home_xc.setVisibility(View.VISIBLE);
                            }
                            break;
                        case tongcheng:
                            String tcTicket = User.getInstance().getTCTicket();
                            String tcExpiresDate = User.getInstance().getTCTicketExpirationTime() + "";
                            addTongChengCookies(url, tcExpiresDate, tcTicket);

                            if (url.contains("m.ly.com/buscooperators/")) {
                                common_head_refresh_xc.setVisibility(View.VISIBLE);
                                common_head_order_xc.setVisibility(View.GONE);
                                common_head_home_xc.setVisibility(View.GONE);
                            } else if (url.contains("m.ly.com/shiptest/")) {
                                common_head_refresh_xc.setVisibility(View.VISIBLE);
                                common_head_order_xc.setVisibility(View.GONE);
                                common_head_home_xc.setVisibility(View.GONE);
                            } else if (url.contains("m.ly.com/scenery/")) {
                                /** 该页面不显示同程头部按钮 */
                                common_head_refresh_xc.setVisibility(View.GONE);
                                common_head_order_xc.setVisibility(View.GONE);
                                common_head_home_xc.setVisibility(View.GONE);

                            } else {
                                common_head_refresh_xc.setVisibility(View.VISIBLE);
                                common_head_order_xc.setVisibility(View.GONE);
                                common_head_home_xc.setVisibility(View.GONE);
                            }
                            break;
                        default:
                            break;
                    }
                    super.onPageFinished(view, url);
                }
            };
            // Two bridges are installed: ElongApp for app features and ElongGetTitle for title
            // updates. addJavascriptInterface takes effect from the next page load, so both must
            // be added before the first loadUrl.
            webViewClientImpl.setJumpNative(this);
            jsInteraction = new WebViewJsInteraction(_mWebwiew, this, webViewClientImpl);
            _mWebwiew.addJavascriptInterface(jsInteraction, "ElongApp");
            _mWebwiew.addJavascriptInterface(new GetHtmlTitle(new Handler()), "ElongGetTitle");
            // Remote debugging of page content is turned on only in the debug configuration and on
            // KitKat or later.
            if (IConfig.getDebugOn() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                WebView.setWebContentsDebuggingEnabled(true);
            }
            // errorPage is the 404 overlay that onReceivedTitle toggles. The refresh link below
            // reloads lastUrl, the most recently requested or finished address.
            errorPage = (LinearLayout) findViewById(R.id.loading_error);
            refreshNet = (TextView) findViewById(R.id.refreshnet);
            refreshNet.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.v("lsy404", "reload");
                    _mWebwiew.loadUrl(lastUrl);
                }
            });
            // The chrome client handles web file choosers, 404 detection from the page title, and
            // geolocation prompts.
            _mWebwiew.setWebChromeClient(new WebChromeClient() {
                // A title containing any of these substrings marks the page as an error page.
                private String[] pageNotFounndStr = {"404", "网页无法打开"};

                /**
                 * WebView在ICS，JB下没有的onShowFileChooser，
                 * 所以我们必须使用WebChromeClient的openFileChooser相关接口选择文件
                 * ，在KK下，我们优先选择onShowFileChooser这个回调。
                 *
                 * @param webView
                 * @param filePathCallback
                 * @param fileChooserParams
                 * @return
                 */
                @Override
                public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                                 FileChooserParams fileChooserParams) {
                    // The face-verification SDK gets the first chance at the request. Only when it
                    // declines is the callback stored and the album opened, either now or after
                    // the storage permission is granted. If the permission is refused,
                    // onPermissionsDenied cancels the request. Returning true tells the WebView
                    // the callback will be answered.
                    if (!WBH5FaceVerifySDK.getInstance().recordVideoForApi21(webView, filePathCallback, WebViewActivity
                            .this, fileChooserParams)) {// 人脸识别录制的判断
                        uploadMessageAboveL = filePathCallback;
                        if (hasStoragePermission()) {
                            chooseAlbumPic();
                        } else {
                            reqStoragePermission();
                        }
                    }
                    return true;
                }

                /**
                 * WebView在ICS，JB下没有的onShowFileChooser，
                 * 所以我们必须使用WebChromeClient的openFileChooser相关接口选择文件
                 * ，在KK下，我们优先选择onShowFileChooser这个回调。
                 *
                 * @param valueCallback
                 * @param acceptType
                 * @param capture
                 */
                public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
                    // Older WebViews call this method by its signature because it is not part of
                    // the public WebChromeClient API, so it carries no @Override. It follows the
                    // same flow as onShowFileChooser, but with a single-Uri callback.
                    if (!WBH5FaceVerifySDK.getInstance().recordVideoForApiBelow21(valueCallback, acceptType,
                            WebViewActivity
                                    .this)) { // 人脸识别录制的判断
                        uploadMessage = valueCallback;
                        if (hasStoragePermission()) {
                            chooseAlbumPic();
                        } else {
                            reqStoragePermission();
                        }
                    }
                }

                /**
                 * 判断title是否包含数组中的字符
                 *
                 * @param title
                 * @return
                 */
                private boolean isPage404(String title) {
                    boolean result = false;
                    if (!(title.startsWith("http") || title.startsWith("https"))) {
                        for (String item : pageNotFounndStr) {
                            if (title.contains(item)) {
                                result = true;
                                break;
                            }
                        }
                    }
                    return result;
                }

                @Override
                public void onReceivedTitle(WebView view, String title) {
                    super.onReceivedTitle(view, title);
                    if (isPage404(title)) {// 针对404页面，显示提示信息
                        Log.v("lsy404", "lsy404..........");
                        errorPage.setVisibility(View.VISIBLE);
                    } else {
                        // Any later title without an error marker hides the overlay again, so a
                        // successful reload clears it.
                        errorPage.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onGeolocationPermissionsShowPrompt(String origin,
                                                               GeolocationPermissions.Callback callback) {
                    // WebViewHelper asks the user and answers the callback. The default super
                    // implementation adds nothing to that.
                    WebViewHelper.askGeolocation(WebViewActivity.this, origin, callback);
                    super.onGeolocationPermissionsShowPrompt(origin, callback);
                }
            });

            // https 页面不加载 http 内容
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // Mixed content is never allowed: an https page cannot load http sub-resources.
                _mWebwiew.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
            }
            // The client is set after the chrome client and all the settings, and before the first
            // loadUrl, so the first navigation already passes through it.
            _mWebwiew.setWebViewClient(webViewClientImpl);

            if (this != null) {
                // The loading dialog shows a random tip. Math.random()*10 cast to int gives an
                // index from 0 to 9, so LOADINGDYNAMICTIPS needs at least ten entries.
                m_loadingDialog = new CustomDialogBuilder(this, CustomDialogBuilder.LOADING_DIALOG_IDS, 0);
                m_loadingDialog.setCancelable(false);
                m_loadingDialog.setMessage(CustomDialogBuilder.LOADINGDYNAMICTIPS[(int) (Math.random() * 10)]);
                m_loadingDialog.setObserver(this);
                // Closing the dialog stops the load, drops the dialog and calls back(). back() may
                // step back in WebView history instead of leaving the screen.
                m_loadingDialog.setCloseButton(new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (_mWebwiew != null && m_loadingDialog != null) {
                            _mWebwiew.stopLoading();
                            m_loadingDialog.dismiss();
                            m_loadingDialog = null;
                            back();
                        }
                    }
                });

            }

            // 通过WXAPIFactory工厂，获取IWXAPI的实例
            api = WXAPIFactory.createWXAPI(this, appId);
            // Registers the IWXAPI instance created on the line above with the same appId.
            api.registerApp(appId);
            // When urlJump returns true, the client has taken the start URL and the activity
            // finishes without loading it.
            if (!webViewClientImpl.urlJump(url)) {
                // The device-id cookie and any partner cookie are written before loadUrl, so the
                // first request already carries them.
                WebViewSyncLoginUtils.addDeviceID2Cookies(this, url);// 添加设备id
                // lastUrl is set before fromWhat(), so the first page is classified by its own
                // host.
                this.lastUrl = url;
                switch (fromWhat()) {
                    case xiecheng:
                        // 修改携程cookie
                        String ticket = User.getInstance().getStarTicket();
                        String expiresDate = User.getInstance().getStarTicketExpirationTime() + "";
                        addXiechenCookies(url, expiresDate, ticket);
                        break;
                    case tongcheng:
                        // 修改同程cookie
                        String tcTicket = User.getInstance().getTCTicket();
                        String tcExpiresDate = User.getInstance().getTCTicketExpirationTime() + "";
                        addTongChengCookies(url, tcExpiresDate, tcTicket);
                        break;
                    default:
                        break;
                }
                _mWebwiew.loadUrl(url);
            } else {
                this.finish();
            }
            // The page-open event is built from the decorated URL, after all the parameters above
            // were appended.
            eventReport(url);

            LocalBroadcastManager lbm = LocalBroadcastManager.getInstance(this);

            // Only screens opened from a campaign react. When both the url and title extras are
            // present, they replace the header and the current page.
            mCHChangedReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    if (isFromHuodong) {// 判断是否经由营销活动跳转
                        String url1 = intent.getStringExtra("url");
                        String title1 = intent.getStringExtra("title");
                        if (url1 != null && title1 != null) {
                            setHeader(title1);
                            if (_mWebwiew != null) {
                                _mWebwiew.loadUrl(url1);
                            }
                        }
                    }
                }
            };
            lbm.registerReceiver(mCHChangedReceiver, new IntentFilter("com.velralio.android.home.huodong9999"));

            // Reloads whatever page is current.
            common_head_refresh_xc = (ImageView) findViewById(R.id.common_head_refresh_xc);
            common_head_refresh_xc.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    _mWebwiew.reload();
                }
            });
            // The order list depends on the partner. For tongcheng the default list is used unless
            // lastUrl contains 'shiptest'.
            common_head_order_xc = (ImageView) findViewById(R.id.common_head_order_xc);
            common_head_order_xc.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    switch (fromWhat()) {
                        case xiecheng:
                            _mWebwiew
                                    .loadUrl("https://m.ctrip.com/webapp/myctrip/orders/vacationunionorderlist?showhead=0&showfilter=0&showloading=0&allianceid=ALLIANCE_ID&sid=SID");
                            break;

                        case tongcheng:
                            String url = "https://m.ly.com/buscooperators/elongwebapp/bus/orderlist.html";
                            if (StringUtils.isNotEmpty(lastUrl) && lastUrl.contains("buscooperators")) {
                                url = "https://m.ly.com/buscooperators/elongwebapp/bus/orderlist.html";
                            } else if (StringUtils.isNotEmpty(lastUrl) && lastUrl.contains("shiptest")) {
                                url = "https://m.ly.com/shiptest/elong/#/orderList";

                            }
                            _mWebwiew.loadUrl(url);
                            break;
                        default:
                            break;
                    }
                }
            });
            // For xiecheng the current longitude and latitude from BDLocationManager are put into
            // the home URL, wrapped in literal braces.
            common_head_home_xc = (ImageView) findViewById(R.id.common_head_home_xc);
            common_head_home_xc.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    switch (fromWhat()) {
                        case xiecheng:
                            String url = "https://m.ctrip.com/webapp/vacations/elong/vacations?allianceid=ALLIANCE_ID&sid=SID&ctm_ref=va_dc_elongapp&longtitude={"
                                    + BDLocationManager.getInstance().getLocation().longitude
                                    + "}&latitude={"
                                    + BDLocationManager.getInstance().getLocation().latitude + "}";
                            _mWebwiew.loadUrl(url);
                            break;

                        case tongcheng:
                            String homeUrl = "https://m.ly.com/buscooperators/elongwebapp/bus/index.html";
                            if (StringUtils.isNotEmpty(lastUrl) && lastUrl.contains("buscooperators")) {
                                homeUrl = "https://m.ly.com/buscooperators/elongwebapp/bus/index.html";
                            } else if (StringUtils.isNotEmpty(lastUrl) && lastUrl.contains("shiptest")) {
                                homeUrl = "https://m.ly.com/shiptest/elong/#/index";
                            }
                            _mWebwiew.loadUrl(homeUrl);
                            break;
                        default:
                            break;
                    }

                }
            });
            // 页面加载进度条
            progressBar_loading = (ProgressBar) findViewById(R.id.progressBar_loading);
            // The bar starts hidden while the timer still advances its progress every 37 ms, so it
            // begins at 0 whenever it is shown.
            progressBar_loading.setVisibility(View.GONE);
            if (timer != null)
                timer.schedule(task, 0, 37);

            // The close view is hidden unless isShowCloseBtn is set, but its finish-on-click
            // listener is installed either way.
            boolean isShowCloseBtn = intent.getBooleanExtra("isShowCloseBtn", false);
            if (isShowCloseBtn)
                findViewById(R.id.common_head_close_btn).setVisibility(View.VISIBLE);

            findViewById(R.id.common_head_close_btn).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
    }

    private void synSessionToken(String token) {
        // accessToken is updated on every call, even when no request follows. A request is sent
        // only for a non-empty cookie token that differs from the app's token, and only when none
        // is in flight. Example: cookie 'abc123' while the app holds 'xyz789' sends
        // requestUserInfoByToken with id JSONTASK_USERINFO, and processTask then stores the new
        // user.
        String userToken = User.getInstance().getSessionToken();
        accessToken = token;
        if (token != null && StringUtils.isNotEmpty(token) && !token.equals(userToken) && !isGettingUserInfo) {
            WebViewSyncLoginUtils.requestUserInfoByToken(WebViewActivity.this, JSONTASK_USERINFO, token,
                    WebViewActivity.this);
            isGettingUserInfo = true;
        }
    }

    private String getCookieData(String url, String key) {
        // Returns the named cookie's value for the URL. It returns "" when either argument is
        // null, there are no cookies or the name is not found. Pairs come from splitting on ';'
        // and then '='. Only pairs with exactly two pieces are compared, so a value that contains
        // '=' is never returned. Example: cookie 'k=v' with key 'k' gives 'v'.
        String value = "";

        if (key == null || url == null) {
            return value;
        }
        CookieManager cookieManager = CookieManager.getInstance();
        String cookieStr = cookieManager.getCookie(url);
        if (StringUtils.isNotEmpty(cookieStr)) {
            String[] cookieArr = cookieStr.split(";");
            for (String in : cookieArr) {
                if (in != null) {
                    String[] cookieP = in.split("=");
                    if (cookieP != null && cookieP.length == 2 && key.equals(cookieP[0])) {
                        value = cookieP[1];
                        break;
                    }
                }
            }
        }
        return value;
    }

    private String getSessionToken(String url) {
        // Looks through the URL's cookies for one starting with SessionToken=, trimming each piece
        // first. Tokens of five characters or fewer count as absent. Example: 'a=1; SessionToken=
        // abcdef ' gives 'abcdef', while 'SessionToken=abc' gives null.
        String token = null;
        if (url.contains("isneedlogin=false")) {
            token = null;
        }
        CookieManager cookieManager = CookieManager.getInstance();
        String cookieStr = cookieManager.getCookie(url);
        if (StringUtils.isNotEmpty(cookieStr)) {
            String[] cookieArr = cookieStr.split(";");
            for (String in : cookieArr) {
                if (in.trim().startsWith("SessionToken=")) {
                    token = in.trim().replace("SessionToken=", "");
                    break;
                }
            }
        }
        if (!StringUtils.isNotEmpty(token) || token.length() <= 5) {
            token = null;
        } else {
            token = token.trim();
        }
        return token;
    }

    private void isFromClockHotel(Intent intent) {
        isFromClockHotel = intent.getBooleanExtra("isFromClockHotel", false);
        if (isFromClockHotel) {
            findViewById(R.id.clock_hotel_back).setVisibility(View.GONE);
            findViewById(R.id.clock_hotel_back).setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int i = v.getId();
        if (i == R.id.clock_hotel_back) {

        }
    }

    @Override
    public void setHeader(String title) {
        // A single known long title is replaced by a shortened form, and an empty title leaves the
        // current header text alone. Any exception, for example from a missing header view, is
        // logged rather than thrown.
        try {
            TextView headerText = (TextView) findViewById(R.id.common_head_title);
            if (!TextUtils.isEmpty(title)) {
                headerText.setText(title.equals("考完了！是时候推送这篇心想事成贴了！") ? "考完了！是时候推送这篇..." : title);
            }
        } catch (Exception e) {
            LogWriter.logException("BaseActivity", "", e);
        }
    }

    public void showRightTextButton(final String content, final String url) {
        // A click opens a new WebViewActivity for url with content as its title. Each call
        // replaces the listener, so the most recent url is the one used.
        rightTextButton = (TextView) findViewById(R.id.myelong_personal_center_head_ok);
        rightTextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(WebViewActivity.this, WebViewActivity.class);
                intent.putExtra("title", content);
                intent.putExtra("url", url);
                startActivity(intent);
            }
        });
        rightTextButton.setText(content);
        rightTextButton.setVisibility(View.VISIBLE);
    }

    public void goneRightTextButton() {
        rightTextButton = (TextView) findViewById(R.id.myelong_personal_center_head_ok);
        rightTextButton.setVisibility(View.GONE);
    }

    /**
     * 判断是否显示关闭btton
     *
     * @param intent
     * */
    private void isDisplayHongbaocomeCloseButton(Intent intent) {
        // When shown, the close view records the redlayer close event and sets MVTTools.CH before
        // finishing, if the screen came from that entry.
        isDisplayClose = intent.getBooleanExtra("isDisplayClose", false);
        if (isDisplayClose) {
            findViewById(R.id.close).setVisibility(View.VISIBLE);
            findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (isRedlayer) {
                        MVTTools.recordClickEvent("redlayer", "redlayerclose");
                        MVTTools.CH = "redlayerclose";
                    }
                    finish();
                }
            });
        }
    }

    private void eventReport(String url) {
        // 上报页面打开事件
        if (url != null && !url.equals("")) {
            if (url.contains("http://")) {
                url = url.replace("http://", "");
            }
            String pagename = "";
            String[] split = null;
            if (!TextUtils.isEmpty(url)) {
                split = url.split("/");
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
                    // The query is cut off only when text follows the '?', because split drops
                    // trailing empty pieces.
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
    }

    /**
     * @param intent 是否显示头部
     */
    private void isDisplayHead(Intent intent) {
        isNeedHead = intent.getBooleanExtra("isNeedHead", true);
        if (!isNeedHead) {
            findViewById(R.id.webview_head).setVisibility(View.GONE);
        }
    }

    /**
     * @param intent 是否显示分享
     */
    @SuppressWarnings("unused")
    private void isDisplayShare(Intent intent) {
        isNeedShare = intent.getBooleanExtra("isNeedShare", true);
    }

    /**
     * 渲染标题栏包含的关闭模块
     */
    private void initCloseButton() {
        // The title container is re-laid out centred in the header at its content width.
        mCommonTitleContainer = (LinearLayout) findViewById(R.id.common_title_container);
        mCloseButton = (TextView) findViewById(R.id.cancel);
        // The cancel view always finishes the screen and does not go through back() and its
        // history handling.
        mCloseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WebViewActivity.this.finish();
            }
        });

        RelativeLayout.LayoutParams titleLayoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        titleLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        mCommonTitleContainer.setLayoutParams(titleLayoutParams);
    }

    private void initShareButton() {
        mShareButton = (ImageView) findViewById(R.id.ordermanager_hotel_detail_share);
        mShareButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Sharing is left to the page: the button runs the page's global callshare()
                // function.
                _mWebwiew.loadUrl("javascript:callshare()");
            }
        });
    }

    private void initCustomerButton() {
        // Only looks the view up. showCustomerBtn sets its visibility and what a click loads.
        mCustomerButton = (ImageView) findViewById(R.id.kefu_img);
    }

    private void initHomeButton() {
        mHomeButton = (ImageView) findViewById(R.id.common_head_home);
        // Visible only with the isShowHomeBtn extra. The finish-on-click listener is added by
        // showHomeBtn.
        final boolean isShow = getIntent().getBooleanExtra("isShowHomeBtn", false);
        mHomeButton.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    public void showHomeBtn() {
        mHomeButton.setVisibility(View.VISIBLE);
        mHomeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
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

    public void showCustomerBtn(final String url) {
        mCustomerButton.setVisibility(View.VISIBLE);
        mCustomerButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                _mWebwiew.loadUrl(url);
            }
        });
    }

    public void goneCustomerBtn() {
        mCustomerButton.setVisibility(View.GONE);
    }

    public void showCloseBtn() {
        // Moves the cancel view to a fixed 130-pixel left margin (setMargins takes pixels),
        // centres it vertically, and labels it as a close button.
        RelativeLayout.LayoutParams textLayoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        textLayoutParams.setMargins(130, 0, 0, 0);
        textLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        mCloseButton.setLayoutParams(textLayoutParams);
        mCloseButton.setText("关闭");
        mCloseButton.setVisibility(View.VISIBLE);
    }

    public void hideCloseBtn() {
        mCloseButton.setVisibility(View.GONE);
    }

    public static WebViewActivity getInstance() {
        return s_intance;
    }

    @Override
    protected void initContentView() {
        setContentView(R.layout.webview);
    }

    @Override
    public void preFinish() {
        // Drops the WebView reference before BaseActivity finishes. After this, back() and the
        // dialog close handler skip their WebView steps because of their null checks.
        _mWebwiew = null;
        super.preFinish();
    }

    @Override
    public void onPageFinished(WebView view, String url) {

        // The activity-side page-finish step hides the loading dialog and the inline spinner, then
        // completes the progress bar.
        if (m_loadingDialog != null)
            m_loadingDialog.dismiss();
        findViewById(R.id.pb_webview_loading).setVisibility(View.GONE);

        // timer is non-null only until the first page finishes. Here it is cancelled and set to
        // null, so later pages skip the jump to 100 percent and the hide step.
        if (timer != null) {
            timer.cancel();
            timer = null;

            // The bar is set to 100 and hidden half a second later, so the full bar is briefly
            // visible.
            progressBar_loading.setProgress(100);
            progressBar_loading.postDelayed(new Runnable() {
                @Override
                public void run() {
                    progressBar_loading.setVisibility(View.GONE);
                }
            }, 500);
        }

    }


    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        // Only http(s) URLs update currentUrl and unionLoginUrl, so other schemes do not change
        // back() or generateNewUrl. currentUrl is what back() searches for app=backapp and
        // app=home.
        if (url != null && url.startsWith("http")) {
            this.currentUrl = url;
            this.unionLoginUrl = url;
        }
        // isStartLoad is true only for the first page. Every later page start hides the inline
        // spinner.
        if (isStartLoad) {// 第一次加载
            if (m_loadingDialog != null && isShowLoadingDialog) {
            }
            isStartLoad = false;
        } else {
            findViewById(R.id.pb_webview_loading).setVisibility(View.GONE);
        }
        // A new load hides any earlier error view, and onReceivedError shows it again if this load
        // fails.
        findViewById(R.id.webview_error).setVisibility(View.GONE);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        // Skipped after onDestroy, when the views may already be gone. The dialog is discarded,
        // not just dismissed, so later dismiss calls find it null.
        if (!isDestroy) {
            if (m_loadingDialog != null) {
                m_loadingDialog.dismiss();
                m_loadingDialog = null;
            }
            findViewById(R.id.webview_error).setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        // The dialog is only dismissed and kept, unlike in back() and onReceivedError, so it can
        // still be used when the screen returns.
        if (m_loadingDialog != null)
            m_loadingDialog.dismiss();
        // 退出分享页面后初始化
        WebViewJsInteraction.isShareToJs = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Marks the screen destroyed, unregisters the campaign receiver, and stops the progress
        // timer if the first page never finished.
        this.isDestroy = true;
        if (mCHChangedReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(mCHChangedReceiver);
        }
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    @Override
    public void back() {
        // Order of checks: app=backapp in the current URL leaves the screen, app=home goes to the
        // home activity, and otherwise WebView history is popped when possible. Only if none of
        // these applies is the redlayer close recorded and the screen left. Example: a currentUrl
        // ending '?app=home' calls back2HomeActivity without touching history.
        if (m_loadingDialog != null) {
            m_loadingDialog.dismiss();
            m_loadingDialog = null;
        }
        if (currentUrl != null) {
            // 如果是页间js跳转一直要回到原生，而不是回退
            if (currentUrl.contains("app=backapp")) {
                super.back();// 返回上一个页面
                return;
            } else if (currentUrl.contains("app=home")) {// 回到首页
                back2HomeActivity();
                return;
            } else if (_mWebwiew != null) {
                // 如果webview能够回退就回退
                if (_mWebwiew.canGoBack()) {
                    _mWebwiew.goBack();
                    return;
                }
            }
        }
        // Reached when currentUrl is null, or when the WebView is null or has no history.
        if (isRedlayer) {
            MVTTools.recordClickEvent("redlayer", "redlayerclose");
            MVTTools.CH = "redlayerclose";
        }
        // 如果webview无法回退，直接关闭此页面
        super.back();
    }

    /**
     * Parameters of the most recent jump link. getHotelDetails reads roomid from it when the
     * detail reply arrives, so a newer jump in between replaces that value.
     */
    Map<String, String> jumpParam;

    @Override
    public void onJump(String url) {
        // url is split before its null check, so it must not be null. Only URLs with a query reach
        // jumpNative. With several '?', only the text between the first two is parsed, and only
        // http URLs replace unionLoginUrl.
        String[] cmd = url.split("[?]");
        if (url != null && url.startsWith("http")) {
            this.unionLoginUrl = url;
        }
        if (cmd.length >= 2) {
            this.jumpNative(url, cmd[1]);
        }
    }

    private void jumpNative(String url, String paraStr) {

        // Dispatches on the app parameter. Most names are compared ignoring case, while the four
        // ticket names must match exactly. Any name not listed reloads unionLoginUrl, with session
        // parameters added when the user is logged in.
        jumpParam = WebViewHelper.parseUrlParam(paraStr);
        String app = jumpParam.get("app");
        // 添加页面跳转配置表
        if (StringUtils.isEmpty(app)) {
            // A missing app parameter only shows an error message.
            Utils.showInfo(this, null, "跳转参数错误");
        } else if (app.equalsIgnoreCase("home") || app.equalsIgnoreCase("hotelsearch")) {
        } else if (app.equalsIgnoreCase("hotellist")) {
            Intent intent;
            try {
                // If the hotel-list plugin cannot be found, the jump is dropped after the stack
                // trace is printed.
                intent = Mantis.getPluginIntent(this, RouteConfig.HotelListActivity.getPackageName(), RouteConfig.HotelListActivity.getAction());
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
                return;
            }
            String strEntraceId = "";
            String strActivityId = "";
            if (!TextUtils.isEmpty(jumpParam.get(AppConstants.SEARCH_FROM_ID))) {
                strEntraceId = jumpParam.get(AppConstants.SEARCH_FROM_ID);
            }
            if (!TextUtils.isEmpty(jumpParam.get(AppConstants.SEARCH_HUODONG_ID))) {
                strActivityId = jumpParam.get(AppConstants.SEARCH_HUODONG_ID);
            }
            HotelSearchParam params = new HotelSearchParam();
            String indate = jumpParam.get("checkindate");
            String outdate = jumpParam.get("checkoutdate");
            // Dates are used only when both are present. Each needs at least three dash-separated
            // parts, otherwise both Calendars keep today. The month has 1 subtracted because
            // Calendar months start at 0.
            if (!(Utils.isEmptyString(indate) || Utils.isEmptyString(outdate))) {
                // 验证时间
                Calendar currentDate = CalendarUtils.getCalendarInstance();
                Calendar checkinDate = CalendarUtils.getCalendarInstance();
                Calendar checkoutDate = CalendarUtils.getCalendarInstance();

                String[] splitIn = indate.split("-");
                String[] splitOut = outdate.split("-");
                if (splitIn != null && splitIn.length > 2 && splitOut != null && splitOut.length > 2) {
                    checkinDate.set(Integer.parseInt(splitIn[0]), Integer.parseInt(splitIn[1]) - 1, Integer
                            .parseInt(splitIn[2]));
                    checkoutDate.set(Integer.parseInt(splitOut[0]), Integer.parseInt(splitOut[1]) - 1, Integer
                            .parseInt(splitOut[2]));
                }

                // Past dates are moved up to today. If both are past, the stay becomes today to
                // tomorrow; if only check-in is past, it becomes today to the given check-out;
                // otherwise both are kept. Example with today as the 10th: 5th–7th becomes
                // 10th–11th, 5th–12th becomes 10th–12th, and 11th–13th is unchanged.
                if (CalendarUtils.compareDate(checkinDate, currentDate) < 0
                        && CalendarUtils.compareDate(checkoutDate, currentDate) < 0) {
                    params.CheckInDate = currentDate;
                    Calendar out = CalendarUtils.getCalendarInstance();
                    out.add(Calendar.DATE, 1);
                    params.CheckOutDate = out;
                } else if (CalendarUtils.compareDate(checkinDate, currentDate) < 0
                        && CalendarUtils.compareDate(checkoutDate, currentDate) > 0) {
                    params.CheckInDate = currentDate;
                    params.CheckOutDate = checkoutDate;
                } else {
                    params.CheckInDate = checkinDate;
                    params.CheckOutDate = checkoutDate;
                }

            }
            // The city id is looked up from the city name. Filter, MutilpleFilter and IsAroundSale
            // are fixed values for this entry.
            params.CityName = jumpParam.get("cityname");
            params.CityID = CityDataUtil.retriveCityIdByCityName(this, params.CityName);
            params.Filter = 0;
            params.MutilpleFilter = 1460;
            params.IsAroundSale = false;

            if (!TextUtils.isEmpty(jumpParam.get("sug"))) {
                params.IntelligentSearchText = jumpParam.get("sug");
            }

            if (!TextUtils.isEmpty(jumpParam.get("starcode"))) {
                params.StarCode = jumpParam.get("starcode");
            }
            // A price or sort type that does not parse as an integer is skipped without notice,
            // leaving the HotelSearchParam default in place.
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
            // The whole search param travels as JSON text under the HotelSearchParam extra.
            intent.putExtra("HotelSearchParam", JSON.toJSONString(params));
            if (!TextUtils.isEmpty(jumpParam.get("sorttype"))) {
                try {
                    intent.putExtra("curSortType", Integer.valueOf(jumpParam.get("sorttype")));
                } catch (Exception e) {
                }
            }

            String IF = jumpParam.get("if");
            if (!TextUtils.isEmpty(IF)) {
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
            String aid = jumpParam.get("aid");

            // Missing dates, or a check-in that isNotUseful rejects, are replaced by today and
            // tomorrow in yyyyMMdd form. isNotUseful itself parses the yyyy-MM-dd form.
            if (Utils.isEmptyString(checkindate) || Utils.isEmptyString(checkoutdate)
                    || isNotUseful(checkindate)) {
                // 设置当日与明日
                Calendar cd = Calendar.getInstance();
                cd.setTimeInMillis(System.currentTimeMillis());
                checkindate = Utils.formatDateString("yyyyMMdd", cd.getTime());
                cd.add(Calendar.DATE, 1);
                checkoutdate = Utils.formatDateString("yyyyMMdd", cd.getTime());
            }

            String IF = jumpParam.get("if");
            if (!TextUtils.isEmpty(IF)) {
                MVTTools.setIF(IF);
            }
            if (!Utils.isEmptyString(hotelid)) {
                // Nothing opens when no id could be read from the path.
                IntentUtils.gotoHotelDetailPage(this, hotelid, checkindate, checkoutdate, 1007, ref, atype, aid);
            }
        } else if (app.equalsIgnoreCase("ihoteldetail")) {
            // Uses the same sixth-segment rule. The dates come from the camel-case keys
            // checkInDate and checkOutDate and are passed on without any check.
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

            if (!Utils.isEmptyString(hotelid)) {
                TabHomeActivity.gotoIHotelDetailPage(this, hotelid, checkindate, checkoutdate, channelid);
            }
        } else if (app.equalsIgnoreCase("hotelorder")) {
            // Both params are built from the jump parameters, and the room-group details are then
            // requested. processTask hands the reply to getHotelDetails under
            // JSONTASK_HOTELDETAILS.
            hotelOrderSubmitParam = WebViewHelper.initHotelOrderSubmitPara(jumpParam);
            hotelDetailsParam = WebViewHelper.initHotelDetailPara(jumpParam);
            JSONObject params = (JSONObject) JSON.toJSON(hotelDetailsParam);
            params.put("isNewJavaApi", true);
            params.put("isGetRequest", true);

            params.put("Key", AppConstants.NEW_API_SECRET_KEY);

            addRunningTask(JSONAsyncTask.execTask(this, JSONTASK_HOTELDETAILS, AppConstants.SERVER_URL_NEWHOTEL,
                    "getHotelDetailByRoomGroup", params, this, 0, 0));
        } else if (app.equalsIgnoreCase("tuandetail")) {// 进入团购详情页面
            // Groupon details open directly from the jump URL.
            WebViewHelper.gotoGrouponDetails(this, url);
        } else if (app.equalsIgnoreCase("tuanorder")) {// 进入团购订单流程
            // The order flow first fetches product details, then continues in
            // handleGrouponDetails.
            getGrouponDetails(url);
        } else if (app.equalsIgnoreCase("edithotelOrder")) {// 返回订单号并关闭此页面
            // Returns OrderNo to the calling screen with RESULT_OK and leaves through
            // BaseActivity.back, which skips this class's history handling.
            String orderNo = jumpParam.get("OrderNo");
            Intent intent = new Intent();
            intent.putExtra("OrderNo", orderNo);
            setResult(RESULT_OK, intent);
            super.back();
        } else if (app.equalsIgnoreCase("logout")) {// 登出
            // A logged-in user goes to the account screen, and onActivityResult reloads the page
            // without a token if they come back logged out. A user already logged out gets that
            // token-free reload straight away.
            if (User.getInstance() != null && User.getInstance().isLogin()) {
                try {
                    Intent logoutIntent = Mantis.getPluginIntent(this, RouteConfig.MyElongActivity.getPackageName(), RouteConfig.MyElongActivity.getAction());
                    logoutIntent.putExtra("comefrom", "from_webview");
                    startActivityForResult(logoutIntent, ACTIVITY_LOGOUT_FOR_LOGIN_UNION);
                } catch (PackageManager.NameNotFoundException e) {
                    LogWriter.logException("BaseActivity", "", e);
                }
            } else {
                String curUrl = generateNewUrl(false);
                _mWebwiew.loadUrl(curUrl);
            }
        } else if (app.equalsIgnoreCase("login") || app.equalsIgnoreCase("getsessiontoken")) {// 登录
            // With a session, the page reloads through generateNewUrl with sessiontoken added.
            // Otherwise LoginActivity opens and the ACTIVITY_LOGIN_FOR_LOGIN_UNION result finishes
            // the job.
            if (User.getInstance() != null && User.getInstance().isLogin()
                    && !StringUtils.isEmpty(User.getInstance().getSessionToken())) {
                String curUrl = generateNewUrl(true);
                _mWebwiew.loadUrl(curUrl);
            } else {
                Intent loginIntent = new Intent(this, LoginActivity.class);
                startActivityForResult(loginIntent, ACTIVITY_LOGIN_FOR_LOGIN_UNION);
            }
        } else if (app.equals("ticketHome")) {
            try {
                // Every jump parameter except app is passed to the ticket screen as a string
                // extra.
                Intent intent = Mantis.getPluginMainIntent(this, "com.velralio.android.tickets",
                        "TicketHomeActivity");
                for (String key : jumpParam.keySet()) {
                    if (!key.equals("app")) {
                        intent.putExtra(key, jumpParam.get(key));
                    }
                }
                startActivity(intent);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        } else if (app.equals("ticketDetail")) {
            try {
                Intent intent = Mantis.getPluginMainIntent(this, "com.velralio.android.tickets",
                        "TicketDetailActivity");
                // Only sceneryId is passed on, and only when it is non-empty.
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
                Intent intent = Mantis.getPluginMainIntent(this, "com.velralio.android.tickets",
                        "TicketListActivity");
                for (String key : jumpParam.keySet()) {
                    if (!key.equals("app")) {
                        intent.putExtra(key, jumpParam.get(key));
                    }
                }
                startActivity(intent);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        } else if (app.equals("ticketSearch")) {
            try {
                Intent intent = Mantis.getPluginMainIntent(this, "com.velralio.android.tickets",
                        "TicketSearchActivity");
                for (String key : jumpParam.keySet()) {
                    if (!key.equals("app")) {
                        intent.putExtra(key, jumpParam.get(key));
                    }
                }
                startActivity(intent);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        } else {// 带sessiontoken的url
            // Fallback for other app values: reload the last http URL, with session parameters
            // added when logged in.
            String curUrl = this.unionLoginUrl;
            if (User.getInstance() != null && User.getInstance().isLogin()
                    && !StringUtils.isEmpty(User.getInstance().getSessionToken())) {
                // 如果已经登陆则给url添加sessiontoken等参数
                curUrl = generateNewUrl(true);
            }
            _mWebwiew.loadUrl(curUrl);
        }

    }

    /**
     * 入住日期为空、无法解析或早于当天时返回true
     */
    private boolean isNotUseful(String checkindate) {
        // Starts as true. It becomes false only when the text parses as yyyy-MM-dd and
        // Utils.getDaysBetween(date, now) is zero or more. A parse error is logged and leaves the
        // result true.
        boolean result = true;
        if (!TextUtils.isEmpty(checkindate)) {
            try {
                Date date = new SimpleDateFormat("yyyy-MM-dd").parse(checkindate);
                Calendar c1 = Calendar.getInstance();
                c1.setTime(date);
                Calendar c2 = Calendar.getInstance();
                c2.setTimeInMillis(System.currentTimeMillis());
                if (Utils.getDaysBetween(c1, c2) >= 0) {
                    result = false;
                }
            } catch (ParseException e) {
                LogWriter.logException("WebViewActivity", "", e);
            }
        }
        return result;
    }

    /**
     * The partner a page belongs to. It decides which login cookie is written, what login data the
     * page gets back, and which header buttons show.
     */
    public enum FromWhat {
        elong, tongcheng, xiecheng
    }

    public FromWhat fromWhat() {
        // Classifies lastUrl by substring match on its host. A null lastUrl, a malformed URL or a
        // URL without a host falls back to elong.
        if (this.lastUrl == null)
            return FromWhat.elong;

        Utils.getAppSwitch("ctripVacation", false);
        boolean ctripVacation = true;
        if (!ctripVacation)
            return FromWhat.elong;

        try {
            URL uo = new URL(lastUrl);
            String host = uo.getHost();
            if (host == null)
                return FromWhat.elong;
            if (host.contains("ctripcorp.com")) {
                return FromWhat.xiecheng;
            } else if (host.contains("ctrip.com")) {
                return FromWhat.xiecheng;
            } else if (host.contains("m.ly.com")) {
                return FromWhat.tongcheng;
            } else if (host.contains("tourismfintech.com")) {
                return FromWhat.tongcheng;
            } else if (IConfig.getDebugOn() && host.contains("me.ly.com")) {
                return FromWhat.tongcheng;
            } else {
                return FromWhat.elong;
            }

        } catch (Exception e) {
            e.printStackTrace();
            return FromWhat.elong;
        }

    }

    public void jsToAppLogin(String callback) {
        // Answers the page's login request. A logged-in user gets error 0 with data chosen by
        // fromWhat(): elong gets the session token and card number, xiecheng gets only its ticket
        // with empty token fields, and tongcheng gets token, card number and ticket.
        if (User.getInstance() != null && User.getInstance().isLogin()
                && !StringUtils.isEmpty(User.getInstance().getSessionToken())) {
            ApptojsLoginResult result = new ApptojsLoginResult();
            result.setError(0);
            LoginData loginData = new LoginData();
            switch (fromWhat()) {
                case elong:
                    loginData.setSession_token(User.getInstance().getSessionToken());
                    loginData.setCardno(User.getInstance().getCardNo() + "");
                    result.setData(loginData);
                    String param = JSON.toJSONString(result);
                    jsInteraction.callbackJs(callback, param);
                    break;
                case xiecheng:
                    // 取携程ticket
                    String ticket = User.getInstance().getStarTicket();
                    // When a partner ticket is missing, the callback is stored and a ticket
                    // request is sent; processTask answers the page when the ticket arrives.
                    if (StringUtils.isNotEmpty(ticket)) {
                        loginData.setSession_token("");
                        loginData.setCardno("");
                        loginData.setTicket(ticket);
                        result.setData(loginData);
                        String param1 = JSON.toJSONString(result);
                        // 修改携程cookie
                        String expiresDate = User.getInstance().getStarTicketExpirationTime() + "";
                        // The cookie on lastUrl is written before callbackJs runs, so anything the
                        // page does in its callback already has it.
                        addXiechenCookies(lastUrl, expiresDate, ticket);
                        jsInteraction.callbackJs(callback, param1);
                    } else {
                        webViewClientImpl.setCallback(callback);
                        // The last argument pairs with the task id: 0 with
                        // JSONTASK_GET_STAR_TICKET here, and 1 with JSONTASK_GET_TONGCHENG_TICKET
                        // below.
                        LoginStarTicketUtils.requestGetStarTicket(WebViewActivity.this, JSONTASK_GET_STAR_TICKET,
                                WebViewActivity.this, 0);
                    }
                    break;
                case tongcheng:
                    // 取同程
                    String tcTicket = User.getInstance().getTCTicket();
                    if (StringUtils.isNotEmpty(tcTicket)) {
                        loginData.setSession_token(User.getInstance().getSessionToken());
                        loginData.setCardno(User.getInstance().getCardNo() + "");
                        loginData.setTicket(tcTicket);
                        result.setData(loginData);
                        String param1 = JSON.toJSONString(result);
                        // 修改同程cookie
                        String expiresDate = User.getInstance().getTCTicketExpirationTime() + "";
                        addTongChengCookies(lastUrl, expiresDate, tcTicket);
                        jsInteraction.callbackJs(callback, param1);
                    } else {
                        webViewClientImpl.setCallback(callback);
                        LoginStarTicketUtils.requestGetStarTicket(WebViewActivity.this, JSONTASK_GET_TONGCHENG_TICKET,
                                WebViewActivity.this, 1);
                    }
                    break;
                default:
                    break;
            }

        } else {
            // The callback is stored before login starts. The ACTIVITY_LOGIN_FOR_LOGIN_UNION
            // result then answers the page through jsToAppLogin, or sends error 1 to partner pages
            // if login failed.
            Intent loginIntent = new Intent(this, LoginActivity.class);
            webViewClientImpl.setCallback(callback);
            startActivityForResult(loginIntent, ACTIVITY_LOGIN_FOR_LOGIN_UNION);
        }
    }

    public void jsToAppgetSessionToken(String callback) {
        // Unlike jsToAppLogin, this never opens the login screen. A logged-out user gets error 0
        // with an empty card number and token, while logged-in handling matches jsToAppLogin.
        ApptojsLoginResult result = new ApptojsLoginResult();
        LoginData loginData = new LoginData();
        result.setData(loginData);
        result.setError(0);
        if (User.getInstance().isLogin() && !StringUtils.isEmpty(User.getInstance().getSessionToken())) {
            switch (fromWhat()) {
                case elong:
                    loginData.setSession_token(User.getInstance().getSessionToken());
                    loginData.setCardno(User.getInstance().getCardNo() + "");
                    String param = JSON.toJSONString(result);
                    jsInteraction.callbackJs(callback, param);
                    break;
                case xiecheng:
                    // 取携程ticket
                    String ticket = User.getInstance().getStarTicket();
                    if (StringUtils.isNotEmpty(ticket)) {
                        loginData.setSession_token("");
                        loginData.setCardno("");
                        loginData.setTicket(ticket);
                        result.setData(loginData);
                        String param1 = JSON.toJSONString(result);
                        // 修改携程cookie
                        String expiresDate = User.getInstance().getStarTicketExpirationTime() + "";
                        addXiechenCookies(lastUrl, expiresDate, ticket);
                        jsInteraction.callbackJs(callback, param1);
                    } else {
                        webViewClientImpl.setCallback(callback);
                        LoginStarTicketUtils.requestGetStarTicket(WebViewActivity.this, JSONTASK_GET_STAR_TICKET,
                                WebViewActivity.this, 0);
                    }
                    break;
                case tongcheng:
                    // 取同程
                    String tcTicket = User.getInstance().getTCTicket();
                    if (StringUtils.isNotEmpty(tcTicket)) {
                        loginData.setSession_token(User.getInstance().getSessionToken());
                        loginData.setCardno(User.getInstance().getCardNo() + "");
                        loginData.setTicket(tcTicket);
                        result.setData(loginData);
                        String param1 = JSON.toJSONString(result);
                        // 修改同程cookie
                        String expiresDate = User.getInstance().getTCTicketExpirationTime() + "";
                        addTongChengCookies(lastUrl, expiresDate, tcTicket);
                        jsInteraction.callbackJs(callback, param1);
                    } else {
                        webViewClientImpl.setCallback(callback);
                        LoginStarTicketUtils.requestGetStarTicket(WebViewActivity.this, JSONTASK_GET_TONGCHENG_TICKET,
                                WebViewActivity.this, 1);
                    }
                    break;
                default:
                    break;
            }
        } else {
            loginData.setCardno("");
            loginData.setSession_token("");
            String param = JSON.toJSONString(result);
            jsInteraction.callbackJs(callback, param);
        }
    }

    private String generateNewUrl(boolean isNeedSessionToken) {
        String url = "";
        // Rebuilds unionLoginUrl. It keeps the path, drops app, sessiontoken, ref, clienttype and
        // version (ignoring case), and adds a fresh ref, sessiontoken on request,
        // clienttype=android and the version. It returns "" when unionLoginUrl has no query.
        // Example: '/p?app=login&a=1&ref=x' with token T gives '/p?a=1&ref=' plus the channel id,
        // then '&sessiontoken=T&clienttype=android&version=' plus the version.
        String[] cmd = this.unionLoginUrl.split("[?]");
        if (!StringUtils.isEmpty(this.unionLoginUrl) && cmd.length >= 2) {
            url = cmd[0];
            Map<String, String> param = WebViewHelper.parseUrlParam(cmd[1]);
            boolean isFirst = true;
            Set<String> key = param.keySet();
            for (Iterator<String> it = key.iterator(); it.hasNext(); ) {
                String paramName = it.next();
                // Kept parameters follow the iteration order of the map returned by parseUrlParam,
                // and their values are copied as they are.
                if (!StringUtils.isEmpty(paramName) && !paramName.equalsIgnoreCase("app")
                        && !paramName.equalsIgnoreCase("sessiontoken") && !paramName.equalsIgnoreCase("ref")
                        && !paramName.equalsIgnoreCase("clienttype") && !paramName.equalsIgnoreCase("version")) {
                    if (isFirst) {
                        url += "?" + paramName + "=" + param.get(paramName);
                        isFirst = false;
                    } else {
                        url += "&" + paramName + "=" + param.get(paramName);
                    }
                }
            }
            // ref always comes right after the kept parameters, so every later part can start with
            // '&'.
            if (isFirst) {
                url += "?ref=" + Utils.getChannelID();
            } else {
                url += "&ref=" + Utils.getChannelID();
            }
            if (isNeedSessionToken && User.getInstance() != null) {
                url += "&sessiontoken=" + User.getInstance().getSessionToken();
            }
            url += "&clienttype=android";
            try {
                // If the version string cannot be built, the error is reported and the URL is
                // returned without a version.
                String version = String.format(getString(R.string.version_pattern), getPackageManager()
                        .getPackageInfo(getPackageName(), 0).versionName);
                url += "&version=" + version;
            } catch (Exception e) {
                LogWriter.sendCrashLogToServer(e, 0);
            }
        }
        return url;
    }

    @Override
    protected void processTask(BaseAsyncTask task, Object result) {
        int type = task.getType();
        int id = task.getId();
        // Cleared before the response check, so a failed user-info reply still lets the next
        // finished page try again.
        if (id == JSONTASK_USERINFO) {
            isGettingUserInfo = false;
        }
        // Only replies that pass checkJSONResponse reach the switch and super.processTask, and
        // only type 0 replies are dispatched by id.
        if (checkJSONResponse(result)) {
            if (type == 0) {
                switch (id) {
                    case JSONTASK_HOTELDETAILS:
                        getHotelDetails(result);
                        break;
                    case JSONTASK_GROUPONDETAILS:
                        handleGrouponDetails(result);
                        break;
                    // Shows a switched-account toast if someone was logged in, stores the user for
                    // the token last read from the cookie, then sends a rank-info request.
                    case JSONTASK_USERINFO: {
                        if (User.getInstance().isLogin()) {
                            Toast.makeText(this, "已为您切换为最新账号哦！", Toast.LENGTH_SHORT).show();
                        }
                        WebViewSyncLoginUtils.updateUserInfo(WebViewActivity.this, (JSONObject) result, accessToken);
                        WebViewSyncLoginUtils.requestUserRankInfo(WebViewActivity.this, JSONTASK_USER_RANK_INFO, this);
                    }
                    break;
                    case JSONTASK_USER_RANK_INFO: {
                        WebViewSyncLoginUtils.processUserRankInfo((JSONObject) result, this);
                    }
                    break;
                    // Stores the fetched tickets, then answers the stored page callback if there
                    // is one and a ticket is now present. Otherwise nothing is sent to the page
                    // here.
                    case JSONTASK_GET_STAR_TICKET: {
                        LoginStarTicketUtils.processStarTickets((JSONObject) result);

                        String callBack = webViewClientImpl.getCallback();
                        if (null != callBack && !callBack.equals("")) {
                            String ticket = User.getInstance().getStarTicket();
                            if (null != ticket && !ticket.equals("")) {
                                ApptojsLoginResult loginResult = new ApptojsLoginResult();
                                loginResult.setError(0);
                                LoginData loginData = new LoginData();
                                loginData.setSession_token("");
                                loginData.setCardno("");
                                loginData.setTicket(ticket);
                                String expiresDate = User.getInstance().getStarTicketExpirationTime() + "";
                                addXiechenCookies(lastUrl, expiresDate, ticket);
                                loginResult.setData(loginData);
                                String param = JSON.toJSONString(loginResult);

                                jsInteraction.callbackJs(callBack, param);
                            }
                        }
                    }
                    break;
                    // Same steps for the tongcheng ticket, but writing the cnUser cookie instead.
                    case JSONTASK_GET_TONGCHENG_TICKET: {
                        LoginStarTicketUtils.processStarTickets((JSONObject) result);

                        String callBackForTongCheng = webViewClientImpl.getCallback();
                        if (null != callBackForTongCheng && !callBackForTongCheng.equals("")) {
                            String tcTicket = User.getInstance().getTCTicket();
                            if (null != tcTicket && !tcTicket.equals("")) {
                                ApptojsLoginResult apptojsLoginResult = new ApptojsLoginResult();
                                apptojsLoginResult.setError(0);
                                LoginData loginDataForTC = new LoginData();
                                loginDataForTC.setSession_token("");
                                loginDataForTC.setCardno("");
                                loginDataForTC.setTicket(tcTicket);
                                String tcExpiresDate = User.getInstance().getTCTicketExpirationTime() + "";
                                addTongChengCookies(lastUrl, tcExpiresDate, tcTicket);
                                apptojsLoginResult.setData(loginDataForTC);
                                String paramStr = JSON.toJSONString(apptojsLoginResult);
                                jsInteraction.callbackJs(callBackForTongCheng, paramStr);
                            }
                        }
                    }
                    break;
                    default:
                        break;
                }
            }
            super.processTask(task, result);
        }
    }

    private void getGrouponDetails(String url) {
        // prodid must be present and numeric in the query after the first '?', because it is
        // parsed before the try block.
        int prodid = Integer.valueOf(WebViewHelper.parseUrlParam(url.split("[?]")[1]).get("prodid"));
        JSONObject params = JSONInterfaceManager.buildPublicJSONGet();
        try {
            // Asks for room types, compressed photos, promotions, stores, calendar, categories and
            // both addition relations, and leaves out original photos. The reply reaches
            // handleGrouponDetails under JSONTASK_GROUPONDETAILS.
            params.put("ProdId", prodid);
            params.put("IsContainRoomTypes", true);
            params.put("IsContainCompressedPhotos", true);
            params.put("IsContainOriginalPhotos", false);
            params.put("IsContainPromotion", true);
            params.put("IsContainStores", true);
            params.put("IsContainCalender", true);
            params.put("IsContainCategories", true);
            params.put("containsStoresType", 1);
            params.put("IsContainProductAdditionRelations", true);
            params.put("IsContainStoreAdditionRelations", true);
            addRunningTask(JSONAsyncTask.execTask(this, JSONTASK_GROUPONDETAILS, AppConstants.SERVER_URL_NEWGROUPON,
                    "productDetail", params, this, 0, 0));
        } catch (Exception e) {
            LogWriter.logException("", "", e);
        }
    }

    private void handleGrouponDetails(Object result) {
        // Turns ProductDetail into a LocalGrouponEntity plus a notice text made of lines joined
        // with <br/>. It then sends the user to login or straight to the order form.
        JSONObject obj = ((JSONObject) result).getJSONObject("ProductDetail");
        if (Utils.isEmptyString(obj)) {
            Utils.showInfo(this, null, getString(R.string.groupon_product_overdue));
        } else {
            // LeftTime is rounded before the sign check. Example: -0.4 rounds to 0 and passes,
            // while -0.6 rounds to -1 and shows the expired message.
            if (Math.round(obj.getDoubleValue("LeftTime")) < 0) {
                Utils.showInfo(this, null, getString(R.string.groupon_product_overdue));
            } else {
                localGrouponEntity = new LocalGrouponEntity();

                // The usable date range uses the same year-month-day pattern as the validity line
                // in the notice text.
                localGrouponEntity.setUsableDate(Utils.formatJSONDate("yyyy年MM月dd日",
                        obj.getString("StartAvailableDate"))
                        + "-"
                        + Utils.formatJSONDate("yyyy年MM月dd日", obj.getString("EndAvailableDate")));
                /* 拼接产品提示信息 */
                String productAdditionRelations = "券使用有效期："
                        + Utils.formatJSONDate("yyyy年MM月dd日", obj.getString("StartAvailableDate"));
                productAdditionRelations += " - "
                        + Utils.formatJSONDate("yyyy年MM月dd日", obj.getString("EndAvailableDate"));
                /* 预约提醒 */
                int AheadDays = obj.getIntValue("AheadDays");
                if (AheadDays > 0) {
                    productAdditionRelations += "<br/>预约提醒：为保证质量，请至放提前" + AheadDays + "天预约";
                }
                String qiandianUrl = obj.getString("QiandianUrl");
                localGrouponEntity.setQiandianUrl(qiandianUrl);
                /* 无法使用日期 */
                String notApplicable = obj.getString("NotApplicableDate");
                if (!Utils.isEmptyString(notApplicable)) {
                    productAdditionRelations += "<br/>券不可使用日期：有效期内" + notApplicable + "不可用";
                }
                /* 预约提醒 */
                String contactPhone = obj.getString("ContactPhone");
                // A phone number starting with a digit is shown as the booking contact. Otherwise
                // phone booking is declared unavailable, with a link to QiandianUrl when there is
                // one. Either way the advance-days note is added again when AheadDays is positive.
                if (contactPhone != null && !"".equals(contactPhone)) {
                    if (Character.isDigit(contactPhone.charAt(0))) {
                        productAdditionRelations += "<br/>预约提醒：" + obj.getString("ContactPhone");
                        if (obj.getIntValue("AheadDays") > 0) {
                            productAdditionRelations += "  "
                                    + ("为保证服务质量，请至少提前" + obj.getIntValue("AheadDays") + "天预订");
                        }
                    } else {
                        if (StringUtils.isNotEmpty(qiandianUrl)) {
                            productAdditionRelations += "<br/>"
                                    + ("本产品不支持电话预约,<a href=\"" + qiandianUrl + "\">请点击预约</a>");
                        } else {
                            productAdditionRelations += "<br/>" + ("本产品不支持电话预约");
                        }
                        if (obj.getIntValue("AheadDays") > 0) {
                            productAdditionRelations += "  "
                                    + ("为保证服务质量，请至少提前" + obj.getIntValue("AheadDays") + "天预订");
                        }
                    }
                }
                String roomType = "";
                String bedType = "";
                String netService = "";
                String roomSize = "";
                String scenic = "";
                String hotelFacility = "";
                String hotelService = "";
                String openDate = "";
                String specialTip = "";
                // InvoiceMode 0 takes its text from HotelInvoiceModeTips and 1 uses a fixed
                // sentence. Any other value keeps the invoiceMode text left from an earlier call.
                if (obj.getIntValue("InvoiceMode") == 0) {
                    /* 发票服务 */
                    invoiceMode = obj.getString("HotelInvoiceModeTips");
                } else if (obj.getIntValue("InvoiceMode") == 1) {
                    /* 发票服务 */
                    invoiceMode = "发票：本产品发票由淘机票提供";
                }
                int structVersion = obj.getIntValue("Version");
                // Version 3 builds the attribute lines from the two addition-relation arrays.
                // Other versions append OldContainServers and OldSpecialTips as given.
                if (structVersion == 3) {
                    /* 版本3，取数据方式不一样 */
                    /* 产品属性解析 */
                    JSONArray productAddlitionRelationsJArr = obj.getJSONArray("ProductAdditionRelations");
                    for (int i = 0; i < productAddlitionRelationsJArr.size(); i++) {
                        JSONObject productAddJ = productAddlitionRelationsJArr.getJSONObject(i);
                        if (productAddJ != null) {
                            String additionType = productAddJ.getString("ProductAdditionType");
                            String additionName = productAddJ.getString("ProductAdditionNameCn");
                            String additionNameEn = productAddJ.getString("ProductAdditionNameEn");
                            String addtionValue = productAddJ.getString("ProductAdditionValue");
                            productAddJ.getString("ProductAdditionTypeName");
                            // Values of one kind are joined with a full-width comma. Example: two
                            // InternetService entries 'A' and 'B' give 'A，B'. SpecialTips values
                            // are joined with nothing, and RoomArea keeps only the last value,
                            // with the area unit appended.
                            if ("InternetService".equals(additionType)) {
                                netService += "".equals(netService) ? "" : "，";
                                netService += additionName;
                            } else if ("BedType".equals(additionType)) {
                                bedType += "".equals(bedType) ? "" : "，";
                                bedType += additionName;
                            } else if ("Scene".equals(additionType)) {
                                scenic += "".equals(scenic) ? "" : "，";
                                scenic += additionName;
                            } else if ("SpecialTips".equals(additionType)) {
                                specialTip += "".equals(specialTip) ? "" : "";
                                specialTip += addtionValue;
                            } else if ("HotelExclusive".equals(additionType) && "RoomTypeName".equals(additionNameEn)) {
                                roomType += "".equals(roomType) ? "" : "，";
                                roomType += addtionValue;
                            } else if ("HotelExclusive".equals(additionType) && "RoomArea".equals(additionNameEn)) {
                                roomSize = addtionValue + "平方米";
                            } else if ("HotelExclusive".equals(additionType) && "HotelService".equals(additionNameEn)) {
                                hotelService += "".equals(hotelService) ? "" : "，";
                                hotelService += addtionValue;
                            }
                        }
                    }
                    /* 卖家信息解析 */
                    JSONArray storeAdditionRelationsJArr = obj.getJSONArray("StoreAdditionRelations");
                    for (int i = 0; i < storeAdditionRelationsJArr.size(); i++) {
                        JSONObject storeAddJ = storeAdditionRelationsJArr.getJSONObject(i);
                        if (storeAddJ != null) {
                            String addtionNameCn = storeAddJ.getString("StoreAdditionNameCn");
                            hotelFacility += "".equals(hotelFacility) ? "" : "，";
                            hotelFacility += addtionNameCn;
                        }
                    }
                    // Each line is appended in a fixed order, and only when its value is
                    // non-empty.
                    if (!"".equals(roomType)) {
                        productAdditionRelations += "<br/>房型：" + roomType;
                    }
                    if (!"".equals(bedType)) {
                        productAdditionRelations += "<br/>床类：" + bedType;
                    }
                    if (!"".equals(netService)) {
                        productAdditionRelations += "<br/>上网服务：" + netService;
                    }
                    if (!"".equals(roomSize)) {
                        productAdditionRelations += "<br/>房屋面积：" + roomSize;
                    }
                    if (!"".equals(scenic)) {
                        productAdditionRelations += "<br/>景观：" + scenic;
                    }
                    if (!"".equals(invoiceMode)) {
                        productAdditionRelations += "<br/>" + invoiceMode;
                    }
                    if (!"".equals(hotelFacility)) {
                        productAdditionRelations += "<br/>酒店设施：" + hotelFacility;
                    }
                    if (!"".equals(hotelService)) {
                        productAdditionRelations += "<br/>酒店服务：" + hotelService;
                    }
                    if (!"".equals(openDate)) {
                        productAdditionRelations += "<br/>开业时间：" + openDate;
                    }
                    if (!"".equals(specialTip)) {
                        productAdditionRelations += "<br/>特别提示：" + specialTip;
                    }
                } else {
                    String OldContainServers = obj.getString("OldContainServers");
                    String OldSpecialTips = obj.getString("OldSpecialTips");
                    if (!"".equals(OldContainServers)) {
                        productAdditionRelations += "<br/>" + OldContainServers;
                    }
                    if (!"".equals(OldSpecialTips)) {
                        productAdditionRelations += "<br/>" + OldSpecialTips;
                    }
                }
                localGrouponEntity.setTitle(productAdditionRelations);
                localGrouponEntity.setGrouponId(obj.getIntValue("GrouponID"));// 产品分类ID
                localGrouponEntity.setProdId(obj.getIntValue("ProdId"));
                localGrouponEntity.setProdName(obj.getString("ProdName"));
                localGrouponEntity.setPayType(obj.getIntValue("ProdType"));
                localGrouponEntity.setSalePrice(obj.getDoubleValue("SalePrice"));
                localGrouponEntity.setByLimit(obj.getIntValue("SingleOrderBuyLimit"));
                Object expressFee = obj.get("ExpressFee");
                // A missing ExpressFee defaults to 10.
                localGrouponEntity.setExpressFee(expressFee == null ? 10 : obj.getDoubleValue("ExpressFee"));
                localGrouponEntity.setInvoiceMode(obj.getIntValue("InvoiceMode"));
                localGrouponEntity.setEndSaleDate(obj.getString("EndSaleDate"));
                JSONArray storeJArr = obj.getJSONArray("Stores");
                localGrouponEntity.setTelNo(obj.getString("ContactPhone"));
                // The address comes from the first store only, and only when that store object
                // exists.
                if (!Utils.isEmptyString(storeJArr) && storeJArr.size() > 0
                        && !Utils.isEmptyString(storeJArr.getJSONObject(0))) {
                    JSONObject hotelDetailsInfo = storeJArr.getJSONObject(0);

                    localGrouponEntity.setAddress(hotelDetailsInfo.getString("Address"));
                }

                // A logged-out user logs in first, with the entity passed along. The
                // ACTIVITY_LOGIN_FOR_GROUPN_ORDER result then opens the order form if login
                // succeeded.
                if (User.getInstance() != null && !User.getInstance().isLogin()) {
                    MobclickAgent.onEvent(this, "Event_Groupon_Login");
                    Intent intent = new Intent(this, LoginActivity.class);
                    intent.putExtra("comefrom", 2);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("LocalGrouponEntity", localGrouponEntity);
                    intent.putExtras(bundle);
                    startActivityForResult(intent, ACTIVITY_LOGIN_FOR_GROUPN_ORDER);
                } else {
                    gotoGrouponOrderFillInPage();
                }
            }
        }
    }

    private void gotoGrouponOrderFillInPage() {
        WebViewHelper.gotoGrouponOrderFillIn(this, localGrouponEntity);
    }

    private void getHotelDetails(Object response) {
        // A null reply shows a no-results message and stops.
        if (response == null) {
            Utils.showToast(this, getString(R.string.hotelfaverite_no_results), true);
            return;
        } else {
            // Hotel name, city and coordinates are copied into the submit param before any room
            // check.
            hotelDetailsInfo = JSON.toJavaObject((JSONObject) response, HotelDetailsResponse.class);
            hotelOrderSubmitParam.HotelName = hotelDetailsInfo.getHotelName();
            hotelOrderSubmitParam.CityName = hotelDetailsInfo.getCityName();
            hotelOrderSubmitParam.Latitude = hotelDetailsInfo.getLatitude();
            hotelOrderSubmitParam.Longitude = hotelDetailsInfo.getLongitude();

            if (hotelDetailsInfo.getRoomGroups() == null) {
                Utils.showInfo(this, null, "没有这个房间");
            } else {
                try {
                    // IsPrimeRoom is true when RoomInfo, compared with List.indexOf and therefore
                    // equals, is the first product of the first room group. Any exception makes it
                    // false.
                    if (hotelDetailsInfo.getRoomGroups() != null && hotelDetailsInfo.getRoomGroups().get(0) != null &&
                            hotelDetailsInfo.getRoomGroups().get(0).getProducts() != null) {
                        hotelOrderSubmitParam.IsPrimeRoom = hotelDetailsInfo.getRoomGroups().get(0).getProducts().indexOf(hotelOrderSubmitParam.RoomInfo) == 0;
                    }
                } catch (Exception e) {
                    hotelOrderSubmitParam.IsPrimeRoom = false;
                }

                List<RoomGroup> productsGroupByRoom = hotelDetailsInfo.getRoomGroups();
                // Looks for the room whose RoomId matches the roomid jump parameter, ignoring
                // case. break ends only the inner loop, so the search goes on through the
                // remaining groups and the last match wins.
                for (RoomGroup roomGroup : productsGroupByRoom) {
                    for (Room room : roomGroup.getProducts()) {
                        if (room.RoomId.equalsIgnoreCase(jumpParam.get("roomid"))) {
                            room.setRoomGroupInfo(roomGroup.getRoomInfo());
                            hotelOrderSubmitParam.RoomInfo = room;
                            break;
                        }
                    }
                }
                // With no matching room the user is told the room does not exist.
                if (hotelOrderSubmitParam.RoomInfo == null) {
                    Utils.showInfo(this, null, "没有这个房间");
                } else {
                    // A minimum of more than 10 check-in rooms is treated as bad data, and booking
                    // is blocked.
                    if (10 < hotelOrderSubmitParam.RoomInfo.MinCheckinRooms) {
                        Utils.showInfo(this, null, "房间数据异常，暂时不能预定");
                    } else {
                        // A logged-out user goes to login carrying the submit param. The
                        // ACTIVITY_LOGIN_FOR_ORDER result then continues to the order page.
                        if (!User.getInstance().isLogin()) {
                            MobclickAgent.onEvent(this, "Event_Hotel_Login");
                            Intent intent = new Intent(this, LoginActivity.class);
                            intent.putExtra("HotelOrderSubmitParam", hotelOrderSubmitParam);
                            intent.putExtra("comefrom", 1);
                            startActivityForResult(intent, ACTIVITY_LOGIN_FOR_ORDER);
                        } else {
                            Intent intent;
                            try {
                                intent = Mantis.getPluginIntent(this, RouteConfig.HotelOrderActivity.getPackageName(), RouteConfig.HotelOrderActivity.getAction());
                                intent.putExtra("HotelOrderSubmitParam", JSON.toJSONString(hotelOrderSubmitParam));
                                startActivity(intent);
                            } catch (PackageManager.NameNotFoundException e) {
                                e.printStackTrace();
                            }

                        }
                    }
                }
            }

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Dispatches on the request code. Only this branch calls super. Unless a branch returns
        // early, every result is also offered to the face-verification SDK at the end.
        if (requestCode == ACTIVITY_LOGIN_FOR_ORDER) {
            if (User.getInstance().isLogin()) {
                Intent intent;
                try {
                    intent = Mantis.getPluginIntent(this, RouteConfig.HotelOrderActivity.getPackageName(), RouteConfig.HotelOrderActivity.getAction());
                    intent.putExtra("HotelOrderSubmitParam", JSON.toJSONString(hotelOrderSubmitParam));
                    startActivity(intent);
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                    return;
                }

            }
            super.onActivityResult(requestCode, resultCode, data);
        } else if (requestCode == ACTIVITY_LOGIN_FOR_GROUPN_ORDER) {
            if (User.getInstance().isLogin()) {
                gotoGrouponOrderFillInPage();
            }
        } else if (requestCode == WEIXIN_SHOUQUAN_BACK_req) {// 微信登录
            // The share dialog opens only if a weixin_unionid is stored in preferences.
            SharedPreferences sp = getPrefrences();
            String openIdStr = sp.getString("weixin_unionid", null);
            if (!TextUtils.isEmpty(openIdStr)) {
                WXUtil.shareHongbaoToWeiXinDialog(WebViewActivity.this, webViewClientImpl.getShareContent(), webViewClientImpl);
            } else {
                Toast.makeText(WebViewActivity.this, getString(R.string.weixin_code_warning), Toast.LENGTH_SHORT)
                        .show();
            }

        } else if (requestCode == WEIXIN_SHARE_BACK) {// 微信分享
            // Reports success, with the stored unionid, openid and token, to the callback saved in
            // WebViewJsInteraction, and then starts the share.
            SharedPreferences sp = getPrefrences();
            String unionId = sp.getString("weixin_unionid", null);
            String accessToken = sp.getString("weixin_sessiontoken", null);
            String openId = sp.getString("weixin_openid", null);
            if (!StringUtils.isEmpty(unionId)) {
                ShareToJsParam result = new ShareToJsParam();
                result.setIsSuccess("true");
                result.setPlatformType("1");
                ShareData shareData = new ShareData();
                shareData.setOpenid(openId);
                shareData.setSessionToken(accessToken);
                shareData.setUnionId(unionId);
                result.setParameter(shareData);
                String param = JSON.toJSONString(result);
                WebViewJsInteraction.jsInteraction.callbackJs(WebViewJsInteraction.jsInteraction.getCallBack(), param);

                /** 微信分享回调完成之后执行分享操作 */
                try {
                    // Runs on a new thread because the share image is downloaded from imgUrl over
                    // the network; a failed download leaves bmp null. wx_circle_title, when
                    // present, replaces title. A non-empty needCallback tags the transaction as
                    // hybrid_needCallback.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            JSONObject obj = JSONObject.parseObject(WebViewJsInteraction.jsInteraction.getParam());
                            String imageurl = obj.getString("imgUrl");
                            String title = obj.getString("title");
                            String wx_circle_title = obj.getString("wx_circle_title");
                            if (!Utils.isEmptyString(wx_circle_title)) {
                                title = wx_circle_title;
                            }
                            String description = obj.getString("desc");
                            String pageurl = obj.getString("link");
                            Bitmap bmp = null;
                            try (InputStream in = new URL(imageurl).openStream()) {
                                bmp = BitmapFactory.decodeStream(in);
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                            String transaction = "";
                            if (!Utils.isEmptyString(obj.get("needCallback"))) {
                                /** 标记H5页面需要回调分享结果 */
                                transaction = "hybrid_needCallback";

                            }

                            // ShareUtils.isShareToFriendOrLine equal to 0 shares to a chat
                            // session, and any other value shares to the friends circle.
                            ElongShareWXType type = ShareUtils.isShareToFriendOrLine == 0 ? ElongShareWXType.SHARE_2_SESSION :
                                    ElongShareWXType.SHARE_2_CIRCLE_OF_FRIENDS;
                            ElongShareUtil.getInstance().shareCustomTranscactionWeb2WX(WebViewActivity.this,
                                    type, pageurl,
                                    title, description, transaction, bmp);
                        }
                    }).start();
                } catch (Exception e) {
                    Log.e("BaseActivity", "onClick: " + e.toString());
                }
            }

        } else if (requestCode == ACTIVITY_LOGIN_FOR_LOGIN_UNION) {// 登陆
            // After login, a stored page callback gets jsToAppLogin's answer, and without a
            // callback the page reloads with the new session token.
            if (!StringUtils.isEmpty(User.getInstance().getSessionToken())) {
                if (StringUtils.isEmpty(webViewClientImpl.getCallback())) {
                    String url = generateNewUrl(true);
                    _mWebwiew.loadUrl(url);
                } else {
                    jsToAppLogin(webViewClientImpl.getCallback());
                }
            } else {
                // If login failed, only partner pages (xiecheng, tongcheng) are sent error 1;
                // elong pages get no reply.
                if (null != webViewClientImpl.getCallback()) {
                    switch (fromWhat()) {
                        case xiecheng:
                        case tongcheng:
                            jsInteraction.callbackJs(webViewClientImpl.getCallback(), "{\"error\":1,\"data\":\"\"}");
                            break;
                        default:
                            break;
                    }

                }
            }
        } else if (requestCode == ACTIVITY_LOGOUT_FOR_LOGIN_UNION) {// 登出
            // Reloads without a token only if the user really logged out on the account screen.
            if (!User.getInstance().isLogin()) {
                String url = generateNewUrl(false);
                _mWebwiew.loadUrl(url);
            }
        } else if (requestCode == TAKE_PICTURE) { // 上传点评图片
            // Uploads report to the page in steps: preUpload sends action 0 with the count, then
            // each finished upload sends action 1 with its URL, or action 2 on failure.
            File file = jsInteraction.getFile();
            String callBack = jsInteraction.getCallBack();

            if (null != file && file.exists()) {
                this.preUpload(callBack, 1);
                this.startUpload(file.getPath(), callBack);
            } else {
                Toast.makeText(getApplicationContext(), "获取图片失败", Toast.LENGTH_SHORT).show();
            }
        } else if (requestCode == SELECT_PICTURE) { // 上传点评图片(相册)
            String callBack = jsInteraction.getCallBack();
            int count = jsInteraction.getPictureNum();
            // A picture count of 5 takes paths from Bimp.cdrr and any other count from Bimp.drr.
            // Both lists are cleared once every upload has been started with its path.
            if (count == 5) {
                if (Bimp.cdrr != null) {
                    this.preUpload(callBack, Bimp.cdrr.size());
                    for (String p : Bimp.cdrr) {
                        this.startUpload(p, callBack);
                    }
                    Bimp.clearData();
                    Bimp.clearComplaintData();
                }
            } else {
                if (Bimp.drr != null) {
                    this.preUpload(callBack, Bimp.drr.size());
                    for (String p : Bimp.drr) {
                        this.startUpload(p, callBack);
                    }
                    Bimp.clearData();
                    Bimp.clearComplaintData();
                }
            }
        } else if (requestCode == WEIXIN_AUTHOR) {

            ApptojsShareResult result = new ApptojsShareResult();
            ShareData params = new ShareData();

            SharedPreferences sp = this.getPrefrences();
            String openid = sp.getString("weixin_openid", null);
            String sessionToken = sp.getString("weixin_sessiontoken", null);

            // A missing openid or token is reported to the page as error 1.
            if (TextUtils.isEmpty(openid) || TextUtils.isEmpty(sessionToken)) {
                result.setError(1);
                result.setMsg("授权失败");
                jsInteraction.callbackJs(webViewClientImpl.getCallback(), JSON.toJSONString(result));
            } else {
                result.setError(0);
                params.setOpenid(openid);
                params.setSessionToken(sessionToken);
                // With needUserInfo set, the stored weixin_userinfo JSON supplies unionid,
                // nickname and avatar. Unreadable JSON returns early with error 1, which also
                // skips the face-verification check below.
                if (AppConstants.needUserInfo) {// 获取用户信息
                    String userInfo = sp.getString("weixin_userinfo", null);
                    JSONObject json = JSONObject.parseObject(userInfo);
                    if (json == null) {
                        result.setError(1);
                        result.setMsg("拉去用户信息失败");
                        jsInteraction.callbackJs(webViewClientImpl.getCallback(), JSON.toJSONString(result));
                        return;
                    }
                    params.setUnionId(json.getString("unionid"));
                    params.setNickName(json.getString("nickname"));
                    params.setImgUrl(json.getString("headimgurl"));
                    result.setError(0);
                }
                // A logged-in user also gets their phone number and level.
                if (User.getInstance().isLogin()) {
                    params.setPhoneNO(User.getInstance().getPhoneNo());
                    params.setUserLevel(User.getInstance().getUserLever() + "");
                }
                result.setData(params);
                jsInteraction.callbackJs(webViewClientImpl.getCallback(), JSON.toJSONString(result));

            }
        } else if (requestCode == REQUESTCODE_CONTRACT) {
            jsInteraction.onContractResult(data);
        } else if (requestCode == WebViewJsInteraction.REQUEST_PAY) {
            // Payment counts as successful only on RESULT_OK.
            boolean result = resultCode == RESULT_OK;
            jsInteraction.onPayResult(result);
        } else if (requestCode == WebViewJsInteraction.REQUEST_HISTORY) {
            jsInteraction.goToAndroidNativePageByHistory();
        } else if (requestCode == REQUEST_CODE_ALBUM) {
            // Nothing to answer when no file chooser is waiting.
            if (uploadMessage == null && uploadMessageAboveL == null) return;
            // Cancel or failure answers null. The WebView does not open another file chooser until
            // the previous callback has received a value.
            if (resultCode != RESULT_OK) {
                if (uploadMessage != null) {
                    uploadMessage.onReceiveValue(null);
                    uploadMessage = null;
                }
                if (uploadMessageAboveL != null) {
                    uploadMessageAboveL.onReceiveValue(null);
                    uploadMessageAboveL = null;
                }
            } else {
                Uri imageUri = null;
                if (data != null) {
                    imageUri = data.getData();
                }
                if (uploadMessage != null) {
                    // 注意uri本身值有可能为空
                    uploadMessage.onReceiveValue(imageUri);
                    uploadMessage = null;
                }
                if (uploadMessageAboveL != null) {
                    // The Lollipop callback gets a one-element array, which may hold a null Uri.
                    uploadMessageAboveL.onReceiveValue(new Uri[]{imageUri});
                    uploadMessageAboveL = null;
                }
            }
        }

        if (WBH5FaceVerifySDK.getInstance().receiveH5FaceVerifyResult(requestCode, resultCode, data)) {

        }
    }

    private void startUpload(String filePath, final String callBack) {
        // Uploads on an AsyncTask background thread. onPostExecute runs on the main thread, where
        // endUpload calls into the page. Any exception becomes a null URL, which endUpload reports
        // as action 2.
        new AsyncTask<JSONObject, Void, String>() {

            @Override
            protected String doInBackground(JSONObject... params) {
                String imgUrl = null;
                try {
                    UploadUtil uploadUtil = UploadUtil.getInstance();
                    imgUrl = uploadUtil.uploadFile(filePath, AppConstants.URL_FINDLVYOU_UPLOADIMG);
                } catch (Exception e) {

                    e.printStackTrace();
                }

                return imgUrl;
            }

            @Override
            protected void onPostExecute(String imgUrl) {
                WebViewActivity.this.endUpload(callBack, imgUrl);
            }

        }.execute();
    }

    private void endUpload(String callBack, String imgUrl) {
        // Example: a non-empty URL u gives {"action":1,"imgUrl":u}, while null or "" gives
        // {"action":2}.
        if (StringUtils.isNotEmpty(imgUrl)) {
            JSONObject obj = new JSONObject();
            obj.put("action", 1);
            obj.put("imgUrl", imgUrl);
            jsInteraction.callbackJs(callBack, obj.toJSONString());
        } else {
            JSONObject obj = new JSONObject();
            obj.put("action", 2);
            jsInteraction.callbackJs(callBack, obj.toJSONString());
        }
    }

    private void preUpload(String callBack, int num) {
        // Sent once before the uploads begin, so the page knows how many results to expect.
        JSONObject obj = new JSONObject();
        obj.put("action", 0);
        obj.put("num", num);
        jsInteraction.callbackJs(callBack, obj.toJSONString());
    }

    public void clearWebViewCook() {
        // Uses the static instance as the Context for clearing cookies.
        clearCookie(getInstance());
    }

    /**
     * 清除webview的cookie. 如果要保留其它地方的cookie，此方法需要重写。
     */
    public void clearCookie(Context context) {
        // createInstance makes sure the sync manager exists on older versions. removeAllCookie
        // removes the cookies of every domain, not just those of the current page.
        CookieSyncManager.createInstance(context);
        if (CookieManager.getInstance() != null) {
            CookieManager.getInstance().removeAllCookie();
        }
    }

    /**
     * 给指定url添加sessiontoken
     *
     * @param url
     */
    private void addElongSessionToken(String url, String sessionToken) {
        // Writes the given token, or an empty SessionToken when there is none, for the fixed
        // domain with path /. It then persists the cookie: CookieSyncManager.sync before Lollipop,
        // CookieManager.flush from Lollipop on. Failures are reported and not thrown.
        try {
            if (url == null || url.equals("")) {
                return;
            }
            if (sessionToken == null || sessionToken.equals("")) {
                sessionToken = "";
            }
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setAcceptCookie(true);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                CookieManager.getInstance().setAcceptThirdPartyCookies(_mWebwiew, true);
            }
            cookieManager.setCookie(url, "SessionToken=" + sessionToken + ";" + "domain=.travel.example;Path=/;");
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                CookieSyncManager.getInstance().sync();
            } else {
                CookieManager.getInstance().flush();
            }
        } catch (Exception e) {
            LogWriter.sendCrashLogToServer(e, 0);
        }
    }

    @SuppressLint("NewApi")
    private void addElongSessionToken(String url) {
        // This single-argument form writes nothing when the user has no session token. Otherwise
        // the value goes into a cookie string that names it both SessionToken and sessiontoken.
        try {
            if (url == null || url.equals("")) {
                return;
            }
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setAcceptCookie(true);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                CookieManager.getInstance().setAcceptThirdPartyCookies(_mWebwiew, true);
            }
            String sessionToken = User.getInstance().getSessionToken();
            if (sessionToken == null || sessionToken.equals("")) {
                return;
            }
            cookieManager.setCookie(url, "SessionToken=" + sessionToken + ";" + "sessiontoken=" + sessionToken + ";"
                    + "domain=.travel.example;Path=/;");
            // Before Lollipop, cookies stay in memory until CookieSyncManager syncs them; from
            // Lollipop on, flush writes them to storage at once.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                CookieSyncManager.getInstance().sync();
            } else {
                CookieManager.getInstance().flush();
            }
        } catch (Exception e) {
            LogWriter.sendCrashLogToServer(e, 0);
        }
    }

    @SuppressLint("NewApi")
    private void addXiechenCookies(String url, String expiresDate, String ticket) {
        // All three values must be non-empty. expiresDate is epoch milliseconds as text, and it
        // becomes the cookie's expires attribute in GMT string form. A value that is not a number
        // is caught and reported.
        try {
            if (url == null || url.equals("") || expiresDate == null || expiresDate.equals("") || ticket == null
                    || ticket.equals("")) {
                return;
            }
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setAcceptCookie(true);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                CookieManager.getInstance().setAcceptThirdPartyCookies(_mWebwiew, true);
            }
            Date dt = new Date(Long.parseLong(expiresDate));

            cookieManager.setCookie(url, "sa_auth=" + ticket + ";expires=" + dt.toGMTString() + ";"
                    + "domain=.ctrip.com;Path=/;");
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                CookieSyncManager.getInstance().sync();
            } else {
                CookieManager.getInstance().flush();
            }
        } catch (Exception e) {
            LogWriter.sendCrashLogToServer(e, 0);
        }
    }

    @SuppressLint("NewApi")
    private void addTongChengCookies(String url, String expiresDate, String ticket) {
        // Follows the same rules as addXiechenCookies, but writes the cnUser cookie for its own
        // fixed domain.
        try {
            if (url == null || url.equals("") || expiresDate == null || expiresDate.equals("") || ticket == null
                    || ticket.equals("")) {
                return;
            }
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setAcceptCookie(true);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                CookieManager.getInstance().setAcceptThirdPartyCookies(_mWebwiew, true);
            }
            Date dt = new Date(Long.parseLong(expiresDate));

            cookieManager.setCookie(url, "cnUser=" + ticket + ";expires=" + dt.toGMTString() + ";"
                    + "domain=.ly.com;Path=/;");
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                CookieSyncManager.getInstance().sync();
            } else {
                CookieManager.getInstance().flush();
            }
        } catch (Exception e) {
            LogWriter.sendCrashLogToServer(e, 0);
        }
    }

    public void goneAllButton() {

    }

    public void hideHead() {
        findViewById(R.id.webview_head).setVisibility(View.GONE);
    }

    public void showHead() {
        findViewById(R.id.webview_head).setVisibility(View.VISIBLE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // resumeTimers applies to every WebView in the process, so timers paused elsewhere start
        // again when this screen returns.
        if (_mWebwiew != null) {
            _mWebwiew.resumeTimers();
        }
    }

    /**
     * Bridge registered as ElongGetTitle. Page scripts call getTitle on a WebView background
     * thread, so it posts to the main-thread Handler created in onCreate before touching the
     * header. Empty titles are ignored, which keeps the intent title in place.
     */
    final class GetHtmlTitle {

        private Handler handler = null;


        public GetHtmlTitle(Handler messageHandler) {
            handler = messageHandler;
        }

        @JavascriptInterface
        public void getTitle(final String title) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (title == null || title.equals("")) {
                        return;
                    }
                    WebViewActivity.this.setHeader(title);
                }
            });
        }


    }

    /**
     * openHotelDetailPage posts the hotel detail navigation to the thread of the given Handler, so
     * the activity is started from there.
     */
    public class JSInterface {

        private Handler handler = null;

        public JSInterface(Handler messageHandler) {
            handler = messageHandler;
        }

        public void openHotelDetailPage(final String hotelid) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    gotoHotelDetailPage(hotelid);
                }
            });
        }

        private void gotoHotelDetailPage(String hotelid) {
            IntentUtils.gotoHotelDetailPage(WebViewActivity.this, hotelid);
        }
    }

    /**
     * Permission request codes. Each has its own case in onPermissionsGranted and
     * onPermissionsDenied. The two location-specific codes continue or end a page action that is
     * waiting for the result.
     */
    private static final int RP_CALENDAR = 0x000FF001;
    private static final int RP_CAMERA = 0x000FF002;
    private static final int RP_CONTACTS = 0x000FF003;
    private static final int RP_LOCATION = 0x000FF004;
    private static final int RP_MICROPHONE = 0x000FF005;
    private static final int RP_PHONE = 0x000FF006;
    private static final int RP_SMS = 0x000FF007;
    private static final int RP_STORAGE = 0x000FF008;

    private static final int RP_LOCATION_locationGet = 0x000FF009;
    private static final int RP_LOCATION_takeMeTo = 0x000FF010;


    public boolean hasCalendarPermission() {
        return ElongPermissions.hasPermissions(this, Manifest.permission.READ_CALENDAR);
    }

    public void reqCalendarPermission() {
        if (!hasCalendarPermission()) {
            ElongPermissions.requestPermissions(
                    this,
                    "请求日历权限",
                    RP_CALENDAR,
                            Manifest.permission.READ_CALENDAR);
        }
    }

    public boolean hasCameraPermission() {
        return ElongPermissions.hasPermissions(this, Manifest.permission.CAMERA);
    }

    public void reqCameraPermission() {
        if (!hasCameraPermission()) {
            ElongPermissions.requestPermissions(
                    this,
                    "请求相机权限",
                    RP_CAMERA,
                            Manifest.permission.CAMERA);
        }
    }

    public boolean hasContactsPermissions() {
        return ElongPermissions.hasPermissions(this, Manifest.permission.READ_CONTACTS);
    }

    public void reqContactsPermissions() {
        if (!hasContactsPermissions()) {
            ElongPermissions.requestPermissions(
                    this,
                    "请求联系人读写权限",
                    RP_CONTACTS,
                            Manifest.permission.READ_CONTACTS);
        }
    }

    public boolean hasLocationPermission() {
        return ElongPermissions.hasPermissions(this, Manifest.permission.ACCESS_FINE_LOCATION);
    }

    public void reqLocationPermission() {
        if (!hasLocationPermission()) {
            ElongPermissions.requestPermissions(
                    this,
                    "请求获取地址权限",
                    RP_LOCATION,
                            Manifest.permission.ACCESS_FINE_LOCATION);
        }
    }

    public void reqLocationPermission_locationGet() {
        // If the permission is already held, the page's location call runs at once. Otherwise it
        // runs from onPermissionsGranted, or its error callback runs from onPermissionsDenied.
        if (!hasLocationPermission()) {
            ElongPermissions.requestPermissions(
                    this,
                    "请求获取地址权限",
                    RP_LOCATION_locationGet,
                            Manifest.permission.ACCESS_FINE_LOCATION);
        } else {
            jsInteraction.locationGet_call();
        }
    }

    public void reqLocationPermission_takeMeTo() {
        // Same pattern as reqLocationPermission_locationGet, but for the page's takeMeTo action.
        if (!hasLocationPermission()) {
            ElongPermissions.requestPermissions(
                    this,
                    "请求获取地址权限",
                    RP_LOCATION_takeMeTo,
                            Manifest.permission.ACCESS_FINE_LOCATION);
        } else {
            jsInteraction.takeMeTo_call();
        }
    }

    public boolean hasMicrophonePermission() {
        return ElongPermissions.hasPermissions(this, Manifest.permission.RECORD_AUDIO);
    }

    public void reqMicrophonePermission() {
        if (!hasMicrophonePermission()) {
            ElongPermissions.requestPermissions(
                    this,
                    "请求麦克风权限",
                    RP_MICROPHONE,
                            Manifest.permission.RECORD_AUDIO);
        }
    }

    public boolean hasCallphonePermission() {
        return ElongPermissions.hasPermissions(this, Manifest.permission.CALL_PHONE);
    }

    public void reqCallphonePermission() {
        if (!hasCallphonePermission()) {
            ElongPermissions.requestPermissions(
                    this,
                    "请求打电话权限",
                    RP_PHONE,
                            Manifest.permission.CALL_PHONE);
        }
    }

    public boolean hasSmsPermission() {
        return ElongPermissions.hasPermissions(this, Manifest.permission.RECEIVE_SMS);
    }

    public void reqSmsPermission() {
        if (!hasSmsPermission()) {
            ElongPermissions.requestPermissions(
                    this,
                    "请求传感器权限",
                    RP_SMS,
                            Manifest.permission.RECEIVE_SMS);
        }
    }

    public boolean hasStoragePermission() {
        return ElongPermissions.hasPermissions(this, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    public void reqStoragePermission() {
        // The pending file chooser continues in onPermissionsGranted through chooseAlbumPic, or is
        // cancelled in onPermissionsDenied.
        if (!hasStoragePermission()) {
            ElongPermissions.requestPermissions(
                    this,
                    getString(R.string.request_permission_storage),
                    RP_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // ElongPermissions turns the raw results into calls to onPermissionsGranted or
        // onPermissionsDenied on this activity.
        ElongPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // Most cases only log. Storage resumes the album chooser, and the two location-specific
        // codes run the waiting page action.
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
            default:
                break;
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {

        // Each case offers the app-settings dialog only when a permission is permanently denied;
        // an ordinary denial shows nothing.
        switch (requestCode) {
            case RP_CALENDAR:
                if (ElongPermissions.somePermissionPermanentlyDenied(this, perms)) {
                    new AppSettingsDialog.Builder(this)
                            .setRationale("应用没有授权可能无法正常运行,请打开设置页面进行授权!")
                            .setTitle("应用需要授权")
                            .setThemeResId(android.R.style.Theme_DeviceDefault_Light_Dialog)
                            .setNegativeButton(android.R.string.cancel)
                            .setPositiveButton(android.R.string.ok)
                            .build()
                            .show();
                }

                break;
            case RP_CAMERA:
                if (ElongPermissions.somePermissionPermanentlyDenied(this, perms)) {
                    new AppSettingsDialog.Builder(this)
                            .setRationale("您已拒绝我们访问您设备上的照片、媒体内容和文件，为了保证功能的正确使用，请前往系统设置页面开启")
                            .setTitle("应用需要授权")
                            .setThemeResId(android.R.style.Theme_DeviceDefault_Light_Dialog)
                            .setNegativeButton(android.R.string.cancel)
                            .setPositiveButton(android.R.string.ok)
                            .build()
                            .show();
                }
                break;
            case RP_CONTACTS:
                if (ElongPermissions.somePermissionPermanentlyDenied(this, perms)) {
                    new AppSettingsDialog.Builder(this)
                            .setRationale("您已关闭了电话 访问权限，为了保证功能的正确使用，请前往系统设置页面开启")
                            .setTitle("应用需要授权")
                            .setThemeResId(android.R.style.Theme_DeviceDefault_Light_Dialog)
                            .setNegativeButton(android.R.string.cancel)
                            .setPositiveButton(android.R.string.ok)
                            .build()
                            .show();
                }
                break;
            case RP_LOCATION:
                if (ElongPermissions.somePermissionPermanentlyDenied(this, perms)) {
                    new AppSettingsDialog.Builder(this)
                            .setRationale("您已关闭了定位 访问权限，为了保证功能的正确使用，请前往系统设置页面开启")
                            .setTitle("应用需要授权")
                            .setThemeResId(android.R.style.Theme_DeviceDefault_Light_Dialog)
                            .setNegativeButton(android.R.string.cancel)
                            .setPositiveButton(android.R.string.ok)
                            .build()
                            .show();
                }

                break;
            case RP_MICROPHONE:
                if (ElongPermissions.somePermissionPermanentlyDenied(this, perms)) {
                    new AppSettingsDialog.Builder(this)
                            .setRationale("应用没有授权可能无法正常运行,请打开设置页面进行授权!")
                            .setTitle("应用需要授权")
                            .setThemeResId(android.R.style.Theme_DeviceDefault_Light_Dialog)
                            .setNegativeButton(android.R.string.cancel)
                            .setPositiveButton(android.R.string.ok)
                            .build()
                            .show();
                }

                break;
            case RP_PHONE:
                if (ElongPermissions.somePermissionPermanentlyDenied(this, perms)) {
                    new AppSettingsDialog.Builder(this)
                            .setRationale("您已关闭了电话 访问权限，为了保证功能的正确使用，请前往系统设置页面开启")
                            .setTitle("应用需要授权")
                            .setThemeResId(android.R.style.Theme_DeviceDefault_Light_Dialog)
                            .setNegativeButton(android.R.string.cancel)
                            .setPositiveButton(android.R.string.ok)
                            .build()
                            .show();
                }
                break;
            case RP_SMS:
                if (ElongPermissions.somePermissionPermanentlyDenied(this, perms)) {
                    new AppSettingsDialog.Builder(this)
                            .setRationale("您已关闭了电话 访问权限，为了保证功能的正确使用，请前往系统设置页面开启")
                            .setTitle("应用需要授权")
                            .setThemeResId(android.R.style.Theme_DeviceDefault_Light_Dialog)
                            .setNegativeButton(android.R.string.cancel)
                            .setPositiveButton(android.R.string.ok)
                            .build()
                            .show();
                }
                break;
            case RP_STORAGE:
                if (ElongPermissions.somePermissionPermanentlyDenied(this, perms)) {
                    new AppSettingsDialog.Builder(this)
                            .setRationale("您已拒绝我们访问您设备上的照片、媒体内容和文件，为了保证功能的正确使用，请前往系统设置页面开启")
                            .setTitle("应用需要授权")
                            .setThemeResId(android.R.style.Theme_DeviceDefault_Light_Dialog)
                            .setNegativeButton(android.R.string.cancel)
                            .setPositiveButton(android.R.string.ok)
                            .build()
                            .show();
                }
                // Reuses the cancel path of onActivityResult, which answers the stored chooser
                // callback with null and clears it.
                onActivityResult(REQUEST_CODE_ALBUM, RESULT_CANCELED, null); // 网页的文件选择按取消结束
                break;
            case RP_LOCATION_locationGet:
                if (ElongPermissions.somePermissionPermanentlyDenied(this, perms)) {
                    new AppSettingsDialog.Builder(this)
                            .setRationale("您已关闭了定位 访问权限，为了保证功能的正确使用，请前往系统设置页面开启")
                            .setTitle("应用需要授权")
                            .setThemeResId(android.R.style.Theme_DeviceDefault_Light_Dialog)
                            .setNegativeButton(android.R.string.cancel)
                            .setPositiveButton(android.R.string.ok)
                            .build()
                            .show();
                }
                // The page hears about the failure whether or not the settings dialog was shown.
                jsInteraction.locationGet_call_error();
                break;
            case RP_LOCATION_takeMeTo:
                if (ElongPermissions.somePermissionPermanentlyDenied(this, perms)) {
                    new AppSettingsDialog.Builder(this)
                            .setRationale("您已关闭了定位 访问权限，为了保证功能的正确使用，请前往系统设置页面开启")
                            .setTitle("应用需要授权")
                            .setThemeResId(android.R.style.Theme_DeviceDefault_Light_Dialog)
                            .setNegativeButton(android.R.string.cancel)
                            .setPositiveButton(android.R.string.ok)
                            .build()
                            .show();
                }
                jsInteraction.takeMeTo_call_error();
                break;
            default:
                break;
        }
    }

    /**
     * 从相册获取图片
     */
    private void chooseAlbumPic() {
        // ACTION_GET_CONTENT with CATEGORY_OPENABLE lists only images that can be opened as
        // streams, and the result comes back under REQUEST_CODE_ALBUM.
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("image/*");
        startActivityForResult(Intent.createChooser(i, "Image Chooser"), REQUEST_CODE_ALBUM);
    }
}
