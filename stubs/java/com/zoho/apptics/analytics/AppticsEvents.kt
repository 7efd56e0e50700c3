// Stand-in for com.zoho.apptics.analytics.AppticsEvents (outside analytics SDK, not served): accepts events and sends nothing.
package com.zoho.apptics.analytics

object AppticsEvents {
    @JvmStatic
    @JvmOverloads
    fun addEvent(event: String, properties: Map<String, String?>? = null) {
    }
}
