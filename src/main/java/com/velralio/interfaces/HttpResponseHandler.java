/*
 * Single callback run when a network exchange finishes, with its results passed as varargs.
 */
package com.velralio.interfaces;

/**
 * 网络交互完毕后的统一回调接口
 * 
 * 
 */
public interface HttpResponseHandler {

	public void onNetworkComplate(Object... obj);
}
