/*
 * Pure helpers over a list of tracking sessions, each identified by a key built from monitor id
 * and zuid. Every call takes the current list and returns a result without storing anything here.
 * Replacing a session carries over its notification id, slot and epoch, and notificationIdFor
 * turns a slot into a notification id.
 */
package com.adventnet.webmon.android.data.tracking

import com.adventnet.webmon.android.data.model.TrackingSession
import com.adventnet.webmon.android.data.model.TrackingState

object TrackingSessions {

    /**
     * Twenty-four hours in milliseconds: 24 × 60 × 60,000 = 86,400,000.
     */
    private const val STALE_GRACE_MILLIS = 24L * 60L * 60_000L

    fun find(
        sessions: List<TrackingSession>,
        monitorId: String,
        zuid: String,
    ): TrackingSession? {
        val key = TrackingSession.sessionKey(monitorId, zuid)
        return sessions.firstOrNull { it.key == key }
    }

    fun upsert(
        sessions: List<TrackingSession>,
        session: TrackingSession,
    ): List<TrackingSession> {
        val existing = sessions.firstOrNull { it.key == session.key }
        // A session already stored under the same key keeps its notification id, slot and epoch.
        // All other fields come from the new session.
        val merged = if (existing != null) {
            session.copy(
                notificationId = existing.notificationId,
                notificationSlot = existing.notificationSlot,
                epoch = existing.epoch,
            )
        } else {
            session
        }
        // Removes every entry with that key and appends the merged one, leaving exactly one entry
        // for the key at the end of the list.
        return sessions.filterNot { it.key == merged.key } + merged
    }

    fun restart(
        sessions: List<TrackingSession>,
        session: TrackingSession,
    ): List<TrackingSession> {
        val existing = sessions.firstOrNull { it.key == session.key }
        val merged = if (existing != null) {
            // This is the same merge as upsert, but the epoch goes up by one, so 3 becomes 4. A
            // session with no stored match keeps its own epoch.
            session.copy(
                notificationId = existing.notificationId,
                notificationSlot = existing.notificationSlot,
                epoch = existing.epoch + 1,
            )
        } else {
            session
        }
        return sessions.filterNot { it.key == merged.key } + merged
    }

    fun remove(
        sessions: List<TrackingSession>,
        monitorId: String,
        zuid: String,
    ): List<TrackingSession> {
        val key = TrackingSession.sessionKey(monitorId, zuid)
        return sessions.filterNot { it.key == key }
    }

    /**
     * Returns the smallest non-negative slot not in use. Used slots {0, 1, 3} give 2, and an empty
     * list gives 0.
     */
    fun nextFreeSlot(sessions: List<TrackingSession>): Int {
        val used = sessions.mapTo(HashSet()) { it.notificationSlot }
        var s = 0
        while (s in used) s++
        return s
    }

    /**
     * Drops sessions lacking monitorId or zuid. Other null fields become empty strings, except
     * lastKnownStatus, which becomes "0", and state, which becomes ACTIVE.
     */
    fun sanitize(sessions: List<TrackingSession>): List<TrackingSession> = sessions
        .filterNotNull()
        .filter { it.monitorId != null && it.zuid != null }
        .map {
            it.copy(
                outageId = it.outageId ?: "",
                monitorName = it.monitorName ?: "",
                downReason = it.downReason ?: "",
                zaaid = it.zaaid ?: "",
                lastKnownStatus = it.lastKnownStatus ?: "0",
                previousStatus = it.previousStatus ?: "",
                technicianZuid = it.technicianZuid ?: "",
                technicianName = it.technicianName ?: "",
                monitorType = it.monitorType ?: "",
                state = it.state ?: TrackingState.ACTIVE,
            )
        }

    fun pruneStale(
        sessions: List<TrackingSession>,
        nowMillis: Long,
    ): List<TrackingSession> = sessions.filter {
        // Keeps sessions that ended less than 24 hours before nowMillis or end later. A session
        // that ended 25 hours earlier is dropped.
        nowMillis - it.endsAtMillis < STALE_GRACE_MILLIS
    }

    fun active(sessions: List<TrackingSession>): List<TrackingSession> = sessions.filter { it.isActive }

    fun orphaned(
        sessions: List<TrackingSession>,
        signedInZuids: Set<String>,
    ): List<TrackingSession> = sessions.filter { it.zuid !in signedInZuids }

    /**
     * Slot 2 gives 20,200,002.
     */
    fun notificationIdFor(slot: Int): Int = 20_200_000 + slot
}
