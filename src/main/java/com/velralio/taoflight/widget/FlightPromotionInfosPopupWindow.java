/*
 * Builds in code a full-screen popup that holds a padded white card with a bold black title over
 * dark-grey text. The card is centred with side margins on a translucent black backdrop. The card
 * has no click handler, so a tap on the card or on the backdrop reaches the root's handler and
 * dismisses the popup.
 */
package com.velralio.taoflight.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * Full-screen popup explaining an offer: a white card with the title and the text over a dimmed
 * screen; a tap anywhere closes it.
 */
public class FlightPromotionInfosPopupWindow extends PopupWindow {

    public FlightPromotionInfosPopupWindow(Context context, String title, String content) {
        super(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // 16 dp in pixels: at density 2 the padding is 32 px and the side margins, doubled, are 64
        // px.
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout card = new LinearLayout(context);
        card.setOrientation(LinearLayout.VERTICAL);
        card.setBackgroundColor(Color.WHITE);
        card.setPadding(pad, pad, pad, pad);
        TextView titleView = new TextView(context);
        titleView.setText(title);
        titleView.setTextColor(Color.BLACK);
        titleView.setTypeface(Typeface.DEFAULT_BOLD);
        card.addView(titleView);
        TextView contentView = new TextView(context);
        contentView.setText(content);
        contentView.setTextColor(Color.DKGRAY);
        card.addView(contentView);
        FrameLayout root = new FrameLayout(context);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        lp.setMargins(pad * 2, 0, pad * 2, 0);
        root.addView(card, lp);
        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        setContentView(root);
        // Alpha 0x99 of 0xFF gives about 60% opaque black behind the card.
        setBackgroundDrawable(new ColorDrawable(0x99000000));
        // Focusable so the popup takes key input, such as back, while it is shown.
        setFocusable(true);
        setOutsideTouchable(true);
    }
}
