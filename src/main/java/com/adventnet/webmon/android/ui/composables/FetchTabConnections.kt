/*
 * Decides whether to ask the view model for Processes or Services data for the tab index in state.
 * The choice depends on the monitor subtype and on whether that tab's list is null or empty. A
 * non-empty list never triggers a request, and any index other than 0, 1 or 2 requests nothing.
 */
package com.adventnet.webmon.android.ui.composables

import androidx.compose.runtime.State
import com.adventnet.webmon.android.ui.detailsScreen.DetailsPageResponseState
import com.adventnet.webmon.android.ui.detailsScreen.MonitorDetailViewModel

// Requests the process or service data backing the selected tab.
internal fun fetchTabConnections(
    state: Int,
    detailViewModel: MonitorDetailViewModel,
    processTabResponseState: State<DetailsPageResponseState>,
    serviceTabResponseState: State<DetailsPageResponseState>
) {
    when (state) {
        0 -> {
            // On tab 0 a Windows monitor requests nothing; any other subtype fetches Processes
            // when the list is null or empty.
            if (detailViewModel.monitorSubType != "WINDOWS") {
                if (processTabResponseState.value.list != null) {
                    processTabResponseState.value.list?.let {
                        if (it.isEmpty()) {
                            detailViewModel.getConnection("Processes")
                        }
                    }
                } else {
                    detailViewModel.getConnection("Processes")
                }
            }
        }

        1 -> {
            // Only a Windows monitor with a null list reaches the else branch. An empty list
            // fetches for any subtype, but a non-Windows null list fetches nothing.
            if (detailViewModel.monitorSubType != "WINDOWS" || serviceTabResponseState.value.list != null) {
                serviceTabResponseState.value.list?.let {
                    if (it.isEmpty()) {
                        detailViewModel.getConnection("Services")
                    }
                }
            } else {
                detailViewModel.getConnection("Services")
            }
        }

        2 -> {
            // Follows the tab 1 rule for Processes. For example, Windows with a null list fetches,
            // while non-Windows with a null list does not.
            if (detailViewModel.monitorSubType != "WINDOWS" || processTabResponseState.value.list != null) {
                processTabResponseState.value.list?.let {
                    if (it.isEmpty()) {
                        detailViewModel.getConnection("Processes")
                    }
                }
            } else {
                detailViewModel.getConnection("Processes")
            }
        }
    }
}
