package com.adventnet.webmon.android.data.tracking

import com.adventnet.webmon.android.data.model.TrackingSession

/** What one poll tick of a session should do. [session] is the resulting state. */
data class TickDecision(
    val action: TickAction,
    val session: TrackingSession
) {
    /** Whether background polling for this session is finished. */
    val isTerminal: Boolean
        get() = action == TickAction.RESOLVED || action == TickAction.EXPIRED
}
