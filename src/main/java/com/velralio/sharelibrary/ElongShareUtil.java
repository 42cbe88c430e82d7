/*
 * Builds a WeChat OpenSDK web-page message and sends it through an IWXAPI created on each call.
 * When WeChat is not installed, it instead shows a toast on the main thread. The singleton holds
 * no state besides itself, so every share creates the API handle and registers the app id again
 * before sending.
 */
package com.velralio.sharelibrary;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.velralio.utils.ConstantsUtils;

/**
 * Shares web pages to WeChat through the WeChat OpenSDK.
 */
public class ElongShareUtil {

    private static final int THUMB_SIZE = 150;
    private static ElongShareUtil instance;

    public static synchronized ElongShareUtil getInstance() {
        if (instance == null) {
            instance = new ElongShareUtil();
        }
        return instance;
    }

    /**
     * Shares a web page (url, title, description, thumbnail) to a chat or to the moments. The
     * transaction comes back with WeChat's answer in WXEntryActivity. May be called off the UI
     * thread.
     */
    public void shareCustomTranscactionWeb2WX(final Context context, ElongShareWXType type, String url,
                                              String title, String desc, String transaction, Bitmap thumb) {
        // The handle is registered with the app id before the install check and before sendReq, so
        // each call starts from a registered API.
        IWXAPI api = WXAPIFactory.createWXAPI(context, ConstantsUtils.getWxAppId(), true);
        api.registerApp(ConstantsUtils.getWxAppId());
        if (!api.isWXAppInstalled()) {
            // The toast is posted to the main looper because this method may run on a background
            // thread, where a Toast cannot be shown directly.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(context, "您还没有安装微信", Toast.LENGTH_SHORT).show();
                }
            });
            return;
        }
        WXWebpageObject page = new WXWebpageObject();
        page.webpageUrl = url;
        WXMediaMessage msg = new WXMediaMessage(page);
        msg.title = title;
        msg.description = desc;
        if (thumb != null) {
            // The thumbnail is scaled to 150 by 150 whatever its aspect ratio; the caller's bitmap
            // is not recycled here.
            msg.setThumbImage(Bitmap.createScaledBitmap(thumb, THUMB_SIZE, THUMB_SIZE, true));
        }
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // Appending the current millis keeps transactions apart: with millis 123, the prefix
        // "share" gives "share123" and a null prefix gives "123".
        req.transaction = (transaction == null ? "" : transaction) + System.currentTimeMillis();
        req.message = msg;
        // Any type other than SHARE_2_SESSION, including null, goes to the moments timeline.
        req.scene = type == ElongShareWXType.SHARE_2_SESSION
                ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
        api.sendReq(req);
    }
}
