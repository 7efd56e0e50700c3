/*
 * Draws the alarm-actions card for the monitor held in a shared dialog state, and hands all of its
 * content to AlarmsComposableCardContent. The class takes every dependency at construction: the
 * dialog states, the navigation objects, the network status, the coroutine scope and the bottom
 * sheet. Its invoke reads alarmActionsDialogState each time it composes, so a change to that state
 * recomposes the card. The same dialog, confirmation and technician states are passed down, so
 * actions inside the card can change what this card shows.
 */
package com.adventnet.webmon.android.ui.composables

import android.content.Context

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.SheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController

import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.data.InstanceClass
import com.adventnet.webmon.android.data.entities.AlarmsEntity
import com.adventnet.webmon.android.ui.navigation.AlarmActionDialogState
import com.adventnet.webmon.android.ui.navigation.NavigationViewModel
import com.adventnet.webmon.android.util.ConnectivityObserver

import kotlinx.coroutines.CoroutineScope

/**
 * Holds the dependencies that invoke forwards unchanged. The actions, filter and network values
 * are fixed for the life of the instance, while the MutableState fields can be changed by the
 * child content.
 */
class AlarmActionsCardContent(
    private val alarmActionsDialogState: MutableState<AlarmActionDialogState>,
    private val alarmsEntity: AlarmsEntity?,
    private val alarmActionsList: List<String>,
    private val networkStatus: ConnectivityObserver.Status,
    private val instances: InstanceClass,
    private val alarmFilterCategoryState: State<*>,
    private val context: Context,
    private val isFromDashboard: Boolean,
    private val mainNavController: NavHostController,
    private val navigationViewModel: NavigationViewModel,
    private val coroutineScope: CoroutineScope,
    private val bottomSheetState: SheetState,
    private val showAssignPickDeniedDialog: MutableState<Boolean>,
    private val confirmationDialogState: MutableState<AlarmActionDialogState>,
    private val technicianType: MutableState<AlarmActionDialogState>,
) {
    @Composable
    operator fun invoke() {
        val actionsDialogValue: AlarmActionDialogState = alarmActionsDialogState.value
        // Nothing is drawn while the dialog state has no monitor, so an empty dialog state leaves
        // an empty slot.
        val monitor = actionsDialogValue.monitor ?: return
        Card(
            shape = RoundedCornerShape(20.dp),
            modifier = Modifier
                .fillMaxWidth()
                .padding(dimensionResource(id = R.dimen.horizontal_margin))
        ) {
            // The child content is built as an object and then invoked with the Card's ColumnScope
            // as its receiver, passed as this.
            AlarmsComposableCardContent(
                monitor = monitor,
                alarmsEntity = alarmsEntity ?: monitor,
                alarmActionsList = alarmActionsList,
                networkStatus = networkStatus,
                instances = instances,
                alarmFilterCategoryState = alarmFilterCategoryState,
                context = context,
                isFromDashboard = isFromDashboard,
                mainNavController = mainNavController,
                navigationViewModel = navigationViewModel,
                coroutineScope = coroutineScope,
                bottomSheetState = bottomSheetState,
                showAssignPickDeniedDialog = showAssignPickDeniedDialog,
                alarmActionsDialogState = alarmActionsDialogState,
                confirmationDialogState = confirmationDialogState,
                technicianType = technicianType
            )(this)
        }
    }
}
