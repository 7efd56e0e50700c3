package com.adventnet.webmon.android.ui.detailsScreen

/**
 * Last step of the performance report fetch: marks the report as loaded, which lets the share
 * action build the PDF.
 */
internal class FetchPerformanceReportDetailsLambda3(
    private val viewModel: MonitorDetailViewModel
) : (suspend () -> Unit) {
    override suspend fun invoke() {
        markPerformanceReportSuccessful(viewModel)
    }
}
