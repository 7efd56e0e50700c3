/*
 * Builds the monitor-settings bottom-sheet content, showing or hiding each action row according to
 * monitor type, monitor status, role id, custom-role permissions and the two restriction flags.
 * Every row is drawn by DetailsSettingsRow, and every tap goes through onSettingsItemClick.
 * onSettingsItemClick mostly hands the row's name string to the view model as a
 * confirmation-dialog key. Schedule maintenance instead toggles a view-model flag that expands
 * four duration choices. Tools logs an analytics event and navigates to its own route.
 */
package com.adventnet.webmon.android.ui.composables

import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SheetState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController
import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.data.entities.ModulesEnum
import com.adventnet.webmon.android.ui.detailsScreen.MonitorDetailViewModel
import com.adventnet.webmon.android.util.AppticsEventDetails
import com.adventnet.webmon.android.util.isLightTheme
import kotlinx.coroutines.launch

/**
 * Reads all visibility inputs from detailViewModel and its zPreferenceUtils while composing, so
 * rows appear or vanish as that state changes. navController serves most rows, while
 * mainNavController is passed only to the Delete row. isRestrictMaintenance and isRestrictActions
 * only change the outcome for custom-role users.
 */
@Composable
fun MonitorSettingsComposable(
    detailViewModel: MonitorDetailViewModel,
    navController: NavHostController,
    modalBottomSheetState: SheetState,
    mainNavController: NavHostController,
    isRestrictMaintenance:Boolean,
    isRestrictActions:Boolean
){
    // Scope used to call the suspending SheetState.hide() from click callbacks, which are not
    // coroutines themselves.
    val coroutineScope = rememberCoroutineScope()
    // Keyed on Unit, so the analytics event is sent once each time this composable enters
    // composition, not on every recomposition.
    LaunchedEffect(Unit) {
        AppticsEventDetails.sendEventToApptics(AppticsEventDetails.Monitors_Details_Viewed_Settings)
    }

    // The light theme paints the sheet with the surface colour and the dark theme with the
    // background colour; the divider below is given the same choice.
    Column (modifier = Modifier
        .fillMaxWidth()
        .background(if (isLightTheme()) MaterialTheme.colorScheme.surface else MaterialTheme.colorScheme.background)
        .padding(top = 25.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start){

        Text(
            text = stringResource(R.string.s247_monitor_detail_monitor_settings),
            modifier = Modifier
                .padding(horizontal = 30.dp),
            color = MaterialTheme.colorScheme.onPrimary,
            fontSize = 20.sp,
            fontWeight = FontWeight.ExtraBold
        )


        BottomSheetDivider(horizontal = 30.dp, bottom = 20.dp, color = if(isLightTheme()) MaterialTheme.colorScheme.surface else MaterialTheme.colorScheme.background)

        // weight(1f, false) lets the scrolling list take at most the remaining height without
        // being stretched to fill it. navigationBarsPadding keeps the last row above the system
        // bar.
        Column(modifier = Modifier.weight(1f, false).navigationBarsPadding().verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start){

            val context = LocalContext.current
            val apmMonitorTypes = context.resources.getStringArray(R.array.apm_monitor_types)
            // Exact, case-sensitive membership tests of monitorType against two string-array
            // resources. Being in either array hides Poll Now unless the web uptime pack applies.
            val isAPMMonitor = apmMonitorTypes.contains(detailViewModel.monitorType)
            val serverItemsNotAllowed = context.resources.getStringArray(R.array.rcanotallowedarray)
            val isServerMonitor = serverItemsNotAllowed.contains(detailViewModel.monitorType)
            val webUpTimePack = detailViewModel.zPreferenceUtils.ifWebUpTimePack()

            // The Tools row needs a monitorType of "Server", ignoring case, and a status other
            // than 5.
            if(detailViewModel.monitorType.equals("Server", true)){
                if(detailViewModel.status.toString() != "5"){
                    DetailsSettingsRow(painterResource(R.drawable.ic_tools), stringResource(R.string.s247_monitors_tools), painterResource(R.drawable.ic_more_right_arrow_black), navController,"monitor_details_settings_tools",detailViewModel)
                }
            }

            //Poll Now
            if(((!isAPMMonitor && !isServerMonitor && detailViewModel.status.toString() != "10" && detailViewModel.status.toString() != "9" && detailViewModel.status.toString() != "5") || webUpTimePack)){
                // Shown when the monitor is in neither resource array and its status is not 5, 9
                // or 10. A true webUpTimePack shows it regardless, for example for an APM monitor
                // at status 5.
                DetailsSettingsRow(painterResource(R.drawable.ic_poll_now_icon),stringResource(R.string.s247_common_poll_now), navController = navController, name = "monitor_details_settings_poll_now", detailViewModel = detailViewModel)
            }

            // The flag is true when maintenance should be hidden. For non-custom-role users it is
            // true only at status 5 or 10, or when the role id is "10". For a custom-role user it
            // is true only when all of these hold: no view access to the schedule-maintenance
            // module, isRestrictMaintenance false, and either isRestrictActions false or the user
            // is neither MSP nor BU. For example, a custom-role user with isRestrictMaintenance
            // true always sees the row.
            val isNotHavingScheduleMaintenance = (detailViewModel.status.toString() == "5" || detailViewModel.status.toString() == "10" || detailViewModel.zPreferenceUtils.getRoleId() == "10" || detailViewModel.zPreferenceUtils.isCustomRoleUser()) && (!detailViewModel.zPreferenceUtils.isCustomRoleUser() || !getCustomRoleViewAccess(ModulesEnum.SCHEDULE_MAINTENANCE.code)) && (!isRestrictMaintenance || !detailViewModel.zPreferenceUtils.isCustomRoleUser()) && (!isRestrictActions || !detailViewModel.zPreferenceUtils.isCustomRoleUser() || (!detailViewModel.zPreferenceUtils.isMSPUser() && !detailViewModel.zPreferenceUtils.isBuUser()))

            if(!isNotHavingScheduleMaintenance){
                // The trailing arrow and the bold weight follow maintenanceExpanded. Tapping the
                // row flips that flag in onSettingsItemClick, which recomposes this header and the
                // panel below.
                DetailsSettingsRow(painterResource(R.drawable.ic_schedule_maintenance),stringResource(R.string.s247_common_schedule_maintenance), if(detailViewModel.maintenanceExpanded.value) painterResource(R.drawable.ic_up_arrow_black) else painterResource(R.drawable.ic_downarrow), navController,"monitor_details_settings_schedule_maintenance",detailViewModel,
                    fontWeight = if(detailViewModel.maintenanceExpanded.value) FontWeight.Bold else FontWeight.Medium
                )
                AnimatedVisibility(visible = detailViewModel.maintenanceExpanded.value, modifier = Modifier.padding(end = dimensionResource(R.dimen.margin_medium_))) {
                    Column (modifier = Modifier
                        .padding(horizontal = 62.dp),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start ){
                        // Starts at 0, which matches none of the four option values. The state
                        // lives inside AnimatedVisibility content, so it persists only while that
                        // content stays in composition.
                        val selectedMaintenanceTime = remember {
                            mutableIntStateOf(0)
                        }
                        val groupedDataList = listOf(
                            ButtonItem(5, stringResource(id = R.string.s247_filter_five_mins)),
                            ButtonItem(15, stringResource(id = R.string.s247_filter_fifteen_mins)),
                            ButtonItem(30, stringResource(id = R.string.s247_filter_thirty_mins)),
                            ButtonItem(60, stringResource(id = R.string.s247_filter_sixty_mins)))

                        GroupOptions(groupedDataList, selectedMaintenanceTime.intValue,{maintenanceTime->
                            selectedMaintenanceTime.intValue = maintenanceTime
                            // Maps the chosen minutes to a dialog key, with any unexpected value
                            // falling back to the 5-minute key. Picking 30 yields the 30-minute
                            // key, which onSettingsItemClick forwards to
                            // updateConfirmationDialogState before the sheet is hidden.
                            val selectedEventName = when(selectedMaintenanceTime.intValue){
                                5 -> "monitor_details_settings_schedule_maintenance_5_mins"
                                15 -> "monitor_details_settings_schedule_maintenance_15_mins"
                                30 -> "monitor_details_settings_schedule_maintenance_30_mins"
                                60 -> "monitor_details_settings_schedule_maintenance_60_mins"
                                else->{
                                    "monitor_details_settings_schedule_maintenance_5_mins"
                                }
                            }

                            onSettingsItemClick(selectedEventName,navController,
                                detailViewModel)
                            coroutineScope.launch {
                                modalBottomSheetState.hide()
                            }
                        }, modifier = Modifier.fillMaxWidth())
                    }
                }

            }

            // The block below requires a non-null role id of "1", "2" or "3", or an MSP or
            // custom-role user. Inside it, the next guard passes for every non-custom-role user.
            // It blocks a custom-role user only when all of these hold: no write access for this
            // monitor type, maintenance unrestricted, and actions unrestricted or the user is
            // neither MSP nor BU.
            val roleId = detailViewModel.zPreferenceUtils.getRoleId()
            if(roleId != null && (roleId == "1" || roleId == "2" ||
                roleId == "3" || detailViewModel.zPreferenceUtils.isMSPUser() ||  detailViewModel.zPreferenceUtils.isCustomRoleUser())){
                //Restart Server
                if(!(detailViewModel.zPreferenceUtils.isCustomRoleUser() && (!detailViewModel.zPreferenceUtils.isCustomRoleUser() || !getWriteAccessForMonitorType(detailViewModel.monitorType)) && (!isRestrictMaintenance || !detailViewModel.zPreferenceUtils.isCustomRoleUser()) && (!isRestrictActions || !detailViewModel.zPreferenceUtils.isCustomRoleUser() || (!detailViewModel.zPreferenceUtils.isMSPUser() && !detailViewModel.zPreferenceUtils.isBuUser())))){
                    // For a non-custom-role user, Restart Server needs a "server" type
                    // (case-insensitive), a status other than 5 and a role id other than "3". Any
                    // custom-role user who reached this point always gets the row, because
                    // isCustomRoleUser() alone satisfies the condition.
                    if (((detailViewModel.status.toString() != "5" && detailViewModel.monitorType.lowercase() == "Server".lowercase() && roleId != "3")) || detailViewModel.zPreferenceUtils.isCustomRoleUser() || (isRestrictMaintenance && detailViewModel.zPreferenceUtils.isCustomRoleUser()) || (isRestrictActions && detailViewModel.zPreferenceUtils.isCustomRoleUser() && (detailViewModel.zPreferenceUtils.isMSPUser() || detailViewModel.zPreferenceUtils.isBuUser()))) {
                        DetailsSettingsRow(
                            painterResource(R.drawable.ic_restart),
                            stringResource(R.string.s247_monitors_restart_server),
                            navController = navController,
                            name = "monitor_details_settings_restart_server",
                            detailViewModel = detailViewModel
                        )
                    }

                    //Suspend
                    if(detailViewModel.status != 5)
                        // Status 5 swaps Suspend for Activate. The same status also hides Tools,
                        // Poll Now and the cloud actions below.
                        DetailsSettingsRow(painterResource(R.drawable.ic_suspend),stringResource(R.string.s247_common_suspend), navController = navController, name = "monitor_details_settings_suspend", detailViewModel = detailViewModel)
                    else
                        DetailsSettingsRow(painterResource(R.drawable.ic_activate),stringResource(R.string.s247_monitors_activate), navController = navController, name = "monitor_details_settings_activate", detailViewModel = detailViewModel)

                    //Cloud Actions
                    if(detailViewModel.monitorType == "EC2INSTANCE" && detailViewModel.status != 5){
                        // For EC2INSTANCE, status 0 offers Start plus Reboot and any other status
                        // offers Stop plus Reboot. The names "Start", "Stop" and "Reboot" each
                        // match a branch of onSettingsItemClick.
                        if(detailViewModel.status == 0){
                            DetailsSettingsRow(painterResource(R.drawable.ic_start_server), stringResource(R.string.s247_monitors_start),navController = navController, name = "Start",detailViewModel = detailViewModel)

                            DetailsSettingsRow(painterResource(R.drawable.ic_reboot), stringResource(R.string.s247_monitor_detail_reboot),navController = navController, name = "Reboot",detailViewModel = detailViewModel)
                        }else{
                            DetailsSettingsRow(painterResource(R.drawable.ic_stop_server), stringResource(R.string.s247_monitors_stop),navController = navController, name = "Stop",detailViewModel = detailViewModel)

                            DetailsSettingsRow(painterResource(R.drawable.ic_reboot), stringResource(R.string.s247_monitor_detail_reboot),navController = navController, name = "Reboot",detailViewModel = detailViewModel)
                        }
                    }else if(detailViewModel.monitorType == "RDSINSTANCE" && detailViewModel.status != 5){
                        // RDSINSTANCE uses the lowercase name "reboot", so it reaches its own
                        // dialog key, separate from the EC2 "Reboot".
                        DetailsSettingsRow(painterResource(R.drawable.ic_reboot), stringResource(R.string.s247_monitor_detail_reboot),navController = navController, name = "reboot",detailViewModel = detailViewModel)
                    }
                }

                //Delete
                if((roleId != "3" && !detailViewModel.zPreferenceUtils.isCustomRoleUser()) || (detailViewModel.zPreferenceUtils.isCustomRoleUser() && getDeleteAccessForMonitorType(detailViewModel.monitorType)) || (isRestrictMaintenance && detailViewModel.zPreferenceUtils.isCustomRoleUser()) || (isRestrictActions && detailViewModel.zPreferenceUtils.isCustomRoleUser() && (detailViewModel.zPreferenceUtils.isMSPUser() || detailViewModel.zPreferenceUtils.isBuUser()))) {
                    // Delete is shown to non-custom-role users whose role id is not "3". A
                    // custom-role user sees it with delete access for this monitor type, or when
                    // maintenance is restricted. It also appears when actions are restricted and
                    // the user is MSP or BU. This row receives mainNavController, but its branch
                    // in onSettingsItemClick only sets dialog state.
                    DetailsSettingsRow(
                            painterResource(R.drawable.ic_delete),
                            stringResource(R.string.s247_common_delete),
                            navController = mainNavController,
                            name = "monitor_details_settings_delete",
                            detailViewModel = detailViewModel
                        )

                }
            }
        }
    }

    BackHandler(enabled = false) {
        if(modalBottomSheetState.isVisible){
            coroutineScope.launch {
                modalBottomSheetState.hide()
            }
        }else{
            navController.popBackStack()
        }
    }
}


/**
 * Draws one tappable settings row: a leading icon, then a label that takes the remaining width,
 * then an optional trailing icon. name serves both as the click key and as the selector for the
 * delete styling.
 */
@Composable
fun DetailsSettingsRow(startPainter: Painter, stringResource: String, endPainter: Painter? = null, navController: NavHostController, name: String, detailViewModel: MonitorDetailViewModel,fontWeight: FontWeight? = FontWeight.Medium){

    Row (modifier = Modifier
        .fillMaxWidth()
        .clickable {
            // Every row tap, including the maintenance header, is dispatched by name, so name must
            // match a branch in onSettingsItemClick or the tap does nothing.
            onSettingsItemClick(name, navController, detailViewModel)
        }
        .padding(horizontal = 30.dp, vertical = 15.dp), horizontalArrangement = Arrangement.SpaceEvenly, verticalAlignment = Alignment.CenterVertically
    ){
        // Only the row named "monitor_details_settings_delete" is tinted with the logout text
        // colour, picked per theme; every other row uses onPrimary.
        Icon(
            painter = startPainter,
            contentDescription = stringResource,
            tint = if(name != "monitor_details_settings_delete") MaterialTheme.colorScheme.onPrimary else colorResource(if(isLightTheme())R.color.logout_text else R.color.logout_text_Dark)
        )
        Spacer(modifier = Modifier.width(20.dp))
        Text(
            text = stringResource,
            modifier = Modifier
                .align(Alignment.CenterVertically)
                .weight(1f),
            color = if(name != "monitor_details_settings_delete") MaterialTheme.colorScheme.onPrimary else colorResource(if(isLightTheme())R.color.logout_text else R.color.logout_text_Dark),
            fontSize = 16.sp,
            fontWeight = fontWeight
        )

        // Only the maintenance header passes an endPainter here, for its up or down arrow. Other
        // rows leave it null and show no trailing icon.
        if(endPainter != null){
            Icon(
                painter = endPainter,
                contentDescription = stringResource,
                tint = MaterialTheme.colorScheme.onPrimary
            )
        }

    }

}

/**
 * Routes a row or option name to its action. Most names are passed unchanged to
 * updateConfirmationDialogState, so the dialog key equals the row name. The maintenance header
 * only toggles expansion, and Tools logs and navigates. A name with no matching branch is ignored.
 */
fun onSettingsItemClick( onItemClickId: String, navController: NavHostController,
    detailViewModel: MonitorDetailViewModel){
    when(onItemClickId){
        "Reboot" -> {
            detailViewModel.updateConfirmationDialogState("Reboot")
        }
        "monitor_details_settings_schedule_maintenance" -> {
            // Flipping the flag both opens or closes the duration panel and swaps the header's
            // arrow and font weight, since MonitorSettingsComposable reads this value.
            detailViewModel.maintenanceExpanded.value = !detailViewModel.maintenanceExpanded.value
        }

        "monitor_details_settings_schedule_maintenance_60_mins" -> {
            detailViewModel.updateConfirmationDialogState("monitor_details_settings_schedule_maintenance_60_mins")
        }
        "monitor_details_settings_schedule_maintenance_15_mins" -> {
            detailViewModel.updateConfirmationDialogState("monitor_details_settings_schedule_maintenance_15_mins")
        }

        "reboot" -> {
            detailViewModel.updateConfirmationDialogState("reboot")
        }
        "monitor_details_settings_schedule_maintenance_5_mins" -> {
            detailViewModel.updateConfirmationDialogState("monitor_details_settings_schedule_maintenance_5_mins")
        }
        "monitor_details_settings_activate" -> {
            detailViewModel.updateConfirmationDialogState("monitor_details_settings_activate")
        }
        "Start_Server" -> {
            detailViewModel.updateConfirmationDialogState("Start_Server")
        }
        "monitor_details_settings_restart_server" -> {
            detailViewModel.updateConfirmationDialogState("monitor_details_settings_restart_server")
        }

        "Stop_Server" -> {
            detailViewModel.updateConfirmationDialogState("Stop_Server")
        }
        "monitor_details_settings_suspend" -> {
            detailViewModel.updateConfirmationDialogState("monitor_details_settings_suspend")
        }
        "Stop" -> {
            detailViewModel.updateConfirmationDialogState("Stop")
        }
        "Start" -> {
            detailViewModel.updateConfirmationDialogState("Start")
        }
        "monitor_details_settings_schedule_maintenance_30_mins" -> {
            detailViewModel.updateConfirmationDialogState("monitor_details_settings_schedule_maintenance_30_mins")
        }
        "monitor_details_settings_poll_now" -> {
            detailViewModel.updateConfirmationDialogState("monitor_details_settings_poll_now")
        }
        "monitor_details_settings_delete" -> {
            detailViewModel.updateConfirmationDialogState("monitor_details_settings_delete")
        }
        "monitor_details_settings_tools" -> {
            // The Tools analytics event is sent before navigating. Navigation uses the controller
            // passed by the row, which is the settings navController rather than
            // mainNavController.
            AppticsEventDetails.sendEventToApptics(AppticsEventDetails.Monitor_Details_Viewed_Tools)
            navController.navigate("monitor_details_settings_tools") {
            }
        }
    }
}
