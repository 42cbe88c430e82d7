package com.velralio.infrastructure.cache;

import android.graphics.Bitmap;
import android.util.LruCache;

/**
 * Memory cache that drops the least recently used entries beyond maxSize; a bitmap counts with
 * its byte size, any other value as 1.
 */
public class LruMemoryCache<K, V> extends LruCache<K, V> {

    public LruMemoryCache(int maxSize) {
        super(maxSize);
    }

    @Override
    protected int sizeOf(K key, V value) {
        return value instanceof Bitmap ? ((Bitmap) value).getByteCount() : 1;
    }
}
