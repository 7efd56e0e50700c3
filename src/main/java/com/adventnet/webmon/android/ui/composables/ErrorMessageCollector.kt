package com.adventnet.webmon.android.ui.composables

import android.content.Context
import android.widget.Toast
import androidx.compose.runtime.MutableState
import androidx.navigation.NavHostController
import com.adventnet.webmon.android.ui.navigation.NavigationViewModel
import kotlinx.coroutines.flow.FlowCollector

/**
 * A custom [FlowCollector] that handles error messages emitted from the ViewModel.
 *
 * Sequence of actions when an error is received:
 * 1. Set [isLoading] to false to stop the loading indicator.
 * 2. Display a [Toast] message with the error message.
 * 3. If [NavigationViewModel.muteAlertResponse] is true, navigate back using [NavHostController.popBackStack].
 *
 * @property isLoading Mutable state to control loading indicator visibility.
 * @property context Android [Context] needed to display the toast message.
 * @property navigationViewModel ViewModel containing UI states and error messages.
 * @property mainNavController Navigation controller for handling screen navigation.
 */
internal class ErrorMessageCollector(
    private val isLoading: MutableState<Boolean>,
    private val context: Context,
    private val navigationViewModel: NavigationViewModel,
    private val mainNavController: NavHostController
) : FlowCollector<String?> {

    /**
     * Runs on the collecting coroutine, so the state write and Toast happen on whatever dispatcher
     * the launching scope uses.
     */
    override suspend fun emit(value: String?) {
        // Null emissions are skipped entirely, so loading state, toast and navigation stay
        // untouched.
        value?.let { message ->
            // 1 - Stop loading indicator
            isLoading.value = false

            // 2 - Display the error message as a Toast
            Toast.makeText(context, message, Toast.LENGTH_LONG).show()

            // 3 - If this is a mute alert response, navigate back
            if (navigationViewModel.muteAlertResponse.value) {
                // popBackStack returns false and does nothing when nothing can be popped; that
                // result is ignored here.
                mainNavController.popBackStack()
            }
        }
    }
}
