/*
 * Wraps an existing HttpURLConnection, forwarding each overridden call to it while reporting the
 * request's progress to a NetworkCollector owned by this wrapper. Setters and plain configuration
 * getters pass straight through without any collector event. Calls that read or produce the
 * response (connect, response code and message, headers, content, streams) first report
 * onRequestStart, then onRequestResponse on success, or onRequestError before rethrowing an
 * IOException. onRequestStart can therefore fire many times for one connection. The streams are
 * returned wrapped, and their listeners report byte counts later, when the caller finishes reading
 * or writing.
 */
package com.velralio.walleapm.instrumentation;

import com.velralio.walleapm.collector.NetworkCollector;
import com.velralio.walleapm.collector.networkproxy.HUrlConnectProxy;
import com.velralio.walleapm.collector.networkproxy.IHttpConnectProxy;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.ProtocolException;
import java.net.URL;
import java.security.Permission;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Only for HttpURLConnection
 */
public class WalleHttpURLConnection extends HttpURLConnection {

    /**
     * The real connection. Each override reads from and writes to this object, so state inherited
     * from the superclass is not updated by the setters below.
     */
    private HttpURLConnection mBaseConnection;

    /**
     * Adapter built over the real connection and passed with every collector event, so one
     * instance is shared by all methods and by the stream listeners.
     */
    private IHttpConnectProxy httpConnectProxy;

    /**
     * One collector per wrapper, keyed by a random UUID string, so every event from this
     * connection lands under the same id.
     */
    private NetworkCollector collector;

    public WalleHttpURLConnection(HttpURLConnection connection) {
        // The superclass requires a URL, so it is copied from the wrapped connection; a null
        // connection fails here with a NullPointerException.
        super(connection.getURL());
        mBaseConnection = connection;
        httpConnectProxy = new HUrlConnectProxy(mBaseConnection);
        collector = new NetworkCollector(UUID.randomUUID().toString());
        // The request type is fixed at 0 for every instance of this wrapper.
        collector.setRequestType(0);
    }

    @Override
    public void disconnect() {
        // The disconnect event is reported before the real connection is closed.
        collector.onRequestDisconnect();
        mBaseConnection.disconnect();
    }

    @Override
    public boolean usingProxy() {
        return mBaseConnection.usingProxy();
    }

    @Override
    public void connect() throws IOException {
        // Start is recorded before connecting, so a failing connect is still preceded by a start
        // event.
        collector.onRequestStart(httpConnectProxy);
        try {
            mBaseConnection.connect();
        } catch (IOException e) {
            collector.onRequestError(httpConnectProxy, e);
            // Rethrown unchanged, so callers see the same exception they would get without the
            // wrapper.
            throw e;
        }
    }

    @Override
    public String getHeaderFieldKey(int index) {
        // These header getters declare no checked exception, so there is no try block: only start
        // and response are reported around the delegated read.
        collector.onRequestStart(httpConnectProxy);
        String returnValue = mBaseConnection.getHeaderFieldKey(index);
        collector.onRequestResponse(httpConnectProxy);
        return returnValue;
    }

    @Override
    public void setFixedLengthStreamingMode(int contentLength) {
        // Streaming modes go straight to the real connection and produce no collector event.
        mBaseConnection.setFixedLengthStreamingMode(contentLength);
    }

    @Override
    public void setFixedLengthStreamingMode(long contentLength) {
        mBaseConnection.setFixedLengthStreamingMode(contentLength);
    }

    @Override
    public void setChunkedStreamingMode(int chunkLength) {
        mBaseConnection.setChunkedStreamingMode(chunkLength);
    }

    @Override
    public String getHeaderField(int index) {
        collector.onRequestStart(httpConnectProxy);
        String returnValue = mBaseConnection.getHeaderField(index);
        collector.onRequestResponse(httpConnectProxy);
        return returnValue;
    }

    @Override
    public void setInstanceFollowRedirects(boolean followRedirects) {
        mBaseConnection.setInstanceFollowRedirects(followRedirects);
    }

    @Override
    public boolean getInstanceFollowRedirects() {
        return mBaseConnection.getInstanceFollowRedirects();
    }

    @Override
    public void setRequestMethod(String method) throws ProtocolException {
        try {
            // An invalid method is reported as an error without a preceding onRequestStart.
            mBaseConnection.setRequestMethod(method);
        } catch (ProtocolException e) {
            collector.onRequestError(httpConnectProxy, e);
            throw e;
        }
    }

    @Override
    public String getRequestMethod() {
        return mBaseConnection.getRequestMethod();
    }

    @Override
    public int getResponseCode() throws IOException {
        collector.onRequestStart(httpConnectProxy);
        int respCode;
        try {
            // The real connection's getResponseCode is where the request is actually sent and
            // answered, so I/O failures surface here.
            respCode = mBaseConnection.getResponseCode();
        } catch (IOException e) {
            collector.onRequestError(httpConnectProxy, e);
            throw e;
        }
        // onRequestResponse is reached only on the success path; the catch block rethrows and
        // skips it.
        collector.onRequestResponse(httpConnectProxy);
        return respCode;
    }

    @Override
    public String getResponseMessage() throws IOException {
        collector.onRequestStart(httpConnectProxy);
        String respMsg;
        try {
            respMsg = mBaseConnection.getResponseMessage();
        } catch (IOException e) {
            collector.onRequestError(httpConnectProxy, e);
            throw e;
        }
        collector.onRequestResponse(httpConnectProxy);

        return respMsg;
    }

    @Override
    public long getHeaderFieldDate(String name, long defaultValue) {
        // Same start/response bracketing as the other header getters; defaultValue is returned by
        // the real connection when the header is absent or cannot be parsed.
        collector.onRequestStart(httpConnectProxy);
        long value = mBaseConnection.getHeaderFieldDate(name, defaultValue);
        collector.onRequestResponse(httpConnectProxy);
        return value;
    }

    @Override
    public Permission getPermission() throws IOException {
        return mBaseConnection.getPermission();
    }

    @Override
    public InputStream getErrorStream() {
        // Returned unwrapped, so bytes read from the error body are not counted.
        return mBaseConnection.getErrorStream();
    }

    @Override
    public void setConnectTimeout(int timeout) {
        mBaseConnection.setConnectTimeout(timeout);
    }

    @Override
    public int getConnectTimeout() {
        return mBaseConnection.getConnectTimeout();
    }

    @Override
    public void setReadTimeout(int timeout) {
        mBaseConnection.setReadTimeout(timeout);
    }

    @Override
    public int getReadTimeout() {
        return mBaseConnection.getReadTimeout();
    }

    @Override
    public URL getURL() {
        return mBaseConnection.getURL();
    }

    @Override
    public int getContentLength() {
        // The result is -1 when the length is unknown, following URLConnection's contract.
        collector.onRequestStart(httpConnectProxy);
        int length = mBaseConnection.getContentLength();
        collector.onRequestResponse(httpConnectProxy);
        return length;
    }

    @Override
    public String getContentType() {
        collector.onRequestStart(httpConnectProxy);
        String type = mBaseConnection.getContentType();
        collector.onRequestResponse(httpConnectProxy);
        return type;
    }

    @Override
    public String getContentEncoding() {
        collector.onRequestStart(httpConnectProxy);
        String encoding = mBaseConnection.getContentEncoding();
        collector.onRequestResponse(httpConnectProxy);
        return encoding;
    }

    @Override
    public long getExpiration() {
        collector.onRequestStart(httpConnectProxy);
        long expiration = mBaseConnection.getExpiration();
        collector.onRequestResponse(httpConnectProxy);
        return expiration;
    }

    @Override
    public long getDate() {
        collector.onRequestStart(httpConnectProxy);
        long date = mBaseConnection.getDate();
        collector.onRequestResponse(httpConnectProxy);
        return date;
    }

    @Override
    public long getLastModified() {
        collector.onRequestStart(httpConnectProxy);
        long lastModify = mBaseConnection.getLastModified();
        collector.onRequestResponse(httpConnectProxy);
        return lastModify;
    }

    @Override
    public String getHeaderField(String name) {
        collector.onRequestStart(httpConnectProxy);
        String headerField = mBaseConnection.getHeaderField(name);
        collector.onRequestResponse(httpConnectProxy);
        return headerField;
    }

    @Override
    public Map<String, List<String>> getHeaderFields() {
        collector.onRequestStart(httpConnectProxy);
        Map<String, List<String>> headers = mBaseConnection.getHeaderFields();
        collector.onRequestResponse(httpConnectProxy);
        return headers;
    }

    @Override
    public int getHeaderFieldInt(String name, int defaultValue) {
        collector.onRequestStart(httpConnectProxy);
        int headerFieldInt = mBaseConnection.getHeaderFieldInt(name, defaultValue);
        collector.onRequestResponse(httpConnectProxy);
        return headerFieldInt;
    }

    @Override
    public Object getContent() throws IOException {
        // The no-argument getContent is the only method here that records a receive count and
        // calls onRequestComplete.
        collector.onRequestStart(httpConnectProxy);
        Object obj;
        try {
            obj = mBaseConnection.getContent();
        } catch (IOException e) {
            collector.onRequestError(httpConnectProxy, e);
            throw e;
        }

        collector.onRequestResponse(httpConnectProxy);
        // The count comes from the Content-Length header rather than the bytes in obj, so a
        // response without that header records -1.
        collector.setReceiveByteCount(mBaseConnection.getContentLength());
        collector.onRequestComplete();

        return obj;
    }

    @Override
    public Object getContent(Class[] classes) throws IOException {
        // Unlike the no-argument form, this records no byte count and no completion.
        collector.onRequestStart(httpConnectProxy);

        Object obj;

        try {
            obj = mBaseConnection.getContent(classes);
        } catch (IOException e) {
            collector.onRequestError(httpConnectProxy, e);
            throw e;
        }

        collector.onRequestResponse(httpConnectProxy);
        return obj;
    }

    @Override
    public InputStream getInputStream() throws IOException {
        collector.onRequestStart(httpConnectProxy);

        InputStreamWrapper isWrapper;
        try {
            // The wrapper is created inside the try so that a failing getInputStream on the real
            // connection is reported as an error.
            isWrapper = new InputStreamWrapper(mBaseConnection.getInputStream());
            // The listener's callbacks run later, as the caller reads; they use the shared
            // collector, proxy and connection captured from this instance.
            isWrapper.setLoadListener(new InputStreamWrapper.DownloadEventListener() {
                @Override
                public void onLoadError(Throwable throwable) {
                    collector.onRequestError(httpConnectProxy, throwable);
                }

                @Override
                public void onLoadComplete(long totalSize) {
                    // The Content-Length header is preferred, with the counted bytes used when it
                    // is missing or zero. Example: no header gives -1, the reader consumed 2048
                    // bytes, so 2048 is recorded; a header of 1000 records 1000 whatever was read.
                    long sizeCount = mBaseConnection.getContentLength();
                    if (sizeCount <= 0) {
                        sizeCount = totalSize;
                    }
                    collector.setReceiveByteCount(sizeCount);
                }
            });
        } catch (IOException e) {
            collector.onRequestError(httpConnectProxy, e);
            throw e;
        }

        // Reported as soon as the stream is handed out, before any body bytes have been read.
        collector.onRequestResponse(httpConnectProxy);

        return isWrapper;
    }

    @Override
    public OutputStream getOutputStream() throws IOException {
        collector.onRequestStart(httpConnectProxy);

        OutputStreamWrapper osWrapper;
        try {
            // Wrapped inside the try, as with the input stream, so an open failure is reported
            // before rethrowing.
            osWrapper = new OutputStreamWrapper(mBaseConnection.getOutputStream());
            osWrapper.setUploadListener(new OutputStreamWrapper.UploadEventListener() {
                @Override
                public void onUploadError(Throwable throwable) {
                    collector.onRequestError(httpConnectProxy, throwable);
                }

                @Override
                public void onUploadComplete(long totalSize) {
                    // A parseable content-length request property replaces the counted total.
                    // Example: header "512" with 600 bytes written records 512; a header of "abc"
                    // keeps 600.
                    String header = mBaseConnection.getRequestProperty("content-length");
                    if (header != null) {
                        try {
                            totalSize = Long.parseLong(header);
                        } catch (NumberFormatException e) {
                            // ignore
                        }
                    }

                    // Reached whether or not the header was present or parsed, so a send count is
                    // always recorded on completion.
                    collector.setSendByteCount(totalSize);
                }
            });
        } catch (IOException e) {
            collector.onRequestError(httpConnectProxy, e);
            throw e;
        }


        // No onRequestResponse is reported here, since no response exists yet while the caller is
        // still writing the request body.
        return osWrapper;
    }

    @Override
    public String toString() {
        // Delegated so the string describes the real connection, not the wrapper.
        return mBaseConnection.toString();
    }

    @Override
    public void setDoInput(boolean doinput) {
        // The do-input and do-output flags are set on the real connection only, which is the
        // object that enforces them when streams are requested.
        mBaseConnection.setDoInput(doinput);
    }

    @Override
    public boolean getDoInput() {
        return mBaseConnection.getDoInput();
    }

    @Override
    public void setDoOutput(boolean dooutput) {
        mBaseConnection.setDoOutput(dooutput);
    }

    @Override
    public boolean getDoOutput() {
        return mBaseConnection.getDoOutput();
    }

    @Override
    public void setAllowUserInteraction(boolean allowuserinteraction) {
        mBaseConnection.setAllowUserInteraction(allowuserinteraction);
    }

    @Override
    public boolean getAllowUserInteraction() {
        return mBaseConnection.getAllowUserInteraction();
    }

    @Override
    public void setUseCaches(boolean usecaches) {
        mBaseConnection.setUseCaches(usecaches);
    }

    @Override
    public boolean getUseCaches() {
        return mBaseConnection.getUseCaches();
    }

    @Override
    public void setIfModifiedSince(long ifmodifiedsince) {
        mBaseConnection.setIfModifiedSince(ifmodifiedsince);
    }

    @Override
    public long getIfModifiedSince() {
        return mBaseConnection.getIfModifiedSince();
    }

    @Override
    public boolean getDefaultUseCaches() {
        return mBaseConnection.getDefaultUseCaches();
    }

    @Override
    public void setDefaultUseCaches(boolean defaultusecaches) {
        mBaseConnection.setDefaultUseCaches(defaultusecaches);
    }

    @Override
    public void setRequestProperty(String key, String value) {
        // Request headers are stored on the real connection, which is also where onUploadComplete
        // reads content-length back from.
        mBaseConnection.setRequestProperty(key, value);
    }

    @Override
    public void addRequestProperty(String key, String value) {
        mBaseConnection.addRequestProperty(key, value);
    }

    @Override
    public String getRequestProperty(String key) {
        return mBaseConnection.getRequestProperty(key);
    }

    @Override
    public Map<String, List<String>> getRequestProperties() {
        // Returns the real connection's request headers, so headers set through this wrapper
        // appear here.
        return mBaseConnection.getRequestProperties();
    }
}
