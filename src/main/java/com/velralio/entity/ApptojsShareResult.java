package com.velralio.entity;

import java.io.Serializable;

/**
 * WeChat authorisation result envelope sent to a page: an error code, a message and the data.
 */
public class ApptojsShareResult implements Serializable {
    private static final long serialVersionUID = 1L;
    private int error;
    private String msg;
    private ShareData data;

    public int getError() {
        return error;
    }

    public void setError(int error) {
        this.error = error;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public ShareData getData() {
        return data;
    }

    public void setData(ShareData data) {
        this.data = data;
    }
}
