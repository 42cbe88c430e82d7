package com.velralio.utils;

/**
 * Predicate used by CollectionUtils.filter.
 */
public interface CollectionFilter {
    /** Returns true to keep the object */
    public boolean accept(Object object);
}
