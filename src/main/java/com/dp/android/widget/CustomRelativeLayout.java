/*
 * getText searches the row's descendants depth-first in child order and returns the first
 * TextView's text. It returns an empty string when the row holds no TextView, so callers never
 * receive null.
 */
package com.dp.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * A form row; its value is the text of the first text view inside it.
 */
public class CustomRelativeLayout extends RelativeLayout {

    public CustomRelativeLayout(Context context) {
        super(context);
    }

    public CustomRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CharSequence getText() {
        TextView text = firstText(this);
        return text == null ? "" : text.getText();
    }

    /**
     * A nested group is searched completely before its later siblings. With children [group
     * holding a label, edit text], the label is returned. Subclasses such as EditText or Button
     * also count as TextViews.
     */
    private static TextView firstText(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof TextView) {
                return (TextView) child;
            }
            if (child instanceof ViewGroup) {
                TextView t = firstText((ViewGroup) child);
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }
}
