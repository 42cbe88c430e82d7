/*
 * Receives map-service notifications: a network state value and a permission check result given as
 * an integer error code.
 */
package com.velralio.interfaces;

/**
 * 地图服务的一些广播，比如地图相关的网络，授予白名单类的权限
 */
public interface OnMapGeneralListener {

	/**
	 * 百度地图里面对联网相关的操作：如果在非wifi情况下去撤换地图背景，会弹不联网的提示
	 * 
	 * @param networkState
	 *            网络状态
	 */
	public void onGetNetworkState(int networkState);

	public void onGetPermissionState(int iError);
}
