/*
 * Builds a debug panel from a layout and shows it as a floating window as soon as it is
 * constructed. init inflates the layout, wires five buttons to onClick, then createLevitatedSphere
 * attaches the view through the WindowManager. show and hide add and remove that same view with
 * the stored layout parameters and keep isShow in step. The collapse button swaps the panel for
 * the sphere view passed to setSphereImageView, and the other buttons open a debug screen or call
 * DebugUtils helpers.
 */
package com.velralio.android.widget;

import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.velralio.android.taoflight.R;
import com.velralio.taoflight.activity.FlightDebugActivity;
import com.velralio.taoflight.utils.DebugUtils;
import com.velralio.taoflight.utils.Utils;
import com.velralio.utils.BDLocationManager;

public class DebugView extends LinearLayout implements View.OnClickListener {

    /**
     * Sent to the debug screen as the debugType extra: 0 for the server button and 1 for the log
     * button, as chosen in onClick.
     */
    public static final int DEBUG_SERVER = 0;
    public static final int DEBUG_SHOW_LOG = 1;
    /**
     * Both window fields are set once in createLevitatedSphere and reused by show and hide, so the
     * panel re-appears with the same type, flags and position.
     */
    private WindowManager mWindowManager;
    private WindowManager.LayoutParams mWindowLayoutParams;
    private LevitatedSphereImageView mSphereImageView;
    /**
     * Starts true because the constructor already attaches the panel to the window manager.
     */
    private boolean isShow = true;

    public DebugView(Context context) {
        this(context, null);
    }

    public DebugView(final Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DebugView(final Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Inflating with attachToRoot false and then calling addView puts the layout inside this
        // LinearLayout; the button lookups below search that child.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.flight_debug_layout, this, false);
        addView(view);
        view.findViewById(com.dp.android.elong.R.id.click_pack_up).setOnClickListener(this);
        view.findViewById(com.dp.android.elong.R.id.home_debug_server).setOnClickListener(this);
        view.findViewById(com.dp.android.elong.R.id.home_debug_show_log).setOnClickListener(this);
        view.findViewById(com.dp.android.elong.R.id.home_debug_goto_h5).setOnClickListener(this);
        view.findViewById(com.dp.android.elong.R.id.home_debug_virtual_location).setOnClickListener(this);
        // Runs last, so every listener is set before the panel becomes visible; with START|TOP
        // gravity, 2,2 places it 2 pixels right of and below the top-left corner.
        createLevitatedSphere(2, 2);
    }

    private void createLevitatedSphere(int createX, int createY) {
        mWindowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        mWindowLayoutParams = new WindowManager.LayoutParams();
        mWindowLayoutParams.format = PixelFormat.TRANSPARENT; // 背景透明
        mWindowLayoutParams.gravity = Gravity.START | Gravity.TOP;
        mWindowLayoutParams.alpha = 1.0f;
        mWindowLayoutParams.x = createX;
        mWindowLayoutParams.y = createY;
        mWindowLayoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        mWindowLayoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // The window uses the system alert type (the overlay type from Android 8 on) only when
        // Utils.hasAuthorFloatWin returns true. Otherwise it uses the toast type; from Android 8 on,
        // which refuses that type to apps, it is a window of the activity the panel was built with.
        if (Utils.hasAuthorFloatWin(getContext())) {
            mWindowLayoutParams.type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                    ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                    : WindowManager.LayoutParams.TYPE_SYSTEM_ALERT; // 系统提示类型
        } else {
            mWindowLayoutParams.type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                    ? WindowManager.LayoutParams.TYPE_APPLICATION : WindowManager.LayoutParams.TYPE_TOAST;
        }
        // Not focusable keeps key input with the windows beneath; watch-outside-touch still
        // reports touches outside the panel, and no-limits lets the window extend past the screen
        // edges.
        mWindowLayoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        mWindowLayoutParams.flags |= WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH;
        mWindowLayoutParams.flags |= WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;

        // This later assignment replaces the TRANSPARENT format set above, so the window is
        // created with RGBA_8888.
        mWindowLayoutParams.format = PixelFormat.RGBA_8888;

        setPadding(30, 30, 30, 30);
        setFocusable(true);
        setFocusableInTouchMode(true);
        mWindowManager.addView(this, mWindowLayoutParams); // 显示悬浮窗

    }

    /**
     * The constructor already attaches the panel, so show must follow a hide: the window manager
     * rejects adding a view that is already attached.
     */
    public void show() {
        mWindowManager.addView(this, mWindowLayoutParams); // 显示悬浮窗
        isShow = true;
    }

    public void hide() {
        mWindowManager.removeView(this);
        isShow = false;
    }

    public boolean isShow() {
        return isShow;
    }

    /**
     * Must be called before the collapse button is tapped, since onClick dereferences this field
     * without a null check.
     */
    public void setSphereImageView(LevitatedSphereImageView sphereImageView) {
        mSphereImageView = sphereImageView;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case com.dp.android.elong.R.id.home_debug_server:
                goToDebugPager(DEBUG_SERVER);
                break;
            case com.dp.android.elong.R.id.home_debug_show_log:
                goToDebugPager(DEBUG_SHOW_LOG);
                break;
            case com.dp.android.elong.R.id.click_pack_up:
                hide();
                // The sphere is shown only when it reports itself hidden, so a sphere that is
                // already visible is not shown a second time.
                if (!mSphereImageView.isShow()) {
                    mSphereImageView.show();
                }
                break;
            case com.dp.android.elong.R.id.home_debug_goto_h5:
                DebugUtils.goToH5Debug(getContext());
                break;
            case com.dp.android.elong.R.id.home_debug_virtual_location:
                // Sets the shared location manager's isTest flag before the dialog opens; nothing
                // in this class sets it back to false.
                BDLocationManager.getInstance().isTest = true;
                DebugUtils.showVirtualLocationDialog(getContext());
                break;
            default:
                break;
        }
    }

    private void goToDebugPager(int type) {
        Intent intent = new Intent(getContext(), FlightDebugActivity.class);
        // The receiving screen gets DEBUG_SERVER or DEBUG_SHOW_LOG under the key debugType, so
        // this key must match the one it reads.
        intent.putExtra("debugType", type);
        getContext().startActivity(intent);
    }

}
