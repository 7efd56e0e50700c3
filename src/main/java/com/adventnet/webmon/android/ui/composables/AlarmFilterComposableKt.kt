/*
 * Draws the alarm filter UI in Compose and keeps the view model's filter state in step with it.
 * AlarmFilterComposable renders an expandable card whose checkboxes write into caller-owned
 * states. AlarmCategoryFilterComposable keeps remembered copies of the view model's open and
 * acknowledged alarm values, then hands them to CardViews together with either the current or the
 * last-24-hours response. The category helpers set isCategoryUpdated and replace entries in
 * tempAlarmCategoryStateKeys with copies. The tab helpers first record the selected id, then
 * launch a coroutine that writes the filter string and fetches the matching alarm list.
 */
package com.adventnet.webmon.android.ui.composables

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CheckboxDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.util.ResponseState
import com.adventnet.webmon.android.util.isLightTheme
import com.adventnet.webmon.android.util.testtag.siteTestTag
import java.util.Locale
import android.content.Context
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.size
import androidx.compose.material3.SheetState
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshotFlow
import androidx.navigation.NavHostController
import com.adventnet.webmon.android.ui.navigation.AlarmFilterCategory
import com.adventnet.webmon.android.ui.navigation.NavigationViewModel
import com.adventnet.webmon.android.data.entities.AlarmsEntity
import com.adventnet.webmon.android.util.ConnectivityObserver
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Content of an alarm filter card: a header that toggles expansion and, when expanded,
 * the open and acknowledged filters with their severity lists.
 */
@Composable
internal fun AlarmFilterComposable(
    isExpanded: MutableState<Boolean>,
    isCurrent: Boolean,
    alarmsState: State<ResponseState>,
    currentOpenState: MutableState<Boolean>,
    historyOpenState: MutableState<Boolean>,
    openData: List<*>,
    currentAcknowledgedState: MutableState<Boolean>,
    historyAcknowledgedState: MutableState<Boolean>,
    acknowledgedData: List<*>
) {
    // The card background follows the theme: the light theme uses the secondary container color
    // and the dark theme uses a color resource.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(
                if (isLightTheme())
                    MaterialTheme.colorScheme.secondaryContainer
                else colorResource(R.color.second_background)
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The header row's test tag and bottom padding both follow the expansion state. The
        // padding shrinks from 16dp to 8dp when expanded, because the expanded body adds its own
        // top padding below it.
        Row(
            modifier = Modifier
                .siteTestTag(
                    if (isExpanded.value) "ALARMS_FILTER_CURRENT_ACTIVE_EXPAND"
                    else "ALARMS_FILTER_CURRENT_ACTIVE_COLLAPSE"
                )
                .fillMaxWidth()
                .padding(
                    start = 20.dp,
                    top = 15.dp,
                    end = 16.dp,
                    bottom = if (isExpanded.value) 8.dp else 16.dp
                )
                .clickable(interactionSource = remember { MutableInteractionSource() }, indication = null) {
                    // Flipping the caller-owned state recomposes this card with the body shown or
                    // hidden. The clickable passes no indication, so a tap toggles without a
                    // ripple.
                    isExpanded.value = !isExpanded.value
                },
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            val title = if (isCurrent) {
                // When the list is null, no count is appended, so the title then ends without a
                // number. The active title
                // appends the count straight onto the resource text with no separator, unlike the
                // history title below.
                stringResource(R.string.s247_alarms_active_alarms) + alarmsState.value.list?.size?.toString().orEmpty()
            } else {
                // Worked example: with three alarms in the list, the history title reads as the
                // resource text, then " - 3". With a null list it ends with " - ".
                stringResource(R.string.s247_alarms) + " - " + alarmsState.value.list?.size?.toString().orEmpty()
            }
            Text(
                text = title,
                color = MaterialTheme.colorScheme.onPrimary,
                fontSize = 16.sp,
                fontWeight = if (isExpanded.value) FontWeight.ExtraBold else FontWeight.Normal
            )

            // The weighted spacer takes all the free width, so the arrow icon sits at the far end
            // of the header.
            Spacer(modifier = Modifier.weight(1f))

            // The arrow points up while expanded and down while collapsed. The content description
            // stays the same in both states.
            Icon(
                painter = if (isExpanded.value) painterResource(R.drawable.ic_up_arrow_black) else painterResource(R.drawable.ic_downarrow),
                contentDescription = stringResource(R.string.s247_common_expand),
                tint = MaterialTheme.colorScheme.onPrimary,
            )
        }

        // The open and acknowledged columns are composed only while the card is expanded.
        // Collapsing removes them from the tree, not just from view.
        if (isExpanded.value) {
            // An IntrinsicSize.Min height gives both halves the height of the taller column, so
            // the two filter lists line up.
            Row(
                modifier = Modifier
                    .padding(start = 0.dp, top = 8.dp, end = 0.dp, bottom = 20.dp)
                    .height(IntrinsicSize.Min),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // The two columns each take weight 0.5, so they split the row's width evenly.
                Column(
                    modifier = Modifier.weight(0.5f),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    Row(
                        modifier = Modifier
                            .siteTestTag("ALARMS_FILTER_CURRENT_OPEN")
                            .padding(start = 8.dp),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // isCurrent chooses which state the open checkbox reads and writes. Both
                        // branches carry the same test tag, so tests find it in either mode.
                        if (isCurrent) {
                            Checkbox(
                                checked = currentOpenState.value,
                                onCheckedChange = { currentOpenState.value = it },
                                modifier = Modifier.siteTestTag("ALARMS_FILTER_OPEN_CHECKBOX"),
                                colors = CheckboxDefaults.colors(
                                    checkedColor = colorResource(R.color.navigation_green),
                                    checkmarkColor = Color.White
                                )
                            )
                        } else {
                            Checkbox(
                                checked = historyOpenState.value,
                                onCheckedChange = { historyOpenState.value = it },
                                modifier = Modifier.siteTestTag("ALARMS_FILTER_OPEN_CHECKBOX"),
                                colors = CheckboxDefaults.colors(
                                    checkedColor = colorResource(R.color.navigation_green),
                                    checkmarkColor = Color.White
                                )
                            )
                        }
                        Text(
                            text = stringResource(R.string.s247_alarms_open).uppercase(Locale.ROOT),
                            modifier = Modifier.fillMaxWidth(),
                            color = MaterialTheme.colorScheme.onPrimary,
                            fontSize = 12.sp,
                            textAlign = TextAlign.Start
                        )
                    }

                    Column(
                        modifier = Modifier.padding(start = 20.dp, top = 6.dp),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        // filterIsInstance drops any element of the untyped list that is not an
                        // AlarmsEntity. The open column passes true as the second argument, and
                        // the acknowledged column passes false.
                        CheckAlarmsFilter(openData.filterIsInstance<AlarmsEntity>(), true)
                    }
                }

                Column(
                    modifier = Modifier.weight(0.5f),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // The acknowledged header mirrors the open header. The label comes before the
                    // checkbox, and the row is end-aligned so the checkbox sits at the right edge.
                    Row(
                        modifier = Modifier.siteTestTag("ALARMS_FILTER_CURRENT_ACKNOWLEDGED")
                            .fillMaxWidth().padding(end = 8.dp),
                        horizontalArrangement = Arrangement.End,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Text(
                            text = stringResource(R.string.s247_alarm_filter_acknowledged).uppercase(Locale.ROOT),
                            color = MaterialTheme.colorScheme.onPrimary,
                            fontSize = 12.sp,
                            textAlign = TextAlign.End
                        )
                        // As in the open column, isCurrent picks the current or history
                        // acknowledged state. Both checkboxes share one test tag.
                        if (isCurrent) {
                            Checkbox(checked = currentAcknowledgedState.value,
                                onCheckedChange = { currentAcknowledgedState.value = it },
                                modifier = Modifier.siteTestTag("ALARMS_FILTER_ACKNOWLEDGED_CHECKBOX"),
                                colors = CheckboxDefaults.colors(
                                    checkedColor = colorResource(R.color.navigation_green),
                                    checkmarkColor = Color.White
                                ))
                        } else {
                            Checkbox(checked = historyAcknowledgedState.value,
                                onCheckedChange = { historyAcknowledgedState.value = it },
                                modifier = Modifier.siteTestTag("ALARMS_FILTER_ACKNOWLEDGED_CHECKBOX"),
                                colors = CheckboxDefaults.colors(
                                    checkedColor = colorResource(R.color.navigation_green),
                                    checkmarkColor = Color.White
                                ))
                        }
                    }

                    Column(
                        modifier = Modifier.padding(top = 6.dp, end = 20.dp),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        // Only AlarmsEntity elements of the acknowledged data reach the filter
                        // list, and the flag is false here.
                        CheckAlarmsFilter(acknowledgedData.filterIsInstance<AlarmsEntity>(), false)
                    }
                }
            }
        }
    }
}

/**
 * Chooses the data for the category filter from the filter string and passes the remembered states
 * to CardViews. The exact string "Alarm Filter Current" selects alarmResponseState with true. Any
 * other value, including null, selects last24HourAlarmState with false.
 */
@Composable
fun AlarmCategoryFilterComposable(
    navigationViewModel: NavigationViewModel,
    alarmResponseState: State<ResponseState>,
    alarmFilterState: State<String?>,
    alarmFilterCategoryState: State<ResponseState>,
    last24HourAlarmState: State<ResponseState>,
    navController: NavHostController,
    selectedTypeStatus: MutableState<Int>,
    bottomSheetState: SheetState,
    isBottomSheetCallBackVisible: Boolean,
    networkStatus: ConnectivityObserver.Status
) {

    // These remembered states survive recomposition and are shared with CardViews. sheetCloseState
    // starts true, and both checked flags start false.
    val scope = rememberCoroutineScope()
    val sheetCloseState = remember { mutableStateOf(true) }
    val isCurrentChecked = remember { mutableStateOf(false) }
    val isLast24HrChecked = remember { mutableStateOf(false) }

    // Follow the sheet visibility while it is shown or hidden
    LaunchedEffect(bottomSheetState.isVisible) {
        // snapshotFlow emits the current visibility first and then each change. Each time the
        // sheet is visible and a filter is set, isCategoryUpdated is cleared. The category
        // handlers below set it back to true once the user changes a selection.
        snapshotFlow { bottomSheetState.isVisible }.collect { isVisible ->
            if (isVisible && alarmFilterState.value != null) {
                navigationViewModel.isCategoryUpdated.value = false
            }
        }
    }

    BackHandler(enabled = false) {
        //is bottom sheet visible
        if (bottomSheetState.isVisible) {
            // hide() is a suspend call, so it must run in the coroutine scope rather than directly
            // inside the handler.
            scope.launch {
                bottomSheetState.hide()
            }
        }
    }

    val currentOpenAlarms =
        remember { mutableStateOf(navigationViewModel.openAlarm.value) }
    // The value is written again on every recomposition. remember alone would keep only the first
    // view model value, so this keeps the state passed to CardViews in step with the view model.
    // The same pattern holds for the three states below.
    currentOpenAlarms.value = navigationViewModel.openAlarm.value

    val currentAcknowledgedAlarms =
        remember { mutableStateOf(navigationViewModel.acknowledgedAlarm.value) }
    currentAcknowledgedAlarms.value = navigationViewModel.acknowledgedAlarm.value

    val last24HoursCurrentOpenAlarms =
        remember { mutableStateOf(navigationViewModel.last24HoursOpenAlarm.value) }
    last24HoursCurrentOpenAlarms.value = navigationViewModel.last24HoursOpenAlarm.value

    val last24HoursCurrentAcknowledgedAlarms =
        remember { mutableStateOf(navigationViewModel.last24HoursAcknowledgedAlarm.value) }
    last24HoursCurrentAcknowledgedAlarms.value =
        navigationViewModel.last24HoursAcknowledgedAlarm.value

    // The literal here matches the string that applyPrimaryTypeSelection writes for tab 0.
    if (alarmFilterState.value == "Alarm Filter Current") {
        CardViews(
            navigationViewModel,
            alarmResponseState,
            alarmFilterCategoryState,
            navController,
            true,
            selectedTypeStatus,
            bottomSheetState,
            isBottomSheetCallBackVisible,
            sheetCloseState,
            isCurrentChecked,
            isLast24HrChecked,
            alarmFilterState,
            currentOpenAlarms,
            last24HoursCurrentOpenAlarms,
            currentAcknowledgedAlarms,
            last24HoursCurrentAcknowledgedAlarms,
            networkStatus
        )
    } else {
        CardViews(
            navigationViewModel,
            last24HourAlarmState,
            alarmFilterCategoryState,
            navController,
            false,
            selectedTypeStatus,
            bottomSheetState,
            isBottomSheetCallBackVisible,
            sheetCloseState,
            isCurrentChecked,
            isLast24HrChecked,
            alarmFilterState,
            currentOpenAlarms,
            last24HoursCurrentOpenAlarms,
            currentAcknowledgedAlarms,
            last24HoursCurrentAcknowledgedAlarms,
            networkStatus
        )
    }

}

@Composable
fun AlarmsSpacer() {
    // A fixed 20dp square gap, used as vertical or horizontal space depending on the parent
    // layout.
    Spacer(Modifier.size(20.dp))
}

/**
 * This helper and the three checked-change helpers below only copy the new value into the given
 * state. Any recomposition that follows comes from readers of that state.
 */
private fun onCurrentRowCheckedChange(
    isCurrentChecked: MutableState<Boolean>,
    s: Boolean
) {
    isCurrentChecked.value = s
}

private fun updateSelectedType(
    selectedTypeStatus: MutableIntState,
    selectedTypeId: Int
) {
    // Writes the tab id synchronously, so the selection shows before the launched fetch completes.
    selectedTypeStatus.intValue = selectedTypeId
}

private fun onSecondaryTypeSelected(
    scope: CoroutineScope,
    selectedTypeStatus: MutableIntState,
    alarmFilterCategoryState: List<AlarmFilterCategory>,
    context: Context,
    navigationViewModel: NavigationViewModel,
    selectedTypeId: Int
) {
    // The selection is recorded first and the suspend work is launched afterwards. The tab
    // therefore updates even while the load is still running.
    updateSelectedType(selectedTypeStatus, selectedTypeId)

    scope.launch {
        // Secondary selection delegates to the same logic as the primary row, so both rows set the
        // same filter string and call the same fetches.
        applySecondaryTypeSelection(
            alarmFilterCategoryState,
            selectedTypeId,
            context,
            navigationViewModel
        )
    }
}

private fun onPrimaryTypeSelected(
    scope: CoroutineScope,
    selectedTypeStatus: MutableIntState,
    alarmFilterCategoryState: MutableList<AlarmFilterCategory>,
    context: Context,
    navigationViewModel: NavigationViewModel,
    selectedTypeId: Int
) {
    // The same ordering applies as for the secondary row: update the selected id, then launch the
    // load.
    updateSelectedType(selectedTypeStatus, selectedTypeId)

    scope.launch {
        applyPrimaryTypeSelection(
            alarmFilterCategoryState,
            selectedTypeId,
            context,
            navigationViewModel
        )
    }
}

private fun onLast24HrRowCheckedChange(
    isLast24HrChecked: MutableState<Boolean>,
    checked: Boolean
) {
    isLast24HrChecked.value = checked
}

private fun onCurrentCheckedChange(
    isCurrentChecked: MutableState<Boolean>,
    checked: Boolean
) {
    isCurrentChecked.value = checked
}

private fun onLast24HrCheckedChange(
    isLast24HrChecked: MutableState<Boolean>,
    checked: Boolean
) {
    isLast24HrChecked.value = checked
}

internal fun onCategoryCheckedChange(
    navigationViewModel: NavigationViewModel,
    sortFilterAlarmsCheckbox: MutableState<Boolean>,
    select: Int,
    checked: Boolean
) {
    // Marking the category as updated lets the sheet's visibility collector tell a user change
    // apart from the reset it performs.
    navigationViewModel.isCategoryUpdated.value = true
    sortFilterAlarmsCheckbox.value = checked

    // Preconditions: tempAlarmCategoryStateKeys is non-null, select is a valid index, and the
    // entry holds a value. Otherwise the !! or the index access throws. The entry is replaced with
    // a copy carrying the new isSelected, and it is not mutated in place.
    var tempList: AlarmFilterCategory? =
        navigationViewModel.tempAlarmCategoryStateKeys!![select].value
    navigationViewModel.tempAlarmCategoryStateKeys!![select].value = tempList!!.copy(isSelected = checked)
}

internal fun onSelectAllCategoriesChange(
    navigationViewModel: NavigationViewModel,
    sortFilterAlarmsCheckbox: MutableState<Boolean>,
    checked: Boolean
) {
    // The new select-all state comes from the current selections, not from the checked argument.
    navigationViewModel.isCategoryUpdated.value = true
    // Checked only when at least one category is still unselected
    val sortFilterAlarmCheckboxSelectAll =
        if (navigationViewModel.tempAlarmCategoryStateKeys.isNullOrEmpty()) true else !navigationViewModel.tempAlarmCategoryStateKeys!!.any {
            it.value.isSelected == false
        }

    // Worked example: with three categories and one unselected, the checkbox becomes true and all
    // three are set to selected. With all selected, the checkbox becomes false and all are
    // cleared. With a null or empty list, it becomes false and nothing is changed.
    sortFilterAlarmsCheckbox.value = !sortFilterAlarmCheckboxSelectAll
    // Each entry is overwritten by index with a copy that holds the checkbox value, so every
    // category ends up matching the select-all box.
    navigationViewModel.tempAlarmCategoryStateKeys?.forEachIndexed { index, alarmFilterCategory ->
        var tempList: AlarmFilterCategory? =
            navigationViewModel.tempAlarmCategoryStateKeys!![index].value
        navigationViewModel.tempAlarmCategoryStateKeys!![index].value =
            tempList!!.copy(isSelected = sortFilterAlarmsCheckbox.value)
    }

}

// The chosen tab (0: current alarms, otherwise the last 24 hours) becomes the alarms screen's
// filter, and that list is loaded.
private suspend fun applyPrimaryTypeSelection(
    categories: List<AlarmFilterCategory>,
    selectedTypeId: Int,
    context: Context,
    navigationViewModel: NavigationViewModel
) {
    // Tab 0 maps to "Alarm Filter Current", and any other id, such as 1, maps to "Alarm Filter
    // Last24Hours". The filter string is written before the fetch starts.
    navigationViewModel.alarmsFilterStateScreen.value = if (selectedTypeId == 0) "Alarm Filter Current" else "Alarm Filter Last24Hours"
    // The same id picks the loader: 0 fetches current alarms, and any other id fetches the last 24
    // hours.
    if (selectedTypeId == 0) navigationViewModel.fetchAlarmsDataFromServer() else navigationViewModel.fetchLast24HoursAlarmsFromServer()
}

// Same as the primary selection, for the secondary tab row.
private suspend fun applySecondaryTypeSelection(
    categories: List<AlarmFilterCategory>,
    selectedTypeId: Int,
    context: Context,
    navigationViewModel: NavigationViewModel
) = applyPrimaryTypeSelection(categories, selectedTypeId, context, navigationViewModel)
