// Stand-in for com.zoho.accounts.zohoaccounts.DBHelper (outside sign-in SDK, not served): the stored users, as the local sign-in stand-in (IAMOAuth2SDK) keeps them.
package com.zoho.accounts.zohoaccounts;

import android.content.Context;

import java.util.List;

public final class DBHelper {
    private final Context context;

    private DBHelper(Context context) {
        this.context = context;
    }

    public static DBHelper getInstance(Context context) {
        return new DBHelper(context);
    }

    public List<UserData> getAllUsers() {
        return IAMOAuth2SDK.getInstance(context).getAllSignedInUsers();
    }
}
