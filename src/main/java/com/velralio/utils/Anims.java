/*
 * Runs fade-in and fade-out alpha animations on views through one shared instance. It switches
 * visibility and clickability around each animation.
 */
package com.velralio.utils;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

public class Anims {
	private Animation show;
	private Animation hide;
	private static Anims instance;

	/**
	 * Creates the instance on the first call. Every call also replaces the stored animations,
	 * though show and hide build their own anyway.
	 */
	public static Anims get() {
		if (instance == null) {
			instance = new Anims();
		}
		instance.show = new AlphaAnimation(0f, 1f);
		instance.hide = new AlphaAnimation(1f, 0f);
		return instance;
	}

	public void show(final View v, long time) {
		show = new AlphaAnimation(0f, 1f);
		show.setDuration(time);
		show.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
				v.setVisibility(View.INVISIBLE);
				v.setClickable(false);
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				v.setClickable(true);
				v.setVisibility(View.VISIBLE);
			}
		});
		v.startAnimation(show);
	}

	/**
	 * The view becomes unclickable when the fade starts and invisible when it ends. Clickability
	 * returns only when a later show finishes.
	 */
	public void hide(final View v, long time) {
		hide = new AlphaAnimation(1f, 0f);
		hide.setDuration(time);
		hide.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
				v.setVisibility(View.VISIBLE);
				v.setClickable(false);
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				v.setVisibility(View.INVISIBLE);
			}
		});
		v.startAnimation(hide);
	}
	
	/**
	 * Both fades start together with the same duration, so h disappears while s appears.
	 */
	public void changeView(View h,View s,long time){
		hide(h,time);
		show(s,time);
	}
}
