// Stand-in for com.zoho.apptics.DebugLogger (outside analytics SDK, not served): debug lines go to logcat.
package com.zoho.apptics

import android.util.Log

object DebugLogger {
    @JvmStatic
    fun debug(message: String) {
        Log.d("Apptics", message)
    }
}
