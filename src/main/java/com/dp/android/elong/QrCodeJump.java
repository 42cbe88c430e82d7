package com.dp.android.elong;

import android.app.Activity;
import android.content.Intent;

import com.dp.android.web.WebViewHelper;
import com.dp.android.web.WebViewJumpNative;
import com.velralio.activity.others.WebViewActivity;

import java.util.Map;

/**
 * Opens the app page a link names: {@code travelapp://h5.app/openwith?url=<page>&title=..} opens
 * the page in the app's browser, {@code ...openwith?app=<jump>&..} runs the native jump of an
 * {@code app=} link on the current page. A link naming neither is ignored when it came from a
 * page, and refused with a message otherwise (a scanned code).
 */
public class QrCodeJump {

    public static void gotoAppPageByH5(Activity activity, String url, boolean isFromH5) {
        int q = url.indexOf('?');
        Map<String, String> params = WebViewHelper.parseUrlParam(q < 0 ? "" : url.substring(q + 1));
        if (!Utils.isEmptyString(params.get("url"))) {
            Intent intent = new Intent(activity, WebViewActivity.class);
            intent.putExtra("url", params.get("url"));
            intent.putExtra("title", params.get("title"));
            activity.startActivity(intent);
        } else if (!Utils.isEmptyString(params.get("app")) && activity instanceof WebViewJumpNative) {
            ((WebViewJumpNative) activity).onJump(url);
        } else if (!isFromH5) {
            Utils.showToast(activity, "无法识别的链接", false);
        }
    }
}
