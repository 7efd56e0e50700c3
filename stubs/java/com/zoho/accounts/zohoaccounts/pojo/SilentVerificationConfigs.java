// Stand-in for com.zoho.accounts.zohoaccounts.pojo.SilentVerificationConfigs (outside sign-in SDK, not served): the push sender id and push token a silent scope enhancement carries.
package com.zoho.accounts.zohoaccounts.pojo;

public class SilentVerificationConfigs {
    private final long senderId;
    private final String pushToken;

    public SilentVerificationConfigs(long senderId, String pushToken) {
        this.senderId = senderId;
        this.pushToken = pushToken;
    }

    public long getSenderId() { return senderId; }
    public String getPushToken() { return pushToken; }
}
