package com.dp.android.elong;

/**
 * Supplies values for request templates.
 */
public interface JSONValueProvider {
    Object getJSONValue(String action, String key);
}
