/*
 * Shows the MSP dashboard screen. On entering composition it asks the server for account settings
 * and, if the plan event is not yet marked as added, writes it to analytics. Back press closes the
 * hosting activity. The customer list flow is collected as state and passed with the view models
 * to MspDashboardComposable.
 */
package com.adventnet.webmon.android.ui.composables

import android.app.Activity

import androidx.activity.compose.BackHandler
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.platform.LocalContext
import androidx.navigation.NavHostController

import com.adventnet.webmon.android.ApplicationClass
import com.adventnet.webmon.android.data.InstanceClass
import com.adventnet.webmon.android.ui.mspdashboard.MSPDashboardViewModel
import com.adventnet.webmon.android.ui.navigation.SettingsViewModel
import com.adventnet.webmon.android.ui.onboarding.OnBoardingViewModel
import com.adventnet.webmon.android.util.ConnectivityObserver

@Composable
fun MspDashBoardMainComposable(
    mainNavController: NavHostController,
    mspDashboardViewModel: MSPDashboardViewModel,
    networkStatus: ConnectivityObserver.Status,
    onboardingViewModel: OnBoardingViewModel,
    settingsViewModel: SettingsViewModel
) {
    // The cast throws if the composition is not hosted directly by an Activity.
    val context = LocalContext.current as Activity
    val instances = InstanceClass(ApplicationClass.instance.applicationContext)


    // Keyed on the view model, so this runs once on entry and again only if a different instance
    // is passed.
    LaunchedEffect(onboardingViewModel) {
        onboardingViewModel.fetchAccountSettingsDataFromServer()
    }

    //for back button pressed handling
    BackHandler {
        // Finishing the activity means back leaves this screen rather than going back through
        // mainNavController.
        context.finish()
    }

    //To add plan type to analytics
    LaunchedEffect(mspDashboardViewModel) {
        // The preference check stops the event from being written again once it reports the event
        // as added.
        if (!instances.zPreferenceUtils.isUserPlanEventAdded()) {
          settingsViewModel.writeUserPlanEventsToApptics()
        }
    }


    // The State object is passed on instead of its value, so readers of it recompose when a new
    // customer list is emitted.
    val customerData = mspDashboardViewModel.customerListFlow.collectAsState()

    MspDashboardComposable(
        mainNavController = mainNavController,
        mspDashboardViewModel = mspDashboardViewModel,
        customerListState = customerData,
        networkStatus = networkStatus,
        onBoardingViewModel = onboardingViewModel,
        settingsViewModel = settingsViewModel
    )
}
