// Stand-in for com.zoho.messenger.api.ZohoMessenger (outside messaging socket SDK, not served): keeps each user's message handler; nothing is ever delivered to it.
package com.zoho.messenger.api;

import com.zoho.messenger.api.handler.MessageHandler;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ZohoMessenger {
    private static final Map<String, MessageHandler> messageHandlers = new ConcurrentHashMap<>();

    public static void setMessageHandler(String zuid, MessageHandler handler) {
        if (handler == null) {
            messageHandlers.remove(zuid);
        } else {
            messageHandlers.put(zuid, handler);
        }
    }

    public static MessageHandler getMessageHandler(String zuid) {
        return messageHandlers.get(zuid);
    }
}
