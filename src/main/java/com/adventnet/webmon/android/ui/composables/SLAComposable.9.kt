package com.adventnet.webmon.android.ui.composables

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.pager.PagerScope
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.navigation.NavHostController

import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.data.model.SLA
import com.adventnet.webmon.android.ui.alarms.MonitorGroup
import com.adventnet.webmon.android.ui.navigation.NavigationViewModel
import com.adventnet.webmon.android.util.AppticsEventDetails
import com.adventnet.webmon.android.util.ConnectivityObserver
import com.adventnet.webmon.android.util.ResponseState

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
    availabilityState: State<*>,
    navigationViewModel: NavigationViewModel,
    dateFilter: String,
    swipeRefreshState: State<Boolean>,
    navController: NavHostController,
    showProgressBar: State<*>,
    currentStatus: ConnectivityObserver.Status,
    responseTimeState: State<*>,
    compositeState: State<*>
) {
    // Page 0 is availability, 1 is response time and 2 is composite; any other page index renders
    // nothing.
    when (page) {
        0 -> {
            // A load is started only while the state is START; after that, new data comes only
            // from pull-to-refresh.
            when (availabilityState.value) {
                is ResponseState.START -> {
                    navigationViewModel.fetchSLADataFromServer(dateFilter, "availability")
                }
                else -> {}
            }

            // All three pages read the same refresh flag, so a refresh on one page shows the
            // indicator on whichever page is composed.
            val swipeAvailabilityStateValue = swipeRefreshState.value

            val availabilityPullRefresh = rememberPullRefreshState(
                refreshing = swipeAvailabilityStateValue,
                onRefresh = {
                    navigationViewModel.fetchSLADataFromServer(dateFilter, "availability")
                }
            )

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

        1 -> {
            when (responseTimeState.value) {
                is ResponseState.START -> {
                    // Only the type is passed here and on refresh, so dateFilter is not sent for
                    // response-time loads and the view model's default applies.
                    navigationViewModel.fetchSLADataFromServer(type = "response")
                }
                else -> {}
            }

            val swipeResponseTimeStateValue = swipeRefreshState.value

            val responseTimePullRefresh = rememberPullRefreshState(
                refreshing = swipeResponseTimeStateValue,
                onRefresh = {
                    navigationViewModel.fetchSLADataFromServer(type = "response")
                }
            )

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

        2 -> {
            when (compositeState.value) {
                is ResponseState.START -> {
                    navigationViewModel.fetchSLADataFromServer()
                }
                else -> {}
            }

            val swipeCompositeStateValue = swipeRefreshState.value

            val compositePullRefresh = rememberPullRefreshState(
                refreshing = swipeCompositeStateValue,
                onRefresh = {
                    navigationViewModel.fetchSLADataFromServer(dateFilter)
                }
            )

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

val slaResponseTimeSemantics: SemanticsPropertyReceiver.() -> Unit = {}

// One sticky header and one item per group; the item gets the group's position
@OptIn(ExperimentalFoundationApi::class)
private fun LazyListScope.slaCompositeList(
    slaResources: Map<String, *>,
    navigationViewModel: NavigationViewModel,
    navController: NavHostController,
    dateFilter: String
) {
    // Groups appear in the map's iteration order, and an empty map adds no rows. The header
    // receives its list index, which counts headers and items, while the item gets the group's
    // position. With nothing before them, the third group's header is at index 4 and its item gets
    // 2.
    slaResources.keys.forEachIndexed { groupIndex, group ->
        stickyHeader { headerIndex ->
            slaCompositeStickyHeader(group, this, headerIndex)
        }
        item {
            slaCompositeItem(groupIndex, slaResources, group, navigationViewModel, navController, dateFilter, this)
        }
    }
}

private fun slaCompositeViewMore(
    navigationViewModel: NavigationViewModel,
    slaList: ArrayList<SLA>,
    navController: NavHostController,
    it: SLA,
    dateFilter: String) {
    // The list is stored before navigating so the destination can read it from the shared view
    // model.
    navigationViewModel.setSlaMonitorList(slaList)
    // The segment order is type, monitor id, monitor name, SLA id, business id, date filter. The
    // destination's route pattern must use the same order.
    navController.navigate(
        "slaViewMoreComposable/Composite/${it.monitor_id}/${it.monitor_name}/${it.sla_id}/${it.businessid}/$dateFilter"
    )
    // The analytics event is sent after the navigate call.
    AppticsEventDetails.sendEventToApptics(AppticsEventDetails.SLA_Composite_View_More_Option_Clicked)
}

val slaCompositeSemantics: SemanticsPropertyReceiver.() -> Unit = {}

fun monitorGroupList(monitorGroups: List<MonitorGroup>): String {
    val groupNames = mutableListOf<String>()

    for (monitorGroup in monitorGroups) {
        // Groups without a display name are skipped. For example, names "A", null and "B" give "A,
        // B", and an empty list gives "".
        monitorGroup.display_name?.let { groupNames.add(it) }
    }
    return groupNames.joinToString()
}

@Composable
fun slaStatusColor(status: String): Color {
    // Status is compared with the localized resource strings, so it must carry the text for the
    // current locale. Not-applicable is checked first. Any other text, including an empty one,
    // gets the failure colour.
    return if(status == stringResource(R.string.s247_sla_not_applicable)) colorResource(id = R.color.sla_not_applicable) else {
        if(status == stringResource(R.string.s247_sla_success) || status == stringResource(R.string.s247_sla_greater_success)){
            colorResource(id = R.color.sla_success)
        }else{
            colorResource(id = R.color.sla_failure)
        }
    }
}

/**
 * The value is truncated toward zero, not rounded. For example, 99.99 gives "99", -0.5 gives "0",
 * NaN gives "0", and values beyond Int range are clamped to Int.MIN_VALUE or Int.MAX_VALUE.
 */
fun achievedValue(achieved: Double): String {
    return achieved.toInt().toString()
}

val slaAvailabilitySemantics: SemanticsPropertyReceiver.() -> Unit = {}

// One sticky header and one item per group; the item gets the group's position
@OptIn(ExperimentalFoundationApi::class)
private fun LazyListScope.slaAvailabilityList(
    slaResources: Map<String, *>,
    navigationViewModel: NavigationViewModel,
    navController: NavHostController,
    dateFilter: String
) {
    // Groups appear in the map's iteration order, and an empty map adds no rows. The header
    // receives the list index, while the item gets the group's position.
    slaResources.keys.forEachIndexed { groupIndex, group ->
        stickyHeader { headerIndex ->
            slaAvailabilityStickyHeader(group, this, headerIndex)
        }
        item {
            slaAvailabilityItem(groupIndex, slaResources, group, navigationViewModel, navController, dateFilter, this)
        }
    }
}

private fun slaAvailabilityViewMore(
    navigationViewModel: NavigationViewModel,
    slaList: ArrayList<SLA>,
    navController: NavHostController,
    it: SLA,
    dateFilter: String) {
    navigationViewModel.setSlaMonitorList(slaList)
    navController.navigate(
        "slaViewMoreComposable/Availability/${it.monitor_id}/${it.monitor_name}/${it.sla_id}/${it.businessid}/$dateFilter"
    )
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
    // Groups appear in the map's iteration order, and an empty map adds no rows. The header
    // receives the list index, while the item gets the group's position.
    slaResources.keys.forEachIndexed { groupIndex, group ->
        stickyHeader { headerIndex ->
            slaResponseTimeStickyHeader(group, this, headerIndex)
        }
        item {
            slaResponseTimeItem(groupIndex, slaResources, group, navigationViewModel, navController, dateFilter, this)
        }
    }
}

private fun slaResponseTimeViewMore(
    navigationViewModel: NavigationViewModel,
    slaList: ArrayList<SLA>,
    navController: NavHostController,
    it: SLA,
    dateFilter: String) {
    // Response-time lists go to their own setter, while availability and composite share
    // setSlaMonitorList.
    navigationViewModel.setSlaResponseMonitorList(slaList)
    navController.navigate(
        "slaViewMoreComposable/ResponseTime/${it.monitor_id}/${it.monitor_name}/${it.sla_id}/${it.businessid}/$dateFilter"
    )
    AppticsEventDetails.sendEventToApptics(AppticsEventDetails.SLA_Resp_Time_View_More_Option_Clicked)
}
