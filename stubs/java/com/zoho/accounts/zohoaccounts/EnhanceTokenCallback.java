// Stand-in for com.zoho.accounts.zohoaccounts.EnhanceTokenCallback (outside sign-in SDK, not served): what a scope enhancement reports back.
package com.zoho.accounts.zohoaccounts;

public abstract class EnhanceTokenCallback {
    protected void onTokenFetchInitiated() {
    }

    protected abstract void onTokenFetchComplete(IAMToken iamToken);

    protected abstract void onTokenFetchFailed(IAMToken iamToken);
}
