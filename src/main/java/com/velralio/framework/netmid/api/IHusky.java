package com.velralio.framework.netmid.api;

/**
 * One server endpoint: the request goes to getUrl() + getName().
 */
public interface IHusky {
    String getName();

    String getUrl();

    void setUrl(String url);

    ReqType getType();

    /**
     * Queue level; 0 marks a request that pages never cancel.
     */
    int getQueneLev();
}
