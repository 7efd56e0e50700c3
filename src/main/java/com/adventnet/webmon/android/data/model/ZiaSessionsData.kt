/*
 * Wraps the sessions array; when the key is absent, the list defaults to empty.
 */
package com.adventnet.webmon.android.data.model

import com.google.gson.annotations.SerializedName

data class ZiaSessionsData(
    @SerializedName("sessions")
    val sessions: List<ZiaSession> = emptyList()
)
