/*
 * Callback contract through which the guess-you-like home section reports user actions to its
 * host. It covers global city and date changes, a city tab selection, a date change that only
 * needs a prompt, taps on the bottom hotel list or its more-hotels entry, and search tab switches.
 */
package com.velralio.interfaces;

import java.util.Calendar;

/**
 * 猜你喜欢版块用户交互接口
 * 
 * 
 */
public interface HomeGuessYouLikeListener {

	/**
	 * 全局城市改变action
	 * */
	public abstract void onGlobalCityChangeGuess(String curCityName);

	/**
	 * 需要改变酒店列表的城市tab
	 * */
	public abstract void onSelectedCityChangeGuess(String selectedCityName, String selectedCityId);

	/**
	 * 全局入住离店日期改变，并且它的日历点击action也是在这个
	 * */
	public abstract void onGlobalDateChangeGuess(Calendar inDate, Calendar outDate);

	/**
	 * 更改日期, 但是只是需要提示, 但是不需要将全局日期更改, 因为不会导致猜你喜欢列表改变的
	 * */
	public abstract void onCheckInOutDateChangeGuess(Calendar inDate, Calendar outDate);

	/**
	 * 点击底部的附近还有更多酒店
	 * */
	public abstract void onBottomHasMoreClickGuess();

	/**
	 * 点击底部酒店列表项
	 * */
	public abstract void onBottomHotelItemClickGuess(String hotelId);

	public abstract void onSearchTabChangeGuess(int index);
}
