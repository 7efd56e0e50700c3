/*
 * Gson target for a model-list reply. data carries the models and the default service, while
 * error_code and error_info describe a failure.
 */
package com.adventnet.webmon.android.data.model

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin gives a no-arg constructor. Absent data or error_info
 * keys then leave empty objects, not null.
 */
data class ChatModels(
    @SerializedName("code")
    var code: Int? = null,
    @SerializedName("message")
    var message: String? = null,
    @SerializedName("data")
    var data: Data? = Data(),
    @SerializedName("error_code")
    var errorCode: Int? = null,
    @SerializedName("error_info")
    var errorInfo: ChatModelErrorInfo? = ChatModelErrorInfo()
)
