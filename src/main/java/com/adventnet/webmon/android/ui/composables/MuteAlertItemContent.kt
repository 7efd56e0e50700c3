/*
 * Renders one entry of a lazy list on a mute-alert screen, where each entry is a group of monitors
 * held as a list of MonitorDetails. The invoke operator picks the entry by index and chooses among
 * three layouts: a plain row for a one-monitor group, a collapsed row that opens on tap for larger
 * groups, and an expanded column listing every member. Selection taps in expanded rows go to
 * MonitorGroupSelectionToggle. The same mutedGroupsIdList and monitorGroupsCount are handed to
 * SingleRowItem, so every row acts on one shared selection record. Whether an entry is expanded is
 * kept per entry in saveable state.
 */
package com.adventnet.webmon.android.ui.composables

import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.basicMarquee
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.ui.navigation.MonitorDetails
import com.adventnet.webmon.android.util.isLightTheme
import com.adventnet.webmon.android.util.testtag.lazyListItemPosition
import com.adventnet.webmon.android.util.testtag.siteTestTag

/**
 * Holds the grouped monitors and the shared selection record, and is invoked as a composable once
 * per list index. Every inner list must be non-empty, since the collapsed and single layouts read
 * element 0.
 */
class MuteAlertItemContent(
    private val items: List<List<MonitorDetails>>,
    val mutedGroupsIdList: MutableList<String>,
    val monitorGroupsCount: MutableState<Int>
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // index must lie within items, or this lookup throws.
        val item = items[index]
        // Whether this group's monitor list is expanded
        val dropDown = rememberSaveable { mutableStateOf(false) }
        // Only groups with two or more monitors can expand; a one-monitor group always uses the
        // plain row with no toggle.
        if (item.size > 1) {
            if (dropDown.value) {
                // Expanded layout: all rows share one rounded background whose color follows the
                // light or dark theme, and animateContentSize smooths the size change as the group
                // opens.
                Column(
                    modifier =
                    Modifier
                        .lazyListItemPosition(index)
                        .padding(start = 20.dp, end = 20.dp, top = 2.dp, bottom = 8.dp)
                        .background(
                            if (isLightTheme()) MaterialTheme.colorScheme.background
                            else colorResource(R.color.second_background), RoundedCornerShape(5.dp)
                        )
                        .animateContentSize(),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // Row 0 is the group head with the expand icon; later rows are the members,
                    // indented by the 40dp start padding on their icon.
                    for (i in 0..item.lastIndex) {
                        // Each loop pass remembers its own interaction source, matched by call
                        // order across recompositions.
                        val interactionSource2: MutableInteractionSource = remember { MutableInteractionSource() }
                        // Top padding is 0 only for the very first row of the first list entry.
                        // The last row of a group gets 20dp below it instead of 8dp, which
                        // separates groups. Tapping anywhere in the row, with no ripple, passes
                        // the group and this row's position to MonitorGroupSelectionToggle along
                        // with the shared list and counter.
                        Row(
                            modifier =
                            Modifier
                                .siteTestTag("MUTE_ALERT_SCREEN_MONITOR_GROUPS_BOTTOM_SHEET_MONITOR_LIST_MONITOR_ITEM")
                                .padding(
                                    start = 0.dp,
                                    end = 0.dp,
                                    top = if(index == 0 && i == 0) 0.dp else 8.dp,
                                    bottom = if (i != item.lastIndex) 8.dp else 20.dp
                                )
                                .animateContentSize()
                                .fillMaxWidth(1f)
                                .clickable(
                                    interactionSource = interactionSource2,
                                    indication = null,
                                    onClick = {
                                        MonitorGroupSelectionToggle(item,i,mutedGroupsIdList,monitorGroupsCount)()
                                              }),
                            horizontalArrangement = Arrangement.Center,
                            verticalAlignment = Alignment.CenterVertically

                        ) {
                            // The icon follows this monitor's isSelected. Both branches use the
                            // same padding and weight, so the row keeps its layout when the state
                            // flips.
                            if (item[i].isSelected.value) {
                                Image(
                                    painter = painterResource(id = R.drawable.ic_my_alarm_checked),
                                    contentDescription = "GreenTick",
                                    modifier =
                                    Modifier
                                        .padding(start = if (i == 0) 2.dp else 40.dp, top = 0.dp)
                                        .weight(if (i == 0) 1.3f else 2.3f),
                                )
                            } else {
                                Image(
                                    painter = painterResource(id = R.drawable.ic_my_alarm_unchecked),
                                    contentDescription = "GreenTick",
                                    modifier =
                                    Modifier
                                        .padding(start = if (i == 0) 2.dp else 40.dp, top = 0.dp)
                                        .weight(if (i == 0) 1.3f else 2.3f),
                                    colorFilter = ColorFilter.tint(MaterialTheme.colorScheme.onPrimary)
                                )
                            }

                            // Weights are relative within a row. The head row splits 1.3 for the
                            // icon, 8.2 for the text and 2 for the expand icon, so the icon gets
                            // 1.3/11.5, about 11% of the width. Member rows have no expand icon
                            // and split 2.3 and 7, giving the icon about 25%. The marquee runs one
                            // iteration while the monitor is selected and zero otherwise. dropDown
                            // is true in this branch, so the head text is always bold here.
                            Text(
                                item[i].name,
                                modifier =
                                Modifier
                                    .padding(start = if (i==0) 14.dp else 0.dp, top = 0.dp, end = 30.dp)
                                    .weight(if (i==0) 8.2f else 7f)
                                    .basicMarquee(if (item[i].isSelected.value) 1 else 0),
                                color = MaterialTheme.colorScheme.onPrimary,
                                maxLines = 1,
                                overflow = TextOverflow.Ellipsis,
                                fontSize = if (i == 0) 16.sp else 14.sp,
                                fontWeight = if (i == 0 && dropDown.value) FontWeight.Bold else FontWeight.Normal,
                                softWrap = false,
                            )

                            // Only the head row carries the collapse control. Tapping it flips
                            // dropDown through ToggleDownArrow, which returns the entry to the
                            // collapsed layout.
                            if (i == 0) {
                                val interactionSource: MutableInteractionSource = remember { MutableInteractionSource() }
                                Image(
                                    painter =
                                    painterResource(
                                        id =
                                        if (!isLightTheme()) R.drawable.ic_white_expand
                                        else R.drawable.ic_gray_expand
                                    ),
                                    contentDescription = "Expand",
                                    modifier =
                                    Modifier
                                        .siteTestTag("MUTE_ALERT_SCREEN_MONITOR_GROUPS_BOTTOM_SHEET_MONITOR_LIST_MONITOR_EXPAND")
                                        .weight(2f)
                                        .padding(start = 30.dp, top = 0.dp)
                                        .clickable(
                                            interactionSource = interactionSource,
                                            indication = null,
                                            onClick = { ToggleDownArrow(dropDown)() }
                                        ),
                                    alignment = Alignment.Center
                                )
                            }
                        }
                    }
                }
            } else
                Box(modifier = Modifier.lazyListItemPosition(index), contentAlignment = Alignment.TopStart) {
                    // Collapsed multi-monitor group: only the head item is shown, and its onClick
                    // flips dropDown to open the expanded column.
                    SingleRowItem(
                        details = item[0],
                        mutedGroupsIdList = mutedGroupsIdList,
                        monitorGroupsCount = monitorGroupsCount,
                        onClick = { ToggleDownArrow(dropDown)() }
                    )
                }
        } else {
            Box(modifier = Modifier.lazyListItemPosition(index), contentAlignment = Alignment.TopStart) {
                // A single-monitor group is given no onClick, so it has no expand action;
                // selection is left to SingleRowItem with the shared list and counter.
                SingleRowItem(
                    details = item[0],
                    mutedGroupsIdList = mutedGroupsIdList,
                    monitorGroupsCount = monitorGroupsCount
                )
            }
        }
    }
}
