package com.velralio.taoflight.entity;

import java.util.Calendar;

/**
 * Date picker settings handed to the flight list screens as JSON.
 */
public class FlightDatePickerParam {
    public String title;
    public Calendar selectedDay;
    public Calendar startDate;
    public int dateRange;
    public String departCity;
    public String arriveCity;
    public String issueCityName;
    public boolean flightReturn;
    public boolean flightGlobal;
}
