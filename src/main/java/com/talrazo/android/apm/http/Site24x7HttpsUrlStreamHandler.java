/*
 * Stands in for an existing URLStreamHandler on https URLs. Each openConnection call reaches the
 * wrapped handler's protected method through reflection, and a non-null result is wrapped in
 * Site24x7HttpsUrlConnection. Failures inside the wrapped handler come back as IOExceptions, and
 * lookup or access failures become a bare IOException.
 */
package com.talrazo.android.apm.http;

import com.talrazo.android.apm.util.CommonUtils;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.Proxy;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;

public class Site24x7HttpsUrlStreamHandler extends URLStreamHandler {

    /**
     * The handler that creates the real connections; it is final and read on every open call, so
     * it must be non-null.
     */
    private  final URLStreamHandler originalHandler;

    Site24x7HttpsUrlStreamHandler(URLStreamHandler originalHandler) { this.originalHandler = originalHandler; }

    @Override
    protected URLConnection openConnection(URL url) throws IOException {
        try {
            // The protected openConnection(URL) is found by name and parameter types on the
            // wrapped handler's class and made accessible, since it cannot be called directly from
            // here.
            final Method openConnection = CommonUtils.findMethod(
                    originalHandler.getClass(),
                    "openConnection",
                    new Class[]{URL.class}
            );
            openConnection.setAccessible(true);
            URLConnection urlConnection = (URLConnection) openConnection.invoke(originalHandler,url);
            if (urlConnection != null) {
                return  new Site24x7HttpsUrlConnection(urlConnection);
            }
            // Thrown inside the try but not caught below, so a null connection reaches the caller
            // as this IOException.
            throw new IOException("Failed to create connection");
        } catch (NoSuchMethodException e) {
            e.getMessage();
        } catch (IllegalAccessException e) {
            e.getMessage();
        } catch (InvocationTargetException e) {
            // The original IOException from the wrapped handler is unwrapped and rethrown; any
            // other cause is carried inside a new IOException.
            if (e.getCause() instanceof IOException) {
                throw (IOException) e.getCause();
            }
            throw new IOException(e.getCause());
        }
        // Lookup or access failures end here as an IOException without message or cause.
        throw new IOException();

    }

    /**
     * Mirrors the one-argument overload, looking up the method that also takes a Proxy and passing
     * the proxy on.
     */
    protected URLConnection openConnection(URL url, Proxy proxy) throws IOException {
        try {
            final Method openConnection = CommonUtils.findMethod(
                    originalHandler.getClass(),
                    "openConnection",
                    new Class[]{URL.class, Proxy.class}
            );
            openConnection.setAccessible(true);
            URLConnection originalURLConnection = (URLConnection) openConnection.invoke(originalHandler, url, proxy);
            if (originalURLConnection != null) {

            return new Site24x7HttpsUrlConnection(originalURLConnection);

            }
            throw new IOException("Failed to create connection");
        } catch (NoSuchMethodException e) {
            e.getMessage();
        } catch (IllegalAccessException e) {
            e.getMessage();
        } catch (InvocationTargetException e) {
            if (e.getCause() instanceof IOException) {
                throw (IOException) e.getCause();
            }
            throw new IOException(e.getCause());
        }
        // Lookup or access failures reach this line and produce an IOException without message or
        // cause.
        throw new IOException();

    }

    /**
     * Not an override of URLStreamHandler; returns a fixed protocol name.
     */
    public String getProtocol() {
        return "https";
    }

    @Override
    public int getDefaultPort() {
        // Port used for https URLs that give none.
        return 443;
    }

}
