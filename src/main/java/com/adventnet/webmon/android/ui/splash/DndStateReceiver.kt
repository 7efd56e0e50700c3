package com.adventnet.webmon.android.ui.splash

import android.app.NotificationManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

/**
 * A [BroadcastReceiver] that listens for changes in the Do Not Disturb (DND) state.
 *
 * It reacts to the [NotificationManager.ACTION_INTERRUPTION_FILTER_CHANGED] intent, which is broadcasted
 * by the system whenever the interruption filter changes.
 *
 * Upon receiving this broadcast, it retrieves the new interruption filter state from the
 * [NotificationManager] and updates the `dndState` of the associated [MainScreenActivity]:
 * true for the priority-only and "none" filters, false for the "all" filter.
 *
 * @param notificationManager The system's notification manager, used to get the current interruption filter.
 * @param activity The [MainScreenActivity] to access and update the DND state variable.
 */
class DndStateReceiver(
    private val notificationManager: NotificationManager,
    private val activity: MainScreenActivity
) : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        // Any other action delivered to this receiver is ignored.
        if (NotificationManager.ACTION_INTERRUPTION_FILTER_CHANGED == intent.action) {
            // The filter is read from the manager when the broadcast arrives, not from the intent.
            val currentFilter = notificationManager.currentInterruptionFilter
            // Any other filter value, such as INTERRUPTION_FILTER_ALARMS or
            // INTERRUPTION_FILTER_UNKNOWN, leaves dndState unchanged.
            when (currentFilter) {
                NotificationManager.INTERRUPTION_FILTER_ALL ->
                    activity.dndState.value = false
                NotificationManager.INTERRUPTION_FILTER_PRIORITY ->
                    activity.dndState.value = true
                NotificationManager.INTERRUPTION_FILTER_NONE ->
                    activity.dndState.value = true
            }
        }
    }
}
