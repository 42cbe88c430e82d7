/*
 * Holds one update downloader for the whole process and runs each download on its own thread.
 * start streams the package from the URL into the cache. When the download ends without a cancel
 * and an activity was set, it hands the file to the installer on that activity's UI thread. The
 * static ing flag and the volatile cancelled flag are shared between the UI thread, which calls
 * start and finish, and the download thread, which checks them.
 */
package com.dp.android.elong;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.FileProvider;

import com.dp.android.elong.crash.LogWriter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads a new version of the app into the cache and hands the package to the installer.
 * ing is true while a download runs; finish() stops it.
 */
public class UpdateControl {

    /**
     * Static and read from other classes, such as the exit dialog; the download thread clears it
     * in its finally block.
     */
    public static boolean ing;

    /**
     * Built with the application context, so the singleton does not hold on to the screen that
     * first asked for it.
     */
    private static UpdateControl instance;

    private final Context context;
    /**
     * Needed only for the final install step; with none set, the file is still downloaded but
     * nothing is installed.
     */
    private Activity activity;
    /**
     * Volatile because finish() sets it on one thread while the download loop reads it on another.
     */
    private volatile boolean cancelled;

    private UpdateControl(Context context) {
        this.context = context;
    }

    public static synchronized UpdateControl getInstance(Context context) {
        if (instance == null) {
            instance = new UpdateControl(context.getApplicationContext());
        }
        return instance;
    }

    public UpdateControl setActivity(Activity activity) {
        this.activity = activity;
        return this;
    }

    public void start(final String downloadUrl, final int newVersion) {
        // A second start while a download runs is ignored, even when it names a different URL or
        // version.
        if (ing) {
            return;
        }
        ing = true;
        cancelled = false;
        new Thread(new Runnable() {
            @Override
            public void run() {
                // One file per version number, for example version 52 gives "update_52.apk" in the
                // cache directory; a repeat download of that version overwrites it.
                final File apk = new File(context.getCacheDir(), "update_" + newVersion + ".apk");
                try {
                    HttpURLConnection conn = (HttpURLConnection) new URL(downloadUrl).openConnection();
                    InputStream in = conn.getInputStream();
                    FileOutputStream out = new FileOutputStream(apk);
                    byte[] buf = new byte[8192];
                    // Stops on a cancel between chunks or when read returns -1 at the end of the
                    // stream; a cancel mid-download leaves a partial file.
                    for (int n; !cancelled && (n = in.read(buf)) > 0; ) {
                        out.write(buf, 0, n);
                    }
                    out.close();
                    in.close();
                    conn.disconnect();
                    // Checked again after the loop, because a cancel that lands during the last
                    // read still has to stop the install.
                    if (!cancelled && activity != null) {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Intent install = new Intent(Intent.ACTION_VIEW);
                                // a content:// address the installer may read: a file:// one is refused from SDK 24 on
                                install.setDataAndType(FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", apk),
                                        "application/vnd.android.package-archive");
                                install.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                activity.startActivity(install);
                            }
                        });
                    }
                } catch (Exception e) {
                    // Network or file errors end the download quietly after logging; no install
                    // follows.
                    LogWriter.logException("UpdateControl", 0, e);
                } finally {
                    // Runs on every path, success, cancel or error, so a later start is not
                    // blocked forever.
                    ing = false;
                }
            }
        }, "app-update").start();
    }

    /**
     * Only raises flags; the download thread notices at its next chunk and exits by itself.
     */
    public void finish() {
        cancelled = true;
        ing = false;
    }
}
