package com.adventnet.webmon.android.ui.composables

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.PullRefreshState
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

/*
 * Function to handle the UI of SLA response time screen
 */
@Composable
fun SlaResponseTime(
    navigationViewModel: NavigationViewModel,
    mainNavController: NavHostController,
    slaListState: State<ResponseState<List<SLA>>>,
    pullToRefreshState: PullRefreshState,
    isRefreshing: State<Boolean>,
    filterTypeFromId: String,
    searchQuery: State<TextFieldValue>,
    networkStatus: ConnectivityObserver.Status,
) {
    // The pull-refresh modifier is on the outer Box, so the gesture also works over the loader and
    // error states.
    Box(
        modifier = Modifier
            .pullRefresh(state = pullToRefreshState)
            .fillMaxSize()
            .background(color = MaterialTheme.colorScheme.secondaryContainer),
        contentAlignment = Alignment.TopStart
    ) {
        // Connectivity is checked before the response state, so even a loaded list is hidden while
        // offline.
        if (networkStatus == ConnectivityObserver.Status.Available) {
            when (val sitesList = slaListState.value) {
                is ResponseState.START -> {
                    Loader()
                }

                is ResponseState.LOADING -> {
                    Loader()
                }

                is ResponseState.SUCCESS -> {
                    var filteredList: MutableList<SLA>? = sitesList.list?.toMutableList()
                    if (searchQuery.value.text.isNotEmpty()) {
                        // Case-insensitive substring match on monitor name or SLA name, with both
                        // sides lowercased in the default locale. For example, the query "API"
                        // keeps "api-health". An empty query keeps the whole list.
                        filteredList = filteredList?.filter {
                            (it.monitor_name.lowercase(Locale.getDefault())
                                .contains(searchQuery.value.text.lowercase(Locale.getDefault()))) ||
                                    (it.sla_name.lowercase(Locale.getDefault())
                                        .contains(searchQuery.value.text.lowercase(Locale.getDefault())))
                        }?.toMutableList()
                    }

                    Column(
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        // A null list from the response and a search with no matches both end up
                        // here and show the same generic message.
                        if (filteredList.isNullOrEmpty()) {
                            ErrorMessageComposable()
                        } else {
                            // Rows are grouped per SLA name in first-seen order, so the test tag
                            // records the group count. For example, 5 monitors under 2 SLAs give
                            // 2.
                            val groupedData = filteredList.groupBy { it.sla_name }
                            LazyColumn(
                                modifier = Modifier
                                    .fillMaxSize()
                                    .background(color = MaterialTheme.colorScheme.secondaryContainer)
                                    .siteTestTag("SLA_RESP_TIME_LAZY_COLUMN")
                                    .lazyListLength(groupedData.size),
                                contentPadding = PaddingValues(bottom = LocalBottomBarPadding.current)
                            ) {
                                slaResponseTimeItems(
                                    groupedSLAList = groupedData,
                                    viewModel = navigationViewModel,
                                    navController = mainNavController,
                                    filterType = filterTypeFromId
                                )
                            }
                        }
                    }
                }

                is ResponseState.FAILURE -> {
                    ErrorMessageComposable(message = sitesList.message)
                }
            }
        } else {
            ErrorMessageComposable(message = stringResource(R.string.s247_common_no_internet_connection))
        }
        // Drawn last so it sits on top of whatever the branches above show. It is outside the
        // network check, so the pull gesture and spinner stay available offline and after a
        // failure, letting the user retry.
        PullRefreshIndicator(
            refreshing = isRefreshing.value,
            state = pullToRefreshState,
            modifier = Modifier
                .align(alignment = Alignment.TopCenter),
        )
    }
}
