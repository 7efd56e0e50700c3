package com.adventnet.webmon.android.data.tracking

import android.content.Context
import android.util.Log
import com.adventnet.webmon.android.data.model.TrackingSession
import com.adventnet.webmon.android.util.ZPreferenceUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/**
 * Persists [TrackingSession] records as one JSON blob under a single preferences key.
 *
 * Threading: mutations read-modify-write the stored list, so each goes through a synchronized method. The pure list logic
 * lives in [TrackingSessions].
 */
class TrackingSessionStore(private val zPreferenceUtils: ZPreferenceUtils) {

    private val gson = Gson()

    @Synchronized
    fun all(): List<TrackingSession> {
        val json = zPreferenceUtils.readValueFromPreferences("tracking_sessions", null)
        if (json.isNullOrBlank()) return emptyList()
        val parsed = try {
            gson.fromJson<List<TrackingSession>>(json, object : TypeToken<List<TrackingSession>>() {}.type)
                ?: emptyList()
        } catch (e: Exception) {
            // A corrupt blob must never crash tracking; drop it so the next save rewrites a clean list.
            Log.e(TAG, "Could not decode tracking sessions, resetting: ${e.message}")
            // Writing null clears the key, so later reads take the empty path until a save.
            zPreferenceUtils.writeValueToPreferences("tracking_sessions", null)
            emptyList()
        }
        // Sanitize and drop stale sessions on each read, persisting the cleanup when anything was removed.
        val cleaned = TrackingSessions.pruneStale(TrackingSessions.sanitize(parsed), System.currentTimeMillis())
        // Only a change in count triggers a write. Sanitize edits that keep the size are returned
        // but not stored until the next mutation persists the list.
        if (cleaned.size != parsed.size) persist(cleaned)
        return cleaned
    }

    /** Active sessions only. */
    fun active(): List<TrackingSession> = TrackingSessions.active(all())

    fun find(monitorId: String, zuid: String): TrackingSession? = TrackingSessions.find(all(), monitorId, zuid)

    /**
     * Adds or replaces the session for this (monitor, account) pair via [TrackingSessions.upsert] and returns the stored one.
     */
    @Synchronized
    fun upsert(session: TrackingSession): TrackingSession {
        val sessions = TrackingSessions.upsert(all(), session)
        persist(sessions)
        // first throws if the merged list has no entry under session.key. TrackingSessions.upsert
        // must keep or insert one.
        return sessions.first { it.key == session.key }
    }

    /**
     * Replaces any previous session for this (monitor, account) pair via [TrackingSessions.restart] and returns the stored
     * one.
     */
    @Synchronized
    fun restart(session: TrackingSession): TrackingSession {
        val sessions = TrackingSessions.restart(all(), session)
        persist(sessions)
        return sessions.first { it.key == session.key }
    }

    @Synchronized
    fun remove(monitorId: String, zuid: String) = persist(TrackingSessions.remove(all(), monitorId, zuid))

    /**
     * Returns (slot, notificationId) of an existing session for (monitorId, zuid), or the next free slot and its id, without
     * storing anything.
     */
    @Synchronized
    fun allocateSlot(monitorId: String, zuid: String): Pair<Int, Int> {
        val sessions = all()
        // An already tracked pair keeps its slot and notification id, so the same id is reused.
        TrackingSessions.find(sessions, monitorId, zuid)?.let { return it.notificationSlot to it.notificationId }
        // Nothing is reserved here, so two calls made before either session is stored can return
        // the same slot.
        val slot = TrackingSessions.nextFreeSlot(sessions)
        return slot to TrackingSessions.notificationIdFor(slot)
    }

    private fun persist(sessions: List<TrackingSession>) {
        zPreferenceUtils.writeValueToPreferences(
            "tracking_sessions",
            if (sessions.isEmpty()) null else gson.toJson(sessions)
        )
    }

    companion object {
        private const val TAG = "TrackStore"

        @Volatile
        private var instance: TrackingSessionStore? = null

        fun getInstance(context: Context): TrackingSessionStore {
            // The second null check inside the lock stops two threads from building separate
            // stores. @Volatile makes the published instance visible to other threads.
            return instance ?: synchronized(this) {
                instance ?: TrackingSessionStore(ZPreferenceUtils.getInstance(context)).also { instance = it }
            }
        }
    }
}
