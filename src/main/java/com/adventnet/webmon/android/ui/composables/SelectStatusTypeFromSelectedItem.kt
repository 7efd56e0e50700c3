package com.adventnet.webmon.android.ui.composables

import com.adventnet.webmon.android.ui.navigation.NavigationViewModel

/** Function that invokes on tap of an item in selected status
 * sets the selected status type */
internal class SelectStatusTypeFromSelectedItem(
    private val navigationViewModel: NavigationViewModel,
    private val status: String
) : () -> Unit {
    override fun invoke() {
        // Tapping an already selected item writes the same status again; matches the other
        // SelectStatusType handlers.
        navigationViewModel.selectedTypeState.value = status
    }

}
