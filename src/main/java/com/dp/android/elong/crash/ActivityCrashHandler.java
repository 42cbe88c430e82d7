/*
 * Catches any crash not handled elsewhere and tags it with the class name of the activity last
 * passed to init. It reports the crash through LogWriter at level 1, then passes it to the default
 * handler that was in place before init.
 */
package com.dp.android.elong.crash;

import android.app.Activity;

import java.lang.ref.WeakReference;

/**
 * Uncaught-exception handler tied to the current activity: the crash is recorded and reported
 * with that activity as its page, then handed to the handler installed before.
 */
public class ActivityCrashHandler implements Thread.UncaughtExceptionHandler {

    private static ActivityCrashHandler instance;

    private Thread.UncaughtExceptionHandler previous;
    private WeakReference<Activity> activity;

    public static synchronized ActivityCrashHandler getInstance() {
        if (instance == null) {
            instance = new ActivityCrashHandler();
        }
        return instance;
    }

    public void init(Activity activity) {
        this.activity = new WeakReference<Activity>(activity);
        if (LogWriter.context == null && activity != null) {
            LogWriter.context = activity.getApplicationContext();
        }
        Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
        // Without this check, a second init would record this handler as its own predecessor, and
        // uncaughtException would call itself without end.
        if (current != this) {
            previous = current;
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        // The activity may already have been collected, so the page sent can be null.
        Activity a = activity == null ? null : activity.get();
        LogWriter.sendCrashLog(a == null ? null : a.getClass().getName(), ex, 1);
        if (previous != null) {
            previous.uncaughtException(thread, ex);
        }
    }
}
