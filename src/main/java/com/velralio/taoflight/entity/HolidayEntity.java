package com.velralio.taoflight.entity;

/**
 * One holiday of the date picker: its date (yyyy-MM-dd) and name.
 */
public class HolidayEntity {

    public String date;
    public String name;

    public HolidayEntity(String date, String name) {
        this.date = date;
        this.name = name;
    }
}
