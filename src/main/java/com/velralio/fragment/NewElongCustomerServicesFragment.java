/*
 * Chooses between a native customer-service plugin and a shared RN plugin page, using an MVT
 * experiment value read with "0" as its default. The native path needs a non-empty plugin path and
 * passes mShowIndex as index. The RN path passes fixed business and page extras plus a JSON params
 * string. Any failure yields null, which sends ActivityHostFragment to its loading view and retry
 * loop.
 */
package com.velralio.fragment;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.dp.android.elong.IConfig;
import com.dp.android.elong.RouteConfig;
import com.dp.android.elong.mantis.Mantis;
import com.velralio.cloud.ElongCloudManager;
import com.velralio.utils.MVTTools;

/**
 * @Description：新版的客服
 */
public class NewElongCustomerServicesFragment extends ActivityHostFragment {

    /**
     * Read only while the native intent is being built, so setShowIndex must run before the intent
     * is requested, in onCreateView or a retry, to take effect.
     */
    private int mShowIndex = 0;

    @Override
    protected Intent getActivityIntent() {
        String ch = MVTTools.getMvtExpVarValue("432", "422", "0");
        Intent intent = null;
        // Only the exact value "0" selects native; any other value, for example "1", selects the
        // RN page.
        if (ch.equals("0")) {
            // native
            try {
                if(!TextUtils.isEmpty(ElongCloudManager.getInstance(getActivity())
                        .getPluginPath("com.velralio.android.customer"))) {
                    intent = Mantis.getPluginMainIntent(getActivity(),
                            RouteConfig.CustomServiceActivity.getPackageName(),
                            RouteConfig.CustomServiceActivity.getAction());
                    intent.putExtra("index", mShowIndex);
                    return intent;
                }
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        } else {
            try {
                intent = Mantis.getPluginMainIntent(getActivity(),
                        "com.velralio.android.rn",
                        "com.velralio.android.rn.MainActivity");
                intent.putExtra("fromHomeTab", true);
                intent.putExtra("business", "elongcustomer");
                intent.putExtra("page", "home");
                JSONObject params = new JSONObject();
                // appType is "1" when IConfig.isElongHotel is true and "0" otherwise; it is sent
                // as a JSON string in the params extra.
                if (IConfig.isElongHotel()) {
                    params.put("appType", "1");
                } else {
                    params.put("appType", "0");
                }
                intent.putExtra("params", params.toJSONString());
                return intent;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Reached when the native plugin path is empty or when either branch throws.
        return null;
    }

    @Override
    protected Class<? extends Activity> getActivityClass() {
        return null;
    }

    public void setShowIndex(int index) {
        mShowIndex = index;
    }

}
