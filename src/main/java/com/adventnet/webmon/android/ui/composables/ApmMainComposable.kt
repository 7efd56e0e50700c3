/*
 * Builds the APM monitor screen in Jetpack Compose. ApmMainComposable writes the navigation
 * arguments into APMViewModel and then calls APMScreen, which collects the view model's flows and
 * hands the resulting State objects to a Scaffold. The Scaffold's top bar comes from topBarContent
 * and its body from scaffoldContent, which shows either a down view or a tab row over a six-page
 * pager. Pages, cards and actions open one shared modal bottom sheet by writing a route string and
 * then launching sheetState.show() on the screen's coroutine scope. Data loads run through view
 * model calls from three places: a per-page LaunchedEffect, pull-to-refresh, and the search
 * fields' keyboard actions, which accept only queries of at least three trimmed characters. Charts
 * are classic Android views hosted in AndroidView, and their factory runs once per view instance.
 */
@file:OptIn(ExperimentalMaterial3Api::class)

package com.adventnet.webmon.android.ui.composables

import android.os.Build
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.Lifecycle
import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.data.InstanceClass
import com.adventnet.webmon.android.ui.apm.APMViewModel
import com.adventnet.webmon.android.util.OperationChatResponseState
import com.adventnet.webmon.android.util.ResponseState
import com.adventnet.webmon.android.util.isLightTheme
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch
import android.app.Activity
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Surface
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.navigation.NavHostController
import com.adventnet.webmon.android.ApplicationClass
import com.adventnet.webmon.android.ui.navigation.NavigationViewModel
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Card
import androidx.compose.material3.SheetState
import com.adventnet.webmon.android.ui.apm.ApmResponse
import kotlinx.coroutines.CoroutineScope
import androidx.appcompat.content.res.AppCompatResources
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowForwardIos
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonColors
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Divider
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.viewinterop.AndroidView
import coil.compose.AsyncImage
import kotlinx.coroutines.delay
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.text.selection.LocalTextSelectionColors
import androidx.compose.material3.TextField
import androidx.compose.runtime.CompositionLocalProvider
import com.adventnet.webmon.android.ui.theme.backGroundColorDark
import android.content.Context
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.text.ClickableText
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.foundation.lazy.items
import androidx.compose.ui.text.style.TextOverflow
import com.adventnet.webmon.android.ui.apm.ChartData
import com.adventnet.webmon.android.ui.apm.ResponseData
import android.widget.Toast
import androidx.compose.ui.unit.TextUnit
import com.adventnet.webmon.android.util.isConnected
import com.adventnet.webmon.android.util.getStatusIconFromCode
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.PrimaryScrollableTabRow
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.IconButton
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.foundation.pager.PagerScope
import androidx.compose.material.icons.filled.Email
import androidx.compose.material.icons.filled.Search
import androidx.compose.material.icons.filled.Settings
import androidx.compose.material3.Tab
import com.adventnet.webmon.android.ui.apm.ApmInsItem
import com.adventnet.webmon.android.ui.apm.BottomSheetItem
import java.util.Locale
import android.content.res.ColorStateList
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatTextView
import androidx.compose.foundation.text.KeyboardActionScope
import com.zoho.charts.model.data.BaseDataSet
import com.zoho.charts.model.data.DataSet
import com.zoho.charts.model.data.Entry
import com.zoho.charts.plot.charts.ZChart
import com.zoho.charts.plot.components.AxisBase
import com.zoho.charts.plot.components.XAxis
import com.zoho.charts.plot.components.YAxis
import com.zoho.charts.plot.container.ComposeContainer
import com.zoho.charts.plot.helper.CommonHelper
import com.zoho.charts.plot.plotdata.BarPlotOptions
import com.zoho.charts.plot.tooltip.TooltipView
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.ui.text.AnnotatedString

/**
 * Root screen composable. It collects every flow it needs once, at screen level, and passes the
 * State holders down, so children read .value and recompose on changes without collecting again.
 * isFromMonitorDetails reaches topBarContent as backToTask, which decides whether the back arrow
 * pops the stack or moves the task to the background.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun APMScreen(
    monitorName: String?,
    apmViewModel: APMViewModel,
    navigationViewModel: NavigationViewModel,
    mainNavHostController: NavHostController,
    isFromMonitorDetails: Boolean = false
) {
    // Safe cast, so activity is null when the composition is not hosted by an Activity;
    // topBarContent then falls back to the application context for the back button.
    val activity = LocalContext.current as? Activity
    // This is the shared sheet state that every card, tab and action shows. skipPartiallyExpanded
    // = true makes show() open the sheet fully in one step. Its isVisible flag below decides
    // whether the ModalBottomSheet is composed at all.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    val scope = rememberCoroutineScope()
    val snackbarHostState = remember { SnackbarHostState() }
    // The page count is fixed at six and must stay in step with the six branches of pagerPage (0
    // to 5) and with the entries of model.apmItems that tabRow turns into tabs.
    val pagerState = rememberPagerState(initialPage = 0,
        pageCount = { 6 })
    // Starts as true and is handed to both the top bar and the body as a MutableState, so either
    // side can change it.
    val showSheet = remember { mutableStateOf(true) }
    val apmListState = apmViewModel.apmListBasicFlowIns.collectAsState()
    val isRefreshing = apmViewModel.isRefreshing.collectAsState()
    // collectAsState(false) supplies the value used before the first emission. The result is read
    // as Any, which is why scaffoldContent compares it with == true instead of testing it as a
    // Boolean.
    val progressState = apmViewModel.progressDialogState.collectAsState(false).value
    val apmTimeFilterState =
        apmViewModel.apmTimeFilterState.collectAsState()
    val apmListUiState = apmViewModel.apmListFlow.collectAsState()
    val apmStatus = apmViewModel.apmStatus.collectAsState()
    // True only when the status text is non-empty and not "0". For example, "1" gives true and
    // scaffoldContent shows the tab pager, while "0" or "" gives false and it shows DownView. The
    // same flag also enables the search icon in the top bar.
    val isNoData = apmStatus.value.isNotEmpty() && apmStatus.value != "0";
    val chartApmUiState = apmViewModel.ChartFlow.collectAsState()
    val databaseApmUiState = apmViewModel.databaseListFlow.collectAsState()
    val tracesApmUiState = apmViewModel.tracesListFlow.collectAsState()
    val exceptionsApmUiState = apmViewModel.exceptionsListFlow.collectAsState()
    val errorsApmUiState = apmViewModel.errorsListFlow.collectAsState()
    val transactionsApmUiState = apmViewModel.transactionsListFlow.collectAsState()
    val cardBottomState = apmViewModel.bottomBarState.collectAsState()
    val databaseBottomState = apmViewModel.databaseBottomState.collectAsState()
    val transactionsBottomState = apmViewModel.transactionsBottomState.collectAsState()
    val tracesBottomState = apmViewModel.tracesBottomState.collectAsState()
    val apmFilterState = apmViewModel.apmFilterState.collectAsState()
    // The HIDELOADING initial value means neither the chat progress dialog nor the confirmation
    // popup can appear before the flow's first emission.
    val incidentChatState = apmViewModel.incidentChatState.collectAsState(OperationChatResponseState.HIDELOADING())
    // The application context, not LocalContext, so InstanceClass and its inset helpers do not
    // depend on the hosting Activity.
    val context = ApplicationClass.instance.applicationContext
    val instanceClass = InstanceClass(context)
    // Insets on both edges, used by the top bar to build its windowInsets because the Scaffold
    // itself is told to apply none.
    val innerPadding = instanceClass.zGeneralUtils.edgeToEdgeInsetsBoth()
    val layoutDirection = LocalLayoutDirection.current
    Surface(modifier = Modifier.fillMaxSize()) {
        val monitorId = apmViewModel.monitorId
        val apmFilter = apmFilterState.value
        // remember has no key, so this state keeps its first monitor id until something writes to
        // it, such as onInstanceClick. It carries the selected instance across recompositions,
        // whereas the Ref holders below are rebuilt each time.
        val monitorIdState = remember { mutableStateOf(apmViewModel.monitorId) }
        val localContext = LocalContext.current
        // contentWindowInsets is zero because the insets are applied by hand: the top bar uses
        // innerPadding, and the body adds the bottom edge-to-edge inset.
        Scaffold(
            topBar = {
                topBarContent(
                    innerPadding,
                    layoutDirection,
                    activity,
                    navigationViewModel,
                    mainNavHostController,
                    isFromMonitorDetails,
                    localContext,
                    apmViewModel,
                    isNoData,
                    showSheet,
                    pagerState,
                    scope,
                    sheetState,
                    monitorName,
                    monitorId,
                    apmStatus,
                )
            },
            bottomBar = {},
            snackbarHost = { ApmScreenSnackBar(snackbarHostState) },
            contentWindowInsets = WindowInsets(0, 0, 0, 0),
            content = { paddingValues ->
                scaffoldContent(
                    progressState,
                    isRefreshing,
                    apmViewModel,
                    incidentChatState,
                    instanceClass,
                    monitorId,
                    apmFilter,
                    apmTimeFilterState,
                    snackbarHostState,
                    isNoData,
                    showSheet,
                    pagerState,
                    scope,
                    sheetState,
                    cardBottomState,
                    apmListUiState,
                    apmListState,
                    monitorName,
                    chartApmUiState,
                    transactionsApmUiState,
                    tracesBottomState,
                    mainNavHostController,
                    databaseApmUiState,
                    databaseBottomState,
                    tracesApmUiState,
                    exceptionsApmUiState,
                    errorsApmUiState,
                    paddingValues
                )
            }
        )
        // The modal sheet exists only while the shared sheetState is visible. It runs on its own
        // modalSheetState, so the shared state acts as an on/off switch: show() composes this
        // sheet, and hide() through onDismiss removes it.
        if (sheetState.isVisible) {
            // The scrim is darker in dark theme (alpha 0.8) than in light theme (0.6).
            val scrimColor = Color.Black.copy(alpha = if (isLightTheme()) 0.6f else 0.8f)
            val sheetBackground = if (isLightTheme()) MaterialTheme.colorScheme.secondaryContainer else MaterialTheme.colorScheme.background
            val modalSheetState = rememberModalBottomSheetState(
                skipPartiallyExpanded = true
            )
            val shape = RoundedCornerShape(20.dp, 20.dp, 0.dp, 0.dp)
            // Top edge-to-edge inset padding keeps the fully expanded sheet below the status bar.
            val padding = Modifier.padding(instanceClass.zGeneralUtils.edgeToEdgeInsetsTop())
            // Keyed on scope and sheetState, so the dismiss lambda keeps the same identity across
            // recompositions and ModalBottomSheet is not handed a new callback on every frame.
            val onDismiss = remember(scope, sheetState) {
                { onBottomSheetDismiss(scope, sheetState) }
            }
            ModalBottomSheet(
                onDismissRequest = onDismiss,
                modifier = padding,
                sheetState = modalSheetState,
                shape = shape,
                containerColor = sheetBackground,
                scrimColor = scrimColor,
                dragHandle = null
            ) {
                // Each recomposition passes new Ref.ObjectRef holders that carry the current
                // filter and the monitor id, or an empty string for a null id. Only the State and
                // MutableState arguments, such as monitorIdState, keep values between
                // recompositions. The last argument is the sheet's ColumnScope.
                apmSheetContent(
                    apmViewModel,
                    sheetState,
                    Ref.ObjectRef<String>().apply { element = apmFilter },
                    apmStatus,
                    apmListState,
                    Ref.ObjectRef<String>().apply { element = monitorId.orEmpty() },
                    monitorIdState,
                    apmTimeFilterState,
                    scope,
                    databaseBottomState,
                    cardBottomState,
                    transactionsBottomState,
                    tracesBottomState,
                    this
                )
            }
        }
    }
}

/**
 * Navigation entry point. On every recomposition it copies the route arguments into the view model
 * before APMScreen runs, because APMScreen and its children read apmType, monitorId, monitorName
 * and the filter from the view model and not from parameters.
 */
@Composable
fun ApmMainComposable(
    mainNavHostController: NavHostController,
    monitorId: String?,
    monitorName: String?,
    apmFrom: Boolean?,
    apmType: String?,
    navigationViewModel: NavigationViewModel,
    apmViewModel: APMViewModel,
    backToTask: Boolean = false
) {
    apmViewModel.apmFrom = apmFrom
    // A null apmFrom counts as false.
    val isApmFrom = apmViewModel.apmFrom ?: false
    // "APM-Insight-Application" (monitor lists, shortcuts) and "app" (the APM list's applications
    // tab) map to "app"; null or any other value gives "ins".
    apmViewModel.apmType = if (apmType == "APM-Insight-Application" || apmType == "app") "app" else "ins"
    // The filter depends only on apmFrom, while apmType depends only on the apmType argument, so
    // the two can differ. For example, apmFrom = null with apmType = "app" sets apmType to "app"
    // but the filter to "ins".
    apmViewModel.setAPMFilter(if (isApmFrom) "app" else "ins")
    apmViewModel.monitorName = monitorName
    apmViewModel.monitorId = monitorId
    val context = LocalContext.current
    APMScreen(
        apmViewModel.monitorName,
        apmViewModel,
        navigationViewModel,
        mainNavHostController,
        backToTask
    )
    // Sends the task to the background when there is nothing to pop or when asked to
    val onBackPressed = remember(navigationViewModel, mainNavHostController, backToTask, context) {
        {
            // Clears the flag on system back. The on-screen back arrow (ApmScreenBackButton) sets
            // the same flag to true instead.
            navigationViewModel.isFromMonitorDetails = false
            // The three outcomes are: a previous entry with backToTask false pops the stack; a
            // previous entry with backToTask true moves the task back; no previous entry also
            // moves the task back, so the root screen is never popped off an empty graph.
            if (mainNavHostController.previousBackStackEntry != null) {
                if (backToTask) {
                    (context as Activity).moveTaskToBack(true)
                } else {
                    mainNavHostController.popBackStack()
                }
            } else {
                (context as Activity).moveTaskToBack(true)
            }
        }
    }
    // Both branches that move the task back cast the context to Activity, so this handler relies
    // on the composition being hosted by one.
    BackHandler(onBack = { onBackPressed() })
}

// Draws the down-status view: a column with a status card and, when a reason is present,
// a bordered card that shows the reason.
@Composable
fun DownView(
    response: ApmResponse,
    basicListIns: State<*>,
    bottomState: SheetState,
    coroutineScope: CoroutineScope,
    navRouteState: MutableState<String>,
    title: String?,
    subTitle: String?
) {
    val context = LocalContext.current
    // A new InstanceClass is built from the current context on every recomposition; it supplies
    // the card's bottom padding and is handed to downViewCard.
    val ic = InstanceClass(context)
    Column(
        modifier = Modifier.padding(start = 20.dp, end = 20.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Arguments are positional. subTitle goes into title and title into selectedId, and
        // isLoading is true. From scaffoldContent, DownView(…, monitorId, monitorName) gives
        // StatusCardView(title = monitorName, selectedId = monitorId), so the card shows the
        // last-communicated line rather than a sort row.
        StatusCardView(
            response,
            basicListIns,
            bottomState,
            coroutineScope,
            navRouteState,
            subTitle,
            title,
            true
        )
        Spacer(modifier = Modifier
            .fillMaxWidth()
            .size(10.dp))

        // The reason card is left out entirely when the reason text is empty.
        if (response.reason.length > 0) {
            Card(
                modifier = Modifier.padding(vertical = 8.dp)
                    .padding(ic.zGeneralUtils.edgeToEdgeInsetsBottom())
                    .border(
                    1.dp,
                    if (isLightTheme()) colorResource(R.color.black).copy(alpha = 0.1f) else
                        Color.Transparent,
                    RoundedCornerShape(5.dp)
                )
            ) {
                downViewCard(response, ic, context)
            }
        }
    }
}

/**
 * Draws a single chart from its own ResponseState. LOADING and START draw nothing here; only the
 * outer state in Summary shows a loader.
 */
@Composable
fun ShowCharts(chartData: ResponseState, period: String) {
    when (chartData) {
        is ResponseState.LOADING -> {

        }

        is ResponseState.SUCCESS -> {
            // Each chart state holds one ResponseData: the split-up chart is a stacked bar chart,
            // every other key a line chart with one series per legend.
            (chartData.list?.firstOrNull() as? ResponseData)?.let { data ->
                val legends = ArrayList((0 until data.legends.length()).map { data.legends.optString(it) })
                Column {
                    // The key is matched against the exact server key "spilitupgraph", the same
                    // spelling getTitle uses. Only that key gets a bar chart. Line charts get an
                    // empty unit and the selected period.
                    if (data.key == "spilitupgraph") showChartsBarCard(data.key, data.gson)
                    else showChartsLineCard(data.key, data.gson, "", legends, period)
                }
            }
        }

        is ResponseState.FAILURE -> {
            ErrorMessageComposable()
        }

        is ResponseState.START -> {
        }
    }
}

/**
 * Page 0 of the pager. It stacks the status card, a card of six summary figures and then one chart
 * per chart state. The whole column scrolls as a unit.
 */
@Composable
fun Summary(
    response: ApmResponse,
    basicListIns: State<*>,
    bottomState: SheetState,
    coroutineScope: CoroutineScope,
    navRouteState: MutableState<String>,
    chartFlow: State<ResponseState>,
    type: String?,
    subType: String?,
    period: String
) {
    val context = LocalContext.current
    // A verticalScroll column measures all of its children at once, which the AndroidView charts
    // below depend on; a lazy child scrolling the same way would not be allowed here.
    Column(
        modifier = Modifier
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        // isLoading and isError are false, so the card takes the sorting branch. showSorting keeps
        // its default of false, though, so no bottom row appears. type and subType fill title and
        // selectedId.
        StatusCardView(
            response = response,
            basicListIns = basicListIns,
            bottomState = bottomState,
            coroutineScope = coroutineScope,
            navRouteState = navRouteState,
            type,
            subType,
            isLoading = false, isError = false
        )

        Card(
            modifier = Modifier
                .padding(horizontal = 20.dp, vertical = 8.dp)
                .border(
                    1.dp,
                    if (isLightTheme()) {
                        colorResource(R.color.black).copy(alpha = .1f)
                    } else {
                        Color.Transparent
                    },
                    RoundedCornerShape(5.dp)
                ),
            colors = CardDefaults.cardColors(MaterialTheme.colorScheme.surface)
        ) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        start = 5.dp, top = 5.dp, end = 5.dp, bottom = 5.dp
                    )
                    .wrapContentHeight(),
                verticalArrangement = Arrangement.Top
            ) {
                // Two rows of three figures from the APM response: response time, throughput and
                // request count, then apdex score, errors and exceptions (fatal / warning).
                Row(
                    modifier = Modifier.fillMaxWidth().padding(horizontal = 10.dp),
                    horizontalArrangement = Arrangement.SpaceBetween
                ) {
                    StatusInfoBox(stringResource(R.string.s247_apm_average_response_time), response.avgRespTimeValue, Modifier.padding(vertical = 2.dp).weight(1F))
                    StatusInfoBox(stringResource(R.string.s247_apm_request_throughput), response.throughputValue, Modifier.padding(vertical = 2.dp).weight(1F))
                    StatusInfoBox(stringResource(R.string.s247_common_count), response.reqCountValue, Modifier.padding(vertical = 2.dp).weight(1F))
                }
                Row(
                    modifier = Modifier.fillMaxWidth().padding(horizontal = 10.dp, vertical = 3.dp),
                    horizontalArrangement = Arrangement.SpaceBetween
                ) {
                    StatusInfoBox(stringResource(R.string.s247_apm_apdex_score), response.apdexScore, Modifier.padding(vertical = 8.dp).weight(1F))
                    StatusInfoBox(stringResource(R.string.s247_apm_errors), response.errorsValue, Modifier.padding(vertical = 8.dp).weight(1F))
                    // Exceptions are shown as fatal count, a slash, then warning count, for
                    // example "3 / 12".
                    StatusInfoBox(stringResource(R.string.s247_apm_exceptions),
                        "${response.exceptionsValueFatalCount} / ${response.exceptionsValueWarningCount}", Modifier.padding(vertical = 8.dp).weight(1F))
                }
            }

        }
        // The outer chart state. LOADING shows a loader with 20dp spacers above and below it, and
        // FAILURE shows one error message for all the charts.
        when (chartFlow.value) {
            is ResponseState.LOADING -> {
                Spacer(modifier = Modifier.size(20.dp))
                Loader()
                Spacer(modifier = Modifier.size(20.dp))
            }

            is ResponseState.SUCCESS -> {
                // In SUCCESS, each element of the list is itself a ResponseState for one chart.
                // They are drawn in list order by ShowCharts, and a null list draws nothing.
                val list = (chartFlow.value as ResponseState.SUCCESS).list as List<ResponseState>?
                list?.forEach {
                    ShowCharts(it, period)
                }
            }

            is ResponseState.FAILURE -> {
                ErrorMessageComposable()
            }

            is ResponseState.START -> {
            }
        }
    }
}

/**
 * Hosts a line chart view that createLineChartView builds inside an AndroidView factory. There is
 * no update block, so new chartData, colours or period reach the view only when this AndroidView
 * is created again.
 */
@Composable
fun LineChartZoho(
    chartData: ArrayList<ArrayList<String>>,
    yMax: Double,
    percentile95: String,
    legends: ArrayList<String>,
    showLegend: Boolean = true,
    period: String
) {
    // Axis text and label colours both come from onPrimary, so they follow the theme when the view
    // is created.
    val textColor = MaterialTheme.colorScheme.onPrimary.toArgb()
    val secondaryColor = MaterialTheme.colorScheme.onPrimary.toArgb()
    val borderColor = Color.LightGray.toArgb()
    val context = LocalContext.current
    // The arrow drawable is tinted with the theme's secondary colour and then force-unwrapped when
    // passed to the chart, so the ic_arrow_bold resource must exist.
    val arrowDrawable = AppCompatResources.getDrawable(
        context, R.drawable.ic_arrow_bold
    )?.apply {
        setTint(MaterialTheme.colorScheme.secondary.toArgb())
    }
    // Grid background: black at 10% alpha in light theme, the card colour in dark theme.
    val gridBackground = if (isLightTheme()) colorResource(R.color.black).copy(
        alpha = .1f
    )
    else colorResource(R.color.mspCardColor)
    // Arguments are matched by name to the builder. yMax becomes ninetyFifthPercentile,
    // percentile95 becomes layoutId, period becomes filter and showLegend becomes flag. The
    // Ref.ObjectRef holders and the list are passed in empty.
    AndroidView(
        factory = { viewContext ->
            createLineChartView(
                intendedFlatGrayColor = borderColor,
                data = chartData,
                label = legends,
                colors = ApplicationClass.instance.resources.getIntArray(R.array.chart_mixed_colors),
                linearLayout = Ref.ObjectRef(), zChart = Ref.ObjectRef(), tooltipView = Ref.ObjectRef(),
                xAxis = Ref.ObjectRef(), yAxis = Ref.ObjectRef(), values = Ref.ObjectRef(), dataToSet = ArrayList(),
                textColor = textColor,
                dropDownIcon = arrowDrawable!!,
                gray = gridBackground,
                filter = period,
                layoutId = percentile95,
                labelTheme = secondaryColor,
                context = viewContext,
                ninetyFifthPercentile = yMax,
                flag = showLegend,
            )
        }, modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
    )
}

// This part of the file holds the TracesTab composable. It draws the status card, then a
// search bar while it is shown, then the traces list or the state of the loaded response.
@Composable
fun TracesTab(
    response: ApmResponse,
    basicListIns: State<*>,
    bottomState: SheetState,
    coroutineScope: CoroutineScope,
    navRouteState: MutableState<String>,
    tracesFlow: State<ResponseState>,
    apmViewModel: APMViewModel,
    appName: String?,
    type: String,
    period: State<String>,
    titleState: String?,
    tracesBottomSheet: State<String>,
    mainNavHostController: NavHostController
) {
    val context = LocalContext.current

    Column {
        // Positional arguments: titleState is the title and appName the selectedId; isLoading and
        // isError are false. The sort label comes from the traces bottom-sheet value, the sort key
        // is "apmTraces" and showSorting is true. A tap on the sort row therefore sets the route
        // to "apmTraces" and opens the sheet.
        StatusCardView(
            response,
            basicListIns,
            bottomState,
            coroutineScope,
            navRouteState,
            titleState,
            appName,
            false,
            false,
            apmViewModel.apmSortingFilterValue(tracesBottomSheet.value),
            "apmTraces",
            true
        )

        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(bottom = 10.dp),
            Arrangement.Top,
            Alignment.Start
        ) {
            // Remembered inside this tab, so the typed text is lost when the pager takes the page
            // out of composition.
            var searchTextByUser by remember { mutableStateOf("") }

            // Bar visibility lives in the view model. topBarActions sets it to true, and the
            // up-arrow button below sets it back to false.
            if (apmViewModel.isSearchBarVisibility.value) {
                val borderColor = if (!isLightTheme()) {
                    colorResource(id = R.color.mspCardColor)
                } else {
                    colorResource(R.color.searchBorder)
                }
                Row(
                    modifier = Modifier
                        .padding(start = 20.dp, end = 20.dp, bottom = 10.dp)
                        .border(1.dp, borderColor, RoundedCornerShape(20.dp))
                        .background(
                            MaterialTheme.colorScheme.secondaryContainer,
                            RoundedCornerShape(20.dp)
                        )
                        .height(40.dp)
                        .fillMaxWidth(1f),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    CompositionLocalProvider(
                        LocalTextSelectionColors provides customTextSelectionColors(),
                    ) {
                        // This field only edits the local text. It has no keyboard action, so
                        // typing here starts no request.
                        TextField(
                            value = searchTextByUser,
                            onValueChange = { text -> searchTextByUser = text },
                            singleLine = true
                        )
                    }
                    Row(
                        modifier = Modifier
                            .background(MaterialTheme.colorScheme.secondaryContainer)
                            .weight(1.5f)
                            .align(Alignment.CenterVertically)
                            .clickable {
                                /**Clear TextField*/
                                searchTextByUser = ""
                            },
                        horizontalArrangement = Arrangement.Center,
                        verticalAlignment = Alignment.Top
                    ) {
                        Icon(
                            painter = painterResource(id = R.drawable.ic_search_close),
                            contentDescription = "clear"
                        )
                    }

                    val backgroundColor = if (!isLightTheme()) {
                        backGroundColorDark
                    } else {
                        colorResource(id = R.color.monitor_list_count_bg)
                    }
                    Row(
                        modifier = Modifier
                            .clip(RoundedCornerShape(topEnd = 4.dp, bottomEnd = 4.dp))
                            .weight(1.5f)
                            .height(40.dp)
                            .width(40.dp)
                            .align(Alignment.CenterVertically)
                            .background(backgroundColor)
                            .clickable {
                                // Hides only the bar. The search icon flag is left as it is,
                                // whereas the transactions tab clears both.
                                apmViewModel.isSearchBarVisibility.value = false
                            },
                        horizontalArrangement = Arrangement.Center,
                        verticalAlignment = Alignment.Top
                    ) {
                        Icon(
                            painter = painterResource(id = R.drawable.ic_uparrow),
                            contentDescription = "close search",
                            modifier = Modifier
                                .align(Alignment.CenterVertically)
                                .padding(end = 10.dp)
                        )
                    }
                }
            }

            // Unlike the transactions tab, the search bar above is drawn before this when, so it
            // appears in every state, including LOADING and FAILURE.
            when (tracesFlow.value) {
                is ResponseState.LOADING -> {
                    Loader()
                }
                is ResponseState.SUCCESS -> {
                    Column(Modifier, Arrangement.Top, Alignment.Start) {
                        // A SUCCESS state is expected to carry a non-null list; the !! throws
                        // otherwise.
                        val traceList = tracesFlow.value.list!!
                        if (traceList.isEmpty()) {
                            // Writes view-model state during composition, on every recomposition.
                            // An empty list hides the top-bar search icon and a non-empty one
                            // shows it again.
                            apmViewModel.isSearchIconVisibility.value = false
                            Column(
                                Modifier,
                                Arrangement.Top,
                                Alignment.Start
                            ) {
                                ErrorMessageComposable(stringResource(id = R.string.s247_common_no_data_available))
                            }
                        } else {
                            apmViewModel.isSearchIconVisibility.value = true
                            tracesFlow.value.list?.let { traces ->
                                LazyColumn {
                                    // Each trace row is plain text from the element's toString.
                                    items(traces.size) { index ->
                                        Text(text = traces[index].toString())
                                    }
                                }
                            }
                        }
                    }
                }
                is ResponseState.FAILURE -> {
                    ErrorMessageComposable()
                }
                is ResponseState.START -> {
                }
            }
        }
    }

}

// Transactions tab of the APM main screen: a status card, an optional search bar with its clear
// and close actions, and the list of transactions or a loading, error or empty state.
@ExperimentalMaterial3Api
@Composable
fun TransactionsTab(
    response: ApmResponse, basicListIns: State<*>,
    bottomState: SheetState,
    coroutineScope: CoroutineScope,
    navRouteState: MutableState<String>,
    transactionsFlow: State<ResponseState>,
    apmViewModel: APMViewModel,
    fromDate: String?,
    type: String,
    period: State<String>,
    toDate: String?,
    bottomBarState: State<String>,
    tracesBottomSheet: State<String>,
    mainNavHostController: NavHostController
) {
    val context = LocalContext.current
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(top = 20.dp),
        verticalArrangement = Arrangement.Top
    ) {
        // The title is toDate and the selectedId is fromDate; pagerPage passes the monitor name
        // and the monitor id into those slots. The sort row is hidden when the view model's
        // bottom-bar value is "TransactionsErrors". The sort key "apmTransactions" becomes the
        // sheet route when tapped.
        StatusCardView(
            response, basicListIns, bottomState, coroutineScope,
            navRouteState, toDate, fromDate,
            sortLabel = apmViewModel.apmSortingFilterValue(tracesBottomSheet.value),
            sortKey = "apmTransactions",
            showSorting = (bottomBarState.value != "TransactionsErrors")
        )
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(bottom = 10.dp),
            verticalArrangement = Arrangement.SpaceBetween
        ) {
            // Declared above the when, so the query survives switches between LOADING and SUCCESS
            // while the tab stays composed.
            val searchText = remember { mutableStateOf("") }
            when (transactionsFlow.value) {
                is ResponseState.LOADING -> {
                    Loader()
                }

                is ResponseState.SUCCESS -> {
                    Column(
                        modifier = Modifier,
                        verticalArrangement = Arrangement.Top
                    ) {
                        val aList = transactionsFlow.value.list!!
                        if (aList.isEmpty()) {
                            // Writes view-model state during composition. An empty list hides the
                            // search icon, and the search row below is then never drawn.
                            apmViewModel.isSearchIconVisibility.value = false
                            ErrorMessageComposable(
                                stringResource(
                                    id = R.string.s247_common_no_data_available
                                )
                            )
                        } else {
                            // Written again on every recomposition of this branch. Closing the
                            // search bar triggers such a recomposition, which sets the icon flag
                            // back to true.
                            apmViewModel.isSearchIconVisibility.value = true
                            // The search row appears only when the list is non-empty and the bar
                            // is switched on; the traces tab shows its bar in every state.
                            if (apmViewModel.isSearchBarVisibility.value) {
                                Row(
                                    modifier = Modifier
                                        .padding(start = 20.dp, end = 20.dp, bottom = 10.dp)
                                        .border(
                                            1.dp, if (!isLightTheme()) colorResource(R.color.mspCardColor) else
                                                colorResource(R.color.searchBorder),
                                            RoundedCornerShape(20.dp)
                                        )
                                        .background(
                                            color = MaterialTheme.colorScheme.secondaryContainer,
                                            shape = RoundedCornerShape(20.dp)
                                        )
                                        .height(40.dp)
                                        .fillMaxWidth(),
                                    horizontalArrangement = Arrangement.Start,
                                    verticalAlignment = Alignment.Top
                                ) {
                                    CompositionLocalProvider(
                                        LocalTextSelectionColors
                                            provides customTextSelectionColors()
                                    ) {
                                        // The tab's states go into differently named parameters:
                                        // period becomes isApplicationLive, bottomBarState becomes
                                        // monitorResponse, tracesBottomSheet becomes
                                        // monitorMessage, type becomes monitorId and fromDate (the
                                        // monitor id, or empty) becomes displayName.
                                        // transactionsSearchAction receives them in that same
                                        // order.
                                        TransactionsTabSearchField(
                                            apmViewModel, period,
                                            bottomBarState, tracesBottomSheet,
                                            type, fromDate.orEmpty(), context, searchText
                                        )
                                    }
                                    Row(
                                        modifier = Modifier
                                            .background(color = MaterialTheme.colorScheme.secondaryContainer)
                                            .weight(1.5f)
                                            .align(Alignment.CenterVertically)
                                            .clickable(onClick = {
                                                searchText.value = ""
                                            }),
                                        horizontalArrangement = Arrangement.Center,
                                        verticalAlignment = Alignment.Top
                                    ) {
                                        Icon(
                                            painter = painterResource(id = R.drawable.ic_search_close),
                                            contentDescription = "clear"
                                        )
                                    }
                                    Row(
                                        modifier = Modifier
                                            .clip(
                                                RoundedCornerShape(
                                                    topEnd = 4.dp,
                                                    bottomEnd = 4.dp
                                                )
                                            )
                                            .weight(1.5f)
                                            .height(40.dp)
                                            .width(40.dp)
                                            .align(Alignment.CenterVertically)
                                            .background(
                                                if (!isLightTheme()) backGroundColorDark else colorResource(
                                                    id =
                                                    R.color.monitor_list_count_bg
                                                )
                                            )
                                            .clickable(onClick = {
                                                apmViewModel.isSearchBarVisibility.value = false
                                                apmViewModel.isSearchIconVisibility.value = false
                                            }),
                                        horizontalArrangement = Arrangement.Center,
                                        verticalAlignment = Alignment.Top
                                    ) {
                                        Icon(
                                            painter = painterResource(id = R.drawable.ic_uparrow),
                                            contentDescription = "close search",
                                            modifier = Modifier.align(Alignment.CenterVertically)
                                        )
                                    }
                                }
                            }
                            // transactionsList adds one lazy row per transaction to this
                            // LazyColumn's scope.
                            transactionsFlow.value.list?.let { transactions ->
                                LazyColumn {
                                    transactionsList(
                                        transactions,
                                        mainNavHostController,
                                        fromDate,
                                        type,
                                        apmViewModel,
                                        period,
                                        bottomBarState,
                                        this
                                    )
                                }
                            }
                        }
                    }
                }

                is ResponseState.FAILURE -> {
                    ErrorMessageComposable()
                }

                is ResponseState.START -> {}
            }
        }
    }
}

// Card body of the down view: a column of an icon row, a reason row, an optional
// time stamp row and a clickable content row.
@Composable
private fun ColumnScope.downViewCard(
    response: ApmResponse,
    ic: InstanceClass,
    context: Context
) {

    // Light theme fills the card with secondaryContainer and dark theme with the background
    // colour. The column is padded 20dp at the sides.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(if (isLightTheme()) MaterialTheme.colorScheme.secondaryContainer else MaterialTheme.colorScheme.background)
            .padding(horizontal = 20.dp)
            .fillMaxWidth(), Arrangement.Top, Alignment.Start
    ) {

        // Icon
        Row(
            Modifier
                .fillMaxWidth()
                .padding(0.dp, 20.dp, 0.dp, 0.dp)
                .height(50.dp),
            Arrangement.Center,
            Alignment.CenterVertically
        ) {

            Image(
                painter = painterResource(id = R.drawable.fill), modifier = Modifier
                    .height(50.dp)
                    .width(50.dp), alignment = Alignment.Center, contentDescription = ""
            )

        }


        //Reason
        Row(
            Modifier
                .fillMaxWidth()
                .padding(0.dp, 20.dp, 0.dp, 0.dp),
            Arrangement.Center,
            Alignment.CenterVertically
        ) {
            Text(
                text = response.reason,
                modifier = Modifier.padding(0.dp, 0.dp, 0.dp, 18.dp),
                color = MaterialTheme.colorScheme.onPrimary,
                fontSize = 16.sp,
                textAlign = TextAlign.Center,
                lineHeight = 25.sp
            )
        }


        //Time Stamp
        if (response.timeStamp != "null" && response.timeStamp.isNotEmpty()) {
            Row(
                Modifier
                    .fillMaxWidth()
                    .padding(0.dp, 20.dp, 0.dp, 0.dp),
                Arrangement.Center,
                Alignment.CenterVertically
            ) {

                Text(
                    text = String.format(stringResource(R.string.s247_apm_agent_last_communicated), response.timeStamp),
                    modifier = Modifier.padding(0.dp, 0.dp, 0.dp, 18.dp),
                    color = MaterialTheme.colorScheme.onPrimary,
                    fontSize = 16.sp,
                    textAlign = TextAlign.Center,
                    lineHeight = 25.sp
                )

            }
        }

        //Content
        Row(
            Modifier
                .fillMaxWidth()
                .padding(0.dp, 20.dp, 0.dp, 20.dp),
            Arrangement.Center,
            Alignment.CenterVertically
        ) {

            // The content is an AnnotatedString. A click passes the tapped character offset to
            // openClickedUrl, which opens only a "URL" annotation found at that offset.
            val string = downContent()


            //custom text
            ClickableText(
                text = string,
                style = androidx.compose.ui.text.TextStyle(
                    color = MaterialTheme.colorScheme.onPrimary,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Normal,
                    fontStyle = FontStyle.Normal,
                    fontFamily = FontFamily(Font(R.font.zoho_puvi_regular)),
                    textAlign = TextAlign.Center,
                    lineHeight = 25.sp,
                ),
                modifier = Modifier
                    .wrapContentSize(Alignment.Center, false),
                onClick = remember(string, ic, context) {
                    { offset ->
                        openClickedUrl(string, ic, context, offset)
                    }
                }
            )

        }
    }
}

// Lays out the status card followed by the errors card, a loader or a placeholder,
// depending on the state of the errors response.
@Composable
fun ErrorsTab(
    response: ApmResponse,
    basicListIns: State<*>,
    bottomState: SheetState,
    coroutineScope: CoroutineScope,
    navRouteState: MutableState<String>,
    errorsFlow: State<ResponseState>,
    apmViewModel: APMViewModel,
    appId: String?,
    type: String,
    period: State<String>,
    appName: String?,
    mainNavHostController: NavHostController,
) {
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        // appName is the title and appId the selectedId. No sort arguments are passed, so this
        // card never shows a sort row.
        StatusCardView(response, basicListIns, bottomState, coroutineScope, navRouteState, appName, appId)

        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(bottom = 10.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {

            when (errorsFlow.value) {
                is ResponseState.LOADING -> Loader()
                is ResponseState.SUCCESS -> {
                    Column(
                        modifier = Modifier,
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {

                        // A SUCCESS state is expected to carry a non-null list; the !! throws
                        // otherwise. An empty list shows the no-data message instead of the card.
                        val moniMetricsEntities = errorsFlow.value.list!!

                        if (moniMetricsEntities.isEmpty()) {
                            Column(
                                modifier = Modifier,
                                verticalArrangement = Arrangement.Top,
                                horizontalAlignment = Alignment.Start
                            ) {
                                ErrorMessageComposable(stringResource(id = R.string.s247_common_no_data_available))
                            }
                        } else {

                            val itemModifier = Modifier
                                .padding(horizontal = 20.dp, vertical = 8.dp)

                            Card(
                                modifier = itemModifier.border(
                                    width = 1.dp,
                                    color = if (isLightTheme())
                                        colorResource(R.color.black).copy(alpha = 0.1f)
                                    else
                                        Color.Transparent,
                                    shape = RoundedCornerShape(5.dp)
                                ),
                                shape = RoundedCornerShape(5.dp),
                                colors = CardDefaults.cardColors(
                                    containerColor = MaterialTheme.colorScheme.surface,
                                ),
                            ) {
                                Column(
                                    modifier = Modifier,
                                    verticalArrangement = Arrangement.Top,
                                    horizontalAlignment = Alignment.Start,
                                ) {

                                    // The same list as above, read again inside the card.
                                    val errors = errorsFlow.value.list!!

                                    val modifier =
                                        Modifier.padding(horizontal = 10.dp, vertical = 5.dp)

                                    LazyColumn(
                                        modifier = Modifier.fillMaxSize()
                                    ) {
                                        // A new IntRef starting at 0 is created each time this
                                        // lazy content runs, so the shared row counter restarts
                                        // with every pass. A null appId becomes an empty string.
                                        errorsTabItems(errors as List<Any>, Ref.IntRef(), mainNavHostController, appId.orEmpty(), type, apmViewModel, mutableStateOf(true))

                                    }

                                }
                            }

                        }

                    }

                }
                is ResponseState.FAILURE -> ErrorMessageComposable()
                is ResponseState.START -> {}
            }

        }
    }

    LazyColumn {
    }
}

/**
 * One row of a key/value list with a trailing arrow icon. The weights add up to 100 in both
 * layouts: with a URL the split is 50 / 5 (colon) / 35 / 10, without one it is 70 / 20 / 10. The
 * key is cut to one line with an ellipsis.
 */
@Composable
fun ExceptionsAndErrorContent(key: String, value: String, hasUrl: Boolean = false) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.Top
    ) {
        Text(
            modifier = Modifier
                .align(Alignment.CenterVertically)
                .weight(weight = if (hasUrl) 50f else 70f),
            text = key,
            overflow = TextOverflow.Ellipsis,
            color = MaterialTheme.colorScheme.onPrimary,
            fontSize = 14.sp,
            maxLines = 1,
        )
        if (hasUrl) {
            Text(
                modifier = Modifier
                    .weight(5f)
                    .align(Alignment.CenterVertically),
                text = stringResource(R.string.colon),
                color = MaterialTheme.colorScheme.onPrimary,
                fontSize = 13.sp
            )
        }
        Text(
            modifier = Modifier
                .weight(weight = if (hasUrl) 35f else 20f)
                .align(Alignment.CenterVertically),
            text = value,
            color = MaterialTheme.colorScheme.onPrimary,
            textAlign = TextAlign.End,
            fontSize = 14.sp,
        )
        Icon(
            painter = painterResource(id = R.drawable.ic_big_arow_right_edge),
            contentDescription = "it.monitorId",
            modifier = Modifier
                .weight(weight = 10f)
                .padding(end = 0.dp)
        )
    }
}

/**
 * Bold header row. Name and arrow share the width 90 to 10, and a long name is cut to one line
 * with an ellipsis.
 */
@Composable
fun HeaderTab(name: String) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.Top
    ) {
        Text(
            modifier = Modifier
                .weight(weight = 90f),
            text = name,
            overflow = TextOverflow.Ellipsis,
            fontWeight = FontWeight.Bold,
            color = MaterialTheme.colorScheme.onPrimary,
            fontSize = 16.sp,
            maxLines = 1,
        )
        Icon(
            painter = painterResource(id = R.drawable.ic_big_arow_right_edge),
            contentDescription = "it.monitorId",
            modifier = Modifier
                .weight(weight = 10f)
                .padding(end = 0.dp)
        )
    }
}

// Card content: chart title followed by the line chart of the given data.
@Composable
private fun ColumnScope.showChartsLineCard(
    key: String,
    value: ChartData?,
    unit: String,
    typeList: ArrayList<String>,
    averageNumber: String
) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(
                color =
                if (isLightTheme()) MaterialTheme.colorScheme.secondaryContainer
                else MaterialTheme.colorScheme.background
            )
            .padding(
                top = 16.dp,
                bottom = if (key == "responsetimegraph") 18.dp else 12.dp
            ), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start
    ) {
        Text(
            modifier = Modifier.padding(start = 20.dp, end = 20.dp, bottom = 15.dp),
            text = getTitle(key),
            color = MaterialTheme.colorScheme.onPrimary,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Start,
            fontSize = 20.sp,
        )
        LineChartZoho(
            value?.chartData!!,
            if (value.average.first() == "") 0.00 else value.average.first().toDouble(),
            unit,
            typeList,
            (key == "responsetimegraph"),
            averageNumber
        )
    }
}

// Card content: chart title followed by the bar chart, when data is present.
@Composable
private fun ColumnScope.showChartsBarCard(
    key: String,
    value: ChartData?
) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(
                color =
                if (isLightTheme()) MaterialTheme.colorScheme.secondaryContainer
                else MaterialTheme.colorScheme.background
            )
            .padding(top = 16.dp, bottom = 10.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            modifier = Modifier.padding(start = 20.dp, end = 20.dp, bottom = 15.dp),
            text = getTitle(key),
            color = MaterialTheme.colorScheme.onPrimary,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Start,
            fontSize = 20.sp,
        )
        // Only the title is drawn when value is null. Otherwise chartData is cast to a list of
        // rows for BarChartZoho.
        if (value != null) BarChartZoho(value.chartData as ArrayList<Any>)
    }
}

// Status card: status icon, title, filter and either the sort control or the last-communicated line.
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun StatusCardView(
    response: ApmResponse,
    basicListIns: State<*>,
    bottomState: SheetState,
    coroutineScope: CoroutineScope,
    navRouteState: MutableState<String>,
    title: String?,
    selectedId:String?="",
    isLoading: Boolean = false,
    isError: Boolean = false,
    sortLabel:String="",
    sortKey:String="",
    showSorting:Boolean=false,
    showTitle:Boolean=true,
    onClick: (String, String) -> Unit = { _, _ -> },


) {
    // Besides connectivity checks and string lookups for the toast, the context feeds nothing else
    // in the card.
    val context = LocalContext.current
    // Remembered per card instance and set to true by both clickable rows; a new card starts with
    // false.
    val showOnlyApmsState = remember { mutableStateOf(false) }
    // basicListIns is typed as State<*>. as? gives null when its value is not a ResponseState, and
    // then no instance-name line is drawn.
    val adminListState = basicListIns.value as? ResponseState
    val scope = coroutineScope
    val sheetState = bottomState

    // The when is checked in order, so isError wins over isLoading. An error card is clickable
    // with an empty handler, a loading card is not clickable, and otherwise a tap first checks the
    // network and then calls onClick with the title (or "") and the sort key. Every call shown
    // here leaves onClick as its no-op default.
    Card(
        shape = RoundedCornerShape(12.dp),
        modifier = Modifier
            .padding(start = 10.dp, end = 10.dp)
            .fillMaxWidth()
            .background(colorResource(id = R.color.white))
            .then(
                when {
                    isError -> {
                        Modifier.clickable {
                            // Handle Error State
                        }
                    }

                    isLoading -> {
                        Modifier
                    }

                    else -> {
                        Modifier.clickable {
                            // With no connection, a short toast is shown and the lambda returns
                            // before onClick runs.
                            if (!isConnected(context)) {
                                Toast.makeText(
                                    context,
                                    context.getString(R.string.s247_net_not_available),
                                    Toast.LENGTH_SHORT
                                ).show()
                                return@clickable
                            }
                            // sortKey is non-null, so the elvis fallback never applies and the key
                            // is passed as given.
                            onClick(title.orEmpty(), sortKey ?: "")
                        }
                    }
                }
            ),
        colors = CardDefaults.cardColors(
            containerColor = if (isLightTheme()) MaterialTheme.colorScheme.background
            else colorResource(id = R.color.backgroud_color)
        ),
        border = BorderStroke(0.dp, Color.White),
        elevation = CardDefaults.cardElevation(defaultElevation = 10.dp)
    ) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // A tap on the header row sets the route to "apmFilter" and opens the shared sheet
            // through onStatusFilterClick.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(if(isLightTheme()) MaterialTheme.colorScheme.surface else colorResource(R.color.second_background))
                    .clickable {
                        showOnlyApmsState.value = true
                        onStatusFilterClick(navRouteState, scope, sheetState)
                    }
                    .padding(start = 12.dp, top = 8.dp, end = 6.dp, bottom = 8.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The status code is turned into text before the icon lookup, so the response's
                // status drives which drawable is shown.
                Image(
                    painter = painterResource(getStatusIconFromCode(response.status.toString())),
                    contentDescription = "alarmDetail",
                    modifier = Modifier
                        .align(Alignment.CenterVertically)
                        .padding(8.dp)
                        .width(32.dp)
                        .height(32.dp),
                    alignment = Alignment.Center
                )
                // **Status Details**
                Column(
                    modifier = Modifier
                        .padding(start = 10.dp)
                        .weight(0.8f),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // Prints the name of every ApmInsItem in the list whose id equals selectedId.
                    // If several match, all are printed; if none match, only the title line
                    // remains. The default selectedId is "".
                    adminListState?.list?.filterIsInstance<ApmInsItem>()?.forEach {
                        if(it.id==selectedId) {
                            Text(
                                text = it.name,
                                color = MaterialTheme.colorScheme.onPrimary,
                                fontSize = 16.sp,
                                fontWeight = FontWeight.Bold,
                                lineHeight = 20.sp,
                                overflow = TextOverflow.Ellipsis, maxLines = 1
                            )
                        }


                        }
                    Text(
                        text = title.orEmpty(),
                        color = MaterialTheme.colorScheme.onPrimary,
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Medium,
                        lineHeight = 20.sp
                    )
                }


                Icon(
                    painter = painterResource(R.drawable.ic_apm_filter_icon),
                    contentDescription = "",
                    modifier = Modifier
                        .padding(start = 4.dp, end = 12.dp),
                    tint = MaterialTheme.colorScheme.onPrimary
                )

            }
            // Loading or error mode shows the last-communicated row, and only when apmDownTime is
            // not empty. Otherwise the sort row appears if showSorting is true. DownView passes
            // isLoading = true, so it gets the first variant.
            if(isLoading || isError){
                if (response.apmDownTime != "") { // shows when the agent last communicated
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .background(MaterialTheme.colorScheme.background)
                            .padding(
                                start = 20.dp,
                                top = 10.dp,
                                end = 20.dp,
                                bottom = 10.dp
                            )
                            .align(Alignment.CenterHorizontally),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Top
                    ) {
                        Text(
                            text = String.format(
                                stringResource(R.string.s247_apm_agent_last_communicated),
                                response.apmDownTime
                            ),
                            modifier = Modifier,
                            color = MaterialTheme.colorScheme.onPrimary,
                            fontSize = 12.sp,
                            fontWeight = FontWeight.Medium,
                            lineHeight = TextUnit.Unspecified,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1
                        )

                    }
                }

            }else {
                if (showSorting) {
                    // Bottom row with sorting options
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .background(MaterialTheme.colorScheme.background)
                            .clickable {
                                showOnlyApmsState.value = true
                                // The sort key becomes the sheet route before show() is launched,
                                // so the route is in place when the sheet becomes visible.
                                navRouteState.value = sortKey
                                scope.launch { sheetState.show() }
                            }
                            .padding(
                                start = 20.dp,
                                top = 10.dp,
                                end = 18.dp,
                                bottom = 10.dp
                            )
                            .align(Alignment.CenterHorizontally),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Top
                    ) {
                        Icon(
                            painter = painterResource(id = R.drawable.ic_apm_sorting),
                            contentDescription = stringResource(R.string.s247_sorting),
                            modifier = Modifier
                                .padding(end = 0.dp)
                                .weight(10f)
                        )

                        Text(
                            text = sortLabel,
                            modifier = Modifier
                                .weight(80f)
                                .padding(start = 22.dp)
                                .align(Alignment.CenterVertically),
                            color = MaterialTheme.colorScheme.onPrimary,
                            fontSize = 14.sp,
                            fontWeight = FontWeight.Medium,
                            lineHeight = TextUnit.Unspecified,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1
                        )

                        Icon(
                            painter = painterResource(id = R.drawable.ic_downarrow),
                            contentDescription = stringResource(R.string.s247_sorting),
                            modifier = Modifier
                                .padding(start = 14.dp),
                            tint = MaterialTheme.colorScheme.onPrimary
                        )
                    }
                }
            }
            }
    }
}

// Scrollable tab row shown by the APM screen's animated visibility block.
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun AnimatedVisibilityScope.APMScreenTabRow(
    state: PagerState,
    model: APMViewModel,
    scope: CoroutineScope
) {
    val modifier = Modifier
        .background(MaterialTheme.colorScheme.secondaryContainer)
    // Reading currentPage here recomposes the row when the pager settles on another page, which
    // moves the scroll position to the selected tab.
    val currentPage = state.currentPage
    PrimaryScrollableTabRow(
        selectedTabIndex = currentPage,
        modifier = modifier,
        edgePadding = 0.dp,
        indicator = {},
        divider = {},
        tabs = {
            tabRow(model, state, scope)
        }
    )
}

/**
 * Section header: a string resource at 20sp with 20dp horizontal padding.
 */
@Composable
fun ApdexRowHeaderContent(resId: Int) {
    Text(
        text = stringResource(id = resId),
        modifier = Modifier
            .padding(horizontal = 20.dp, vertical = 0.dp),
        color = MaterialTheme.colorScheme.onPrimary,
        fontSize = 20.sp,
    )
}

/**
 * Sort-sheet header, always followed by a divider.
 */
@Composable
fun BottomSheetSortingHeader(textValue: String) {
    Text(
        text = textValue,
        modifier = Modifier
            .padding(start = 30.dp, top = 0.dp, end = 30.dp, bottom = 26.dp),
        color = MaterialTheme.colorScheme.onPrimary,
        fontSize = 20.sp,
        fontWeight = FontWeight.ExtraBold
    )
    BottomSheetDivider()
}

// Search field inside the databases tab's search row.
@Composable
private fun RowScope.DatabasesSearchField(
    model: APMViewModel,
    key: String,
    subKey: String,
    bottomSheetIndex: State<String>,
    bottomSheetState: State<String>,
    context: Context,
    mySearchState: MutableState<String>
) {
    // The text comes from and goes back to the caller's MutableState, so clearing or reading the
    // query elsewhere sees the same value.
    val searchValue = mySearchState.value
    BasicTextField(
        value = searchValue,
        onValueChange = { mySearchState.value = it },
        modifier = Modifier
            .background(MaterialTheme.colorScheme.secondaryContainer)
            .weight(7f)
            .padding(start = 18.dp)
            .align(Alignment.CenterVertically),
        textStyle = TextStyle.Default.copy(
            color = MaterialTheme
                .colorScheme
                .onPrimary,
            fontSize = 15.sp
        ),
        keyboardOptions = KeyboardOptions.Default.copy(
            keyboardType = KeyboardType.Text,
            imeAction = ImeAction.Search
        ),
        keyboardActions = KeyboardActions(
            onSearch = {
                databasesSearchAction(
                    model,
                    key,
                    subKey,
                    bottomSheetIndex,
                    bottomSheetState,
                    context,
                    mySearchState, this
                )
            }
        ),
        maxLines = 1,
        cursorBrush = SolidColor(value = colorResource(id = R.color.navigation_green)),
        decorationBox = { innerTextField ->
            databasesSearchField(this,
                mySearchState,
                innerTextField
            )
        }
    )
}

// Search field inside the exceptions tab's search row.
@Composable
internal fun RowScope.ExceptionsSearchField(
    model: APMViewModel,
    key: String,
    subKey: String,
    bottomSheetIndex: State<String>,
    context: Context,
    mySearchState: MutableState<String>
) {
    val searchValue = mySearchState.value
    // Same pattern as the databases field, but the search goes through searchExceptions. It can be
    // called directly because it is an extension on the KeyboardActionScope that onSearch
    // provides.
    BasicTextField(
        value = searchValue,
        onValueChange = { mySearchState.value = it },
        modifier = Modifier
            .background(MaterialTheme.colorScheme.secondaryContainer)
            .weight(7f)
            .padding(start = 18.dp)
            .align(Alignment.CenterVertically),
        textStyle = TextStyle.Default.copy(
            color = MaterialTheme
                .colorScheme
                .onPrimary,
            fontSize = 15.sp
        ),
        keyboardOptions = KeyboardOptions.Default.copy(
            keyboardType = KeyboardType.Text,
            imeAction = ImeAction.Search
        ),
        keyboardActions = KeyboardActions(
            onSearch = {
                searchExceptions(
                    model,
                    key,
                    subKey,
                    bottomSheetIndex,
                    context,
                    mySearchState
                )
            }
        ),
        maxLines = 1,
        cursorBrush = SolidColor(value = colorResource(id = R.color.navigation_green)),
        decorationBox = { innerTextField ->
            ExceptionsSearchDecoration(
                mySearchState,
                innerTextField
            )
        }
    )
}

/**
 * Parameter names do not describe their contents. TransactionsTab passes the period, the
 * transaction-type and sorting states, the apm type as monitorId and the monitor id as
 * displayName. The value is read through getTransactionsSearch and written through
 * transactionsSearchChanged, both on searchQuery.
 */
@Composable
private fun RowScope.TransactionsTabSearchField(
    mApmViewModel: APMViewModel,
    isApplicationLive: State<String>,
    monitorResponse: State<String>,
    monitorMessage: State<String>,
    monitorId: String,
    displayName: String,
    context: Context,
    searchQuery: MutableState<String>
) {
    val data = getTransactionsSearch(searchQuery)

    BasicTextField(
        value = data,
        onValueChange = { transactionsSearchChanged(searchQuery,it) },
        cursorBrush = SolidColor(colorResource(R.color.navigation_green)),
        textStyle = TextStyle.Default.copy(color = MaterialTheme.colorScheme.onPrimary, fontSize = 15.sp),
        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Text, imeAction = ImeAction.Search),
        keyboardActions = KeyboardActions(
            onSearch = { transactionsSearchAction(mApmViewModel,monitorId,displayName,isApplicationLive,monitorResponse,monitorMessage,context,searchQuery,this) }
        ),
        maxLines = 1,
        modifier = Modifier
            .background(MaterialTheme.colorScheme.secondaryContainer)
            .weight(7f)
            .padding(start = 18.dp)
            .align(Alignment.CenterVertically),
        decorationBox = { transactionsSearchField(this,searchQuery,it) }
    )
}

/**
 * Each of these four setters only writes the given text into the query state.
 */
private fun databasesTabSetSearch(searchQuery: MutableState<String>,data:String) {
    searchQuery.value = data
}

private fun exceptionsTabSetSearch(searchQuery: MutableState<String>,data:String) {
    searchQuery.value = data
}

private fun tracesTabSetSearch(searchQuery: MutableState<String>,data:String) {
    searchQuery.value = data
}

private fun transactionsTabSetSearch(searchQuery: MutableState<String>,data:String) {
    searchQuery.value = data
}

/**
 * Every items helper below uses key = null, so rows are identified by position and a reordered
 * list reuses row state by index. The item-content lambda is built once per call and then invoked
 * for each index.
 */
private fun LazyListScope.databasesTabItems(
    databaseList:List<Any>,
    navController: NavHostController,
    monitorId: String,
    appType: String,
    mApmViewModel:APMViewModel,
    isApplicationLive: State<Boolean>
) {
    items(count = databaseList.size, key = null,
        itemContent = databasesTabItemContent(databaseList,navController,monitorId, appType, mApmViewModel, isApplicationLive)
    )
}

/**
 * This overload receives the error list and a row counter. The private overload further down, with
 * two composable items, is a separate signature with the same name.
 */
private fun LazyListScope.errorsTabItems(
    errorList:List<Any>,
    errorLevelId:Ref.IntRef,
    navController: NavHostController,
    monitorId: String,
    appType: String,
    mApmViewModel:APMViewModel,
    isApplicationLive: State<Boolean>
) {
    // The same IntRef instance is handed to every row's content, and each row adds one to it; the
    // dividers go by the row's index.
    items(count = errorList.size, key = null,
        itemContent = errorsTabItemContent(errorList,errorLevelId,navController,monitorId, appType, mApmViewModel, isApplicationLive)
    )
}

private fun LazyListScope.exceptionsTabItems(
    exceptionList:List<Any>,
    errorLevelId:Ref.IntRef,
    navController: NavHostController,
    monitorId: String,
    appType: String,
    mApmViewModel:APMViewModel,
    isApplicationLive: State<Boolean>
) {
items(count = exceptionList.size, key = null,
    itemContent = exceptionsTabItemContent(exceptionList,errorLevelId,navController,monitorId, appType, mApmViewModel, isApplicationLive)
)
}

private fun LazyListScope.tracesTabItems(
    tracesList:List<Any>,
    navController: NavHostController,
    monitorId: String,
    appType: String,
    mApmViewModel:APMViewModel,
    isApplicationLive: State<Boolean>
) {
    items(count = tracesList.size, key = null,
        itemContent = tracesTabItemContent(tracesList,navController,monitorId, appType, mApmViewModel, isApplicationLive)
    )
}

private fun LazyListScope.transactionsTabItems(
    transactionsList:List<Any>,
    navigationView: NavHostController,
    monitorId: String,
    appType: String,
    mApmViewModel:APMViewModel,
    monitorsListState: State<Boolean>,
    isApplicationLive: State<Boolean>
) {
    // Besides the liveness state, the transactions rows also receive monitorsListState.
    items(count = transactionsList.size,
        key = null,
        itemContent = transactionsTabItemContent(transactionsList,navigationView,monitorId, appType, mApmViewModel, monitorsListState, isApplicationLive)
    )
}

@Composable
private fun ApmScreenSnackBar(
    snackBarHostState: SnackbarHostState
) {
    // Hands the host state to BottomBarAwareSnackbarHost; snackbars are triggered from
    // scaffoldContent's errorMessage collector.
    BottomBarAwareSnackbarHost(snackBarHostState)
}

/**
 * A top bar with a fixed title resource instead of the monitor name. Like topBarContent, it takes
 * the left, top and right insets from padding and sets the bottom to 0dp, so the bar reserves no
 * space at its bottom edge.
 */
@Composable
private fun ApmScreenTopBar(
    padding: PaddingValues,
    layoutDirection: LayoutDirection,
    contextLocal:Activity,
    mNavigationViewModel: NavigationViewModel,
    context:Context,
    navigationView: NavHostController,
    showBackNav: Boolean,
    mApmViewModel:APMViewModel,
    enableOptions: Boolean,
    searchQuery: MutableState<String>,
    pagerState: PagerState,
    scope: CoroutineScope,
    bottomSheet: SheetState,
    refreshTime: String,
    displayName: Ref.ObjectRef<String>,
    responseAvailable: State<Boolean>
){
    TopAppBar(
        title = { ApmScreenTitle(contextLocal) },
        navigationIcon = { ApmScreenBackButton(mNavigationViewModel,navigationView,showBackNav,context) },
        actions = { topBarActions(mApmViewModel, enableOptions, mApmViewModel.isSearchIconVisibility, pagerState, scope, bottomSheet, mApmViewModel.monitorName, displayName, mApmViewModel.apmTimeFilterState.collectAsState(), context) },
        windowInsets = WindowInsets(
            left = padding.calculateLeftPadding(layoutDirection),
            top = padding.calculateTopPadding(),
            right = padding.calculateRightPadding(layoutDirection),
            bottom = 0.dp,
        ),
        colors = TopAppBarDefaults.topAppBarColors(containerColor = MaterialTheme.colorScheme.secondaryContainer)
    )
}

@Composable
private fun ApmScreenTitle(
    contextLocal:Activity
) {
    val monitorName = stringResource(R.string.s247_apm_monitors)
    Text(monitorName,
        fontWeight = FontWeight.ExtraBold,
        color = MaterialTheme.colorScheme.onPrimary,
        fontSize = 20.sp,
        modifier = Modifier.clickable(
            onClick = remember(contextLocal) { { Toast.makeText(contextLocal, "e.message", Toast.LENGTH_LONG).show() } }
        ))
}

@Composable
private fun ApmScreenBackButton(
    mNavigationViewModel: NavigationViewModel,
    navigationView: NavHostController,
    showBackNav: Boolean,
    context:Context
) {
    IconButton(
        onClick = remember(mNavigationViewModel, navigationView, showBackNav, context) {
            {
                // Back from the arrow sets the flag to true, while the system back handler in
                // ApmMainComposable sets it to false.
                mNavigationViewModel.isFromMonitorDetails = true
                // The same three-way choice as system back: pop when there is a previous entry and
                // showBackNav is false, otherwise move the task back. The cast requires an
                // Activity context in those branches.
                if (navigationView.previousBackStackEntry != null) {
                    if(showBackNav) {
                        (context as Activity).moveTaskToBack(true)
                    } else {
                        navigationView.popBackStack()
                    }
                } else {
                    (context as Activity).moveTaskToBack(true)
                }
            }
        }
    ) {
        Icon(Icons.Filled.ArrowBack,
            contentDescription = null,
            tint = MaterialTheme.colorScheme.onPrimary
        )
    }
}

// Top app bar actions: search, incident chat and settings.
@Composable
fun RowScope.topBarActions(
    model: APMViewModel,
    isSearchAvailable: Boolean,
    searchIconVisible: MutableState<Boolean>,
    pagerState: PagerState,
    scope: CoroutineScope,
    sheetState: SheetState,
    monitorName: String?,
    monitorIdRef: Ref.ObjectRef<String>,
    periodState: State<String>,
    context: Context,
) {
    // The search icon is offered only while the bar is hidden. It also needs isSearchAvailable
    // (the status flag from APMScreen) and a tab that has set the icon flag.
    if (!model.isSearchBarVisibility.value) {
        // No search on the summary (0) and errors (5) pages
        if (isSearchAvailable && searchIconVisible.value && pagerState.currentPage != 0 && pagerState.currentPage != 5) {
            IconButton(onClick = {
                model.isSearchIconVisibility.value = true
                model.isSearchBarVisibility.value = true
            }) {
                Icon(Icons.Default.Search, contentDescription = null)
            }
        }
    }
    // Shown only when the preference says incident chat is available for the signed-in user;
    // AnimatedVisibility animates it in and out.
    AnimatedVisibility(visible = model.zPreferenceUtils.isIncidentChatAvailableForThisUser()) {
        IconButton(onClick = {
            if (monitorName != null) {
                // Nothing happens when monitorName is null. Otherwise the chat call gets the id
                // held by the Ref and the current time-filter value.
                model.onIncidentChatClick(monitorIdRef.element, periodState.value, monitorName, context)
            }
        }) {
            Icon(Icons.Default.Email, contentDescription = null)
        }
    }
    // Settings are hidden for roles 5, 10 and 3
    if (model.zPreferenceUtils.getRoleId() != "5" &&
        model.zPreferenceUtils.getRoleId() != "10" &&
        model.zPreferenceUtils.getRoleId() != "3"
    ) {
        IconButton(onClick = {
            model.setNavRouteState("apmSettings")
            scope.launch { sheetState.show() }
        }) {
            Icon(Icons.Default.Settings, contentDescription = null)
        }
    }
}

// Reloads the APM page for the current type, monitor and period.
fun refreshApmPage(
    model: APMViewModel,
    monitorIdRef: Ref.ObjectRef<String>,
    apmTypeRef: Ref.ObjectRef<String>,
    periodState: State<String>,
) {
    // The period text goes through apmPeriod before the fetch. The type and id come from Refs that
    // scaffoldContent rebuilds on each recomposition, so they hold the values of the latest
    // composition.
    model.fetchAPMPageData(apmTypeRef.element, monitorIdRef.element, period = model.apmPeriod(periodState.value))
}

// One tab per APM item; the selected tab is highlighted.
@Composable
fun tabRow(model: APMViewModel, pagerState: PagerState, scope: CoroutineScope) {
    model.apmItems.forEachIndexed { index, item ->
        val selected = pagerState.currentPage == index
        Tab(
            selected = selected,
            onClick = {
                val map = HashMap<String, String?>()
                map["monitorType"] = "apm"
                map["tabType"] = item
                scope.launch { pagerState.animateScrollToPage(index) }
            },
            modifier = Modifier.background(MaterialTheme.colorScheme.secondaryContainer),
            text = {
                Text(
                    text = item!!.uppercase(Locale.ROOT),
                    color = if (pagerState.currentPage == index) colorResource(R.color.navigation_green) else MaterialTheme.colorScheme.onPrimary,
                    fontWeight = if (pagerState.currentPage == index) FontWeight.Bold else FontWeight.Normal,
                    fontSize = if (pagerState.currentPage == index) 16.sp else 14.sp,
                )
            }
        )
    }
}

/**
 * Both filter handlers write their route before launching show(), so the new route is set when the
 * sheet appears.
 */
fun onTimeFilterClick(model: APMViewModel, scope: CoroutineScope, sheetState: SheetState) {
    model.navRouteState.value = "apmTimeFilter"
    scope.launch { sheetState.show() }
}

fun onTransactionsFilterClick(model: APMViewModel, scope: CoroutineScope, sheetState: SheetState) {
    model.navRouteState.value = "apmTransFilter"
    scope.launch { sheetState.show() }
}

// Pager pages: 0 summary, 1 transactions, 2 databases, 3 traces, 4 exceptions, 5 errors.
@Composable
fun PagerScope.pagerPage(
    page: Int,
    response: ApmResponse,
    apmState: State<*>,
    sheetState: SheetState,
    scope: CoroutineScope,
    model: APMViewModel,
    summaryState: State<ResponseState>,
    monitorName: String?,
    monitorIdRef: Ref.ObjectRef<String>,
    periodState: State<String>,
    transactionsState: State<ResponseState>,
    apmTypeRef: Ref.ObjectRef<String>,
    transactionsFilterState: State<String>,
    searchState: State<String>,
    controller: NavHostController,
    databasesState: State<ResponseState>,
    databasesFilterState: State<String>,
    tracesState: State<ResponseState>,
    exceptionsState: State<ResponseState>,
    errorsState: State<ResponseState>,
) {
    // The effect is keyed on page, so the fetch for a page starts whenever the pager composes that
    // page, including pages composed during a swipe and pages that come back after being disposed.
    // Page 0 has no fetch branch in onPageChange.
    LaunchedEffect(page) {
        model.onPageChange(page, transactionsState, apmTypeRef.element, monitorIdRef.element, periodState, databasesState, tracesState, exceptionsState, errorsState)
    }
    when (page) {
        0 -> {
            // The Summary receives the monitor name as type and the monitor id as subType; it
            // passes them on to the status card as title and selectedId.
            Summary(response, apmState, sheetState, scope, model.navRouteState, summaryState, monitorName, monitorIdRef.element, periodState.value)
        }
        1 -> {
            // Each tab branch resets the icon flag to false before its tab runs, and the tab sets
            // it back to true when its list is non-empty. The later write in the same composition
            // wins. Pages 0 and 5 leave the flag unchanged.
            model.isSearchIconVisibility.value = false
            // The transactions tab receives the monitor id as fromDate, the apm type as type and
            // the monitor name as toDate. transactionsFilterState is the view model's bottom-bar
            // state, and the collected transactionsBottomState supplies the sort label.
            TransactionsTab(response, apmState, sheetState, scope, model.navRouteState, transactionsState, model, monitorIdRef.element, apmTypeRef.element, periodState, monitorName, transactionsFilterState, model.transactionsBottomState.collectAsState(), controller)
        }
        2 -> {
            model.isSearchIconVisibility.value = false
            DatabasesTab(response, apmState, sheetState, scope, model.navRouteState, databasesState, model, monitorIdRef.element, apmTypeRef.element, periodState, monitorName, databasesFilterState, controller)
        }
        3 -> {
            model.isSearchIconVisibility.value = false
            // For traces, searchState carries the traces bottom-sheet value that sets the sort
            // label. The monitor id goes in as appName and the monitor name as titleState.
            TracesTab(response, apmState, sheetState, scope, model.navRouteState, tracesState, model, monitorIdRef.element, apmTypeRef.element, periodState, monitorName, searchState, controller)
        }
        4 -> {
            model.isSearchIconVisibility.value = false
            ExceptionsTab(response, apmState, sheetState, scope, model.navRouteState, exceptionsState, model, monitorIdRef.element, apmTypeRef.element, periodState, monitorName, controller)
        }
        5 -> {
            ErrorsTab(response, apmState, sheetState, scope, model.navRouteState, errorsState, model, monitorIdRef.element, apmTypeRef.element, periodState, monitorName, controller)
        }
    }
}

// Switches to the chosen instance ("All ..." means the whole application) and reloads.
fun onInstanceClick(
    model: APMViewModel,
    item: ApmInsItem,
    monitorIdRef: Ref.ObjectRef<String>,
    monitorIdState: MutableState<String>,
    apmTypeRef: Ref.ObjectRef<String>,
    periodState: State<String>,
    scope: CoroutineScope,
    sheetState: SheetState,
) {
    // The id, the Ref and the monitorIdState are all updated, so both the current composition's
    // callers and later recompositions see the new instance.
    model.apmType = if (item.name.contains("All")) "app" else "ins"
    model.monitorId = item.id
    monitorIdRef.element = item.id
    monitorIdState.value = item.id
    // The fallback to "app" does not apply here, because apmType was set on the line above.
    val type = model.apmType ?: "app"
    apmTypeRef.element = type
    model.fetchAPMPageData(type, monitorIdRef.element, period = model.apmPeriod(periodState.value))
    // The sheet is hidden only after the fetch has started.
    scope.launch { sheetState.hide() }
}

private fun onBottomSheetItemClick(item: BottomSheetItem, scope: CoroutineScope, sheetState: SheetState) {
    // Calls the item's own callback with its id, then hides the sheet on the given scope.
    item.onClick(item.id)
    scope.launch { sheetState.hide() }
}

private fun onBottomSheetDismiss(scope: CoroutineScope, sheetState: SheetState) {
    scope.launch { sheetState.hide() }
}

/**
 * Sets the "apmFilter" route on the state it is given, then opens the sheet.
 */
fun onStatusFilterClick(navRouteState: MutableState<String>, scope: CoroutineScope, sheetState: SheetState) {
    navRouteState.value = "apmFilter"
    scope.launch { sheetState.show() }
}

/**
 * Draws a rotated, stacked bar chart in an AndroidView. Every row of chartData is a list holding a
 * label at index 0 and a numeric string at index 1, and it becomes one data set with a single
 * entry at x "0". The stacked sets therefore form one bar split by label. The factory runs once,
 * so later data changes do not redraw the chart.
 */
@Composable
fun BarChartZoho(chartData: ArrayList<Any>) {
    val colorContainer: Int = MaterialTheme.colorScheme.onPrimary.toArgb()
    val axisLinesColor: Int = Color.LightGray.toArgb()
    // Rebuilt on every recomposition, but filled only inside the factory, which captures it the
    // first time the view is created.
    val dataSets: ArrayList<DataSet<*>> = ArrayList<DataSet<*>>()
    AndroidView(
        modifier = Modifier
            .fillMaxWidth(),
        factory = { context ->
            val customColors : IntArray = context.resources.getIntArray(R.array.chart_mixed_colors)

            val chartViewContainer = View.inflate(context, R.layout.apm_barchartcontainer, null)
            val viewContainer = chartViewContainer.findViewById<View>(R.id.container) as ComposeContainer
            val chart: ZChart = viewContainer.chart
            chart.borderEnabled = false
            chart.valuesToHighlight()
            val tooltipView: TooltipView = viewContainer.tooltipView
            tooltipView.setEnable(false)

            chart.setRotated(true)
            chart.setMinOffset(0F)
            chart.setExtraOffsets(0F, 0F, 0f, 0F)

            chart.getXAxis().apply {
                setPosition(XAxis.XAxisPosition.BOTTOM)
                setDrawGridLines(false)
                setDrawAxisLine(false)
                setTextSize(9F)
                setDrawLabels(false)
                setGridColor(axisLinesColor)
                setTextColor(colorContainer)
            }
            chart.getXAxis().isEnabled = true

            chart.createYAxis().apply {
                isEnabled = true
                setScaleType(AxisBase.ScaleType.LINEAR)
                // The Y axis is inverted and placed on the right.
                setInverted(true)
                setAxisDependency(YAxis.AxisDependency.RIGHT)
                setDrawGridLines(false)
                setDrawAxisLine(false)
                setDrawLabels(true)
                setGridColor(axisLinesColor)
                setTextColor(colorContainer)  //textColor
            }

            try {
                // The outer counter i walks the rows, and k picks colours in a cycle. With five
                // colours, the sixth row (k = 5) uses colour 0.
                var i = 0
                var k = 0
                val max = chartData.size
                while (i < max) {

                    val yentries: ArrayList<Entry> = ArrayList()
                    val exceptionData = chartData[i] as ArrayList<Any>
                    // Throws NumberFormatException on a value that is not numeric. The catch below
                    // then skips the rest of the rows and also skips setData, so the chart is left
                    // without data, while the legend still lists the rows added so far.
                    val yVal: Double = (exceptionData[1] as String).toDouble()
                    yentries.add(Entry("0", yVal))

                    val barDataSet = DataSet<Entry>(yentries, exceptionData[0] as String,
                        ZChart.ChartType.BAR)
                    barDataSet.setNeedLegend(false)
                    barDataSet.setColor(customColors[k % customColors.size])
                    k++

                    dataSets.add(barDataSet)
                    i += 1
                }

                setApmLabelColors(dataSets,colorContainer)
                chart.setData(com.zoho.charts.model.data.ChartData(dataSets), true)

                val barPlotOptions = chart.getPlotOptions().get(ZChart.ChartType.BAR) as BarPlotOptions

                // Stacking is enabled after setData, on the plot options that the chart holds for
                // its BAR type.
                barPlotOptions.isStack = true
                barPlotOptions.fBarWidth = 3f


            } catch (e: NumberFormatException) {
                e.printStackTrace()
            }

            val legend_container = chartViewContainer.findViewById<View>(R.id.legend_view) as LinearLayout
            legend_container.removeAllViews()

            for (i in 0 until dataSets.size){
                val contents = chartData[i] as ArrayList<String?>

                val item = View.inflate(context, R.layout.layout_chart_attribute_value_view, null)
                val checkBox = item.findViewById<View>(R.id.checkBox) as AppCompatCheckBox
                checkBox.setTextColor(colorContainer)
                // The tags number the views by row index, such as "checkBox_0" and "textBox_0".
                checkBox.tag = "checkBox_$i"
                checkBox.text = contents[0]
                val txtTitle: AppCompatTextView = item.findViewById<View>(R.id.text) as AppCompatTextView
                txtTitle.setTextColor(colorContainer)
                txtTitle.tag = "textBox_$i"
                checkBox.isChecked = true
                txtTitle.text = contents[1]
                // The legend tint uses the same index modulo as the bar colour, so each checkbox
                // matches its bar.
                checkBox.buttonTintList = ColorStateList.valueOf(customColors[i % customColors.size])
                val dataSet: DataSet<*> = dataSets[i]

                // A checked box adds that row's data set back to the chart and an unchecked box
                // removes it, each time through CommonHelper with the arguments given here.
                checkBox.setOnClickListener {
                    if (checkBox.isChecked) {
                        CommonHelper.addDataSets(
                            chart,
                            mutableListOf<BaseDataSet<*>>(dataSet),
                            1000
                        )
                    } else {
                        CommonHelper.removeDataSets(
                            chart,
                            mutableListOf<BaseDataSet<*>>(dataSet),
                            1000
                        )
                    }
                }
                legend_container.addView(item)
            }
            chartViewContainer
        }
    )
}

private fun databasesSearchChanged(
    databasesSearch: MutableState<String>,
    query: String,
) {
    // Only forwards the query to the setter.
    setDatabasesSearch(databasesSearch, query)
}


// Placeholder text shown inside the search field while it is empty.
@Composable
private fun databasesSearchField(
    rowScope: RowScope,
    databasesSearch: MutableState<String>,
    innerTextField: @Composable () -> Unit,
) {
    // The hint is drawn only while the query is empty, and the inner field is drawn after it in
    // every case.
    val tempBool = getDatabasesSearch(databasesSearch).length == 0
    if (tempBool) {
        val text: String = stringResource(R.string.s247_common_search)
        val color: Color = MaterialTheme.colorScheme.onPrimary.copy(alpha = 0.5f)
        Text(
            text = text,
            modifier = with(rowScope) { Modifier.align(Alignment.CenterVertically) },
            color = color,
            fontSize = 15.sp,
            fontWeight = FontWeight.Normal,
        )
    }
    innerTextField()
}

private fun databasesSearchAction(
    apmViewModel: APMViewModel,
    applicationId: String,
    applicationName: String,
    databasesPeriod: State<String>,
    databasesSorting: State<String>,
    context: Context,
    databasesSearch: MutableState<String>,
    keyboardAction: KeyboardActionScope,
) {
    // The query is trimmed before its length is checked. For example, "  ab " trims to "ab" (two
    // characters) and shows a toast, while " abc" becomes "abc" and starts a fetch. The trimmed
    // text is what is sent.
    if (getDatabasesSearch(databasesSearch).trim().length >= 3) {
        // Sorting here goes through apmSortingFilterValue, while the page-change fetch in
        // onPageChange uses sortingData.
        apmViewModel.getDatabaseDetails(
            applicationId, applicationName, false,
            apmViewModel.apmPeriod(databasesPeriod.value),
            getDatabasesSearch(databasesSearch).trim(),
            apmViewModel.apmSortingFilterValue(databasesSorting.value)
        )
    } else {
        // The toast is shown on the application instance, but its text is read through the passed
        // context.
        Toast.makeText(ApplicationClass.instance,
            context.getText(R.string.s247_apm_mininum_characters),
            Toast.LENGTH_LONG).show()
    }
}

/**
 * Applies the same value-text colour to each data set.
 */
fun setApmLabelColors(dataSets: MutableList<DataSet<*>>, colorContainer: Int) {
    for (i in dataSets.indices) {
        dataSets[i].setValueTextColor(colorContainer)
    }
}


private fun tracesSearchChanged(
    tracesSearch: MutableState<String>,
    query: String,
) {
    // Only forwards the query to the setter.
    setTracesSearch(tracesSearch, query)
}

// Placeholder text shown inside the search field while it is empty.
@Composable
private fun tracesSearchField(
    rowScope: RowScope,
    tracesSearch: MutableState<String>,
    innerTextField: @Composable () -> Unit,
) {
    // Hint only while the query is empty; the inner field is always drawn.
    val tempBool = getTracesSearch(tracesSearch).length == 0
    if (tempBool) {
        val text: String = stringResource(R.string.s247_common_search)
        val color: Color = MaterialTheme.colorScheme.onPrimary.copy(alpha = 0.5f)
        Text(
            text = text,
            modifier = with(rowScope) { Modifier.align(Alignment.CenterVertically) },
            color = color,
            fontSize = 15.sp,
            fontWeight = FontWeight.Normal,
        )
    }
    innerTextField()
}

private fun tracesSearchAction(
    apmViewModel: APMViewModel,
    applicationId: String,
    applicationName: String,
    tracesPeriod: State<String>,
    tracesSorting: State<String>,
    context: Context,
    tracesSearch: MutableState<String>,
    keyboardAction: KeyboardActionScope,
) {
    // Same three-character rule on the trimmed query as the other searches; shorter input shows
    // the long toast instead.
    if (getTracesSearch(tracesSearch).trim().length >= 3) {
        apmViewModel.getTracesDetails(
            applicationId, applicationName, false, apmViewModel.apmPeriod(tracesPeriod.value),
            getTracesSearch(tracesSearch).trim(),
            apmViewModel.apmSortingFilterValue(tracesSorting.value)
        )
    } else {
        Toast.makeText(ApplicationClass.instance,
            context.getText(R.string.s247_apm_mininum_characters),
            Toast.LENGTH_LONG).show()
    }
}


private fun transactionsSearchChanged(
    transactionsSearch: MutableState<String>, query: String
) {
    // Only forwards the query to the setter.
    setTransactionsSearch(transactionsSearch, query)
}

// Placeholder text shown inside the search field while it is empty.
@Composable
private fun transactionsSearchField(
    rowScope: RowScope,
    transactionsSearch: MutableState<String>,
    innerTextField: @Composable () -> Unit,
) {
    // Hint only while the query is empty; the inner field is always drawn.
    val tempBool = getTransactionsSearch(transactionsSearch).length == 0
    if (tempBool) {
        val text: String = stringResource(R.string.s247_common_search)
        val color: Color = MaterialTheme.colorScheme.onPrimary.copy(alpha = 0.5f)
        Text(
            text = text,
            modifier = with(rowScope) { Modifier.align(Alignment.CenterVertically) },
            color = color,
            fontSize = 15.sp,
            fontWeight = FontWeight.Normal,
        )
    }
    innerTextField()
}

private fun transactionsSearchAction(
    apmViewModel: APMViewModel,
    applicationId: String,
    applicationName: String,
    transactionsPeriod: State<String>,
    transactionsType: State<String>,
    transactionsSorting: State<String>,
    context: Context,
    transactionsSearch: MutableState<String>,
    keyboardAction: KeyboardActionScope,
) {
    // Trimmed length must be at least 3. The type state goes through transactionTye and the
    // sorting state through apmSortingFilterValue before both are sent with the query.
    if (getTransactionsSearch(transactionsSearch).trim().length >= 3) {
        apmViewModel.getTransactionsDetails(
            applicationId, applicationName, false,
            apmViewModel.apmPeriod(transactionsPeriod.value),
            apmViewModel.transactionTye(transactionsType.value),
            getTransactionsSearch(transactionsSearch).trim(),
            apmViewModel.apmSortingFilterValue(transactionsSorting.value)
        )
    } else {
        Toast.makeText(ApplicationClass.instance,
            context.getText(R.string.s247_apm_mininum_characters),
            Toast.LENGTH_LONG).show()
    }
}


private fun exceptionsSearchChanged(
    exceptionsSearch: MutableState<String>,
    query: String,
) {
    // Only forwards the query to the setter.
    setExceptionsSearch(exceptionsSearch, query)
}

// Decoration of the exceptions search field: shows a hint while the query is empty.
@Composable
private fun RowScope.ExceptionsSearchDecoration(
    searchQuery: MutableState<String>,
    innerTextField: @Composable () -> Unit
) {
    // Reads the query value directly, while the other hint helpers read it through their getter.
    if (searchQuery.value.isEmpty()) {
        Text(
            text = stringResource(id = R.string.s247_common_search),
            modifier = Modifier.align(Alignment.CenterVertically),
            color = MaterialTheme.colorScheme.onPrimary.copy(alpha = 0.5f),
            fontSize = 15.sp,
            fontWeight = FontWeight.Normal
        )
    }
    innerTextField()
}

// Search action of the exceptions search field; a query needs at least three characters.
private fun KeyboardActionScope.searchExceptions(
    apmViewModel: APMViewModel,
    applicationVersionId: String,
    agentId: String,
    currentPeriodIndex: State<String>,
    context: Context,
    searchQuery: MutableState<String>
) {
    if (searchQuery.value.trim().length >= 3) {
        // Passes the two ids by position and only the period and the trimmed search value by name.
        // Unlike the other searches, no Boolean flag or sorting value is sent.
        apmViewModel.getExceptionsDetails(
            applicationVersionId,
            agentId,
            period = apmViewModel.apmPeriod(currentPeriodIndex.value),
            searchValue = searchQuery.value.trim()
        )
    } else {
        Toast.makeText(
            ApplicationClass.instance,
            context.getText(R.string.s247_apm_mininum_characters),
            Toast.LENGTH_LONG
        ).show()
    }
}

/**
 * Draws nothing when the state's list is null. The row counter is a new IntRef at 0 for each
 * composition and is shared by every row that listItems adds.
 */
@Composable
internal fun ColumnScope.ExceptionsCardContent(
    exceptionsLazyListState: State<ResponseState>,
    listItems: LazyListScope.(list: List<*>, rowIndex: Ref.IntRef) -> Unit
) {
    val list = exceptionsLazyListState.value.list
    if (list != null) {
        val rowIndex = Ref.IntRef()
        LazyColumn {
            listItems(list, rowIndex)
        }
    }
}

/**
 * Works the same as ExceptionsCardContent, for the errors list.
 */
@Composable
private fun ColumnScope.ErrorsCardContent(
    errorsLazyListState: State<ResponseState>,
    listItems: LazyListScope.(list: List<*>, rowIndex: Ref.IntRef) -> Unit
) {
    val list = errorsLazyListState.value.list
    if (list != null) {
        val rowIndex = Ref.IntRef()
        LazyColumn {
            listItems(list, rowIndex)
        }
    }
}

/**
 * Adds exactly two fixed items, first then second, to the lazy list.
 */
private fun LazyListScope.errorsTabItems(
    firstItem: @Composable LazyItemScope.() -> Unit,
    secondItem: @Composable LazyItemScope.() -> Unit
) {
    item(content = firstItem)
    item(content = secondItem)
}

/**
 * Maps a server chart key to its title resource. Any other key, including a misspelt one, gives an
 * empty title.
 */
@Composable
fun getTitle(key: String): String {
    return when (key) {
        "errorcountgraph" -> stringResource(id = R.string.s247_apm_errorCount)
        "apdexgraph" -> stringResource(id = R.string.s247_apm_apdex_score)
        "collectioncountgraph" -> stringResource(id = R.string.s247_apm_exceptionsCount)
        "datathroughputgraph" -> stringResource(id = R.string.s247_apm_data_throughput)
        "throughputgraph" -> stringResource(id = R.string.s247_apm_request_throughput)
        "rategraph" -> stringResource(id = R.string.s247_apm_http_error_rate)
        "responsetimegraph" -> stringResource(id = R.string.s247_apm_app_server_response)
        "spilitupgraph" -> stringResource(id = R.string.s247_apm_exceptionssSplitUp)
        else -> ""
    }
}

// Opens the URL annotated at the clicked offset of the down view text.
private fun openClickedUrl(
    text: AnnotatedString,
    instanceClass: InstanceClass,
    context: Context,
    offset: Int
) {
    // Looks for a "URL" annotation covering exactly the tapped character; if several overlap, the
    // first is used. A tap outside any annotation does nothing. The context must be an Activity.
    val annotation = text.getStringAnnotations("URL", offset, offset).firstOrNull()
    if (annotation != null) {
        instanceClass.zGeneralUtils.openExternalUrls(annotation.item, context as Activity)
    }
}

// Accessors of the tabs' search queries, as the search-field helpers above call them.
private fun setDatabasesSearch(search: MutableState<String>, value: String) { search.value = value }
private fun getDatabasesSearch(search: MutableState<String>): String = search.value
private fun setTracesSearch(search: MutableState<String>, value: String) { search.value = value }
private fun getTracesSearch(search: MutableState<String>): String = search.value
private fun setTransactionsSearch(search: MutableState<String>, value: String) { search.value = value }
private fun getTransactionsSearch(search: MutableState<String>): String = search.value
private fun setExceptionsSearch(search: MutableState<String>, value: String) { search.value = value }

// Top bar of the APM screen: the monitor name, the back button and the search, incident chat and
// settings actions.
@Composable
private fun topBarContent(
    padding: PaddingValues,
    layoutDirection: LayoutDirection,
    activity: Activity?,
    navigationViewModel: NavigationViewModel,
    navController: NavHostController,
    backToTask: Boolean,
    context: Context,
    model: APMViewModel,
    isSearchAvailable: Boolean,
    showSheet: MutableState<Boolean>,
    pagerState: PagerState,
    scope: CoroutineScope,
    sheetState: SheetState,
    monitorName: String?,
    monitorId: String?,
    apmStatus: State<String>,
) {
    TopAppBar(
        title = {
            Text(monitorName.orEmpty(), fontWeight = FontWeight.ExtraBold, color = MaterialTheme.colorScheme.onPrimary,
                fontSize = 20.sp, maxLines = 1, overflow = TextOverflow.Ellipsis)
        },
        navigationIcon = { ApmScreenBackButton(navigationViewModel, navController, backToTask, activity ?: context) },
        actions = {
            topBarActions(model, isSearchAvailable, model.isSearchIconVisibility, pagerState, scope, sheetState, monitorName,
                Ref.ObjectRef<String>().apply { element = monitorId.orEmpty() }, model.apmTimeFilterState.collectAsState(), context)
        },
        windowInsets = WindowInsets(
            left = padding.calculateLeftPadding(layoutDirection),
            top = padding.calculateTopPadding(),
            right = padding.calculateRightPadding(layoutDirection),
            bottom = 0.dp,
        ),
        colors = TopAppBarDefaults.topAppBarColors(containerColor = MaterialTheme.colorScheme.secondaryContainer)
    )
}

// Body of the APM screen: the chat and progress dialogs, then either the down view (status 0) or
// the tab row over the six pages; pull-to-refresh reloads the page for the chosen period.
@OptIn(ExperimentalMaterialApi::class)
@Composable
private fun scaffoldContent(
    progressState: Any,
    isRefreshing: State<Boolean>,
    model: APMViewModel,
    incidentChatState: State<OperationChatResponseState>,
    instanceClass: InstanceClass,
    monitorId: String?,
    apmFilter: String,
    periodState: State<String>,
    snackbarHostState: SnackbarHostState,
    hasData: Boolean,
    showSheet: MutableState<Boolean>,
    pagerState: PagerState,
    scope: CoroutineScope,
    sheetState: SheetState,
    cardBottomState: State<String>,
    apmListUiState: State<ResponseState>,
    apmListState: State<ResponseState>,
    monitorName: String?,
    chartState: State<ResponseState>,
    transactionsState: State<ResponseState>,
    tracesBottomState: State<String>,
    controller: NavHostController,
    databasesState: State<ResponseState>,
    databaseBottomState: State<String>,
    tracesState: State<ResponseState>,
    exceptionsState: State<ResponseState>,
    errorsState: State<ResponseState>,
    paddingValues: PaddingValues
) {
    // Both Refs are rebuilt on each recomposition. The monitor id becomes empty when null, and the
    // type falls back to the filter when the view model's apmType is null.
    val monitorIdRef = Ref.ObjectRef<String>().apply { element = monitorId.orEmpty() }
    val apmTypeRef = Ref.ObjectRef<String>().apply { element = model.apmType ?: apmFilter }
    // LaunchedEffect(true) starts once for the life of this composable. showSnackbar suspends
    // until the current snackbar is gone, so error messages are shown one after another.
    LaunchedEffect(true) { model.errorMessage.collect { snackbarHostState.showSnackbar(it) } }
    // progressState is typed Any, so only a Boolean true shows the dialog.
    if (progressState == true) ProgressDialog(stringResource(R.string.s247_common_loading)) {}
    val chat = incidentChatState.value
    if (chat is OperationChatResponseState.SHOWLOADING) ProgressDialog(stringResource(R.string.s247_common_loading)) {}
    if (chat is OperationChatResponseState.SHOWCONFIRMATIONPOPUP) {
        // message must be non-null. A missing button label shows as empty text, and its callback
        // then does nothing.
        AlertDialogComposable(chat.data as String, chat.message!!, chat.positiveButton.orEmpty(), chat.cancelButton.orEmpty(),
            onNegativeButtonClicked = { if (chat.cancelButton != null) model.cancelIncidentChatDialog() },
            onPositiveButtonClicked = { if (chat.positiveButton != null) model.scopeEnhancementEnableClicked() },
            onDismiss = { if (chat.cancelButton != null) model.cancelIncidentChatDialog() })
    }
    // Pull-to-refresh reloads the current page with the Refs and period of the latest composition.
    val pullRefreshState = rememberPullRefreshState(isRefreshing.value, { refreshApmPage(model, monitorIdRef, apmTypeRef, periodState) })
    Box(Modifier.fillMaxSize().padding(paddingValues).pullRefresh(pullRefreshState)) {
        Column(Modifier.fillMaxSize().padding(instanceClass.zGeneralUtils.edgeToEdgeInsetsBottom())) {
            when (val state = apmListUiState.value) {
                is ResponseState.LOADING -> Loader()
                is ResponseState.FAILURE -> ErrorMessageComposable(state.message)
                is ResponseState.SUCCESS -> state.list?.filterIsInstance<ApmResponse>()?.firstOrNull()?.let { response ->
                    if (!hasData) {
                        DownView(response, apmListState, sheetState, scope, model.navRouteState, monitorId, monitorName)
                    } else {
                        // visible is always true. The block mainly supplies the
                        // AnimatedVisibilityScope that APMScreenTabRow needs.
                        AnimatedVisibility(visible = true) { APMScreenTabRow(pagerState, model, scope) }
                        HorizontalPager(state = pagerState) { page ->
                            pagerPage(page, response, apmListState, sheetState, scope, model, chartState, monitorName, monitorIdRef,
                                periodState, transactionsState, apmTypeRef, cardBottomState, tracesBottomState, controller,
                                databasesState, databaseBottomState, tracesState, exceptionsState, errorsState)
                        }
                    }
                }
                is ResponseState.START -> {}
            }
        }
        // Drawn after the column inside the Box, so the indicator sits on top of the content at
        // the top centre.
        PullRefreshIndicator(isRefreshing.value, pullRefreshState, Modifier.align(Alignment.TopCenter))
    }
}

// Loads the data of the tab that the pager shows: transactions, databases, traces, exceptions or
// errors for the chosen monitor, type and period.
private fun APMViewModel.onPageChange(
    page: Int,
    transactionsState: State<ResponseState>,
    apmType: String,
    monitorId: String,
    periodState: State<String>,
    databasesState: State<ResponseState>,
    tracesState: State<ResponseState>,
    exceptionsState: State<ResponseState>,
    errorsState: State<ResponseState>,
) {
    // The period text is converted once for whichever branch runs. Page 0 and any unknown page
    // fetch nothing.
    val period = apmPeriod(periodState.value)
    when (page) {
        // Type and sorting come from the view model's own bottom-sheet states through
        // transactionTye and sortingData, not from the State parameters. Exceptions and errors are
        // fetched without sorting.
        1 -> getTransactionsDetails(apmType, monitorId, false, period, transactionTye(bottomBarState.value), sortingValue = sortingData(transactionsBottomState.value))
        2 -> getDatabaseDetails(apmType, monitorId, false, period, sortingValue = sortingData(databaseBottomState.value))
        3 -> getTracesDetails(apmType, monitorId, false, period, sortingValue = sortingData(tracesBottomState.value))
        4 -> getExceptionsDetails(apmType, monitorId, false, period)
        5 -> getErrorsDetails(apmType, monitorId, false, period)
    }
}

// Rows of the transactions list: one TransactionsTabItem row for each transaction.
private fun transactionsList(
    list: List<*>,
    navController: NavHostController,
    monitorId: String?,
    type: String,
    model: APMViewModel,
    period: State<String>,
    bottomBarState: State<String>,
    scope: LazyListScope
) {
    // TransactionsTabItem builds one row lambda up front. Each index then invokes it with the
    // LazyItemScope as the first argument and the index as the second.
    val item = TransactionsTabItem(list, navController, monitorId.orEmpty(), type, model, period, bottomBarState)
    scope.items(list.size) { item(this, it) }
}

// One figure of the summary card: its label above its value.
@Composable
private fun StatusInfoBox(title: String, value: String?, modifier: Modifier = Modifier) {
    Column(modifier = modifier, verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        Text(title, color = MaterialTheme.colorScheme.onSurfaceVariant, fontSize = 12.sp, maxLines = 1, overflow = TextOverflow.Ellipsis)
        // A null value is shown as empty text under its label.
        Text(value.orEmpty(), color = MaterialTheme.colorScheme.onPrimary, fontSize = 14.sp, fontWeight = FontWeight.Medium)
    }
}
