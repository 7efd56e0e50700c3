package com.adventnet.webmon.android.ui.composables

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.navigation.NavHostController
import com.adventnet.webmon.android.ui.navigation.NavigationViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Launches only one coroutine to handle error messages using the provided flow collector.
 *
 * The error observer collects the errorMessage SharedFlow from the ViewModel.
 * Each time an error message is emitted, it will:
 * - Stop loading indicator
 * - Display error
 * - Navigate back (optional)
 */
internal fun launchErrorObserver(
    scope: CoroutineScope,
    navigationViewModel: NavigationViewModel,
    isLoading: MutableState<Boolean>,
    context: Context,
    mainNavController: NavHostController
) {
    // Launching the ->  error flow collector
    scope.launch {
        // Suspends for as long as errorMessage keeps emitting and ends only when collection
        // completes or scope is cancelled. Each call adds another collector, so every error would
        // be handled once per collector.
        observeErrorMessages(
            navigationViewModel = navigationViewModel,
            isLoading = isLoading,
            context = context,
            mainNavController = mainNavController
        )
    }
}
