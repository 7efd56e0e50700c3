package com.adventnet.webmon.android.ui.composables

import com.adventnet.webmon.android.ui.navigation.NavigationViewModel

/** Function that invokes on tap of a status item
 * sets the selected status type */
internal class SelectStatusTypeFromAltItem(
    private val navigationViewModel: NavigationViewModel,
    private val status: String
) : () -> Unit {
    override fun invoke() {
        // Same assignment as the other SelectStatusType handlers, using the status captured at
        // construction.
        navigationViewModel.selectedTypeState.value = status
    }

}
