/*
 * Routes the URLs a WebView is about to navigate to by prefix or substring. Depending on the URL
 * it dials a number, opens a native page, offers an APK download behind a confirm dialog, launches
 * another installed app, or starts a share flow. urlJump holds the whole routing chain, and both
 * shouldOverrideUrlLoading and onReceivedError (for one unsupported scheme) feed into it. Page
 * start, page finish and other load errors are forwarded to the observer. The callback and
 * shareContent fields hold state that is set before setOpenidAndSeesonTokenToJsa or the share
 * dialog writes results back into the page through javascript: URLs.
 */
package com.dp.android.web;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.text.TextUtils;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alibaba.fastjson.JSON;
import com.dp.android.elong.AppConstants;
import com.dp.android.elong.IConfig;
import com.dp.android.elong.IntentUtils;
import com.dp.android.elong.QrCodeJump;
import com.dp.android.elong.Utils;
import com.velralio.android.taoflight.wxapi.WXUtil;
import com.velralio.entity.ApptojsShareResult;
import com.velralio.entity.ShareData;
import com.velralio.utils.MVTTools;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.List;

public class WebViewClientImpl extends WebViewClient {

	/**
	 * Receives page lifecycle events and back(). The lifecycle forwarders skip it when it is null.
	 */
	private WebViewObserver m_observer;
	private Context m_context;
	private WebViewJumpNative m_jumpNative;

	private WebView webview;
	/**
	 * Name of the page's JavaScript function that setOpenidAndSeesonTokenToJsa invokes with the
	 * JSON result.
	 */
	private String callback;
	/**
	 * Decoded share payload taken from the first '{' of a share URL onward, or null when the URL
	 * has no brace.
	 */
	private String shareContent;
	/** H5交互标示 */
	private String jsbridgeParam;

	public WebViewClientImpl(Context context, WebViewObserver observer,
							 WebView webView) {
		/* 触发回调处理的对象 */
		m_observer = observer;
		/* 触发拨号时的上下文环境 */
		m_context = context;
		this.webview = webView;
	}

	/**
	 *
	 * 设置跳转对象
	 * @param jumpNative
	 * void
	 */
	public void setJumpNative(WebViewJumpNative jumpNative) {
		m_jumpNative = jumpNative;
	}

	/** The page's host, for the bridge's calls. */
	public WebViewObserver getObserver() {
		return m_observer;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		// Returning true stops the WebView from loading the URL itself. False lets it load
		// normally.
		return urlJump(url);
	}

	/**
	 * 根据入参URL，进行相关的拨号或跳转处理。
	 *
	 * @see android.webkit.WebViewClient#shouldOverrideUrlLoading(android.webkit.WebView,
	 *      java.lang.String)
	 */
	public boolean urlJump(String url) {
		// Stays false for any URL no branch claims. The chain is else-if, so the first matching
		// branch wins and later ones are never checked.
		boolean retValue = false;

		if (url == null) {
			return retValue;
		}

		/* 1.拨号 */
		if (url.startsWith("tel:") && m_context != null) {
			retValue = true;
			// Under auto-test the tel: URL is still consumed, but no call is placed.
			if (!IConfig.getAutoTestOn()) {
				// Strips the scheme, e.g. "tel:4001234" becomes "4001234" before dialing.
				url = url.replace("tel:", "");
				Utils.callServerPhone(m_context, url);
			}
		} else if (!TextUtils.isEmpty(url) && url.startsWith("alipay:back")) {
			((Activity) m_context).setResult(Activity.RESULT_OK);
			m_observer.back();
			retValue = true;
		}

		/* 2.处理酒店详情页回跳 */
		else if (!TextUtils.isEmpty(url)
				&& url.startsWith("http://m.travel.example/hotel/detail/")) {
			retValue = true;

			// If there is no '?', indexOf gives -1, so substring(0) parses the whole URL as the
			// query.
			String params = url.substring(url.indexOf("?") + 1);
			String strEntraceId = "";
			String strActivityId = "";
			String[] param = params.split("&");
			String hotelid = "";
			String indate = "";
			String outdate = "";
			for (int i = 0; i < param.length; i++) {
				String t = param[i];
				// 入口
				if (t.contains(AppConstants.SEARCH_FROM_ID)) {
					strEntraceId = t.substring(t.indexOf("=") + 1);
				}
				// 活动编号
				if (t.contains(AppConstants.SEARCH_HUODONG_ID)) {
					strActivityId = t.substring(t.indexOf("=") + 1);
				}
				// Example: "hotelid=88&checkindate=a&checkoutdate=b" gives hotelid "88", indate
				// "a" and outdate "b", which leads to the dated detail jump.
				if (t.contains("hotelid")) {
					hotelid = t.substring(t.indexOf("=") + 1);
				} else if (t.contains("checkindate")) {
					indate = t.substring(t.indexOf("=") + 1);
				} else if (t.contains("checkoutdate")) {
					outdate = t.substring(t.indexOf("=") + 1);
				}
			}
			// Without a hotel id the URL is handed back to the WebView to load as a normal page.
			if (Utils.isEmptyString(hotelid)) {
				retValue = false;
			} else {
				// Both dates are required for the dated overload. If either is missing, the
				// undated page opens with the entrance and activity ids instead.
				if (Utils.isEmptyString(indate)
						|| Utils.isEmptyString(outdate)) {
					// 酒店详情
					if (m_context instanceof Activity) {
						IntentUtils.gotoHotelDetailPage((Activity) m_context,
								hotelid, strEntraceId, strActivityId);
					} else {
						retValue = false;
					}
				} else {// /// 携带入住日期的跳转到酒店详情
					if (m_context instanceof Activity) {
						// This overload receives 1006 and empty strings, and the entrance and
						// activity ids are not passed.
						IntentUtils.gotoHotelDetailPage((Activity) m_context,
								hotelid, indate, outdate, 1006,
								"", "", "", "", "");
					} else {
						retValue = false;
					}
				}
			}
		} else if (!TextUtils.isEmpty(url) && url.startsWith("app=hotellist")) {
			try {
				// The whole URL is decoded before the native jump. If decoding throws, the raw URL
				// is passed on instead.
				url = URLDecoder.decode(url, "UTF-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			if (m_context instanceof Activity) {
				if (null != m_jumpNative) {
					m_jumpNative.onJump(url);
				}

				// The URL is consumed even when no jump handler was set, so nothing loads.
				retValue = true;
			} else {
				retValue = false;
			}
		} else if (isApkDUrl(url)) {
			final String intenturl = url;
			/* 处理点击下载apk */
			Uri uri = Uri.parse(intenturl);
			final Intent viewIntent = new Intent(Intent.ACTION_VIEW, uri);
			PackageManager packageManager = m_context.getPackageManager();
			List<ResolveInfo> appList = packageManager.queryIntentActivities(
					viewIntent, PackageManager.MATCH_DEFAULT_ONLY);
			// If no installed activity can view the URI, returns false and the WebView handles the
			// link itself.
			if (null == appList || appList.size() <= 0) {
				retValue = false;
			} else {
				String subject = "确定要下载此安装包吗？";
				Utils.showConfirmDialog(m_context, null, subject,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								// Only the positive button starts the view intent. Any other
								// button just closes the dialog.
								switch (which) {
									case DialogInterface.BUTTON_POSITIVE:
										m_context.startActivity(viewIntent);
									default:
										break;
								}
							}
						}, 1);
				retValue = true;
			}
		}
		/* 3.处理带app参数的外部跳转 */
		else if (url.contains("?app=") || url.contains("&app=")) {

			// parseUrl yields an empty map unless the URL has exactly one '?'. The "if" value is
			// stored before the jump when present.
			HashMap<String, String> values = parseUrl(url);
			if (!TextUtils.isEmpty(values.get("if"))) {
				MVTTools.setIF(values.get("if"));
			}
			if (null != m_jumpNative) {
				m_jumpNative.onJump(url);
			}

			retValue = true;
		}

		else if (url.startsWith("gotoflight")) {
			// This branch and the three debug-only ones below perform no navigation. They only
			// consume the URL when the context is an Activity.
			if (m_context instanceof Activity) {
				retValue = true;
			} else {
				retValue = false;
			}
		}

		else if (IConfig.getDebugOn() && url.endsWith("gotogroupon")) {
			if (m_context instanceof Activity) {
				retValue = true;
			} else {
				retValue = false;
			}
		} else if (IConfig.getDebugOn() && url.startsWith("gotopoigroupon")) {
			if (m_context instanceof Activity) {
				retValue = true;
			} else {
				retValue = false;
			}
		} else if (IConfig.getDebugOn() && url.startsWith("gotogroupondetail")) {

			if (m_context instanceof Activity) {
				retValue = true;
			} else {
				retValue = false;
			}
		} else if (url.contains("testapp")) {
			// Calls the page's own WxCall function instead of navigating.
			webview.loadUrl("javascript:WxCall()");
			retValue = true;
		} else if (url.contains("imgUrl") && url.contains("imgWidth")
				&& url.contains("imgHeight") && url.contains("callback")) {
			try {
				// Decoding first exposes the JSON braces. For example, "...?p=%7B%22imgUrl%22..."
				// becomes "...?p={"imgUrl"..." and the text from '{' onward is kept.
				url = URLDecoder.decode(url, "UTF-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			if (!TextUtils.isEmpty(url)) {
				setShareContent(url.contains("{") ? url.substring(url.indexOf("{")) : null);
			}

			if (m_context instanceof Activity
					&& ((Activity) m_context).getIntent().getBooleanExtra(
					"isFromSendBounds", false)) {
				// Marks the share as coming from a screen launched with the isFromSendBounds extra
				// before the dialog opens.
				WXUtil.isComeFromSendBounds = true;
			}
			WXUtil.shareHongbaoToWeiXinDialog(m_context, shareContent, this);
			retValue = true;
		}
		// 携带参数网络直接调起app
		else if (url.contains("travelapp://h5.app/openwith?")) {
			if (m_context instanceof Activity) {
				QrCodeJump.gotoAppPageByH5((Activity) m_context, url, true);
				retValue = true;
			} else {
				retValue = false;
			}
		} else if (url.startsWith("weixin://wap/pay")) {
			// This and the other app-scheme branches consume the URL whether or not the app is
			// installed. The intent is only fired when the fixed package is present.
			if (isWeixinAvailable()) {
				Intent intent = new Intent("android.intent.action.VIEW",
						Uri.parse(url));
				m_context.startActivity(intent);
			}
			retValue = true;
		} else if (url.startsWith("alipays://")) {
			if (isAlipayAvailable()) {
				Intent intent = new Intent("android.intent.action.VIEW",
						Uri.parse(url));
				m_context.startActivity(intent);
			}
			retValue = true;
		} else if (url.startsWith("mqqapi://")) {
			if (isQQAvailable()) {
				Intent intent = new Intent("android.intent.action.VIEW",
						Uri.parse(url));
				m_context.startActivity(intent);
			}
			retValue = true;
		} else if (!Utils.isEmptyString(url) && url.contains("{\"type\":\"PopOrDismssViewController\"}")) {
			// Steps the page history back once when possible, then lets the observer go back as
			// well.
			if(webview.canGoBack()){
				webview.goBack();
			}
			m_observer.back();
			retValue = true;
		} else if (url.startsWith("yhd://")) {
			if (is1haodianAvailable()) {
				Intent intent = new Intent("android.intent.action.VIEW",
						Uri.parse(url));
				m_context.startActivity(intent);
			}
			retValue = true;
		} else if (url.startsWith("openapp.jdmobile://")) {
			if (isJinDongAvailable()) {
				Intent intent = new Intent("android.intent.action.VIEW",
						Uri.parse(url));
				m_context.startActivity(intent);
			}
			retValue = true;
		} else if (url.endsWith(".pdf")) {
			Uri uri = Uri.parse(url);
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			try {
				m_context.startActivity(intent);
			} catch (ActivityNotFoundException e) {
				e.printStackTrace();
			}
			retValue = true;
		}

		return retValue;
	}

	/**
	 * Matches ".apk" at the end of the URL or just before the query. For example, "x.apk?v=2"
	 * splits into part[0] "x.apk", which gives true.
	 */
	private boolean isApkDUrl(String url) {
		boolean isApkUrl = false;
		if (url.endsWith(".apk")) {
			isApkUrl = true;
		} else {
			try {
				String[] part = url.split("\\?");
				if (part.length > 0 && part[0].endsWith(".apk")) {
					isApkUrl = true;
				}
				return isApkUrl;
			} catch (Exception e) {
			}
		}
		return isApkUrl;
	}

	/**
	 * 判断是否安装微信
	 *
	 * @return
	 */
	public boolean isWeixinAvailable() {
		// Each of these wrappers checks one fixed package name through isAppAvailable.
		final String MicroMsg = "com.tencent.mm";
		return isAppAvailable(MicroMsg);
	}

	/**
	 * 判断是否安装支付宝
	 *
	 * @return
	 */
	public boolean isAlipayAvailable() {
		final String alipays = "com.eg.android.AlipayGphone";
		return isAppAvailable(alipays);
	}

	/**
	 * 判断是否安装QQ
	 *
	 * @return
	 */
	public boolean isQQAvailable() {
		final String mobileQQ = "com.tencent.mqq";
		return isAppAvailable(mobileQQ);
	}

	/**
	 * 判断是否安装1号店
	 *
	 * @return
	 */
	public boolean is1haodianAvailable() {
		final String mobile1haodian = "com.thestore.main";
		return isAppAvailable(mobile1haodian);
	}

	/**
	 * 判断是否安装京东
	 *
	 * @return
	 */
	public boolean isJinDongAvailable() {
		final String mobileJinDong = "com.jingdong.app.mall";
		return isAppAvailable(mobileJinDong);
	}

	/**
	 * 判断是否安装pkgName对应的应用
	 *
	 * @param pkgName
	 * @return
	 */
	public boolean isAppAvailable(String pkgName) {
		if (m_context == null) {
			return false;
		}

		// Returns false without a context. Otherwise it scans every installed package for an exact
		// name match.
		PackageManager pm = m_context.getPackageManager();

		// 获取手机内所有应用
		List<PackageInfo> pinfo = pm.getInstalledPackages(0);

		if (pinfo != null) {
			for (int i = 0; i < pinfo.size(); i++) {
				String pn = pinfo.get(i).packageName;
				if (pn.equals(pkgName)) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * 将满足 key=value&key=value.... 形式的url参数部分解析成hashmap
	 *
	 * @param urlStr
	 * @return [key=value&key=value...]
	 */
	public static HashMap<String, String> parseUrl(String urlStr) {
		// Returns an empty map for an empty URL, for no '?', or for more than one '?'. For
		// example, "a?b=1?c" splits into three parts.
		HashMap<String, String> values = new HashMap<String, String>();
		if (TextUtils.isEmpty(urlStr)) {
			return values;
		}
		String[] url = urlStr.split("[?]");
		if (url == null || url.length != 2) {
			return values;
		}
		String[] kvArr = url[1].split("&");
		if (kvArr == null || kvArr.length <= 0) {
			return values;
		}
		for (int i = 0; i < kvArr.length; i++) {
			String kvItem = kvArr[i];

			if (TextUtils.isEmpty(kvItem)) {
				continue;
			}
			// Only the text between the first and second '=' is kept, so "k=a=b" stores "a". A
			// "k=" pair splits to length 1 and is skipped. For duplicate keys the last one wins.
			String[] kvItemArr = kvItem.split("=");
			if (kvItemArr == null || kvItemArr.length <= 1) {
				continue;
			}

			// A pair whose value fails to decode is left out of the map.
			try {
				values.put(kvItemArr[0],
						URLDecoder.decode(kvItemArr[1], "utf-8"));
			} catch (UnsupportedEncodingException e) {
				// 不解析utf-8以外的url
			}
		}
		return values;
	}

	public String getShareContent() {
		return shareContent;
	}

	public void setShareContent(String shareContent) {
		this.shareContent = shareContent;
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		if (null != m_observer) {
			// Applies the same alipay:back handling as urlJump when the page starts. Nothing
			// happens at all if the observer is null.
			if (!TextUtils.isEmpty(url) && url.startsWith("alipay:back")) {
				((Activity) m_context).setResult(Activity.RESULT_OK);
				m_observer.back();
			} else {
				m_observer.onPageStarted(view, url, favicon);
			}
		}
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		if (null != m_observer) {
			m_observer.onPageFinished(view, url);
		}
	}

	/**
	 * 设置openid
	 */
	public void setOpenidAndSeesonTokenToJsa(String openidStr,
											 String sessionTokenStr) {
		ApptojsShareResult shareResult = new ApptojsShareResult();
		shareResult.setError(0);
		ShareData shareData = new ShareData();
		shareData.setOpenid(openidStr);
		// A null session token leaves the field unset. The result always reports error 0.
		if (null != sessionTokenStr) {
			shareData.setSessionToken(sessionTokenStr);

		}
		shareResult.setData(shareData);
		String params = JSON.toJSONString(shareResult);

		// The JSON is placed inside single quotes as the argument to the function named by
		// callback.
		webview.loadUrl("javascript:" + getCallback() + "('" + params + "')");
	}

	/**
	 *
	 * 给H5设置相关传递参数
	 *
	 * void
	 */
	public void setParamsToJs(String unionIdStr,String sessionTokenStr,String openidStr){
        // The three values are inserted as raw strings inside single quotes in a WxCallBack call.
        webview.loadUrl("javascript:WxCallBack('"+unionIdStr+"','"+sessionTokenStr+"','"+openidStr+"')");
	}
	@Override
	public void onReceivedError(WebView view, int errorCode,
								String description, String failingUrl) {
		if (null != m_observer) {

			// Either casing of this scheme is routed to urlJump instead of being reported as an
			// error. urlJump's result is ignored here.
			if ((errorCode == ERROR_UNSUPPORTED_SCHEME && failingUrl.startsWith("sticketH5://")) || (errorCode == ERROR_UNSUPPORTED_SCHEME && failingUrl.startsWith("sticketh5://"))) {
				urlJump(failingUrl);
			}
			else {
				m_observer.onReceivedError(view, errorCode, description,
						failingUrl);
			}
		}
	}

	public String getCallback() {
		return callback;
	}

	public void setCallback(String callback) {
		this.callback = callback;
	}

	public String getJsbridgeParam() {
		return jsbridgeParam;
	}

	public void setJsbridgeParam(String jsbridgeParam) {
		this.jsbridgeParam = jsbridgeParam;
	}

	@Override
	public void onReceivedSslError(WebView view, SslErrorHandler handler,
								   SslError error) {

		// Cancels the load on any SSL error, without notifying the observer.
		handler.cancel();

	}

}
