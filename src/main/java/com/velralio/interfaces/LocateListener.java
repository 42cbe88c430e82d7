/*
 * Callback for a location attempt: coordinates, city and address on success, or a failure signal.
 */
package com.velralio.interfaces;

public interface LocateListener {
	 void onLocationSuccess(double longitude, double latitude, String cityName, String address);

	 void onLocationFailed();
}
