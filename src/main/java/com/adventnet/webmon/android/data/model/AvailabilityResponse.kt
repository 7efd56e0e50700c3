/*
 * Gson-mapped record of one monitor's availability figures; each property is filled from the JSON
 * key named in its SerializedName annotation.
 */
package com.adventnet.webmon.android.data.model

import com.google.gson.annotations.SerializedName

/**
 * All properties default to null except responseTimeSplit, which starts as an empty
 * ResponseTimeSplit; percentages, durations and response time are kept as text.
 */
data class AvailabilityResponse(
    @SerializedName("monitor_id")
    var monitorId: String? = null,
    @SerializedName("downtime_duration")
    var downtimeDuration: String? = null,
    @SerializedName("response_time_split")
    var responseTimeSplit: ResponseTimeSplit? = ResponseTimeSplit(),
    @SerializedName("down_count")
    var downCount: Int? = null,
    @SerializedName("availability_percentage")
    var availabilityPercentage: String? = null,
    @SerializedName("name")
    var name: String? = null,
    @SerializedName("last_down")
    var lastDown: String? = null,
    @SerializedName("responsetime")
    var responseTime: String? = null
)
