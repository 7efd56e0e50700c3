// Stand-in for com.zoho.apptics.crash.AppticsNonFatals (outside crash SDK, not served): accepts non-fatal reports and sends nothing.
package com.zoho.apptics.crash

import org.json.JSONObject

object AppticsNonFatals {
    @JvmStatic
    @JvmOverloads
    fun recordException(throwable: Throwable, customProperties: JSONObject? = null) {
    }
}
