package com.velralio.mobile.plugin.model;

/**
 * A plug-in known to the platform: its package, whose classes belong to it.
 */
public class EPluginItem {
    private final String packageName;

    public EPluginItem(String packageName) {
        this.packageName = packageName;
    }

    public String getPackageName() {
        return packageName;
    }
}
