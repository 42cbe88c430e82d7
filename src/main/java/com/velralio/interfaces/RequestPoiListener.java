/*
 * Baidu POI search listener with empty callbacks for search, detail and indoor results. Every
 * result is discarded unless a subclass overrides the matching method. TAG holds a fixed label
 * string.
 */
package com.velralio.interfaces;

import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiResult;

public class RequestPoiListener implements OnGetPoiSearchResultListener {

	public static final String TAG = "RequestPOIListener";

	@Override
	public void onGetPoiResult(PoiResult result) {
	}

	@Override
	public void onGetPoiDetailResult(PoiDetailResult result) {
	}

	@Override
	public void onGetPoiIndoorResult(PoiIndoorResult result) {
	}
}
