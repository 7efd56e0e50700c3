package com.adventnet.webmon.android.ui.detailsScreen

internal class FetchTabDetailsLambda1(
    private val viewModel: MonitorDetailViewModel
): (suspend () -> Unit) {
    override suspend fun invoke() {
        // Only resets this flag; no other view-model state changes.
        viewModel.performanceReportOnSuccess.value = false
    }
}
