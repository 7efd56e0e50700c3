/*
 * Helpers for two token-related jobs: shifting an expiry time earlier by a fixed margin, and
 * finding the Android account that backs a signed-in user.
 */
package com.zoho.accounts.zohoaccounts;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;

public abstract class TokenUtil {

    /**
     * When addOffset is true, the result is seven minutes (420000 ms) earlier, so an expiry of
     * 1000000 becomes 580000 and the token counts as expired before the server's deadline.
     */
    static Long offSetIfNeeded (Long expiryTime , Boolean addOffset){
        if (addOffset){
            return expiryTime - 7 * 60 * 1000;
        }
        return expiryTime;
    }

    /**
     * Looks through the device accounts of the given type and picks the first whose name matches,
     * ignoring case. Returns null when no account matches or when the lookup throws; the exception
     * is logged.
     */
    private static Account getAccountFromAccountManager(Context mAppContext , String packageName , String accountName){
        try {
            Account[] accounts = AccountManager.get(mAppContext).getAccountsByType(packageName);
            for (Account acc : accounts) {
                if (acc.name.equalsIgnoreCase(accountName)){
                    return acc;
                }
            }
        }
        catch (Exception e){
            LogUtil.sendLogs(e,mAppContext);
        }
        return null;
    }

    static Account getAccountFromAccountManager (Context context , UserData data){
        Account account = getAccountFromAccountManager(context
                , IAMConfig.getInstance().getSsoPackageName(true)
                , data.getAccountManagerAccName());

        // Falls back to a second lookup, using the other SSO account type and the user's email in
        // place of the stored account name.
        if (account == null){
            return getAccountFromAccountManager(context
                    , IAMConfig.getInstance().getSsoPackageName(false)
                    , data.getEmail());
        }
        return account;
    }
}
