/*
 * Runs the same steps as showRemoveUserSignOutFailure, but is private to this file and uses the
 * view model's own context.
 */
package com.adventnet.webmon.android.ui.navigation

import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.util.AppticsEventDetails

private suspend fun SettingsViewModel.showSignOutFailure() {
    progressDialogState.emit(false)
    errorMessage.emit(context.getString(R.string.s247_sign_out_failed))
    AppticsEventDetails.sendEventToApptics(AppticsEventDetails.Sign_Out_Failure)
}
