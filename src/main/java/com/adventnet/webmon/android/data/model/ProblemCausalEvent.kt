/*
 * Holds one causal event's monitor, attribute, type, message and time, each defaulting to an empty
 * string.
 */
package com.adventnet.webmon.android.data.model

import com.google.gson.annotations.SerializedName

data class ProblemCausalEvent(
    @SerializedName("monitor_name")   val monitorName: String = "",
    @SerializedName("attribute_name") val attributeName: String = "",
    @SerializedName("display_monitor_type") val displayMonitorType: String = "",
    @SerializedName("message")        val message: String = "",
    @SerializedName("event_time")     val eventTime: String = ""
)
