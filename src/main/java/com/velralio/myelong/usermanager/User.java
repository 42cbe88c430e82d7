package com.velralio.myelong.usermanager;

import android.content.Context;
import android.content.SharedPreferences;

import com.dp.android.elong.Globals;

/**
 * The logged-in member, kept in the preferences file "user" so a login survives a restart of the
 * app. The Application restores it at start (init); getInstance restores it on first use.
 */
public class User {

    private static final String PREFS = "user";

    private static User instance;

    private final SharedPreferences prefs;
    private boolean login;
    private long cardNo;
    private String sessionToken;
    private int level;
    private String phoneNo;
    private String email;

    private User(Context context) {
        prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        login = prefs.getBoolean("login", false);
        cardNo = prefs.getLong("cardNo", 0);
        sessionToken = prefs.getString("sessionToken", null);
        level = prefs.getInt("level", 0);
        phoneNo = prefs.getString("phoneNo", null);
        email = prefs.getString("email", null);
    }

    /** Reads the stored member (at the start of the app). */
    public static synchronized void init(Context context) {
        instance = new User(context.getApplicationContext());
    }

    public static synchronized User getInstance() {
        if (instance == null) {
            init(Globals.getContext());
        }
        return instance;
    }

    public void login(long cardNo, String sessionToken, int level, String phoneNo, String email) {
        this.login = true;
        this.cardNo = cardNo;
        this.sessionToken = sessionToken;
        this.level = level;
        this.phoneNo = phoneNo;
        this.email = email;
        prefs.edit().putBoolean("login", true).putLong("cardNo", cardNo).putString("sessionToken", sessionToken)
                .putInt("level", level).putString("phoneNo", phoneNo).putString("email", email).commit();
    }

    public void logout() {
        login = false;
        cardNo = 0;
        sessionToken = null;
        level = 0;
        phoneNo = null;
        email = null;
        prefs.edit().remove("login").remove("cardNo").remove("sessionToken").remove("level")
                .remove("phoneNo").remove("email").remove("starTicket").remove("starTicketExpires")
                .remove("tcTicket").remove("tcTicketExpires").commit();
    }

    public boolean isLogin() {
        return login;
    }

    public long getCardNo() {
        return cardNo;
    }

    public String getSessionToken() {
        return sessionToken;
    }

    public int getUserLever() {
        return level;
    }

    public int getNewMemelevel() {
        return level;
    }

    public String getPhoneNo() {
        return phoneNo;
    }

    public String getEmail() {
        return email;
    }

    /** Partner site tickets (with their expiry in millis), stored by the ticket requests of the web pages. */
    public void setStarTicket(String ticket, long expires) {
        prefs.edit().putString("starTicket", ticket).putLong("starTicketExpires", expires).commit();
    }

    public void setTCTicket(String ticket, long expires) {
        prefs.edit().putString("tcTicket", ticket).putLong("tcTicketExpires", expires).commit();
    }

    public String getStarTicket() {
        return prefs.getString("starTicket", null);
    }

    public long getStarTicketExpirationTime() {
        return prefs.getLong("starTicketExpires", 0);
    }

    public String getTCTicket() {
        return prefs.getString("tcTicket", null);
    }

    public long getTCTicketExpirationTime() {
        return prefs.getLong("tcTicketExpires", 0);
    }

    /** Whether the stored account signs in by itself at the next start. */
    public void setAutoLogin(boolean autoLogin) {
        prefs.edit().putBoolean("autoLogin", autoLogin).commit();
    }

    /** Whether the session came from a dynamic (SMS code) login. */
    public void setDynamicLogin(boolean dynamicLogin) {
        prefs.edit().putBoolean("dynamicLogin", dynamicLogin).commit();
    }
}
