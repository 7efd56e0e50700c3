/*
 * Top-level chat reply: status code, message, error code, and a nested data object defaulting to
 * an empty ZiaChatData.
 */
package com.adventnet.webmon.android.data.model

import com.google.gson.annotations.SerializedName

data class ZiaChatResponse (
    @SerializedName("code") var code: Int? = null,
    @SerializedName("message") var message: String? = "",
    @SerializedName("data") var data: ZiaChatData? = ZiaChatData(),
    @SerializedName("error_code") var errorCode: Int? = null,
)
