/*
 * Holds one node of a stream response as Gson maps it, with the three score and state fields kept
 * as raw JSON elements.
 */
package com.adventnet.webmon.android.data.model

import com.google.gson.JsonElement
import com.google.gson.annotations.SerializedName

/**
 * Absent keys keep the defaults.
 */
data class StreamNodeDto(
    @SerializedName("name")
    val name: String = "",

    @SerializedName("root")
    val root: Boolean = false,

    @SerializedName("confidence_score")
    val confidenceScore: JsonElement? = null,

    @SerializedName("confidence")
    val confidence: JsonElement? = null,

    @SerializedName("state")
    val state: JsonElement? = null,

    @SerializedName("data")
    val data: StreamNodeDataDto? = null
)
