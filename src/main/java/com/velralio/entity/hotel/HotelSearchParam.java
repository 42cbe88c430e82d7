/*
 * Criteria for a hotel list search: place, filters, price range, star code, free text, position
 * and radius, stay dates and member data. All but the two search ids are public fields set
 * directly by callers.
 */
package com.velralio.entity.hotel;

import java.io.Serializable;
import java.util.Calendar;

/**
 * Request of a hotel list (sent as JSON to the hotel plug-in).
 */
public class HotelSearchParam implements Serializable {
    public String CityName;
    public String CityID;
    /**
     * Filter codes are plain ints whose values this class does not check.
     */
    public int Filter;
    public int MutilpleFilter;
    public boolean IsAroundSale;
    /**
     * Unset primitive numbers read as 0, so a price bound of 0 cannot be told apart from no bound.
     */
    public int LowestPrice;
    public int HighestPrice;
    public String StarCode;
    public String IntelligentSearchText;
    public int SearchType;
    /**
     * Used together with IsPositioning and Radius; an unset position reads as 0.0, 0.0.
     */
    public double Latitude;
    public double Longitude;
    public boolean IsPositioning;
    public int Radius;
    /**
     * Held by reference, like CheckOutDate, so later changes to the Calendar reach the request.
     */
    public Calendar CheckInDate;
    public Calendar CheckOutDate;
    public long CardNo;
    public int MemberLevel;
    private String SearchEntranceId;
    private String SearchActivityId;

    public String getSearchEntranceId() {
        return SearchEntranceId;
    }

    public void setSearchEntranceId(String searchEntranceId) {
        SearchEntranceId = searchEntranceId;
    }

    public String getSearchActivityId() {
        return SearchActivityId;
    }

    public void setSearchActivityId(String searchActivityId) {
        SearchActivityId = searchActivityId;
    }
}
