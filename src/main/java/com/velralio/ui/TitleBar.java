/*
 * Builds a black title bar from the title_bar layout, with left, center, title, title-right and
 * right slots. setTitleBar puts caller views into the slots, and setTitle changes only the text.
 */
package com.velralio.ui;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dp.android.elong.R;

public class TitleBar extends LinearLayout {
	private LinearLayout llLeft;
	private LinearLayout llCenter;
	private LinearLayout llTitleRight;
	private LinearLayout llRight;

	private TextView tvTitle;

	public TitleBar(Context context) {
		super(context);
		initView(context);
	}

	public TitleBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public TitleBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	private void initView(Context context) {
		// Attached to this view, so the findViewById lookups below search the inflated slots.
		// Every constructor runs this method.
		LayoutInflater.from(context).inflate(R.layout.title_bar, this, true);

		llLeft = (LinearLayout) findViewById(R.id.llLeft);
		llCenter = (LinearLayout) findViewById(R.id.llCenter);
		tvTitle = (TextView) findViewById(R.id.tvTitle);
		llTitleRight = (LinearLayout) findViewById(R.id.llTitleRight);
		llRight = (LinearLayout) findViewById(R.id.llRight);

		setBackgroundColor(Color.BLACK);
	}

	/**
	 * A null view or empty title leaves that slot as it was. A null titleRight also hides its
	 * slot, and a later non-null one shows it again.
	 */
	public void setTitleBar(View left, View center, View right, String title,
			View titleRight) {
		if (left != null) {
			// Each slot is cleared first so it holds only the newest view. A view that already has
			// a parent makes addView throw IllegalStateException.
			llLeft.removeAllViews();
			llLeft.addView(left);
		}
		if (center != null) {
			llCenter.removeAllViews();
			llCenter.addView(center);
		}
		if (right != null) {
			llRight.removeAllViews();
			llRight.addView(right);
		}
		if (!TextUtils.isEmpty(title)) {
			tvTitle.setText(title);
		}
		if (titleRight != null) {
			llTitleRight.removeAllViews();
			llTitleRight.addView(titleRight);
			llTitleRight.setVisibility(View.VISIBLE);
		} else {
			llTitleRight.setVisibility(View.GONE);
		}
	}

	/**
	 * Unlike setTitleBar, this sets the text even when it is empty or null, which clears the
	 * title.
	 */
	public void setTitle(String title) {
		tvTitle.setText(title);
	}
}
