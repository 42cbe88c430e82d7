package com.velralio.entity;

import java.io.Serializable;

/**
 * Login payload the app hands to a page: the session token, the card number and, for partner
 * sites, the partner ticket.
 */
public class LoginData implements Serializable {
    private static final long serialVersionUID = 1L;
    private String session_token;
    private String cardno;
    private String ticket;

    public String getSession_token() {
        return session_token;
    }

    public void setSession_token(String session_token) {
        this.session_token = session_token;
    }

    public String getCardno() {
        return cardno;
    }

    public void setCardno(String cardno) {
        this.cardno = cardno;
    }

    public String getTicket() {
        return ticket;
    }

    public void setTicket(String ticket) {
        this.ticket = ticket;
    }
}
