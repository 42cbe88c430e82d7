/*
 * Describes one searched route: display text, the start and arrival stations with short names and
 * codes, airport codes, and a domestic or global type for each side. Only accessors are provided,
 * so values outside the codes listed above are stored as given. clone makes a field-by-field copy.
 * Every field is an int or a String, so the copy can be changed without touching the original.
 */
package com.velralio.taoflight.entity;

/**
 * One searched route: the cities on both sides, their codes and domestic/global types (2 domestic,
 * 3 international), the search type (2 one-way, 3 round trip, 4 the "clear all" history entry) and
 * the station type FlightSearchManager keeps it under (0 domestic, 1 international).
 */
public class SearchedStation implements Cloneable {

    private int searchType;
    private int stationType;
    private String showText;
    private String startStation;
    private String startStationShortName;
    private String startStationCode;
    private String arrivedStation;
    private String arrivedStationShortName;
    private String arrivedStationCode;
    private String depAirportCode;
    private String arrAirportCode;
    /**
     * Both sides start at 2, domestic, so a new route counts as domestic until a side is set
     * otherwise. The int fields searchType and stationType start at 0, which for stationType means
     * domestic.
     */
    private int flight_Demostic_Global_Type_dep = 2;
    private int flight_Demostic_Global_Type_arr = 2;

    /**
     * Object.clone copies each field. Because the class implements Cloneable,
     * CloneNotSupportedException cannot occur here, and it is rethrown as AssertionError.
     */
    @Override
    public SearchedStation clone() {
        try {
            return (SearchedStation) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    public int getSearchType() {
        return searchType;
    }

    public void setSearchType(int searchType) {
        this.searchType = searchType;
    }

    public int getStationType() {
        return stationType;
    }

    public void setStationType(int stationType) {
        this.stationType = stationType;
    }

    public String getShowText() {
        return showText;
    }

    public void setShowText(String showText) {
        this.showText = showText;
    }

    public String getStartStation() {
        return startStation;
    }

    public void setStartStation(String startStation) {
        this.startStation = startStation;
    }

    public String getStartStationShortName() {
        return startStationShortName;
    }

    public void setStartStationShortName(String startStationShortName) {
        this.startStationShortName = startStationShortName;
    }

    public String getStartStationCode() {
        return startStationCode;
    }

    public void setStartStationCode(String startStationCode) {
        this.startStationCode = startStationCode;
    }

    public String getArrivedStation() {
        return arrivedStation;
    }

    public void setArrivedStation(String arrivedStation) {
        this.arrivedStation = arrivedStation;
    }

    public String getArrivedStationShortName() {
        return arrivedStationShortName;
    }

    public void setArrivedStationShortName(String arrivedStationShortName) {
        this.arrivedStationShortName = arrivedStationShortName;
    }

    public String getArrivedStationCode() {
        return arrivedStationCode;
    }

    public void setArrivedStationCode(String arrivedStationCode) {
        this.arrivedStationCode = arrivedStationCode;
    }

    public String getDepAirportCode() {
        return depAirportCode;
    }

    public void setDepAirportCode(String depAirportCode) {
        this.depAirportCode = depAirportCode;
    }

    public String getArrAirportCode() {
        return arrAirportCode;
    }

    public void setArrAirportCode(String arrAirportCode) {
        this.arrAirportCode = arrAirportCode;
    }

    public int getFlight_Demostic_Global_Type_dep() {
        return flight_Demostic_Global_Type_dep;
    }

    public void setFlight_Demostic_Global_Type_dep(int flight_Demostic_Global_Type_dep) {
        this.flight_Demostic_Global_Type_dep = flight_Demostic_Global_Type_dep;
    }

    public int getFlight_Demostic_Global_Type_arr() {
        return flight_Demostic_Global_Type_arr;
    }

    public void setFlight_Demostic_Global_Type_arr(int flight_Demostic_Global_Type_arr) {
        this.flight_Demostic_Global_Type_arr = flight_Demostic_Global_Type_arr;
    }
}
