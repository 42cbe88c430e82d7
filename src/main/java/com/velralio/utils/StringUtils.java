/*
 * Emptiness tests for strings and adding a query parameter to a URL.
 */
package com.velralio.utils;

/**
 * String and URL helpers.
 */
public class StringUtils {

    public static boolean isEmpty(String s) {
        // Whitespace-only text counts as empty.
        return s == null || s.trim().length() == 0;
    }

    public static boolean isNotEmpty(String s) {
        return !isEmpty(s);
    }

    /** Appends key=value to the URL's query, before any fragment. */
    public static String appendParams2URL(String url, String key, String value) {
        if (url == null) {
            return null;
        }
        // "a?x=1#top" with k and v becomes "a?x=1&k=v#top". The key and value are added without
        // encoding.
        int hash = url.indexOf('#');
        String base = hash >= 0 ? url.substring(0, hash) : url;
        String fragment = hash >= 0 ? url.substring(hash) : "";
        return base + (base.contains("?") ? "&" : "?") + key + "=" + value + fragment;
    }
}
