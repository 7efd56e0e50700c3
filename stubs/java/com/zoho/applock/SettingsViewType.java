// Stand-in for com.zoho.applock.SettingsViewType (outside app-lock library, not served; named by the in-tree AppLock): how the settings screen draws its rows.
package com.zoho.applock;

public enum SettingsViewType {
    LineSeparated,
    RoundedCard
}
