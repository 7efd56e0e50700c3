/*
 * Sets performanceReportOnSuccess to true.
 */
package com.adventnet.webmon.android.ui.detailsScreen

fun markPerformanceReportSuccessful(model: MonitorDetailViewModel) {
    model.performanceReportOnSuccess.value = true
}
