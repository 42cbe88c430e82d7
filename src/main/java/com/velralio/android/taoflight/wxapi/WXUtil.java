/*
 * shareHongbaoToWeiXinDialog is the entry point. It parses the page's share JSON, records the page
 * callback on the WebViewClientImpl, and branches on the stored WeChat union id. The entry screen
 * writes that id after a successful sign-in, so a first call only starts the sign-in and a later
 * call does the share. The share itself runs in share, on a new thread.
 */
package com.velralio.android.taoflight.wxapi;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.preference.PreferenceManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dp.android.web.WebViewClientImpl;
import com.dp.android.web.WebViewJsInteraction;
import com.velralio.activity.others.WebViewActivity;
import com.velralio.sharelibrary.ElongShareUtil;
import com.velralio.sharelibrary.ElongShareWXType;

import java.io.InputStream;
import java.net.URL;

/**
 * The red-packet share of a page: {imgUrl,imgWidth,imgHeight,callback,title,desc,link}. Without a
 * WeChat login the WeChat authorisation runs first (the page's host calls back here on its
 * result); then the user picks a chat or the moments, the page hears the WeChat ids through
 * WxCallBack, and the page is shared.
 */
public class WXUtil {

    /** The page was opened to send a red packet: it goes straight to a chat. */
    public static boolean isComeFromSendBounds = false;

    /**
     * Does nothing for null content or for a context that is not an Activity, because the sign-in
     * branch needs an Activity to start a screen for a result.
     */
    public static void shareHongbaoToWeiXinDialog(final Context context, String shareContent,
                                                  final WebViewClientImpl client) {
        if (shareContent == null || !(context instanceof Activity)) {
            return;
        }
        final JSONObject share = JSON.parseObject(shareContent);
        // The callback is set before any branch, so it is already on the client when the sign-in
        // result returns.
        client.setCallback(share.getString("callback"));
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        final String unionId = sp.getString("weixin_unionid", null);
        // A missing union id means there is no stored sign-in, and no share is sent on this call.
        if (unionId == null) {
            Intent intent = new Intent(context, WXEntryActivity.class);
            intent.putExtra(WXEntryActivity.EXTRA_ACTION, WXEntryActivity.ACTION_AUTH);
            WebViewJsInteraction.startForResult(client, (Activity) context, intent,
                    WebViewActivity.WEIXIN_SHOUQUAN_BACK_req);
            return;
        }
        final String sessionToken = sp.getString("weixin_sessiontoken", null);
        final String openId = sp.getString("weixin_openid", null);
        if (isComeFromSendBounds) {
            // The flag is cleared before use, so it skips the picker for exactly one share.
            isComeFromSendBounds = false;
            client.setParamsToJs(unionId, sessionToken, openId);
            share(context, share, ElongShareWXType.SHARE_2_SESSION);
            return;
        }
        new AlertDialog.Builder(context).setTitle("分享到")
                .setItems(new String[]{"微信好友", "微信朋友圈"}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        client.setParamsToJs(unionId, sessionToken, openId);
                        share(context, share, which == 0 ? ElongShareWXType.SHARE_2_SESSION
                                : ElongShareWXType.SHARE_2_CIRCLE_OF_FRIENDS);
                    }
                }).show();
    }

    private static void share(final Context context, final JSONObject share, final ElongShareWXType type) {
        // The thumbnail is downloaded over the network, so the work runs off the calling thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Bitmap thumb = null;
                // Any failure here, including a missing imgUrl, leaves thumb null, and the share
                // still goes out without an image.
                try {
                    InputStream in = new URL(share.getString("imgUrl")).openStream();
                    thumb = BitmapFactory.decodeStream(in);
                    in.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Called on this background thread, with "hongbao" as the transaction tag.
                ElongShareUtil.getInstance().shareCustomTranscactionWeb2WX(context, type, share.getString("link"),
                        share.getString("title"), share.getString("desc"), "hongbao", thumb);
            }
        }).start();
    }
}
