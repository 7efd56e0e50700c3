package com.adventnet.webmon.android.ui.composables

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.PullRefreshState
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.TextFieldValue
import androidx.navigation.NavHostController
import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.data.model.SLA
import com.adventnet.webmon.android.ui.navigation.NavigationViewModel
import com.adventnet.webmon.android.util.ConnectivityObserver
import com.adventnet.webmon.android.util.ResponseState
import com.adventnet.webmon.android.util.testtag.lazyListLength
import com.adventnet.webmon.android.util.testtag.siteTestTag
import java.util.Locale

// SLA availability screen: a pull-to-refresh box that shows an error, a loader, or the filtered
// SLA list grouped by SLA name, depending on the network status and the response state.
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun SlaAvailability(
    navigationViewModel: NavigationViewModel,
    mainNavController: NavHostController,
    slaListState: State<ResponseState<List<SLA>?>>,
    pullToRefreshState: PullRefreshState,
    isRefreshing: State<Boolean>,
    filterTypeFromId: String,
    searchQuery: State<TextFieldValue>,
    networkStatus: ConnectivityObserver.Status
) {
    // pullRefresh sits on the outer Box, so the pull gesture works over the error, loader and list
    // alike.
    Box(
        modifier = Modifier
            .pullRefresh(pullToRefreshState)
            .background(MaterialTheme.colorScheme.secondaryContainer),
        contentAlignment = Alignment.TopStart
    ) {
        // Checking Network State
        if (networkStatus == ConnectivityObserver.Status.Available) {
            // The offline check wins over the response state, so any data already loaded is hidden
            // while offline.
            when (slaListState.value) {
                is ResponseState.SUCCESS -> {

                    //Data that is filtered and retrieved from server
                    var filteredData = if (searchQuery.value.text.isNotEmpty()) {
                        // The match is a case-insensitive substring on monitor_name or sla_name,
                        // using the default locale for both sides. For example, "web" matches
                        // "Website SLA". A null list stays null and falls through to the empty
                        // message.
                        slaListState.value.list?.filter { data ->
                            data.monitor_name.lowercase(Locale.getDefault())
                                .contains(searchQuery.value.text.lowercase(Locale.getDefault()))
                                    || data.sla_name.lowercase(Locale.getDefault())
                                .contains(searchQuery.value.text.lowercase(Locale.getDefault()))
                        }
                    } else {
                        // An empty query shows the whole list without filtering.
                        slaListState.value.list
                    }

                    // Grouping happens after filtering, so the list and its length count SLA names
                    // that still have a matching entry.
                    Column(
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        // Check if Data from vm is null/ = empty
                        if (filteredData.isNullOrEmpty()) {
                            // Empty Data Set
                            ErrorMessageComposable()
                        } else {
                            // Group By is used to collect data whose same SLAName is present
                            var groupByMonitorsAndSla: Map<String, List<SLA>> =
                                filteredData.groupBy { data -> data.sla_name }
                            //Lazy Column:
                            LazyColumn(
                                modifier = Modifier
                                    .fillMaxSize()
                                    .background(MaterialTheme.colorScheme.secondaryContainer)
                                    .siteTestTag("SLA_AVAILABILITY_LAZY_COLUMN")
                                    .lazyListLength(groupByMonitorsAndSla.size),
                                // for connecting displayed bottom view with listitem
                                contentPadding = PaddingValues(bottom = localBottomBarPadding.current)

                            ) {
                                // One item per SLA group
                                groupByMonitorsAndSla.forEach { (_, slaList) ->
                                    item(contentType = "SLA Availability", key = slaList[0].sla_name) {
                                        // Each group is non-empty, so slaList[0] always exists.
                                        // Only the first matching entry of a group is shown, and
                                        // sla_name is a safe key because groupBy gives unique
                                        // names.
                                        SlaCardForAvailabilityList(
                                            slaList[0],
                                            navigationViewModel,
                                            mainNavController,
                                            filterTypeFromId
                                        )
                                    }
                                }
                            }
                        }
                    }
                }
                is ResponseState.FAILURE -> {
                    // FAILURE state: fetching is unsuccessful/ some error occurred in retrieving
                    // the data from server
                    ErrorMessageComposable(slaListState.value.message)
                }
                is ResponseState.START -> {
                    // START has no data yet, so it shows the same loader as LOADING.
                    Loader()
                }

                is ResponseState.LOADING -> {
                    // LOADING state: loading/fetching the data from server
                    // progress bar loading starts while fetching the data
                    Loader()
                }
            }
        } else {
            // Displaying No Internet connection
            ErrorMessageComposable(stringResource(R.string.s247_common_no_internet_connection))
        }

        // This is declared after the content so it draws on top. It stays visible in every state,
        // including offline, so refresh progress is always shown.
        PullRefreshIndicator(
            refreshing = isRefreshing.value,
            state = pullToRefreshState,
            modifier = Modifier.align(Alignment.TopCenter)
        )
    }
}
