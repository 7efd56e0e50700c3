/*
 * Shows the outages tab as a pull-to-refresh list and provides small pieces for laying out outage
 * times. OutagesComposable reads two response states. outagesTypeState is checked only while the
 * view model's monitor-details flag is set, and it sends the user to a detail screen.
 * outagesListState decides what the list area shows. Pulling down asks the view model to fetch
 * again with the current filter id. OutagesRowTime formats one labelled time line, and
 * OutagesSpacer gives a fixed gap.
 */
package com.adventnet.webmon.android.ui.composables

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController
import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.data.InstanceClass
import com.adventnet.webmon.android.ui.navigation.NavigationViewModel
import com.adventnet.webmon.android.ui.navigation.UserList
import com.adventnet.webmon.android.util.ConnectivityObserver
import com.adventnet.webmon.android.util.parseDateTimeString
import com.adventnet.webmon.android.util.ResponseState
import com.adventnet.webmon.android.util.ZPreferenceUtils
import com.adventnet.webmon.android.util.testtag.lazyListLength
import com.adventnet.webmon.android.util.testtag.siteTestTag

/**
 * Reading .value of these State holders inside the body makes the screen redraw whenever the view
 * model updates them. The list is only drawn once outagesListState is SUCCESS.
 */
@Composable
fun OutagesComposable(
    mainNavController: NavHostController,
    zPreferenceUtils: ZPreferenceUtils,
    outagesListState: State<ResponseState>,
    list: List<Any?>?,
    navigationViewModel: NavigationViewModel,
    isRefreshing: State<Boolean>,
    filterTypeFromId: String,
    networkStatus: ConnectivityObserver.Status,
    outagesTypeState: State<ResponseState>
) {
    val context = LocalContext.current
    val ic = InstanceClass(context)
    // While this flag is false, outagesTypeState is ignored, so an old SUCCESS result cannot start
    // navigation.
    if (navigationViewModel.isMonitorDetailsPageLoaded.value) {
        when (val state = outagesTypeState.value) {
            is ResponseState.SUCCESS -> {
                // Clearing the flag means the next redraw skips this block, so the same SUCCESS
                // result does not navigate again.
                navigationViewModel.isMonitorDetailsPageLoaded.value = false
                // The result list is read by position: index 0 is the monitor id and index 2 is
                // its type. A null list gives null for both, and a Kotlin string template writes
                // that into the route as the text null.
                val monitorId = state.list?.get(0)
                val monitorTitle = context.getString(R.string.monitor_Details)
                val type = state.list?.get(2)
                // APM Insight monitors open in their own screen
                when (type) {
                    "APM-Insight-Application", "APM-Insight-Instance" ->{
                        // Keyed on the view model, so navigation runs once in a coroutine when
                        // this branch appears, not on every redraw.
                        LaunchedEffect(navigationViewModel) {
                            // For example, id 42 and type APM-Insight-Instance give
                            // apm_composable/42/, then the localized title, then
                            // /true/APM-Insight-Instance/null.
                            val apmRoute = "apm_composable/$monitorId/$monitorTitle/true/$type/null"
                            mainNavController.navigate(apmRoute)
                        }
                    }
                    else -> {
                        LaunchedEffect(navigationViewModel) {
                            // Every other type, including null, opens the general details route,
                            // for example monitorDetailsMainComposable/42/false.
                            val hasChild = "monitorDetailsMainComposable/$monitorId/false"
                            mainNavController.navigate(hasChild)
                        }
                    }
                }

            }

            is ResponseState.FAILURE -> ErrorMessageComposable(state.message)
            is ResponseState.LOADING -> {
                val message = stringResource(R.string.s247_common_loading)
                // Shown while the detail lookup is running. START draws nothing.
                ProgressDialog(message = message)
            }
            is ResponseState.START -> {}
        }
    }

    // The spinner follows isRefreshing, not this callback, so the view model must set it back to
    // false after the fetch finishes.
    val pullRefreshState = rememberPullRefreshState(refreshing = isRefreshing.value, onRefresh = {
        navigationViewModel.fetchOutagesDataFromServer(filterTypeFromId)
    })
    val colors = MaterialTheme.colorScheme
    Box(
        Modifier.pullRefresh(pullRefreshState).fillMaxSize()
            .background(colors.secondaryContainer),
        contentAlignment = Alignment.TopStart
    ) {
        // Connectivity is checked before the list state, so when offline the no-connection message
        // replaces even a list that had already loaded.
        if (networkStatus == ConnectivityObserver.Status.Available) {
            when (val state = outagesListState.value) {
                is ResponseState.FAILURE -> {
                    ErrorMessageComposable(
                        outagesListState.value.message)
                }

                is ResponseState.LOADING -> Loader()
                is ResponseState.START -> {

                }

                is ResponseState.SUCCESS -> {
                    Column(
                        modifier = Modifier.fillMaxSize(),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        // A SUCCESS with a null or empty list shows the no-outage message.
                        if (list != null && list.isNotEmpty()) {
                            // The bottom padding keeps the last row clear of the bottom bar. The
                            // test tags carry the list id and its size.
                            LazyColumn(
                                modifier = Modifier.fillMaxSize().fillMaxWidth(1f).background(colors.secondaryContainer).siteTestTag("OUTAGES_LIST_LAZY_COLUMN").lazyListLength(list.size),
                                contentPadding = PaddingValues(bottom = LocalBottomBarPadding.current)
                            ) {
                                // Each row receives only the UserList entries of list and is
                                // invoked with the current row's position.
                                itemsIndexed(list) { index, _ ->
                                    with(OutageListItem(
                                        list.filterIsInstance<UserList>(),
                                        navigationViewModel,
                                        zPreferenceUtils,
                                        mainNavController, ic, filterTypeFromId
                                    )) { invoke(index) }
                                }
                            }
                        } else {
                            ErrorMessageComposable(
                                message = stringResource(R.string.s247_no_outage)
                            )
                        }
                    }
                }
            }
        } else {
            ErrorMessageComposable(
                context.getString(R.string.s247_common_no_internet_connection)
            )
        }
        // Placed last in the Box so it is drawn above the list and any message.
        PullRefreshIndicator(
            refreshing = isRefreshing.value,
            state = pullRefreshState,
            Modifier.align(Alignment.TopCenter)
        )
    }
}

/**
 * Here labelRes is a string resource id for the label, and dateTime is the raw date-time string.
 * The weights 40, 5 and 55 split the row width as 40%, 5% and 55%.
 */
@Composable
fun OutagesRowTime(
    labelRes: Int,
    dateTime: String,
    zPreferenceUtils: ZPreferenceUtils,
    testTag: String? = null
) {
    // The Top alignment keeps the label level with the first line of a date that wraps.
    Row(
        modifier = Modifier
            .fillMaxWidth(1f)
            .padding(start = 20.dp, end = 20.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.Top
    ) {
        val colors = MaterialTheme.colorScheme
        Text(
            modifier = Modifier
                .weight(40f),
            color = colors.onPrimary,
            fontSize = 13.sp,
            text = stringResource(labelRes)
        )
        Text(
            modifier = Modifier.weight(5f),
            color = colors.onPrimary,
            fontSize = 13.sp,
            text = stringResource(R.string.colon)
        )
        // If parseDateTimeString returns null, the value Text is left out. The weights then split
        // the row among the children that remain, so the label gets 40 of 45 parts and the colon
        // gets 5.
        parseDateTimeString(dateTime)?.let { it1 ->
            Text(
                modifier = Modifier.weight(55f).then(if (testTag != null) Modifier.siteTestTag(testTag) else Modifier),
                color = colors.onPrimary,
                fontSize = 13.sp,
                text = it1,
                textAlign = TextAlign.End
            )
        }

    }
}

/**
 * The size applies in both directions, so this leaves a 10dp gap whether it sits in a Row or a
 * Column.
 */
@Composable
fun OutagesSpacer() {
    Spacer(modifier = Modifier.size(10.dp))
}
