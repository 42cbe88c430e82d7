/*
 * Baidu location listener whose onReceiveLocation is empty. Received locations are ignored unless
 * a subclass overrides it.
 */
package com.velralio.interfaces;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;

public class RequestLocationListener implements BDLocationListener {

	public static final String TAG = "RequestLocationListener";

	@Override
	public void onReceiveLocation(BDLocation location) {
	}

}
