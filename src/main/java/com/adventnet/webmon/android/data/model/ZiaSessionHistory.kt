package com.adventnet.webmon.android.data.model

/** Session history messages together with the session status and agent id. */
data class ZiaSessionHistory(
    val messages: List<ZiaSessionMessage> = emptyList(),
    val sessionStatus: Int? = null,
    val agentId: String? = null,
)
