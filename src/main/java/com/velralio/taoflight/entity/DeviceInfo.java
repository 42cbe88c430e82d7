package com.velralio.taoflight.entity;

/**
 * Facts about the device found at run time.
 */
public class DeviceInfo {

    private static final DeviceInfo INSTANCE = new DeviceInfo();

    /** "1" when the device is rooted, "0" when not; empty until checked. */
    public String root;

    public static DeviceInfo getInstance() {
        return INSTANCE;
    }
}
