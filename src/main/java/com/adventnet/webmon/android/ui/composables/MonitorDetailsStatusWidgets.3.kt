package com.adventnet.webmon.android.ui.composables

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.data.model.AvailabilityResponse
import com.adventnet.webmon.android.ui.detailsScreen.MonitorDetailViewModel
import com.adventnet.webmon.android.util.parseDateTimeString

/**
 * Shows a monitor's name and total response time with a bar split by request phase, then key/value
 * rows for each availability field that has a value. Setting spaced adds 8dp above the header, and
 * widget widens the side padding.
 */
@Composable
fun AvailabilityResponseWidgetView(
    it: AvailabilityResponse,
    spaced: Boolean = false,
    detailViewModel: MonitorDetailViewModel,
    widget: Boolean = false
) {


    // Each phase is null when the split or that field is absent. It stays null here so the bar can
    // skip it, while the total treats it as 0.
    val dns = it.responseTimeSplit?.dnsTime?.toInt()

    val connection = it.responseTimeSplit?.connectionTime?.toInt()

    val download = it.responseTimeSplit?.downloadTime?.toInt()

    val firstByte = it.responseTimeSplit?.firstbyteTime?.toInt()

    val ssl = it.responseTimeSplit?.sslHandshakeTime?.toInt()


    // A missing phase counts as 0. For example, DNS 12, connection 30, SSL missing, first byte 100
    // and download 8 give a total of 150.
    val total = (dns ?: 0) + (connection ?: 0) + (ssl ?: 0) + (firstByte ?: 0) + (download ?: 0)

    // The widget layout uses 30dp of side padding and the detail screen uses 20dp.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = if (widget) 30.dp else 20.dp, top = 0.dp, end = if (widget) 30.dp else 20.dp, bottom = 0.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top
        ) {
            // With no timing data, the name takes the whole row because the millisecond total
            // beside it is not drawn. Otherwise the name and total split the row 60/40.
            Text(
                modifier = Modifier.weight(if (total == 0) 1f else 0.6f)
                    .padding(start = 0.dp, top = if (spaced) 8.dp else 0.dp, end = 0.dp, bottom = 10.dp),
                text = it.name.toString(),
                textAlign = TextAlign.Start,
                color = MaterialTheme.colorScheme.onPrimary,
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold
            )

            // The total is shown only when at least one phase is non-zero, matching the bar below.
            if (total != 0)
            Text(
                modifier = Modifier.padding(start = 10.dp, top = if (spaced) 8.dp else 0.dp)
                    .weight(0.4f),
                text = "$total ${stringResource(R.string.s247_monitor_detail_milliseconds)}",
                textAlign = TextAlign.End,
                color = MaterialTheme.colorScheme.onPrimary,
                fontSize = 15.sp,
                fontWeight = FontWeight.Bold
            )
        }

        // Bar of response time segments, each weighted by its duration
        if (total != 0)
        // Each segment's width is its share of the summed weights. With a total of 150, a 12 ms
        // DNS segment takes 8% of the bar. The clip rounds only the outer ends of the combined
        // bar.
        Row(
            modifier = Modifier.fillMaxWidth()
                .padding(top = 4.dp, bottom = 20.dp)
                .clip(RoundedCornerShape(4.dp)),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Segments must stay in this order (DNS, connection, SSL, first byte, download) so the
            // bar reads left to right as the request phases. A segment is drawn only when its
            // value is non-null and non-zero, because Compose rejects a weight that is not greater
            // than zero.
            if (dns != null) {
                if (dns != 0) {
                    Row(
                        modifier = Modifier.weight(dns.toFloat())
                            .background(color = colorResource(id = R.color.dns)),
                        horizontalArrangement = Arrangement.Center,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Text(
                            modifier = Modifier.padding(2.dp),
                            maxLines = 1,
                            textAlign = TextAlign.Center,
                            text = dns.toString(),
                            color = colorResource(id = R.color.white),
                            fontSize = 10.sp,
                            lineHeight = 16.sp,
                            fontWeight = FontWeight.Bold
                        )
                    }
                }
            }

            if (connection != null && connection != 0) {

                Row(
                    modifier = Modifier
                        .weight(connection.toFloat())
                        .background(color = colorResource(id = R.color.connection)),
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        modifier = Modifier.padding(2.dp),
                        maxLines = 1,
                        textAlign = TextAlign.Center,
                        text = connection.toString(),
                        color = colorResource(id = R.color.white),
                        fontSize = 10.sp,
                        lineHeight = 16.sp,
                        fontWeight = FontWeight.Bold
                    )
                }
            }

            if (ssl != null && ssl != 0) {
                Row(
                    modifier = Modifier
                        .weight(ssl.toFloat())
                        .background(color = colorResource(id = R.color.ssl)),
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        modifier = Modifier.padding(2.dp),
                        maxLines = 1,
                        textAlign = TextAlign.Center,
                        text = ssl.toString(),
                        color = colorResource(id = R.color.white),
                        fontSize = 10.sp,
                        lineHeight = 16.sp,
                        fontWeight = FontWeight.Bold
                    )
                }
            }

            if (firstByte != null && firstByte != 0) {

                Row(
                    modifier = Modifier
                        .weight(firstByte.toFloat())
                        .background(color = colorResource(id = R.color.firstByte)),
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        modifier = Modifier.padding(2.dp),
                        maxLines = 1,
                        textAlign = TextAlign.Center,
                        text = firstByte.toString(),
                        color = colorResource(id = R.color.white),
                        fontSize = 10.sp,
                        lineHeight = 16.sp,
                        fontWeight = FontWeight.Bold
                    )
                }
            }

            if (download != null && download.toString() != "null" && download != 0) {
                Row(
                    modifier = Modifier
                        .weight(download.toFloat())
                        .background(color = colorResource(id = R.color.download)),
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        modifier = Modifier.padding(2.dp),
                        maxLines = 1,
                        textAlign = TextAlign.Center,
                        text = download.toString(),
                        color = colorResource(id = R.color.white),
                        fontSize = 10.sp,
                        lineHeight = 16.sp,
                        fontWeight = FontWeight.Bold
                    )
                }
            }
        }

        // The row is skipped when the value is null or reads as "null". A "-" value is shown as-is
        // without the percent sign.
        if (it.availabilityPercentage != null && it.availabilityPercentage.toString() != "null")
        KeyValueRow(stringResource(R.string.s247_availablity_percentage),
            if (it.availabilityPercentage.toString() != "-") "${it.availabilityPercentage}%" else it.availabilityPercentage.toString(),
            topPadding = 4.dp,
            fontSizeOfKey = 14.sp
        )

        // Surrounding whitespace is trimmed from the duration before display.
        if (it.downtimeDuration != null && it.downtimeDuration.toString() != "null")
        KeyValueRow(stringResource(R.string.s247_monitor_detail_down_duration),
            it.downtimeDuration?.trim().toString(),
            topPadding = 4.dp,
            fontSizeOfKey = 14.sp
        )

        if (it.downCount != null && it.downCount.toString() != "null")
        KeyValueRow(stringResource(R.string.s247_common_downtime),
            it.downCount.toString(),
            topPadding = 4.dp,
            fontSizeOfKey = 14.sp
        )

        if (it.lastDown != null && it.lastDown.toString() != "null")
        // The raw last-down text is reformatted by parseDateTimeString before display.
        KeyValueRow(stringResource(R.string.s247_monitor_detail_last_downtime),
            parseDateTimeString(it.lastDown.toString()).toString(),
            topPadding = 4.dp,
            fontSizeOfKey = 14.sp
        )

        if (it.responseTime != null && it.responseTime.toString() != "null") {
            // Real browser and homepage monitors label this value as page load time. All other
            // types use the response time label.
            KeyValueRow(
                if (detailViewModel.monitorType == "REALBROWSER" || detailViewModel.monitorType == "HOMEPAGE") stringResource(R.string.s247_monitor_detail_page_load_time) else stringResource(
                    R.string.response_time
                ),
                "${it.responseTime} ${stringResource(R.string.s247_monitor_detail_milliseconds)}",
                topPadding = 4.dp,
                fontSizeOfKey = 14.sp
            )
        }
    }
}
