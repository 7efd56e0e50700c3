// Stand-in for com.zoho.apptics.common.Apptics (outside analytics SDK, not served): remembers the application context and the reset-on-DC-switch flag; sends nothing.
package com.zoho.apptics.common

import android.app.Application
import android.content.Context

object Apptics {
    private var resetOnSwitch = false

    /** The application context handed to [init], or null before it. */
    @Volatile
    var appContext: Context? = null
        private set

    val resetOnDCSwitch: Boolean
        get() = resetOnSwitch

    @JvmStatic
    fun setResetOnDCSwitch(reset: Boolean) {
        resetOnSwitch = reset
    }

    @JvmStatic
    fun init(application: Application) {
        appContext = application.applicationContext ?: application
    }
}
