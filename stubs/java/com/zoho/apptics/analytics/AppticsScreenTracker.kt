// Stand-in for com.zoho.apptics.analytics.AppticsScreenTracker (outside analytics SDK, not served): accepts screen start/end calls and sends nothing.
package com.zoho.apptics.analytics

object AppticsScreenTracker {
    @JvmStatic
    fun inScreen(screenName: String?) {
    }

    @JvmStatic
    fun endUniqueScreen(screenName: String?) {
    }
}
