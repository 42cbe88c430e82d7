package com.velralio.entity.hotel;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;
import java.util.List;

/**
 * A room type of a hotel (its description) with the products sold for it.
 */
public class RoomGroup implements Serializable {
    private static final long serialVersionUID = 1L;
    private JSONObject RoomInfo;
    private List<Room> Products;

    public JSONObject getRoomInfo() {
        return RoomInfo;
    }

    public void setRoomInfo(JSONObject roomInfo) {
        RoomInfo = roomInfo;
    }

    public List<Room> getProducts() {
        return Products;
    }

    public void setProducts(List<Room> products) {
        Products = products;
    }
}
