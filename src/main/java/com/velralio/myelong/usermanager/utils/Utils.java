package com.velralio.myelong.usermanager.utils;

/**
 * String helper of the member pages.
 */
public class Utils {

    public static boolean isEmptyString(String s) {
        return s == null || s.trim().length() == 0 || "null".equalsIgnoreCase(s.trim());
    }
}
