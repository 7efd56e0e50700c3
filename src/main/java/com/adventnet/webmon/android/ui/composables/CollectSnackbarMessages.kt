/*
 * Collects every triggerAlertResponseMessage value through a SnackbarMessageCollector bound to the
 * given snackbar host state.
 */
package com.adventnet.webmon.android.ui.composables

import androidx.compose.material3.SnackbarHostState

internal suspend fun collectSnackbarMessages(snackBarHostState: SnackbarHostState) {
    triggerAlertResponseMessage.collect(SnackbarMessageCollector(snackBarHostState))
}
