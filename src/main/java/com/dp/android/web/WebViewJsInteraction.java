package com.dp.android.web;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.dp.android.elong.ActivityConfig;
import com.dp.android.elong.RouteConfig;
import com.dp.android.elong.mantis.Mantis;
import com.velralio.activity.others.WebViewActivity;
import com.velralio.android.taoflight.wxapi.WXEntryActivity;
import com.velralio.entity.ApptojsLocationResult;
import com.velralio.entity.LocationData;
import com.velralio.utils.BDLocationManager;
import com.velralio.utils.ShareUtils;

import java.io.File;

/**
 * The page-facing bridge, registered on a web view as {@code ElongApp}. A page's call reaches the
 * hook of the same purpose on the page's host (the observer of its {@link WebViewClientImpl}:
 * WebViewActivity, VRWebViewActivity or WebViewFragment), or starts the screen whose result the
 * host hands back here (request codes of WebViewActivity). Answers go to the page as
 * {@code javascript:<callback>('<json>')}.
 */
public class WebViewJsInteraction {

    /** The page asked for a WeChat share whose answer is still due. */
    public static boolean isShareToJs = false;
    /** The last bridge created: the one whose page asked for the running WeChat share. */
    public static WebViewJsInteraction jsInteraction;

    public static final int REQUEST_PAY = 9999;
    public static final int REQUEST_HISTORY = 16;
    private static final String ALBUM_PLUGIN = "com.velralio.android.myelong";
    private static final String ALBUM_SCREEN = "ImageGridActivity";

    private final WebView webView;
    private final Activity activity;
    private final WebViewClientImpl webViewClient;
    private String callBack;
    private String param;
    private File file;
    private int pictureNum;

    public WebViewJsInteraction(WebView webView, Activity activity, WebViewClientImpl webViewClient) {
        this.webView = webView;
        this.activity = activity;
        this.webViewClient = webViewClient;
        jsInteraction = this;
    }

    private WebViewObserver host() {
        return webViewClient.getObserver();
    }

    private void onUi(Runnable r) {
        activity.runOnUiThread(r);
    }

    private void startForResult(Intent intent, int requestCode) {
        startForResult(webViewClient, activity, intent, requestCode);
    }

    /** Starts a screen whose result comes back to the page's host (the fragment itself when it is one). */
    public static void startForResult(WebViewClientImpl client, Activity activity, Intent intent, int requestCode) {
        Object host = client.getObserver();
        if (host instanceof Fragment) {
            ((Fragment) host).startActivityForResult(intent, requestCode);
        } else {
            activity.startActivityForResult(intent, requestCode);
        }
    }

    public void callbackJs(final String callback, final String json) {
        if (callback == null || callback.length() == 0) {
            return;
        }
        onUi(new Runnable() {
            @Override
            public void run() {
                webView.loadUrl("javascript:" + callback + "('" + json + "')");
            }
        });
    }

    private static String error(int error, String msg) {
        JSONObject obj = new JSONObject();
        obj.put("error", error);
        obj.put("msg", msg);
        return obj.toJSONString();
    }

    private static void putExtras(Intent intent, JSONObject obj, String skip) {
        for (String key : obj.keySet()) {
            Object v = obj.get(key);
            if (key.equals(skip) || v == null) {
                continue;
            }
            if (v instanceof Boolean) {
                intent.putExtra(key, (Boolean) v);
            } else if (v instanceof Integer) {
                intent.putExtra(key, (Integer) v);
            } else {
                intent.putExtra(key, v.toString());
            }
        }
    }

    public String getCallBack() {
        return callBack;
    }

    public String getParam() {
        return param;
    }

    public File getFile() {
        return file;
    }

    public int getPictureNum() {
        return pictureNum;
    }

    // ---- login and session ----

    @JavascriptInterface
    public void jsToAppLogin(final String callback) {
        onUi(new Runnable() {
            @Override
            public void run() {
                host().jsToAppLogin(callback);
            }
        });
    }

    @JavascriptInterface
    public void jsToAppgetSessionToken(final String callback) {
        onUi(new Runnable() {
            @Override
            public void run() {
                host().jsToAppgetSessionToken(callback);
            }
        });
    }

    // ---- title bar ----

    @JavascriptInterface
    public void setHeader(final String title) {
        onUi(new Runnable() {
            @Override
            public void run() {
                host().setHeader(title);
            }
        });
    }

    @JavascriptInterface
    public void showRightTextButton(final String content, final String url) {
        onUi(new Runnable() {
            @Override
            public void run() {
                host().showRightTextButton(content, url);
            }
        });
    }

    /** Shows or hides a title-bar button: home, share, customer, close, head, right, all. */
    @JavascriptInterface
    public void headButton(final String name, final boolean show, final String url) {
        onUi(new Runnable() {
            @Override
            public void run() {
                WebViewObserver h = host();
                if ("home".equals(name)) {
                    if (show) h.showHomeBtn(); else h.goneHomeBtn();
                } else if ("share".equals(name)) {
                    if (show) h.showShareBtn(); else h.goneShareBtn();
                } else if ("customer".equals(name)) {
                    if (show) h.showCustomerBtn(url); else h.goneCustomerBtn();
                } else if ("close".equals(name)) {
                    if (show) h.showCloseBtn(); else h.hideCloseBtn();
                } else if ("head".equals(name)) {
                    if (show) h.showHead(); else h.hideHead();
                } else if ("right".equals(name) && !show) {
                    h.goneRightTextButton();
                } else if ("all".equals(name) && !show) {
                    h.goneAllButton();
                }
            }
        });
    }

    // ---- permissions ----

    /** Whether the app holds a permission: calendar, camera, contacts, location, microphone, phone, sms, storage. */
    @JavascriptInterface
    public boolean hasPermission(String name) {
        return permission(name, false);
    }

    /** Asks the user for a permission the page needs (names as {@link #hasPermission}). */
    @JavascriptInterface
    public void requestPermission(final String name) {
        onUi(new Runnable() {
            @Override
            public void run() {
                permission(name, true);
            }
        });
    }

    private boolean permission(String name, boolean request) {
        WebViewObserver h = host();
        if ("calendar".equals(name)) {
            if (request) h.reqCalendarPermission();
            return h.hasCalendarPermission();
        } else if ("camera".equals(name)) {
            if (request) h.reqCameraPermission();
            return h.hasCameraPermission();
        } else if ("contacts".equals(name)) {
            if (request) h.reqContactsPermissions();
            return h.hasContactsPermissions();
        } else if ("location".equals(name)) {
            if (request) h.reqLocationPermission();
            return h.hasLocationPermission();
        } else if ("microphone".equals(name)) {
            if (request) h.reqMicrophonePermission();
            return h.hasMicrophonePermission();
        } else if ("phone".equals(name)) {
            if (request) h.reqCallphonePermission();
            return h.hasCallphonePermission();
        } else if ("sms".equals(name)) {
            if (request) h.reqSmsPermission();
            return h.hasSmsPermission();
        } else if ("storage".equals(name)) {
            if (request) h.reqStoragePermission();
            return h.hasStoragePermission();
        }
        return false;
    }

    // ---- location and "take me to" ----

    /** The page wants the current location: answered once the host has the location permission. */
    @JavascriptInterface
    public void locationGet(final String callback) {
        callBack = callback;
        onUi(new Runnable() {
            @Override
            public void run() {
                host().reqLocationPermission_locationGet();
            }
        });
    }

    /** Answers the page with the fix, asking for one first when there is none yet. */
    public void locationGet_call() {
        final String callback = callBack;
        if (BDLocationManager.getInstance().isLocateSuccess()) {
            answerLocation(callback);
        } else {
            BDLocationManager.getInstance().requestLocation(new BDLocationListener() {
                @Override
                public void onReceiveLocation(BDLocation location) {
                    answerLocation(callback);
                }
            });
        }
    }

    private void answerLocation(String callback) {
        BDLocationManager manager = BDLocationManager.getInstance();
        ApptojsLocationResult result = new ApptojsLocationResult();
        if (manager.isLocateSuccess() && manager.getLocation() != null) {
            LocationData data = new LocationData();
            data.setLatitude(manager.getLocation().latitude);
            data.setLongitude(manager.getLocation().longitude);
            data.setCityName(manager.mCityName);
            result.setLocationData(data);
        } else {
            result.setError(1);
            result.setMsg("定位失败");
        }
        callbackJs(callback, JSON.toJSONString(result));
    }

    public void locationGet_call_error() {
        callbackJs(callBack, error(1, "没有定位权限"));
    }

    /** The page wants a route to a place: {"lat":..,"lng":..,"name":..}. */
    @JavascriptInterface
    public void takeMeTo(final String callback, String json) {
        callBack = callback;
        param = json;
        onUi(new Runnable() {
            @Override
            public void run() {
                host().reqLocationPermission_takeMeTo();
            }
        });
    }

    public void takeMeTo_call() {
        JSONObject place = JSON.parseObject(param);
        String q = place.getString("lat") + "," + place.getString("lng");
        String name = place.getString("name");
        Intent intent = new Intent(Intent.ACTION_VIEW,
                Uri.parse("geo:" + q + "?q=" + q + (name == null ? "" : "(" + Uri.encode(name) + ")")));
        if (intent.resolveActivity(activity.getPackageManager()) == null) {
            callbackJs(callBack, error(1, "没有可用的地图应用"));
        } else {
            activity.startActivity(intent);
            callbackJs(callBack, error(0, ""));
        }
    }

    public void takeMeTo_call_error() {
        callbackJs(callBack, error(1, "没有定位权限"));
    }

    // ---- photos for upload ----

    /** Takes a photo with the camera; the host uploads it and answers the page. */
    @JavascriptInterface
    public void takePhoto(final String callback) {
        callBack = callback;
        File dir = activity.getExternalCacheDir() != null ? activity.getExternalCacheDir() : activity.getCacheDir();
        file = new File(dir, "h5_" + System.currentTimeMillis() + ".jpg");
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT,
                FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", file));
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        startForResult(intent, WebViewActivity.TAKE_PICTURE);
    }

    /**
     * Picks up to {@code num} photos in the album screen, which leaves their paths in Bimp (the
     * complaint list when num is 5); the host uploads them and answers the page.
     */
    @JavascriptInterface
    public void pickPhotos(final String callback, int num) {
        callBack = callback;
        pictureNum = num;
        try {
            Intent intent = Mantis.getPluginIntent(activity, ALBUM_PLUGIN, ALBUM_SCREEN);
            intent.putExtra("max", num);
            startForResult(intent, WebViewActivity.SELECT_PICTURE);
        } catch (PackageManager.NameNotFoundException e) {
            callbackJs(callback, "{\"action\":2}");
        }
    }

    // ---- WeChat ----

    /** WeChat authorisation: the host answers from the ids the WeChat entry screen stores. */
    @JavascriptInterface
    public void weixinAuthor(String callback) {
        webViewClient.setCallback(callback);
        Intent intent = new Intent(activity, WXEntryActivity.class);
        intent.putExtra(WXEntryActivity.EXTRA_ACTION, WXEntryActivity.ACTION_AUTH);
        startForResult(intent, WebViewActivity.WEIXIN_AUTHOR);
    }

    /**
     * Shares to WeChat (toLine 1: moments, else a chat) the page described by json
     * {imgUrl,title,wx_circle_title,desc,link,needCallback}, after a WeChat login.
     */
    @JavascriptInterface
    public void weixinShare(String callback, int toLine, String json) {
        callBack = callback;
        param = json;
        isShareToJs = true;
        jsInteraction = this;
        ShareUtils.isShareToFriendOrLine = toLine;
        Intent intent = new Intent(activity, WXEntryActivity.class);
        intent.putExtra(WXEntryActivity.EXTRA_ACTION, WXEntryActivity.ACTION_AUTH);
        startForResult(intent, WebViewActivity.WEIXIN_SHARE_BACK);
    }

    // ---- contract, payment, native pages ----

    /** Opens the contract page; its result is handed back to the page. */
    @JavascriptInterface
    public void contract(String callback, String url, String title) {
        callBack = callback;
        Intent intent = new Intent(activity, WebViewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        startForResult(intent, WebViewActivity.REQUESTCODE_CONTRACT);
    }

    public void onContractResult(Intent data) {
        if (data == null || data.getExtras() == null) {
            callbackJs(callBack, error(1, "未签署"));
            return;
        }
        JSONObject obj = new JSONObject();
        obj.put("error", 0);
        JSONObject values = new JSONObject();
        Bundle extras = data.getExtras();
        for (String key : extras.keySet()) {
            values.put(key, extras.get(key));
        }
        obj.put("data", values);
        callbackJs(callBack, obj.toJSONString());
    }

    /** Opens the payment counter with the order fields of json; the page hears paid or not. */
    @JavascriptInterface
    public void pay(String callback, String json) {
        callBack = callback;
        try {
            Intent intent = Mantis.getPluginMainIntent(activity,
                    ActivityConfig.FlightsPaymentCounterImpl.getPackageName(),
                    ActivityConfig.FlightsPaymentCounterImpl.getAction());
            putExtras(intent, JSON.parseObject(json), null);
            startForResult(intent, REQUEST_PAY);
        } catch (PackageManager.NameNotFoundException e) {
            onPayResult(false);
        }
    }

    public void onPayResult(boolean success) {
        callbackJs(callBack, error(success ? 0 : 1, success ? "支付成功" : "支付未完成"));
    }

    /**
     * Opens a native screen: json {"page":<route name>, other keys as extras}. The page hears
     * when the user comes back.
     */
    @JavascriptInterface
    public void appPage(String callback, String json) {
        callBack = callback;
        JSONObject obj = JSON.parseObject(json);
        try {
            RouteConfig route = RouteConfig.valueOf(obj.getString("page"));
            Intent intent = Mantis.getPluginIntent(activity, route.getPackageName(), route.getAction());
            putExtras(intent, obj, "page");
            startForResult(intent, REQUEST_HISTORY);
        } catch (Exception e) {
            callbackJs(callback, error(1, "页面不存在"));
        }
    }

    public void goToAndroidNativePageByHistory() {
        callbackJs(callBack, error(0, ""));
    }
}
