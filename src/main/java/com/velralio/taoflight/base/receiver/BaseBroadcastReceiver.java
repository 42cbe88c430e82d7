package com.velralio.taoflight.base.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

/**
 * A local broadcast receiver that registers itself, with the filter it gives, when it is built.
 * Its owner unregisters it through LocalBroadcastManager.
 */
public abstract class BaseBroadcastReceiver extends BroadcastReceiver {

    public BaseBroadcastReceiver(Context context) {
        LocalBroadcastManager.getInstance(context).registerReceiver(this, getIntentFilter());
    }

    public abstract IntentFilter getIntentFilter();
}
