// Stand-in for com.zoho.accounts.zohoaccounts.InternalIAMToken (outside sign-in SDK, not served): a stored token of one type ("AT" access, "RT" refresh) with its expiry time.
package com.zoho.accounts.zohoaccounts;

public class InternalIAMToken {
    private final String token;
    private final long expiry;
    private final String type;

    public InternalIAMToken(String token, long expiry, String type) {
        this.token = token;
        this.expiry = expiry;
        this.type = type;
    }

    public String getToken() { return token; }
    public long getExpiry() { return expiry; }
    public String getType() { return type; }

    /** Expired at its expiry time, or 7 minutes earlier for the messaging socket. */
    public boolean hasExpired(boolean forWMS) {
        if (token == null) {
            return true;
        }
        if (expiry <= 0) {
            return false;
        }
        return System.currentTimeMillis() >= TokenUtil.offSetIfNeeded(expiry, forWMS);
    }
}
