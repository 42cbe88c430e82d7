/*
 * Single-entry enum pairing a package with an action that is a fully qualified class name, read
 * back through two getters; unlike the bare names in the route tables, no package prefix is
 * needed.
 */
package com.dp.android.elong;

/**
 * Host screens whose plug-in fragments ResMantis can restore.
 */
public enum FragmentConfig {
    RevisionHomeActivity("com.velralio.android.home", "com.velralio.activity.others.TabHomeActivity");

    private final String packageName;
    private final String action;

    FragmentConfig(String packageName, String action) {
        this.packageName = packageName;
        this.action = action;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getAction() {
        return action;
    }
}
