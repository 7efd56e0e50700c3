/*
 * Returns the row lambda for a lazy list of block-list statuses: each row shows its status view,
 * then an 8 dp inset divider.
 */
package com.adventnet.webmon.android.ui.composables

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import com.adventnet.webmon.android.data.model.BlockListStatus

fun BlockListStatusWidgetItemContent(
    items: List<BlockListStatus>,
    data: List<BlockListStatus?>,
): @Composable LazyItemScope.(index: Int) -> Unit = { index ->
    items[index].let { blockListStatus ->
        BlockListStatusWidgetView(blockListStatus)
        // No divider after the last item
        if (index != data.size - 1) {
            // Whether a row is last is judged by data.size: with three entries, rows 0 and 1 get
            // dividers and row 2 does not.
            BottomSheetDividerComposable(
                horizontal = 8.dp,
            )
        }
    }
}
