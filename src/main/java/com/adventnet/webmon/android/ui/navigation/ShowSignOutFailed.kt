/*
 * Emits false to progressDialogState, then the localized sign-out-failed string to errorMessage.
 */
package com.adventnet.webmon.android.ui.navigation

import com.adventnet.webmon.android.R

private suspend fun NavigationViewModel.showSignOutFailed(){
    progressDialogState.emit(false)
    errorMessage.emit(instance.context.getString(R.string.s247_sign_out_failed))
}
