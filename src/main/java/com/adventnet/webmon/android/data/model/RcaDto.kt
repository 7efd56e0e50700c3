package com.adventnet.webmon.android.data.model

import com.google.gson.annotations.SerializedName

/**
 * RCA reference data holding the `target_events` and `exceptions` lists.
 */
data class RcaDto(
    @SerializedName("target_events") val targetEvents: List<ProblemCausalEvent> = emptyList(),
    @SerializedName("exceptions") val exceptions: List<RcaExceptionDto> = emptyList(),
)
