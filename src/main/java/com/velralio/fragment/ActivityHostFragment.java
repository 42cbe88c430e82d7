/*
 * Builds the fragment's view by starting one activity inside the local activity manager and
 * returning its decor view. onCreateView takes the intent from getActivityIntent, passed through
 * hostable, or else builds one from getActivityClass. When both are missing it logs the problem,
 * returns a loading view and sets loadSuccess to false. onResume and a reshow then post
 * taskCheckPluginReady on the shared handler, and it retries with growing delays until an intent
 * appears or five retries fail. onPause and hiding cancel any pending check. Results delivered to
 * the fragment are forwarded to the hosted activity.
 */
package com.velralio.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;

import com.dp.android.elong.R;
import com.dp.android.elong.crash.LogWriter;

import java.lang.reflect.Method;

/**
 * Hosts one Activity inside a fragment and returns that Activity's decor view. If neither an
 * intent (of an activity the app holds) nor a class is available, it shows a loading view
 * instead and polls until getActivityIntent returns such an intent.
 */
public abstract class ActivityHostFragment extends LocalActivityManagerFragment {

	/**
	 * Starts true and becomes false only in onCreateView's fallback path; the retry task and the
	 * lifecycle hooks poll only while it is false.
	 */
	private boolean loadSuccess = true;

	/**
	 * In the fallback case this is returned as the fragment's root, so a plugin view that loads
	 * later is added inside it.
	 */
	private ViewGroup loadingView;

	private Handler handler = new Handler();

	/**
	 * Counts failed checks since the last reset; onResume and onHiddenChanged(false) reset it to
	 * 0, and the task stops once it reaches 5.
	 */
	private int reloadCount = 0;

	/**
	 * onCreateView and getPluginView use the same tag, so both start the hosted activity under one
	 * id.
	 */
	private static final String ACTIVITY_TAG = "hosted";

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = null;
		Intent intent = hostable(getActivityIntent());
		// Falls back only when both sources are missing; a class on its own is enough to start the
		// activity.
		if(intent==null&&getActivityClass()==null){
			loadSuccess = false;
			loadingView = getLoadingView();
			LogWriter.logException("ActivityHostFragment", 0,
					new IllegalStateException(
							"intent is null and activityclass is null at "
									+ this.getClass().getName()
									+ ".onCreateView()"));
			v = loadingView;
		}else {
			if(intent == null){
				intent = new Intent(getActivity(), getActivityClass());
			}
			// startActivity may return no window, in which case v stays null and null is returned
			// as the view.
			Window window = getLocalActivityManager().startActivity(ACTIVITY_TAG, intent);
			if(window != null){
				v = window.getDecorView();
			}
			if (v != null) {
				// A view can have only one parent, so the decor view is detached from any current
				// parent before the fragment container takes it.
				ViewParent parent = v.getParent();
				if (parent != null) {
					((ViewGroup) parent).removeView(v);
				}
				v.setVisibility(View.VISIBLE);
				v.setFocusableInTouchMode(true);
				// getPluginView does not take this focus step.
				v.requestFocus();
				if (v instanceof ViewGroup) {
					((ViewGroup)v).setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
				}
			}
		}
		return v;
	}

	/**
	 * 获取需要打开的Activity Class
	 * 
	 * @return Activity Class
	 */
	protected abstract Class<? extends Activity> getActivityClass();

	/**
	 * 获取需要打开的Activity Intent
	 * 
	 * @return Activity Intent
	 */
	protected Intent getActivityIntent() {
		return null;
	}

	/**
	 * Inflated with no parent because it becomes the fragment's root itself; the dialog layout's
	 * close button is hidden and the background set to white.
	 */
	private ViewGroup getLoadingView() {
		LayoutInflater inflater = LayoutInflater.from(getActivity());
		ViewGroup loadingView = (ViewGroup) inflater.inflate(
				R.layout.loading_dialog, null);
		loadingView.setBackgroundColor(Color.WHITE);
		loadingView.findViewById(R.id.dialog_close_button).setVisibility(
				View.GONE);
		return loadingView;
	}

	private void checkPluginReady(long delayMillis) {
		// 通过消息队列延迟检测插件是否就绪
		handler.postDelayed(taskCheckPluginReady, delayMillis);
	}

	/**
	 * Repeats onCreateView's start-and-detach steps for the retry path, and returns null if the
	 * manager gives no window.
	 */
	private View getPluginView(Intent intent) {
		View pluginV = null;
		Window window = getLocalActivityManager().startActivity(ACTIVITY_TAG, intent);
		if(window != null){
			pluginV = window.getDecorView();
		}
		if (pluginV != null) {
			ViewParent parent = pluginV.getParent();
			if (parent != null) {
				((ViewGroup) parent).removeView(pluginV);
			}
			pluginV.setVisibility(View.VISIBLE);
			pluginV.setFocusableInTouchMode(true);
			if (pluginV instanceof ViewGroup) {
				((ViewGroup)pluginV).setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
			}
		}
		return pluginV;
	}

	/**
	 * 检测插件是否就绪：未就绪时显示加载页并最多重试5次，就绪后用插件页替换加载页。
	 */
	private Runnable taskCheckPluginReady = new Runnable() {
		public void run() {
			// Exits at once after a successful load, or when no loading view exists because
			// onCreateView took the normal path.
			if (loadSuccess || loadingView == null) {
				return;
			}

			// Once five checks have failed it stops silently; only onResume or a reshow resets the
			// count and starts again.
			if (reloadCount >= 5) {
				return;
			}

			Intent intent = hostable(getActivityIntent());
			// 重载框架ui只需要插件框架准备好，即相应的intent控制参数不为null即可。
			if (intent != null) {

				// Drops any other pending run so the plugin view is inserted only once.
				handler.removeCallbacks(taskCheckPluginReady);

				View view = getPluginView(intent);
				loadingView.removeAllViews();
				loadingView.addView(view);
				loadSuccess = true;
			} else {// not loaded yet
				reloadCount++;
				// The delay grows by 200 ms per failure. A count of 1 gives (1+1)*200+800 = 1200
				// ms, then 1400, 1600 and 1800 ms follow. The fifth failure schedules a run at
				// 2000 ms, which returns at the count check.
				checkPluginReady((1 + reloadCount) * 200 + 800);
			}
		}
	};

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		if (hidden) {
			// No polling while hidden.
			handler.removeCallbacks(taskCheckPluginReady);
		} else {
			// 页面重新显示时，若插件尚未加载则主动检查一次插件状态。
			if (!loadSuccess) {// not loaded yet
				// Clears any pending check before resetting the count, so only one chain of checks
				// runs at a time.
				handler.removeCallbacks(taskCheckPluginReady);
				reloadCount = 0;
				checkPluginReady(0);
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// 在onResume方法中加限制条件，如果已经有view实例化则不用再怎么做了。
		if (!loadSuccess) {// not loaded yet
			handler.removeCallbacks(taskCheckPluginReady);
			reloadCount = 0;
			// Restarts the chain with an immediate check on every resume while nothing has loaded.
			checkPluginReady(0);
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// onResume restarts polling if the view is still unloaded.
		handler.removeCallbacks(taskCheckPluginReady);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Activity.onActivityResult is protected, so it is found by reflection on Activity, made
		// accessible and invoked on the hosted activity; any failure is printed and swallowed.
		if (getLocalActivityManager().getCurrentActivity() != null) {
			try {
				Log.v("lsy9993", "aaaaa");
				Method mOnActivityResult = Activity.class.getDeclaredMethod(
						"onActivityResult", int.class, int.class, Intent.class);
				Log.v("lsy9993", "bbbbb");
				mOnActivityResult.setAccessible(true);
				mOnActivityResult.invoke(getLocalActivityManager()
						.getCurrentActivity(), requestCode, resultCode, data);
			} catch (Exception e) {
				e.printStackTrace();
				Log.v("lsy9993", "ccccc");
			}
		}
	}

}
