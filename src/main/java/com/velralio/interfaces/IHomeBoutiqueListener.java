/*
 * Callback contract for user actions in the featured home section. It covers taps on a bottom
 * hotel item or the more-hotels entry, city tab and global city changes, global or check-in/out
 * date changes, and search tab switches.
 */
package com.velralio.interfaces;

import java.util.Calendar;

/**
 * 精选版块用户交互接口
 * 
 */
public interface IHomeBoutiqueListener {

	public abstract void onBottomHotelItemClick(String code);

	public abstract void onBottomHasMoreClick();

	public abstract void onSelectedCityChange(String cityName);

	public abstract void onGlobalCityChange(String cityName);

	public abstract void onGlobalDateChange(Calendar checkInDate, Calendar checkOutDate);

	public abstract void onCheckInOutDateChange(Calendar checkInDate, Calendar checkOutDate);

	public abstract void onSearchTabChange(int index);

}
