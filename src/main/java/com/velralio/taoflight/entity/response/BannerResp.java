/*
 * Banner reply as parsed from the server: a status and a list of pictures, each with its image
 * address, link and note.
 */
package com.velralio.taoflight.entity.response;

import java.util.List;

/**
 * Banner reply: status 0 means no banner is shown.
 */
public class BannerResp {
    public boolean IsError;
    public BannerPic bannerPic;

    public static class BannerPic {
        public int status;
        public List<Pic> picList;
    }

    public static class Pic {
        public String link;
        public String url;
        public String note;
    }
}
