/*
 * Fetches the response string from the template URL built for monitorType.
 */
package com.adventnet.webmon.android.ui.detailsScreen

suspend fun MonitorDetailViewModel.fetchMonitorTemplate(monitorType: String) =
    remoteDataSource.getResponseString(urlUtils.getMonitorTemplateUrl(monitorType))
