// Stand-in for com.zoho.messenger.api.handler.PresenceGroupHandler (outside messaging socket SDK, not served): a handler ZohoService registers; the stand-in never calls it.
package com.zoho.messenger.api.handler;

public abstract class PresenceGroupHandler {
}
