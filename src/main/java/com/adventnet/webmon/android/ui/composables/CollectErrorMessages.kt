/*
 * Shows each error message the view model emits as a snackbar; since the return type is Nothing,
 * it suspends until its coroutine is cancelled.
 */
package com.adventnet.webmon.android.ui.composables

import androidx.compose.material3.SnackbarHostState

import com.adventnet.webmon.android.ui.apm.APMViewModel

suspend fun collectErrorMessages(
    apmViewModel: APMViewModel,
    snackBarHostState: SnackbarHostState
): Nothing = apmViewModel.errorMessage.collect {
    showErrorMessage(snackBarHostState, it)
}
