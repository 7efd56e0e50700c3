/*
 * Handles a tap on the assign-technician action for one alarm. In demo mode it only raises the
 * denied dialog. An available network leads to the assign technician route, and any other network
 * status posts the no-internet message. For MSP users without a stored MSP zaaid, the alarm's
 * zaaid is written to preferences before navigating.
 */
package com.adventnet.webmon.android.ui.composables

import android.content.Context

import androidx.compose.runtime.MutableState
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavHostController

import com.adventnet.webmon.android.data.InstanceClass
import com.adventnet.webmon.android.data.entities.AlarmsEntity
import com.adventnet.webmon.android.ui.navigation.NavigationViewModel
import com.adventnet.webmon.android.util.ConnectivityObserver

import kotlinx.coroutines.launch

class AssignTechnicianAction(
    private val mainScaffoldInstances: InstanceClass,
    private val assignPickDeniedDialog: MutableState<Boolean>,
    private val networkState: ConnectivityObserver.Status,
    private val alarmsEntity: AlarmsEntity,
    private val mainNavController: NavHostController,
    private val isFromDashboard: Boolean,
    private val navigationViewModel: NavigationViewModel,
    private val context: Context
) : () -> Unit {
    override fun invoke() {
        // Demo mode is checked before the network status, so the dialog still shows when offline
        // and no navigation happens.
        if (mainScaffoldInstances.zPreferenceUtils.isDemoMode()) {
            assignPickDeniedDialog.value = true
            return
        }
        when (networkState) {
            ConnectivityObserver.Status.Available -> {
                if (mainScaffoldInstances.zPreferenceUtils.isMSPUser() && mainScaffoldInstances.zPreferenceUtils.getMspZaaid() == null) {
                    mainScaffoldInstances.zPreferenceUtils.setzaaid(alarmsEntity.zaaid)
                }
                // Null or empty monitor_groups become null here, and the string template below
                // then renders that as the text null in the route.
                val deviceTemplates =
                    (alarmsEntity.monitor_groups.takeIf { !it.isNullOrEmpty() })
                // The technician segment is the literal null, so this route never carries the
                // alarm's current technician.
                mainNavController.navigate(
                    "Assign Technician with ID/${alarmsEntity.monitorId}/null/$deviceTemplates/$isFromDashboard"
                )
            }

            else -> {
                // The message is emitted on the view model's scope because showNoInternetMessage
                // suspends and invoke does not.
                navigationViewModel.viewModelScope.launch {
                    showNoInternetMessage(navigationViewModel, context)
                }
            }
        }
    }

}
