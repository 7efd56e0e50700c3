// Stand-in for com.zoho.accounts.zohoaccounts.TokenHandler (outside sign-in SDK, not served): hands out a ZohoUser's stored tokens; fetching a token goes through the local sign-in stand-in (IAMOAuth2SDK).
package com.zoho.accounts.zohoaccounts;

import android.content.Context;

import com.zoho.accounts.zohoaccounts.database.TokenTable;

import java.util.List;

public final class TokenHandler {
    private static TokenHandler instance;

    private final Context context;

    private TokenHandler(Context context) {
        this.context = context;
    }

    public static synchronized TokenHandler getInstance(Context context) {
        if (instance == null) {
            Context app = context.getApplicationContext();
            instance = new TokenHandler(app != null ? app : context);
        }
        return instance;
    }

    public void getToken(IAMTokenCallback callback, ZohoUser user, boolean forceRefresh, boolean forWMS, boolean forPhotoFetch) {
        IAMOAuth2SDK sdk = IAMOAuth2SDK.getInstance(context);
        if (forWMS) {
            sdk.getTokenForWMS(user.getUserData(), callback);
        } else {
            sdk.getToken(user.getUserData(), callback);
        }
    }

    /** The user's stored token of this type; its token is null when none is stored. */
    public InternalIAMToken getIamTokenFromUserWithToken(ZohoUser user, String type) {
        List<TokenTable> tokens = user.getTokenTable();
        if (tokens != null) {
            for (TokenTable row : tokens) {
                if (row != null && type.equals(row.type)) {
                    return new InternalIAMToken(row.token, row.expiry, type);
                }
            }
        }
        return new InternalIAMToken(null, 0L, type);
    }
}
