package com.velralio.utils;

import java.util.Calendar;
import java.util.TimeZone;

/**
 * Dates in the app's time zone (China Standard Time).
 */
public class CalendarUtils {

    private static final TimeZone APP_ZONE = TimeZone.getTimeZone("Asia/Shanghai");

    /** Now, in the app's time zone. */
    public static Calendar getCalendarInstance() {
        return Calendar.getInstance(APP_ZONE);
    }

    /** Compares the calendar days only: negative when a is an earlier day than b, 0 the same day. */
    public static int compareDate(Calendar a, Calendar b) {
        int ya = a.get(Calendar.YEAR), yb = b.get(Calendar.YEAR);
        if (ya != yb) {
            return ya < yb ? -1 : 1;
        }
        int da = a.get(Calendar.DAY_OF_YEAR), db = b.get(Calendar.DAY_OF_YEAR);
        return da == db ? 0 : (da < db ? -1 : 1);
    }
}
