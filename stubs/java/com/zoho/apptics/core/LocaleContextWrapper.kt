// Stand-in for com.zoho.apptics.core.LocaleContextWrapper (outside analytics SDK, not served): applies the locale set on AppticsModule to a context.
package com.zoho.apptics.core

import android.content.Context
import android.content.res.Configuration

object LocaleContextWrapper {
    @JvmStatic
    fun wrap(context: Context): Context {
        val locale = AppticsModule.locale ?: return context
        val config = Configuration(context.resources.configuration)
        config.setLocale(locale)
        return context.createConfigurationContext(config)
    }
}
