/*
 * Warns with a short snackbar that the mute alert reason must not be empty, using a localized
 * string resource.
 */
package com.adventnet.webmon.android.ui.composables

import android.content.Context
import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarHostState
import com.adventnet.webmon.android.R

internal suspend fun showReasonEmptySnackbar(
    snackBarHostState: SnackbarHostState,
    context: Context
) {
    // The caller's coroutine resumes only after this snackbar is dismissed or times out.
    snackBarHostState.showSnackbar(
        message = context.getString(R.string.s247_mute_alert_reason_not_be_empty),
        duration = SnackbarDuration.Short
    )
}
