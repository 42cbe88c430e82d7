package com.velralio.framework.netmid.response;

/**
 * The default reply bean: the body as text.
 */
public class BaseResponse implements IResponse<String> {
    private String content;

    @Override
    public String getContent() {
        return content;
    }

    @Override
    public void setContent(String body) {
        content = body;
    }
}
