package com.adventnet.webmon.android.ui.composables

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController
import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.data.model.SLA
import com.adventnet.webmon.android.data.model.SLAList
import com.adventnet.webmon.android.ui.navigation.NavigationViewModel
import com.adventnet.webmon.android.util.isLightTheme
import com.adventnet.webmon.android.util.testtag.lazyListLength
import com.adventnet.webmon.android.util.testtag.siteTestTag
import com.adventnet.webmon.android.util.testtag.siteTestTagWithPosition

// Card content of one SLA: its entries grouped by monitor, at most three shown
// per monitor, followed by a "view more" link.
@Composable
private fun ColumnScope.slaCompositeContent(
    slasByName: Map<String, List<SLA>>, slaName: String, model: NavigationViewModel,
    controller: NavHostController, tag: String
) {
    // Entries are grouped by monitor name; LinkedHashMap keeps the monitors in the order they
    // first appear. If slasByName has no entry for slaName, the map stays empty and the column
    // below renders no rows.
    val mapName = LinkedHashMap<String, ArrayList<SLA>?>()
    slasByName[slaName]?.forEach { sla ->
        if (mapName[sla.monitor_name] == null) {
            mapName[sla.monitor_name] = arrayListOf(sla)
        } else {
            // This branch runs only when the map already holds a list for this monitor, so the
            // lookup is non-null.
            mapName[sla.monitor_name]!!.add(sla)
        }
    }
    // The container reports the number of monitor groups, not the number of SLA entries.
    Column(
        modifier = Modifier
            .siteTestTag("SLA_COMPOSITE_MONITOR_CONTAINER")
            .lazyListLength(mapName.size),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Holds the monitor of the last rendered entry, so the name header row is drawn once per
        // monitor, above its first matching entry.
        var prev = ""
        mapName.onEachIndexed { i, value ->
            val tempList = arrayListOf<SLAList>()
            // number of entries of this monitor that matched the SLA so far
            var shown = 0
            // The map only ever stores lists created by arrayListOf, so no value is null.
            value.value!!.onEachIndexed { index, it ->
                if (slaName == it.sla_name) {
                    // The view-more click below captures this same list, which keeps growing as
                    // the loop continues. A click therefore passes every matching entry of the
                    // monitor, not only the first four.
                    tempList.add(
                        SLAList(
                            slaName = it.targetname,
                            achieved = it.achieved,
                            expected = it.expected,
                            downtime = it.totalDownTime,
                            group_name = monitorGroupList(it.monitor_groups),
                            colour = it.colour,
                        )
                    )
                    // Each matching entry gets its own column, tagged with the monitor's group
                    // index i rather than the entry's index.
                    Column(
                        modifier = Modifier
                            .siteTestTagWithPosition(
                                "SLA_COMPOSITE_MONITOR_COLUMN",
                                i
                            )
                            .background(if (isLightTheme()) MaterialTheme.colorScheme.surface else MaterialTheme.colorScheme.background),
                        verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start
                    ) {
                        if (prev != it.monitor_name) {
                            Row(
                                modifier = Modifier
                                    .fillMaxWidth(1f)
                                    .background(if (isLightTheme()) MaterialTheme.colorScheme.background else colorResource(R.color.second_background))
                                    .padding(start = 20.dp, end = 20.dp, top = 14.dp, bottom = 14.dp),
                                horizontalArrangement = Arrangement.Start,
                                verticalAlignment = Alignment.Top
                            ) {
                                Text(
                                    text = value.key, modifier = Modifier
                                        .align(Alignment.CenterVertically)
                                        .testTag("SLA_COMPOSITE_MONITOR_NAME"),
                                    color = MaterialTheme.colorScheme.onPrimary,
                                    fontSize = 16.sp, fontWeight = FontWeight.ExtraBold,
                                    overflow = TextOverflow.Ellipsis,
                                    maxLines = 4
                                )
                            }
                        }
                        // With shown counting from zero, dividers go before the second and third
                        // entries only. For example, three entries render as entry, divider,
                        // entry, divider, entry.
                        if (shown in 1..2) BottomSheetDivider()
                        // At most three entries per monitor get full detail rows.
                        if (shown < 3) {
                            Spacer(modifier = Modifier.size(20.dp))
                            SLARow(
                                titleRes = R.string.s247_common_status,
                                value = it.targetname,
                                tag = "SLA_COMPOSITE_STATUS"
                            )
                            SlaSpacer()
                            SLARow(
                                titleRes = R.string.s247_achieved,
                                value = "${achievedValue(it.achieved)}%",
                                color = slaStatusColor(it.targetname),
                                tag = "SLA_COMPOSITE_ACHIEVED"
                            )
                            SlaSpacer()
                            SLARow(
                                titleRes = R.string.s247_sla_goal,
                                value = "${achievedValue(it.expected)}%",
                                tag = "SLA_COMPOSITE_GOAL"
                            )
                            SlaSpacer()
                            SLARow(
                                titleRes = R.string.s247_common_downtime,
                                value = it.totalDownTime,
                                tag = "SLA_COMPOSITE_DOWNTIME"
                            )
                            SlaSpacer()
                            // When the entry has no monitor groups, a fixed 20dp spacer takes the
                            // place of the group row.
                            if (it.monitor_groups.isNotEmpty()) {
                                val list = monitorGroupList(it.monitor_groups)
                                SLARowMonitorGroup(
                                    monitorGroupList = list,
                                    tag = "SLA_COMPOSITE_GROUP_NAME"
                                )
                            } else Spacer(modifier = Modifier.size(20.dp))
                        } else if (shown == 3) {
                            // The fourth matching entry shows only the view-more link. A fifth or
                            // later match leaves an empty column but is still added to tempList.
                            Row(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .padding(start = 0.dp, end = 0.dp, top = 0.dp, bottom = 20.dp),
                                horizontalArrangement = Arrangement.Center,
                                verticalAlignment = Alignment.Top
                            ) {
                                Text(
                                    text = stringResource(R.string.s247_common_view_more),
                                    modifier = Modifier
                                        .align(Alignment.CenterVertically)
                                        .clickable(
                                            interactionSource = remember { MutableInteractionSource() },
                                            indication = ripple(
                                                bounded = true
                                            ),
                                            onClick = {
                                                slaCompositeClick(model,tempList,controller,it,tag)
                                            }
                                        )
                                        .padding(5.dp),
                                    color = colorResource(R.color.alarmBlue),
                                    fontSize = 13.sp,
                                    fontWeight = FontWeight.Normal
                                )
                            }
                        }
                    }
                    // Both updates must come after rendering, because the header and divider
                    // checks above read the values from the previous entry.
                    prev = it.monitor_name
                    shown++
                }
            }
        }
    }
}
