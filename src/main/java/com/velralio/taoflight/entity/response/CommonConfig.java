package com.velralio.taoflight.entity.response;

/**
 * The flight app's shared settings.
 */
public class CommonConfig {

    /** Seconds a page may stay open before it is refreshed; 0 for the default. */
    public int pageOverTimeSec;
    /** 1 for a new flight user, 0 otherwise. */
    public int userStatus;
    public String isBaby;
    public String flightNewsUrl;
    public String babyInfantTicketTipTitlle;
    public String babyInfantTicketTipContent;
    /** The one-time feature guide the flight home shows. */
    public FunctionGuide functionGuide;
}
