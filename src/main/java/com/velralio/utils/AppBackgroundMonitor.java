/*
 * Reports when the whole app moves between foreground and background by watching activity
 * lifecycle callbacks. init registers the single instance with the Application once and creates
 * the static listener list, so it must run before any listener is added or removed. A resume after
 * a background phase reports the switch to foreground. A stop that leaves no foreground process
 * for this app reports the switch to background, and the foreground flag stops either report from
 * repeating.
 */
package com.velralio.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * 应用监听类
 * 
 */
public class AppBackgroundMonitor implements Application.ActivityLifecycleCallbacks {
	private static final String TAG = "AppBackgroundMonitor";
	private static AppBackgroundMonitor instance;
	private static Application mApplication;
	private static List<BackgroundMonitorListener> mBackgroundMonitorListeners;
	/// 单例模式
	private AppBackgroundMonitor() {}

	/**
	 * 初始化静态方法
	 */
	public static AppBackgroundMonitor init(Application application) {
		// Later calls return the first instance and ignore the application they are given.
		if (instance == null) {
			instance = new AppBackgroundMonitor();
			mApplication = application;
			mBackgroundMonitorListeners = new ArrayList<BackgroundMonitorListener>();
			mApplication.registerActivityLifecycleCallbacks(instance);
		}
		return instance;
	}

	/**
	 * Starts false, so the first resume after init also reports onSwitchoverForeground.
	 */
	private boolean foreground = false;

	@Override
	public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
	}

	@Override
	public void onActivityStarted(Activity activity) {
	}

	@Override
	public void onActivityResumed(Activity activity) {
		// True when the app was in background before this resume. Moving between visible
		// activities keeps foreground true and reports nothing.
		boolean lastTime = !foreground;
		foreground = true;
		if (lastTime)
			onResumeFromBackground();
	}

	@Override
	public void onActivityPaused(Activity activity) {
	}

	@Override
	public void onActivityStopped(Activity activity) {
		// Checked on every stop, because a stop while switching to another of the app's activities
		// still leaves the process at foreground importance.
		boolean isRunningForeground = isRunningForeground();
		if (foreground && !isRunningForeground) {
			foreground = false;
			onGotoBackground();
		}
	}

	@Override
	public void onActivitySaveInstanceState(Activity activity,
			Bundle outState) {
	}

	@Override
	public void onActivityDestroyed(Activity activity) {
	}

	private void onResumeFromBackground() {
		// Listeners run in registration order. A listener that adds or removes listeners here
		// makes the for-each loop throw ConcurrentModificationException.
		for (BackgroundMonitorListener listenr : mBackgroundMonitorListeners){
			if(listenr != null){
				listenr.onSwitchoverForeground();
			}
		}
	}

	private void onGotoBackground() {
		for (BackgroundMonitorListener listenr : mBackgroundMonitorListeners){
			if(listenr != null){
				listenr.onSwitchoverBackground();
			}
		}
	}
	
	private boolean isRunningForeground() {
		ActivityManager activityManager = (ActivityManager) mApplication
				.getSystemService(Context.ACTIVITY_SERVICE);

		List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager
				.getRunningAppProcesses();
		if (appProcesses != null) {
			for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
				// Matches this app's process by name. A null process list counts as not in the
				// foreground.
				if (appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
						&& appProcess.processName.equals(mApplication.getApplicationInfo().processName)) {
					return true;
				}
			}
		}
		return false;
	}
	
	/**
	 *注册监听事件
	 */
	public static void addBackgroundMonitorListener(
			BackgroundMonitorListener listenr) {
		mBackgroundMonitorListeners.add(listenr);
	}
	/**
	 *取消注册监听事件
	 */
	public static void removeBackgroundMonitorListener(
			BackgroundMonitorListener listenr) {
		mBackgroundMonitorListeners.remove(listenr);
	}
	/**
	 * 应用监听回调接口
	 */
	public interface BackgroundMonitorListener {
		/**
		 * 从后台切换到前台的操作
		 */
		public void onSwitchoverForeground();
		/**
		 * 从前台切换到后台的操作
		 */
		public void onSwitchoverBackground();
	}
}
