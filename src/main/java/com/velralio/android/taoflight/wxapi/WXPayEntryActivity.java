/*
 * Receives WeChat Pay answers. onCreate and onNewIntent pass the intent to the WeChat API, which
 * calls onResp for an answer or onReq for a request, and either callback ends the screen.
 */
package com.velralio.android.taoflight.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.velralio.utils.ConstantsUtils;

/**
 * WeChat's answer to a WeChat Pay request: the result code is broadcast in the app
 * ({@link #ACTION_PAY_RESULT}, extra "errCode") for the payment screen, and the screen closes.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    public static final String ACTION_PAY_RESULT = "com.velralio.android.taoflight.WXPAY_RESULT";

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, ConstantsUtils.getWxAppId(), false);
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Keeps getIntent() matching the answer being handled.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        // Only pay answers are broadcast; any other answer type just closes the screen.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            // The local broadcast reaches only receivers registered with LocalBroadcastManager in
            // this process; errCode is the raw WeChat code, for example BaseResp.ErrCode.ERR_OK on
            // success.
            LocalBroadcastManager.getInstance(this).sendBroadcast(
                    new Intent(ACTION_PAY_RESULT).putExtra("errCode", resp.errCode));
        }
        finish();
    }
}
