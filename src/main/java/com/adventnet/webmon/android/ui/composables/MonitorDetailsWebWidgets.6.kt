package com.adventnet.webmon.android.ui.composables

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SheetState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.ui.detailsScreen.MonitorDetailViewModel
import com.adventnet.webmon.android.util.isLightTheme
import kotlinx.coroutines.CoroutineScope
import org.json.JSONObject
import java.util.HashMap

// Card content of PageLoadTimeByLocationWidgetComposable.
@Composable
private fun ColumnScope.PageLoadTimeByLocationCardContent(
    isBottomSheet: Boolean,
    model: MonitorDetailViewModel,
    bottomSheetData: Any?,
    locations: HashMap<String, JSONObject>,
    location: JSONObject?,
    scope: CoroutineScope,
    state: SheetState
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(
                if (isLightTheme()) MaterialTheme.colorScheme.primary
                else MaterialTheme.colorScheme.background
            )
            .padding(top = if (isBottomSheet) 30.dp else 20.dp, bottom = 10.dp)
    ) {
        Text(
            text = stringResource(R.string.s247_monitor_detail_pageLoad_time_loc),
            modifier = Modifier.padding(
                start = if (isBottomSheet) 30.dp else 20.dp,
                end = if (isBottomSheet) 30.dp else 20.dp,
                bottom = if (isBottomSheet) 0.dp else 20.dp
            ),
            color = MaterialTheme.colorScheme.onPrimary,
            fontSize = 20.sp,
            fontWeight = FontWeight.ExtraBold
        )
        if (isBottomSheet) {
            BottomSheetDividerComposable(30.dp, 12.dp)
        }
        model.bottomSheetData["PageLoadTimeByLocation"] = bottomSheetData
        if (!isBottomSheet) {
            // The card lists at most three locations; the rest are reached through "view more".
            for (index in 0 until locations.size) {
                // The fourth location is never drawn; "view more" takes its place. With exactly
                // three locations the index never reaches 3, so no "view more" appears.
                if (index == 3) {
                    Column(modifier = Modifier.padding(bottom = 12.dp)) {
                        showViewMoreBottomSheet(model, scope, state, "PageLoadTimeByLocation")
                    }
                    break
                }
                // Keys come in HashMap iteration order, not insertion order, so which three
                // locations the card shows depends on that order.
                val locationName = locations.keys.elementAt(index)
                val locationDetail = locations[locationName]
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = 0.dp, end = 0.dp, bottom = 8.dp)
                ) {
                    // A null location falls back to an empty JSONObject, so the widget always
                    // receives an object.
                    location?.let {
                        PageLoadTimeLocationWidget(isBottomSheet, it, locationName, locationDetail)
                    } ?: PageLoadTimeLocationWidget(isBottomSheet, JSONObject(), locationName, locationDetail)
                }
                // A divider goes between rows only: never after the last location, and never after
                // the third row, where "view more" follows. With five locations, dividers follow
                // index 0 and 1 only.
                if (index != locations.keys.toList().size - 1 && index + 1 != 3) {
                    BottomSheetDividerComposable(12.dp, 18.dp)
                }
            }
        } else {
            // The bottom sheet lists every location lazily, with no cap of three.
            LazyColumn(
                modifier = Modifier
                    .fillMaxHeight()
                    .fillMaxWidth()
            ) {
                pageLoadTimeByLocationItems(locations, location, isBottomSheet)
            }
        }
    }
}

/**
 * Legend row of a 16dp icon and a text. elementBottomPadding pads the text on both top and bottom.
 */
@Composable
fun PageStatsLegendView(
    drawableResource: Painter,
    elementBottomPadding: Dp,
    elementFontSize: TextUnit,
    elementFontColor: Color,
    text: String,
    hasStartPadding: Boolean
) {
    Row(
        modifier = Modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        Image(
            painter = drawableResource,
            "",
            modifier = Modifier
                .align(Alignment.Top)
                .padding(top = 2.dp, end = 6.dp)
                .width(16.dp)
                .height(16.dp)
        )
        Text(
            text = text,
            modifier = Modifier.padding(vertical = elementBottomPadding),
            color = elementFontColor,
            fontSize = elementFontSize,
            textAlign = if (hasStartPadding) TextAlign.Start else TextAlign.Center
        )
        // Only start-aligned text gets the trailing 16dp gap; centred text ends flush.
        if (hasStartPadding) {
            Spacer(modifier = Modifier.size(16.dp))
        }
    }
}
