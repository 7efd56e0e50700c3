// Stand-in for com.talrazo.android.apm.http.Site24x7HttpsUrlConnection (outside self-APM library, not served): an HttpsURLConnection that passes every call to the connection it wraps and reports the call's start, end or failure to Site24x7NetworkLogger, as Site24x7HttpUrlConnection does for http.
package com.talrazo.android.apm.http;

import com.talrazo.android.apm.util.CommonUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.ProtocolException;
import java.net.URLConnection;
import java.security.Permission;
import java.security.cert.Certificate;
import java.util.List;
import java.util.Map;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.SSLSocketFactory;

final class Site24x7HttpsUrlConnection extends HttpsURLConnection {

    private final URLConnection connectionInstance;

    Site24x7HttpsUrlConnection(URLConnection delegate) {
        super(delegate.getURL());
        connectionInstance = delegate;
        Site24x7NetworkLogger.startNetworkCall(delegate.getURL().toExternalForm(), System.currentTimeMillis());
    }

    private HttpURLConnection http() {
        return connectionInstance instanceof HttpURLConnection ? (HttpURLConnection) connectionInstance : null;
    }

    private HttpsURLConnection https() {
        return connectionInstance instanceof HttpsURLConnection ? (HttpsURLConnection) connectionInstance : null;
    }

    private void failed(IOException e) {
        Site24x7NetworkLogger.cancelNetworkCall(url.toExternalForm(), getRequestMethod(), System.currentTimeMillis(), e.getMessage());
    }

    @Override
    public void connect() throws IOException {
        try {
            connectionInstance.connect();
        } catch (IOException e) {
            failed(e);
            throw e;
        }
    }

    @Override
    public void disconnect() {
        int statusCode = CommonUtils.getStatusCode(connectionInstance);
        Site24x7NetworkLogger.endNetworkCall(url.toExternalForm(), getRequestMethod(), System.currentTimeMillis(), statusCode);
        if (http() != null) {
            http().disconnect();
        }
    }

    @Override
    public InputStream getInputStream() throws IOException {
        try {
            return connectionInstance.getInputStream();
        } catch (IOException e) {
            failed(e);
            throw e;
        }
    }

    @Override
    public OutputStream getOutputStream() throws IOException {
        try {
            return connectionInstance.getOutputStream();
        } catch (IOException e) {
            failed(e);
            throw e;
        }
    }

    @Override
    public int getResponseCode() throws IOException {
        try {
            return http() != null ? http().getResponseCode() : -1;
        } catch (IOException e) {
            failed(e);
            throw e;
        }
    }

    @Override
    public String getResponseMessage() throws IOException {
        try {
            return http() != null ? http().getResponseMessage() : null;
        } catch (IOException e) {
            failed(e);
            throw e;
        }
    }

    @Override
    public InputStream getErrorStream() {
        return http() != null ? http().getErrorStream() : null;
    }

    @Override
    public boolean usingProxy() {
        return http() != null && http().usingProxy();
    }

    @Override
    public String getRequestMethod() {
        return http() != null ? http().getRequestMethod() : super.getRequestMethod();
    }

    @Override
    public void setRequestMethod(String method) throws ProtocolException {
        if (http() != null) {
            http().setRequestMethod(method);
        } else {
            super.setRequestMethod(method);
        }
    }

    @Override
    public boolean getInstanceFollowRedirects() {
        return http() != null ? http().getInstanceFollowRedirects() : super.getInstanceFollowRedirects();
    }

    @Override
    public void setInstanceFollowRedirects(boolean followRedirects) {
        if (http() != null) {
            http().setInstanceFollowRedirects(followRedirects);
        }
    }

    @Override
    public void setChunkedStreamingMode(int chunkLength) {
        if (http() != null) {
            http().setChunkedStreamingMode(chunkLength);
        }
    }

    @Override
    public void setFixedLengthStreamingMode(int contentLength) {
        if (http() != null) {
            http().setFixedLengthStreamingMode(contentLength);
        }
    }

    @Override
    public void setFixedLengthStreamingMode(long contentLength) {
        if (http() != null) {
            http().setFixedLengthStreamingMode(contentLength);
        }
    }

    // HTTPS

    @Override
    public String getCipherSuite() {
        return https() != null ? https().getCipherSuite() : null;
    }

    @Override
    public Certificate[] getLocalCertificates() {
        return https() != null ? https().getLocalCertificates() : null;
    }

    @Override
    public Certificate[] getServerCertificates() throws SSLPeerUnverifiedException {
        return https() != null ? https().getServerCertificates() : null;
    }

    @Override
    public void setHostnameVerifier(HostnameVerifier verifier) {
        if (https() != null) {
            https().setHostnameVerifier(verifier);
        }
    }

    @Override
    public HostnameVerifier getHostnameVerifier() {
        return https() != null ? https().getHostnameVerifier() : super.getHostnameVerifier();
    }

    @Override
    public void setSSLSocketFactory(SSLSocketFactory factory) {
        if (https() != null) {
            https().setSSLSocketFactory(factory);
        }
    }

    @Override
    public SSLSocketFactory getSSLSocketFactory() {
        return https() != null ? https().getSSLSocketFactory() : super.getSSLSocketFactory();
    }

    // URLConnection

    @Override
    public void addRequestProperty(String field, String newValue) {
        connectionInstance.addRequestProperty(field, newValue);
    }

    @Override
    public void setRequestProperty(String field, String newValue) {
        connectionInstance.setRequestProperty(field, newValue);
    }

    @Override
    public String getRequestProperty(String field) {
        return connectionInstance.getRequestProperty(field);
    }

    @Override
    public Map<String, List<String>> getRequestProperties() {
        return connectionInstance.getRequestProperties();
    }

    @Override
    public Map<String, List<String>> getHeaderFields() {
        return connectionInstance.getHeaderFields();
    }

    @Override
    public String getHeaderField(int pos) {
        return connectionInstance.getHeaderField(pos);
    }

    @Override
    public String getHeaderField(String key) {
        return connectionInstance.getHeaderField(key);
    }

    @Override
    public String getHeaderFieldKey(int pos) {
        return connectionInstance.getHeaderFieldKey(pos);
    }

    @Override
    public long getHeaderFieldDate(String field, long defaultValue) {
        return connectionInstance.getHeaderFieldDate(field, defaultValue);
    }

    @Override
    public int getHeaderFieldInt(String field, int defaultValue) {
        return connectionInstance.getHeaderFieldInt(field, defaultValue);
    }

    @Override
    public String getContentEncoding() {
        return connectionInstance.getContentEncoding();
    }

    @Override
    public int getContentLength() {
        return connectionInstance.getContentLength();
    }

    @Override
    public long getContentLengthLong() {
        return connectionInstance.getContentLengthLong();
    }

    @Override
    public String getContentType() {
        return connectionInstance.getContentType();
    }

    @Override
    public long getDate() {
        return connectionInstance.getDate();
    }

    @Override
    public long getExpiration() {
        return connectionInstance.getExpiration();
    }

    @Override
    public long getLastModified() {
        return connectionInstance.getLastModified();
    }

    @Override
    public Object getContent() throws IOException {
        try {
            return connectionInstance.getContent();
        } catch (IOException e) {
            failed(e);
            throw e;
        }
    }

    @Override
    public Object getContent(Class[] types) throws IOException {
        try {
            return connectionInstance.getContent(types);
        } catch (IOException e) {
            failed(e);
            throw e;
        }
    }

    @Override
    public Permission getPermission() throws IOException {
        return connectionInstance.getPermission();
    }

    @Override
    public int getConnectTimeout() {
        return connectionInstance.getConnectTimeout();
    }

    @Override
    public void setConnectTimeout(int timeoutMillis) {
        connectionInstance.setConnectTimeout(timeoutMillis);
    }

    @Override
    public int getReadTimeout() {
        return connectionInstance.getReadTimeout();
    }

    @Override
    public void setReadTimeout(int timeoutMillis) {
        connectionInstance.setReadTimeout(timeoutMillis);
    }

    @Override
    public boolean getDoInput() {
        return connectionInstance.getDoInput();
    }

    @Override
    public void setDoInput(boolean newValue) {
        connectionInstance.setDoInput(newValue);
    }

    @Override
    public boolean getDoOutput() {
        return connectionInstance.getDoOutput();
    }

    @Override
    public void setDoOutput(boolean newValue) {
        connectionInstance.setDoOutput(newValue);
    }

    @Override
    public boolean getUseCaches() {
        return connectionInstance.getUseCaches();
    }

    @Override
    public void setUseCaches(boolean newValue) {
        connectionInstance.setUseCaches(newValue);
    }

    @Override
    public boolean getDefaultUseCaches() {
        return connectionInstance.getDefaultUseCaches();
    }

    @Override
    public void setDefaultUseCaches(boolean newValue) {
        connectionInstance.setDefaultUseCaches(newValue);
    }

    @Override
    public boolean getAllowUserInteraction() {
        return connectionInstance.getAllowUserInteraction();
    }

    @Override
    public void setAllowUserInteraction(boolean newValue) {
        connectionInstance.setAllowUserInteraction(newValue);
    }

    @Override
    public long getIfModifiedSince() {
        return connectionInstance.getIfModifiedSince();
    }

    @Override
    public void setIfModifiedSince(long newValue) {
        connectionInstance.setIfModifiedSince(newValue);
    }

    @Override
    public String toString() {
        return connectionInstance.toString();
    }
}
