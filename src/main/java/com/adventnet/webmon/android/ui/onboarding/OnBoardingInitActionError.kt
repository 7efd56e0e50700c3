/*
 * Stops loading and emits the localized common error string, without emitting a login dialog
 * state.
 */
package com.adventnet.webmon.android.ui.onboarding

import android.content.Context
import com.adventnet.webmon.android.R

internal suspend fun OnBoardingViewModel.emitInitActionError(context: Context) {
    isLoading.emit(false)
    errorMessage.emit(context.getString(R.string.s247_common_error_occurred))
}
