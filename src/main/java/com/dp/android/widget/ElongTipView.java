/*
 * Image tip overlay that hides itself when its image is tapped. When built in code with a
 * non-negative delay, it also hides after a timer. The timer runs on a background thread, so
 * closedelay posts a message to a Handler on the main looper, and close() runs on the UI thread.
 */
package com.dp.android.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.dp.android.elong.R;

import java.util.Timer;
import java.util.TimerTask;

public class ElongTipView extends RelativeLayout {
	private ImageView tip_imagetip;

	public ElongTipView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.view_elongtip, this, true);
		this.tip_imagetip = (ImageView) findViewById(R.id.tip_imagetip);
		tip_imagetip.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Hides when the finger lifts. Returning false leaves the touch unconsumed for
				// other handlers.
				if (event.getAction() == MotionEvent.ACTION_UP) {
					close();
				}
				return false;
			}
		});
	}

	/**
	 * 
	 * @param context
	 * @param tipID
	 * @param disappeartime
	 *            第一个参数是上下文，第二个参数是tip类型，第三个参数是显示多少毫秒自动消失，值小于0时不自动消失需手动调用close()
	 */
	public ElongTipView(Context context, TipType tipID, int disappeartime) {
		// Unlike the XML constructor, this one sets the image for the tip type and may start the
		// auto-close timer.
		super(context);
		LayoutInflater.from(context).inflate(R.layout.view_elongtip, this, true);
		this.tip_imagetip = (ImageView) findViewById(R.id.tip_imagetip);
		tip_imagetip.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_UP) {
					close();
				}
				return false;
			}
		});
		setTipID(tipID);
		// A negative delay disables auto-close; 0 schedules it right away.
		if (disappeartime >= 0)
			closedelay(disappeartime);
	}

	/**
	 * Holds only the latest timer. Each closedelay call replaces it without cancelling an earlier
	 * one, so the tip hides at whichever scheduled time comes first.
	 */
	private Timer timer; // 计时器

	/**
	 * tip的类型，用于标记不同的tip内容，在setTipID方法中设置
	 */
	public enum TipType {
		TIP_HOTELLISTFILTER,
	}

	/**
	 * 设置tip内容
	 */
	public void setTipID(TipType tipID) {
		switch (tipID) {
		case TIP_HOTELLISTFILTER:
			tip_imagetip.setBackgroundResource(R.drawable.elongtip0);
			break;
		}
	}

	/**
	 * 设置自动消失的时间
	 */
	public void setDisappeartime(int disappeartime) {
		if (disappeartime >= 0)
			closedelay(disappeartime);
	}

	/**
	 * 关闭tip，也可在自动消失的时候自动调用
	 */
	public void close() {
		// Only hides the view. It stays in its parent and can be shown again with setVisibility.
		setVisibility(View.GONE);
	}

	/**
	 * 自动消失的定时器
	 */
	private void closedelay(int time) {
		timer = new Timer();
		final Timer current = timer;
		TimerTask task = new TimerTask() {

			@Override
			public void run() {
				Message message = new Message();
				message.what = 1;
				handler.sendMessage(message);
				// The hide is posted, so this timer's thread can end.
				current.cancel();
			}

			// Created when the task is built and bound to the main looper, so close() runs on the
			// UI thread even though run() executes on the Timer's thread.
			Handler handler = new Handler(Looper.getMainLooper()) {
				public void handleMessage(Message msg) {
					switch (msg.what) {
					// A what value of 1 is the close request sent by run().
					case 1:
						close();
						break;
					default:
						break;
					}
					super.handleMessage(msg);
				}
			};
		};
		timer.schedule(task, time);
	}
}
