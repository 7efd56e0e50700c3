// Stand-in for com.zoho.accounts.zohoaccounts.ChromeTabUtil (outside sign-in SDK, not served): starts the sign-in tab's activity.
package com.zoho.accounts.zohoaccounts;

import android.content.Context;
import android.content.Intent;

public class ChromeTabUtil {
    public void startActivityOfChromeTab(Intent intent, Context context) {
        context.startActivity(intent);
    }
}
