package com.velralio.taoflight.entity.response;

import java.io.Serializable;

/**
 * A flight red packet (coupon) of the member: amount in yuan, usable while status is 0 and the
 * day endDate (yyyy-MM-dd) has not passed.
 */
public class RedPacket implements Serializable {
    public String id;
    public String name;
    public int amount;
    public int status;
    public String endDate;
}
