package com.velralio.fragment;

import android.app.Fragment;
import android.app.LocalActivityManager;
import android.content.Intent;
import android.os.Bundle;

/**
 * A fragment owning a LocalActivityManager: the activities it starts follow the fragment's life
 * cycle (created, resumed, paused, stopped and destroyed with it).
 */
public class LocalActivityManagerFragment extends Fragment {

	private LocalActivityManager mLocalActivityManager;

	protected LocalActivityManager getLocalActivityManager() {
		return mLocalActivityManager;
	}

	/**
	 * The intent, or null while the app holds no activity for it (a plug-in that is not there):
	 * the manager could not start it.
	 */
	protected Intent hostable(Intent intent) {
		return intent == null || intent.resolveActivityInfo(getActivity().getPackageManager(), 0) == null
				? null : intent;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mLocalActivityManager = new LocalActivityManager(getActivity(), true);
		mLocalActivityManager.dispatchCreate(null);
	}

	@Override
	public void onResume() {
		super.onResume();
		mLocalActivityManager.dispatchResume();
	}

	@Override
	public void onPause() {
		super.onPause();
		mLocalActivityManager.dispatchPause(getActivity().isFinishing());
	}

	@Override
	public void onStop() {
		super.onStop();
		mLocalActivityManager.dispatchStop();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		mLocalActivityManager.dispatchDestroy(getActivity().isFinishing());
	}
}
