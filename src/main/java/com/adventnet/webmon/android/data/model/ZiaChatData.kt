/*
 * Maps the data object of a chat reply for Gson; chart and progress payloads stay untyped
 * JsonElement trees.
 */
package com.adventnet.webmon.android.data.model

import com.google.gson.JsonElement
import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Gson can use the no-arg constructor and absent keys keep these
 * defaults, while an explicit JSON null overwrites them.
 */
data class ZiaChatData (
    @SerializedName("response") var response: ZiaChatResponseBody? = ZiaChatResponseBody(),
    @SerializedName("content") var content: String? = null,
    // Optional chart payload, read from either `chart_data` or `charts`.
    @SerializedName(value = "chart_data", alternate = ["charts"])
    var chartData: com.google.gson.JsonElement? = null,
    @SerializedName("session_id") var sessionId: String? = null,
    @SerializedName("approval_required") var approvalRequired: Boolean? = null,
    @SerializedName("progress") var progress: com.google.gson.JsonElement? = null,
)
