/*
 * Shows a dialog whose layout and views come from an id array. In style 1, index 1 is the title, 2
 * the message, and 3 and 4 the positive and negative buttons; in any other style, 1 is the message
 * and 2 the close button. The constructor hides the optional views, and the setters show them
 * again as they are filled. show does nothing while an observer is set that reports itself not
 * alive.
 */
package com.dp.android.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import com.dp.android.elong.R;
import com.velralio.infrastructure.concurrent.ICustomDialog;

/**
 * A dialog built from an id table: style 0 is a loading dialog (ids: layout, message, close
 * button), style 1 a message dialog (ids: layout, title, message, positive, negative button).
 * It is shown only while its observer is alive.
 */
public class CustomDialogBuilder extends Dialog implements ICustomDialog {

    public static final int[] LOADING_DIALOG_IDS = {R.layout.loading_dialog, R.id.dialog_message,
            R.id.dialog_close_button};

    public static final String[] LOADINGDYNAMICTIPS = {"正在加载，请稍候…", "数据马上就来…", "努力加载中…",
            "请稍候，马上就好…", "正在为您查询…", "正在连接服务器…", "好内容值得等待…", "加载中，请勿离开…",
            "正在整理数据…", "即将完成…"};

    public interface Observer {
        boolean isAlive();
    }

    private final int[] ids;
    private final int style;
    private Observer observer;

    public CustomDialogBuilder(Context context, int[] ids, int style) {
        super(context);
        this.ids = ids;
        this.style = style;
        // ids[0] must be a layout holding the other ids, or findViewById returns null and the
        // calls below throw.
        setContentView(ids[0]);
        if (style == 1) {
            findViewById(ids[1]).setVisibility(View.GONE);
            findViewById(ids[3]).setVisibility(View.GONE);
            findViewById(ids[4]).setVisibility(View.GONE);
        } else {
            findViewById(ids[2]).setVisibility(View.GONE);
        }
    }

    public void setObserver(Observer observer) {
        this.observer = observer;
    }

    private TextView messageView() {
        // The message view is index 2 for style 1 and index 1 otherwise; with LOADING_DIALOG_IDS
        // it is R.id.dialog_message.
        return (TextView) findViewById(style == 1 ? ids[2] : ids[1]);
    }

    public void setMessage(int resId) {
        messageView().setText(resId);
    }

    public void setMessage(String message) {
        messageView().setText(message);
    }

    @Override
    public void setTitle(int resId) {
        // ids[1] is the title only in style 1; in other styles the same index is the message view.
        TextView title = (TextView) findViewById(ids[1]);
        title.setText(resId);
        title.setVisibility(View.VISIBLE);
    }

    public void setPositiveButton(int textId, DialogInterface.OnClickListener listener) {
        setButton(ids[3], textId, listener, DialogInterface.BUTTON_POSITIVE);
    }

    public void setNegativeButton(int textId, DialogInterface.OnClickListener listener) {
        setButton(ids[4], textId, listener, DialogInterface.BUTTON_NEGATIVE);
    }

    /** The close button of a loading dialog. */
    public void setCloseButton(DialogInterface.OnClickListener listener) {
        // Text id 0 keeps the button's current text, and the neutral code keeps the dialog open
        // after the click.
        setButton(ids[2], 0, listener, DialogInterface.BUTTON_NEUTRAL);
    }

    private void setButton(int id, int textId, final DialogInterface.OnClickListener listener, final int which) {
        TextView button = (TextView) findViewById(id);
        if (textId != 0) {
            button.setText(textId);
        }
        button.setVisibility(View.VISIBLE);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(CustomDialogBuilder.this, which);
                }
                // Positive and negative clicks dismiss after the listener runs; the neutral close
                // button leaves dismissing to its listener.
                if (which != DialogInterface.BUTTON_NEUTRAL) {
                    dismiss();
                }
            }
        });
    }

    @Override
    public void show() {
        if (observer == null || observer.isAlive()) {
            super.show();
        }
    }
}
