/*
 * Stands in for an existing URLStreamHandler on http URLs: each openConnection call is passed to
 * the wrapped handler through reflection, and the connection it returns is wrapped in
 * Site24x7HttpUrlConnection. Both overloads share the same failure rules, rethrowing an
 * IOException raised by the wrapped handler and turning other failures into IOExceptions.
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

public class Site24x7HttpUrlStreamHandler extends URLStreamHandler {

    /**
     * The handler that actually creates connections; each open call reads its class, so it must be
     * non-null.
     */
    private URLStreamHandler originalHandler;

    Site24x7HttpUrlStreamHandler(URLStreamHandler originalHandler) {
        this.originalHandler = originalHandler;
    }

    protected URLConnection openConnection(URL url) throws IOException {
        try {
            // openConnection is protected on URLStreamHandler and cannot be called directly on
            // another handler, so it is looked up by name and parameter types and made accessible
            // first.
            final Method openConnection = CommonUtils.findMethod(
                    originalHandler.getClass(),
                    "openConnection",
                    new Class[]{URL.class}
            );
            openConnection.setAccessible(true);
            URLConnection urlConnection = (URLConnection) openConnection.invoke(originalHandler,url);

            if (urlConnection != null) {

                return  new Site24x7HttpUrlConnection(urlConnection);
            }
            // A null connection from the wrapped handler ends here; this IOException is not caught
            // by the clauses below and reaches the caller with its message.
            throw new IOException("Failed to create connection");
        } catch (NoSuchMethodException e) {
            e.getMessage();
        } catch (IllegalAccessException e) {
            e.getMessage();
        } catch (InvocationTargetException e) {
            // An IOException thrown inside the wrapped handler arrives inside
            // InvocationTargetException and is unwrapped so callers see the original; any other
            // cause is wrapped in a new IOException.
            if (e.getCause() instanceof IOException) {
                throw (IOException) e.getCause();
            }
            throw new IOException(e.getCause());
        }
        // Reached after a lookup or access failure. The caller gets an IOException with no message
        // and no cause.
        throw new IOException();

    }

    /**
     * Same steps as the one-argument overload, except the proxy-taking method is looked up and the
     * proxy is passed through.
     */
    protected URLConnection openConnection(URL url, Proxy proxy) throws IOException{
        try {
            final Method openConnection = CommonUtils.findMethod(
                    originalHandler.getClass(),
                    "openConnection",
                    new Class[]{URL.class, Proxy.class}
            );
            openConnection.setAccessible(true);
            URLConnection urlConnectionwithProxy = (URLConnection) openConnection.invoke(originalHandler, url, proxy);

            if (urlConnectionwithProxy != null) {
                return new Site24x7HttpUrlConnection(urlConnectionwithProxy);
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
        throw new IOException();

    }

    /**
     * Not an override of URLStreamHandler; returns a fixed protocol name.
     */
    public String getProtocol() {
        return "http";
    }

    @Override
    public int getDefaultPort() {
        // Port used for http URLs that give none.
        return 80;
    }

}
