/*
 * Holds one aggregate record, read from JSON by Gson, that counts events for a monitor attribute.
 */
package com.adventnet.webmon.android.data.model

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin emits a no-arg constructor and fields missing from the
 * JSON keep empty strings or zero.
 */
data class EventAggrDto(
    @SerializedName("monitor_name")
    val monitorName: String = "",

    @SerializedName("monitor_type")
    val monitorType: String = "",

    @SerializedName("display_monitor_type")
    val displayMonitorType: String = "",

    @SerializedName("attribute_name")
    val attributeName: String = "",

    @SerializedName("count")
    val count: Int = 0
)
