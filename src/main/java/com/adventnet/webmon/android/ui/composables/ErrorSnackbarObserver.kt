package com.adventnet.webmon.android.ui.composables

import androidx.compose.material3.SnackbarHostState
import com.adventnet.webmon.android.ui.navigation.NavigationViewModel

/**
 * Collects error message flow from NavigationViewModel and shows it in the snackbar.
 */
internal class ErrorSnackbarObserver(
    private val navigationViewModel: NavigationViewModel,
    private val snackBarHostState: SnackbarHostState
) {
    /**
     * Returns only when the errorMessage flow completes or the calling coroutine is cancelled.
     */
    suspend fun observe() {
        navigationViewModel.errorMessage.collect(
            SnackbarErrorCollector(snackBarHostState)
        )
    }
}
