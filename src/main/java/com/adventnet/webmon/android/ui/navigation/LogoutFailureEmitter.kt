/*
 * Hides the progress dialog, then emits the sign-out failure string as an error.
 */
package com.adventnet.webmon.android.ui.navigation

import com.adventnet.webmon.android.R

internal suspend fun NavigationViewModel.emitLogoutFailure() {
    progressDialogState.emit(false)
    errorMessage.emit(
        instance.context.getString(R.string.s247_sign_out_failed)
    )
}
