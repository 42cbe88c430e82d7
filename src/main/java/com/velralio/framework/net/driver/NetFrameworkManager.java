package com.velralio.framework.net.driver;

/**
 * Entry to the network framework: hands out the request driver.
 */
public class NetFrameworkManager {
    private static final NetFrameworkManager INSTANCE = new NetFrameworkManager();
    private final RequestDriver requestDriver = new RequestDriver();

    public static NetFrameworkManager getInstance() {
        return INSTANCE;
    }

    public RequestDriver getRequestDriver() {
        return requestDriver;
    }
}
