package com.velralio.mobile.plugin.platform;

import com.dp.android.elong.ActivityConfig;
import com.dp.android.elong.Globals;
import com.dp.android.elong.RouteConfig;
import com.velralio.mobile.plugin.model.EPluginItem;
import com.velralio.mobile.plugin.utils.ServiceFactory;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The plug-in platform of the host: the plug-ins are the packages of the route tables, and the
 * loader keeps which plug-in class each host shell component stands for.
 */
public class EPluginLoadPlatform {
    private static EPluginLoadPlatform instance;
    private final Map<String, EPluginItem> plugins = new LinkedHashMap<String, EPluginItem>();
    private final PlugBaseLoader loader = new PlugBaseLoader();

    public static synchronized EPluginLoadPlatform getInstance() {
        if (instance == null) {
            instance = new EPluginLoadPlatform();
        }
        return instance;
    }

    private EPluginLoadPlatform() {
        for (RouteConfig r : RouteConfig.values()) {
            plugins.put(r.getPackageName(), new EPluginItem(r.getPackageName()));
        }
        for (ActivityConfig a : ActivityConfig.values()) {
            plugins.put(a.getPackageName(), new EPluginItem(a.getPackageName()));
        }
    }

    /** The plug-in whose package holds the class, or null for a class of no plug-in. */
    public EPluginItem getEPluginItemByName(String className) {
        for (EPluginItem item : plugins.values()) {
            if (className.startsWith(item.getPackageName() + ".")) {
                return item;
            }
        }
        return null;
    }

    public String getHostPkgName() {
        return Globals.getContext().getPackageName();
    }

    public PlugBaseLoader getPlugBaseLoader() {
        return loader;
    }

    /** Maps each host shell component to the plug-in class it runs. */
    public static class PlugBaseLoader {
        private final Map<String, ServiceFactory.ServiceItem> shells = new HashMap<String, ServiceFactory.ServiceItem>();

        public synchronized void registerClass(ServiceFactory.ServiceItem item) {
            shells.put(item.serviceName, item);
        }
    }
}
