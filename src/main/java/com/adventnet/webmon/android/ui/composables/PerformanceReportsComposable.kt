/*
 * Draws one monitor's performance report screen: a top bar, a filter bar with a time filter and an
 * optional location filter, the monitor name, and a scrolling list of charts built from data the
 * view model has already parsed. A fetch is launched once, and detailsTabResponseState then picks
 * between a loader, an error message and the report. timeFilterState and locationState supply the
 * filter labels and the selected marks. Tapping a filter stores a tab name in the view model and
 * shows the sheet state. The ModalBottomSheet is composed only while that state is visible, and
 * the same tab name picks what it lists.
 */
package com.adventnet.webmon.android.ui.composables

import android.util.Log
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.material3.VerticalDivider
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController
import com.adventnet.webmon.android.ApplicationClass
import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.data.InstanceClass
import com.adventnet.webmon.android.data.model.ChartValues
import com.adventnet.webmon.android.data.model.LocationChartDataValues
import com.adventnet.webmon.android.ui.detailsScreen.MonitorDetailViewModel
import com.adventnet.webmon.android.util.AppticsEventDetails
import com.adventnet.webmon.android.util.ConnectivityObserver
import com.adventnet.webmon.android.util.ResponseStateForDetailsPage
import com.adventnet.webmon.android.util.getFilterTypeFromId
import com.adventnet.webmon.android.util.isLightTheme
import com.adventnet.webmon.android.util.testtag.siteTestTag
import kotlinx.coroutines.launch

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun PerformanceReportComposable(navController: NavHostController, detailViewModel: MonitorDetailViewModel,
                                locationState: State<String>, networkStatus : ConnectivityObserver.Status
) {
    // Only its visibility drives the sheet below; the sheet itself uses its own state
    val bottomSheetConfig = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    // Collected as State so the filter label and the sheet's radio marks recompose whenever the
    // view model changes the selected time period id.
    val timePeriodID = detailViewModel.timeFilterState.collectAsState()
    // Keyed on the view model instance, so the fetch runs once while the same instance stays in
    // composition. Ordinary recompositions, such as a new time filter value, do not start it
    // again.
    LaunchedEffect(detailViewModel) {
        detailViewModel.fetchPerformanceReportDetails()
    }
    // Passed to BottomBarAwareSnackbarHost below. Nothing on this screen posts to it.
    val snackbarHostState = remember { SnackbarHostState() }
    // Scope used by every click and dismiss handler to call the suspending show() and hide() on
    // the sheet state, because those handlers are not coroutines.
    val scope = rememberCoroutineScope()
    // Uses the application context rather than LocalContext, since it only feeds the utilities
    // object built on the next line. The Scaffold content reads LocalContext for the filter label.
    val context = ApplicationClass.instance.applicationContext
    val uiUtilities = InstanceClass(context).zGeneralUtils
    // Only the left, right and top values are used, and only for the top app bar's window insets.
    // The content areas below ask the same utilities for horizontal and bottom insets separately.
    val edgeToEdgeInsets = uiUtilities.edgeToEdgeInsetsBoth()
    val layoutDirection = LocalLayoutDirection.current

    Scaffold(topBar = {
        TopAppBar(title = {
            Text(
                text = stringResource(id = R.string.s247_common_performance_report),
                color = MaterialTheme.colorScheme.onPrimary,
                fontSize = 18.sp,
                fontWeight = FontWeight.Medium
            )
        },
            modifier = Modifier.siteTestTag("PERFORMANCE_REPORT_HEADER"),
            navigationIcon = {
                IconButton(onClick = { navController.popBackStack() },
                    modifier = Modifier.siteTestTag("PERFORMANCE_REPORT_BACK_ICON")) {
                    // Flipped horizontally with scaleX = -1 when the layout direction is
                    // right-to-left; otherwise the modifier is left unchanged.
                    Icon(
                        imageVector = Icons.AutoMirrored.Default.ArrowBack,
                        modifier = (if (LocalLayoutDirection.current == LayoutDirection.Rtl) Modifier.scale(
                            scaleX = -1f, scaleY = 1f) else Modifier),
                        contentDescription = stringResource(R.string.s_im_back),
                        tint = MaterialTheme.colorScheme.onPrimary
                    )
                }
            },

            windowInsets = WindowInsets(left = edgeToEdgeInsets.calculateLeftPadding(layoutDirection),right = edgeToEdgeInsets.calculateRightPadding(layoutDirection),top = edgeToEdgeInsets.calculateTopPadding(),),
            colors = TopAppBarDefaults.topAppBarColors(
                containerColor = MaterialTheme.colorScheme.secondaryContainer)
        )
    }, snackbarHost = { BottomBarAwareSnackbarHost(snackbarHostState) }
    ) { paddingValues ->
        val context = LocalContext.current
        val detailsTabResponseState = detailViewModel.detailsTabResponseState.collectAsState()
        // Network status is checked before the response state. Without a connection the
        // no-internet message replaces the whole body, even if a SUCCESS result is already held.
        if (networkStatus ==ConnectivityObserver.Status.Available ){
            // Smart-cast through the local val gives the FAILURE branch access to its message
            // without a second read of the state.
            when (val responseState = detailsTabResponseState.value) {
                is ResponseStateForDetailsPage.SUCCESS -> {
                    // Keyed on Unit inside this branch, so the analytics event is sent each time
                    // the SUCCESS branch enters composition. Switching to another response state
                    // and back sends it again.
                    LaunchedEffect(Unit) {
                        AppticsEventDetails.sendEventToApptics(AppticsEventDetails.Monitor_Details_Viewed_Performance_Report)
                    }
                    // Only the first object of the template array is parsed into the tab
                    // description used for the rest of this branch.
                    val tabs = detailViewModel.parseTemplateToList(detailViewModel.performanceTabTemplate.getJSONObject(0))

                    // No detail entries, or a null parse result, means SUCCESS renders
                    // nothing at all: no filter bar, no title and no placeholder.
                    if (tabs?.details != null && tabs.details.isNotEmpty()) {
                        // The location filter appears only when the parsed template is marked
                        // multi-location and the view model holds at least one location. Either
                        // condition alone gives the centered, time-only bar.
                        val isLocationAvailable =
                            tabs.isMultiLocation && !detailViewModel.locations.isNullOrEmpty()
                        Column(
                            modifier = Modifier
                                .fillMaxSize()
                                .background(
                                    if (isLightTheme()) MaterialTheme.colorScheme.background else MaterialTheme.colorScheme.secondaryContainer
                                )
                                .padding(top = paddingValues.calculateTopPadding())
                        ) {

                            // Fixed 40dp bar. With a location filter the two halves share the
                            // width, each with weight 1f, around a divider. Otherwise the time
                            // filter sits alone in the center.
                            Row(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .padding(uiUtilities.edgeToEdgeInsetsHorizontal())
                                    .background(MaterialTheme.colorScheme.background)
                                    .height(40.dp),
                                verticalAlignment = Alignment.Top,
                                horizontalArrangement = if (isLocationAvailable) Arrangement.SpaceEvenly else Arrangement.Center
                            ) {
                                // Clickable with no indication, so the whole half reacts to taps
                                // without a ripple. The remembered interaction source is required
                                // by that clickable overload.
                                Row(
                                    modifier = Modifier
                                        .weight(1f)
                                        .fillMaxHeight()
                                        .clickable(
                                            indication = null,
                                            interactionSource = remember { MutableInteractionSource() }
                                        ) {
                                            // The tab name is set before the sheet is shown
                                            // because the sheet body reads it to choose its
                                            // branch. The string must match the "Filtered Time"
                                            // check in the sheet exactly, or the sheet opens
                                            // empty.
                                            detailViewModel.changePerformanceReportBottomSheetTabState("Filtered Time")
                                            scope.launch { bottomSheetConfig.show() }
                                        }
                                        .padding(horizontal = 12.dp),
                                    verticalAlignment = Alignment.CenterVertically,
                                    horizontalArrangement = if (isLocationAvailable) Arrangement.SpaceBetween else Arrangement.Center
                                ) {
                                    // In two-filter mode the label and the arrow split the row 4:1
                                    // by weight, so the label gets four fifths of the half and
                                    // ellipsizes past that. In single mode both wrap their content
                                    // and are centered.
                                    Text(
                                        text = getFilterTypeFromId(timePeriodID.value, context),
                                        maxLines = 1,
                                        modifier = if (isLocationAvailable) Modifier
                                            .siteTestTag("PERFORMANCE_REPORT_TIME_FILTER")
                                            .padding(start = 10.dp)
                                            .weight(4f) else Modifier,
                                        color = MaterialTheme.colorScheme.onPrimary,
                                        fontSize = 14.sp,
                                        softWrap = false,
                                        overflow = TextOverflow.Ellipsis,
                                        textAlign = if (isLocationAvailable) TextAlign.Start else TextAlign.Center
                                    )
                                    Icon(
                                        painter = painterResource(R.drawable.ic_downarrow),
                                        contentDescription = stringResource(R.string.s247_common_more),
                                        modifier = if (isLocationAvailable) Modifier
                                            .padding(start = 8.dp)
                                            .weight(1f) else Modifier
                                    )
                                }

                                // Divider and location half are added only in two-filter mode, so
                                // Arrangement.SpaceEvenly above applies only when there are two
                                // children to spread.
                                if (isLocationAvailable) {
                                    androidx.compose.material3.VerticalDivider(
                                        modifier = Modifier
                                            .fillMaxHeight()
                                            .padding(
                                                vertical = 0.dp,
                                                horizontal = dimensionResource(id = R.dimen.margin_medium_)
                                            ),
                                        thickness = 0.8.dp,
                                        color = if (isLightTheme()) {
                                            // Light theme uses black at 10% alpha for a faint
                                            // line. Dark theme uses a dedicated color resource.
                                            colorResource(id = R.color.black).copy(alpha = 0.1f)
                                        }else{
                                            colorResource(id = R.color.vertical_spacer)
                                        }
                                    )

                                    // Mirrors the time half: same weight, height and ripple-free
                                    // click, but always start-aligned because it exists only in
                                    // two-filter mode.
                                    Row(
                                        modifier = Modifier
                                            .weight(1f)
                                            .fillMaxHeight()
                                            .siteTestTag("PERFORMANCE_REPORT_LOCATION_FILTER")
                                            .clickable(
                                                indication = null,
                                                interactionSource = remember { MutableInteractionSource() }
                                            ) {
                                                // Must equal the "locations" string tested in the
                                                // sheet body; any mismatch leaves the sheet with no
                                                // content.
                                                detailViewModel.changePerformanceReportBottomSheetTabState("locations")
                                                scope.launch { bottomSheetConfig.show() }
                                            }
                                            .padding(start = 12.dp, end = 12.dp),
                                        verticalAlignment = Alignment.CenterVertically,
                                        horizontalArrangement = Arrangement.SpaceBetween
                                    ) {
                                        // Shows the name the view model resolves for the current
                                        // location id, so the label follows locationState without
                                        // further code here.
                                        Text(
                                            text = detailViewModel.getFilterLocationNameFromId(locationState.value),
                                            color = MaterialTheme.colorScheme.onPrimary,
                                            fontSize = 14.sp,
                                            softWrap = false,
                                            overflow = TextOverflow.Ellipsis,
                                            maxLines = 1,
                                            textAlign = TextAlign.Start,
                                            modifier = Modifier.weight(4f)
                                        )
                                        Icon(
                                            painter = painterResource(R.drawable.ic_downarrow),
                                            contentDescription = stringResource(R.string.s247_common_more),
                                            modifier = Modifier.padding(start = 8.dp).weight(1f)
                                        )
                                    }
                                }
                            }
                            // Divider separates the filter bar from the monitor title and
                            // scrolling content.
                            DividerComposable()
                            // The background is applied before the inset and 20dp paddings, so the
                            // colored area spans the full width while the text itself is pushed
                            // inward.
                            Text(
                                text = detailViewModel.monitorName,
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .background(if(isLightTheme()){
                                        MaterialTheme.colorScheme.background
                                    }else{
                                        MaterialTheme.colorScheme.secondaryContainer
                                    }).padding(uiUtilities.edgeToEdgeInsetsHorizontal())
                                    .siteTestTag("PERFORMANCE_REPORT_MONITOR_NAME")
                                    .padding(start = 20.dp, top = 20.dp),
                                color = MaterialTheme.colorScheme.onPrimary,
                                fontSize = 20.sp,
                                fontWeight = FontWeight.ExtraBold,
                            )

                            // Bottom insets are applied before the 20dp padding and before
                            // verticalScroll. The inset area therefore stays outside the scrolling
                            // region, and the last chart can scroll clear of system bars.
                            Column(
                                modifier = Modifier
                                    .fillMaxSize()
                                    .background(if(isLightTheme()){
                                    MaterialTheme.colorScheme.background
                                }else{
                                    MaterialTheme.colorScheme.secondaryContainer
                                }).padding(uiUtilities.edgeToEdgeInsetsBottom())
                                    .padding(start = 20.dp, top = 20.dp, end = 20.dp)
                                    .verticalScroll(rememberScrollState())
                                    .siteTestTag("PERFORMANCE_REPORT_CONTENT")
                            ) {
                                // Plain local reset on every recomposition. It records whether a
                                // chart has already been drawn in this pass, so the order of
                                // tabs.details decides where a no-data placeholder can appear.
                                var isAnyChartShown = false
                                for (details in tabs.details) {
                                    // Nullable flag. Null and false both let the entry through,
                                    // and only true can cause a skip.
                                    val isClosedBeta = details.isClosedBeta
                                    // Closed beta charts are only shown to test accounts
                                    if (!detailViewModel.zPreferenceUtils.getIsZohoTestAccount() && ((isClosedBeta == null) || isClosedBeta) && isClosedBeta != null) {
                                        // Logs under the view model's tag before the entry is
                                        // skipped.
                                        if (!detailViewModel.zPreferenceUtils.getIsZohoTestAccount()) Log.e(
                                            "MonitorDetailViewModel",
                                            "getTabs: closed beta tab not added"
                                        )
                                        continue
                                    }
                                    // Parsed chart data is looked up by the detail's name. An
                                    // entry missing from the map comes back null and goes to the
                                    // no-data path.
                                    val parsedData =
                                        detailViewModel.parsedDataPerformanceTabHashMap.get(details.name)
                                    // Null data and data that prints as an empty map "{}" are both
                                    // treated as empty. The placeholder is drawn only while no
                                    // chart has been drawn yet; empty entries after a drawn chart
                                    // add nothing.
                                    if (parsedData == null || parsedData.toString() == "{}") {
                                        if (!isAnyChartShown) {
                                            // Writes to view-model state during composition to
                                            // record that this pass met missing data.
                                            detailViewModel.performanceReportOnSuccess.value = false
                                            // Fixed 600dp height so the error message sits inside
                                            // the scrollable column with visible space instead of
                                            // collapsing to its text height.
                                            Column(modifier = Modifier
                                                .height(600.dp)
                                                .siteTestTag("PERFORMANCE_REPORT_NO_DATA")) {
                                                ErrorMessageComposable(
                                                    message = stringResource(id = R.string.s247_common_no_data_available)
                                                )
                                            }
                                        }
                                        continue
                                    } else {
                                        // Draws only a ChartValues with points, or a non-empty
                                        // list whose first location has points. Only element 0 is
                                        // checked: a list like [empty, filled] is not drawn. Data
                                        // that fails both tests is skipped without a placeholder
                                        // and does not set isAnyChartShown.
                                        if ((parsedData is ChartValues && parsedData.chartData.isNotEmpty()) || (parsedData is List<*> && parsedData.isNotEmpty() && (parsedData as List<LocationChartDataValues>)[0].chartData.isNotEmpty())) {
                                            // The last argument is passed as true for every chart
                                            // drawn here. The collected time-filter State is
                                            // passed as it is, so the charts can read its current
                                            // value.
                                            ChartWidgets(
                                                details,
                                                detailViewModel,
                                                parsedData,
                                                timePeriodID,
                                                navController,
                                                true
                                            )
                                            // Once set, later entries with missing data no longer
                                            // add the no-data placeholder.
                                            isAnyChartShown = true
                                        }
                                    }
                                }

                            }
                        }
                    }
                }
                is ResponseStateForDetailsPage.FAILURE -> {
                    // Shows the message carried by the FAILURE state.
                    ErrorMessageComposable(
                        responseState.message
                    )
                }
                is ResponseStateForDetailsPage.START -> {
                    // START and every other unlisted state show the same loader, so a new state
                    // type falls back to loading until it gets its own branch.
                    Loader()
                }
                else -> {
                    Loader()
                }
            }
        } else {
            ErrorMessageComposable(
                stringResource(id=R.string.s247_common_no_internet_connection))
        }
        // Separate scope for the back handler so the hide call can run from the non-suspending
        // callback.
        val backScope = rememberCoroutineScope()
        // Registered inside the Scaffold content, so it is active in every branch, including
        // no-internet and loading. The system back gesture is therefore always handled here.
        BackHandler {
                // Back first closes an open sheet. Only when the sheet is not visible does it
                // leave the screen, matching the top bar's back arrow.
                if (bottomSheetConfig.isVisible) {
                    backScope.launch { bottomSheetConfig.hide() }
                } else {
                    navController.popBackStack()
                }
        }
    }
    // Read on each recomposition of the outer function, so show() and hide() on this state add or
    // remove the whole sheet block below.
    if (bottomSheetConfig.isVisible) {
        // Remembered inside the conditional block, so a fresh expanded-only state is created each
        // time the sheet is opened. It is dropped when the block leaves composition.
        val modalBottomSheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
        // Light theme uses pure white for the sheet; dark theme uses the scheme background. The
        // scrim is 60% black in both.
        val bottomSheetColor = if(isLightTheme()) Color.White else MaterialTheme.colorScheme.background
        val scrimColor = Color.Black.copy(alpha = 0.6f)
        val bottomSheetShape = RoundedCornerShape(
            topStart = 20.dp,
            topEnd = 20.dp,
        )
        // A dismiss by scrim tap or swipe hides the outer state, which removes this block on the
        // next recomposition. dragHandle = null removes the default handle.
        ModalBottomSheet(
            onDismissRequest = { scope.launch{ bottomSheetConfig.hide() } },
            sheetState = modalBottomSheetState,
            shape = bottomSheetShape,
            containerColor = bottomSheetColor,
            scrimColor = scrimColor,
            dragHandle = null
        ) {
            // The branch is chosen by the tab string stored when a filter was tapped. Any other
            // value gives a sheet with no content.
            if (detailViewModel.performanceReportBottomSheetTabState.value == "Filtered Time") {
                // Builds the time-period options. Each item carries its own id, display name and
                // onClick callback.
                val bottomSheetItems = detailViewModel.populateBottomSheetContents(true)
                Column(
                    modifier = Modifier.padding(
                        top = 18.dp).siteTestTag("PERFORMANCE_REPORT_BOTTOM_SHEET_TIME_FILTER")
                ) {
                    Text(
                        text = stringResource(id = R.string.s247_filter_timePeriod),
                        modifier = Modifier.padding(start = 28.dp, top = 10.dp, bottom = 24.dp),
                        color = MaterialTheme.colorScheme.onPrimary,
                        fontSize = 20.sp,
                        fontWeight = FontWeight.ExtraBold
                    )
                    BottomSheetDivider()
                    Column(
                        modifier = Modifier.padding(top = 10.dp)
                    ) {
                        // One ripple-free row per option. Each row remembers its own interaction
                        // source.
                        for (item in bottomSheetItems) {
                            Row(
                                verticalAlignment = Alignment.Top,
                                horizontalArrangement = Arrangement.Start,
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .clickable(
                                        indication = null,
                                        interactionSource = remember { MutableInteractionSource() }
                                    ) {
                                        // The item's callback runs with its id before the hide is
                                        // launched, so the new selection is passed on even as the
                                        // sheet closes.
                                        item.onClick.invoke(item.id)
                                        scope.launch { bottomSheetConfig.hide() }
                                    }
                                    .padding(start = 28.dp, top = 14.dp, bottom = 14.dp)
                            ) {
                                // The selected mark compares each id to the collected time filter
                                // id, not to a local value. The radio icon and green bold text
                                // therefore move only after the view model updates
                                // timeFilterState.
                                if (item.id == timePeriodID.value) Image(
                                    painter = painterResource(id = R.drawable.ic_radio_button),
                                    contentDescription = "AlarmIcon"
                                ) else Image(
                                    painter = painterResource(id = R.drawable.ic_circle),
                                    contentDescription = "AlarmIcon",
                                    colorFilter = ColorFilter.tint(MaterialTheme.colorScheme.onPrimary)
                                )
                                // Selected entry gets the green color and extra-bold weight;
                                // others use the theme's onPrimary color at medium weight.
                                Text(
                                    item.name,
                                    color = if (item.id == timePeriodID.value) colorResource(id = R.color.navigation_green) else MaterialTheme.colorScheme.onPrimary,
                                    fontSize = 16.sp,
                                    fontWeight = if (item.id == timePeriodID.value) FontWeight.ExtraBold else FontWeight.Medium,
                                    modifier = Modifier.padding(start = 22.dp)
                                )
                            }
                        }
                    }
                }
            } else if (detailViewModel.performanceReportBottomSheetTabState.value == "locations") {
                // Location options come from the view model. Their selected state is handled by
                // PerformanceReportItem, which receives locationState.
                val bottomSheetItems = detailViewModel.populateBottomSheetContentsForLocations()
                // Holds only the title and divider; the list is a sibling LazyColumn below, so
                // only the list is lazily composed.
                Column(
                    modifier = Modifier
                        .wrapContentHeight()
                        .padding(top = 18.dp, bottom = 20.dp).siteTestTag("PERFORMANCE_REPORT_BOTTOM_SHEET_LOCATION"))
                {
                    Text(
                        text = stringResource(id = R.string.s247_monitor_detail_locations),
                        modifier = Modifier.padding(start = 28.dp, top = 10.dp, bottom = 24.dp),
                        color = MaterialTheme.colorScheme.onPrimary,
                        fontSize = 20.sp,
                        fontWeight = FontWeight.ExtraBold
                    )
                    BottomSheetDivider()
                }
                // wrapContentHeight lets the list take only the height its items need within the
                // sheet.
                LazyColumn(modifier = Modifier
                    .wrapContentHeight()
                ) {
                    // PerformanceReportItem is called with the whole list, the scope, the outer
                    // sheet state and the location state. Its result is then invoked with the item
                    // scope and index to draw the row at that index.
                    items(bottomSheetItems.size) { index ->
                        PerformanceReportItem(
                            bottomSheetItems,
                            scope,
                            bottomSheetConfig,
                            locationState
                        )(this, index)
                    }
                }
                // Adds 10dp below the location list inside the sheet.
                Spacer(modifier = Modifier.height(10.dp))
            }
        }
    }
}
