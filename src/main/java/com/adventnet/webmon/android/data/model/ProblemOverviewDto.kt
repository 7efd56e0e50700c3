/*
 * Gson maps each snake_case key of a problem overview JSON object onto a camelCase String property
 * of this immutable data class.
 */
package com.adventnet.webmon.android.data.model

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin adds a no-argument constructor that Gson can use, and
 * missing keys keep the default instead of becoming null.
 */
data class ProblemOverviewDto(
    @SerializedName("problem_title") val problemTitle: String = "",
    @SerializedName("priority") val priority: String = "",
    @SerializedName("problem_status") val problemStatus: String = "",
    @SerializedName("smart_group_id") val smartGroupId: String = "",
    @SerializedName("smart_group_name") val smartGroupName: String = "",
    @SerializedName("environment") val environment: String = "",
    @SerializedName("start_time") val startTime: String = "",
    @SerializedName("end_time") val endTime: String = "",
    @SerializedName("description") val description: String = "",
    @SerializedName("technician_id") val technicianId: String = "",
    @SerializedName("technician_name") val technicianName: String = "",
    @SerializedName("technician") val technician: String = "",
)
