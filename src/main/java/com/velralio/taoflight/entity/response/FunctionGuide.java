package com.velralio.taoflight.entity.response;

/**
 * A one-time feature guide: type 1 shows the picture at iconUrl, type 2 the text showText with a
 * close button reading closeText; key marks it as shown.
 */
public class FunctionGuide {
    public String key;
    public int type;
    public String iconUrl;
    public String showText;
    public String closeText;
}
