// Stand-in for com.zoho.accounts.zohoaccounts.UserData (outside sign-in SDK, not served): a signed-in user's plain record.
package com.zoho.accounts.zohoaccounts;

public class UserData {
    private String zuid;
    private String email;
    private String displayName;
    private boolean isSSOAccount;
    private String location;
    private String currScopes;
    private String accountsBaseURL;
    private boolean isSignedIn;
    private String appLockStatus;
    // The two flags that callers pass after appLockStatus (always false in the app); nothing reads them.
    private boolean flagA;
    private boolean flagB;
    private String firstName;
    private String lastName;

    UserData() {
    }

    public UserData(String zuid, String email, String displayName, boolean isSSOAccount, String location,
                    String currScopes, String accountsBaseURL, boolean isSignedIn, String appLockStatus) {
        this(zuid, email, displayName, isSSOAccount, location, currScopes, accountsBaseURL, isSignedIn,
                appLockStatus, false, false, null, null);
    }

    public UserData(String zuid, String email, String displayName, boolean isSSOAccount, String location,
                    String currScopes, String accountsBaseURL, boolean isSignedIn, String appLockStatus,
                    boolean flagA, boolean flagB, String firstName, String lastName) {
        this.zuid = zuid;
        this.email = email;
        this.displayName = displayName;
        this.isSSOAccount = isSSOAccount;
        this.location = location;
        this.currScopes = currScopes;
        this.accountsBaseURL = accountsBaseURL;
        this.isSignedIn = isSignedIn;
        this.appLockStatus = appLockStatus;
        this.flagA = flagA;
        this.flagB = flagB;
        this.firstName = firstName;
        this.lastName = lastName;
    }

    public String getZuid() { return zuid; }
    public String getEmail() { return email; }
    public String getDisplayName() { return displayName; }
    public boolean isSSOAccount() { return isSSOAccount; }
    public String getLocation() { return location; }
    public String getCurrScopes() { return currScopes; }
    public String getAccountsBaseURL() { return accountsBaseURL; }
    public boolean isSignedIn() { return isSignedIn; }
    public String getAppLockStatus() { return appLockStatus; }
    public String getFirstName() { return firstName; }
    public String getLastName() { return lastName; }
    public String getAccountManagerAccName() { return email; }

    @Override
    public String toString() {
        return "UserData{zuid=" + zuid + ", email=" + email + ", location=" + location + "}";
    }
}
