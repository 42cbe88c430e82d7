/*
 * Immutable coordinate pair: the constructor fixes both values and takes them as given, with no
 * range check.
 */
package com.velralio.entity;

/**
 * A WGS-84 coordinate.
 */
public class GPSPoint {
    private final double latitude;
    private final double longitude;

    public GPSPoint(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
