/*
 * Hosts the monitor details screen. It binds the view model to the given monitor, creates a nested
 * nav controller and hands everything to MonitorDetailsPageComposable. Two remembered lambdas
 * handle leaving the screen. Both clear the stored encrypted zaaid, mark that navigation came from
 * monitor details, and then either pop the main back stack or send the task to the background.
 */
package com.adventnet.webmon.android.ui.composables

import android.app.Activity
import androidx.activity.compose.BackHandler
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavHostController
import androidx.navigation.compose.rememberNavController
import com.adventnet.webmon.android.data.InstanceClass
import com.adventnet.webmon.android.ui.detailsScreen.MonitorDetailViewModel
import com.adventnet.webmon.android.ui.navigation.NavigationViewModel
import com.adventnet.webmon.android.util.ConnectivityObserver

@Composable
fun MonitorDetailsMainComposable(
    monitorId: String,
    mainNavController: NavHostController,
    model: MonitorDetailViewModel = viewModel<MonitorDetailViewModel>(
        viewModelStoreOwner =
        checkNotNull(LocalViewModelStoreOwner.current) {
            "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
        }
    ),
    networkStatus: ConnectivityObserver.Status,
    finishTaskOnBack: Boolean,
    navigationViewModel: NavigationViewModel,
    showBackButton: Boolean = false,
    isCompact: Boolean = false,
) {
    // This runs on every recomposition, not just the first, so setMonitorId is called again with
    // the same id.
    model.setMonitorId(monitorId)
    val navController = rememberNavController()
    val context = LocalContext.current
    // The cast throws if the composition is not hosted in an Activity, so this screen needs an
    // Activity context.
    val activity = context as Activity
    val instanceClass = InstanceClass(context)

    // The lambda is remembered on these keys, so the same instance is reused across recompositions
    // until one of the keys changes.
    val onBack: () -> Unit = remember(finishTaskOnBack,
        navigationViewModel,instanceClass,context,mainNavController,activity){
        {
            navigationViewModel.isFromMonitorDetails = true
            if (instanceClass.zPreferenceUtils.isMSPUser()) {
                if (instanceClass.zPreferenceUtils.mspZaaid == null) {
                    instanceClass.zPreferenceUtils.setzaaid(null)
                }
            }
            val zPreferenceUtils = instanceClass.zPreferenceUtils
            zPreferenceUtils.setEncryptedZaaid(context, null)
            // If there is an entry below this one and finishTaskOnBack is true, the app goes to
            // the background instead of returning; if finishTaskOnBack is false, the stack is
            // popped. With no entry below, the app goes to the background.
            if (mainNavController.previousBackStackEntry != null) {
                if (finishTaskOnBack) {
                    activity.moveTaskToBack(true)
                } else {
                    mainNavController.popBackStack()
                }
            } else {
                activity.moveTaskToBack(true)
            }

        }
    }

    // The handler is registered with enabled set to false, so it does not intercept system back
    // presses.
    BackHandler(false,onBack)

    val onResult = remember(finishTaskOnBack,
        model,instanceClass,navigationViewModel,context,mainNavController,activity) {
        { result:String ->
            if (result == "BACK_PRESSED") {
                // Only the BACK_PRESSED result does anything, and any other string is ignored. The
                // page counter is reset before leaving.
                model.pageCount.value = 0

                if (instanceClass.zPreferenceUtils.isMSPUser()) {
                    // Unlike onBack, this keeps the zaaid for MSP users who arrived from a
                    // shortcut, widget or notification.
                    if (instanceClass.zPreferenceUtils.mspZaaid == null && !navigationViewModel.isFromShortcutOrWidgetOrNotification.value) {
                        instanceClass.zPreferenceUtils.setzaaid(null)
                    }
                }
                val zPreferenceUtils = instanceClass.zPreferenceUtils
                zPreferenceUtils.setEncryptedZaaid(context, null)
                navigationViewModel.isFromMonitorDetails = true
                if (mainNavController.previousBackStackEntry != null) {
                    if (finishTaskOnBack) {
                        activity.moveTaskToBack(true)
                    } else {
                        mainNavController.popBackStack()
                    }
                } else {
                    activity.moveTaskToBack(true)
                }
            }

        }
    }

    // onResult is passed as onItemClick, showBackButton is passed as showFilters, and isCompact is
    // passed as showDetails.
    MonitorDetailsPageComposable(mainNavController = mainNavController,
        navigationViewModel = navigationViewModel,
        navController = navController,
        detailViewModel =model,
        networkStatus = networkStatus,
        showFilters = showBackButton,
        showDetails = isCompact,
        onItemClick = onResult)

}
