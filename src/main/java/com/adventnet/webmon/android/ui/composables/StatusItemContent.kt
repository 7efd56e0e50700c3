/*
 * Draws one entry of a horizontal status row as a composable lambda that takes the lazy item scope
 * and an index. The index picks a status code from items, and the code's string resource becomes
 * the label. When the code equals selectedStatusValue the label is extra bold and coloured by
 * getStatusColor; otherwise it is normal weight in the theme's onPrimary colour. Tapping either
 * kind writes the code into navigationViewModel.selectedTypeState. The columnScope is needed so
 * each label can be centred horizontally.
 */
package com.adventnet.webmon.android.ui.composables

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.ui.navigation.NavigationViewModel
import com.adventnet.webmon.android.util.getStatusColor
import com.adventnet.webmon.android.util.getStatusFromCode
import com.adventnet.webmon.android.util.testtag.lazyListItemPosition
import com.adventnet.webmon.android.util.testtag.siteTestTag

/** Item content of the status row; the selected status is drawn bold in its status colour*/
class StatusItemContent(
    private val items: List<String>,
    private val selectedStatusValue: String,
    private val columnScope: ColumnScope,
    private val navigationViewModel: NavigationViewModel,
    private val statusList: List<String>,
) : @Composable (LazyItemScope, Int) -> Unit {

    /**
     * The index comes from the lazy list, so it must be valid for items, not for statusList.
     */
    @Composable
    override fun invoke(item: LazyItemScope, index: Int) {
        // Throws IndexOutOfBoundsException if the index is outside items.
        val statusListItem = items[index]
        // Plain string equality, so only an exact match of the code counts as selected.
        if (statusListItem == selectedStatusValue) {
            Text(
                text = stringResource(getStatusFromCode(statusListItem)),
                modifier = with(columnScope) {
                    // Only the selected label carries the list position and the test tag.
                    Modifier.lazyListItemPosition(index)
                        .siteTestTag("ALL_MONITOR_COUNT_LAZY_ROW_ITEM")
                        .align(Alignment.CenterHorizontally)
                }.clickable(interactionSource = remember {
                    // Remembered so the same interaction source is reused across recompositions;
                    // with a null indication, taps show no ripple.
                    MutableInteractionSource()
                }, indication = null) {
                    // Tapping the already selected label writes the same value again.
                    navigationViewModel.selectedTypeState.value = statusListItem
                }.padding(
                    start = if (index != statusList.size) dimensionResource(id = R.dimen.horizontal_margin) else 10.dp,
                    end = if (index != statusList.size) 20.dp else 0.dp
                ),
                fontWeight = FontWeight.ExtraBold,
                color = if (statusListItem == selectedStatusValue) colorResource(
                    id = getStatusColor(statusListItem)
                ) else MaterialTheme.colorScheme.onPrimary,
                fontSize = 15.sp,
                textAlign = TextAlign.Center
            )
        } else {
            // Padding is measured against statusList, not items: with statusList size 3, index 3
            // gets no end padding, and if selected it gets a 10.dp start.
            Text(
                text = stringResource(getStatusFromCode(statusListItem)),
                modifier = with(columnScope) {
                    // No test tag here, so tests can tell selected and unselected labels apart.
                    Modifier.align(Alignment.CenterHorizontally)
                }.clickable(interactionSource = remember {
                    MutableInteractionSource()
                }, indication = null, enabled = true) {
                    navigationViewModel.selectedTypeState.value = statusListItem
                }.padding(
                    start = dimensionResource(id = R.dimen.horizontal_margin),
                    end = if (index != statusList.size) 20.dp else 0.dp
                ),
                fontWeight = FontWeight.Normal,
                color = MaterialTheme.colorScheme.onPrimary,
                fontSize = 15.sp,
                textAlign = TextAlign.Center
            )
        }
    }
}
