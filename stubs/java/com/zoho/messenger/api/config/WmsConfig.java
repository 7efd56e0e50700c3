// Stand-in for com.zoho.messenger.api.config.WmsConfig (outside messaging socket SDK, not served): connection options (the app passes the defaults).
package com.zoho.messenger.api.config;

public class WmsConfig {
    public WmsConfig() {
    }
}
