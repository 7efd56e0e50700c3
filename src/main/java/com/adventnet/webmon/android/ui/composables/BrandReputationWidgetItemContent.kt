/*
 * Returns the row lambda for a lazy list of brand reputations: each row shows its view with the
 * bottom-sheet flag passed through, then an 18 dp inset divider.
 */
package com.adventnet.webmon.android.ui.composables

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import com.adventnet.webmon.android.data.model.BrandReputation

fun BrandReputationWidgetItemContent(
    items: List<BrandReputation>,
    isFromBottomSheetContent: Boolean,
    data: List<BrandReputation?>,
): @Composable LazyItemScope.(index: Int) -> Unit = { index ->
    items[index].let { brandReputation ->
        BrandReputationWidgetView(brandReputation, isFromBottomSheetContent)
        // No divider after the last item
        if (index != data.size - 1) {
            // With data of size 4, rows 0 to 2 get dividers and row 3 gets none.
            BottomSheetDividerComposable(
                horizontal = 18.dp,
            )
        }
    }
}
