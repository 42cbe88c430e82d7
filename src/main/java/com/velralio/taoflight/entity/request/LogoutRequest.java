package com.velralio.taoflight.entity.request;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.annotation.JSONField;
import com.velralio.taoflight.base.request.BaseFlightRequest;

/**
 * Revokes the member's ticket on logout; the fields set with setJsonParam are sent as fields of
 * the body itself.
 */
public class LogoutRequest extends BaseFlightRequest {
    private JSONObject jsonParam;

    public void setJsonParam(JSONObject jsonParam) {
        this.jsonParam = jsonParam;
    }

    @JSONField(unwrapped = true)
    public JSONObject getJsonParam() {
        return jsonParam;
    }
}
