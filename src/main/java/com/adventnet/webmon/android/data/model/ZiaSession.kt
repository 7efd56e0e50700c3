/*
 * Gson-mapped session record, plus a client-only flag and a numeric last-activity time that is
 * derived from two string timestamps.
 */
package com.adventnet.webmon.android.data.model

import com.google.gson.annotations.SerializedName

data class ZiaSession(
    @SerializedName("session_id")
    val sessionId: String = "",

    @SerializedName("agent_id")
    val agentId: String? = null,

    @SerializedName("last_accessed_time")
    val lastAccessedTime: String? = null,

    @SerializedName("title")
    val title: String? = null,

    @SerializedName("session_status")
    val sessionStatus: Int? = null,

    @SerializedName("lastused")
    val lastUsed: String? = null,

    @SerializedName("resource_id")
    val resourceId: String? = null,
) {
    /** Client-side flag; not serialized. */
    @Transient
    var autonomous: Boolean = false

    /**
     * Uses last_accessed_time if it parses as a Long, else lastused, else 0. For example, "abc"
     * and "1700" give 1700.
     */
    val lastActivity: Long
        get() = lastAccessedTime?.toLongOrNull() ?: lastUsed?.toLongOrNull() ?: 0L
}
