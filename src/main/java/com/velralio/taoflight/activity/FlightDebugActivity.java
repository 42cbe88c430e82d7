package com.velralio.taoflight.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import com.velralio.interfaces.IValueSelectorListener;
import com.velralio.taoflight.utils.DebugUtils;

/**
 * Debug screen: the "debugType" extra 0 opens the server choice, 1 the network log choice
 * (show, clear, save). It finishes once the choice is handled: after a server pick, or when the
 * dialog the choice leads to closes, or when a choice list is cancelled.
 */
public class FlightDebugActivity extends Activity implements IValueSelectorListener,
        DialogInterface.OnCancelListener, DialogInterface.OnDismissListener {

    /** The last server entry (自定义): it opens the address input instead of saving a server. */
    private static final int SERVER_CUSTOM = 8;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent().getIntExtra("debugType", 0) == DebugUtils.DEBUG_ID_NET_LOG) {
            DebugUtils.popupDebugLogSelectWindow(this, this);
        } else {
            DebugUtils.popupDebugServerSelectWindow(this, this, DebugUtils.netDefaultIndex(this));
        }
    }

    @Override
    public void onValueSelected(int id, Object... values) {
        if (id == DebugUtils.DEBUG_ID_SERVER_NET) {
            if (values[0] instanceof Integer) {
                DebugUtils.netServerSave(this, (Integer) values[0]);
                if ((Integer) values[0] < SERVER_CUSTOM) {
                    finish();
                }
            } else if (String.valueOf(values[0]).startsWith("http")) {
                // the address typed in after the custom entry
                com.dp.android.elong.Utils.setServerURL(String.valueOf(values[0]));
                getSharedPreferences("server_url", Context.MODE_PRIVATE).edit()
                        .putString("serverurl", String.valueOf(values[0])).apply();
            }
        } else if (id == DebugUtils.DEBUG_ID_NET_LOG) {
            int index = (Integer) values[0];
            if (index == 0) {
                DebugUtils.popupDebugLogInfoListWindow(this);
            } else if (index == 1) {
                DebugUtils.networkLogClear(this);
            } else if (index == 2) {
                DebugUtils.networkLogSave(this);
            }
        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        finish();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        finish();
    }
}
