/*
 * Renders one availability entry of a lazy list by index, drawing its widget and then a divider
 * below every entry except the last.
 */
package com.adventnet.webmon.android.ui.composables

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import com.adventnet.webmon.android.data.model.AvailabilityResponse
import com.adventnet.webmon.android.ui.detailsScreen.MonitorDetailViewModel

class AvailabilityResponseItemContent(
    private val items: List<AvailabilityResponse>,
    private val list: List<AvailabilityResponse>,
    private val detailViewModel: MonitorDetailViewModel
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        val items = items[index]
        // The flag is true when this entry equals the first element of list; indexOf compares with
        // equals and returns -1 when the entry is absent.
        AvailabilityResponseWidgetView(
            items, list.indexOf(items) == 0, detailViewModel, true
        )
        // Divider between entries, but not after the last one
        if (list.indexOf(items) != list.size - 1) {
            BottomSheetDividerComposable(18.dp, 18.dp)
        }
    }
}
