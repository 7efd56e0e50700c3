package com.adventnet.webmon.android.ui.composables

import android.content.Context
import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarHostState
import com.adventnet.webmon.android.R

suspend fun showNoInternetSnackbarFirst(snackBarHostState: SnackbarHostState, context: Context) {
    // The call suspends until the short snackbar is dismissed or times out.
    snackBarHostState.showSnackbar(
        message = context.getString(R.string.s247_common_no_internet_connection),
        duration = SnackbarDuration.Short
    )
}
