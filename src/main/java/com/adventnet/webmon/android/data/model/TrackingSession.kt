/*
 * Records one live-tracking session for a monitor's outage, with its time window, last polled
 * status, notification slot and state.
 */
package com.adventnet.webmon.android.data.model

data class TrackingSession(
    val monitorId: String,
    val outageId: String,
    val monitorName: String,
    val downReason: String = "",
    val zuid: String,
    val zaaid: String,
    val startedAtMillis: Long,
    val endsAtMillis: Long,
    val durationMinutes: Int,
    val lastKnownStatus: String,
    val previousStatus: String = "",
    val lastPolledAtMillis: Long,
    val notificationId: Int,
    val notificationSlot: Int,
    val epoch: Int = 1,
    val technicianZuid: String = "",
    val technicianName: String = "",
    val monitorType: String = "",
    val state: TrackingState = TrackingState.ACTIVE
) {
    val key: String get() = sessionKey(monitorId, zuid)

    /**
     * True only for ACTIVE; every other TrackingState gives false.
     */
    val isActive: Boolean get() = state == TrackingState.ACTIVE

    companion object {
        /**
         * Joins with an underscore, so monitorId "42" and zuid "7" give "42_7"; outageId plays no
         * part.
         */
        fun sessionKey(monitorId: String, zuid: String): String = "${monitorId}_$zuid"
    }
}
