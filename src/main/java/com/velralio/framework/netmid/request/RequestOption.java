package com.velralio.framework.netmid.request;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.annotation.JSONField;
import com.velralio.framework.net.driver.NetRequest;
import com.velralio.framework.netmid.api.IHusky;
import com.velralio.framework.netmid.api.ReqType;
import com.velralio.framework.netmid.response.IResponse;

import java.util.HashMap;

/**
 * A request: the public fields of a subclass are its payload (fastjson names), sent as the query
 * of a JAVA_GET or as the JSON body of a JAVA_POST_BODY to the husky's URL + name.
 */
public class RequestOption {
    private IHusky husky;
    private Class<? extends IResponse<?>> beanClass;
    private final HashMap<String, String> httpHeader = new HashMap<String, String>();

    @JSONField(serialize = false)
    public IHusky getHusky() {
        return husky;
    }

    public void setHusky(IHusky husky) {
        this.husky = husky;
    }

    @JSONField(serialize = false)
    public Class<? extends IResponse<?>> getBeanClass() {
        return beanClass;
    }

    public void setBeanClass(Class<? extends IResponse<?>> beanClass) {
        this.beanClass = beanClass;
    }

    @JSONField(serialize = false)
    public HashMap<String, String> getHttpHeader() {
        return httpHeader;
    }

    @JSONField(serialize = false)
    public int getQueneLev() {
        return husky == null ? 0 : husky.getQueneLev();
    }

    /**
     * Readies the request to be sent: a JSON body gets its content type.
     */
    public RequestOption process() {
        if (isPostBody()) {
            httpHeader.put("Content-Type", "application/json;charset=utf-8");
        }
        return this;
    }

    @JSONField(serialize = false)
    public boolean isPostBody() {
        return husky.getType() == ReqType.JAVA_POST_BODY;
    }

    /**
     * The address asked: the husky's URL and name, plus the fields as query for a GET.
     */
    @JSONField(serialize = false)
    public String getRequestUrl() {
        String url = husky.getUrl() + husky.getName();
        if (isPostBody()) {
            return url;
        }
        return NetRequest.withQuery(url, (JSONObject) JSON.toJSON(this));
    }

    /**
     * The request as logged: method, address and body.
     */
    public String build() {
        return husky.getType() + " " + getRequestUrl() + (isPostBody() ? " " + JSON.toJSONString(this) : "");
    }
}
