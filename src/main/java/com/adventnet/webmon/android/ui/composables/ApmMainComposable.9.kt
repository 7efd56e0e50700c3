package com.adventnet.webmon.android.ui.composables

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.ui.apm.ChartData
import com.adventnet.webmon.android.util.isLightTheme

/**
 * One row made of a label, an optional colon, a value and a trailing arrow icon.
 */
@Composable
fun ExceptionsAndErrorContent(key: String, value: String, hasUrl: Boolean = false) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.Top
    ) {
        // Only the key is held to one line with an ellipsis; a long value wraps onto more lines.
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
        // The title takes 90% of the row and the arrow takes the remaining 10%.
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
        // The first average entry sets the chart's average line; an empty string is read as 0.00
        // instead of being parsed. The boolean tells the chart whether this is the response-time
        // graph.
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
        // With no data the title is still drawn and only the chart is left out.
        if (value != null) BarChartZoho(value.chartData)
    }
}
