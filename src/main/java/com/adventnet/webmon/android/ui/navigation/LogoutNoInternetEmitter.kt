/*
 * Emits the no-internet string as an error, leaving the progress dialog state untouched.
 */
package com.adventnet.webmon.android.ui.navigation

import com.adventnet.webmon.android.R

internal suspend fun NavigationViewModel.emitLogoutNoInternet() {
    errorMessage.emit(
        instance.context.resources.getString(R.string.s247_common_no_internet_connection)
    )
}
