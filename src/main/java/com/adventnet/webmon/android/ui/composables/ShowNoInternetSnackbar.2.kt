package com.adventnet.webmon.android.ui.composables

import android.content.Context
import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarHostState
import com.adventnet.webmon.android.R

internal suspend fun showNoInternetSnackbar(
    snackBarHostState: SnackbarHostState,
    context: Context
) {
    // Uses a short duration, so the call returns once the snackbar times out or is dismissed.
    snackBarHostState.showSnackbar(
        message = context.getString(R.string.s247_common_no_internet_connection),
        duration = SnackbarDuration.Short
    )
}
