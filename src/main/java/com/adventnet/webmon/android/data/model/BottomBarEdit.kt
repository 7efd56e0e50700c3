/*
 * Provides the Compose screen for reordering bottom-navigation tabs and picking each tab's default
 * sub-tab, then stores the result and sends analytics on exit. BottomBarEdit loads the editable
 * list through loadItems, which leaves out the bar's last tab, and passes it to
 * EditNavigationScreen. There, DraggableList turns long-press drags into onMove calls, which
 * reorder the list with move and save it at once. SubList rows write a tab's default sub-tab to
 * preferences and to the navigation view model, and set a shared isSublistClicked flag. On either
 * back path, backHandling re-appends the last tab, calls eventHandling if the order or a sub-tab
 * changed, stores the final list and then calls onBackPressed.
 */
package com.adventnet.webmon.android.data.model

import android.content.Context
import android.content.SharedPreferences
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectDragGesturesAfterLongPress
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListItemInfo
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.Scaffold
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.data.InstanceClass
import com.adventnet.webmon.android.data.entities.BottomNavigationItems
import com.adventnet.webmon.android.ui.navigation.NavigationViewModel
import com.adventnet.webmon.android.util.AppticsEventDetails.Tab_Admin_Selected_As_Main_Tab
import com.adventnet.webmon.android.util.AppticsEventDetails.Tab_Alarm_SubTab_Selected
import com.adventnet.webmon.android.util.AppticsEventDetails.Tab_Alarms_Selected_As_Main_Tab
import com.adventnet.webmon.android.util.AppticsEventDetails.Tab_Anomaly_SubTab_Selected
import com.adventnet.webmon.android.util.AppticsEventDetails.Tab_Monitor_Group_SubTab_Selected
import com.adventnet.webmon.android.util.AppticsEventDetails.Tab_Monitor_SubTab_Selected
import com.adventnet.webmon.android.util.AppticsEventDetails.Tab_Monitor_Type_SubTab_Selected
import com.adventnet.webmon.android.util.AppticsEventDetails.Tab_Monitors_Selected_As_Main_Tab
import com.adventnet.webmon.android.util.AppticsEventDetails.Tab_Order_Changed_By_Admin
import com.adventnet.webmon.android.util.AppticsEventDetails.Tab_Order_Changed_By_BU
import com.adventnet.webmon.android.util.AppticsEventDetails.Tab_Order_Changed_By_MSP
import com.adventnet.webmon.android.util.AppticsEventDetails.Tab_Order_Changed_By_Operator
import com.adventnet.webmon.android.util.AppticsEventDetails.Tab_Order_Changed_By_Others
import com.adventnet.webmon.android.util.AppticsEventDetails.Tab_Order_Changed_By_Super_Admin
import com.adventnet.webmon.android.util.AppticsEventDetails.Tab_Order_Saved
import com.adventnet.webmon.android.util.AppticsEventDetails.Tab_Outages_SubTab_Selected
import com.adventnet.webmon.android.util.AppticsEventDetails.Tab_Reports_Selected_As_Main_Tab
import com.adventnet.webmon.android.util.AppticsEventDetails.Tab_SLA_SubTab_Selected
import com.adventnet.webmon.android.util.AppticsEventDetails.sendEventToApptics
import com.adventnet.webmon.android.util.isLightTheme
import com.adventnet.webmon.android.util.testtag.siteTestTag
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Owns the state that its children share: initialItems, the editable tab list without the bar's
 * last tab, and isSublistClicked, which SubList sets. System back and the toolbar arrow run the
 * same exit logic, so any change to one path must also be made to the other.
 */
@Composable
fun BottomBarEdit(
    navigationViewModel: NavigationViewModel,
    onItemClick : (String) -> Unit,
    onBackPressed: () -> Unit
) {
    val context = LocalContext.current
    // A new InstanceClass is built on every composition, and its preference helpers are read
    // directly each time.
    val instanceClass = InstanceClass(context)

    // The insets are split: left, top and right go to the top bar as window insets, and the bottom
    // inset pads the content column.
    val paddingValues = instanceClass.zGeneralUtils.edgeToEdgeInsetsBoth()
    val layoutDirection = LocalLayoutDirection.current

    // This is the full stored bar, last tab included. It stays unchanged as the reference that
    // backHandling compares the edited list against, and its first and last entries are kept for
    // the main-tab check and for re-appending.
    val bottomBarList = instanceClass.zPreferenceUtils.getBottomBarList(context)
    val firstItem = bottomBarList.firstOrNull()
    val lastItem = bottomBarList.lastOrNull()

    // These are the stored default sub-tabs as read at composition. eventHandling compares them
    // with the values stored at exit to tell whether a different sub-tab was picked.
    val defaultAlarmSubTabOption = instanceClass.zPreferenceUtils.getAlarmDefaultOption(context)
    val defaultMonitorSubTabOption = instanceClass.zPreferenceUtils.getMonitorDefaultOption(context)
    val defaultReportSubTabOption = instanceClass.zPreferenceUtils.getReportDefaultOption(context)

    // Initialize SharedPreferences and Gson
    val sharedPreferences = remember { context.getSharedPreferences("navigation_prefs", Context.MODE_PRIVATE) }
    // loadItems reads the order from this preferences file and saveItems writes it there, so the
    // file and the Gson instance are remembered across recompositions.
    val gson = remember { Gson() }

    // Load initial items
    val initialItems = remember {
        // Loaded once. After that, the list changes only through the drag callback and
        // onItemOrderChanged, and is never reloaded.
        mutableStateOf(loadItems(sharedPreferences, gson, context, instanceClass))
    }

    // Save order whenever items change
    val onItemOrderChanged: (List<BottomNavigationItems>) -> Unit = remember(instanceClass, sharedPreferences, gson) {
        { updatedItems ->
            instanceClass.zGeneralUtils.saveItems(sharedPreferences, gson, updatedItems)
            // Updates the same state the list renders from, so both the screen and backHandling
            // see the saved order.
            initialItems.value = updatedItems
        }
    }

    // Set to true once any sub-tab row is tapped, even if the same option is chosen again;
    // backHandling then treats the screen as changed.
    val isSublistClicked = remember {
        mutableStateOf(false)
    }

    val onBack = remember(
        defaultMonitorSubTabOption, instanceClass, context, firstItem, lastItem,
        defaultAlarmSubTabOption, defaultReportSubTabOption, onItemClick, bottomBarList, onBackPressed
    ) {
        {
            // Flags a sub-list change only for the monitors tab, and only when the option stored
            // now differs from the one read when this composable last composed.
            if(defaultMonitorSubTabOption != instanceClass.zPreferenceUtils.getMonitorDefaultOption(context)){
                instanceClass.zPreferenceUtils.setSubListOrderChanged(true)
            }
            backHandling(firstItem,lastItem,initialItems,context,instanceClass,
                isSublistClicked, defaultAlarmSubTabOption, defaultMonitorSubTabOption,
                defaultReportSubTabOption, onItemClick,bottomBarList,onBackPressed)
        }
    }

    // Intercepts system back so the edited order is stored before leaving.
    BackHandler(onBack = onBack)

    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text(text = stringResource(id = R.string.s247_settings_navigation_tab_bar)) },
                windowInsets = WindowInsets(
                    left = paddingValues.calculateLeftPadding(layoutDirection),
                    top = paddingValues.calculateTopPadding(),
                    right = paddingValues.calculateRightPadding(layoutDirection),
                    bottom = 0.dp
                ),
                navigationIcon = {
                    IconButton(onClick = {
                        if(defaultMonitorSubTabOption != instanceClass.zPreferenceUtils.getMonitorDefaultOption(context)){
                            // Mirrors the onBack lambda so that the toolbar arrow and system back
                            // leave the same state behind.
                            instanceClass.zPreferenceUtils.setSubListOrderChanged(true)
                        }
                        backHandling(firstItem,lastItem,initialItems,context,instanceClass,
                            isSublistClicked, defaultAlarmSubTabOption, defaultMonitorSubTabOption,
                            defaultReportSubTabOption, onItemClick,bottomBarList,onBackPressed)
                    }) {
                        Icon(Icons.AutoMirrored.Filled.ArrowBack,
                            contentDescription = "Back button arrow")
                    }
                },
                backgroundColor = MaterialTheme.colorScheme.secondaryContainer
            )
        }
    ) {
        // Light theme uses the background color; dark theme uses the secondary container, the same
        // color as the top bar.
        val color = if(isLightTheme()) {
            MaterialTheme.colorScheme.background
        } else {
            MaterialTheme.colorScheme.secondaryContainer
        }

        Column(
            modifier = Modifier
                .fillMaxSize().background(color)
                .padding(instanceClass.zGeneralUtils.edgeToEdgeInsetsBottom())
            ,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {

            // Generating Tabs based on the shared preferences values
            EditNavigationScreen(
                items = initialItems,
                onItemOrderChanged = onItemOrderChanged,
                isSublistClicked = isSublistClicked,
                navigationViewModel = navigationViewModel
            )
        }
    }

}

/**
 * Finishes editing in a fixed order: restore the last tab, send analytics if anything changed,
 * notify the caller, persist the list, and only then leave. Example: the stored bar [A, B, C, D]
 * is edited as [A, B, C]. Dragging C to the top gives [C, A, B]; the append makes it [C, A, B, D],
 * which differs from the original, so events are sent and navigation is marked customized.
 */
fun backHandling(firstItem: BottomNavigationItems?,
                 lastItem: BottomNavigationItems?,
                 initialItems: MutableState<List<BottomNavigationItems>>,
                 context: Context,
                 instance: InstanceClass,
                 isSublistClicked: MutableState<Boolean>,
                 defaultAlarmSubTabOption: String?,
                 defaultMonitorSubTabOption: String?,
                 defaultReportSubTabOption: String?,
                 onItemClick: (String) -> Unit,
                 originalList: List<BottomNavigationItems>,
                 onBackPressed: () -> Unit
                 ) {

    if(lastItem != null){
        // The last tab is never shown for editing, so it is appended here to rebuild the full bar;
        // without this step the stored list would lose it. Each call appends again, so this runs
        // once per exit.
        initialItems.value = initialItems.value + lastItem
    }
    // Logging event
    if (originalList != initialItems.value || isSublistClicked.value) {
        // Runs when the order differs from the stored bar or when a sub-tab row was tapped. List
        // equality compares elements pairwise, so an order dragged back to where it started counts
        // as unchanged.
        eventHandling(
            firstItem, initialItems.value.firstOrNull(),
            context, isSublistClicked, defaultAlarmSubTabOption, defaultMonitorSubTabOption,
            defaultReportSubTabOption, instance
        )
        sendEventToApptics(Tab_Order_Saved)
        // Set only on a real change, so opening and closing the screen without edits leaves this
        // flag as it was.
        instance.zPreferenceUtils.setNavigationCustomized(true)
    }
    // Both back paths pass the caller the same fixed label.
    onItemClick("Back Arrow")
    // Saving values in shared preferences
    instance.zPreferenceUtils.setBottomBarList(initialItems.value)
    // Called last, so the stored list is already final when navigation leaves this screen.
    onBackPressed()
}

/**
 * Sends analytics only when the first tab's name changed. A reorder that keeps the same first tab
 * sends nothing here, and neither does a sub-tab change on its own.
 */
fun eventHandling(
    firstItem: BottomNavigationItems?,
    newFirstItem: BottomNavigationItems?,
    context: Context,
    isSublistClicked: MutableState<Boolean>,
    defaultAlarmSubTabOption: String?,
    defaultMonitorSubTabOption: String?,
    defaultReportSubTabOption: String?,
    instance: InstanceClass
) {
    if (newFirstItem != null && firstItem?.name != newFirstItem.name) {
        // Matches against localized resource strings, so the tab names must be those same strings
        // for a branch to fire. Any other name sends no main-tab event but still reaches the role
        // check below.
        when (newFirstItem.name) {
            context.resources.getString(R.string.s247_alarms) -> {
                sendEventToApptics(Tab_Alarms_Selected_As_Main_Tab)
                // A sub-tab event needs both a tapped row and a stored option that differs from
                // the one read when BottomBarEdit composed; re-tapping the already-selected option
                // sends none. A stored problems option matches neither branch.
                if (isSublistClicked.value && defaultAlarmSubTabOption != null &&
                    defaultAlarmSubTabOption != instance.zPreferenceUtils
                        .getAlarmDefaultOption(context)
                ) {
                    if (instance.zPreferenceUtils
                            .getAlarmDefaultOption(context) == context.resources.getString(R.string.s247_alarms)
                    ) {
                        sendEventToApptics(Tab_Alarm_SubTab_Selected)
                    } else if (instance.zPreferenceUtils
                            .getAlarmDefaultOption(context) == context.resources.getString(R.string.s247_anomalies)
                    ) {
                        sendEventToApptics(Tab_Anomaly_SubTab_Selected)
                    }
                }
            }

            context.resources.getString(R.string.s247_monitors) -> {
                sendEventToApptics(Tab_Monitors_Selected_As_Main_Tab)
                if (isSublistClicked.value && defaultMonitorSubTabOption != null &&
                    defaultMonitorSubTabOption != instance.zPreferenceUtils
                        .getMonitorDefaultOption(context)
                ) {
                    // Any option other than monitor types or monitor groups, including the
                    // all-monitors entry, is logged as the monitor sub-tab.
                    if (instance.zPreferenceUtils
                            .getMonitorDefaultOption(context) == context.resources.getString(R.string.s247_monitor_types)
                    ) {
                        sendEventToApptics(Tab_Monitor_Type_SubTab_Selected)
                    } else if (instance.zPreferenceUtils
                            .getMonitorDefaultOption(context) == context.resources
                            .getString(R.string.s247_common_monitor_groups)
                    ) {
                        sendEventToApptics(Tab_Monitor_Group_SubTab_Selected)
                    } else {
                        sendEventToApptics(Tab_Monitor_SubTab_Selected)
                    }
                }
            }

            context.resources.getString(R.string.s247_reports) -> {
                sendEventToApptics(Tab_Reports_Selected_As_Main_Tab)
                if (isSublistClicked.value && defaultReportSubTabOption != null &&
                    defaultReportSubTabOption != instance.zPreferenceUtils
                        .getReportDefaultOption(context)
                ) {
                    if (instance.zPreferenceUtils
                            .getReportDefaultOption(context) == context.resources.getString(R.string.s247_outages)
                    ) {
                        sendEventToApptics(Tab_Outages_SubTab_Selected)
                    } else {
                        sendEventToApptics(Tab_SLA_SubTab_Selected)
                    }
                }
            }

            context.resources.getString(R.string.s247_common_admin) -> {
                sendEventToApptics(Tab_Admin_Selected_As_Main_Tab)
            }
        }

        // Role ids of the user who changed the tab order
        when (instance.zPreferenceUtils.getRoleId()) {
            "1" -> {
                sendEventToApptics(Tab_Order_Changed_By_Super_Admin)
            }
            "2" -> {
                sendEventToApptics(Tab_Order_Changed_By_Admin)
            }
            "3" -> {
                sendEventToApptics(Tab_Order_Changed_By_Operator)
            }
            "7", "8" -> {
                sendEventToApptics(Tab_Order_Changed_By_MSP)
            }
            "13", "14" -> {
                sendEventToApptics(Tab_Order_Changed_By_BU)
            }
            else -> {
                // Any role id not listed above ends up here.
                sendEventToApptics(Tab_Order_Changed_By_Others)
            }
        }
    }
}

/**
 * Turns long-press drag gestures into calls on a DragDropListState. That state's lazyListState
 * also drives this LazyColumn, so the drag logic and the item positions use the same scroll state.
 */
@Composable
fun DraggableList(
    items: MutableState<List<BottomNavigationItems>>,
    onMove: (Int, Int) -> Unit,
    onItemOrderChanged: (List<BottomNavigationItems>) -> Unit,
    isSublistClicked: MutableState<Boolean>,
    navigationViewModel: NavigationViewModel
){

    val context = LocalContext.current
    val instanceClass = InstanceClass(context)

    val scope = rememberCoroutineScope()
    // Holds the running auto-scroll coroutine, so that only one scroll runs at a time while a drag
    // is held near an edge.
    var overScrollJob by remember { mutableStateOf<Job?>(null) }
    val dragDropListState = rememberDragDropListState(onMove = onMove)
    LazyColumn(
        state = dragDropListState.lazyListState,
        modifier = Modifier.fillMaxSize().siteTestTag("TAB_CUSTOMIZATION_SECTIONS_LIST")
            .pointerInput(Unit) {
                // A drag starts only after a long press, which leaves ordinary swipes free to
                // scroll the list.
                detectDragGesturesAfterLongPress(
                    onDragStart = { offset -> dragDropListState.onDragStart(offset) },
                    onDrag = { change, offset ->
                        change.consume()
                        dragDropListState.onDrag(offset = offset)
                        if (overScrollJob?.isActive == true)
                            return@detectDragGesturesAfterLongPress
                        dragDropListState.checkForOverScroll()
                            .takeIf { it != 0f }
                            ?.let {
                                // A nonzero value from checkForOverScroll starts runOverScroll
                                // with that amount, and a zero value cancels the previous job.
                                // While a job is active, new drag events skip this check.
                                overScrollJob = scope.launch { dragDropListState.runOverScroll(it) }
                            }
                            ?: run { overScrollJob?.cancel() }
                    },
                    onDragCancel = { dragDropListState.onDragInterrupted() },
                    onDragEnd = { dragDropListState.onDragInterrupted() }
                )
            }.padding(horizontal = 0.dp, vertical = 0.dp)
    ) {
        // Each row receives the whole current list and its own index. A reorder replaces
        // items.value, which recomposes these rows.
        itemsIndexed(items.value) { index, item ->
            DraggableListItem(
                items = items.value,
                index = index,
                context = context,
                dragDropListState = dragDropListState,
                instanceClass = instanceClass,
                isSublistClicked = isSublistClicked,
                model = navigationViewModel
            )
        }
    }
}

/**
 * Lays out the hint and the draggable list, and builds onMove, the only place where a drag becomes
 * a new list order.
 */
@Composable
fun EditNavigationScreen(
    items: MutableState<List<BottomNavigationItems>>,
    onItemOrderChanged: (List<BottomNavigationItems>) -> Unit,
    isSublistClicked: MutableState<Boolean>,
    navigationViewModel: NavigationViewModel
) {

    Column(
        modifier = Modifier
            .padding(16.dp)
    ) {

        val text = stringResource(id = R.string.s247_edit_navigation_hint, 3)
        val color = MaterialTheme.colorScheme.onPrimary
        // The hint appears only when more than three tabs are editable; the same 3 is passed as
        // the hint's format argument.
        if(items.value.size > 3 )Text(text = text,
            modifier = Modifier.padding(bottom = 16.dp),
            color = color.copy(alpha = 0.6f),
            fontSize = 12.sp
        )

        // Copies the list before moving, so the state receives a new list object and Compose sees
        // the change. The order is saved on every move, not only on exit.
        val onMove = remember(items, onItemOrderChanged) {
            { from: Int, to: Int ->
                items.value = items.value.toMutableList().apply {
                    move(from, to)
                }
                // onItemOrderChanged assigns the same list to the state again and writes it
                // through saveItems.
                onItemOrderChanged(items.value)
            }
        }

        DraggableList(items = items,
            onMove = onMove,
            onItemOrderChanged = onItemOrderChanged,
            isSublistClicked = isSublistClicked,
            navigationViewModel = navigationViewModel)
    }
}

/**
 * Returns the editable tabs: the saved order under "navigation_items" if one exists, otherwise the
 * stored bar without its last tab, which backHandling puts back on exit.
 */
private fun loadItems(
    sharedPreferences: SharedPreferences,
    gson: Gson, context: Context, instanceClass: InstanceClass
): List<BottomNavigationItems> {
    val json = sharedPreferences.getString("navigation_items", null)
    return if (json != null) {
        // The TypeToken keeps the element type, which Gson needs to build a
        // List<BottomNavigationItems> rather than generic maps.
        val type = object : TypeToken<List<BottomNavigationItems>>() {}.type
        gson.fromJson(json, type)
    } else {
        instanceClass.zPreferenceUtils.getBottomBarList(context)?.dropLast(1)!!
    }
}

@Composable
fun rememberDragDropListState(
    lazyListState: LazyListState = rememberLazyListState(),
    onMove: (Int, Int) -> Unit
): DragDropListState {
    // Remembered without keys, so the state keeps the lazyListState and onMove from the first
    // composition and ignores any later ones.
    return remember { DragDropListState(lazyListState, onMove) }
}

/**
 * Example: if the first visible item has index 5, absolute index 7 maps to position 2 in
 * visibleItemsInfo. An index that is not on screen gives null through getOrNull.
 */
fun LazyListState.getVisibleItemInfoFor(absolute: Int): LazyListItemInfo? {
    // Visible items are indexed relative to the first visible one
    return this.layoutInfo.visibleItemsInfo.getOrNull(absolute - this.layoutInfo.visibleItemsInfo.first().index)
}

/**
 * Pixel position just past the item's end along the scroll axis; an item at offset 120 with size
 * 56 ends at 176.
 */
val LazyListItemInfo.offsetEnd: Int
    get() = this.offset + this.size

/**
 * Moves an element in place, where to is an index in the list after the removal. Example: move(0,
 * 2) on [A, B, C, D] removes A to get [B, C, D], then inserts it at 2, giving [B, C, A, D].
 */
fun <T> MutableList<T>.move(from: Int, to: Int) {
    // Equal indices leave the list untouched and skip the remove-and-insert.
    if (from == to) return
    val element = this.removeAt(from) ?: return
    this.add(to, element)
}

/**
 * Shows the default sub-tab options for the alarms, monitors or reports tab and lets the user pick
 * one; any other tab name gets an empty column.
 */
@Composable
fun SubList(isExpanded: MutableState<Boolean>,
            name: String, context: Context,
            isSublistClicked: MutableState<Boolean>,
            navigationViewModel: NavigationViewModel){

    val instanceClass = InstanceClass(context)

    val alarmSubListItems = listOfNotNull(
        sublistOrder(context.resources.getString(R.string.s247_alarms), "typeAlarm"),
        sublistOrder(context.resources.getString(R.string.s247_problems), "typeProblems"),
        sublistOrder(context.resources.getString(R.string.s247_anomalies), "typeAnomaly")
    )

    // Because && binds tighter than ||, the monitor groups option is offered to non-custom-role
    // users outside the free plan and the uptime pack, or to custom-role users whose role has
    // monitor groups enabled. Otherwise the entry is null and is skipped when rows are drawn.
    val monitorSubListItems = listOf(
        sublistOrder(context.resources.getString(R.string.s247_monitor_types), "monitorType"),
        if (!instanceClass.zPreferenceUtils.isFreePlan() &&
            !instanceClass.zPreferenceUtils.ifWebUpTimePack() && !instanceClass.zPreferenceUtils.isCustomRoleUser()
            || instanceClass.zPreferenceUtils.isCustomRoleUser() && instanceClass
                .zPreferenceUtils.isCustomRoleForMonitorGroupEnabled()) {
            sublistOrder(context.resources.getString(R.string.s247_common_monitor_groups), "monitor_groups")
        } else null,
        sublistOrder(context.resources.getString(R.string.s247_monitors), "All Monitors")
    )

    val reportSubListItems = listOf(
        sublistOrder(context.resources.getString(R.string.s247_outages), "outages"),
        sublistOrder(context.resources.getString(R.string.s247_sla), "sla")
    )

    val defaultAlarmSubTabOption = instanceClass.zPreferenceUtils.getAlarmDefaultOption(context)
    val defaultMonitorSubTabOption = instanceClass.zPreferenceUtils.getMonitorDefaultOption(context)
    val defaultReportSubTabOption = instanceClass.zPreferenceUtils.getReportDefaultOption(context)

    val subListItems = when {
        name == context.resources.getString(R.string.s247_alarms) -> alarmSubListItems
        name == context.resources.getString(R.string.s247_monitors) -> monitorSubListItems
        name == context.resources.getString(R.string.s247_reports) -> reportSubListItems
        else -> emptyList()
    }

    // The stored option for this tab marks the selected row. The empty string for other tabs never
    // matters, because their option list is empty.
    val defaultSubTabOption = when {
        name == context.resources.getString(R.string.s247_alarms) ->
            defaultAlarmSubTabOption
        name == context.resources.getString(R.string.s247_monitors) ->
            defaultMonitorSubTabOption
        name == context.resources.getString(R.string.s247_reports) ->
            defaultReportSubTabOption
        else -> ""
    }

    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        subListItems.forEach { item ->
            if (item != null) {
                // Test tags for UI tests; a name outside the known set gets an empty tag.
                val testTag = when {
                    item.name == context.resources.getString(R.string.s247_alarms) ->
                        "TAB_CUSTOMIZATION_SUBLIST_OPTION_ALARMS"
                    item.name == context.resources.getString(R.string.s247_anomalies) ->
                        "TAB_CUSTOMIZATION_SUBLIST_OPTION_ANOMALIES"
                    item.name == context.resources.getString(R.string.s247_problems) ->
                        "TAB_CUSTOMIZATION_SUBLIST_OPTION_PROBLEMS"
                    item.name == context.resources.getString(R.string.s247_monitor_types) ->
                        "TAB_CUSTOMIZATION_SUBLIST_OPTION_MONITOR_TYPES"
                    item.name == context.resources.getString(R.string.s247_common_monitor_groups) ->
                        "TAB_CUSTOMIZATION_SUBLIST_OPTION_MONITOR_GROUPS"
                    item.name == context.resources.getString(R.string.s247_monitors) ->
                        "TAB_CUSTOMIZATION_SUBLIST_OPTION_MONITORS"
                    item.name == context.resources.getString(R.string.s247_outages) ->
                        "TAB_CUSTOMIZATION_SUBLIST_OPTION_OUTAGES"
                    item.name == context.resources.getString(R.string.s247_sla) ->
                        "TAB_CUSTOMIZATION_SUBLIST_OPTION_SLA"
                    else -> ""
                }

                // The selected option is drawn in the secondary color and also gets the tick image
                // below.
                val textColor = if (item.name == defaultSubTabOption)
                    MaterialTheme.colorScheme.secondary
                else
                    MaterialTheme.colorScheme.onPrimary

                // Used together with a null indication, so tapping the row shows no ripple.
                val interactionSource = remember { MutableInteractionSource() }
                Row(modifier = Modifier.fillMaxWidth().siteTestTag(testTag)
                    .padding(8.dp)
                    .padding(start = 40.dp, top = 0.dp, end = 12.dp, bottom = 4.dp)
                    .clickable(indication = null, interactionSource = interactionSource) {
                        // Each tab stores its choice under its own preference and also pushes the
                        // item's route into the matching filter state of the view model.
                        if (name == context.resources.getString(R.string.s247_alarms)) {
                            instanceClass.zPreferenceUtils.setAlarmDefaultOption(item.name)
                            navigationViewModel.alarmTypeFilterState.value = item.route
                        }else if (name == context.resources.getString(R.string.s247_monitors)) {
                            instanceClass.zPreferenceUtils.setMonitorDefaultOption(item.name)
                            navigationViewModel.monitorTypeFilterState.value = item.route
                        }else if (name == context.resources.getString(R.string.s247_reports)){
                            instanceClass.zPreferenceUtils.setReportDefaultOption(item.name)
                            navigationViewModel.reportsTypeFilterState.value = item.route
                        }
                        // Collapses the options and sets isSublistClicked, which makes
                        // backHandling send events and mark navigation customized even when the
                        // tab order is unchanged.
                        isExpanded.value = false
                        isSublistClicked.value = true
                    },
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        text = item.name,
                        color = textColor
                    )
                    if (item.name == defaultSubTabOption)
                        Image(
                            painter = painterResource(R.drawable.ic_green_arrow_tick_mark),
                            contentDescription = stringResource(id = R.string.s247_settings_theme),
                            modifier = Modifier.siteTestTag("TAB_CUSTOMIZATION_SUBLIST_TICK_ICON")
                        )
                }
            }
        }
    }
}
