/*
 * Handles a successful refresh of the MVT experiment configuration by reading experiment variables
 * through MVTTools and copying them into static AppConstants switches, an ABTest entry,
 * SaviorRecorder and SharedPreferences. onRefreshSuccess first marks MVT as initialized, then sets
 * the plugin flags, refreshes the DNS switch and stores the remaining values. It sends a local
 * broadcast with the boardCastWithMVT action only after all of that. Every lookup passes "0" as
 * its fallback value.
 */
package com.velralio.interfaces;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v4.content.LocalBroadcastManager;

import com.dp.android.elong.AppConstants;
import com.dp.android.elong.Globals;
import com.velralio.android.tracelessdot.SaviorRecorder;
import com.velralio.communication.ABTest;
import com.velralio.countly.listener.OnRefreshMvtConfigListener;
import com.velralio.framework.net.dns.DNSParseManager;
import com.velralio.utils.MVTTools;

public class IMVTConfigChangeListener implements OnRefreshMvtConfigListener {

	@Override
	public void onRefreshSuccess() {
		AppConstants.isMVTInitialized = true;
		// Only an exact "1" turns a flag on; any other string, for example "2", gives 0.
		AppConstants.pluginRailwayABTest = "1".equals(MVTTools.getMvtExpVarValue("17", "1", "0")) ? 1 : 0;
		AppConstants.pluginBusABTest = "1".equals(MVTTools.getMvtExpVarValue("144", "133", "0")) ? 1 : 0;
		AppConstants.pluginRNPageABTest = MVTTools.getMvtExpVarValue("372", "361", "0").equals("1") ? 1 : 0;
		DNSParseManager.refreshMVTSwitcher(true);

		ABTest.setData("com.velralio.android.hotel", "HotelDetailsActivity", MVTTools.getMvtExpVarValue("232", "218", "0"));
		saveSaviorMvtConfig();
		//首页mvt灰度
		saveHomeMvtValue();
		Intent boardcastIntent = new Intent();
		boardcastIntent.setAction(AppConstants.boardCastWithMVT);
		LocalBroadcastManager broadCastManager = LocalBroadcastManager.getInstance(Globals.getContext());
		// The broadcast goes out last, so receivers that read AppConstants or the preferences see
		// the values just written.
		broadCastManager.sendBroadcast(boardcastIntent);

	}

	/**
	 * 首页mvt专用
	 */
	private void saveHomeMvtValue() {
		Context context = Globals.getContext();
		// Under the main app package, one experiment's value is stored in home_mvt_sp. Under any
		// other package, a different experiment's value is stored in home_mvt_sp_hotel. Both use
		// the key homemvtvalue.
		if (context.getApplicationContext().getPackageName().equals("com.dp.android.elong")) {
			SharedPreferences sp = Globals.getContext().getSharedPreferences("home_mvt_sp", Context.MODE_PRIVATE);
			// commit() writes synchronously, so the value is on disk before the broadcast is sent.
			sp.edit().putString("homemvtvalue", MVTTools.getMvtExpVarValue("359", "346", "0")).commit();
		} else {
			SharedPreferences sp = Globals.getContext().getSharedPreferences("home_mvt_sp_hotel",
					Context.MODE_PRIVATE);
			sp.edit().putString("homemvtvalue", MVTTools.getMvtExpVarValue("313", "300", "0")).commit();
		}
	}

	/**
	 * Deprecated pass-through kept for callers; it delegates straight to
	 * MVTTools.getMvtExpVarValue with the same arguments.
	 */
	@Deprecated
	public static String getMvtExpVarValue(String expId, String varId, String defaultValue) {
		return MVTTools.getMvtExpVarValue(expId, varId, defaultValue);
	}

	/**
	 * 获取救世主开启关闭灰度值，远端值为"0"时记为0，否则记为1
	 */
	private void saveSaviorMvtConfig() {
		String themeId = "284";
		String varId = "271";
		int localMvtValue = 0;
		String remoteMvtValue = MVTTools.getMvtExpVarValue(themeId, varId, "0");
		// Any remote value other than "0", such as "1" or "2", is recorded as 1.
		if ("0".equals(remoteMvtValue)) {
			localMvtValue = 0;
		} else {
			localMvtValue = 1;
		}
		SaviorRecorder.recordSaviorMvt(themeId, varId, String.valueOf(localMvtValue));
		// The same 0/1 value goes to both SaviorRecorder and the static plugin flag, so the two
		// stay in agreement.
		AppConstants.pluginSaviorABTest = localMvtValue;
	}
}
