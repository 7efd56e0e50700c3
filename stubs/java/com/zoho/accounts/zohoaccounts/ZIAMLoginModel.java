// Stand-in for com.zoho.accounts.zohoaccounts.ZIAMLoginModel (outside sign-in SDK, not served): a data centre with its sign-up URL and login parameters.
package com.zoho.accounts.zohoaccounts;

import java.util.HashMap;

public class ZIAMLoginModel {
    private final ZIAMDC ziamdc;
    private String signUPURL;
    private final HashMap<String, String> loginParams;

    public ZIAMLoginModel(ZIAMDC ziamdc, String signUPURL, HashMap<String, String> loginParams) {
        this.ziamdc = ziamdc;
        this.signUPURL = signUPURL;
        this.loginParams = loginParams;
    }

    public ZIAMDC getZiamdc() { return ziamdc; }
    public String getSignUPURL() { return signUPURL; }
    public void setSignUPURL(String signUPURL) { this.signUPURL = signUPURL; }
    public HashMap<String, String> getLoginParams() { return loginParams; }

    /** A data centre offers sign-up when it has a sign-up URL. */
    public boolean isSignUpSupported() {
        return signUPURL != null && !signUPURL.isEmpty();
    }
}
