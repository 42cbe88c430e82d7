package com.velralio.entity.hotel;

import java.io.Serializable;

/**
 * What the hotel order screen needs to fill an order: the hotel, the stay and the chosen room.
 */
public class HotelOrderSubmitParam implements Serializable {
    private static final long serialVersionUID = 1L;
    public String HotelId;
    public String ArriveDate;
    public String LeaveDate;
    public String HotelName;
    public String CityName;
    public double Latitude;
    public double Longitude;
    public boolean IsPrimeRoom;
    public Room RoomInfo;
}
