package com.adventnet.webmon.android.data.tracking

import com.adventnet.webmon.android.data.model.TrackableStatus
import com.adventnet.webmon.android.data.model.TrackingSession
import com.adventnet.webmon.android.data.model.TrackingState

/**
 * Pure rules for outage tracking.
 *
 *  - [decide] turns one poll tick into an action + the session's next state.
 *  - [decidePush] turns an incoming push status into an action.
 *
 * Expiry is measured against the session's end time; unavailable ticks never update the
 * status.
 */
object TrackingDecision {

    /**
     * One poll tick for [session].
     *  - inactive session  → EXPIRED/RESOLVED with no change
     *  - resolved status   → RESOLVED
     *  - known status different from the last known one, window not over → CHANGED
     *  - window over       → EXPIRED
     *  - otherwise         → CONTINUE, or CONTINUE_STALE for an unavailable tick
     *                        (no status update)
     */
    fun decide(
        session: TrackingSession,
        outcome: PollOutcome,
        nowMillis: Long
    ): TickDecision {
        // An inactive session is returned unchanged; any state other than RESOLVED is reported as
        // EXPIRED.
        if (!session.isActive) {
            val action = if (session.state == TrackingState.RESOLVED) TickAction.RESOLVED
            else TickAction.EXPIRED
            return TickDecision(action, session)
        }
        val elapsed = TrackingProgress.hasElapsed(session, nowMillis)
        return when (outcome) {
            is PollOutcome.Unavailable -> if (elapsed) {
                TickDecision(TickAction.EXPIRED, session.copy(state = TrackingState.EXPIRED))
            } else {
                TickDecision(TickAction.CONTINUE_STALE, session)
            }
            is PollOutcome.Fresh -> {
                // Unknown statuses neither count as a change nor overwrite lastKnownStatus.
                val changed = TrackableStatus.isKnown(outcome.status) &&
                        outcome.status != session.lastKnownStatus
                val nextLastKnown = if (TrackableStatus.isKnown(outcome.status)) {
                    outcome.status
                } else session.lastKnownStatus
                // previousStatus moves only on a change, so it holds the status from before the
                // latest change.
                val nextPrevious = if (changed) session.lastKnownStatus else session.previousStatus
                // A null or blank name or reason keeps the stored value.
                val nextMonitorName = outcome.monitorName?.takeIf { it.isNotBlank() }
                    ?: session.monitorName
                val nextDownReason = outcome.downReason?.takeIf { it.isNotBlank() }
                    ?: session.downReason
                // Adopt the fresh technician and type; a technician switch clears the
                // display name so stale text never accompanies a different id.
                val freshZuid = outcome.technicianZuid
                val freshType = outcome.monitorType
                // A blank type keeps the stored one, but an empty technician ZUID replaces the
                // stored ZUID.
                val updated = session.copy(
                    monitorName = nextMonitorName,
                    downReason = nextDownReason,
                    lastKnownStatus = nextLastKnown,
                    previousStatus = nextPrevious,
                    lastPolledAtMillis = nowMillis,
                    technicianZuid = freshZuid,
                    technicianName = if (outcome.technicianZuid == session.technicianZuid) {
                        session.technicianName
                    } else "",
                    monitorType = if (freshType.isBlank()) session.monitorType else freshType
                )
                // Order matters: a resolved status wins even after the window is over.
                when {
                    TrackableStatus.isResolved(outcome.status) ->
                        TickDecision(TickAction.RESOLVED, updated.copy(state = TrackingState.RESOLVED))
                    // Without !elapsed, a change on the last tick would report CHANGED and leave
                    // the session active instead of expiring it.
                    changed && !elapsed ->
                        TickDecision(TickAction.CHANGED, updated)
                    elapsed ->
                        TickDecision(TickAction.EXPIRED, updated.copy(state = TrackingState.EXPIRED))
                    else ->
                        TickDecision(TickAction.CONTINUE, updated)
                }
            }
        }
    }

    /**
     * A push for [session]. A missing, blank or unchanged [pushStatus] changes nothing;
     * a resolved push resolves; a different known status alerts ("status changed").
     */
    fun decidePush(session: TrackingSession?, pushStatus: String?): PushAction {
        if (session == null || !session.isActive) return PushAction.IGNORE
        if (pushStatus.isNullOrBlank()) return PushAction.IGNORE
        return when {
            // Checked first, so a resolved push resolves even when it equals lastKnownStatus. Push
            // decisions never alter the session.
            TrackableStatus.isResolved(pushStatus) -> PushAction.RESOLVE
            TrackableStatus.isKnown(pushStatus) && pushStatus != session.lastKnownStatus ->
                PushAction.CHANGED
            else -> PushAction.IGNORE
        }
    }
}
