/*
 * Stores the app theme in private shared preferences as its enum ordinal and copies each write
 * into a state flow, so callers can read the theme once or observe changes.
 */
package com.adventnet.webmon.android.util

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class UserSettingsImpl(context: Context) : UserSettings {
    private val preferences = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE)

    private var storedTheme: AppTheme by AppThemePreferenceDelegate(PREFERENCE_THEME, AppTheme.MODE_AUTO)
    override fun getTheme(): AppTheme = storedTheme
    override fun setTheme(theme: AppTheme) { storedTheme = theme }
    /**
     * Seeded from storage at construction; afterwards only setTheme updates it, so preference
     * edits made elsewhere are not seen.
     */
    private val themeStream = MutableStateFlow(storedTheme)
    override fun getThemeStream(): StateFlow<AppTheme> = themeStream

    inner class AppThemePreferenceDelegate(
        private val name: String,
        private val defaultTheme: AppTheme
    ) : ReadOnlyProperty<Any?, AppTheme> {

        /**
         * The flow changes first; edit applies asynchronously by default, so observers may react
         * before the value reaches disk.
         */
        operator fun setValue(thisRef: Any?, property: KProperty<*>, value: AppTheme) {
            themeStream.value = value
            preferences.edit { putInt(name, value.ordinal) }
        }

        override fun getValue(thisRef: Any?, property: KProperty<*>): AppTheme {
            return AppTheme.fromOrdinal(preferences.getInt(name, defaultTheme.ordinal))
        }
    }

    companion object {
        private const val PREFERENCE_NAME = "SITE24x7_Theme"
        private const val PREFERENCE_THEME = "SITE24x7_Theme"
    }
}
