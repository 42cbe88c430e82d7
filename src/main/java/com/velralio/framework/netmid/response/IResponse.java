package com.velralio.framework.netmid.response;

/**
 * A reply bean; the framework creates it from the bean class and hands it the reply body.
 */
public interface IResponse<T> {
    T getContent();

    void setContent(String body);
}
