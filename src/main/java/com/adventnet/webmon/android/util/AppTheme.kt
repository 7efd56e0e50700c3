package com.adventnet.webmon.android.util

/**
 * The app theme setting (UserSettings.theme), stored as its ordinal.
 */
enum class AppTheme {
    MODE_LIGHT,
    MODE_DARK,
    MODE_AUTO,
    NEW_DETAILS;

    companion object {
        // An ordinal outside the entries falls back to MODE_AUTO.
        fun fromOrdinal(ordinal: Int): AppTheme = values().getOrNull(ordinal) ?: MODE_AUTO
    }
}
