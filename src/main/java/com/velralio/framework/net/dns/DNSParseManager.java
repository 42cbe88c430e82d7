package com.velralio.framework.net.dns;

/**
 * Holds the MVT switch for the framework's own host resolving.
 */
public class DNSParseManager {
    private static volatile boolean mvtSwitcher;

    public static void refreshMVTSwitcher(boolean on) {
        mvtSwitcher = on;
    }
}
