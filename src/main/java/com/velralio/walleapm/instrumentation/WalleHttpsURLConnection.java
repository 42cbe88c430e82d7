/*
 * Wraps an existing HttpsURLConnection and forwards each overridden call to it, while reporting
 * the request's progress to a NetworkCollector owned by this wrapper. Calls that make the
 * connection send the request or read the reply (connect, the header and content getters, response
 * code and message, and both streams) report a start to the collector first, and most of them
 * report a response afterwards. IOException, SSLPeerUnverifiedException and ProtocolException from
 * the wrapped connection are reported as errors and then rethrown unchanged in the methods that
 * catch them. The collector and the HUrlConnectProxy view of the wrapped connection are built once
 * in the constructor and shared by every call, so repeated getters on one wrapper all feed the
 * same collector. Byte counts come from Content-Length where it is usable, otherwise from the
 * stream wrappers' completion callbacks.
 */
package com.velralio.walleapm.instrumentation;

import com.velralio.walleapm.collector.NetworkCollector;
import com.velralio.walleapm.collector.networkproxy.HUrlConnectProxy;
import com.velralio.walleapm.collector.networkproxy.IHttpConnectProxy;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ProtocolException;
import java.net.URL;
import java.security.Permission;
import java.security.Principal;
import java.security.cert.Certificate;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.SSLSocketFactory;

public class WalleHttpsURLConnection extends HttpsURLConnection {

    /**
     * The real connection, where all configuration, I/O and SSL state lives; the overridden
     * getters read from here, not from the superclass fields set up by super().
     */
    private HttpsURLConnection              mBaseConnection;
    /**
     * Adapter over the wrapped connection, passed as the argument to every collector start,
     * response and error callback in this class.
     */
    private IHttpConnectProxy     httpConnectProxy;
    /**
     * Per-wrapper collector keyed by a fresh random UUID string, so each wrapped connection is
     * tracked as a separate request.
     */
    private NetworkCollector                collector;

    public WalleHttpsURLConnection(HttpsURLConnection connection){
        // The superclass constructor needs a URL, so the wrapped connection's URL is passed on,
        // though getURL below reads from the wrapped connection anyway.
        super(connection.getURL());
        mBaseConnection = connection;
        httpConnectProxy = new HUrlConnectProxy(mBaseConnection);
        collector = new NetworkCollector(UUID.randomUUID().toString());
        // Request type 0 is used for this URLConnection path, while the HttpClient hooks in
        // WalleInstrument use 1.
        collector.setRequestType(0);
    }

    @Override
    public String getCipherSuite() {
        return mBaseConnection.getCipherSuite();
    }

    @Override
    public Certificate[] getLocalCertificates() {
        return mBaseConnection.getLocalCertificates();
    }

    @Override
    public Certificate[] getServerCertificates() throws SSLPeerUnverifiedException {
        try {
            return mBaseConnection.getServerCertificates();
        }catch (SSLPeerUnverifiedException e){
            // Thrown when the peer has not been verified; the failure is recorded and the same
            // exception rethrown, so callers see the same behaviour as without the wrapper.
            collector.onRequestError(httpConnectProxy, e);
            throw e;
        }
    }

    @Override
    public void addRequestProperty(String field, String newValue) {
        mBaseConnection.addRequestProperty(field, newValue);
    }

    @Override
    public void disconnect() {
        // The collector is notified first, so its callback runs before the wrapped connection is
        // closed.
        collector.onRequestDisconnect();
        mBaseConnection.disconnect();
    }

    @Override
    public boolean usingProxy() {
        return mBaseConnection.usingProxy();
    }

    @Override
    public void connect() throws IOException {
        // Start is recorded before the wrapped connect, so a failure can be reported against a
        // request already begun; no response event is recorded here, that comes from the getters
        // that read the reply.
        collector.onRequestStart(httpConnectProxy);
        try {
            mBaseConnection.connect();
        } catch (IOException e){
            collector.onRequestError(httpConnectProxy, e);
            throw e;
        }
    }

    @Override
    public boolean getAllowUserInteraction() {
        return mBaseConnection.getAllowUserInteraction();
    }

    @Override
    public int getConnectTimeout() {
        return mBaseConnection.getConnectTimeout();
    }

    @Override
    public Object getContent() throws IOException {
        // The only method in this class that reports a full cycle in one call: start, response,
        // received byte count and completion.
        collector.onRequestStart(httpConnectProxy);
        Object obj = null;
        try {
            obj = mBaseConnection.getContent();
        } catch (IOException e){
            collector.onRequestError(httpConnectProxy, e);
            throw e;
        }
        collector.onRequestResponse(httpConnectProxy);
        // Asks the wrapped connection directly rather than this wrapper's getContentLength, so no
        // extra start/response pair is reported.
        collector.setReceiveByteCount(mBaseConnection.getContentLength());
        collector.onRequestComplete();
        return obj;
    }

    @Override
    public Object getContent(Class[] classes) throws IOException {
        collector.onRequestStart(httpConnectProxy);
        Object obj = null;
        try {
            obj = mBaseConnection.getContent(classes);
        } catch (IOException e){
            collector.onRequestError(httpConnectProxy, e);
            throw e;
        }
        // Records the response but, unlike the no-argument overload, neither a byte count nor
        // completion.
        collector.onRequestResponse(httpConnectProxy);
        return obj;
    }

    @Override
    public int getContentLength() {
        // Reading a response header makes the wrapped connection send the request and read the
        // reply if it has not already done so, so this and the other header getters below bracket
        // the call with start and response events; each call reports a new pair to the same
        // collector.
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
    public long getDate() {
        collector.onRequestStart(httpConnectProxy);
        long date = mBaseConnection.getDate();
        collector.onRequestResponse(httpConnectProxy);
        return date;
    }

    @Override
    public long getHeaderFieldDate(String name, long Default) {
        collector.onRequestStart(httpConnectProxy);
        long date = mBaseConnection.getHeaderFieldDate(name, Default);
        collector.onRequestResponse(httpConnectProxy);
        return date;
    }

    @Override
    public InputStream getErrorStream() {
        // Forwarded without collector events; the error body is not wrapped, so its bytes are not
        // counted.
        return mBaseConnection.getErrorStream();
    }

    @Override
    public boolean getInstanceFollowRedirects() {
        return mBaseConnection.getInstanceFollowRedirects();
    }

    @Override
    public Permission getPermission() throws IOException {
        return mBaseConnection.getPermission();
    }

    @Override
    public String getRequestMethod() {
        return mBaseConnection.getRequestMethod();
    }

    @Override
    public int getResponseCode() throws IOException {
        collector.onRequestStart(httpConnectProxy);
        // Placeholder only: on failure the exception is rethrown, so this 0 is never returned.
        int respCode = 0;
        try {
            respCode = mBaseConnection.getResponseCode();
        }catch (IOException e){
            collector.onRequestError(httpConnectProxy,e);
            throw e;
        }
        collector.onRequestResponse(httpConnectProxy);
        return respCode;
    }

    @Override
    public String getResponseMessage() throws IOException {
        collector.onRequestStart(httpConnectProxy);
        String respMsg = null;
        try {
            respMsg = mBaseConnection.getResponseMessage();
        }catch (IOException e){
            collector.onRequestError(httpConnectProxy,e);
            throw e;
        }
        collector.onRequestResponse(httpConnectProxy);
        return respMsg;
    }

    @Override
    public void setChunkedStreamingMode(int chunkLength) {
        mBaseConnection.setChunkedStreamingMode(chunkLength);
    }

    @Override
    public void setFixedLengthStreamingMode(int contentLength) {
        mBaseConnection.setFixedLengthStreamingMode(contentLength);
    }

    @Override
    public void setFixedLengthStreamingMode(long contentLength) {
        mBaseConnection.setFixedLengthStreamingMode(contentLength);
    }

    @Override
    public void setInstanceFollowRedirects(boolean followRedirects) {
        mBaseConnection.setInstanceFollowRedirects(followRedirects);
    }

    @Override
    public void setRequestMethod(String method) throws ProtocolException {
        // The wrapped connection throws ProtocolException for a method it cannot accept, such as
        // an unknown verb or a change after connecting; that is recorded as a request error before
        // rethrowing.
        try{
            mBaseConnection.setRequestMethod(method);
        } catch (ProtocolException e){
            collector.onRequestError(httpConnectProxy, e);
            throw e;
        }
    }

    @Override
    public boolean getDefaultUseCaches() {
        return mBaseConnection.getDefaultUseCaches();
    }

    @Override
    public boolean getDoInput() {
        return mBaseConnection.getDoInput();
    }

    @Override
    public boolean getDoOutput() {
        return mBaseConnection.getDoOutput();
    }

    @Override
    public long getExpiration() {
        collector.onRequestStart(httpConnectProxy);
        long expiration = mBaseConnection.getExpiration();
        collector.onRequestResponse(httpConnectProxy);
        return expiration;
    }

    @Override
    public String getHeaderField(int n) {
        collector.onRequestStart(httpConnectProxy);
        String field = mBaseConnection.getHeaderField(n);
        collector.onRequestResponse(httpConnectProxy);
        return field;
    }

    @Override
    public String getHeaderField(String name) {
        collector.onRequestStart(httpConnectProxy);
        String headerField = mBaseConnection.getHeaderField(name);
        collector.onRequestResponse(httpConnectProxy);
        return headerField;
    }

    @Override
    public int getHeaderFieldInt(String name, int Default) {
        collector.onRequestStart(httpConnectProxy);
        int headerFieldInt = mBaseConnection.getHeaderFieldInt(name, Default);
        collector.onRequestResponse(httpConnectProxy);
        return headerFieldInt;
    }

    @Override
    public String getHeaderFieldKey(int n) {
        collector.onRequestStart(httpConnectProxy);
        String key = mBaseConnection.getHeaderFieldKey(n);
        collector.onRequestResponse(httpConnectProxy);
        return key;
    }

    @Override
    public Map<String, List<String>> getHeaderFields() {
        collector.onRequestStart(httpConnectProxy);
        Map<String, List<String>> headers = mBaseConnection.getHeaderFields();
        collector.onRequestResponse(httpConnectProxy);
        return headers;
    }

    @Override
    public long getIfModifiedSince() {
        return mBaseConnection.getIfModifiedSince();
    }

    @Override
    public long getLastModified() {
        collector.onRequestStart(httpConnectProxy);
        long lastModify = mBaseConnection.getLastModified();
        collector.onRequestResponse(httpConnectProxy);
        return lastModify;
    }

    @Override
    public InputStream getInputStream() throws IOException {
        // Start is recorded even if getInputStream then fails, so the error that follows has a
        // request to attach to.
        collector.onRequestStart(httpConnectProxy);

        InputStreamWrapper isWrapper = null;
        try {
            // The body stream is wrapped so its listener can report the download result when
            // reading ends; the caller gets the wrapper, not the raw stream.
            isWrapper = new InputStreamWrapper(mBaseConnection.getInputStream());
            isWrapper.setLoadListener(new InputStreamWrapper.DownloadEventListener() {
                @Override
                public void onLoadError(Throwable throwable) {
                    collector.onRequestError(httpConnectProxy, throwable);
                }

                @Override
                public void onLoadComplete(long totalSize) {
                    // A positive declared length wins; otherwise the count tallied by the wrapper
                    // is used. Example: with no Content-Length this is -1, so a 2048-byte body
                    // read through the wrapper records 2048. The wrapped connection is asked
                    // directly, so no further start/response pair is reported.
                    long sizeCount = mBaseConnection.getContentLength();
                    if (sizeCount <=0){
                        sizeCount = totalSize;
                    }
                    collector.setReceiveByteCount(sizeCount);
                }
            });
        }catch (IOException e){
            collector.onRequestError(httpConnectProxy,e);
            throw e;
        }
        // The response event fires as soon as the stream is obtained, before any body byte has
        // been read; the byte count arrives later through the listener.
        collector.onRequestResponse(httpConnectProxy);
        return isWrapper;
    }

    @Override
    public OutputStream getOutputStream() throws IOException {
        // Start is recorded when the request body is opened; unlike getInputStream, no response
        // event is recorded in this method.
        collector.onRequestStart(httpConnectProxy);
        OutputStreamWrapper osWrapper = null;
        try{
            osWrapper = new OutputStreamWrapper(mBaseConnection.getOutputStream());
            osWrapper.setUploadListener(new OutputStreamWrapper.UploadEventListener() {
                @Override
                public void onUploadError(Throwable throwable) {
                    collector.onRequestError(httpConnectProxy, throwable);
                }

                @Override
                public void onUploadComplete(long totalSize) {
                    // A numeric content-length request property replaces the count tallied by the
                    // wrapper. Example: a property of "1024" records 1024 whatever was written; a
                    // value such as "abc" fails to parse and the tallied total is kept, as it is
                    // when no property is set.
                    String header = mBaseConnection.getRequestProperty("content-length");
                    if (header != null){
                        try{
                            totalSize = Long.parseLong(header);
                        }catch (NumberFormatException e){

                        }
                    }
                    collector.setSendByteCount(totalSize);
                }
            });
        }catch (IOException e){
            collector.onRequestError(httpConnectProxy,e);
            throw e;
        }
        return osWrapper;
    }

    @Override
    public int getReadTimeout() {
        return mBaseConnection.getReadTimeout();
    }

    @Override
    public Map<String, List<String>> getRequestProperties() {
        return mBaseConnection.getRequestProperties();
    }

    @Override
    public String getRequestProperty(String field) {
        return mBaseConnection.getRequestProperty(field);
    }

    /**
     * Reads the wrapped connection's URL rather than the one handed to super().
     */
    @Override
    public URL getURL() {
        return mBaseConnection.getURL();
    }

    @Override
    public boolean getUseCaches() {
        return mBaseConnection.getUseCaches();
    }

    @Override
    public void setAllowUserInteraction(boolean newValue) {
        mBaseConnection.setAllowUserInteraction(newValue);
    }

    @Override
    public void setConnectTimeout(int timeoutMillis) {
        mBaseConnection.setConnectTimeout(timeoutMillis);
    }

    @Override
    public void setDefaultUseCaches(boolean newValue) {
        mBaseConnection.setDefaultUseCaches(newValue);
    }

    @Override
    public void setDoInput(boolean newValue) {
        mBaseConnection.setDoInput(newValue);
    }

    @Override
    public void setDoOutput(boolean newValue) {
        mBaseConnection.setDoOutput(newValue);
    }

    @Override
    public void setIfModifiedSince(long newValue) {
        mBaseConnection.setIfModifiedSince(newValue);
    }

    @Override
    public void setReadTimeout(int timeoutMillis) {
        mBaseConnection.setReadTimeout(timeoutMillis);
    }

    @Override
    public void setRequestProperty(String field, String newValue) {
        mBaseConnection.setRequestProperty(field, newValue);
    }

    @Override
    public void setUseCaches(boolean newValue) {
        mBaseConnection.setUseCaches(newValue);
    }

    @Override
    public String toString() {
        return mBaseConnection.toString();
    }

    @Override
    public Principal getPeerPrincipal() throws SSLPeerUnverifiedException {
        return mBaseConnection.getPeerPrincipal();
    }

    @Override
    public Principal getLocalPrincipal() {
        return mBaseConnection.getLocalPrincipal();
    }

    @Override
    public void setHostnameVerifier(HostnameVerifier hostnameVerifier) {
        // SSL settings go to the wrapped connection, since connect forwards there and that
        // connection performs the handshake.
        mBaseConnection.setHostnameVerifier(hostnameVerifier);
    }

    @Override
    public HostnameVerifier getHostnameVerifier() {
        return mBaseConnection.getHostnameVerifier();
    }

    @Override
    public void setSSLSocketFactory(SSLSocketFactory sf) {
        mBaseConnection.setSSLSocketFactory(sf);
    }

    @Override
    public SSLSocketFactory getSSLSocketFactory() {
        return mBaseConnection.getSSLSocketFactory();
    }
}
