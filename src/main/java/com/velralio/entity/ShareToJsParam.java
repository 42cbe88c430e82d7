/*
 * Serializable carrier of a share outcome for a page, holding a text success flag, a text platform
 * code and the shared data. Plain accessors read and write each value with no checks, so any of
 * them stays null until set.
 */
package com.velralio.entity;

import java.io.Serializable;

/**
 * Share result sent to a page: success flag, platform (1 = WeChat) and the WeChat identity.
 */
public class ShareToJsParam implements Serializable {
    /**
     * Fixed serialization id, so saved instances still read back after the class changes.
     */
    private static final long serialVersionUID = 1L;
    private String isSuccess;
    private String platformType;
    private ShareData parameter;

    public String getIsSuccess() {
        return isSuccess;
    }

    public void setIsSuccess(String isSuccess) {
        this.isSuccess = isSuccess;
    }

    public String getPlatformType() {
        return platformType;
    }

    public void setPlatformType(String platformType) {
        this.platformType = platformType;
    }

    public ShareData getParameter() {
        return parameter;
    }

    public void setParameter(ShareData parameter) {
        this.parameter = parameter;
    }
}
