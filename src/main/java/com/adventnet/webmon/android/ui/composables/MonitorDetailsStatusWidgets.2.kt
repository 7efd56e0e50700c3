package com.adventnet.webmon.android.ui.composables

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SheetState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.data.model.AvailabilityResponse
import com.adventnet.webmon.android.data.model.ResponseTimeItems
import com.adventnet.webmon.android.ui.detailsScreen.MonitorDetailViewModel
import com.adventnet.webmon.android.util.isLightTheme

import kotlin.jvm.internal.Ref

import kotlinx.coroutines.CoroutineScope

@Composable
@OptIn(ExperimentalLayoutApi::class)
private fun ColumnScope.availabilityResponseCardContent(
    isFullScreen: Boolean,
    headerText: String,
    previousViewType: Ref.BooleanRef,
    it: List<AvailabilityResponse>,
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

        Text(
            text = headerText,
            modifier = Modifier.padding(
                start = if (isFullScreen) 30.dp else 20.dp,
                end = if (isFullScreen) 30.dp else 20.dp,
                bottom = if (isFullScreen) 12.dp else 11.dp
            ),
            color = MaterialTheme.colorScheme.onPrimary,
            fontSize = 20.sp,
            fontFamily = headerFont,
            textAlign = TextAlign.Start
        )
        // The colour legend is drawn only when this flag is set, and it is read from the Ref each
        // time this runs.
        if (previousViewType.element) {
            // Each name is paired with its colour, and the list order sets the legend order from
            // DNS through download.
            val headers = ArrayList<ResponseTimeItems>().apply {
                add(ResponseTimeItems(R.string.s247_monitor_detail_dns_time, R.color.dns))
                add(ResponseTimeItems(R.string.s247_monitor_detail_connection_time, R.color.connection))
                add(ResponseTimeItems(R.string.s247_monitor_detail_ssl_handshake, R.color.ssl))
                add(ResponseTimeItems(R.string.s247_monitor_detail_first_byte_in_ms, R.color.firstByte))
                add(ResponseTimeItems(R.string.s247_monitor_detail_download_time, R.color.download))
            }

            FlowRow(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(MaterialTheme.colorScheme.background)
                    .padding(
                        horizontal = 0.dp,
                        vertical = 10.dp
                    ),

                ) {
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
        // Only the full-screen layout gets this extra gap before the rows.
        if (isFullScreen) {
            Spacer(modifier = Modifier.height(10.dp))
        }

        // With no locations, only the header and the optional legend are drawn.
        if (it.isNotEmpty()) {
            // The full list is stored under the same literal that is passed to
            // showViewMoreBottomSheet below, so the two strings must stay identical. This runs on
            // every recomposition with a non-empty list; an empty list leaves any earlier entry in
            // place.
            monitorDetailsViewModel.bottomSheetData["Availability and Response time by Location"] =
                it
            // The compact card shows a capped preview, while full screen lists every location
            // lazily with no "view more" entry.
            if (!isFullScreen) {
                // Shows the first three locations, then a "view more" entry in place of the fourth.
                for (item in it) {
                    // indexOf returns the first equal element's index, so two equal entries would
                    // share the earlier position and its header flag and cutoff. Each call also
                    // rescans the list.
                    if (it.indexOf(item) != 3) {
                        Column(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(start = 0.dp, top = 0.dp, end = 0.dp, bottom = 8.dp),
                            verticalArrangement = Arrangement.Top,
                            horizontalAlignment = Alignment.Start
                        ) {
                            AvailabilityResponseWidgetView(
                                item,
                                it.indexOf(item) == 0,
                                monitorDetailsViewModel,
                                false
                            )
                        }
                        // No divider after the last row or after the third row (index 2), because
                        // the "view more" entry takes the fourth slot. With 5 items, dividers
                        // follow indexes 0 and 1 only; with 2 items, only index 0.
                        if (!(it.indexOf(item) == (it.size - 1) || (it.indexOf(item) + 1) == 3)) {
                            BottomSheetDividerComposable(12.dp, 18.dp)
                        }
                    } else {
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
                        // Stops after the "view more" entry, so the compact card never renders
                        // more than three locations plus that entry.
                        break
                    }
                }
            } else {
                LazyColumn(
                    modifier = Modifier
                        .fillMaxHeight()
                        .fillMaxWidth()
                        .background(if (isLightTheme()) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.background),
                ) {
                    availabilityResponseLazyContent(it, monitorDetailsViewModel, this)
                }
            }
        }
    }

}

private fun availabilityResponseLazyContent(
    it: List<AvailabilityResponse>,
    monitorDetailsViewModel: MonitorDetailViewModel,
    lazyListScope: LazyListScope,
) {
    lazyListScope.apply {
        // itemsIndexed supplies the position directly, so equal items do not collide here the way
        // indexOf does in the compact path.
        itemsIndexed(it) { index, item ->
            AvailabilityResponseWidgetView(item, index == 0, monitorDetailsViewModel, true)
            // Dividers go between rows only, never after the last one.
            if (index != it.size - 1) BottomSheetDividerComposable(
                topPadding = 12.dp,
                bottomPadding = 15.dp
            )

        }


    }

}
