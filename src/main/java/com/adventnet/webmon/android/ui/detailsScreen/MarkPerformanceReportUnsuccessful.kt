/*
 * Sets performanceReportOnSuccess to false.
 */
package com.adventnet.webmon.android.ui.detailsScreen

fun markPerformanceReportUnsuccessful(model: MonitorDetailViewModel) {
    model.performanceReportOnSuccess.value = false
}
