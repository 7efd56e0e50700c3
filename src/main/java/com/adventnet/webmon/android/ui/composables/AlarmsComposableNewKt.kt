/*
 * Builds the Compose UI for the alarms and anomaly screens: the header rows, the anomaly filter
 * bar and the anomaly list. AnomalyScreenContent gets its data as State and MutableState holders
 * owned by the caller and NavigationViewModel. A change in connectivity, response state, filter
 * selection or search text therefore recomposes the list with every filter applied again. Each
 * filter or type-switcher tap writes a string key into navigationViewModel.alarmBottomSheetState
 * before the shared sheet is shown or toggled, so the key is already set when the sheet opens. The
 * alarms header runs the mute flow through isMuteDialogVisible, the view model's mute flags and
 * the onAlarmAction callback, which receives "mute_alert" or "incident_chat".
 */
package com.adventnet.webmon.android.ui.composables

import android.content.Context
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.rounded.KeyboardArrowRight
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.PullRefreshState
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material3.Card
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SheetState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController
import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.data.InstanceClass
import com.adventnet.webmon.android.data.model.AnomalyDetail
import com.adventnet.webmon.android.data.model.AnomalyInfo
import com.adventnet.webmon.android.ui.navigation.AnomalyTypeFilter
import com.adventnet.webmon.android.ui.navigation.NavigationViewModel
import com.adventnet.webmon.android.util.ConnectivityObserver
import com.adventnet.webmon.android.util.ResponseState
import com.adventnet.webmon.android.util.getFilterTypeFromId
import com.adventnet.webmon.android.util.isLightTheme
import com.adventnet.webmon.android.util.testtag.lazyListLength
import com.adventnet.webmon.android.util.testtag.siteTestTag
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import java.util.Locale
import androidx.compose.material3.IconButton
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import com.adventnet.webmon.android.util.AppticsEventDetails
import com.adventnet.webmon.android.util.formatMuteTime
import com.adventnet.webmon.android.util.getStatusIconFromCode
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.graphics.Color

// Content of the anomaly screen: the search bar, the time and severity filters,
// and the filtered anomaly list with its pull-to-refresh indicator.
@OptIn(ExperimentalMaterialApi::class, ExperimentalMaterial3Api::class)
@Composable
fun AnomalyScreenContent(
    ic: InstanceClass,
    nestedScrollConnection: NestedScrollConnection,
    pullRefreshState: PullRefreshState,
    readSearch: MutableState<Boolean>,
    navigationViewModel: NavigationViewModel,
    scope: CoroutineScope,
    sheetState: SheetState,
    context: Context,
    anomalyFiltersByTypeState: State<List<AnomalyTypeFilter>>,
    status: ConnectivityObserver.Status,
    anomalyDetailsState: State<ResponseState>,
    selectedAnomalyFilter: MutableState<String>,
    refreshing: State<Boolean>,
    navController: NavHostController,
    paddingValues: PaddingValues,
) {
    // The search text lives only in this composable's remembered state. AnomalySearchBar edits it
    // and the SUCCESS branch below reads it. It survives recomposition but starts empty again
    // whenever this content leaves composition and comes back.
    val searchQuery = remember { mutableStateOf("") }
    Column(
        Modifier
            .fillMaxSize()
            .background(
                MaterialTheme.colorScheme.secondaryContainer
            )
            .padding(ic.zGeneralUtils.edgeToEdgeInsetsTop(paddingValues)),
    ) {
        // The bar is composed only while readSearch is true, and it receives readSearch as well as
        // the query. Hiding the bar here does not itself reset searchQuery.
        AnimatedVisibility(
            visible = readSearch.value,
            content = {
                AnomalySearchBar(searchQuery, readSearch)
            }
        )
        // A fixed 40dp filter bar. The time filter and the severity filter share its width by
        // weights 58 and 40, and the divider between them takes its own width and padding.
        Row(
            Modifier
                .fillMaxWidth()
                .height(40.dp)
                .background(
                    MaterialTheme.colorScheme.background
                ),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // With indication = null the row shows no ripple when pressed. The interaction source
            // is remembered, so it stays the same object across recompositions.
            val timeINS = remember { MutableInteractionSource()}
            Row(
                Modifier
                    .siteTestTag("ANOMALY_SCREEN_TIME_FILTER")
                    .clickable(
                        interactionSource = timeINS,
                        indication = null
                    ) {
                        callTimeFilterBottomSheet(
                            navigationViewModel,
                            scope,
                            sheetState
                        )
                    }
                    .weight(58f)
                    .padding(start = 18.dp),
                verticalAlignment = Alignment.Top
            ) {
                // The stored time-filter id is collected from the view model's flow and turned
                // into a display label with the context. The text updates whenever a new filter id
                // is emitted.
                val filterValue = getFilterTypeFromId(navigationViewModel.anomalyTimeFilterState.collectAsState().value, context)
                Text(
                    text = filterValue,
                    Modifier
                        .siteTestTag("ANOMALY_SCREEN_TIME_FILTER_VALUE")
                        .weight(80f)
                        .align(Alignment.CenterVertically),
                    color = MaterialTheme.colorScheme.onPrimary,
                    fontSize = 15.sp ,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis
                )
                Row(
                    Modifier.weight(20f),
                    horizontalArrangement = Arrangement.End,
                    verticalAlignment = Alignment.Top
                ) {
                    Icon(
                        painter = painterResource(id = R.drawable.ic_downarrow),
                        contentDescription = "Time Filter",
                        Modifier.weight(20f),
                        tint = MaterialTheme.colorScheme.onPrimary
                    )
                }
            }
            // In dark theme the separator uses the vertical_spacer color; in light theme it uses
            // black at 10% alpha.
            val colorInFilter = if (!isLightTheme()) {
                colorResource(id = R.color.vertical_spacer)
            } else {
                colorResource(id = R.color.black).copy(alpha = 0.1F)
            }
            // With fillMaxHeight and a 0.8dp width, this divider draws as a thin vertical line
            // across the 40dp bar rather than as a horizontal rule.
            HorizontalDivider(
                color = colorInFilter,
                modifier = Modifier
                    .fillMaxHeight()
                    .padding(horizontal = dimensionResource(id = R.dimen.margin_medium_))
                    .width(0.8.dp)
            )
            val typeINS = remember { MutableInteractionSource()}
            Row(
                Modifier
                    .siteTestTag("ANOMALY_SCREEN_TYPE_FILTER")
                    .clickable(
                        interactionSource = typeINS,
                        indication = null
                    ) {
                        callTypeFilterBottomSheet(
                            navigationViewModel,
                            scope,
                            sheetState
                        )
                    }
                    .weight(40f)
                    .padding(horizontal = 10.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The severity icon shows which type entries are checked. "Confirmed", "Info" and
                // "Likely" each map to one flag, and "All" has its own. For example, with
                // Confirmed and Likely checked and Info unchecked, the branches fall through to
                // ic_severity_confirmed_likely. With nothing checked the icon is
                // ic_anomaly_severity_none.
                val icon: Int
                val allChecked = anomalyFiltersByTypeState.value.any { it.type == "All" && it.isChecked }
                val criticalChecked = anomalyFiltersByTypeState.value.any { it.type == "Confirmed" && it.isChecked }
                val majorChecked = anomalyFiltersByTypeState.value.any { it.type == "Info" && it.isChecked }
                val minorChecked = anomalyFiltersByTypeState.value.any { it.type == "Likely" && it.isChecked }
                when {
                    // Order matters here. If all three single types are checked, the all icon is
                    // used even when "All" itself is unchecked. A checked "All" wins over any pair
                    // or single type.
                    criticalChecked && majorChecked && minorChecked -> icon = R.drawable.ic_severity_all
                    allChecked -> icon = R.drawable.ic_severity_all
                    criticalChecked && majorChecked -> icon = R.drawable.ic_severity_confirmed_info
                    criticalChecked && minorChecked -> icon = R.drawable.ic_severity_confirmed_likely
                    majorChecked && minorChecked -> icon = R.drawable.ic_severity_info_likely
                    criticalChecked -> icon = R.drawable.ic_severity_confirmed
                    majorChecked -> icon = R.drawable.ic_severity_info
                    minorChecked -> icon = R.drawable.ic_severity_likely
                    else -> icon = R.drawable.ic_anomaly_severity_none
                }
                Row (
                    Modifier
                        .siteTestTag("ANOMALY_SCREEN_TYPE_FILTER_VALUE")
                        .weight(80f)
                        .align(Alignment.CenterVertically),
                    verticalAlignment = Alignment.Top
                ) {
                    // Inside the value row, the icon, the label and the arrow split the width by
                    // weights 0.2, 0.8 and 0.2.
                    Image(
                        painter = painterResource(id = icon),
                        contentDescription = "Severity Filter",
                        Modifier
                            .weight(.2F)
                            .align(Alignment.CenterVertically)
                    )

                    Text(
                        text = stringResource(id = R.string.s247_anomaly_dashboard_severity),
                        modifier = Modifier
                            .padding(start = 10.dp)
                            .weight(.8F)
                            .align(Alignment.CenterVertically),
                        color = MaterialTheme.colorScheme.onPrimary,
                        fontSize = 15.sp
                    )
                    Icon(
                        painter = painterResource(id = R.drawable.ic_downarrow),
                        contentDescription = "Time Filter",
                        Modifier.weight(.2F),
                        tint = MaterialTheme.colorScheme.onPrimary
                    )
                }
            }
        }
        // weight(1f) gives the list area all the height left below the search bar and the filter
        // bar. pullRefresh turns drags here into changes of pullRefreshState, and nestedScroll
        // passes scrolling on to the caller's connection.
        Box(
            Modifier
                .nestedScroll(nestedScrollConnection)
                .pullRefresh(pullRefreshState)
                .weight(1f)
                .fillMaxWidth()
                .background(MaterialTheme.colorScheme.secondaryContainer),
            contentAlignment = Alignment.TopStart
        ) {
            // Offline status overrides any response state. With no network, the no-internet
            // message is shown even if a list was loaded before.
            if(status == ConnectivityObserver.Status.Available) {
                // START draws nothing, so the area stays blank, apart from the refresh indicator,
                // until loading begins.
                when(anomalyDetailsState.value) {
                    is ResponseState.START -> {}
                    is ResponseState.LOADING -> {
                        Loader()
                    }
                    is ResponseState.FAILURE -> {
                        ErrorMessageComposable(
                            message = anomalyDetailsState.value.message
                        )
                    }
                    is ResponseState.SUCCESS -> {
                        // Entries of other types in the response list are dropped, and a null list
                        // counts as empty. The search and severity filters then narrow this local
                        // copy on every recomposition; the response state itself is left
                        // unchanged.
                        var anomalies = anomalyDetailsState.value.list?.filterIsInstance<AnomalyDetail>() ?: listOf()
                        // Search is a case-insensitive substring match on displayName, with both
                        // sides lowercased in the default locale. For example, the query "api"
                        // keeps "Login API" and drops "Homepage".
                        if (searchQuery.value.isNotEmpty()) {
                            anomalies = anomalies.filter {
                                it.displayName.lowercase(Locale.getDefault()).contains(searchQuery.value.lowercase(Locale.getDefault()))
                            }
                        }
                        // A selectedAnomalyFilter of "-1" turns severity filtering off. Otherwise
                        // the set holds the type strings of all checked entries, "All" included
                        // when it is checked.
                        val anomalySeverity = if (selectedAnomalyFilter.value != "-1") {anomalyFiltersByTypeState.value.filter { it.isChecked }.map { it.type }.toSet()} else emptySet()
                        // An empty set, from nothing being checked or from "-1", leaves the list
                        // unfiltered. Only the severity of the first anomalyInfo entry is
                        // compared, so every anomaly reaching this line must carry at least one
                        // info entry. For example, with the set {"Confirmed"}, an anomaly whose
                        // first entry has severity "Likely" is removed.
                        if(anomalySeverity.isNotEmpty()){
                            anomalies = anomalies.filter { anomalySeverity.contains(it.anomalyInfo.first().severity) }
                        }
                        // When search or severity filtering removes every row, the default
                        // ErrorMessageComposable is shown instead of an empty list.
                        if (anomalies.isEmpty()) {
                            ErrorMessageComposable()
                        } else {
                            // lazyListLength records the filtered row count on the list for test
                            // lookup. contentPadding keeps the last rows above the bottom bar by
                            // using LocalBottomBarPadding.
                            LazyColumn(
                                Modifier
                                    .siteTestTag("ANOMALY_SCREEN_LIST")
                                    .lazyListLength(anomalies.size)
                                    .background(
                                        MaterialTheme.colorScheme.secondaryContainer
                                    )
                                    .fillMaxWidth(),
                                state = rememberLazyListState(),
                                contentPadding = PaddingValues(bottom =  LocalBottomBarPadding.current)
                            ){
                                // Adds the maintenance card when it applies, then one row per
                                // filtered anomaly, then a trailing spacer, all as items of this
                                // list.
                                AnomalyComposable(
                                    anomalies = anomalies,
                                    navigationViewModel = navigationViewModel,
                                    navController = navController
                                )
                            }
                        }
                    }
                }
            } else {
                ErrorMessageComposable(
                    message = context.getString(R.string.s247_common_no_internet_connection)
                )
            }
            // Drawn last inside the Box, so it sits above the list, the loader or the message. It
            // stays composed in every state, offline included, and shows while refreshing is true.
            PullRefreshIndicator(
                modifier = Modifier.align(Alignment.TopCenter),
                refreshing = refreshing.value,
                state = pullRefreshState,
            )
        }
    }
}

/**
 * A card placed above the anomaly rows that holds the maintenance message and an arrow. Only the
 * 34dp arrow icon is clickable; the message and the rest of the card do not react to taps.
 */
@OptIn(ExperimentalMaterialApi::class, ExperimentalMaterial3Api::class)
@Composable
private fun MaintenanceScheduleChangeCard(
    anomalyDetails: List<AnomalyDetail>,
    navigationViewModel: NavigationViewModel,
    navController: NavHostController
){
    Card(
        Modifier
            .fillMaxWidth()
            .padding(dimensionResource(id = R.dimen.margin_medium_)),
        shape = androidx.compose.material3.MaterialTheme.shapes.large,
        colors = androidx.compose.material3.CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.background)
    ){
        AnimatedVisibility(
            visible = true,
            enter = fadeIn(),
            exit = fadeOut(),
            content = {
                Column {
                    Column (
                        Modifier
                            .fillMaxWidth()
                            .background(
                                MaterialTheme.colorScheme.scrim
                            )
                            .padding(8.dp)
                    ) {
                        Row (
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            Text(
                                text = stringResource(id = R.string.s247_anomaly_maintenance_msg),
                                color = MaterialTheme.colorScheme.onPrimary,
                                modifier = Modifier
                                    .padding(start = 14.dp)
                                    .weight(.9F),
                                style = MaterialTheme.typography.titleLarge
                                    .copy(fontWeight = FontWeight.Normal),
                                fontSize = 16.sp,
                            )
                            // clip(CircleShape) comes before clickable, so the tap area and the
                            // press feedback are the circle rather than the square bounds.
                            Icon(
                                Icons.AutoMirrored.Rounded.KeyboardArrowRight,
                                "Maintenance Click",
                                tint = MaterialTheme.colorScheme.onPrimary,
                                modifier = Modifier
                                    .weight(.08F)
                                    .size(34.dp)
                                    .clip(CircleShape)
                                    .clickable {
                                        // Opens the scheduled maintenance admin page. The caller
                                        // only builds the card when the list is non-empty.
                                        navController.navigate("web_view_composable/admin_screen_operations_scheduled_maintenance/false")
                                    }
                            )
                        }
                    }
                }
            }
        )
    }
}

// -------------------------------- Anomaly Composable ------------------------------- //
@ExperimentalMaterialApi
fun LazyListScope.AnomalyComposable(
    anomalies: List<AnomalyDetail>,
    navigationViewModel: NavigationViewModel,
    navController: NavHostController
) {

    // A single maintenance card goes at the top when any info entry of any anomaly has the
    // maintenance status code "5".
    val maintenanceVisibility = anomalies.any { anomalyDetail ->
        anomalyDetail.anomalyInfo.any { anomalyInfo ->
            anomalyInfo.statusCode == "5"
        }
    }

    // The card is a separate item before the rows. The lazy list therefore holds anomalies.size
    // plus two items when the card shows and anomalies.size plus one when it does not, the extra
    // one being the trailing spacer.
    if(maintenanceVisibility){
        item {
            MaintenanceScheduleChangeCard(anomalies, navigationViewModel, navController)
        }
    }

    // Each row opens the anomaly details of its position in the list.
    items(anomalies.size) { index ->
        AnomalyItemContent(anomalies, anomalies, navigationViewModel, navController)(this, index)
    }

    // A 16dp spacer item after the last row, added on top of the list's bottom content padding.
    item {
        Spacer(Modifier.height(16.dp))
    }
}

/**
 * Opens or closes the shared sheet for the severity filter. The key is written synchronously,
 * before the coroutine starts, so it is already set when expand() runs.
 */
@OptIn(ExperimentalMaterialApi::class, ExperimentalMaterial3Api::class)
fun callTypeFilterBottomSheet(
    navigationViewModel: NavigationViewModel,
    scope: CoroutineScope,
    sheetState: SheetState
) {
    navigationViewModel.alarmBottomSheetState.value = "anomalyTypeFilter"
    scope.launch {
        // The toggle looks only at visibility. Suppose the sheet is showing the time filter. A tap
        // here still switches the key to "anomalyTypeFilter" and then hides the sheet, rather than
        // opening the type filter.
        if (sheetState.isVisible) {
            sheetState.hide()
        } else {
            sheetState.expand()
        }
    }
}

/**
 * The same toggle as callTypeFilterBottomSheet, with the key "anomalyTimeFilter". Both use the one
 * SheetState, so whichever filter is tapped while the sheet is visible closes it.
 */
@OptIn(ExperimentalMaterialApi::class, ExperimentalMaterial3Api::class)
fun callTimeFilterBottomSheet(
    navigationViewModel: NavigationViewModel,
    scope: CoroutineScope,
    sheetState: SheetState
) {
    navigationViewModel.alarmBottomSheetState.value = "anomalyTimeFilter"
    scope.launch {
        if (sheetState.isVisible) {
            sheetState.hide()
        } else {
            sheetState.expand()
        }
    }
}

/**
 * Lists the anomaly info entries after the first as rows, each with a status icon, the severity
 * and a count sentence. Entry 0 is never drawn as a row; it only supplies the bold count shown in
 * every row. The list needs at least one entry because anomalyDetails[0] is read, and with exactly
 * one entry the column is empty.
 */
@Composable
private fun ExpandableBox(
    anomalyDetails : List<AnomalyInfo>
){
    var needMoreString : String
    // The count is compared as text. A count of 0 gives "N/A", and any other value gives its
    // string form; for example, 4 becomes "4".
    if(anomalyDetails[0].anomalyCount.toString().isNotEmpty() && anomalyDetails[0].anomalyCount.toString().isNotBlank() && !anomalyDetails[0].anomalyCount.toString().contentEquals("0")) {
        needMoreString = anomalyDetails[0].anomalyCount.toString()
    } else {
        needMoreString = "N/A"
    }

    Column {
        // Starts at 1, so entry 0 appears only through needMoreString.
        for (i in 1 until anomalyDetails.size){
            // The row index is part of the test tag, so the first drawn row is tagged
            // ANOMALY_SCREEN_LIST_ITEM_EXPANDABLE_1.
            Row(Modifier.testTag("ANOMALY_SCREEN_LIST_ITEM_EXPANDABLE_${i}")){
                Box(Modifier.weight(0.05f)) {
                    // The icon is chosen from the entry's statusCode, and the entry's severity
                    // text serves as its content description.
                    Image(painter = painterResource(id = getStatusIconFromCode(anomalyDetails[i].statusCode)), contentDescription = anomalyDetails[i].severity)
                }
                Spacer(modifier = Modifier.width(10.dp))
                Column {
                    Row {
                        Text(
                            text = stringResource(id = R.string.s24x7_alarms_third_row_needs),
                            color = MaterialTheme.colorScheme.onPrimary,
                            style = MaterialTheme.typography.labelMedium
                                .copy(fontWeight = FontWeight.Normal)
                        )
                        Spacer(modifier = Modifier.width(8.dp))
                        // A blank or empty severity shows as "N/A".
                        Text(
                            text = if(anomalyDetails[i].severity.isNotEmpty() && anomalyDetails[i].severity.isNotBlank()) anomalyDetails[i].severity else "N/A",
                            color = MaterialTheme.colorScheme.onPrimary,
                            style = MaterialTheme.typography.labelMedium
                                .copy(fontWeight = FontWeight.Normal)
                        )
                    }

                    Row {
                        val boldText = needMoreString
                        val regularText = " "
                        // Unlike the bold count, this row's own count is shown as is, so 0 appears
                        // as "0".
                        val centerText = anomalyDetails[i].anomalyCount.toString()
                        val mediumFontWeight = FontWeight(500)

                        // The text is built in this order: the before text, then " <first count>"
                        // and a single space in medium weight, then " <after text>", then " <this
                        // row's count>" in medium weight. With a first count of 4 and a row count
                        // of 2, it reads "<before> 4  <after> 2", with two spaces before the after
                        // text. It is limited to two lines, ending in an ellipsis.
                        Text(
                            text = buildAnnotatedString {
                                append(stringResource(id = R.string.s24x7_alarms_fourth_row_before))
                                withStyle(style = SpanStyle(
                                    fontWeight = mediumFontWeight)) {
                                    append(" $boldText")
                                }
                                withStyle(style = SpanStyle(
                                    fontWeight = mediumFontWeight)) {
                                    append(regularText)
                                }
                                append(" ${stringResource(id = R.string.s24x7_alarms_fifth_row_after)}")
                                withStyle(style = SpanStyle(
                                    fontWeight = mediumFontWeight)) {
                                    append(" $centerText")
                                }
                            },
                            color = MaterialTheme.colorScheme.onPrimary,
                            modifier = Modifier
                                .testTag("ANOMALY_SCREEN_LIST_ITEM_EXPANDABLE_TEXT")
                                .wrapContentWidth(),
                            softWrap = true,
                            maxLines = 2,
                            overflow = TextOverflow.Ellipsis
                        )
                    }
                }
            }
            // A divider goes between rows but never after the last one. With three entries, rows 1
            // and 2 are drawn with one divider between them. The divider uses vertical_spacer in
            // dark theme and black at 7% alpha in light theme.
            if(i != anomalyDetails.size-1){
                val dividerColor = if (!isLightTheme()) colorResource(id = R.color.vertical_spacer) else colorResource(id = R.color.black).copy(alpha = 0.07F)
                HorizontalDivider(
                    color = dividerColor,
                    thickness = Dp.Hairline,
                    modifier = Modifier
                        .padding(
                            top = dimensionResource(id = R.dimen.margin_small_),
                            bottom = dimensionResource(id = R.dimen.margin_small_)
                        )
                )
            }
        }
    }
}

// Header row of the alarms screen: the back button, the type filter, the search and
// mute icons, and the mute and unmute dialogs.
@ExperimentalMaterial3Api
@Composable
internal fun alarmsComposableContent(ic: InstanceClass,
    isDefaultAggregate: Boolean, onMenuClick: (() -> Unit)?, model: NavigationViewModel,
    scope: CoroutineScope, bottomSheetState: SheetState,
    controller: NavHostController, alarmsResponse: State<ResponseState>,
    isSearchVisible: MutableState<Boolean>,
    isMuteDialogVisible: MutableState<Boolean>, context: Context,
    onAlarmAction: (String) -> Unit,
) {
    val theme = MaterialTheme
    // Start padding is 0dp in the default-aggregate view, 18dp when there is no menu callback, and
    // 8dp otherwise. Top padding comes from the edge-to-edge inset helper.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(
                theme.colorScheme.secondaryContainer
            )
            .padding(
                ic.zGeneralUtils.edgeToEdgeInsetsTopIfNotDemo()
            )
            .padding(
                start = if (isDefaultAggregate) 0.dp
                else if (onMenuClick == null) 18.dp
                else 8.dp,
                end = 6.dp,
            ),
        verticalAlignment = Alignment.CenterVertically
    ) {
        ModuleBackButton(onMenuClick)
        // The title row opens the alarm type sheet only outside the default-aggregate view. There
        // it gets a plain Modifier, so tapping the title does nothing. Unlike the anomaly filters,
        // this always calls show() and never toggles the sheet closed.
        Row(
            modifier = if (!isDefaultAggregate)
                Modifier
                    .siteTestTag("ALARMS_TYPE_FILTER")
                    .clickable(
                        onClick = {
                            // Opens the alarm type switcher (alarms, anomalies, problems) sheet.
                            model.alarmBottomSheetState.value = "alarmType"
                            scope.launch { bottomSheetState.show() }
                        },
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null,
                    )
            else Modifier,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            if (isDefaultAggregate) {
                // In the default-aggregate view, a back arrow leads to the MSP dashboard. The
                // route check avoids pushing mspDashboard again when it is already the current
                // destination.
                IconButton(
                    onClick = {
                        if ((controller.currentDestination?.route != "mspDashboard")) {
                            controller.navigate("mspDashboard")
                        }
                    },
                    modifier = Modifier.siteTestTag("ALARMS_LIST_MSP_NAVIGATION_BACK"),
                ) {
                    Icon(
                        painter = painterResource(id = R.drawable.ic_arrow_back_mental_health_light),
                        contentDescription = "navigationButton",
                        modifier = Modifier,
                        tint = theme.colorScheme.onPrimary,
                    )
                }
                Spacer(Modifier.size(10.dp))
            }

            Text(
                text = stringResource(id = R.string.s247_alarms),
                modifier = Modifier
                    .siteTestTag("HEADER")
                    .align(Alignment.CenterVertically),
                color = theme.colorScheme.onPrimary,
                fontSize = 20.sp,
                fontWeight = FontWeight.ExtraBold,
                textAlign = TextAlign.Center,
            )

            // The arrow appears only when isDefaultAggregate is false, the plan is not free and ifWebUpTimePack is
            // false. The row above stays clickable even when the arrow is hidden.
            if (!isDefaultAggregate) {
                if (!ic.zPreferenceUtils.isFreePlan()) {
                    if (!ic.zPreferenceUtils.ifWebUpTimePack())
                        Icon(
                            painter = painterResource(id = R.drawable.ic_downarrow),
                            contentDescription = "arrow",
                            modifier = Modifier
                                .align(Alignment.CenterVertically)
                                .siteTestTag("SWITCH_ICON")
                                .padding(horizontal = dimensionResource(R.dimen.margin_medium_)),
                            tint = theme.colorScheme.onPrimary,
                        )
                }
            }
        }
        // fillMaxWidth with Arrangement.End pushes the action icons to the right edge of whatever
        // width the back button and the title row leave.
        Row(
            modifier = Modifier
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.End,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The mute icon below is shown only for these user kinds and role ids, and never when
            // isDefaultAggregate is true.
            if (!isSearchVisible.value) {
                // The search icon disappears once search opens. It opens search only after a
                // successful alarm response, so taps during loading or after a failure are
                // ignored.
                IconButton(
                    onClick = {
                        if (alarmsResponse.value is ResponseState.SUCCESS) {
                            isSearchVisible.value = true
                        }
                    },
                    modifier = Modifier.siteTestTag("ALARMS_SEARCH_ICON"),
                ) {
                    Icon(
                        painter = painterResource(id = R.drawable.menu_search),
                        contentDescription = stringResource(id = R.string.s247_content_description_icon_search),
                        modifier = Modifier,
                        tint = theme.colorScheme.onPrimary,
                    )
                }
            }
            // Visibility is read from preferences on each recomposition, and the icon is animated
            // in or out.
            AnimatedVisibility(
                visible = ic.zPreferenceUtils.isIncidentChatVisibleForThisUser(),
            ) {
                // The incident chat icon hands "incident_chat" to the caller's action handler.
                IconButton(
                    onClick = { onAlarmAction("incident_chat") },
                    modifier = Modifier.siteTestTag("ALARMS_INCIDENT_CHAT_ICON"),
                ) {
                    Icon(
                        painter = painterResource(id = R.drawable.ic_incident_chat),
                        contentDescription = "incident_chat",
                        tint = theme.colorScheme.onPrimary,
                    )
                }
            }
            // This is collected before the isMuteDialogVisible check, so the flow stays collected whether or
            // not the dialog is showing.
            val muteInfo = model.mutedInfo.collectAsState().value
            if (isMuteDialogVisible.value) {
                // The dialog text depends on the mute scope. Category "A" uses the all-monitors
                // message. Category "M" with a non-empty monitor list uses the one-monitor or
                // multiple-monitors message. Every other case uses the monitor-group messages,
                // where any group count other than 1, 0 included, takes the plural format. Each
                // variant ends with a space and formatMuteTime(mutedTime); for example, category
                // "M" with 3 monitors formats 3 into the multiple-monitors string.
                val muteText: String = if (muteInfo.category == "A") {
                    context.getString(R.string.s247_mute_alert_disabled_for_all_monitors) + " " + formatMuteTime(muteInfo.mutedTime)
                } else {
                    if (muteInfo.monitors.isNotEmpty() && (muteInfo.category == "M")) {
                        if (muteInfo.monitors.size == 1) {
                            context.getString(R.string.s247_mute_alert_disabled_for_one_monitor) + " " + formatMuteTime(muteInfo.mutedTime)
                        } else {
                            String.format(
                                context.getString(R.string.s247_mute_alert_disabled_for_multiple_monitors),
                                muteInfo.monitors.size
                            ) + " " + formatMuteTime(muteInfo.mutedTime)
                        }
                    } else {
                        if (muteInfo.monitorGroups.size == 1) {
                            context.getString(R.string.s247_mute_alert_disabled_for_one_monitor_group) + " " + formatMuteTime(muteInfo.mutedTime)
                        } else {
                            String.format(
                                context.getString(R.string.s247_mute_alert_disabled_for_multiple_monitor_groups),
                                muteInfo.monitorGroups.size
                            ) + " " + formatMuteTime(muteInfo.mutedTime)
                        }
                    }
                }

                val negText = stringResource(id = R.string.s247_mute_alert_unmute)
                val posText = stringResource(id = R.string.s247_mute_alert_extend)

                // Every action sets isMuteDialogVisible to false first, so the dialog leaves composition on the
                // next recomposition whatever else the action starts. Only the negative
                // button calls unMuteAlerts and raises the loader; the positive one hands "mute_alert" to onAlarmAction.
                AlertDialogComposable(
                    description = muteText,
                    negativeText = negText,
                    positiveText = posText,
                    onDismiss = {
                        // cancel action
                        isMuteDialogVisible.value = false
                    },
                    onNegativeButtonClicked = {
                        // unmute action
                        isMuteDialogVisible.value = false
                        model.unMuteAlerts()
                        model.unMuteAlertLoader.value = true
                    },
                    onPositiveButtonClicked = {
                        isMuteDialogVisible.value = false
                        onAlarmAction("mute_alert")
                    },
                    isCancelable = true,
                )
            }

            // The loader dialog is composed while unMuteAlertLoader is true, separately from the
            // mute dialog. Its dismiss callback does nothing, so the loader stays until
            // unMuteAlertLoader becomes false.
            if(model.unMuteAlertLoader.collectAsState().value){
                ProgressDialog(stringResource(R.string.s247_common_loading), {})
            }

            // the mute alert icon is shown only for these user kinds and roles, and not in the MSP view
            if ((ic.zPreferenceUtils.isMSPUser() || ic.zPreferenceUtils.isBuUser() ||
                        ic.zPreferenceUtils.getRoleId() == "1" || ic.zPreferenceUtils.getRoleId() == "2" ||
                        ic.zPreferenceUtils.isCustomRoleUser()) && !isDefaultAggregate) {
                // Taps are ignored while the alarm response is loading.
                IconButton(
                    onClick = {
                        if ((alarmsResponse.value !is ResponseState.LOADING)) {
                            // When isRedMuteIconVisible is true the decision dialog opens.
                            // Otherwise the event is logged and onAlarmAction receives "mute_alert". A
                            // null value counts as false.
                            if (model.isRedMuteIconVisible.value == true) {
                                isMuteDialogVisible.value = true
                            } else {
                                isMuteDialogVisible.value = false
                                // To trigger Mute Alert Dialog
                                AppticsEventDetails.sendEventToApptics(AppticsEventDetails.Viewed_Mute_Alert)
                                onAlarmAction("mute_alert")
                            }
                        }
                    },
                    modifier = Modifier
                        .siteTestTag("ALARMS_MUTE_ALERT_ICON")
                        .semantics {
                            // The semantics description switches between "alerts_muted" and
                            // "mute_alert" with the muted state, while the Icon's own description
                            // stays "mute_alert".
                            contentDescription = if (model.isRedMuteIconVisible.value) "alerts_muted" else "mute_alert"
                        },

                    ) {
                    // The red muted icon shows while alerts are muted.
                    Icon(
                        painter = painterResource(id = if (model.isRedMuteIconVisible.value) R.drawable.ic_more_muted else R.drawable.ic_more_notifications),
                        contentDescription = "mute_alert",
                        tint = if (model.isRedMuteIconVisible.value) Color.Red else theme.colorScheme.onPrimary,
                    )
                }
            }
        }
    }


}

// Header of the anomaly screen: back button, the type switcher row and the search icon.
@Composable
internal fun TypeSwitcherHeader(
    instance: InstanceClass,
    onBack: (() -> Unit)?,
    model: NavigationViewModel,
    coroutineScope: CoroutineScope,
    sheetState: SheetState,
    responseState: State<ResponseState>,
    searchOpen: MutableState<Boolean>
) { Row(
    Modifier
        .fillMaxWidth()
        .background(MaterialTheme.colorScheme.secondaryContainer)
        .padding(instance.zGeneralUtils.edgeToEdgeInsetsTopIfNotDemo())
        .padding(
            start = if (onBack != null) 8.dp else 18.dp,
            top = 0.dp,
            end = 0.dp,
            bottom = 0.dp
        ),
    verticalAlignment = Alignment.CenterVertically
) {
    // Start padding is 8dp when a back callback is given and 18dp without one. ModuleBackButton
    // receives the same nullable callback.
    ModuleBackButton(onBack)
    // Clickable type-switcher row with a drop-down arrow
    val switcherInteraction = remember { MutableInteractionSource() }
    // Tapping the title or the arrow sets the sheet key to "alarmType" and always calls show(). A
    // second tap therefore does not close the sheet, unlike the anomaly filter toggles.
    Row(
        modifier = Modifier
            .siteTestTag("ANOMALY_SCREEN_TYPE_SWITCHER")
            .clickable(
                interactionSource = switcherInteraction,
                indication = null,
                onClick = {
                    model.alarmBottomSheetState.value = "alarmType"
                    coroutineScope.launch {
                        sheetState.show()
                    }
                }
            ),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            modifier = Modifier
                .align(Alignment.CenterVertically)
                .siteTestTag("HEADER"),
            color = MaterialTheme.colorScheme.onPrimary,
            fontSize = 20.sp,
            fontWeight = FontWeight.ExtraBold,
            textAlign = TextAlign.Center,
            text = stringResource(R.string.s247_anomalies)
        )
        Icon(
            painter = painterResource(id = R.drawable.ic_downarrow),
            contentDescription = "arrow",
            tint = MaterialTheme.colorScheme.onPrimary,
            modifier = Modifier
                .align(Alignment.CenterVertically)
                .siteTestTag("SWITCH_ICON")
                .padding(horizontal = dimensionResource(R.dimen.margin_medium_), vertical = 0.dp)
        )
    }
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 0.dp, vertical = 0.dp),
        horizontalArrangement = Arrangement.End,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Search opens only when the response is SUCCESS, and the icon is hidden while search is
        // open. Its tint is fixed white rather than taken from the theme.
        if (!searchOpen.value) {
            IconButton(
                modifier = Modifier.siteTestTag("ANOMALY_SCREEN_SEARCH_ICON"),
                onClick = {
                    if (responseState.value is ResponseState.SUCCESS) {
                        searchOpen.value = true
                    }
                },
                content = {
                    Icon(
                        painter = painterResource(id = com.adventnet.webmon.android.R.drawable.ic_search),
                        contentDescription = "Search",
                        tint = Color.White
                    )
                }
            )
        }
    }
}
}
