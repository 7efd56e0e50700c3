package com.adventnet.webmon.android.ui.composables

import android.content.Context
import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.ui.navigation.NavigationViewModel

internal suspend fun emitNoInternetError4(navigationViewModel: NavigationViewModel, context: Context) {
    // Must be called from a coroutine, since emit may suspend the caller.
    navigationViewModel.errorMessage.emit(
        context.getString(R.string.s247_common_no_internet_connection)
    )
}
