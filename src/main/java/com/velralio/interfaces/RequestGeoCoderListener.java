/*
 * Baidu geocoder result listener whose forward and reverse geocode callbacks are both empty, so
 * results are dropped unless a subclass overrides the matching method.
 */
package com.velralio.interfaces;

import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;

public class RequestGeoCoderListener implements OnGetGeoCoderResultListener {

	public static final String TAG = "OnGetGeoCoderResultListener";

	@Override
	public void onGetGeoCodeResult(GeoCodeResult result) {
	}

	@Override
	public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
	}

}
