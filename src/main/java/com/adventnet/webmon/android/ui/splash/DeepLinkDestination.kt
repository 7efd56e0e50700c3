package com.adventnet.webmon.android.ui.splash

import com.adventnet.webmon.android.ui.navigation.NavigationViewModel

import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * Determines the deep link destination route for a specific monitor based on its type.
 *
 * This suspending function resolves the correct navigation route to direct the user to either the
 * Application Performance Monitoring (APM) details screen or the Monitor Details screen, depending on the monitor type.
 * It asks the [NavigationViewModel] for the monitor type, and then constructs the appropriate route string
 * based on the resolved monitor type.
 *
 * For APM-related monitor types, it constructs a route for the APM details screen. For other monitor types,
 * it defaults to the general Monitor Details screen.
 *
 * @param navigationViewModel The ViewModel providing access to monitor-related data.
 * @param monitorId The unique identifier of the monitor for which the deep link destination is being resolved.
 * @return A string representing the navigation route to the monitor's details or APM detail screen.
 */
internal suspend fun getDeepLinkDestination(navigationViewModel: NavigationViewModel, monitorId: String?): String {
    // Exactly one of the two callbacks must resume the continuation. Resuming twice throws
    // IllegalStateException, and never resuming leaves the caller suspended forever.
    return suspendCoroutine { continuation ->
        navigationViewModel.getMonitorTypeFromMonitorDetails(
            monitorId ?: "",
            { monType: String ->
                // Determine the destination based on the monitor type
                val destination = if (monType == "APM-Insight-Instance" || monType == "APM-Insight-Application") {
                    "apm_composable/$monitorId/monitor_details/true/$monType/true"
                } else {
                    "monitorDetailsMainComposable/$monitorId/true"
                }
                // Example: monitorId "42" with monType "APM-Insight-Application" resolves to
                // "apm_composable/42/monitor_details/true/APM-Insight-Application/true"; any other
                // type gives "monitorDetailsMainComposable/42/true".
                continuation.resume(destination)
            },
            {
                // Default destination in case of failure to resolve monitor type
                continuation.resume("monitorDetailsMainComposable/$monitorId/true")
            }
        )
    }
}
