/*
 * Decides what a tap on an alarm's technician control does, based on the stored role, the alarm
 * filter and the network status. Users who fail the permission check stop silently, unless they
 * are custom role users with write access for the alarm's monitor type. When online, users with
 * role id "3" who are not custom role users get a Pick, Unpick or snackbar state written to
 * technicianType. Everyone else is sent to the assign technician route, and offline taps post the
 * no-internet message.
 */
package com.adventnet.webmon.android.ui.composables

import android.content.Context

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavHostController

import com.adventnet.webmon.android.data.InstanceClass
import com.adventnet.webmon.android.data.entities.AlarmsEntity
import com.adventnet.webmon.android.ui.navigation.AlarmActionDialogState
import com.adventnet.webmon.android.ui.navigation.NavigationViewModel
import com.adventnet.webmon.android.util.ConnectivityObserver

import kotlinx.coroutines.launch

class AssignTechnicianClick(
    private val mainScaffoldInstances: InstanceClass,
    private val alarmFilterState: State<String>,
    private val alarmsEntity: AlarmsEntity,
    private val networkState: ConnectivityObserver.Status,
    private val technicianType: MutableState<in AlarmActionDialogState>,
    private val mainNavController: NavHostController,
    private val isFromDashboard: Boolean,
    private val navigationViewModel: NavigationViewModel,
    private val context: Context
) : () -> Unit {
    override fun invoke() {
        // Any one of the three conditions is enough. For example, any filter value other than
        // "Alarm Filter Current" makes this true even for a role that would otherwise pass.
        val isNoPermission = (mainScaffoldInstances.zPreferenceUtils.getRoleId() == "10"
                || alarmFilterState.value != "Alarm Filter Current"
                || mainScaffoldInstances.zPreferenceUtils.isCustomRoleUser())

        if (isNoPermission) {
            // Only custom role users with write access for this monitor type may continue
            if (!mainScaffoldInstances.zPreferenceUtils.isCustomRoleUser()) {
                return
            }
            val monitorType = alarmsEntity.monitorType

            // A null monitor type is passed on as an empty string.
            val isWriteAccessForMonitorType = getWriteAccessForMonitorType(monitorType.orEmpty())

            if (!isWriteAccessForMonitorType) return
        }

        when (networkState) {
            ConnectivityObserver.Status.Available -> {

                val deviceTemplates =
                    (alarmsEntity.monitor_groups.takeIf { !it.isNullOrEmpty() })

                // The alarm's zaaid is stored before either the dialog state or the navigation
                // below, so both paths see it.
                if (mainScaffoldInstances.zPreferenceUtils.isMSPUser() && mainScaffoldInstances.zPreferenceUtils.getMspZaaid() == null) {
                    mainScaffoldInstances.zPreferenceUtils.setzaaid(alarmsEntity.zaaid)
                }

                if (mainScaffoldInstances.zPreferenceUtils.getRoleId() == "3" && !mainScaffoldInstances.zPreferenceUtils.isCustomRoleUser()) {
                    // If the alarm's technician is the current user's zuid, Unpick is offered. If
                    // no technician is set, Pick is offered. If someone else holds the alarm, only
                    // the snackbar state is set.
                    if (alarmsEntity.technicianId == mainScaffoldInstances.zPreferenceUtils.getZuid()) {
                        technicianType.value =
                            AlarmActionDialogState(null, alarmsEntity, true, "Unpick")
                    } else if (alarmsEntity.technicianId.isNullOrEmpty()) {
                        technicianType.value =
                            AlarmActionDialogState(null, alarmsEntity, true, "Pick")
                    } else {
                        technicianType.value =
                            AlarmActionDialogState(null, alarmsEntity, true, "snackbar")
                    }
                } else {

                    // The destination route is the placeholder pattern, not the filled-in path,
                    // which is why it is compared against the pattern form below.
                    val currentRoute = mainNavController.currentDestination?.route

                    // Skip navigation when the assign technician screen is already shown
                    if (currentRoute != "Assign Technician with ID/{monitorId}/{technicianId}/{monitorGroups}/{isFromDashboard}") {
                        // Unlike AssignTechnicianAction, this route carries the alarm's
                        // technicianId, or null when that id is empty.
                        mainNavController.navigate(
                            "Assign Technician with ID/${alarmsEntity.monitorId}/${alarmsEntity.technicianId.takeIf { !it.isNullOrEmpty() }}/$deviceTemplates/$isFromDashboard"
                        )
                    }
                }
            }

            else -> {
                // Launched on the view model's scope because showNoInternetMessage suspends.
                navigationViewModel.viewModelScope.launch {
                    showNoInternetMessage(navigationViewModel, context)
                }
            }
        }
    }


}
