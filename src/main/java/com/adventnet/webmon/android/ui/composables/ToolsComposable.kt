/*
 * Builds the monitor tools screen: a top bar, a tab row and a horizontal pager. For a WINDOWS
 * monitor the pages show event logs, services and processes; for any other monitor they show
 * processes only. Each page reads a DetailsPageResponseState flow from MonitorDetailViewModel and
 * draws a loader, a list, an error, or (for event logs) a range form, depending on the variant.
 * Process and service data are fetched through getConnection when their page first appears while
 * still in START, on pull-to-refresh, or on retry; event logs are fetched only after the user
 * picks a log type and a start/end range of at most six hours. The view model's ifSearchVisible
 * flag is shared by the top-bar search icon and every list's SearchView, and each list filters
 * case-insensitively against its own search string flow.
 */
package com.adventnet.webmon.android.ui.composables

import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.content.DialogInterface
import android.widget.Toast
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.selection.LocalTextSelectionColors
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.material3.Card
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.PrimaryScrollableTabRow
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SheetState
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Tab
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController
import com.adventnet.webmon.android.ApplicationClass
import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.data.model.EventLogs
import com.adventnet.webmon.android.data.model.ProcessViewer
import com.adventnet.webmon.android.data.model.ServiceViewer
import com.adventnet.webmon.android.ui.detailsScreen.DetailsPageResponseState
import com.adventnet.webmon.android.ui.detailsScreen.MonitorDetailViewModel
import com.adventnet.webmon.android.ui.theme.backGroundColorDark
import com.adventnet.webmon.android.util.isLightTheme
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

/**
 * Draws the process list for one pager page, chosen by the current DetailsPageResponseState: a
 * loader while LOADING, a searchable list on SUCCESS, nothing on START, and ToolsErrorState on
 * FAILURE. Pulling down calls getConnection with "Processes", the same key the pager effect and
 * the retry text use.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun ProcessView(
    processTabDetailsPageResponseState: State<DetailsPageResponseState>,
    detailViewModel: MonitorDetailViewModel,
    ifSearchVisible: State<Boolean>
) {
    // Refreshing flag passed to both rememberPullRefreshState and PullRefreshIndicator, so the two
    // read one value.
    val isRefreshing = remember { mutableStateOf(false) }

    val refreshView = { detailViewModel.getConnection("Processes") }
    val pullRefreshState = rememberPullRefreshState(
        refreshing = isRefreshing.value,
        onRefresh = refreshView
    )

    // Background and pull-refresh sit on the outer box, so the pull gesture works in every state,
    // including the loader and the error view.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(MaterialTheme.colorScheme.secondaryContainer)
            .pullRefresh(pullRefreshState)
    ) {

        // Reading the state value here makes every new value emitted by the view model recompose
        // the box and swap the shown branch.
        when (processTabDetailsPageResponseState.value) {
            is DetailsPageResponseState.LOADING -> {
                LoaderWithMessage()
            }

            is DetailsPageResponseState.SUCCESS -> {
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // Collected from the view model flow, so the filter below and the SearchView
                    // field read the same text, and each edit written to the flow recomposes this
                    // column.
                    val searchText = detailViewModel.searchProcessString.collectAsState()

                    // The field is drawn only while the flag is false; while it is true the top
                    // bar shows a search icon instead, and tapping that icon sets the flag to
                    // false.
                    if (!ifSearchVisible.value)
                        SearchView(
                            searchText = searchText,
                            searchDataInput = detailViewModel.searchProcessString,
                            viewModel = detailViewModel
                        )
                    // The SUCCESS list is cast to ProcessViewer items; with an empty search text
                    // the whole list is shown unfiltered.
                    var searchList =
                        processTabDetailsPageResponseState.value.list as List<ProcessViewer>
                    if (searchText.value.isNotEmpty())
                        // Case-insensitive substring match on the process name, with both sides
                        // lowercased in the default locale; for example the search "SQL" keeps a
                        // process named "sqlservr". Name is asserted non-null, so an item with a
                        // null name throws here.
                        searchList = searchList.filter { item: ProcessViewer ->
                            (item.Name)!!.lowercase(Locale.getDefault()).contains(
                                searchText.value.lowercase(Locale.getDefault())
                            )
                        }
                    LazyColumn(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(start = 20.dp, top = 20.dp, end = 20.dp)
                            .background(MaterialTheme.colorScheme.secondaryContainer)
                    ) {
                        // Each row is built from a one-element array holding the item and drawn
                        // inside the lazy item scope.
                        items(searchList.toTypedArray()) { item -> ProcessViewItemContent(arrayOf(item)).content(this, 0) }
                    }
                }


            }

            is DetailsPageResponseState.START -> {

            }

            is DetailsPageResponseState.FAILURE -> {
                ToolsErrorState(processTabDetailsPageResponseState, detailViewModel, "Processes")
            }
        }

        // Drawn after the branch content so it sits on top, centred at the top edge of the box.
        PullRefreshIndicator(
            isRefreshing.value,
            pullRefreshState,
            Modifier.align(Alignment.TopCenter)
        )
    }
}


/**
 * Same structure as ProcessView but for services: data comes from the service state, refresh and
 * retry use the "Services" key, the text lives in searchServiceString, and rows are filtered on
 * DISPLAYNAME and drawn with ServiceViewItem.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun ServiceView(
    serviceTabDetailsPageResponseState: State<DetailsPageResponseState>,
    detailViewModel: MonitorDetailViewModel,
    ifSearchVisible: State<Boolean>
) {
    val isRefreshing = remember { mutableStateOf(false) }

    val refreshView = { detailViewModel.getConnection("Services") }
    val pullRefreshState = rememberPullRefreshState(
        refreshing = isRefreshing.value,
        onRefresh = refreshView
    )
    Box(
        modifier = Modifier
            .fillMaxSize()
            .pullRefresh(pullRefreshState)
    ) {
        when (serviceTabDetailsPageResponseState.value) {
            is DetailsPageResponseState.LOADING -> {
                LoaderWithMessage()
            }

            is DetailsPageResponseState.SUCCESS -> {
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    val searchText = detailViewModel.searchServiceString.collectAsState()
                    if (!ifSearchVisible.value) {

                        SearchView(
                            searchText = searchText,
                            searchDataInput = detailViewModel.searchServiceString,
                            viewModel = detailViewModel
                        )
                    }

                    var searchList =
                        serviceTabDetailsPageResponseState.value.list as List<ServiceViewer>
                    if (searchText.value.isNotEmpty())
                        // Matches DISPLAYNAME in the same lowercased, default-locale way as the
                        // process filter; a null DISPLAYNAME throws.
                        searchList = searchList.filter {
                            (it.DISPLAYNAME)!!.lowercase(Locale.getDefault()).contains(
                                searchText.value.lowercase(Locale.getDefault())
                            )
                        }
                    LazyColumn(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(start = 20.dp, top = 20.dp, end = 20.dp)
                            .background(MaterialTheme.colorScheme.background)
                    ) {
                        items(searchList.toTypedArray()) { item -> ServiceViewItem(item) }
                    }
                }
            }

            is DetailsPageResponseState.START -> {

            }

            is DetailsPageResponseState.FAILURE -> {
                ToolsErrorState(serviceTabDetailsPageResponseState, detailViewModel, "Services")
            }
        }
        PullRefreshIndicator(
            isRefreshing.value,
            pullRefreshState,
            Modifier.align(Alignment.TopCenter)
        )
    }
}


/**
 * Pads the values 1 to 9 with a leading zero so they fit the dd, MM, HH and mm fields the pickers
 * write; 7 becomes "07" and 12 stays "12". Zero and negatives fall to the else branch unpadded, so
 * 0 gives "0".
 */
fun getFormattedDay(date: Int): String {
    return when (date) {
        1, 2, 3, 4, 5, 6, 7, 8, 9 -> {
            "0$date"
        }

        else -> {
            date.toString()
        }
    }
}

/**
 * Centred failure view for a tool page. It shows the state's message, or a generic string when the
 * message is null. A tappable refresh text calls getConnection with the toolType key the caller
 * passes, "Processes" or "Services".
 */
@Composable
private fun ToolsErrorState(
    state: State<DetailsPageResponseState>,
    viewModel: MonitorDetailViewModel,
    toolType: String
) {
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = state.value.message ?: stringResource(R.string.s247_common_unable_to_load_data),
            textAlign = TextAlign.Center
        )
        Text(
            text = stringResource(R.string.s247_tools_refresh),
            modifier = Modifier
                .padding(top = 20.dp)
                .clickable {
                    viewModel.getConnection(toolType)
                },
            textAlign = TextAlign.Center,
            color = MaterialTheme.colorScheme.secondary
        )
    }
}

/**
 * Screen entry point. It collects the view model flows once and passes the resulting State objects
 * down, so each page recomposes on its own flow. The pager, tab row, event-type bottom sheet and
 * back handling share state created in this function.
 */
@OptIn(ExperimentalMaterial3Api::class, ExperimentalFoundationApi::class)
@Composable
fun ToolsComposable(
    navController: NavHostController,
    detailViewModel: MonitorDetailViewModel
) {

    val snackbarHostState = remember { SnackbarHostState() }

    // Scope for tab-click page animations, separate from snackScope, which drives the bottom
    // sheet.
    val scope = rememberCoroutineScope()
    // True means the search field is hidden and the top bar shows the search icon; false means the
    // lists draw SearchView.
    val showSearchBar = detailViewModel.ifSearchVisible.collectAsState()
    val eventLogserviceState =
        detailViewModel.eventLogsTabDetailsPageResponseState.collectAsState()

    val processServiceState =
        detailViewModel.processTabDetailsPageResponseState.collectAsState()

    val applicationServiceState =
        detailViewModel.serviceTabDetailsPageResponseState.collectAsState()

    // The top bar back icon makes the same two calls as the BackHandler below when no sheet is
    // open: resetEventLogs, then popBackStack.
    Scaffold(
        topBar = {
            TopAppBar(title = {
                Text(
                    text = stringResource(R.string.s247_tools_tools),
                    fontSize = 18.sp,
                    fontWeight = FontWeight.Bold,
                    color = MaterialTheme.colorScheme.onPrimary
                )
            }, navigationIcon = {
                IconButton(onClick = {
                    detailViewModel.resetEventLogs()
                    navController.popBackStack()
                }) {
                    Icon(
                        painter = painterResource(R.drawable.ic_baseline_arrow_back_24),
                        contentDescription = "Back",
                        tint = MaterialTheme.colorScheme.onPrimary,
                    )
                }
            }, actions = {
                if (showSearchBar.value) {
                    // Remembered source passed together with a null indication, so tapping the
                    // icon shows no ripple.
                    val interactionSource = remember {
                        MutableInteractionSource()
                    }

                    Icon(
                        painter = painterResource(id = R.drawable.ic_search),
                        contentDescription = stringResource(R.string.s247_common_search),
                        modifier = Modifier
                            .clickable(
                                interactionSource = interactionSource,
                                indication = null
                            ) {
                                // Setting the flag to false shows SearchView at the top of the
                                // current list and removes this icon on the next composition.
                                detailViewModel.ifSearchVisible.value = false
                            }
                            .padding(end = 10.dp)
                    )
                }

            })
        },
        snackbarHost = {
            BottomBarAwareSnackbarHost(snackbarHostState)
        }
    ) { paddingValue ->
        val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
        val context = LocalContext.current
        val snackScope = rememberCoroutineScope()
        // Log levels come from a string array resource, and its first entry is the initial
        // selection, so an empty array makes logsLevels[0] throw.
        val logsLevels = context.resources.getStringArray(R.array.s247_events_logs_level)
        // Held here, above the pager, so the bottom sheet and EventLogsComposable share one
        // selection that survives page swipes while this screen stays composed.
        val selectedLogType = remember { mutableStateOf(logsLevels[0]) }

        // A WINDOWS subtype gets three tabs in the order event logs, services, processes. Any
        // other subtype gets the process viewer alone, which then sits at page 0. The page numbers
        // used in the pager below depend on this order.
        val toolTabs = if (detailViewModel.monitorSubType == "WINDOWS")
            listOf(
                stringResource(id = R.string.s247_monitors_event_logs),
                stringResource(id = R.string.s247_monitor_detail_service_viewer),
                stringResource(id = R.string.s247_monitor_detail_process_viewer),
            ) else listOf(
            stringResource(id = R.string.s247_monitor_detail_process_viewer)
            )

        // Page count comes from the tab list: 3 for WINDOWS, otherwise 1.
        val pagerState = rememberPagerState { toolTabs.size }

        Column(
            modifier = Modifier.padding(paddingValue),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {

            // The selected tab follows pagerState.currentPage, so swiping and tapping share one
            // index. Indicator and divider are empty, so the selection shows only through bold,
            // secondary-coloured text.
            PrimaryScrollableTabRow(
                selectedTabIndex = pagerState.currentPage,
                modifier = Modifier
                    .background(MaterialTheme.colorScheme.surface),
                edgePadding = 0.dp,
                indicator = {},
                divider = {}
            ) {
                toolTabs.forEachIndexed { index, title ->
                    Tab(selected = pagerState.currentPage == index, onClick = {
                        scope.launch {
                            // Animates the pager; currentPage changes as the page settles, which
                            // restyles the tab text.
                            pagerState.animateScrollToPage(index)
                        }
                    }, text = {
                        Text(
                            text = title.uppercase(),
                            fontSize = 14.sp,
                            fontWeight = if (pagerState.currentPage == index)
                                FontWeight.Bold
                            else
                                FontWeight.Normal,
                            color = if (pagerState.currentPage == index)
                                MaterialTheme.colorScheme.secondary
                            else
                                MaterialTheme.colorScheme.onSurface,
                        )
                    })
                }
            }

            DividerComposable()

            HorizontalPager(state = pagerState, pageSpacing = 0.dp) { page ->

                // Loads the data of the tab that became visible
                LaunchedEffect(page) {
                    // Keyed on page, this runs when a page enters composition, and it fetches only
                    // while the state is still START, so revisiting a loaded, loading or failed
                    // tab sends no new request. Page 1 loads services. Page 2, or page 0 on a
                    // non-WINDOWS monitor where it is the process tab, loads processes. Page 0 on
                    // WINDOWS fetches nothing, because event logs wait for the user's range.
                    when {
                        page == 1 -> {
                            if (applicationServiceState.value is DetailsPageResponseState.START)
                                detailViewModel.getConnection("Services")
                        }

                        page == 2 || detailViewModel.monitorSubType != "WINDOWS" -> {
                            if (processServiceState.value is DetailsPageResponseState.START)
                                detailViewModel.getConnection("Processes")
                        }
                    }
                }

                // Page 0 is the event log form on WINDOWS and the process list otherwise, matching
                // toolTabs; pages 1 and 2 exist only for WINDOWS.
                when (page) {
                    0 -> {
                        if (detailViewModel.monitorSubType == "WINDOWS") {
                            // Receives no padding of its own, the sheet scope and sheet state so
                            // its type row can open the sheet, and the currently selected log
                            // type.
                            EventLogsComposable(
                                PaddingValues(0.dp),
                                snackScope,
                                selectedLogType.value,
                                sheetState,
                                detailViewModel,
                                eventLogserviceState,
                                showSearchBar
                            )
                        } else {
                            ProcessView(
                                processTabDetailsPageResponseState = processServiceState,
                                detailViewModel = detailViewModel,
                                ifSearchVisible = showSearchBar
                            )
                        }

                    }

                    1 -> {
                        ServiceView(
                            serviceTabDetailsPageResponseState = applicationServiceState,
                            detailViewModel = detailViewModel,
                            ifSearchVisible = showSearchBar
                        )
                    }

                    2 -> {
                        ProcessView(
                            processTabDetailsPageResponseState = processServiceState,
                            detailViewModel = detailViewModel,
                            ifSearchVisible = showSearchBar
                        )
                    }
                }
            }
        }

        // The sheet is composed only while visible. EventLogsComposable opens it with show(), and
        // dismissing, picking a level or pressing back hides it through snackScope.
        if (sheetState.isVisible) {
            ModalBottomSheet(
                onDismissRequest = {
                    snackScope.launch { sheetState.hide() }
                },
                shape = RoundedCornerShape(20.dp, 20.dp, 0.dp, 0.dp),
                containerColor = MaterialTheme.colorScheme.background,
                scrimColor = Color.Black.copy(alpha = 0.6f),
                dragHandle = null
            ) {

                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(color = MaterialTheme.colorScheme.surface)
                        .padding(vertical = 20.dp),
                    horizontalAlignment = Alignment.Start,
                    verticalArrangement = Arrangement.Top
                ) {
                    Text(
                        text = stringResource(id = R.string.s247_server_event_logs_event_type),
                        modifier = Modifier.padding(horizontal = 20.dp),
                        fontSize = 16.sp,
                        fontWeight = FontWeight.ExtraBold,
                        color = MaterialTheme.colorScheme.onPrimary
                    )

                    HorizontalDivider(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(top = 20.dp, bottom = 10.dp),
                        thickness = 1.5.dp,
                        color = if (isLightTheme())
                            colorResource(id = R.color.black).copy(alpha = 0.1f)
                        else
                            colorResource(id = R.color.white).copy(alpha = 0.1f)
                    )
                    // One row per log level, with the selected row bold and in the secondary
                    // colour. Tapping stores the level and hides the sheet, and the new value
                    // reaches EventLogsComposable as selectLogType on the next composition.
                    logsLevels.forEach { item ->

                        Row(
                            modifier = Modifier
                                .fillMaxWidth()
                                .clickable {
                                    selectedLogType.value = item
                                    snackScope.launch {
                                        sheetState.hide()
                                    }
                                },
                            horizontalArrangement = Arrangement.Start,
                            verticalAlignment = Alignment.Top,
                        ) {
                            Text(
                                text = item,
                                modifier = Modifier.padding(
                                    horizontal = 20.dp, vertical = 12.dp
                                ),
                                fontWeight = if (selectedLogType.value == item) FontWeight.Bold else FontWeight.Normal,
                                color = if (selectedLogType.value == item)
                                    MaterialTheme.colorScheme.secondary
                                else
                                    MaterialTheme.colorScheme.onPrimary,
                                fontSize = 14.sp
                            )
                        }
                    }

                }
            }
        }
        // Enabled for the whole screen. Back first closes an open sheet; only when no sheet is
        // visible does it reset event logs and leave the screen.
        BackHandler(enabled = true) {
            if (sheetState.isVisible)
                snackScope.launch {
                    sheetState.hide()
                }
            else {
                detailViewModel.resetEventLogs()
                navController.popBackStack()
            }
        }
    }

}

/**
 * Search row shared by the three lists. The field reads searchText, the State collected from
 * searchDataInput, and writes each edit straight back to that flow, so the caller's filter and
 * this field stay on one value. Weights 7, 1.5 and 1 split the row between field, clear button and
 * collapse arrow; with no text the clear button is absent and the other two share the width.
 */
@Composable
private fun SearchView(
    searchText: State<String>,
    searchDataInput: MutableStateFlow<String>,
    viewModel: MonitorDetailViewModel
) {
    val focusRequester = remember { FocusRequester() }

    Row(
        modifier = Modifier
            .background(MaterialTheme.colorScheme.secondaryContainer)
            .padding(start = 20.dp, top = 20.dp, end = 20.dp)
            .border(
                1.dp,
                if (!isLightTheme())
                    colorResource(id = R.color.mspCardColor)
                else
                    colorResource(id = R.color.searchBorder),
                RoundedCornerShape(20.dp)
            )
            .height(40.dp)
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {

        // Wraps the field so text selection uses the colours from customTextSelectionColors
        // instead of the theme default.
        CompositionLocalProvider(LocalTextSelectionColors provides customTextSelectionColors()) {
            BasicTextField(
                value = searchText.value,
                onValueChange = {
                    searchDataInput.value = it
                },
                modifier = Modifier
                    .focusRequester(focusRequester)
                    .weight(7f)
                    .padding(start = 18.dp)
                    .background(MaterialTheme.colorScheme.secondaryContainer)
                    .align(Alignment.CenterVertically),
                textStyle = TextStyle(
                    color = MaterialTheme.colorScheme.onPrimary,
                    fontSize = 15.sp
                ),
                maxLines = 1,
                cursorBrush = SolidColor(colorResource(id = R.color.navigation_green)),
                decorationBox = { innerTextField ->
                    if (searchText.value.isEmpty()) {
                        // Placeholder drawn only while the text is empty; innerTextField is still
                        // called after it so the cursor and typed text appear.
                        Text(
                            text = stringResource(R.string.s247_common_search),
                            modifier = Modifier.align(Alignment.CenterVertically),
                            color = MaterialTheme.colorScheme.onPrimary.copy(alpha = 0.5f),
                            fontSize = 15.sp,
                            fontWeight = FontWeight.Normal
                        )
                    }
                    innerTextField()
                }
            )
        }

        // The clear button appears only when there is text; it writes an empty string to the flow,
        // which turns filtering off in the caller.
        if (!searchText.value.isEmpty()) {
            Row(
                modifier = Modifier
                    .weight(1.5f)
                    .align(Alignment.CenterVertically)
                    .background(MaterialTheme.colorScheme.secondaryContainer)
                    .clickable {
                        searchDataInput.value = ""
                    },
                horizontalArrangement = Arrangement.Center
            ) {
                Icon(
                    painter = painterResource(id = R.drawable.ic_search_close),
                    contentDescription = stringResource(R.string.s247_common_clear)
                )
            }
        }

        Row(
            modifier = Modifier
                .clip(
                    RoundedCornerShape(0.dp, 4.dp, 4.dp, 0.dp)
                )
                .weight(1f)
                .height(40.dp)
                .align(Alignment.CenterVertically)
                .background(
                    if (!isLightTheme())
                        backGroundColorDark
                    else
                        colorResource(id = R.color.monitor_list_count_bg)
                )
                .clickable {
                    // Setting ifSearchVisible to true removes SearchView from every list and
                    // brings back the top-bar search icon. The search string flow keeps its value,
                    // so the filter stays applied while the field is hidden.
                    viewModel.ifSearchVisible.value = true
                },
            horizontalArrangement = Arrangement.Center
        ) {
            Icon(
                painter = painterResource(id = R.drawable.ic_uparrow),
                contentDescription = "close search",
                modifier = Modifier.align(Alignment.CenterVertically)
            )
        }
    }
}


/**
 * Event log page for WINDOWS monitors. In START it shows a form with the log type and a start and
 * end date and time, and the view text checks the range before calling getEventLogs. In LOADING,
 * SUCCESS and FAILURE it shows the sent range in EventLogsFilterHeader above a loader, the
 * filtered list, or an error. Range state is remembered outside the when, so it survives the state
 * changes that swap these branches.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun EventLogsComposable(
    paddingValue: PaddingValues,
    snackScope: CoroutineScope,
    selectLogType: String,
    sheetState: SheetState,
    viewModel: MonitorDetailViewModel,
    state: State<DetailsPageResponseState>,
    showSearchBar: State<Boolean>
) {
    // Read on every composition, so the date texts below are recomputed each time, while the
    // remembered states keep the values from the first composition.
    val calendar = Calendar.getInstance()

    val dateFormat = SimpleDateFormat("dd/MM/yyyy", Locale.getDefault())
    val timeFormat = SimpleDateFormat("HH:mm", Locale.getDefault())
    // Default start is thirteen hours before now; at 14:00 the form starts at 01:00, and at 05:00
    // it starts at 16:00 on the previous day.
    calendar.add(Calendar.HOUR, -13)

    // Start time is remembered outside the when, so the user's choice persists across LOADING and
    // back to START; EventLogsFilterRow edits it directly.
    val defaultStartTime = remember {
        mutableStateOf(timeFormat.format(calendar.time))
    }
    val startDateText = dateFormat.format(calendar.time)
    // The form never edits this state. When a fetch is accepted it is overwritten with the full
    // dd/MM/yyyy HH:mm start string, which the filter header then shows.
    val defaultStartDate = remember {
        mutableStateOf(startDateText)
    }


    // Moves the same calendar forward, so the end comes from the start rather than from now: 01:00
    // gives an end of 01:30.
    calendar.add(Calendar.MINUTE, 30)
    val endDateText = dateFormat.format(calendar.time)
    val defaultEndDate = remember {
        mutableStateOf(endDateText)
    }

    val defaultEndTime = remember {
        mutableStateOf(timeFormat.format(calendar.time))
    }


    when (state.value) {
        is DetailsPageResponseState.START -> {
            // These form date states live inside the START branch, so they are rebuilt from the
            // current default dates whenever the page returns to START, while the times keep the
            // user's last choice.
            val startDate = remember { mutableStateOf(startDateText) }

            val endDate = remember { mutableStateOf(endDateText) }

            Column(
                modifier = Modifier
                    .padding(paddingValue)
                    .padding(top = 12.dp)
                    .fillMaxWidth()
                    .fillMaxHeight()
                    .background(MaterialTheme.colorScheme.background),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {

                Card(
                    modifier = Modifier
                        .padding(horizontal = 20.dp, vertical = 8.dp)
                        .border(
                            1.dp,
                            if (isLightTheme())
                                colorResource(id = R.color.black).copy(alpha = 0.2f)
                            else
                                Color.Transparent,
                            RoundedCornerShape(5.dp)
                        ),
                    shape = RoundedCornerShape(5.dp),
                ) {
                    // Tapping anywhere on the log type row opens the bottom sheet owned by
                    // ToolsComposable; the text shows selectLogType as passed in.
                    Row(
                        modifier = Modifier
                            .height(IntrinsicSize.Min)
                            .clickable {
                                snackScope.launch {
                                    sheetState.show()
                                }
                            },
                        horizontalArrangement = Arrangement.SpaceBetween,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Text(
                            text = selectLogType,
                            modifier = Modifier
                                .weight(.3f)
                                .background(MaterialTheme.colorScheme.surface)
                                .padding(start = 20.dp, top = 10.dp, bottom = 10.dp),
                            fontSize = 14.sp,
                            fontWeight = FontWeight.Normal,
                            textAlign = TextAlign.Start
                        )

                        Icon(
                            painter = painterResource(id = R.drawable.ic_downarrow),
                            contentDescription = "",
                            modifier = Modifier
                                .padding(end = 10.dp)
                                .size(20.dp)
                        )
                    }
                }

                // The start and end rows edit the form date states and the outer time states in
                // place, and the submit handler below reads them.
                EventLogsFilterRow(
                    label = stringResource(id = R.string.s247_monitors_start).uppercase(),
                    eventDate = startDate,
                    eventTime = defaultStartTime
                )

                EventLogsFilterRow(
                    label = stringResource(id = R.string.s247_monitor_details_end).uppercase(),
                    eventDate = endDate,
                    eventTime = defaultEndTime
                )

                Text(
                    text = stringResource(R.string.s247_monitor_details_view_event_logs),
                    modifier = Modifier
                        .padding(20.dp)
                        .clickable {
                            // Parses with the same patterns the pickers write, dd/MM/yyyy and
                            // HH:mm, joined by one space.
                            val dateTimeFormat =
                                SimpleDateFormat("dd/MM/yyyy HH:mm", Locale.getDefault())
                            val startDateTime =
                                dateTimeFormat.parse("${startDate.value} ${defaultStartTime.value}")
                            val endDateTime =
                                dateTimeFormat.parse("${endDate.value} ${defaultEndTime.value}")

                            // Both parses are asserted non-null. Dividing the millisecond
                            // difference by 3.6E6, the number of milliseconds in an hour, gives
                            // the span in hours as a Double.
                            val diff = endDateTime!!.time - startDateTime!!.time
                            val hoursDiff = diff / 3.6E6
                            // An end before the start shows the range error toast, and a span over
                            // six hours shows the time error toast. Anything from zero to six
                            // hours inclusive is fetched: 01:00 to 07:00 gives 6.0 and is
                            // accepted, while 01:00 to 07:30 gives 6.5 and is rejected.
                            when {
                                hoursDiff < 0 -> {
                                    Toast.makeText(
                                        ApplicationClass.instance,
                                        ApplicationClass.instance.getText(R.string.s247_event_logs_range_error),
                                        Toast.LENGTH_SHORT
                                    ).show()
                                }

                                hoursDiff > 6 -> {
                                    Toast.makeText(
                                        ApplicationClass.instance,
                                        ApplicationClass.instance.getText(R.string.s247_event_logs_time_error),
                                        Toast.LENGTH_SHORT
                                    ).show()
                                }

                                else -> {
                                    // Stored as full date-time strings so the header shows exactly
                                    // what getEventLogs receives together with the log type.
                                    defaultStartDate.value =
                                        dateTimeFormat.format(startDateTime)
                                    defaultEndDate.value =
                                        dateTimeFormat.format(endDateTime)
                                    viewModel.getEventLogs(
                                        defaultStartDate.value,
                                        defaultEndDate.value,
                                        selectLogType
                                    )
                                }
                            }
                        },
                    color = colorResource(id = R.color.blue),
                    fontSize = 15.sp,
                    fontWeight = FontWeight.ExtraBold,
                )
            }
        }

        is DetailsPageResponseState.LOADING -> {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // The header stays in every non-START branch, so its close icon can reset the page
                // while loading, after success or after failure.
                EventLogsFilterHeader(
                    from = defaultStartDate.value,
                    to = defaultEndDate.value,
                    viewModel
                )

                LoaderWithMessage()
            }
        }

        is DetailsPageResponseState.SUCCESS -> {
            Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {

                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    EventLogsFilterHeader(
                        from = defaultStartDate.value,
                        to = defaultEndDate.value,
                        viewModel
                    )
                    // Event logs use their own search string flow, separate from the process and
                    // service searches, so each page keeps its own filter text.
                    val searchText = viewModel.searchEventLogsString.collectAsState()
                    if (!showSearchBar.value) {
                        SearchView(
                            searchText = searchText,
                            searchDataInput = viewModel.searchEventLogsString,
                            viewModel = viewModel
                        )
                    }
                    // Filtered case-insensitively on SourceName like the other lists; a null
                    // SourceName throws.
                    var searchList = state.value.list as List<EventLogs>
                    if (searchText.value.isNotEmpty())
                        searchList = searchList.filter { item ->
                            (item.SourceName)!!.lowercase(Locale.getDefault())
                                .contains(searchText.value.lowercase(Locale.getDefault()))
                        }
                    LazyColumn(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(start = 20.dp, end = 20.dp, top = 20.dp)
                            .background(MaterialTheme.colorScheme.background)
                    ) {
                        items(searchList.toTypedArray()) { item ->
                            EventLogsItemContent(arrayOf<Any?>(item))(this, 0)
                        }
                    }
                }
            }
        }

        is DetailsPageResponseState.FAILURE -> {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                EventLogsFilterHeader(
                    from = defaultStartDate.value,
                    to = defaultEndDate.value,
                    viewModel
                )

                // Failure shows ErrorMessageComposable under the header instead of a retry link;
                // the header's close icon is the way back to the form.
                ErrorMessageComposable()
            }
        }
    }


}

/**
 * One labelled form row with a date cell and a time cell that open the platform date and time
 * pickers. eventDate must hold dd/MM/yyyy and eventTime HH:mm: both are split on every composition
 * to seed the dialogs, and a value of another shape makes the indexing or parseInt throw. Picks
 * are written back into the same states, which the caller reads on submit.
 */
@Composable
private fun EventLogsFilterRow(
    label: String, eventDate: MutableState<String>, eventTime: MutableState<String>
) {
    val focusManager = LocalFocusManager.current
    val mContext = LocalContext.current
    val mYear: Int
    val mMonth: Int
    val mDay: Int
    val mMinute: Int
    val mHour: Int

    // Split order is day, month, year, so index 2 is the year and index 0 the day.
    var splitedDate = eventDate.value.split("/")
    mYear = Integer.parseInt(splitedDate[2])
    mMonth = Integer.parseInt(splitedDate[1])
    mDay = Integer.parseInt(splitedDate[0])

    // Date picker starts at the shown date; the stored month is 1-based
    val mDatePickerDialog = DatePickerDialog(
        mContext,
        remember(eventDate) {
            // Remembered per state object, so recompositions reuse one listener. The picker's
            // month index is 0-based, hence the +1 before padding: day 5 at month index 2 is
            // stored as day 05, month 03.
            DatePickerDialog.OnDateSetListener { _, mYear, mMonth, mDay ->
                eventDate.value = "${
                    getFormattedDay(mDay)
                }/${
                    getFormattedDay(mMonth + 1)
                }/$mYear"
            }
        }, mYear, mMonth - 1, mDay
    )
    // Caps the picker at the current moment so no future date can be chosen; the dialog and this
    // cap are rebuilt on each composition.
    mDatePickerDialog.datePicker.maxDate = Calendar.getInstance().timeInMillis
    // Both dialogs clear screen focus when dismissed; the listeners are remembered per focus
    // manager.
    val onDismiss = remember(focusManager) {
        DialogInterface.OnDismissListener {
            focusManager.clearFocus()
        }
    }
    mDatePickerDialog.setOnDismissListener(onDismiss)
    var splitedTime = eventTime.value.split(":")
    mHour = Integer.parseInt(splitedTime[0])
    mMinute = Integer.parseInt(splitedTime[1])
    // Opened in 24-hour mode to match the HH:mm pattern parsed on submit; the picked hour and
    // minute are padded with getFormattedDay.
    val mTimePickerDialog = TimePickerDialog(
        mContext,
        remember(eventTime) {
            TimePickerDialog.OnTimeSetListener { _, mHour, mMinute ->
                eventTime.value = "${getFormattedDay(mHour)}:${getFormattedDay(mMinute)}"
            }
        }, mHour, mMinute, true
    )
    val onDismissTime = remember(focusManager) {
        DialogInterface.OnDismissListener {
            focusManager.clearFocus()
        }
    }
    mTimePickerDialog.setOnDismissListener(onDismissTime)

    Card(
        modifier = Modifier
            .padding(horizontal = 20.dp, vertical = 8.dp)
            .border(
                1.dp,
                if (isLightTheme())
                    colorResource(id = R.color.black).copy(alpha = 0.2f)
                else
                    Color.Transparent,
                RoundedCornerShape(5.dp)
            ),
        shape = RoundedCornerShape(5.dp),
    ) {
        Row(
            modifier = Modifier
                .height(IntrinsicSize.Min),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = label,
                modifier = Modifier
                    .weight(.5f)
                    .background(MaterialTheme.colorScheme.background)
                    .padding(start = 20.dp, end = 20.dp, top = 10.dp, bottom = 10.dp),
                fontSize = 14.sp,
                fontWeight = FontWeight.Normal,
                textAlign = TextAlign.Start
            )

            // Date cell: tapping shows the date picker built above, and the arrow's description
            // mirrors the current value.
            Row(
                modifier = Modifier
                    .weight(.6f)
                    .background(MaterialTheme.colorScheme.surface)
                    .clickable {
                        mDatePickerDialog.show()
                    },
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Text(
                    text = eventDate.value,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Normal,
                    modifier = Modifier.padding(12.dp)
                )

                Icon(
                    painter = painterResource(id = R.drawable.ic_downarrow),
                    contentDescription = eventDate.value,
                    modifier = Modifier
                        .padding(end = 10.dp)
                        .size(20.dp)
                )
            }
            HorizontalDivider(
                modifier = Modifier
                    .fillMaxHeight()
                    .width(1.dp),
                color = if (isLightTheme()) colorResource(id = R.color.black).copy(alpha = 0.1f) else colorResource(
                    id = R.color.white
                ).copy(
                    alpha = 0.1f
                )
            )
            // Time cell, following the same pattern as the date cell but opening the time picker.
            Row(
                modifier = Modifier
                    .weight(.5f)
                    .background(MaterialTheme.colorScheme.surface)
                    .clickable {
                        mTimePickerDialog.show()
                    },
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Text(
                    text = eventTime.value,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Normal,
                    modifier = Modifier.padding(12.dp)
                )

                Icon(
                    painter = painterResource(id = R.drawable.ic_downarrow),
                    contentDescription = eventTime.value,
                    modifier = Modifier
                        .padding(end = 10.dp)
                        .size(20.dp)
                )
            }
        }
    }
}


/**
 * Summary card above the loader, list or error. It prefixes the from and to strings with localised
 * labels, and its close icon calls resetEventLogs on the view model, the same call the back paths
 * make.
 */
@Composable
private fun EventLogsFilterHeader(
    from: String,
    to: String,
    viewModel: MonitorDetailViewModel
) {

    Card(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 20.dp, end = 20.dp, top = 20.dp, bottom = 0.dp)
            .border(
                1.dp,
                if (isLightTheme())
                    colorResource(id = R.color.black).copy(alpha = 0.1f)
                else
                    Color.Transparent,
                RoundedCornerShape(5.dp)
            ),
        shape = RoundedCornerShape(5.dp),
    ) {
        Row(
            modifier = Modifier
                .height(IntrinsicSize.Min)
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceAround,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Labels and values are joined with no added space, so any separator between them must
            // come from the string resources.
            Text(
                text = "${stringResource(id = R.string.s247_common_from)}$from ${stringResource(id = R.string.s247_common_to)}${to}",
                modifier = Modifier
                    .weight(.3f)
                    .background(MaterialTheme.colorScheme.surface)
                    .padding(10.dp),
                fontSize = 14.sp,
                fontWeight = FontWeight.Normal,
                textAlign = TextAlign.Start
            )

            Icon(
                painter = painterResource(id = R.drawable.close),
                contentDescription = "",
                modifier = Modifier
                    .padding(start = 0.dp, end = 10.dp)
                    .size(20.dp)
                    .clickable {
                        viewModel.resetEventLogs()
                    }
            )
        }
    }
}
