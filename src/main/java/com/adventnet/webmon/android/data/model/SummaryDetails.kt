/*
 * Holds one summary row of a Gson-parsed response: a named, labelled value with its unit, reason
 * and ISP location, all optional strings.
 */
package com.adventnet.webmon.android.data.model

import com.google.gson.annotations.SerializedName

data class SummaryDetails(
    @SerializedName("reason")
    var reason: String? = null,

    @SerializedName("unit")
    var unit: String? = null,

    @SerializedName("name")
    var name: String? = null,

    @SerializedName("label")
    var label: String? = null,

    @SerializedName("value")
    var value: String? = null,

    @SerializedName("isp_location")
    var ispLocation: String? = null
)
