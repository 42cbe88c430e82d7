/*
 * Mutable bean of seven string fields, each with a plain getter and setter; any field that is
 * never set stays null.
 */
package com.velralio.entity;

import java.io.Serializable;

/**
 * WeChat identity and user data handed to a page after a WeChat authorisation or share.
 */
public class ShareData implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * Field casing differs (openid but unionId, phoneNO). A writer that names keys after the
     * getters would emit exactly these names, so renaming a getter would change what a page
     * receives.
     */
    private String openid;
    private String sessionToken;
    private String unionId;
    private String nickName;
    private String imgUrl;
    private String phoneNO;
    private String userLevel;

    public String getOpenid() {
        return openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public String getSessionToken() {
        return sessionToken;
    }

    public void setSessionToken(String sessionToken) {
        this.sessionToken = sessionToken;
    }

    public String getUnionId() {
        return unionId;
    }

    public void setUnionId(String unionId) {
        this.unionId = unionId;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getPhoneNO() {
        return phoneNO;
    }

    public void setPhoneNO(String phoneNO) {
        this.phoneNO = phoneNO;
    }

    public String getUserLevel() {
        return userLevel;
    }

    public void setUserLevel(String userLevel) {
        this.userLevel = userLevel;
    }
}
