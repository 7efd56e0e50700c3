/*
 * Gson-mapped record of a monitor's current status details, read from snake_case JSON keys.
 */
package com.adventnet.webmon.android.data.model

import com.google.gson.annotations.SerializedName

/**
 * status is the only numeric property, and every property defaults to null.
 */
data class BaseDetails(
    @SerializedName("down_time")
    var downTime: String? = null,
    @SerializedName("reason")
    var reason: String? = null,
    @SerializedName("mon_type")
    var monType: String? = null,
    @SerializedName("status")
    var status: Int? = null,
    @SerializedName("duration")
    var duration: String? = null
)
