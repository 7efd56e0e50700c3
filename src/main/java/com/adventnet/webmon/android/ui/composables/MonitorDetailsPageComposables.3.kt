package com.adventnet.webmon.android.ui.composables

import android.app.Activity
import androidx.activity.compose.BackHandler
import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.data.InstanceClass
import com.adventnet.webmon.android.ui.detailsScreen.MonitorDetailViewModel
import com.adventnet.webmon.android.ui.detailsScreen.ShowActionState
import com.adventnet.webmon.android.ui.navigation.NavigationViewModel
import com.adventnet.webmon.android.util.ConnectivityObserver
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

@Composable
fun MonitorDetailsPageComposable(
    mainNavController: NavHostController,
    navigationViewModel: NavigationViewModel,
    navController: NavHostController,
    detailViewModel: MonitorDetailViewModel,
    networkStatus: ConnectivityObserver.Status,
    showFilters: Boolean,
    showDetails: Boolean = false,
    onItemClick: (id: String) -> Unit,
) {

    if (networkStatus == ConnectivityObserver.Status.Available) {
        // This effect is only in composition while the network is available. If connectivity drops
        // and returns, it re-enters and fetches again.
        LaunchedEffect(detailViewModel) {
            detailViewModel.fetchMonitorDetails()
            detailViewModel.fetchAllLocations()
        }
    }

    val detailsPageResponseState =
        detailViewModel.detailsPageResponseState.collectAsState()
    val timeFilterState = detailViewModel.timeFilterState.collectAsState()
    val locationState = detailViewModel.locationState.collectAsState()

    val scope = rememberCoroutineScope()
    val snackBarHostState = remember { SnackbarHostState() }
    val sheetState =
        rememberModalBottomSheetState(skipPartiallyExpanded = true)

    val context = LocalContext.current
    val activity = context as Activity
    val showConfirmationDialog = detailViewModel.showConfirmationDialog.collectAsState()

    val ic = InstanceClass(context)

    detailsPageResponseState.value.toString()
    // The constant key starts the error collector once and keeps it across recompositions.
    LaunchedEffect(key1 = true) {
        detailViewModel.errorMessage.collect(errorMessageCollector(snackBarHostState))
    }

    when (val value = showConfirmationDialog.value) {
        is ShowActionState.SHOWDIALOG -> {
        }

        is ShowActionState.LOADING -> {
            ProgressDialog(label = stringResource(R.string.s247_common_loading)) {}
        }

        is ShowActionState.CLOSEPAGE -> {
        }

        is ShowActionState.HIDEDIALOG -> {

        }
    }

    // The remembered lambda stays the same across recompositions until one of its keys changes.
    val onBackPressed: () -> Unit = remember(ic, navigationViewModel, context, sheetState, scope, onItemClick) {
        {
            // An MSP user with no MSP zaaid has the zaaid cleared on leaving, unless the page was
            // opened from a shortcut, widget or notification.
            if (ic.zPreferenceUtils.isMSPUser()!!) {
                if (ic.zPreferenceUtils.getMspZaaid() == null) {
                    if (!navigationViewModel.isFromShortcutOrWidgetOrNotification().value) {
                        ic.zPreferenceUtils.setzaaid(null)
                    }
                }
            }
            ic.zPreferenceUtils.setEncryptedZaaid(context, null)
            navigationViewModel.setFromMonitorDetails(true)
            // While the bottom sheet is open, back only hides it and does not leave the page.
            if (sheetState.isVisible) {
                scope.launch { sheetState.hide() }
            } else {
                onItemClick("BACK_PRESSED")
            }
        }
    }

    BackHandler(onBack = onBackPressed)

    // The remembered builder means NavHost only rebuilds the graph when one of these inputs
    // changes.
    val navGraph: NavGraphBuilder.() -> Unit = remember(
        ic,
        navigationViewModel,
        context,
        sheetState,
        scope,
        onItemClick,
        mainNavController,
        navController,
        detailsPageResponseState,
        detailViewModel,
        timeFilterState,
        networkStatus,
        activity,
        showFilters,
        showDetails,
        locationState,
    ) {
        {
            monitorDetailsNavGraph(
                ic,
                navigationViewModel,
                context,
                sheetState,
                scope,
                onItemClick,
                mainNavController,
                snackBarHostState,
                navController,
                detailsPageResponseState,
                detailViewModel,
                timeFilterState,
                networkStatus,
                activity,
                showFilters,
                showDetails,
                locationState,
                this
            )
        }
    }

    // The start destination must match a route that the builder registers.
    NavHost(
        navController = navController,
        startDestination = "monitor_details_page",
        builder = navGraph
    )
}

// Shows each emitted error message in the snackbar, replacing the one currently shown.
private fun errorMessageCollector(snackBarHostState: SnackbarHostState): FlowCollector<String?> =
    FlowCollector {
        // showSnackbar suspends until its snackbar is gone, so messages are handled one at a time,
        // and an Indefinite snackbar holds back later messages until someone dismisses it.
        snackBarHostState.currentSnackbarData?.dismiss()
        snackBarHostState.showSnackbar(
            message = if (it != null) {
                // Messages equal to "-1" or "403" are replaced by the generic retry text and stay
                // up indefinitely. Any other message is shown as is, for a short time.
                if (it != "-1" && it != "403")
                    it
                else null
            } else {
                throw RuntimeException("Kela mar!!....")
            }
            ?: "Please retry.. Network error..", duration = if (it != "-1" && it != "403")
                SnackbarDuration.Short
            else SnackbarDuration.Indefinite
        )
    }
