/*
 * Callback receiving an updated Baidu BDLocation for the current position.
 */
package com.velralio.interfaces;

import com.baidu.location.BDLocation;

public interface OnMyLocationChangedListener {
	public void onMyLocationChanged(BDLocation location);
}
