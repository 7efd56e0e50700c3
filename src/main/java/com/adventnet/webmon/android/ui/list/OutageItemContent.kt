/*
 * Renders one entry of the outages list from items[index]: a label, colon and value row for the
 * duration, then start and end time rows through OutagesRowTime, each separated by OutagesSpacer,
 * and an optional reason text. Which reason is expanded lives in the caller-owned
 * selectedMonitorId, which holds a single outage id. ToggleOutageSelection writes that id on tap,
 * and the maxLines check reads it, so the change recomposes the entry with the reason expanded or
 * collapsed.
 */
package com.adventnet.webmon.android.ui.list

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.ui.composables.OutagesRowTime
import com.adventnet.webmon.android.ui.composables.OutagesSpacer
import com.adventnet.webmon.android.ui.navigation.OutageUserList
import com.adventnet.webmon.android.util.ZPreferenceUtils

/**
 * Item content for the outages list: the duration row, the start-time and
 * end-time rows and, when present, the outage reason. The reason is clipped
 * to two lines until it is tapped, which toggles the selection in
 * [selectedMonitorId].
 */
@Composable
internal fun LazyItemScope.OutageItemContent(
    items: List<OutageUserList>,
    monitorList: List<OutageUserList>,
    zPreferenceUtils: ZPreferenceUtils,
    selectedMonitorId: MutableState<String>,
    index: Int,
) {
    // Indexing throws if index is outside items, so callers must pass an index valid for items.
    val outage = items[index]
    // The gap after the entry is dropped only for the last position of monitorList. For example,
    // with three monitors, index 2 gets 0.dp and indexes 0 and 1 get 40.dp.
    Column(
        modifier = Modifier.padding(
            bottom = if (index == monitorList.size - 1) 0.dp else 40.dp,
        ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 20.dp, end = 20.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top,
        ) {
            // The weights 40, 5 and 55 sum to 100, so the label, colon and duration take 40%, 5%
            // and 55% of the row width inside the 20.dp side padding.
            Text(
                stringResource(R.string.s247_mute_alert_duration),
                Modifier.weight(40f),
                MaterialTheme.colorScheme.onPrimary,
                fontSize = 13.sp,
            )
            Text(
                stringResource(R.string.colon),
                Modifier.weight(5f),
                MaterialTheme.colorScheme.onPrimary,
                fontSize = 13.sp,
            )
            Text(
                outage.duration,
                Modifier.weight(55f),
                MaterialTheme.colorScheme.onPrimary,
                fontSize = 13.sp,
                textAlign = TextAlign.End,
            )
        }
        OutagesSpacer()
        OutagesRowTime(
            R.string.s247_common_start_time,
            outage.startTime,
            zPreferenceUtils,
        )
        OutagesSpacer()
        OutagesRowTime(
            R.string.s247_outages_end_time,
            outage.endTime,
            zPreferenceUtils,
        )
        // Entries without a reason skip both the spacer and the text, so no trailing gap is added.
        if (outage.reason.isNotEmpty()) {
            OutagesSpacer()
            Text(
                outage.reason,
                Modifier
                    .fillMaxWidth()
                    .padding(start = 20.dp, end = 20.dp)
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null,
                        onClick = remember(selectedMonitorId, outage) {
                            // Keyed on the state and the outage, the handler is rebuilt only when
                            // either changes, so clickable receives the same instance across
                            // recompositions.
                            ToggleOutageSelection(
                                selectedMonitorId,
                                outage,
                            )
                        },
                    ),
                colorResource(id = R.color.down_reason),
                fontSize = 14.sp,
                lineHeight = 20.sp,
                overflow = TextOverflow.Ellipsis,
                maxLines = if (selectedMonitorId.value == outage.outageId) {
                    // This leaves the line count effectively unbounded when this outage's id is
                    // the selected one. Because a single id is stored, selecting another outage
                    // collapses this one.
                    Integer.MAX_VALUE
                } else {
                    2
                },
            )
        }
    }
}
