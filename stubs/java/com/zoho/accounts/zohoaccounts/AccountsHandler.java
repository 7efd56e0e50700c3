// Stand-in for com.zoho.accounts.zohoaccounts.AccountsHandler (outside sign-in SDK, not served): finds a system account by type and name, and revokes a user by signing them out of the local sign-in stand-in.
package com.zoho.accounts.zohoaccounts;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;

public final class AccountsHandler {
    private static AccountsHandler instance;

    private final Context context;

    private AccountsHandler(Context context) {
        this.context = context;
    }

    public static synchronized AccountsHandler getInstance(Context context) {
        if (instance == null) {
            Context app = context.getApplicationContext();
            instance = new AccountsHandler(app != null ? app : context);
        }
        return instance;
    }

    /** The account of this type whose name matches, ignoring case, or null. */
    public Account getAccountFromAccountManager(String accountType, String accountName) {
        if (accountType == null || accountName == null) {
            return null;
        }
        try {
            for (Account account : AccountManager.get(context).getAccountsByType(accountType)) {
                if (account.name.equalsIgnoreCase(accountName)) {
                    return account;
                }
            }
        } catch (RuntimeException e) {
            LogUtil.sendLogs(e, context);
        }
        return null;
    }

    public void revoke(boolean notifyServer, UserData user, IAMOAuth2SDK.OnLogoutListener listener) {
        IAMOAuth2SDK.getInstance(context).logoutAndRemove(user, listener);
    }
}
