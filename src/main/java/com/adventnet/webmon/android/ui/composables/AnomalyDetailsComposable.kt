/*
 * Renders the anomaly details screen. It shows a top bar with back navigation and, once the
 * anomaly details request succeeds, a header with the monitor icon and name, a stacked bar chart
 * of anomaly counts over time, and an anomaly history list. AnomalyDetailsComposable observes
 * anomalyDetailsResponseState from NavigationViewModel and switches between a loader, the content
 * and an error message. Both of its back paths set isFromAnomalyDetails on the view model before
 * popping. ViewBarChart builds the chart once inside an AndroidView, turns each display name into
 * a stacked bar data set, and offers a bottom sheet list where those series can be toggled on and
 * off. getSeverityColor maps a severity label to the colour used for it in the history rows.
 */
package com.adventnet.webmon.android.ui.composables

import android.graphics.Typeface
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.PullRefreshState
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material3.Card
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.text.HtmlCompat
import androidx.navigation.NavHostController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.adventnet.webmon.android.Adapter.LegendsListAdapter
import com.adventnet.webmon.android.ApplicationClass
import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.data.InstanceClass
import com.adventnet.webmon.android.data.model.AnomalyChartData
import com.adventnet.webmon.android.data.model.AnomalyData
import com.adventnet.webmon.android.data.model.LegendDetails
import com.adventnet.webmon.android.ui.navigation.NavigationViewModel
import com.adventnet.webmon.android.ui.theme.backGroundColorDark
import com.adventnet.webmon.android.util.ResponseState
import com.adventnet.webmon.android.util.getMonitorTypeDrawable
import com.adventnet.webmon.android.util.isLightTheme
import com.adventnet.webmon.android.util.parseDateTimeString
import com.adventnet.webmon.android.util.testtag.siteTestTag
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.textview.MaterialTextView
import com.zoho.charts.model.data.BaseDataSet
import com.zoho.charts.model.data.ChartData
import com.zoho.charts.model.data.DataSet
import com.zoho.charts.model.data.Entry
import com.zoho.charts.plot.charts.ZChart
import com.zoho.charts.plot.components.XAxis
import com.zoho.charts.plot.container.ComposeContainer
import com.zoho.charts.plot.handlers.PinchEventHandler
import com.zoho.charts.plot.handlers.SimplePanHandler
import com.zoho.charts.plot.handlers.SingleMultiBarLongPressHandler
import com.zoho.charts.plot.helper.CommonHelper
import com.zoho.charts.plot.plotdata.BarPlotOptions

/**
 * The pull-to-refresh state and refreshing flag come from the caller, so the refresh itself is
 * started elsewhere. This screen only attaches the gesture to its content box and draws the
 * indicator. objectSeverity is combined with the record's group flag to choose the header icon.
 */
@Composable
@OptIn(ExperimentalMaterialApi::class, ExperimentalMaterial3Api::class)
fun AnomalyDetailsComposable(navHostController: NavHostController, navigationViewModel: NavigationViewModel,
                             pullToRefreshState: PullRefreshState, isRefreshing: State<Boolean>, objectSeverity:String) {
    // InstanceClass is built from the application context rather than a composition-local one. It
    // supplies the edge-to-edge insets that are turned into the top bar's window insets below.
    val context = ApplicationClass.getInstance().applicationContext
    val edgeToEdgeInsets = InstanceClass(context).zGeneralUtils.edgeToEdgeInsetsBoth()
    // The layout direction is needed because the left and right inset paddings are resolved
    // differently for left-to-right and right-to-left layouts.
    val direction = LocalLayoutDirection.current
    // The system back gesture always pops. The top bar button below pops only when an earlier back
    // stack entry exists. Both set isFromAnomalyDetails before doing anything else.
    BackHandler {
        navigationViewModel.isFromAnomalyDetails = true
        navHostController.popBackStack()
    }
    Scaffold(
        topBar = {
            TopAppBar(
                title = {}, navigationIcon = {
                    IconButton(modifier = Modifier.siteTestTag("ANOMALY_DETAIL_SCREEN_BACK"), onClick = {
                        navigationViewModel.isFromAnomalyDetails = true
                        if(navHostController.previousBackStackEntry != null) {
                            // Guarded so that pressing back on the first destination of the graph
                            // does not pop it. The flag above is still set even when nothing is
                            // popped.
                            navHostController.popBackStack()
                        }
                    }) {
                        // The back arrow is tinted with onPrimary so it follows the current theme.
                        Icon(
                            imageVector = Icons.Default.ArrowBack,
                            contentDescription = "Back",
                            tint = MaterialTheme.colorScheme.onPrimary
                        )

                    }
                },
                windowInsets = WindowInsets(
                    left = edgeToEdgeInsets.calculateLeftPadding(direction),
                    top = edgeToEdgeInsets.calculateTopPadding(),
                    right = edgeToEdgeInsets.calculateRightPadding(direction)
                ),
                colors = TopAppBarDefaults.topAppBarColors(
                    containerColor = if (isLightTheme()) MaterialTheme.colorScheme.background else colorResource(id = R.color.Black),
                )
            )
        },
        content = { it ->
            val responseState by navigationViewModel.anomalyDetailsResponseState.collectAsState()
            when (responseState) {
                is ResponseState.LOADING -> {
                    // Fills the content area while the request is in flight.
                    Loader()
                }

                is ResponseState.SUCCESS -> {
                    // Keeps only the AnomalyData items of the response list.
                    var anomalyDataList = (responseState as ResponseState.SUCCESS).list?.filterIsInstance<AnomalyData>()
                    // A null list leaves the content area blank, with neither loader nor error
                    // message.
                    if(anomalyDataList !=null) {
                        // Only the first anomaly record is displayed; any further items in the
                        // list are not shown.
                        var anomalyData = anomalyDataList[0]

                        // The Box stacks the scrolling column and the refresh indicator.
                        // padding(it) keeps the content below the Scaffold's top bar, and
                        // pullRefresh makes drags on this box drive pullToRefreshState.
                        Box(
                            modifier = Modifier
                                .fillMaxSize()
                                .background(if (isLightTheme()) MaterialTheme.colorScheme.background else colorResource(id = R.color.Black))
                                .pullRefresh(pullToRefreshState)
                                .padding(it),
                            contentAlignment = Alignment.TopStart
                        ) {
                            // Emitted before the column, so the column is layered on top of it
                            // inside the box.
                            DividerComposable()
                            // All content scrolls vertically as one column with 16 dp padding, so
                            // the chart and every history card share a single scroll position.
                            Column(
                                Modifier.verticalScroll(rememberScrollState())
                                    .padding(16.dp)
                            ) {
                                // Header row: the monitor type icon followed by the record's
                                // display name, on the surface colour.
                                Row(
                                    modifier = Modifier
                                        .fillMaxWidth()
                                        .background(color = MaterialTheme.colorScheme.surface)
                                        .padding(20.dp),
                                    horizontalArrangement = Arrangement.Start,
                                    verticalAlignment = Alignment.CenterVertically
                                ) {

                                    // The drawable depends on both the caller's objectSeverity and
                                    // the record's isGroup string.
                                    Image(
                                        painter = painterResource(
                                            getMonitorTypeDrawable(objectSeverity, anomalyData.isGroup)
                                        ), contentDescription = "MonitorDrawable"
                                    )
                                    Text(
                                        modifier = Modifier.padding(start = 20.dp, top = 0.dp, end = 0.dp, bottom = 0.dp).siteTestTag("ANOMALY_DETAIL_SCREEN_MONITOR_NAME"),
                                        text = anomalyData.displayName,
                                        color = MaterialTheme.colorScheme.onPrimary,
                                        fontSize = 17.sp,
                                        fontWeight = FontWeight.ExtraBold
                                    )
                                }

                                Column {
                                    // Receives the whole chartData list; the chart does its own
                                    // grouping by displayName.
                                    ViewBarChart(
                                        anomalyData.chartData,
                                        navigationViewModel
                                    )

                                    // Section title shown in both the grouped and the single-card
                                    // layout below.
                                    Text(
                                        modifier = Modifier.padding(start = 20.dp, top = 20.dp).siteTestTag("ANOMALY_DETAIL_SCREEN_ANOMALY_HISTORY"),
                                        text = stringResource(R.string.s247_anomaly_history),
                                        color = MaterialTheme.colorScheme.onPrimary,
                                        fontSize = 18.sp,
                                        fontWeight = FontWeight.ExtraBold
                                    )
                                    // isGroup is compared as text. Only the exact string "true"
                                    // selects the per-member layout; anything else, for example
                                    // "True", falls to the single-card layout.
                                    if (anomalyData.isGroup == "true") {
                                        // Card titles come from the chart data's display names,
                                        // not from tableData. A history row appears only if its
                                        // displayName matches one of these keys. groupBy keeps
                                        // first-seen order, so cards follow the order in which
                                        // names first occur in chartData.
                                        val groupedTableData = anomalyData.chartData.groupBy { it.displayName }

                                        for ((displayName, tableDataList) in groupedTableData) {
                                            // One card per display name, with a faint black border
                                            // in light theme and a transparent one in dark theme.
                                            Card(
                                                modifier = Modifier
                                                    .fillMaxWidth(1f)
                                                    .padding(top = 10.dp),
                                                shape = RoundedCornerShape(size = 5.dp),
                                                border = BorderStroke(
                                                    1.dp,
                                                    color = if (isLightTheme()) Color.Black.copy(
                                                        alpha = 0.1f
                                                    ) else Color.Transparent
                                                ),


                                            ) {

                                                // The card body uses secondaryContainer in light
                                                // theme and the plain background colour in dark
                                                // theme.
                                                Column(
                                                    modifier = Modifier.background(
                                                        if (isLightTheme()) MaterialTheme.colorScheme.secondaryContainer else MaterialTheme.colorScheme.background
                                                    )
                                                ) {
                                                    Text(
                                                        modifier = Modifier.siteTestTag(
                                                            "ANOMALY_DETAIL_SCREEN_ANOMALY_HISTORY_NAME"
                                                        ).padding(
                                                            start = 20.dp,
                                                            top = 17.dp,
                                                        ),
                                                        text = displayName,
                                                        color = MaterialTheme.colorScheme.onPrimary,
                                                        fontSize = 18.sp,
                                                        fontWeight = FontWeight.ExtraBold
                                                    )
                                                    // Counts the rows matched so far for this card so
                                                    // that separators fall only between rows. Example:
                                                    // three rows for one name give counts 1, 2 and 3.
                                                    // The first row has no spacer or divider, and the
                                                    // second and third are each preceded by a 6 dp
                                                    // spacer and a divider.
                                                    var count = 0
                                                    // Scans every table row for each card. A card
                                                    // therefore collects all rows carrying its name,
                                                    // wherever they sit in tableData, and shows them in
                                                    // tableData order.
                                                    anomalyData.tableData.forEach { tableData ->
                                                        if(displayName == tableData.displayName) {
                                                            count++
                                                            if (count != 1) Spacer(
                                                                Modifier.size(
                                                                    6.dp
                                                                )
                                                            )

                                                            if (count != 1) {
                                                                BottomSheetDivider()
                                                            }
                                                            // One history line: timestamp, arrow icon and
                                                            // severity label, aligned to the top.
                                                            Row(
                                                                modifier = Modifier.siteTestTag(
                                                                    "ANOMALY_DETAIL_SCREEN_ANOMALY_HISTORY_LIST"
                                                                ).padding(
                                                                    start = 20.dp,
                                                                    top = 16.dp,
                                                                    end = 12.dp,
                                                                    bottom = 12.dp
                                                                ),
                                                                horizontalArrangement = Arrangement.Start,
                                                                verticalAlignment = Alignment.Top
                                                            ) {
                                                                // currentTime is shown exactly as received; no date
                                                                // formatting happens here.
                                                                Text(
                                                                    modifier = Modifier.siteTestTag(
                                                                        "ANOMALY_DETAIL_SCREEN_ANOMALY_HISTORY_DATE"
                                                                    ),
                                                                    text = tableData.currentTime,
                                                                    color = MaterialTheme.colorScheme.onPrimary,
                                                                    fontSize = 14.sp,
                                                                    fontWeight = FontWeight.Bold
                                                                )



                                                                // An arrow icon separates time and severity and is
                                                                // tinted to the theme's text colour.
                                                                Image(

                                                                    painter = painterResource(
                                                                        R.drawable.ic_vector
                                                                    ),
                                                                    contentDescription = "vector image",
                                                                    modifier = Modifier.padding(
                                                                        start = 8.dp,
                                                                        top = 5.dp,
                                                                        end = 8.dp,
                                                                        bottom = 0.dp
                                                                    ),
                                                                    colorFilter = ColorFilter.tint(
                                                                        MaterialTheme.colorScheme.onPrimary
                                                                    )
                                                                )


                                                                // The severity text takes its colour from
                                                                // getSeverityColor, so an unrecognised label is
                                                                // shown in the info colour.
                                                                Text(
                                                                    modifier = Modifier.siteTestTag(
                                                                        "ANOMALY_DETAIL_SCREEN_ANOMALY_HISTORY_SEVERITY"
                                                                    ),
                                                                    text =tableData.severity ,
                                                                    color = colorResource(
                                                                        id = getSeverityColor(tableData.severity)
                                                                    ),
                                                                    fontSize = 14.sp,
                                                                    fontWeight = FontWeight.ExtraBold
                                                                )
                                                            }
                                                            // The comment carries HTML. To keep that formatting,
                                                            // it is parsed into a Spanned and displayed in a
                                                            // MaterialTextView through AndroidView.
                                                            var comment = tableData.anomalyComment
                                                            val spannedText = HtmlCompat.fromHtml(
                                                                comment, HtmlCompat.FROM_HTML_MODE_LEGACY)
                                                            // Remembered colour state that starts as black. The
                                                            // next line overwrites it on every composition with
                                                            // onBackground, so the update block always reads the
                                                            // current theme colour.
                                                            val textColor = remember { mutableStateOf(Color.Black) }
                                                            textColor.value = MaterialTheme.colorScheme.onBackground
                                                            // factory only creates the view. update sets a 16 sp
                                                            // text size, the parsed text, a 70 pixel line height
                                                            // and the colour. It runs after creation and again
                                                            // when state read inside it, such as textColor,
                                                            // changes.
                                                            AndroidView(factory = { context ->
                                                                MaterialTextView(context)
                                                            }, modifier = Modifier
                                                                    .padding(
                                                                        start = 20.dp,
                                                                        top = 0.dp,
                                                                        end = 12.dp,
                                                                        bottom = 12.dp
                                                                    ).siteTestTag("ANOMALY_DETAIL_SCREEN_ANOMALY_HISTORY_COMMENT"),
                                                                update = { textView ->
                                                                    textView.textSize = 16f
                                                                    textView.text = spannedText

                                                                    textView.lineHeight = 70
                                                                    textView.setTextColor(
                                                                        textColor.value.toArgb()
                                                                    )
                                                                })
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }else{

                                        // Single-card layout for a record that is not a group:
                                        // every tableData row goes into one card, in list order.
                                        Card(
                                            modifier = Modifier
                                                .fillMaxWidth(1f)
                                                .padding(top = 17.dp,bottom = 20.dp),
                                            shape = RoundedCornerShape(size = 5.dp),

                                            border = BorderStroke(
                                                1.dp,
                                                color = if (isLightTheme()) Color.Black.copy(
                                                    alpha = 0.1f
                                                ) else Color.Transparent
                                            ),

                                            ) {
                                            // Same theme-dependent body colour as the grouped
                                            // cards.
                                            Column(
                                                modifier = Modifier.background(
                                                    if (isLightTheme()) MaterialTheme.colorScheme.secondaryContainer else MaterialTheme.colorScheme.background
                                                )
                                            ) {
                                                // Each row is followed by a divider unless it is the
                                                // last one, so no trailing divider closes the card.
                                                anomalyData.tableData.forEach { tableData ->

                                                    Row(
                                                        modifier = Modifier.padding(
                                                            start = 20.dp,
                                                            top = 16.dp,
                                                            end = 12.dp,
                                                            bottom = 16.dp
                                                        ),
                                                        horizontalArrangement = Arrangement.Start,
                                                        verticalAlignment = Alignment.Top
                                                    ) {
                                                        // Timestamp shown as received.
                                                        Text(
                                                            modifier = Modifier.siteTestTag("ANOMALY_DETAIL_SCREEN_ANOMALY_HISTORY_DATE"),
                                                            text = tableData.currentTime,
                                                            color = MaterialTheme.colorScheme.onPrimary,
                                                            fontSize = 14.sp,
                                                            fontWeight = FontWeight.Bold
                                                        )
                                                        // Arrow icon between time and severity, tinted with
                                                        // onPrimary.
                                                        Image(

                                                            painter = painterResource(
                                                                R.drawable.ic_vector
                                                            ),
                                                            contentDescription = "vector image",
                                                            modifier = Modifier.padding(
                                                                start = 8.dp,
                                                                top = 5.dp,
                                                                end = 8.dp,
                                                                bottom = 0.dp
                                                            ),
                                                            colorFilter = ColorFilter.tint(
                                                                MaterialTheme.colorScheme.onPrimary
                                                            )
                                                        )
                                                        // Severity label coloured through getSeverityColor,
                                                        // exactly as in the grouped layout.
                                                        Text(
                                                            modifier = Modifier.siteTestTag("ANOMALY_DETAIL_SCREEN_ANOMALY_HISTORY_SEVERITY"),
                                                            text =tableData.severity ,
                                                            color = colorResource(
                                                                id = getSeverityColor(tableData.severity)
                                                            ),
                                                            fontSize = 14.sp,
                                                            fontWeight = FontWeight.ExtraBold
                                                        )
                                                    }

                                                    // Same HTML comment rendering as in the grouped
                                                    // layout: parsed to a Spanned and shown in a
                                                    // platform text view.
                                                    var comment = tableData.anomalyComment
                                                    val spannedText = HtmlCompat.fromHtml(
                                                        comment, HtmlCompat.FROM_HTML_MODE_LEGACY)
                                                    val textColor = remember { mutableStateOf(Color.Black) }
                                                    // Reset to the theme's onBackground on each
                                                    // composition before the view's update block reads
                                                    // it.
                                                    textColor.value = MaterialTheme.colorScheme.onBackground
                                                    AndroidView(factory = { context ->
                                                        MaterialTextView(context)
                                                    }, modifier = Modifier.siteTestTag(
                                                        "ANOMALY_DETAIL_SCREEN_ANOMALY_HISTORY_COMMENT"
                                                    ).padding(
                                                        start = 20.dp,
                                                        top = 0.dp,
                                                        end = 12.dp,
                                                        bottom = 12.dp
                                                    ),
                                                        update = { textView ->
                                                            textView.textSize = 16f
                                                            textView.text = spannedText

                                                            textView.lineHeight = 70
                                                            textView.setTextColor(
                                                                textColor.value.toArgb()
                                                            )
                                                        })

                                                    // Compares each row against the list's last element
                                                    // to choose the separator. Example: with rows A, B
                                                    // and C, rows A and B get an 8 dp spacer and a
                                                    // divider after them, and C gets only 6 dp of top
                                                    // padding to close the card.
                                                    if (tableData != anomalyData.tableData.last()) {
                                                        Spacer(Modifier.size(8.dp))
                                                        BottomSheetDivider()
                                                    } else {
                                                        Spacer(Modifier.padding(top = 6.dp))
                                                    }

                                                }


                                            }
                                        }
                                    }

                                }
                            }

                            // Emitted after the column so it draws over the content, centred at
                            // the top. isRefreshing is read here, so the indicator follows the
                            // caller's refresh state.
                            PullRefreshIndicator(
                                refreshing = isRefreshing.value,
                                state = pullToRefreshState, modifier = Modifier.align(Alignment.TopCenter)
                            )
                        }
                    }
                }
                is ResponseState.FAILURE -> {
                    // Shows the failure state's message in place of the content. The START state
                    // renders nothing, leaving the area blank.
                    ErrorMessageComposable((responseState as ResponseState.FAILURE).message)
                }
                is ResponseState.START ->{

                }
            }
        }
    )
}
/**
 * Maps a severity label to a colour resource id. Matching is exact and case-sensitive: "Confirmed"
 * and "Likely" get their own colours. Every other value, for example "confirmed" or "Unknown",
 * gets the info colour.
 */
fun getSeverityColor(severity: String): Int {
    return if (severity == "Confirmed") {
        R.color.severityConfirmed
    } else if (severity == "Likely") {
        R.color.severityLikely
    } else {
        R.color.severityInfo
    }
}

/**
 * Shows the stacked bar chart of anomaly counts, with a tappable selected-monitors label that
 * opens a bottom sheet for toggling each named series. The chart and the sheet are built once, in
 * the AndroidView factory. There is no update block, so a different chartData or theme colour
 * passed in a later composition does not reach the existing view.
 */
@Composable
fun ViewBarChart(chartData: ArrayList<AnomalyChartData>,navigationViewModel: NavigationViewModel){

    // Converted to an ARGB int once, because the chart's axis and value text setters take platform
    // colour ints.
    val textColor = MaterialTheme.colorScheme.onPrimary.toArgb()
    // New lists are made on every composition, but only the ones captured by the factory's single
    // run are filled and used. legendsList is also the list handed to the legend adapter, so
    // adapter positions index it in the callback below.
    var legendsList = ArrayList<LegendDetails>()
    var dataSetsArray = ArrayList<DataSet<*>>()

    // Number of named series currently drawn. It starts at 0, is set to the number of named series
    // once the chart is built, and then moves by one for each toggle in the sheet.
    var selectedMonitors = remember {
        mutableIntStateOf(0)
    }

    // The outer row gives the chart a surface background, side and bottom padding, and a rounded 1
    // dp border whose colour depends on the theme.
    Row(
        modifier =Modifier.siteTestTag("ANOMALY_DETAIL_SCREEN_CHART")
            .fillMaxWidth()
            .background(MaterialTheme.colorScheme.surface)
            .padding(start = 20.dp, top = 0.dp, end = 20.dp, bottom = 20.dp)
            .border(
                BorderStroke(
                    1.dp,
                    color = if (isLightTheme()) Color.Black.copy(alpha = 0.1f) else backGroundColorDark
                ), shape = RoundedCornerShape(size = 10.dp)
            ),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
                    // The factory inflates barchartcontainer and returns it as the view. The steps
                    // run in order: style the selector label, set up the axes, build and colour
                    // the data sets, set the data and plot options, build the legend sheet, and
                    // wire the label's click to show the sheet.
                    AndroidView(
                        factory = { context ->
                            val mixedColors = context.resources.getIntArray(R.array.chart_mixed_colors)
                            val containerView = View.inflate(context,R.layout.barchartcontainer,null)
                            val legendsListTextView = containerView.findViewById<TextView>(R.id.legendsList)

                            legendsListTextView.text = String.format(context.getString(R.string.s247_anomaly_legend_selected_monitor),selectedMonitors.value.toString())
                            legendsListTextView.compoundDrawablesRelative[2].setTint(
                                ContextCompat.getColor(context,
                                    R.color.alarmBlue)
                            )
                            legendsListTextView.compoundDrawablesRelative[0].setTint(
                                ContextCompat.getColor(context,
                                    R.color.alarmBlue)
                            )
                            legendsListTextView.setTextColor(
                                ContextCompat.getColor(context,
                                    R.color.alarmBlue)
                            )

                            val chartContainer = containerView.findViewById<ComposeContainer>(R.id.container)
                            val barChart = chartContainer.chart
                            val tooltipView = chartContainer.tooltipView
                            barChart.borderEnabled = false
                            tooltipView.setEnable(true)

                            val xAxis = (barChart).getXAxis()
                            xAxis.enabled = true
                            xAxis.position = XAxis.XAxisPosition.BOTTOM
                            val yAxis = (barChart).createYAxis()
                            yAxis.enabled = true
                            barChart.getXAxis().setTextColor(textColor)
                            yAxis.setTextColor(textColor)

                            barChart.getXAxis().setAxisLineColor(textColor)
                            yAxis.setAxisLineColor(textColor)
                            if(chartData.size <3) {
                                // chartData.size counts every point across all display names.
                                // Fewer than three points keep the x labels horizontal; with three
                                // or more, the chart's own rotation is left in place. Example: two
                                // points give rotation 0.
                                barChart.getXAxis().setLabelRotationAngle(0f)
                            }

                            try  {
                                // Each distinct display name becomes its own data set; groupBy
                                // keeps the order in which names first appear.
                                val groupedTableData = chartData.groupBy { it.displayName }
                                // only data sets shown in the legend take a palette colour
                                var colorIndex = 0

                                // The index from withIndex is not used. i.value is the map entry,
                                // whose key is the display name and whose value is that name's
                                // points.
                                for (i in groupedTableData.entries.withIndex()){
                                    val dataPoints: ArrayList<Entry> = ArrayList<Entry>()
                                    // Walks the group's points from last to first, so entries are
                                    // added in reverse of their order in chartData. Example:
                                    // points p1, p2 and p3 become entries p3, p2 and p1.
                                    for(j in i.value.value.indices.reversed()){
                                        val chartData = i.value.value[j]
                                        // The x value is the point's parsed timestamp and the y
                                        // value is its count.
                                        val entry = Entry(parseDateTimeString(chartData.date), chartData.count)
                                        // Each entry is labelled with its display name.
                                        entry.label = chartData.displayName
                                        dataPoints.add(entry)
                                    }

                                    // Bar-type data set named after the display name. With isStack
                                    // set below, sets that share an x value are drawn stacked.
                                    val pieDataSet =  DataSet(dataPoints, i.value.key, ZChart.ChartType.BAR)
                                    // Value labels use the same theme text colour as the axes.
                                    pieDataSet.valueTextColor = textColor

                                    // A group with an empty display name is drawn but gets no
                                    // legend row and no palette colour. The selector is hidden
                                    // only while no named group has been seen.
                                    if(i.value.key.isEmpty()) {
                                        // The chart's built-in legend is turned off for every set;
                                        // named series are listed in the bottom sheet instead.
                                        pieDataSet.isNeedLegend = false
                                        if (legendsList.isEmpty()) legendsListTextView.visibility = View.GONE
                                    } else{
                                        legendsListTextView.visibility = View.VISIBLE
                                        // LegendDetails holds the data set object itself, so
                                        // toggling a row in the sheet acts on the same object the
                                        // chart draws.
                                        legendsList.add(LegendDetails(dataSet = pieDataSet))
                                        pieDataSet.isNeedLegend = false
                                        // Colours cycle through the palette by the count of named
                                        // sets. Example: with five palette colours, the sixth and
                                        // seventh named sets reuse colours 0 and 1.
                                        pieDataSet.color = mixedColors[colorIndex % mixedColors.size]
                                        colorIndex++
                                    }
                                    // Every set, named or not, is added to the chart's data.
                                    dataSetsArray.add(pieDataSet)



                                }

                                // All named series start visible, so the count equals the legend
                                // size, and unnamed sets are not counted. Example: groups with
                                // names "A", "B" and one unnamed group give 2.
                                selectedMonitors.value = legendsList.size

                                // Rewrites the label set at the top of the factory, which still
                                // showed the count's earlier value.
                                legendsListTextView.text = String.format(context.getString(R.string.s247_anomaly_legend_selected_monitor),selectedMonitors.value.toString())

                                // All data sets, including unnamed ones, go to the chart together.
                                val data = ChartData(dataSetsArray)

                                barChart.setData(data, true)

                                // Plot options are read after setData and cast to BarPlotOptions.
                                // Bars are stacked and take half the slot width, and zooming is
                                // limited through a 200 pixel maxWidthZoomRestrictionPixel.
                                val barPlotOption = barChart.getPlotOptions().get(ZChart.ChartType.BAR) as BarPlotOptions
                                barPlotOption.isStack = true
                                barPlotOption.fBarWidth = 0.5f
                                barPlotOption.maxWidthZoomRestrictionPixel = 200f
                                barChart.chartActionListener
                                // Gesture handlers for panning, pinch zoom and long press on bars.
                                barChart.scrollEventListener.handler = SimplePanHandler()
                                barChart.pinchEventListener.handler = PinchEventHandler()
                                barChart.longPressEventListener.handler = SingleMultiBarLongPressHandler()

                            } catch (e:NumberFormatException){
                                // A NumberFormatException anywhere in the block above is only
                                // logged. The steps after the failing one are skipped, so the
                                // chart may lack data, plot options or gesture handlers. What
                                // follows still runs: a vertical layout is built for the sheet
                                // with a bold title, a 1 pixel theme-coloured divider and a
                                // RecyclerView over legendsList.
                                e.printStackTrace()
                            }

                            val mainLayout = LinearLayout(context)
                            mainLayout.orientation = LinearLayout.VERTICAL
                            mainLayout.layoutParams = LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.MATCH_PARENT,
                                LinearLayout.LayoutParams.WRAP_CONTENT
                            )
                            val textView = TextView(context)
                            textView.text = context.getText(R.string.s247_monitors)
                            textView.textSize = 20f
                            textView.setBackgroundColor(
                                ContextCompat.getColor(context,
                                    R.color.card_background)
                            )
                            textView.setPadding(80, 64, 0, 64)
                            textView.background = ContextCompat.getDrawable(context,R.drawable.legend_bottomsheet_backgroud)
                            textView.setTypeface(
                                Typeface.create(
                                    ResourcesCompat.getFont(
                                        context,
                                        R.font.zoho_puvi_extrabold
                                    ), Typeface.BOLD
                                )
                            )

                            textView.setTextColor(
                                ContextCompat.getColor(context,
                                    if (!isLightTheme()) R.color.White else R.color.Black)
                            )

                            val view = View(context)
                            view.layoutParams = LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.MATCH_PARENT,
                                1
                            )
                            view.setPadding(0, 40, 0, 40)
                            view.setBackgroundColor(
                                ContextCompat.getColor(context,
                                    if (!isLightTheme()) R.color.mspCardColor else R.color.legend_card_border)
                            )

                            val recyclerView = RecyclerView(context)
                            recyclerView.setPadding(0,0,0,100)
                            recyclerView.layoutManager = LinearLayoutManager(context)
                            recyclerView.adapter =
                                LegendsListAdapter(navigationViewModel,legendsList) { isSelected,position ->
                                    if(isSelected) {
                                        // Selecting a row adds that row's data set back to the
                                        // chart; position indexes legendsList, the same list the
                                        // adapter shows. The count goes up by one and the label is
                                        // rewritten. Example: with three named series, deselecting
                                        // one and then reselecting it moves the count 3, 2, 3.
                                        CommonHelper.addDataSets(barChart,
                                            mutableListOf<BaseDataSet<*>>(legendsList[position].dataSet), 1000)
                                        selectedMonitors.value +=1
                                        legendsListTextView.text = String.format(context.getString(R.string.s247_anomaly_legend_selected_monitor),selectedMonitors.value.toString())
                                    }else{
                                        // Deselecting removes the set from the chart and lowers
                                        // the count. The data set object stays in legendsList, so
                                        // it can be added again later.
                                        CommonHelper.removeDataSets(
                                            barChart,
                                            mutableListOf<BaseDataSet<*>>(legendsList[position].dataSet),
                                            1000
                                        )
                                        selectedMonitors.value -=1
                                        legendsListTextView.text = String.format(context.getString(R.string.s247_anomaly_legend_selected_monitor),selectedMonitors.value.toString())
                                    }
                                }

                            if (textView.parent != null) {
                                (textView.parent as ViewGroup).removeView(textView)
                            }
                            if (view.parent != null) {
                                (view.parent as ViewGroup).removeView(view)
                            }
                            if (recyclerView.parent != null) {
                                (recyclerView.parent as ViewGroup).removeView(recyclerView)
                            }


                            mainLayout.addView(textView)
                            mainLayout.addView(view)
                            mainLayout.addView(recyclerView)

                            legendsListTextView.setOnClickListener {
                                // A new dialog is created on each tap. The same mainLayout, with
                                // its RecyclerView and adapter, is reused, so row selections carry
                                // over between openings.
                                val bottomSheetDialog = BottomSheetDialog(context)

                                // A view can have only one parent, so mainLayout is detached from
                                // the previous dialog before being set as content. Without this,
                                // setContentView would throw on any tap after the first.
                                if (mainLayout.parent != null) {
                                    (mainLayout.parent as ViewGroup).removeView(mainLayout)
                                }

                                bottomSheetDialog.setContentView(mainLayout)
                                // Once the dialog shows, the Material sheet container
                                // design_bottom_sheet is looked up and given the rounded legend
                                // background. If the lookup finds nothing, the default background
                                // stays.
                                bottomSheetDialog.setOnShowListener { dialog ->
                                    val bottomSheetDialog = dialog as BottomSheetDialog
                                    val bottomSheet = bottomSheetDialog.findViewById<FrameLayout>(
                                        R.id.design_bottom_sheet
                                    )
                                    if (bottomSheet != null) {
                                        bottomSheet.setBackgroundResource(R.drawable.legend_bottomsheet_backgroud)
                                    }
                                }
                                // Shows the sheet; the selector label stays tappable, so the sheet
                                // can be opened again after it is dismissed.
                                bottomSheetDialog.show()
                            }
                            containerView
                        }, modifier = Modifier
                            .fillMaxWidth()
                    )


        }
}
