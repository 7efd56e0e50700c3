// Stand-in for com.zoho.applock.AppLockI18NManager (outside app-lock library, not served): looks up the app-lock screen's texts by name.
package com.zoho.applock;

public interface AppLockI18NManager {
    String getI18NString(String i18NName);
}
