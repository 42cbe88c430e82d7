package com.velralio.taoflight.entity;

/**
 * One row of the domestic city table read by FlightCityUtils.
 */
public class CityInfo {
    private String name;
    private String threeLetter;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getThreeLetter() {
        return threeLetter;
    }

    public void setThreeLetter(String threeLetter) {
        this.threeLetter = threeLetter;
    }
}
