package com.velralio.taoflight.entity.request;

/**
 * The logged-in user as the flight API requests carry it.
 */
public class UserInfo {
    public String cardNo;
    public int level;
    public String phoneNo;
    public String mail;
    public String phoneModel;
    public String phoneBrand;
}
