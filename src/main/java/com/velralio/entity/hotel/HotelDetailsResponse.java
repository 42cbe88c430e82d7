/*
 * Plain bean for a hotel's name, city, coordinates and room groups, filled and read only through
 * its accessors. The room group list is stored and returned as the same reference, so changes made
 * by the caller show through.
 */
package com.velralio.entity.hotel;

import java.util.List;

/**
 * Reply of the hotel detail by room group request: the hotel and its room groups.
 */
public class HotelDetailsResponse {
    private String HotelName;
    private String CityName;
    /**
     * Coordinates are primitive doubles, so an unset coordinate reads as 0.0 rather than null.
     */
    private double Latitude;
    private double Longitude;
    /**
     * Stays null until setRoomGroups is called.
     */
    private List<RoomGroup> RoomGroups;

    public String getHotelName() {
        return HotelName;
    }

    public void setHotelName(String hotelName) {
        HotelName = hotelName;
    }

    public String getCityName() {
        return CityName;
    }

    public void setCityName(String cityName) {
        CityName = cityName;
    }

    public double getLatitude() {
        return Latitude;
    }

    public void setLatitude(double latitude) {
        Latitude = latitude;
    }

    public double getLongitude() {
        return Longitude;
    }

    public void setLongitude(double longitude) {
        Longitude = longitude;
    }

    public List<RoomGroup> getRoomGroups() {
        return RoomGroups;
    }

    public void setRoomGroups(List<RoomGroup> roomGroups) {
        RoomGroups = roomGroups;
    }
}
