package com.dp.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Checkable;
import android.widget.LinearLayout;

import com.dp.android.elong.R;

/**
 * List row that can be checked. Its state is shown by the child holder_checkbox when that child
 * is Checkable.
 */
public class CheckableContainer extends LinearLayout implements Checkable {
	private boolean checked;

	public CheckableContainer(Context context) {
		super(context);
	}

	public CheckableContainer(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void setChecked(boolean checked) {
		this.checked = checked;
		View holder = findViewById(R.id.holder_checkbox);
		if (holder instanceof Checkable) {
			((Checkable) holder).setChecked(checked);
		}
	}

	@Override
	public boolean isChecked() {
		return checked;
	}

	@Override
	public void toggle() {
		setChecked(!checked);
	}
}
