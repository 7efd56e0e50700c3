/*
 * Draws one tappable row for a monitor group. It has a check icon and the group's name, plus an
 * expand icon when a handler is given. A tap on the row hands this one group, as a single-element
 * list at index 0, to MonitorGroupSelectionToggle, along with the shared muted-id list and the
 * count state. It then calls the function that comes back. The icon and its tint are chosen from
 * details.isSelected, so the row shows whatever selection that value holds when it is composed.
 */
package com.adventnet.webmon.android.ui.composables

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.ui.navigation.MonitorDetails
import com.adventnet.webmon.android.util.isLightTheme
import com.adventnet.webmon.android.util.testtag.siteTestTag

/**
 * A collapsed monitor-group row of the mute-alert list: its check mark and name, where a tap
 * toggles the group's selection, and, when [onClick] is given, the expand icon that calls it.
 */
@Composable
fun SingleRowItem(
    details: MonitorDetails,
    mutedGroupsIdList: MutableList<String>,
    monitorGroupsCount: MutableState<Int>,
    onClick: (() -> Unit)? = null
) {
    // Setting indication to null removes the ripple on tap. The interaction source is remembered
    // so it stays the same across recompositions. The toggle is built anew on each tap and called
    // at once.
    Row(
        modifier = Modifier
            .siteTestTag("MUTE_ALERT_SCREEN_MONITOR_GROUPS_BOTTOM_SHEET_MONITOR_LIST_MONITOR_ITEM")
            .padding(start = 20.dp, end = 20.dp, top = 8.dp, bottom = 8.dp)
            .fillMaxWidth()
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
                onClick = { MonitorGroupSelectionToggle(listOf(details), 0, mutedGroupsIdList, monitorGroupsCount)() }
            ),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The tint is applied only to the unchecked icon, so the checked drawable keeps its own
        // colours. With the expand icon the weights are 1.3, 8.2 and 2, giving the name 8.2/11.5
        // of the width. Without the expand icon the name gets 8.2/9.5.
        Image(
            painter = painterResource(
                id = if (details.isSelected.value) R.drawable.ic_my_alarm_checked else R.drawable.ic_my_alarm_unchecked
            ),
            contentDescription = "GreenTick",
            modifier = Modifier.padding(start = 2.dp).weight(1.3f),
            colorFilter = if (details.isSelected.value) null else ColorFilter.tint(MaterialTheme.colorScheme.onPrimary)
        )
        // With softWrap off and maxLines set to 1, a long name stays on one line and ends in an
        // ellipsis instead of growing the row.
        Text(
            details.name,
            modifier = Modifier.padding(start = 14.dp, end = 30.dp).weight(8.2f),
            color = MaterialTheme.colorScheme.onPrimary,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
            fontSize = 16.sp,
            softWrap = false,
        )
        // With no handler the expand icon is not composed at all. Its weight then goes back to the
        // icon and the name.
        if (onClick != null) {
            // The icon has its own clickable, so a tap on it is consumed here and does not also
            // toggle the row's selection. Because padding comes before clickable, the 30dp start
            // gap is not part of the tappable area.
            Image(
                painter = painterResource(
                    id = if (!isLightTheme()) R.drawable.ic_white_expand else R.drawable.ic_gray_expand
                ),
                contentDescription = "Expand",
                modifier = Modifier
                    .siteTestTag("MUTE_ALERT_SCREEN_MONITOR_GROUPS_BOTTOM_SHEET_MONITOR_LIST_MONITOR_EXPAND")
                    .weight(2f)
                    .padding(start = 30.dp)
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null,
                        onClick = onClick
                    )
            )
        }
    }
}
