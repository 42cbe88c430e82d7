package com.velralio.entity;

import java.io.Serializable;

/**
 * Login result envelope sent to a page: an error code and the login payload.
 */
public class ApptojsLoginResult implements Serializable {
    private static final long serialVersionUID = 1L;
    private int error;
    private LoginData data;

    public int getError() {
        return error;
    }

    public void setError(int error) {
        this.error = error;
    }

    public LoginData getData() {
        return data;
    }

    public void setData(LoginData data) {
        this.data = data;
    }
}
