/*
 * Keeps a process-wide map from a date text to a holiday name for the date picker. setHolidayList
 * rebuilds it as a whole, and readers use the public holidayMap field directly.
 */
package com.velralio.taoflight.manager;

import android.annotation.SuppressLint;
import android.content.Context;

import com.velralio.taoflight.base.manager.BaseManager;
import com.velralio.taoflight.entity.HolidayEntity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Holidays shown by the date picker, keyed by date (yyyy-MM-dd).
 */
public class DatePickerManager extends BaseManager {

    @SuppressLint("StaticFieldLeak")
    private static DatePickerManager instance;

    public final Map<String, String> holidayMap = new HashMap<String, String>();

    private DatePickerManager(Context context) {
        super(context);
    }

    public static synchronized DatePickerManager getInstance(Context context) {
        if (instance == null) {
            instance = new DatePickerManager(context);
        }
        return instance;
    }

    /** Replaces the holidays; null clears them. */
    public void setHolidayList(List<HolidayEntity> list) {
        // Cleared first so that no holiday from an earlier list lingers.
        holidayMap.clear();
        if (list != null) {
            for (HolidayEntity holiday : list) {
                // A later entry with the same date overwrites an earlier one, so the last name in
                // the list wins.
                holidayMap.put(holiday.date, holiday.name);
            }
        }
    }
}
