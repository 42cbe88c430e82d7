package com.velralio.cloud;

import android.content.Context;

import java.io.File;

/**
 * Where downloaded plug-ins live: a plug-in is installed when its APK is in the app's
 * "plugins" directory (plugins/&lt;package&gt;.apk).
 */
public class ElongCloudManager {

    private static ElongCloudManager instance;

    private final File dir;

    private ElongCloudManager(Context context) {
        dir = new File(context.getFilesDir(), "plugins");
    }

    public static synchronized ElongCloudManager getInstance(Context context) {
        if (instance == null) {
            instance = new ElongCloudManager(context.getApplicationContext());
        }
        return instance;
    }

    /** The plug-in's APK path, or "" while it is not downloaded. */
    public String getPluginPath(String pluginPackage) {
        File apk = new File(dir, pluginPackage + ".apk");
        return apk.isFile() ? apk.getAbsolutePath() : "";
    }
}
