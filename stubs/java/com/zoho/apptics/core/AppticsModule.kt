// Stand-in for com.zoho.apptics.core.AppticsModule (outside analytics SDK, not served): the shared theme/locale settings and the (empty) module registry the in-tree Apptics files read.
package com.zoho.apptics.core

import android.content.SharedPreferences
import java.util.Locale

abstract class AppticsModule {
    abstract val preference: SharedPreferences

    companion object {
        @JvmStatic
        var locale: Locale? = null
        @JvmStatic
        var themeRes: Int = 0
        @JvmStatic
        var dynamicTheming: Boolean = false
        @JvmStatic
        var statusBarAppearance: Boolean = true
        @JvmStatic
        val modulesRegistry: MutableList<AppticsModule> = mutableListOf()
    }
}
