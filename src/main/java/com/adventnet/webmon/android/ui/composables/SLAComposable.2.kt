package com.adventnet.webmon.android.ui.composables

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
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

// Lays out the SLA screen: the pull-to-refresh indicator, the search-filtered SLA list grouped by
// SLA name, and the loading, error and no-network states.
@Suppress("OPT_IN_USAGE")
@Composable
fun SlaComposite(
    navigationViewModel: NavigationViewModel,
    mainNavController: NavHostController,
    slaListState: State<ResponseState<List<SLA>?>>,
    pullToRefreshState: PullRefreshState,
    isRefreshing: State<Boolean>,
    filterTypeFromId: String,
    searchQuery: State<TextFieldValue>,
    networkStatus: ConnectivityObserver.Status
) {
    Box(
        modifier = Modifier
            .pullRefresh(pullToRefreshState)
            .fillMaxSize()
            .background(MaterialTheme.colorScheme.secondaryContainer),
        contentAlignment = Alignment.TopStart
    ) {
        // Connectivity is checked first, so while offline the no-network message replaces every
        // list state, including an already loaded list.
        if (networkStatus == ConnectivityObserver.Status.Available) {
            when (slaListState.value) {
                is ResponseState.FAILURE -> ErrorMessageComposable(
                    slaListState.value.message
                )

                is ResponseState.LOADING -> Loader()
                is ResponseState.SUCCESS -> {
                    var slaList = slaListState.value.list
                    // An empty query leaves the list, even a null one, unfiltered. Otherwise a row
                    // matches when the query is a substring of its monitor name or its SLA name,
                    // ignoring case under the default locale.
                    if (searchQuery.value.text.isNotEmpty()) {
                        slaList = slaList?.filter {
                            it.monitor_name.lowercase(Locale.getDefault())
                                .contains(searchQuery.value.text.lowercase(Locale.getDefault()))
                                    || it.sla_name.lowercase(Locale.getDefault())
                                .contains(searchQuery.value.text.lowercase(Locale.getDefault()))
                        }
                    }
                    Column(
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        // A null list and a search that filters out every row both end up here and
                        // show the same generic message.
                        if (slaList.isNullOrEmpty()) {
                            ErrorMessageComposable()
                        } else {
                            // groupBy keeps the order in which each SLA name first appears, and
                            // the original row order inside each group. For example, [A:m1, B:m2,
                            // A:m3] becomes A=[m1, m3], B=[m2].
                            val slaGroups: Map<String, List<SLA>> = slaList.groupBy { it.sla_name }
                            LazyColumn(
                                modifier = Modifier
                                    .fillMaxSize(fraction = 1f)
                                    .background(MaterialTheme.colorScheme.secondaryContainer)
                                    .siteTestTag("SLA_COMPOSITE_LAZY_COLUMN")
                                    .lazyListLength(slaGroups.size),
                                contentPadding = PaddingValues(bottom = LocalBottomBarPadding.current)
                            ) {
                                // The inner slaList holds only this group's rows and hides the
                                // filtered list above.
                                slaGroups.forEach { (slaName, slaList) ->
                                    //SLA NAME SECTION
                                    item {
                                        // filterTypeFromId must be a decimal integer, optionally
                                        // padded with whitespace, or toInt throws during
                                        // composition.
                                        SLANameComposable(
                                            slaName,
                                            filterTypeFromId = filterTypeFromId.trim().toInt(),
                                            mainNavController
                                        )
                                    }
                                    //MONITOR LIST SECTION WITH SAME SLA NAME
                                    slaList.forEachIndexed { index, sla ->
                                        item(key = sla.monitor_name) {
                                            // LazyColumn rejects repeated keys, so monitor names
                                            // must be unique across all groups.
                                            MonitorCard(
                                                cardTitle = sla.monitor_name,
                                                cardContent = null,
                                                statusID = sla.status_id,
                                                unitID = sla.sla_id,
                                                searchNeeded = true,
                                                searchQuery = "",
                                                lastPolledTime = null
                                            ) {
                                                // The selection is stored before navigating so the
                                                // destination screen can read it.
                                                navigationViewModel.selectedSLA.value = sla
                                                mainNavController.navigate(NavScreen.WebmonSLAsMonitorsScreen.route)
                                            }
                                        }
                                        // A spacer after each group's last monitor separates it
                                        // from the next SLA header.
                                        if (index == slaList.lastIndex) {
                                            item {
                                                VerticalSpace()
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }

                is ResponseState.START -> {
                    // START shows the same loader as LOADING.
                    Loader()
                }
            }
        } else {
            ErrorMessageComposable(stringResource(id = R.string.s247_common_no_internet_connection))
        }
        // The indicator is drawn last so it sits above the content, and it appears in every state,
        // so pulling to refresh still works offline.
        PullRefreshIndicator(
            refreshing = isRefreshing.value,
            state = pullToRefreshState,
            Modifier.align(Alignment.TopCenter)
        )
    }
}
