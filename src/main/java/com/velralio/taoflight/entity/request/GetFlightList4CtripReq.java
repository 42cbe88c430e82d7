package com.velralio.taoflight.entity.request;

/**
 * Domestic flight list query; the form only hands it as JSON to the flight list screen.
 */
public class GetFlightList4CtripReq {
    public String departCode;
    public String arriveCityCode;
    public String departDate;
    public String returnDate;
    public String classTypes;
    public int searchType;
    public String isBaby;
}
