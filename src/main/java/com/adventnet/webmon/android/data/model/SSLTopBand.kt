/*
 * Gson-mapped SSL summary with four string fields, each left null when its JSON key is missing.
 */
package com.adventnet.webmon.android.data.model

import com.google.gson.annotations.SerializedName

/**
 * Even the day count is held as a String.
 */
data class SSLTopBand(
    @SerializedName("NO_OF_DAYS_TO_EXPIRE")
    var NOOFDAYSTOEXPIRE: String? = null,
    @SerializedName("ISSUE")
    var ISSUE: String? = null,
    @SerializedName("AVAILABILITY")
    var AVAILABILITY: String? = null,
    @SerializedName("GRADE")
    var GRADE: String? = null,
)
