/*
 * Prepares the main screen after launch by turning the entry point (shortcut, widget, notification
 * or monitor list) and an optional destination label into NavigationViewModel state. initAllStates
 * writes that state during composition, before NavigationBar reads it in the same pass. Two
 * LaunchedEffects keyed on navigationViewModel do the network and Apptics work, and they restart
 * only when that view model instance changes. The hosting Activity must be a MainScreenActivity,
 * because the context is cast to it for NavigationBar.
 */
package com.adventnet.webmon.android.ui.composables

import android.app.Activity
import androidx.activity.compose.BackHandler
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.platform.LocalContext
import androidx.navigation.NavHostController
import androidx.navigation.compose.rememberNavController
import com.adventnet.webmon.android.ApplicationClass
import com.adventnet.webmon.android.data.InstanceClass
import com.adventnet.webmon.android.ui.mspdashboard.MSPDashboardViewModel
import com.adventnet.webmon.android.ui.navigation.NavigationViewModel
import com.adventnet.webmon.android.ui.navigation.SettingsViewModel
import com.adventnet.webmon.android.ui.onboarding.OnBoardingViewModel
import com.adventnet.webmon.android.ui.onboarding.runMobileSettingsCall
import com.adventnet.webmon.android.ui.splash.MainScreenActivity
import com.adventnet.webmon.android.util.AppticsEventDetails
import com.adventnet.webmon.android.util.ConnectivityObserver

/**
 * skipStateInit lets a caller keep the current filter state instead of the shortcut or widget
 * reset done in initAllStates.
 */
@Composable
fun MainScreenComposable(
    destination: String? = null,
    isFromShortcut: Boolean = false,
    isFromWidget: Boolean = false,
    isMonitorList: Boolean = false,
    isFromAlarmWidget: Boolean = false,
    isTrial: Boolean,
    isFromNotification: Boolean = false,
    isFromViewNotification: Boolean = false,
    navigationViewModel: NavigationViewModel,
    mainNavController: NavHostController,
    networkStatus: ConnectivityObserver.Status,
    onBoardingViewModel: OnBoardingViewModel,
    settingsViewModel: SettingsViewModel,
    mspDashboardViewModel: MSPDashboardViewModel,
    skipStateInit: Boolean
) {

    LaunchedEffect(navigationViewModel) {
        // Fetch the chatbot config, the mobile settings (incident chat) when due, and the alarms
        // when opened from an alarm entry point
        navigationViewModel.fetchChatBotConfig(false)
        // runMobileSettingsCall receives this effect's coroutine scope, so any work it launches
        // there is cancelled when the effect leaves composition.
        onBoardingViewModel.runMobileSettingsCall(this)
        // A plain launch with none of these flags skips the alarm fetch here.
        if(isFromAlarmWidget == true || isFromNotification == true || (isFromViewNotification == true) || (isFromShortcut == true)){
            navigationViewModel.fetchAlarmsDataFromServer()
        }
    }
    // This is called in the composable body, not in an effect, so it runs again on every
    // recomposition. The reset block stays one-shot only because it clears
    // isFromShortcutOrWidgetOrNotification.
    initAllStates(destination, isFromShortcut, isMonitorList, isFromAlarmWidget, isFromWidget, isFromViewNotification, navigationViewModel, skipStateInit)

    val navController = rememberNavController()

    // This throws ClassCastException if the composition is not hosted directly by an Activity, and
    // the value is later cast further to MainScreenActivity.
    val context = LocalContext.current as Activity
    val mContext =
        ApplicationClass.instance.applicationContext

    val instanceClass = InstanceClass(mContext)

    LaunchedEffect(navigationViewModel) {
        // Record the user's plan event in Apptics if it hasn't been added yet
        if(!instanceClass.zPreferenceUtils.isUserPlanEventAdded()){
            settingsViewModel.writeUserPlanEventsToApptics()
        }
    }
    BackHandler(enabled = false) {
        if (!navController.popBackStack()) {
            context.moveTaskToBack(true)
        }
        if (mainNavController.previousBackStackEntry != null) {
            mainNavController.popBackStack()
        } else {
            context.moveTaskToBack(true)
        }
    }


    // collectAsState exposes each view-model flow as Compose State, so each new emission
    // recomposes the readers that call .value.
    val monitorsState = navigationViewModel.monitorsResponseState.collectAsState()
    val alarmsState = navigationViewModel.alarmsResponseState.collectAsState()
    val monitorTypesState = navigationViewModel.monitorTypesResponseState.collectAsState()
    val monitorGroupsState = navigationViewModel.monitorGroupsResponseState.collectAsState()
    val outagesState = navigationViewModel.outagesResponseState.collectAsState()
    val slaCompositeState = navigationViewModel.slaCompositeResponseState.collectAsState()
    val slaAvailabilityState = navigationViewModel.slaAvailabilityResponseState.collectAsState()
    val slaResponseTimeState = navigationViewModel.slaResponseTimeResponseState.collectAsState()

    val bottomNavigationItems =
        navigationViewModel.getBottomNavigationItems(context)
    // NavigationBar receives State holders rather than unwrapped values, so it reads the latest
    // values itself.
    NavigationBar(
        bottomNavigationItems,
        navController,
        mainNavController,
        navigationViewModel,
        monitorsState,
        alarmsState,
        monitorGroupsState,
        outagesState,
        slaCompositeState,
        slaAvailabilityState,
        slaResponseTimeState,
        context as MainScreenActivity,
        isTrial,
        networkStatus,
        onBoardingViewModel,
        settingsViewModel,
        mspDashboardViewModel,
        isMonitorList, isFromNotification, isFromShortcut, isFromAlarmWidget, isFromWidget
    )

}


/**
 * Translates launch parameters into NavigationViewModel state. It is not composable and only
 * writes state values, leaving navigation to whatever observes them.
 */
fun initAllStates(
    destination: String?,
    isFromShortcut: Boolean,
    isMonitorList: Boolean,
    isFromAlarmWidget: Boolean,
    isFromWidget: Boolean,
    isFromViewNotification: Boolean,
    navigationViewModel: NavigationViewModel,
    skipStateInit: Boolean
) {
    val mContext =
        ApplicationClass.instance.applicationContext
    val instanceClass = InstanceClass(mContext)
    // For example, isMonitorList = true for a non-MSP user who did not come from the alarm widget
    // qualifies. The same call for an MSP user, or with isFromAlarmWidget = true, does not, unless
    // another flag is set.
    if (isFromShortcut == true || isFromWidget == true || (isMonitorList == true && !instanceClass.zPreferenceUtils.isMSPUser() && !(isFromAlarmWidget)) || isFromViewNotification == true){
        // Resets the filter to "All Monitors" and the destination to "monitors", then clears the
        // flag so later calls skip the reset until it is set true again. skipStateInit suppresses
        // the reset entirely.
        if(!skipStateInit && (navigationViewModel.isFromShortcutOrWidgetOrNotification.value == true)){
            navigationViewModel.monitorTypeFilterState.value = "All Monitors"
            navigationViewModel.monitorDestination.value = "monitors"
            navigationViewModel.isFromShortcutOrWidgetOrNotification.value = false
        }
    }
    // This runs after the reset, so "Down Monitors" from a widget ends with destination "monitors"
    // and type "0". Labels matching no branch leave both values untouched.
    if (destination != null) {
        when(destination){
            "Alarms" -> {
                navigationViewModel.monitorDestination.value = "Alarms";
            }
            "monitors" -> {
                navigationViewModel.monitorDestination.value = "monitors";
            }
            "Up Monitors" -> {
                navigationViewModel.selectedTypeState.value = "1";
            }
            "Under maintenance" -> {
                navigationViewModel.selectedTypeState.value = "7";
            }
            "Down Monitors" -> {
                // Only shortcut launches log the Apptics view event; the same label from a widget
                // or notification sets the filter without logging.
                if(isFromShortcut) {
                    AppticsEventDetails.sendEventToApptics(AppticsEventDetails.Viewed_Down_Monitors)
                }
                navigationViewModel.selectedTypeState.value = "0";
            }
            "Trouble Monitors" -> {
                if(isFromShortcut == true) {
                    AppticsEventDetails.sendEventToApptics(AppticsEventDetails.Viewed_Trouble_Monitors)
                }
                navigationViewModel.selectedTypeState.value = "2";
            }
            "Critical Monitors" -> {
                if(isFromShortcut == true) {
                    AppticsEventDetails.sendEventToApptics(AppticsEventDetails.Viewed_Critical_Monitors)
                }
                navigationViewModel.selectedTypeState.value = "3";
            }
        }
    }
}
