package com.velralio.taoflight.entity.response;

/**
 * Whether the member has never booked a flight.
 */
public class CheckNewUserResp {
    public boolean flightNewUser;
}
