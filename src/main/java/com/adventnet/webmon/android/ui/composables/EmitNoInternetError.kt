package com.adventnet.webmon.android.ui.composables

import android.content.Context
import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.ui.navigation.NavigationViewModel

/**
 * Emits the "No Internet Connection" error message.
 */
internal suspend fun emitNoInternetError(navigationViewModel: NavigationViewModel, context: Context) {
    // Must be called from a coroutine, since emit may suspend the caller until the message is
    // accepted.
    navigationViewModel.errorMessage.emit(
        context.getString(R.string.s247_common_no_internet_connection)
    )
}
