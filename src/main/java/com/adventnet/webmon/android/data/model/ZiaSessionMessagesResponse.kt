/*
 * Top-level envelope for a session messages reply, holding a numeric code and an optional data
 * payload.
 */
package com.adventnet.webmon.android.data.model

import com.google.gson.annotations.SerializedName

data class ZiaSessionMessagesResponse(
    @SerializedName("code")
    val code: Int? = null,

    @SerializedName("data")
    val data: ZiaSessionMessagesData? = null,
)
