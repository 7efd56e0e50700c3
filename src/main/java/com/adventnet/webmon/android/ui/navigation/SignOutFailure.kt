/*
 * Hides the progress dialog, then emits the localized sign-out failure message.
 */
package com.adventnet.webmon.android.ui.navigation

import com.adventnet.webmon.android.R

internal suspend fun NavigationViewModel.showSignOutFailure() {
    progressDialogState.emit(false)
    errorMessage.emit(instance.context.getString(R.string.s247_sign_out_failed))
}
