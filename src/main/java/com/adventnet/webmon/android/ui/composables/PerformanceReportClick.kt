package com.adventnet.webmon.android.ui.composables

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState
import com.adventnet.webmon.android.ui.navigation.BottomSheetItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Click on a location row of the performance report sheet: the item's own handler applies the
 * selected id, then the sheet is hidden.
 */
@OptIn(ExperimentalMaterial3Api::class)
class PerformanceReportClick(
    private val item: BottomSheetItem,
    private val coroutineScope: CoroutineScope,
    private val modalBottomSheetState: SheetState
) : () -> Unit {
    override fun invoke() {
        item.onClick.invoke(item.id)
        coroutineScope.launch { modalBottomSheetState.hide() }
    }
}
