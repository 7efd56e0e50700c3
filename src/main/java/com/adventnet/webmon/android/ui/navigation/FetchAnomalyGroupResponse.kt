/*
 * Builds the anomaly group details URL from monitor id, period and severity, and returns the
 * remote data source's response.
 */
package com.adventnet.webmon.android.ui.navigation

internal suspend fun NavigationViewModel.fetchAnomalyGroupResponse(
    monitorId: String,
    period: String,
    severityValue: String
) = instance.remoteDataSource.getResponseString(
    instance.urlUtils.getAnomalyGroupDetails(
        monitorId,
        period,
        severityValue
    )
)
