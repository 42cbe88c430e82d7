package com.velralio.android.widget;

import android.content.Context;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.velralio.android.taoflight.R;

/**
 * Floating debug button: a small image in its own window above the app, standing for the debug
 * panel given to it while that panel is packed up. A tap shows the panel again and hides the sphere.
 */
public class LevitatedSphereImageView extends ImageView {
    private final WindowManager windowManager;
    private final WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
    private final DebugView debugView;
    private boolean isShow;

    public LevitatedSphereImageView(Context context, DebugView debugView) {
        super(context);
        this.debugView = debugView;
        setImageResource(R.drawable.debug_sphere);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                hide();
                LevitatedSphereImageView.this.debugView.show();
            }
        });
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION;
        layoutParams.format = PixelFormat.TRANSLUCENT;
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        layoutParams.gravity = Gravity.START | Gravity.TOP;
        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
    }

    public boolean isShow() {
        return isShow;
    }

    public void show() {
        if (!isShow) {
            windowManager.addView(this, layoutParams);
            isShow = true;
        }
    }

    public void hide() {
        if (isShow) {
            windowManager.removeView(this);
            isShow = false;
        }
    }

    /** Hides the debug panel this sphere stands for. */
    public void hideDebugView() {
        if (debugView != null) {
            debugView.setVisibility(View.GONE);
        }
    }
}
