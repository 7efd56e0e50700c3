// Stand-in for com.zoho.accounts.zohoaccounts.UserTable (outside sign-in SDK, not served): the row type of the SDK's USERS table (database/UserDao).
package com.zoho.accounts.zohoaccounts;

public class UserTable {
    public String ZUID;
    public String email;
    public String displayName;
    public int isOneAuth;
    public String location;
    public String currentScopes;
    public String baseUrl;
    public int signedIn;
    public String appLockStatus;
    public boolean isSsoAccount;
    public String profileUpdatedTime;
    public int ssoAccStatus;
    public int accState;
}
