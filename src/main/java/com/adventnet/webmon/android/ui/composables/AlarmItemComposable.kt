/*
 * Renders one alarm row in a lazy list. For the alarm at the given index, it works out which
 * action keys the current user may see, wraps the row content in a square-cornered card and adds
 * dividers. State shared by all rows, such as dialog states, navigation, sheet state and network
 * status, lives in constructor fields, and invoke is called once per list item. The action list is
 * rebuilt from the stored role data and the alarm's technician on every recomposition. It is then
 * passed, with the expanded flag, to AlarmsComposableRowContent inside the card.
 */
package com.adventnet.webmon.android.ui.composables

import android.content.Context
import androidx.compose.foundation.Indication
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.SheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import com.adventnet.webmon.android.data.InstanceClass
import com.adventnet.webmon.android.data.entities.AlarmsEntity
import com.adventnet.webmon.android.data.entities.ModulesEnum
import com.adventnet.webmon.android.ui.navigation.NavigationViewModel
import com.adventnet.webmon.android.ui.navigation.AlarmActionDialogState
import com.adventnet.webmon.android.util.ConnectivityObserver
import com.adventnet.webmon.android.util.testtag.lazyListItemPosition
import com.adventnet.webmon.android.util.testtag.siteTestTag
import kotlinx.coroutines.CoroutineScope
import kotlin.jvm.internal.Ref

/**
 * items is indexed by invoke, while itemList and alarmFilteredList are used only to decide where
 * dividers go.
 */
class AlarmItemComposable (
    val items: List<AlarmsEntity>,
    val instances: InstanceClass,
    val isFromDashboard: Boolean,
    val alarmFilterState: State<String>,
    val alarmFilterCategoryState: State<*>,
    val mainNavController: NavHostController,
    val navigationViewModel: NavigationViewModel,
    val itemList: List<AlarmsEntity>,
    val alarmFilteredList: Ref.ObjectRef<List<AlarmsEntity>>,
    val alarmActionsDialogState: MutableState<AlarmActionDialogState>,
    val context: Context,
    val contactsUrl: String,
    val authentication: String?,
    val networkStatus: ConnectivityObserver.Status,
    val technicianType: MutableState<AlarmActionDialogState>,
    val showAssignPickDeniedDialog: MutableState<Boolean>,
    val coroutineScope: CoroutineScope,
    val bottomSheetState: SheetState,
    val confirmationDialogState: MutableState<AlarmActionDialogState>
) {
    @Composable
    operator fun invoke(
        scope: LazyItemScope,
        index: Int
    ) {
        val item = items[index]

        // Collects string keys for the actions offered in this row, appended in a fixed order with
        // show_shortcut always first.
        val actionList = ArrayList<String>()
        val expandedState = remember { mutableStateOf(false) }

        val currentId = instances.zPreferenceUtils.zuid
        val roleId = instances.zPreferenceUtils.getRoleId()
        val showShortcuts = "show_shortcut"
        actionList.add(showShortcuts)
        // Covers roles "1" to "3", MSP users and custom-role users. For example, roleId "1", not a
        // custom role, an unassigned alarm and the filter "Alarm Filter Current" give
        // show_shortcut, Assign, Pick, the scheduled-maintenance path and Delete Alarm. A user who
        // fails this condition keeps only show_shortcut.
        if ("1" == roleId || "2" == roleId || "3" == roleId || instances.zPreferenceUtils.isMSPUser() || instances.zPreferenceUtils.isCustomRoleUser() || isFromDashboard && instances.zPreferenceUtils.isCustomRoleUser()) {
            //All roles
            if (!instances.zPreferenceUtils.isCustomRoleUser() || instances.zPreferenceUtils.isCustomRoleUser() && getWriteAccessForMonitorType(
                    item.monitorType.orEmpty()
                ) || isFromDashboard && instances.zPreferenceUtils.isCustomRoleUser()
            ) {
                // Reached when the user is not a custom-role user, has write access for this
                // monitor type, or is on the dashboard. For custom roles, assignment actions also
                // need user-management view access.
                if (!instances.zPreferenceUtils.isCustomRoleUser() || instances.zPreferenceUtils.isCustomRoleUser() && getCustomRoleViewAccess(
                        ModulesEnum.USER_MANAGEMENT.code
                    ) || isFromDashboard && instances.zPreferenceUtils.isCustomRoleUser()
                ) {
                    // An assigned alarm offers Change, and also Unpick when the assignee equals
                    // the current user's zuid.
                    if (item.technicianId != "") {
                        val change = "Change"
                        actionList.add(change)
                        if (item.technicianId == currentId) {
                            val unpick = "Unpick"
                            actionList.add(unpick)
                        }
                    } else {
                        // Assign needs a role other than "10" (or a custom role) and the
                        // current-alarms filter. Pick is added for every unassigned alarm that
                        // reaches here.
                        if (("10" != roleId || instances.zPreferenceUtils.isCustomRoleUser()) && alarmFilterState.value == "Alarm Filter Current") {
                            val assign = "Assign"
                            actionList.add(assign)
                        }

                        val pick = "Pick"
                        actionList.add(pick)
                    }
                }
                // Custom roles get the maintenance path only with scheduled-maintenance view
                // access plus monitor write access, or from the dashboard. Other users always get
                // it at this point.
                if (instances.zPreferenceUtils.isCustomRoleUser()) {
                    if (instances.zPreferenceUtils.isCustomRoleUser() && getCustomRoleViewAccess(
                            ModulesEnum.SCHEDULE_MAINTENANCE.code
                        ) && getWriteAccessForMonitorType(item.monitorType.orEmpty()) || isFromDashboard && instances.zPreferenceUtils.isCustomRoleUser()
                    ) {
                        val path = "home/operations/scheduled-maintenance"
                        actionList.add(path)
                    }
                } else {
                    val path = "home/operations/scheduled-maintenance"
                    actionList.add(path)
                }
            }
            // Delete is decided outside the write-access block, so a custom role with delete
            // access but no write access still sees it.
            if (instances.zPreferenceUtils.isCustomRoleUser()) {
                if (instances.zPreferenceUtils.isCustomRoleUser() && getDeleteAccessForMonitorType(
                        item.monitorType.orEmpty()
                    ) || isFromDashboard && instances.zPreferenceUtils.isCustomRoleUser()
                ) {
                    val delete = "Delete Alarm"
                    actionList.add(delete)
                }
            } else {
                val delete = "Delete Alarm"
                actionList.add(delete)
            }
        } else if ("3" == roleId && !instances.zPreferenceUtils.isCustomRoleUser()) {
            if (item.technicianId != "") {
                if (item.technicianId == currentId) {
                    val unpick = "Unpick"
                    actionList.add(unpick)
                }
            } else {
                if ("10" != roleId && alarmFilterState.value == "Alarm Filter Current") {
                    val assign = "Assign"
                    actionList.add(assign)
                }

                val pick = "Pick"
                actionList.add(pick)
            }
            if (!actionList.contains("home/operations/scheduled-maintenance")) {
                val path = "home/operations/scheduled-maintenance"
                actionList.add(path)
            }
            val delete = "Delete Alarm"
            actionList.add(delete)
        }
        val cardShape = RoundedCornerShape(0.dp)

        val interactionSource = remember { MutableInteractionSource() }
        // A null indication draws no visual press feedback, while interactionSource still receives
        // the card's interactions.
        val indication: Indication? = null

        // Keyed on instances and item, so the long-click handler is rebuilt only when one of those
        // changes.
        val onSelectStatus = remember(instances, item) {
            ShortcutLongClickAction(
                    instances = instances,
                    alarmsEntity = item,
                    alarmActionsDialogState = alarmActionsDialogState
            )
        }

        // The click handler is rebuilt whenever the category state, item, instances, controller,
        // dashboard flag or view model changes.
        val onCategorySelect = remember(
            alarmFilterCategoryState,
            item,
            instances,
            mainNavController,
            isFromDashboard,
            navigationViewModel
        ) {
            NavigateToAlarmDetailsAction(
                    alarmFilterCategoryState = alarmFilterCategoryState,
                    alarmsEntity = item,
                    instances = instances,
                    mainNavController = mainNavController,
                    isFromDashboard = isFromDashboard,
                    navigationViewModel = navigationViewModel
            )
        }
        // A long click runs onSelectStatus and a plain click runs onCategorySelect.
        Card(
            modifier = Modifier
                .lazyListItemPosition(index)
                .siteTestTag("ALARM_NAME")
                .fillMaxWidth(1f)
                .combinedClickable(
                    interactionSource = interactionSource,
                    indication = indication,
                    onLongClick = onSelectStatus,
                    onClick = onCategorySelect
                ),
            shape = cardShape,
        ) {
            // The row content object is invoked with the card's ColumnScope receiver. It gets the
            // computed action list, the expanded flag and roleId as userRole, with a null roleId
            // turned into an empty string.
            AlarmsComposableRowContent(
                alarmActionsDialogState = alarmActionsDialogState,
                alarmsEntity = item,
                instances = instances,
                context = context,
                contactsUrl = contactsUrl,
                authentication = authentication,
                isFromDashboard = isFromDashboard,
                alarmFilterState = alarmFilterState,
                networkStatus = networkStatus,
                mainNavController = mainNavController,
                navigationViewModel = navigationViewModel,
                userRole = roleId.orEmpty(),
                technicianType = technicianType,
                showAssignPickDeniedDialog = showAssignPickDeniedDialog,
                isExpanded = expandedState,
                alarmActionsList = actionList,
                alarmFilterCategoryState = alarmFilterCategoryState,
                coroutineScope = coroutineScope,
                bottomSheetState = bottomSheetState,
                confirmationDialogState = confirmationDialogState
            )(this)
        }
        // A divider follows every row except the last of itemList, and another follows the last
        // row of the filtered list. A row that is last in the filtered list but not in itemList
        // therefore gets two dividers.
        if (item != itemList.last()) {
            DividerComposable()
        }
        if (item == alarmFilteredList.element.last()) {
            DividerComposable()
        }
    }
}
