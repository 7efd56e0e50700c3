/*
 * Builds the Compose screens of an APM monitor and the view-based line chart shown with them. The
 * databases and exceptions tabs each draw a status card, then branch on a ResponseState flow:
 * nothing, a loader, an empty or failure message, or the list with an optional search bar. The
 * search bar's visibility, the search icon's visibility and the typed filter all live in
 * APMViewModel flags, which both tabs read and write. apmSheetContent picks a bottom-sheet section
 * from the view model's navRouteState, and every row click there runs the item's own handler and
 * then hides the sheet. createLineChartView inflates a chart container, fills the caller's Ref
 * holders with its chart parts, and wires legend checkboxes and tooltip callbacks to the same data
 * sets.
 */
@file:OptIn(ExperimentalMaterial3Api::class)

package com.adventnet.webmon.android.ui.composables

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.selection.LocalTextSelectionColors
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SheetState
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController
import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.ui.apm.APMViewModel
import com.adventnet.webmon.android.ui.apm.ApmInsItem
import com.adventnet.webmon.android.ui.apm.ApmResponse
import com.adventnet.webmon.android.ui.apm.BottomSheetItem
import com.adventnet.webmon.android.ui.theme.backGroundColorDark
import com.adventnet.webmon.android.util.ResponseState
import com.adventnet.webmon.android.util.isLightTheme
import kotlinx.coroutines.CoroutineScope
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.foundation.Image
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.text.style.TextAlign
import kotlin.jvm.internal.Ref
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatTextView
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextDecoration
import com.adventnet.webmon.android.util.LineTapWithLabelHandler
import com.adventnet.webmon.android.util.configureAreaPlotOptions
import com.adventnet.webmon.android.util.parseDateTimeToDateTimeString
import com.adventnet.webmon.android.util.parseDateTimeToTimeString
import com.adventnet.webmon.android.util.promoteFilledLinesToArea
import com.zoho.charts.model.data.BaseDataSet
import com.zoho.charts.model.data.DataSet
import com.zoho.charts.model.data.Entry
import com.zoho.charts.model.data.TooltipEntry
import com.zoho.charts.model.datasetoption.AreaRadarDataSetOption
import com.zoho.charts.model.datasetoption.LineDatasetOption
import com.zoho.charts.plot.charts.ZChart
import com.zoho.charts.plot.components.AxisBase
import com.zoho.charts.plot.components.LimitLine
import com.zoho.charts.plot.components.XAxis
import com.zoho.charts.plot.components.YAxis
import com.zoho.charts.plot.container.ComposeContainer
import com.zoho.charts.plot.handlers.LineLongPressHandler
import com.zoho.charts.plot.handlers.LinetooltipListener
import com.zoho.charts.plot.handlers.PinchEventHandler
import com.zoho.charts.plot.handlers.SimplePanHandler
import com.zoho.charts.plot.helper.CommonHelper
import com.zoho.charts.plot.legend.LegendView
import com.zoho.charts.plot.plotdata.LinePlotOption
import com.zoho.charts.plot.tooltip.TooltipView
import com.zoho.charts.plot.utils.FSize
import com.zoho.charts.plot.utils.Utils
import com.zoho.charts.shape.MarkerShape
import com.zoho.charts.shape.TextShape
import kotlinx.coroutines.launch

/**
 * Databases tab: a status card labelled with the current database sort, then the state of
 * databaseFlow. The search text typed here is written into apmViewModel.isSearchFilterValue, but
 * this composable never reads that value back, and the rows come straight from databaseFlow's
 * list. Both apmViewModel search flags are written during composition, so their values follow
 * whichever branch last recomposed.
 */
@Composable
fun DatabasesTab(
    response: ApmResponse,
    basicListIns: State<*>,
    bottomState: SheetState,
    coroutineScope: CoroutineScope,
    navRouteState: MutableState<String>,
    databaseFlow: State<ResponseState>,
    apmViewModel: APMViewModel,
    dbName: String?,
    type: String,
    period: State<String>,
    title: String?,
    databaseBottomSheet: State<String>,
    mainNavHostController: NavHostController,
) {
    val context = LocalContext.current
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The sort label comes from apmSortingFilterValue applied to the database sheet's selected
        // id. The route key "apmDatabase" is the same string that apmSheetContent matches to show
        // the database sorting sheet, so both must change together.
        StatusCardView(
            response = response,
            basicListIns = basicListIns,
            bottomState = bottomState,
            coroutineScope = coroutineScope,
            navRouteState = navRouteState,
            title = title,
            dbName,
            false,
            false,
            apmViewModel.apmSortingFilterValue(databaseBottomSheet.value),
            "apmDatabase",
            true
        )

        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(bottom = 10.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The text is remembered above the when, so it survives moves between LOADING and
            // SUCCESS as long as this Column stays in composition; it starts empty.
            var searchTxtMain by remember {
                mutableStateOf("")
            }
            // START draws nothing at all, LOADING shows the spinner, FAILURE the generic error
            // message, and only SUCCESS reaches the list and search bar.
            when (databaseFlow.value) {
                is ResponseState.START -> {
                }
                is ResponseState.LOADING -> {
                    Loader()
                }
                is ResponseState.SUCCESS -> {
                    Column(
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start,
                    ) {
                        // A SUCCESS state must carry a non-null list here; the !! throws if it
                        // does not. An empty list is a normal case that shows the no-data text
                        // instead of an empty LazyColumn.
                        if (databaseFlow.value.list!!.isEmpty()) {
                            // Without rows there is nothing to search, so the search icon flag is
                            // cleared every time this branch composes.
                            apmViewModel.isSearchIconVisibility.value = false
                            ErrorMessageComposable(stringResource(id = R.string.s247_common_no_data_available))

                        } else {
                            // With rows the icon flag is set true on every recomposition of this
                            // branch, even after a collapse button below has set it false. The bar
                            // itself appears only while isSearchBarVisibility is true.
                            apmViewModel.isSearchIconVisibility.value = true
                            if (apmViewModel.isSearchBarVisibility.value) {
                                // The search bar is a 40dp pill: its border colour follows the
                                // theme, and the field, the optional clear button and the collapse
                                // button share its width through weights.
                                Row(
                                    modifier = Modifier
                                        .padding(start = 20.dp, end = 20.dp, bottom = 10.dp)
                                        .border(
                                            1.dp,
                                            colorResource(id = if (!isLightTheme()) R.color.mspCardColor else R.color.searchBorder),
                                            RoundedCornerShape(20.dp)
                                        )
                                        .background(
                                            MaterialTheme.colorScheme.secondaryContainer,
                                            RoundedCornerShape(20.dp)
                                        )
                                        .height(40.dp)
                                        .fillMaxWidth(1f),
                                    horizontalArrangement = Arrangement.Start,
                                    verticalAlignment = Alignment.Top
                                ) {

                                    // The custom selection colours apply only to the text field
                                    // inside this provider, not to the rest of the tab.
                                    CompositionLocalProvider(LocalTextSelectionColors provides customTextSelectionColors()) {
                                        // Each edit passes through filterOperationQuery before it
                                        // is stored. Pasting "a\nb" therefore leaves "ab" both in
                                        // the field and in isSearchFilterValue, so the view model
                                        // always holds exactly what the field shows.
                                        TextField(
                                            value = searchTxtMain,
                                            onValueChange = {
                                                searchTxtMain = filterOperationQuery(it)
                                                apmViewModel.isSearchFilterValue.value = searchTxtMain
                                            },
                                            maxLines = 1,
                                            singleLine = true,
                                            textStyle = TextStyle(
                                                fontWeight = FontWeight.Normal,
                                                fontSize = 13.sp
                                            ),
                                            colors = TextFieldDefaults.colors(
                                                focusedContainerColor = MaterialTheme.colorScheme.secondaryContainer,
                                                unfocusedContainerColor = MaterialTheme.colorScheme.secondaryContainer,
                                                focusedIndicatorColor = Color.Transparent,
                                                disabledPlaceholderColor = MaterialTheme.colorScheme.onPrimary,
                                                cursorColor = MaterialTheme.colorScheme.primary,
                                                disabledLabelColor = MaterialTheme.colorScheme.onPrimary
                                            ),
                                            trailingIcon = {
                                                Row(
                                                    modifier = Modifier
                                                        .clip(
                                                            RoundedCornerShape(
                                                                0.dp, 4.dp, 4.dp, 0.dp
                                                            )
                                                        )
                                                        .weight(1.5f, false)
                                                        .height(40.dp)
                                                        .width(40.dp)
                                                        .align(alignment = Alignment.CenterVertically)
                                                        .background(
                                                            if (!isLightTheme()) backGroundColorDark else colorResource(
                                                                R.color.monitor_list_count_bg
                                                            )
                                                        )
                                                        .clickable {

                                                            // Collapsing from the trailing icon clears the icon
                                                            // flag as well as the bar flag. The non-empty branch
                                                            // above sets the icon flag true again on its next
                                                            // recomposition.
                                                            apmViewModel.isSearchIconVisibility.value =
                                                                false
                                                            apmViewModel.isSearchBarVisibility.value =
                                                                false
                                                        },
                                                    horizontalArrangement = Arrangement.Center,
                                                    verticalAlignment = Alignment.Top
                                                ) {

                                                    // The trailing icon reuses the up-arrow drawable,
                                                    // the same image as the separate collapse button
                                                    // that follows the field.
                                                    checkSearchIcon(resourcesId = R.drawable.ic_uparrow)
                                                }
                                            },
                                            modifier = Modifier
                                                .background(MaterialTheme.colorScheme.secondaryContainer)
                                                .wrapContentWidth(Alignment.Start)
                                                .fillMaxWidth(0.7f)
                                                .fillMaxHeight(),
                                            placeholder = {
                                                Text(
                                                    stringResource(id = R.string.s268_apm_filter_query),
                                                    fontSize = 13.sp
                                                )
                                            },

                                            )
                                    }
                                    // The clear button depends on the trimmed text. For example, "
                                    // " is kept in the field and in the view model, but shows no
                                    // clear button because it trims to empty.
                                    if (searchTxtMain.trim().isNotEmpty()) {
                                        Row(
                                            modifier = Modifier
                                                .background(MaterialTheme.colorScheme.secondaryContainer)
                                                .weight(1.5f, false)
                                                .align(alignment = Alignment.CenterVertically)
                                                .clickable {
                                                    // Clearing resets the local field text and the view model filter.
                                                    searchTxtMain = ""
                                                    apmViewModel.isSearchFilterValue.value = searchTxtMain
                                                },
                                            horizontalArrangement = Arrangement.Center,
                                            verticalAlignment = Alignment.Top
                                        ) {
                                            Icon(
                                                painter = painterResource(id = R.drawable.ic_search_close),
                                                contentDescription = "clear"
                                            )
                                        }
                                    }


                                    // This second collapse button sits outside the text field and
                                    // has the same effect as the trailing one: both flags are set
                                    // false.
                                    Row(
                                        modifier = Modifier
                                            .clip(RoundedCornerShape(0.dp, 4.dp, 4.dp, 0.dp))
                                            .weight(1.5f, false)
                                            .height(40.dp)
                                            .width(40.dp)
                                            .align(alignment = Alignment.CenterVertically)
                                            .background(if (!isLightTheme()) backGroundColorDark else colorResource(
                                                R.color.monitor_list_count_bg
                                            ))
                                            .clickable {
                                                apmViewModel.isSearchIconVisibility.value = false
                                                apmViewModel.isSearchBarVisibility.value = false
                                            },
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
                            // The rows go into a LazyColumn. databasesTabListContent is a plain
                            // function rather than a LazyListScope extension, so the scope is
                            // passed to it explicitly as the last argument.
                            databaseFlow.value.list?.let {
                                LazyColumn() {
                                    databasesTabListContent(
                                        it,
                                        mainNavHostController,
                                        dbName,
                                        type,
                                        apmViewModel,
                                        period, this
                                    )
                                }
                            }
                        }
                    }

                }
                is ResponseState.FAILURE -> {
                    // Failure uses the default message of ErrorMessageComposable, unlike the empty
                    // case, which passes the no-data string.
                    ErrorMessageComposable()
                }
            }
        }

    }
}

// Status card followed by the exceptions list, with its loading, empty, failure and search-bar states.
@Composable
fun ExceptionsTab(
    response: ApmResponse,
    basicListIns: State<*>,
    bottomState: SheetState,
    coroutineScope: CoroutineScope,
    navRouteState: MutableState<String>,
    exceptionsFlow: State<ResponseState>,
    apmViewModel: APMViewModel,
    appName: String?,
    type: String,
    period: State<String>,
    monitorId: String?,
    mainNavHostController: NavHostController
) {
    // The context is not used for drawing; it is handed to ExceptionsSearchField.
    val context = LocalContext.current
    Column(Modifier, Arrangement.Top, Alignment.Start) {
        // Only the first seven arguments are given here. The sort label and route key that the
        // databases tab passes to StatusCardView are left out.
        StatusCardView(
            response,
            basicListIns,
            bottomState,
            coroutineScope,
            navRouteState, monitorId, appName
        )
        Column(
            modifier = Modifier.padding(bottom = 10.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The search text is a MutableState object, not a delegated var, so that
            // ExceptionsSearchField and the clear button below can share and reset the same value.
            val searchText = remember { mutableStateOf("") }
            when (exceptionsFlow.value) {
                is ResponseState.SUCCESS -> {
                    Column(
                        Modifier, Arrangement.Top, Alignment.Start
                    ) {
                        // As in the databases tab, SUCCESS must carry a non-null list, or the !!
                        // throws.
                        val listResponse = exceptionsFlow.value.list!!
                        if (listResponse.isEmpty()) {
                            // The empty case hides the search icon and shows the no-data message
                            // inside its own Column.
                            apmViewModel.isSearchIconVisibility.value = false
                            Column(
                                Modifier, Arrangement.Top, Alignment.Start
                            ) {
                                ErrorMessageComposable(stringResource(id = R.string.s247_common_no_data_available))
                            }
                        } else {
                            apmViewModel.isSearchIconVisibility.value = true
                            if (apmViewModel.isSearchBarVisibility.value) {
                                // The border colour is chosen once per composition from the theme:
                                // the card colour in dark theme, the search border colour in light
                                // theme.
                                val searchBarBorder = if (!isLightTheme()) {
                                    colorResource(id = R.color.mspCardColor)
                                } else {
                                    colorResource(id = R.color.searchBorder)
                                }
                                Row(
                                    modifier = Modifier
                                        .fillMaxWidth()
                                        .padding(start = 20.dp, end = 20.dp, bottom = 10.dp)
                                        .border(1.dp, searchBarBorder, RoundedCornerShape(20.dp))
                                        .background(
                                            MaterialTheme.colorScheme.secondaryContainer,
                                            RoundedCornerShape(20.dp)
                                        )
                                        .height(40.dp),
                                    horizontalArrangement = Arrangement.Start,
                                    verticalAlignment = Alignment.Top
                                ) {
                                    CompositionLocalProvider(LocalTextSelectionColors provides customTextSelectionColors()) {
                                        // The Row receiver is passed on so that
                                        // ExceptionsSearchField can use RowScope modifiers such as
                                        // weight. It also gets the type, the app name (empty when
                                        // null), the period, the context and the shared
                                        // searchText.
                                        this@Row.ExceptionsSearchField(
                                            apmViewModel,
                                            type,
                                            appName.orEmpty(),
                                            period,
                                            context,
                                            searchText
                                        )
                                    }
                                    // Unlike the databases tab, this clear button is always shown.
                                    // It resets only searchText and does not write
                                    // isSearchFilterValue itself.
                                    Row(
                                        modifier = Modifier
                                            .background(MaterialTheme.colorScheme.secondaryContainer)
                                            .weight(1.5f)
                                            .align(Alignment.CenterVertically)
                                            .clickable {
                                                searchText.value = ""
                                            },
                                        horizontalArrangement = Arrangement.Center,
                                        verticalAlignment = Alignment.Top
                                    ) {
                                        Icon(
                                            painter = painterResource(id = R.drawable.ic_search_close),
                                            contentDescription = "clear"
                                        )
                                    }
                                    // The collapse button background is the dark background colour
                                    // in dark theme and the list-count colour in light theme,
                                    // matching the databases tab.
                                    val closeColor = if (!isLightTheme()) {
                                        backGroundColorDark
                                    } else {
                                        colorResource(id = R.color.monitor_list_count_bg)
                                    }
                                    // Collapsing here clears only the bar flag and leaves the
                                    // search icon flag true, so the icon stays visible after the
                                    // bar closes.
                                    Row(
                                        modifier = Modifier
                                            .clip(
                                                shape = RoundedCornerShape(
                                                    topEnd = 4.dp, bottomEnd = 4.dp
                                                )
                                            )
                                            .weight(1.5f)
                                            .height(40.dp)
                                            .width(40.dp)
                                            .align(Alignment.CenterVertically)
                                            .background(closeColor)
                                            .clickable {
                                                // This is the only flag written on collapse;
                                                // whatever text is in searchText stays in the
                                                // remembered state.
                                                apmViewModel.isSearchBarVisibility.value = false
                                            },
                                        horizontalArrangement = Arrangement.Center,
                                        verticalAlignment = Alignment.Top,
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

                            // The theme is read once and reused for the card border below.
                            val isLightThemeEnabled = isLightTheme()
                            // In light theme the border is black at 10% alpha; in dark theme it is
                            // transparent, so the card relies on its surface colour alone.
                            val border = if (isLightThemeEnabled) colorResource(id = R.color.black)
                                .copy(alpha = 0.1f) else Color.Transparent
                            // All exception rows sit inside this one rounded card, unlike the
                            // databases tab, whose rows go straight into a LazyColumn.
                            Card(
                                modifier = Modifier
                                    .padding(horizontal = 20.dp, vertical = 8.dp)
                                    .border(1.dp, border, RoundedCornerShape(5.dp)),
                                shape = RoundedCornerShape(5.dp),
                                colors = CardDefaults.cardColors(
                                    containerColor = MaterialTheme.colorScheme.surface
                                )
                            ) {

                                // The Card's ColumnScope is passed as the receiver of
                                // exceptionsCardContent, which builds the rows from
                                // exceptionsFlow.
                                this@Card.exceptionsCardContent(
                                    exceptionsFlow,
                                    mainNavHostController,
                                    appName,
                                    type,
                                    apmViewModel,
                                    period
                                )
                            }
                        }
                    }
                }

                is ResponseState.START -> {

                }

                is ResponseState.FAILURE -> {
                    // Failure shows the default error message.
                    ErrorMessageComposable()
                }

                is ResponseState.LOADING -> {
                    // The spinner shows while the exceptions request is in flight.
                    Loader()
                }
            }
        }
    }
}

// Body of the APM bottom sheet; the section shown depends on the current navigation route.
@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun apmSheetContent(
    viewModel: APMViewModel,
    modalSheetState: SheetState, appName: Ref.ObjectRef<String>,
    settingsState: State<String>,
    appDetailsState: State<ResponseState>,
    instanceName: Ref.ObjectRef<String>,
    instanceNameState: MutableState<String?>,
    bottomSheetTitleState: State<String>,
    coroutineScope: CoroutineScope,
    databaseNameState: State<String>,
    transFilterState: State<String>,
    transactionNameState: State<String>,
    traceNameState: State<String>,
    sheetContentScope: ColumnScope,
) {
    // The sheet body follows viewModel.navRouteState. Any route not listed below, including an
    // unset one, falls to the time-period picker in the else branch.
    when (viewModel.navRouteState.value) {
        "apmFilter" -> {
            // The instance list can be long, so this section scrolls vertically, unlike the
            // sorting sections.
            Column(
                modifier = Modifier.verticalScroll(rememberScrollState()),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                Text(
                    stringResource(R.string.s247_apm_application_instance_filter),
                    color = MaterialTheme.colorScheme.onPrimary,
                    fontSize = 20.sp,
                    modifier = Modifier.padding(start = 30.dp, top = 28.dp, bottom = 28.dp),
                    fontWeight = FontWeight.ExtraBold
                )
                BottomSheetDivider()
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                    modifier = Modifier.padding(top = 30.dp, bottom = 20.dp)
                ) {
                    // With no list, the section shows only its title and divider. filterIsInstance
                    // keeps only ApmInsItem elements and skips any other type in the list.
                    if (appDetailsState.value.list != null) {
                        for (instance in appDetailsState.value.list!!.filterIsInstance<ApmInsItem>()) {
                            // The interaction source is remembered by call position on each loop
                            // pass, so sources follow list position rather than instance identity.
                            // Passing indication = null removes the click ripple.
                            val interactionSource = remember { MutableInteractionSource() }
                            // Selecting an instance delegates everything to onInstanceClick: the
                            // Ref holders for instance and app name, the selection state (cast to
                            // MutableState<String>), the period state, the scope and the sheet
                            // state.
                            Row(
                                horizontalArrangement = Arrangement.Start,
                                verticalAlignment = Alignment.Top,
                                modifier = Modifier
                                    .padding(bottom = 20.dp)
                                    .clickable(interactionSource = interactionSource,
                                        indication = null,
                                        onClick = {
                                            onInstanceClick(
                                                viewModel,
                                                instance,
                                                instanceName,
                                                instanceNameState as MutableState<String>,
                                                appName,
                                                bottomSheetTitleState,
                                                coroutineScope,
                                                modalSheetState
                                            )
                                        })
                            ) {
                                // Selection is decided by id, not by name. The row whose id equals
                                // instanceNameState gets extra-bold green text and the tick image.
                                val fontWeight =
                                    if (instanceNameState.value == instance.id) FontWeight.ExtraBold else FontWeight.Medium
                                val fontColor =
                                    if (instanceNameState.value == instance.id) colorResource(R.color.navigation_green) else MaterialTheme.colorScheme.onPrimary
                                Text(
                                    instance.name,
                                    color = fontColor,
                                    fontSize = 16.sp,
                                    modifier = Modifier.padding(start = 30.dp),
                                    fontWeight = fontWeight
                                )
                                // The inner Row fills the remaining width and is end-aligned,
                                // which pushes the tick to the right edge.
                                Row(
                                    horizontalArrangement = Arrangement.End,
                                    verticalAlignment = Alignment.CenterVertically,
                                    modifier = Modifier
                                        .fillMaxWidth()
                                        .padding(end = 30.dp)
                                ) {
                                    if (instanceNameState.value == instance.id)
                                        Image(painter = painterResource(id = R.drawable.ic_green_arrow_tick_mark),
                                            contentDescription = "check")
                                }
                            }
                        }
                    }
                }

            }
        }

        "apmTransactions" -> {
            // Transaction sorting: a header, then one row for each option, with the current choice
            // highlighted.
            Column(modifier = Modifier.padding(top = 28.dp, bottom = 20.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start) {
                BottomSheetSortingHeader(stringResource(R.string.s247_sorting))
                // The options are rebuilt on every recomposition from the instance and app held in
                // the Ref objects and from the period. apmPeriod turns the selected period id in
                // bottomSheetTitleState into that period.
                val list = viewModel.populateTransactionsContents(
                    instanceName.element, appName.element,
                    viewModel.apmPeriod(bottomSheetTitleState.value)
                )
                // Null options are dropped before rows are drawn, so a null never reaches the
                // click handler.
                for (item in list.filterNotNull()) {
                    val interactionSource = remember { MutableInteractionSource() }
                    // A click runs the item's own onClick with its id and then hides the sheet,
                    // through selectBottomSheetItem.
                    Row(modifier = Modifier
                        .padding(top = 22.dp)
                        .clickable(interactionSource = interactionSource, indication = null,
                            onClick = {
                                selectTransaction(item, coroutineScope, modalSheetState)
                            }),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Top
                    ) {
                        // The highlight compares transactionNameState with item.id; when they
                        // match, the text turns green and extra-bold and the tick is drawn.
                        val fontColor =
                            if (transactionNameState.value == item.id) colorResource(R.color.navigation_green) else MaterialTheme.colorScheme.onPrimary
                        Text(item.name,
                            modifier = Modifier.padding(start = 30.dp, end = 30.dp),
                            color = fontColor,
                            fontSize = 16.sp,
                            fontWeight = if (transactionNameState.value == item.id) FontWeight.ExtraBold else FontWeight.Medium,
                            textAlign = TextAlign.Start)
                        // This end-aligned Row exists only to place the tick at the right edge
                        // when the item is selected.
                        Row(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(end = 22.dp),
                            horizontalArrangement = Arrangement.End,
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            if (transactionNameState.value == item.id) Image(painter = painterResource(
                                id = R.drawable.ic_green_arrow_tick_mark),
                                contentDescription = "check")
                        }
                    }
                }
            }
        }

        "apmDatabase" -> {
            // Database sorting uses the same layout and flow as transaction sorting, but reads
            // populateDatabaseContents and highlights using databaseNameState.
            Column(modifier = Modifier.padding(top = 28.dp, bottom = 20.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start) {
                BottomSheetSortingHeader(stringResource(R.string.s247_sorting))
                // As in the other sections, the options depend on the instance, the app and the
                // period derived from the selected period id.
                val list = viewModel.populateDatabaseContents(instanceName.element,
                    appName.element,
                    viewModel.apmPeriod(bottomSheetTitleState.value))
                // Null entries are skipped before rows are drawn.
                for (item in list.filterNotNull()) {
                    val interactionSource = remember { MutableInteractionSource() }
                    Row(modifier = Modifier
                        .padding(top = 22.dp)
                        .clickable(interactionSource = interactionSource, indication = null,
                            onClick = {
                                selectDatabase(item, coroutineScope, modalSheetState)
                            }),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Top
                    ) {
                        // The row matching databaseNameState by id is drawn green and extra-bold.
                        val fontColor =
                            if (databaseNameState.value == item.id) colorResource(R.color.navigation_green) else MaterialTheme.colorScheme.onPrimary
                        Text(item.name,
                            modifier = Modifier.padding(start = 30.dp, end = 30.dp),
                            color = fontColor,
                            fontSize = 16.sp,
                            fontWeight = if (databaseNameState.value == item.id) FontWeight.ExtraBold else FontWeight.Medium,
                            textAlign = TextAlign.Start)
                        Row(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(end = 22.dp),
                            horizontalArrangement = Arrangement.End,
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            if (databaseNameState.value == item.id) Image(painter = painterResource(
                                id = R.drawable.ic_green_arrow_tick_mark),
                                contentDescription = "check")
                        }
                    }
                }
            }
        }

        "apmTransFilter" -> {
            // The transaction-type filter has the same layout as the sorting sections, with its
            // own header and state.
            Column(modifier = Modifier.padding(top = 28.dp, bottom = 20.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start) {
                // The header is built from two localized strings joined by a single space.
                BottomSheetSortingHeader(stringResource(R.string.s247_apm_transaction) + " " + stringResource(
                    R.string.s247_apm_type))
                // The options come from populateBottomBarContents with the same instance, app and
                // period inputs as the other sections.
                val list = viewModel.populateBottomBarContents(instanceName.element,
                    appName.element, viewModel.apmPeriod(bottomSheetTitleState.value))
                for (item in list.filterNotNull()) {
                    val interactionSource = remember { MutableInteractionSource() }
                    Row(modifier = Modifier
                        .padding(top = 22.dp)
                        .clickable(interactionSource = interactionSource, indication = null,
                            onClick = {
                                selectTransFilter(item, coroutineScope, modalSheetState)

                            }),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Top
                    ) {
                        // The selection highlight follows transFilterState.
                        val fontColor =
                            if (transFilterState.value == item.id) colorResource(R.color.navigation_green) else MaterialTheme.colorScheme.onPrimary
                        Text(item.name,
                            modifier = Modifier.padding(start = 30.dp, end = 30.dp),
                            color = fontColor,
                            fontSize = 16.sp,
                            fontWeight = if (transFilterState.value == item.id) FontWeight.ExtraBold else FontWeight.Medium,
                            textAlign = TextAlign.Start)
                        Row(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(end = 22.dp),
                            horizontalArrangement = Arrangement.End,
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            if (transFilterState.value == item.id) Image(painter = painterResource(
                                id = R.drawable.ic_green_arrow_tick_mark),
                                contentDescription = "check")
                        }
                    }
                }
            }
        }
        "apmTraces" -> {

            // Trace sorting has the same structure again, backed by populateTracesContents and
            // traceNameState.
            Column(modifier = Modifier.padding(top = 28.dp, bottom = 20.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start) {
                BottomSheetSortingHeader(stringResource(R.string.s247_sorting))
                // The period argument again comes from apmPeriod applied to bottomSheetTitleState.
                val list = viewModel.populateTracesContents(instanceName.element,
                    appName.element, viewModel.apmPeriod(bottomSheetTitleState.value))
                for (item in list.filterNotNull()) {
                    val interactionSource = remember { MutableInteractionSource() }
                    Row(modifier = Modifier
                        .padding(top = 22.dp)
                        .clickable(interactionSource = interactionSource, indication = null,
                            onClick = {
                                selectTrace(item, coroutineScope, modalSheetState)
                            }),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Top
                    ) {
                        // The trace row whose id equals traceNameState is highlighted.
                        val fontColor =
                            if (traceNameState.value == item.id) colorResource(R.color.navigation_green) else MaterialTheme.colorScheme.onPrimary
                        Text(item.name,
                            modifier = Modifier.padding(start = 30.dp, end = 30.dp),
                            color = fontColor,
                            fontSize = 16.sp,
                            fontWeight = if (traceNameState.value == item.id) FontWeight.ExtraBold else FontWeight.Medium,
                            textAlign = TextAlign.Start)
                        Row(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(end = 22.dp),
                            horizontalArrangement = Arrangement.End,
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            if (traceNameState.value == item.id) Image(painter = painterResource(
                                id = R.drawable.ic_green_arrow_tick_mark),
                                contentDescription = "check")
                        }
                    }
                }
            }
        }
        "apmSettings" -> {
            // The settings section is delegated whole to APMSettingsComposable, with the sheet
            // state, the view model, the app name from its Ref and the current settings value.
            APMSettingsComposable(
                modalSheetState,
                viewModel,
                appName.element,
                settingsState.value
            )
        }
        else -> {
            // The fallback section is the time-period picker. It scrolls, because the period list
            // can be taller than the sheet.
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
                modifier = Modifier
                    .padding(top = 18.dp)
                    .verticalScroll(rememberScrollState())
            ) {
                Text(stringResource(R.string.s247_filter_timePeriod),
                    color = MaterialTheme.colorScheme.onPrimary,
                    fontSize = 20.sp,
                    modifier = Modifier.padding(start = 28.dp, top = 10.dp, bottom = 24.dp),
                    fontWeight = FontWeight.ExtraBold)
                BottomSheetDivider()
                Column(verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                    modifier = Modifier.padding(top = 10.dp)) {
                    // Period options need only the instance and app, not a period, since they are
                    // the periods themselves.
                    for (item in viewModel.populateBottomSheetContents(instanceName.element,
                        appName.element
                    ).filterNotNull()) {
                        val interactionSource = remember { MutableInteractionSource() }
                        // clickable comes before padding in the chain, so the tap area includes
                        // the 14dp vertical and 28dp start padding, not just the text.
                        Row(
                            horizontalArrangement = Arrangement.Start,
                            verticalAlignment = Alignment.Top,
                            modifier = Modifier
                                .fillMaxWidth()
                                .clickable(interactionSource = interactionSource,
                                    indication = null,
                                    onClick = {
                                        selectPeriod(item, coroutineScope, modalSheetState)
                                    })
                                .padding(start = 28.dp, top = 14.dp, bottom = 14.dp)
                        ) {
                            // The filled radio image marks the period whose id equals
                            // bottomSheetTitleState. The other sections pass this same value to
                            // apmPeriod, so a choice here changes their option lists too.
                            if (bottomSheetTitleState.value == item.id) {
                                Image(painter = painterResource(id = R.drawable.ic_radio_button),
                                    contentDescription = "AlarmIcon")
                            } else {
                                Image(painter = painterResource(id = R.drawable.ic_circle),
                                    contentDescription = "AlarmIcon",
                                    colorFilter = ColorFilter.tint(
                                        MaterialTheme.colorScheme.onPrimary))
                            }
                            // Weight and colour use the same id test as the radio image, so the
                            // icon and text never disagree.
                            val fontWeight =
                                if (bottomSheetTitleState.value == item.id) FontWeight.ExtraBold else FontWeight.Medium
                            val fontColor =
                                if (bottomSheetTitleState.value == item.id) colorResource(R.color.navigation_green) else MaterialTheme.colorScheme.onPrimary
                            Text(item.name,
                                color = fontColor,
                                fontSize = 16.sp,
                                modifier = Modifier.padding(start = 22.dp),
                                fontWeight = fontWeight)
                        }
                    }
                }
            }
        }
    }
}

// Lays out an optional icon, a label, a colon and a value in one row.
@Composable
fun ApdexRowContent(
    icon: Int,
    label: Int,
    value: String,
    isIconRequired: Boolean = false,
    isRequiredSpacer: Boolean = false
) {
    // The horizontal padding is 20dp only when isRequiredSpacer is true; otherwise the row runs
    // edge to edge within its parent.
    Row(
        modifier = Modifier
            .padding(horizontal = if (isRequiredSpacer) 20.dp else 0.dp)
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.Top
    ) {
        // The label, colon and value split the width by weights of 55, 5 and 45 out of 105. On a
        // 315dp row that gives 165dp, 15dp and 135dp.
        Row(
            modifier = Modifier.weight(55f),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // The icon and a 2dp spacer are added only on request. Its content description is
            // always the same string, whatever drawable is passed in.
            if (isIconRequired) {
                Image(
                    painter = painterResource(id = icon),
                    contentDescription = stringResource(id = R.string.s247_apm_satisfied),
                    modifier = Modifier
                        .align(Alignment.CenterVertically),
                    alignment = Alignment.Center,
                )
                Spacer(modifier = Modifier.size(2.dp))
            }
            // The label is a string resource id, resolved here, while the value arrives as text
            // that is already formatted.
            Text(
                modifier = Modifier
                    .align(alignment = Alignment.CenterVertically),
                text = stringResource(id = label),
                color = MaterialTheme.colorScheme.onPrimary,
                fontSize = 13.sp,
            )
        }
        // The colon has its own narrow column, so the colons line up across stacked rows that use
        // the same weights.
        Text(
            modifier = Modifier
                .weight(5f)
                .align(alignment = Alignment.CenterVertically),
            text = stringResource(id = R.string.colon),
            color = MaterialTheme.colorScheme.onPrimary,
            fontSize = 13.sp,
        )
        // The value is end-aligned, so numbers in stacked rows line up on the right.
        Text(
            modifier = Modifier
                .weight(45f)
                .align(alignment = Alignment.CenterVertically),
            text = value,
            color = MaterialTheme.colorScheme.onPrimary,
            fontSize = 13.sp,
            textAlign = TextAlign.End,
        )
    }
}

/**
 * Builds the no-data reason text as an annotated string. The whole text gets the onPrimary colour,
 * and one phrase gets a green underline plus a string annotation tagged "URL" that a clickable
 * text can look up at the tap offset.
 */
@Composable
fun downContent(): AnnotatedString {
    val mainText = stringResource(id = R.string.s247_apm_error_reason)
    return buildAnnotatedString {
        // The phrase is found by a literal search in the localized string. If it is missing,
        // indexOf returns -1, so startIndex is -1 and endIndex is -1 + 28 = 27, since the phrase
        // is 28 characters long.
        val startIndex = mainText.indexOf("troubleshooting instructions")
        val endIndex = startIndex + "troubleshooting instructions".length
        append(mainText)
        // The base span covers the whole text first. The green underline span is added afterwards
        // over the phrase's range and is applied on top of it.
        addStyle(
            style = SpanStyle(
                color = MaterialTheme.colorScheme.onPrimary,
                textDecoration = TextDecoration.None
            ),
            start = 0,
            end = mainText.length
        )
        addStyle(
            style = SpanStyle(
                color = colorResource(id = R.color.navigation_green),
                textDecoration = TextDecoration.Underline
            ),
            start = startIndex,
            end = endIndex
        )
        // The annotation covers the same range as the underline, so the styled part and the
        // tappable part are the same characters.
        addStringAnnotation(
            tag = "URL",
            annotation = "https://support.example/portal/kb/articles/steps-to-troubleshoot-when-you-get-no-data-message-for-java-applications",
            start = startIndex,
            end = endIndex
        )
    }
}

/**
 * Stores the chosen value, then opens the sheet in a coroutine. The state write happens
 * synchronously, before the sheet's show animation starts.
 */
@OptIn(ExperimentalMaterial3Api::class)
private fun selectStatusAndAnimate(
    status: MutableState<String>,
    value: String,
    coroutineScope: CoroutineScope,
    sheetState: SheetState
) {
    status.value = value
    coroutineScope.launch { sheetState.show() }
}

/**
 * Inflates the APM line-chart container and sets up the chart, axes, a 95th-percentile limit line,
 * one data set per label, a checkbox legend and the tooltip and gesture handlers. The chart parts
 * are written into the caller's Ref holders, and the new data sets are appended to dataToSet. The
 * function returns the inflated root view.
 */
internal fun createLineChartView(
    linearLayout: Ref.ObjectRef<ComposeContainer>,
    zChart: Ref.ObjectRef<ZChart>,
    textColor: Int,
    gray: Color,
    tooltipView: Ref.ObjectRef<TooltipView>,
    xAxis: Ref.ObjectRef<XAxis>,
    filter: String,
    intendedFlatGrayColor: Int,
    ninetyFifthPercentile: Double,
    layoutId: String,
    yAxis: Ref.ObjectRef<AxisBase>,
    label: List<String>,
    values: Ref.ObjectRef<java.util.ArrayList<Entry>>,
    data: List<List<String>>,
    colors: IntArray,
    flag: Boolean,
    dataToSet: java.util.ArrayList<DataSet<*>>,
    labelTheme: Int,
    dropDownIcon: Drawable,
    context: Context
): View = View.inflate(context, R.layout.apm_linechartcontainer, null).apply {
    // The container view must be a ComposeContainer, and the chart is taken from it. Both are
    // stored in the caller's Ref holders, so the caller can reach them after this returns.
    linearLayout.element = findViewById<View>(R.id.container) as ComposeContainer
    zChart.element = linearLayout.element.chart

    // The label's background must be a GradientDrawable for the cast; its stroke is set to 6
    // pixels in the gray colour.
    val labelView = findViewById<AppCompatTextView>(R.id.label)
    labelView.apply {
        setTextColor(textColor)
        (background as GradientDrawable).setStroke(6, gray.toArgb());
    }

    // Zero minimum and extra offsets let the plot fill the container with no margin.
    zChart.element.minOffset = 0f
    zChart.element.setExtraOffsets(0f, 0f, 0f, 0f)
    // On each shape-preparation pass, the callback sets this TextShape's text to layoutId; the
    // draw callbacks do nothing.
    val txtShape = TextShape();
    zChart.element.setPreRenderCallBack(object : com.zoho.charts.plot.charts.SingleChart.PreRenderCallBack {
        override fun onPreDraw(chart: ZChart, canvas: android.graphics.Canvas, paint: android.graphics.Paint) {}
        override fun onPostDraw(chart: ZChart, canvas: android.graphics.Canvas, paint: android.graphics.Paint) {}
        override fun onShapesPrepared(chart: ZChart, plotObjectMap: HashMap<ZChart.ChartType, com.zoho.charts.shape.IPlotObject>) {
            // Unit label shown with the chart
            txtShape.text = layoutId
        }
    })
    // The built-in legend is configured but disabled. The checkbox rows added to legend_view
    // further down serve as the legend instead.
    val zLegend = linearLayout.element.legend
    zLegend.setEnable(false)
    zLegend.labelProp.color = textColor
    zLegend.position = LegendView.Position.BOTTOM
    zLegend.orientation = LegendView.Orientation.HORIZONTAL_ZIGZAG
    zLegend.formProperties.type = MarkerShape.MarkerType.CIRCLE
    zLegend.formProperties.size = FSize.getInstance(
        Utils.convertDpToPixel(10f),
        Utils.convertDpToPixel(10f)
    )
    zLegend.labelProp.textSize = 14
    // The tooltip view is stored for the caller and disabled. Its tap and data-change listeners
    // are still set up further down.
    tooltipView.element = linearLayout.element.tooltipView
    tooltipView.element.setEnable(false)
    // The container layout is refreshed after its legend and tooltip settings change, and before
    // the axes are set up.
    linearLayout.element.updateContainerLayout()
    xAxis.element = zChart.element.xAxis
    xAxis.element.position = XAxis.XAxisPosition.BOTTOM
    xAxis.element.axisLineWidth = 1f
    // The x axis is forced to exactly four labels, whatever the number of points.
    xAxis.element.setLabelCount(4, AxisBase.LabelCountType.FORCED)
    // Short periods are labelled with times and left unrotated. Any other filter gets date-time
    // labels tilted 25 degrees, which matches the x strings built for each entry below.
    when (filter) {
        "apm30Mins", "apm3Hours", "apm6Hours", "apm12Hours", "apm24Hours", "apm1Hours" -> xAxis.element.labelRotationAngle =
            0f
        else -> xAxis.element.labelRotationAngle = 25f
    }
    xAxis.element.setDrawAxisLine(true)
    xAxis.element.gridColor = intendedFlatGrayColor
    xAxis.element.setTextColor(textColor)
    // The limit line's name carries layoutId; for example "ms" gives "95th Percentile - ms".
    val name = "95th Percentile - $layoutId"
    val percentFifLine = LimitLine(ninetyFifthPercentile.toFloat(), name)
    percentFifLine.lineWidth = 1.2f
    // The marker is filled with the line's own colour, so any legend-style marker for the limit
    // matches the line.
    percentFifLine.lineColor = context.getColor(R.color.rca_failure)
    percentFifLine.setDrawLimitValueEnabled(false)
    percentFifLine.markerProperties.apply {
        fillColor = percentFifLine.lineColor
        type = MarkerShape.MarkerType.LINE
    }
    // One left y axis with about five automatic labels on a linear scale carries both the grid and
    // the percentile line.
    yAxis.element = zChart.element.createYAxis(YAxis.AxisDependency.LEFT)
    (yAxis.element as YAxis).apply {
        axisIndex = 0
        setLabelCount(5, AxisBase.LabelCountType.AUTO)
        setDrawAxisLine(true)
        gridColor = intendedFlatGrayColor
        setTextColor(textColor)
        scaleType = AxisBase.ScaleType.LINEAR
        setDrawGridLines(true)
        addLimitLine(percentFifLine)
    }

    // Each data row holds an x value in column 0, followed by one column for each label. With
    // labels A, B, C and the row [t, "12.5", "", "40"], A gets (t, 12.5), B gets nothing, and C
    // gets (t, 40). Rows shorter than i + 2 are skipped.
    for (i in label.indices) {
        // A new list is stored in the Ref for each label, so after the loop the Ref holds only the
        // last series' entries.
        values.element = ArrayList<Entry>()
        for (content in data) {
            if (i + 1 < content.size) {
                if (content[i + 1].isNotEmpty() && content[i + 1] != "") {
                    values.element.add(
                        Entry(
                            when (filter) {
                                "apm30Mins", "apm3Hours", "apm6Hours", "apm12Hours", "apm24Hours", "apm1Hours" -> parseDateTimeToTimeString(
                                    content[0]
                                )
                                else -> parseDateTimeToDateTimeString(content[0])
                            }, content[i + 1].toDouble()
                        )
                    )
                }
            }
        }
        // colors must have at least as many entries as label, since colors[i] is read for each
        // series.
        val set = DataSet(values.element, label[i], ZChart.ChartType.LINE)
        set.color = colors[i]
        set.setNeedLegend(false)
        // When flag is true, every series except one labelled exactly "Overall Response Time"
        // draws its values. When flag is false, none does.
        if (flag) {
            if (label[i] == "Overall Response Time") {
                set.setDrawValues(false)
            } else {
                set.setDrawValues(true)
            }
        } else {
            set.setDrawValues(false)
        }
        // Every series gets a 2-pixel linear line with 8dp circle markers stroked in its own
        // colour; the marker shapes themselves are switched off below.
        val mDropSetOpt = AreaRadarDataSetOption()
        mDropSetOpt.lineWidth = 2
        mDropSetOpt.mode = LineDatasetOption.Mode.LINEAR
        mDropSetOpt.shapeProperties.apply {
            fillColor = android.graphics.Color.GRAY
            type = MarkerShape.MarkerType.CIRCLE
            strokeColor = colors[i]
            strokeWidth = 1f
            val size = Utils.convertDpToPixel(8f);
            setSize(
                FSize.getInstance(size, size)
            )
        }
        // Fill is copied from the draw-values setting chosen above, so the same rule decides which
        // series are filled. The copy is made now, before the chart-wide draw-values switch
        // further down.
        mDropSetOpt.drawFilled = set.isDrawValuesEnabled
        mDropSetOpt.setDrawShapeEnabled(false)
        set.dataSetOption = mDropSetOpt
        // The legend loop below reads dataToSet by the same index i. The two line up with label
        // only when dataToSet starts empty.
        dataToSet.add(set)
    }
    val ll =
        findViewById<View>(R.id.legend_view) as LinearLayout
    // The legend container is cleared first, so building the chart again does not stack a second
    // set of checkboxes.
    ll.removeAllViews()
    for (i in label.indices) {
        val text = dataToSet[i]
        val checkBoxContainer = View.inflate(
            context, R.layout.layout_chart_attribute_value_view,
            null
        )
        val checkBox =
            checkBoxContainer.findViewById<View>(R.id.checkBox) as AppCompatCheckBox
        // The tags are built from the data set's label. The tooltip listener later finds the value
        // text by "textBox_" plus that label, so labels must be unique.
        checkBox.tag = "checkBox_${text.label}"
        checkBox.setTextColor(textColor)
        checkBox.text = label[i]
        val tv =
            checkBoxContainer.findViewById<View>(R.id.text) as AppCompatTextView
        tv.setTextColor(textColor)
        tv.tag = "textBox_${text.label}"
        // Every series starts visible with its checkbox ticked, and its value reads "not
        // applicable" until a tooltip fills it in.
        checkBox.isChecked = true
        tv.text = context.getString(R.string.notApplicable)
        checkBox.buttonTintList = ColorStateList.valueOf(colors[i])
        val set = dataToSet[i]
        // Ticking adds the series back to the chart and unticking removes it, passing 1000 in both
        // directions. The set is captured per row, so each checkbox controls only its own series.
        checkBox.setOnClickListener {
            if (checkBox.isChecked) {
                CommonHelper.addDataSets(
                    zChart.element,
                    mutableListOf<BaseDataSet<*>>(set),
                    1000
                )
            } else {
                CommonHelper.removeDataSets(
                    zChart.element,
                    mutableListOf<BaseDataSet<*>>(set),
                    1000
                )
            }
        }
        ll.addView(checkBoxContainer)
    }
    // setApmLabelColors is called with the finished data sets and the text colour.
    setApmLabelColors(dataToSet, textColor)

    zChart.element.setRotated(false)
    zChart.element.setBackgroundColor(Color.Transparent.toArgb())// to make background transparent

    // promoteFilledLinesToArea gets the sets after each one's drawFilled flag has been decided and
    // before the chart data is built from them.
    promoteFilledLinesToArea(dataToSet)
    val cData = com.zoho.charts.model.data.ChartData(dataToSet)
    zChart.element.setData(cData, true)

    // Value drawing is turned off on the chart data as a whole after setData. The per-series fill
    // was already fixed earlier from each set's own flag.
    zChart.element.data.setDrawValues(false)

    // This assumes setData created a LINE plot option; the !! throws if it is missing. Stacking is
    // off, and 200 is passed as the zoom width restriction.
    val lineOptions = (zChart.element.plotOptions[ZChart.ChartType.LINE] as LinePlotOption?)!!
    lineOptions.isStack = false
    lineOptions.maxWidthZoomRestrictionPixel = 200f

    configureAreaPlotOptions(zChart.element, 200f)

    // A tap on the tooltip view is handed to a LinetooltipListener for this chart.
    tooltipView.element.setTapListener { LinetooltipListener(zChart.element).onTap() }
    // The tooltip content is rebuilt on every data change. Only Entry items count, and an empty
    // list returns null.
    tooltipView.element.setDataChangeListener { iTextList: MutableList<Any?> ->
            if (iTextList.isNotEmpty()) {
                val tooltipEntry = TooltipEntry()
                val labels: MutableList<String> = ArrayList()
                val vals: MutableList<String> = ArrayList()
                // The chart's selected entries are read once per tooltip update, so the label
                // click below works from the selection as it was at that time.
                val lastSelectedEntries =
                    zChart.element.lastSelectedEntries
                for (entry in iTextList.filterIsInstance<Entry>()) {
                    val set = zChart.element.data.getDataSetForEntry(entry)
                    val lable = set.label
                    labels.add(lable)
                    vals.add(entry.y.toString())
                    // Each entry's value is written into its series' legend text with a percent
                    // sign. For example, y = 42.0 shows "42.0%". A series label with no matching
                    // legend row makes the cast fail.
                    val tv =
                        ll.findViewWithTag<View>("textBox_$lable") as AppCompatTextView
                    tv.text = "${entry.y}%"
                    // The label above the chart shows the entry's x string in bold with a
                    // drop-down icon. Its click handler is replaced on each tooltip update.
                    labelView.apply {
                        text = entry.getxString()
                        setTextColor(labelTheme)
                        textSize = 16f
                        setTypeface(null, Typeface.BOLD)
                        setCompoundDrawablesWithIntrinsicBounds(null, null, dropDownIcon, null)
                        setTextColor(labelTheme)
                        isClickable = true
                        setOnClickListener {
                            // The click does anything only when touch is enabled and the chart has
                            // non-empty data.
                            if(zChart.element.isTouchEnabled && zChart.element.data!=null && !zChart.element.data.isEmpty) {
                                // If the chart reports no selection and the visible series count
                                // is not one, the click moves the highlight to the series after
                                // the one that holds the captured first entry.
                                if (zChart.element.lastSelectedEntries == null && zChart.element.data.visibleDataSetCount != 1) {
                                    val currentEntry = lastSelectedEntries?.get(0)
                                    val currentDataSet =
                                        zChart.element.data.getDataSetForEntry(currentEntry)
                                    val nextDataSet =
                                        zChart.element.getNextDataSet(currentDataSet)
                                    zChart.element.highlightDataSet(nextDataSet)
                                } else {
                                    // Otherwise the click steps the selection to the next x
                                    // position on every visible series.
                                    var entriesForSelect: MutableList<Entry>? =
                                        java.util.ArrayList()
                                    // On a non-ordinal axis, the step follows the list of unique x
                                    // strings. With four strings and the selection on the last
                                    // one, the index goes to 4, which equals the size, so it wraps
                                    // to 0. No selection starts from -1 and lands on 0.
                                    if (zChart.element.xAxis.scaleType != AxisBase.ScaleType.ORDINAL) {

                                        val xStringList = ArrayList(zChart.element.data.xUniqueStrings.values)
                                        var index = if(lastSelectedEntries!=null) xStringList.indexOf(lastSelectedEntries[0].getxString()) else -1
                                        index++
                                        // wrap around to the first x value
                                        if (index == xStringList.size) {
                                            index = 0
                                        }
                                        // Only entries that are visible and belong to visible
                                        // series are collected, so a series hidden by its checkbox
                                        // is skipped.
                                        for (set in zChart.element.data.dataSets) {
                                            if (set.isVisible) {
                                                val e =
                                                    set.getEntryForXString(xStringList[index] as String) as Entry?
                                                if (e != null && e.isVisible) {
                                                    entriesForSelect!!.add(e)
                                                }
                                            }
                                        }
                                    } else {
                                        // On an ordinal axis, the chart supplies the next x value
                                        // itself, starting from NaN when nothing is selected.
                                        val xVal =
                                            if (lastSelectedEntries == null) Double.NaN else lastSelectedEntries[0].x
                                        val nextXValue: Double =
                                            zChart.element.getNextXPlotValue(xVal)
                                        entriesForSelect =
                                            zChart.element.getEntriesForX(nextXValue) as MutableList<Entry>?

                                    }
                                    // The old highlight shapes are cleared before the new ones are
                                    // added. The entries are then selected and the chart is
                                    // redrawn.
                                    zChart.element.highlightShapes.clear()
                                    zChart.element.highlightShapes.add(
                                        LineTapWithLabelHandler.getHighLightedShapes(
                                            entriesForSelect,
                                            zChart.element
                                        )
                                    )
                                    zChart.element.selectEntry(entriesForSelect)
                                    zChart.element.invalidate()
                                }
                            }
                        }
                    }
                }
                // labels and vals are parallel lists, one pair per entry, shown in size-12 text in
                // the label theme colour.
                tooltipEntry.label = labels
                tooltipEntry.value = vals
                tooltipEntry.labelProp.textSize = 12
                tooltipEntry.labelProp.color = labelTheme
                tooltipEntry.valueProp.color = labelTheme
                tooltipEntry.valueProp.textSize = 12
                return@setDataChangeListener tooltipEntry
            }
            return@setDataChangeListener null
        }
    zChart.element.chartActionListener
    // Pan, tap, pinch and long-press each get their own handler. The tap handler is given
    // labelTheme for its label styling.
    zChart.element.scrollEventListener.handler = SimplePanHandler()
    zChart.element.tapEventListener.handler = LineTapWithLabelHandler(labelTheme)
    zChart.element.pinchEventListener.handler = PinchEventHandler()
    zChart.element.longPressEventListener.handler = LineLongPressHandler()
}

// Row clicks of the APM bottom sheet: the item's own handler runs with its id, then the sheet hides.
private fun selectBottomSheetItem(item: BottomSheetItem, scope: CoroutineScope, sheetState: SheetState) {
    item.onClick(item.id)
    scope.launch { sheetState.hide() }
}
/**
 * All five route-specific names delegate unchanged, so any change to how a sheet row is selected
 * belongs in selectBottomSheetItem.
 */
private fun selectTransaction(item: BottomSheetItem, scope: CoroutineScope, sheetState: SheetState) = selectBottomSheetItem(item, scope, sheetState)
private fun selectDatabase(item: BottomSheetItem, scope: CoroutineScope, sheetState: SheetState) = selectBottomSheetItem(item, scope, sheetState)
private fun selectTransFilter(item: BottomSheetItem, scope: CoroutineScope, sheetState: SheetState) = selectBottomSheetItem(item, scope, sheetState)
private fun selectTrace(item: BottomSheetItem, scope: CoroutineScope, sheetState: SheetState) = selectBottomSheetItem(item, scope, sheetState)
private fun selectPeriod(item: BottomSheetItem, scope: CoroutineScope, sheetState: SheetState) = selectBottomSheetItem(item, scope, sheetState)

// Icon of the search bar's collapse button.
@Composable
private fun checkSearchIcon(resourcesId: Int) {
    Icon(painter = painterResource(id = resourcesId), contentDescription = "close search")
}

// The query as typed, without line breaks (the field is single-line).
private fun filterOperationQuery(query: String): String = query.replace("\n", "")

// Rows of the databases list: one DatabasesTabItemContent row for each database.
private fun databasesTabListContent(
    list: List<*>,
    navController: NavHostController,
    monitorId: String?,
    type: String,
    model: APMViewModel,
    period: State<String>,
    scope: LazyListScope
) {
    // The cast is unchecked, so an element that is not a Database fails only when a row reads it.
    // DatabasesTab passes its dbName in as monitorId, and null becomes an empty string.
    @Suppress("UNCHECKED_CAST")
    val item = DatabasesTabItemContent(list as List<APMViewModel.Database>, navController, monitorId.orEmpty(), type, model, period)
    // Rows are keyed by position only: one call of the shared item factory per index, with the
    // LazyItemScope as its receiver.
    scope.items(list.size) { item(this, it) }
}

// The exceptions card's list: one exceptions row for each exception, sharing one row counter.
@Composable
private fun ColumnScope.exceptionsCardContent(
    exceptionsFlow: State<ResponseState>,
    navController: NavHostController,
    monitorId: String?,
    type: String,
    model: APMViewModel,
    period: State<String>
) {
    // ExceptionsCardContent supplies the list and a row counter. The rows get the non-null
    // elements, and a new mutableStateOf(true) is made each time this runs, since it is not
    // wrapped in remember.
    ExceptionsCardContent(exceptionsFlow) { list, rowIndex ->
        items(list.size, itemContent = exceptionsTabItemContent(list.filterNotNull(), rowIndex, navController, monitorId.orEmpty(), type, model, mutableStateOf(true)))
    }
}
