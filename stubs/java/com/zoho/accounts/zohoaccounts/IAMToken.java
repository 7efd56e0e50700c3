// Stand-in for com.zoho.accounts.zohoaccounts.IAMToken (outside sign-in SDK, not served): an access token, or the error status of a failed fetch.
package com.zoho.accounts.zohoaccounts;

public class IAMToken {
    private final String token;
    private final long expiresIn;
    private final IAMErrorCodes status;

    public IAMToken(String token, long expiresIn) {
        this.token = token;
        this.expiresIn = expiresIn;
        this.status = IAMErrorCodes.OK;
    }

    public IAMToken(IAMErrorCodes status) {
        this.token = null;
        this.expiresIn = 0L;
        this.status = status;
    }

    public String getToken() { return token; }

    /** Milliseconds until the token expires. */
    public long getExpiresIn() { return expiresIn; }

    public IAMErrorCodes getStatus() { return status; }
}
