/*
 * Emits the localized no-internet-connection text through the detail view model's errorMessage,
 * resolving it with the given Context.
 */
package com.adventnet.webmon.android.ui.composables

import android.content.Context

import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.ui.detailsScreen.MonitorDetailViewModel

private suspend fun MonitorDetailViewModel.emitNoInternetMessageFromSheet(context: Context) {
    errorMessage.emit(
        context.getString(R.string.s247_common_no_internet_connection)
    )
}
