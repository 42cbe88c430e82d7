/*
 * Mutable location bean for a page. An unset latitude or longitude reads as 0.0 and an unset
 * cityName as null, so a caller cannot tell a real 0.0 from a missing value.
 */
package com.velralio.entity;

import java.io.Serializable;

/**
 * The current location handed to a page.
 */
public class LocationData implements Serializable {
    private static final long serialVersionUID = 1L;
    private double latitude;
    private double longitude;
    private String cityName;

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }
}
