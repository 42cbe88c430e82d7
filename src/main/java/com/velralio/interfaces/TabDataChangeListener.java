/*
 * Callback for tab data changes: a city and date string, or a global hotel rating tag.
 */
package com.velralio.interfaces;

public interface TabDataChangeListener {
	public void onDataChange(String city, String dateStr);

	public void onGlobalHotelTagChange(String rating);
}
