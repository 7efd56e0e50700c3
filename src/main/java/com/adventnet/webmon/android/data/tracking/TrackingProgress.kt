package com.adventnet.webmon.android.data.tracking

import com.adventnet.webmon.android.data.model.TrackingSession
import kotlin.math.ceil

/**
 * Time math for the live outage tracker, in exact millis.
 */
object TrackingProgress {

    private const val MILLIS_PER_MINUTE = 60_000L

    /** Lower bound for the poll delay. */
    private const val MIN_TICK_DELAY_SECONDS = 5L

    /** Millis until the deadline, never negative. */
    fun remainingMillis(session: TrackingSession, nowMillis: Long): Long =
        (session.endsAtMillis - nowMillis).coerceAtLeast(0L)

    /** Exact elapsed millis, clamped to the window. */
    fun elapsedMillis(session: TrackingSession, nowMillis: Long): Long =
        (nowMillis - session.startedAtMillis).coerceIn(0L, totalMillis(session))

    /**
     * Clamped so that elapsedMillis' coerceIn(0, total) never gets a range whose max is below its
     * min.
     */
    fun totalMillis(session: TrackingSession): Long =
        (session.endsAtMillis - session.startedAtMillis).coerceAtLeast(0L)

    /**
     * Inclusive: a tick at exactly endsAtMillis counts as elapsed.
     */
    fun hasElapsed(session: TrackingSession, nowMillis: Long): Boolean =
        nowMillis >= session.endsAtMillis

    /**
     * Notification progress-bar value — whole elapsed seconds, clamped to
     * [progressMaxSeconds].
     */
    fun progressSeconds(session: TrackingSession, nowMillis: Long): Int {
        // Max comes from durationMinutes, not the stored window, so the clamp keeps the bar in
        // range; e.g. 15 min gives 900, and 90,500 ms elapsed gives 90.
        val max = progressMaxSeconds(session)
        if (max <= 0) return 0
        return (elapsedMillis(session, nowMillis) / 1000L).toInt().coerceIn(0, max)
    }

    fun progressMaxSeconds(session: TrackingSession): Int =
        (session.durationMinutes * 60).coerceAtLeast(1)

    /** Minutes remaining, rounded up (14:59 left reads as 15 min). */
    fun remainingMinutesCeil(session: TrackingSession, nowMillis: Long): Int {
        val remainingMillis = remainingMillis(session, nowMillis)
        if (remainingMillis <= 0L) return 0
        // E.g. 899,000 ms gives 14.98, which rounds up to 15.
        return ceil(remainingMillis / MILLIS_PER_MINUTE.toDouble()).toInt()
    }

    /** Remaining time split into hours and minutes. */
    fun remainingHoursAndMinutes(session: TrackingSession, nowMillis: Long): Pair<Int, Int> {
        val total = remainingMinutesCeil(session, nowMillis)
        // E.g. 125 min gives (2, 5).
        return (total / 60) to (total % 60)
    }

    /**
     * Seconds until the next poll tick: the remaining seconds clamped to
     * [MIN_TICK_DELAY_SECONDS]..60, or [MIN_TICK_DELAY_SECONDS] once the deadline has passed.
     */
    fun nextTickDelaySeconds(session: TrackingSession, nowMillis: Long): Long {
        val remainingSeconds = remainingMillis(session, nowMillis) / 1000L
        // After the deadline, ticks keep coming every 5 s so the next one can report EXPIRED.
        if (remainingSeconds <= 0L) return MIN_TICK_DELAY_SECONDS
        return when {
            // E.g. 3,600 s gives 60, 42 s gives 42, and 3 s gives 5.
            remainingSeconds > 60L -> remainingSeconds.coerceAtMost(60L)
            else -> remainingSeconds.coerceAtLeast(MIN_TICK_DELAY_SECONDS)
        }
    }
}
