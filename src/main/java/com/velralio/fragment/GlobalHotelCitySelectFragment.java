/*
 * Hosts a plugin city-select activity and passes extra_indexfrom as true. If the plugin call
 * throws, null is returned and the base class shows its loading view and keeps polling. onAttach
 * only delegates to the superclass.
 */
package com.velralio.fragment;

import android.app.Activity;
import android.content.Intent;

import com.dp.android.elong.mantis.Mantis;

/**
 * Returns no fallback class, so the plugin intent is the only way to load.
 */
public class GlobalHotelCitySelectFragment extends ActivityHostFragment {
	@Override
	protected Intent getActivityIntent() {
		Intent intent = null;
		try {
			intent = Mantis.getPluginIntent(getActivity(),
					"com.velralio.android.globalhotel",
					"GlobalHotelNewCitySelectActivity");
			intent.putExtra("extra_indexfrom", true);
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
