/*
 * Describes one event tied to a problem, read from JSON by Gson, which matches each snake_case key
 * to a field through SerializedName.
 */
package com.adventnet.webmon.android.data.model

import com.google.gson.annotations.SerializedName

/**
 * Because every parameter has a default, Kotlin generates a no-argument constructor, so Gson can
 * build the object and any key absent from the JSON keeps its default: empty string, zero or
 * false.
 */
data class ProblemEvent(
    @SerializedName("event_id") val eventId: String = "",
    @SerializedName("monitor_id") val monitorId: String = "",
    @SerializedName("monitor_name") val monitorName: String = "",
    @SerializedName("attribute_name") val attributeName: String = "",
    @SerializedName("attribute_id") val attributeId: String = "",
    @SerializedName("conf_attribute_name") val confAttributeName: String = "",
    @SerializedName("monitor_type") val monitorType: String = "",
    @SerializedName("display_monitor_type") val displayMonitorType: String = "",
    @SerializedName("event_time") val eventTime: String = "",
    @SerializedName("noise_score") val noiseScore: String = "",
    @SerializedName("event_severity") val eventSeverity: Int = 0,
    @SerializedName("is_target_event") val isTargetEvent: Boolean = false,
    @SerializedName("message") val message: String = "",
    @SerializedName("unique_key") val uniqueKey: String = "",
    @SerializedName("chart_name") val chartName: String = "",
    @SerializedName("custom_attr_mon_id") val customAttrMonId: String = "",
    @SerializedName("child_id") val childId: String = ""
)
