package com.adventnet.webmon.android.ui.list

import androidx.compose.runtime.MutableState

import com.adventnet.webmon.android.ui.navigation.OutageUserList

/**
 * Click handler for an outage reason: selects the outage [item] in
 * [selectedMonitorId], or clears the selection when it is already selected.
 */
internal class ToggleOutageSelection(
    private val selectedMonitorId: MutableState<String>,
    private val item: OutageUserList,
) : () -> Unit {
    override fun invoke() {
        // An empty string means no outage is selected, so tapping the selected reason again
        // collapses it back to two lines.
        selectedMonitorId.value =
            if (selectedMonitorId.value == item.outageId) "" else item.outageId
    }
}
