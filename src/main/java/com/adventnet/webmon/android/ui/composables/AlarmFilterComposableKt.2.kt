package com.adventnet.webmon.android.ui.composables

import android.content.Context
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.material3.SheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import com.adventnet.webmon.android.ui.navigation.AlarmFilterCategory
import com.adventnet.webmon.android.ui.navigation.NavigationViewModel
import com.adventnet.webmon.android.util.ConnectivityObserver
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@Composable
fun AlarmCategoryFilterComposable(
    navigationViewModel: NavigationViewModel,
    alarmResponseState: State<List<AlarmListData>>,
    alarmFilterState: State<String?>,
    alarmFilterCategoryState: State<List<AlarmFilterCategory>>,
    last24HourAlarmState: State<List<AlarmListData>>,
    navController: NavHostController,
    selectedTypeStatus: MutableState<Int>,
    bottomSheetState: SheetState,
    isBottomSheetCallBackVisible: Boolean,
    networkStatus: ConnectivityObserver.Status
) {

    val scope = rememberCoroutineScope()
    // These use remember, not rememberSaveable, so they reset when this composable leaves
    // composition or the activity is recreated.
    val sheetCloseState = remember { mutableStateOf(true) }
    val isCurrentChecked = remember { mutableStateOf(false) }
    val isLast24HrChecked = remember { mutableStateOf(false) }

    // Follow the sheet visibility while it is shown or hidden
    LaunchedEffect(bottomSheetState.isVisible) {
        // The effect is keyed on isVisible, so it restarts on every show or hide. snapshotFlow
        // emits the current value first, so each opening with a filter set resets
        // isCategoryUpdated.
        snapshotFlow { bottomSheetState.isVisible }.collect { isVisible ->
            if (isVisible && alarmFilterState.value != null) {
                navigationViewModel.isCategoryUpdated.value = false
            }
        }
    }

    BackHandler(enabled = false) {
        //is bottom sheet visible
        if (bottomSheetState.isVisible) {
            scope.launch {
                bottomSheetDismiss(bottomSheetState)
            }
        }
    }

    // The holder is created once and refreshed from the view model on every recomposition, so
    // CardViews keeps the same object while its value follows the view model.
    val currentOpenAlarms =
        remember { mutableStateOf(navigationViewModel.openAlarm.value) }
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

    // Only this exact string selects the current alarm list and passes true; any other value,
    // including null, shows the last-24-hour list with false.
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
    Spacer(Modifier.size(20.dp))
}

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
    // The type is marked before the launch, so the UI updates at once. If the scope is cancelled
    // before the coroutine runs, the mark stays but the selection is not applied.
    updateSelectedType(selectedTypeStatus, selectedTypeId)

    scope.launch {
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
    // The type is marked before the launch, so the UI updates at once. If the scope is cancelled
    // before the coroutine runs, the mark stays but the selection is not applied.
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
    s: Boolean
) {
    isLast24HrChecked.value = s
}

private fun onCurrentCheckedChange(
    isCurrentChecked: MutableState<Boolean>,
    s: Boolean
) {
    isCurrentChecked.value = s
}

private fun onLast24HrCheckedChange(
    isLast24HrChecked: MutableState<Boolean>,
    s: Boolean
) {
    isLast24HrChecked.value = s
}

private fun onCategoryCheckedChange(
    navigationViewModel: NavigationViewModel,
    sortFilterAlarmsCheckbox: MutableState<Boolean>,
    select: Int,
    it: Boolean
) {
    // This marks unsaved category edits; the sheet-visibility effect clears the flag when the
    // sheet reopens with a filter set.
    navigationViewModel.isCategoryUpdated.value = true
    sortFilterAlarmsCheckbox.value = it

    // select must index an existing entry in a non-null list; otherwise this throws. Only
    // isSelected changes in the copy.
    var tempList: AlarmFilterCategory? =
        navigationViewModel.tempAlarmCategoryStateKeys!![select].value
    navigationViewModel.tempAlarmCategoryStateKeys!![select].value = tempList!!.copy(isSelected = it)
}

private fun onSelectAllCategoriesChange(
    navigationViewModel: NavigationViewModel,
    sortFilterAlarmsCheckbox: MutableState<Boolean>,
    it: Boolean
) {
    navigationViewModel.isCategoryUpdated.value = true
    // Checked only when at least one category is still unselected
    val sortFilterAlarmCheckboxSelectAll =
        if (navigationViewModel.tempAlarmCategoryStateKeys.isNullOrEmpty()) true else !navigationViewModel.tempAlarmCategoryStateKeys!!.any {
            it.value.isSelected == false
        }

    // This toggles from the current selections. With three categories and one unselected, all
    // three become selected; with all three selected, all three are cleared. An empty or null list
    // leaves the box unchecked.
    sortFilterAlarmsCheckbox.value = !sortFilterAlarmCheckboxSelectAll
    navigationViewModel.tempAlarmCategoryStateKeys?.forEachIndexed { index, alarmFilterCategory ->
        var tempList: AlarmFilterCategory? =
            navigationViewModel.tempAlarmCategoryStateKeys!![index].value
        navigationViewModel.tempAlarmCategoryStateKeys!![index].value =
            tempList!!.copy(isSelected = sortFilterAlarmsCheckbox.value)
    }

}
