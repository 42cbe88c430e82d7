package com.velralio.taoflight.utils;

import java.util.Calendar;

/**
 * Dates of the flight form.
 */
public class CalendarUtils {

    /** Now, in the device's time zone (the form warns when that is not Beijing time). */
    public static Calendar getCalendarInstance() {
        return Calendar.getInstance();
    }
}
