package com.velralio.taoflight.utils;

import android.content.Context;

import com.velralio.framework.net.driver.NetRequest;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Date helpers of the flight pages. Dates as text are "yyyy-MM-dd".
 */
public class DateTimeUtils {

    private static final String[] WEEK_DAYS = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};
    private static final long DAY_MILLIS = 24L * 60 * 60 * 1000;

    public static Calendar getCurrentDateTime() {
        return Calendar.getInstance();
    }

    public static String formatCalendarToDateString(Calendar calendar) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(calendar.getTime());
    }

    /** The parsed date, or null when the text does not fit the pattern. */
    public static Calendar getCalendarByPattern(String date, String pattern) {
        try {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(new SimpleDateFormat(pattern, Locale.getDefault()).parse(date));
            return calendar;
        } catch (ParseException e) {
            return null;
        }
    }

    /** month0 counts from 0, as Calendar.MONTH does. */
    public static int getDaysInMonth(int year, int month0) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month0, 1);
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    /** Compares the days only: below 0 when first is an earlier day, 0 on the same day. */
    public static int compareCalendar(Calendar first, Calendar second) {
        return Long.compare(dayNumber(first), dayNumber(second));
    }

    /** Whole days from the day of start to the day of end. */
    public static int getIntervalDays(Calendar start, Calendar end) {
        return (int) (dayNumber(end) - dayNumber(start));
    }

    /** "周X"; with showNearDay, today, tomorrow and the day after read "今天", "明天", "后天". */
    public static String getShowWeekDay(Calendar calendar, boolean showNearDay) {
        if (showNearDay) {
            int days = getIntervalDays(getCurrentDateTime(), calendar);
            if (days >= 0 && days <= 2) {
                return new String[]{"今天", "明天", "后天"}[days];
            }
        }
        return WEEK_DAYS[calendar.get(Calendar.DAY_OF_WEEK) - 1];
    }

    /** "M月d日 周X" for a time given as epoch milliseconds. */
    public static String monthDayAndWeekAllNew(String millis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(Long.parseLong(millis));
        return new SimpleDateFormat("M月d日", Locale.getDefault()).format(calendar.getTime()) + " "
                + getShowWeekDay(calendar, false);
    }

    /** "HH:mm" of a date-time text (see Utils.formatJSONDate for the forms read). */
    public static String hourAndMinutesAll(String dateTime) {
        return Utils.formatJSONDate("HH:mm", dateTime);
    }

    /** The text of a raw resource, or null when it cannot be read. */
    public static String getHolidayAndNamesJson(Context context, int rawId) {
        try {
            return NetRequest.read(context.getResources().openRawResource(rawId));
        } catch (IOException e) {
            return null;
        }
    }

    private static long dayNumber(Calendar calendar) {
        return (calendar.getTimeInMillis() + calendar.get(Calendar.ZONE_OFFSET) + calendar.get(Calendar.DST_OFFSET)) / DAY_MILLIS;
    }
}
