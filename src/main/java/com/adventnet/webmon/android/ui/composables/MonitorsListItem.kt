/*
 * Draws one selectable row of a lazy monitor list, with a radio-style icon followed by the monitor
 * name. The row compares its item's id with the navigation view model's selectedMonitorName value
 * to choose its icon, text colour and font weight. A click calls onMonitorNameSelected, passes the
 * item's name and id up through the two callbacks, and stores the id in that shared value. Only
 * after those steps does it launch hideSheet on the given sheet state in the supplied coroutine
 * scope.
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
import com.adventnet.webmon.android.ui.navigation.MonitorDetails
import com.adventnet.webmon.android.ui.navigation.NavigationViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@Composable
fun LazyItemScope.MonitorsListItem(
    items: List<MonitorDetails>,
    index: Int,
    onMonitorNameSelected: () -> Unit,
    selectedMonitorState: (String) -> Unit,
    navigationViewModel: NavigationViewModel,
    coroutineScope: CoroutineScope,
    bottomSheetState: SheetState,
    setMonitorId: (String) -> Unit,
) {
    // index must lie within items, or the list lookup throws.
    val item = items[index]
    // Remembered so the same source survives recomposition. With a null indication, a click shows
    // no ripple.
    val interactionSource = remember { MutableInteractionSource() }
    Row(
        Modifier.clickable(
            interactionSource = interactionSource,
            indication = null
        ) {
            onMonitorNameSelected()
            selectedMonitorState(item.name)
            // Storing the id moves the highlight, because the comparisons below check this value
            // against item.id.
            navigationViewModel.selectedMonitorName.value = item.id
            setMonitorId(item.id)
            // launch does not wait for hideSheet, so the click handler returns at once, after all
            // the state updates above.
            coroutineScope.launch {
                hideSheet(bottomSheetState)
            }
        },
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // When the stored value equals item.id, the row shows ic_radio_button with bold green
        // text. Otherwise it shows a tinted ic_circle with normal-weight onPrimary text.
        if (navigationViewModel.selectedMonitorName.value == item.id) {
            Image(
                painter = painterResource(id = R.drawable.ic_radio_button),
                contentDescription = "RadioButton"
            )
        } else {
            // Only the unselected icon is tinted; the selected drawable keeps its own colours.
            Image(
                painter = painterResource(id = R.drawable.ic_circle),
                contentDescription = "RadioButton",
                colorFilter = ColorFilter.tint(
                    color = MaterialTheme.colorScheme.onPrimary
                ),
            )
        }
        // fillMaxWidth stretches the text over the remaining width, which widens the clickable
        // row.
        Text(
            text = item.name,
            color = if (navigationViewModel.selectedMonitorName.value == item.id) colorResource(id = R.color.navigation_green) else MaterialTheme.colorScheme.onPrimary,
            fontSize = 16.sp,
            fontWeight = if (navigationViewModel.selectedMonitorName.value == item.id) FontWeight.Bold else FontWeight.Normal,
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 20.dp, vertical = 14.dp),
        )
    }
}
