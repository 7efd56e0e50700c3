package com.adventnet.webmon.android.ui.composables

import android.app.Activity
import android.content.Context
import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable
import com.adventnet.webmon.android.data.InstanceClass
import com.adventnet.webmon.android.ui.detailsScreen.MonitorDetailViewModel
import com.adventnet.webmon.android.ui.navigation.NavigationViewModel
import com.adventnet.webmon.android.util.ConnectivityObserver
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@Composable
fun SpaceBetweenWidgets() {
    Spacer(modifier = Modifier.height(16.dp))
}

@OptIn(ExperimentalMaterial3Api::class)
private fun NavGraphBuilder.monitorDetailsPageComposable(
    navHostController: NavHostController,
    context: Context,
    navigationViewModel: NavigationViewModel,
    snackbarHostState: SnackbarHostState,
    instanceClass: InstanceClass,
    onStateChanged: (String) -> Unit,
    navController: NavHostController,
    state: State<Boolean>,
    monitorDetailViewModel: MonitorDetailViewModel,
    bottomSheetState: SheetState,
    scope: CoroutineScope,
    selectedType: State<String>,
    connectivityStatus: ConnectivityObserver.Status,
    activity : Activity,
    singleAgentBannerVisibleValue : Boolean,
    isModified : Boolean,
    isAction: State<Boolean?>,
) {


    // These route strings must match the ones checked in the transitions above. Renaming a route
    // without updating those checks changes the slide direction.
    composable(
        route = "monitor_details_page",
        enterTransition = {
            val current = initialState.destination.route
            if (
                current == "monitor_details_page" ||
                current == "monitor_details_performance_reports" ||
                current == "monitor_details_settings_tools"
            ) {
                // Coming back from this page or one of its two sub-pages, slide Right so the page
                // returns from the left, matching the sub-pages' exit direction.
                slideIntoContainer(AnimatedContentTransitionScope.SlideDirection.Right, animationSpec = tween(600))
            } else {
                slideIntoContainer(AnimatedContentTransitionScope.SlideDirection.Left, animationSpec = tween(600))
            }
        },

        exitTransition = {
            val target = targetState.destination.route
            if (
                target == "monitor_details_page" ||
                target == "monitor_details_performance_reports" ||
                target == "monitor_details_settings_tools"
            ) {
                // Going to a sub-page, slide out Left so this page moves away as the sub-page
                // slides in Left. Any other target slides Right.
                slideOutOfContainer(AnimatedContentTransitionScope.SlideDirection.Left, animationSpec = tween(600))
            } else {
                slideOutOfContainer(AnimatedContentTransitionScope.SlideDirection.Right, animationSpec = tween(600))
            }
        }
    ) {

        // Always enabled, so it takes over system back on this route. The preference updates and
        // the flag run before the sheet check, so they also run when back only closes the sheet.
        BackHandler(true, onBack = {
            if (instanceClass.zPreferenceUtils.isMSPUser() && instanceClass.zPreferenceUtils.getMspZaaid() == null && !navigationViewModel.isFromShortcutOrWidgetOrNotification().value) {
                instanceClass.zPreferenceUtils.setzaaid(null)
            }
            instanceClass.zPreferenceUtils.setEncryptedZaaid(context, null)
            navigationViewModel.setFromMonitorDetails(true)
            if (bottomSheetState.isVisible) {
                // hide() suspends, so it needs a coroutine. A visible sheet absorbs the back press
                // instead of leaving the page.
                scope.launch {
                    bottomSheetState.hide()
                }
            } else {
                onStateChanged("BACK_PRESSED")
            }
        })

        MonitorDetailsPageView(
            navHostController = navHostController,
            snackbarHostState = snackbarHostState,
            onStateChanged = onStateChanged,
            navController = navController,
            state = state,
            monitorDetailViewModel = monitorDetailViewModel,
            navigationViewModel = navigationViewModel,
            scope = scope,
            bottomSheetState = bottomSheetState,
            selectedType = selectedType,
            connectivityStatus = connectivityStatus,
            activity = activity,
            singleAgentBannerVisibleValue = singleAgentBannerVisibleValue,
            isModified = isModified
        )
    }
    composable(
        route = "monitor_details_settings_tools",
        enterTransition = {
            slideIntoContainer(AnimatedContentTransitionScope.SlideDirection.Left, animationSpec = tween(600))
        },
        exitTransition = {
            slideOutOfContainer(AnimatedContentTransitionScope.SlideDirection.Right, animationSpec = tween(600))
        }
    ){
        // Keyed on the view model, so it runs once per instance rather than on every
        // recomposition. It is skipped when there is no selected instance or its device is not an
        // agent.
        LaunchedEffect(monitorDetailViewModel) {
            if(monitorDetailViewModel.getSelectedInstanceData()?.device?.isAgent == true){
                monitorDetailViewModel.getAgentStatus()
            }
        }
        ToolsComposable(navController,monitorDetailViewModel)
    }
    composable(
        route = "monitor_details_performance_reports",
        enterTransition = {
            slideIntoContainer(AnimatedContentTransitionScope.SlideDirection.Left, animationSpec = tween(600))
        },
        exitTransition = {
            slideOutOfContainer(AnimatedContentTransitionScope.SlideDirection.Right, animationSpec = tween(600))
        }
    ){
        PerformanceReportComposable(navController,monitorDetailViewModel,isAction,connectivityStatus)
    }

}

val headerFont = FontWeight.ExtraBold
