package com.velralio.taoflight.entity.global.request;

/**
 * Travellers of one category in an international search (Adult/ADT, Child/CHD).
 */
public class TravelersInfo {
    public String TravelerCategoryCode;
    public int TravelerCount;
    public String TravelerEligibilityCode;
}
