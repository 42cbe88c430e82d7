package com.velralio.taoflight.entity.response;

import java.io.Serializable;
import java.util.List;

/**
 * The flight home's bottom bar: one button per entry, link naming the tab (1 home, 5 orders,
 * others a web page at url), with its normal and selected icons.
 */
public class BottomButtonResp implements Serializable {
    public List<BottomButton> value;

    public static class BottomButton implements Serializable {
        public int link;
        public String buttonName;
        public String url;
        public String normalImg;
        public String selectImg;
    }
}
