/*
 * Pushes a fixed "Invalid URL" message into the navigation view model's error message flow.
 */
package com.adventnet.webmon.android.ui.composables

import com.adventnet.webmon.android.ui.navigation.NavigationViewModel

suspend fun emitInvalidUrlError(navigationViewModel: NavigationViewModel) {
    navigationViewModel.errorMessage.emit("Invalid URL")
}
