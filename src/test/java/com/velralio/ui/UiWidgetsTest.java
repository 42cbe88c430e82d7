/*
 * Robolectric tests for two views, each built on a started activity used as context: a title bar
 * that places the given views and text into its slots, and a floating view whose window position
 * follows a finger drag.
 */
package com.velralio.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.content.Context;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dp.android.elong.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UiWidgetsTest {

    @Test
    public void titleBarFillsItsSlots() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TitleBar bar = new TitleBar(activity);
        View left = new View(activity);
        bar.setTitleBar(left, null, null, "Orders", null);
        assertSame(left, ((LinearLayout) bar.findViewById(R.id.llLeft)).getChildAt(0));
        assertEquals("Orders", ((TextView) bar.findViewById(R.id.tvTitle)).getText().toString());
        // Only a left view and a title are passed here, and the test expects the right-hand
        // container to stay GONE.
        assertEquals(View.GONE, bar.findViewById(R.id.llTitleRight).getVisibility());
    }

    @Test
    public void dragMovesTheFloatingWindow() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TestFloatView view = new TestFloatView(activity);
        // The two trailing zeros are flags and format, not coordinates; x and y start at 0 by
        // default.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(100, 100,
                WindowManager.LayoutParams.TYPE_APPLICATION, 0, 0);
        ((WindowManager) activity.getApplicationContext().getSystemService(Context.WINDOW_SERVICE)).addView(view, params);
        // The window moves by the whole drag, up event included: 135-100 gives x 35 and 112-100
        // gives y 12.
        long t = SystemClock.uptimeMillis();
        view.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
        view.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 130, 110, 0));
        view.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 135, 112, 0));
        // The cast holds only because the view was added through the WindowManager with
        // WindowManager.LayoutParams.
        WindowManager.LayoutParams now = (WindowManager.LayoutParams) view.getLayoutParams();
        assertEquals(35, now.x);
        assertEquals(12, now.y);
    }
}
