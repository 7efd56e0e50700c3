package com.adventnet.webmon.android.data.tracking

/** Outcome of one poll of a tracked monitor. */
sealed interface PollOutcome {
    /** A fresh status was read. */
    data class Fresh(
        val status: String,
        val monitorName: String? = null,
        /** The reported down reason; null if absent. */
        val downReason: String? = null,
        /** The assigned technician's ZUID; `""` = none. */
        val technicianZuid: String = "",
        /** Monitor type; `""` when not known. */
        val monitorType: String = ""
    ) : PollOutcome

    /** Nothing could be read. */
    data object Unavailable : PollOutcome
}
