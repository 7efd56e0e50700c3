package com.adventnet.webmon.android.ui.composables

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.activity.compose.BackHandler
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.core.content.ContextCompat
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable
import com.adventnet.webmon.android.data.InstanceClass
import com.adventnet.webmon.android.feature.announcement.ui.CarouselDialog
import com.adventnet.webmon.android.ui.navigation.MutedItems
import com.adventnet.webmon.android.ui.navigation.NavigationViewModel
import com.adventnet.webmon.android.ui.problems.ProblemsListViewModel
import com.adventnet.webmon.android.ui.splash.MainScreenActivity
import com.adventnet.webmon.android.util.ConnectivityObserver
import com.adventnet.webmon.android.util.OperationChatResponseState
import com.adventnet.webmon.android.util.ResponseState
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// Alarms destination: shows the alarm, anomaly or problems list for the selected
// filter, the feature announcement dialog and handles the back press.
@OptIn(ExperimentalMaterial3Api::class)
private fun NavGraphBuilder.navigationAlarmsContent(
    alarmsResponseState: State<ResponseState>,
    activity: Activity,
    instanceClass: InstanceClass,
    navigationViewModel: NavigationViewModel,
    sheetState: SheetState,
    coroutineScope: CoroutineScope,
    isDefaultAggregate: Boolean,
    title: MutableState<String>,
    currentTitle: Ref.ObjectRef<String>,
    alarmTypeFilterState: State<String>,
    menuClickAction: (String) -> () -> Unit,
    connectivityStatus: ConnectivityObserver.Status,
    navHostController: NavHostController,
    mainActivity: AppCompatActivity,
    context: Context,
    navController: NavHostController,
    onProblemClick: (String) -> Unit,
    alarmActionHandler: (
        NavigationViewModel,
        AppCompatActivity,
        ConnectivityObserver.Status,
        MutedItems?,
        NavHostController,
        Boolean,
        Context,
        String
    ) -> Unit,
) {
    composable<Alarms> {
        val showAlarmsCarouselState = remember { mutableStateOf(false) }
        val isAlarmsLoaded = alarmsResponseState.value is ResponseState.SUCCESS
        val notificationPermissionResolved = MainScreenActivity.notificationPermissionResolved
            .collectAsState().value
        // The carousel should not compete with the notification permission prompt. This is true
        // below API 33, where no runtime permission exists. It is also true once the activity
        // reports the prompt as resolved, when the permission is already granted, or when a
        // rationale is due because the user has already denied it once.
        val isNotificationPermissionNotRequired = Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU ||
            notificationPermissionResolved ||
            ContextCompat.checkSelfPermission(
                activity,
                Manifest.permission.POST_NOTIFICATIONS
            ) == PackageManager.PERMISSION_GRANTED ||
            activity.shouldShowRequestPermissionRationale(Manifest.permission.POST_NOTIFICATIONS)

        // Keyed on both inputs, so the check re-runs when the alarms finish loading or the
        // permission state changes. The carousel opens only if it was never dismissed before, the
        // alarms have loaded and no permission prompt is pending.
        LaunchedEffect(isAlarmsLoaded, isNotificationPermissionNotRequired) {
            showAlarmsCarouselState.value = !instanceClass.zPreferenceUtils.getFeatureAnnouncementShown() &&
                isAlarmsLoaded && isNotificationPermissionNotRequired
        }

        if (showAlarmsCarouselState.value) {
            // Both buttons persist the shown flag, so the carousel never reopens after a
            // dismissal. This one also switches the filter to the problems list.
            val onGetStartedClick = remember(instanceClass, navigationViewModel) {
                {
                    instanceClass.zPreferenceUtils.setFeatureAnnouncementShown(true)
                    showAlarmsCarouselState.value = false
                    navigationViewModel.alarmTypeFilterState.value = "typeProblems"
                }
            }

            val onGotIt = remember(instanceClass) {
                {
                    instanceClass.zPreferenceUtils.setFeatureAnnouncementShown(true)
                    showAlarmsCarouselState.value = false
                }
            }

            CarouselDialog(
                onGetStartedClick = onGetStartedClick,
                onGotItClick = onGotIt
            )
        }

        // Back first closes an open bottom sheet. Otherwise the task goes to the background
        // instead of the activity finishing. Passing true lets this work even when the activity is
        // not the task root.
        val onBack: () -> Unit = remember(sheetState, coroutineScope, activity) {
            {
                if (sheetState.isVisible) {
                    coroutineScope.launch {
                        sheetState.hide()
                    }
                } else {
                    activity.moveTaskToBack(true)
                }
            }
        }

        BackHandler(onBack = onBack)

        // Collected outside the filter branches, so the subscription stays alive while the user
        // switches filters.
        val filteredAnomalyResponseState = navigationViewModel.anomalyListResponseState.collectAsState()

        // Keyed on the view model, so the alarms are fetched once each time this destination
        // enters composition, not on every recomposition.
        LaunchedEffect(navigationViewModel) {
            refreshAlarms(navigationViewModel, isDefaultAggregate, false)
        }

        // Written on every recomposition. The title state drives the shared top bar, and the Ref
        // holder lets the caller read the current screen name.
        title.value = "Alarms"
        currentTitle.element = "Alarms"

        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
            modifier = Modifier
        ) {
            // A default aggregate always shows the alarm list, whatever the filter value is.
            if (alarmTypeFilterState.value == "typeAlarm" || isDefaultAggregate) {

                val mutedItems = navigationViewModel.mutedInfo.collectAsState().value
                // Starts from HIDELOADING so no operation spinner shows before the first emission.
                val operationChatState = navigationViewModel.operationChatState.collectAsState(
                    initial = OperationChatResponseState.HIDELOADING()
                )


                val alarmRefreshState = navigationViewModel.isAlarmRefreshing.collectAsState()

                val alarmCategoryFilterResponseState =
                    navigationViewModel.alarmFilterCategoryResponseState.collectAsState()


                val last24HoursAlarmsResponseState =
                    navigationViewModel.last24HoursalarmsResponseState.collectAsState()

                val progressBarLoading =
                    navigationViewModel.progressDialogState.collectAsState(initial = false).value

                // menuClickAction is curried: the screen name in, the click handler out.
                val onMenuClick = menuClickAction("Alarms")

                // mutedItems is the value read at this composition. The action lambda captures it
                // and hands it to the shared handler along with the screen's context.
                AlarmsComposable(
                    connectivityObserverStatus = connectivityStatus,
                    navHostController = navHostController,
                    alarmsRequestResponse = alarmsResponseState,
                    alarmOperationResponseState = operationChatState,
                    isAlarmRefreshing = alarmRefreshState,
                    navigationViewModel = navigationViewModel,
                    sheetState = sheetState,
                    alarmCategoryFilterResponseState = alarmCategoryFilterResponseState,
                    last24HoursalarmsResponseState = last24HoursAlarmsResponseState,
                    progressBarLoading = progressBarLoading,
                    isDefaultAggregate = isDefaultAggregate,
                    onAlarmAction = { action ->
                        alarmActionHandler(
                            navigationViewModel,
                            mainActivity,
                            connectivityStatus,
                            mutedItems,
                            navHostController,
                            isDefaultAggregate,
                            context,
                            action
                        )
                    },
                    onMenuClick = onMenuClick
                )

            }

            if (alarmTypeFilterState.value == "typeAnomaly") {

                // The anomaly list is fetched whenever this branch enters composition. Switching
                // away from this filter and back triggers a fresh fetch.
                LaunchedEffect(navigationViewModel) {
                    refreshAnomaly(navigationViewModel)
                }

                val anomalyTypesFound =
                    navigationViewModel.anomalyTypeFilterList.collectAsState()

                val anomalyRefreshState =
                    navigationViewModel.isAnomalyRefreshing.collectAsState()

                AnomalyComposable(
                    navHostController = navHostController,
                    navigationController = navController,
                    navigationViewModel = navigationViewModel,
                    anomalyListResponseState = filteredAnomalyResponseState,
                    sheetState = sheetState,
                    anomalyTypeFilterList = anomalyTypesFound,
                    connectivityObserverStatus = connectivityStatus,
                    isAnomalyRefreshing = anomalyRefreshState,
                    onMenuClick = menuClickAction("Alarms")
                )

            }

            if (alarmTypeFilterState.value == "typeProblems") {

                // The problems view model is obtained only while this filter is active. Its list
                // is fetched each time the branch enters composition.
                val problemListViewModel: ProblemsListViewModel = rememberProblemsListViewModel()

                LaunchedEffect(problemListViewModel) {
                    refreshProblems(problemListViewModel)
                }

                val problemListResponseState =
                    problemListViewModel.problemsListResponseState.collectAsState()

                val problemsRefreshState =
                    problemListViewModel.isProblemsRefreshing.collectAsState()

                ProblemsComposable(
                    navHostController = navHostController,
                    navigationController = navController,
                    navViewModel = navigationViewModel,
                    problemListResponseState = problemListResponseState,
                    sheetState = sheetState,
                    onProblemClick = onProblemClick,
                    connectivityObserverStatus = connectivityStatus,
                    isProblemsRefreshing = problemsRefreshState,
                    onMenuClick = menuClickAction("Alarms")
                )

            }
        }
    }
}
