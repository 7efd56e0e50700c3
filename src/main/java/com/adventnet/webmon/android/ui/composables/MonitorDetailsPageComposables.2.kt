package com.adventnet.webmon.android.ui.composables

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.pager.PagerScope
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.data.model.ChartValues
import com.adventnet.webmon.android.data.model.Details
import com.adventnet.webmon.android.data.model.LocationChartDataValues
import com.adventnet.webmon.android.ui.detailsScreen.MonitorDetailViewModel
import com.adventnet.webmon.android.util.ConnectivityObserver
import com.adventnet.webmon.android.util.ResponseStateForDetailsPage
import com.adventnet.webmon.android.util.getFilterTypeId
import com.adventnet.webmon.android.util.getLocalString
import com.adventnet.webmon.android.util.isLightTheme
import com.adventnet.webmon.android.util.performanceReportPdf
import com.adventnet.webmon.android.util.testtag.siteTestTag
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import org.json.JSONArray

// Content of one page of the details pager: pull-to-refresh around the widgets of the current tab.
@OptIn(ExperimentalFoundationApi::class, ExperimentalMaterial3Api::class, ExperimentalMaterialApi::class)
@Composable
private fun PagerScope.DetailsPagerPage(
    model: MonitorDetailViewModel,
    state1: PagerState,
    controller: NavHostController,
    array: JSONArray,
    state: State<*>,
    status: ConnectivityObserver.Status,
    navController: NavHostController,
    state2: SheetState,
    scope: CoroutineScope,
    z: Boolean,
    z1: Boolean,
    page: Int,
) {
    // The state is collected per page, but every page reads the same view model flow.
    val detailsTabResponseState = model.detailsTabResponseState.collectAsState()
    val refreshing = remember { mutableStateOf(false) }
    // A pull refetches the tab for this page's index, not for whichever tab was fetched last.
    val pullRefreshState = rememberPullRefreshState(
        refreshing = refreshing.value,
        onRefresh = { model.fetchTabDetails(page) }
    )

    Box(modifier = Modifier.pullRefresh(pullRefreshState)) {
        // Only the page the pager has settled on renders tab content. The response state is shared
        // by all tabs, so showing it on neighbouring pages would put one tab's data under another
        // tab's header.
        if (page == state1.currentPage) {
            when (val detailsTabDataState = detailsTabResponseState.value) {
                is ResponseStateForDetailsPage.SUCCESS -> PopulateWidgets(
                    controller = controller,
                    model = model,
                    array = array,
                    tabIndex = page,
                    pagerState = state1,
                    filterState = state,
                    status = status,
                    navController = navController,
                    modalBottomSheetState = state2,
                    coroutineScope = scope,
                    activeState = z,
                    isLimitedAccess = z1
                )

                is ResponseStateForDetailsPage.FAILURE -> ErrorMessageComposable(
                    message = detailsTabDataState.message,
                )

                is ResponseStateForDetailsPage.START -> Loader()
                else -> Loader()
            }
        }
        // The indicator is outside the current-page check, so it is composed on every page of the
        // pager.
        PullRefreshIndicator(
            refreshing = refreshing.value,
            state = pullRefreshState,
            modifier = Modifier.align(Alignment.TopCenter)
        )
    }
}

/**
 * Draws a chart card for a "graph_widget" item and, when a performance report share is pending,
 * builds that report. Other item ids draw nothing.
 */
@Composable
fun ChartWidgets(
    item: Details,
    detailViewModel: MonitorDetailViewModel,
    data: Any,
    timeFilterState: State<String>,
    navController: NavHostController,
    isAvailability: Boolean = false
) {
    val context = LocalContext.current
    // The placeholder is recognised by its text, so any data whose toString() matches shows the
    // message instead of a chart.
    if (data.toString() == "To be determined") {
        ErrorMessageComposable(message = "To be determined")
    } else {
        when(item.id){
            "graph_widget"-> {
                // && binds tighter than ||. The chart shows when monSub is null, when it is
                // "WINDOWS" and the monitor sub type is "WINDOWS", or when it is "!WINDOWS" and
                // the sub type is anything else.
                if ((item.monSub == null || item.monSub == "WINDOWS" && detailViewModel.monitorSubType == "WINDOWS") ||
                    item.monSub == "!WINDOWS" && detailViewModel.monitorSubType != "WINDOWS") {
                    // Only the first list entry's chartData is checked. The cast throws if that
                    // entry is not a LocationChartDataValues.
                    if ((data is ChartValues && data.chartData.size > 0) ||
                        (data is List<*> && data.size > 0 &&
                            (data[0] as LocationChartDataValues).chartData.size > 0)
                    ) {
                        Card(
                            modifier = Modifier
                                .fillMaxWidth(1f)
                                .siteTestTag("MONITOR_DETAILS_CHART_WIDGET")
                                .border(
                                    width = 1.dp,
                                    color = if (isLightTheme()) {
                                        // The outline is drawn at 10% black only in the light
                                        // theme. In the dark theme the border is transparent and
                                        // the card colour alone separates it.
                                        colorResource(R.color.black)
                                            .copy(alpha = 0.10f)
                                    } else {
                                        Color.Transparent
                                    },
                                    shape = RoundedCornerShape(5.dp)
                                ),
                            shape = RoundedCornerShape(5.dp),
                            colors = CardDefaults.cardColors(
                                containerColor = MaterialTheme.colorScheme.surface
                            )
                        ) {
                            // The check above guarantees data is a ChartValues or a List here, so
                            // the card is never left empty.
                            when (data) {
                                is ChartValues -> {
                                    ChartWidgetCard(
                                        context = context,
                                        widgetData = item,
                                        it = data,
                                        filterState = timeFilterState,
                                        model = detailViewModel,
                                        isAvailability = isAvailability,
                                        navController = navController,
                                    )
                                }
                                is List<*> -> {
                                    for (index in data.indices) {
                                        // Each location gets its own Details copy carrying its
                                        // data as dataOverride and is drawn in the API report
                                        // layout.
                                        ChartWidgetCard(
                                            modifier = Modifier
                                                .siteTestTag("MONITOR_DETAILS_CHART_WIDGET"),
                                            widgetData = Details(
                                                item.title,
                                                item.desc,
                                                item.id,
                                                dataOverride = data[index]
                                            ),
                                            context = context,
                                            it = data[index],
                                            model = detailViewModel,
                                            isAvailability = isAvailability,
                                            filterState = timeFilterState,
                                            navController = navController,
                                            isApiReportPage = true
                                        )
                                        // Dividers go only between entries. Three locations give
                                        // two dividers.
                                        if(index != data.size -1) {
                                            HorizontalDivider(
                                                thickness = dimensionResource(
                                                    R.dimen.space_between_elements
                                                )
                                            )
                                        }
                                    }
                                }
                            }
                        }
                        // The spacer is added only when a card was drawn, so hidden or empty
                        // charts leave no gap.
                        SpaceBetweenWidgets()
                    }
                }
                // This runs during composition, so the PDF is built whenever a recomposition sees
                // the flag set and chart images already collected.
                if(detailViewModel.sharePerformanceReport.value && detailViewModel.pdfChartList.isNotEmpty()) {
                    // Time and date come from one Calendar reading so they describe the same
                    // moment. The time looks like "9:05 AM".
                    val calendar = Calendar.getInstance()
                    val currentTime = SimpleDateFormat(
                        "h:mm a", Locale.getDefault()
                    ).format(calendar.time)
                    val currentDate = SimpleDateFormat(
                        "MMM dd yyyy", Locale.getDefault()
                    ).format(calendar.time)
                    performanceReportPdf(
                        chartTitleList = detailViewModel.pdfChartTitle,
                        chartList = detailViewModel.pdfChartList,
                        legendsList = detailViewModel.pdfLegendsList,
                        responseTimeList = detailViewModel.pdfChartData,
                        context = context,
                        currentTime = currentTime,
                        currentDate = currentDate,
                        monitorName = detailViewModel.monitorName,
                        selectedTab = getLocalString(
                            appContext = context,
                            id = getFilterTypeId(
                                filterType = timeFilterState.value,
                                appContext = context
                            ),
                            locale = "en"
                        ),
                        isLightTheme = isLightTheme()
                    )
                    // Clearing the flag stops later recompositions from building the same report
                    // again.
                    detailViewModel.sharePerformanceReport.value = false
                }
            }
        }
    }
}
