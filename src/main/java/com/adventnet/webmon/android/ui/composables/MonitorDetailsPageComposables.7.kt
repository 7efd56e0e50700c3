package com.adventnet.webmon.android.ui.composables

import android.app.Activity
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavHostController
import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.data.InstanceClass
import com.adventnet.webmon.android.ui.detailsScreen.MonitorDetailViewModel
import com.adventnet.webmon.android.ui.navigation.NavigationViewModel
import com.adventnet.webmon.android.util.ConnectivityObserver
import com.adventnet.webmon.android.util.LoadingState
import com.adventnet.webmon.android.util.OperationChatResponseState
import com.adventnet.webmon.android.util.isLightTheme
import kotlinx.coroutines.CoroutineScope

// Content of the details page: shows the incident chat dialog, loader or error message
// for the current states, then the page widgets.
@Composable
fun monitorDetailsPageContent(
    incidentChatState: State<OperationChatResponseState<*>>,
    model: MonitorDetailViewModel,
    activity: Activity,
    ic: InstanceClass,
    navigationViewModel: NavigationViewModel,
    onNavigate: (String) -> Unit,
    networkStatus: ConnectivityObserver.Status?,
    monitorDetailState: State<LoadingState<*>>,
    navController: NavHostController,
    bottomSheetState: SheetState,
    recentPollsCount: State<Int>,
    monitorViewNavController: NavHostController,
    scope: CoroutineScope,
    isIncidentFiltered: Boolean,
    reportFullScreenModeEnabled: Boolean,
    isMonitorDetailsLoaded: MutableState<Boolean>,
    innerPadding: PaddingValues
) {
    when (incidentChatState.value) {
        is OperationChatResponseState.HIDELOADING -> {}
        is OperationChatResponseState.SHOWCONFIRMATIONPOPUP -> {
            // A confirmation popup needs a non-null message and String data: the !! and the cast
            // below throw otherwise.
            var data = incidentChatState.value.data
            var message = incidentChatState.value.message!!
            var positiveButton = incidentChatState.value.positiveButton
            var cancelButton = incidentChatState.value.cancelButton

            // The click lambdas read incidentChatState at click time, not the values captured
            // above, so each button acts only if its button is still configured then.
            var cancelFun = {
                if (incidentChatState.value.cancelButton != null) {
                    model.cancelIncidentChatDialog()
                }
            }

            // The add button enables the scope enhancement only when a positive button is set.
            var negativeFun = {
                if (incidentChatState.value.positiveButton != null) {
                    model.scopeEnhancementEnableClicked()
                }
            }

            var positiveFun = {
                if (incidentChatState.value.cancelButton != null) {
                    model.cancelIncidentChatDialog()
                }
            }

            AlertDialogComposable(
                title = data as String,
                message = message,
                positiveButton = positiveButton,
                cancelButton = cancelButton,
                dismissButtonClick = cancelFun,
                addButtonClick = negativeFun,
                cancelButtonClick = positiveFun
            )
        }
        is OperationChatResponseState.SHOWLOADING -> {
            ProgressDialog(title = stringResource(R.string.s247_common_loading), goBack = {})
        }
        is OperationChatResponseState.FAILURE -> {
            // Keyed on a constant, so onFailure runs once each time the FAILURE branch enters
            // composition, not on every recomposition while it stays there.
            LaunchedEffect(true) {
                model.onFailure(incidentChatState)
            }
        }
        is OperationChatResponseState.SUCCESS -> {
            model.onIncidentChatClick(activity)
        }
    }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(
                color = if (isLightTheme()) {
                    MaterialTheme.colorScheme.background
                } else {
                    MaterialTheme.colorScheme.secondaryContainer
                }
            )
            .padding(
                top = ic.zGeneralUtils.edgeToEdgeInsetsTop(innerPadding).calculateTopPadding()
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        // Any status other than Available, including null, shows the no-connection message
        // whatever the load state is, and leaves isMonitorDetailsLoaded unchanged.
        if (networkStatus == ConnectivityObserver.Status.Available) {
            when (monitorDetailState.value) {
                is LoadingState.START,
                is LoadingState.LOADING -> {
                    // isMonitorDetailsLoaded is true only while the details state is SUCCESS.
                    // START, LOADING and FAILURE all reset it to false.
                    isMonitorDetailsLoaded.value = false
                    Loader()
                }

                is LoadingState.SUCCESS -> {
                    isMonitorDetailsLoaded.value = true

                    ShowDetailsPageWidgets(
                        navController,
                        model,
                        bottomSheetState,
                        recentPollsCount,
                        networkStatus,
                        monitorViewNavController,
                        scope,
                        isIncidentFiltered,
                        reportFullScreenModeEnabled,
                    )

                }

                is LoadingState.FAILURE -> {
                    isMonitorDetailsLoaded.value = false
                    ErrorMessageComposable(message = monitorDetailState.value.message)

                }
            }
        }
        else {
            ErrorMessageComposable(message = stringResource(R.string.s247_common_no_internet_connection))
        }

    }

    BackHandler {
        // The flag is set before navigating so the destination sees that back was pressed from the
        // details page.
        navigationViewModel.setFromMonitorDetails(true)
        onNavigate("BACK_PRESSED")
    }
}
