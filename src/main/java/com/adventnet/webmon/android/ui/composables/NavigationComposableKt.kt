package com.adventnet.webmon.android.ui.composables

import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.adventnet.webmon.android.data.InstanceClass
import com.adventnet.webmon.android.ui.mspdashboard.MSPDashboardViewModel
import com.adventnet.webmon.android.ui.navigation.NavigationViewModel
import com.adventnet.webmon.android.ui.navigation.SettingsViewModel
import com.adventnet.webmon.android.ui.notification.NotificationViewModel
import com.adventnet.webmon.android.ui.onboarding.OnBoardingViewModel
import com.adventnet.webmon.android.util.ConnectivityObserver
import com.adventnet.webmon.android.util.ZPreferenceUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun AnimatedContentScope.moreOptionsScreen(
    model: NavigationViewModel,
    ic: InstanceClass?,
    sheetState: SheetState,
    scope: CoroutineScope,
    controller: NavHostController,
    menuState: MutableState<String>,
    optionsController: NavHostController,
    zPreferenceUtils: ZPreferenceUtils,
    networkStatus: ConnectivityObserver.Status,
    settingsViewModel: SettingsViewModel,
    onBoardingViewModel: OnBoardingViewModel,
    mspDashboardViewModel: MSPDashboardViewModel,
    backStackEntry: NavBackStackEntry
) {

    val userName = model.instance.zPreferenceUtils.customerUserName
    val accountType = model.accountType

    // Scoped to the current view model store owner, so the same instance reaches both the
    // composable and the click handler.
    val notificationViewModel: NotificationViewModel = viewModel()

    // Starts as an empty map and survives recomposition. The state holder, not just its value,
    // goes to the click handler so the map can be replaced.
    val availableMorePlanDetails = remember {
        mutableStateOf(HashMap<Any, Any>())
    }

    // Keys restart this effect when the view model or instance changes, but the shared flag allows
    // only one notification fetch per process. The flag is set before the call, so a failed fetch
    // is not retried here.
    LaunchedEffect(key1 = notificationViewModel, key2 = ic) {
        if (!SharedUtils.isLaunched) {
            SharedUtils.isLaunched = true
            notificationViewModel.fetchNotifications(ic)
        }
    }

    // A visible sheet is hidden first; otherwise the bottom bar items are restored.
    BackHandler {
        if (sheetState.isVisible) {
            scope.launch {
                sheetState.hide()
            }
        } else {
            model.getBottomBarItems(controller)
        }
    }

    // Runs on every recomposition, so the menu shows "more_options" for as long as this screen is
    // shown.
    menuState.value = "more_options"

    MoreOptionsComposable(
        navHostController = optionsController,
        mainCtrl = controller,
        email = userName,
        accountType = accountType,
        zPreferenceUtils = zPreferenceUtils,
        plansInfo = availableMorePlanDetails.value,
        networkStatus = networkStatus,
        settingsViewModel = settingsViewModel,
        onBoardingViewModel = onBoardingViewModel,
        mspDashboardViewModel = mspDashboardViewModel,
        onClick = { s ->
            onMoreOptionSelected(notificationViewModel, zPreferenceUtils, availableMorePlanDetails, s)
        },
        notificationViewModel = notificationViewModel,
        model = model
    )
}
