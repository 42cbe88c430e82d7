/*
 * Reformats a date string from one SimpleDateFormat pattern to another in the default locale; any
 * exception while parsing, such as from malformed or mismatched input, is printed and yields an
 * empty string.
 */
package com.velralio.taoflight.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateTimeConvertUtils {
    public DateTimeConvertUtils() {
    }

    public static String formatStringDate(String fromPattern, String toPattern, String date) {
        SimpleDateFormat sdf = new SimpleDateFormat(fromPattern, Locale.getDefault());
        Date d = null;

        try {
            d = sdf.parse(date);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return d == null ? "" : (new SimpleDateFormat(toPattern, Locale.getDefault())).format(d);
    }
}
