package com.velralio.taoflight.entity;

import java.util.List;

/**
 * The cached holiday table: parallel lists of dates and names.
 */
public class HolidayDatesAndNames {

    public HolidayAndNames holidayAndNames;

    public static class HolidayAndNames {
        public List<String> date;
        public List<String> name;
    }
}
