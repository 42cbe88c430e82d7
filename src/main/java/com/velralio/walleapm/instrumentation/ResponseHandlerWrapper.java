/*
 * Wraps an Apache HttpClient ResponseHandler so a monitoring step runs on each response before the
 * caller's own handler sees it.
 */
package com.velralio.walleapm.instrumentation;

import com.velralio.walleapm.collector.networkproxy.HttpClientConnectProxy;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.ResponseHandler;

/**
 *
 * 
 *         响应处理器的包装类
 *
 */
public class ResponseHandlerWrapper<T> implements ResponseHandler<T> {

    private final ResponseHandler<T> handler;
    private HttpClientConnectProxy httpProxy;

    /**
     * @param impl
     *            响应处理器
     * @param proxy
     *            httpClient代理对象
     */
    private ResponseHandlerWrapper(ResponseHandler<T> impl, HttpClientConnectProxy proxy) {
        handler = impl;
        httpProxy = proxy;
    }

    @Override
    public T handleResponse(final HttpResponse response) throws ClientProtocolException, IOException {
        // 处理整个http响应的内容
        WalleInstrument.afterHttpClientExecute(response, httpProxy);
        // The monitoring step runs first. The same response object then goes unchanged to the
        // wrapped handler, whose result is returned.
        return handler.handleResponse(response);
    }

    /**
     * 进行监控功能的ResponseHandler包装方法
     * 
     * @param impl
     *            包装前的响应处理器
     * @param proxy
     *            httpClient代理对象
     * @return 包装后的响应处理器
     */
    public static <T> ResponseHandler<? extends T> wrap(ResponseHandler<? extends T> impl, HttpClientConnectProxy proxy) {
        // The constructor is private, so this is the only way to build one. The unchecked cast
        // from ResponseHandler<? extends T> to ResponseHandler<T> holds because the handler only
        // produces values, and each of them is still a T.
        return new ResponseHandlerWrapper<T>((ResponseHandler<T>) impl, proxy);
    }
}
