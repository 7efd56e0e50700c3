package com.adventnet.webmon.android.ui.composables

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.BadgedBox
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController
import coil.compose.AsyncImage
import coil.request.ImageRequest

import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.data.model.SLA
import com.adventnet.webmon.android.data.model.SLAList
import com.adventnet.webmon.android.ui.navigation.NavigationViewModel
import com.adventnet.webmon.android.util.isLightTheme
import com.adventnet.webmon.android.util.testtag.lazyListLength
import com.adventnet.webmon.android.util.testtag.siteTestTag
import com.adventnet.webmon.android.util.testtag.siteTestTagWithPosition

// ---------------------------------------------------------------------------
// Availability (SLA_MONITORS) UI
// ---------------------------------------------------------------------------

@Composable
fun SlaAvailability(
    model: NavigationViewModel,
    monitorsBySla: Map<String, List<SLA>>,
    controller: NavHostController,
    fromBacktab: Boolean = false
) {
    val availabilityState = LocalAvailability.SLA_MONITORS.state
    // Only the keys are used here. Each SLA's list is looked up again inside the Card.
    monitorsBySla.forEach { (slaName, _) ->

        Box(
            modifier = Modifier
                .fillMaxWidth()
                .siteTestTag("SLA_MONITOR_CONTAINER")
                .lazyListLength(monitorsBySla.size)
                .padding(8.dp, 15.dp, 8.dp, 15.dp),
            contentAlignment = Alignment.TopStart
        ) {
            val backIconVector =
                if (isLightTheme()) R.drawable.slalight else R.drawable.sladark
            BadgedBox(
                badge = {
                    Card(
                        modifier = Modifier.padding(0.dp, 10.dp, 0.dp, 0.dp),
                        shape = RoundedCornerShape(20.dp),
                        colors = CardDefaults.cardColors(MaterialTheme.colorScheme.onPrimary)
                    ) {
                        Text(
                            text = monitorsBySla.size.toString(),
                            modifier = Modifier
                                .padding(10.dp, 4.dp, 10.dp, 4.dp)
                                .testTag("MONITORS_SIZE_COUNT"),
                            fontWeight = FontWeight.ExtraBold,
                            maxLines = 1,
                            color = MaterialTheme.colorScheme.onSurface,
                            overflow = TextOverflow.Ellipsis,
                            fontSize = 14.sp
                        )
                    }
                }) {
                AsyncImage(
                    model = ImageRequest.Builder(LocalContext.current)
                        .data(backIconVector)
                        .build(),
                    contentDescription = "backIcon",
                    modifier = Modifier
                        .padding(start = 10.dp)
                        .size(if (fromBacktab) 50.dp else 70.dp)
                        .testTag("SLA_AVAILABILITY_SLA_LEVEL_LOGO")
                )
            }
        }
        Card {
            // slaName comes from iterating this same map, so the lookup always finds it. The
            // fallback only satisfies the nullable return type.
            val monitorLists = monitorsBySla[slaName] ?: emptyList()

            // mutableMapOf keeps insertion order, so monitors appear in the order they first
            // occur. For example, entries A1, B1, A2 become {A: [A1, A2], B: [B1]}.
            val monitorSla = mutableMapOf<String, ArrayList<SLA>>()

            monitorLists.forEach {
                monitorSla.getOrPut(it.monitor_name) { ArrayList() }.add(it)
            }

            Column(
                modifier = Modifier
                    .siteTestTag("SLA_AVAILABILITY_MONITOR_CONTAINER")
                    .lazyListLength(monitorSla.size)
            ) {
                // This is a plain local, not remembered state. Each recomposition starts it from
                // "" again, so the headers come out the same on every pass.
                var monitor = ""
                monitorSla.entries.toList().forEachIndexed { index, data ->

                    val slaList = ArrayList<SLAList>()
                    // Counts only the entries that belong to this SLA
                    var position = 0
                    // Only entries whose sla_name equals the current key count. Others in the list
                    // are skipped without rendering or advancing position.
                    data.value.forEach { sla ->
                        if (slaName == sla.sla_name) {
                            // slaList is the same list the "view more" click handler captures, and
                            // it keeps growing for the rest of this monitor's entries during the
                            // same pass. By the time a click can happen, it therefore holds every
                            // matching entry of the monitor, not just the first four.
                            slaList.add(
                                SLAList(
                                    sla.targetname,
                                    sla.achieved,
                                    sla.expected,
                                    sla.totalDownTime,
                                    monitorGroupList(sla.monitor_groups),
                                    sla.colour
                                )
                            )

                            // Every entry column of a monitor gets that monitor's group index.
                            // Several columns can therefore share one tagged position.
                            Column(
                                modifier = Modifier
                                    .background(
                                        if (isLightTheme()) {
                                            // Entry columns and the monitor header use opposite
                                            // backgrounds in each theme, which keeps the header
                                            // visually separate.
                                            MaterialTheme.colorScheme.surface
                                        } else {
                                            MaterialTheme.colorScheme.background
                                        }
                                    )
                                    .siteTestTagWithPosition(
                                        "SLA_AVAILABILITY_MONITOR_COLUMN",
                                        index
                                    ),
                                verticalArrangement = Arrangement.Top,
                                horizontalAlignment = Alignment.Start
                            ) {
                                // monitor holds the name of the last entry rendered. Since every
                                // entry in a group shares the same monitor_name, the header shows
                                // once per group, above its first matching entry.
                                if (monitor != sla.monitor_name) {
                                    Row(
                                        modifier = Modifier
                                            .fillMaxWidth()
                                            .background(
                                                if (isLightTheme()) {
                                                    MaterialTheme.colorScheme.background
                                                } else {
                                                    colorResource(R.color.second_background)
                                                }
                                            )
                                            .padding(20.dp, 14.dp, 20.dp, 14.dp),
                                        verticalAlignment = Alignment.Top,
                                        horizontalArrangement = Arrangement.Start
                                    ) {
                                        Text(
                                            text = data.key,
                                            modifier = Modifier
                                                .align(Alignment.CenterVertically)
                                                .testTag("SLA_AVAILABILITY_MONITOR_NAME"),
                                            color = MaterialTheme.colorScheme.onPrimary,
                                            fontWeight = FontWeight.ExtraBold,
                                            overflow = TextOverflow.Ellipsis,
                                            maxLines = 1,
                                            fontSize = 16.sp
                                        )
                                    }
                                }
                                // Draws a divider above the second and third entries only. For
                                // example, with positions 0, 1, 2, 3 the dividers go above 1 and
                                // 2, and none goes above the "view more" row.
                                if (position in 1..2)
                                    BottomSheetDivider()
                                // The first three entries are shown in full, the fourth becomes a "view more" link
                                if (position < 3) {
                                    Spacer(modifier = Modifier.size(28.dp))
                                    SLARow(
                                        R.string.s247_common_status,
                                        sla.targetname,
                                        hasMonitorCount = false,
                                        tagName = "SLA_AVAILABILITY_STATUS"
                                    )
                                    SlaSpacer()
                                    SLARow(
                                        R.string.s247_achieved,
                                        "${achievedValue(sla.achieved)}%",
                                        slaStatusColor(sla.targetname),
                                        tagName = "SLA_AVAILABILITY_ACHIEVED"
                                    )
                                    SlaSpacer()
                                    SLARow(
                                        R.string.s247_sla_goal,
                                        "${achievedValue(sla.expected)}%",
                                        tagName = "SLA_AVAILABILITY_GOAL"
                                    )
                                    SlaSpacer()
                                    SLARow(
                                        R.string.s247_common_downtime,
                                        sla.totalDownTime,
                                        tagName = "SLA_AVAILABILITY_DOWNTIME"
                                    )
                                    SlaSpacer()
                                    // The empty-group case swaps the group row for a 30dp spacer,
                                    // so the bottom gap stays similar.
                                    if (sla.monitor_groups.isNotEmpty())
                                        SLARowMonitorGroup(
                                            monitorGroupList(sla.monitor_groups),
                                            "SLA_AVAILABILITY_GROUP_NAME"
                                        )
                                    else
                                        Spacer(modifier = Modifier.size(30.dp))
                                } else if (position == 3) {
                                    Row(
                                        modifier = Modifier
                                            .fillMaxWidth()
                                            .padding(top = 0.dp, bottom = 20.dp),
                                        horizontalArrangement = Arrangement.Center,
                                        verticalAlignment = Alignment.Top
                                    ) {
                                        Text(
                                            text = stringResource(R.string.s247_common_view_more),
                                            modifier = Modifier
                                                .align(Alignment.CenterVertically)
                                                .clickable(
                                                    interactionSource = remember { MutableInteractionSource() },
                                                    indication = ripple(true),
                                                    onClick = {
                                                        model.viewMoreInfo(
                                                            slaList,
                                                            controller,
                                                            sla,
                                                            availabilityState
                                                        )
                                                    }
                                                )
                                                .padding(5.dp),
                                            color = colorResource(R.color.alarmBlue),
                                            fontWeight = FontWeight.Normal,
                                            fontSize = 13.sp
                                        )
                                    }
                                }
                            }
                            // Updated only after the entry is rendered, so the header check above
                            // compares against the previous entry. Non-matching entries change
                            // neither monitor nor position.
                            monitor = sla.monitor_name
                            position++
                        }
                    }
                }
            }
        }
    }
}
