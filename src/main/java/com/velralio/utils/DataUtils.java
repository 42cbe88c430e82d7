/*
 * Process-wide singleton wrapping an LRU memory cache of bitmaps keyed by URL, reached through
 * static get and put helpers.
 */
package com.velralio.utils;

import android.graphics.Bitmap;

import com.velralio.infrastructure.cache.LruMemoryCache;

public class DataUtils {
    /**
     * Capacity passed to LruMemoryCache: 400 * 1024 = 409600.
     */
    private static final int DEFAULT_MEM_CACHE_SIZE = 400 * 1024;
    private static DataUtils singleInstance = null;
    private final LruMemoryCache<String, Bitmap> resource = new LruMemoryCache<String, Bitmap>(
            DEFAULT_MEM_CACHE_SIZE);

    private static final String SCREENRESOLUTION = "screenResolution";

    public static DataUtils getInstance() {
        // Locking on the class means concurrent first calls create only one instance.
        synchronized (DataUtils.class) {
            if (singleInstance == null) {
                singleInstance = new DataUtils();
            }
        }
        return singleInstance;
    }

    private DataUtils() {

    }

    public static Bitmap getResource(final String url) {
        return getInstance().resource.get(url);
    }

    public static void putResource(final String url, final Bitmap bm) {
        getInstance().resource.put(url, bm);
    }
}
