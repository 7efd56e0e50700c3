package com.adventnet.webmon.android.ui.composables

import com.adventnet.webmon.android.ui.navigation.NavigationViewModel

/** Function that invokes on tap of an item in unselected status
 * sets the selected status type */
internal class SelectStatusTypeFromOtherItem(
    private val navigationViewModel: NavigationViewModel,
    private val status: String
) : () -> Unit {
    override fun invoke() {
        // The status string is stored as given, with no check against the status list.
        navigationViewModel.selectedTypeState.value = status
    }

}
