/*
 * Forwards each cipher-suite query and socket creation call to a single SSLSocketFactory taken
 * from a TLS SSLContext, so sockets come back exactly as that context makes them. The delegate is
 * built once in the constructor and never replaced.
 */
package com.adventnet.webmon.android.util;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;

/**
 * Written from its caller (ZRequestProcessor's Volley queue): a TLS socket factory over the
 * platform's default key and trust managers.
 */
public class CustomSSLFactory extends SSLSocketFactory {

    private final SSLSocketFactory delegate;

    /**
     * Null key managers, trust managers and random source make init use the installed defaults; a
     * missing TLS provider or a failed init throws from here, so no instance exists without a
     * delegate.
     */
    public CustomSSLFactory() throws KeyManagementException, NoSuchAlgorithmException {
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(null, null, null);
        delegate = context.getSocketFactory();
    }

    @Override
    public String[] getDefaultCipherSuites() {
        return delegate.getDefaultCipherSuites();
    }

    @Override
    public String[] getSupportedCipherSuites() {
        return delegate.getSupportedCipherSuites();
    }

    /**
     * Layers TLS over the already open socket s; with autoClose true, closing the result also
     * closes s.
     */
    @Override
    public Socket createSocket(Socket s, String host, int port, boolean autoClose) throws IOException {
        return delegate.createSocket(s, host, port, autoClose);
    }

    @Override
    public Socket createSocket(String host, int port) throws IOException {
        return delegate.createSocket(host, port);
    }

    @Override
    public Socket createSocket(String host, int port, InetAddress localHost, int localPort) throws IOException {
        return delegate.createSocket(host, port, localHost, localPort);
    }

    @Override
    public Socket createSocket(InetAddress host, int port) throws IOException {
        return delegate.createSocket(host, port);
    }

    @Override
    public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort) throws IOException {
        return delegate.createSocket(address, port, localAddress, localPort);
    }
}
