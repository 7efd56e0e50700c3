package com.adventnet.webmon.android.ui.composables

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import androidx.navigation.NavOptionsBuilder
import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.ui.navigation.NavigationViewModel
import com.adventnet.webmon.android.util.ConnectivityObserver
import com.adventnet.webmon.android.util.ResponseState
import com.adventnet.webmon.android.util.testtag.siteTestTag
import kotlin.jvm.internal.Ref

// Shows the list that matches the selected monitor type filter, fetching its data on first show.
@Composable
private fun NavigationComposable_lambda_12_7_5(
    viewModel: NavigationViewModel,
    currentTabState: MutableState<String?>,
    currentRoute: Ref.ObjectRef<String?>,
    navController: NavHostController,
    usernameState: State<String?>,
    monitorsLazyListState: LazyListState,
    connectivityStatus: ConnectivityObserver.Status,
    onSwipeRefreshIndicatorVisibilityChange: (Boolean) -> Unit,
    currentMonitorListTabState: State<String?>,
    it: PaddingValues
) {
    Column {
        val monitorTypeFilterState = viewModel.monitorTypeFilterState.collectAsState()
        // The three filter checks are separate exact string matches. A filter value outside them
        // renders an empty Column.
        if (monitorTypeFilterState.value == "All Monitors") {
            // This runs on every recomposition, so the fetch is gated on START. Once the state
            // moves past START, later recompositions do not fetch again.
            if (viewModel.monitorsResponseState.collectAsState().value is ResponseState.START) {
                viewModel.fetchMonitorsDataFromServer()
            }
            // Tab and route are written during composition, so they follow whichever filter branch
            // is currently shown.
            currentTabState.value = "monitors"
            currentRoute.element = "monitors"
            // The initial value false covers the first composition before the flow emits.
            val progressDialogState = viewModel.progressDialogState.collectAsState(false).value as Boolean
            MonitorsComposable(
                navController,
                usernameState,
                viewModel,
                monitorsLazyListState,
                viewModel.isMonitorRefreshing.collectAsState(),
                progressDialogState,
                connectivityStatus
            )
        }
        if (monitorTypeFilterState.value == "monitorType") {
            val monitorTypesResponseState = viewModel.monitorTypesResponseState.collectAsState()
            // Same one-time START gate as the monitors list.
            if (monitorTypesResponseState.value is ResponseState.START) {
                viewModel.fetchMonitorTypeDataFromServer()
            }
            currentTabState.value = "monitorType"
            currentRoute.element = "monitorType"
            MonitorTypesComposable(
                monitorTypesResponseState,
                viewModel,
                viewModel.isMonitorTypeRefreshing.collectAsState(),
                navController,
                connectivityStatus
            )
        }
        if (monitorTypeFilterState.value == "monitor_groups") {
            // Same one-time START gate as the monitors list.
            if (viewModel.monitorGroupsResponseState.collectAsState().value is ResponseState.START) {
                viewModel.fetchMonitorGroupDataFromServer()
            }
            currentTabState.value = "monitor_groups"
            currentRoute.element = "monitor_groups"
            MonitorGroupsComposable(
                onSwipeRefreshIndicatorVisibilityChange,
                currentMonitorListTabState,
                viewModel,
                viewModel.isMonitorGroupRefreshing.collectAsState(),
                navController,
                connectivityStatus
            )
        }
    }
}

private fun NavigationComposable_lambda_0(currentRouteState: State<String?>): String? {
    return currentRouteState.value
}

private fun NavigationComposable_lambda_1(searchQuerySelectedTab: State<String?>): String? {
    return searchQuerySelectedTab.value
}

// Search text field shown in the top bar of the SLA and outages screens.
@Composable
private fun NavigationComposable_lambda_12_10_1_1_2_0(
    searchQueryState: State<TextFieldValue>,
    scope: RowScope,
    searchQuerySelectedTab: State<String?>,
    focusRequester: FocusRequester,
    viewModel: NavigationViewModel
) {
    val value = searchQueryState.value
    // Every tab other than "sla", including null, gets the outages test tag.
    val modifier = Modifier.siteTestTag(
        if (searchQuerySelectedTab.value == "sla") "SLA_SEARCH_TEXT_FIELD" else "OUTAGES_SEARCH_TEXT_FIELD"
    ).focusRequester(focusRequester)
    // weight and align exist only in RowScope, so they are applied through the caller's scope. The
    // field then takes a 7-part share of the row.
    val textFieldModifier = with(scope) {
        modifier
            .background(MaterialTheme.colorScheme.secondaryContainer)
            .weight(7.0f)
            .padding(start = 18.dp)
            .align(Alignment.CenterVertically)
    }
    val color = SolidColor(colorResource(R.color.navigation_green))
    val textStyle = TextStyle.Default.copy(
        color = MaterialTheme.colorScheme.onPrimary,
        fontSize = 15.sp
    )
    BasicTextField(
        value = value,
        onValueChange = { NavigationComposable_lambda_12_10_1_1_2_0_0_0(viewModel, it) },
        modifier = textFieldModifier,
        textStyle = textStyle,
        maxLines = 1,
        cursorBrush = color,
        decorationBox = { innerTextField ->
            NavigationComposable_lambda_12_10_1_1_2_0_1(searchQueryState, scope, innerTextField)
        }
    )
}

// Slides left when moving to a tab further along the list, right otherwise.
private fun NavigationComposable_lambda_12_getAnimationDirection(
    tabs: List<String>,
    currentTab: String,
    targetTab: String
): AnimatedContentTransitionScope.SlideDirection {
    // indexOf gives -1 for a tab not in the list, so an unknown current tab slides Left toward any
    // listed target. Equal indices slide Right. Example: with tabs [a, b, c], moving from a (0) to
    // c (2) slides Left.
    val `currentIndex` = `tabs`.indexOf(`currentTab`)
    val targetIndex = `tabs`.indexOf(targetTab)
    return if (`currentIndex` < targetIndex) AnimatedContentTransitionScope.SlideDirection.Left else AnimatedContentTransitionScope.SlideDirection.Right
}

// Back action for routes reached from the more options screen; null for any other route.
private fun NavigationComposable_lambda_7_0(
    routes: Set<String>,
    navController: NavHostController,
    route: String
): (() -> Unit)? {
    return if (route in `routes`) {
        {
            // popBackStack returns false when "more_options" is not on the back stack, and only
            // then is it navigated to afresh. Passing false for inclusive keeps "more_options"
            // itself as the visible screen.
            if (!`navController`.popBackStack("more_options", false)) {
                `navController`.navigate("more_options") { NavigationComposable_lambda_7_0_0_0(this) }
            }
        }
    } else {
        // Routes outside the set get no back action.
        null
    }
}

private fun NavigationComposable_lambda_7_0_0_0(navOptions: NavOptionsBuilder) {
    // Single top keeps a second "more_options" from being stacked on an existing one at the top.
    navOptions.launchSingleTop = true
}

private fun NavigationComposable_lambda_8_0(
    scope: AnimatedContentTransitionScope<NavBackStackEntry>
): EnterTransition {
    // Route changes appear at once, with no enter or exit animation.
    return EnterTransition.None
}

private fun NavigationComposable_lambda_9_0(
    scope: AnimatedContentTransitionScope<NavBackStackEntry>
): ExitTransition {
    return ExitTransition.None
}

private fun NavigationComposable_lambda_10_0(
    scope: AnimatedContentTransitionScope<NavBackStackEntry>
): EnterTransition {
    return EnterTransition.None
}

private fun NavigationComposable_lambda_11_0(
    scope: AnimatedContentTransitionScope<NavBackStackEntry>
): ExitTransition {
    return ExitTransition.None
}
