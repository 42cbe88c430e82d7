/*
 * Runs the WeChat sign-in round trip as a short-lived screen. onCreate either sends the
 * authorisation request or passes the incoming intent to the WeChat API, which then calls onReq or
 * onResp. A successful authorisation answer does not close the screen: it starts a server call
 * whose outcome arrives in onTaskPostExecute, where the ids are saved, the result is set and the
 * screen finishes. Any other answer sets the result and finishes at once. The api field is created
 * in onCreate and must exist before onNewIntent uses it.
 */
package com.velralio.android.taoflight.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.dp.android.elong.AppConstants;
import com.dp.android.elong.JSONAsyncTask;
import com.dp.android.web.WebViewJsInteraction;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.velralio.infrastructure.concurrent.BaseAsyncTask;
import com.velralio.infrastructure.concurrent.BaseAsyncTaskListener;
import com.velralio.infrastructure.concurrent.ICustomDialog;
import com.velralio.utils.ConstantsUtils;

/**
 * WeChat's entry into the app. Started by the app (for a result) with {@link #ACTION_AUTH}, it asks
 * WeChat for an authorisation; WeChat's answer comes back here, the code is exchanged with the
 * server for the WeChat ids, which are stored in the preferences (weixin_openid, weixin_unionid,
 * weixin_sessiontoken, weixin_userinfo; the tokens through WXSharedPreferencesTools) and the caller
 * gets RESULT_OK. Share answers go to the page that asked for the share. An intent it cannot read
 * closes it.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler, BaseAsyncTaskListener {

    /**
     * Intent extra read in onCreate; only the value ACTION_AUTH starts a sign-in, and anything
     * else is treated as an intent carrying a WeChat answer.
     */
    public static final String EXTRA_ACTION = "wx_action";
    public static final String ACTION_AUTH = "auth";
    /**
     * Server action the authorisation code is posted to; its reply is read in onTaskPostExecute.
     */
    private static final String ACTION_CODE = "weixin/authorize";

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, ConstantsUtils.getWxAppId(), false);
        api.registerApp(ConstantsUtils.getWxAppId());
        if (ACTION_AUTH.equals(getIntent().getStringExtra(EXTRA_ACTION))) {
            // Without the WeChat app the request cannot be answered, so the caller gets
            // RESULT_CANCELED at once instead of a screen left waiting.
            if (!api.isWXAppInstalled()) {
                Toast.makeText(this, "您还没有安装微信", Toast.LENGTH_SHORT).show();
                setResult(RESULT_CANCELED);
                finish();
                return;
            }
            SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            // WeChat returns the state with its answer; here the state is the app's package name.
            req.state = getPackageName();
            api.sendReq(req);
        } else if (!api.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the intent keeps getIntent() in step with the answer now being handled.
        setIntent(intent);
        if (!api.handleIntent(intent, this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq req) {
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        // Only a successful authorisation goes to the server; a denied or cancelled one falls
        // through to RESULT_CANCELED below.
        if (resp instanceof SendAuth.Resp && resp.errCode == BaseResp.ErrCode.ERR_OK) {
            JSONObject params = new JSONObject();
            params.put("code", ((SendAuth.Resp) resp).code);
            JSONAsyncTask.execTask(this, 0, AppConstants.SERVER_URL, ACTION_CODE, params, this, 0, 0);
            // Returning here keeps the screen open until the server reply decides the result.
            return;
        }
        if (resp instanceof SendMessageToWX.Resp && resp.transaction != null
                && resp.transaction.startsWith("hybrid_needCallback") && WebViewJsInteraction.jsInteraction != null) {
            JSONObject answer = new JSONObject();
            // The value is sent as the string "true" or "false", not as a JSON boolean.
            answer.put("isSuccess", String.valueOf(resp.errCode == BaseResp.ErrCode.ERR_OK));
            answer.put("platformType", "1");
            WebViewJsInteraction.jsInteraction.callbackJs(WebViewJsInteraction.jsInteraction.getCallBack(),
                    answer.toJSONString());
        }
        setResult(resp.errCode == BaseResp.ErrCode.ERR_OK ? RESULT_OK : RESULT_CANCELED);
        finish();
    }

    @Override
    public void onTaskPostExecute(BaseAsyncTask task, Object result) {
        JSONObject json = (JSONObject) result;
        // getBooleanValue gives false for a missing key, so a reply that has neither flag counts
        // as success.
        if (json != null && !json.getBooleanValue("jsonHelperError") && !json.getBooleanValue("IsError")) {
            JSONObject info = json.getJSONObject("userinfo");
            // commit writes synchronously, so the ids are stored before RESULT_OK lets the caller
            // read weixin_unionid.
            PreferenceManager.getDefaultSharedPreferences(this).edit()
                    .putString("weixin_openid", json.getString("openid"))
                    .putString("weixin_unionid", json.getString("unionid"))
                    .putString("weixin_sessiontoken", json.getString("sessionToken"))
                    .putString("weixin_userinfo", info == null ? null : info.toJSONString())
                    .commit();
            WXSharedPreferencesTools.getInstance().saveTokens(this, json.getString("access_token"),
                    json.getString("refresh_token"));
            setResult(RESULT_OK);
        } else {
            setResult(RESULT_CANCELED);
        }
        finish();
    }

    @Override
    public void onTaskPreExecute(BaseAsyncTask task) {
    }

    @Override
    public void onTaskCancelled(BaseAsyncTask task) {
        // No setResult is called here, so the caller sees the Activity default, RESULT_CANCELED.
        finish();
    }

    @Override
    public void onTaskProgressUpdate(BaseAsyncTask task, Object state) {
    }

    @Override
    public boolean ignoreTaskResult(Object... params) {
        // Once the screen is finishing, a late server reply is dropped instead of setting a result
        // on a closing screen.
        return isFinishing();
    }

    @Override
    public ICustomDialog getLoadingDialog() {
        return null;
    }

    @Override
    public ICustomDialog getTimeoutDialog() {
        return null;
    }
}
