/*
 * Request fields for one hotel's detail page. The hotel id and the stay dates are public fields
 * written directly, while the two search ids sit behind accessors.
 */
package com.velralio.entity.hotel;

import java.io.Serializable;
import java.util.Calendar;

/**
 * Request of a hotel detail page (sent as JSON to the hotel plug-in).
 */
public class HotelInfoRequestParam implements Serializable {
    /**
     * No constructor or check fills these, so any field left unset is null.
     */
    public String HotelId;
    /**
     * Calendar objects are held by reference, so changing one after assignment changes the
     * request.
     */
    public Calendar CheckInDate;
    public Calendar CheckOutDate;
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
