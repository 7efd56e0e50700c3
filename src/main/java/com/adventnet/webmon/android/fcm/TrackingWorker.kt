package com.adventnet.webmon.android.fcm

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.util.Log
import androidx.core.content.ContextCompat
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.adventnet.webmon.android.data.tracking.PollOutcome
import com.adventnet.webmon.android.data.tracking.TickAction
import com.adventnet.webmon.android.data.tracking.TrackingDecision
import com.adventnet.webmon.android.data.tracking.TrackingProgress
import com.adventnet.webmon.android.data.tracking.TrackingRepository
import com.adventnet.webmon.android.data.tracking.TrackingSessionStore

/**
 * One background poll tick for a single tracked monitor. Re-enqueues its own next tick
 * unless the tracking has resolved or its window has ended.
 *
 * Each tick is read by its monitor+account identity (passed as input data), and a tick is
 * rejected if its epoch no longer matches the stored session or the account signed out.
 */
class TrackingWorker(
    appContext: Context,
    workerParams: WorkerParameters
) : CoroutineWorker(appContext, workerParams) {

    private val store by lazy { TrackingSessionStore.getInstance(applicationContext) }
    private val repository by lazy { TrackingRepository(applicationContext) }
    private val notifications by lazy { TrackNotificationManager.getInstance(applicationContext) }
    private val controller by lazy { TrackingController.getInstance(applicationContext) }

    override suspend fun doWork(): Result {
        val monitorId = inputData.getString("monitorId").orEmpty()
        val zuid = inputData.getString("zuid").orEmpty()
        if (monitorId.isBlank() || zuid.isBlank()) {
            Log.w("TrackWorker", "Missing input data, dropping tick")
            // Failure here ends this tick without retry, and no next tick is enqueued, so the
            // chain stops.
            return Result.failure()
        }

        // Identity-keyed lookup — read the current persisted state for this monitor+account.
        val existing = store.find(monitorId, zuid)
        // Returning without enqueueing ends the chain once the session is gone or inactive.
        if (existing == null || !existing.isActive) return Result.success()

        // A tick from another epoch is dropped without re-enqueueing.
        val inputEpoch = inputData.getInt("epoch", existing.epoch)
        // A tick with no epoch in its input defaults to the stored epoch, so it is treated as
        // current rather than dropped.
        if (inputEpoch != existing.epoch) {
            return Result.success()
        }

        // Tracking needs notifications; stop if the permission was revoked.
        if (ContextCompat.checkSelfPermission(
                applicationContext,
                Manifest.permission.POST_NOTIFICATIONS
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            Log.w("TrackWorker", "POST_NOTIFICATIONS revoked, cancelling tracking for $monitorId")
            controller.stopTracking(monitorId, zuid)
            return Result.success()
        }

        // Stop tracking if the owning account is signed out.
        if (!repository.isAccountSignedIn(zuid)) {
            Log.w("TrackWorker", "Account $zuid signed out, cancelling tracking for $monitorId")
            controller.stopTracking(monitorId, zuid)
            return Result.success()
        }

        // A failed poll is treated as an unavailable outcome.
        val outcome = try {
            repository.poll(existing)
        } catch (e: Exception) {
            Log.e("TrackWorker", "Poll failed for $monitorId: ${e.message}")
            PollOutcome.Unavailable
        }

        // One timestamp feeds the decision, the notification and the next delay, so all three
        // agree on the same instant.
        val nowMillis = System.currentTimeMillis()
        val decision = TrackingDecision.decide(existing, outcome, nowMillis)

        // Look up the technician's name when only the zuid is known.
        val action = decision.action
        // The name lookup runs before the branch so every notification and stored copy carry it; a
        // null result leaves the name blank and a later tick tries again.
        val updatedSession = decision.session.let { s ->
            if (s.technicianZuid.isNotBlank() && s.technicianName.isBlank()) {
                val name = repository.technicianName(s, s.technicianZuid)
                if (name != null) s.copy(technicianName = name) else s
            } else s
        }

        when (action) {
            TickAction.CONTINUE -> {
                store.upsert(updatedSession)
                notifications.postActive(updatedSession, nowMillis, stale = false)
                controller.enqueueTick(updatedSession, TrackingProgress.nextTickDelaySeconds(updatedSession, nowMillis))
            }

            TickAction.CONTINUE_STALE -> {
                // The stored session is not updated here, so it keeps its last good state; only
                // the notification and the next tick see this tick's session.
                notifications.postActive(updatedSession, nowMillis, stale = true)
                controller.enqueueTick(updatedSession, TrackingProgress.nextTickDelaySeconds(updatedSession, nowMillis))
            }

            TickAction.RESOLVED -> {
                notifications.postResolved(updatedSession)
                // The resolved session is handed to finishTracking instead of being upserted, and
                // no next tick is enqueued.
                controller.finishTracking(updatedSession)
                Log.d("TrackWorker", "Tracking resolved for $monitorId")
            }

            TickAction.EXPIRED -> {
                notifications.postExpired(updatedSession)
                controller.finishTracking(updatedSession)
                Log.d("TrackWorker", "Tracking window ended for $monitorId")
            }

            TickAction.CHANGED -> {
                store.upsert(updatedSession)
                notifications.postActive(updatedSession, nowMillis, stale = false, statusChanged = true)
                controller.enqueueTick(updatedSession, TrackingProgress.nextTickDelaySeconds(updatedSession, nowMillis))
                Log.d("TrackWorker", "Tracking status changed for $monitorId: ${updatedSession.previousStatus} -> ${updatedSession.lastKnownStatus} (still tracking)")
            }
        }
        // Every path returns success, so WorkManager never retries; the next tick exists only if a
        // branch above enqueued it.
        return Result.success()
    }
    
    companion object
}
