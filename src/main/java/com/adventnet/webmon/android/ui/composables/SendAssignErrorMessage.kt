/*
 * Emits the localized cannot-assign-alarm text on the view model's errorMessage stream, suspending
 * for as long as emit does.
 */
package com.adventnet.webmon.android.ui.composables

import android.content.Context

import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.ui.navigation.NavigationViewModel

suspend fun sendAssignErrorMessage(
    navigationViewModel: NavigationViewModel,
    context: Context,
) {
    navigationViewModel.errorMessage.emit(context.getString(R.string.s247_cannot_assign_alarm))
}
