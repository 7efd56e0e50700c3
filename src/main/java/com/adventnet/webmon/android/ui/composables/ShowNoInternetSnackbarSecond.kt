package com.adventnet.webmon.android.ui.composables

import android.content.Context
import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarHostState
import com.adventnet.webmon.android.R

/**
 * Suspends the coroutine to show a short duration snackbar
 * indicating that there is no internet connection.
 *
 * @param snackBarHostState State used to control snackbar visibility.
 * @param context Context used to access localized string resources.
 */
internal suspend fun showNoInternetSnackbarSecond(
    snackBarHostState: SnackbarHostState,
    context: Context
){

    // Same resource and behaviour as showNoInternetSnackbar.
    val message = context.getString(
        R.string.s247_common_no_internet_connection
    )

    // Suspends until dismissed or timed out, and queues behind any snackbar already shown on this
    // host.
    snackBarHostState.showSnackbar(
        message = message,
        duration = SnackbarDuration.Short
    )

}
