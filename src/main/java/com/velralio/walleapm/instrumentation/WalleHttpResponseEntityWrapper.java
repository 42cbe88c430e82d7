/*
 * Wraps a response's HttpEntity so received bytes are counted and I/O failures are reported to a
 * NetworkCollector. getContent builds one InputStreamWrapper on the first call and hands back that
 * same stream afterwards, so every consumer shares its count; the wrapper reports its total back
 * here through onLoadComplete. While the collector is not yet complete, writeTo counts with an
 * OutputStreamWrapper instead. Both paths prefer the proxy's declared content length to the
 * counted bytes.
 */
package com.velralio.walleapm.instrumentation;

import com.velralio.walleapm.collector.NetworkCollector;
import com.velralio.walleapm.collector.networkproxy.IHttpConnectProxy;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.entity.HttpEntityWrapper;
import org.apache.http.message.AbstractHttpMessage;

public class WalleHttpResponseEntityWrapper extends HttpEntityWrapper
		implements InputStreamWrapper.DownloadEventListener {

	private HttpEntity httpEntity;
	private NetworkCollector collector;
	private IHttpConnectProxy httpProxy;

	/**
	 * Created by the first getContent call and reused after that; null until then.
	 */
	private InputStreamWrapper inputStream;

	private static final String TRANSFER_ENCODING_HEADER = "Transfer-Encoding";
	private static final String ENCODING_CHUNKED = "chunked";

	public WalleHttpResponseEntityWrapper(HttpEntity wrapped,
			NetworkCollector collector, IHttpConnectProxy httpProxy) {
		super(wrapped);
		this.httpEntity = wrapped;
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
	public InputStream getContent() throws IOException {
		if (null != this.inputStream) {
			return this.inputStream;
		}

		try {
			// The prefetch is used unless the entity looks chunked. That means an
			// AbstractHttpMessage whose last Transfer-Encoding header is "chunked" in any letter
			// case, or an HttpEntityWrapper whose isChunked() is true. Any other entity keeps the
			// 2048-byte prefetch.
			boolean shouldBuffer = true;

			if (httpEntity instanceof AbstractHttpMessage) {
				Header header = ((AbstractHttpMessage) httpEntity)
						.getLastHeader(TRANSFER_ENCODING_HEADER);
				if (null != header
						&& ENCODING_CHUNKED.equalsIgnoreCase(header.getValue())) {
					shouldBuffer = false;
				}

			} else if (httpEntity instanceof HttpEntityWrapper) {
				if (httpEntity.isChunked()) {
					shouldBuffer = false;
				} else {
					shouldBuffer = true;
				}
			}

			// Building the wrapper with prefetch reads the entity's stream at once; a failure from
			// getContent is reported and rethrown.
			this.inputStream = new InputStreamWrapper(httpEntity.getContent(),
					shouldBuffer);
			this.inputStream.setLoadListener(this);

			return this.inputStream;

		} catch (IOException e) {
			collector.onRequestError(httpProxy, e);
			throw e;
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

		if (!collector.isComplete()) {
			OutputStreamWrapper os = new OutputStreamWrapper(outstream);
			try {
				this.httpEntity.writeTo(os);
			} catch (IOException e) {
				collector.onRequestError(httpProxy, e);
				throw e;
			}

			// isComplete is checked again after the write, and nothing is recorded if it has
			// become true. A declared length of 0 or more wins, so a length of 500 records 500,
			// and an unknown length (-1) records the counted bytes.
			if (!collector.isComplete()) {
				if (httpProxy.getContentLength() >= 0) {
					collector.setReceiveByteCount(httpProxy.getContentLength());
				} else {
					collector.setReceiveByteCount(os.getCount());
				}
			}
		} else {
			// Once the collector is complete, the write passes through uncounted and its errors
			// are not reported here.
			this.httpEntity.writeTo(outstream);
		}
	}

	@Override
	public void onLoadComplete(long recvSize) {
		// Unlike writeTo, the declared length wins only when it is above 0. A length of 0 or -1
		// keeps the counted recvSize, while a length of 500 replaces it.
		if (httpProxy.getContentLength() > 0) {
			recvSize = httpProxy.getContentLength();
		}

		collector.setReceiveByteCount(recvSize);

	}

	@Override
	public void onLoadError(Throwable e) {
		collector.onRequestError(httpProxy, e);
	}
}
