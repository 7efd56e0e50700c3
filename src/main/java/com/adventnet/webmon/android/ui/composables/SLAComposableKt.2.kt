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
import com.adventnet.webmon.android.data.model.SLAResponseTimeList
import com.adventnet.webmon.android.ui.navigation.NavigationViewModel
import com.adventnet.webmon.android.util.isLightTheme
import com.adventnet.webmon.android.util.testtag.lazyListLength
import com.adventnet.webmon.android.util.testtag.siteTestTag
import com.adventnet.webmon.android.util.testtag.siteTestTagWithPosition
import com.google.gson.Gson

import java.util.Locale

// Card content of the SLA response time section: the SLAs of the given name are grouped by
// monitor, up to three of them are listed per monitor and a fourth one adds a "view more" link.
@Composable
private fun ColumnScope.SlaResponseTimeCardContent(
    slaMap: Map<String, List<SLA>>,
    slaName: String,
    model: NavigationViewModel,
    navHostController: NavHostController,
    mViewPagerTag: String,
) {
    // Missing entries give an empty map, so the container reports a list length of 0. groupBy
    // keeps the order in which monitors first appear in the SLA list.
    val slaByMonitor = (slaMap[slaName] ?: emptyList()).groupBy { it.monitor_name }
    Column(
        modifier = Modifier
            .siteTestTag("SLA_RESP_TIME_MONITOR_CONTAINER")
            .lazyListLength(slaByMonitor.size)
    ) {
        // Tracks the monitor of the last SLA that was drawn, so the name header is drawn only
        // above the first shown SLA of each monitor.
        var previousMonitorName = ""
        slaByMonitor.entries.toList().forEachIndexed { index, (monitorName, slaList) ->
            val slaResponseTimeList = ArrayList<SLAResponseTimeList>()
            // Resets for each monitor and counts only SLAs whose sla_name matches slaName. For
            // example, with five matches, the first three are drawn, the fourth becomes the "view
            // more" link, and the fifth draws an empty Column.
            var shownCount = 0
            // Every SLA of the monitor is added to the list, whether or not its name matches. The
            // click lambda keeps a reference to this same list, so by the time it is clicked the
            // list holds the whole monitor.
            slaList.forEach { sla ->
                slaResponseTimeList.add(
                    SLAResponseTimeList(
                        Gson().toJson(sla.overalltargets).toString(),
                        monitorGroupList(sla.monitor_groups)
                    )
                )
                // SLAs with another name still go into slaResponseTimeList, but they are neither
                // drawn nor counted.
                if (slaName == sla.sla_name) {
                    Column(
                        modifier = Modifier
                            .siteTestTagWithPosition("SLA_RESP_TIME_MONITOR_COLUMN", index)
                            .background(if (isLightTheme()) MaterialTheme.colorScheme.surface else MaterialTheme.colorScheme.background)
                    ) {
                        // The monitor name header is shown only once per monitor
                        if (previousMonitorName != sla.monitor_name) {
                            Row(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .background(
                                        if (isLightTheme())
                                            MaterialTheme.colorScheme.background
                                        else
                                            colorResource(id = R.color.second_background)
                                    )
                                    .padding(20.dp, 14.dp, 20.dp, 14.dp)
                            ) {
                                Text(
                                    text = monitorName,
                                    modifier = Modifier
                                        .align(Alignment.CenterVertically)
                                        .testTag("SLA_RESP_TIME_MONITOR_NAME"),
                                    color = MaterialTheme.colorScheme.onPrimary,
                                    fontSize = 16.sp,
                                    fontWeight = FontWeight.ExtraBold,
                                    overflow = TextOverflow.Ellipsis,
                                    maxLines = 1,
                                )
                            }
                        }
                        // Dividers go only between shown SLAs, before the second and third, never
                        // above the first.
                        if (shownCount in 1..2) {
                            BottomSheetDivider()
                        }
                        // At most three SLAs per monitor are drawn in full.
                        if (shownCount < 3) {
                            Spacer(modifier = Modifier.size(28.dp))
                            sla.overalltargets.forEach { targets ->
                                SLARowResponseTime(
                                    targets.name,
                                    targets.achieved + "%",
                                    color = slaStatusColor(targets.name),
                                    isValueColorChange = false,
                                    valueTestTag = when(targets.name.trim().lowercase(Locale.getDefault())) {
                                        "success" -> "SLA_RESP_TIME_SUCCESS"
                                        "failed" -> "SLA_RESP_TIME_FAILED"
                                        "greater success" -> "SLA_RESP_TIME_GREATER_SUCCESS"
                                        else -> "SLA_RESP_TIME_STATUS"
                                    }
                                )
                                // Each target row is followed by its own spacer, including the
                                // last one.
                                SlaSpacer()
                            }
                            // Without monitor groups, a fixed 20dp spacer takes the place of the
                            // group row.
                            if (sla.monitor_groups.isNotEmpty()) {
                                SLARowMonitorGroup(
                                    monitorGroupList(sla.monitor_groups),
                                    labelTestTag = "SLA_RESP_TIME_GROUP_NAME",
                                )
                            } else Spacer(modifier = Modifier.size(20.dp))
                        } else if (shownCount == 3) {
                            Row(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .padding(0.dp, 0.dp, 0.dp, 20.dp),
                                horizontalArrangement = Arrangement.Center,
                                verticalAlignment = Alignment.Top
                            ) {
                                Text(
                                    text = stringResource(R.string.s247_common_view_more),
                                    modifier = Modifier
                                        .align(Alignment.CenterVertically)
                                        .clickable(
                                            interactionSource = remember { MutableInteractionSource() },
                                            indication = ripple()
                                        ) {
                                            // The fourth SLA is passed together with the list,
                                            // which by then holds every SLA of the monitor.
                                            onSlaResponseTimeClick(model, slaResponseTimeList, navHostController, sla, mViewPagerTag)
                                        }
                                        .padding(5.dp),
                                    color = colorResource(R.color.alarmBlue),
                                    fontSize = 13.sp,
                                    fontWeight = FontWeight.Normal
                                )
                            }
                        }
                    }
                    // Updated after drawing, so the header check above compares against the
                    // previous shown SLA.
                    previousMonitorName = sla.monitor_name
                    shownCount++
                }
            }
        }
    }
}
