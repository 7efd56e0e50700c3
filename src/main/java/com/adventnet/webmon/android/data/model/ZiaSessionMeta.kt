/*
 * Gson model for one session's agent id and numeric status, each null when the JSON omits it.
 */
package com.adventnet.webmon.android.data.model

import com.google.gson.annotations.SerializedName

data class ZiaSessionMeta(
    @SerializedName("agent_id")
    val agentId: String? = null,
    @SerializedName("session_status")
    val sessionStatus: Int? = null
)
