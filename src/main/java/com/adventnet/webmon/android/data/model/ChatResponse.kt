/*
 * Gson target for a chat reply. data wraps the response, while error_code and error_info describe
 * a failure.
 */
package com.adventnet.webmon.android.data.model

import com.google.gson.annotations.SerializedName

/**
 * message defaults to an empty string, and data and errorInfo to empty objects. code and errorCode
 * stay null when their keys are absent.
 */
data class ChatResponse(
    @SerializedName("code")
    var code: Int? = null,
    @SerializedName("message")
    var message: String? = "",
    @SerializedName("data")
    var data: ChatResponseData? = ChatResponseData(),
    @SerializedName("error_code")
    var errorCode: Int? = null,
    @SerializedName("error_info")
    var errorInfo: ErrorInfo? = ErrorInfo()
)
