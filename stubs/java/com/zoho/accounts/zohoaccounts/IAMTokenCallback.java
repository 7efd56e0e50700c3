// Stand-in for com.zoho.accounts.zohoaccounts.IAMTokenCallback (outside sign-in SDK, not served): what a token fetch reports back.
package com.zoho.accounts.zohoaccounts;

public abstract class IAMTokenCallback {
    public void onTokenFetchInitiated() {
    }

    public void onTokenFetchComplete(IAMToken iamToken) {
    }

    public void onTokenFetchFailed(IAMErrorCodes iamErrorCodes) {
    }
}
