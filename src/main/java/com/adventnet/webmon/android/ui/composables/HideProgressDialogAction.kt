/*
 * Hides the dashboard progress dialog by emitting false to progressDialogState, undoing the true
 * emitted when a customer card is clicked.
 */
package com.adventnet.webmon.android.ui.composables

import com.adventnet.webmon.android.ui.mspdashboard.MSPDashboardViewModel
import kotlinx.coroutines.CoroutineScope

class HideProgressDialogAction(private val mspDashboardViewModel: MSPDashboardViewModel) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        mspDashboardViewModel.progressDialogState.emit(false)
    }

}
