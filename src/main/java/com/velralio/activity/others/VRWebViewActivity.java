/*
 * Hosts an H5 page in a WebView and bridges it to native screens. onCreate reads the URL and
 * display options from the intent, adds order and session query parameters when all are supplied,
 * configures the WebView and loads the page. URLs that the client passes to onJump are dispatched
 * by jumpNative on their "app" query parameter to hotel, groupon, login, logout or reload flows.
 * Results of those flows come back through processTask and onActivityResult, which often reload
 * the page with a URL rebuilt by generateNewUrl from unionLoginUrl. The last created instance is
 * kept in a static field for outside callers and cleared in onDestroy only while it still refers
 * to this activity.
 */
package com.velralio.activity.others;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dp.android.elong.AppConstants;
import com.dp.android.elong.BaseActivity;
import com.dp.android.elong.IntentUtils;
import com.dp.android.elong.JSONAsyncTask;
import com.dp.android.elong.JSONInterfaceManager;
import com.dp.android.elong.R;
import com.dp.android.elong.RouteConfig;
import com.dp.android.elong.Utils;
import com.dp.android.elong.crash.LogWriter;
import com.dp.android.elong.mantis.Mantis;
import com.dp.android.ui.CustomDialogBuilder;
import com.dp.android.web.WebViewClientImpl;
import com.dp.android.web.WebViewHelper;
import com.dp.android.web.WebViewJsInteraction;
import com.dp.android.web.WebViewJumpNative;
import com.dp.android.web.WebViewObserver;
import com.velralio.android.taoflight.wxapi.WXUtil;
import com.velralio.countly.EventReportTools;
import com.velralio.entity.ApptojsLoginResult;
import com.velralio.entity.LocalGrouponEntity;
import com.velralio.entity.LoginData;
import com.velralio.entity.ShareData;
import com.velralio.entity.ShareToJsParam;
import com.velralio.entity.hotel.HotelDetailsResponse;
import com.velralio.entity.hotel.HotelInfoRequestParam;
import com.velralio.entity.hotel.HotelOrderSubmitParam;
import com.velralio.entity.hotel.Room;
import com.velralio.entity.hotel.RoomGroup;
import com.velralio.infrastructure.concurrent.BaseAsyncTask;
import com.velralio.myelong.usermanager.User;
import com.velralio.sharelibrary.ElongShareUtil;
import com.velralio.sharelibrary.ElongShareWXType;
import com.velralio.utils.Bimp;
import com.velralio.utils.NetUtils;
import com.velralio.utils.ShareUtils;
import com.velralio.utils.StringUtils;
import com.velralio.utils.UploadUtil;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class VRWebViewActivity  extends BaseActivity implements WebViewObserver,
        WebViewJumpNative {

    /**
     * Task id passed to JSONAsyncTask for the hotel detail request; processTask sends results with
     * this id to getHotelDetails.
     */
    private static final int JSONTASK_HOTELDETAILS = 1;

    /**
     * Task id for the groupon product detail request; processTask sends results with this id to
     * handleGrouponDetails.
     */
    private static final int JSONTASK_GROUPONDETAILS = 2;


    /**
     * Request code for a login started by getHotelDetails; when it returns logged in,
     * onActivityResult opens the hotel order screen with the pending hotelOrderSubmitParam.
     */
    private static final int ACTIVITY_LOGIN_FOR_ORDER = 0;

    /**
     * Request code for a login started before a groupon order; it is also sent to the login screen
     * as the "comefrom" extra.
     */
    private static final int ACTIVITY_LOGIN_FOR_GROUPN_ORDER = 1;

    /**
     * Request code for logins started by jumpNative or jsToAppLogin; on return the page is either
     * reloaded with a session token or the stored JS callback is answered.
     */
    private static final int ACTIVITY_LOGIN_FOR_LOGIN_UNION = 2;

    /**
     * Request code for the account screen opened on a "logout" jump; on return the page is
     * reloaded without a session token if the user is no longer logged in.
     */
    private static final int ACTIVITY_LOGOUT_FOR_LOGIN_UNION = 4;


    /**
     * Set to null in preFinish, so back() and the loading dialog's close button check it before
     * use.
     */
    private WebView m_webwiew;
    /**
     * Shown only on the first page start; several paths dismiss it and set it to null, so every
     * use checks for null first.
     */
    private CustomDialogBuilder m_loadingDialog;

    // 是否加载过网页，如果已加载过，就不必再显示加载页面
    private boolean isStartLoad = true;

    /**
     * Detail request built from the jump parameters of an "hotelorder" jump and sent as the body
     * of the detail task.
     */
    private HotelInfoRequestParam hotelDetailsParam;

    /**
     * Parsed detail response from which getHotelDetails copies hotel name, city and coordinates
     * into the order parameter.
     */
    private HotelDetailsResponse hotelDetailsInfo;

    /**
     * Filled in stages: created in jumpNative, completed in getHotelDetails, then serialized to
     * JSON for the order screen either at once or after login in onActivityResult.
     */
    private HotelOrderSubmitParam hotelOrderSubmitParam;

    /**
     * Request code after which onActivityResult opens the WeChat share dialog if a
     * "weixin_unionid" preference is stored, or shows a warning toast otherwise.
     */
    public static final int WEIXIN_SHOUQUAN_BACK_req = 3;

    public static final int WEIXIN_SHOUQUAN_BACK_resp = 4;

    /**
     * Request code after WeChat sharing; onActivityResult reports the stored WeChat ids to the
     * page's JS callback and then shares the page content again.
     */
    public static final int WEIXIN_SHARE_BACK = 5;

    /**
     * Request code for a camera capture; the captured file is read back from jsInteraction and
     * uploaded.
     */
    public static final  int TAKE_PICTURE = 6;
    /**
     * Request code for picking pictures; the chosen paths are read from the Bimp lists and
     * uploaded one by one.
     */
    public static final  int SELECT_PICTURE = 7;

    //记录是否是从home那边进来的flag
    private int homeType;

    /**
     * Read from the "isNeedHead" extra, default true; false hides the webview_head bar.
     */
    private boolean isNeedHead;

    /**
     * Read from the "isDisplayClose" extra, default false; true shows a separate close view that
     * finishes the activity.
     */
    private boolean isDisplayClose;

    /**
     * Hidden unless the "isShowHomeBtn" extra is true; only showHomeBtn attaches a click listener.
     */
    private ImageView mHomeButton;

    /**
     * Title container, re-laid out by initCloseButton to sit centered in its parent.
     */
    private LinearLayout mCommonTitleContainer;

    /**
     * Close text in the header; its listener finishes the activity, and showCloseBtn moves and
     * labels it.
     */
    private TextView mCloseButton;

    // 分享按钮
    private ImageView mShareButton;

    /**
     * Most recently created instance, returned by getInstance for callers outside the activity.
     */
    private static VRWebViewActivity s_intance;

    // 记录当前的URL
    private String currentUrl;

    /**
     * Query parameters of the last native jump; getHotelDetails reads "roomid" from it when the
     * async detail request finishes, so it must not be replaced in between.
     */
    Map<String, String> jumpParam;

    /**
     * Set in onDestroy so onReceivedError leaves the views alone once the activity is gone.
     */
    private boolean isDestroy;

    /**
     * Groupon data built by handleGrouponDetails and kept so the order fill-in page can still be
     * opened after a login round trip.
     */
    private LocalGrouponEntity localGrouponEntity;

    /**
     * JS bridge registered as "ElongApp"; it also holds the callback name, captured photo file and
     * picture count that the upload steps read back.
     */
    private WebViewJsInteraction jsInteraction;

    /**
     * Client subclass created in onCreate; it stores the JS callback for a pending login and the
     * share content read after WeChat authorization.
     */
    private WebViewClientImpl webViewClientImpl;

    /**
     * Last http(s) URL seen on page start or jump; generateNewUrl rebuilds login and logout reload
     * URLs from it.
     */
    private String unionLoginUrl;

    /**
     * Right header text button, looked up again each time it is shown or hidden.
     */
    private TextView rightTextButton;

    // 发票描述
    private String invoiceMode = "";

    /**
     * Reads the launch intent, builds the final URL, configures the WebView, its clients and the
     * JS bridge, prepares the loading dialog and WeChat API, and loads the page; order matters
     * because the URL check finishes early before any view setup.
     */
    @SuppressLint({ "SetJavaScriptEnabled", "NewApi" })
    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 设置web显示的Activity
        Intent intent = getIntent();

        String title = intent.getStringExtra("title");

        String url = intent.getStringExtra("url");
        // A URL containing "screenType=cross" runs fullscreen; the same marker later ties header
        // visibility to orientation and keeps navigation inside this WebView.
        if (url != null && url.contains("screenType=cross")) {

            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }


        // Without a URL there is nothing to show, so the activity closes before any view or
        // WebView setup.
        if (StringUtils.isEmpty(url)) {
            finish();
            return;
        }

        // Default 0 when the launching intent carries no "homeType" extra.
        homeType = intent.getIntExtra("homeType", 0);

        // Header and close-view options are applied before the title and buttons are set up.
        isDisplayHead(intent);

        isDisplayHongbaocomeCloseButton(intent);

        // 设置标题
        setHeader(title);


        // 初始化界面元素
        m_webwiew = (WebView) findViewById(R.id.webview_view);


        // 初始化关闭按钮
        initCloseButton();

        // 初始化分享按钮
        initShareButton();

        // 初始化主页按钮
        initHomeButton();

        // On WAP connections the WAP proxy host gets empty HTTP auth credentials.
        if (NetUtils.isWap()) {
            m_webwiew.setHttpAuthUsernamePassword(NetUtils.getWapProxyIP(), "", "", "");
        }

        // Published before the page loads so code reached from the page can find this activity
        // through getInstance.
        s_intance = this;

        // 获取用户信息
        String orderId = intent.getStringExtra("orderId");
        String sessionToken = intent.getStringExtra("sessionToken");
        String unionId = intent.getStringExtra("unionId");

        final long time = System.currentTimeMillis();

        // The three values are appended only when all are non-empty, with "?" if the URL has no
        // query yet and "&" otherwise; for example a URL ending "/p" becomes
        // "/p?orderid=1&sessiontoken=s&unionid=u&t=" plus the creation time in milliseconds, while
        // one ending "/p?a=1" gets "&orderid=1..." instead.
        if (!Utils.isEmptyString(orderId) && !Utils.isEmptyString(sessionToken) && !Utils.isEmptyString(unionId)) {
            if (!url.contains("?")) {
                url = url + "?orderid=" + orderId + "&sessiontoken=" + sessionToken + "&unionid=" + unionId + "&t=" + time;
            } else {
                url = url + "&orderid=" + orderId + "&sessiontoken=" + sessionToken + "&unionid=" + unionId + "&t=" + time;
            }
        }

        // Clearing the cache and using LOAD_NO_CACHE makes every open fetch the page from the
        // network.
        m_webwiew.clearCache(true);

        WebSettings settings = m_webwiew.getSettings();
        settings.setSupportZoom(true);
        settings.setJavaScriptEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setDatabaseEnabled(true);
        // 设置UserAgent
        String userAgent = com.dp.android.elong.Utils.getUserAgent(this, settings);
        // User agent built by Utils.getUserAgent from the default settings.
        settings.setUserAgentString(userAgent);

        // The app-private "database" directory serves as the geolocation permission store.
        String dir = getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath();
        // 启用地理定位
        settings.setGeolocationEnabled(true);
        settings.setGeolocationDatabasePath(dir);
        // 开启 DOM storage API 功能
        settings.setDomStorageEnabled(true);

        // Only URLs containing "screenType=cross" go through the base client, which has this
        // activity set as its jump handler; every other navigation is stopped and reopened in a
        // new WebViewActivity, and returning true keeps this WebView from loading it.
        webViewClientImpl = new WebViewClientImpl(this, this, m_webwiew) {


            @Override
            public boolean shouldOverrideUrlLoading(final WebView view, String url) {
                boolean flag = false;
                if(url!=null && url.contains("screenType=cross")){
                    flag = super.shouldOverrideUrlLoading(view, url);
                }else{
                    view.stopLoading();
                    // Copying the current intent carries over extras such as title and the display
                    // flags; only "url" is replaced.
                    Intent i = new Intent(VRWebViewActivity.this.getIntent());
                    i.setComponent(new ComponentName(VRWebViewActivity.this, WebViewActivity.class));
                    i.putExtra("url", url);
                    VRWebViewActivity.this.startActivity(i);

                    flag = true;
                }

                return flag;
            }


        };

        // Registers this activity so jump URLs recognised by the client arrive in onJump.
        webViewClientImpl.setJumpNative(this);

        // The bridge gets the WebView, this activity and the client so JS calls can reach all
        // three.
        jsInteraction = new WebViewJsInteraction(m_webwiew, VRWebViewActivity.this, webViewClientImpl);
        // 添加JS接口用作交互
        m_webwiew.addJavascriptInterface(jsInteraction, "ElongApp"); 
        // 处理定位
        m_webwiew.setWebChromeClient(new WebChromeClient() {
            // Geolocation prompts are passed to WebViewHelper.askGeolocation together with the
            // page origin and the permission callback.
            @Override
            public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
                WebViewHelper.askGeolocation(VRWebViewActivity.this, origin, callback);
                super.onGeolocationPermissionsShowPrompt(origin, callback);
            }
        });

        // Set after the JS interface and chrome client, before the first loadUrl, so the first
        // page start already reports to this activity.
        m_webwiew.setWebViewClient(webViewClientImpl);

        // 显示加载中
        if (this != null) {
            // Not cancelable; its close button stops loading, dismisses and nulls the dialog, then
            // runs back(), which then works on URL history alone.
            m_loadingDialog = new CustomDialogBuilder(this,
                    CustomDialogBuilder.LOADING_DIALOG_IDS, 0);
            m_loadingDialog.setCancelable(false);
            // Math.random() times 10, truncated, gives an index from 0 to 9, so LOADINGDYNAMICTIPS
            // needs at least ten entries.
            m_loadingDialog.setMessage(CustomDialogBuilder.LOADINGDYNAMICTIPS[(int) (Math.random() * 10)]);
            // The dialog reports to this activity as its observer.
            m_loadingDialog.setObserver(this);
            m_loadingDialog.setCloseButton(new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (m_webwiew != null && m_loadingDialog != null) {
                        m_webwiew.stopLoading();
                        m_loadingDialog.dismiss();
                        m_loadingDialog = null;
                        back();
                    }
                }
            });

        }

        // 微信需要
        api = WXAPIFactory.createWXAPI(this, appId);
        // Registers the app with WeChat under the same appId used to create the API.
        api.registerApp(appId);


        // For cross-screen pages the header shows in portrait and hides in landscape;
        // onConfigurationChanged keeps this in step on rotation.
        if(url!=null && url.contains("screenType=cross")){
            if (getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE) {
                findViewById(R.id.webview_head).setVisibility(View.VISIBLE);
            }else{
                findViewById(R.id.webview_head).setVisibility(View.GONE);
            }
        }



        // Loads the URL that may carry the appended order and session parameters.
        m_webwiew.loadUrl(url);
        // Reports the page open using the same final URL.
        eventReport(url);
    }


    /**
     * An empty or null title leaves the layout's header text unchanged; any exception is logged
     * instead of thrown.
     */
    @Override
    public void setHeader(String text) {
        try {
            TextView headerText = (TextView) findViewById(R.id.common_head_title);
            if (!TextUtils.isEmpty(text)) {
                headerText.setText(text);
            }
        } catch (Exception e) {
            LogWriter.logException("BaseActivity", "", e);
        }
    }

    /**
     * Shows the right header text; a tap opens another VRWebViewActivity with content as its title
     * and url as its page.
     */
    public void showRightTextButton(String content, String url) {
        rightTextButton = (TextView) findViewById(R.id.myelong_personal_center_head_ok);
        rightTextButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(VRWebViewActivity.this,VRWebViewActivity.class);
                intent.putExtra("title", content);
                intent.putExtra("url", url);
                startActivity(intent);
            }
        });
        rightTextButton.setText(content);
        rightTextButton.setVisibility(View.VISIBLE);
    }

    /**
     * Hides the right header text without removing its click listener.
     */
    public void goneRightTextButton() {
        rightTextButton = (TextView) findViewById(R.id.myelong_personal_center_head_ok);
        rightTextButton.setVisibility(View.GONE);
    }

    /**
     * When the "isDisplayClose" extra is true, shows the close view and makes a tap finish the
     * activity; otherwise the view keeps its layout state.
     */
    private void isDisplayHongbaocomeCloseButton(Intent intent) {
        isDisplayClose = intent.getBooleanExtra("isDisplayClose", false);
        if (isDisplayClose) {
            findViewById(R.id.close).setVisibility(View.VISIBLE);
            findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
    }



    /**
     * Derives a page name from the URL and sends a page-open event; for a URL whose path after the
     * host is hotel/list?x=1 the parts are host, "hotel" and "list?x=1", giving "hotel/list?x=1"
     * and then "hotel/list", while a path of only page?x gives "page".
     */
    private void eventReport(String url) {
        // Dropping the scheme makes index 0 of the split the host, so the page name starts at
        // index 1.
        if (url.contains("http://") || url.contains("https://")) {
            url = url.replace("http://", "").replace("https://", "");
        }
        String pagename = "";
        if (!TextUtils.isEmpty(url)) {
            String[] split = url.split("/");
            if (split!=null && split.length>1) {
                if (split.length==2) {
                    pagename = split[1];
                } else if (split.length>=3) {
                    String segment = split[2];
                    // Any second segment containing "fhotel", such as "fhotel123", is reported
                    // simply as "fhotel".
                    if (segment.contains("fhotel")) {
                        segment = "fhotel";
                    }
                    pagename = split[1] + "/" + segment;
                }
                // The query is cut off only when text follows "?"; "page?" splits to a single
                // element, so the name stays "page?".
                if (pagename.contains("?")) {
                    String[] arr = pagename.split("\\?");
                    if (arr.length>1) {
                        pagename = arr[0];
                    }
                }
            }
            // A URL with only a host yields an empty name and no event is sent.
            if (!TextUtils.isEmpty(pagename)) {
                EventReportTools.sendPageOpenEvent(pagename,
                        TabHomeActivity.COUNTLY_ROOT_TEXT);
            }
        }
    }

    /**
     * "isNeedHead" defaults to true, so the header stays visible unless the caller asks to hide
     * it.
     */
    private void isDisplayHead(Intent intent) {
        isNeedHead = intent.getBooleanExtra("isNeedHead", true);
        if (!isNeedHead) {
            findViewById(R.id.webview_head).setVisibility(View.GONE);
        }
    }

    /**
     * Makes the close text finish the activity and centers the title container with wrap-content
     * width and full height.
     */
    private void initCloseButton() {
        mCommonTitleContainer = (LinearLayout) findViewById(R.id.common_title_container);
        mCloseButton = (TextView) findViewById(R.id.cancel);
        mCloseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        RelativeLayout.LayoutParams titleLayoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        titleLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        mCommonTitleContainer.setLayoutParams(titleLayoutParams);
    }

    /**
     * A tap runs the page's callshare() JavaScript function, so sharing only works on pages that
     * define it.
     */
    private void initShareButton() {
        mShareButton = (ImageView) findViewById(R.id.ordermanager_hotel_detail_share);
        mShareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                m_webwiew.loadUrl("javascript:callshare()");
            }
        });
    }

    /**
     * Visibility comes from the "isShowHomeBtn" extra, default hidden; a tap does nothing until
     * showHomeBtn sets a listener.
     */
    private void initHomeButton() {
        mHomeButton = (ImageView) findViewById(R.id.common_head_home);
        boolean isShow = getIntent().getBooleanExtra("isShowHomeBtn", false);
        mHomeButton.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    /**
     * Shows the home button and makes it finish this activity.
     */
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

    /**
     * Places the close text with a 130-pixel left margin, vertically centered, labels it "关闭" and
     * shows it.
     */
    public void showCloseBtn() {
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

    /**
     * Returns null before any instance is created and after the latest one is destroyed.
     */
    public static VRWebViewActivity getInstance() {
        return s_intance;
    }

    @Override
    protected void initContentView() {
        // Layout must contain every view id this class looks up, such as webview_view,
        // webview_head and pb_webview_loading.
        setContentView(R.layout.webview);
    }

    @Override
    public void preFinish() {
        // The WebView reference is dropped before finishing so later handlers skip it.
        m_webwiew = null;
        super.preFinish();

    }

    /**
     * The dialog is dismissed but kept, so onPause or back may dismiss it again.
     */
    @Override
    public void onPageFinished(WebView view, String url) {
        // 无论WEB有无加载完成，都取消loading
        if (m_loadingDialog != null) {
            m_loadingDialog.dismiss();
        }
        // The inline progress bar shown by later page starts is hidden here as well.
        findViewById(R.id.pb_webview_loading).setVisibility(View.GONE);
    }


    /**
     * Only http(s) URLs update currentUrl and unionLoginUrl, so other schemes such as javascript:
     * do not replace the page address used by back and by generateNewUrl.
     */
    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {

        if (url != null && url.startsWith("http")) {
            currentUrl = url;
            unionLoginUrl = url;
        }

        // The full dialog appears only for the first page start; later starts show the lighter
        // inline progress bar instead.
        if (isStartLoad) {
            if (m_loadingDialog != null) {
                m_loadingDialog.show();
            }
            isStartLoad = false;
        } else {
            findViewById(R.id.pb_webview_loading).setVisibility(View.VISIBLE);
        }

        // The error view is hidden at every start so a new load clears an earlier error.
        findViewById(R.id.webview_error).setVisibility(View.GONE);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode,
                                String description, String failingUrl) {
        // After onDestroy views are left alone; otherwise the dialog is dropped for good and the
        // error view shown.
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
        // Dismisses the dialog while paused and resets the static WebViewJsInteraction.isShareToJs
        // flag.
        super.onPause();
        if (m_loadingDialog != null) {
            m_loadingDialog.dismiss();
        }

        WebViewJsInteraction.isShareToJs = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Marks the activity destroyed for onReceivedError.
        isDestroy = true;
        // Cleared only when the static field still holds this activity, so a newer instance
        // already published is not lost.
        if (s_intance == this) {
            s_intance = null;
        }
    }

    @Override
    public void back() {
        if (m_loadingDialog != null) {
            m_loadingDialog.dismiss();
            m_loadingDialog = null;
        }
        if (currentUrl != null) {
            // h5的Android back 按钮
            if (currentUrl.contains("app=backapp")) {
                super.back();
                return;
            }
            if (currentUrl.contains("app=home")) {
                back2HomeActivity();
                return;
            }
            if (m_webwiew != null && m_webwiew.canGoBack()) {
                m_webwiew.goBack();
                return;
            }
        }
        super.back();
    }

    @Override
    public void onJump(String url) {
        // Splitting on "?" puts the query in cmd[1]; for ".../p?app=login&x=1" that is
        // "app=login&x=1", and a URL without "?" yields one element and no jump.
        String[] cmd = url.split("[?]");
        // An http(s) jump URL also becomes unionLoginUrl, so generateNewUrl later rebuilds from
        // the jump URL itself.
        if (url != null && url.startsWith("http")) {
            unionLoginUrl = url;
        }

        if (cmd.length >= 2) {// 跳转回native
            jumpNative(url, cmd[1]);
        }
    }

    private void jumpNative(String url, String paraStr) {
        // Dispatches on the "app" parameter; a missing value shows "跳转参数错误", while home,
        // hotelsearch and hotellist are accepted without any action.
        jumpParam = WebViewHelper.parseUrlParam(paraStr);

        String app = jumpParam.get("app");
        if (StringUtils.isEmpty(app)) {
            Utils.showInfo(this, null, "跳转参数错误");
            return;

        } else if (app.equalsIgnoreCase("home") || app.equalsIgnoreCase("hotelsearch")
                || app.equalsIgnoreCase("hotellist")) {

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

            // When either date is missing or isNotUseful rejects the check-in, the stay becomes
            // today to tomorrow in yyyyMMdd form.
            if (Utils.isEmptyString(checkindate) || Utils.isEmptyString(checkoutdate) || isNotUseful(checkindate)) {
                Calendar cd = Calendar.getInstance();
                cd.setTimeInMillis(System.currentTimeMillis());

                checkindate = Utils.formatDateString("yyyyMMdd", cd.getTime());
                cd.add(Calendar.DAY_OF_MONTH, 1);
                checkoutdate = Utils.formatDateString("yyyyMMdd", cd.getTime());
            }
            // No detail page is opened when the URL has too few segments for a hotel id.
            if (!Utils.isEmptyString(hotelid)) {
                TabHomeActivity.gotoHotelDetailPage(this, hotelid, checkindate, checkoutdate, 1007, ref, atype,
                        aid);
            }
        } else if (app.equalsIgnoreCase("ihoteldetail")){
            // Same segment rule as hoteldetail, but dates use the checkInDate and checkOutDate
            // keys and are passed on without defaults.
            String hotelid = "";
            String[] segments = url.split("/");
            if (5 < segments.length)
                hotelid = segments[5];
            if (hotelid.contains("?")) {
                int index = hotelid.indexOf("?");
                hotelid = hotelid.substring(0, index);
            }
            String checkindate = jumpParam.get("checkInDate");
            String checkoutdate = jumpParam.get("checkOutDate");
            String channelid = jumpParam.get("ref");
            if (!Utils.isEmptyString(hotelid))
                IntentUtils.gotoIHotelDetailPage(this, hotelid, checkindate, checkoutdate, channelid);
        } else if (app.equalsIgnoreCase("hotelorder")) {

            // Builds the order and detail parameters from the jump, adds the new-API flags and
            // key, and starts the detail request; getHotelDetails continues once processTask
            // receives the result.
            hotelOrderSubmitParam = WebViewHelper.initHotelOrderSubmitPara(jumpParam);
            hotelDetailsParam = WebViewHelper.initHotelDetailPara(jumpParam);

            JSONObject params = (JSONObject) JSON.toJSON(hotelDetailsParam);

            params.put("isNewJavaApi", true);
            params.put("isGetRequest", true);
            params.put("Key", AppConstants.NEW_API_SECRET_KEY);

            addRunningTask(JSONAsyncTask.execTask(this, JSONTASK_HOTELDETAILS,
                    AppConstants.SERVER_URL_NEWHOTEL, "getHotelDetailByRoomGroup",
                    params, VRWebViewActivity.this, 0, 0));
        } else if (app.equalsIgnoreCase("tuandetail")) {
            WebViewHelper.gotoGrouponDetails(this, url);

        } else if (app.equalsIgnoreCase("tuanorder")) {
            // Requires a query containing "prodid"; the groupon detail request finishes in
            // handleGrouponDetails.
            getGrouponDetails(url);

        } else if (app.equalsIgnoreCase("edithotelOrder")) {
            // Returns OrderNo to the caller with RESULT_OK and closes through super.back, skipping
            // this class's URL-based back rules.
            String orderNo = jumpParam.get("OrderNo");
            Intent intent = new Intent();
            intent.putExtra("OrderNo", orderNo);
            setResult(RESULT_OK, intent);
            super.back();
        } else if (app.equalsIgnoreCase("logout")) {
            // A logged-in user is sent to the account plugin screen with "comefrom" set to
            // "from_webview"; a failed plugin lookup is only logged; without a login the page
            // reloads at once without a session token.
            if (User.getInstance() != null && User.getInstance().isLogin()) {

                try {
                    Intent logoutIntent = Mantis.getPluginIntent(
                            VRWebViewActivity.this,
                            RouteConfig.MyElongActivity.getPackageName(),
                            RouteConfig.MyElongActivity.getAction());

                    logoutIntent.putExtra("comefrom", "from_webview");

                    startActivityForResult(logoutIntent, ACTIVITY_LOGOUT_FOR_LOGIN_UNION);
                } catch (PackageManager.NameNotFoundException e) {
                    LogWriter.logException("BaseActivity", "", e);
                }


            } else {
                String curUrl = generateNewUrl(false);

                m_webwiew.loadUrl(curUrl);
            }

            // 登录
        } else if (app.equalsIgnoreCase("login") || app.equalsIgnoreCase("getsessiontoken")) {
            // With a non-empty session token the page reloads with it; otherwise login opens and
            // onActivityResult reloads afterwards.
            if (User.getInstance() != null && User.getInstance().isLogin()
                    && !StringUtils.isEmpty(User.getInstance().getSessionToken())) {
                String curUrl = generateNewUrl(true);
                m_webwiew.loadUrl(curUrl);

            } else {
                Intent loginIntent = new Intent(this, LoginActivity.class);
                startActivityForResult(loginIntent, ACTIVITY_LOGIN_FOR_LOGIN_UNION);
            }

        } else {
            // 用unionLoginUrl重新加载
            String curUrl = unionLoginUrl;
            // 根据用户是否登录重新构建
            if (User.getInstance() != null && User.getInstance().isLogin()
                    && !StringUtils.isEmpty(User.getInstance().getSessionToken())) {
                // Any other app value reloads unionLoginUrl, rebuilt with the current session
                // token when the user is logged in.
                curUrl = generateNewUrl(true);
            }
            m_webwiew.loadUrl(curUrl);
        }
    }


    /**
     * Returns true when the check-in date fails to parse or Utils.getDaysBetween(check-in, now) is
     * negative; only a non-negative result keeps the passed dates.
     */
    private boolean isNotUseful(String checkindate) {
        boolean result = true;
        try {
            Date date = new SimpleDateFormat("yyyyMMdd").parse(checkindate);

            Calendar c1 = Calendar.getInstance();
            c1.setTime(date);
            Calendar c2 = Calendar.getInstance();
            c2.setTimeInMillis(System.currentTimeMillis());

            if (Utils.getDaysBetween(c1, c2) >= 0) {
                result = false;
            }
        } catch (ParseException e) {

            LogWriter.logException("VRWebViewActivity", "", e);

        }
        return result;
    }

    /**
     * With a valid login, answers the JS callback at once with error 0, session token and card
     * number as JSON; otherwise the callback is stored on the client and login opens, and
     * onActivityResult calls this method again with it once a token exists.
     */
    public void jsToAppLogin(String callback) {
        if (User.getInstance() != null && User.getInstance().isLogin() && !StringUtils.isEmpty(User.getInstance().getSessionToken())) {
            // 已登录
            ApptojsLoginResult result = new ApptojsLoginResult();
            result.setError(0);

            LoginData loginData = new LoginData();
            loginData.setSession_token(User.getInstance()
                    .getSessionToken());
            // Appending "" turns the card number into a string for LoginData.
            loginData.setCardno(User.getInstance().getCardNo() + "");

            result.setData(loginData);

            String param = JSON.toJSONString(result);
            jsInteraction.callbackJs(callback, param);
        } else {
            // 未登录
            Intent loginIntent = new Intent(this, LoginActivity.class);
            webViewClientImpl.setCallback(callback);
            startActivityForResult(loginIntent, ACTIVITY_LOGIN_FOR_LOGIN_UNION);
        }
    }

    /**
     * Always answers the callback with error 0; without a login the token and card number are
     * empty strings, letting the page tell the two cases apart.
     */
    public void jsToAppgetSessionToken(String callback) {
        ApptojsLoginResult result = new ApptojsLoginResult();
        LoginData loginData = new LoginData();
        result.setData(loginData);
        result.setError(0);
        if (User.getInstance().isLogin() && !StringUtils.isEmpty(User.getInstance().getSessionToken())) {
            // 已登录
            loginData.setSession_token(User.getInstance()
                    .getSessionToken());
            loginData.setCardno(User.getInstance().getCardNo() + "");
        } else {
            // 未登录
            loginData.setCardno("");
            loginData.setSession_token("");
        }
        String param = JSON.toJSONString(result);
        jsInteraction.callbackJs(callback, param);
    }


    private String generateNewUrl(boolean isNeedSessionToken) {
        String url;
        String[] cmd = unionLoginUrl == null ? new String[0] : unionLoginUrl.split("[?]");

        if (!StringUtils.isEmpty(unionLoginUrl) && cmd.length >= 2) {
            url = cmd[0];
            Map<String, String> param = WebViewHelper.parseUrlParam(cmd[1]);
            boolean isFirst = true;
            Set<String> key = param.keySet();
            Iterator<String> it = key.iterator();

            while (it.hasNext()) {
                String paramName = it.next();
                // These names are dropped so each is added back exactly once with current values;
                // the others keep the iteration order of the parsed map.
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
            // isFirst still true means no parameter was kept, so ref must open the query with "?".
            if (isFirst) {
                url += "?ref=" + Utils.getChannelID();
            } else {
                url += "&ref=" + Utils.getChannelID();
            }
            // The token is appended only when asked for, which lets logout reloads drop it.
            if (isNeedSessionToken && User.getInstance() != null) {
                url += "&sessiontoken="
                        + User.getInstance().getSessionToken();
            }
            url += "&clienttype=android";

            // A failure to read the version is sent as a crash log and the URL is returned without
            // a version parameter.
            try {
                String version = String.format(getString(R.string.version_pattern),
                        getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
                url += "&version=" + version;
            } catch (Exception e) {
                LogWriter.sendCrashLogToServer(e,0);
            }
        } else {
            url = "";
        }
        return url;
    }

    /**
     * 收到回应去解析出相应的类
     */
    @Override
    protected void processTask(BaseAsyncTask task, Object result) {
        // Only responses that pass checkJSONResponse are handled, and only then is
        // super.processTask called; type 0 results are dispatched on the task id.
        int type = task.getType();
        int id = task.getId();
        if (checkJSONResponse(result)) {
            if (type == 0) {
                switch (id) {
                    case JSONTASK_HOTELDETAILS:
                        getHotelDetails(result);
                        break;
                    case JSONTASK_GROUPONDETAILS:
                        handleGrouponDetails(result);
                        break;
                    default:
                        break;
                }
            }
            super.processTask(task, result);
        }
    }

    private void getGrouponDetails(String url) {
        String[] cmd = url.split("[?]");
        // Takes the text after the first "?" as the query; "prodid" must be a decimal integer,
        // since Integer.valueOf runs outside the try block.
        Map<String, String> params = WebViewHelper.parseUrlParam(cmd[1]);

        int prodid = Integer.valueOf(params.get("prodid"));

        // Starts from the shared public request object and asks for room types, compressed photos,
        // promotions, stores, calendar, categories and addition relations, but not original
        // photos.
        JSONObject params2 = JSONInterfaceManager.buildPublicJSONGet();
        try {
            params2.put("ProdId", prodid);
            params2.put("IsContainRoomTypes", true);

            params2.put("IsContainCompressedPhotos", true);
            params2.put("IsContainOriginalPhotos", false);
            params2.put("IsContainPromotion", true);
            params2.put("IsContainStores", true);
            params2.put("IsContainCalender", true);
            params2.put("IsContainCategories", true);// 是否查询分类
            params2.put("containsStoresType", 1);
            params2.put("IsContainProductAdditionRelations", true);
            params2.put("IsContainStoreAdditionRelations", true);

            addRunningTask(JSONAsyncTask.execTask(this, JSONTASK_GROUPONDETAILS,
                    AppConstants.SERVER_URL_NEWGROUPON, "productDetail", params2, VRWebViewActivity.this,
                    0, 0));
        } catch (Exception e) {
            LogWriter.logException("", "", e);
        }
    }


    /**
     * Rejects a missing ProductDetail or a LeftTime that rounds below zero with the overdue
     * message, otherwise builds the description text and the LocalGrouponEntity and continues to
     * login or the order page.
     */
    private void handleGrouponDetails(Object result) {
        JSONObject obj = ((JSONObject) result).getJSONObject("ProductDetail");
        if (Utils.isEmptyString(obj)) {
            Utils.showInfo(VRWebViewActivity.this, null,
                    getString(R.string.groupon_product_overdue));
            return;
        }
        // Math.round makes -0.4 become 0 and pass, while -0.6 becomes -1 and is rejected.
        long leftTime = Math.round(obj.getDoubleValue("LeftTime"));
        if (leftTime < 0) {
            Utils.showInfo(VRWebViewActivity.this, null,
                    getString(R.string.groupon_product_overdue));
            return;
        }
        localGrouponEntity = new LocalGrouponEntity();

        // Usable period shown as two formatted dates joined by "-".
        localGrouponEntity
                .setUsableDate(Utils.formatJSONDate("yyyy年MM月dd日",
                        obj.getString("StartAvailableDate"))
                        + "-"
                        + Utils.formatJSONDate("yyyy年MM月dd日",
                        obj.getString("EndAvailableDate")));

        // 优惠券标题
        String productAdditionRelations = "券使用有效期："
                + Utils.formatJSONDate("yyyy年MM月dd日",
                obj.getString("StartAvailableDate"));
        productAdditionRelations += " - "
                + Utils.formatJSONDate("yyyy年MM月dd日",
                obj.getString("EndAvailableDate"));
        // The booking reminder line is added only for a positive number of days.
        int AheadDays = obj.getIntValue("AheadDays");
        if (AheadDays > 0) {
            productAdditionRelations += "<br/>预约提醒：为保证质量，请至放提前"
                    + AheadDays + "天预约";
        }

        // 判断是否需要电话预约
        String qiandianUrl = obj.getString("QiandianUrl");
        localGrouponEntity.setQiandianUrl(qiandianUrl);

        String notApplicable = obj.getString("NotApplicableDate");
        if (!Utils.isEmptyString(notApplicable)) {
            productAdditionRelations += "<br/>券不可使用日期：有效期内"
                    + notApplicable + "不可用";
        }

        // A phone value starting with a digit is shown as a reservation number; any other
        // non-empty value means phone booking is not offered, with a booking link added when
        // QiandianUrl is set.
        String contactPhone = obj.getString("ContactPhone");
        if (!TextUtils.isEmpty(contactPhone)) {
            if (Character.isDigit(contactPhone.charAt(0))) {
                productAdditionRelations += "<br/>预约提醒："
                        + obj.getString("ContactPhone");

                int AheadDays2 = obj.getIntValue("AheadDays");
                if (AheadDays2 > 0) {
                    productAdditionRelations += "  为保证服务质量，请至少提前"
                            + obj.getIntValue("AheadDays") + "天预订";
                }
            } else {

                if (StringUtils.isNotEmpty(qiandianUrl)) {// 需浅点预约
                    productAdditionRelations += "<br/>本产品不支持电话预约,<a href=\""
                            + qiandianUrl + "\">请点击预约</a>";

                } else {
                    productAdditionRelations += "<br/>本产品不支持电话预约";
                }

                int addDays = obj.getIntValue("AheadDays");
                if (addDays > 0) {
                    productAdditionRelations += "  为保证服务质量，请至少提前"
                            + obj.getIntValue("AheadDays") + "天预订";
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

        // InvoiceMode 0 uses the server's tip text, 1 uses a fixed text, and any other value
        // leaves the field as it was.
        if (obj.getIntValue("InvoiceMode") == 0) {
            invoiceMode = obj.getString("HotelInvoiceModeTips");
        } else if (obj.getIntValue("InvoiceMode") == 1) {
            invoiceMode = "发票：本产品发票由淘机票提供";
        }

        int structVersion = obj.getIntValue("Version");

        // Version 3 products describe extras as typed addition records; other versions carry
        // ready-made text in OldContainServers and OldSpecialTips.
        if (structVersion == 3) {
            JSONArray productAddlitionRelationsJArr = obj
                    .getJSONArray("ProductAdditionRelations");

            for (int i = 0; i < productAddlitionRelationsJArr.size(); i++) {
                JSONObject productAddJ = productAddlitionRelationsJArr
                        .getJSONObject(i);
                if (productAddJ != null) {

                    String additionType = productAddJ
                            .getString("ProductAdditionType");
                    String additionName = productAddJ
                            .getString("ProductAdditionNameCn");
                    String additionNameEn = productAddJ
                            .getString("ProductAdditionNameEn");
                    String addtionValue = productAddJ
                            .getString("ProductAdditionValue");
                    productAddJ.getString("ProductAdditionTypeName");

                    // Each list is joined with "，" between entries: the first entry adds no
                    // separator, so "A" then "B" gives "A，B".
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

                    } else if ("HotelExclusive".equals(additionType)
                            && "RoomTypeName".equals(additionNameEn)) {

                        roomType += "".equals(roomType) ? "" : "，";
                        roomType += addtionValue;

                    } else if ("HotelExclusive".equals(additionType)
                            && "RoomArea".equals(additionNameEn)) {
                        // Room area is overwritten rather than joined, so the last record wins,
                        // with "平方米" appended.
                        roomSize = addtionValue + "平方米";

                    } else if ("HotelExclusive".equals(additionType)
                            && "HotelService".equals(additionNameEn)) {

                        hotelService += "".equals(hotelService) ? "" : "，";
                        hotelService += addtionValue;
                    }
                }
            }

            JSONArray storeAdditionRelationsJArr = obj
                    .getJSONArray("StoreAdditionRelations");

            // Every store addition name is joined into the hotel facility list.
            for (int i = 0; i < storeAdditionRelationsJArr.size(); i++) {
                JSONObject storeAddJ = storeAdditionRelationsJArr
                        .getJSONObject(i);
                if (storeAddJ != null) {
                    String addtionNameCn = storeAddJ
                            .getString("StoreAdditionNameCn");

                    hotelFacility += "".equals(hotelFacility) ? "" : "，";
                    hotelFacility += addtionNameCn;
                }
            }
            // Each non-empty summary becomes its own labelled "<br/>" line in this fixed order.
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
            if (!TextUtils.isEmpty(invoiceMode)) {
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
            if (!TextUtils.isEmpty(OldContainServers)) {
                productAdditionRelations += "<br/>" + OldContainServers;
            }
            if (!TextUtils.isEmpty(OldSpecialTips)) {
                productAdditionRelations += "<br/>" + OldSpecialTips;
            }
        }

        localGrouponEntity.setTitle(productAdditionRelations);
        localGrouponEntity.setGrouponId(obj.getIntValue("GrouponID"));
        localGrouponEntity.setProdId(obj.getIntValue("ProdId"));

        localGrouponEntity.setProdName(obj.getString("ProdName"));
        localGrouponEntity.setPayType(obj.getIntValue("ProdType"));
        localGrouponEntity.setSalePrice(obj.getDoubleValue("SalePrice"));
        localGrouponEntity.setByLimit(obj.getIntValue("SingleOrderBuyLimit"));
        Object expressFeeValue = obj.get("ExpressFee");
        // An absent or null ExpressFee is treated as 10.
        double expressFee = (expressFeeValue == null ? 10 : obj.getDoubleValue("ExpressFee"));
        localGrouponEntity.setExpressFee(expressFee);
        localGrouponEntity.setInvoiceMode(obj.getIntValue("InvoiceMode"));
        localGrouponEntity.setEndSaleDate(obj.getString("EndSaleDate"));

        JSONArray storeJArr = obj.getJSONArray("Stores");
        localGrouponEntity.setTelNo(obj.getString("ContactPhone"));
        // Only the first store's address is kept.
        if (!Utils.isEmptyString(storeJArr) && storeJArr.size() > 0 && !Utils.isEmptyString(storeJArr.getJSONObject(0))) {
            JSONObject hotelDetailsInfo = storeJArr.getJSONObject(0);
            localGrouponEntity.setAddress(hotelDetailsInfo.getString("Address"));
        }

        // A user who is known but not logged in is sent to login with the entity in the extras;
        // otherwise the order fill-in page opens at once.
        if (User.getInstance() != null && !User.getInstance().isLogin()) {

            MobclickAgent.onEvent(this, "Event_Groupon_Login");
            Intent intent = new Intent(this, LoginActivity.class);
            intent.putExtra("comefrom", ACTIVITY_LOGIN_FOR_GROUPN_ORDER);
            Bundle bundle = new Bundle();
            bundle.putSerializable("LocalGrouponEntity", localGrouponEntity);
            intent.putExtras(bundle);
            startActivityForResult(intent, ACTIVITY_LOGIN_FOR_GROUPN_ORDER);
        } else {
            gotoGrouponOrderFillInPage();
        }
    }


    private void gotoGrouponOrderFillInPage() {
        WebViewHelper.gotoGrouponOrderFillIn(this, localGrouponEntity);
    }

    private void getHotelDetails(Object response) {
        // A null response only shows a toast.
        if (response == null) {
            Utils.showToast(VRWebViewActivity.this, getString(R.string.hotelfaverite_no_results), true);
        } else {

            hotelDetailsInfo = JSON.toJavaObject((JSONObject) response, HotelDetailsResponse.class);

            hotelOrderSubmitParam.HotelName = hotelDetailsInfo.getHotelName();
            hotelOrderSubmitParam.CityName = hotelDetailsInfo.getCityName();

            hotelOrderSubmitParam.Latitude = hotelDetailsInfo.getLatitude();
            hotelOrderSubmitParam.Longitude = hotelDetailsInfo.getLongitude();

            if (hotelDetailsInfo.getRoomGroups() == null) {
                Utils.showInfo(VRWebViewActivity.this, null, "没有这个房间");
                return;
            }

            List<RoomGroup> productsGroupByRoom = hotelDetailsInfo.getRoomGroups();

            // The inner break ends only that group's search, so a matching room in a later group
            // replaces an earlier match; an absent "roomid" never matches.
            for (RoomGroup roomGroup : productsGroupByRoom) {
                for (Room room : roomGroup.getProducts()) {
                    if (room.RoomId.equalsIgnoreCase(jumpParam.get("roomid"))) {
                        room.setRoomGroupInfo(roomGroup.getRoomInfo());
                        hotelOrderSubmitParam.RoomInfo = room;
                        break;
                    }
                }
            }

            // 根据属性列表查找是否为最低价格房间
            try {

                // The room counts as the prime room when it is first in the first group's
                // products; any exception, such as an empty group list, sets it to false.
                if (hotelDetailsInfo.getRoomGroups() != null && hotelDetailsInfo.getRoomGroups().get(0) != null
                        && hotelDetailsInfo.getRoomGroups().get(0).getProducts() != null) {
                    hotelOrderSubmitParam.IsPrimeRoom = hotelDetailsInfo.getRoomGroups().get(0).getProducts()
                            .indexOf(hotelOrderSubmitParam.RoomInfo) == 0;
                }
            } catch (Exception e) {
                hotelOrderSubmitParam.IsPrimeRoom = false;
            }

            // Checks run in order: no matching room, more than 10 minimum rooms, no login (login
            // opens with comefrom 1), and only then the order plugin opens with the parameter as
            // JSON.
            if (hotelOrderSubmitParam.RoomInfo == null) {
                Utils.showInfo(VRWebViewActivity.this, null, "没有这个房间");
            } else if (hotelOrderSubmitParam.RoomInfo.MinCheckinRooms > 10) {
                Utils.showInfo(VRWebViewActivity.this, null, "房间数据异常，暂时不能预定");
            } else if (!User.getInstance().isLogin()) {
                MobclickAgent.onEvent(this, "Event_Hotel_Login");
                Intent intent = new Intent(this, LoginActivity.class);
                intent.putExtra("HotelOrderSubmitParam", hotelOrderSubmitParam);
                // 跳转到下单页登录
                intent.putExtra("comefrom", 1);
                startActivityForResult(intent, ACTIVITY_LOGIN_FOR_ORDER);
            } else {
                try {
                    Intent intent = Mantis.getPluginIntent(VRWebViewActivity.this,
                            RouteConfig.HotelOrderActivity.getPackageName(),
                            RouteConfig.HotelOrderActivity.getAction());
                    intent.putExtra("HotelOrderSubmitParam", JSON.toJSONString(hotelOrderSubmitParam));
                    startActivity(intent);
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
            }
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == ACTIVITY_LOGIN_FOR_ORDER) {
            if (User.getInstance().isLogin()) {
                try {
                    Intent intent = Mantis.getPluginIntent(VRWebViewActivity.this,
                            RouteConfig.HotelOrderActivity.getPackageName(),
                            RouteConfig.HotelOrderActivity.getAction());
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
        } else if (requestCode == WEIXIN_SHOUQUAN_BACK_req) {
            // The stored "weixin_unionid" preference decides whether authorization succeeded.
            String openIdStr = getPrefrences().getString("weixin_unionid", null);
            if (!TextUtils.isEmpty(openIdStr)) {

                WXUtil.shareHongbaoToWeiXinDialog(VRWebViewActivity.this,
                        webViewClientImpl.getShareContent(), webViewClientImpl);

            } else {
                Toast.makeText(this, getString(R.string.weixin_code_warning), Toast.LENGTH_SHORT)
                        .show();
            }
        } else if (requestCode == WEIXIN_SHARE_BACK) {

            String unionId = getPrefrences().getString("weixin_unionid", null);// unionid

            String accessToken = getPrefrences().getString(
                    "weixin_sessiontoken", null);

            String openId = getPrefrences().getString("weixin_openid", null);

            // With a union id, the page is told of success with platform type "1" and the stored
            // ids through the static bridge before sharing starts.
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


                try {
                    // Runs on a new thread because it downloads the share image; the bridge
                    // parameter JSON supplies imgUrl, title, desc and link, and wx_circle_title
                    // replaces the title when set.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            // 转发
                            JSONObject obj = com.alibaba.fastjson.JSONObject.parseObject(WebViewJsInteraction.jsInteraction.getParam());
                            String imageurl = obj.getString("imgUrl");
                            String title = obj.getString("title");
                            String wx_circle_title = obj.getString("wx_circle_title");
                            if (!Utils.isEmptyString(wx_circle_title)) {
                                title = wx_circle_title;
                            }

                            String description = obj.getString("desc");
                            String pageurl = obj.getString("link");

                            Bitmap bmp = null;
                            // A failed download leaves bmp null and the share still goes ahead
                            // without an image.
                            try (InputStream in = new URL(imageurl).openStream()) {
                                bmp = BitmapFactory.decodeStream(in);
                            } catch (IOException e) {
                                e.printStackTrace();
                            }


                            String transaction = "";
                            // Any non-empty needCallback value tags the share transaction
                            // "hybrid_needCallback".
                            if (!Utils.isEmptyString(obj.get("needCallback"))) {
                                transaction = "hybrid_needCallback";
                            }


                            ElongShareWXType type = ElongShareWXType.SHARE_2_SESSION;
                            // isShareToFriendOrLine 0 shares to a chat session, any other value to
                            // Moments.
                            if (ShareUtils.isShareToFriendOrLine == 0) {
                                type = ElongShareWXType.SHARE_2_SESSION;
                            } else {
                                type = ElongShareWXType.SHARE_2_CIRCLE_OF_FRIENDS;
                            }

                            ElongShareUtil.getInstance().shareCustomTranscactionWeb2WX(VRWebViewActivity.this, type, pageurl,

                                    title, description, transaction, bmp);
                        }
                    }).start();
                } catch (Exception e) {
                    Log.e("BaseActivity", "onClick: " + e.toString());
                }
            }
        } else if (requestCode == ACTIVITY_LOGIN_FOR_LOGIN_UNION) {
            // Nothing happens unless login produced a session token; with no stored JS callback
            // the page is reloaded with the token, otherwise the callback is answered.
            if (!StringUtils.isEmpty(User.getInstance().getSessionToken())) {
                if (StringUtils.isEmpty(webViewClientImpl.getCallback())) {
                    String url = generateNewUrl(true);
                    m_webwiew.loadUrl(url);
                } else {
                    jsToAppLogin(webViewClientImpl.getCallback());
                }
            }
        } else if (requestCode == ACTIVITY_LOGOUT_FOR_LOGIN_UNION) {

            // The page reloads without a token only if the user is now logged out.
            if (!User.getInstance().isLogin()) {
                String url = generateNewUrl(false);
                m_webwiew.loadUrl(url);
            }
        } else if (requestCode == TAKE_PICTURE) {// 拍照
            File f = jsInteraction.getFile();
            String callBack = jsInteraction.getCallBack();
            // The page is told one upload is coming before it starts; a missing file shows
            // "获取图片失败".
            if (f != null && f.exists()) {
                preUpload(callBack, 1);
                startUpload(f.getPath(), callBack);

            } else {
                Toast.makeText(getApplicationContext(), "获取图片失败", Toast.LENGTH_SHORT).show();
            }
        }else if (requestCode == SELECT_PICTURE) {//相册选择
            String callBack = jsInteraction.getCallBack();
            int count = jsInteraction.getPictureNum();
            // A picture number of 5 reads the cdrr list, any other the drr list; both lists are
            // cleared after the uploads are queued.
            if (count == 5) {
                if (Bimp.cdrr != null) {
                    preUpload(callBack, Bimp.cdrr.size());
                    for (String s : Bimp.cdrr) {
                        startUpload(s, callBack);
                    }

                    Bimp.clearData();
                    Bimp.clearComplaintData();
                }
            } else {
                if (Bimp.drr != null) {
                    preUpload(callBack, Bimp.drr.size());
                    for (String s : Bimp.drr) {
                        startUpload(s, callBack);
                    }
                    Bimp.clearData();
                    Bimp.clearComplaintData();
                }
            }

        }


    }

    /**
     * Each file gets its own AsyncTask; the upload returns the image URL or null on any exception,
     * and onPostExecute passes the outcome to endUpload on the main thread.
     */
    private void startUpload(final String filePath, final String callBack) {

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

                endUpload(callBack, imgUrl);
            }
        }.execute();

    }

    /**
     * A non-empty URL is reported with action 1 and imgUrl, anything else with action 2; together
     * with preUpload's action 0 the page receives one count message and then one result per file.
     */
    private void endUpload(String callBack, String imgUrl) {
        if (StringUtils.isNotEmpty(imgUrl)) {
            JSONObject obj = new JSONObject();
            obj.put("action", 1);
            obj.put("imgUrl", "" + imgUrl);
            jsInteraction.callbackJs(callBack, obj.toJSONString());
        } else {//失败
            JSONObject obj = new JSONObject();
            obj.put("action", 2);
            jsInteraction.callbackJs(callBack, obj.toJSONString());
        }
    }
    /**
     * Tells the page how many uploads will follow, with action 0.
     */
    private void preUpload(String callBack, int num) {
        JSONObject obj = new JSONObject();
        obj.put("action", 0);
        obj.put("num", num);
        jsInteraction.callbackJs(callBack, obj.toJSONString());
    }

    // 供JS调用，打开酒店详情页
    public class JSInterface {

        /**
         * Handler on whose thread the hotel navigation runs.
         */
        private Handler handler = null;

        public JSInterface(Handler h) {
            this.handler = h;
        }

        /**
         * Posts the navigation to the handler instead of opening the page directly from the
         * caller's thread.
         */
        public void openHotelDetailPage(final String hotelid) {

            handler.post(new Runnable() {
                @Override
                public void run() {
                    gotoHotelDetailPage(hotelid);
                }
            });
        }

        private void gotoHotelDetailPage(String hotelid) {
            IntentUtils.gotoHotelDetailPage(VRWebViewActivity.this, hotelid);
        }
    }

    /**
     * Uses the static instance as the context for clearing cookies.
     */
    public void clearWebViewCook() {
        clearCookie(VRWebViewActivity.getInstance());
    }

    /**
     * CookieSyncManager.createInstance is called first because older platforms need it before
     * CookieManager is used; then every WebView cookie of the app is removed.
     */
    @SuppressWarnings("deprecation")
    public void clearCookie(Context context) {
        CookieSyncManager.createInstance(context);
        if (CookieManager.getInstance() != null) {
            CookieManager.getInstance().removeAllCookie();
        }
    }

    public void goneAllButton() {
    }

    /**
     * Header visibility follows each orientation change the activity receives, whatever page is
     * shown.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        if (newConfig.orientation != Configuration.ORIENTATION_LANDSCAPE) {
            findViewById(R.id.webview_head).setVisibility(View.VISIBLE);
        }else{
            findViewById(R.id.webview_head).setVisibility(View.GONE);
        }
        super.onConfigurationChanged(newConfig);
    }

    /**
     * WeChat app id used by createWXAPI and registerApp in onCreate.
     */
    private static final String appId = "WX_APP_ID_PLACEHOLDER";

    /**
     * Static WeChat API handle, replaced by each new instance's onCreate.
     */
    private static IWXAPI api;
}
