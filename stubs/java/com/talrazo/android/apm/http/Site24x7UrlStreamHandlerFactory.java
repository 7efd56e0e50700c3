// Stand-in for com.talrazo.android.apm.http.Site24x7UrlStreamHandlerFactory (outside self-APM library, not served): hands out the timing http/https handlers around the platform's own ones; where those can't be had it returns null, so URL keeps its default handler.
package com.talrazo.android.apm.http;

import java.net.URLStreamHandler;
import java.net.URLStreamHandlerFactory;

public class Site24x7UrlStreamHandlerFactory implements URLStreamHandlerFactory {

    @Override
    public URLStreamHandler createURLStreamHandler(String protocol) {
        if ("http".equalsIgnoreCase(protocol)) {
            URLStreamHandler original = platformHandler("com.android.okhttp.HttpHandler");
            return original == null ? null : new Site24x7HttpUrlStreamHandler(original);
        }
        if ("https".equalsIgnoreCase(protocol)) {
            URLStreamHandler original = platformHandler("com.android.okhttp.HttpsHandler");
            return original == null ? null : new Site24x7HttpsUrlStreamHandler(original);
        }
        return null;
    }

    /** The platform's handler class, only on Android's runtime; elsewhere null. */
    private static URLStreamHandler platformHandler(String className) {
        String vm = System.getProperty("java.vm.name", "");
        if (!vm.startsWith("Dalvik")) {
            return null;
        }
        try {
            return (URLStreamHandler) Class.forName(className).getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException | RuntimeException | LinkageError e) {
            return null;
        }
    }
}
