/*
 * Renders the report sections of a monitor's detail screen with Jetpack Compose: a tappable root
 * cause analysis card, a scrolling list of log reports, a list of outages and a card of updates.
 * Each list widget takes its rows from the caller and hands every item to a row composable, which
 * reads MonitorDetailViewModel for the monitor id, monitor type and location names. Both RCA entry
 * points send the same analytics event and then navigate through the NavHostController to a web
 * view route built from the monitor id and an outage id. Reason texts in log, outage and update
 * rows share one pattern: one ellipsized line that toggles to full length on tap, held in
 * remembered state. The updates widget also stores its list in the view model's bottomSheetData
 * under "Updates" before offering a View More control, and the sheet shows this same widget in
 * bottom sheet mode.
 */
package com.adventnet.webmon.android.ui.composables

import androidx.compose.animation.animateContentSize
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SheetState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.rememberTextMeasurer
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController

import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.data.model.Comments
import com.adventnet.webmon.android.data.model.LogReport
import com.adventnet.webmon.android.data.model.Outages
import com.adventnet.webmon.android.ui.detailsScreen.MonitorDetailViewModel
import com.adventnet.webmon.android.util.AppticsEventDetails
import com.adventnet.webmon.android.util.getStatusFromCode
import com.adventnet.webmon.android.util.getStatusIconFromCode
import com.adventnet.webmon.android.util.isLightTheme
import com.adventnet.webmon.android.util.parseDateTimeString
import com.adventnet.webmon.android.util.testtag.siteTestTag

import kotlinx.coroutines.CoroutineScope

import org.json.JSONException
import org.json.JSONObject

/**
 * Composable function to display the RCA widget.
 */
@Composable
fun RCAWidget(
    detailViewModel: MonitorDetailViewModel,
    mainNavController: NavHostController
) {
    // Card with 5dp rounded corners. In light theme a border of black at 10% alpha separates it
    // from the surface. In dark theme the border is transparent, so it keeps the same shape and
    // size in both themes.
    Card(
        shape = RoundedCornerShape(5.dp),
        colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surface),
        modifier = Modifier
            .fillMaxWidth()
            .siteTestTag("MONITOR_DETAILS_RCA_WIDGET")
            .border(1.dp, if (isLightTheme()) colorResource(R.color.black).copy(alpha = 0.1f) else Color.Transparent, RoundedCornerShape(5.dp))

    ) {
        // The whole row is the tap target, so tapping the title, the arrow or the space between
        // them all open the RCA page. The background is secondaryContainer in light theme and
        // background in dark theme, matching the log and outage rows below.
        Row(
            modifier = Modifier
                .background(if (isLightTheme()) MaterialTheme.colorScheme.secondaryContainer else MaterialTheme.colorScheme.background)
                .fillMaxWidth()
                .clickable {
                    // Records "monitor_details" as the page the RCA was opened from. OutageRow
                    // sends the same event with "outages", so the two entry points can be told
                    // apart in analytics.
                    val analyticsMap = HashMap<String, String>()
                    analyticsMap["FromPage"] = "monitor_details"
                    AppticsEventDetails.sendEventToApptics(
                        AppticsEventDetails.Monitor_Details_Viewed_RCA, analyticsMap
                    )
                    // Navigation happens after the analytics event is sent. The route takes the
                    // monitorId and outageId held by the view model, not a per-row id, followed by
                    // three fixed segments: null, null and false. String templates write any null
                    // id into the route as the text "null".
                    mainNavController.navigate(
                        "web_view_composable/RCA/${detailViewModel.monitorId}/${detailViewModel.outageId}/null/null/false"
                    )
                },
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Looked up once and reused as the title text.
            val rootCauseAnalysis = stringResource(R.string.s247_common_root_cause_analysis)
            Text(
                text = rootCauseAnalysis,
                color = colorResource(R.color.rcaTextColor),
                fontWeight = FontWeight.Bold,
                fontSize = 17.sp,
                modifier = Modifier
                    .padding(start = 20.dp, top = 18.dp, end = 20.dp, bottom = 18.dp)
                    .siteTestTag("MONITOR_DETAILS_RCA_BUTTON")
            )
            // Trailing arrow tinted with the same rcaTextColor as the title. The common "more"
            // string is its content description for screen readers.
            Icon(
                painter = painterResource(R.drawable.ic_big_arow_right_edge),
                contentDescription = stringResource(R.string.s247_common_more),
                tint = colorResource(R.color.rcaTextColor),
                modifier = Modifier.padding(end = 20.dp)
            )
        }
    }
    // Spacing to the next widget is added after the card, outside it, so each widget that wants a
    // gap adds its own.
    SpaceBetweenWidgets()
}

/**
 * Composable function for Log Report content - Row layout.
 */
@Composable
fun LogReportRow(
    status: String,
    collectionTime: String,
    item: LogReport,
    detailViewModel: MonitorDetailViewModel,
    locationHashmap: HashMap<String?, String?>
) {

    // One entry of the log report list: a header with the status icon, the collection time and an
    // optional location; then one label and value row for each metric the report carries; then an
    // optional reason that expands on tap.
    Column(
        modifier = Modifier.background(if (isLightTheme()) MaterialTheme.colorScheme.secondaryContainer else MaterialTheme.colorScheme.background),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier.padding(start = 20.dp, top = 20.dp, end = 20.dp, bottom = 12.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = if (item.location != null) Alignment.Top else Alignment.CenterVertically
        ) {
            // The same status string drives both the icon and its content description. When
            // availability is missing, the caller passes "-", and that is what these lookups
            // receive.
            Image(
                painter = painterResource(id = getStatusIconFromCode(status)),
                contentDescription = stringResource(id = getStatusFromCode(status)),
                modifier = Modifier
                    .width(32.dp)
                    .height(32.dp)
                    .siteTestTag("MONITOR_DETAILS_LOG_REPORT_STATUS_ICON")
            )

            // Holds the collection time and, when present, the location, 15dp to the right of the
            // 32dp icon.
            Column(
                modifier = Modifier.padding(start = 15.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // Bold header of the entry. The caller has already formatted it through
                // parseDateTimeString.
                Text(
                    text = collectionTime,
                    color = MaterialTheme.colorScheme.onPrimary,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.ExtraBold,
                    textAlign = TextAlign.Start,
                    modifier = if (item.location != null) Modifier.padding(bottom = 5.dp) else Modifier
                        .padding(bottom = 0.dp)
                        .siteTestTag("MONITOR_DETAILS_LOG_REPORT_COLLECTION_TIME")

                )
                // The location line appears only for reports whose location is non-null. It shows
                // the raw location value as it comes from the report.
                if (item.location != null) {
                    Text(
                        text = "${item.location}",
                        modifier = Modifier.siteTestTag("MONITOR_DETAILS_LOG_REPORT_LOCATION"),
                        color = MaterialTheme.colorScheme.onPrimary,
                        fontSize = 12.sp,
                        textAlign = TextAlign.Start
                    )
                }
            }
        }
        // The metrics column has a right padding of 25dp against 20dp on the left, so long values
        // stop a little short of the edge.
        Column(
            modifier = Modifier.padding(start = 20.dp, top = 0.dp, end = 25.dp, bottom = 8.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The location row needs all of these: the map holds the string form of locationId as
            // a key, locIp and locationId are non-null, and the map is non-empty. A null
            // locationId would be looked up under the key "null".
            if (locationHashmap.containsKey("${item.locationId}")) {
                if (item.locIp != null && item.locationId != null && !locationHashmap.isEmpty()) {
                    // A locationId of "-" still produces a Location row, with "-" as its value, so
                    // the row keeps its place in the list.
                    if ("${item.locationId}" != "-") {
                        KeyValueRow(
                            key = stringResource(id = R.string.s247_common_location),
                            value = if ("${item.locIp}" != "-") locationHashmap.getValue("${item.locationId}") + "\n(" + item.locIp + ")" else locationHashmap.getValue(
                                "${item.locationId}"
                            ) ?: "-"
                        )

                    } else {
                        KeyValueRow(key = stringResource(id = R.string.s247_common_location), value = "-")
                    }
                }
            }

            // Every metric below follows one rule. A null field adds no row. A field whose text is
            // "-" shows "-". Any other value is shown with its unit, if it has one. Values are
            // compared in their string form, so numeric and text fields are both handled. CPU and
            // memory get " %" appended, so 42 renders as "42 %".
            if (item.cpupercent != null) {
                if ("${item.cpupercent}" != "-") {
                    KeyValueRow(key = stringResource(id = R.string.s247_cpu), value = "${item.cpupercent} %")
                } else {
                    KeyValueRow(key = stringResource(id = R.string.s247_cpu), value = "-")
                }
            }
            if (item.mempercent != null) {
                if ("${item.mempercent}" != "-") {
                    KeyValueRow(key = stringResource(id = R.string.s247_memory), value = "${item.mempercent} %")
                } else {
                    KeyValueRow(key = stringResource(id = R.string.s247_memory), value = "-")
                }
            }
            // Disk usage follows the same percent rule as CPU and memory, with " %" added after
            // the value.
            if (item.diskpercent != null) {
                if ("${item.diskpercent}" != "-") {
                    KeyValueRow(
                        key = stringResource(id = R.string.s247_monitor_detail_disk_used_percentage),
                        value = "${item.diskpercent} %"
                    )
                } else {
                    KeyValueRow(
                        key = stringResource(id = R.string.s247_monitor_detail_disk_used_percentage),
                        value = "-"
                    )
                }
            }

            // The label depends on the monitor type: a monitorType exactly equal to "GRPC" gets
            // the gRPC status code label, and every other type gets the HTTP one. The code itself
            // is shown with no unit.
            if (item.httpStatusCode != null) {
                if ("${item.httpStatusCode}" != "-") {
                    KeyValueRow(
                        key = stringResource(
                            id = if (detailViewModel.monitorType.equals("GRPC")) R.string.s247_monitor_detail_gRPC_status_code else R.string.s247_monitor_detail_http_status_code
                        ), value = "${item.httpStatusCode}"
                    )
                } else {
                    KeyValueRow(
                        key = stringResource(
                            id = if (detailViewModel.monitorType.equals("GRPC")) R.string.s247_monitor_detail_gRPC_status_code else R.string.s247_monitor_detail_http_status_code
                        ), value = "-"
                    )
                }
            }
            // Time metrics append a space and the localized milliseconds string. A dnsResponseTime
            // of 120 renders as "120", a space, then that string. Only the number comes from the
            // report.
            if (item.dnsResponseTime != null) {
                if ("${item.dnsResponseTime}" != "-") {
                    KeyValueRow(
                        key = stringResource(id = R.string.s247_monitor_detail_dns_response_time),
                        value = "${item.dnsResponseTime} ${
                            stringResource(
                                id = R.string.s247_monitor_detail_milliseconds
                            )
                        }"
                    )
                } else {
                    KeyValueRow(
                        key = stringResource(id = R.string.s247_monitor_detail_dns_response_time),
                        value = "-"
                    )
                }
            }
            // conTime and connectionTime are separate fields with the same connection time label.
            // A report carrying both shows two rows with identical labels.
            if (item.conTime != null) {
                if ("${item.conTime}" != "-") {
                    KeyValueRow(
                        key = stringResource(id = R.string.s247_monitor_detail_connection_time),
                        value = "${item.conTime} ${
                            stringResource(
                                id = R.string.s247_monitor_detail_milliseconds
                            )
                        }"
                    )
                } else {
                    KeyValueRow(
                        key = stringResource(id = R.string.s247_monitor_detail_connection_time),
                        value = "-"
                    )
                }
            }
            // Second source of the connection time row; it is formatted in milliseconds exactly
            // like conTime above.
            if (item.connectionTime != null) {
                if ("${item.connectionTime}" != "-") {
                    KeyValueRow(
                        key = stringResource(id = R.string.s247_monitor_detail_connection_time),
                        value = "${item.connectionTime} ${
                            stringResource(
                                id = R.string.s247_monitor_detail_milliseconds
                            )
                        }"
                    )
                } else {
                    KeyValueRow(
                        key = stringResource(id = R.string.s247_monitor_detail_connection_time),
                        value = "-"
                    )
                }
            }
            // Login time is a milliseconds metric and uses the same null, "-" and value branches.
            if (item.login_time != null) {
                if ("${item.login_time}" != "-") {
                    KeyValueRow(
                        key = stringResource(id = R.string.s247_monitor_detail_login_time),
                        value = "${item.login_time} ${
                            stringResource(
                                id = R.string.s247_monitor_detail_milliseconds
                            )
                        }"
                    )
                } else {
                    KeyValueRow(
                        key = stringResource(id = R.string.s247_monitor_detail_login_time),
                        value = "-"
                    )
                }
            }
            // The SSL handshake time is shown in milliseconds.
            if (item.sslTime != null) {
                if ("${item.sslTime}" != "-") {
                    KeyValueRow(
                        key = stringResource(id = R.string.s247_monitor_detail_ssl_handshake),
                        value = "${item.sslTime} ${
                            stringResource(
                                id = R.string.s247_monitor_detail_milliseconds
                            )
                        }"
                    )
                } else {
                    KeyValueRow(
                        key = stringResource(id = R.string.s247_monitor_detail_ssl_handshake),
                        value = "-"
                    )
                }
            }
            // The remote procedure call time follows the milliseconds rule.
            if (item.remoteProcedureCallTime != null) {
                if ("${item.remoteProcedureCallTime}" != "-") {
                    KeyValueRow(
                        key = stringResource(id = R.string.s247_monitor_detail_remote_process_call_time),
                        value = "${item.remoteProcedureCallTime} ${
                            stringResource(
                                id = R.string.s247_monitor_detail_milliseconds
                            )
                        }"
                    )
                } else {
                    KeyValueRow(
                        key = stringResource(id = R.string.s247_monitor_detail_remote_process_call_time),
                        value = "-"
                    )
                }
            }
            // fbTime and firstByteTime further down share the first byte label. Each adds its own
            // row when it is non-null.
            if (item.fbTime != null) {
                if ("${item.fbTime}" != "-") {
                    KeyValueRow(
                        key = stringResource(id = R.string.s247_monitor_detail_first_byte_in_ms),
                        value = "${item.fbTime} ${
                            stringResource(
                                id = R.string.s247_monitor_detail_milliseconds
                            )
                        }"
                    )

                } else {
                    KeyValueRow(
                        key = stringResource(id = R.string.s247_monitor_detail_first_byte_in_ms),
                        value = "-"
                    )
                }
            }
            if (item.renderStartTime != null) {
                if ("${item.renderStartTime}" != "-") {
                    KeyValueRow(
                        key = stringResource(
                            id = R.string.s247_monitor_detail_render_start_time
                        ),
                        value = "${item.renderStartTime} ${
                            stringResource(
                                id = R.string.s247_monitor_detail_milliseconds
                            )
                        }"
                    )
                } else {
                    KeyValueRow(
                        key = stringResource(id = R.string.s247_monitor_detail_download_time),
                        value = "-"
                    )
                }
            }
            if (item.documentCompleteTime != null) {
                if ("${item.documentCompleteTime}" != "-") {
                    KeyValueRow(
                        key = stringResource(id = R.string.s247_monitor_detail_document_time_in_ms),
                        value = "${item.documentCompleteTime} ${
                            stringResource(
                                id = R.string.s247_monitor_detail_milliseconds
                            )
                        }"
                    )
                } else {
                    KeyValueRow(
                        key = stringResource(id = R.string.s247_monitor_detail_download_time),
                        value = "-"
                    )
                }
            }
            // Second first-byte field. It is formatted the same way as fbTime, with the
            // milliseconds string appended.
            if (item.firstByteTime != null) {
                if ("${item.firstByteTime}" != "-") {
                    KeyValueRow(
                        key = stringResource(id = R.string.s247_monitor_detail_first_byte_in_ms),
                        value = "${item.firstByteTime} ${stringResource(id = R.string.s247_monitor_detail_milliseconds)}"
                    )

                } else {
                    KeyValueRow(
                        key = stringResource(id = R.string.s247_monitor_detail_first_byte_in_ms),
                        value = "-"
                    )
                }
            }
            // Download time in milliseconds.
            if (item.downloadTime != null) {
                if ("${item.downloadTime}" != "-") {
                    KeyValueRow(
                        key = stringResource(id = R.string.s247_monitor_detail_download_time),
                        value = "${item.downloadTime} ${stringResource(id = R.string.s247_monitor_detail_milliseconds)}"
                    )

                } else {
                    KeyValueRow(
                        key = stringResource(id = R.string.s247_monitor_detail_download_time),
                        value = "-"
                    )
                }
            }
            // Upload time in milliseconds, using the same three-way rule.
            if (item.upload_time != null) {
                if ("${item.upload_time}" != "-") {
                    KeyValueRow(
                        key = stringResource(id = R.string.s247_monitor_detail_upload_time),
                        value = "${item.upload_time} ${stringResource(id = R.string.s247_monitor_detail_milliseconds)}"
                    )
                } else {
                    KeyValueRow(
                        key = stringResource(id = R.string.s247_monitor_detail_upload_time),
                        value = "-"
                    )
                }
            }
            // The ping-pong time gets the milliseconds suffix like the other timings.
            if (item.pingpong_time != null) {
                if ("${item.pingpong_time}" != "-") {
                    KeyValueRow(
                        key = stringResource(id = R.string.s247_monitor_detail_ping_pong_time_in_ms),
                        value = "${item.pingpong_time} ${stringResource(id = R.string.s247_monitor_detail_milliseconds)}"
                    )

                } else {
                    KeyValueRow(
                        key = stringResource(id = R.string.s247_monitor_detail_ping_pong_time_in_ms),
                        value = "-"
                    )
                }
            }
            // The three SMTP timings are shown as raw values with no unit appended, unlike the
            // timings above.
            if (item.smtpdnsTime != null) {
                if ("${item.smtpdnsTime}" != "-") {
                    KeyValueRow(
                        key = stringResource(id = R.string.s247_smtp_dns_time_in_ms),
                        value = "${item.smtpdnsTime}"
                    )
                } else {
                    KeyValueRow(
                        key = stringResource(id = R.string.s247_smtp_dns_time_in_ms),
                        value = "-"
                    )
                }
            }
            // SMTP connection time, raw value with no unit suffix.
            if (item.smtpConnectiontime != null) {
                if ("${item.smtpConnectiontime}" != "-") {
                    KeyValueRow(
                        key = stringResource(id = R.string.s247_smtp_connection_time_in_ms),
                        value = "${item.smtpConnectiontime}"
                    )
                } else {
                    KeyValueRow(
                        key = stringResource(
                            id = R.string.s247_smtp_connection_time_in_ms
                        ),
                        value = "-"
                    )
                }
            }
            // SMTP response time, raw value with no unit suffix.
            if (item.smtpResponseTime != null) {
                if ("${item.smtpResponseTime}" != "-") {
                    KeyValueRow(
                        key = stringResource(id = R.string.s247_smtp_response_time_in_ms),
                        value = "${item.smtpResponseTime}"
                    )
                } else {
                    KeyValueRow(
                        key = stringResource(
                            id = R.string.s247_smtp_response_time_in_ms
                        ),
                        value = "-"
                    )
                }
            }
            // The fetch DNS, response and connection timings are also shown without an appended
            // unit string.
            if (item.fetchDnstime != null) {
                if ("${item.fetchDnstime}" != "-") {
                    KeyValueRow(
                        key = stringResource(
                            id = R.string.s247_monitor_detail_fetch_dns_time_in_ms
                        ),
                        value = "${item.fetchDnstime} "
                    )
                } else {
                    KeyValueRow(
                        key = stringResource(
                            id = R.string.s247_monitor_detail_fetch_dns_time_in_ms
                        ),
                        value = "-"
                    )
                }
            }
            // Fetch response time, shown as its raw string form.
            if (item.fetchResponseTime != null) {
                if ("${item.fetchResponseTime}" != "-") {
                    KeyValueRow(
                        key = stringResource(
                            id = R.string.s247_monitor_detail_fetch_response_time_in_ms
                        ),
                        value = "${item.fetchResponseTime}"
                    )
                } else {
                    KeyValueRow(
                        key = stringResource(
                            id = R.string.s247_monitor_detail_fetch_response_time_in_ms
                        ),
                        value = "-"
                    )
                }
            }
            // Fetch connection time, shown as its raw string form.
            if (item.fetchConnectionTime != null) {
                if ("${item.fetchConnectionTime}" != "-") {
                    KeyValueRow(
                        key = stringResource(
                            id = R.string.s247_monitor_detail_fetch_connection_time_in_ms
                        ),
                        value = "${item.fetchConnectionTime}"
                    )
                } else {
                    KeyValueRow(
                        key = stringResource(
                            id = R.string.s247_monitor_detail_fetch_connection_time_in_ms
                        ), value = "-"
                    )
                }
            }
            // Response time gets the milliseconds suffix, so a value of 250 reads "250" followed
            // by the unit string.
            if (item.responseTime != null) {
                if ("${item.responseTime}" != "-") {
                    KeyValueRow(
                        key = stringResource(id = R.string.s247_common_response_time),
                        value = "${item.responseTime} ${stringResource(id = R.string.s247_monitor_detail_milliseconds)}"
                    )

                } else {
                    KeyValueRow(
                        key = stringResource(id = R.string.s247_common_response_time), value = "-"
                    )
                }
            }
            // Transaction time in milliseconds.
            if (item.transactionTime != null) {
                if ("${item.transactionTime}" != "-") {
                    KeyValueRow(
                        key = stringResource(
                            id = R.string.s247_monitor_detail_transaction_time
                        ), value = "${item.transactionTime} ${
                            stringResource(
                                id = R.string.s247_monitor_detail_milliseconds
                            )
                        }"
                    )
                } else {
                    KeyValueRow(
                        key = stringResource(
                            id = R.string.s247_monitor_detail_transaction_time
                        ), value = "-"
                    )
                }
            }
            // Mail delay is shown raw, with nothing appended.
            if (item.mailDelay != null) {
                if ("${item.mailDelay}" != "-") {
                    KeyValueRow(
                        key = stringResource(
                            id = R.string.s247_monitor_detail_mail_delay_in_ms
                        ),
                        value = "${item.mailDelay}"
                    )
                } else {
                    KeyValueRow(
                        key = stringResource(
                            id = R.string.s247_monitor_detail_mail_delay_in_ms
                        ), value = "-"
                    )
                }
            }
            // Content length appends " B" for bytes, so 1024 renders "1024 B". The label changes
            // to response bytes size when monitorType is exactly "GRPC".
            if (item.contentLength != null) {
                if ("${item.contentLength}" != "-") {
                    KeyValueRow(
                        key = stringResource(
                            id = if(detailViewModel.monitorType.equals("GRPC")) R.string.s247_monitor_detail_response_bytes_size else R.string.s247_monitor_detail_content_length
                        ), value = "${item.contentLength} B"
                    )
                } else {
                    KeyValueRow(
                        key = stringResource(
                            id =if(detailViewModel.monitorType.equals("GRPC")) R.string.s247_monitor_detail_response_bytes_size else R.string.s247_monitor_detail_content_length
                        ), value = "-"
                    )
                }
            }
            if (item.htmlContentLength != null) {
                if ("${item.htmlContentLength}" != "-") {
                    KeyValueRow(
                        key = stringResource(
                            id = R.string.s247_monitor_detail_html_content_length
                        ), value = "${item.htmlContentLength} B"
                    )
                } else {
                    KeyValueRow(
                        key = stringResource(id = if(detailViewModel.monitorType.equals("GRPC")) R.string.s247_monitor_detail_response_bytes_size else R.string.s247_monitor_detail_content_length),
                        value = "-"
                    )
                }
            }
            // The resolved IP is shown as text, with no unit.
            if (item.resolvedIp != null) {
                if ("${item.resolvedIp}" != "-") {
                    KeyValueRow(
                        key = stringResource(id = R.string.s247_resolved_ip),
                        value = "${item.resolvedIp}"
                    )
                } else {
                    KeyValueRow(key = stringResource(id = R.string.s247_resolved_ip), value = "-")
                }
            }
            // Latency and jitter are both milliseconds metrics.
            if (item.latency != null) {
                if ("${item.latency}" != "-") {
                    KeyValueRow(key = stringResource(id = R.string.s247_monitor_detail_latency), value = "${item.latency} ${stringResource(id = R.string.s247_monitor_detail_milliseconds)}"
                    )
                } else {
                    KeyValueRow(key = stringResource(id = R.string.s247_monitor_detail_latency), value = "-")
                }
            }
            // Jitter uses the same milliseconds formatting as latency.
            if (item.jitter != null) {
                if ("${item.jitter}" != "-") {
                    KeyValueRow(key = stringResource(id = R.string.s247_monitor_detail_jitter), value = "${item.jitter} ${stringResource(id = R.string.s247_monitor_detail_milliseconds)}"
                    )
                } else {
                    KeyValueRow(key = stringResource(id = R.string.s247_monitor_detail_jitter), value = "-")
                }
            }
            // Each of the three drift times gets its own row and label, and each is shown raw.
            if (item.driftTime1 != null) {
                if ("${item.driftTime1}" != "-") {
                    KeyValueRow(key = stringResource(id = R.string.s247_monitor_detail_driftTime1), value = "${item.driftTime1}"
                    )
                } else {
                    KeyValueRow(key = stringResource(id = R.string.s247_monitor_detail_driftTime1), value = "-")
                }
            }
            if (item.driftTime2 != null) {
                if ("${item.driftTime2}" != "-") {
                    KeyValueRow(key = stringResource(id = R.string.s247_monitor_detail_driftTime2), value = "${item.driftTime2}"
                    )
                } else {
                    KeyValueRow(key = stringResource(id = R.string.s247_monitor_detail_driftTime2), value = "-")
                }
            }
            if (item.driftTime3 != null) {
                if ("${item.driftTime3}" != "-") {
                    KeyValueRow(key = stringResource(id = R.string.s247_monitor_detail_driftTime3), value = "${item.driftTime3}"
                    )
                } else {
                    KeyValueRow(key = stringResource(id = R.string.s247_monitor_detail_driftTime3), value = "-")
                }
            }
            // cpuUtil is a separate field from cpupercent above and is shown raw, without the " %"
            // suffix.
            if (item.cpuUtil != null) {
                if ("${item.cpuUtil}" != "-") {
                    KeyValueRow(
                        key = stringResource(id = R.string.s247_monitor_detail_cpu_utilization),
                        value = "${item.cpuUtil}"
                    )
                } else {
                    KeyValueRow(
                        key = stringResource(id = R.string.s247_monitor_detail_cpu_utilization),
                        value = "-"
                    )
                }
            }
            // Network in and out values are shown raw, under the bytes received and bytes sent
            // labels.
            if (item.networkin != null) {
                if ("${item.networkin}" != "-") {
                    KeyValueRow(
                        key = stringResource(id = R.string.s247_monitor_detail_bytes_received),
                        value = "${item.networkin}"
                    )
                } else {
                    KeyValueRow(
                        key = stringResource(id = R.string.s247_monitor_detail_bytes_received),
                        value = "-"
                    )
                }
            }
            if (item.network_out != null) {
                if ("${item.network_out}" != "-") {
                    KeyValueRow(
                        key = stringResource(id = R.string.s247_monitor_detail_bytes_sent),
                        value = "${item.network_out}"
                    )
                } else {
                    KeyValueRow(
                        key = stringResource(id = R.string.s247_monitor_detail_bytes_sent),
                        value = "-"
                    )
                }
            }
            if (item.packets_in != null) {
                if ("${item.packets_in}" != "-") {
                    KeyValueRow(
                        key = stringResource(
                            id = R.string.s247_monitor_detail_no_of_packets_sent
                        ), value = "${item.packets_in}"
                    )
                } else {
                    KeyValueRow(
                        key = stringResource(
                            id = R.string.s247_monitor_detail_no_of_packets_sent
                        ), value = "-"
                    )
                }
            }
            if (item.packets_out != null) {
                if ("${item.packets_out}" != "-") {
                    KeyValueRow(
                        key = stringResource(
                            id = R.string.s247_monitor_detail_no_of_packets_received
                        ), value = "${item.packets_out}"
                    )
                } else {
                    KeyValueRow(
                        key = stringResource(
                            id = R.string.s247_monitor_detail_no_of_packets_received
                        ), value = "-"
                    )
                }
            }
            // The disk read and write operation counts are shown raw.
            if (item.disk_read_ops != null) {
                if ("${item.disk_read_ops}" != "-") {
                    KeyValueRow(
                        key = stringResource(
                            id = R.string.s247_monitor_detail_disk_read_operations
                        ), value = "${item.disk_read_ops}"
                    )
                } else {
                    KeyValueRow(
                        key = stringResource(
                            id = R.string.s247_monitor_detail_disk_read_operations
                        ), value = "-"
                    )
                }
            }
            if (item.disk_write_ops != null) {
                if ("${item.disk_write_ops}" != "-") {
                    KeyValueRow(
                        key = stringResource(
                            id = R.string.s247_monitor_detail_disk_write_operations
                        ), value = "${item.disk_write_ops}"
                    )
                } else {
                    KeyValueRow(
                        key = stringResource(
                            id = R.string.s247_monitor_detail_disk_write_operations
                        ),
                        value = "-"
                    )
                }
            }
            if (item.memUtil != null) {
                if ("${item.memUtil}" != "-") {
                    KeyValueRow(
                        key = stringResource(
                            id = R.string.s247_monitor_detail_memory_utilization
                        ), value = "${item.memUtil}"
                    )
                } else {
                    KeyValueRow(key = stringResource(id = R.string.s247_memory), value = "-")
                }
            }
        }
        // The reason section appears only when reason is non-null and is not the text "-". A null
        // reason would otherwise turn into the text "null" through the string template.
        if ("${item.reason}" != "-" && item.reason != null) {
            // Expansion state is remembered for this row only. Inside a LazyColumn the state is
            // dropped when the item leaves composition, so an expanded reason can come back
            // collapsed after scrolling.
            var isExpanded by remember { mutableStateOf(false) }
            val interactionSource = remember { MutableInteractionSource() }
            // animateContentSize makes the height change animate when maxLines switches. The
            // clickable has no indication, so a tap gives no ripple.
            Row(
                modifier = Modifier
                    .animateContentSize()
                    .clickable(
                        interactionSource = interactionSource, indication = null
                    ) {
                        // Each tap flips the state, which recomposes the text below with a
                        // different maxLines.
                        isExpanded = !isExpanded
                    }
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .padding(start = 20.dp, top = 0.dp, end = 20.dp, bottom = 18.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.Top
            ) {
                // The text takes 0.8 weight of the row and is centered vertically in it.
                val modifier = Modifier
                    .weight(0.8f)
                    .padding(end = 10.dp)
                    .align(Alignment.CenterVertically)

                // Collapsed shows a single line; tapping the row expands it
                Text(
                    text = "${item.reason}".trim(),
                    color = colorResource(id = R.color.down_reason),
                    fontSize = 15.sp,
                    modifier = modifier,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = if (isExpanded) Int.MAX_VALUE else 1
                )
                val textMeasure = rememberTextMeasurer()
                val reasonText = "${item.reason}".trim()
                val reasonStyle = TextStyle(
                    color = Color.Red, fontSize = 16.sp
                )

            }
        }

    }
}

/**
 * Composable function to display the Log Report widget.
 */
@Composable
fun LogReportWidgetComposable(
    list: List<LogReport>,
    detailViewModel: MonitorDetailViewModel
) {
    // Built again on every recomposition from the view model's allLocationsList, mapping
    // locationId to displayName. If two locations share an id, the later one wins. LogReportRow
    // looks up the string form of each report's locationId in this map.
    val locationHashmap = HashMap<String?, String?>()
    for (locations in detailViewModel.allLocationsList) {
        locationHashmap[locations.locationId] = locations.displayName
    }
    // An empty list emits nothing at all: no column, no empty-state message.
    if (list.isNotEmpty()) {
        Column(
            modifier = Modifier
                .fillMaxSize().siteTestTag("MONITOR_DETAILS_LOG_REPORT_WIDGET"),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // LazyColumn only for list of items
            LazyColumn(modifier = Modifier
                .fillMaxSize()
                .padding(start = 20.dp, end = 20.dp).siteTestTag("MONITOR_DETAILS_LOG_REPORT_LIST_LAZY_COLUMN")
            ) {
                // Items are keyed by position, so each row's remembered expansion state belongs to
                // a slot in the list, not to a particular report.
                items(list) { item ->
                    val payloadObj = try {
                        JSONObject().put("collection_time", item.collectionTime)
                    } catch (e: JSONException) {
                        null
                    }
                    // A null availability becomes "-", which is then used as the status code for
                    // the icon lookup.
                    val status = "${item.availability ?: "-"}"
                    // The time string, or "-", goes through parseDateTimeString. The string
                    // template turns its result into the header text.
                    val collectionTime: String = "${parseDateTimeString(payloadObj?.optString("collection_time",
                        "-") ?: "-")}"
                    LogReportRow(
                        status = status,
                        collectionTime = collectionTime,
                        item = item,
                        detailViewModel = detailViewModel,
                        locationHashmap = locationHashmap
                    )

                }
            }
        }
    }
}


/**
 * Composable function for Outage content - Row layout.
 */
@Composable
fun OutageRow(
    item: Outages,
    detailViewModel: MonitorDetailViewModel,
    mainNavController: NavHostController
) {
    // The outage type acts as the status code for the icon and its description. A null type
    // reaches the lookups as the text "null".
    val status = "${item.type}"
    val statusIcon = getStatusIconFromCode(status)
    val statusContentDescription = stringResource(id = getStatusFromCode(status))
    // The duration becomes the bold heading of the row, as its string form.
    val downTime = "${item.duration}"
    // Start and end times are string-templated before parsing, so a null time is parsed as the
    // text "null".
    val downStartTime = "${
        parseDateTimeString(
            "${
                item.startTime
            }"
        )
    }"
    val downEndTime =
        "${
            parseDateTimeString(
                "${item.endTime}"
            )
        }"
    // Both values are captured once. reason decides whether the expandable line and its padding
    // appear, and rca decides whether the RCA icon is shown and does anything.
    val reason = item.reason
    val rca = item.rca


    // Each outage is a full-width block with the same theme-dependent background as the log report
    // rows.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(if (isLightTheme()) MaterialTheme.colorScheme.secondaryContainer else MaterialTheme.colorScheme.background),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The bottom padding is 12dp when a reason line follows the header and 18dp when the
        // header ends the block. A reason that is null, empty or the text "null" counts as absent.
        Row(
            modifier = Modifier.padding(
                start = 20.dp,
                top = 20.dp,
                end = 20.dp,
                bottom = if ("$reason" != "" && "$reason" != "null") 12.dp else 18.dp
            ),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // The 3dp top padding lowers the 32dp icon to line up with the bold duration heading
            // beside it.
            Image(
                painter = painterResource(id = statusIcon),
                contentDescription = statusContentDescription,
                modifier = Modifier
                    .padding(top = 3.dp)
                    .width(32.dp)
                    .height(32.dp)
            )

            // Text content
            Column(
                modifier = Modifier
                    .padding(start = 20.dp)
                    .weight(6f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // Title
                Text(
                    text = downTime,
                    color = MaterialTheme.colorScheme.onPrimary,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.ExtraBold,
                    textAlign = TextAlign.Start,
                    lineHeight = 18.sp,
                    modifier = Modifier.padding(bottom = 6.dp)
                )
                // Start and end times appear as small label and value rows, separated by a 4dp
                // spacer.
                KeyValueRowSmall(
                    stringResource(id = R.string.s247_common_start_time),
                    downStartTime
                )
                Spacer(modifier = Modifier.height(4.dp))
                KeyValueRowSmall(
                    stringResource(id = R.string.s247_outages_end_time),
                    downEndTime
                )

            }
            // With no rca, the icon is drawn with alpha 0. It is invisible but still takes its
            // 24dp and still receives taps, which is why the click handler checks rca again.
            val alpha = if (rca != null) 1.0f else 0.0f
            // Remembered so the same interaction source is kept across recompositions. The icon
            // shows no ripple.
            val interactionSource = remember { MutableInteractionSource() }
            Image(
                painter = painterResource(id = R.drawable.ic_outage_icon),
                contentDescription = stringResource(id = R.string.s247_rca),
                modifier = Modifier
                    .padding(top = 5.dp)
                    .width(24.dp)
                    .height(24.dp)
                    .alpha(alpha)
                    .clickable(
                        interactionSource = interactionSource, indication = null
                    ) {
                        // Without this check, tapping the invisible icon on an outage with no RCA
                        // would still send analytics and navigate.
                        if (rca != null) {
                            val analyticsMap = HashMap<String, String>()
                            // "outages" marks this RCA view as opened from the outage list, as
                            // opposed to "monitor_details" in RCAWidget.
                            analyticsMap["FromPage"] = "outages"
                            AppticsEventDetails.sendEventToApptics(
                                AppticsEventDetails.Monitor_Details_Viewed_RCA, analyticsMap
                            )
                            // The route uses this item's outageId, not the view model's outageId
                            // as RCAWidget does, so each row opens the RCA for its own outage.
                            mainNavController.navigate(
                                "web_view_composable/RCA/${detailViewModel.monitorId}/${item.outageId}/null/null/false"
                            )
                        }
                    }
            )
        }

        // Same presence test as the header padding, so the padding and the reason line always
        // agree.
        if ("$reason" != "" && "$reason" != "null") {
            // Each outage row keeps its own expansion state. In the lazy list, it resets when the
            // row leaves composition.
            var isExpanded by remember { mutableStateOf(false) }
            val interactionSource = remember { MutableInteractionSource() }
            Row(
                modifier = Modifier
                    .clickable(
                        interactionSource = interactionSource, indication = null
                    ) {
                        // A tap anywhere in the full-width row toggles between one line and the
                        // whole reason.
                        isExpanded = !isExpanded
                    }
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .padding(start = 20.dp, top = 0.dp, end = 15.dp, bottom = 16.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.Top
            ) {
                // Here animateContentSize is applied to the text modifier, while LogReportRow and
                // UpdatesWidgetView apply it to the enclosing Row.
                val modifier = Modifier
                    .weight(0.8f)
                    .padding(end = 10.dp)
                    .align(Alignment.CenterVertically)
                    .animateContentSize()

                // The reason is trimmed before display, so leading or trailing whitespace and
                // newlines do not create blank lines when it is expanded.
                Text(
                    text = "$reason".trim(),
                    color = colorResource(id = R.color.down_reason),
                    fontSize = 15.sp,
                    modifier = modifier,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = if (isExpanded) Int.MAX_VALUE else 1
                )
                val textMeasure = rememberTextMeasurer()
                val textMeasurer = remember("$reason".trim()) {
                    textMeasure.measure(
                        text = "$reason".trim(), style = TextStyle(
                            color = Color.Red, fontSize = 16.sp
                        )
                    )
                }
                val animatedRotationAngle by animateFloatAsState(
                    targetValue = if (isExpanded) 180f else 0f,
                    animationSpec = tween(durationMillis = 500),
                    label = "rotateAngle"
                )
            }
        }


    }

}

/**
 * Composable function to display the Outages widget.
 */
@Composable
fun OutageWidgetComposable(
    list: List<Outages>,
    detailViewModel: MonitorDetailViewModel,
    mainNavController: NavHostController
) {
    var hasData = false
    if (list.isNotEmpty()) {
        // A scrolling list with 20dp horizontal padding that is composed only when there is at
        // least one outage.
        LazyColumn(
            modifier = Modifier
                .fillMaxSize()
                .padding(start = 20.dp, end = 20.dp).siteTestTag("MONITOR_DETAILS_OUTAGE_WIDGET"),

            ) {
            // Each outage is rendered by OutageRow, which receives the nav controller for its RCA
            // icon.
            items(list) { item ->
                hasData = true
                OutageRow(
                    item = item,
                    detailViewModel = detailViewModel,
                    mainNavController = mainNavController
                )
            }
            item {
                if (!hasData) {
                    Column(
                        modifier = Modifier.height(600.dp),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start,
                    ) {
                        ErrorMessageComposable(
                            stringResource(R.string.s247_common_no_data_available)
                        )
                    }
                }
            }
        }
    }
}


/**
 * Composable function for Updates content - inline layout.
 */
@Composable
fun UpdatesWidgetView(data: Comments, isMore: Boolean = false, isBottomSheet: Boolean = false) {
    // Side padding is 30dp inside the bottom sheet and 20dp inline. Top padding is 8dp only when
    // isMore is true, which the callers pass for the first update.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                start = if (isBottomSheet) 30.dp else 20.dp,
                top = if (isMore) 8.dp else 0.dp,
                end = if (isBottomSheet) 30.dp else 20.dp,
                bottom = 0.dp
            ),

        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Title
        Text(
            text = data.updatedBy ?: stringResource(id = R.string.s247_monitor_detail_system),
            color = MaterialTheme.colorScheme.onPrimary,
            fontSize = 16.sp,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Justify
        )

        // The time line appears only when updatedTime is non-null and parseDateTimeString returns
        // a non-null result. Otherwise the reason follows the title directly.
        data.updatedTime?.let { updatedTime ->
            parseDateTimeString(updatedTime)?.let { formattedTime ->
                Text(
                    text = formattedTime,
                    color = MaterialTheme.colorScheme.onPrimary,
                    fontSize = 12.sp,
                    modifier = Modifier.padding(top = 2.dp)
                )
            }
        }
        // Any non-null reason gets the expandable line, including an empty or "-" one; that
        // differs from the log and outage rows.
        if (data.reason != null) {
            // Expansion state is kept per update row and resets when the composable leaves
            // composition.
            var isExpanded by remember { mutableStateOf(false) }
            val interactionSource = remember { MutableInteractionSource() }
            Row(
                modifier = Modifier
                    .animateContentSize()
                    .clickable(
                        interactionSource = interactionSource, indication = null
                    ) {
                        // Toggling recomposes the text with unlimited or single-line maxLines, and
                        // animateContentSize on the Row animates the height change.
                        isExpanded = !isExpanded
                    }
                    .fillMaxWidth()
                    .wrapContentHeight(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.Top
            ) {
                // Gives the reason text 0.8 weight of the row, centered vertically, with 10dp of
                // room on its right.
                val modifier = Modifier
                    .weight(0.8f)
                    .padding(end = 10.dp)
                    .align(Alignment.CenterVertically)
                // Trimmed, shown in the down_reason color and ellipsized to one line until
                // expanded.
                Text(
                    text = "${data.reason}".trim(),
                    color = colorResource(id = R.color.down_reason),
                    fontSize = 15.sp,
                    modifier = modifier,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = if (isExpanded) Int.MAX_VALUE else 1
                )
                val textMeasure = rememberTextMeasurer()
                val textMeasurer = remember("${data.reason}".trim()) {
                    textMeasure.measure(
                        text = "${data.reason}".trim(), style = TextStyle(
                            color = Color.Red, fontSize = 16.sp
                        )
                    )
                }
                val rotationAngle by animateFloatAsState(
                    targetValue = if (isExpanded) 180f else 0f,
                    animationSpec = tween(durationMillis = 500),
                    label = "rotateAngle"
                )

            }
        }
        // A 10dp gap after every update separates it from the divider or item that follows.
        Spacer(modifier = Modifier.height(10.dp))
    }
}

/**
 * Composable function to display the Updates widget.
 */
@Composable
fun UpdatesWidgetComposable(
    detailViewModel: MonitorDetailViewModel,
    list: List<Comments>,
    displayName: String,
    scope: CoroutineScope,
    modalBottomSheetState: SheetState,
    isBottomSheet: Boolean = false
) {

    // The shape and container color are taken once, and the same 5dp corner radius is repeated for
    // the border.
    val cardShape = RoundedCornerShape(5.dp)
    val containerColor = MaterialTheme.colorScheme.surface

    // The card fills 90% of the available height. Its border shows only in light theme and outside
    // the bottom sheet; it is transparent in every other case.
    Card(
        shape = cardShape,
        colors = CardDefaults.cardColors(containerColor = containerColor),
        modifier = Modifier
            .fillMaxWidth()
            .fillMaxHeight(0.90f).siteTestTag("MONITOR_DETAILS_UPDATES_WIDGET")
            .border(
                1.dp,
                if (isLightTheme()) {
                    if (isBottomSheet) Color.Transparent else colorResource(R.color.black).copy(
                        alpha = 0.1f
                    )
                } else {
                    Color.Transparent
                }, RoundedCornerShape(5.dp)
            )

    ) {
        // The inner column paints the primary color in light theme and background in dark theme.
        // The top padding is 30dp in the sheet and 20dp inline.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(if (isLightTheme()) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.background)
                .padding(
                    start = 0.dp,
                    top = if (isBottomSheet) 30.dp else 20.dp,
                    end = 0.dp,
                    bottom = 10.dp
                ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Header
            Text(
                text = displayName,
                modifier = Modifier.padding(
                    start = if (isBottomSheet) 30.dp else 20.dp,
                    end = if (isBottomSheet) 30.dp else 20.dp,
                    bottom = if (isBottomSheet) 0.dp else 11.dp
                ),
                color = MaterialTheme.colorScheme.onPrimary,
                fontWeight = headerFont,
                fontSize = 20.sp,
                textAlign = TextAlign.Start
            )
            // In sheet mode a divider separates the header from the list, and the header's bottom
            // padding drops to 0dp to make room for it.
            if (isBottomSheet) {
                BottomSheetDividerComposable(30.dp, 12.dp)
            }


            // An empty list leaves only the header, and it does not update bottomSheetData.
            if (list.isNotEmpty()) {
                // Writes the list into the view model during composition under "Updates", the same
                // key that is passed below as bottomSheetTabStateValue. This map entry is the data
                // shown when View More opens the sheet.
                detailViewModel.bottomSheetData["Updates"] = list

                // LazyColumn only for list of items
                if (isBottomSheet) {
                    // In sheet mode every update is listed and can scroll, with no three-item
                    // limit.
                    LazyColumn(
                        modifier = Modifier
                            .fillMaxHeight()
                            .fillMaxWidth()
                            .background(if (isLightTheme()) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.background)
                    ) {
                        // isMore is true only at index 0, so only the first update gets the extra
                        // 8dp top padding.
                        items(list) { item ->
                            UpdatesWidgetView(
                                data = item,
                                isMore = list.indexOf(item) == 0,
                                isBottomSheet = true
                            )
                            // Dividers go between items, never after the last one. Five updates
                            // get four dividers.
                            if (list.indexOf(item) != list.size - 1) {
                                BottomSheetDividerComposable(18.dp, 12.dp, 0.dp)
                            }

                        }
                    }
                } else {
                    if (list.isNotEmpty()) {
                        // Show max 3 items, then break and show "View More" button
                        for (comments in list) {
                            // The loop draws the updates at indices 0, 1 and 2. At index 3 it
                            // draws View More instead of that item. Five updates give three rows
                            // plus the button; exactly three updates give three rows and no
                            // button.
                            if (list.indexOf(comments) == 3) {
                                // Show View More button and break
                                Column(
                                    modifier = Modifier.padding(bottom = 12.dp),
                                    verticalArrangement = Arrangement.Top,
                                    horizontalAlignment = Alignment.Start
                                ) {
                                    // Receives the coroutine scope and sheet state so it can open
                                    // the modal sheet on the "Updates" tab, which then shows this
                                    // widget in bottom sheet mode.
                                    showViewMoreBottomSheet(
                                        detailViewModel = detailViewModel,
                                        scope = scope,
                                        modalBottomSheetState = modalBottomSheetState,
                                        bottomSheetTabStateValue = "Updates",
                                    )
                                }
                                // Ends the loop, so nothing after the fourth update is composed
                                // inline.
                                break
                            }
                            // Each inline update sits in its own full-width column with 8dp of
                            // bottom padding before the next one.
                            Column(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .padding(start = 0.dp, end = 0.dp, bottom = 8.dp),
                                verticalArrangement = Arrangement.Top,
                                horizontalAlignment = Alignment.Start
                            ) {
                                // Show item
                                UpdatesWidgetView(
                                    data = comments,
                                    isMore = list.indexOf(comments) == 0,
                                    isBottomSheet = false
                                )

                                // Add divider after item, but not for the last item or if it's the 3rd item (which will be view more)
                                if (list.indexOf(comments) != list.size - 1 && list.indexOf(comments) + 1 != 3) {
                                    // Following the rule in the comment above: with five updates,
                                    // indices 0 and 1 get dividers and index 2 does not, since
                                    // View More follows it. With two updates, only index 0 gets
                                    // one.
                                    BottomSheetDividerComposable(12.dp, 18.dp)
                                }
                            }


                        }
                    }
                }

            }
        }
    }
    // The trailing gap is added only inline; inside the bottom sheet nothing follows this widget.
    if (!isBottomSheet) {
        SpaceBetweenWidgets()
    }
}
