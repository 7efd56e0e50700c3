package com.adventnet.webmon.android.ui.composables

import androidx.appcompat.content.res.AppCompatResources
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowForwardIos
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonColors
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Divider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SheetState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import coil.compose.AsyncImage
import com.adventnet.webmon.android.ApplicationClass
import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.ui.apm.ApmResponse
import com.adventnet.webmon.android.util.ResponseState
import com.adventnet.webmon.android.util.isLightTheme
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Renders one chart entry. LOADING and START draw nothing, and FAILURE shows the error composable.
 * SUCCESS is chosen first by type and then by the runtime class of data, so a type whose data has
 * the other class draws nothing.
 */
@Composable
fun ShowCharts(chartData: ResponseState, period: String) {
    when (chartData) {
        is ResponseState.LOADING -> {

        }

        is ResponseState.SUCCESS -> {
            when (chartData.type) {
                ChartResponseTypeConstant.SUMMARY_LINE_CHART -> {
                    when (chartData.data) {
                        is ApmChart -> {
                            chartData.data?.let {
                                ApmSectionHeader(it.heading)
                                Card(
                                    modifier = Modifier
                                        .padding(horizontal = 20.dp, vertical = 2.dp)
                                        .fillMaxWidth()
                                        .wrapContentHeight(),
                                    colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surface),
                                    elevation = CardDefaults.cardElevation(defaultElevation = 4.dp)
                                ) {
                                    it.let {
                                        Column(Modifier.padding(16.dp)) {
                                            // On this path the chart data's responseTime and
                                            // legends are both required. A missing yMax becomes
                                            // 0.0 and a missing percentile95 becomes an empty
                                            // string.
                                            LineChartZoho(
                                                chartData = it.chartData?.responseTime!!,
                                                yMax = it.yMax ?: 0.0,
                                                percentile95 = it.percentile95 ?: "",
                                                legends = it.chartData?.legends!!, period = period
                                            )
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                ChartResponseTypeConstant.SUMMARY_BAR_CHART -> {
                    when (chartData.data) {
                        is BarChartModel -> {
                            chartData.data?.let {
                                ApmSectionHeader(it.heading)
                                // The whole BarChartModel is passed as data. A missing yMax
                                // becomes 0.0.
                                BarChartZoho(
                                    data = it, yMax = it.yMax ?: 0.0, period = period
                                )
                            }
                        }
                    }
                }
            }
        }

        is ResponseState.FAILURE -> {
            ErrorMessageComposable()
        }

        ResponseState.START -> {
        }
    }
}

/**
 * Header card for one monitor: icon, type and subType, status text, three small figures and a
 * drill-down button. loading switches the border and status colour to themeBlue and shows "0" for
 * every figure. success false forces the error status.
 */
@Composable
fun StatusCardView(
    response: ApmResponse,
    basicListIns: State<List<BasicListModel>>,
    bottomState: SheetState,
    coroutineScope: CoroutineScope,
    navRouteState: MutableState<String?>,
    type: String?,
    subType: String?,
    loading: Boolean,
    success:Boolean,

    ) {
    val context = LocalContext.current
    // statusText and currentStatusColor are remembered and are reassigned in the status block
    // further down. The Text there reads the value just assigned. The initial "unknown" text and
    // failure colour only matter until that block runs.
    var statusText by remember { mutableStateOf(context.getString(R.string.unknown)) }
    var currentStatusColor by remember { mutableIntStateOf(R.color.status_failiure) }
    var availability by remember { mutableStateOf("") }
    var uptime by remember { mutableStateOf("") }
    var pageSize by remember { mutableStateOf("") }
    var isAlternate=false

    Card(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 20.dp, vertical = 2.dp)
            .wrapContentHeight(),
        colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surface),
        elevation = CardDefaults.cardElevation(defaultElevation = 4.dp)
    ) {
        Column(
            modifier = Modifier
                .padding(10.dp)
                .wrapContentHeight(),
            verticalArrangement = Arrangement.Top
        ) {
            Row(
                modifier = Modifier
                    .padding(5.dp, 5.dp)
                    .fillMaxWidth()
                    .wrapContentHeight(),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start,
            ) {
                Box(
                    modifier = Modifier
                        .size(40.dp, 40.dp)
                        .clip(
                            RoundedCornerShape(50)
                        )
                        .border(
                            2.5.dp, if (loading) colorResource(R.color.themeBlue) else when (isAlternate) {
                                true -> {
                                    colorResource(alternateHighlightBorderColor)
                                }

                                false -> {
                                    colorResource(highlightBorderColor)
                                }
                            },
                            shape = RoundedCornerShape(50)
                        )
                )
                // For the "DNS Resolve" type the image model is the dnsResolve value. Otherwise it
                // is the lower-cased url. Either becomes an empty string when the field or apm is
                // absent.
                val name: String
                val icon: Int?
                if (type == "DNS Resolve") {
                    name = response.apm?.dnsResolve ?: ""
                    icon = R.drawable.ic_dns
                } else {
                    name = response.apm?.url?.toLowerCase() ?: ""
                    icon = basicListIns.value.let {
                        getIconFromList(it = it, data = name, defaultId = R.drawable.url)
                    }
                }
                // The placeholder and the error painter are both ic_explore, so an image that is
                // still loading and one that failed look the same.
                AsyncImage(
                    name,
                    contentDescription = context.getString(R.string.app_name),
                    modifier = Modifier
                        .align(Alignment.CenterVertically)
                        .size(35.dp),
                    placeholder = painterResource(id = R.drawable.ic_explore),
                    error = painterResource(id = R.drawable.ic_explore)

                )
                Column(
                    verticalArrangement = Arrangement.Center,
                    modifier = Modifier.padding(start = 10.dp)
                ) {
                    AutoSizeText(
                        text = type,
                        modifier = Modifier,
                        minFontSize = 10.sp,
                        maxFontSize = 14.sp,
                        stepSize = 1.sp,
                        style = MaterialTheme.typography.titleMedium,
                        textAlign = TextAlign.Start,
                        fontSize = 14.sp
                    )
                    Spacer(Modifier.height(5.dp))
                    AutoSizeText(
                        text = subType,
                        modifier = Modifier,
                        minFontSize = 8.sp,
                        maxFontSize = 12.sp,
                        stepSize = 1.sp,
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        style = MaterialTheme.typography.labelMedium,
                        textAlign = TextAlign.Start,
                        fontSize = 12.sp
                    )
                }
                // Takes the remaining width so the status row sits at the trailing edge.
                Spacer(modifier = Modifier.weight(1f))
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .wrapContentHeight()
                        .padding(4.dp, 1.dp),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.End
                ) {
                    // Status mapping: UP uses status_up and SLOW uses status_slow, both with
                    // isAlternate false. DOWN and every other value use status_failiure with
                    // isAlternate true. The text is up, slow or down, and anything else falls back
                    // to status_error. When success is false the result is always status_error in
                    // the failure colour, whatever the status field holds.
                    statusText = if (success) {
                        isAlternate = when (response.apm?.status) {
                            WebmonConstants.UP -> {
                                currentStatusColor = R.color.status_up
                                false
                            }

                            WebmonConstants.SLOW -> {
                                currentStatusColor = R.color.status_slow
                                false
                            }

                            WebmonConstants.DOWN -> {
                                currentStatusColor = R.color.status_failiure
                                true
                            }

                            else -> {
                                currentStatusColor = R.color.status_failiure
                                true
                            }
                        }
                        when (response.apm?.status) {
                            WebmonConstants.UP -> {
                                context.getString(R.string.up)
                            }

                            WebmonConstants.SLOW -> {
                                context.getString(R.string.slow)
                            }

                            WebmonConstants.DOWN -> {
                                context.getString(R.string.down)
                            }

                            else -> {
                                context.getString(R.string.status_error)

                            }
                        }
                    } else {
                        isAlternate = true
                        currentStatusColor = R.color.status_failiure
                        context.getString(R.string.status_error)
                    }
                    // While loading the status text is drawn in themeBlue, overriding the colour
                    // chosen above.
                    Text(
                        text = statusText,
                        fontSize = 14.sp,
                        color = colorResource(
                            id = if (loading) R.color.themeBlue else currentStatusColor
                        ),
                    )
                }
            }
            Divider()
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(4.dp, 1.dp)
                    .padding(top = 16.dp),
                horizontalArrangement = Arrangement.SpaceBetween
            ) {
                // Availability is shown as "0" while loading. Otherwise avail must parse as an Int
                // in 0..100 to be shown as is. For example, "99" shows "99" and "150" or "-1"
                // shows "0". A non-integer such as "99.5", or a missing value, makes toIntOrNull
                // return null, so the value passed is null rather than "0".
                StatusInfoBoxSmall(context.getString(R.string.availability),
                    when (loading) {
                        true -> {
                            "0"
                        }

                        false -> {
                            response.apm?.avail?.toIntOrNull()?.let {
                                if (it < 0 || it > 100) {
                                    availability = "0"
                                } else {
                                    availability = it.toString()
                                }
                                availability
                            }
                        }
                    }, modifier = Modifier.weight(1F)

                )
                StatusInfoBoxSmall(
                    stringResource(id = R.string.uptime),
                    when (loading) {
                        true -> {
                            "0"
                        }

                        false -> {
                            getFormattedUptimeValue(response)
                        }
                    },
                    modifier = Modifier.weight(1F)
                )
                StatusInfoBoxSmall(
                    stringResource(id = R.string.page_size),
                    when (loading) {
                        true -> {
                            "0"
                        }

                        false -> {
                            // A missing apm, a null pageSize or an empty pageSize all show "0".
                            response.apm.let {
                                if (it != null && it.pageSize != null && it.pageSize.isNotEmpty()) {
                                    it.pageSize
                                } else {
                                    "0"
                                }
                            }
                        }
                    },
                    modifier = Modifier.weight(1F)
                )
            }

            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(bottom = 5.dp, end = 5.dp), contentAlignment = Alignment.BottomEnd
            ) {
                Row(
                    horizontalArrangement = Arrangement.End,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Spacer(Modifier.height(10.dp))

                    // The drill-down route is written to navRouteState before the sheet is opened.
                    // show() runs in a coroutine after a 10 ms delay, so the route is already set
                    // when the sheet appears. The button is disabled while loading.
                    Button(
                        modifier = Modifier
                            .align(Alignment.CenterVertically)
                            .height(24.dp), onClick = {
                            navRouteState.value = response.apm?.url
                            coroutineScope.launch {
                                delay(10)
                                bottomState.show()
                            }
                        },
                        colors = ButtonColors(
                            containerColor = MaterialTheme.colorScheme.onTertiaryContainer.copy(
                                alpha = 0.1f
                            ),
                            contentColor = MaterialTheme.colorScheme.onBackground.copy(alpha = 0.1f),
                            disabledContentColor = MaterialTheme.colorScheme.onBackground.copy(
                                alpha = 0.2f
                            ),
                            disabledContainerColor = MaterialTheme.colorScheme.onTertiaryContainer.copy(
                                alpha = 0.2f
                            ),
                        ),
                        contentPadding = PaddingValues(
                            start = 2.dp, end = 2.dp
                        ),
                        shape = RoundedCornerShape(5.dp),
                        enabled = if (loading) false else true
                    ) {
                        Text(
                            text = stringResource(id = R.string.drilldown),
                            fontSize = 12.sp, modifier = Modifier.padding(horizontal = 2.dp)
                        )
                        Icon(
                            Icons.Filled.ArrowForwardIos,
                            stringResource(id = R.string.drilldown),
                            tint = MaterialTheme.colorScheme.onSurface,
                            modifier = Modifier.size(11.dp)
                        )

                    }
                }
            }
        }
    }
}

/**
 * Scrollable summary page. It shows the status card, always called with loading false and success
 * true, then a 3 by 3 grid of detail fields, then an optional downtime banner, then the charts
 * from chartFlow.
 */
@Composable
fun Summary(
    it: ApmResponse,
    basicListIns: State<List<BasicListModel>>,
    bottomState: SheetState,
    coroutineScope: CoroutineScope,
    navRouteState: MutableState<String?>,
    chartFlow: State<ResponseState>,
    type: String?,
    subType: String?,
    period: String
) {
    val context = LocalContext.current
    Column(
        modifier = Modifier
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        StatusCardView(
            response = it,
            basicListIns = basicListIns,
            bottomState = bottomState,
            coroutineScope = coroutineScope,
            navRouteState = navRouteState,
            type,
            subType,
            loading = false, success = true
        )

        // The 10% black outline is drawn only in the light theme. In the dark theme the border is
        // transparent.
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
                // The transparent border keeps the rounded-shape modifier without any visible
                // stroke.
                Row(
                    modifier = Modifier
                        .border(
                            border = BorderStroke(
                                1.dp, colorResource(R.color.transparent)
                            ), RoundedCornerShape(5.dp)
                        )
                        .fillMaxWidth()
                        .padding(horizontal = 10.dp), horizontalArrangement = Arrangement.SpaceBetween
                ) {
                    // Status and response code fall back to an empty string. The timing fields
                    // below fall back to "0" when null or empty.
                    StatusInfoBox(
                        stringResource(id = R.string.status),
                        it.apm?.status ?: "",
                        modifier = Modifier
                            .padding(vertical = 2.dp)
                            .weight(1F)
                    )
                    StatusInfoBox(
                        stringResource(id = R.string.response_code),
                        it.apm?.responseCode ?: "",
                        modifier = Modifier
                            .padding(vertical = 2.dp)
                            .weight(1F)
                    )
                    StatusInfoBox(
                        stringResource(id = R.string.response_time),
                        it.apm.let {
                            if (it?.responseTime != null && it.responseTime.isNotEmpty()) {
                                it.responseTime
                            } else {
                                "0"
                            }
                        },
                        modifier = Modifier
                            .padding(vertical = 2.dp)
                            .weight(1F)
                    )
                }

                Row(
                    modifier = Modifier
                        .padding(horizontal = 10.dp, vertical = 3.dp)
                        .border(
                            border = BorderStroke(
                                1.dp, colorResource(R.color.transparent)
                            ), RoundedCornerShape(5.dp)
                        )
                        .fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween
                ) {

                    StatusInfoBox(
                        stringResource(id = R.string.connection_time),
                        it.apm.let {
                            if (it?.connection != null && it.connection.isNotEmpty()) {
                                it.connection
                            } else {
                                "0"
                            }
                        },
                        modifier = Modifier
                            .padding(vertical = 8.dp)
                            .weight(1F)
                    )
                    StatusInfoBox(
                        stringResource(id = R.string.application_time),
                        it.apm.let {
                            if (it?.app != null && it.app.isNotEmpty()) {
                                it.app
                            } else {
                                "0"
                            }
                        },
                        modifier = Modifier
                            .padding(vertical = 8.dp)
                            .weight(1F)
                    )
                    StatusInfoBox(
                        stringResource(id = R.string.dns_resolve_time),
                        it.apm.let {
                            if (it?.dnsResolveTime != null && it.dnsResolveTime.isNotEmpty()) {
                                it.dnsResolveTime
                            } else {
                                "0"
                            }
                        },
                        modifier = Modifier
                            .padding(vertical = 8.dp)
                            .weight(1F)
                    )
                }
                Row(
                    modifier = Modifier
                        .border(
                            border = BorderStroke(
                                1.dp, colorResource(R.color.transparent)
                            ), RoundedCornerShape(5.dp)
                        )
                        .fillMaxWidth()
                        .padding(horizontal = 10.dp), horizontalArrangement = Arrangement.SpaceBetween
                ) {
                    // An empty or missing client falls back to ApplicationClass.clientId.
                    StatusInfoBox(
                        stringResource(id = R.string.client),
                        (if (it.apm?.client.isNullOrEmpty()) ApplicationClass.clientId else it.apm?.client),
                        modifier = Modifier
                            .padding(vertical = 8.dp)
                            .weight(1F)
                    )
                    StatusInfoBox(
                        stringResource(id = R.string.pop_id),
                        it.apm.let {
                            // popId and connectivity follow the same rule as the timing fields:
                            // null or empty shows "0".
                            if (it?.popId != null && it.popId.isNotEmpty()) {
                                it.popId
                            } else {
                                "0"
                            }
                        },
                        modifier = Modifier
                            .padding(vertical = 8.dp)
                            .weight(1F)
                    )
                    StatusInfoBox(
                        stringResource(id = R.string.connectivity),
                        it.apm.let {
                            if (it?.connectivity != null && it.connectivity.isNotEmpty()) {
                                it.connectivity
                            } else {
                                "0"
                            }
                        },
                        modifier = Modifier
                            .padding(vertical = 8.dp)
                            .weight(1F)
                    )
                }
                // The downtime banner is considered only when a subscriptionId is present. In that
                // case planStartTime must hold a numeric string, because it is converted with
                // toLong. A result of getColorByDowntimeStartTime that starts with "-" gets a 20
                // dp empty row instead of the banner.
                if (!ApplicationClass.subscriptionId.isNullOrEmpty()) {
                    if (getColorByDowntimeStartTime(
                            ApplicationClass.planStartTime!!.toLong()
                        ).startsWith("-")
                    ) {
                        Row(
                            modifier = Modifier.padding(vertical = 20.dp)
                        ) {
                        }
                    } else {
                        Row(
                            modifier = Modifier
                                .background(colorResource(R.color.button_grayed_out))
                                .padding(vertical = 5.dp)
                                .fillMaxWidth(),
                            horizontalArrangement = Arrangement.Center,
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            Icon(
                                painter = painterResource(id = R.drawable.ic_baseline_info_24),
                                contentDescription = context.getString(R.string.insights),
                                modifier = Modifier.size(20.dp),
                                tint = colorResource(id = R.color.status_failiure)
                            )
                            Spacer(modifier = Modifier.width(5.dp))
                            // The same call is evaluated again here. Every "-" in its result is
                            // stripped before the downtime label is appended after a space.
                            Text(
                                text = "${
                                    getColorByDowntimeStartTime(
                                        ApplicationClass.planStartTime!!.toLong()
                                    ).replace("-", "")
                                } ${context.getString(R.string.downtime)}",
                                color = MaterialTheme.colorScheme.onTertiaryContainer,
                                fontSize = 12.sp,
                            )
                        }
                    }
                }
            }

        }
        // On SUCCESS the payload is a list whose elements are themselves ResponseState values.
        // Each element is drawn by ShowCharts in list order, so one failed chart shows its own
        // error while the others still render. A null list draws nothing.
        when (chartFlow.value) {
            is ResponseState.LOADING -> {
                Spacer(modifier = Modifier.size(20.dp))
                // The spacers give the loader 20 dp of room above and below.
                Loader()
                Spacer(modifier = Modifier.size(20.dp))
            }

            is ResponseState.SUCCESS -> {
                val list = (chartFlow.value as ResponseState.SUCCESS<List<ResponseState>>).list
                list?.forEach {
                    ShowCharts(it, period)
                }
            }

            is ResponseState.FAILURE -> {
                ErrorMessageComposable()
            }

            ResponseState.START -> {
            }
        }
    }
}

@Composable
fun LineChartZoho(
    chartData: ArrayList<Double?>,
    yMax: Double,
    percentile95: String,
    legends: ArrayList<LegendModel>,
    showLegend: Boolean = true,
    period: String
) {
    // Theme and resource colours are resolved here, during composition, because the factory lambda
    // below is not composable and cannot read MaterialTheme or colorResource. Both text colours
    // are onPrimary.
    val textColor = MaterialTheme.colorScheme.onPrimary.toArgb()
    val secondaryColor = MaterialTheme.colorScheme.onPrimary.toArgb()
    val borderColor = Color.LightGray.toArgb()
    val context = LocalContext.current
    // The arrow drawable is tinted with the theme secondary colour before it is handed to the
    // chart. It is null if the resource cannot be loaded.
    val arrowDrawable = AppCompatResources.getDrawable(
        context, R.drawable.ic_arrow_bold
    )?.apply {
        setTint(MaterialTheme.colorScheme.secondary.toArgb())
    }
    // The grid background is translucent black in the light theme and mspCardColor otherwise.
    val gridBackground = if (isLightTheme()) colorResource(R.color.black).copy(
        alpha = .1f
    )
    else colorResource(R.color.mspCardColor)
    // Only a factory is given, so the chart view is built once from the values passed at that
    // time. Later changes to chartData, yMax, legends or period do not reach an existing view
    // unless this composable leaves and re-enters composition.
    AndroidView(
        factory = { viewContext ->
            createLineChartView(
                borderColor = borderColor,
                chartData = chartData,
                legendList = legends,
                mixedColors = ApplicationClass.instance.resources.getIntArray(R.array.chart_mixed_colors),
                chartView = null,
                colorList = arrayListOf(),
                textColor = textColor,
                arrowDrawable = arrowDrawable,
                tooltipViewModel = null,
                gridBackground = gridBackground,
                period = period,
                percentile95 = percentile95,
                secondaryColor = secondaryColor,
                context = viewContext,
                yMax = yMax,
                legendViewModel = null,
                showLegend = showLegend,
            )
        }, modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
    )
}
