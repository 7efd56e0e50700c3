package com.adventnet.webmon.android.ui.composables

import androidx.compose.material3.SheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.navigation.NavHostController
import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.data.entities.AlarmsEntity
import com.adventnet.webmon.android.ui.navigation.NavigationViewModel
import com.adventnet.webmon.android.util.testtag.siteTestTag
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

private const val ALARMS_FILTER_CURRENT_ON_PREMISE_POLLER = "ALARMS_FILTER_CURRENT_ON_PERMISE_POLLER"

@Composable
fun CheckAlarmsFilter(allAlarmsList: List<AlarmsEntity>?, isDarkMode: Boolean) {
    // A null list shows " - " while an empty list shows "0", so a missing list can be told apart
    // from one with no alarms.
    val downAlarmsCount = allAlarmsList?.let { list -> list.count { it.status == "0" } }?.toString() ?: " - "
    ActiveAlarmsCardRow(iconId = R.drawable.ic_alarms_down, alarmsCount = downAlarmsCount, isDarkMode = isDarkMode)
    AlarmsSpacer()
    val criticalAlarmsCount = allAlarmsList?.let { list -> list.count { it.status == "3" } }?.toString() ?: " - "
    ActiveAlarmsCardRow(iconId = R.drawable.ic_status_critical, alarmsCount = criticalAlarmsCount, isDarkMode = isDarkMode)
    AlarmsSpacer()
    val troubleAlarmsCount = allAlarmsList?.let { list -> list.count { it.status == "2" } }?.toString() ?: " - "
    ActiveAlarmsCardRow(iconId = R.drawable.trouble_shortcut, alarmsCount = troubleAlarmsCount, isDarkMode = isDarkMode)
    AlarmsSpacer()
    val maintenanceAlarmsCount = allAlarmsList?.let { list -> list.count { it.status == "10" } }?.toString() ?: " - "
    ActiveAlarmsCardRow(iconId = R.drawable.ic_alarms_maintenance, alarmsCount = maintenanceAlarmsCount, isDarkMode = isDarkMode)
}

private fun cardViewsLambda13_2_0_4_0_2_0_0(
    navigationViewModel: NavigationViewModel,
    value: Boolean
) {
    navigationViewModel.isApmAndRumEnabled.value = value
}

private fun cardViewsLambda13_2_0_8_0_2_0_0(
    navigationViewModel: NavigationViewModel,
    value: Boolean
) {
    navigationViewModel.isApmAndRumEnabled.value = value
}

// Applies the pending filter choices and resets the filters of the other alarm view.
private fun cardViewsLambda13_2_1_0_0(
    navigationViewModel: NavigationViewModel,
    tmpOpenAlarm: MutableState<Boolean>,
    tmpAckAlarm: MutableState<Boolean>,
    tmpRnumEnabled: MutableState<Boolean>,
    tmpLast24Hours: MutableState<Boolean>,
    tmpLast24HoursAck: MutableState<Boolean>,
    enableRemoveFilterAlarm: Boolean,
    coroutineScope: CoroutineScope,
    completeRefresh: Boolean,
    tmpSelectedTab: MutableState<String>,
    mutableStateOtherManagedFlowList: MutableState<MutableStateFlow<List<Int>>>,
    mutableStateCloudManagedFlowList: MutableState<MutableStateFlow<List<Int>>>,
    sheetState: SheetState
) {
    // The status codes are kept as strings to match AlarmsEntity.status and converted with toInt()
    // for the flow lists.
    val TROUBLE = "2"
    val CRITICAL = "3"
    val MOBILITY = "10"
    val DOWN = "0"
    // The pending sheet choices are copied into the view model before the branch below reads them.
    navigationViewModel.setAlarmFilterDoneClicked(true)
    navigationViewModel.openAlarm.value = tmpOpenAlarm.value
    navigationViewModel.acknowledgedAlarm.value = tmpAckAlarm.value
    navigationViewModel.isApmAndRumEnabled.value = tmpRnumEnabled.value
    navigationViewModel.last24HoursOpenAlarm.value = tmpLast24Hours.value
    navigationViewModel.last24HoursAcknowledgedAlarm.value = tmpLast24HoursAck.value

    // Either branch fills both status lists from one pair of flags, then sets the other alarm
    // view's flags and categories to "all selected".
    if (enableRemoveFilterAlarm) {

        // A list holds either all four statuses or none. Nothing in between is produced here.
        cardViewsLambda1(mutableStateOtherManagedFlowList).value = if (navigationViewModel.openAlarm.value == true) {
            listOf(
                DOWN.toInt(),
                TROUBLE.toInt(),
                CRITICAL.toInt(),
                MOBILITY.toInt()
            )
        } else {
            listOf()
        }
        cardViewsLambda3(mutableStateCloudManagedFlowList).value = if (navigationViewModel.acknowledgedAlarm.value == true) {
            listOf(
                DOWN.toInt(),
                TROUBLE.toInt(),
                CRITICAL.toInt(),
                MOBILITY.toInt()
            )
        } else {
            listOf()
        }

        coroutineScope.launch {
            applyLast24HoursFilterJob(navigationViewModel)
        }
        // This reset comes after both lists are built, so the lists still reflect the flags the
        // user chose.
        navigationViewModel.last24HoursOpenAlarm.value = true
        navigationViewModel.last24HoursAcknowledgedAlarm.value = true
        navigationViewModel.last24HrsCategoryList.forEachIndexed { index, alarmFilterCategory ->
            navigationViewModel.last24HrsCategoryList[index].selected = true
        }
    } else {
        cardViewsLambda1(mutableStateOtherManagedFlowList).value = if (navigationViewModel.last24HoursOpenAlarm.value == true) {
            listOf(
                DOWN.toInt(),
                TROUBLE.toInt(),
                CRITICAL.toInt(),
                MOBILITY.toInt()
            )
        } else {
            listOf()
        }
        cardViewsLambda3(mutableStateCloudManagedFlowList).value = if (navigationViewModel.last24HoursAcknowledgedAlarm.value == true) {
            listOf(
                DOWN.toInt(),
                TROUBLE.toInt(),
                CRITICAL.toInt(),
                MOBILITY.toInt()
            )
        } else {
            listOf()
        }

        coroutineScope.launch {
            applyOpenFilterJob(navigationViewModel)
        }
        // This reset comes after the lists are built from the last-24-hours flags, so those lists
        // are unaffected.
        navigationViewModel.openAlarm.value = true
        navigationViewModel.acknowledgedAlarm.value = true
        navigationViewModel.currentCategoryList.forEachIndexed { index, alarmFilterCategory ->
            navigationViewModel.currentCategoryList[index].selected = true
        }
    }
    // Sends the two lists that were just built, so it must run after the branch above.
    navigationViewModel.updateAlarmCategoryFilter(
        cardViewsLambda1(mutableStateOtherManagedFlowList).value,
        cardViewsLambda3(mutableStateCloudManagedFlowList).value,
        completeRefresh,
        navigationViewModel.tempAlarmCategoryStateKeys,
        enableRemoveFilterAlarm
    )
    // Clears the pending tab selection once the filter is applied.
    tmpSelectedTab.value = ""
    coroutineScope.launch {
        closeFilterSheetJob(sheetState = sheetState)
    }
}

private fun alarmsFilterAdminRowLambda1_0(
    it: String,
    title: Int,
    coroutineScope: CoroutineScope,
    navController: NavHostController,
    sheetAdminAlarmComposableState: SheetState
) {
    // "openIncident" does nothing here: no navigation and no sheet change.
    if (it != "openIncident") {
        // Only the on-premise poller entry also closes the admin sheet when navigating.
        if (title == R.string.s247_common_onpremise_poller) {
            siteTestTag(Modifier, ALARMS_FILTER_CURRENT_ON_PREMISE_POLLER)
            coroutineScope.launch {
                alarmsFilterAdminSheetJob(sheetState = sheetAdminAlarmComposableState)
            }
        }
        // The route is built from the raw value, so it must not contain "/".
        navController.navigate("web_view_composable/$it/false")
    }
}
