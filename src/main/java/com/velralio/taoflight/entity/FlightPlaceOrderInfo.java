/*
 * Holds the strings that describe a domestic order: the insurance need, the city names at both
 * ends, their codes and the cabin class. It has only private fields with getters and setters, and
 * nothing is checked or derived.
 */
package com.velralio.taoflight.entity;

/**
 * Order context of a domestic search, handed to the flight list as JSON.
 */
public class FlightPlaceOrderInfo {
    private String insuranceNeed;
    private String s_departCity;
    private String s_arriveCity;
    /**
     * Codes are set apart from the s_ city names, and nothing here keeps a name and its code
     * paired.
     */
    private String leaveCityThreeLetter;
    private String arriveCityThreeLetter;
    private String classTypes;

    public String getInsuranceNeed() {
        return insuranceNeed;
    }

    public void setInsuranceNeed(String insuranceNeed) {
        this.insuranceNeed = insuranceNeed;
    }

    public String getS_departCity() {
        return s_departCity;
    }

    public void setS_departCity(String s_departCity) {
        this.s_departCity = s_departCity;
    }

    public String getS_arriveCity() {
        return s_arriveCity;
    }

    public void setS_arriveCity(String s_arriveCity) {
        this.s_arriveCity = s_arriveCity;
    }

    public String getLeaveCityThreeLetter() {
        return leaveCityThreeLetter;
    }

    public void setLeaveCityThreeLetter(String leaveCityThreeLetter) {
        this.leaveCityThreeLetter = leaveCityThreeLetter;
    }

    public String getArriveCityThreeLetter() {
        return arriveCityThreeLetter;
    }

    public void setArriveCityThreeLetter(String arriveCityThreeLetter) {
        this.arriveCityThreeLetter = arriveCityThreeLetter;
    }

    public String getClassTypes() {
        return classTypes;
    }

    public void setClassTypes(String classTypes) {
        this.classTypes = classTypes;
    }
}
