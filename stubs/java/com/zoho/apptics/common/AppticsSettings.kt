// Stand-in for com.zoho.apptics.common.AppticsSettings (outside analytics SDK, not served): keeps the theme, locale and consent state the app sets; the consent state is kept in preferences once Apptics.init has run.
package com.zoho.apptics.common

import android.content.Context
import java.util.Locale

object AppticsSettings {
    private const val PREFS = "apptics_standin"
    private const val KEY_TRACKING = "tracking_state"

    var themeRes: Int = 0
    var statusBarAppearance: Boolean = true
    var themeDarkModeListener: (() -> Unit)? = null

    private var trackingState: AppticsTrackingState? = null

    @JvmStatic
    fun setLocale(locale: Locale?) {
        com.zoho.apptics.core.AppticsModule.locale = locale
    }

    @JvmStatic
    fun setTrackingStatus(state: AppticsTrackingState) {
        trackingState = state
        Apptics.appContext?.getSharedPreferences(PREFS, Context.MODE_PRIVATE)?.edit()
            ?.putString(KEY_TRACKING, state.name)?.apply()
    }

    @JvmStatic
    fun getTrackingStatus(): AppticsTrackingState {
        trackingState?.let { return it }
        val stored = Apptics.appContext?.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
            ?.getString(KEY_TRACKING, null)
        val state = stored?.let { name -> AppticsTrackingState.values().firstOrNull { it.name == name } }
            ?: AppticsTrackingState.UNKNOWN
        trackingState = state
        return state
    }
}
