/*
 * Draws the cards of a monitor's detail screen with Jetpack Compose: a status card with the
 * monitor name, an optional reason and the time since, a card with the monitor type and its detail
 * text or link, an asset card with type, detail and IP address, and a summary card of
 * availability, downtime and metrics. SummaryWidgetComposable turns a list of SummaryDetails into
 * display strings keyed by entry name. It writes the response time and availability back into
 * MonitorDetailViewModel, so those fields hold what the last summary pass saw. The cards share one
 * look: 5 dp rounded corners, and a faint black border in light theme that turns transparent in
 * dark theme. SpaceBetweenWidgets is composed after each card, SummaryWidgetRow lays out every
 * metric line, and urlContent styles the link text of the detail card.
 */
package com.adventnet.webmon.android.ui.composables

import android.annotation.SuppressLint
import android.app.Activity
import android.text.Html
import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.rememberTextMeasurer
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.data.InstanceClass
import com.adventnet.webmon.android.data.model.SummaryDetails
import com.adventnet.webmon.android.ui.detailsScreen.MonitorDetailViewModel
import com.adventnet.webmon.android.ui.theme.anomalyRed
import com.adventnet.webmon.android.util.getStatusFromCode
import com.adventnet.webmon.android.util.getStatusIconFromCode
import com.adventnet.webmon.android.util.isLightTheme
import com.adventnet.webmon.android.util.isNumeric
import com.adventnet.webmon.android.util.isValidUri
import com.adventnet.webmon.android.util.testtag.siteTestTag

/**
 * Renders the status card. It always shows the status icon and the trimmed monitor name, and below
 * a divider it shows the downtime start and the reason when there is a reason to show. The icon
 * comes from getStatusIconFromCode and its content description from getStatusFromCode, both given
 * the same status code.
 */
@SuppressLint("UnusedMaterialScaffoldPaddingParameter")
@Composable
fun StatusWidgetComposable(monName: String, status: String, downTime: String, reason: String) {
    val shape = RoundedCornerShape(5.dp)

    // In light theme the card takes secondaryContainer, and in dark theme it takes the
    // alarm_popup_header colour; the Column below fills the card and paints its own background
    // over it.
    val colors = CardDefaults.cardColors(
        containerColor = if (isLightTheme()) MaterialTheme.colorScheme.secondaryContainer else colorResource(
            id = R.color.alarm_popup_header
        )
    )
    // Light theme gets a black border at 10% opacity. Dark theme keeps the 1 dp border but makes
    // it transparent, so the card's size and shape are the same in both themes.
    val borderColor = if (isLightTheme()) colorResource(id = R.color.black).copy(alpha = 0.1f) else Color.Transparent
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .siteTestTag("MONITOR_DETAILS_STATUS_WIDGET")
            .border(1.dp, borderColor, shape = RoundedCornerShape(5.dp)),
        shape = shape,
        colors = colors
    ) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(if (isLightTheme()) MaterialTheme.colorScheme.secondaryContainer else MaterialTheme.colorScheme.background),
            verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start
        ) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(if (isLightTheme()) MaterialTheme.colorScheme.secondaryContainer else MaterialTheme.colorScheme.background)
                    .padding(20.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // The icon is pinned to the top of the row, so a name that wraps to its three-line
                // limit grows downward beside the icon instead of moving it.
                Image(
                    painter = painterResource(id = getStatusIconFromCode(status)),
                    contentDescription = stringResource(id = getStatusFromCode(status)),
                    modifier = Modifier
                        .width(32.dp)
                        .height(32.dp)
                        .align(Alignment.Top)
                        .siteTestTag("MONITOR_DETAILS_STATUS_ICON")
                )
                Text(
                    text = monName.trim(),
                    modifier = Modifier
                        .padding(start = 15.dp)
                        .align(Alignment.CenterVertically)
                        .siteTestTag("MONITOR_NAME"),
                    color = MaterialTheme.colorScheme.onPrimary,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Bold,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 3
                )
            }

            // The reason block appears only when reason is non-empty and status is one of the
            // codes "2", "3" or "0". For every other code, or an empty reason, the card shows just
            // the icon and name. The check uses the untrimmed reason, so a reason of only spaces
            // still opens the block.
            if (reason != "" && (status == "2" || status == "3" || status == "0")) {
                BottomSheetDivider()
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(
                            color = if (isLightTheme()) MaterialTheme.colorScheme.secondaryContainer else MaterialTheme.colorScheme.background,
                            shape = RoundedCornerShape(bottomEnd = 5.dp, bottomStart = 5.dp)
                        ),
                    verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start
                ) {
                    // The expanded state lasts only while this block stays in composition. If the
                    // reason block disappears and later returns, the reason starts collapsed to
                    // two lines again.
                    val showMore = remember {
                        mutableStateOf(false)
                    }
                    val reasonLower = reason.lowercase().trim()
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.SpaceBetween,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // The label is the localised "since" string, upper-cased and followed by "
                        // : ", drawn bold. downTime is appended after it as given, in regular
                        // weight and the same colour. For example, if the string were "Since" and
                        // downTime were "10 mins", the text would read "SINCE : 10 mins".
                        val since = stringResource(R.string.s247_monitor_detail_since).uppercase()
                        val downTimeText = buildAnnotatedString {
                            withStyle(
                                style = SpanStyle(
                                    color = MaterialTheme.colorScheme.onPrimary,
                                    fontWeight = FontWeight.Bold
                                )
                            ) {
                                append("$since : ")
                            }
                            withStyle(
                                style = SpanStyle(
                                    color = MaterialTheme.colorScheme.onPrimary,
                                )
                            ) {
                                append(downTime)
                            }
                        }
                        Text(
                            text = downTimeText,
                            modifier = Modifier.padding(
                                start = 20.dp, top = 16.dp, end = 20.dp, bottom = 12.dp
                            ),
                            color = MaterialTheme.colorScheme.onPrimary,
                            fontSize = 12.sp
                        )

                        val textMeasurer = rememberTextMeasurer()
                        val customStyle = TextStyle(
                            color = Color.Black,
                            fontSize = 16.sp,
                            fontFamily = FontFamily(Font(R.font.zoho_puvi_bold))
                        )

                        val widthDp = LocalConfiguration.current.screenWidthDp.dp
                        val widthInPxls = LocalDensity.current.run { (widthDp-90.dp).roundToPx() }
                        val aa = remember(reasonLower) {
                            textMeasurer.measure(text = reasonLower, style = customStyle)
                        }

                        val reasonSize = aa.size
                    }
                    // A dedicated interaction source with indication = null makes the reason
                    // tappable without a ripple or press highlight. The reason is parsed as
                    // legacy-mode HTML and turned back into plain text, so tags are stripped and
                    // entities decoded before trimming: "Connection &amp; DNS <b>failed</b>" shows
                    // as "Connection & DNS failed". animateContentSize animates the height change
                    // when the line limit switches.
                    val source = remember { MutableInteractionSource() }
                    // Tapping the reason toggles between two lines and the full text
                    Text(
                        text = Html.fromHtml(reason, Html.FROM_HTML_MODE_LEGACY).toString().trim(),
                        modifier = Modifier
                            .clickable(
                                interactionSource = source,
                                indication = null,
                                onClick = {
                                    showMore.value = !showMore.value
                                }
                            )
                            .animateContentSize()
                            .padding(start = 20.dp, end = 20.dp, bottom = 16.dp),
                        color = anomalyRed,
                        fontSize = 14.sp,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = if (showMore.value) Int.MAX_VALUE else 2
                    )
                }
            }
        }
    }
    // Composed after the Card, so it sits outside the card's border and background.
    SpaceBetweenWidgets()
}

/**
 * Renders a card with the monitor's display type as a heading and the detail string beneath it,
 * either as a tappable link or as plain text. The heading comes from
 * viewModel.getMonitorDisplayType applied to viewModel.monitorType, so it follows the view model's
 * current type and never the contents of detail.
 */
@SuppressLint("UnusedMaterialScaffoldPaddingParameter")
@Composable
fun DetailWidgetComposable(
    detail: String,
    viewModel: MonitorDetailViewModel
) {
    val context = LocalContext.current
    // Built from the composition's context. Only its zGeneralUtils is used, and only when the link
    // is tapped.
    val ic = InstanceClass(context)
    val shape = RoundedCornerShape(5.dp)
    val uriHandler = LocalUriHandler.current
    val borderColor = if (isLightTheme()) colorResource(id = R.color.black).copy(alpha = 0.1f) else Color.Transparent

    Card(
        modifier = Modifier
            .fillMaxWidth()
            .siteTestTag("MONITOR_DETAILS_DETAIL_WIDGET")
            .border(1.dp, borderColor, shape = RoundedCornerShape(5.dp)),
        shape = shape,
    ) {
        // With an empty detail, both this bottom padding and the heading's bottom padding drop to
        // 0 dp. The card then ends right under the heading instead of leaving room for a line that
        // is not there.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(if (isLightTheme()) MaterialTheme.colorScheme.secondaryContainer else MaterialTheme.colorScheme.background)
                .padding(
                    start = 20.dp,
                    top = 20.dp,
                    end = 20.dp,
                    bottom = (if (detail.isNotEmpty()) 24.dp else 0.dp)
                ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = viewModel.getMonitorDisplayType(viewModel.monitorType),
                modifier = Modifier
                    .siteTestTag("MONITOR_TYPE")
                    .padding(bottom = if (detail.isNotEmpty()) 10.dp else 0.dp),
                color = MaterialTheme.colorScheme.onPrimary,
                fontSize = 20.sp,
                fontWeight = FontWeight.ExtraBold
            )

            // The styled text is built before the check, so it is computed for every detail but
            // drawn only in the link branch.
            val urlContent = urlContent(detail)
            // When isValidUri accepts detail, the text gets urlContent's colour and underline, and
            // a tap passes detail to zGeneralUtils.openExternalUrls. Otherwise detail is plain
            // onPrimary text with no click handling. The cast requires the composition's context
            // to be an Activity; with any other context, the tap throws ClassCastException.
            if (isValidUri(detail)) {
                Text(
                    text = urlContent,
                    modifier = Modifier
                        .clickable(onClick = {
                            ic.zGeneralUtils.openExternalUrls(detail, context as Activity)
                        }),
                    style = TextStyle(
                        fontSize = 15.sp,
                        fontFamily = FontFamily(Font(R.font.zoho_puvi_regular))
                    )
                )
            } else {
                Text(
                    text = detail,
                    color = MaterialTheme.colorScheme.onPrimary,
                    fontSize = 15.sp,
                    fontFamily = FontFamily(Font(R.font.zoho_puvi_regular))
                )
            }
        }
    }
    SpaceBetweenWidgets()
}

/**
 * Renders the asset card: the monitor's display type, then detail and an IP address line, each
 * shown only when its value is not the "-" placeholder. Both values are compared exactly against
 * "-", so an empty string still counts as present and draws an empty line with its 15 dp top
 * padding.
 */
@SuppressLint("UnusedMaterialScaffoldPaddingParameter")
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun AssetWidgetComposable(detail: String, ips: String, viewModel: MonitorDetailViewModel) {
    val shape = RoundedCornerShape(5.dp)
    val colors = CardDefaults.cardColors(
        containerColor = MaterialTheme.colorScheme.surface
    ) // Customize the container color
    val borderColor = if (isLightTheme()) colorResource(id = R.color.black).copy(alpha = 0.1f) else Color.Transparent
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .siteTestTag("MONITOR_DETAILS_ASSET_WIDGET")
            .border(1.dp, borderColor, shape = RoundedCornerShape(5.dp)),
        shape = shape,
        colors = colors
    ) {
        // The card colour is surface in both themes, but in dark theme this Column covers it with
        // the background colour.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(if (isLightTheme()) MaterialTheme.colorScheme.surface else MaterialTheme.colorScheme.background)
                .padding(start = 20.dp, top = 20.dp, end = 20.dp, bottom = 18.dp),
            verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start
        ) {
            val monType = viewModel.getMonitorDisplayType(viewModel.monitorType)
            Text(
                text = monType,
                color = MaterialTheme.colorScheme.onPrimary,
                fontSize = 20.sp,
                fontWeight = FontWeight.ExtraBold
            )

            if (detail != "-") {
                Text(
                    text = detail,
                    modifier = Modifier.padding(top = 15.dp),
                    color = MaterialTheme.colorScheme.onPrimary,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Bold
                )
            }

            if (ips != "-") {
                val ip_add = stringResource(R.string.s247_monitor_detail_ip_address)
                Text(
                    text = "${ip_add} : ${ips}",
                    modifier = Modifier.padding(top = 15.dp),
                    color = MaterialTheme.colorScheme.onPrimary,
                    fontSize = 14.sp,
                )
            }

        }
    }
    SpaceBetweenWidgets()
}

/**
 * Builds the summary card in two passes. First, the loop turns each SummaryDetails entry into a
 * display string chosen by the entry's name. Then a fixed sequence of rows draws each string that
 * ended up non-empty. Most branches append the entry's unit unless the value equals the localised
 * not-applicable string: value "99.5" with unit "%" becomes "99.5%", while a not-applicable value
 * is shown bare. Response time and availability go into detailViewModel instead of locals, so
 * later readers of the view model see what this pass parsed.
 */
@SuppressLint("UnusedMaterialScaffoldPaddingParameter")
@Composable
fun SummaryWidgetComposable(
    topBand: List<SummaryDetails>, detailViewModel: MonitorDetailViewModel
) {
    // Every local starts empty and stays empty unless a matching entry appears, and an empty local
    // hides its row below. When topBand holds two entries with the same name, the later one
    // overwrites the earlier.
    var transaction = ""
    var downTime = ""
    var RPCTime = ""
    var achieved = ""
    var DNSSEC = ""
    var DriftTime1 = ""
    var DriftTime2 = ""
    var DriftTime3 = ""
    var minLatency = ""
    var maxLatency = ""
    var minHops = ""
    var maxHops = ""
    var disk = ""
    var cdnResponse = ""
    var memory = ""
    var throughput = ""
    var downPaths = ""
    var cpu = ""

    for (i in topBand.indices) {
        when (topBand[i].name) {
            "MEMORY", "MemoryUtilization" -> {
                // value.toString() turns a null value into the text "null", which does not match
                // the not-applicable string. A null value therefore shows as "null" with the unit
                // appended.
                memory = topBand[i].value.toString()
                memory += if (memory != stringResource(R.string.s247_common_not_applicable_translation)) {
                    topBand[i].unit
                } else {
                    ""
                }
            }

            "CPUUtilization", "CPU" -> {
                cpu = topBand[i].value.toString()
                cpu += if (cpu != stringResource(R.string.s247_common_not_applicable_translation)) {
                    topBand[i].unit
                } else {
                    ""
                }
            }

            "MINLATENCY" -> {
                // A "-" value is kept alone. Any other value gets the ISP location in brackets, so
                // value "120" with ispLocation "Tokyo" gives "120 (Tokyo)". No unit is appended to
                // latency or hop values.
                minLatency = if (topBand[i].value.toString() == "-") {
                    topBand[i].value.toString()
                } else {
                    topBand[i].value + " (" + topBand[i].ispLocation + ")"
                }
            }

            "MAXLATENCY" -> {
                // Same rule as the minimum latency branch: "-" stays bare, and anything else is
                // followed by the ISP location in brackets.
                maxLatency = if (topBand[i].value.toString() == "-") {
                    topBand[i].value.toString()
                } else {
                    topBand[i].value + " (" + topBand[i].ispLocation + ")"
                }
            }

            "MINHOPS" -> {
                minHops = if (topBand[i].value.toString() == "-") {
                    topBand[i].value.toString()
                } else {
                    topBand[i].value + " (" + topBand[i].ispLocation + ")"
                }
            }

            "DISK" -> {
                disk = topBand[i].value.toString()
                disk += if (disk != stringResource(R.string.s247_common_not_applicable_translation)) {
                    topBand[i].unit
                } else {
                    ""
                }
            }

            "DOWNPATHS" -> {
                // Unreachable path counts are shown exactly as received, with no unit and no
                // not-applicable check.
                downPaths = topBand[i].value.toString()
            }

            "ResponseTime", "ReponseTime" -> {
                // Two forms are stored. responseTimeStr is the display text, with the unit
                // appended unless the value is not applicable. responseTime is the value divided
                // by 1000, so "1250" becomes "1.25". A value that isNumeric rejects, such as the
                // not-applicable text, is stored unchanged.
                detailViewModel.responseTimeStr = topBand[i].value.toString()
                detailViewModel.responseTimeStr += if (detailViewModel.responseTimeStr != stringResource(R.string.s247_common_not_applicable_translation)) {
                    topBand[i].unit
                } else {
                    ""
                }
                // The value must be non-null here, because a null value throws
                // NullPointerException at the !! before isNumeric is reached.
                detailViewModel.responseTime = if (isNumeric(topBand[i].value!!)) {
                    (topBand[i].value!!.toDouble() / 1000).toString()
                } else {
                    topBand[i].value.toString()
                }
            }

            "MAXHOPS" -> {
                maxHops = if (topBand[i].value.toString() == "-") {
                    topBand[i].value.toString()
                } else {
                    topBand[i].value + " (" + topBand[i].ispLocation + ")"
                }
            }

            "Availability" -> {
                // availability keeps the bare value and availabilityStr gets the unit, matching
                // the response time pair. availabilityStr also decides below whether the card is
                // drawn at all.
                detailViewModel.availability = topBand[i].value.toString()
                detailViewModel.availabilityStr = topBand[i].value.toString()
                detailViewModel.availabilityStr += if (detailViewModel.availabilityStr!= stringResource(R.string.s247_common_not_applicable_translation)) {
                    topBand[i].unit
                } else {
                    ""
                }
            }

            "cdnResponse" -> {
                cdnResponse = topBand[i].value.toString()
                cdnResponse += if (cdnResponse != stringResource(R.string.s247_common_not_applicable_translation)) {
                    topBand[i].unit
                } else {
                    ""
                }
            }

            "DriftTime1" -> {
                DriftTime1 = topBand[i].value.toString()
                DriftTime1 += if (DriftTime1 != stringResource(R.string.s247_common_not_applicable_translation)) {
                    topBand[i].unit
                } else {
                    ""
                }
            }

            "DriftTime2" -> {
                DriftTime2 = topBand[i].value.toString()
                DriftTime2 += if (DriftTime2 != stringResource(R.string.s247_common_not_applicable_translation)) {
                    topBand[i].unit
                } else {
                    ""
                }
            }

            "DriftTime3" -> {
                DriftTime3 = topBand[i].value.toString()
                DriftTime3 += if (DriftTime3 != stringResource(R.string.s247_common_not_applicable_translation)) {
                    topBand[i].unit
                } else {
                    ""
                }
            }

            "RpcTime" -> {
                RPCTime = topBand[i].value.toString()
                RPCTime += if (RPCTime != stringResource(R.string.s247_common_not_applicable_translation)) {
                    topBand[i].unit
                } else {
                    ""
                }
            }

            "DNSSEC" -> {
                DNSSEC = topBand[i].value.toString()
                // DNSSEC also skips the unit when the value is the text "null", which is what
                // toString gives for a null value. The row below is hidden for that same text.
                DNSSEC += if (DNSSEC != stringResource(R.string.s247_common_not_applicable_translation) && DNSSEC != "null") {
                    topBand[i].unit
                } else {
                    ""
                }
            }

            "TransactionTime" -> {
                transaction = topBand[i].value.toString()
                transaction += if (transaction != stringResource(R.string.s247_common_not_applicable_translation)) {
                    topBand[i].unit
                } else {
                    ""
                }
            }

            "SLA" -> {
                achieved = topBand[i].value.toString()
                achieved += if (achieved != stringResource(R.string.s247_common_not_applicable_translation)) {
                    topBand[i].unit
                } else {
                    ""
                }
            }

            "DownTimes" -> {
                // Downtime is shown as a whole number without a unit. "4" stays "4", a null value
                // becomes "null" through the safe call, and text that toInt cannot parse, such as
                // "4.5", throws NumberFormatException.
                downTime = topBand[i].value?.toInt().toString()
            }
        }

        // Throughput is matched by its label, not by its name
        if (topBand[i].label == "Throughput") {
            throughput = topBand[i].value.toString()
            throughput += if (throughput != stringResource(R.string.s247_common_not_applicable_translation)) {
                topBand[i].unit
            } else {
                ""
            }
        }
    }

    // The card is skipped only when availabilityStr and downTime are both empty. availabilityStr
    // is a view model field that the loop assigns only when an Availability entry exists, so a
    // value it already held also keeps the card visible.
    if (!(detailViewModel.availabilityStr == "" && downTime == "")) {
        val shape = RoundedCornerShape(5.dp)
        val borderColor = if (isLightTheme()) colorResource(id = R.color.black).copy(alpha = 0.1f) else Color.Transparent
        Card(
            modifier = Modifier
                .fillMaxWidth()
                .siteTestTag("MONITOR_DETAILS_SUMMARY_WIDGET")
                .border(1.dp, borderColor, shape = RoundedCornerShape(5.dp)),
            shape = shape,
        ) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(if (isLightTheme()) MaterialTheme.colorScheme.secondaryContainer else MaterialTheme.colorScheme.background),
                verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start
            ) {
                // The top band splits its width equally between availability and downtime through
                // two weight(1f) columns. Each column centres its upper-cased label above a 24 sp
                // bold figure.
                Row(
                    modifier = Modifier
                        .background(color = if (isLightTheme()) MaterialTheme.colorScheme.secondaryContainer else colorResource(id = R.color.second_background))
                        .fillMaxSize()
                        .padding(16.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    Column(
                        modifier = Modifier
                            .weight(1f)
                            .fillMaxSize(),
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        Text(
                            text = stringResource(R.string.s247_common_availability).uppercase(),
                            color = MaterialTheme.colorScheme.onPrimary,
                            fontSize = 14.sp,
                        )
                        Text(text = detailViewModel.availabilityStr,
                            color = colorResource(id = R.color.availability),
                            fontSize = 24.sp,
                            fontWeight = FontWeight.Bold)
                    }

                    Column(
                        modifier = Modifier
                            .weight(1f)
                            .fillMaxSize(),
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        Text(
                            text = stringResource(R.string.s247_common_downtime).uppercase(),
                            color = MaterialTheme.colorScheme.onPrimary,
                            fontSize = 14.sp,
                        )
                        Text(text = downTime,
                            color = colorResource(id = R.color.rca_failure),
                            fontSize = 24.sp,
                            fontWeight = FontWeight.Bold)
                    }

                }

                // Rows follow this fixed order whatever the order of topBand, and each row is
                // gated by its own string. showSpacer records whether any row was drawn, so the 18
                // dp bottom gap appears only under a non-empty list.
                Column(
                    modifier = Modifier
                        .background(color = MaterialTheme.colorScheme.background)
                        .fillMaxSize()
                        .padding(start = 20.dp, end = 20.dp),
                    verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start
                ) {
                    var showSpacer = false

                    // Response time is gated on null, not on emptiness, so a non-null but empty
                    // responseTimeStr still draws a row with a blank value.
                    if (detailViewModel.responseTimeStr != null) {
                        SummaryWidgetRow(
                            stringResource(R.string.s247_common_response_time),
                            detailViewModel.responseTimeStr!!
                        )
                        showSpacer = true
                    }

                    if (cpu.isNotEmpty()) {
                        SummaryWidgetRow(stringResource(R.string.s247_cpu), cpu)
                        showSpacer = true
                    }

                    if (transaction.isNotEmpty()) {
                        SummaryWidgetRow(
                            stringResource(R.string.s247_monitor_detail_transaction_time),
                            transaction
                        )
                        showSpacer = true
                    }
                    if (RPCTime.isNotEmpty()) {
                        SummaryWidgetRow(
                            stringResource(R.string.s247_monitor_detail_remote_process_call_time),
                            RPCTime
                        )
                        showSpacer = true
                    }
                    if (memory.isNotEmpty()) {
                        SummaryWidgetRow(stringResource(R.string.s247_memory), memory)
                        showSpacer = true
                    }
                    if (disk.isNotEmpty()) {
                        SummaryWidgetRow(stringResource(R.string.s247_monitor_detail_disk), disk)
                        showSpacer = true
                    }
                    if (throughput.isNotEmpty()) {
                        SummaryWidgetRow(
                            stringResource(R.string.s247_monitor_detail_throughput),
                            throughput
                        )
                        showSpacer = true
                    }
                    if (achieved.isNotEmpty()) {
                        SummaryWidgetRow(stringResource(R.string.s247_achieved), achieved)
                        showSpacer = true
                    }
                    if (downPaths.isNotEmpty()) {
                        SummaryWidgetRow(
                            stringResource(id = R.string.s247_monitor_detail_unreachable_paths),
                            downPaths
                        )
                        showSpacer = true
                    }
                    if (maxLatency.isNotEmpty()) {
                        SummaryWidgetRow(
                            stringResource(R.string.s247_monitor_detail_maximum_latency),
                            maxLatency
                        )
                        showSpacer = true
                    }
                    if (minLatency.isNotEmpty()) {
                        SummaryWidgetRow(
                            stringResource(R.string.s247_monitor_detail_minimum_latency),
                            minLatency
                        )
                        showSpacer = true
                    }
                    if (maxHops.isNotEmpty()) {
                        SummaryWidgetRow(
                            stringResource(id = R.string.s247_monitor_detail_maximum_hops),
                            maxHops
                        )
                        showSpacer = true
                    }
                    if (minHops.isNotEmpty()) {
                        SummaryWidgetRow(
                            stringResource(R.string.s247_monitor_detail_minimum_hops),
                            minHops
                        )
                        showSpacer = true
                    }
                    if (cdnResponse.isNotEmpty()) {
                        SummaryWidgetRow(
                            stringResource(R.string.s247_monitor_detail_cdn_response_time),
                            cdnResponse
                        )
                        showSpacer = true
                    }
                    // Besides being non-empty, DNSSEC must not be the text "null", so a null value
                    // never gets a row.
                    if (DNSSEC.isNotEmpty() && DNSSEC != "null") {
                        SummaryWidgetRow(
                            stringResource(R.string.s247_monitor_detail_dns_sec), DNSSEC
                        )
                        showSpacer = true
                    }
                    if (DriftTime1.isNotEmpty()) {
                        SummaryWidgetRow(
                            stringResource(id = R.string.s247_monitor_detail_driftTime1),
                            DriftTime1
                        )
                        showSpacer = true
                    }
                    if (DriftTime2.isNotEmpty()) {
                        SummaryWidgetRow(
                            stringResource(R.string.s247_monitor_detail_driftTime2), DriftTime2
                        )
                        showSpacer = true
                    }
                    if (DriftTime3.isNotEmpty()) {
                        SummaryWidgetRow(
                            stringResource(R.string.s247_monitor_detail_driftTime3), DriftTime3
                        )
                        showSpacer = true
                    }

                    // Without any rows, the lower column keeps only its horizontal padding and
                    // adds no height below the top band.
                    if (showSpacer) {
                        Spacer(modifier = Modifier.height(18.dp))
                    }
                }
            }
        }
        SpaceBetweenWidgets()
    }
}

/**
 * Returns the text as an AnnotatedString coloured with rcaTextColor and underlined along its whole
 * length. Both spans run from 0 to url.length, and the second one adds the underline. It is a
 * composable because colorResource reads the current resources. An empty url gives empty text with
 * zero-length spans.
 */
@Composable
fun urlContent(url: String): AnnotatedString {
    val content = buildAnnotatedString {
        append(url)
        addStyle(
            style = SpanStyle(
                color = colorResource(id = R.color.rcaTextColor),
                textDecoration = TextDecoration.None
            ), 0, url.length
        )
        addStyle(
            style = SpanStyle(
                color = colorResource(id = R.color.rcaTextColor),
                textDecoration = TextDecoration.Underline
            ), 0, url.length
        )
    }
    return content
}

/**
 * Lays out one metric as label, colon and value. Weights of 4.8, 0.2 and 5 give them 48%, 2% and
 * 50% of the row's width. All three are top-aligned, so when a long label wraps, the colon and
 * value stay level with its first line. The value is bold and right-aligned against the row's end.
 */
@SuppressLint("UnusedMaterialScaffoldPaddingParameter")
@Composable
fun SummaryWidgetRow(header: String, value: String) {
    Row(
        modifier = Modifier.padding(top = 10.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = header,
            modifier = Modifier
                .weight(4.8f)
                .align(Alignment.Top),
            color = MaterialTheme.colorScheme.onPrimary,
            fontSize = 14.sp,
            textAlign = TextAlign.Start
        )
        Text(
            text = stringResource(R.string.colon),
            modifier = Modifier
                .weight(0.2f)
                .align(Alignment.Top),
            color = MaterialTheme.colorScheme.onPrimary,
            fontSize = 14.sp,
        )
        Text(
            text = value,
            modifier = Modifier
                .weight(5f)
                .align(Alignment.Top),
            color = MaterialTheme.colorScheme.onPrimary,
            fontSize = 14.sp,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.End
        )
    }
}
