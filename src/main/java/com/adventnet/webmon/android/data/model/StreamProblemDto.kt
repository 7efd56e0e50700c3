/*
 * Holds one stream problem record mapped by Gson from snake_case keys, with times left as unparsed
 * strings.
 */
package com.adventnet.webmon.android.data.model

import com.google.gson.JsonElement
import com.google.gson.annotations.SerializedName

/**
 * Smart group id stays raw JSON; missing text keys default to empty.
 */
data class StreamProblemDto(
    @SerializedName("problem_id")
    val problemId: String = "",

    @SerializedName("start_time")
    val startTime: String = "",

    @SerializedName("priority")
    val priority: String = "",

    @SerializedName("problem_title")
    val problemTitle: String = "",

    @SerializedName("problem_status")
    val problemStatus: String = "",

    @SerializedName("smart_group_id")
    val smartGroupId: JsonElement? = null,

    @SerializedName("end_time")
    val endTime: String = ""
)
