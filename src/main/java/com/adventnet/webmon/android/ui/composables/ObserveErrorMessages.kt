package com.adventnet.webmon.android.ui.composables

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.navigation.NavHostController
import com.adventnet.webmon.android.ui.navigation.NavigationViewModel

/**
 * Sets up the flow collection for handling error messages emitted from the ViewModel.
 *
 * Explanation of the sequence of steps:
 * 1. The [NavigationViewModel.errorMessage] flow is collected. This flow emits a String (or null) when an error occurs.
 * 2. Each time a non-null error message is emitted, the [ErrorMessageCollector]:
 *    a. Updates [isLoading] to `false` to remove the loading spinner.
 *    b. Displays a [Toast] with the error message for user feedback.
 *    c. If the [NavigationViewModel.muteAlertResponse] is true - triggers a back stack pop in the navigation.
 *
 * @param navigationViewModel The [NavigationViewModel] instance that manages events and error messages.
 * @param isLoading Mutable state tracking loading UI state.
 * @param context Android [Context] for showing [Toast] messages.
 * @param mainNavController Navigation controller for handling screen transitions.
 */
internal suspend fun observeErrorMessages(
    // 1 - Collect all messages sent from the ViewModel
    navigationViewModel: NavigationViewModel,
    isLoading: MutableState<Boolean>,
    context: Context,
    mainNavController: NavHostController
) {
    // Start listening to flow
    navigationViewModel.errorMessage.collect(
        ErrorMessageCollector(
            isLoading = isLoading,
            context = context,
            navigationViewModel = navigationViewModel,
            mainNavController = mainNavController
        )
    )
}
