/*
 * Starts an anomaly-details fetch on the navigation view model only when the monitor id, period,
 * group flag and display name are all non-null; if any is null, nothing happens.
 */
package com.adventnet.webmon.android.navigation

import com.adventnet.webmon.android.ui.navigation.NavigationViewModel

fun fetchAnomalyDetailsIfComplete(
    monitorId: String?,
    period: String?,
    isGroup: String?,
    displayName: String?,
    severity: ArrayList<String>,
    navigationViewModel: NavigationViewModel
) {
    if (monitorId != null) {
        if (period != null && isGroup != null && displayName != null) {
            // This is always a plain load, since isPullToRefresh is fixed to false.
            navigationViewModel.fetchAnomalyDetails(
                monitorId = monitorId,
                mainDisplayName = displayName,
                period = period,
                isGroup = isGroup,
                severity = severity, isPullToRefresh = false
            )
        }
    }
}
