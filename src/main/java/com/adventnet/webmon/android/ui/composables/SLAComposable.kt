/*
 * Builds the SLA screen in Compose as a three-page pager (availability, response time, composite),
 * with a tab row and a time-filter row that opens a bottom sheet. Each page starts its own fetch
 * on the NavigationViewModel while its response state is START, wraps its content in
 * pull-to-refresh, and then shows one of three things: a loader, an error or no-network message,
 * or a list grouped by SLA name. Before grouping, SLA rows are filtered against the search text,
 * matching monitor name or SLA name without regard to case. Availability cards group each SLA's
 * rows again by monitor and show at most three entries in full; the fourth entry becomes a
 * view-more link. The view-more helpers store the rows on the NavigationViewModel and then
 * navigate with a route built from the SLA's ids, its encoded monitor name and the date filter.
 */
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
import androidx.annotation.StringRes
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.adventnet.webmon.android.util.isLightTheme
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.BadgedBox
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ripple
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import coil.compose.AsyncImage
import coil.request.ImageRequest
import com.adventnet.webmon.android.data.model.SLAList
import com.adventnet.webmon.android.util.testtag.siteTestTagWithPosition
import android.content.Context
import android.net.Uri
import androidx.compose.material3.SheetState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.res.dimensionResource
import com.adventnet.webmon.android.util.getFilterTypeFromId
import kotlinx.coroutines.CoroutineScope
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.basicMarquee
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.material3.Tab
import androidx.compose.material3.TabRow
import androidx.compose.material3.TabRowDefaults
import androidx.compose.material3.TabRowDefaults.tabIndicatorOffset
import androidx.compose.ui.semantics.semantics
import com.adventnet.webmon.android.util.AppticsEventDetails
import kotlinx.coroutines.launch
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.pager.PagerScope
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import com.adventnet.webmon.android.ui.alarms.MonitorGroup

// SLA availability screen: a pull-to-refresh box that shows an error, a loader, or the filtered
// SLA list grouped by SLA name, depending on the network status and the response state.
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun SlaAvailability(
    navigationViewModel: NavigationViewModel,
    mainNavController: NavHostController,
    slaListState: State<ResponseState>,
    pullToRefreshState: PullRefreshState,
    isRefreshing: State<Boolean>,
    filterTypeFromId: String,
    searchQuery: State<TextFieldValue>,
    networkStatus: ConnectivityObserver.Status
) {
    // The pullRefresh modifier makes a downward drag anywhere inside this Box drive
    // pullToRefreshState. Unlike the other two screens, this Box has no fillMaxSize, so its size
    // comes from whichever branch below is drawn.
    Box(
        modifier = Modifier
            .pullRefresh(pullToRefreshState)
            .background(MaterialTheme.colorScheme.secondaryContainer),
        contentAlignment = Alignment.TopStart
    ) {
        // Checking Network State
        if (networkStatus == ConnectivityObserver.Status.Available) {
            // Reading slaListState.value during composition subscribes this screen, so it
            // recomposes whenever the state object is replaced. Each branch reads
            // slaListState.value again instead of binding it to a val, so no smart cast applies,
            // and list and message are read through the ResponseState type itself.
            when (slaListState.value) {
                is ResponseState.SUCCESS -> {

                    //Data that is filtered and retrieved from server
                    var filteredData = if (searchQuery.value.text.isNotEmpty()) {
                        // filterIsInstance drops any entry that is not an SLA, and a null list
                        // stays null. A row is kept when the lowercased query occurs anywhere in
                        // the lowercased monitor_name or sla_name. For example, the query "Web"
                        // keeps a row whose monitor is "My Website".
                        slaListState.value.list?.filterIsInstance<SLA>()?.filter { data ->
                            data.monitor_name.lowercase(Locale.getDefault())
                                .contains(searchQuery.value.text.lowercase(Locale.getDefault()))
                                    || data.sla_name.lowercase(Locale.getDefault())
                                .contains(searchQuery.value.text.lowercase(Locale.getDefault()))
                        }
                    } else {
                        // With an empty query, every SLA entry is kept unfiltered; the result is
                        // still null when the response carries no list.
                        slaListState.value.list?.filterIsInstance<SLA>()
                    }

                    // A null result and an empty result both take the ErrorMessageComposable
                    // branch, so a search with no match looks the same as a response with no data.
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
                                contentPadding = PaddingValues(bottom = LocalBottomBarPadding.current)

                            ) {
                                // One item per SLA group
                                groupByMonitorsAndSla.forEach { (_, slaList) ->
                                    item(contentType = "SLA Availability", key = slaList[0].sla_name) {
                                        // This calls the three-argument SlaAvailability overload
                                        // with a one-entry map for this group. slaList[0] always
                                        // exists because groupBy never creates an empty group. The
                                        // item key is the SLA name, which is unique in the list
                                        // because the groupBy keys are distinct.
                                        SlaAvailability(
                                            navigationViewModel,
                                            mapOf(slaList[0].sla_name to slaList),
                                            mainNavController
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
                    // START draws the same loader as LOADING; the fetch that moves the state on is
                    // started from slaTabContentPager, not here.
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

        // The indicator is drawn after the content so it sits on top of it. isRefreshing drives
        // the spinner, while pullToRefreshState drives the drag offset.
        PullRefreshIndicator(
            refreshing = isRefreshing.value,
            state = pullToRefreshState,
            modifier = Modifier.align(Alignment.TopCenter)
        )
    }
}

// Lays out the SLA screen: the pull-to-refresh indicator, the search-filtered SLA list grouped by
// SLA name, and the loading, error and no-network states.
@Suppress("OPT_IN_USAGE")
@Composable
fun SlaComposite(
    navigationViewModel: NavigationViewModel,
    mainNavController: NavHostController,
    slaListState: State<ResponseState>,
    pullToRefreshState: PullRefreshState,
    isRefreshing: State<Boolean>,
    filterTypeFromId: String,
    searchQuery: State<TextFieldValue>,
    networkStatus: ConnectivityObserver.Status
) {
    // This Box fills the page, so the pull-refresh gesture still covers the whole page when only a
    // short message is shown.
    Box(
        modifier = Modifier
            .pullRefresh(pullToRefreshState)
            .fillMaxSize()
            .background(MaterialTheme.colorScheme.secondaryContainer),
        contentAlignment = Alignment.TopStart
    ) {
        // Without a network connection the response state is ignored entirely and only the
        // no-internet message is drawn.
        if (networkStatus == ConnectivityObserver.Status.Available) {
            // The branches are in a different order than on the other screens, but the mapping is
            // the same: FAILURE shows the message, LOADING and START show the loader, and SUCCESS
            // shows the list.
            when (slaListState.value) {
                is ResponseState.FAILURE -> ErrorMessageComposable(
                    slaListState.value.message
                )

                is ResponseState.LOADING -> Loader()
                is ResponseState.SUCCESS -> {
                    // This is a var so the search step below can replace it with the filtered
                    // list; a null list stays null through both steps.
                    var slaList = slaListState.value.list?.filterIsInstance<SLA>()
                    if (searchQuery.value.text.isNotEmpty()) {
                        // The match is a case-insensitive substring test on monitor_name or
                        // sla_name, using the default locale. For example, the query "prod" keeps
                        // both "Prod API" and an SLA named "production".
                        slaList = slaList?.filter {
                            it.monitor_name.lowercase(Locale.getDefault())
                                .contains(searchQuery.value.text.lowercase(Locale.getDefault()))
                                    || it.sla_name.lowercase(Locale.getDefault())
                                .contains(searchQuery.value.text.lowercase(Locale.getDefault()))
                        }
                    }
                    // The Column keeps the error message or the list pinned to the top-start of
                    // the Box.
                    Column(
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        // A missing list and a search that matches nothing both end here.
                        if (slaList.isNullOrEmpty()) {
                            // It is called with no argument, unlike the FAILURE branch, which
                            // passes the response message.
                            ErrorMessageComposable()
                        } else {
                            // groupBy keeps keys in the order each SLA name first appears. For
                            // example, rows for A, B, A become the groups A (2 rows) and B (1
                            // row), in that order.
                            val slaGroups: Map<String, List<SLA>> = slaList.groupBy { it.sla_name }
                            // lazyListLength is given the number of SLA groups, not the number of
                            // rows. The bottom content padding comes from LocalBottomBarPadding,
                            // so the last card can scroll clear of the bottom bar.
                            LazyColumn(
                                modifier = Modifier
                                    .fillMaxSize(fraction = 1f)
                                    .background(MaterialTheme.colorScheme.secondaryContainer)
                                    .siteTestTag("SLA_COMPOSITE_LAZY_COLUMN")
                                    .lazyListLength(slaGroups.size),
                                contentPadding = PaddingValues(bottom = LocalBottomBarPadding.current)
                            ) {
                                // One sticky SLA-name header and one card of its monitors per group.
                                slaCompositeList(slaGroups, navigationViewModel, mainNavController, filterTypeFromId)
                            }
                        }
                    }
                }

                is ResponseState.START -> {
                    // START shows the loader until slaTabContentPager's fetch moves the state on.
                    Loader()
                }
            }
        } else {
            // The no-internet text comes from a string resource, so it follows the app's locale.
            ErrorMessageComposable(stringResource(id = R.string.s247_common_no_internet_connection))
        }
        // This is the same top-centred refresh indicator as the other two screens, passed
        // positionally as the modifier.
        PullRefreshIndicator(
            refreshing = isRefreshing.value,
            state = pullToRefreshState,
            Modifier.align(Alignment.TopCenter)
        )
    }
}

/*
 * Function to handle the UI of SLA response time screen
 */
@Composable
fun SlaResponseTime(
    navigationViewModel: NavigationViewModel,
    mainNavController: NavHostController,
    slaListState: State<ResponseState>,
    pullToRefreshState: PullRefreshState,
    isRefreshing: State<Boolean>,
    filterTypeFromId: String,
    searchQuery: State<TextFieldValue>,
    networkStatus: ConnectivityObserver.Status,
) {
    // This is the response-time page with the same structure as the other screens: pull-to-refresh
    // Box, network check, then a branch per response state.
    Box(
        modifier = Modifier
            .pullRefresh(state = pullToRefreshState)
            .fillMaxSize()
            .background(color = MaterialTheme.colorScheme.secondaryContainer),
        contentAlignment = Alignment.TopStart
    ) {
        // An unavailable network skips the response state and shows only the no-internet message.
        if (networkStatus == ConnectivityObserver.Status.Available) {
            // Binding the value to sitesList enables a smart cast, so list and message below are
            // read through the matched subtype.
            when (val sitesList = slaListState.value) {
                is ResponseState.START -> {
                    // START and LOADING both show the loader.
                    Loader()
                }

                is ResponseState.LOADING -> {
                    // LOADING shows the loader while the fetch is in progress.
                    Loader()
                }

                is ResponseState.SUCCESS -> {
                    // toMutableList makes a new list, so the filtering below never touches the
                    // list held by the response state.
                    var filteredList: MutableList<SLA>? = sitesList.list?.filterIsInstance<SLA>()?.toMutableList()
                    if (searchQuery.value.text.isNotEmpty()) {
                        // The filter is the same case-insensitive substring match on monitor or
                        // SLA name as on the other pages; the result is copied into a mutable list
                        // again.
                        filteredList = filteredList?.filter {
                            (it.monitor_name.lowercase(Locale.getDefault())
                                .contains(searchQuery.value.text.lowercase(Locale.getDefault()))) ||
                                    (it.sla_name.lowercase(Locale.getDefault())
                                        .contains(searchQuery.value.text.lowercase(Locale.getDefault())))
                        }?.toMutableList()
                    }

                    // The Column aligns either the message or the list to the top-start.
                    Column(
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        // A null list, an empty response and a search with no match all end at the
                        // same empty-state message.
                        if (filteredList.isNullOrEmpty()) {
                            ErrorMessageComposable()
                        } else {
                            // The groups keep their first-appearance order and have sla_name as
                            // key; each group holds every matching row for that SLA.
                            val groupedData = filteredList.groupBy { it.sla_name }
                            // The test-tag length is the group count, matching the one card item
                            // that slaResponseTimeList emits per group.
                            LazyColumn(
                                modifier = Modifier
                                    .fillMaxSize()
                                    .background(color = MaterialTheme.colorScheme.secondaryContainer)
                                    .siteTestTag("SLA_RESP_TIME_LAZY_COLUMN")
                                    .lazyListLength(groupedData.size),
                                contentPadding = PaddingValues(bottom = LocalBottomBarPadding.current)
                            ) {
                                // Each group becomes a sticky name header followed by one card,
                                // built by slaResponseTimeList below.
                                slaResponseTimeList(
                                    slaResources = groupedData,
                                    navigationViewModel = navigationViewModel,
                                    navController = mainNavController,
                                    dateFilter = filterTypeFromId
                                )
                            }
                        }
                    }
                }

                is ResponseState.FAILURE -> {
                    // The smart-cast FAILURE value supplies the message to show.
                    ErrorMessageComposable(message = sitesList.message)
                }
            }
        } else {
            // This is drawn instead of any list whenever the connectivity status is not Available.
            ErrorMessageComposable(message = stringResource(R.string.s247_common_no_internet_connection))
        }
        // The indicator is drawn last so it overlays the list; it is centred at the top.
        PullRefreshIndicator(
            refreshing = isRefreshing.value,
            state = pullToRefreshState,
            modifier = Modifier
                .align(alignment = Alignment.TopCenter),
        )
    }
}

/**
 * Draws the monitor-group block of an availability entry: a half-opacity caption above the
 * comma-joined group names.
 */
@Composable
fun SLARowMonitorGroup(monitorGroupList: String, testTag: String = "") {
    // The 30dp bottom padding is the gap that closes the entry; when an entry has no groups, the
    // caller substitutes a 30dp Spacer instead.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 20.dp, top = 6.dp, end = 10.dp, bottom = 30.dp)
    ) {
        // The caption and the value are stacked vertically.
        Column {
            // The caption is a fixed resource string; only its colour depends on the theme.
            Text(
                text = stringResource(R.string.s247_sla_group_name),
                // Group caption at half opacity, white on dark theme and black on light theme
                color = if (!isLightTheme()) {
                    // On a dark theme the caption is white at 50% alpha.
                    colorResource(R.color.White).copy(alpha = 0.5f)
                } else {
                    // On a light theme the caption is black at 50% alpha.
                    colorResource(R.color.black).copy(alpha = 0.5f)
                },
                fontSize = 12.sp
            )
            // This is a 4dp gap between the caption and the group names.
            Spacer(modifier = Modifier.size(4.dp))
            // The test tag is added only when a non-empty tag is passed; otherwise a bare Modifier
            // is used.
            Text(
                text = monitorGroupList,
                modifier = if (testTag.isNotEmpty()) Modifier.testTag(testTag) else Modifier,
                color = MaterialTheme.colorScheme.onPrimary,
                fontSize = 14.sp,
                lineHeight = 20.sp
            )
        }
    }
}

/**
 * Draws one label, colon and value row. Its width is split by weights: without the arrow the
 * label, colon, value and end spacer get 40, 5, 45 and 4 (94 in total), so the label takes about
 * 43% of the row. With showArrow, an extra 4.5 spacer and a 10-weight arrow are added, for 104.5
 * in total.
 */
@Composable
fun SLARow(
    @StringRes labelRes: Int,
    value: String,
    textColor: Color = MaterialTheme.colorScheme.onPrimary,
    showArrow: Boolean = false,
    testTag: String = ""
) {
    // Every child in this row has a weight, so the whole width is shared out and the Center
    // arrangement leaves no free space to place.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 20.dp, end = 10.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Center
    ) {
        //name
        Text(
            text = stringResource(id = labelRes),
            fontSize = 14.sp,
            color = MaterialTheme.colorScheme.onPrimary,
            modifier = Modifier
                .weight(40f)
        )

        //colon
        if (showArrow)
            // Only in the arrow layout, a 4.5-weight gap is placed between the label and the
            // colon.
            Spacer(modifier = Modifier.weight(4.5f))
        // The colon comes from a string resource and takes a 5-weight slot.
        Text(
            text = stringResource(R.string.colon),
            fontSize = 14.sp,
            color = MaterialTheme.colorScheme.onPrimary,
            modifier = Modifier
                .weight(5f)
        )


        //value
        Text(
            text = value,
            modifier = Modifier
                .weight(45f)
                .fillMaxWidth()
                .then(if (testTag.isNotEmpty()) Modifier.testTag(testTag) else Modifier),
            color = textColor,
            fontSize = 14.sp,
            textAlign = TextAlign.End
        )


        // The arrow uses the "achieved" string as its content description.
        if (showArrow) {
            // The arrow takes a 10-weight slot and is centred vertically.
            Icon(
                painter = painterResource(id = R.drawable.ic_sla_right_arrow),
                contentDescription = stringResource(R.string.s247_achieved),
                modifier = Modifier.weight(10f).align(Alignment.CenterVertically)
            )
        } else {
            // Without the arrow, a 4-weight spacer keeps the value from running to the row's end
            // edge.
            Spacer(
                modifier = Modifier
                    .weight(4f)
                    .align(Alignment.CenterVertically)
            )
        }
    }
}

// Draws one SLA response-time row: a label, a colon, the value, and either an achieved arrow or a spacer.
@Composable
fun SLARowResponseTime(
    name: String,
    value: String,
    color: Color = MaterialTheme.colorScheme.onPrimary,
    achieved: Boolean = false,
    testTag: String = ""
) {
    // This uses the same weight split as SLARow, but takes an already resolved label string and an
    // achieved flag instead of a resource id and showArrow.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 20.dp, end = 10.dp),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The label gets 40 of the weight.
        Text(
            modifier = Modifier.weight(40f),
            text = name,
            color = MaterialTheme.colorScheme.onPrimary,
            fontSize = 14.sp
        )

        // The achieved layout adds a 4.5-weight gap before the colon, matching SLARow's arrow
        // layout.
        if (achieved) {
            // This gap takes a 4.5 weight.
            Spacer(modifier = Modifier.weight(4.5f))
        }

        // The colon takes a 5-weight slot.
        Text(
            modifier = Modifier.weight(5f),
            text = stringResource(id = R.string.colon),
            color = MaterialTheme.colorScheme.onPrimary,
            fontSize = 14.sp
        )

        // The value is right-aligned in its 45-weight slot and uses the caller's colour.
        Text(
            modifier = Modifier
                .weight(45f)
                .fillMaxWidth()
                .then(
                    if (testTag.isNotEmpty()) {
                        // The tag is applied only when non-empty.
                        Modifier.testTag(testTag)
                    } else {
                        // With an empty tag, a bare Modifier leaves the chain unchanged.
                        Modifier
                    }
                ),
            text = value,
            color = color,
            fontSize = 14.sp,
            textAlign = TextAlign.End
        )

        // When achieved is true, a 10-weight arrow icon closes the row.
        if (achieved) {
            // The icon is centred vertically within the row.
            Icon(
                modifier = Modifier
                    .weight(10f)
                    .align(Alignment.CenterVertically),
                painter = painterResource(id = R.drawable.ic_sla_right_arrow),
                contentDescription = stringResource(id = R.string.s247_achieved)
            )
        } else {
            // Otherwise, a 4-weight spacer fills the end slot.
            Spacer(
                modifier = Modifier
                    .weight(4f)
                    .align(Alignment.CenterVertically)
            )
        }
    }
}

// ---------------------------------------------------------------------------
// Availability (SLA_MONITORS) UI
// ---------------------------------------------------------------------------

@Composable
fun SlaAvailability(
    model: NavigationViewModel,
    monitorsBySla: Map<String, List<SLA>>,
    controller: NavHostController,
    fromBacktab: Boolean = false
) {
    // Draws, for each SLA in the map, a logo with a badge counting that SLA's distinct monitors,
    // followed by a card listing each monitor's entries. The time filter is read once here and
    // later passed as the date filter to the view-more navigation.
    val availabilityState = model.slaTimeFilterState.value
    // Only the key is used; each SLA's rows are looked up again by name inside the badge and the
    // card.
    monitorsBySla.forEach { (slaName, _) ->

        Box(
            modifier = Modifier
                .fillMaxWidth()
                .siteTestTag("SLA_MONITOR_CONTAINER")
                .lazyListLength(monitorsBySla.size)
                .padding(8.dp, 15.dp, 8.dp, 15.dp),
            contentAlignment = Alignment.TopStart
        ) {
            // The logo drawable is chosen by the current theme.
            val backIconVector =
                if (isLightTheme()) R.drawable.slalight else R.drawable.sladark
            // The badge is a rounded card drawn over the logo, pushed 10dp down by its top
            // padding.
            BadgedBox(
                badge = {
                    Card(
                        modifier = Modifier.padding(0.dp, 10.dp, 0.dp, 0.dp),
                        shape = RoundedCornerShape(20.dp),
                        colors = CardDefaults.cardColors(MaterialTheme.colorScheme.onPrimary)
                    ) {
                        // The count is of distinct monitor names, not of rows. For example, three
                        // rows for monitors "A", "A", "B" show "2". A missing key shows "0".
                        Text(
                            text = monitorsBySla[slaName].orEmpty().distinctBy { it.monitor_name }.size.toString(),
                            modifier = Modifier
                                .padding(10.dp, 4.dp, 10.dp, 4.dp)
                                .testTag("MONITORS_SIZE_COUNT"),
                            fontWeight = FontWeight.ExtraBold,
                            maxLines = 1,
                            color = MaterialTheme.colorScheme.onSurface,
                            overflow = TextOverflow.Ellipsis,
                            fontSize = 14.sp
                        )
                    }
                }) {
                // Coil loads the drawable resource id through an ImageRequest built with the
                // composition's context.
                AsyncImage(
                    model = ImageRequest.Builder(LocalContext.current)
                        .data(backIconVector)
                        .build(),
                    contentDescription = "backIcon",
                    modifier = Modifier
                        .padding(start = 10.dp)
                        .size(if (fromBacktab) 50.dp else 70.dp)
                        .testTag("SLA_AVAILABILITY_SLA_LEVEL_LOGO")
                )
            }
        }
        // The card holds every monitor's entries for this SLA.
        Card {
            // A map lookup can return null, so a missing key falls back to an empty list and draws
            // no entries.
            val monitorLists = monitorsBySla[slaName] ?: emptyList()

            // mutableMapOf is insertion-ordered, so monitors appear in the order of their first
            // row.
            val monitorSla = mutableMapOf<String, ArrayList<SLA>>()

            // Rows are bucketed by monitor name; getOrPut creates a bucket the first time a name
            // is seen.
            monitorLists.forEach {
                monitorSla.getOrPut(it.monitor_name) { ArrayList() }.add(it)
            }

            // The test length is the number of distinct monitors.
            Column(
                modifier = Modifier
                    .siteTestTag("SLA_AVAILABILITY_MONITOR_CONTAINER")
                    .lazyListLength(monitorSla.size)
            ) {
                // This holds the last monitor name drawn. A monitor's name header is drawn only on
                // its first entry, because every later row in the same bucket has the same name.
                var monitor = ""
                // The index of each monitor bucket is used only to tag its entry columns.
                monitorSla.entries.toList().forEachIndexed { index, data ->

                    val slaList = ArrayList<SLAList>()
                    // Counts only the entries that belong to this SLA
                    var position = 0
                    // Only rows whose sla_name matches the current SLA are drawn and counted; any
                    // other row is skipped and does not advance position.
                    data.value.forEach { sla ->
                        if (slaName == sla.sla_name) {
                            // slaList collects the rows of this monitor during composition. The
                            // view-more click lambda keeps a reference to this same list, so by
                            // the time it is tapped the list holds every matching row of the
                            // monitor.
                            slaList.add(
                                SLAList(
                                    sla.targetname,
                                    sla.achieved,
                                    sla.expected,
                                    sla.TotalDownTime,
                                    monitorGroupList(sla.monitor_groups),
                                    sla.colour
                                )
                            )

                            // Each matching row gets its own column, with a background chosen by
                            // theme.
                            Column(
                                modifier = Modifier
                                    .background(
                                        if (isLightTheme()) {
                                            // On a light theme the column uses the surface colour.
                                            MaterialTheme.colorScheme.surface
                                        } else {
                                            // On a dark theme the column uses the background
                                            // colour.
                                            MaterialTheme.colorScheme.background
                                        }
                                    )
                                    .siteTestTagWithPosition(
                                        "SLA_AVAILABILITY_MONITOR_COLUMN",
                                        index
                                    ),
                                verticalArrangement = Arrangement.Top,
                                horizontalAlignment = Alignment.Start
                            ) {
                                // This is true only for the first row of each monitor, so the bold
                                // monitor name appears once above its entries.
                                if (monitor != sla.monitor_name) {
                                    // The header row's background differs from the entry column's
                                    // so the monitor name stands apart.
                                    Row(
                                        modifier = Modifier
                                            .fillMaxWidth()
                                            .background(
                                                if (isLightTheme()) {
                                                    // On a light theme the header uses the background
                                                    // colour.
                                                    MaterialTheme.colorScheme.background
                                                } else {
                                                    // On a dark theme the header uses a second
                                                    // background colour resource.
                                                    colorResource(R.color.second_background)
                                                }
                                            )
                                            .padding(20.dp, 14.dp, 20.dp, 14.dp),
                                        verticalAlignment = Alignment.Top,
                                        horizontalArrangement = Arrangement.Start
                                    ) {
                                        // The header shows the bucket key, which equals the row's
                                        // monitor name, cut to one line with an ellipsis.
                                        Text(
                                            text = data.key,
                                            modifier = Modifier
                                                .align(Alignment.CenterVertically)
                                                .testTag("SLA_AVAILABILITY_MONITOR_NAME"),
                                            color = MaterialTheme.colorScheme.onPrimary,
                                            fontWeight = FontWeight.ExtraBold,
                                            overflow = TextOverflow.Ellipsis,
                                            maxLines = 1,
                                            fontSize = 16.sp
                                        )
                                    }
                                }
                                // A divider is drawn before the second and third entries only, not
                                // before the first or the view-more link.
                                if (position in 1..2)
                                    BottomSheetDivider()
                                // The first three entries are shown in full, the fourth becomes a "view more" link
                                if (position < 3) {
                                    // A 28dp gap separates each full entry from the header or
                                    // divider above it.
                                    Spacer(modifier = Modifier.size(28.dp))
                                    // The status row shows the raw target name with no arrow.
                                    SLARow(
                                        R.string.s247_common_status,
                                        sla.targetname,
                                        showArrow = false,
                                        testTag = "SLA_AVAILABILITY_STATUS"
                                    )
                                    // SlaSpacer puts a 6dp gap between the detail rows.
                                    SlaSpacer()
                                    // The achieved percent is truncated to a whole number; for
                                    // example, 99.97 shows as "99%". Its colour comes from
                                    // slaStatusColor applied to the status text.
                                    SLARow(
                                        R.string.s247_achieved,
                                        "${achievedValue(sla.achieved)}%",
                                        slaStatusColor(sla.targetname),
                                        testTag = "SLA_AVAILABILITY_ACHIEVED"
                                    )
                                    // This is a 6dp gap.
                                    SlaSpacer()
                                    // The goal uses the same truncation; for example, an expected
                                    // value of 99.9 shows "99%".
                                    SLARow(
                                        R.string.s247_sla_goal,
                                        "${achievedValue(sla.expected)}%",
                                        testTag = "SLA_AVAILABILITY_GOAL"
                                    )
                                    // This is a 6dp gap.
                                    SlaSpacer()
                                    // The downtime string is shown as given, with no formatting.
                                    SLARow(
                                        R.string.s247_common_downtime,
                                        sla.TotalDownTime,
                                        testTag = "SLA_AVAILABILITY_DOWNTIME"
                                    )
                                    // This is a 6dp gap before the group block.
                                    SlaSpacer()
                                    // The group block is drawn only when the row has monitor
                                    // groups.
                                    if (sla.monitor_groups.isNotEmpty())
                                        // The group names are joined with commas, and nulls are
                                        // skipped, by monitorGroupList.
                                        SLARowMonitorGroup(
                                            monitorGroupList(sla.monitor_groups),
                                            "SLA_AVAILABILITY_GROUP_NAME"
                                        )
                                    else
                                        Spacer(modifier = Modifier.size(30.dp))
                                } else if (position == 3) {
                                    // The fourth matching entry of a monitor is replaced by this
                                    // centred link. From the fifth entry onward, each row still
                                    // gets its column but nothing is drawn inside it.
                                    Row(
                                        modifier = Modifier
                                            .fillMaxWidth()
                                            .padding(top = 0.dp, bottom = 20.dp),
                                        horizontalArrangement = Arrangement.Center,
                                        verticalAlignment = Alignment.Top
                                    ) {
                                        // The tap target is the text plus its 5dp padding, because
                                        // clickable comes before padding in the chain.
                                        Text(
                                            text = stringResource(R.string.s247_common_view_more),
                                            modifier = Modifier
                                                .align(Alignment.CenterVertically)
                                                .clickable(
                                                    interactionSource = remember { MutableInteractionSource() },
                                                    indication = ripple(true),
                                                    onClick = {
                                                        slaAvailabilityViewMore(
                                                            model,
                                                            slaList,
                                                            controller,
                                                            sla,
                                                            availabilityState
                                                        )
                                                    }
                                                )
                                                .padding(5.dp),
                                            color = colorResource(R.color.alarmBlue),
                                            fontWeight = FontWeight.Normal,
                                            fontSize = 13.sp
                                        )
                                    }
                                }
                            }
                            // This is updated after drawing, so the header check for the next row
                            // compares against this row's monitor.
                            monitor = sla.monitor_name
                            // The counter only advances for matching rows, so entries of other
                            // SLAs do not shift the three-entry limit.
                            position++
                        }
                    }
                }
            }
        }
    }
}

// Dropdown row showing the selected SLA time filter; tapping the row or the arrow
// opens the bottom sheet and hides the keyboard.
@Composable
fun SlaBottomSheetFilter(coroutineScope : CoroutineScope, bottomState : SheetState,
                                  navRouteState : MutableState<String>, slaTimeFilterState : State<String>,
                                  context : Context, softwareKeyboardController: SoftwareKeyboardController?) {
    // The colour scheme is captured once and used for the background, text and arrow tint.
    val appColors = MaterialTheme.colorScheme
    // With indication set to null, tapping the row shows no ripple.
    val interactionSource = remember { MutableInteractionSource() }
    // The whole row is clickable, and the arrow icon inside it has its own click target.
    Row(modifier = Modifier
        .fillMaxWidth()
        .siteTestTag("SLA_TIME_FILTER_DROPDOWN")
        .background(appColors.background)
        .clickable(interactionSource = interactionSource, indication = null) {
            // This sets the sheet route to "sla" and launches the show animation; it returns at
            // once without waiting.
            openReportBottomSheet(coroutineScope, bottomState, navRouteState) // click operation
            // The keyboard is hidden so it does not cover the sheet; a null controller skips this
            // step.
            softwareKeyboardController?.hide()
        }
        .padding(top = 8.dp, bottom = 8.dp),
        horizontalArrangement = Arrangement.Center, verticalAlignment = Alignment.CenterVertically) {
        // The filter id held in slaTimeFilterState is turned into display text by
        // getFilterTypeFromId.
        Text(text = getFilterTypeFromId(slaTimeFilterState.value, context), modifier = Modifier.siteTestTag("SLA_TIME_FILTER_VALUE"), color = appColors.onPrimary, fontSize = 14.sp)
        // This is a separate interaction source, so the arrow's presses are tracked apart from the
        // row's.
        val arrowInteractionSource = remember { MutableInteractionSource() }
        // The arrow is tinted with onPrimary to match the label.
        Icon(painter = painterResource(id = R.drawable.ic_downarrow), contentDescription = "arrow",
            modifier = Modifier
                .padding(horizontal = dimensionResource(R.dimen.margin_medium_))
                .clickable(interactionSource = arrowInteractionSource, indication = null) {
                    // The arrow repeats the row's action: it opens the sheet on the "sla" route.
                    openReportBottomSheet(coroutineScope, bottomState, navRouteState)
                    // The keyboard is hidden here as well.
                    softwareKeyboardController?.hide()
                },
            tint = appColors.onPrimary)
    }
}

/**
 * Gives the fixed vertical gap between the SLA detail rows.
 */
@Composable
fun SlaSpacer(){
    // The gap is 6dp in both dimensions; inside a Column only the height matters.
    Spacer(Modifier.size(6.dp))
}
/**
 * Draws the three SLA tabs. The tab index maps one-to-one to the pager page, and tapping a tab
 * logs an event and animates the pager.
 */
@Composable
fun SlaTabs(currentPage: State<Int>,
            getSelectedTabIndex: () -> Int,
            isSelectedTab: (Int) -> Boolean,
            scope: CoroutineScope,
            pagerState: PagerState,
            context: Context){
    // The indicator and the selected index both come from getSelectedTabIndex, and the empty
    // divider lambda removes the default line under the row.
    TabRow(
        selectedTabIndex = getSelectedTabIndex(),
        containerColor = MaterialTheme.colorScheme.inverseSurface,
        indicator = { tabPositions ->
            TabRowDefaults.PrimaryIndicator(
                modifier = Modifier.tabIndicatorOffset(tabPositions[getSelectedTabIndex()])
            )
        },
        divider = { }) {
        // The list order fixes the indices: 0 is availability, 1 is response time and 2 is
        // composite, matching the page numbers used by slaTabContentPager.
        listOf(
            context.getString(R.string.availability),
            context.getString(R.string.response_time),
            context.getString(R.string.composite),
        ).forEachIndexed { index, title ->
            Tab(
                selected = isSelectedTab(index),
                onClick = {
                    when (index) {
                        // Tapping the first tab logs the availability view event.
                        0 -> AppticsEventDetails.sendEventToApptics(AppticsEventDetails.Viewed_Availability_SLA)
                        // Tapping the second tab logs the response-time view event.
                        1 -> AppticsEventDetails.sendEventToApptics(AppticsEventDetails.Viewed_Response_Time_SLA)
                        // Tapping the third tab logs the composite view event.
                        2 -> AppticsEventDetails.sendEventToApptics(AppticsEventDetails.Viewed_Composite_SLA)
                    }
                    scope.launch { pagerState.animateScrollToPage(index) }
                },
                selectedContentColor = colorResource(R.color.navigation_green),
                unselectedContentColor = MaterialTheme.colorScheme.onPrimary
            ) {
                // Styling follows pagerState.currentPage, so the bold green title moves with a
                // swipe as well as with a tap.
                if (pagerState.currentPage == index) {
                    Text(
                        text = title,
                        modifier = Modifier
                            .padding(horizontal = 2.dp)
                            .basicMarquee(),
                        color = colorResource(R.color.navigation_green),
                        fontSize = 16.sp,
                        fontWeight = FontWeight.ExtraBold,
                        textAlign = when (index) {
                            // The first title is aligned to the start, the middle one is centred
                            // and the last is aligned to the end.
                            0 -> TextAlign.Start
                            // The middle tab's title is centred.
                            1 -> TextAlign.Center
                            else -> TextAlign.End
                        },
                        maxLines = 1
                    )
                } else {
                    // Unselected titles use onPrimary and a medium weight, and scroll as a marquee
                    // when they do not fit on one line.
                    Text(
                        text = title,
                        modifier = Modifier
                            .padding(horizontal = 2.dp)
                            .basicMarquee(),
                        color = MaterialTheme.colorScheme.onPrimary,
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Medium,
                        textAlign = when (index) {
                            // Unselected titles keep the same per-index alignment.
                            0 -> TextAlign.Start
                            // The middle tab is centred.
                            1 -> TextAlign.Center
                            else -> TextAlign.End
                        },
                        maxLines = 1
                    )
                }
            }
        }
    }
}

// The report-type choice in the SLA sheet: one radio row for the SLA report, checked while it is
// the selected report. Written from its caller.
@Composable
private fun RadioGroup(onSLAButtonClick: () -> Unit, sla: String) {
    // The whole row is clickable, so tapping the label selects the option just as tapping the
    // radio button does.
    Row(
        modifier = Modifier.fillMaxWidth().clickable(onClick = onSLAButtonClick).padding(horizontal = 20.dp, vertical = 10.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The button is checked only when the passed id equals "sla".
        androidx.compose.material3.RadioButton(selected = sla == "sla", onClick = onSLAButtonClick)
        // The label is the display text for the "sla" filter id, resolved with the composition's
        // context.
        Text(text = getFilterTypeFromId("sla", LocalContext.current), color = MaterialTheme.colorScheme.onPrimary, fontSize = 16.sp)
    }
}

/**
 * Sheet content for choosing the SLA report. Choosing it stores "sla" and closes the sheet.
 */
@Composable
fun SlaBottomSheetFilter(
    sheetState: SheetState,
    scope: CoroutineScope,
    keyboardController: SoftwareKeyboardController?,
    selectedSLA: MutableState<String>) {
        // The shared state is set to "sla" before the sheet starts closing, so the selection is
        // recorded even if the hide is interrupted.
        RadioGroup(
            onSLAButtonClick = {
                selectedSLA.value = "sla"
                scope.launch {
                    // hide suspends until the sheet's close animation ends.
                    sheetState.hide()
                    // The keyboard is hidden only after the sheet has finished closing.
                    keyboardController?.hide()
                }
            }, sla = selectedSLA.value
        )
}

/**
 * Passes its arguments straight through to the four-parameter SlaBottomSheetFilter, adding nothing
 * of its own.
 */
@Composable
fun SlaBottomSheetFilterNested(
    sheetState: SheetState,selectedSLA: MutableState<String>,
    scope: CoroutineScope,
    keyboardController: SoftwareKeyboardController?
){
    // The arguments are passed by name, so the differing parameter order between the two functions
    // does not matter.
    SlaBottomSheetFilter(
        sheetState = sheetState,
        scope = scope,
        keyboardController = keyboardController,
        selectedSLA = selectedSLA
    )
}


/**
 * Hosts the three SLA pages in a pager. Each page gets its own response state and the shared
 * refresh flag, filter, search text and network status.
 */
@Composable
fun SlaTabContent(
    mainNavController: NavHostController,
    pagerState: PagerState,
    slaCompositeListState: State<ResponseState>,
    slaAvailabilityListState: State<ResponseState>,
    slaResponseTimeListState: State<ResponseState>,
    navigationViewModel: NavigationViewModel,
    isRefreshing: State<Boolean>,
    filterTypeFromId: String,
    searchQuery: State<TextFieldValue>,
    networkStatus: ConnectivityObserver.Status) {
    // The pager composes pages as they come into view; the page index decides which state and
    // screen slaTabContentPager uses.
    HorizontalPager(state = pagerState) { index ->
        slaTabContentPager(index, slaAvailabilityListState, navigationViewModel, filterTypeFromId, isRefreshing,
            mainNavController, searchQuery, networkStatus, slaResponseTimeListState, slaCompositeListState)
    }
}

 /**
  * Opens the sheet from any coroutine scope. A null scope throws at the !! before anything
  * launches.
  */
 fun slaBottomSheetJob(sheetState: SheetState, scope: CoroutineScope?, context: Context, onCompletion: () -> Unit){
    // show suspends while the sheet animates open.
    scope!!.launch {
        sheetState.show()
    }.invokeOnCompletion {
        // The completion handler runs when the launched job finishes or is cancelled. onCompletion
        // fires only if the sheet is not visible at that point, for example when the show was
        // cancelled.
        if (!sheetState.isVisible) {
            onCompletion()
        }
    }
}

 /**
  * Replaces the held query with the new text, which recomposes anything reading it.
  */
 fun updateSearchQuery(query: MutableState<String>, newQuery: String) {
    query.value = newQuery
}

 /**
  * Clears the query to null rather than to an empty string.
  */
 fun clearSearchQuery(query: MutableState<String?>) {
    query.value = null
}

 /**
  * Hides the keyboard first, then suspends until the sheet has hidden.
  */
 suspend fun SheetState.onTapIcon(keyboardController: SoftwareKeyboardController){
    // The keyboard is hidden before the sheet animation starts.
    keyboardController.hide()
    // hide suspends until the sheet is hidden.
    hide()
}

 /**
  * Logs the view event for the page index. Indices 0, 1 and 2 map to availability, response time
  * and composite; any other index sends an empty event name.
  */
 fun PagerState.getSelectPageIndex(index: Int){
    AppticsEventDetails.sendEventToApptics(
        when (index) {
            0 -> AppticsEventDetails.Viewed_Availability_SLA
            1 -> AppticsEventDetails.Viewed_Response_Time_SLA
            2 -> AppticsEventDetails.Viewed_Composite_SLA
            else -> ""
        }
    )
}

// This file shows part of the SLA composables file: the tab page content, the
// list content for each SLA type, the view-more navigation helpers,
// the status colour lookup and a few small utilities.
// Members used here and declared elsewhere in the file:
// @Composable fun SlaAvailability(model: NavigationViewModel, controller: NavHostController, state: State<*>, pullRefresh: PullRefreshState, state1: State<*>, s: String, state2: State<*>, status: ConnectivityObserver.Status)
// @Composable fun SlaComposite(model: NavigationViewModel, controller: NavHostController, state: State<*>, pullRefresh: PullRefreshState, state1: State<*>, s: String, state2: State<*>, status: ConnectivityObserver.Status)
// @Composable fun SlaResponseTime(model: NavigationViewModel, controller: NavHostController, state: State<*>, pullRefresh: PullRefreshState, state1: State<*>, s: String, state2: State<*>, status: ConnectivityObserver.Status)
// @Composable private fun slaAvailabilityStickyHeader(s: String, scope: LazyItemScope, i: Int)
// @Composable private fun slaAvailabilityItem(i: Int, map: Map<String, *>, s: String, model: NavigationViewModel, controller: NavHostController, s1: String, scope: LazyItemScope)
// @Composable private fun slaCompositeStickyHeader(s: String, scope: LazyItemScope, i: Int)
// @Composable private fun slaCompositeItem(i: Int, map: Map<String, *>, s: String, model: NavigationViewModel, controller: NavHostController, s1: String, scope: LazyItemScope)
// @Composable private fun slaResponseTimeStickyHeader(s: String, scope: LazyItemScope, i: Int)
// @Composable private fun slaResponseTimeItem(i: Int, map: Map<String, *>, s: String, model: NavigationViewModel, controller: NavHostController, s1: String, scope: LazyItemScope)

@OptIn(ExperimentalMaterialApi::class)
@Composable
private fun PagerScope.slaTabContentPager(
    page: Int,
    availabilityState: State<ResponseState>,
    navigationViewModel: NavigationViewModel,
    dateFilter: String,
    swipeRefreshState: State<Boolean>,
    navController: NavHostController,
    showProgressBar: State<TextFieldValue>,
    currentStatus: ConnectivityObserver.Status,
    responseTimeState: State<ResponseState>,
    compositeState: State<ResponseState>
) {
    // Picks the page by index. Each branch starts that page's fetch while its state is START,
    // remembers a pull-refresh state that refetches, and draws the page's screen. All three pages
    // share one refresh flag.
    when (page) {
        0 -> {
            // The fetch sits directly in composition, so it runs again on each recomposition of
            // this page while the state stays START.
            when (availabilityState.value) {
                is ResponseState.START -> {
                    // The availability fetch passes the date filter and the "availability" type.
                    navigationViewModel.fetchSLADataFromServer(dateFilter, "availability")
                }
                else -> {}
            }

            // The flag is read here, so a change to it recomposes this page and updates the
            // remembered refresh state.
            val swipeAvailabilityStateValue = swipeRefreshState.value

            // rememberPullRefreshState keeps the refresh state across recompositions and feeds it
            // the current refreshing flag.
            val availabilityPullRefresh = rememberPullRefreshState(
                refreshing = swipeAvailabilityStateValue,
                onRefresh = {
                    navigationViewModel.fetchSLADataFromServer(dateFilter, "availability")
                }
            )

            // This is the eight-argument overload; the TextFieldValue state is passed through as
            // the search query.
            SlaAvailability(
                navigationViewModel,
                navController,
                availabilityState,
                availabilityPullRefresh,
                swipeRefreshState,
                dateFilter,
                showProgressBar,
                currentStatus
            )
        }

        // The response-time page follows the same steps with its own state.
        1 -> {
            // Only START triggers the fetch.
            when (responseTimeState.value) {
                is ResponseState.START -> {
                    // Only the type is passed, and the other parameters keep their defaults, both
                    // here and on refresh.
                    navigationViewModel.fetchSLADataFromServer(type = "response")
                }
                else -> {}
            }

            // This reads the same shared refresh flag as the other pages.
            val swipeResponseTimeStateValue = swipeRefreshState.value

            // Pulling down refetches response-time data with the type only.
            val responseTimePullRefresh = rememberPullRefreshState(
                refreshing = swipeResponseTimeStateValue,
                onRefresh = {
                    navigationViewModel.fetchSLADataFromServer(type = "response")
                }
            )

            // The date filter is still passed to the screen, which forwards it to the
            // response-time list.
            SlaResponseTime(
                navigationViewModel,
                navController,
                responseTimeState,
                responseTimePullRefresh,
                swipeRefreshState,
                dateFilter,
                showProgressBar,
                currentStatus
            )
        }

        // The composite page follows the same steps.
        2 -> {
            // Only START triggers the fetch.
            when (compositeState.value) {
                is ResponseState.START -> {
                    // The first fetch passes no arguments, so every parameter keeps its default.
                    navigationViewModel.fetchSLADataFromServer()
                }
                else -> {}
            }

            // This is the shared refresh flag.
            val swipeCompositeStateValue = swipeRefreshState.value

            // A refresh passes the date filter as the first argument, unlike the first fetch
            // above.
            val compositePullRefresh = rememberPullRefreshState(
                refreshing = swipeCompositeStateValue,
                onRefresh = {
                    navigationViewModel.fetchSLADataFromServer(dateFilter)
                }
            )

            // This draws the composite screen with its own refresh state.
            SlaComposite(
                navigationViewModel,
                navController,
                compositeState,
                compositePullRefresh,
                swipeRefreshState,
                dateFilter,
                showProgressBar,
                currentStatus
            )
        }
    }
}

/**
 * This is an empty semantics block; applying it adds no semantics properties.
 */
val slaResponseTimeSemantics: SemanticsPropertyReceiver.() -> Unit = {}

// One sticky header and one item per group; the item gets the group's position
@OptIn(ExperimentalFoundationApi::class)
private fun LazyListScope.slaCompositeList(
    slaResources: Map<String, *>,
    navigationViewModel: NavigationViewModel,
    navController: NavHostController,
    dateFilter: String
) {
    // Each key gets a sticky header followed by one item, so its header stays pinned while that
    // group's card scrolls.
    slaResources.keys.forEachIndexed { groupIndex, group ->
        stickyHeader { headerIndex ->
            SlaCompositeStickyHeader(group)
        }
        // The values must be List<SLA>. The cast is not checked at runtime because of generic
        // erasure, so a value of another type fails only where an element is used.
        item {
            // "MAIN" is passed as the last argument to slaCompositeContent.
            Column { slaCompositeContent(slaResources as Map<String, List<SLA>>, group, navigationViewModel, navController, "MAIN") }
        }
    }
}

// Opens the report sheet on the SLA time filter (the sheet shows the SLA periods for "sla").
private fun openReportBottomSheet(coroutineScope: CoroutineScope, bottomState: SheetState, navRouteState: MutableState<String>) {
    // The route is set before the sheet opens, so the sheet's content is already chosen when it
    // appears.
    navRouteState.value = "sla"
    // The show runs in a launched coroutine, so this returns before the animation ends.
    coroutineScope.launch { bottomState.show() }
}

/**
 * Opens the composite view-more screen. The rows go on the ViewModel, and the route carries the
 * monitor id, the encoded monitor name, the SLA id, the business id and the date filter as path
 * segments.
 */
internal fun slaCompositeViewMore(
    navigationViewModel: NavigationViewModel,
    slaList: List<Any>,
    navController: NavHostController,
    sla: SLA,
    dateFilter: String) {
    // The rows are copied into a new ArrayList before being stored on slaMonitorList.
    navigationViewModel.slaMonitorList = ArrayList(slaList)
    // Uri.encode turns spaces and slashes into %20 and %2F. For example, "API / Login" becomes one
    // segment, "API%20%2F%20Login", rather than splitting the route.
    navController.navigate(
        "slaViewMoreComposable/Composite/${sla.monitor_id}/${Uri.encode(sla.monitor_name)}/${sla.sla_id}/${sla.businessid}/$dateFilter"
    )
    // The click event is sent after the navigate call.
    AppticsEventDetails.sendEventToApptics(AppticsEventDetails.SLA_Composite_View_More_Option_Clicked)
}

/**
 * This is an empty semantics block that sets nothing.
 */
val slaCompositeSemantics: SemanticsPropertyReceiver.() -> Unit = {}

/**
 * Joins the monitor groups' display names with ", ", skipping null names. For example, [A, null,
 * B] gives "A, B", and an empty list gives "".
 */
fun monitorGroupList(monitorGroups: List<MonitorGroup>): String {
    // Names are collected in the order the groups arrive.
    val groupNames = mutableListOf<String>()

    // Each group is checked in turn.
    for (monitorGroup in monitorGroups) {
        // A null display_name adds nothing to the list.
        monitorGroup.display_name?.let { groupNames.add(it) }
    }
    // joinToString with no arguments uses ", " as the separator.
    return groupNames.joinToString()
}

/**
 * Maps status text to a colour by comparing it with localised string resources. The status must
 * match the current locale's wording exactly, and any text that matches nothing gets the failure
 * colour.
 */
@Composable
fun slaStatusColor(status: String): Color {
    // The not-applicable text is checked first and gets its own colour.
    return if(status == stringResource(R.string.s247_sla_not_applicable)) colorResource(id = R.color.sla_not_applicable) else {
        // Either of two success strings selects the success colour.
        if(status == stringResource(R.string.s247_sla_success) || status == stringResource(R.string.s247_sla_greater_success)){
            // This is the success colour resource.
            colorResource(id = R.color.sla_success)
        }else{
            // Any other status, including an empty one, uses the failure colour.
            colorResource(id = R.color.sla_failure)
        }
    }
}

/**
 * Formats a percentage with no decimals by truncating toward zero. For example, 99.99 gives "99"
 * and -0.5 gives "0".
 */
fun achievedValue(achieved: Double): String {
    // Double.toInt turns NaN into 0 and clamps values outside the Int range.
    return achieved.toInt().toString()
}

/**
 * This is an empty semantics block that adds nothing.
 */
val slaAvailabilitySemantics: SemanticsPropertyReceiver.() -> Unit = {}

// One sticky header and one item per group; the item gets the group's position
@OptIn(ExperimentalFoundationApi::class)
private fun LazyListScope.slaAvailabilityList(
    slaResources: Map<String, *>,
    navigationViewModel: NavigationViewModel,
    navController: NavHostController,
    dateFilter: String
) {
    // This emits a sticky header and one availability item per SLA name, in key order.
    slaResources.keys.forEachIndexed { groupIndex, group ->
        stickyHeader { headerIndex ->
            SlaAvailabilityStickyHeader(group)
        }
        // The item wraps this group alone in a one-entry map for the three-argument
        // SlaAvailability overload.
        item {
            // The cast is unchecked; the value for each key must be a List<SLA>.
            SlaAvailability(navigationViewModel, mapOf(group to (slaResources[group] as List<SLA>)), navController)
        }
    }
}

/**
 * Opens the availability view-more screen. It stores the rows on slaMonitorList, the same field
 * the composite helper uses, and passes the SLA time filter as the date filter.
 */
internal fun slaAvailabilityViewMore(
    navigationViewModel: NavigationViewModel,
    slaList: List<Any>,
    navController: NavHostController,
    sla: SLA,
    dateFilter: String) {
    // The list is copied, so later changes to the caller's list do not reach the stored one.
    navigationViewModel.slaMonitorList = ArrayList(slaList)
    // The monitor name is encoded so it stays a single path segment.
    navController.navigate(
        "slaViewMoreComposable/Availability/${sla.monitor_id}/${Uri.encode(sla.monitor_name)}/${sla.sla_id}/${sla.businessid}/$dateFilter"
    )
    // The click event is logged after navigation starts.
    AppticsEventDetails.sendEventToApptics(AppticsEventDetails.SLA_Availability_View_More_Option_Clicked)
}

// One sticky header and one item per group; the item gets the group's position
@OptIn(ExperimentalFoundationApi::class)
private fun LazyListScope.slaResponseTimeList(
    slaResources: Map<String, *>,
    navigationViewModel: NavigationViewModel,
    navController: NavHostController,
    dateFilter: String
) {
    // The header Text has an opaque background, so rows scrolling under the pinned SLA name are
    // hidden.
    slaResources.keys.forEachIndexed { groupIndex, group ->
        stickyHeader { headerIndex ->
            Text(
                text = group,
                modifier = Modifier
                    .fillMaxWidth()
                    .background(MaterialTheme.colorScheme.secondaryContainer)
                    .padding(start = 20.dp, top = 8.dp, end = 0.dp, bottom = 10.dp).testTag("SLA_RESP_TIME_SLA_NAME"),
                fontSize = 16.sp,
                color = MaterialTheme.colorScheme.onPrimary
            )
        }
        // Each group's card is built by SlaResponseTimeCardContent inside a Column.
        item {
            // The values must be List<SLA>; the cast is not checked at runtime.
            Column { SlaResponseTimeCardContent(slaResources as Map<String, List<SLA>>, group, navigationViewModel, navController, "MAIN") }
        }
    }
}

/**
 * Opens the response-time view-more screen. Unlike the other two helpers, it stores the rows on
 * slaResponseMonitorList.
 */
internal fun slaResponseTimeViewMore(
    navigationViewModel: NavigationViewModel,
    slaList: List<Any>,
    navController: NavHostController,
    sla: SLA,
    dateFilter: String) {
    // A new ArrayList copy of the rows is stored.
    navigationViewModel.slaResponseMonitorList = ArrayList(slaList)
    // The route uses the same segment order as the other view-more routes, with ResponseTime as
    // the second segment.
    navController.navigate(
        "slaViewMoreComposable/ResponseTime/${sla.monitor_id}/${Uri.encode(sla.monitor_name)}/${sla.sla_id}/${sla.businessid}/$dateFilter"
    )
    // The response-time view-more event is sent after the navigate call.
    AppticsEventDetails.sendEventToApptics(AppticsEventDetails.SLA_Resp_Time_View_More_Option_Clicked)
}
