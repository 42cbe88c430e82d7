package com.velralio.taoflight.entity.response;

import java.io.Serializable;

/**
 * A tip: its title, its content (text or a page address) and type ("1" tips page, "2" web page).
 */
public class TipsResp implements Serializable {
    public boolean IsError;
    public String title;
    public String content;
    public String type;
}
