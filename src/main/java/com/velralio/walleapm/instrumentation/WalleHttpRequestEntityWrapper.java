/*
 * Wraps a request's HttpEntity so the bytes it sends can be counted and its I/O failures reported
 * to a NetworkCollector. Metadata calls pass straight to the wrapped entity. getContent and
 * writeTo add counting wrappers only while collector.isReqStarted() is false, and use the plain
 * wrapped streams otherwise. Each IOException, and an IllegalStateException from getContent, is
 * reported through collector.onRequestError with the proxy and then rethrown.
 */
package com.velralio.walleapm.instrumentation;

import com.velralio.walleapm.collector.NetworkCollector;
import com.velralio.walleapm.collector.networkproxy.IHttpConnectProxy;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.apache.http.Header;
import org.apache.http.HttpEntity;

public class WalleHttpRequestEntityWrapper implements HttpEntity,
		InputStreamWrapper.DownloadEventListener {

	private HttpEntity httpEntity;
	private NetworkCollector collector;
	private IHttpConnectProxy httpProxy;

	public WalleHttpRequestEntityWrapper(HttpEntity httpEntity,
			NetworkCollector collector, IHttpConnectProxy httpProxy) {
		this.httpEntity = httpEntity;
		this.collector = collector;
		this.httpProxy = httpProxy;
	}

	@Override
	public void consumeContent() throws IOException {
		try {
			httpEntity.consumeContent();

		} catch (IOException e) {
			collector.onRequestError(httpProxy, e);
			throw e;
		}

	}

	@Override
	public InputStream getContent() throws IOException, IllegalStateException {
		try {
			InputStream inputStream;
			if (!collector.isReqStarted()) {
				// The one-argument constructor gives no prefetch, so every read goes straight to
				// the entity's stream while bytes are counted. This entity becomes the listener
				// for completion and errors.
				inputStream = new InputStreamWrapper(this.httpEntity.getContent());
				((InputStreamWrapper) inputStream).setLoadListener(this);
			} else {
				inputStream = this.httpEntity.getContent();
			}
			return inputStream;

		} catch (IOException e) {
			collector.onRequestError(httpProxy, e);
			throw e;
		} catch (IllegalStateException e2) {
			collector.onRequestError(httpProxy, e2);
			throw e2;
		}

	}

	@Override
	public Header getContentEncoding() {

		return this.httpEntity.getContentEncoding();
	}

	@Override
	public long getContentLength() {
		return this.httpEntity.getContentLength();
	}

	@Override
	public Header getContentType() {
		return this.httpEntity.getContentType();
	}

	@Override
	public boolean isChunked() {
		return this.httpEntity.isChunked();
	}

	@Override
	public boolean isRepeatable() {
		return this.httpEntity.isRepeatable();
	}

	@Override
	public boolean isStreaming() {
		return this.httpEntity.isStreaming();
	}

	@Override
	public void writeTo(OutputStream outstream) throws IOException {
		try {
			if (!collector.isReqStarted()) {
				// The count is read only after writeTo returns, so a failed write records no send
				// count and reaches the catch below instead.
				OutputStreamWrapper os = new OutputStreamWrapper(outstream);
				this.httpEntity.writeTo(os);
				collector.setSendByteCount(os.getCount());
			} else {
				this.httpEntity.writeTo(outstream);
			}

		} catch (IOException e) {
			collector.onRequestError(httpProxy, e);
			throw e;
		}
	}

	@Override
	public void onLoadComplete(long recvSize) {
		collector.setSendByteCount(recvSize);

	}

	@Override
	public void onLoadError(Throwable e) {
		collector.onRequestError(httpProxy, e);
	}
}
