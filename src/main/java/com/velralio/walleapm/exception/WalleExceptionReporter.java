package com.velralio.walleapm.exception;

import android.util.Log;

/**
 * Reports the monitor's own failures. It only logs, so it never throws into the app's network code.
 */
public class WalleExceptionReporter {

    private static final String TAG = "Walle";

    public static void reportException(String where, Throwable e) {
        Log.w(TAG, where, e);
    }
}
