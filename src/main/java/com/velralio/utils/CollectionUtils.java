/*
 * Filters a List with a CollectionFilter, either into a new collection or in place. It also finds
 * the first index of a value in an int or String array, returning -1 when the value is absent or
 * the array is null.
 */
package com.velralio.utils;

import com.dp.android.elong.crash.LogWriter;

import java.util.Collection;
import java.util.List;

public class CollectionUtils {
    public static final String TAG = "CollectionUtils";

    /**
     * @param src 要过滤的集合{@link List}
     * @param filter 过滤器
     * @param newList 是否重新生成一个集合 true：不对原集合做改变且返回一个新集合；false：对原集合做改变且返回原集合。
     * @return{@link Collection}
     */
    public final static Collection filter(final List src, final CollectionFilter filter,
            final boolean newList) {
        // A null list gives null for either value of newList.
        if (src == null) {
            return null;
        }
        Collection c;

        if (newList) {
            try {
                // The copy is a new instance of the source's own class, made through its
                // no-argument constructor. If the class can't be instantiated that way, the error
                // is logged and null is returned.
                c = src.getClass().newInstance();

                for (int i = 0, len = src.size(); i < len; i++) {
                    final Object ele = src.get(i);
                    if (filter.accept(ele)) {
                        c.add(ele);
                    }
                }
            } catch (final IllegalAccessException e) {
                LogWriter.logException(TAG, "", e);
                c = null;
            } catch (final InstantiationException e) {
                LogWriter.logException(TAG, "", e);
                c = null;
            }
        } else {
            c = src;
            // Filters in place, and i-- after each removal re-checks the element that shifted into
            // slot i. Example: in [a, b, c], keeping only c removes a at index 0, retries index 0
            // and removes b, then keeps c.
            for (int i = 0; i < src.size(); i++) {
                if (!filter.accept(src.get(i))) {
                    src.remove(i);
                    i--;
                }
            }
        }
        return c;
    }

    public final static int indexOf(final int[] src, final int target) {
        if (src != null) {
            for (int i = 0, len = src.length; i < len; i++) {
                if (target == src[i]) {
                    return i;
                }
            }
        }
        return -1;
    }

    public final static int indexOf(final String[] src, final String target) {
        if (src != null) {
            for (int i = 0, len = src.length; i < len; i++) {
                // Compares with equals, so a null target matches nothing.
                if (src[i].equals(target)) {
                    return i;
                }
            }
        }
        return -1;
    }
}
