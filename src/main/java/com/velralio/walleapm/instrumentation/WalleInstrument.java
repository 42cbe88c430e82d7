/*
 * Static hooks placed around Apache HttpClient execute calls. A beforeHttpClientExecute overload
 * builds a NetworkCollector (request type 1) and an HttpClientConnectProxy, wraps the request
 * entity and, where given, the response handler, then records a start. It returns the proxy, which
 * the caller then passes to afterHttpClientExecute on success or onHttpClientExecuteError on
 * failure. Every hook catches its own exceptions and reports them to WalleExceptionReporter, so
 * instrumentation failures do not reach the HTTP call. A URL containing walleskipflag=1, or a null
 * proxy, turns all hooks into no-ops.
 */
package com.velralio.walleapm.instrumentation;

import android.text.TextUtils;

import com.velralio.walleapm.collector.NetworkCollector;
import com.velralio.walleapm.collector.networkproxy.HttpClientConnectProxy;
import com.velralio.walleapm.collector.networkproxy.IHttpConnectProxy;
import com.velralio.walleapm.exception.WalleExceptionReporter;

import java.util.UUID;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpEntityEnclosingRequest;
import org.apache.http.HttpHost;
import org.apache.http.HttpRequest;
import org.apache.http.HttpResponse;
import org.apache.http.client.ResponseHandler;
import org.apache.http.client.methods.HttpUriRequest;

public class WalleInstrument {

	public static HttpClientConnectProxy beforeHttpClientExecute(
			HttpUriRequest request) {
		HttpClientConnectProxy proxy = null;
		try {
			// Each before hook builds its own collector with a fresh UUID, so separate executions
			// are tracked separately.
			NetworkCollector collector = new NetworkCollector(UUID
					.randomUUID().toString());
			collector.setRequestType(1);
			proxy = new HttpClientConnectProxy(request, collector);
			// A URL marked for skipping still gets a proxy back, but nothing is wrapped or
			// started, and the later hooks run checkSkip again and do nothing.
			if (!checkSkip(proxy)) {
				wrapRequestEntity(request, collector, proxy);
				collector.onRequestStart(proxy);
			}
		} catch (Exception e) {
			WalleExceptionReporter.reportException("beforeHttpClientExecute", e);
			// Returning null makes the later hooks skip, because checkSkip treats a missing proxy
			// as skipped.
			proxy = null;
		}
		return proxy;
	}

	public static HttpClientConnectProxy beforeHttpClientExecute(
			HttpRequest request, HttpHost httpHost) {
		HttpClientConnectProxy proxy = null;
		try {
			NetworkCollector collector = new NetworkCollector(UUID
					.randomUUID().toString());
			collector.setRequestType(1);
			proxy = new HttpClientConnectProxy(request, httpHost, collector);
			proxy.setHttpHost(httpHost);
			if (!checkSkip(proxy)) {
				wrapRequestEntity(request, collector, proxy);
				collector.onRequestStart(proxy);
			}
		} catch (Exception e) {
			WalleExceptionReporter.reportException("beforeHttpClientExecute", e);
			proxy = null;
		}
		return proxy;
	}

	public static HttpClientConnectProxy beforeHttpClientExecute(
			HttpRequest request, HttpHost httpHost,
			ResponseHandler<?> responseHandler) {
		HttpClientConnectProxy proxy = null;
		try {
			NetworkCollector collector = new NetworkCollector(UUID
					.randomUUID().toString());
			collector.setRequestType(1);
			proxy = new HttpClientConnectProxy(request, httpHost, collector);
			proxy.setHttpHost(httpHost);
			if (!checkSkip(proxy)) {
				wrapRequestEntity(request, collector, proxy);
				// In the overloads that receive a response handler, it is passed to
				// ResponseHandlerWrapper together with the proxy before the start is recorded.
				ResponseHandlerWrapper.wrap(responseHandler, proxy);
				collector.onRequestStart(proxy);
			}

		} catch (Exception e) {
			WalleExceptionReporter.reportException("beforeHttpClientExecute", e);
			proxy = null;
		}
		return proxy;
	}

	public static HttpClientConnectProxy beforeHttpClientExecute(
			HttpUriRequest request, ResponseHandler<?> responseHandler) {
		HttpClientConnectProxy proxy = null;
		try {
			NetworkCollector collector = new NetworkCollector(UUID
					.randomUUID().toString());
			collector.setRequestType(1);
			proxy = new HttpClientConnectProxy(request, collector);
			if (!checkSkip(proxy)) {
				wrapRequestEntity(request, collector, proxy);
				ResponseHandlerWrapper.wrap(responseHandler, proxy);
				collector.onRequestStart(proxy);
			}

		} catch (Exception e) {
			WalleExceptionReporter.reportException("beforeHttpClientExecute", e);
			proxy = null;
		}
		return proxy;
	}

	public static void onHttpClientExecuteError(Throwable throwable,
			HttpClientConnectProxy httpClientConnectProxy) {
		try {
			if (!checkSkip(httpClientConnectProxy)) {
				httpClientConnectProxy.getCollector().onRequestError(
						httpClientConnectProxy, throwable);
			}
		} catch (Exception e) {
			WalleExceptionReporter.reportException("onHttpClientExecuteError", e);
		}
	}

	/**
	 * Records the response, then the received byte count: the first Content-Length header gives it
	 * when numeric, e.g. "512" records 512; with no such header the entity is replaced by a
	 * WalleHttpResponseEntityWrapper given the collector and proxy, or 0 is recorded when there is
	 * no entity. A non-numeric header leaves no count recorded here.
	 */
	public static void afterHttpClientExecute(HttpResponse httpResponse,
			HttpClientConnectProxy httpClientConnectProxy) {
		try {
			if (!checkSkip(httpClientConnectProxy)) {
				httpClientConnectProxy.setHttpResponse(httpResponse);
				httpClientConnectProxy.getCollector().onRequestResponse(
						httpClientConnectProxy);
				Header[] headers = httpResponse.getHeaders("Content-Length");
				if (headers==null||headers.length<=0) {
					HttpEntity entity = httpResponse.getEntity();
					if (entity != null) {
						httpResponse
								.setEntity(new WalleHttpResponseEntityWrapper(
										httpResponse.getEntity(),
										httpClientConnectProxy.getCollector(),httpClientConnectProxy));
					} else {
						httpClientConnectProxy.getCollector()
								.setReceiveByteCount(0l);
					}
				} else {
					try{
						Header header = headers[0];
						long contentLength = Long.parseLong(header.getValue());
						httpClientConnectProxy.getCollector().setReceiveByteCount(contentLength);
					}catch(NumberFormatException e){}
				}

			}
		} catch (Exception e) {
			WalleExceptionReporter.reportException("afterHttpClientExecute", e);
		}
	}

	/**
	 * Only requests that can carry a body and actually have one get their entity replaced by a
	 * WalleHttpRequestEntityWrapper holding the collector and proxy; other requests pass through
	 * unchanged.
	 */
	private static void wrapRequestEntity(HttpRequest request,
			NetworkCollector collector, IHttpConnectProxy httpConnectProxy) {
		try {
			if (request instanceof HttpEntityEnclosingRequest) {
				HttpEntityEnclosingRequest entityEnclosingRequest = (HttpEntityEnclosingRequest) request;
				HttpEntity entity = entityEnclosingRequest.getEntity();
				if (entity != null) {
					entityEnclosingRequest
							.setEntity(new WalleHttpRequestEntityWrapper(
									entity,collector, httpConnectProxy));
				}
			}
		} catch (Exception e) {
			WalleExceptionReporter.reportException("wrapRequestEntity", e);
		}

	}

	// A missing proxy is always skipped
	private static boolean checkSkip(HttpClientConnectProxy httpProxy) {
		boolean skip = httpProxy == null;
		try {
			if (httpProxy != null) {
				String requestUrl = httpProxy.getRequestUrl();
				// The marker may appear anywhere in the URL, e.g. a query ending in
				// walleskipflag=1; if reading the URL throws, a non-null proxy stays unskipped.
				if (!TextUtils.isEmpty(requestUrl)
						&& requestUrl.contains("walleskipflag=1")) {
					skip = true;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return skip;
	}
}
