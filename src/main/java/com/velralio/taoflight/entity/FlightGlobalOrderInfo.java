/*
 * Holds international search criteria: city codes and names at both ends, search type, cabin
 * class, departure and return dates, and travellers. The fields are private, with plain getters
 * and setters and no checks. The travellers list starts empty and has no setter; callers add to
 * the list that getTravelersInfo returns, which is this object's own list, so additions show up in
 * it.
 */
package com.velralio.taoflight.entity;

import com.velralio.taoflight.entity.global.request.TravelersInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * International search criteria handed to the global flight list as JSON.
 */
public class FlightGlobalOrderInfo {
    private String departCityCode;
    private String arriveCityCode;
    private String departCityName;
    private String arriveCityName;
    private int searchType;
    private String classTypes;
    /**
     * Dates are held as strings, and no format is enforced here.
     */
    private String departDate;
    private String returnDate;
    /**
     * Starts empty rather than null, so callers can add travellers to the returned list straight
     * away.
     */
    private List<TravelersInfo> travelersInfo = new ArrayList<>();

    public String getDepartCityCode() {
        return departCityCode;
    }

    public void setDepartCityCode(String departCityCode) {
        this.departCityCode = departCityCode;
    }

    public String getArriveCityCode() {
        return arriveCityCode;
    }

    public void setArriveCityCode(String arriveCityCode) {
        this.arriveCityCode = arriveCityCode;
    }

    public String getDepartCityName() {
        return departCityName;
    }

    public void setDepartCityName(String departCityName) {
        this.departCityName = departCityName;
    }

    public String getArriveCityName() {
        return arriveCityName;
    }

    public void setArriveCityName(String arriveCityName) {
        this.arriveCityName = arriveCityName;
    }

    public int getSearchType() {
        return searchType;
    }

    public void setSearchType(int searchType) {
        this.searchType = searchType;
    }

    public String getClassTypes() {
        return classTypes;
    }

    public void setClassTypes(String classTypes) {
        this.classTypes = classTypes;
    }

    public String getDepartDate() {
        return departDate;
    }

    public void setDepartDate(String departDate) {
        this.departDate = departDate;
    }

    public String getReturnDate() {
        return returnDate;
    }

    public void setReturnDate(String returnDate) {
        this.returnDate = returnDate;
    }

    public List<TravelersInfo> getTravelersInfo() {
        return travelersInfo;
    }
}
