package com.dp.android.elong.mantis;

import android.app.Activity;
import android.app.Fragment;
import android.content.pm.PackageManager;

import com.dp.android.elong.FragmentConfig;

/**
 * Restores a plug-in fragment's view factory after the process was recreated: the host screen
 * named by the FragmentConfig supplies the views when it is a MantisCreateViewListener.
 */
public class ResMantis {

    public static void restoreFragment(FragmentConfig config, Fragment fragment, Activity activity)
            throws Exception {
        if (!(activity instanceof MantisCreateViewListener)) {
            throw new PackageManager.NameNotFoundException("no view factory for " + config.getAction());
        }
        fragment.getClass().getMethod("setCreateViewListener", MantisCreateViewListener.class)
                .invoke(fragment, activity);
    }
}
