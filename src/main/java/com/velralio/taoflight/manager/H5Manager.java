package com.velralio.taoflight.manager;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * Parameters handed over to the flight web pages; the form clears them each time it starts.
 */
public class H5Manager {
    private static H5Manager instance;
    private final Map<String, String> params = new HashMap<>();

    public static synchronized H5Manager getInstance(Context context) {
        if (instance == null) {
            instance = new H5Manager();
        }
        return instance;
    }

    public void resetParams() {
        params.clear();
    }
}
