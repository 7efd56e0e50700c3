package com.adventnet.webmon.android.ui.composables

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SheetState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController
import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.data.model.AvailabilityResponse
import com.adventnet.webmon.android.data.model.BlockListStatus
import com.adventnet.webmon.android.data.model.BrandReputation
import com.adventnet.webmon.android.data.model.Comments
import com.adventnet.webmon.android.data.model.CurrentPageStats
import com.adventnet.webmon.android.data.model.GlobalStatus
import com.adventnet.webmon.android.data.model.Protocols
import com.adventnet.webmon.android.data.model.RelatedMonitors
import com.adventnet.webmon.android.data.model.Suites
import com.adventnet.webmon.android.ui.detailsScreen.MonitorDetailViewModel
import com.adventnet.webmon.android.util.isLightTheme
import java.util.HashMap
import kotlinx.coroutines.CoroutineScope
import org.json.JSONArray

// Bottom sheet content that shows the widget matching the selected tab.
@Composable
private fun ColumnScope.MonitorDetailsPageViewSheetContent(
    model: MonitorDetailViewModel,
    navController: NavHostController,
    sheetState: SheetState,
    rootNavController: NavHostController,
    isInstantAlertApplied: Boolean,
    isAutoRotateSettings: Boolean,
    scope: CoroutineScope,
    selectedItemId: State<String>
) {
    // The tab value must be a String, or this cast throws. Each data tab uses its label as the key
    // into bottomSheetData, and any tab not listed here renders an empty sheet.
    when (model.bottomSheetTabState.value as String) {
        "Availability and Response time by Location" -> {
            // The entry must be stored before this tab is selected. A missing key gives null, and
            // the non-null cast then throws. The element type is not checked at runtime, so a list
            // of another type fails only when its items are read.
            val data = model.bottomSheetData["Availability and Response time by Location"]
            AvailabilityResponseWidgetComposable(
                model,
                data as List<AvailabilityResponse>,
                stringResource(R.string.s247_monitor_detail_availability_resposne_time_by_location),
                scope, sheetState, true)
        }
        "Global Status" -> {
            val data = model.bottomSheetData["Global Status"]
            ListWidgetComposable(
                model,
                data as List<GlobalStatus>,
                stringResource(R.string.s247_monitor_detail_global_status),
                scope, sheetState, true)
        }
        "Protocols and Ciphers" -> {
            val data = model.bottomSheetData["Protocols and Ciphers"]
            ProtocolAndCiphersWidgetComposable(
                model,
                data as List<Protocols>,
                stringResource(R.string.s247_monitor_detail_protocol_and_cipher),
                scope, sheetState, true)
        }
        "admin_screen_server_monitor_settings" -> {
            // Settings reads nothing from bottomSheetData and needs the navigation and settings
            // flags instead.
            MonitorSettingsComposable(
                model, navController, sheetState,
                rootNavController, isInstantAlertApplied, isAutoRotateSettings
            )
        }
        "Current Page Stats" -> {
            val data = model.bottomSheetData["Current Page Stats"]
            CurrentPageStatsWidgetComposable(
                data as List<CurrentPageStats>, stringResource(R.string.s247_monitor_detail_current_page_stats),
                model, sheetState, scope, true
            )
        }
        "Vulnerability Status" -> {
            val data = model.bottomSheetData["Vulnerability Status"]
            VulnerabilityWidgetComposable(
                model, data as JSONArray, stringResource(R.string.s247_monitor_details_vulnerability_status),
                scope, sheetState, true
            )
        }
        "Blocklist Status" -> {
            val data = model.bottomSheetData["Blocklist Status"]
            BlockListStatusWidgetComposable(
                data as List<BlockListStatus>,
                stringResource(R.string.s247_monitor_detail_block_list_status),
                model, sheetState, scope, true
            )
        }
        "Updates" -> {
            val data = model.bottomSheetData["Updates"]
            UpdatesWidgetComposable(
                model, data as List<Comments>,
                stringResource(R.string.s247_monitor_detail_updates),
                scope, sheetState, true
            )
        }
        "Brand Reputation" -> {
            val data = model.bottomSheetData["Brand Reputation"]
            BrandReputationWidgetComposable(
                data as List<BrandReputation>, "Brand Reputation",
                model, sheetState, scope, true
            )
        }
        "Filtered Time" -> {
            // This runs on every recomposition of this branch, not once per sheet opening.
            val items = model.populateBottomSheetContents()
            Column(modifier = Modifier.fillMaxSize()) {
                Text(
                    text = stringResource(R.string.s247_filter_timePeriod),
                    modifier = Modifier.padding(start = 28.dp, top = 28.dp, end = 28.dp, bottom = 24.dp),
                    color = MaterialTheme.colorScheme.onPrimary,
                    fontSize = 20.sp,
                    fontWeight = FontWeight.ExtraBold
                )
                BottomSheetDivider()
                // With fill = false, the list takes only the height its rows need, capped at what
                // the header leaves. The title and divider stay put while only the rows scroll.
                // Scroll comes before padding, so the top and bottom gaps scroll with the rows.
                Column(
                    modifier = Modifier
                        .weight(1f, fill = false)
                        .navigationBarsPadding()
                        .verticalScroll(rememberScrollState())
                        .padding(top = 10.dp, bottom = 20.dp)
                ) {
                    for (item in items) {
                        // One selectable time period row; the selected one is highlighted
                        val isSelected = item.id == selectedItemId.value
                        // With a null indication the row shows no ripple, and the radio image
                        // alone marks the choice. Tapping passes the item to
                        // monitorDetailsPageViewItemClick.
                        Row(
                            modifier = Modifier
                                .fillMaxWidth()
                                .clickable(
                                    interactionSource = remember { MutableInteractionSource() },
                                    indication = null
                                ) { monitorDetailsPageViewItemClick(item, scope, sheetState) }
                                .padding(start = 28.dp, top = 14.dp, bottom = 14.dp)
                        ) {
                            if (isSelected) {
                                Image(
                                    painter = painterResource(R.drawable.ic_radio_button),
                                    contentDescription = "AlarmIcon"
                                )
                            } else {
                                Image(
                                    painter = painterResource(R.drawable.ic_circle),
                                    contentDescription = "AlarmIcon",
                                    colorFilter = ColorFilter.tint(MaterialTheme.colorScheme.onPrimary)
                                )
                            }
                            Text(
                                text = item.name,
                                modifier = Modifier.padding(start = 22.dp),
                                color = if (isSelected) colorResource(R.color.navigation_green)
                                else MaterialTheme.colorScheme.onPrimary,
                                fontSize = 16.sp,
                                fontWeight = if (isSelected) FontWeight.ExtraBold else FontWeight.Medium
                            )
                        }
                    }
                }
            }
        }
        "Domain Related Monitors Status", "APPLICATIONS DETAILS" -> {
            // The "Domain Related Monitors Status" entry wins whenever it exists, even on the
            // "APPLICATIONS DETAILS" tab. Only when it is absent is the applications entry read.
            val data = if (model.bottomSheetData.containsKey("Domain Related Monitors Status"))
                model.bottomSheetData["Domain Related Monitors Status"]
            else model.bottomSheetData["APPLICATIONS DETAILS"]
            // The tab label itself is passed on, so one widget serves both tabs.
            RelatedMonitorsWidgetComposable(
                rootNavController,
                data as List<RelatedMonitors>,
                model,
                model.bottomSheetTabState.value as String,
                scope,
                sheetState,
                true
            )
        }
        "monitor_groups", "locations" -> {
            // Both tabs show the same model.contents strings, and only the heading differs. An
            // empty list leaves just the heading and divider.
            val contents = model.contents
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(
                        if (isLightTheme()) MaterialTheme.colorScheme.surface
                        else MaterialTheme.colorScheme.background
                    )
                    .padding(top = 30.dp, bottom = 20.dp)
                    .verticalScroll(rememberScrollState())
            ) {
                // The heading shows monitor groups only for an exact "monitor_groups" match, and
                // locations otherwise.
                Text(
                    text = if (model.bottomSheetTabState.value == "monitor_groups")
                        stringResource(R.string.s247_inventory_details_monitor_groups)
                    else stringResource(R.string.s247_monitor_detail_monitoring_locations),
                    modifier = Modifier.padding(horizontal = 30.dp),
                    color = MaterialTheme.colorScheme.onPrimary,
                    fontSize = 20.sp,
                    fontWeight = FontWeight.ExtraBold
                )
                // The divider takes the same colour as the column background.
                BottomSheetDivider(
                    26.dp, 20.dp,
                    color = if (isLightTheme()) MaterialTheme.colorScheme.surface
                    else MaterialTheme.colorScheme.background
                )
                for (content in contents) {
                    Text(
                        text = content,
                        modifier = Modifier.padding(horizontal = 30.dp, vertical = 10.dp),
                        color = MaterialTheme.colorScheme.onPrimary,
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Medium
                    )
                }
            }
        }
        "PageLoadTimeByLocation" -> {
            val data = model.bottomSheetData["PageLoadTimeByLocation"]
            // This throws if no entry was stored, and the value is passed through with whatever
            // type it holds.
            PageLoadTimeByLocationWidgetComposable(
                data!!, model, true, scope, sheetState)
        }
        "Protocols and Ciphers Sub Widget" -> {
            val data = model.bottomSheetData["Protocols and Ciphers Sub Widget"]
            // The stored value must be a java.util.HashMap instance, or a subclass such as
            // LinkedHashMap. Any other Map type makes this cast throw.
            ProtocolAndCiphersSubView(data as HashMap<String, ArrayList<Suites>>)
        }
        else -> {}
    }
}
