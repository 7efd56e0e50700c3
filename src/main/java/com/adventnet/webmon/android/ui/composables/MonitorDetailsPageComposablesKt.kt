/*
 * Builds pieces of the monitor details screen in Compose: a chart widget card that shows a metric
 * title, its line chart and summary figures, and a top bar whose back, incident chat and settings
 * buttons drive a bottom sheet and navigation. The chart card takes its formatter key from the
 * details object and branches on whether the data is a ChartValues object or a list of location
 * values. The incident chat and settings buttons check connectivity first and show a short
 * no-internet toast when offline. Confirming the settings dialog maps the dialog state string to a
 * view model action, passing each matched action a callback that refetches the monitor list, and
 * then hides both the dialog and the sheet.
 */
@file:OptIn(ExperimentalMaterial3Api::class)
package com.adventnet.webmon.android.ui.composables

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController
import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.data.model.ChartValues
import com.adventnet.webmon.android.data.model.Details
import com.adventnet.webmon.android.data.model.LocationChartDataValues
import com.adventnet.webmon.android.ui.detailsScreen.MonitorDetailViewModel
import com.adventnet.webmon.android.util.isLightTheme
import com.adventnet.webmon.android.util.testtag.siteTestTag
import android.app.Activity
import android.widget.Toast
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Email
import androidx.compose.material.icons.filled.Settings
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.IconButton
import androidx.compose.material3.SheetState
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.unit.LayoutDirection
import androidx.lifecycle.viewModelScope
import com.adventnet.webmon.android.data.InstanceClass
import com.adventnet.webmon.android.ui.navigation.BottomSheetItem
import com.adventnet.webmon.android.ui.navigation.NavigationViewModel
import com.adventnet.webmon.android.util.ConnectivityObserver
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch


/**
 * Composable function for displaying each chart widget
 *
 * @param details REST api receiving object
 * @param data Stats and metric data
 * @param viewModel MonitorDetailViewModel object
 * @param hideReportIcon a Boolean to hide or unhide report icon
 * @param navController NavController object
 */
@Composable
internal fun chartWidgetsContent(
    context: Context,
    details: Details,
    data: Any?,
    isPlotLinesPresent: State<String>,
    viewModel: MonitorDetailViewModel,
    hideReportIcon: Boolean,
    navController: NavHostController
) {
    // The display name is used as the visible title and inside the test tags, so the tags differ
    // from one widget to the next.
    val apiName = getDisplayName(context, details.name.toString())
    Column(
        modifier = Modifier
            .fillMaxSize()
            .siteTestTag("${apiName} - CHART_WIDGET_COLUMN")
            .background(
                if (isLightTheme())
                    MaterialTheme.colorScheme.secondaryContainer
                else
                    MaterialTheme.colorScheme.background
            )
            .padding(bottom = 10.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Chart widget title text
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .siteTestTag("MONITOR_DETAILS_CHART_WIDGET_ROW"),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top

        ) {
            // The title comes first in the row, so the report icon, when shown, sits after it at
            // the same top padding.
            Text(
                text = apiName,
                modifier = Modifier
                    .padding(start = 20.dp, top = 20.dp, bottom = 20.dp)
                    .siteTestTag("MONITOR_DETAILS_CHART_WIDGET_TITLE"),
                color = MaterialTheme.colorScheme.onPrimary,
                fontSize = 20.sp,
                fontWeight = headerFont,
                textAlign = TextAlign.Start
            )

            // To display performance report icon
            if (!hideReportIcon) {
                // The icon appears only when hideReportIcon is false. The same flag is passed to
                // the chart as isShortlyRefreshedWidget, so widgets with no report icon are also
                // treated as shortly refreshed ones.
                Icon(
                    painter = painterResource(R.drawable.ic_performance_report),
                    contentDescription = stringResource(R.string.s247_performance_report),
                    modifier = Modifier
                        .padding(top = 20.dp, end = 20.dp)
                        .siteTestTag("$apiName MONITOR_DETAILS_CHART_WIDGET_PERFORMANCE_REPORT_ICON")
                        .clickable(
                            onClick = {
                                navController.navigate("monitor_details_performance_reports") {
                                    // The options builder makes the report route single top, so
                                    // repeated taps do not stack copies of the report page.
                                    performanceReportNavOptions(this)
                                }
                            }
                        ),
                    tint = colorResource(R.color.rcaTextColor)
                )
            }
        }

        // For a PerformanceReport API, the key is the first entry of fields; otherwise it is the
        // first API name. For example, apis ["PerformanceReport"] with fields ["ResponseTime"]
        // gives "ResponseTime", while apis ["ThroughputChart"] gives "ThroughputChart". A null
        // list gives the string "null". A non-null list must hold at least one entry, because
        // get(0) is not guarded.
        val chartDataTypeKey = if (details.apis?.get(0).toString() == "PerformanceReport")
            details.fields?.get(0).toString()
        else
            details.apis?.get(0).toString()

        // When ChartValues carries no chart points, neither the chart nor the summary is drawn,
        // and the card shows only its title row.
        if (data is ChartValues) {
            if (data.chartData.isNotEmpty()) {
                // Each of these statistics lists is read only at index 0. An empty list turns into
                // null, so the chart can leave out that plot line.
                LineChartZoho(
                    topicNames = data.chartData,
                    formatter = chartDataTypeKey,
                    percentile95 = if (data.percentile95.isNotEmpty()) data.percentile95[0] else null,
                    average = if (data.average.isNotEmpty()) data.average[0] else null,
                    selectedType = isPlotLinesPresent.value,
                    maximum = if (data.max.isNotEmpty()) data.max[0] else null,
                    viewModel = viewModel,
                    topic = apiName,
                    locationName = data.legends,
                    isShortlyRefreshedWidget = hideReportIcon
                )
                // The summary shows the first average, minimum and maximum as text, or "NA" when a
                // list is empty. The 95th percentile is passed as null instead.
                ChartInfo(
                    context = context,
                    avg = if (data.average.isNotEmpty()) "${data.average[0]}" else "NA",
                    min = if (data.min.isNotEmpty()) "${data.min[0]}" else "NA",
                    max = if (data.max.isNotEmpty()) "${data.max[0]}" else "NA",
                    per95 = if (data.percentile95.isNotEmpty()) data.percentile95[0] else null,
                    detailsType = chartDataTypeKey,
                    viewModel = viewModel
                )
            }
        } else {
            // Any data other than ChartValues is handed to the chart unchanged, under the same
            // formatter key and topic.
            LineChartZoho(
                data = data,
                selectedType = isPlotLinesPresent.value,
                viewModel = viewModel,
                formatter = chartDataTypeKey,
                topic = apiName
            )
            // Only the throughput chart gets a summary row on this path. It reads the first
            // location's values, so the data is expected to be a non-empty list of
            // LocationChartDataValues whenever the key is "ThroughputChart".
            if (chartDataTypeKey == "ThroughputChart") {
                val throughputData = data as List<LocationChartDataValues>
                ChartInfo(
                    context = context,
                    avg = if (throughputData[0].average.isNotEmpty()) "${throughputData[0].average[0]}" else "NA",
                    min = if (throughputData[0].min.isNotEmpty()) "${throughputData[0].min[0]}" else "NA",
                    max = if (throughputData[0].max.isNotEmpty()) "${throughputData[0].max[0]}" else "NA",
                    per95 = if (throughputData[0].percentile95.isNotEmpty()) throughputData[0].percentile95[0] else null,
                    detailsType = chartDataTypeKey,
                    viewModel = viewModel
                )
            }
        }
    }
}

// Pieces of the monitor details page: the top bar with its navigation and action buttons,
// the bottom sheet callbacks and the dispatch of the confirmed settings dialog action.

@Composable
internal fun MonitorDetailsTopBar(
    values: PaddingValues,
    direction: LayoutDirection,
    ic: InstanceClass,
    navigationModel: NavigationViewModel,
    context: Context,
    sheetState: SheetState,
    coroutine: CoroutineScope,
    onNavigate: (String) -> Unit,
    model: MonitorDetailViewModel,
    status: ConnectivityObserver.Status,
    activity: Activity,
    showMenu: MutableState<Boolean>
) {
    // The bottom inset is left out so the bar only pads the top and the sides.
    val insets = WindowInsets(
        left = values.calculateLeftPadding(direction),
        top = values.calculateTopPadding(),
        right = values.calculateRightPadding(direction)
    )
    // The container color matches the light-theme background of the chart cards.
    val colors = TopAppBarDefaults.topAppBarColors(
        containerColor = MaterialTheme.colorScheme.secondaryContainer
    )
    // The bar has an empty title and carries only the back button and the action buttons.
    TopAppBar(
        title = {},
        navigationIcon = {
            val onBackClick = remember<() -> Unit>(ic, navigationModel, context, sheetState, coroutine, onNavigate) {
                {
                    // The zaaid is cleared only for an MSP user who has no MSP zaaid and did not
                    // arrive from a shortcut, widget or notification.
                    if (ic.zPreferenceUtils.isMSPUser() && ic.zPreferenceUtils.mspZaaid == null && !navigationModel.isFromShortcutOrWidgetOrNotification.value)
                        ic.zPreferenceUtils.setzaaid(null)
                    // With no braces, the if covers only the line above, so this call runs on
                    // every back tap.
                    ic.zPreferenceUtils.setEncryptedZaaid(context, null)
                    // The flag is set before either branch, so it is already true whether the tap
                    // closes the sheet or navigates back.
                    navigationModel.isFromMonitorDetails = true
                    // An open sheet is closed first. Leaving the page then takes a second tap once
                    // the sheet is hidden.
                    if (sheetState.isVisible) {
                        coroutine.launch {
                            sheetState.hide()
                        }
                    } else {
                        // The back event is handed to the caller as the "BACK_PRESSED" string
                        // rather than popped here.
                        onNavigate("BACK_PRESSED")
                    }
                }
            }
            IconButton(onClick = onBackClick) {
                Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null)
            }
        },
        actions = {
            AnimatedVisibility(visible = model.zPreferenceUtils.isIncidentChatAvailableForThisUser()) {
                // The lambda is remembered with the connectivity status as a key, so it is rebuilt
                // when the status changes and always checks the current value.
                val onIncidentChatClick = remember<() -> Unit>(status, model, activity, context) {
                    {
                        // The incident chat opens only when the network is available; otherwise
                        // the user gets a toast.
                        if (status == ConnectivityObserver.Status.Available) {
                            model.onIncidentChatClick(activity)
                        } else {
                            // The toast is launched in the view model's scope rather than shown
                            // inline.
                            model.viewModelScope.launch {
                                Toast.makeText(context, R.string.no_internet_connection, Toast.LENGTH_SHORT).show()
                            }
                        }
                    }
                }
                IconButton(onClick = onIncidentChatClick) {
                    Icon(Icons.Default.Email, contentDescription = null)
                }
            }
            // Role "5" never gets the monitor settings button.
            if (showMenu.value && model.zPreferenceUtils.getRoleId() != "5") {
                // Keyed like the chat handler, so a change in connectivity yields a fresh click
                // lambda.
                val onSettingsClick = remember<() -> Unit>(status, model, coroutine, sheetState, context) {
                    {
                        onMonitorSettingsClick(status, model, coroutine, sheetState, context)
                    }
                }
                // The settings icon is drawn only while showMenu is true and the role check above
                // passes.
                IconButton(onClick = onSettingsClick) {
                    Icon(Icons.Default.Settings, contentDescription = null)
                }
            }
        },
        windowInsets = insets,
        colors = colors
    )
}

/**
 * The tab is switched to the server monitor settings before the sheet is shown, so the sheet opens
 * on that tab. When offline, the sheet stays closed and a toast appears instead.
 */
private fun onMonitorSettingsClick(
    status: ConnectivityObserver.Status,
    model: MonitorDetailViewModel,
    coroutine: CoroutineScope,
    sheetState: SheetState,
    context: Context
) {
    if (status == ConnectivityObserver.Status.Available) {
        model.changeBottomSheetTabState("admin_screen_server_monitor_settings")
        coroutine.launch {
            sheetState.show()
        }
    } else {
        model.viewModelScope.launch {
            Toast.makeText(context, R.string.no_internet_connection, Toast.LENGTH_SHORT).show()
        }
    }
}

/**
 * The item's own handler runs first with its id, and then the sheet is hidden in a coroutine,
 * because hide suspends.
 */
private fun onBottomSheetItemClick(item: BottomSheetItem, coroutine: CoroutineScope, sheetState: SheetState) {
    item.onClick(item.id)
    coroutine.launch {
        sheetState.hide()
    }
}

/**
 * Dismissing only hides the sheet. No view model state changes here.
 */
private fun onBottomSheetDismiss(coroutine: CoroutineScope, sheetState: SheetState) {
    coroutine.launch {
        sheetState.hide()
    }
}

/**
 * The dialog state holds the key of the action the user chose in the settings sheet. Every matched
 * branch gets refreshMonitorList, so the list reflects the result once the view model calls it
 * back.
 */
internal fun onSettingsDialogConfirm(
    bottomSheetDialogState: State<String>,
    model: MonitorDetailViewModel,
    controller: NavHostController,
    coroutine: CoroutineScope,
    navigationModel: NavigationViewModel,
    sheetState: SheetState
) {
    // Reloads the monitor list once the chosen action is done.
    val refreshMonitorList: () -> Unit = {
        navigationModel.fetchMonitorListDataFromServer(
            type = navigationModel.monitorType.value,
            category = navigationModel.monitorCategory.value
        )
    }
    // Matching uses exact, case-sensitive strings, so "Reboot" and "reboot" are separate branches,
    // each passing its own spelling on. The four maintenance keys map to 5, 15, 30 and 60 minutes.
    // An unknown value runs no action.
    when (bottomSheetDialogState.value) {
        "Reboot" -> model.monitorAction("Reboot", refreshMonitorList)
        "monitor_details_settings_schedule_maintenance_60_mins" -> model.scheduleMaintenance(60, refreshMonitorList)
        "monitor_details_settings_schedule_maintenance_15_mins" -> model.scheduleMaintenance(15, refreshMonitorList)
        "reboot" -> model.monitorAction("reboot", refreshMonitorList)
        "monitor_details_settings_schedule_maintenance_5_mins" -> model.scheduleMaintenance(5, refreshMonitorList)
        "monitor_details_settings_activate" -> model.activateMonitor(refreshMonitorList)
        "Start_Server" -> model.monitorAction("Start_Server", refreshMonitorList)
        "monitor_details_settings_restart_server" -> model.restartMonitor(refreshMonitorList)
        "Stop_Server" -> model.monitorAction("Stop_Server", refreshMonitorList)
        "monitor_details_settings_suspend" -> model.suspendMonitor(refreshMonitorList)
        "Stop" -> model.monitorAction("Stop", refreshMonitorList)
        "Start" -> model.monitorAction("Start", refreshMonitorList)
        "monitor_details_settings_schedule_maintenance_30_mins" -> model.scheduleMaintenance(30, refreshMonitorList)
        "monitor_details_settings_poll_now" -> model.pollMonitor(refreshMonitorList)
        "monitor_details_settings_delete" -> model.deleteMonitor(controller, refreshMonitorList)
        else -> {}
    }
    // Hiding the dialog and the sheet happens after the when, even when no branch matched, so an
    // unknown value still closes both.
    model.updateDialogStateToHide()
    coroutine.launch {
        sheetState.hide()
    }
}

// Navigation options of the performance report icon: one report page on top at a time.
private fun performanceReportNavOptions(builder: androidx.navigation.NavOptionsBuilder) {
    // With single top set, navigating to a route already on top reuses that entry instead of
    // adding a new one.
    builder.launchSingleTop = true
}
