/*
 * Gson-mapped record of one outage, with each field bound to a snake_case JSON key and null when
 * that key is missing.
 */
package com.adventnet.webmon.android.data.model

import com.google.gson.annotations.SerializedName

/**
 * type is the only numeric field, while duration and both times stay raw Strings.
 */
data class Outages(
    @SerializedName("duration") var duration: String? = null,
    @SerializedName("outage_id") var outageId: String? = null,
    @SerializedName("start_time") var startTime: String? = null,
    @SerializedName("reason") var reason: String? = null,
    @SerializedName("end_time") var endTime: String? = null,
    @SerializedName("type") var type: Int? = null,
    @SerializedName("rca") var rca: String? = null
)
