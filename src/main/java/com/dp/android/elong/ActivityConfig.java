/*
 * Fixed route table: each enum constant pairs a plug-in package with an action string, and callers
 * read the two back through the getters. Seven routes share one package and the payment counter
 * sits in another.
 */
package com.dp.android.elong;

/**
 * Route table of the flight and payment plug-in screens the flight app starts through Mantis.
 */
public enum ActivityConfig {
    FlightCitySelectActivity("com.velralio.android.flight", "FlightCitySelectActivity"),
    FlightDatePickerActivity("com.velralio.android.flight", "FlightDatePickerActivity"),
    FlightListActivity("com.velralio.android.flight", "FlightListActivity"),
    GlobalFlightListActivity("com.velralio.android.flight", "GlobalFlightListActivity"),
    FlightOrderListNewActivity("com.velralio.android.flight", "FlightOrderListNewActivity"),
    FlightOrderDetailslActivity("com.velralio.android.flight", "FlightOrderDetailslActivity"),
    FlightPaySuccessActivity("com.velralio.android.flight", "FlightPaySuccessActivity"),
    /**
     * The semicolon closes the constant list; a new route goes before it, in the same two-string
     * form, and is reachable by its constant name.
     */
    FlightsPaymentCounterImpl("com.velralio.android.payment", "FlightsPaymentCounterImpl");

    private final String packageName;
    private final String action;

    ActivityConfig(String packageName, String action) {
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
