// Stand-in for com.zoho.messenger.api.handler.MessageHandler (outside messaging socket SDK, not served): receives messages; with no socket the stand-in delivers none.
package com.zoho.messenger.api.handler;

import com.zoho.wms.common.WmsService;

public abstract class MessageHandler {
    public void onMessage(Integer type, Object message) {
    }

    public void onCustomMessage(Object message) {
    }

    public void onCrossProductMessage(WmsService service, Object message) {
    }

    public void onACSMessage(String channel, Object message) {
    }
}
