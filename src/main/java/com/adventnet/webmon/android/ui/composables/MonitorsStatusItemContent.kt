/*
 * Renders one status chip in a horizontal lazy row: a rounded, bordered box showing how many
 * monitors have that status, with the status label beneath it. Tapping the box writes the status
 * into navigationViewModel.selectedTypeState. The chip whose status equals selectedStatusValue is
 * filled with its status colour and uses bolder, differently coloured text. Counts are the sizes
 * of the lists in groupedMonitorsList keyed by status, and a missing or empty group shows 0.
 */
package com.adventnet.webmon.android.ui.composables

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.data.entities.MonitorsEntity
import com.adventnet.webmon.android.ui.navigation.NavigationViewModel
import com.adventnet.webmon.android.util.getStatusColor
import com.adventnet.webmon.android.util.getStatusFromCode
import com.adventnet.webmon.android.util.testtag.lazyListItemPosition
import com.adventnet.webmon.android.util.testtag.siteTestTag

/** Content of each status item in the status row: monitor count and status name */
class MonitorsStatusItemContent(
        private val items: List<String>,
        private val navigationViewModel: NavigationViewModel,
        private val selectedStatusValue: String,
        private val groupedMonitorsList: Map<String, List<MonitorsEntity>>?
) {
    /**
     * index must be a valid position in items, or the lookup below throws
     * IndexOutOfBoundsException.
     */
    @Composable
    operator fun invoke(
            scope: LazyItemScope,
            index: Int
    ) {
        val status = items[index]

        // The Column stacks the count box above the label. The lazyListItemPosition modifier with
        // this index is applied here and again on the label.
        androidx.compose.foundation.layout.Column(
                modifier = Modifier.lazyListItemPosition(index),
                verticalArrangement = androidx.compose.foundation.layout.Arrangement.Top,
                horizontalAlignment = androidx.compose.ui.Alignment.Start
        ) {
            // Modifiers apply outer to inner, so padding comes first and the tap area, border and
            // fill all sit inside the 10dp side and 8dp bottom padding. The border always uses the
            // status colour, while the fill uses it only for the selected status and is
            // transparent otherwise. Both use the same 20dp rounded shape.
            androidx.compose.foundation.layout.Box(
                    modifier =
                            Modifier.siteTestTag(
                                            "ALL_MONITOR_COUNT_LAZY_ROW_ITEM"
                                    )
                                    .padding(start = 10.dp, end = 10.dp, bottom = 8.dp)
                                    .clickable(
                                            interactionSource = remember { MutableInteractionSource() },
                                            indication = null, // Remove ripple effect
                                            onClick = { navigationViewModel.selectedTypeState.value = status }
                                    )
                                    .border(
                                            width = 1.dp,
                                            color = colorResource(id = getStatusColor(status)),
                                            shape = RoundedCornerShape(20.dp)
                                    )
                                    .background(
                                            color =
                                                    if (status == selectedStatusValue)
                                                            colorResource(
                                                                    id = getStatusColor(status)
                                                            )
                                                    else Color.Transparent,
                                            shape = RoundedCornerShape(20.dp)
                                    )
            ) {
            // isNullOrEmpty sends a null map, a missing key and an empty list alike to the else
            // branch. For example, with groupedMonitorsList = {"x": [a, b]}, status "x" shows 2,
            // and a status with no entry shows 0.
            if (!groupedMonitorsList?.get(status).isNullOrEmpty()) {
                // The branch condition guarantees a non-empty list here, so the text is its
                // element count. Only the selected chip gets bold weight.
                Text(
                    text =
                            groupedMonitorsList
                                    ?.get(status)
                                    ?.size
                                    .toString(),
                    modifier =
                        Modifier.siteTestTag(
                            "ALL_MONITOR_COUNT_LAZY_ROW_ITEM_COUNT"
                        )
                            .padding(horizontal = 28.dp, vertical = 3.dp)
                            .align(androidx.compose.ui.Alignment.Center),
                    fontSize = 20.sp,
                    textAlign = TextAlign.Center,
                    color = if (status == selectedStatusValue) colorResource(id = R.color.white) else { MaterialTheme.colorScheme.onPrimary },
                    fontWeight = if (status == selectedStatusValue) FontWeight.Bold else { FontWeight.Normal }
                )
            } else {
                // A zero-count chip keeps the same tag, padding and colours as the counted case,
                // but its text is always bold.
                Text(
                    text =
                        "0",
                    modifier =
                        Modifier.siteTestTag(
                            "ALL_MONITOR_COUNT_LAZY_ROW_ITEM_COUNT"
                        )
                            .padding(horizontal = 28.dp, vertical = 3.dp)
                            .align(androidx.compose.ui.Alignment.Center),
                    fontSize = 20.sp,
                    textAlign = TextAlign.Center,
                    color = if (status == selectedStatusValue) colorResource(id = R.color.white) else { MaterialTheme.colorScheme.onPrimary },
                    fontWeight = FontWeight.Bold
                )
            }
        }
            // The label is the string resource that getStatusFromCode returns for this status. Its
            // width is capped at 120dp on one line with an ellipsis, so long names cannot widen
            // the chip. A selected label takes the status colour and extra-bold weight, whereas
            // the selected count text turns white.
            Text(
                    text = stringResource(id = getStatusFromCode(status)),
                    modifier =
                            Modifier.siteTestTag(
                                            "ALL_MONITOR_COUNT_LAZY_ROW_ITEM_STATUS"
                                    )
                                    .lazyListItemPosition(index)
                                    .align(androidx.compose.ui.Alignment.CenterHorizontally)
                                    .widthIn(min = 0.dp, max = 120.dp), // Restrict text width
                    fontSize = 14.sp,
                    textAlign = TextAlign.Center,
                    color = if (status == selectedStatusValue) colorResource(id = getStatusColor(status)) else { MaterialTheme.colorScheme.onPrimary },
                    fontWeight = if (status == selectedStatusValue) FontWeight.ExtraBold else { FontWeight.Normal },
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis // Add ellipsis for long text
            )
        }
    }
}
