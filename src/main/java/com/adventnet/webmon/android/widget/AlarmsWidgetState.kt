/*
 * Lists every state the alarms widget can be in: sign-out, network, error, loading, a user
 * message, or a loaded alarm list with counts.
 */
package com.adventnet.webmon.android.widget

import java.io.Serializable
import java.util.ArrayList
import java.util.HashMap

sealed interface AlarmsWidgetState: Serializable {
    data class UserState(val content: String): AlarmsWidgetState
    object NoNetworkState: AlarmsWidgetState
    object ErrorState : AlarmsWidgetState
    object Loading: AlarmsWidgetState
    object SignOutState : AlarmsWidgetState
    /**
     * Serializing this also writes the list and map elements, so each element must itself be
     * Serializable.
     */
    data class Success(
        val list: ArrayList<*>,
        val lastUpdatedTime: String,
        val statusCounts: HashMap<*, *> = HashMap<Any, Any>(),
        val anomalyCount: Int = 0,// Stores the anomaly count
        val isRefreshing: Boolean = false
    ) : AlarmsWidgetState {
        companion object
    }

}
