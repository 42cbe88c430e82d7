/*
 * Hosts a plugin hotel city-select activity with getPageType set to 1. If the plugin call throws,
 * null is returned and the base class falls back to its loading view and retries. onAttach only
 * delegates to the superclass.
 */
package com.velralio.fragment;

import android.app.Activity;
import android.content.Intent;

import com.dp.android.elong.mantis.Mantis;

public class HotelCitySelectFragment extends ActivityHostFragment {
	@Override
	protected Intent getActivityIntent() {
		Intent intent = null;
		try {
			intent = Mantis.getPluginIntent(getActivity(),
					"com.velralio.android.hotel",
					"HotelCitySelectActivity");
			intent.putExtra("getPageType", 1);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return intent;
	}

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    protected Class<? extends Activity> getActivityClass() {
        return null;
    }

}
