/*
 * Renders parts of the SLA screen with Jetpack Compose: the card bodies for the composite and
 * response time sections, the tab row that switches between the availability, response time and
 * composite pages, and the sticky headers and cards used in those lists. Both card bodies take a
 * map from SLA name to entries and group one SLA's entries by monitor in first-seen order. During
 * composition they show a monitor header once, up to three entries, and then a view more link that
 * passes the collected data to the navigation view model. The tab row reads and drives a
 * PagerState, so the selected tab always follows the pager's current page. Test tags are set
 * throughout so UI tests can find each part by name and position.
 */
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
import com.adventnet.webmon.android.data.model.SLAResponseTimeList
import com.google.gson.Gson
import java.util.Locale
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.interaction.Interaction
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.PrimaryTabRow
import androidx.compose.material3.Tab
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTagsAsResourceId
import androidx.compose.ui.text.style.TextAlign
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.launch

// Card content of one SLA: its entries grouped by monitor, at most three shown
// per monitor, followed by a "view more" link.
@Composable
internal fun ColumnScope.slaCompositeContent(
    slasByName: Map<String, List<SLA>>, slaName: String, model: NavigationViewModel,
    controller: NavHostController, tag: String
) {
    // Groups this SLA's entries by monitor_name. LinkedHashMap keeps monitors in the order they
    // first appear. Although the value type is nullable, no value here is ever null, because a key
    // is only added together with a new one-element list.
    val mapName = LinkedHashMap<String, ArrayList<SLA>?>()
    // When slasByName has no entry for slaName, the forEach is skipped, mapName stays empty and
    // only an empty container is drawn.
    slasByName[slaName]?.forEach { sla ->
        if (mapName[sla.monitor_name] == null) {
            mapName[sla.monitor_name] = arrayListOf(sla)
        } else {
            // The !! holds because this branch runs only when the key already maps to a list.
            mapName[sla.monitor_name]!!.add(sla)
        }
    }
    // The container reports the number of monitors through lazyListLength, so tests can check how
    // many monitor groups were laid out.
    Column(
        modifier = Modifier
            .siteTestTag("SLA_COMPOSITE_MONITOR_CONTAINER")
            .lazyListLength(mapName.size),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // prev is shared across all monitors and holds the monitor of the last drawn entry. Each
        // group holds a single monitor_name, so the header shows once for every monitor that has
        // at least one matching entry.
        var prev = ""
        // i is the monitor's position in mapName and goes into each entry column's test tag, so
        // all columns of one monitor share the same positioned tag.
        mapName.onEachIndexed { i, value ->
            val tempList = arrayListOf<SLAList>()
            // number of entries of this monitor that matched the SLA so far
            var shown = 0
            // Entries whose sla_name differs from slaName are skipped entirely: they add nothing
            // to tempList and change neither prev nor shown.
            value.value!!.onEachIndexed { index, it ->
                if (slaName == it.sla_name) {
                    // tempList collects every matched entry of this monitor. The view more lambda
                    // captures the list itself, and the loop finishes during composition before
                    // any click can happen, so a click sees all matched entries, not only the
                    // first four.
                    tempList.add(
                        SLAList(
                            target_name = it.targetname,
                            achieved = it.achieved,
                            expected = it.expected,
                            TotalDownTime = it.TotalDownTime,
                            MonitorGroups = monitorGroupList(it.monitor_groups),
                            colour = it.colour,
                        )
                    )
                    // A column is emitted for every matched entry. Columns past the fourth carry
                    // only the tag and background and have no content.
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
                                // value.key equals it.monitor_name here, because the map was keyed
                                // by that field.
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
                        // Dividers go between the first three entries: none before the first, and
                        // one before the second and the third.
                        if (shown in 1..2) BottomSheetDivider()
                        // Worked case with five matched entries: shown values 0, 1 and 2 draw full
                        // details, 3 draws only the view more link, and 4 draws nothing inside its
                        // column.
                        if (shown < 3) {
                            Spacer(modifier = Modifier.size(20.dp))
                            SLARow(
                                labelRes = R.string.s247_common_status,
                                value = it.targetname,
                                testTag = "SLA_COMPOSITE_STATUS"
                            )
                            SlaSpacer()
                            // The achieved colour is derived from targetname, the same text shown
                            // in the status row above.
                            SLARow(
                                labelRes = R.string.s247_achieved,
                                value = "${achievedValue(it.achieved)}%",
                                textColor = slaStatusColor(it.targetname),
                                testTag = "SLA_COMPOSITE_ACHIEVED"
                            )
                            SlaSpacer()
                            // The goal row reuses achievedValue on the expected value, so both
                            // percentages are formatted the same way.
                            SLARow(
                                labelRes = R.string.s247_sla_goal,
                                value = "${achievedValue(it.expected)}%",
                                testTag = "SLA_COMPOSITE_GOAL"
                            )
                            SlaSpacer()
                            SLARow(
                                labelRes = R.string.s247_common_downtime,
                                value = it.TotalDownTime,
                                testTag = "SLA_COMPOSITE_DOWNTIME"
                            )
                            SlaSpacer()
                            // The groups row appears only when monitor_groups has items. Otherwise
                            // a 20 dp spacer keeps the same bottom gap.
                            if (it.monitor_groups.isNotEmpty()) {
                                val list = monitorGroupList(it.monitor_groups)
                                SLARowMonitorGroup(
                                    monitorGroupList = list,
                                    testTag = "SLA_COMPOSITE_GROUP_NAME"
                                )
                            } else Spacer(modifier = Modifier.size(20.dp))
                        } else if (shown == 3) {
                            // Reached only for the fourth matched entry, so a monitor gets exactly
                            // one link, and only when it has more than three matched entries.
                            Row(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .padding(start = 0.dp, end = 0.dp, top = 0.dp, bottom = 20.dp),
                                horizontalArrangement = Arrangement.Center,
                                verticalAlignment = Alignment.Top
                            ) {
                                // The link passes the entry that reached this branch (the fourth
                                // matched one), together with tempList, the controller and tag, to
                                // slaCompositeViewMore.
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
                                                slaCompositeViewMore(model,tempList,controller,it,tag)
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
                    // prev and shown advance only for matched entries, so shown always equals the
                    // number of entries already handled for this monitor.
                    prev = it.monitor_name
                    shown++
                }
            }
        }
    }
}

// Card content of the SLA response time section: the SLAs of the given name are grouped by
// monitor, up to three of them are listed per monitor and a fourth one adds a "view more" link.
@Composable
internal fun ColumnScope.SlaResponseTimeCardContent(
    slaMap: Map<String, List<SLA>>,
    slaName: String,
    model: NavigationViewModel,
    navHostController: NavHostController,
    mViewPagerTag: String,
) {
    // groupBy keeps monitors in first-seen order. A missing slaName yields an empty map, so the
    // container is drawn with a length of zero.
    val slaByMonitor = (slaMap[slaName] ?: emptyList()).groupBy { it.monitor_name }
    Column(
        modifier = Modifier
            .siteTestTag("SLA_RESP_TIME_MONITOR_CONTAINER")
            .lazyListLength(slaByMonitor.size)
    ) {
        // As in the composite content, this name carries across monitors, so each monitor's header
        // appears once, above its first matched entry.
        var previousMonitorName = ""
        slaByMonitor.entries.toList().forEachIndexed { index, (monitorName, slaList) ->
            val slaResponseTimeList = ArrayList<SLAResponseTimeList>()
            var shownCount = 0
            // Unlike the composite content, every entry of the group is added before the sla_name
            // check, so the view more data can include entries that are never drawn. Each entry's
            // overalltargets is stored as a JSON string made by Gson.
            slaList.forEach { sla ->
                slaResponseTimeList.add(
                    SLAResponseTimeList(
                        Gson().toJson(sla.overalltargets).toString(),
                        monitorGroupList(sla.monitor_groups)
                    )
                )
                // Only entries whose sla_name equals slaName are drawn and counted.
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
                        // A divider sits before the second and third drawn entries, never before
                        // the first.
                        if (shownCount in 1..2) {
                            BottomSheetDivider()
                        }
                        // The first three matched entries get their full target rows. The fourth
                        // becomes the link, and any later one leaves an empty tagged column.
                        if (shownCount < 3) {
                            Spacer(modifier = Modifier.size(28.dp))
                            // One row is drawn per target. Each test tag comes from the trimmed,
                            // lowercased target name: for example, " Greater Success " becomes
                            // "greater success" and maps to SLA_RESP_TIME_GREATER_SUCCESS, while
                            // any other name gets SLA_RESP_TIME_STATUS.
                            sla.overalltargets.forEach { targets ->
                                SLARowResponseTime(
                                    targets.name,
                                    "${targets.achieved}%",
                                    color = slaStatusColor(targets.name),
                                    achieved = false,
                                    testTag = when(targets.name.trim().lowercase(Locale.getDefault())) {
                                        "success" -> "SLA_RESP_TIME_SUCCESS"
                                        "failed" -> "SLA_RESP_TIME_FAILED"
                                        "greater success" -> "SLA_RESP_TIME_GREATER_SUCCESS"
                                        else -> "SLA_RESP_TIME_STATUS"
                                    }
                                )
                                SlaSpacer()
                            }
                            // The groups row is shown only for a non-empty monitor_groups.
                            // Otherwise a 20 dp spacer closes the entry.
                            if (sla.monitor_groups.isNotEmpty()) {
                                SLARowMonitorGroup(
                                    monitorGroupList(sla.monitor_groups),
                                    testTag = "SLA_RESP_TIME_GROUP_NAME",
                                )
                            } else Spacer(modifier = Modifier.size(20.dp))
                        } else if (shownCount == 3) {
                            // Shown once per monitor, and only when it has at least four matched
                            // entries.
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
                                            // The click hands over the fourth matched entry, the
                                            // whole slaResponseTimeList of this monitor and the
                                            // pager tag.
                                            slaResponseTimeViewMore(model, slaResponseTimeList, navHostController, sla, mViewPagerTag)
                                        }
                                        .padding(5.dp),
                                    color = colorResource(R.color.alarmBlue),
                                    fontSize = 13.sp,
                                    fontWeight = FontWeight.Normal
                                )
                            }
                        }
                    }
                    // These update only for drawn entries, keeping the header and the counter in
                    // step with what is on screen.
                    previousMonitorName = sla.monitor_name
                    shownCount++
                }
            }
        }
    }
}

/**
 * Tab row for the SLA pages, tied to pagerState. The selected tab is read from the current page,
 * and tapping a tab scrolls the pager, which then moves the selection when the page changes.
 */
@Composable
fun SlaTabs(pagerState: PagerState, coroutineScope: CoroutineScope, slaTabItems: List<String>) {
    val selectedTabIndex = pagerState.currentPage

    // The indicator is empty and the divider is transparent with zero thickness, so the selected
    // tab is marked only by its white text.
    PrimaryTabRow(
        selectedTabIndex = selectedTabIndex,
        modifier = Modifier
            .background(MaterialTheme.colorScheme.secondaryContainer)
            .padding(start = 10.dp, end = 10.dp),
        indicator = {},
        divider = {
            HorizontalDivider(thickness = 0.dp, color = Color.Transparent)
        },
        tabs = {
            slaTabItems.forEachIndexed { index, title ->
                val selected = pagerState.currentPage == index
                // The scroll animation runs in the caller's coroutineScope, so it stops if that
                // scope is cancelled.
                Tab(
                    selected = selected,
                    onClick = {
                        coroutineScope.launch { pagerState.animateScrollToPage(index) }
                    },
                    modifier = Modifier
                        .background(MaterialTheme.colorScheme.secondaryContainer)
                        .padding(top = 10.dp, bottom = 10.dp)
                        .testTag(
                            when (index) {
                                // Tags follow tab position, not title: index 0 and 1 get fixed
                                // tags, and every later index gets the composite tag.
                                0 -> "SLA_AVAILABILITY_TAB"
                                1 -> "SLA_RESP_TIME_TAB"
                                else -> "SLA_COMPOSITE_TAB"
                            }
                        ),
                    interactionSource = object : MutableInteractionSource {
                        // This interaction source exposes an empty flow and discards every emitted
                        // interaction, while tryEmit still reports success. The tab's indication
                        // therefore never sees a press and shows no ripple.
                        override val interactions: Flow<Interaction> = emptyFlow()
                        override suspend fun emit(interaction: Interaction) {}
                        override fun tryEmit(interaction: Interaction): Boolean = true
                    },
                    content = {
                        Text(
                            text = title,
                            modifier = Modifier
                                .background(MaterialTheme.colorScheme.secondaryContainer)
                                .padding(horizontal = 10.dp),
                            color = if (pagerState.currentPage == index) colorResource(R.color.white) else colorResource(
                                R.color.secondary_content_color
                            ),
                            textAlign = TextAlign.Center
                        )
                    }
                )
            }
        }
    )
}

// Sticky header showing the SLA name in the availability list.
@Composable
internal fun SlaAvailabilityStickyHeader(slaName: String) {
    // Full-width header whose colours match the secondaryContainer background used by the tab row.
    Text(
        text = slaName,
        modifier = Modifier
            .fillMaxWidth()
            .background(MaterialTheme.colorScheme.secondaryContainer)
            .padding(start = 20.dp, top = 8.dp, bottom = 10.dp)
            .testTag("SLA_AVAILABILITY_SLA_NAME"),
        color = MaterialTheme.colorScheme.onPrimary,
        fontSize = 16.sp
    )
}

/**
 * Card for one availability item. Padding comes before the test tag and semantics, so the tagged
 * node covers only the area inside the text_large insets.
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
private fun SlaAvailabilityCardItem(index: Int, content: @Composable ColumnScope.() -> Unit) {
    // The border is black at 10 percent alpha, giving a faint outline around the rounded card.
    Card(
        modifier = Modifier
            .fillMaxWidth(1f)
            .padding(
                start = dimensionResource(R.dimen.text_large),
                top = 0.dp,
                end = dimensionResource(R.dimen.text_large),
                bottom = 0.dp
            )
            .siteTestTagWithPosition("SLA_AVAILABILITY_CARD_ITEM", index)
            .semantics(mergeDescendants = true) {
                // Together with mergeDescendants, the card is read as one semantics node, and its
                // test tags are exposed as resource ids for UI Automator.
                testTagsAsResourceId = true
            },
        shape = RoundedCornerShape(5.dp),
        border = BorderStroke(
            width = 1.dp,
            color = colorResource(R.color.black).copy(alpha = 0.1f)
        ),
        content = content
    )
}

// Sticky header showing the SLA name in the composite list.
@Composable
internal fun SlaCompositeStickyHeader(slaName: String) {
    // The same layout as the availability header, but the text uses onBackground instead of
    // onPrimary.
    Text(
        text = slaName,
        modifier = Modifier
            .fillMaxWidth()
            .background(MaterialTheme.colorScheme.secondaryContainer)
            .padding(start = 20.dp, top = 8.dp, bottom = 10.dp)
            .testTag("SLA_COMPOSITE_SLA_NAME"),
        color = MaterialTheme.colorScheme.onBackground,
        fontSize = 16.sp
    )
}

/**
 * The same card as the availability one, except that padding follows the tag and semantics. Here
 * the tagged, merged node also spans the padded area.
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
private fun SlaCompositeCardItem(index: Int, content: @Composable ColumnScope.() -> Unit) {
    Card(
        modifier = Modifier
            .fillMaxWidth(1f)
            .siteTestTagWithPosition("SLA_COMPOSITE_CARD_ITEM", index)
            .semantics(mergeDescendants = true) {
                testTagsAsResourceId = true
            }
            .padding(
                start = dimensionResource(R.dimen.text_large),
                top = 0.dp,
                end = dimensionResource(R.dimen.text_large),
                bottom = 0.dp
            ),
        shape = RoundedCornerShape(5.dp),
        border = BorderStroke(
            width = 1.dp,
            color = colorResource(R.color.black).copy(alpha = 0.1f)
        ),
        content = content
    )
}
