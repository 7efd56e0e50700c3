// Stand-in for com.zoho.messenger.api.handler.ConnectionHandler (outside messaging socket SDK, not served): names the endpoint and hears the connection's life; the stand-in reports only disconnects.
package com.zoho.messenger.api.handler;

import java.util.HashMap;
import java.util.Hashtable;

public abstract class ConnectionHandler {
    public abstract String getDomain();

    public abstract String getSubDomain();

    public boolean isSSL() {
        return true;
    }

    public HashMap<String, String> getRequestConnectionHeaders() {
        return new HashMap<>();
    }

    public void onBeforeconnect() {
    }

    public void onOpen() {
    }

    public void onConnect(String sessionId, String appName, String apiKey, String pexHost, String errorCode,
                          Hashtable<?, ?> attributes) {
    }

    public void onReconnect(Hashtable<?, ?> attributes) {
    }

    public void onNetworkUp(Hashtable<?, ?> attributes) {
    }

    public void onDisconnect(boolean requested) {
    }

    public void onLog(String message) {
    }

    public void onPerfLog(String tag, long millis) {
    }
}
