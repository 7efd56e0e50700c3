/*
 * Builds a Compose screen that mutes alerts for every monitor, for monitors picked in a bottom
 * sheet, or for picked monitor groups, for one of ten fixed durations and with a reason. Ids muted
 * now are collected into plain lists at first composition, checked against the monitor and group
 * lists once those arrive, and kept in step with count states by the item toggles. The three mode
 * flags on the view model decide which row looks selected and which category muteAlertRequest
 * writes into the JSON body. The button checks the selection and reason, sets the loading and
 * request flags and calls muteAlert; a later success flag reloads dashboard alarms when needed and
 * pops the screen.
 */
package com.adventnet.webmon.android.ui.composables

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController
import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.ui.navigation.MonitorDetails
import com.adventnet.webmon.android.ui.navigation.NavigationViewModel
import com.adventnet.webmon.android.util.ConnectivityObserver
import com.adventnet.webmon.android.util.ResponseState
import com.adventnet.webmon.android.util.testtag.siteTestTag
import kotlinx.coroutines.launch
import org.json.JSONArray
import org.json.JSONObject

/** Mute durations offered by the screen, in minutes, with their labels (the same set as MuteAlertsActivity). */
private val muteDurations = listOf(
    5 to R.string.five_mins, 15 to R.string.fifteen_mins, 30 to R.string.thirty_mins,
    45 to R.string.forty_five_mins, 60 to R.string.one_hour, 120 to R.string.two_hours,
    180 to R.string.three_hour, 360 to R.string.six_hour, 720 to R.string.twelve_hour,
    1440 to R.string.one_day
)

/**
 * The mute-alerts screen: mutes the alerts of all monitors, of picked monitors or of picked monitor
 * groups for a chosen time with a reason (PUT through [NavigationViewModel.muteAlert]), or extends
 * the mute that is running. [jsonArrayOfMonitors] and [jsonArrayOfMonitorGroups] hold the ids that
 * are muted now and start selected; [category] is "A", "M" or "G". With [fetchLists] the monitor
 * and group lists are requested when the view model holds none.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun MuteAlertComposable(
    controller: NavHostController,
    model: NavigationViewModel,
    monitorsList: MutableList<Any?>,
    monitorGroupsList: MutableList<Any?>,
    category: String,
    isFromDashboard: Boolean,
    jsonArrayOfMonitorGroups: JSONArray,
    jsonArrayOfMonitors: JSONArray,
    fetchLists: Boolean,
    isOnline: ConnectivityObserver.Status
) {
    val context = LocalContext.current
    val coroutineScope = rememberCoroutineScope()
    val snackBarHostState = remember { SnackbarHostState() }
    val keyboardController = LocalSoftwareKeyboardController.current
    val isLoading = remember { mutableStateOf(false) }
    // Set by the mute button, so a success flag left from an earlier visit never closes this one.
    val muteRequested = remember { mutableStateOf(false) }
    // Both list states are collected here so the sheet can tell loading, failure and success
    // apart, not only whether items exist.
    val monitorsState = model.muteAlertMonitorsListFlow.collectAsState()
    val monitorGroupsState = model.muteAlertMonitorGroupsFlow.collectAsState()
    // Read as a plain value, so isExtendMute is worked out again on every recomposition, while the
    // reason field below copies it only once.
    val mutedInfo = model.mutedInfo.collectAsState().value
    // A running mute (it has a reason) is extended rather than started again.
    val isExtendMute = !mutedInfo.reason.isNullOrEmpty()

    // The ids muted now start selected; the toggles keep these lists and the counts in step.
    val mutedMonitorIdList = remember { mutableListOf<String>().also { MonitorIdCollector(jsonArrayOfMonitors, it).execute() } }
    val mutedGroupsIdList = remember { mutableListOf<String>().also { MonitorGroupIdCollector(jsonArrayOfMonitorGroups, it).execute() } }
    // The id lists are plain mutable lists that Compose does not observe, so these count states
    // are what redraw the "(n)" labels when a toggle changes a list.
    val monitorsCount = remember { mutableStateOf(mutedMonitorIdList.size) }
    val monitorGroupsCount = remember { mutableStateOf(mutedGroupsIdList.size) }
    // When a mute is running, the field starts with its reason, so extending it does not force the
    // user to type it again.
    val reason = remember { mutableStateOf(mutedInfo.reason.orEmpty()) }
    // Starts at the first duration, 5 minutes, whatever a running mute was set to.
    val muteTime = remember { mutableIntStateOf(muteDurations.first().first) }
    val searchText = remember { mutableStateOf("") }
    // "monitors" or "monitorGroups" while a list sheet is open
    val sheetContent = remember { mutableStateOf<String?>(null) }
    // Skipping the half-open state makes the sheet open straight to full height.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)

    // Entries that are not MonitorDetails are dropped; the result is rebuilt only when the key
    // compares unequal, so changes made in place to the same list object are not seen.
    val monitors = remember(monitorsList) { monitorsList.filterIsInstance<MonitorDetails>() }
    val groups = remember(monitorGroupsList) {
        // Each entry must itself be a list; for example [[m1, m2], "x", []] becomes [[m1, m2]],
        // since the string is not a list and the empty group is filtered out.
        monitorGroupsList.mapNotNull { (it as? List<*>)?.filterIsInstance<MonitorDetails>() }.filter { it.isNotEmpty() }
    }

    // Runs once per entry into composition; the response flag is cleared first so a true value
    // left in the view model cannot count as a result of this screen.
    LaunchedEffect(Unit) {
        model.muteAlertResponse.value = false
        launchErrorObserver(coroutineScope, model, isLoading, context, controller)
        // The lists are requested only when their state holds no list at all, so data the view
        // model already has is reused.
        if (fetchLists) {
            if (monitorsState.value.list == null) model.fetchAllMonitorList()
            if (monitorGroupsState.value.list == null) model.fetchMonitorGroupsList()
        }
    }
    // The lists are fetched again on the next visit, so no selection outlives the screen.
    DisposableEffect(Unit) {
        onDispose { model.resetMuteAlert() }
    }
    // Marks the muted monitors once their list is in; ids the list does not hold are dropped.
    LaunchedEffect(monitors) {
        // Nothing happens until the list holds items. Example: muted ids ["1","2","9"] and
        // monitors with ids 1, 2 and 3 leave 1 and 2 selected and 3 cleared, the id list becomes
        // ["1","2"] and the count 2.
        if (monitors.isNotEmpty()) {
            monitors.forEach { it.isSelected.value = mutedMonitorIdList.contains(it.id) }
            mutedMonitorIdList.retainAll(monitors.map { it.id }.toSet())
            monitorsCount.value = mutedMonitorIdList.size
        }
    }
    LaunchedEffect(groups) {
        if (groups.isNotEmpty()) {
            val all = groups.flatten()
            // Groups are flattened, so a monitor id found in any group is marked, and ids in no
            // group are removed from the muted list.
            all.forEach { it.isSelected.value = mutedGroupsIdList.contains(it.id) }
            mutedGroupsIdList.retainAll(all.map { it.id }.toSet())
            monitorGroupsCount.value = mutedGroupsIdList.size
        }
    }
    // Leaves the screen once the mute went through, unless the error observer already did.
    if (muteRequested.value && model.muteAlertResponse.value) {
        // This effect joins composition only while both flags are true; clearing them here removes
        // the block again, so it runs once per successful request.
        LaunchedEffect(Unit) {
            model.muteAlertResponse.value = false
            muteRequested.value = false
            if (isFromDashboard) model.fetchAlarmsDataFromServer(isFromDashboard = true)
            // The route check keeps the pop from closing some other screen when navigation has
            // already left this one.
            if (controller.currentBackStackEntry?.destination?.route?.startsWith("mute_alert") == true) {
                controller.popBackStack()
            }
        }
    }

    // The dialog stays up while isLoading is true; this screen sets it only when a request is
    // sent.
    if (isLoading.value) {
        ProgressDialog(message = stringResource(R.string.s247_common_loading))
    }

    // The checks run in order and the first one that fails shows a snackbar and ends the click.
    // With Monitors chosen and nothing picked, the selection message appears even if the reason is
    // empty. In All mode neither count check applies.
    val onMuteClick: () -> Unit = {
        keyboardController?.hide()
        coroutineScope.launch {
            // The reason is trimmed before both checks and before it is sent, so "   " counts as
            // empty, 100 characters pass and 101 are refused.
            val reasonText = reason.value.trim()
            when {
                model.monitorsClicked.value && monitorsCount.value <= 0 ->
                    showMonitorSelectionSnackbar(snackBarHostState, context, monitorsCount)
                // A count other than 0 picks the no-monitor-group message.
                model.monitorGroupsClicked.value && monitorGroupsCount.value <= 0 ->
                    showMonitorSelectionSnackbar(snackBarHostState, context, mutableStateOf(-1))
                reasonText.isEmpty() -> showReasonEmptySnackbar(snackBarHostState, context)
                reasonText.length > 100 ->
                    snackBarHostState.showSnackbar(context.getString(R.string.reason_should_not_have_more_characters))
                else -> {
                    // The request flag is set before the call, so the success block further up
                    // reacts only to a request made on this visit.
                    isLoading.value = true
                    muteRequested.value = true
                    // The duration goes both inside the JSON body and as its own argument,
                    // together with the extend flag.
                    model.muteAlert(
                        muteAlertRequest(model, muteTime.intValue, isExtendMute, reasonText, mutedMonitorIdList, mutedGroupsIdList),
                        isExtendMute,
                        muteTime.intValue
                    )
                }
            }
        }
    }

    Scaffold(
        topBar = {
            TopAppBar(
                title = {
                    Text(
                        text = stringResource(R.string.mute_alerts),
                        color = MaterialTheme.colorScheme.onPrimary,
                        fontSize = 18.sp
                    )
                },
                navigationIcon = {
                    IconButton(onClick = { controller.popBackStack() }) { moduleBackIcon() }
                },
                colors = TopAppBarDefaults.topAppBarColors(containerColor = MaterialTheme.colorScheme.secondaryContainer)
            )
        },
        containerColor = MaterialTheme.colorScheme.secondaryContainer,
        snackbarHost = { BottomBarAwareSnackbarHost(hostState = snackBarHostState) }
    ) { padding ->
        Column(
            modifier = Modifier
                .siteTestTag("MUTE_ALERT_SCREEN")
                .fillMaxSize()
                .padding(padding)
                .padding(start = 20.dp, end = 20.dp, bottom = 20.dp)
        ) {
            // The weight gives this scrolling part whatever height is left, so the mute button
            // below stays at the bottom and is never scrolled away.
            Column(
                modifier = Modifier.weight(1f).verticalScroll(rememberScrollState()),
                verticalArrangement = Arrangement.Top
            ) {
                // Being offline only adds this notice; the rows and the button stay active.
                if (isOnline != ConnectivityObserver.Status.Available) {
                    Text(
                        text = stringResource(R.string.s247_common_no_internet_connection),
                        color = MaterialTheme.colorScheme.onPrimary,
                        modifier = Modifier.padding(vertical = 8.dp)
                    )
                }
                // Which monitors are muted: all, the picked monitors or the picked groups.
                MuteTypeRow(stringResource(R.string.s247_common_all), model.allClicked.value) {
                    // The three flags are set so that exactly one is true; muteAlertRequest reads
                    // them to choose the category.
                    model.allClicked.value = true
                    model.monitorsClicked.value = false
                    model.monitorGroupsClicked.value = false
                }
                MuteTypeRow(stringResource(R.string.s247_monitors), model.monitorsClicked.value, monitorsCount.value) {
                    model.allClicked.value = false
                    model.monitorsClicked.value = true
                    model.monitorGroupsClicked.value = false
                    // The sheet opens on every tap, even when Monitors is already the chosen mode,
                    // so the picks can be changed.
                    sheetContent.value = "monitors"
                }
                MuteTypeRow(stringResource(R.string.s247_common_monitor_groups), model.monitorGroupsClicked.value, monitorGroupsCount.value) {
                    model.allClicked.value = false
                    model.monitorsClicked.value = false
                    model.monitorGroupsClicked.value = true
                    // When the group list failed to load, its message is shown in a snackbar in
                    // place of an empty sheet; the monitor row has no such check and leaves the
                    // failure text to the sheet.
                    if (monitorGroupsState.value is ResponseState.FAILURE) {
                        coroutineScope.launch { showMonitorGroupsMessageSnackbar(snackBarHostState, monitorGroupsState) }
                    } else {
                        sheetContent.value = "monitorGroups"
                    }
                }

                Text(
                    text = stringResource(R.string.s247_mute_alert_duration),
                    color = MaterialTheme.colorScheme.onPrimary,
                    fontWeight = FontWeight.Bold,
                    modifier = Modifier.padding(top = 20.dp, bottom = 8.dp)
                )
                // chunked(2) lays the ten durations out two to a row, five rows in all, each cell
                // taking half the width through weight.
                muteDurations.chunked(2).forEach { pair ->
                    Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(10.dp)) {
                        pair.forEach { (minutes, label) ->
                            val selected = muteTime.intValue == minutes
                            // The cell equal to muteTime is filled green with white text; a tap
                            // only changes muteTime, which redraws all the cells.
                            Text(
                                text = stringResource(label),
                                color = if (selected) colorResource(R.color.white) else MaterialTheme.colorScheme.onPrimary,
                                textAlign = TextAlign.Center,
                                modifier = Modifier
                                    .siteTestTag("MUTE_ALERT_SCREEN_DURATION_ITEM")
                                    .weight(1f)
                                    .padding(vertical = 4.dp)
                                    .border(1.dp, colorResource(R.color.navigation_green), RoundedCornerShape(5.dp))
                                    .background(
                                        if (selected) colorResource(R.color.navigation_green) else Color.Transparent,
                                        RoundedCornerShape(5.dp)
                                    )
                                    .clickable { muteTime.intValue = minutes }
                                    .padding(vertical = 8.dp)
                            )
                        }
                    }
                }

                OutlinedTextField(
                    value = reason.value,
                    onValueChange = { reason.value = it },
                    label = { Text(stringResource(R.string.reason)) },
                    modifier = Modifier
                        .siteTestTag("MUTE_ALERT_SCREEN_REASON")
                        .fillMaxWidth()
                        .padding(top = 20.dp)
                )
            }
            Spacer(modifier = Modifier.padding(top = 10.dp))
            // The label reads Extend when a mute with a reason is running and Submit otherwise;
            // the same click handler serves both.
            Text(
                text = stringResource(if (isExtendMute) R.string.extend else R.string.s247_submit),
                color = colorResource(R.color.white),
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center,
                modifier = Modifier
                    .siteTestTag("MUTE_ALERT_SCREEN_MUTE_BUTTON")
                    .fillMaxWidth()
                    .background(colorResource(R.color.navigation_green), RoundedCornerShape(5.dp))
                    .clickable(onClick = onMuteClick)
                    .padding(vertical = 8.dp)
            )
        }
    }

    // The sheet exists in composition only while sheetContent names a list; setting it to null
    // removes it.
    if (sheetContent.value != null) {
        // The done flag is set only after the hide animation ends, and sheetContent is read there
        // before it is cleared, so the right flag is chosen. A swipe or outside tap goes through
        // onDismissRequest and sets no done flag.
        val closeSheet: () -> Unit = {
            coroutineScope.launch { sheetState.hide() }.invokeOnCompletion {
                if (sheetContent.value == "monitors") model.monitorDoneClicked.value = true
                else model.monitorGroupDoneClicked.value = true
                sheetContent.value = null
                searchText.value = ""
            }
        }
        ModalBottomSheet(
            onDismissRequest = { sheetContent.value = null; searchText.value = "" },
            sheetState = sheetState,
            containerColor = MaterialTheme.colorScheme.secondaryContainer
        ) {
            Column(modifier = Modifier.fillMaxWidth().padding(bottom = 20.dp)) {
                Row(
                    modifier = Modifier.fillMaxWidth().padding(horizontal = 20.dp, vertical = 8.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        text = stringResource(if (sheetContent.value == "monitors") R.string.s247_monitors else R.string.s247_common_monitor_groups),
                        color = MaterialTheme.colorScheme.onPrimary,
                        fontWeight = FontWeight.Bold,
                        modifier = Modifier.weight(1f)
                    )
                    Text(
                        text = stringResource(R.string.s247_common_done),
                        color = colorResource(R.color.navigation_green),
                        fontWeight = FontWeight.Bold,
                        modifier = Modifier
                            .siteTestTag("MUTE_ALERT_SCREEN_BOTTOM_SHEET_DONE")
                            .clickable(onClick = closeSheet)
                            .padding(8.dp)
                    )
                }
                // With no items, the text shows the failure message, a "none available" line on
                // success, and the loading text in any other state.
                val listState = if (sheetContent.value == "monitors") monitorsState.value else monitorGroupsState.value
                val isEmpty = if (sheetContent.value == "monitors") monitors.isEmpty() else groups.isEmpty()
                if (isEmpty) {
                    Text(
                        text = when (listState) {
                            is ResponseState.FAILURE -> listState.message.orEmpty()
                            is ResponseState.SUCCESS -> stringResource(
                                if (sheetContent.value == "monitors") R.string.s247_no_monitors_available else R.string.s247_no_monitor_groups
                            )
                            else -> stringResource(R.string.s247_common_loading)
                        },
                        color = MaterialTheme.colorScheme.onPrimary,
                        textAlign = TextAlign.Center,
                        modifier = Modifier.fillMaxWidth().padding(20.dp)
                    )
                } else if (sheetContent.value == "monitors") {
                    OutlinedTextField(
                        value = searchText.value,
                        onValueChange = { searchText.value = it },
                        label = { Text(stringResource(R.string.s247_common_search)) },
                        singleLine = true,
                        modifier = Modifier
                            .siteTestTag("MUTE_ALERT_SCREEN_MONITORS_BOTTOM_SHEET_SEARCH")
                            .fillMaxWidth()
                            .padding(start = 20.dp, end = 20.dp, bottom = 10.dp)
                    )
                    // Matches names that contain the trimmed search text, ignoring case; an empty
                    // search keeps every monitor. Items get both the filtered list and the full
                    // list.
                    val filtered = monitors.filter { it.name.contains(searchText.value.trim(), ignoreCase = true) }
                    // The nested scroll connection is handed the keyboard controller along with
                    // the list's scrolling.
                    LazyColumn(modifier = Modifier.nestedScroll(MuteAlertNestedScrollConnection(keyboardController))) {
                        items(filtered.size) { index ->
                            MuteAlertMonitorItemContent(filtered, monitors, mutedMonitorIdList, monitorsCount).invoke(this, index)
                        }
                    }
                } else {
                    LazyColumn(modifier = Modifier.nestedScroll(MuteAlertNestedScrollConnection(keyboardController))) {
                        // Groups have no search; each group is one item and the content type comes
                        // from the group list.
                        items(groups.size, contentType = MuteAlertItemContentType(groups)) { index ->
                            MuteAlertItemContent(groups, mutedGroupsIdList, monitorGroupsCount).invoke(this, index)
                        }
                    }
                }
            }
        }
    }
}

/** One choice of what to mute; [count] shows how many are picked. */
@Composable
private fun MuteTypeRow(text: String, selected: Boolean, count: Int? = null, onClick: () -> Unit) {
    // The whole row and the radio button share the same onClick, so a tap anywhere on the row
    // selects the choice.
    Row(
        modifier = Modifier
            .siteTestTag("MUTE_ALERT_SCREEN_TYPE_ITEM")
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .padding(vertical = 4.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        RadioButton(selected = selected, onClick = onClick)
        // The count is shown only for a selected row that was given one, for example "Monitors
        // (3)"; the All row passes none and never shows a number.
        Text(
            text = if (count != null && selected) "$text ($count)" else text,
            color = MaterialTheme.colorScheme.onPrimary,
            fontSize = 16.sp
        )
    }
}

/**
 * The body MuteAlertsActivity sends: {"mute_time":60,"extend_mute":false,"reason":"deploy",
 * "category":"M","notify":false,"resource_group_list":[],"muted_resource_list":[11,12]}. Only the
 * chosen category's ids are sent; numeric ids go as numbers.
 */
private fun muteAlertRequest(
    model: NavigationViewModel,
    muteTime: Int,
    isExtendMute: Boolean,
    reason: String,
    monitorIds: List<String>,
    groupIds: List<String>
): String {
    // Monitors is checked before groups, and All is the fallback when neither flag is set.
    val category = when {
        model.monitorsClicked.value -> "M"
        model.monitorGroupsClicked.value -> "G"
        else -> "A"
    }
    // Ids that parse as Long go in as JSON numbers and others stay strings; for example
    // ["11","abc"] becomes [11,"abc"].
    fun ids(list: List<String>) = JSONArray().apply { list.forEach { put(it.toLongOrNull() ?: it) } }
    // Only the chosen category's list is filled and the other is sent empty; in All mode both are
    // empty and notify is always false.
    return JSONObject()
        .put("mute_time", muteTime)
        .put("extend_mute", isExtendMute)
        .put("reason", reason)
        .put("category", category)
        .put("notify", false)
        .put("resource_group_list", if (category == "G") ids(groupIds) else JSONArray())
        .put("muted_resource_list", if (category == "M") ids(monitorIds) else JSONArray())
        .toString()
}
