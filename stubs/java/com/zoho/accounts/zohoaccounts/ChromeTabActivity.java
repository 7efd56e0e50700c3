// Stand-in for com.zoho.accounts.zohoaccounts.ChromeTabActivity (outside sign-in SDK, not served): the sign-in tab. The stand-in signs in locally: "url_for" 1 (sign-up) and every other value complete a sign-in with the next local user, then the activity closes.
package com.zoho.accounts.zohoaccounts;

import android.app.Activity;
import android.os.Bundle;

public class ChromeTabActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IAMOAuth2SDK.getInstance(this).addNewAccount(this, null, null);
        finish();
    }
}
