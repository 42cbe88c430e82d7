/*
 * Shows a guide's text above a button labelled with the guide's close text; tapping the button
 * dismisses the dialog. Builder keeps only the context and guide until create calls the private
 * constructor. The constructor reads both text fields of the guide, so setFunctionGuide must come
 * before create.
 */
package com.velralio.taoflight.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velralio.taoflight.entity.response.FunctionGuide;

/**
 * Text feature guide: the guide's text and a button, reading its close text, that closes it.
 */
public class GuideTextDialog extends Dialog {

    private GuideTextDialog(Context context, FunctionGuide guide) {
        super(context);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        // 16dp of padding converted to pixels with the screen density and truncated to an int,
        // e.g. 32 pixels at density 2.
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        layout.setPadding(pad, pad, pad, pad);
        TextView text = new TextView(context);
        text.setText(guide.showText);
        layout.addView(text);
        Button close = new Button(context);
        close.setText(guide.closeText);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        layout.addView(close);
        setContentView(layout);
    }

    public static class Builder {
        private final Context context;
        private FunctionGuide guide;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setFunctionGuide(FunctionGuide guide) {
            this.guide = guide;
            return this;
        }

        public GuideTextDialog create() {
            return new GuideTextDialog(context, guide);
        }
    }
}
