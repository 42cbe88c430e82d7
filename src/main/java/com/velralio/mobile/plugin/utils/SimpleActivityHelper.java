package com.velralio.mobile.plugin.utils;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.TypedArray;

import com.dp.android.elong.Globals;
import com.velralio.mobile.plugin.model.EPluginItem;

/**
 * Reads what the host declares for a plug-in activity.
 */
public class SimpleActivityHelper {

    /** True when the activity is declared with a theme whose window is translucent. */
    public static boolean isTranslucentActivity(EPluginItem item, String className) {
        Context context = Globals.getContext();
        try {
            ActivityInfo info = context.getPackageManager().getActivityInfo(
                    new ComponentName(context.getPackageName(), className), 0);
            TypedArray a = context.getResources().newTheme().obtainStyledAttributes(info.getThemeResource(),
                    new int[] {android.R.attr.windowIsTranslucent});
            boolean translucent = a.getBoolean(0, false);
            a.recycle();
            return translucent;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
