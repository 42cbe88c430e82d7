package com.velralio.taoflight.entity;

/**
 * One banner of HomePageAdsView: its picture, the link a tap opens and its name.
 */
public class Info {
    private String jumpLink;
    private String picUrl;
    private String adName;

    public String getJumpLink() {
        return jumpLink;
    }

    public void setJumpLink(String jumpLink) {
        this.jumpLink = jumpLink;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getAdName() {
        return adName;
    }

    public void setAdName(String adName) {
        this.adName = adName;
    }
}
