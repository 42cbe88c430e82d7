/*
 * Adapts an Apache HttpClient request to IHttpConnectProxy. It also carries the request's
 * NetworkCollector, so hooks holding the proxy can reach it. The target host may come with the
 * request or later via setHttpHost, and the response is set once it arrives. Until then the status
 * and length read -1.
 */
package com.velralio.walleapm.collector.networkproxy;

import com.velralio.walleapm.collector.NetworkCollector;

import org.apache.http.HttpEntity;
import org.apache.http.HttpHost;
import org.apache.http.HttpRequest;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpUriRequest;

/**
 * One Apache HttpClient request, its target host and, once it arrived, its response.
 */
public class HttpClientConnectProxy implements IHttpConnectProxy {

    /**
     * Either an HttpUriRequest with a full URI, or a plain HttpRequest whose request line may hold
     * only a path.
     */
    private final HttpRequest request;
    private final NetworkCollector collector;
    private HttpHost httpHost;
    private HttpResponse httpResponse;

    public HttpClientConnectProxy(HttpUriRequest request, NetworkCollector collector) {
        this.request = request;
        this.collector = collector;
    }

    public HttpClientConnectProxy(HttpRequest request, HttpHost httpHost, NetworkCollector collector) {
        this.request = request;
        this.httpHost = httpHost;
        this.collector = collector;
    }

    public void setHttpHost(HttpHost httpHost) {
        this.httpHost = httpHost;
    }

    public void setHttpResponse(HttpResponse httpResponse) {
        this.httpResponse = httpResponse;
    }

    /**
     * Lets a hook that holds only this proxy report to the right collector.
     */
    public NetworkCollector getCollector() {
        return collector;
    }

    /** The full URL: a request line that holds only a path is put behind the target host. */
    @Override
    public String getRequestUrl() {
        String uri = request instanceof HttpUriRequest ? ((HttpUriRequest) request).getURI().toString()
                : request.getRequestLine().getUri();
        // Without a host, or when the URI already starts with a scheme, the URI is returned
        // unchanged.
        return httpHost != null && uri.startsWith("/") ? httpHost.toURI() + uri : uri;
    }

    @Override
    public String getRequestMethod() {
        return request.getRequestLine().getMethod();
    }

    @Override
    public int getStatusCode() {
        return httpResponse == null ? -1 : httpResponse.getStatusLine().getStatusCode();
    }

    @Override
    public long getContentLength() {
        HttpEntity entity = httpResponse == null ? null : httpResponse.getEntity();
        // A response without an entity counts as unknown length, as the interface defines for -1.
        return entity == null ? -1 : entity.getContentLength();
    }
}
