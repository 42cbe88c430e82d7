/*
 * Reports pictures added to the external media store after startListen whose stored path contains
 * "screenshot" in any letter case. Each change under the images URI makes the observer query only
 * the newest row by DATE_ADDED and pass its path to the listener. lastPath makes sure the same
 * newest path is reported once. Call setListener and startListen before shots are expected, and
 * stopListen to unregister; without a listener nothing is reported.
 */
package com.velralio.taoflight.utils;

import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;

/**
 * Watches the media store for new pictures whose path names a screenshot and reports their path.
 */
public class ScreenShotListenManager {

    public interface OnScreenShotListener {
        void onShot(String imagePath);
    }

    private final Context context;
    private OnScreenShotListener listener;
    private long startTime;
    private String lastPath;
    /**
     * Bound to the main looper, so onChange, the query and the listener callback all run on the
     * main thread.
     */
    private final ContentObserver observer = new ContentObserver(new Handler(Looper.getMainLooper())) {
        @Override
        public void onChange(boolean selfChange, Uri uri) {
            checkNewest();
        }
    };

    private ScreenShotListenManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static ScreenShotListenManager newInstance(Context context) {
        return new ScreenShotListenManager(context);
    }

    public void setListener(OnScreenShotListener listener) {
        this.listener = listener;
    }

    public void startListen() {
        // Kept in milliseconds; only pictures added from about this moment on are reported.
        startTime = System.currentTimeMillis();
        context.getContentResolver().registerContentObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, true, observer);
    }

    public void stopListen() {
        context.getContentResolver().unregisterContentObserver(observer);
    }

    private void checkNewest() {
        Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.ImageColumns.DATA, MediaStore.Images.ImageColumns.DATE_ADDED},
                null, null, MediaStore.Images.ImageColumns.DATE_ADDED + " desc");
        if (cursor == null) {
            return;
        }
        try {
            if (cursor.moveToFirst()) {
                String path = cursor.getString(0);
                // DATE_ADDED is stored in seconds, so it is scaled to milliseconds to compare with
                // startTime: 5 becomes 5000.
                long added = cursor.getLong(1) * 1000;
                // The one-second allowance admits a picture whose time was truncated to the second
                // just before listening began. For example, with startTime 10500 and added 10 s,
                // 10000 >= 9500 passes.
                if (path != null && added >= startTime - 1000 && !path.equals(lastPath)
                        && path.toLowerCase().contains("screenshot") && listener != null) {
                    lastPath = path;
                    listener.onShot(path);
                }
            }
        } finally {
            cursor.close();
        }
    }
}
