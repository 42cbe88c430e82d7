package com.velralio.walleapm.harvest.elongimpl;

/**
 * Settings of the network monitor. The log host is a setting: it gives the upload request's first
 * address, and Utils.setServerURL points that request at the app's server afterwards.
 */
public class ApmConfig {

    /** host[:port] of the log server, without scheme or trailing slash. */
    public static String HOST_FIREEYE = "127.0.0.1";

    public static String getDBName() {
        return "walle_apm.db";
    }

    /** Rows kept in the send queue; the oldest beyond this are dropped. */
    public static long getMaxInfoCount() {
        return 500;
    }
}
