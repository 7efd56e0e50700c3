/*
 * Handles a failed sign-out by hiding the progress dialog first, then showing the sign-out-failed
 * message and logging a failure event.
 */
package com.adventnet.webmon.android.ui.navigation

import android.content.Context
import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.util.AppticsEventDetails

internal suspend fun SettingsViewModel.showRemoveUserSignOutFailure(context: Context) {
    progressDialogState.emit(false)
    errorMessage.emit(context.getString(R.string.s247_sign_out_failed))
    AppticsEventDetails.sendEventToApptics(AppticsEventDetails.Sign_Out_Failure)
}
