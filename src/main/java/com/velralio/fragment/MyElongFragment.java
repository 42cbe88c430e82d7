/*
 * Hosts the plugin main activity named by RouteConfig.MyElongActivity, but only after
 * ElongCloudManager reports a non-empty plugin path. Until then, or when NameNotFoundException is
 * thrown, it returns null and the base class keeps polling. Each hide or show also broadcasts the
 * hidden flag with type 1 under AppConstants.FLAG_LEVEL_REMINDER.
 */
package com.velralio.fragment;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.dp.android.elong.AppConstants;
import com.dp.android.elong.RouteConfig;
import com.dp.android.elong.mantis.Mantis;
import com.velralio.cloud.ElongCloudManager;

public class MyElongFragment extends ActivityHostFragment {
    @Override
    protected Class<? extends Activity> getActivityClass() {
        return null;
    }

    @Override
    protected Intent getActivityIntent() {
        try {
            // An empty or null plugin path means the plugin is not available yet, so the method
            // returns null and the next retry asks again.
            if(!TextUtils.isEmpty(ElongCloudManager.getInstance(getActivity()).getPluginPath("com.velralio.android.myelong"))
                    ) {
                return Mantis.getPluginMainIntent(getActivity(),
                        RouteConfig.MyElongActivity.getPackageName(),
                        RouteConfig.MyElongActivity.getAction());
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        Intent intent = new Intent();
        intent.putExtra("hide", hidden);
        intent.putExtra("type", 1);
        intent.setAction(AppConstants.FLAG_LEVEL_REMINDER);
        // getActivity is null while the fragment is detached, and the broadcast is skipped then.
        if (null != getActivity()) {
            getActivity().sendBroadcast(intent);
        }
    }

}
