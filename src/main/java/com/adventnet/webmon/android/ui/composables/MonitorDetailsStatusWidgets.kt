/*
 * Jetpack Compose widgets for a monitor's details screen. They cover related monitors,
 * availability and response time by location, global status by location, an industry benchmark and
 * configuration errors. Card composables draw the border, the 64 dp header and the test tags, then
 * hand the rows to ColumnScope content functions or LazyListScope item builders. Lists appear
 * either inline, with up to three rows and then a view-more entry, or in full inside a LazyColumn
 * for sheets, tablets and full-screen views. Content functions store the full list in the view
 * model's bottomSheetData under a string key and pass that same key to showViewMoreBottomSheet.
 * Colours switch on isLightTheme() throughout.
 */
package com.adventnet.webmon.android.ui.composables

import android.content.Context
import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.rounded.ArrowForwardIos
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.ui.detailsScreen.MonitorDetailViewModel
import com.adventnet.webmon.android.util.isLightTheme
import com.adventnet.webmon.android.util.testtag.siteTestTag
import kotlinx.coroutines.CoroutineScope
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import com.adventnet.webmon.android.data.model.AvailabilityResponse
import com.adventnet.webmon.android.data.model.ResponseTimeItems
import kotlin.jvm.internal.Ref
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import com.adventnet.webmon.android.util.parseDateTimeString
import androidx.compose.material3.HorizontalDivider
import org.json.JSONObject
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.ui.text.style.TextOverflow
import com.adventnet.webmon.android.data.model.ConfigurationError
import com.adventnet.webmon.android.data.model.LocationStatus
import android.text.Html
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.width
import com.adventnet.webmon.android.util.getStatusFromCode
import com.adventnet.webmon.android.util.getStatusIconFromCode
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.MutableState
import androidx.compose.ui.draw.paint
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.rememberTextMeasurer
import androidx.compose.ui.zIndex
import androidx.compose.material3.ExperimentalMaterial3Api
import com.adventnet.webmon.android.data.model.GlobalStatus
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.material3.ripple
import com.adventnet.webmon.android.data.model.RelatedMonitors
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.lazy.items
import androidx.core.text.HtmlCompat

// Card listing the monitors related to the current one; the border is hidden when showBorder is set.
@Composable
fun RelatedMonitorsWidgetComposable(
    navController: NavHostController,
    list: List<RelatedMonitors>,
    detailViewModel: MonitorDetailViewModel,
    name: String,
    scope: CoroutineScope,
    modalBottomSheetState: SheetState,
    showBorder: Boolean = false
) {
    // The context is read once and passed both to getDisplayName and to the expandable body, so
    // both use the composition's current Context.
    val context = LocalContext.current
    val displayName = getDisplayName(context = context, name)
    val shape = RoundedCornerShape(5.dp)
    // Light theme gives the card the primary colour and dark theme the plain background colour.
    // Several other list-style cards in this file make the same choice.
    val cardBgColor = if (isLightTheme()) {
        MaterialTheme.colorScheme.primary
    } else {
        MaterialTheme.colorScheme.background
    }
    val cardColors = CardDefaults.cardColors(
        containerColor = cardBgColor
    )
    // The card takes 90% of the available height only when the parent's height is bounded. Under
    // unbounded height constraints the fraction has no effect and the card wraps its content.
    val cardModifier =
        Modifier
            .fillMaxHeight(0.90f)
            .fillMaxWidth(fraction = 1f)
            .siteTestTag("MONITOR_DETAILS_RELATED_MONITORS_WIDGET")

    // There are three border cases. With showBorder the line is transparent. In light theme
    // without it, the line is 10% black. In dark theme it is transparent again. Every case uses a
    // 1 dp width and a 5 dp rounded shape that matches the card.
    val borderModifier = if (showBorder) {
        cardModifier
            .border(width = 1.dp, color = Color.Transparent, shape = RoundedCornerShape(size = 5.dp))
    } else if (isLightTheme()) {
        cardModifier
            .border(
                width = 1.dp,
                color = colorResource(id = R.color.black).copy(alpha = 0.1f),
                shape = RoundedCornerShape(5.dp)
            )
    } else {
        cardModifier
            .border(width = 1.dp, color = Color.Transparent, shape = RoundedCornerShape(5.dp))
    }

    Card(
        colors = cardColors,
        shape = shape,
        modifier = borderModifier
    ) {
        // showBorder selects the full body, an expandable list of every related monitor. Otherwise
        // only a title row with a forward arrow is drawn: it gets an empty click lambda, and its
        // flag and bottom sheet state are passed through to TextWithLeftIconComposable.
        if (showBorder) {
            FlowsInADetailsWidgetComposable(
                context = context,
                displayName = displayName,
                relatedMonitors = list,
                viewModel = detailViewModel,
                resourceId = name,
                navController = navController
            )
        } else {
            TextWithLeftIconComposable(
                iconVector = Icons.AutoMirrored.Rounded.ArrowForwardIos,
                iconTextContent = displayName,
                coroutineScope = scope,
                window = "MonitorDetailsScreen",
                dashBoardWidgetType = null,
                flag = "launchMonitorDetails1",
                bottomSheetState = modalBottomSheetState,
                viewModel = detailViewModel
            ) {}
        }
    }
    // The spacer sits outside the Card, so it separates this widget from the next one instead of
    // padding the card's content.
    SpaceBetweenWidgets()
}

/**
 * Expandable body of the related monitors card. Tapping the title row flips isExpanded, and the
 * RelatedMonitorRow entries are composed only while the flag is true.
 */
@Composable
private fun FlowsInADetailsWidgetComposable(
    context: Context,
    displayName: String,
    relatedMonitors: List<RelatedMonitors>,
    viewModel: MonitorDetailViewModel,
    resourceId: String,
    navController: NavHostController
) {
    val primaryStatusColor = colorResource(id = R.color.color_down)
    // remember keeps the flag across recompositions while this composable stays in composition.
    // The flag starts true, so the list is visible the first time the card appears.
    val isExpanded = remember { mutableStateOf(true) }
    // animateContentSize animates the column's height when the rows appear or disappear after a
    // toggle.
    Column(Modifier.animateContentSize()) {

        // title bar
        TextWithLeftIconComposable(
            iconVector = Icons.AutoMirrored.Rounded.ArrowForwardIos,
            iconTextContent = displayName,
            coroutineScope = null,
            dashBoardWidgetType = null,
            window = "MonitorDetailsRelatedMonitors",
            isExpanded = isExpanded
        ) {
            // Reading isExpanded.value below makes this composable recompose after every flip of
            // the flag.
            isExpanded.value = !isExpanded.value
        }

        if (isExpanded.value) {
            WidgetSpacerComposable()
            // Every monitor is rendered eagerly in a plain Column, with no cut-off at three. The
            // display type comes from type when it is set, and from otherType otherwise.
            relatedMonitors.forEach { monitor ->
                RelatedMonitorRow(
                    navController,
                    monitor,
                    viewModel.getMonitorDisplayType(
                        if (monitor.type != null) monitor.type.toString() else monitor.otherType.toString()
                    )
                )
            }
        }
    }
}

/**
 * Content of the availability and response time card. isFullScreen widens the paddings from 20 to
 * 30 dp. It also switches from a three-row inline preview with a view-more entry to a LazyColumn
 * holding every location. previousViewType.element decides whether the colour legend for the five
 * response time parts is drawn above the rows.
 */
@Composable
@OptIn(ExperimentalLayoutApi::class)
private fun ColumnScope.availabilityResponseCardContent(
    isFullScreen: Boolean,
    headerText: String,
    previousViewType: Ref.BooleanRef,
    availabilityList: List<AvailabilityResponse>,
    monitorDetailsViewModel: MonitorDetailViewModel,
    coroutineScope: CoroutineScope,
    bottomSheetScaffoldState: SheetState,
) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(if (isLightTheme()) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.background)
            .padding(top = if (isFullScreen) 30.dp else 20.dp, bottom = 10.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        // The header's side padding follows the same 30/20 dp split as the rows below, so the
        // header stays aligned with the location names.
        Text(
            text = headerText,
            modifier = Modifier.padding(
                start = if (isFullScreen) 30.dp else 20.dp,
                end = if (isFullScreen) 30.dp else 20.dp,
                bottom = if (isFullScreen) 12.dp else 11.dp
            ),
            color = MaterialTheme.colorScheme.onPrimary,
            fontSize = 20.sp,
            fontWeight = headerFont,
            textAlign = TextAlign.Start
        )
        // The legend entries come in the same order as the segments of the bar in
        // AvailabilityResponseWidgetView: DNS, connection, SSL, first byte, download. Each entry
        // uses the same colour resource as its segment, so a change to one side needs the matching
        // change on the other.
        if (previousViewType.element) {
            val headers = ArrayList<ResponseTimeItems>().apply {
                add(ResponseTimeItems(R.string.s247_monitor_detail_dns_time, R.color.dns))
                add(ResponseTimeItems(R.string.s247_monitor_detail_connection_time, R.color.connection))
                add(ResponseTimeItems(R.string.s247_monitor_detail_ssl_handshake, R.color.ssl))
                add(ResponseTimeItems(R.string.s247_monitor_detail_first_byte_in_ms, R.color.firstByte))
                add(ResponseTimeItems(R.string.s247_monitor_detail_download_time, R.color.download))
            }

            // FlowRow moves legend entries onto further lines when they don't fit the width, so
            // all five stay visible on narrow screens.
            FlowRow(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(MaterialTheme.colorScheme.background)
                    .padding(
                        horizontal = 0.dp,
                        vertical = 10.dp
                    ),

                ) {
                // Each entry is a round icon tinted with the segment colour, followed by its
                // label. The label string also serves as the icon's content description.
                for (item in 0 until headers.size) {
                    Row(
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.Start,
                        modifier = Modifier
                            .wrapContentWidth()
                            .padding(start = 14.dp)
                    ) {
                        Icon(
                            painter = painterResource(id = R.drawable.ic_round),
                            contentDescription = stringResource(headers[item].name),
                            tint = colorResource(id = headers[item].color),
                        )
                        Text(
                            text = stringResource(headers[item].name),
                            color = MaterialTheme.colorScheme.onPrimary,
                            fontSize = 13.sp,
                            textAlign = TextAlign.Start,
                            modifier = Modifier.padding(start = 5.dp, end = 10.dp),
                        )
                    }
                }
            }
        }
        // In full-screen mode, an extra 10 dp gap separates the header or legend from the first
        // location.
        if (isFullScreen) {
            Spacer(modifier = Modifier.height(10.dp))
        }

        // An empty list draws nothing below the header and legend, and leaves whatever
        // bottomSheetData already holds under this key.
        if (availabilityList.isNotEmpty()) {
            // The full list is stored before the preview cuts it off. The same literal key is
            // passed to showViewMoreBottomSheet below, so the two strings must stay identical.
            monitorDetailsViewModel.bottomSheetData["Availability and Response time by Location"] =
                availabilityList
            if (!isFullScreen) {
                // Shows the first three locations, then a "view more" entry in place of the fourth.
                for (item in availabilityList) {
                    // Each pass looks up the item's position with indexOf. The loop breaks at
                    // position 3, so positions 0 to 2 are rendered and nothing from position 4 on
                    // is ever reached.
                    if (availabilityList.indexOf(item) != 3) {
                        Column(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(start = 0.dp, top = 0.dp, end = 0.dp, bottom = 8.dp),
                            verticalArrangement = Arrangement.Top,
                            horizontalAlignment = Alignment.Start
                        ) {
                            // Only the row at position 0 gets spaced = true, which adds 8 dp of
                            // top padding to its name and total. The final false keeps the 20 dp
                            // side padding used for embedded cards.
                            AvailabilityResponseWidgetView(
                                item,
                                availabilityList.indexOf(item) == 0,
                                monitorDetailsViewModel,
                                false
                            )
                        }
                        // A divider follows a row unless it is the list's last row or sits at
                        // position 2. With 2 items, one divider sits between them. With 5 items,
                        // dividers follow positions 0 and 1, and position 2 is followed directly
                        // by the view-more entry.
                        if (!(availabilityList.indexOf(item) == (availabilityList.size - 1) || (availabilityList.indexOf(item) + 1) == 3)) {
                            BottomSheetDividerComposable(12.dp, 18.dp)
                        }
                    } else {
                        // At position 3 the view-more entry takes the row's place. A list of
                        // exactly three locations therefore never shows a view-more entry.
                        Column(
                            modifier = Modifier,
                            verticalArrangement = Arrangement.Top,
                            horizontalAlignment = Alignment.Start
                        ) {
                            showViewMoreBottomSheet(
                                monitorDetailsViewModel,
                                coroutineScope,
                                bottomSheetScaffoldState,
                                "Availability and Response time by Location"
                            )
                        }
                        break
                    }
                }
            } else {
                // In full-screen mode every location is listed, and the LazyColumn composes only
                // the rows that are on screen.
                LazyColumn(
                    modifier = Modifier
                        .fillMaxHeight()
                        .fillMaxWidth()
                        .background(if (isLightTheme()) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.background),
                ) {
                    availabilityResponseLazyContent(availabilityList, monitorDetailsViewModel, this)
                }
            }
        }
    }

}

/**
 * Adds one item per location to the given LazyListScope, passing widget = true so the rows get 30
 * dp side padding. A divider follows each row except the last. For three locations, dividers
 * follow positions 0 and 1.
 */
private fun availabilityResponseLazyContent(
    availabilityList: List<AvailabilityResponse>,
    monitorDetailsViewModel: MonitorDetailViewModel,
    lazyListScope: LazyListScope,
) {
    lazyListScope.apply {
        itemsIndexed(availabilityList) { index, item ->
            AvailabilityResponseWidgetView(item, index == 0, monitorDetailsViewModel, true)
            if (index != availabilityList.size - 1) BottomSheetDividerComposable(
                top = 12.dp,
                bottom = 15.dp
            )

        }


    }

}

/**
 * Renders one location in three parts. First come the name and the summed total. Next is a bar
 * split in proportion to the five response time parts. Last come key-value rows for the fields
 * that are present. spaced adds 8 dp above the first line, widget chooses 30 dp instead of 20 dp
 * side padding, and detailViewModel.monitorType picks the label of the response time row.
 */
@Composable
fun AvailabilityResponseWidgetView(
    availability: AvailabilityResponse,
    spaced: Boolean = false,
    detailViewModel: MonitorDetailViewModel,
    widget: Boolean = false
) {


    // Each part is null when responseTimeSplit or that field is null. A null part counts as 0 in
    // the total and gets no segment in the bar.
    val dns = availability.responseTimeSplit?.dnsTime?.toInt()

    val connection = availability.responseTimeSplit?.connectionTime?.toInt()

    val download = availability.responseTimeSplit?.downloadTime?.toInt()

    val firstByte = availability.responseTimeSplit?.firstbyteTime?.toInt()

    val ssl = availability.responseTimeSplit?.sslHandshakeTime?.toInt()


    // Example: DNS 20, connection 30, SSL null, first byte 100 and download 50 give a total of
    // 200. A total of 0 hides both the total text and the bar.
    val total = (dns ?: 0) + (connection ?: 0) + (ssl ?: 0) + (firstByte ?: 0) + (download ?: 0)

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
            // When a total is shown, the name takes 0.6 and the total 0.4 of the row width. With a
            // total of 0 the name is the row's only child, so weight 1 gives it the full width.
            Text(
                modifier = Modifier.weight(if (total == 0) 1f else 0.6f)
                    .padding(start = 0.dp, top = if (spaced) 8.dp else 0.dp, end = 0.dp, bottom = 10.dp),
                text = availability.name.toString(),
                textAlign = TextAlign.Start,
                color = MaterialTheme.colorScheme.onPrimary,
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold
            )

            // The total is printed as the number followed by the localized milliseconds string;
            // with the example above, 200 and that suffix.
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
        // Clipping to a 4 dp rounded shape rounds only the outer ends of the bar, because the
        // segments are laid edge to edge with no spacing.
        Row(
            modifier = Modifier.fillMaxWidth()
                .padding(top = 4.dp, bottom = 20.dp)
                .clip(RoundedCornerShape(4.dp)),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Zero parts are skipped because Modifier.weight requires a value greater than zero.
            // With the example above, the segments get weights 20, 30, 100 and 50, so first byte
            // fills half the bar and SSL has no segment.
            if (dns != null) {
                if (dns != 0) {
                    Row(
                        modifier = Modifier.weight(dns.toFloat())
                            .background(color = colorResource(id = R.color.dns)),
                        horizontalArrangement = Arrangement.Center,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // Each segment shows its own value centred, in bold white 10 sp text
                        // limited to one line. The connection, SSL, first byte and download
                        // segments repeat this layout with their own colours.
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

        // Each detail row appears only when its field is non-null and does not print as "null". A
        // percent sign is appended unless the value is "-", so 99.5 shows as "99.5%" while "-"
        // stays "-".
        if (availability.availabilityPercentage != null && availability.availabilityPercentage.toString() != "null")
        KeyValueRow(stringResource(R.string.s247_availablity_percentage),
            if (availability.availabilityPercentage.toString() != "-") "${availability.availabilityPercentage}%" else availability.availabilityPercentage.toString(),
            padding = 4.dp,
            fontSize = 14.sp
        )

        if (availability.downtimeDuration != null && availability.downtimeDuration.toString() != "null")
        // The down duration is shown with surrounding whitespace trimmed.
        KeyValueRow(stringResource(R.string.s247_monitor_detail_down_duration),
            availability.downtimeDuration?.trim().toString(),
            padding = 4.dp,
            fontSize = 14.sp
        )

        if (availability.downCount != null && availability.downCount.toString() != "null")
        KeyValueRow(stringResource(R.string.s247_common_downtime),
            availability.downCount.toString(),
            padding = 4.dp,
            fontSize = 14.sp
        )

        // lastDown is passed as text to parseDateTimeString, and that function's result is shown
        // through toString.
        if (availability.lastDown != null && availability.lastDown.toString() != "null")
        KeyValueRow(stringResource(R.string.s247_monitor_detail_last_downtime),
            parseDateTimeString(availability.lastDown.toString()).toString(),
            padding = 4.dp,
            fontSize = 14.sp
        )

        // The label reads page load time for REALBROWSER and HOMEPAGE monitors and response time
        // for every other type. The value gets the milliseconds suffix, so a responseTime of 350
        // shows as 350 followed by that string.
        if (availability.responseTime != null && availability.responseTime.toString() != "null") {
            KeyValueRow(
                if (detailViewModel.monitorType == "REALBROWSER" || detailViewModel.monitorType == "HOMEPAGE") stringResource(R.string.s247_monitor_detail_page_load_time) else stringResource(
                    R.string.response_time
                ),
                "${availability.responseTime} ${stringResource(R.string.s247_monitor_detail_milliseconds)}",
                padding = 4.dp,
                fontSize = 14.sp
            )
        }
    }
}

// Card content of the benchmark widget: the industry title, the response time and
// availability averages side by side, and a subtitle.
@Composable
private fun ColumnScope.BenchmarkCardContent(model: MonitorDetailViewModel, details: JSONObject) {

    // Light theme uses secondaryContainer and dark theme uses background. The 20 dp top and bottom
    // padding frames the title, the two figures and the subtitle.
    Column(
        modifier = Modifier
            .then(Modifier)
            .fillMaxSize()
            .background(if (isLightTheme()) MaterialTheme.colorScheme.secondaryContainer else MaterialTheme.colorScheme.background)
            .padding(start = 0.dp, top = 20.dp, end = 0.dp, bottom = 20.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Any industry whose text contains "Global" gets the fixed global title. Any other
        // industry value is substituted into the title's format string with String.format.
        Text(
            text =
                if(model.zPreferenceUtils.industry.toString().contains("Global"))
                        stringResource(R.string.s247_webmonitor_industry_card_title_global)
                            else String.format(stringResource(R.string.s247_webmonitor_industry_card_title), model.zPreferenceUtils.industry),
            modifier = Modifier
                .then(Modifier)
                .padding(start = 20.dp, top = 0.dp, end = 20.dp, bottom = 11.dp),
            color = MaterialTheme.colorScheme.onPrimary,
            fontSize = 20.sp,
            fontWeight = headerFont,
            textAlign = TextAlign.Start
        )
        // Two columns of weight 0.5 split the row evenly between response time and availability.
        Row(
            modifier = Modifier
                .then(Modifier)
                .fillMaxWidth()
                .padding(start = 0.dp, top = 10.dp, end = 0.dp, bottom = 0.dp),
            horizontalArrangement = Arrangement.SpaceEvenly,
            verticalAlignment = Alignment.Top
        ) {
            Column(
                modifier = Modifier
                    .then(Modifier)
                    .weight(weight = 0.5f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // JSONObject.getString and getInt throw JSONException when the key is absent, and
                // getInt also throws when the value can't be read as a number. So details must
                // carry response_time, responseTimeRank, availability and availabilityRank.
                val responseTime = details.getString("response_time")
                // The first argument matters only by whether it equals "Availability". Any other
                // string, as here, selects the milliseconds presentation, which drops two trailing
                // characters from the value.
                IndustrialAverageValue("responsString",responseTime, details.getInt("responseTimeRank"))
                Text(text = stringResource(R.string.s247_common_response_time),
                    modifier = Modifier
                        .then(Modifier)
                        .padding(start = 0.dp, top = 10.dp, end = 0.dp, bottom = 0.dp),
                    color = MaterialTheme.colorScheme.onPrimary,
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.Center
                )

            }
            Column(
                modifier = Modifier
                    .then(Modifier)
                    .weight(weight = 0.5f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                val availability = details.getString("availability")
                // "Availability" selects the percent presentation in IndustrialAverageValue, which
                // drops one trailing character from the value.
                IndustrialAverageValue("Availability", availability, details.getInt("availabilityRank"))
                Text(text = stringResource(R.string.s247_common_availability),
                    modifier = Modifier
                        .then(Modifier)
                        .padding(start = 0.dp, top = 10.dp, end = 0.dp, bottom = 0.dp),
                    color = MaterialTheme.colorScheme.onPrimary,
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.Center
                )

            }
        }
        // The divider separates the two figures from the explanatory subtitle below.
        HorizontalDivider(
            modifier = Modifier
                .then(Modifier)
                .padding(start = 0.dp, top = 20.dp, end = 0.dp, bottom = 18.dp)
        )
        Text(text = stringResource(R.string.s247_webmonitor_industry_card_subtitle),
            modifier = Modifier
                .then(Modifier)
                .padding(start = 20.dp, top = 0.dp, end = 20.dp, bottom = 0.dp),
            color = MaterialTheme.colorScheme.onPrimary,
            fontSize = 12.sp,
            textAlign = TextAlign.Start,
            lineHeight = 16.sp
        )
    }
}

// Shows the error message card, the error description card and, when the monitor
// reports locations, one card per location.
@Composable
fun ConfigurationErrorWidgetComposableCompact(data: ConfigurationError, detailViewModel: MonitorDetailViewModel){
    val shape = RoundedCornerShape(5.dp)
    val colors = CardDefaults.cardColors(MaterialTheme.colorScheme.surface)
    // In light theme every card here gets a 1 dp border of 10% black, and in dark theme the border
    // is transparent. All cards in this widget share the same shape, colours and border.
    val border = if (isLightTheme()) colorResource(id = R.color.black).copy(
        alpha = 0.1f
    ) else Color.Transparent
    // The whole column scrolls vertically, so every location card is composed eagerly, not lazily.
    // The test tag goes through siteTestTag's modifier overload.
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
        modifier = siteTestTag(
            modifier = Modifier
                .padding(20.dp)
                .fillMaxSize()
                .verticalScroll(rememberScrollState()),
            "MONITOR_DETAILS_CONFIGURATION_ERROR_WIDGET"
        )
    ) {
        Card(
            modifier = Modifier
                .fillMaxWidth(1f)
                .border(1.dp,border,shape),
            shape = shape,
            colors = colors,
        ) {
            ConfigurationErrorMessageComposable(model = detailViewModel)
        }
        SpaceBetweenWidgets()

        Card(
            modifier = Modifier
                .border(1.dp,border,shape),
            shape = shape,
            colors = colors,
        ) {
            ConfigurationErrorDescriptionWidget(data,detailViewModel)
        }
        SpaceBetweenWidgets()
        // A null locationStatus omits the locations header and all cards. An empty list still
        // shows the header, with no cards under it.
        data.locationStatus?.let {
            Text(
                text = stringResource(id = R.string.s247_monitor_detail_locations),
                color = MaterialTheme.colorScheme.onPrimary,
                fontSize = 20.sp,
                fontWeight = headerFont,
                textAlign = TextAlign.Start,
            )
            SpaceBetweenWidgets()
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
                modifier = Modifier.fillMaxSize()
            ) {
                // remember inside the loop gives each location card its own expand flag. Each flag
                // is created false, so every reason starts collapsed to one line.
                it.forEach { locationStatus ->
                    val locationError = remember {
                        mutableStateOf(false)
                    }
                    Card(
                        modifier = Modifier
                            .border(1.dp,border,shape),
                        shape = shape,
                        colors = colors,
                    ) {
                        ConfigurationErrorLocationContent(locationStatus,locationError)
                    }

                    SpaceBetweenWidgets()
                }
            }

        }

    }
}

/**
 * Shows checkErrorMessage() across the card width. animateContentSize animates the height when the
 * message's length changes between compositions.
 */
@Composable
private fun ColumnScope.ConfigurationErrorMessageComposable(model: MonitorDetailViewModel){
    Text(
        text = model.checkErrorMessage(),
        color = MaterialTheme.colorScheme.onSurfaceVariant,
        fontSize = 14.sp,
        fontWeight = headerFont,
        overflow = TextOverflow.Visible,
        textAlign = TextAlign.Center,
        modifier = Modifier
            .padding(10.dp)
            .fillMaxWidth()
            .animateContentSize()
            .align(Alignment.Start)
    )
}

// Configuration error widget: a header card with the status icon and monitor name,
// and a card with the error details and, when present, the reason.
@Composable
fun ConfigurationErrorWidgetComposable(
    configError: ConfigurationError,
    model: MonitorDetailViewModel
) {
    Column {
        Card {
            // Both cards use secondaryContainer in light theme and background in dark theme. The
            // background is applied before any padding, so it fills the whole card.
            Column(
                modifier = (if (isLightTheme())
                    Modifier
                        .fillMaxSize()
                        .background(MaterialTheme.colorScheme.secondaryContainer)
                else
                    Modifier
                        .fillMaxSize()
                        .background(MaterialTheme.colorScheme.background)),

                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Row(
                    modifier = Modifier
                        .padding(20.dp),
                    //no need to align here since they are aligned to Top by default
                    horizontalArrangement = Arrangement.Start
                ) {
                    // The status code is turned into a string and mapped both to an icon drawable
                    // and to a label. The label becomes the icon's content description.
                    val statusIcon = painterResource(
                        getStatusIconFromCode(
                            model.status.toString()
                        )
                    )
                    val iconText = stringResource(
                        getStatusFromCode(model.status.toString())
                    )
                    Image(
                        painter = statusIcon,
                        contentDescription = iconText,
                        modifier = Modifier
                            .padding(top = 5.dp)
                            .width(32.dp)
                            .height(32.dp)
                            .align(Alignment.Top)
                    )

                    // The monitor name is cut off with an ellipsis after three lines, so a long
                    // name can't push the header card taller without limit.
                    Text(
                        text = model.monitorName,
                        modifier = Modifier
                            .padding(start = 15.dp)
                            .align(Alignment.CenterVertically),
                        color = MaterialTheme.colorScheme.onPrimary,
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Bold,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 3,
                    )
                }
            }
        }

        Card {
            Column(
                modifier = (if (isLightTheme())
                    Modifier
                        .background(MaterialTheme.colorScheme.secondaryContainer)
                        .padding(top = 20.dp)
                else
                    Modifier
                        .background(MaterialTheme.colorScheme.background)
                        .padding(top = 20.dp)),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Column(
                    modifier = Modifier
                        .padding(start = 20.dp, end = 20.dp, bottom = 10.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    KeyValueRow(
                        stringResource(id = R.string.s247_monitor_detail_host_name),
                        configError.hostname.toString()
                    )

                    // The raw type string is mapped through
                    // zPreferenceUtils.getMonitorGroupValuesCheck before display.
                    KeyValueRow(
                        stringResource(id = R.string.s247_common_monitor_type),
                        model.zPreferenceUtils.getMonitorGroupValuesCheck(
                            configError.type.toString()
                        )
                    )

                    // The created time is configErrorStart formatted by parseDateTimeString.
                    KeyValueRow(
                        stringResource(id = R.string.s247_alarms_created_time),
                        parseDateTimeString(configError.configErrorStart).toString()
                    )
                }

                // The reason block is skipped when the trimmed reason is "-" or "null". Calling
                // toString on a null reason yields "null", so a null reason is skipped as well.
                if (configError.reason.toString().trim()
                        .toString() != "-" && configError.reason.toString().trim().toString() != "null"
                ) {
                    // RoundedCornerShape takes topStart, topEnd, bottomEnd and bottomStart in that
                    // order, so only the two bottom corners are rounded by 5 dp. That lets the
                    // block sit flush under the details and follow the card's lower edge.
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .background(
                                colorResource(id = R.color.down_bg),
                                RoundedCornerShape(0.dp, 0.dp, 5.dp, 5.dp)
                            )
                            .padding(start = 20.dp, top = 18.dp, end = 20.dp, bottom = 18.dp),
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.SpaceBetween
                    ) {
                        Column(
                            verticalArrangement = Arrangement.Top,
                            horizontalAlignment = Alignment.Start
                        ) {
                            Text(
                                text = stringResource(id = R.string.s247_monitor_detail_reason),
                                modifier = Modifier.padding(bottom = 8.dp),
                                color = colorResource(id = R.color.down_reason),
                                fontSize = 16.sp,
                                fontWeight = FontWeight.Bold
                            )

                            // Html.fromHtml with flag 0 (legacy mode) turns markup into styled
                            // text. toString then drops the styling, so tags vanish and entities
                            // become plain characters.
                            Text(
                                text = Html.fromHtml(configError.reason.toString(), 0)
                                    .toString()
                                    .trim()
                                    .toString(),
                                color = Color.Red,
                                fontSize = 14.sp
                            )
                        }
                    }
                }
            }
        }
    }
}

/**
 * One location's card body: the name, the collection time and, when a reason exists, the reason
 * text. state belongs to the caller. Tapping the reason flips it: true shows every line, false
 * shows one line with an ellipsis.
 */
@Composable
private fun ColumnScope.ConfigurationErrorLocationContent(status: LocationStatus, state: MutableState<Boolean>
) {
    val color =
        if (isLightTheme())
            MaterialTheme.colorScheme.secondaryContainer
        else
            MaterialTheme.colorScheme.background
    Column(
        modifier = Modifier
            .background(color)
            .padding(top = 20.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = status.locationName.toString(),
            modifier = Modifier.padding(start = 20.dp, end = 20.dp, bottom = 10.dp),
            color = MaterialTheme.colorScheme.onPrimary,
            fontWeight = FontWeight.Bold,
            fontSize = 15.sp
        )
        Row(
            modifier = Modifier.padding(start = 20.dp, end = 20.dp, bottom = 18.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // The collection time is the location's configErrorStart formatted by
            // parseDateTimeString. KeyValueRow receives zero padding because the surrounding Row
            // already supplies the insets.
            KeyValueRow(key = stringResource(R.string.s247_webmonitor_logreport_collection_time), value = parseDateTimeString(status.configErrorStart.toString()).toString(), 0.dp)
        }
        // The same rule as in the header card applies: a trimmed reason of "-" or "null" hides the
        // whole block.
        if (status.reason.toString().trim() != "-" && status.reason.toString()
                .trim() != "null") {
            val textMeasurer = rememberTextMeasurer()
            val measuredText = status.reason?.trim() ?: ""
            val layout = remember(measuredText) {
                textMeasurer.measure(
                    text = measuredText,
                    style = TextStyle(
                        color = Color.Red,
                        fontSize = 16.sp
                    )
                )
            }
            val lineCount = remember { mutableStateOf(layout.multiParagraph.lineCount) }
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                val reason =
                    Html.fromHtml(status.reason.toString(), 0).toString().trim()
                // The click passes no indication, so a tap shows no ripple. animateContentSize
                // animates the height between one line and the full text.
                Text(
                    text = reason,
                    modifier = Modifier
                        .animateContentSize()
                        .clickable(
                            interactionSource = remember { MutableInteractionSource() },
                            indication = null
                        ) {
                            state.value = !state.value
                            if (!state.value) {
                                lineCount.value = 1
                            }
                        }
                        .padding(start = 20.dp, end = 20.dp, bottom = 18.dp),
                    color = colorResource(R.color.down_reason),
                    fontSize = 14.sp,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = if (state.value) Int.MAX_VALUE else 1
                )
            }
        }
    }
}

/**
 * Draws one benchmark figure on a tinted background shape: the value, its unit, a rank label and
 * the rank. The rank picks the tint of the shape and the numbers. 1 to 5 is green, 6 to 10 is
 * orange, and anything else, including 0, negative values or ranks above 10, is red.
 */
@Composable
fun IndustrialAverageValue(type: String,
    data: String,
    rank: Int) {
    val color = when (rank) {
        in 1..5 -> R.color.alarmGreen
        in 6..10 -> R.color.alarmOrange
        else -> R.color.alarmRed
    }
    // The size is fixed at 140.8 by 248.6 dp. paint draws the drawable behind the content, and
    // ColorFilter.tint recolours it with the rank colour.
    Column(
        modifier = Modifier
            .height(248.6.dp)
            .width(140.8.dp)
            .paint(
                painter = painterResource(id = R.drawable.industrial_avg_shape_green_1),
                colorFilter = ColorFilter.tint(colorResource(color))
            )
            .zIndex(1F),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // For "Availability" one trailing character is removed from data; for every other type two
        // are removed. The unit is then drawn underneath as separate text. So data "95%" shows as
        // "95" over "%", and data "420ms" shows as "420" over the milliseconds string.
        Text(
            text = if (type == "Availability") data.dropLast(1) else data.dropLast(2),
            modifier = Modifier.padding(top = 50.dp),
            color = colorResource(color),
            fontWeight = FontWeight.Bold,
            fontSize = 22.sp,
            textAlign = TextAlign.Center
        )
        Text(
            text = if (type == "Availability") "%" else stringResource(id = R.string.s247_monitor_detail_milliseconds) ,
            color = MaterialTheme.colorScheme.onPrimary,
            fontSize = 14.sp
        )
        Text(
            text = stringResource(R.string.s247_webmonitor_industry_card_rank),
            modifier = Modifier.padding(top = 50.dp),
            color = MaterialTheme.colorScheme.onPrimary,
            fontSize = 14.sp,
            textAlign = TextAlign.Center
        )
        // Ranks above 20 show as "> 20". A rank of 7 shows "7" in orange, and a rank of 25 shows
        // "> 20" in red.
        Text(
            text = if(rank > 20) "> 20" else "$rank",
            modifier = Modifier.padding(bottom = 10.dp),
            color = colorResource(color),
            fontWeight = FontWeight.Bold,
            fontSize = 22.sp,
            textAlign = TextAlign.Center
        )
    }
}

/**
 * Global status card content: a header, then either every status in a LazyColumn on tablets or up
 * to three inline rows followed by a view-more entry. On every composition, even when the list is
 * empty, the list is stored in bottomSheetData under "Global Status". The same key goes to
 * showViewMoreBottomSheet.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ColumnScope.listWidgetCardContent(isTablet: Boolean,
                                      widgetHeader: String,
                                      model: MonitorDetailViewModel,
                                      list: MutableList<GlobalStatus>,
                                      scope : CoroutineScope, sheetState : SheetState) {
    Column(modifier = Modifier
        .fillMaxSize()
        .background(
            if (isLightTheme())
                MaterialTheme.colorScheme.primary
            else
                MaterialTheme.colorScheme.background
        )
        .padding(
            top = if (isTablet) 30.dp else 20.dp,
            bottom = if (isTablet) 0.dp else 8.dp
        ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start)
    {
        val header: String = widgetHeader
        Text(
            text = header,
            modifier = Modifier
                .padding(
                    start = if (isTablet) 30.dp else 20.dp,
                    end = if (isTablet) 30.dp else 20.dp,
                    bottom = if (isTablet) 0.dp else 6.dp
                ),
            color = MaterialTheme.colorScheme.onPrimary,
            fontSize = 20.sp,
            fontWeight = headerFont,
            textAlign = TextAlign.Start
        )

        // Tablets get a divider under the header, inset 30 dp with 12 dp below it, in place of the
        // 6 dp bottom padding used on phones.
        if(isTablet) {
            BottomSheetDividerComposable(horizontal = 30.dp,bottom = 12.dp)
        }
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(start = if (isTablet) 30.dp else 20.dp, end = if (isTablet) 30.dp else 20.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {

            // put replaces whatever list was stored under this key before, so the view-more sheet
            // always gets the list from the latest composition.
            model.bottomSheetData.put("Global Status", list)

            if (isTablet) {
                LazyColumn(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(
                            if (isLightTheme())
                                MaterialTheme.colorScheme.primary
                            else
                                MaterialTheme.colorScheme.background
                        )
                        ) {
                   listWidgetItems(list)
                }
            } else {
                if (!list.isNullOrEmpty()) {

                    // Only the first three entries are shown inline; the rest go to the view-more sheet.
                    for (status in list) {

                        // Example: with five entries, rows at positions 0 to 2 are drawn, position
                        // 3 draws the view-more entry, and the loop stops. With three entries, no
                        // view-more entry appears.
                        if (list.indexOf(status) == 3) {
                            showViewMoreBottomSheet(model, scope, sheetState, "Global Status")
                            break
                        }
                        ListWidgetView(status)
                    }
                }
            }
        }
    }
    // The 10 dp spacer is added to the caller's ColumnScope after the content column, outside its
    // coloured background.
    Spacer(modifier = Modifier.height(10.dp))
}

/**
 * One status row: a 32 dp status icon chosen from data.status, then the location name.
 */
@Composable
fun ListWidgetView(data: GlobalStatus) {

    Row(
        Modifier
            .fillMaxSize()
            .padding(top = 12.dp, bottom = 12.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        val drawable = getStatusIconFromCode(data.status)
        Image(
            painter = painterResource(id = drawable),
            contentDescription = data.locationName,
            modifier = Modifier
                .padding(end = 15.dp)
                .width(32.dp)
                .height(32.dp),
            alignment = Alignment.Center
        )

        val LOC_NAME = data.locationName
        // primaryLocation set to true appends the primary string directly after the name, with no
        // separator added here. False and null both append an empty string.
        val LOCATION = data.primaryLocation.let { primaryLocation ->
            primaryLocation?.let {
                if (it) {
                    stringResource(id = R.string.s247_monitor_detail_primary)
                } else {
                    ""
                }
            } ?: ""
        }
        Text(
            text = LOC_NAME + LOCATION,
            color = MaterialTheme.colorScheme.onPrimary,
            fontSize = 15.sp,
            textAlign = TextAlign.Start
        )

    }
}

/**
 * Clickable row for one related monitor: an optional status icon, the display type above the
 * monitor's name, then an arrow. Tapping the row navigates to that monitor's details route.
 */
@Composable
fun RelatedMonitorRow(
    navController: NavHostController,
    item: RelatedMonitors,
    type: String
) {
    // The interaction source is remembered so the ripple's pressed state survives recomposition.
    val interactionSource = remember { MutableInteractionSource() }
    Row(
        modifier = Modifier
            .clickable(
                interactionSource = interactionSource,
                indication = ripple(bounded = true),
                onClick = remember(item, navController) {
                    {
                        // The click lambda is remembered with item and navController as keys, so
                        // it is rebuilt only when either changes. The route uses item.id, or
                        // monitorId when id is null, followed by "/false". An id of 123 gives
                        // "monitorDetailsMainComposable/123/false".
                        navController.navigate(
                            "monitorDetailsMainComposable/${
                                if (item.id !== null) item.id else item.monitorId
                            }/false"
                        )
                    }
                }
            )
            .fillMaxSize()
            .height(IntrinsicSize.Min)
            .padding(start = 20.dp, top = 5.dp, end = 20.dp, bottom = 5.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The icon is drawn only when currentStatus is non-null. Without it, the text column
        // starts at the row's 20 dp left padding.
        if (item.currentStatus != null) {
            Image(
                painter = painterResource(
                    getStatusIconFromCode(item.currentStatus)
                ),
                contentDescription = type,
                modifier = Modifier
                    .padding(end = 16.dp)
                    .width(32.dp)
                    .height(32.dp)
            )
        }
        // The text column and the arrow share the width left after the icon in a 9 to 1 ratio, so
        // the arrow gets a tenth of it.
        Column(
            modifier = Modifier
                .weight(9f)
                .padding(top = 6.dp, bottom = 6.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = type,
                color = MaterialTheme.colorScheme.onPrimary,
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Start,
                lineHeight = 20.sp
            )
            // The second line shows name when it is non-null and displayName otherwise, trimmed
            // and cut to one line with an ellipsis.
            Text(
                text = (if (item.name != null) item.name.toString()
                    .trim() else item.displayName.toString().trim()),
                color = MaterialTheme.colorScheme.onPrimary,
                fontSize = 12.sp,
                textAlign = TextAlign.Start,
                lineHeight = 20.sp,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
        }
        Icon(
            painter = painterResource(R.drawable.monitor_details_arrow_right),
            contentDescription = stringResource(R.string.s247_common_more),
            modifier = Modifier
                .weight(1f)
                .align(Alignment.CenterVertically)
        )
    }
}

/**
 * Related monitors card content. Outside a sheet it shows up to three rows and then a view-more
 * entry tied to sheetKey. Inside a sheet it lists every monitor in a LazyColumn under a divider
 * inset 30 dp, with larger top padding.
 */
@Composable
private fun ColumnScope.relatedMonitorsWidgetContent(
    isSheet: Boolean,
    title: String,
    list: List<RelatedMonitors>,
    model: MonitorDetailViewModel,
    sheetKey: String,
    controller: NavHostController,
    coroutineScope: CoroutineScope,
    sheetState: SheetState
) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(if (isLightTheme()) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.background)
            .padding(top = if (isSheet) 30.dp else 20.dp, bottom = if (isSheet) 0.dp else 8.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = title,
            modifier = Modifier.padding(
                start = if (isSheet) 30.dp else 20.dp,
                end = if (isSheet) 30.dp else 20.dp,
                bottom = if (isSheet) 0.dp else 15.dp
            ),
            color = MaterialTheme.colorScheme.onPrimary,
            fontSize = 20.sp,
            fontWeight = headerFont,
            textAlign = TextAlign.Start
        )
        if (isSheet) {
            BottomSheetDividerComposable(30.dp, 12.dp)
        }
        if (list.isNotEmpty()) {
            // The list is stored before the preview loop, and the same sheetKey is passed to
            // showViewMoreBottomSheet, so the stored list and the view-more entry share one key.
            model.bottomSheetData[sheetKey] = list
            if (!isSheet) {
                // Only the first three monitors are shown inline; the rest go to the "view more" sheet
                for (relatedMonitor in list) {
                    // Rows at positions 0 to 2 are drawn, position 3 swaps in the view-more entry
                    // and the loop breaks. Lists of three or fewer show no view-more entry.
                    if (list.indexOf(relatedMonitor) == 3) {
                        showViewMoreBottomSheet(
                            model,
                            coroutineScope,
                            sheetState,
                            sheetKey
                        )
                        break
                    }
                    RelatedMonitorRow(
                        navController = controller,
                        item = relatedMonitor,
                        type = model.getMonitorDisplayType(
                            if (relatedMonitor.type != null) relatedMonitor.type.toString() else relatedMonitor.otherType.toString()
                        )
                    )
                }
            } else {
                LazyColumn(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(if (isLightTheme()) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.background),
                    content = remember<LazyListScope.() -> Unit>(list, controller, model) { {
                        relatedMonitorsItems(
                            list,
                            controller,
                            model
                        )
                    } }
                )
            }
        }
        Spacer(modifier = Modifier.height(10.dp))
    }
}

/**
 * Availability card: a 64 dp header with an icon and a title, then every location row in a
 * LazyColumn through availabilityResponseItems. URL monitors use icon variant 1 and show
 * displayName as it is. Other types use variant 2 and have displayName decoded from HTML first. A
 * remembered flag, starting false, controls whether ModalBottomSheetForAvailabilityItems is
 * composed.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun AvailabilityResponseWidgetComposable(
    detailViewModel: MonitorDetailViewModel, list: List<AvailabilityResponse>, displayName: String,
    scope: CoroutineScope, modalBottomSheetState: SheetState, hideBorder: Boolean = false
) {
    var isURLMonitor = false
    if (detailViewModel.monitorType == "URL") {
        isURLMonitor = true
    }
    val cornerRadius = 5
    // Compose's border treats a 0 dp width (Dp.Hairline) as a one-pixel line. In light theme
    // without hideBorder this draws a thin outline of 10% black, and every other case is
    // transparent.
    Card(
        shape = RoundedCornerShape(cornerRadius.dp),
        colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surface),
        modifier = siteTestTag(
            Modifier
                .fillMaxWidth()
                .fillMaxHeight(0.9f),
            "MONITOR_DETAILS_AVAILABILITY_RESPONSE_WIDGET"
        ).border(
            0.dp,
            if (isLightTheme()) {
                if (hideBorder) {
                    Color.Transparent
                } else {
                    colorResource(R.color.black).copy(alpha = 0.1f)
                }
            } else {
                Color.Transparent
            },
            RoundedCornerShape(cornerRadius.dp)
        )
    ) {
        val isLightTheme = isLightTheme()
        // The header background is primary when hideBorder is set, onSecondary in light theme and
        // primary in dark theme. The title colour pairs with it: onPrimary, except onSecondary in
        // dark theme without hideBorder.
        Box(modifier = siteTestTag(
            Modifier
                .fillMaxWidth()
                .height(64.dp)
                .background(
                    if (hideBorder) {
                        MaterialTheme.colorScheme.primary
                    } else if (isLightTheme) {
                        MaterialTheme.colorScheme.onSecondary
                    } else {
                        MaterialTheme.colorScheme.primary
                    }
                ),
        "MONITOR_DETAILS_WIDGET_HEADER")
        ) {
            Row(
                modifier = siteTestTag(
                    Modifier
                        .padding(horizontal = 10.dp, vertical = 8.dp)
                        .fillMaxSize(),
                "MONITOR_DETAILS_WIDGET_HEADER_ROW")
            ) {
                // detailsScreenIcon stays 0 for URL monitors, which draw their icon straight from
                // variant 1.
                var detailsScreenIcon = 0
                if (isURLMonitor) {
                    // The !! throws NullPointerException if the lookup returns null for this
                    // display name and variant, so displayName must be one the lookup recognises.
                    ImageIcon(
                        icon = checkWhichIconAreAvailableInResponseParameters(displayName, 1)!!,
                        height = 14,
                        width = 14,
                        modifierTestTag = "MONITOR_DETAILS_WIDGET_ICON"
                    )
                } else {
                    detailsScreenIcon = checkWhichIconAreAvailableInResponseParameters(
                        displayName,
                        2
                    )!!
                    ImageIcon(
                        icon = detailsScreenIcon,
                        height = 14,
                        width = 14,
                        modifierTestTag = "MONITOR_DETAILS_WIDGET_ICON"
                    )
                }
                Spacer(modifier = siteTestTag(
                    Modifier.padding(start = 5.dp),
                "Spacer"))

                // Only non-URL titles go through HtmlCompat in legacy mode, so markup or entities
                // in them are shown as plain text. URL monitor titles are shown exactly as given.
                TextWidget(
                    text = if (isURLMonitor) displayName else HtmlCompat.fromHtml(
                        displayName,
                        HtmlCompat.FROM_HTML_MODE_LEGACY
                    ).toString(),
                    color = if (hideBorder) {
                        MaterialTheme.colorScheme.onPrimary
                    } else if (isLightTheme) {
                        MaterialTheme.colorScheme.onPrimary
                    } else {
                        MaterialTheme.colorScheme.onSecondary
                    },
                    style = MaterialTheme.typography.titleSmall,
                    testTag = "MONITOR_DETAILS_WIDGET_TITLE", maxLines = 1
                )

            }
        }
        // The rows use the default widget = false, so they get 20 dp side padding inside this
        // card.
        LazyColumn {
            availabilityResponseItems(list, detailViewModel)
        }
        // The flag is remembered per card. onModalFlag writes the value reported by the sheet back
        // into the flag, and the sheet stays composed only while the flag is true.
        val openAvailabilityWidget = remember { mutableStateOf(false) }
        if (openAvailabilityWidget.value) {
            ModalBottomSheetForAvailabilityItems(
                modalBottomSheetState, scope,
                openDialogCustom = openAvailabilityWidget,
                onModalFlag = { it: Boolean ->
                    openAvailabilityWidget.value = it
                }
            )
        }
    }
    SpaceBetweenWidgets()
}

/**
 * Benchmark card: a header with the monitor's status icon and the benchmark title, then
 * BenchmarkCardContent fed with data. data must hold the keys that BenchmarkCardContent reads, or
 * its JSON getters throw.
 */
@Composable
fun BenchmarkWidgetComposable(data: JSONObject, detailViewModel: MonitorDetailViewModel) {
    val cornerRadius = 5
    Card(
        shape = RoundedCornerShape(cornerRadius.dp),
        colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surface),
        modifier = siteTestTag(
            Modifier.fillMaxWidth(),
            "MONITOR_DETAILS_BENCHMARK_WIDGET"
        ).border(
            1.dp,
            if (isLightTheme()) {
                colorResource(R.color.black).copy(alpha = 0.1f)
            } else {
                Color.Transparent
            },
            RoundedCornerShape(cornerRadius.dp)
        )
    ) {
        // The header's 4 dp bottom padding leaves a gap between the header band and the benchmark
        // content. The band is onSecondary in light theme and primary in dark theme.
        Box(modifier = siteTestTag(
            Modifier
                .padding(bottom = 4.dp)
                .fillMaxWidth()
                .height(64.dp)
                .background(
                    if (isLightTheme()) {
                        MaterialTheme.colorScheme.onSecondary
                    } else {
                        MaterialTheme.colorScheme.primary
                    }
                ),
        "MONITOR_DETAILS_BENCHMARK_WIDGET_HEADER")
        ) {
            Row(
                modifier = siteTestTag(
                    Modifier
                        .padding(horizontal = 10.dp, vertical = 8.dp)
                        .fillMaxSize(),
                "MONITOR_DETAILS_BENCHMARK_WIDGET_HEADER_ROW")

            ) {
                // findStatusImageResource's result is forced non-null with !!, so the view model
                // must always provide an icon here.
                val icon = detailViewModel.findStatusImageResource()
                ImageIcon(
                    icon = icon!!,
                    height = 14,
                    width = 14,
                    modifierTestTag = "MONITOR_DETAILS_BENCHMARK_WIDGET_ICON"
                )

                Spacer(modifier = siteTestTag(
                    Modifier.padding(start = 5.dp),
                "Spacer"))

                TextWidget(
                    text = stringResource(R.string.benchmark),
                    color = if (isLightTheme()) {
                        MaterialTheme.colorScheme.onPrimary
                    } else {
                        MaterialTheme.colorScheme.onSecondary
                    },
                    style = MaterialTheme.typography.titleSmall,
                    testTag = "MONITOR_DETAILS_BENCHMARK_WIDGET_HEADER_TITLE", maxLines = 1
                )
            }
        }

        BenchmarkCardContent(detailViewModel, data)
    }
    SpaceBetweenWidgets()
}

/**
 * Global status card. It uses the same header colour scheme as the availability card, with icon
 * variant 1 for every monitor type, and lists every status row in a LazyColumn through
 * listWidgetItems. The modal bottom sheet follows the same remembered-flag pattern as the
 * availability card.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ListWidgetComposable(
    detailViewModel: MonitorDetailViewModel, list: List<GlobalStatus>, displayName: String,
    scope: CoroutineScope, modalBottomSheetState: SheetState, hideBorder: Boolean = false
) {
    val cornerRadius = 5
    Card(
        shape = RoundedCornerShape(cornerRadius.dp),
        colors = CardDefaults.cardColors(
            containerColor = if (isLightTheme()) {
                MaterialTheme.colorScheme.primary
            } else {
                MaterialTheme.colorScheme.background
            }
        ),
        modifier = siteTestTag(
            Modifier
                .fillMaxHeight(0.9f)
                .fillMaxWidth(),
            "MONITOR_DETAILS_LIST_WIDGET"
        ).border(
            1.dp,
            if (hideBorder) {
                // The border is transparent when hideBorder is set or in dark theme, and a 1 dp
                // line of 10% black otherwise.
                Color.Transparent
            } else if (isLightTheme()) {
                colorResource(R.color.black).copy(alpha = 0.1f)
            } else {
                Color.Transparent
            },
            RoundedCornerShape(cornerRadius.dp)
        )
    ) {
        val isLightTheme = isLightTheme()
        Box(modifier = siteTestTag(
            Modifier
                .fillMaxWidth()
                .height(64.dp)
                .background(
                    if (hideBorder) {
                        MaterialTheme.colorScheme.primary
                    } else if (isLightTheme) {
                        MaterialTheme.colorScheme.onSecondary
                    } else {
                        MaterialTheme.colorScheme.primary
                    }
                ),
        "MONITOR_LIST_WIDGET_HEADER")
        ) {
            Row(
                modifier = siteTestTag(
                    Modifier
                        .padding(horizontal = 10.dp, vertical = 8.dp)
                        .fillMaxSize(),
                "MONITOR_LIST_WIDGET_HEADER_ROW")

            ) {
                // As in the availability card, the !! throws if the icon lookup returns null for
                // this display name.
                val imageId =
                    checkWhichIconAreAvailableInResponseParameters(displayName, 1)!!
                ImageIcon(
                    icon = imageId,
                    height = 14,
                    width = 14,
                    modifierTestTag = "MONITOR_LIST_WIDGET_HEADER_ICON"
                )
                Spacer(modifier = Modifier.padding(start = 5.dp))
                TextWidget(
                    text = displayName,
                    color = if (hideBorder) {
                        MaterialTheme.colorScheme.onPrimary
                    } else if (isLightTheme) {
                        MaterialTheme.colorScheme.onPrimary
                    } else {
                        MaterialTheme.colorScheme.onSecondary
                    },
                    style = MaterialTheme.typography.titleSmall,
                    testTag = "MONITOR_LIST_WIDGET_HEADER_TITLE", maxLines = 1
                )

            }
        }
        LazyColumn {
            listWidgetItems(list)
        }

        //Modal Bottomsheet
        val openCustomerListDialog = remember { mutableStateOf(false) }
        // The sheet is composed only while openCustomerListDialog is true, and the trailing lambda
        // writes the sheet's reported value back into the flag.
        if (openCustomerListDialog.value) {
            ModalBottomSheetForListItems(
                modalBottomSheetState,
                scope,
                openDialogCustom = openCustomerListDialog
            ) { it: Boolean ->
                openCustomerListDialog.value = it
            }
        }
    }
    SpaceBetweenWidgets()
}

/**
 * Adds one item per location to the lazy list. model is passed through so each row can choose the
 * label for its response time.
 */
private fun LazyListScope.availabilityResponseItems(
    list: List<AvailabilityResponse>,
    model: MonitorDetailViewModel
) {
    // The check is by position, so equal items do not share the flag.
    itemsIndexed(list) { index, item ->
        // The first row is flagged so it gets the extra top spacing.
        AvailabilityResponseWidgetView(item, index == 0, model)
    }
}

/**
 * One item per status with no keys, so items are identified by their position in the list.
 */
private fun LazyListScope.listWidgetItems(list: List<GlobalStatus>) {
    items(list) { item ->
        ListWidgetView(item)
    }
}

/**
 * Items are built by index. For each index, the function returned by
 * RelatedMonitorsItemContent(list, controller, model) is called with the item scope and that
 * index.
 */
internal fun LazyListScope.relatedMonitorsItems(
    list: List<RelatedMonitors>,
    controller: NavHostController,
    model: MonitorDetailViewModel
) {
    // Each row gets the display type of its own monitor, as in the inline list.
    items(list.size) { index ->
        RelatedMonitorsItemContent(list, controller, model)(this, index)
    }
}
