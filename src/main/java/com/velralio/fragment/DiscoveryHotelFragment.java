/*
 * Supplies the intent that ActivityHostFragment hosts. When AppConstants.pluginReactNativeABTest
 * is 1, the intent opens a web view activity whose URL is built from MVTTools channel values. Any
 * other value requests a plugin main intent, with a business extra chosen by pluginRNPageABTest. A
 * null result, including one after an exception, sends the base class to its loading view and
 * retry loop.
 */
package com.velralio.fragment;

import android.app.Activity;
import android.content.Intent;

import com.dp.android.elong.AppConstants;
import com.dp.android.elong.mantis.Mantis;
import com.velralio.activity.others.DiscoveryHotelWebViewActivity;
import com.velralio.utils.MVTTools;

public class DiscoveryHotelFragment extends ActivityHostFragment {

    @Override
    protected Intent getActivityIntent() {
        Intent intent = null;
        if (AppConstants.pluginReactNativeABTest == 1) {
            intent = new Intent(getActivity(),
                    DiscoveryHotelWebViewActivity.class);
            intent.putExtra("isNeedHead", false);
            intent.putExtra("ch", MVTTools.getCH());
            intent.putExtra("fromHomeActivity", true);
            String url = "http://m.hotelapp.example/perfecthotel/?if=11009&ch=" + MVTTools.getCH() + "&of=" + MVTTools.getOF() +
                    "&chid=" + MVTTools.getChid();
            intent.putExtra("url", url);

        } else {
            try {
                intent = Mantis.getPluginMainIntent(getActivity(),
                        "com.velralio.android.rn",
                        "com.velralio.android.rn.MainActivity");
                intent.putExtra("fromHomeTab",true);
                // A value of 0 selects rndiscover, and any other value selects findhotel2.
                if(AppConstants.pluginRNPageABTest == 0){
                    intent.putExtra("business", "rndiscover");
                }else{
                    intent.putExtra("business", "findhotel2");
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Makes sure null is returned on any exception, even one thrown after the intent
                // was assigned.
                intent = null;
            }
        }
        return intent;
    }

    @Override
    protected Class<? extends Activity> getActivityClass() {
        // No fallback class, so a null intent leads onCreateView to the loading view.
        return null;
    }

}
