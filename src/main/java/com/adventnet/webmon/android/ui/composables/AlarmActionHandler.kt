/*
 * Turns one alarm-list menu choice into its effect, and is itself a no-argument function so it can
 * be handed straight to a click callback. When the network is available, the action string selects
 * a branch: pin a launcher shortcut, navigate to technician assignment, open a delete
 * confirmation, show the scheduled-maintenance bottom sheet, or publish a pick/unpick request. In
 * demo mode the shortcut, assign and pick branches raise the denied dialog instead of acting.
 * Every path ends by writing a hidden AlarmActionDialogState, which closes the actions menu.
 * Without network the menu is closed and a no-internet message is emitted through the navigation
 * view model.
 */
package com.adventnet.webmon.android.ui.composables

import android.content.Context
import android.content.Intent
import android.os.Build

import androidx.compose.material3.SheetState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.core.content.pm.ShortcutInfoCompat
import androidx.core.content.pm.ShortcutManagerCompat
import androidx.core.graphics.drawable.IconCompat
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavHostController

import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.data.InstanceClass
import com.adventnet.webmon.android.data.entities.AlarmsEntity
import com.adventnet.webmon.android.ui.navigation.AlarmActionDialogState
import com.adventnet.webmon.android.ui.navigation.NavigationViewModel
import com.adventnet.webmon.android.ui.splash.MainScreenActivity
import com.adventnet.webmon.android.util.AppticsEventDetails
import com.adventnet.webmon.android.util.ConnectivityObserver
import com.adventnet.webmon.android.util.getCategoryName
import com.adventnet.webmon.android.util.testtag.siteTestTag
import com.zoho.accounts.zohoaccounts.IAMOAuth2SDK

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Holds no state of its own; it only writes to the Compose states, view model and navigation
 * controller passed in.
 */
class AlarmActionHandler(
    val networkStatus: ConnectivityObserver.Status,
    val action: String,
    val instances: InstanceClass,
    val showAssignPickDeniedDialog: MutableState<Boolean>,
    val alarmActionsDialogState: MutableState<AlarmActionDialogState>,
    val alarmFilterCategoryState: State<Any?>,
    val alarmsEntity: AlarmsEntity,
    val context: Context,
    val isFromDashboard: Boolean,
    val mainNavController: NavHostController,
    val confirmationDialogState: MutableState<AlarmActionDialogState>,
    val navigationViewModel: NavigationViewModel,
    val coroutineScope: CoroutineScope,
    val bottomSheetState: SheetState,
    val technicianType: MutableState<in AlarmActionDialogState>,
) : () -> Unit {
    /**
     * Lets an instance stand wherever a () -> Unit is expected.
     */
    override fun invoke() {
        performAction()
    }

    fun performAction() {
        // Only the Available status counts as online; any other status goes to the else branch.
        if (networkStatus == ConnectivityObserver.Status.Available) {
            if (action == "show_shortcut") {
                Modifier.siteTestTag("ALARMS_LIST_POPUP_CREATE_SHORTCUT")
                // Demo accounts get the denied dialog, and no shortcut is pinned.
                if (instances.zPreferenceUtils.isDemoMode()) {
                    showAssignPickDeniedDialog.value = true
                    alarmActionsDialogState.value =
                        AlarmActionDialogState(
                            monitor = null,
                            isVisible = false,
                        )
                } else {
                    // The resolved category comes from the active filter and the alarm's own
                    // categories, and travels with the shortcut intent.
                    val categoryName = getCategoryName(alarmFilterCategoryState, alarmsEntity.categories)

                    // The monitor and outage IDs plus the marker extras let the launched activity
                    // open this alarm's details.
                    val shortcutIntent = Intent(context, MainScreenActivity::class.java).apply {
                        putExtra("isFromAlarmShortcut", true)
                        putExtra("monitor_id", alarmsEntity.monitorId)
                        putExtra("outage_id", alarmsEntity.outageId)
                        putExtra("category_name", categoryName)
                        putExtra("alarm_widget_Status", "show_alarm_details")
                        // MSP users get a zaaid extra: the alarm's own zaaid when opened from the
                        // dashboard, otherwise the stored MSP zaaid when it is non-null. Non-MSP
                        // users get none.
                        if (instances.zPreferenceUtils.isMSPUser()) {
                            if (isFromDashboard) {
                                putExtra("zaaid", alarmsEntity.zaaid)
                            } else {
                                if (instances.zPreferenceUtils.getMspZaaid() != null) putExtra("zaaid", instances.zPreferenceUtils.getMspZaaid())
                            }
                        }
                        // The zuid is null when no user is signed in.
                        putExtra("zuid", IAMOAuth2SDK.getInstance(context).currentUser?.zuid)
                        // Shortcut intents must carry an action, or building the shortcut throws.
                        action = Intent.ACTION_VIEW
                        // These flags start the shortcut launch in a fresh task instead of
                        // stacking on an existing one.
                        flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
                    }
                    // The monitor ID is the shortcut ID, so pinning the same monitor again reuses
                    // that ID.
                    val shortcut =
                        ShortcutInfoCompat.Builder(context, alarmsEntity.monitorId.toString())
                            .setShortLabel(alarmsEntity.name.toString())
                            .setIntent(shortcutIntent)
                            .setIcon(
                                if (Build.MANUFACTURER.equals(
                                        "Xiaomi",
                                        ignoreCase = true,
                                    ) && Build.MODEL.contains("Redmi", ignoreCase = true) &&
                                    Build.VERSION.SDK_INT <= Build.VERSION_CODES.R
                                ) {
                                    IconCompat.createWithResource(context, R.drawable.alarm_shortcut)
                                } else {
                                    IconCompat.createWithResource(context, R.drawable.ic_alarms_shortcut_icon)
                                },
                            )
                            .build()

                    // The launcher handles confirmation, and no callback is registered. The
                    // analytics event below is sent whether or not the user accepts the pin.
                    ShortcutManagerCompat.requestPinShortcut(context, shortcut, null)
                    AppticsEventDetails.sendEventToApptics(AppticsEventDetails.Alarm_ShortCut_Created)
                }
            }
            if (action == "Assign" || action == "Change") {
                Modifier.siteTestTag("ALARMS_LIST_POPUP_ASSIGN_TECHNICIAN")
                if (instances.zPreferenceUtils.isDemoMode()) {
                    showAssignPickDeniedDialog.value = true
                    alarmActionsDialogState.value =
                        AlarmActionDialogState(
                            monitor = null,
                            isVisible = false,
                        )
                } else {
                    val monitorID = alarmsEntity.monitorId.toString()
                    // Null or empty values become the literal "null" so no route segment is blank.
                    // For example, monitor 42 with no technician and no groups, opened from a
                    // list, gives "Assign Technician with ID/42/null/null/false".
                    val technicianID =
                        alarmsEntity.technicianId.orEmpty().ifEmpty { "null" }
                    val monitor_groups =
                        alarmsEntity.monitor_groups.orEmpty().ifEmpty { "null" }
                    // Skips navigating when the assign screen is already on top, so repeated taps
                    // don't stack duplicate destinations.
                    if (mainNavController.currentDestination?.route != "Assign Technician with ID/{monitorId}/{technicianId}/{monitorGroups}/{isFromDashboard}") {
                        mainNavController.navigate(
                            "Assign Technician with ID/"
                                    + monitorID
                                    + "/"
                                    + technicianID
                                    + "/"
                                    + monitor_groups
                                    + "/"
                                    + isFromDashboard,
                        )
                    }
                    alarmActionsDialogState.value =
                        AlarmActionDialogState(
                            monitor = null,
                            isVisible = false,
                        )
                }
            }
            // Only opens a confirmation dialog carrying the alarm and action. The analytics event
            // fires here, before the user confirms.
            if (action == "Delete Alarm") {
                Modifier.siteTestTag("ALARMS_LIST_POPUP_DELETE")
                AppticsEventDetails.sendEventToApptics(AppticsEventDetails.Alarm_Deleted)
                alarmActionsDialogState.value =
                    AlarmActionDialogState(
                        monitor = null,
                        isVisible = false,
                    )
                confirmationDialogState.value =
                    AlarmActionDialogState(
                        monitor = alarmsEntity,
                        isVisible = true,
                        action = action,
                    )
            }
            // Schedule Maintenance
            if (action == "home/operations/scheduled-maintenance") {
                Modifier.siteTestTag("ALARMS_LIST_POPUP_SCHEDULE_MAINTENANCE")
                // The bottom sheet picks its content from this action string.
                navigationViewModel.alarmBottomSheetState.value = action
                alarmActionsDialogState.value =
                    AlarmActionDialogState(
                        monitor = null,
                        isVisible = false,
                    )
                // The selected alarm is stored on the view model with a hidden state and action
                // "none" for the sheet to read.
                navigationViewModel.scheduleMaintenanceSelectedTime.value =
                    AlarmActionDialogState(
                        monitor = alarmsEntity,
                        isVisible = false,
                        action = "none",
                    )
                // show() suspends while the sheet animates, so it needs a coroutine.
                coroutineScope.launch {
                    bottomSheetState.show()
                }
            }

            if (action == "Pick") {
                Modifier.siteTestTag("ALARMS_LIST_POPUP_PICK")
                // In demo mode the menu is still closed by the final reset below.
                if (instances.zPreferenceUtils.isDemoMode()) {
                    showAssignPickDeniedDialog.value = true
                } else {
                    coroutineScope.launch {
                        // Publishes a visible state carrying the alarm and "Pick" for whoever
                        // observes technicianType.
                        technicianType.value = AlarmActionDialogState(null, alarmsEntity, true, "Pick")
                    }
                }
            }

            if (action == "Unpick") {
                Modifier.siteTestTag("ALARMS_LIST_POPUP_UNPICK")
                coroutineScope.launch {
                    // Same as Pick but with action "Unpick".
                    technicianType.value = AlarmActionDialogState(null, alarmsEntity, true, "Unpick")
                }
            }

            // Runs after every branch, including actions that matched none, so the menu always
            // closes when online.
            alarmActionsDialogState.value =
                AlarmActionDialogState(
                    monitor = null,
                    isVisible = false,
                )
        } else {
            alarmActionsDialogState.value =
                AlarmActionDialogState(
                    monitor = null,
                    isVisible = false)
            // emitNoInternetConnectionError is suspending, so it is launched in the view model's
            // scope.
            navigationViewModel.viewModelScope.launch {
                emitNoInternetConnectionError(navigationViewModel, context)
            }
        }
    }
}
