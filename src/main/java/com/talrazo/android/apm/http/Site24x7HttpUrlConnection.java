/*
 * Wraps an existing URLConnection in an HttpURLConnection so a request passes through one object
 * that reports its lifecycle to Site24x7NetworkLogger. Building the wrapper reports a start with
 * the URL and the current time. An IOException from connect, the stream getters, getContent or
 * getPermission reports a cancel with the exception message, then is rethrown. disconnect reports
 * an end with a status code. The other overrides forward to the wrapped connection, and the
 * HTTP-only ones fall back to fixed defaults when that connection is not an HttpURLConnection.
 */
package com.talrazo.android.apm.http;

import com.talrazo.android.apm.util.CommonUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.ProtocolException;
import java.net.URL;
import java.net.URLConnection;
import java.security.Permission;
import java.util.Map;

/**
 * This class useful in extracting the network metrics from the Android App
 */
final class Site24x7HttpUrlConnection extends HttpURLConnection {


    /**
     * The real connection behind this wrapper. Each override reads from or writes to it, and it is
     * final, so it is never replaced after construction.
     */
    private final URLConnection connectionInstance;

    /**
     * @param delegate Wrap HttpURLConnection
     */

    Site24x7HttpUrlConnection(URLConnection delegate) {
        // Passing the delegate's URL to super fills the inherited url field, which every report
        // call reads through url.toExternalForm().
        super(delegate.getURL());
        connectionInstance = delegate;
        // The start is reported as soon as the wrapper is built, before any connect, and carries
        // only the URL and the time, not a request method.
        Site24x7NetworkLogger.startNetworkCall(delegate.getURL().toExternalForm(), System.currentTimeMillis());
    }

    @Override
    public void connect() throws IOException {
        // Opening the connection is left to the delegate; only a failure is reported here.
        try {
            connectionInstance.connect();
        } catch (IOException e) {
            // getRequestMethod is this class's override, so the report carries the delegate's
            // method, or GET for a non-HTTP delegate. Rethrowing the same exception leaves the
            // caller's error handling unchanged.
            Site24x7NetworkLogger.cancelNetworkCall(url.toExternalForm(),getRequestMethod(), System.currentTimeMillis(), e.getMessage());
            throw e;
        }
    }

    @Override
    public void disconnect() {
        // The status code is taken from the delegate before the delegate is disconnected, so the
        // end report carries it with the time of the disconnect call.
        int statusCode = CommonUtils.getStatusCode(connectionInstance);
        Site24x7NetworkLogger.endNetworkCall(url.toExternalForm(), getRequestMethod(), System.currentTimeMillis(), statusCode);
        // The end is reported even for a non-HTTP delegate, which then has nothing to disconnect.
        if (connectionInstance instanceof HttpURLConnection) {
            ((HttpURLConnection) connectionInstance).disconnect();
        }
    }

    @Override
    public InputStream getInputStream() throws IOException {
        try {
            // A stream that opens without error is returned unwrapped, so reads from it are not
            // timed by this class; only failure to open it is reported.
            return connectionInstance.getInputStream();
        } catch (IOException e) {
            Site24x7NetworkLogger.cancelNetworkCall(url.toExternalForm(), getRequestMethod(), System.currentTimeMillis(), e.getMessage());
            throw e;
        }
    }


    @Override
    public OutputStream getOutputStream() throws IOException {
        try {
            // Same cancel-then-rethrow pattern as getInputStream, applied to the request body
            // stream.
            return connectionInstance.getOutputStream();
        } catch (IOException e) {
            Site24x7NetworkLogger.cancelNetworkCall(url.toExternalForm(), getRequestMethod(), System.currentTimeMillis(), e.getMessage());
            throw e;
        }
    }

    @Override
    public boolean getAllowUserInteraction() {
        return connectionInstance.getAllowUserInteraction();
    }

    @Override
    public void addRequestProperty(String field, String newValue) {
        connectionInstance.addRequestProperty(field, newValue);
    }

    @Override
    public int getConnectTimeout() {
        return connectionInstance.getConnectTimeout();
    }

    @Override
    public Object getContent() throws IOException {
        try {
            // Content fetches report a cancel on IOException just like the streams.
            return connectionInstance.getContent();
        } catch (IOException e) {
            Site24x7NetworkLogger.cancelNetworkCall(url.toExternalForm(), getRequestMethod(), System.currentTimeMillis(), e.getMessage());
            throw e;
        }
    }


    @Override
    public Object getContent(Class[] types) throws IOException {
        try {
            return connectionInstance.getContent(types);
        } catch (IOException e) {
            Site24x7NetworkLogger.cancelNetworkCall(url.toExternalForm(), getRequestMethod(), System.currentTimeMillis(), e.getMessage());
            throw e;
        }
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
    public String getContentType() {
        return connectionInstance.getContentType();
    }


    @Override
    public long getDate() {
        return connectionInstance.getDate();
    }


    @Override
    public boolean getDefaultUseCaches() {
        return connectionInstance.getDefaultUseCaches();
    }


    @Override
    public boolean getDoInput() {
        return connectionInstance.getDoInput();
    }


    @Override
    public boolean getDoOutput() {
        return connectionInstance.getDoOutput();
    }


    @Override
    public long getExpiration() {
        return connectionInstance.getExpiration();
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
    public long getHeaderFieldDate(String field, long defaultValue) {
        return connectionInstance.getHeaderFieldDate(field, defaultValue);
    }


    @Override
    public int getHeaderFieldInt(String field, int defaultValue) {
        return connectionInstance.getHeaderFieldInt(field, defaultValue);
    }


    @Override
    public String getHeaderFieldKey(int posn) {
        return connectionInstance.getHeaderFieldKey(posn);
    }


    @Override
    public Map getHeaderFields() {
        return connectionInstance.getHeaderFields();
    }


    @Override
    public long getIfModifiedSince() {
        return connectionInstance.getIfModifiedSince();
    }


    @Override
    public long getLastModified() {
        return connectionInstance.getLastModified();
    }


    @Override
    public Permission getPermission() throws IOException {
        // Even a permission lookup failure is reported as a cancelled call before the exception is
        // rethrown.
        try {
            return connectionInstance.getPermission();
        } catch (IOException e) {
            Site24x7NetworkLogger.cancelNetworkCall(url.toExternalForm(), getRequestMethod(), System.currentTimeMillis(), e.getMessage());
            throw e;
        }
    }


    @Override
    public int getReadTimeout() {
        return connectionInstance.getReadTimeout();
    }


    @Override
    public Map getRequestProperties() {
        return connectionInstance.getRequestProperties();
    }


    @Override
    public String getRequestProperty(String field) {
        return connectionInstance.getRequestProperty(field);
    }


    @Override
    public URL getURL() {
        // Reads the delegate's URL rather than the inherited url field; the reports use the
        // inherited field, and both start from the same URL given to super.
        return connectionInstance.getURL();
    }

    @Override
    public boolean getUseCaches() {
        return connectionInstance.getUseCaches();
    }


    /**
     * Setters write only to the delegate and leave this object's inherited fields at their
     * defaults, which is why the matching getters read the delegate too.
     */
    @Override
    public void setAllowUserInteraction(boolean newValue) {
        connectionInstance.setAllowUserInteraction(newValue);
    }


    @Override
    public void setConnectTimeout(int timeoutMillis) {
        connectionInstance.setConnectTimeout(timeoutMillis);
    }


    @Override
    public void setDefaultUseCaches(boolean newValue) {
        connectionInstance.setDefaultUseCaches(newValue);
    }


    @Override
    public void setDoInput(boolean newValue) {
        connectionInstance.setDoInput(newValue);
    }


    @Override
    public void setDoOutput(boolean newValue) {
        connectionInstance.setDoOutput(newValue);
    }


    @Override
    public void setIfModifiedSince(long newValue) {
        connectionInstance.setIfModifiedSince(newValue);
    }


    @Override
    public void setReadTimeout(int timeoutMillis) {
        connectionInstance.setReadTimeout(timeoutMillis);
    }


    @Override
    public void setRequestProperty(String field, String newValue) {
        connectionInstance.setRequestProperty(field, newValue);
    }


    @Override
    public void setUseCaches(boolean newValue) {
        connectionInstance.setUseCaches(newValue);
    }



    /*
    * HTTP url connection methods
    * */

    @Override
    public boolean usingProxy() {
        // A non-HTTP delegate gives no proxy information, so false is returned.
        boolean result = false;
        if (connectionInstance instanceof HttpURLConnection) {
            result = ((HttpURLConnection) connectionInstance).usingProxy();
        }
        return result;
    }


    @Override
    public InputStream getErrorStream() {
        // A non-HTTP delegate has no error stream, so callers get null here and must handle it.
        InputStream result = null;
        if (connectionInstance instanceof HttpURLConnection) {
            result = ((HttpURLConnection) connectionInstance).getErrorStream();
        }
        return result;
    }

    @Override
    public boolean getInstanceFollowRedirects() {
        // Defaults to true for a non-HTTP delegate; the inherited followRedirects field is never
        // consulted.
        boolean result = true;
        if (connectionInstance instanceof HttpURLConnection) {
            result = ((HttpURLConnection) connectionInstance).getInstanceFollowRedirects();
        }
        return result;
    }


    @Override
    public String getRequestMethod() {
        // This fallback is also what every cancel and end report records as the method for a
        // non-HTTP delegate.
        String requestMethod = "GET";
        if (connectionInstance instanceof HttpURLConnection) {
            requestMethod = ((HttpURLConnection) connectionInstance).getRequestMethod();
        }
        return requestMethod;
    }

    @Override
    public int getResponseCode() throws IOException {
        // -1 means no valid HTTP status. An IOException from the delegate propagates here without
        // a cancel report, unlike connect and the streams.
        int respCode = -1;
        if (connectionInstance instanceof HttpURLConnection) {
            respCode = ((HttpURLConnection) connectionInstance).getResponseCode();
        }
        return respCode;
    }


    @Override
    public String getResponseMessage() throws IOException {
        // An empty string rather than null is returned for a non-HTTP delegate.
        String respMessage = "";
        if (connectionInstance instanceof HttpURLConnection) {
            respMessage = ((HttpURLConnection) connectionInstance).getResponseMessage();
        }
        return respMessage;
    }

    /**
     * Streaming-mode and redirect settings are dropped without notice when the delegate is not
     * HTTP.
     */
    @Override
    public void setChunkedStreamingMode(int chunkLength) {
        if (connectionInstance instanceof HttpURLConnection) {
            ((HttpURLConnection) connectionInstance).setChunkedStreamingMode(chunkLength);
        }
    }


    @Override
    public void setFixedLengthStreamingMode(int contentLength) {
        if (connectionInstance instanceof HttpURLConnection) {
            ((HttpURLConnection) connectionInstance).setFixedLengthStreamingMode(contentLength);
        }
    }

    @Override
    public void setFixedLengthStreamingMode(long contentLength) {
        if (connectionInstance instanceof HttpURLConnection) {
            ((HttpURLConnection) connectionInstance).setFixedLengthStreamingMode(contentLength);
        }
    }

    @Override
    public void setInstanceFollowRedirects(boolean followRedirects) {
        if (connectionInstance instanceof HttpURLConnection) {
            ((HttpURLConnection) connectionInstance).setInstanceFollowRedirects(followRedirects);
        }
    }


    @Override
    public void setRequestMethod(String type) throws ProtocolException {
        // The method set here is what later reports read back through getRequestMethod. A
        // ProtocolException from the delegate propagates unchanged, and on a non-HTTP delegate the
        // call does nothing.
        if (connectionInstance instanceof HttpURLConnection) {
            ((HttpURLConnection) connectionInstance).setRequestMethod(type);
        }
    }

}
