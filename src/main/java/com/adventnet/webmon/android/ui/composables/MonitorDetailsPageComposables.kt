/*
 * Builds the Compose screen for one monitor's details. A nested navigation host runs three routes:
 * the main page, a tools page and a performance-report page. The main route shows a scaffold with
 * a tabbed horizontal pager of widget pages, a modal bottom sheet and confirmation dialogs. For
 * each page, a JSON template is parsed into a list of details. Each detail's name selects an entry
 * in the view model's parsedDataHashMap, and Widgets uses the detail id to pick a composable,
 * casting the data to that composable's model type. State is shared through
 * MonitorDetailViewModel, both as collected flows and as plain fields such as pageCount,
 * bottomSheetTabState and bottomSheetData. The bottom sheet is always driven by writing a tab key
 * into the view model first and then showing the sheet. Several small private helpers only forward
 * their arguments, casting loosely typed State and function parameters to the exact types the
 * drawing composables take.
 */
package com.adventnet.webmon.android.ui.composables

import android.util.Log
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.SheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.navigation.NavHostController
import com.adventnet.webmon.android.ApplicationClass
import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.data.InstanceClass
import com.adventnet.webmon.android.ui.detailsScreen.MonitorDetailViewModel
import com.adventnet.webmon.android.ui.webview.WebViewModel
import com.adventnet.webmon.android.util.ConnectivityObserver
import kotlinx.coroutines.CoroutineScope
import org.json.JSONArray
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.pager.PagerScope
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
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import com.adventnet.webmon.android.data.model.ChartValues
import com.adventnet.webmon.android.data.model.Details
import com.adventnet.webmon.android.data.model.LocationChartDataValues
import com.adventnet.webmon.android.util.ResponseStateForDetailsPage
import com.adventnet.webmon.android.util.getFilterTypeId
import com.adventnet.webmon.android.util.getLocalString
import com.adventnet.webmon.android.util.isLightTheme
import com.adventnet.webmon.android.util.performanceReportPdf
import com.adventnet.webmon.android.util.testtag.siteTestTag
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import android.app.Activity
import androidx.activity.compose.BackHandler
import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberCoroutineScope
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.NavHost
import com.adventnet.webmon.android.ui.detailsScreen.ShowActionState
import com.adventnet.webmon.android.ui.navigation.NavigationViewModel
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Scaffold
import androidx.compose.ui.platform.LocalLayoutDirection
import com.adventnet.webmon.android.util.OperationChatResponseState
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material3.Icon
import androidx.compose.material3.PrimaryScrollableTabRow
import androidx.compose.material3.ProvideTextStyle
import androidx.compose.material3.Tab
import androidx.compose.material3.Text
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import com.adventnet.webmon.android.util.getFilterTypeFromId
import com.adventnet.webmon.android.data.model.BaseDetails
import com.adventnet.webmon.android.data.model.Benchmark
import com.adventnet.webmon.android.data.model.CertificateChain
import com.adventnet.webmon.android.data.model.Checks
import com.adventnet.webmon.android.data.model.ConfigurationError
import com.adventnet.webmon.android.data.model.DetailsScreenTemplate
import com.adventnet.webmon.android.data.model.DiskDetails
import com.adventnet.webmon.android.data.model.Info
import com.adventnet.webmon.android.data.model.Inventory
import com.adventnet.webmon.android.data.model.NetworkDetails
import com.adventnet.webmon.android.data.model.Plugins
import com.adventnet.webmon.android.data.model.ProcessDetails
import com.adventnet.webmon.android.data.model.SSLTopBand
import com.adventnet.webmon.android.data.model.ServerAssets
import com.adventnet.webmon.android.data.model.ServerCertificate
import com.adventnet.webmon.android.data.model.ServiceDetails
import com.adventnet.webmon.android.data.model.TopProcess
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.MutableState
import com.adventnet.webmon.android.util.LoadingState
import androidx.compose.foundation.Image
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.ui.graphics.ColorFilter
import com.adventnet.webmon.android.data.model.AvailabilityResponse
import com.adventnet.webmon.android.data.model.BlockListStatus
import com.adventnet.webmon.android.data.model.BrandReputation
import com.adventnet.webmon.android.data.model.Comments
import com.adventnet.webmon.android.data.model.CurrentPageStats
import com.adventnet.webmon.android.data.model.GlobalStatus
import com.adventnet.webmon.android.data.model.Protocols
import com.adventnet.webmon.android.data.model.RelatedMonitors
import com.adventnet.webmon.android.data.model.Suites
import com.adventnet.webmon.android.data.model.SnapshotDetails
import com.adventnet.webmon.android.data.model.Outages
import com.adventnet.webmon.android.data.model.LogReport
import com.adventnet.webmon.android.data.model.DomainDetails
import com.adventnet.webmon.android.data.model.SummaryDetails
import java.util.HashMap
import android.content.Context
import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.Spacer
import androidx.navigation.compose.composable
import android.annotation.SuppressLint
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.material3.SnackbarHost
import androidx.compose.foundation.layout.WindowInsets


// Lays out the widgets of one details page; falls back to a web view for "web" templates.
@Composable
private fun PopulateWidgets(
    navController: NavHostController,
    monitorDetailViewModel: MonitorDetailViewModel,
    templatesList: JSONArray,
    currentPage: Int,
    pagerState: PagerState,
    uiState: State<String>,
    connectionState: ConnectivityObserver.Status,
    secondaryNavController: NavHostController,
    sheetState: SheetState,
    scope: CoroutineScope,
    rcaFlag: Boolean,
    isWidgetEmpty: Boolean,
) {
    // A new InstanceClass is built from the application context on every composition of this page,
    // since it is not remembered. Here only its zGeneralUtils bottom insets are read, as padding
    // for both layouts below.
    val instanceClass = InstanceClass(ApplicationClass.instance.applicationContext)

    // parseTemplateToList may return null. A null template, or one with an empty details list,
    // falls through to the web-view branch at the end. The pager page index is also the index into
    // templatesList, so the array must hold at least currentPage + 1 objects, or getJSONObject
    // throws a JSONException.
    val template = monitorDetailViewModel.parseTemplateToList(templatesList.getJSONObject(currentPage))
    // Storing the page index in pageCount lets ShowDetailsPageWidgets pass it as initialPage the
    // next time its pager state is created, so the same tab reopens instead of tab 0.
    monitorDetailViewModel.pageCount.value = currentPage
    if (template?.details != null && template.details.isNotEmpty()) {
        // Two or more details share one column that scrolls vertically and has 20 dp side padding.
        // A single detail goes to the else branch, where the column neither scrolls nor has side
        // padding.
        if (template.details.size > 1) {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
                modifier = Modifier
                    .fillMaxSize()
                    .padding(
                        instanceClass.zGeneralUtils.edgeToEdgeInsetsBottom()
                    )
                    .padding(start = 20.dp, end = 20.dp)
                    .verticalScroll(rememberScrollState()),
            ) {
                // Stays false unless some detail is drawn or is the on-click widget. If it is
                // still false after the loop, the no-data message below replaces an otherwise
                // empty column.
                var isWidgetsAvailable = false
                for (t in template.details.indices) {
                    val widget = template.details[t]
                    // The only details that reach the else branch are those whose isClosedBeta is
                    // null, or true on a test account. Every other detail with the flag set is
                    // skipped. On a non-test account, each skip writes an error log line, so a
                    // template with three such details logs three times per composition.
                    if ((widget.isClosedBeta != null) && (!monitorDetailViewModel.zPreferenceUtils.isZohoTestAccount || !widget.isClosedBeta!!)
                    ) {
                        if (!monitorDetailViewModel.zPreferenceUtils.isZohoTestAccount) {
                            Log.e(
                                "MonitorDetailViewModel",
                                "getTabs: closed beta tab not added",
                            )
                        }
                    } else {
                        // The on-click widget needs no parsed data. It sets isWidgetsAvailable
                        // even when rcaFlag on the view model is false and RCAWidget is not drawn,
                        // so the no-data message stays hidden in that case too.
                        if (widget.id == "on_click_widget") {
                            if (monitorDetailViewModel.rcaFlag) {
                                RCAWidget(
                                    detailViewModel = monitorDetailViewModel,
                                    mainNavController = navController,
                                )
                            }
                            isWidgetsAvailable = true
                        } else {
                            // A multi-card detail finds its data under the template's name, and
                            // any other detail under its own name. For example, a
                            // "multi_card_widget" detail inside a template named N reads
                            // parsedDataHashMap[N], while a detail named "CPU" reads
                            // parsedDataHashMap["CPU"].
                            val dummyName = if (widget.name == "multi_card_widget") {
                                template.name
                            } else {
                                widget.name
                            }

                            val parsedData = monitorDetailViewModel.parsedDataHashMap[dummyName]
                            // A missing entry, or one whose text form is "{}" (an empty map or
                            // JSON object), counts as no data. Such a detail is skipped without
                            // any message of its own.
                            if ((parsedData != null) && (parsedData.toString() != "{}")) {
                                // JSONArray.isNull(0) is true when performanceTabTemplate is empty
                                // or its first entry is JSON null. The same value is computed
                                // again for every detail in the loop.
                                val isPerformanceTab =
                                    monitorDetailViewModel.performanceTabTemplate.isNull(0)
                                // The arguments are positional. navController fills Widgets'
                                // mainNavController slot and secondaryNavController its
                                // navController slot. isPerformanceTab fills isNetworkAvailable.
                                // rcaFlag and isWidgetEmpty fill isDataLoaded and isErrorLoading,
                                // which only the SERVICES multi-card branch reads.
                                Widgets(
                                    widget,
                                    monitorDetailViewModel,
                                    parsedData,
                                    template,
                                    pagerState,
                                    uiState,
                                    navController,
                                    secondaryNavController,
                                    isPerformanceTab,
                                    sheetState,
                                    scope,
                                    rcaFlag,
                                    isWidgetEmpty,
                                )
                                isWidgetsAvailable = true
                            }
                        }
                    }
                }

                // Reached when every detail was skipped or had no data. The message is wrapped in
                // a column 600 dp high inside the scrolling column.
                if (!isWidgetsAvailable) {
                    Column(
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start,
                        modifier = Modifier.height(600.dp),
                    ) {
                        ErrorMessageComposable(
                            stringResource(R.string.s247_common_no_data_available),
                        )
                    }
                }
            }
        } else {
            // The same key rule as in the loop, applied to the only detail. This path has no
            // closed-beta check, so a single closed-beta detail is drawn for every account.
            val dummyName = if (template.details[0].name == "multi_card_widget") {
                template.name
            } else {
                template.details[0].name
            }
            val parsedData = monitorDetailViewModel.parsedDataHashMap[dummyName]
            // If the single detail has no data, the no-data message is drawn straight into the
            // page, without the padded column.
            if ((parsedData != null) && (parsedData.toString() != "{}")) {
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(
                            instanceClass.zGeneralUtils.edgeToEdgeInsetsBottom()
                        ),
                ) {
                    // Computed the same way as in the loop: true when performanceTabTemplate has
                    // no usable first entry.
                    val isPerformanceTab = monitorDetailViewModel.performanceTabTemplate.isNull(0)
                    Widgets(
                        template.details[0],
                        monitorDetailViewModel,
                        parsedData,
                        template,
                        pagerState,
                        uiState,
                        navController,
                        secondaryNavController,
                        isPerformanceTab,
                        sheetState,
                        scope,
                        rcaFlag,
                        isWidgetEmpty,
                    )
                }
            } else {
                ErrorMessageComposable(
                    stringResource(R.string.s247_common_no_data_available),
                )
            }
        }
    } else {
        // webview
        val webViewModel: WebViewModel = hiltViewModel()
        // Only a template whose type is "web" draws anything here. A null template, or one of any
        // other type, leaves the page blank. hiltViewModel is resolved before this check, so a
        // WebViewModel is obtained even when the page stays blank.
        val webViewTemplate = monitorDetailViewModel.parseTemplateToList(templatesList.getJSONObject(currentPage))

        if (webViewTemplate?.type == "web") {
            val template = monitorDetailViewModel.parseTemplateToList(templatesList.getJSONObject(currentPage))
            WebViewComposable(
                title = "",
                webViewUrl = monitorDetailViewModel.getWebviewUrl(template?.url.toString()),
                isTablet = false,
                isAdminContent = false,
                networkStatus = connectionState,
                showTopBar = false,
                mainNavController = navController,
                webViewModel = webViewModel,
            )
        }
    }
}

// Content of one page of the details pager: pull-to-refresh around the widgets of the current tab.
@OptIn(ExperimentalFoundationApi::class, ExperimentalMaterial3Api::class, ExperimentalMaterialApi::class)
@Composable
private fun PagerScope.DetailsPagerPage(
    model: MonitorDetailViewModel,
    pagerState: PagerState,
    controller: NavHostController,
    array: JSONArray,
    state: State<*>,
    status: ConnectivityObserver.Status,
    navController: NavHostController,
    sheetState: SheetState,
    scope: CoroutineScope,
    rcaFlag: Boolean,
    isWidgetEmpty: Boolean,
    page: Int,
) {
    // Every pager page collects the same detailsTabResponseState flow, so one SUCCESS, FAILURE or
    // START value is shared by whichever page is drawing content.
    val detailsTabResponseState = model.detailsTabResponseState.collectAsState()
    val refreshing = remember { mutableStateOf(false) }
    // A pull calls fetchTabDetails with this page's index. Its result is not returned here and
    // only comes back through detailsTabResponseState, which the when below reads.
    val pullRefreshState = rememberPullRefreshState(
        refreshing = refreshing.value,
        onRefresh = { model.fetchTabDetails(page) }
    )

    Box(modifier = Modifier.pullRefresh(pullRefreshState)) {
        // The pager can compose pages next to the visible one. Only the page equal to currentPage
        // draws content, so the shared response state is drawn once, and the other pages hold only
        // the refresh indicator.
        if (page == pagerState.currentPage) {
            // SUCCESS draws the template widgets for this page and FAILURE shows the state's
            // message. START and every other state show the loader.
            when (val detailsTabDataState = detailsTabResponseState.value) {
                is ResponseStateForDetailsPage.SUCCESS -> PopulateWidgets(
                    navController = controller,
                    monitorDetailViewModel = model,
                    templatesList = array,
                    currentPage = page,
                    pagerState = pagerState,
                    uiState = state as State<String>,
                    connectionState = status,
                    secondaryNavController = navController,
                    sheetState = sheetState,
                    scope = scope,
                    rcaFlag = rcaFlag,
                    isWidgetEmpty = isWidgetEmpty
                )

                is ResponseStateForDetailsPage.FAILURE -> ErrorMessageComposable(
                    message = detailsTabDataState.message,
                )

                is ResponseStateForDetailsPage.START -> Loader()
                else -> Loader()
            }
        }
        // The indicator is declared after the content, so it is drawn on top, aligned to the Box's
        // top centre.
        PullRefreshIndicator(
            refreshing = refreshing.value,
            state = pullRefreshState,
            modifier = Modifier.align(Alignment.TopCenter)
        )
    }
}

/**
 * Draws a card of charts for a "graph_widget" detail, and builds the performance-report PDF when
 * sharing was requested. Any other id draws nothing. isAvailability is passed on to each chart as
 * hideReportIcon.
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
    // Data whose text form is "To be determined" shows that text as a message, and the chart and
    // PDF steps are both skipped.
    if (data.toString() == "To be determined") {
        ErrorMessageComposable(message = "To be determined")
    } else {
        when(item.id){
            "graph_widget"-> {
                // && binds tighter than ||, so the test means: no monSub; or monSub "WINDOWS" on a
                // "WINDOWS" subtype; or monSub "!WINDOWS" on any other subtype. For example,
                // monSub "!WINDOWS" with subtype "X" passes, and monSub "WINDOWS" with subtype "X"
                // fails.
                if ((item.monSub == null || item.monSub == "WINDOWS" && detailViewModel.monitorSubType == "WINDOWS") ||
                    item.monSub == "!WINDOWS" && detailViewModel.monitorSubType != "WINDOWS") {
                    // A location list is judged only by its first entry. If that entry has chart
                    // points, the whole list is drawn even if later entries are empty. A first
                    // element that is not LocationChartDataValues throws a ClassCastException.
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
                                        // In the light theme the card border is black at 10%
                                        // alpha. In the dark theme it is transparent, leaving only
                                        // the surface colour.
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
                            when (data) {
                                is ChartValues -> {
                                    // A single ChartValues gives one chart. The time filter state
                                    // is passed as isPlotLinesPresent, and isAvailability as
                                    // hideReportIcon.
                                    chartWidgetsContent(
                                        context = context,
                                        details = item,
                                        data = data,
                                        isPlotLinesPresent = timeFilterState,
                                        viewModel = detailViewModel,
                                        hideReportIcon = isAvailability,
                                        navController = navController,
                                    )
                                }
                                is List<*> -> {
                                    // A divider follows every entry except the last, so three
                                    // location charts give two dividers and a single chart gives
                                    // none.
                                    for (index in data.indices) {
                                        chartWidgetsContent(
                                            details = item,
                                            context = context,
                                            data = data[index],
                                            viewModel = detailViewModel,
                                            hideReportIcon = isAvailability,
                                            isPlotLinesPresent = timeFilterState,
                                            navController = navController,
                                        )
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
                        // The spacer is added only after a card is actually drawn, so a chart
                        // filtered out by monSub or lacking data leaves no gap.
                        SpaceBetweenWidgets()
                    }
                }
                // This check is outside the monSub and data tests. Any graph detail composed while
                // the share flag is set and pdfChartList has entries can start the PDF, even if
                // its own card was not drawn.
                if(detailViewModel.sharePerformanceReport.value && detailViewModel.pdfChartList.isNotEmpty()) {
                    // One Calendar reading gives both strings, so time and date agree. Both use
                    // the device locale: the time as a 12-hour clock with an AM/PM marker, the
                    // date as abbreviated month, two-digit day and year.
                    val calendar = Calendar.getInstance()
                    val currentTime = SimpleDateFormat(
                        "h:mm a", Locale.getDefault()
                    ).format(calendar.time)
                    val currentDate = SimpleDateFormat(
                        "MMM dd yyyy", Locale.getDefault()
                    ).format(calendar.time)
                    performanceReportPdf(
                        chartTitle = detailViewModel.pdfChartTitle,
                        view = detailViewModel.pdfChartList,
                        legendsList = detailViewModel.pdfLegendsList,
                        chartData = detailViewModel.pdfChartData,
                        context = context,
                        time = currentTime,
                        date = currentDate,
                        monitorName = detailViewModel.monitorName,
                        filterTypeFromId = getLocalString(
                            context = context,
                            id = getFilterTypeId(
                                id = timeFilterState.value,
                                context = context
                            ),
                            langName = "en"
                        ),
                        globalMode = isLightTheme()
                    )
                    // Clearing the flag right after the call stops the next recomposition, or the
                    // next graph detail in the same pass, from building the report again.
                    detailViewModel.sharePerformanceReport.value = false
                }
            }
        }
    }
}

/**
 * Entry point of the details screen. It starts the data fetches, connects the error snackbar and
 * the back handling, and hosts the nested graph whose start route is "monitor_details_page".
 */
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

    // The effect is composed only while the network is Available. Keyed on the view model, it runs
    // once per view model. It runs again only if it leaves composition, when the status changes,
    // and then comes back.
    if (networkStatus == ConnectivityObserver.Status.Available) {
        // The monitor details fetch is called first and the locations fetch right after it, inside
        // the same effect.
        LaunchedEffect(detailViewModel) {
            detailViewModel.fetchMonitorDetails()
            detailViewModel.fetchAllLocations()
        }
    }

    // Collected here and passed into the graph. MonitorDetailsPageView treats it as the
    // LoadingState that decides between loader, widgets and error message.
    val detailsPageResponseState =
        detailViewModel.detailsPageResponseState.collectAsState()
    val timeFilterState = detailViewModel.timeFilterState.collectAsState()
    val locationState = detailViewModel.locationState.collectAsState()

    val scope = rememberCoroutineScope()
    val snackBarHostState = remember { SnackbarHostState() }
    val sheetState =
        rememberModalBottomSheetState(skipPartiallyExpanded = true)

    val context = LocalContext.current
    // This cast requires LocalContext to be an Activity. Any other context throws a
    // ClassCastException before anything is drawn.
    val activity = context as Activity
    val showConfirmationDialog = detailViewModel.showConfirmationDialog.collectAsState()

    val ic = InstanceClass(context)

    // Reading the value during composition subscribes this composable to the state, so it
    // recomposes on every change even though the text is thrown away.
    detailsPageResponseState.value.toString()
    // Keyed on a constant, the collection starts once and lasts as long as this composable stays
    // in composition. Each emitted error goes to the snackbar collector below.
    LaunchedEffect(key1 = true) {
        detailViewModel.errorMessage.collect(errorMessageCollector(snackBarHostState))
    }

    // Of the four states, only LOADING draws something here: a progress dialog whose dismiss
    // callback does nothing. MonitorDetailsPageView handles the same states on the page itself.
    when (val value = showConfirmationDialog.value) {
        is ShowActionState.SHOWDIALOG -> {
        }

        is ShowActionState.LOADING -> {
            ProgressDialog(stringResource(R.string.s247_common_loading)) {}
        }

        is ShowActionState.CLOSEPAGE -> {
        }

        is ShowActionState.HIDEDIALOG -> {

        }
    }

    // The lambda is remembered with its captured values as keys. It is rebuilt only when one of
    // them changes, so BackHandler keeps the same callback across ordinary recompositions.
    val onBackPressed: () -> Unit = remember(ic, navigationViewModel, context, sheetState, scope, onItemClick) {
        {
            // isMSPUser() is asserted non-null. The stored zaaid is cleared only for such a user
            // who has no MSP zaaid and whose isFromShortcutOrWidgetOrNotification flag is false.
            // The encrypted zaaid is cleared on every back press.
            if (ic.zPreferenceUtils.isMSPUser()!!) {
                if (ic.zPreferenceUtils.getMspZaaid() == null) {
                    if (!navigationViewModel.isFromShortcutOrWidgetOrNotification.value) {
                        ic.zPreferenceUtils.setzaaid(null)
                    }
                }
            }
            ic.zPreferenceUtils.setEncryptedZaaid(context, null)
            navigationViewModel.isFromMonitorDetails = true
            // A visible sheet takes the first back press and is only hidden. The next press
            // reports "BACK_PRESSED" through onItemClick. isFromMonitorDetails is set in both
            // cases.
            if (sheetState.isVisible) {
                scope.launch { sheetState.hide() }
            } else {
                onItemClick("BACK_PRESSED")
            }
        }
    }

    BackHandler(onBack = onBackPressed)

    // The builder lambda is remembered, so NavHost gets the same builder unless a key changes.
    // snackBarHostState is not a key, because it is remembered itself and keeps one instance.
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
            // The arguments are positional. timeFilterState becomes the route's selectedType.
            // showFilters and showDetails become singleAgentBannerVisibleValue and isModified.
            // locationState becomes isAction, which only the performance-report route reads.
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

    // navController is this screen's own controller. mainNavController travels inside the graph
    // separately and is used by widgets whose links leave the details screen.
    NavHost(
        navController = navController,
        startDestination = "monitor_details_page",
        builder = navGraph
    )
}

// Shows each emitted error message in the snackbar, replacing the one currently shown.
private fun errorMessageCollector(snackBarHostState: SnackbarHostState): FlowCollector<String?> =
    FlowCollector {
        // showSnackbar suspends until its snackbar leaves the screen, so the collector takes the
        // next message from the flow only after the current one is gone. The dismiss call covers
        // any snackbar that is still showing.
        snackBarHostState.currentSnackbarData?.dismiss()
        snackBarHostState.showSnackbar(
            message = if (it != null) {
                // "-1" and "403" become null and are replaced by the fallback text, shown with an
                // indefinite duration. Any other text is shown as it is, for a short duration. For
                // example, "Timeout" shows "Timeout" briefly, while "403" shows "Please retry..
                // Network error.." until dismissed.
                if (it != "-1" && it != "403")
                    it
                else null
            } else {
                // A null emission reaches this throw, and the RuntimeException leaves the
                // collector without showing a snackbar.
                throw RuntimeException("Kela mar!!....")
            }
            ?: "Please retry.. Network error..", duration = if (it != "-1" && it != "403")
                SnackbarDuration.Short
            else SnackbarDuration.Indefinite
        )
    }

// Lays out the scaffold, the bottom sheet and the action dialogs or progress indicator
// for the monitor details screen.
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun MonitorDetailsPageView(
    navController: NavHostController,
    snackbarHostState: SnackbarHostState,
    onAction: Function1<*, *>,
    mainNavController: NavHostController,
    incidentObjectState: State<*>,
    monitorDetailsViewModel: MonitorDetailViewModel,
    sheetState: SheetState,
    scope: CoroutineScope,
    detailsState: State<*>,
    connectivityStatus: ConnectivityObserver.Status,
    activity: Activity,
    navigationViewModel: NavigationViewModel,
    flag: Boolean,
    secondFlag: Boolean
) {
    // Reading the loading state's value subscribes this composable to it, so the whole page
    // recomposes whenever loading changes.
    incidentObjectState.value.toString()
    // HIDELOADING is the initial value, so no chat dialog or loader appears before the first
    // emission.
    val incidentChatState = monitorDetailsViewModel.incidentChatState.collectAsState(initial = OperationChatResponseState.HIDELOADING())
    val showActionState = monitorDetailsViewModel.showConfirmationDialog.collectAsState()
    val dialogNameState = monitorDetailsViewModel.confirmationDialogConstant.collectAsState()

    val context = LocalContext.current
    val instanceClass = InstanceClass(context)

    // The insets for both edges are read once and passed to the top bar. The sheet below asks
    // zGeneralUtils again for its own modifier.
    val innerPadding = instanceClass.zGeneralUtils.edgeToEdgeInsetsBoth()
    val layoutDirection = LocalLayoutDirection.current
    // Remembered so it survives recompositions. The top bar and the body receive the same
    // MutableState, so a change by either is seen by both.
    val showSnackBar = remember {
        mutableStateOf(false)
    }
    // The same secondaryContainer colour is used for the scaffold and the tab row, so the area
    // behind the tabs matches the page.
    val containerColor = MaterialTheme.colorScheme.secondaryContainer

    //Main Scaffold
    Scaffold(
        topBar = {
            monitorDetailsPageTopBar(
                innerPadding, layoutDirection, instanceClass, navigationViewModel, context, sheetState,
                scope, onAction, monitorDetailsViewModel, connectivityStatus, activity, showSnackBar
            )
        },
        snackbarHost = {
            monitorDetailsPageSnackbarHost(snackbarHostState)
        },
        containerColor = containerColor
    ) { paddingValues ->
        monitorDetailsPageBody(
            incidentChatState, monitorDetailsViewModel, activity, instanceClass, navigationViewModel, onAction,
            connectivityStatus, incidentObjectState, navController, sheetState, detailsState, mainNavController,
            scope, flag, secondFlag, showSnackBar, paddingValues
        )
    }

    // Sheet content
    if (sheetState.isVisible) {
        // ModalBottomSheet gets its own, freshly remembered state, separate from sheetState.
        // sheetState only decides whether the sheet is composed at all. Dismissing hides
        // sheetState, which removes the sheet on the next composition.
        val bottomSheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
        // dragHandle is null and the scrim is black at 60% alpha. In the light theme the sheet
        // container is white; otherwise it takes the theme background.
        ModalBottomSheet(
            onDismissRequest = {
                hideDetailsSheet(scope, sheetState)
            },
            modifier = Modifier.padding(instanceClass.zGeneralUtils.edgeToEdgeInsetsBoth()),
            sheetState = bottomSheetState,
            shape = RoundedCornerShape(20.dp, 20.dp, 0.dp, 0.dp),
            containerColor = if (isLightTheme()) Color.White else
                MaterialTheme.colorScheme.background,
            scrimColor = Color.Black.copy(alpha = 0.6f),
            dragHandle = null,
            contentWindowInsets = { noWindowInsets() },
        ) {
            // this is the sheet's ColumnScope. It is passed on so the content can use weight when
            // sizing its scrolling list.
            monitorDetailsPageSheetContent(
                monitorDetailsViewModel, mainNavController, sheetState, navController,
                flag, secondFlag, scope, detailsState, this
            )
        }
    }

    // Confirmation dialogs
    when (showActionState.value) {
        is ShowActionState.SHOWDIALOG -> {
            // Title cases group several constants. "Reboot" and "reboot" share the reboot title,
            // while their bodies below differ: "reboot" gets the RDS instance text. A constant
            // matched by neither when leaves both title and body empty.
            val title = when (dialogNameState.value) {
                "Reboot", "reboot" -> stringResource(R.string.s247_monitor_detail_reboot)
                "monitor_details_settings_schedule_maintenance_60_mins",
                "monitor_details_settings_schedule_maintenance_15_mins",
                "monitor_details_settings_schedule_maintenance_5_mins",
                "monitor_details_settings_schedule_maintenance_30_mins" ->
                    stringResource(R.string.s247_common_schedule_maintenance)
                "monitor_details_settings_activate" -> stringResource(R.string.s247_monitors_activate)
                "Start_Server", "Start" -> stringResource(R.string.s247_monitors_start)
                "monitor_details_settings_restart_server" -> stringResource(R.string.s247_monitors_restart_server)
                "Stop_Server", "Stop" -> stringResource(R.string.s247_monitors_stop)
                "monitor_details_settings_suspend" -> stringResource(R.string.s247_common_suspend)
                "monitor_details_settings_poll_now" -> stringResource(R.string.s247_common_poll_now)
                "monitor_details_settings_delete" -> stringResource(R.string.s247_common_delete)
                else -> ""
            }
            val body = when (dialogNameState.value) {
                "Reboot" -> stringResource(R.string.s247_reboot_instance_monitor_confirmation)
                "monitor_details_settings_schedule_maintenance_60_mins" -> stringResource(R.string.s247_schedule_maintenance_60mins_confirmation)
                "monitor_details_settings_schedule_maintenance_15_mins" -> stringResource(R.string.s247_schedule_maintenance_15mins_confirmation)
                "reboot" -> stringResource(R.string.s247_reboot_rds_instance_monitor_confirmation)
                "monitor_details_settings_schedule_maintenance_5_mins" -> stringResource(R.string.s247_schedule_maintenance_5mins_confirmation)
                "monitor_details_settings_activate" -> stringResource(R.string.s247_activate_monitor_confirmation)
                "Start_Server" -> stringResource(R.string.s247_monitors_startwarning)
                "monitor_details_settings_restart_server" -> stringResource(R.string.s247_restart_monitor_confirmation)
                "Stop_Server" -> stringResource(R.string.s247_monitors_stopwarning)
                "monitor_details_settings_suspend" -> stringResource(R.string.s247_suspend_monitor_confirmation)
                "Stop" -> stringResource(R.string.s247_stop_instance_monitor_confirmation)
                "Start" -> stringResource(R.string.s247_start_instance_monitor_confirmation)
                "monitor_details_settings_schedule_maintenance_30_mins" -> stringResource(R.string.s247_schedule_maintenance_30mins_confirmation)
                "monitor_details_settings_poll_now" -> stringResource(R.string.s247_poll_monitor_confirmation)
                "monitor_details_settings_delete" -> stringResource(R.string.s247_delete_monitor_confirmation)
                else -> ""
            }
            // The first and third callbacks only hide the dialog. The second runs
            // confirmSettingsDialog with the current constant, the details page controller, the
            // scope and the sheet state.
            AlertDialogComposable(
                title,
                body,
                stringResource(R.string.s247_common_yes),
                stringResource(R.string.s247_common_no),
                {
                    monitorDetailsViewModel.updateDialogStateToHide()
                },
                {
                    confirmSettingsDialog(
                        dialogNameState, monitorDetailsViewModel, navController, scope,
                        navigationViewModel, sheetState
                    )
                },
                { monitorDetailsViewModel.updateDialogStateToHide() }
            )
        }

        is ShowActionState.LOADING -> {
            // The dismiss callback does nothing, so the progress dialog stays until
            // showConfirmationDialog leaves LOADING.
            ProgressDialog(
                stringResource(R.string.s247_common_loading),
                {}
            )
        }

        is ShowActionState.CLOSEPAGE -> {
            // This runs during composition. The details page is popped from its own controller and
            // the view model is reset, and both steps happen on every composition while the state
            // stays CLOSEPAGE.
            navController.popBackStack()
            monitorDetailsViewModel.reset()
        }

        else -> {}
    }
}

//noinspection ResourceType
@Composable
fun ShowDetailsPageWidgets (mainNavController:NavHostController,
    detailViewModel: MonitorDetailViewModel,
    modalBottomSheetState: SheetState,
    timeFilterState: State<String>,
    networkStatus: ConnectivityObserver.Status,
    navController: NavHostController,
    scope: CoroutineScope,
    showTabs: Boolean,
    showHeader: Boolean,){


    // Context comes from the ApplicationClass singleton rather than LocalContext. The result is
    // used only for the tab row's horizontal insets.
    val applicationContext = ApplicationClass.getInstance().applicationContext
    val ic = InstanceClass(applicationContext)
    // getTemplateArray may return null. tabList is built only from a non-null array, so a non-null
    // tabList also means templateArray is non-null, which every later templateArray!! relies on. A
    // null tabList draws nothing at all.
    val templateArray = detailViewModel.getTemplateArray()

    val tabList = templateArray?.let { detailViewModel.getTabs(it) }
    val localTemplate = detailViewModel.localTemplate



    if (tabList != null) {
        // pageCount holds the page PopulateWidgets drew last. It is read only as initialPage,
        // because rememberPagerState keeps its state afterwards. The page count lambda reads
        // tabList.size on each call.
        val pageCount=detailViewModel.pageCount.value
        val pagerState = rememberPagerState(initialPage =pageCount ,
            pageCount = { tabList.size })
        val tabScope = rememberCoroutineScope()
        // Read from currentPage on every composition, so the selected tab follows the pager,
        // including swipes.
        var tabIndex = pagerState.currentPage

        PrimaryScrollableTabRow(
            modifier = Modifier
                .fillMaxWidth()
                .background(MaterialTheme.colorScheme.secondaryContainer)
                .siteTestTag("MONITOR_DETAILS_TABS_ROW")
                .padding(ic.zGeneralUtils.edgeToEdgeInsetsHorizontal())
                .padding(horizontal = 20.dp)
                ,
            selectedTabIndex = tabIndex,
            containerColor = MaterialTheme.colorScheme.secondaryContainer,
            edgePadding = 0.dp,
            divider = {},
            indicator = {},
            tabs = {
                tabList.forEachIndexed { tabIndex, item ->
                    val isTabSelected = tabIndex == pagerState.currentPage
                    // The selected tab's text uses onPrimary on a primary-coloured box, and the
                    // others use onSecondary on secondaryContainer. The indicator and divider
                    // lambdas are empty, so this box colour is the only highlight.
                    val tabContentColor =
                        if (isTabSelected) MaterialTheme.colorScheme.onPrimary else (MaterialTheme.colorScheme.onSecondary)

                    ProvideTextStyle(
                        value = MaterialTheme.typography.labelLarge.copy(color = tabContentColor)
                    )
                    {
                        Tab(modifier =Modifier.siteTestTag("MONITOR_DETAILS_TAB_$tabIndex"),
                            selected = isTabSelected, onClick = {
                            tabScope.launch {
                                // scrollToPage jumps without animation. The currentPage collectors
                                // below then react to the new page, exactly as they do for a
                                // swipe.
                                pagerState.scrollToPage(tabIndex)
                            }
                        }) {
                            Box(modifier = Modifier.background(if (isTabSelected) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.secondaryContainer)) {
                                Text(
                                    text = item,
                                    style = MaterialTheme.typography.labelLarge,
                                    modifier = Modifier
                                        .padding(horizontal = 16.dp, vertical = 12.dp)
                                        .siteTestTag("MONITOR_DETAILS_TAB_TEXT_$tabIndex"),
                                    color = if (isTabSelected) MaterialTheme.colorScheme.onPrimary else (MaterialTheme.colorScheme.onSecondary),
                                )
                            }
                        }
                    }
                }
            },
        )
        DividerComposable()
        //Update Time Filter Spinner
        if(detailViewModel.getStatus().toString()!="10")
        // This row is drawn only when getStatus() does not print as "10". A tap anywhere in the
        // full-width row opens the time-filter sheet.
        Row(
            modifier = Modifier
                .clickable { onFilteredTimeTabClick(detailViewModel, tabScope,  modalBottomSheetState) }
                .fillMaxWidth()
                .padding(8.dp),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {

            // The label is the name for the current filter id, resolved with LocalContext. It
            // changes whenever timeFilterState emits a new id.
            Text(
                text = getFilterTypeFromId(timeFilterState.value, LocalContext.current),
                color = MaterialTheme.colorScheme.onPrimary,
                fontSize = 14.sp,
                textAlign = TextAlign.Center
            )
            Icon(
                modifier = Modifier.padding(start = 8.dp),
                painter = painterResource(id = R.drawable.ic_downarrow), contentDescription = stringResource(id = R.string.s247_common_more),
                tint = MaterialTheme.colorScheme.onPrimary
            )
        }

        // snapshotFlow emits the current page at once and then each change. Pages 0, 1 and 2
        // select the metric, availability and location tabs on both the view model and
        // localTemplate. Any higher page changes nothing.
        LaunchedEffect(pagerState) {
            snapshotFlow { pagerState.currentPage }.collect { page ->

                when (page) {
                    0 -> {
                        detailViewModel.changeCurrentTab(MonitorDetailViewModel.TAB.TAB_METRIC)
                        localTemplate.changeCurrentTab(MonitorDetailViewModel.TAB.TAB_METRIC)


                    }
                    1 -> {
                        detailViewModel.changeCurrentTab(MonitorDetailViewModel.TAB.TAB_AVAILABILITY)
                        localTemplate.changeCurrentTab(MonitorDetailViewModel.TAB.TAB_AVAILABILITY)


                    }
                    2 -> {
                        detailViewModel.changeCurrentTab(MonitorDetailViewModel.TAB.TAB_LOCATION)
                        localTemplate.changeCurrentTab(MonitorDetailViewModel.TAB.TAB_LOCATION)



                    }
                }
            }
        }

        // The page the pager is on fetches its tab's APIs (the first page too, at start).
        LaunchedEffect(pagerState) {
            // This collector and the one above each run in their own coroutine on the same pager
            // state, and neither is made to wait for the other.
            snapshotFlow { pagerState.currentPage }.collect(PageTabFetcher(detailViewModel, templateArray!!))
        }

        // Only pages 0 to 2 get content, so with more than three tabs the later pages are blank.
        // showTabs and showHeader fill DetailsPagerPage's rcaFlag and isWidgetEmpty slots.
        HorizontalPager(
            state = pagerState,

            ) { page ->
            if (page ==0){
                DetailsPagerPage(
                    detailViewModel,
                    pagerState,
                    mainNavController,
                    templateArray!!,
                    timeFilterState,
                    networkStatus,
                    navController,
                    modalBottomSheetState,
                    scope,
                    showTabs,
                    showHeader,
                    page
                )


            }
            if (page==1){
                DetailsPagerPage(
                    detailViewModel,
                    pagerState,
                    mainNavController,
                    templateArray!!,
                    timeFilterState,
                    networkStatus,
                    navController,
                    modalBottomSheetState,
                    scope,
                    showTabs,
                    showHeader,
                    page
                )
            }
            if (page==2){
                DetailsPagerPage(
                    detailViewModel,
                    pagerState,
                    mainNavController,
                    templateArray!!,
                    timeFilterState,
                    networkStatus,
                    navController,
                    modalBottomSheetState,
                    scope,
                    showTabs,
                    showHeader,
                    page
                )
            }

        }

    }



  }

// Picks the widget for the item's id and draws it with the collected data.
@Composable
fun Widgets(
    item: Details,
    detailViewModel: MonitorDetailViewModel,
    collectedData: Any,
    templateDetailsList: DetailsScreenTemplate,
    pagerState: PagerState? = null,
    timeFilterState: State<String>,
    mainNavController: NavHostController,
    navController: NavHostController,
    isNetworkAvailable: Boolean = false,
    modalBottomSheetState: SheetState,
    scope: CoroutineScope,
    isDataLoaded: Boolean,
    isErrorLoading: Boolean
) {
    // Used by the header and display-name lookups, which read strings through this context.
    val context = LocalContext.current

    // The same "To be determined" guard as ChartWidgets, checked before any cast, so that text
    // never reaches a branch that would cast it.
    if (collectedData.toString() == "To be determined") {
        ErrorMessageComposable("To be determined")
    } else {
        // Each branch casts collectedData to the type its id implies. A value of another class
        // throws a ClassCastException. Casts to List<T> check only that the value is a List, so a
        // wrong element type fails later, where elements are read.
        when (item.id) {
            "status_widget" -> {
                // This bare cast smart-casts collectedData for the fields below. A null status,
                // duration or reason is turned by toString() into the text "null".
                collectedData as BaseDetails
                StatusWidgetComposable(
                    monName = detailViewModel.monitorName,
                    status = collectedData.status.toString(),
                    downTime = collectedData.duration.toString(),
                    reason = collectedData.reason.toString().trim(),
                )
            }

            "availability_response_widget" -> {
                val collectedData = collectedData as List<*>
                if (collectedData.isNotEmpty()) {
                    // HOMEPAGE and REALBROWSER monitors get a fixed availability-and-page-load
                    // header, and every other type gets the display name of the detail. Both
                    // branches return a non-null String, so header!! always passes.
                    val header: String? = when (detailViewModel.monitorType) {
                        "HOMEPAGE", "REALBROWSER" -> context.getString(R.string.s247_monitor_detail_availabilityAndPageLoadTimeHeader)
                        else -> getDisplayName(context, item.name.toString())
                    }

                    AvailabilityResponseWidgetComposable(
                        detailViewModel,
                        collectedData as List<AvailabilityResponse>,
                        header!!,
                        scope = scope,
                        modalBottomSheetState = modalBottomSheetState
                    )
                }
            }

            "resources_widget" -> {
                val collectedData = collectedData as List<*>
                if (collectedData.isNotEmpty()) {
                    // pagerState!! needs a pager. Widgets' default of null would throw here, but
                    // the pager pages pass their state.
                    SnapShotWidgetComposable(collectedData as List<SnapshotDetails>, pagerState!!, detailViewModel)
                }
            }

            "rbl_stats_widget" -> {
                // Unlike most list branches, this one has no empty check, so the blocklist
                // composable also receives an empty list.
                BlockListStatusWidgetComposable(
                    collectedData as List<*>,
                    getDisplayName(context, item.name.toString()),
                    detailViewModel,
                    modalBottomSheetState = modalBottomSheetState,
                    scope = scope
                )
            }

            "outage_widget" -> {
                val collectedData = collectedData as List<*>
                // An empty outage list shows the no-data message, while most other empty lists
                // here draw nothing.
                if (collectedData.isNotEmpty())
                    OutageWidgetComposable(
                        collectedData as List<Outages>,
                        detailViewModel,
                        mainNavController
                    )
                else
                    ErrorMessageComposable(
                        message = stringResource(R.string.s247_common_no_data_available)
                    )
            }

            "link_only_widget" -> {
                collectedData as Info
                // Drawn only when serverinfo is non-null, and passed as its text form.
                collectedData.serverinfo?.let { serverinfo ->
                    DetailWidgetComposable(
                        detail = serverinfo.toString(),
                        viewModel = detailViewModel
                    )
                }
            }

            "log_report_widget" -> {
                val collectedData = collectedData as List<*>
                if (collectedData.isNotEmpty())
                    LogReportWidgetComposable(
                        collectedData as List<LogReport>,
                        detailViewModel
                    )
                else
                    ErrorMessageComposable(
                        message = stringResource(R.string.s247_common_no_data_available)
                    )
            }

            "configuration_error_widget" -> {
                val collectedData = collectedData as ConfigurationError
                // A configuration error with a null reason draws nothing.
                if (collectedData.reason != null)
                    ConfigurationErrorWidgetComposable(
                        collectedData,
                        detailViewModel
                    )
            }

            "domain_expiry_details_widget" -> {
                val collectedData = collectedData as List<*>
                // An empty domain list draws nothing. Otherwise the composable gets the display
                // name, the sheet state and the scope, so it can open the bottom sheet.
                if (collectedData.isNotEmpty())
                    DomainDetailsWidgetComposable(
                        collectedData as List<DomainDetails>,
                        getDisplayName(context, item.name.toString()),
                        detailViewModel,
                        modalBottomSheetState = modalBottomSheetState,
                        scope = scope
                    )
            }

            "related_monitors_widget" -> {
                val collectedData = collectedData as List<*>
                if (collectedData.isNotEmpty())
                    RelatedMonitorsWidgetComposable(
                        mainNavController,
                        collectedData as List<RelatedMonitors>,
                        detailViewModel,
                        item.name.toString(),
                        scope,
                        modalBottomSheetState
                    )
            }

            "protocol_ciphers_widget" -> {
                val collectedData = collectedData as List<*>
                if (collectedData.isNotEmpty())
                    ProtocolAndCiphersWidgetComposable(
                        detailViewModel,
                        collectedData as List<Protocols>,
                        getDisplayName(context, item.name.toString()),
                        scope = scope,
                        modalBottomSheetState = modalBottomSheetState
                    )
            }

            "summary_widget" -> {
                val collectedData = collectedData as List<*>
                if (collectedData.isNotEmpty())
                    SummaryWidgetComposable(
                        collectedData as List<SummaryDetails>,
                        detailViewModel
                    )
            }

            "top_resources_widget" -> {
                val collectedData = collectedData as TopProcess
                // Drawn when either the CPU list or the memory list has entries, even if the other
                // one is empty.
                if (collectedData.cpu.size > 0 || collectedData.memory.size > 0)
                    TopProcessesWidgetComposable(collectedData)
            }

            "ssl_server_certificate_widget" -> {
                val collectedData = collectedData as List<ServerCertificate>
                if (collectedData.isNotEmpty())
                    // indexOf returns the index of the first equal entry. The signature algorithm
                    // row therefore shows on the first certificate, and on any later certificate
                    // equal to it.
                    collectedData.forEach {
                        CertificateWidgetComposable(
                            data = it,
                            displayName = getDisplayName(context, item.name.toString()),
                            isChain = false,
                            showSignatureAlgorithm = collectedData.indexOf(it) == 0
                        )
                    }
            }


            "ssl_certificate_chain_widget" -> {
                val collectedData = collectedData as List<CertificateChain>
                if (collectedData.isNotEmpty())
                    // The last entry of the chain is not shown
                    collectedData.forEachIndexed { index, certificateChain ->
                        if (index < collectedData.size - 1)
                            // Labels count from 1. A chain of three entries draws two cards, with
                            // suffixes 1 and 2, and the third entry is not drawn.
                            CertificateWidgetComposable(
                                data = certificateChain,
                                displayName = stringResource(R.string.s247_monitor_detail_certificate_chain) + (index + 1),
                                isChain = true,
                                showSignatureAlgorithm = collectedData.indexOf(certificateChain) == 0
                            )
                    }
            }

            "graph_widget" -> {
                // monSub limits the chart to Windows ("WINDOWS") or non-Windows ("!WINDOWS") monitors
                if (item.monSub == null || (item.monSub == "WINDOWS" && detailViewModel.monitorSubType == "WINDOWS") || (item.monSub == "!WINDOWS" && detailViewModel.monitorSubType != "WINDOWS"))
                    // ChartWidgets runs the same monSub test again, so a chart appears only when
                    // both agree. The secondary controller fills ChartWidgets' navController slot.
                    ChartWidgets(
                        item,
                        detailViewModel,
                        collectedData,
                        timeFilterState = timeFilterState,
                        navController
                    )
            }

            "benchmark_widget" -> {
                // Both ranks must be non-zero. A zero in either one hides the benchmark widget
                // completely.
                val benchMarksData = detailViewModel.getBenchmarks(collectedData as Benchmark)
                if (benchMarksData.getInt("responseTimeRank") != 0 && benchMarksData.getInt("availabilityRank") != 0)
                    BenchmarkWidgetComposable(benchMarksData, detailViewModel)
            }

            "child_resources_widget" -> {
                val collectedData = collectedData as List<*>
                if (collectedData.isNotEmpty())
                    ChildResourcesWidgetComposable(collectedData as List<DiskDetails>)
            }

            "list_widget" -> {
                val collectedData = collectedData as List<*>
                // locations is replaced before the empty check, so an empty list also empties the
                // locations stored on the view model.
                detailViewModel.locations = collectedData as List<GlobalStatus>
                if (collectedData.isNotEmpty())
                    ListWidgetComposable(
                        detailViewModel,
                        collectedData as List<GlobalStatus>,
                        getDisplayName(context, item.name.toString()),
                        scope = scope,
                        modalBottomSheetState = modalBottomSheetState
                    )
            }

            "multi_card_widget" -> {
                // The text "[]" means an empty list. The template's id, not the detail's, decides
                // which card kind the list is cast to.
                if (collectedData.toString() != "[]") {
                    if (templateDetailsList.id == "DISK") {
                        val collectedData = collectedData as MutableList<DiskDetails>
                        // sortBy sorts in place, and the cast does not copy. The list held in
                        // parsedDataHashMap is reordered too, so later compositions read it
                        // already sorted.
                        collectedData.sortBy { it.diskName }

                        if (collectedData.isNotEmpty()) {
                            DiskWidgetComposable(
                                collectedData
                            )
                        }
                    } else if (templateDetailsList.id == "NETWORK") {
                        val collectedData = collectedData as MutableList<NetworkDetails>
                        collectedData.sortBy { it.nicName }

                        if (collectedData.isNotEmpty()) {
                            NetworkWidgetComposable(
                                collectedData
                            )
                        }
                    } else if (templateDetailsList.id == "PROCESS") {
                        val collectedData = collectedData as MutableList<ProcessDetails>
                        collectedData.sortBy { it.name }

                        if (collectedData.isNotEmpty()) {
                            ProcessWidgetComposable(
                                collectedData
                            )
                        }
                    } else if (templateDetailsList.id == "SERVICES") {
                        val collectedData = collectedData as MutableList<ServiceDetails>
                        collectedData.sortBy { it.name }

                        if (collectedData.isNotEmpty()) {
                            // SERVICES is the only card kind that receives isDataLoaded and
                            // isErrorLoading, which carry the flags given to Widgets by its
                            // caller.
                            ServiceWidgetComposable(
                                detailViewModel,
                                collectedData,
                                isDataLoaded,
                                isErrorLoading
                            )
                        }
                    } else if (templateDetailsList.id == "CHECKS") {
                        val collectedData = collectedData as MutableList<Checks>
                        collectedData.sortBy { it.name }

                        if (collectedData.isNotEmpty()) {
                            ChecksWidgetComposable(
                                collectedData
                            )
                        }
                    } else if (templateDetailsList.id == "PLUGINS") {
                        val collectedData = collectedData as MutableList<Plugins>
                        collectedData.sortBy { it.pluginName }

                        if (collectedData.isNotEmpty()) {
                            PluginsWidgetComposable(
                                collectedData
                            )
                        }
                    } else {
                        // Any other template id with data shows this fixed text instead of a card.
                        ErrorMessageComposable("Widget not yet supported")
                    }
                } else {
                    ErrorMessageComposable(
                        stringResource(R.string.s247_common_no_data_available),
                    )
                }
            }

            "rbm_summary_page_load_time_by_location_widget" -> {
                // No cast or empty check is done here. The composable receives the raw data and
                // the sheet state.
                PageLoadTimeByLocationWidgetComposable(
                    collectedData,
                    detailViewModel,
                    false,
                    scope,
                    modalBottomSheetState
                )
            }

            "asset_widget" -> {
                collectedData as ServerAssets

                // For example, os "Linux", osArchitecture "x86_64", cpuCores 4 and totalRam "8192"
                // build "Linux x86_64 4 CPU Cores / 8192 MB RAM".
                val assestRAMValue = StringBuilder()
                collectedData.os?.let { assestRAMValue.append(it) }
                collectedData.osArchitecture?.let { assestRAMValue.append(" $it ") }
                collectedData.cpuCores?.let { assestRAMValue.append("$it CPU Cores") }
                // A totalRam of "-" or null is skipped.
                if (collectedData.totalRam != "-") assestRAMValue.append(
                    collectedData.totalRam?.let { " / $it MB RAM" } ?: ""
                )


                // When every field is null, the builder stays blank. A text starting with "-",
                // such as an os of "-", is also replaced. In both cases a single "-" is shown.
                if (assestRAMValue.isBlank() || assestRAMValue.startsWith("-")) {
                    assestRAMValue.apply {
                        clear()
                        append("-")
                    }
                }

                // A null ipAddress is shown as "-", the same placeholder as the text above.
                AssetWidgetComposable(
                    detail = assestRAMValue.toString(),
                    ips = collectedData.ipAddress ?: "-",
                    viewModel = detailViewModel,
                )

            }

            "updates_widget" -> {
                val collectedData = collectedData as List<*>
                if (collectedData.isNotEmpty())
                    UpdatesWidgetComposable(
                        detailViewModel,
                        collectedData as List<Comments>,
                        getDisplayName(context, item.name.toString()),
                        scope,
                        modalBottomSheetState
                    )
            }

            "vulnerability_widget" -> {

                // The data must be a JSONArray. There is no empty check, so an empty array is
                // passed on as it is.
                VulnerabilityWidgetComposable(
                    detailViewModel,
                    collectedData as JSONArray,
                    getDisplayName(context, item.name.toString()),
                    scope,
                    modalBottomSheetState
                )
            }

            "inventory_widget" -> {
                InventoryWidgetComposable(
                    collectedData as Inventory,
                    detailViewModel,
                    modalBottomSheetState,
                    scope
                )
            }

            "defacement_widget" -> {
                val maliciousLink = collectedData as List<*>
                // There is no empty check here either. The list goes on untyped, while the sheet
                // version casts it to List<CurrentPageStats>.
                CurrentPageStatsWidgetComposable(
                    data = maliciousLink,
                    displayName = getDisplayName(context, item.name.toString()),
                    detailViewModel = detailViewModel,
                    modalBottomSheetState,
                    scope
                )
            }

            "brand_reputation_page_stats_widget" -> {
                val blocklistCount = collectedData as List<*>
                if (blocklistCount.isNotEmpty())
                    BrandReputationWidgetComposable(
                        data = blocklistCount,
                        displayName = getDisplayName(context, item.name.toString()),
                        detailViewModel = detailViewModel,
                        modalBottomSheetState = modalBottomSheetState,
                        scope = scope
                    )
            }

            "ssl_topband_widget" -> {
                SSLTopBandWidgetComposable(
                    collectedData as SSLTopBand
                )
            }

            else -> {
                // Unknown ids print an empty line to standard output and draw nothing.
                println("")
            }
        }
    }
}

// Content of the details page: shows the incident chat dialog, loader or error message
// for the current states, then the page widgets.
@Composable
fun monitorDetailsPageContent(
    incidentChatState: State<OperationChatResponseState>,
    model: MonitorDetailViewModel,
    activity: Activity,
    ic: InstanceClass,
    navigationViewModel: NavigationViewModel,
    onNavigate: (String) -> Unit,
    networkStatus: ConnectivityObserver.Status?,
    monitorDetailState: State<LoadingState>,
    navController: NavHostController,
    bottomSheetState: SheetState,
    recentPollsCount: State<String>,
    monitorViewNavController: NavHostController,
    scope: CoroutineScope,
    isIncidentFiltered: Boolean,
    reportFullScreenModeEnabled: Boolean,
    isMonitorDetailsLoaded: MutableState<Boolean>,
    innerPadding: PaddingValues
) {
    // The incident-chat state is checked before the page body, so its dialog, loader or effect is
    // composed together with the page content.
    when (incidentChatState.value) {
        is OperationChatResponseState.HIDELOADING -> {}
        is OperationChatResponseState.SHOWCONFIRMATIONPOPUP -> {
            // data must be a String, because it becomes the dialog title, and message must be
            // non-null. A missing message throws before the dialog is drawn.
            var data = incidentChatState.value.data
            var message = incidentChatState.value.message!!
            var positiveButton = incidentChatState.value.positiveButton
            var cancelButton = incidentChatState.value.cancelButton

            // Each callback reads incidentChatState.value when clicked, not the values captured
            // above. Dismiss and the negative button cancel the dialog only if the state has a
            // cancelButton. The positive button calls scopeEnhancementEnableClicked only if it has
            // a positiveButton.
            var cancelFun = {
                if (incidentChatState.value.cancelButton != null) {
                    model.cancelIncidentChatDialog()
                }
            }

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

            // Null button labels fall back to the OK and Cancel strings.
            AlertDialogComposable(
                title = data as String,
                description = message,
                positiveText = positiveButton ?: stringResource(R.string.s247_alert_dialog_ok),
                negativeText = cancelButton ?: stringResource(R.string.s247_common_cancel),
                onDismiss = cancelFun,
                onPositiveButtonClicked = negativeFun,
                onNegativeButtonClicked = positiveFun
            )
        }
        is OperationChatResponseState.SHOWLOADING -> {
            ProgressDialog(text = stringResource(R.string.s247_common_loading), onDismiss = {})
        }
        is OperationChatResponseState.FAILURE -> {
            // Keyed on true, onFailure runs once each time the FAILURE branch enters composition.
            // It does not run again for a new FAILURE value while the branch stays composed.
            LaunchedEffect(true) {
                model.onFailure(incidentChatState)
            }
        }
        is OperationChatResponseState.SUCCESS -> {
            // Keyed on the state value, onIncidentChatClick runs again for each new SUCCESS value,
            // using the activity passed in.
            LaunchedEffect(incidentChatState.value) {
                model.onIncidentChatClick(activity)
            }
        }
    }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(
                color = if (isLightTheme()) {
                    // The light theme uses the background colour, and the dark theme the same
                    // secondaryContainer as the tabs.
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

        // A null status, or any status other than Available, shows the no-internet message, even
        // if details had loaded before.
        if (networkStatus == ConnectivityObserver.Status.Available) {
            when (monitorDetailState.value) {
                is LoadingState.START,
                is LoadingState.LOADING -> {
                    // isMonitorDetailsLoaded is written during composition, so the caller can see
                    // whether widgets are showing. START and LOADING both count as not loaded.
                    isMonitorDetailsLoaded.value = false
                    Loader()
                }

                is LoadingState.SUCCESS -> {
                    // recentPollsCount fills ShowDetailsPageWidgets' timeFilterState slot.
                    // isIncidentFiltered and reportFullScreenModeEnabled fill its showTabs and
                    // showHeader slots.
                    isMonitorDetailsLoaded.value = true

                    // The app's graph first (related monitors, RCA), then the page's own (reports, tools).
                    ShowDetailsPageWidgets(
                        monitorViewNavController,
                        model,
                        bottomSheetState,
                        recentPollsCount,
                        networkStatus,
                        navController,
                        scope,
                        isIncidentFiltered,
                        reportFullScreenModeEnabled,
                    )

                }

                is LoadingState.FAILURE -> {
                    isMonitorDetailsLoaded.value = false
                    // The message comes from the FAILURE state's own text.
                    ErrorMessageComposable(message = monitorDetailState.value.message)

                }
            }
        }
        else {
            ErrorMessageComposable(message = stringResource(R.string.s247_common_no_internet_connection))
        }

    }

    // This handler sets isFromMonitorDetails and reports "BACK_PRESSED". It does not clear any
    // zaaid or check whether the sheet is visible.
    BackHandler {
        navigationViewModel.isFromMonitorDetails = true
        onNavigate("BACK_PRESSED")
    }
}

// Bottom sheet content that shows the widget matching the selected tab.
@Composable
private fun ColumnScope.MonitorDetailsPageViewSheetContent(
    model: MonitorDetailViewModel,
    navController: NavHostController,
    sheetState: SheetState,
    rootNavController: NavHostController,
    isInstantAlertApplied: Boolean,
    isAutoRotateSettings: Boolean,
    scope: CoroutineScope,
    selectedItemId: State<String>
) {
    // Each data tab uses its label as the key into bottomSheetData, and any tab not listed here
    // renders an empty sheet.
    when (model.bottomSheetTabState.value) {
        "Availability and Response time by Location" -> {
            // bottomSheetData must already hold this key when the tab state is set. A missing
            // entry is null, and casting null to a non-null List throws.
            val data = model.bottomSheetData["Availability and Response time by Location"]
            AvailabilityResponseWidgetComposable(
                model,
                data as List<AvailabilityResponse>,
                stringResource(R.string.s247_monitor_detail_availability_resposne_time_by_location),
                scope, sheetState, true)
        }
        "Global Status" -> {
            val data = model.bottomSheetData["Global Status"]
            ListWidgetComposable(
                model,
                data as List<GlobalStatus>,
                stringResource(R.string.s247_monitor_detail_global_status),
                scope, sheetState, true)
        }
        "Protocols and Ciphers" -> {
            val data = model.bottomSheetData["Protocols and Ciphers"]
            ProtocolAndCiphersWidgetComposable(
                model,
                data as List<Protocols>,
                stringResource(R.string.s247_monitor_detail_protocol_and_cipher),
                scope, sheetState, true)
        }
        "admin_screen_server_monitor_settings" -> {
            // Settings uses no bottomSheetData. It gets both controllers and the two flags passed
            // in as isInstantAlertApplied and isAutoRotateSettings.
            MonitorSettingsComposable(
                model, navController, sheetState,
                rootNavController, isInstantAlertApplied, isAutoRotateSettings
            )
        }
        "Current Page Stats" -> {
            val data = model.bottomSheetData["Current Page Stats"]
            CurrentPageStatsWidgetComposable(
                data as List<CurrentPageStats>, stringResource(R.string.s247_monitor_detail_current_page_stats),
                model, sheetState, scope, true
            )
        }
        "Vulnerability Status" -> {
            val data = model.bottomSheetData["Vulnerability Status"]
            VulnerabilityWidgetComposable(
                model, data as JSONArray, stringResource(R.string.s247_monitor_details_vulnerability_status),
                scope, sheetState, true
            )
        }
        "Blocklist Status" -> {
            val data = model.bottomSheetData["Blocklist Status"]
            BlockListStatusWidgetComposable(
                data as List<BlockListStatus>,
                stringResource(R.string.s247_monitor_detail_block_list_status),
                model, sheetState, scope, true
            )
        }
        "Updates" -> {
            val data = model.bottomSheetData["Updates"]
            UpdatesWidgetComposable(
                model, data as List<Comments>,
                stringResource(R.string.s247_monitor_detail_updates),
                scope, sheetState, true
            )
        }
        "Brand Reputation" -> {
            val data = model.bottomSheetData["Brand Reputation"]
            // This tab's title is the literal "Brand Reputation", while the other tabs use string
            // resources.
            BrandReputationWidgetComposable(
                data as List<BrandReputation>, "Brand Reputation",
                model, sheetState, scope, true
            )
        }
        "Filtered Time" -> {
            // populateBottomSheetContents is called on each composition of this tab. Every item
            // gives an id, a name and an onClick.
            val items = model.populateBottomSheetContents()
            Column(modifier = Modifier.fillMaxSize()) {
                Text(
                    text = stringResource(R.string.s247_filter_timePeriod),
                    modifier = Modifier.padding(start = 28.dp, top = 28.dp, end = 28.dp, bottom = 24.dp),
                    color = MaterialTheme.colorScheme.onPrimary,
                    fontSize = 20.sp,
                    fontWeight = FontWeight.ExtraBold
                )
                BottomSheetDivider()
                // weight with fill false lets the list shrink to its content but not grow past the
                // remaining height. Longer lists scroll.
                Column(
                    modifier = Modifier
                        .weight(1f, fill = false)
                        .navigationBarsPadding()
                        .verticalScroll(rememberScrollState())
                        .padding(top = 10.dp, bottom = 20.dp)
                ) {
                    for (item in items) {
                        // One selectable time period row; the selected one is highlighted
                        val isSelected = item.id == selectedItemId.value
                        // A tap calls item.onClick with the item's id and then hides the sheet.
                        // indication is null, so no ripple is drawn.
                        Row(
                            modifier = Modifier
                                .fillMaxWidth()
                                .clickable(
                                    interactionSource = remember { MutableInteractionSource() },
                                    indication = null
                                ) { item.onClick(item.id); scope.launch { sheetState.hide() } }
                                .padding(start = 28.dp, top = 14.dp, bottom = 14.dp)
                        ) {
                            // The selected item shows the radio image untinted. Every other item
                            // shows the circle tinted onPrimary.
                            if (isSelected) {
                                Image(
                                    painter = painterResource(R.drawable.ic_radio_button),
                                    contentDescription = "AlarmIcon"
                                )
                            } else {
                                Image(
                                    painter = painterResource(R.drawable.ic_circle),
                                    contentDescription = "AlarmIcon",
                                    colorFilter = ColorFilter.tint(MaterialTheme.colorScheme.onPrimary)
                                )
                            }
                            Text(
                                text = item.name,
                                modifier = Modifier.padding(start = 22.dp),
                                color = if (isSelected) colorResource(R.color.navigation_green)
                                else MaterialTheme.colorScheme.onPrimary,
                                fontSize = 16.sp,
                                fontWeight = if (isSelected) FontWeight.ExtraBold else FontWeight.Medium
                            )
                        }
                    }
                }
            }
        }
        "Domain Related Monitors Status", "APPLICATIONS DETAILS" -> {
            // When both keys are present, the domain entry wins. The tab state's own value is
            // passed on as the widget's name.
            val data = if (model.bottomSheetData.containsKey("Domain Related Monitors Status"))
                model.bottomSheetData["Domain Related Monitors Status"]
            else model.bottomSheetData["APPLICATIONS DETAILS"]
            RelatedMonitorsWidgetComposable(
                rootNavController,
                data as List<RelatedMonitors>,
                model,
                model.bottomSheetTabState.value,
                scope,
                sheetState,
                true
            )
        }
        "monitor_groups", "locations" -> {
            // contents is a plain list of strings, one Text each. The tab value decides between
            // the monitor-group and location titles.
            val contents = model.contents
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(
                        if (isLightTheme()) MaterialTheme.colorScheme.surface
                        else MaterialTheme.colorScheme.background
                    )
                    .padding(top = 30.dp, bottom = 20.dp)
                    .verticalScroll(rememberScrollState())
            ) {
                Text(
                    text = if (model.bottomSheetTabState.value == "monitor_groups")
                        stringResource(R.string.s247_inventory_details_monitor_groups)
                    else stringResource(R.string.s247_monitor_detail_monitoring_locations),
                    modifier = Modifier.padding(horizontal = 30.dp),
                    color = MaterialTheme.colorScheme.onPrimary,
                    fontSize = 20.sp,
                    fontWeight = FontWeight.ExtraBold
                )
                BottomSheetDivider(
                    26.dp, 20.dp,
                    color = if (isLightTheme()) MaterialTheme.colorScheme.surface
                    else MaterialTheme.colorScheme.background
                )
                for (content in contents) {
                    Text(
                        text = content,
                        modifier = Modifier.padding(horizontal = 30.dp, vertical = 10.dp),
                        color = MaterialTheme.colorScheme.onPrimary,
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Medium
                    )
                }
            }
        }
        "PageLoadTimeByLocation" -> {
            // The entry must exist, because data!! throws when it is missing.
            val data = model.bottomSheetData["PageLoadTimeByLocation"]
            PageLoadTimeByLocationWidgetComposable(
                data!!, model, true, scope, sheetState)
        }
        "Protocols and Ciphers Sub Widget" -> {
            val data = model.bottomSheetData["Protocols and Ciphers Sub Widget"]
            // An unchecked generic cast. Only the HashMap class is checked here.
            ProtocolAndCiphersSubView(data as HashMap<String, ArrayList<Suites>>)
        }
        else -> {}
    }
}

@Composable
fun SpaceBetweenWidgets() {
    // The fixed 16 dp gap that follows each chart card.
    Spacer(modifier = Modifier.height(16.dp))
}

/**
 * Adds three routes to the details graph. Only the main route sets its own back handler. Tools and
 * reports use 600 ms slides that come in from the left and leave to the right.
 */
@OptIn(ExperimentalMaterial3Api::class)
private fun NavGraphBuilder.monitorDetailsPageComposable(
    navHostController: NavHostController,
    context: Context,
    navigationViewModel: NavigationViewModel,
    snackbarHostState: SnackbarHostState,
    instanceClass: InstanceClass,
    onStateChanged: (String) -> Unit,
    navController: NavHostController,
    state: State<*>,
    monitorDetailViewModel: MonitorDetailViewModel,
    bottomSheetState: SheetState,
    scope: CoroutineScope,
    selectedType: State<String>,
    connectivityStatus: ConnectivityObserver.Status,
    activity : Activity,
    singleAgentBannerVisibleValue : Boolean,
    isModified : Boolean,
    isAction: State<String>,
) {


    // Arriving at the main page from one of the three listed routes slides it in one way, and from
    // anywhere else the other way. Leaving toward those routes likewise slides it out opposite to
    // leaving for anywhere else.
    composable(
        route = "monitor_details_page",
        enterTransition = {
            val current = initialState.destination.route
            if (
                current == "monitor_details_page" ||
                current == "monitor_details_performance_reports" ||
                current == "monitor_details_settings_tools"
            ) {
                slideIntoContainer(AnimatedContentTransitionScope.SlideDirection.Right, animationSpec = tween(600))
            } else {
                slideIntoContainer(AnimatedContentTransitionScope.SlideDirection.Left, animationSpec = tween(600))
            }
        },

        exitTransition = {
            val target = targetState.destination.route
            if (
                target == "monitor_details_page" ||
                target == "monitor_details_performance_reports" ||
                target == "monitor_details_settings_tools"
            ) {
                slideOutOfContainer(AnimatedContentTransitionScope.SlideDirection.Left, animationSpec = tween(600))
            } else {
                slideOutOfContainer(AnimatedContentTransitionScope.SlideDirection.Right, animationSpec = tween(600))
            }
        }
    ) {

        // The same steps as onBackPressed in MonitorDetailsPageComposable, except that isMSPUser()
        // is not asserted. Because it is registered inside the route, it handles back while this
        // route is shown.
        BackHandler(true, onBack = {
            if (instanceClass.zPreferenceUtils.isMSPUser() && instanceClass.zPreferenceUtils.getMspZaaid() == null && !navigationViewModel.isFromShortcutOrWidgetOrNotification.value) {
                instanceClass.zPreferenceUtils.setzaaid(null)
            }
            instanceClass.zPreferenceUtils.setEncryptedZaaid(context, null)
            navigationViewModel.isFromMonitorDetails = true
            if (bottomSheetState.isVisible) {
                scope.launch {
                    bottomSheetState.hide()
                }
            } else {
                onStateChanged("BACK_PRESSED")
            }
        })

        // state, the details loading state, becomes incidentObjectState. selectedType, the time
        // filter, becomes detailsState. The two Boolean parameters become flag and secondFlag.
        MonitorDetailsPageView(
            navController = navController,
            snackbarHostState = snackbarHostState,
            onAction = onStateChanged,
            mainNavController = navHostController,
            incidentObjectState = state,
            monitorDetailsViewModel = monitorDetailViewModel,
            sheetState = bottomSheetState,
            scope = scope,
            detailsState = selectedType,
            connectivityStatus = connectivityStatus,
            activity = activity,
            navigationViewModel = navigationViewModel,
            flag = singleAgentBannerVisibleValue,
            secondFlag = isModified
        )
    }
    composable(
        route = "monitor_details_settings_tools",
        enterTransition = {
            slideIntoContainer(AnimatedContentTransitionScope.SlideDirection.Left, animationSpec = tween(600))
        },
        exitTransition = {
            slideOutOfContainer(AnimatedContentTransitionScope.SlideDirection.Right, animationSpec = tween(600))
        }
    ){
        // The agent status is fetched only when the selected instance's device has isAgent true. A
        // null instance or device skips the fetch. The effect runs once per view model.
        LaunchedEffect(monitorDetailViewModel) {
            if(monitorDetailViewModel.getSelectedInstanceData()?.device?.isAgent == true){
                monitorDetailViewModel.getAgentStatus()
            }
        }
        ToolsComposable(navController,monitorDetailViewModel)
    }
    composable(
        route = "monitor_details_performance_reports",
        enterTransition = {
            slideIntoContainer(AnimatedContentTransitionScope.SlideDirection.Left, animationSpec = tween(600))
        },
        exitTransition = {
            slideOutOfContainer(AnimatedContentTransitionScope.SlideDirection.Right, animationSpec = tween(600))
        }
    ){
        // isAction carries the locationState collected by MonitorDetailsPageComposable.
        PerformanceReportComposable(navController,monitorDetailViewModel,isAction,connectivityStatus)
    }

}

/**
 * Top-level constant, ExtraBold, for header text.
 */
val headerFont = FontWeight.ExtraBold

@SuppressLint("LocalContextGetResourceValueCall")
fun getDisplayName(context: Context, name: String, openJsonObject: String? = null): String {
    // Maps raw names to localized strings. Names not listed come back unchanged. "Brand
    // Reputation" shares the blocklist status string.
    return when (name) {
        "CPU" -> context.getString(R.string.s247_monitor_detail_cpu_utilization)
        "MEMORY" -> context.getString(R.string.s247_monitor_detail_memory_utilization)
        "Response Time By Resolved IP" -> context.getString(R.string.s247_monitor_detail_resolved_ip_response)
        "Latency (ms)" -> context.getString(R.string.s247_monitor_detail_latency_with_unit)
        "Hop Count" -> context.getString(R.string.s247_monitor_detail_hop_count)
        "Throughput (KB/Sec)" -> context.getString(R.string.s247_monitor_detail_throughput_with_unit)
        "Jitter (ms)" -> context.getString(R.string.s247_monitor_detail_jitter_with_unit)
        "Blocklist Status" -> context.getString(R.string.s247_monitor_detail_block_list_status)
        "updates" -> context.getString(R.string.s247_monitor_detail_updates)
        "Current Page Stats" -> context.getString(R.string.s247_monitor_detail_current_page_stats)
        "Brand Reputation" -> context.getString(R.string.s247_monitor_detail_block_list_status)
        "Domain Related Monitors" -> context.getString(R.string.s247_monitor_detail_domain_related_monitors)
        "APPLICATIONS DETAILS" -> context.getString(R.string.s247_monitor_detail_application_details)
        "PerformanceReport" -> openJsonObject?.let {
            // The nested call has no openJsonObject, so it cannot recurse further. For example,
            // ("PerformanceReport", "CPU") gives the CPU utilization string. ("PerformanceReport",
            // "PerformanceReport") ends on the performance report string.
            getDisplayName(
                context,
                openJsonObject
            )
        } ?: context.getString(
            R.string.s247_performance_report
        )

        "Global Status" -> context.getString(R.string.s247_monitor_detail_global_status)
        "Availability and Response time by Location" -> context.getString(
            R.string.s247_monitor_detail_availability_resposne_time_by_location
        )

        "Response Time" -> context.getString(R.string.s247_common_response_time)
        else -> name
    }
}

@Composable
private fun showDetailsPageTabs(list: List<String>, state: PagerState, scope: CoroutineScope) {
    // Each tab animates to its page. The selected tab is bold, and it gets the secondary colour
    // only when the list has more than one tab.
    list.forEachIndexed { index, title ->
        val selected = state.currentPage == index
        Tab(
            selected = selected,
            onClick = {
                scope.launch { state.animateScrollToPage(index) }
            },
            modifier = Modifier
                .fillMaxWidth().background(color = MaterialTheme.colorScheme.secondaryContainer),
            text = {
                val text_color = if (state.currentPage == index && list.size > 1) {
                    MaterialTheme.colorScheme.secondary
                } else MaterialTheme.colorScheme.onSurface
                Text(
                    text = title,
                    Modifier.background(color = MaterialTheme.colorScheme.secondaryContainer).siteTestTag(title),
                    color = text_color,
                    fontSize = 14.sp,
                    fontWeight = if (state.currentPage == index) FontWeight.ExtraBold else FontWeight.Normal,
                )
            })
    }
}

// Switches the bottom sheet to the filtered-time tab and opens the sheet
@OptIn(ExperimentalMaterial3Api::class)
private fun onFilteredTimeTabClick(model: MonitorDetailViewModel, scope: CoroutineScope, sheetState: SheetState) {
    // The tab key is set before showing, so the sheet is composed with the time-filter list from
    // its first frame.
    model.changeBottomSheetTabState("Filtered Time")
    scope.launch { sheetState.show() }
}

// Pieces of MonitorDetailsPageView and MonitorDetailsPageComposable, written from their calls:
// each one hands its arguments to the composable or action that draws or does that part.
@Composable
private fun monitorDetailsPageTopBar(
    innerPadding: PaddingValues, layoutDirection: LayoutDirection, instanceClass: InstanceClass,
    navigationViewModel: NavigationViewModel, context: Context, sheetState: SheetState, scope: CoroutineScope,
    onAction: Function1<*, *>, model: MonitorDetailViewModel, connectivityStatus: ConnectivityObserver.Status,
    activity: Activity, showSnackBar: MutableState<Boolean>
) {
    // An unchecked cast to (String) -> Unit. The graph always passes onStateChanged here, which
    // has that type.
    @Suppress("UNCHECKED_CAST")
    MonitorDetailsTopBar(
        innerPadding, layoutDirection, instanceClass, navigationViewModel, context, sheetState, scope,
        onAction as (String) -> Unit, model, connectivityStatus, activity, showSnackBar
    )
}

@Composable
private fun monitorDetailsPageSnackbarHost(snackbarHostState: SnackbarHostState) {
    // Hosts the snackbars that errorMessageCollector shows, inside the scaffold's snackbar slot.
    SnackbarHost(snackbarHostState)
}

@Composable
private fun monitorDetailsPageBody(
    incidentChatState: State<OperationChatResponseState>, model: MonitorDetailViewModel, activity: Activity,
    instanceClass: InstanceClass, navigationViewModel: NavigationViewModel, onAction: Function1<*, *>,
    connectivityStatus: ConnectivityObserver.Status, incidentObjectState: State<*>, navController: NavHostController,
    sheetState: SheetState, detailsState: State<*>, mainNavController: NavHostController, scope: CoroutineScope,
    flag: Boolean, secondFlag: Boolean, showSnackBar: MutableState<Boolean>, paddingValues: PaddingValues
) {
    // The arguments are positional. detailsState fills recentPollsCount. flag and secondFlag fill
    // isIncidentFiltered and reportFullScreenModeEnabled. incidentObjectState is cast to
    // State<LoadingState>.
    @Suppress("UNCHECKED_CAST")
    monitorDetailsPageContent(
        incidentChatState, model, activity, instanceClass, navigationViewModel, onAction as (String) -> Unit,
        connectivityStatus, incidentObjectState as State<LoadingState>, navController, sheetState,
        detailsState as State<String>, mainNavController, scope, flag, secondFlag, showSnackBar, paddingValues
    )
}

private fun hideDetailsSheet(scope: CoroutineScope, sheetState: SheetState) {
    // Launches the hide animation and returns at once. The sheet disappears once sheetState is no
    // longer visible.
    scope.launch { sheetState.hide() }
}

/**
 * Zero insets on every side, so the sheet adds no inset padding of its own. The modifier supplies
 * the edge-to-edge padding instead.
 */
private fun noWindowInsets(): WindowInsets = WindowInsets(0, 0, 0, 0)

@Composable
private fun monitorDetailsPageSheetContent(
    model: MonitorDetailViewModel, mainNavController: NavHostController, sheetState: SheetState,
    navController: NavHostController, flag: Boolean, secondFlag: Boolean, scope: CoroutineScope,
    detailsState: State<*>, columnScope: ColumnScope
) {
    @Suppress("UNCHECKED_CAST")
    // The sheet's rows navigate inside the details page (tools) and its links in the app's graph.
    columnScope.MonitorDetailsPageViewSheetContent(
        model, navController, sheetState, mainNavController, flag, secondFlag, scope, detailsState as State<String>
    )
}

private fun confirmSettingsDialog(
    dialogNameState: State<String>, model: MonitorDetailViewModel, navController: NavHostController,
    scope: CoroutineScope, navigationViewModel: NavigationViewModel, sheetState: SheetState
) {
    // Forwards the dialog's current constant, together with the controllers, scope and sheet
    // state, to the shared confirm handler.
    onSettingsDialogConfirm(dialogNameState, model, navController, scope, navigationViewModel, sheetState)
}

private fun monitorDetailsNavGraph(
    ic: InstanceClass, navigationViewModel: NavigationViewModel, context: Context, sheetState: SheetState,
    scope: CoroutineScope, onItemClick: (String) -> Unit, mainNavController: NavHostController,
    snackBarHostState: SnackbarHostState, navController: NavHostController, detailsPageResponseState: State<*>,
    detailViewModel: MonitorDetailViewModel, timeFilterState: State<String>, networkStatus: ConnectivityObserver.Status,
    activity: Activity, showFilters: Boolean, showDetails: Boolean, locationState: State<String>,
    builder: NavGraphBuilder
) {
    // Adds the details routes to the given builder. NavHost's remembered lambda calls this with
    // its own receiver.
    builder.monitorDetailsPageComposable(
        mainNavController, context, navigationViewModel, snackBarHostState, ic, onItemClick, navController,
        detailsPageResponseState, detailViewModel, sheetState, scope, timeFilterState, networkStatus, activity,
        showFilters, showDetails, locationState
    )
}
