/*
 * Payload of a session messages response: the message list plus optional session metadata.
 */
package com.adventnet.webmon.android.data.model

import com.google.gson.annotations.SerializedName

data class ZiaSessionMessagesData(
    @SerializedName("messages")
    val messages: List<ZiaSessionMessage> = emptyList(),

    @SerializedName("session_meta")
    val sessionMeta: ZiaSessionMeta? = null,
)
