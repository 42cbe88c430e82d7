package com.velralio.mobile.plugin.utils;

import java.util.HashMap;
import java.util.Map;

/**
 * Hands out the host shell components that run plug-in components: one shell per plug-in class
 * and kind (9526 pending activity start, 9527 activity, 9528 service), kept for later starts.
 */
public class ServiceFactory {
    private static final Map<String, ServiceItem> ITEMS = new HashMap<String, ServiceItem>();

    public static class ServiceItem {
        public String packageName;
        public String className;
        public String serviceName;
        public boolean isTranslucent;
    }

    public static synchronized ServiceItem getServiceItem(String packageName, String className, int kind) {
        String key = kind + "/" + className;
        ServiceItem item = ITEMS.get(key);
        if (item == null) {
            item = new ServiceItem();
            item.packageName = packageName;
            item.className = className;
            item.serviceName = "com.velralio.mobile.plugin." + (kind == 9528 ? "baseservice_" : "baseactivity_") + ITEMS.size();
            ITEMS.put(key, item);
        }
        return item;
    }
}
