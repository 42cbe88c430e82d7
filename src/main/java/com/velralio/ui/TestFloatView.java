/*
 * Makes a floating panel that the finger drags around the screen by moving its WindowManager
 * layout position. It must be built with an Activity and given WindowManager.LayoutParams, because
 * setLayoutParams keeps those params for later updates. onInterceptTouchEvent takes a drag away
 * from the child views once it has moved far enough. onTouchEvent then shifts the window by each
 * raw-coordinate delta, and both methods share touchX and touchY as the last applied finger
 * position.
 */
package com.velralio.ui;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.dp.android.elong.R;

public class TestFloatView extends LinearLayout {
    private WindowManager mWm;
    private WindowManager.LayoutParams mLayoutParams = null;

    public TestFloatView(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        if (!(context instanceof Activity)) {
            throw new IllegalArgumentException("context must Activity");
        }
        mWm = (WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        setOrientation(LinearLayout.VERTICAL);
        LayoutInflater inflater = (LayoutInflater)
                context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.zbug_float_layout, this);
    }

    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        super.setLayoutParams(params);
        // The cast throws ClassCastException for any other params type. onTouchEvent writes x and
        // y into these params, so they must be set before touches arrive.
        mLayoutParams = (WindowManager.LayoutParams) params;
    }

    float touchX = 0;
    float touchY = 0;

    @SuppressWarnings("deprecation")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchX = event.getRawX();
                touchY = event.getRawY();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Applies any movement left since the last move, then resets the anchor.
                int xUpDistance = (int) (event.getRawX() - touchX);
                int yUpDistance = (int) (event.getRawY() - touchY);
                touchX = 0;
                touchY = 0;
                mLayoutParams.x = mLayoutParams.x + xUpDistance;
                mLayoutParams.y = mLayoutParams.y + yUpDistance;
                updateLayoutParams();
                break;

            case MotionEvent.ACTION_MOVE:
                // Raw coordinates are used because the view itself moves under the finger.
                // Example: a finger at x 100 moving to 110 adds 10 to x and re-anchors at 110, and
                // a later move to 115 adds 5.
                int xDistance = (int) (event.getRawX() - touchX);
                int yDistance = (int) (event.getRawY() - touchY);
                touchX = event.getRawX();
                touchY = event.getRawY();
                mLayoutParams.x = mLayoutParams.x + xDistance;
                mLayoutParams.y = mLayoutParams.y + yDistance;
                updateLayoutParams();


                break;
        }

        return true;
    }

    private void updateLayoutParams() {
        mWm.updateViewLayout(this, mLayoutParams);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchX = ev.getRawX();
                touchY = ev.getRawY();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                touchX = 0;
                touchY = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                // Both axes must have moved at least 5 pixels. The anchor is reset to the current
                // point, so the distance covered before intercepting is never added to the window
                // position. Example: down at (100,100) and a move to (106,107) intercepts, and
                // later moves count from (106,107).
                if (Math.abs(ev.getRawX() - touchX) >= 5f && Math.abs(ev.getRawY() - touchY) >= 5) {
                    touchX = ev.getRawX();
                    touchY = ev.getRawY();
                    return true;
                }
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }
}
