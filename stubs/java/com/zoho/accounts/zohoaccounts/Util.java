// Stand-in for com.zoho.accounts.zohoaccounts.Util (outside sign-in SDK, not served): helpers of the sign-in code; the local sign-in has no single-sign-on app and no device-management token.
package com.zoho.accounts.zohoaccounts;

import android.content.Context;

public final class Util {
    private Util() {
    }

    /** Whether this app is the single-sign-on app; never, for the stand-in. */
    public static boolean isOneAuth(Context context) {
        return false;
    }

    /** The device-management token the app configured, or null. */
    public static String generateMdmToken(boolean encoded) {
        return IAMConfig.getInstance().getMdmToken();
    }
}
