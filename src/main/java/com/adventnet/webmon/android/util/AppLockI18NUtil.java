/*
 * Looks up a string resource of the running app whose name equals the given key and returns its
 * localized text, or returns the key itself when no such resource exists or the lookup fails.
 */
package com.adventnet.webmon.android.util;

import android.content.res.Resources;

import com.adventnet.webmon.android.AppDelegate;
import com.zoho.applock.AppLockI18NManager;

public class AppLockI18NUtil implements AppLockI18NManager {
    @Override
    public String getI18NString(String i18NName) {
        return getStringResourceByName(i18NName);
    }

    private String getStringResourceByName(String aString)
    {
        try {
            String lPackageName = AppDelegate.Companion.getInstance().getPackageName();
            Resources res = AppDelegate.Companion.getInstance().getResources();
            // getIdentifier returns 0 when no string resource has this name, and getString(0) then
            // throws, so the catch returns the key unchanged.
            int resId = res.getIdentifier(aString, "string", lPackageName);
            return AppDelegate.Companion.getInstance().getString(resId);
        }
        catch (Exception ignored) {

        }
        return aString;
    }
}
