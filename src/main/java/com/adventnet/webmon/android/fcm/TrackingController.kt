package com.adventnet.webmon.android.fcm

import android.content.Context
import android.util.Log
import androidx.work.Data
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import com.adventnet.webmon.android.data.model.TrackDuration
import com.adventnet.webmon.android.data.model.TrackingSession
import com.adventnet.webmon.android.data.model.TrackingState
import com.adventnet.webmon.android.data.model.TrackingText
import com.adventnet.webmon.android.data.tracking.PollOutcome
import com.adventnet.webmon.android.data.tracking.PushAction
import com.adventnet.webmon.android.data.tracking.TickAction
import com.adventnet.webmon.android.data.tracking.TrackingDecision
import com.adventnet.webmon.android.data.tracking.TrackingProgress
import com.adventnet.webmon.android.data.tracking.TrackingSessionStore
import java.util.concurrent.TimeUnit

/**
 * Owns tracking session state: starting, updating and finishing sessions,
 * and scheduling their ticks.
 */
class TrackingController(private val context: Context) {

    private val store = TrackingSessionStore.getInstance(context)
    private val notifications = TrackNotificationManager.getInstance(context)

    /** Begin tracking a monitor. Returns the stored session. */
    fun startTracking(
        monitorId: String,
        outageId: String,
        monitorName: String,
        status: String,
        zuid: String,
        zaaid: String,
        duration: TrackDuration,
        downReason: String = "",
        /** Delay before the first tick, in seconds. */
        firstTickDelaySeconds: Long = 0
    ): TrackingSession {
        val now = System.currentTimeMillis()
        // Allocate the notification slot and id for this session; store.restart sets the epoch.
        val slot = store.allocateSlot(monitorId, zuid)
        // The expiry comes from the duration. For example, 30 minutes gives expiresAt = now +
        // 1,800,000 ms.
        val session = TrackingSession(
            monitorId = monitorId,
            outageId = outageId,
            monitorName = monitorName,
            downReason = TrackingText.cleanReason(downReason),
            zuid = zuid,
            zaaid = zaaid,
            startedAtMillis = now,
            endsAtMillis = now + TimeUnit.MINUTES.toMillis(duration.minutes.toLong()),
            durationMinutes = duration.minutes,
            lastKnownStatus = status,
            lastPolledAtMillis = now,
            notificationSlot = slot.first,
            notificationId = slot.second
        )
        // Cancels any tick still queued for this pair before the new session is stored and its own
        // tick is enqueued.
        WorkManager.getInstance(context).cancelAllWorkByTag(workTag(monitorId, zuid))
        val stored = store.restart(session)
        // Post the start notification.
        notifications.postActive(stored, now, alert = false)
        enqueueTick(stored, firstTickDelaySeconds)
        notifications.canPromote()
        return stored
    }

    /** End any active session for this monitor and account. */
    fun stopTracking(monitorId: String, zuid: String) {
        WorkManager.getInstance(context).cancelAllWorkByTag(workTag(monitorId, zuid))
        // The session is looked up before removal so its notification can be cancelled.
        store.find(monitorId, zuid)?.let { notifications.cancel(it) }
        store.remove(monitorId, zuid)
    }

    /**
     * A live status push for a tracked monitor. Sessions are unique by
     * (monitorId, zuid), so no other session is touched.
     * No-op when there is no local session for the pair.
     */
    fun onStatusPush(monitorId: String?, zuid: String?, status: String?, downReason: String?) {
        if (monitorId.isNullOrBlank() || zuid.isNullOrBlank()) return
        // A cleaned reason replaces the stored one only when it is non-blank. A push without a
        // reason keeps the earlier reason.
        val session = store.find(monitorId, zuid)?.let { existing ->
            val reason = TrackingText.cleanReason(downReason)
            if (!reason.isNullOrBlank()) existing.copy(downReason = reason) else existing
        }
        when (TrackingDecision.decidePush(session, status)) {
            PushAction.IGNORE -> Unit
            PushAction.CHANGED -> {
                // CHANGED and RESOLVE are only expected with a local session. A null here throws
                // IllegalArgumentException.
                val s = requireNotNull(session)
                val updated = store.upsert(s.copy(
                    lastKnownStatus = status.orEmpty(),
                    previousStatus = s.lastKnownStatus,
                    lastPolledAtMillis = System.currentTimeMillis()
                ))
                notifications.postActive(updated, System.currentTimeMillis(), alert = false,
                    changedAlert = true)
                // The running tick keeps its timing; no replacement tick is enqueued.
            }
            PushAction.RESOLVE -> {
                val s = requireNotNull(session)
                val resolved = s.copy(
                    state = TrackingState.RESOLVED,
                    lastKnownStatus = status.orEmpty(),
                    lastPolledAtMillis = System.currentTimeMillis()
                )
                // The resolved notification is posted first. finishTracking then cancels the ticks
                // and persists the session but leaves that notification showing.
                notifications.postResolved(resolved)
                finishTracking(resolved)
            }
        }
    }

    /**
     * Chosen technician changed. Updates the notification, but only for a
     * session that is currently live (ACTIVE). No-op when unchanged.
     */
    fun setAssignee(monitorId: String?, zuid: String?, technicianZuid: String, technicianName: String) {
        if (monitorId.isNullOrBlank() || zuid.isNullOrBlank()) return
        // Non-ACTIVE sessions are ignored. An identical assignee returns early, so the
        // notification is not re-posted.
        val live = store.find(monitorId, zuid)?.takeIf { it.state == TrackingState.ACTIVE } ?: return
        if (live.technicianZuid == technicianZuid && live.technicianName == technicianName) return
        val updated = store.upsert(live.copy(
            technicianZuid = technicianZuid,
            technicianName = technicianName
        ))
        notifications.postActive(updated, System.currentTimeMillis(), alert = false)
    }

    /**
     * The action window opened or closed for this monitor.
     *
     * Opening hides the tracking notification of an active session. Closing
     * releases the window, re-posts an active session's notification and
     * re-checks it immediately.
     */
    fun setActionWindowOpen(monitorId: String?, zuid: String?, open: Boolean) {
        if (monitorId.isNullOrBlank() || zuid.isNullOrBlank()) return
        if (!open) {
            // Window closed — show the notification again and poll right away.
            notifications.releaseActionWindow(monitorId, zuid)
            store.find(monitorId, zuid)?.takeIf { it.state == TrackingState.ACTIVE }?.let { session ->
                notifications.postActive(session, System.currentTimeMillis(), alert = false)
                pollNow(session)
            }
            return
        }
        val session = store.find(monitorId, zuid)?.takeIf { it.state == TrackingState.ACTIVE } ?: return
        notifications.setHiddenForActionWindow(session)
    }
    /**
     * Re-check an active tracking session immediately, without waiting for
     * the next scheduled tick.
     */
    private fun pollNow(session: TrackingSession) {
        // The session is restarted in the store, and any pending tick is swapped for one with zero
        // delay.
        val active = store.restart(session)
        // Replace any pending tick with an immediate one.
        WorkManager.getInstance(context).cancelAllWorkByTag(workTag(session.monitorId, session.zuid))
        enqueueTick(active, initialDelaySeconds = 0)
    }



    /** Finish: cancel the worker and persist the final session (keeps the notification). */
    fun finishTracking(session: TrackingSession) {
        WorkManager.getInstance(context).cancelAllWorkByTag(workTag(session.monitorId, session.zuid))
        store.upsert(session)
    }

    /**
     * Dismiss the result notification of one session and remove that session.
     */
    fun acknowledgeResult(monitorId: String, zuid: String) {
        store.find(monitorId, zuid)?.let { notifications.cancel(it) }
        store.remove(monitorId, zuid)
    }

    /**
     * Reconcile every persisted session against real state: reschedule ticks that
     * WorkManager no longer holds, and expire sessions whose window passed.
     */
    fun restoreAfterBoot() {
        val now = System.currentTimeMillis()
        val sessions = store.all()
        if (sessions.isEmpty()) return
        sessions.forEach { session ->
            if (session.state == TrackingState.STOPPED) return@forEach
            // Unavailable means the decision rests only on the stored session and the current
            // time, with no fresh poll result.
            when (TrackingDecision.decide(session, PollOutcome.Unavailable, now).action) {
                TickAction.CONTINUE, TickAction.CONTINUE_STALE, TickAction.CHANGED -> {
                    notifications.postActive(session, now, alert = true)
                    ensureTickScheduled(session, now)
                }
                TickAction.RESOLVED -> notifications.postResolved(session)
                TickAction.EXPIRED -> {
                    // Only an active session is moved to EXPIRED and persisted. Others just get
                    // the expired notification.
                    val expired = if (session.isActive) session.copy(state = TrackingState.EXPIRED) else session
                    notifications.postExpired(expired)
                    if (session.isActive) finishTracking(expired)
                }
            }
        }
    }

    private fun ensureTickScheduled(session: TrackingSession, now: Long) {
        val scheduled = try {
            // get() blocks until WorkManager answers. If reading fails, nothing is enqueued, so an
            // existing tick is never doubled.
            val infos = WorkManager.getInstance(context).getWorkInfosByTag(workTag(session.monitorId, session.zuid)).get()
            // Any unfinished work (enqueued, running or blocked) counts as already scheduled.
            infos.any { !it.state.isFinished }
        } catch (e: Throwable) {
            Log.w(TAG, "Could not read work state for ${session.monitorId}: ${e.message}")
            return
        }
        if (scheduled) return
        val first = TrackingProgress.nextTickDelaySeconds(session, now)
        enqueueTick(session, first)
    }

    /**
     * The tick carries the monitorId, zuid and epoch of the session it was queued for. Its tag is
     * shared by every tick of that pair, so one cancelAllWorkByTag reaches them all.
     */
    fun enqueueTick(session: TrackingSession, initialDelaySeconds: Long) {
        val request = OneTimeWorkRequest.Builder(TrackingWorker::class.java)
            .setInitialDelay(initialDelaySeconds, TimeUnit.SECONDS)
            .setInputData(
                Data.Builder()
                    .putString("monitorId", session.monitorId)
                    .putString("zuid", session.zuid)
                    .putInt("epoch", session.epoch)
                    .build()
            )
            .addTag(workTag(session.monitorId, session.zuid))
            .build()
        WorkManager.getInstance(context).enqueue(request)
    }

    companion object {
        private const val TAG = "TrackController"

        @Volatile
        private var instance: TrackingController? = null

        fun getInstance(context: Context): TrackingController {
            // Double-checked locking with @Volatile creates a single instance, which holds the
            // application context rather than the caller's.
            return instance ?: synchronized(this) {
                instance ?: TrackingController(context.applicationContext).also { instance = it }
            }
        }

        /**
         * There is one tag per (monitorId, zuid) session key, matching how sessions are stored.
         */
        fun workTag(monitorId: String, zuid: String): String =
            "track_${TrackingSession.sessionKey(monitorId, zuid)}"
    }
}
