package com.adventnet.webmon.android.ui.composables

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController
import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.data.model.ChartValues
import com.adventnet.webmon.android.data.model.Details
import com.adventnet.webmon.android.data.model.LocationChartDataValues
import com.adventnet.webmon.android.ui.detailsScreen.MonitorDetailViewModel
import com.adventnet.webmon.android.util.isLightTheme
import com.adventnet.webmon.android.util.testtag.siteTestTag

private val headerFont = FontWeight.ExtraBold

/**
 * Composable function for displaying each chart widget
 *
 * @param details REST api receiving object
 * @param data Stats and metric data
 * @param viewModel MonitorDetailViewModel object
 * @param hideReportIcon a Boolean to hide or unhide report icon
 * @param navController NavController object
 */
@Composable
private fun chartWidgetsContent(
    context: Context,
    details: Details,
    data: Any?,
    isPlotLinesPresent: State<String>,
    viewModel: MonitorDetailViewModel,
    hideReportIcon: Boolean,
    navController: NavHostController
) {
    // A null name becomes the string "null". The display name also feeds the test tags, so tags
    // change whenever it does.
    val apiName = getDisplayName(context, details.name.toString())
    // Light theme uses secondaryContainer behind the widget; dark theme uses the plain background.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .siteTestTag("${apiName} - CHART_WIDGET_COLUMN")
            .background(
                if (isLightTheme())
                    MaterialTheme.colorScheme.secondaryContainer
                else
                    MaterialTheme.colorScheme.background
            )
            .padding(bottom = 10.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Chart widget title text
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .siteTestTag("MONITOR_DETAILS_CHART_WIDGET_ROW"),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top

        ) {
            Text(
                text = apiName,
                modifier = Modifier
                    .padding(start = 20.dp, top = 20.dp, bottom = 20.dp)
                    .siteTestTag("MONITOR_DETAILS_CHART_WIDGET_TITLE"),
                color = MaterialTheme.colorScheme.onPrimary,
                fontSize = 20.sp,
                fontWeight = headerFont,
                textAlign = TextAlign.Start
            )

            // To display performance report icon
            if (!hideReportIcon) {
                // The tag includes apiName so each widget's report icon can be told apart in
                // tests.
                Icon(
                    painter = painterResource(R.drawable.ic_performance_report),
                    contentDescription = stringResource(R.string.s247_performance_report),
                    modifier = Modifier
                        .padding(top = 20.dp, end = 20.dp)
                        .siteTestTag("$apiName MONITOR_DETAILS_CHART_WIDGET_PERFORMANCE_REPORT_ICON")
                        .clickable(
                            onClick = {
                                navController.navigate("monitor_details_performance_reports") {
                                    chartWidgetsLambdaOptions(this)
                                }
                            }
                        ),
                    tint = colorResource(R.color.rcaTextColor)
                )
            }
        }

        // The formatter key comes from the first field when the first api is "PerformanceReport",
        // and from the first api otherwise. A null list or element becomes the string "null". A
        // present but empty apis list throws at get(0), so callers must supply at least one entry.
        val chartDataTypeKey = if (details.apis?.get(0).toString() == "PerformanceReport")
            details.fields?.get(0).toString()
        else
            details.apis?.get(0).toString()

        // ChartValues carries its own statistics. Any other data shape goes to the generic
        // LineChartZoho overload.
        if (data is ChartValues) {
            // When chartData is empty, only the title row renders: no chart and no stats row.
            if (data.chartData.isNotEmpty()) {
                // hideReportIcon doubles as isShortlyRefreshedWidget, so every widget without the
                // report icon is charted as shortly refreshed.
                LineChartZoho(
                    topicNames = data.chartData,
                    formatter = chartDataTypeKey,
                    percentile95 = if (data.percentile95.isNotEmpty()) data.percentile95[0] else null,
                    average = if (data.average.isNotEmpty()) data.average[0] else null,
                    selectedType = isPlotLinesPresent.value,
                    maximum = if (data.max.isNotEmpty()) data.max[0] else null,
                    viewModel = viewModel,
                    topic = apiName,
                    locationName = data.legends,
                    isShortlyRefreshedWidget = hideReportIcon
                )
                // Only the first element of each statistic list is shown. A missing avg, min or
                // max shows as "NA", while a missing percentile is passed as null.
                ChartInfo(
                    context = context,
                    avg = if (data.average.isNotEmpty()) "${data.average[0]}" else "NA",
                    min = if (data.min.isNotEmpty()) "${data.min[0]}" else "NA",
                    max = if (data.max.isNotEmpty()) "${data.max[0]}" else "NA",
                    per95 = if (data.percentile95.isNotEmpty()) data.percentile95[0] else null,
                    detailsType = chartDataTypeKey,
                    viewModel = viewModel
                )
            }
        } else {
            LineChartZoho(
                data = data,
                selectedType = isPlotLinesPresent.value,
                viewModel = viewModel,
                formatter = chartDataTypeKey,
                topic = apiName
            )
            // Only throughput data gets a stats row in this branch, and it shows the first
            // location's statistics.
            if (chartDataTypeKey == "ThroughputChart") {
                // The cast checks only that data is a List, not its element type. The list needs
                // at least one entry for the [0] reads below.
                val throughputData = data as List<LocationChartDataValues>
                ChartInfo(
                    context = context,
                    avg = if (throughputData[0].average.isNotEmpty()) "${throughputData[0].average[0]}" else "NA",
                    min = if (throughputData[0].max.isNotEmpty()) "${throughputData[0].max[0]}" else "NA",
                    max = if (throughputData[0].max.isNotEmpty()) "${throughputData[0].max[0]}" else "NA",
                    per95 = if (throughputData[0].percentile95.isNotEmpty()) throughputData[0].percentile95[0] else null,
                    detailsType = chartDataTypeKey,
                    viewModel = viewModel
                )
            }
        }
    }
}
