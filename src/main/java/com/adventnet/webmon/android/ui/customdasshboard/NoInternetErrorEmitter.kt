/*
 * Emits the shared no-internet string resource as the error message on the dashboard view model's
 * error flow.
 */
package com.adventnet.webmon.android.ui.customdasshboard

import android.content.Context
import com.adventnet.webmon.android.R

class NoInternetErrorEmitter(
    private val customDashboardViewModel: CustomDashboardViewModel,
    private val context: Context,
) {

    suspend fun emitNoInternetError() {
        // The text is resolved from the context at each call.
        customDashboardViewModel.errorMessage.emit(context.getString(R.string.s247_common_no_internet_connection))
    }
}
