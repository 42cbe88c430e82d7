/*
 * Sends flight requests through RequestExecutor with this activity as their callback, and keeps
 * each started request in runningList until the framework reports it posted, cancelled or failed.
 * Before sending, the logged-in member's card, level, phone, mail and the device model are copied
 * into the request's userInfo. Requests flagged for a dialog share one lazily built
 * HttpLoadingDialog: onTaskReady shows it and the end callbacks dismiss it. An error on such a
 * request also opens HttpErrorDialog, and onDestroy cancels what is still in flight.
 */
package com.velralio.taoflight.base.activity;

import android.os.Build;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.dp.android.elong.IConfig;
import com.velralio.framework.net.error.NetFrameworkError;
import com.velralio.framework.netmid.ElongRequest;
import com.velralio.framework.netmid.RequestExecutor;
import com.velralio.framework.netmid.api.IHusky;
import com.velralio.framework.netmid.response.BaseResponse;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.framework.netmid.response.IResponseCallback;
import com.velralio.framework.netmid.response.StringResponse;
import com.velralio.myelong.usermanager.User;
import com.velralio.taoflight.base.dialogutil.HttpErrorDialog;
import com.velralio.taoflight.base.dialogutil.HttpLoadingDialog;
import com.velralio.taoflight.base.request.BaseFlightRequest;
import com.velralio.taoflight.entity.request.UserInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * A page that sends requests of the network framework: the activity twin of BaseVolleyFragment.
 * It adds the logged-in user to each request, shows the loading dialog of requests made with the
 * dialog flag, and cancels its running requests when the page is destroyed.
 */
public abstract class BaseVolleyActivity extends PluginBaseActivity implements IResponseCallback {

    /**
     * One dialog serves every dialog-flagged request; it is bound to the latest ready request, so
     * backing out cancels only that one.
     */
    private HttpLoadingDialog loadingDialog;
    /**
     * Requests started and not yet ended; onDestroy cancels from this list.
     */
    private final List<ElongRequest> runningList = new ArrayList<>();

    public ElongRequest requestHttp(BaseFlightRequest option, IHusky husky,
                                    Class<? extends IResponse<?>> beanClass, boolean dialogFlag) {
        User user = User.getInstance();
        // For a logged-out user, option.userInfo is left as the caller set it.
        if (user.isLogin()) {
            UserInfo info = new UserInfo();
            info.cardNo = String.valueOf(user.getCardNo());
            info.level = user.getNewMemelevel();
            info.phoneNo = user.getPhoneNo();
            info.mail = user.getEmail();
            info.phoneModel = Build.MODEL;
            info.phoneBrand = Build.BRAND;
            option.userInfo = info;
        }
        // A null bean class falls back to BaseResponse.
        option.setBeanClass(beanClass != null ? beanClass : BaseResponse.class);
        option.setHusky(husky);
        // If process or executeRequest throws, the trace is printed and null is returned, so
        // callers must check for null; nothing is added to runningList then.
        try {
            ElongRequest req = RequestExecutor.executeRequest(option.process(), this);
            req.setShowDialog(dialogFlag);
            runningList.add(req);
            if (IConfig.getDebugOn()) {
                Log.e("elong request:api", husky.toString());
                Log.e("elong request:data", JSON.toJSONString(option));
            }
            return req;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Returns null for a null response or unparsable content; the response must be a
     * StringResponse whose content is a JSON object text, since both are cast.
     */
    protected JSONObject parseResult(IResponse<?> response) {
        if (response == null) {
            return null;
        }
        try {
            return (JSONObject) JSONObject.parse(((StringResponse) response).getContent());
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public void onTaskReady(ElongRequest request) {
        // No dialog is shown once the activity is finishing.
        if (request.isShowDialog() && !isFinishing()) {
            if (loadingDialog == null) {
                loadingDialog = new HttpLoadingDialog(this);
            }
            loadingDialog.bindRequest(request);
            loadingDialog.show();
        }
    }

    private void dismissLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onTaskDoing(ElongRequest request) {
    }

    @Override
    public void onTaskPost(ElongRequest request, IResponse<?> response) {
        // The dialog is dismissed only for requests that asked for it, so a silent request ending
        // leaves another request's dialog up.
        runningList.remove(request);
        if (request.isShowDialog()) {
            dismissLoading();
        }
        if (IConfig.getDebugOn() && response != null) {
            Log.e("elong network", request.getRequestOption().getHusky().toString());
            Log.e("elong network", JSON.toJSONString(response));
        }
    }

    @Override
    public void onTaskCancel(ElongRequest request) {
        runningList.remove(request);
        if (request.isShowDialog()) {
            dismissLoading();
        }
    }

    @Override
    public void onTaskTimeoutMessage(ElongRequest request) {
    }

    @Override
    public void onTaskError(ElongRequest request, NetFrameworkError ex) {
        runningList.remove(request);
        if (request.isShowDialog()) {
            dismissLoading();
            // Only dialog-flagged requests raise the error dialog; with the null listener, confirm
            // just closes it, while the dial button still works.
            HttpErrorDialog.ShowConfirmWithDail(this, request, "网络连接错误，请检查您的网络设置！", null);
        }
    }

    @Override
    protected void onDestroy() {
        dismissLoading();
        // Loops over a copy, so callbacks that remove from runningList during cancel do not
        // disturb the iteration.
        for (ElongRequest item : new ArrayList<>(runningList)) {
            // Only requests with a non-zero queue level that are still processing are cancelled;
            // level-0 requests are left to finish.
            if (item.getRequestOption().getQueneLev() != 0 && item.isProcess()) {
                item.cancel();
            }
        }
        runningList.clear();
        super.onDestroy();
    }
}
