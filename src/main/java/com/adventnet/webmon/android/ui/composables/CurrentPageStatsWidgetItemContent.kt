/*
 * Returns the row lambda for a lazy list of current page stats: each row shows its view with the
 * bottom-sheet flag passed through, then an 18 dp inset divider.
 */
package com.adventnet.webmon.android.ui.composables

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import com.adventnet.webmon.android.data.model.CurrentPageStats

fun CurrentPageStatsWidgetItemContent(
    items: List<CurrentPageStats>,
    isFromBottomSheetContent: Boolean,
    data: List<CurrentPageStats?>,
): @Composable LazyItemScope.(index: Int) -> Unit = { index ->
    items[index].let { currentPageStats ->
        CurrentPageStatsWidgetView(currentPageStats, isFromBottomSheetContent)
        // No divider after the last item
        if (index != data.size - 1) {
            // The divider is skipped only when index equals data.size - 1, measured on data rather
            // than on items.
            BottomSheetDividerComposable(
                horizontal = 18.dp,
            )
        }
    }
}
