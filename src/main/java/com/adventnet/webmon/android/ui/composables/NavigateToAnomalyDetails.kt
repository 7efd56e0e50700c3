/*
 * Builds the anomaly-details route from one list entry and navigates to it, unless that screen is
 * already the current destination, which avoids stacking a second copy.
 */
package com.adventnet.webmon.android.ui.composables

import androidx.navigation.NavHostController

import com.adventnet.webmon.android.data.model.AnomalyDetail

suspend fun navigateToAnomalyDetails(
    mainNavController: NavHostController,
    displayList: List<AnomalyDetail>,
    index: Int
) {
    // Navigate to the anomaly details screen
    if (mainNavController.currentDestination?.route != "anomalyDetails/{monitorId}/{displayName}/{period}/{severity}/{isGroup}") {
        // Slashes in displayName become "$" so the name stays a single route segment; severity
        // comes from the first anomalyInfo entry, which must exist, just as index must be in
        // range.
        mainNavController.navigate(
            "anomalyDetails/${displayList[index].id}/${
                displayList[index].displayName.replace(
                    "/",
                    "\$"
                )
            }/${displayList[index].period}/${displayList[index].anomalyInfo[0].severity}/${displayList[index].isGroup}"
        )
    }
}
