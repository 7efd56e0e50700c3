/*
 * Top-level sessions reply: a numeric code plus the nested sessions payload, each null when the
 * JSON omits it.
 */
package com.adventnet.webmon.android.data.model

import com.google.gson.annotations.SerializedName

data class ZiaSessionsResponse(
    @SerializedName("code")
    val code: Int? = null,
    @SerializedName("data")
    val data: ZiaSessionsData? = null
)
