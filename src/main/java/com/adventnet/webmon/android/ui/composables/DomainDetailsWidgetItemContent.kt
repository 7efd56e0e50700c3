/*
 * Returns the row lambda for domain details: each row wraps its view in an unpadded column and
 * adds an 18 dp divider unless the row is last in list.
 */
package com.adventnet.webmon.android.ui.composables

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.adventnet.webmon.android.data.model.DomainDetails

fun DomainDetailsWidgetItemContent(
    items: List<DomainDetails>,
    list: List<DomainDetails?>,
): @Composable LazyItemScope.(index: Int) -> Unit = { index ->
    items[index].let { domainDetails ->
        Column(modifier = Modifier.padding(horizontal = 0.dp)) {
            // The row's position comes from list.indexOf, which finds the first equal element, not
            // from the index parameter.
            DomainDetailsView(domainDetails, isLastItem = list.indexOf(domainDetails) == list.size - 1, isSnapShotScreen = false)
        }
        // No divider after the last item
        if (list.indexOf(domainDetails) != list.size - 1) {
            BottomSheetDividerComposable(
                horizontal = 18.dp,
            )
        }
    }
}
