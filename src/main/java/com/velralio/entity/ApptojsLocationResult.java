/*
 * Holds a location response with an int error code, a message and a LocationData payload, bound by
 * fastjson to the keys error, msg and data; the Java property is locationData, but its key stays
 * data.
 */
package com.velralio.entity;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class ApptojsLocationResult implements Serializable{
	private static final long serialVersionUID = 1L;
	private int error;
    private String msg;
	private LocationData data;

    @JSONField(name="data")
	public LocationData getLocationData() {
		return data;
	}
	@JSONField(name="data")
	public void setLocationData(LocationData locationData) {
		this.data = locationData;
	}
	
    @JSONField(name="error")
	public int getError() {
		return error;
	}
    @JSONField(name="error")
	public void setError(int error) {
		this.error = error;
	}
    
    @JSONField(name="msg")
	public String getMsg() {
		return msg;
	}
    @JSONField(name="msg")
	public void setMsg(String msg) {
		this.msg = msg;
	}
    
}
