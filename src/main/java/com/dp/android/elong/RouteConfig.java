/*
 * Enum table of routes into other plug-ins: each constant holds a package and an action string,
 * fixed at class load and read back unchanged through the two getters. A caller picks a route by
 * constant name, so renaming a constant changes its lookup key.
 */
package com.dp.android.elong;

/**
 * Route table of the screens of other plug-ins: the plug-in package and the target activity.
 * Mantis builds the intent for a route.
 */
public enum RouteConfig {
    HotelSearchActivity("com.velralio.android.hotel", "HotelSearchActivity"),
    HotelListActivity("com.velralio.android.hotel", "HotelListActivity"),
    HotelDetailsActivity("com.velralio.android.hotel", "HotelDetailsActivity"),
    HotelOrderActivity("com.velralio.android.hotel", "HotelOrderActivity"),
    GlobalHotelRestructDetailsActivity("com.velralio.android.globalhotel", "GlobalHotelRestructDetailsActivity"),
    /**
     * Only this entry's action is a fully qualified class name; the others are bare class names,
     * so the action string has no single uniform form.
     */
    FlightsSearchActivity("com.velralio.android.taoflight", "com.velralio.taoflight.activity.FlightsSearchActivity"),
    RailwaySearchActicvity("com.velralio.android.railway", "RailwaySearchActicvity"),
    MyElongActivity("com.velralio.android.myelong", "MyElongActivity"),
    CustomServiceActivity("com.velralio.android.customer", "CustomServiceActivity"),
    GrouponOrderFillInActivity("com.velralio.android.groupon", "GrouponOrderFillInActivity");

    private final String packageName;
    private final String action;

    RouteConfig(String packageName, String action) {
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
