/*
 * Builds a chainable alert dialog from a fixed layout, with an optional title and up to three text
 * buttons; the dialog is not cancelable unless setCancelable says otherwise. The constructor only
 * captures the default display. builder() must run before any setter, because it inflates the
 * views and creates the Dialog that every setter writes to. Setters record which parts were
 * configured, and show() turns those flags into visibility through setLayout just before
 * displaying.
 */
package com.dp.android.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dp.android.elong.R;

public class CustomeAlertDialog {

	private Context context;
	private Dialog dialog;
	private LinearLayout lLayout_cancel_order_bg;
	private TextView dialog_title;
	private TextView dialog_apply_button;
	private TextView dialog_positive_button;
	private TextView dialog_close_button;
	private Display display;
	/**
	 * Only setLayout reads these flags. Views start hidden and become visible only if their setter
	 * ran.
	 */
	private boolean showTitle = false;
	private boolean showApply = false;
	private boolean showPositive = false;
	private boolean showClose=false;

	/**
	 * Inflates the layout, hides the title and all buttons, and wraps the view in a Dialog that
	 * starts non-cancelable. It also sets the background container to the full display width, e.g.
	 * 720 pixels on a 720-wide display, with height wrapping its content. Returns this for
	 * chaining.
	 */
	public CustomeAlertDialog builder() {
		// 获取Dialog布局
		View view = LayoutInflater.from(context).inflate(R.layout.dialog_cancel_order, null);

		// 获取自定义Dialog布局中的控件
		lLayout_cancel_order_bg = (LinearLayout) view.findViewById(R.id.lLayout_cancel_order_bg);
		
		dialog_title = (TextView) view.findViewById(R.id.dialog_title);
		dialog_title.setVisibility(View.GONE);
		dialog_apply_button = (TextView) view.findViewById(R.id.dialog_apply_button);
		dialog_apply_button.setVisibility(View.GONE);
		dialog_positive_button = (TextView) view.findViewById(R.id.dialog_positive_button);
		dialog_positive_button.setVisibility(View.GONE);
		dialog_close_button = (TextView) view.findViewById(R.id.dialog_close_button);
		dialog_close_button.setVisibility(View.GONE);
		// 定义Dialog布局和参数
		dialog = new Dialog(context, R.style.AlertDialogStyle);
		dialog.setContentView(view);
		// The back key and touches outside won't close the dialog unless setCancelable(true) is
		// called later.
		dialog.setCancelable(false);

		// 调整dialog背景大小
		lLayout_cancel_order_bg.setLayoutParams(new FrameLayout.LayoutParams(display.getWidth(), FrameLayout.LayoutParams.WRAP_CONTENT));

		return this;
	}

	public CustomeAlertDialog(Context context) {
		this.context = context;
		WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		display = windowManager.getDefaultDisplay();
	}

	public CustomeAlertDialog setTitle(String title) {
		showTitle = true;
		if ("".equals(title)) {
			dialog_title.setText("");
		} else {
			dialog_title.setText(title);
		}
		return this;
	}

	public CustomeAlertDialog setCancelable(boolean cancel) {
		dialog.setCancelable(cancel);
		return this;
	}

	public CustomeAlertDialog setApplyButton(String text, final OnClickListener listener) {
		showApply = true;
		if ("".equals(text)) {
			dialog_apply_button.setText("");
		} else {
			dialog_apply_button.setText(text);
		}
		// Each button's click runs the caller's listener first and then dismisses the dialog, so
		// the listener runs while the dialog is still showing.
		dialog_apply_button.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				listener.onClick(v);
				dialog.dismiss();
			}
		});
		return this;
	}

	public CustomeAlertDialog setPositiveButton(String text, final OnClickListener listener) {
		showPositive = true;
		if ("".equals(text)) {
			dialog_positive_button.setText("");
		} else {
			dialog_positive_button.setText(text);
		}
		dialog_positive_button.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				listener.onClick(v);
				dialog.dismiss();
			}
		});
		return this;
	}
	public CustomeAlertDialog setCloseButton(String text, final OnClickListener listener) {
		showClose = true;
		if ("".equals(text)) {
			dialog_close_button.setText("");
		} else {
			dialog_close_button.setText(text);
		}
		dialog_close_button.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				listener.onClick(v);
				dialog.dismiss();
			}
		});
		return this;
	}

	/**
	 * Color.parseColor accepts strings such as "#FF6600" and throws IllegalArgumentException for
	 * ones it cannot parse.
	 */
	public CustomeAlertDialog setApplyButtonColor(String colorStr) {
		dialog_apply_button.setTextColor(Color.parseColor(colorStr));
		return this;
	}
	public CustomeAlertDialog setPositiveButtonColor(String colorStr) {
		dialog_positive_button.setTextColor(Color.parseColor(colorStr));
		return this;
	}
	public CustomeAlertDialog setCloseButtonColor(String colorStr) {
		dialog_close_button.setTextColor(Color.parseColor(colorStr));
		return this;
	}
	/**
	 * Applies the recorded flags. If no button setter ran, the positive button is shown with a
	 * default label and a listener that only dismisses, so the non-cancelable dialog can still be
	 * closed.
	 */
	private void setLayout() {
		if (showTitle) {
			dialog_title.setVisibility(View.VISIBLE);
		}
		if (!showApply && !showPositive && !showClose) {
			dialog_positive_button.setText("确定");
			dialog_positive_button.setVisibility(View.VISIBLE);
			dialog_positive_button.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					dialog.dismiss();
				}
			});
		}
		if (showApply) {
			dialog_apply_button.setVisibility(View.VISIBLE);
		}
		if (showPositive) {
			dialog_positive_button.setVisibility(View.VISIBLE);

		}
		if (showClose) {
			dialog_close_button.setVisibility(View.VISIBLE);

		}
	}

	/**
	 * setLayout must run first so the flags set by the setters take effect; visibility is applied
	 * only here.
	 */
	public void show() {
		setLayout();
		dialog.show();
	}
}
