/*
 * Gson-mapped single message of a session. Its chart and progress payloads are kept as raw JSON
 * trees.
 */
package com.adventnet.webmon.android.data.model

import com.google.gson.JsonElement
import com.google.gson.annotations.SerializedName

/**
 * chartData and progress stay untyped JsonElement values, so callers must check their shape before
 * reading them.
 */
data class ZiaSessionMessage(
    @SerializedName("role")
    val role: String? = null,

    @SerializedName("content")
    val content: String? = null,

    @SerializedName("chart_data")
    val chartData: JsonElement? = null,

    @SerializedName("timestamp")
    val timestamp: String? = null,

    /** Progress data (may be string or structured object). */
    @SerializedName("progress")
    val progress: JsonElement? = null,
)
