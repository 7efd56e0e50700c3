/*
 * Renders one tappable row of a bottom-sheet list as a radio-style option. The class holds the
 * shared item list, coroutine scope, sheet state and location state, and invoke is called once per
 * lazy-list slot with that slot's index. The row looks up its item, shows a filled radio icon with
 * bold green text when the item's id equals the current location value, and otherwise shows a
 * tinted circle with medium text. Tapping the row runs a PerformanceReportClick built from the
 * item, scope and sheet state.
 */
package com.adventnet.webmon.android.ui.composables

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SheetState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.ui.navigation.BottomSheetItem

import kotlinx.coroutines.CoroutineScope

class PerformanceReportItem(
    private val items: List<BottomSheetItem>,
    private val coroutineScope: CoroutineScope,
    private val modalBottomSheetState: SheetState,
    private val locationState: State<String?>
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // The index must lie inside items, or this lookup throws IndexOutOfBoundsException.
        val item = items[index]

        // Remembered so the same interaction source survives recompositions of this row.
        val interactionSource = remember { MutableInteractionSource() }

        // Keyed on the item, scope and sheet state, so the click handler is rebuilt only when one
        // of these changes.
        val onClickAction = remember(item, coroutineScope, modalBottomSheetState) {
            PerformanceReportClick(item, coroutineScope, modalBottomSheetState)
        }

        // The full-width row is the tap target, and a null indication means no ripple or press
        // highlight is drawn.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .clickable(
                    interactionSource = interactionSource,
                    indication = null,
                    onClick = onClickAction
                )
                .padding(start = 28.dp, top = 10.dp, end = 0.dp, bottom = 10.dp),

            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // Reading locationState.value here makes the row recompose when the location changes.
            // For example, a value of "x" selects only the row whose id is "x".
            if (item.id == locationState.value) {
                Image(
                    painter = painterResource(id = R.drawable.ic_radio_button),
                    contentDescription = "AlarmIcon"
                )
            } else {
                // Unselected rows tint the outline icon with the theme's onPrimary color, while
                // the selected icon keeps its drawable's own colors.
                Image(
                    painter = painterResource(id = R.drawable.ic_circle),
                    contentDescription = "AlarmIcon",
                    colorFilter = ColorFilter.tint(MaterialTheme.colorScheme.onPrimary)
                )
            }

            // The text uses the same id comparison as the icon, so the selected row and its icon
            // always switch together.
            Text(
                text = item.name,
                modifier = Modifier
                    .padding(start = 22.dp, top = 0.dp, end = 0.dp, bottom = 0.dp),
                color = if (item.id == locationState.value) colorResource(R.color.navigation_green) else MaterialTheme.colorScheme.onPrimary,
                fontSize = 16.sp,
                fontWeight = if (item.id == locationState.value) FontWeight.ExtraBold else FontWeight.Medium
            )
        }
    }
}
