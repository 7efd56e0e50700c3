// Stand-in for com.zoho.accounts.zohoaccounts.IAMOAuth2SDKImpl (outside sign-in SDK, not served): the sign-in calls the account chooser makes, passed to the local sign-in stand-in (IAMOAuth2SDK).
package com.zoho.accounts.zohoaccounts;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public final class IAMOAuth2SDKImpl {
    private static IAMOAuth2SDKImpl instance;

    private final IAMOAuth2SDK sdk;

    private IAMOAuth2SDKImpl(IAMOAuth2SDK sdk) {
        this.sdk = sdk;
    }

    public static synchronized IAMOAuth2SDKImpl getInstance(Context context) {
        if (instance == null) {
            instance = new IAMOAuth2SDKImpl(IAMOAuth2SDK.getInstance(context));
        }
        return instance;
    }

    public boolean isUserSignedIn() {
        return sdk.isUserSignedIn();
    }

    /** Makes the stored user with this zuid the current one and hands its token to the callback. */
    public void loginUserWithVerification(Activity activity, String zuid, IAMTokenCallback callback) {
        UserData user = sdk.getUser(zuid);
        if (user == null) {
            if (callback != null) {
                callback.onTokenFetchFailed(IAMErrorCodes.no_user);
            }
            return;
        }
        sdk.setCurrentUser(user);
        if (callback != null) {
            sdk.getToken(user, callback);
        }
    }

    public void logoutAndRemove(UserData user, IAMOAuth2SDK.OnLogoutListener listener) {
        sdk.logoutAndRemove(user, listener);
    }

    /** Signs in one more local user. */
    public void presentLoginScreen(Activity activity) {
        sdk.addNewAccount(activity, null, null);
    }

    /** The accounts page of the configured accounts server. */
    public Intent getManageAccountsIntent(Activity activity) {
        String base = IAMConfig.getInstance().getAccountsBaseUrl();
        return new Intent(Intent.ACTION_VIEW, Uri.parse(base != null ? base : ""));
    }
}
