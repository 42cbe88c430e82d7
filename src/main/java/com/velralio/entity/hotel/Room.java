package com.velralio.entity.hotel;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;

/**
 * One bookable product (room and rate) of a hotel, with the room group it belongs to.
 */
public class Room implements Serializable {
    private static final long serialVersionUID = 1L;
    public String RoomId;
    public int MinCheckinRooms;
    public JSONObject RoomGroupInfo;

    public void setRoomGroupInfo(JSONObject roomGroupInfo) {
        RoomGroupInfo = roomGroupInfo;
    }
}
