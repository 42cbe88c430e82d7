/*
 * Compound row view that inflates a fixed item layout into itself and exposes setters for its
 * icon, text and divider line. The constructors that take attributes also read the
 * CustomerSerivceCommonItem attributes after inflating, so attribute values can replace the
 * default icon that init() sets.
 */
package com.dp.android.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dp.android.elong.R;

public class CustomerSerivceCommonItemRelativeLayout extends RelativeLayout {
	private Context mContext;

	/** 自定义组合控件 **/
	private ImageView itemArrow, themeIcon;
	private TextView themeDesc, themeInfo, themeNum;
	private View themeLine;

	public CustomerSerivceCommonItemRelativeLayout(Context context,
			AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mContext = context;
		init(attrs, defStyle);
	}

	public CustomerSerivceCommonItemRelativeLayout(Context context,
			AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		init(attrs, 0);
	}

	public CustomerSerivceCommonItemRelativeLayout(Context context) {
		super(context);
		mContext = context;
		init();
	}

	private void init() {
		View.inflate(mContext, R.layout.customer_service_common_layout_item,
				this);

		themeIcon = (ImageView) findViewById(R.id.iv_global_hotel_icon);
		itemArrow = (ImageView) findViewById(R.id.iv_right_light);
		themeInfo = (TextView) findViewById(R.id.tv_theme_content);
		themeLine = findViewById(R.id.v_line);

		// Every row starts with this default icon; the attribute path may replace it.
		setThemeIcon(R.drawable.customer_service_global_hotel);
	}

	private void init(AttributeSet attrs, int defStyle) {
		init();

		// Styled attributes are read only after inflation, because the setters write to the child
		// views found above.
		TypedArray ta = mContext.obtainStyledAttributes(attrs,
				R.styleable.CustomerSerivceCommonItem, defStyle, 0);

		// 设置文本内容
		setThemeInfoText(ta
				.getString(R.styleable.CustomerSerivceCommonItem_contentText));

		// 设置图标
		Drawable themeIcon = ta
				.getDrawable(R.styleable.CustomerSerivceCommonItem_iconDrawable);
		// A missing iconDrawable attribute yields null, which setThemeIcon(Drawable) ignores, so
		// the default icon stays.
		setThemeIcon(themeIcon);

		// The divider is shown unless the attribute is set to false.
		boolean hasDividingLine = ta
				.getBoolean(
						R.styleable.CustomerSerivceCommonItem_hasDividingLine, true);
		showDividingLine(hasDividingLine);
		// The TypedArray must be recycled once its values are read.
		ta.recycle();
	}

	public void showDividingLine(boolean hasDividingLine) {
		themeLine.setVisibility(hasDividingLine ? View.VISIBLE : View.GONE);
	}

	public void setThemeIcon(int drawableId) {
		themeIcon.setImageResource(drawableId);
	}

	/**
	 * 设置图标
	 */
	public void setThemeIcon(Drawable drawable) {
		if (drawable != null)
			themeIcon.setImageDrawable(drawable);
	}

	/**
	 * 获取文本内容
	 */
	public String getThemeInfoText() {
		// Returns the text with leading and trailing whitespace removed.
		return themeInfo.getText().toString().trim();
	}

	/**
	 * 设置文本内容
	 * 
	 * @param themeInfoText
	 *            设置文本
	 */
	public void setThemeInfoText(String themeInfoText) {
		themeInfo.setText(themeInfoText);
	}
}
