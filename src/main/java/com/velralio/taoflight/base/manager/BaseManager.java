package com.velralio.taoflight.base.manager;

import android.content.Context;

/**
 * Base of the singleton managers: keeps the application context.
 */
public class BaseManager {

    protected Context mContext;

    public BaseManager(Context context) {
        mContext = context.getApplicationContext();
    }
}
