package com.velralio.taoflight.constants;

/**
 * Flight API paths, relative to AppConstants.SERVER_URL, and flight extras' values.
 */
public class FlightConstants {
    public static final String SERVER_URL_FLIGHT = "flight/";
    public static final String SERVER_URL_NEW_FLIGHT = "newflight/";
    public static final String SERVER_URL_NEW_IFLIGHT = "newiflight/";

    /**
     * Value of the pay-success page's "come_from" extra when paying from an order.
     */
    public static final int FLIGHT_PAY_SUCCESS_COME_FROM_ORDER_DETAIL = 1;
}
