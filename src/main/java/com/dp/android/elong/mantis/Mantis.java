package com.dp.android.elong.mantis;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.dp.android.elong.ActivityConfig;
import com.dp.android.elong.FragmentConfig;
import com.dp.android.elong.RouteConfig;

import java.util.HashSet;
import java.util.Set;

/**
 * Plug-in router: builds the intent for an activity of a plug-in from its package and its
 * target (a short class name inside the plug-in package, or a fully qualified class name).
 * The installed plug-ins are those the route tables name, the host itself, and the other
 * plug-in packages the app starts by name; any other package is not found.
 */
public class Mantis {

    public static final String EXTRA_PLUGIN_PACKAGE = "mantis_plugin_package";

    private static final String[] OTHER_PLUGINS = {"com.velralio.android.tickets",
            "com.velralio.android.rn", "com.velralio.android.home"};

    private static Set<String> plugins;

    private static synchronized Set<String> plugins() {
        if (plugins == null) {
            plugins = new HashSet<String>();
            for (RouteConfig r : RouteConfig.values()) {
                plugins.add(r.getPackageName());
            }
            for (ActivityConfig a : ActivityConfig.values()) {
                plugins.add(a.getPackageName());
            }
            for (FragmentConfig f : FragmentConfig.values()) {
                plugins.add(f.getPackageName());
            }
            for (String p : OTHER_PLUGINS) {
                plugins.add(p);
            }
        }
        return plugins;
    }

    public static Intent getPluginIntent(Context context, String packageName, String target)
            throws PackageManager.NameNotFoundException {
        if (packageName == null || target == null || target.length() == 0
                || !(plugins().contains(packageName) || packageName.equals(context.getPackageName()))) {
            throw new PackageManager.NameNotFoundException("plug-in not found: " + packageName + "/" + target);
        }
        String className = target.indexOf('.') >= 0 ? target : packageName + "." + target;
        Intent intent = new Intent();
        // the plug-in's activities run inside the host package
        intent.setClassName(context.getPackageName(), className);
        intent.putExtra(EXTRA_PLUGIN_PACKAGE, packageName);
        return intent;
    }

    /**
     * Intent for a plug-in screen started from the host's main flow; the plug-in's task is the
     * caller's.
     */
    public static Intent getPluginMainIntent(Context context, String packageName, String target)
            throws PackageManager.NameNotFoundException {
        return getPluginIntent(context, packageName, target);
    }
}
