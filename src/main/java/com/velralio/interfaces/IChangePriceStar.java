/*
 * Callback receiving price bounds, search price limits and a selection flag array, plus a close
 * signal.
 */
package com.velralio.interfaces;

public interface IChangePriceStar {
	public void callback(int left, int right, int srchLowPrc, int srchHiPrc, boolean[] selected);

	public void close();
}
