/*
 * Draws one log report entry of a lazy list as an outlined card. The invoke operator takes an
 * index into items and builds the card's surface colors, 5.dp rounded shape and a border whose
 * color depends on the theme. It then hands the formatted availability and collection time, the
 * report itself, the view model and the location map to LogReportRow.
 */
package com.adventnet.webmon.android.ui.composables

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.data.model.LogReport
import com.adventnet.webmon.android.ui.detailsScreen.MonitorDetailViewModel
import com.adventnet.webmon.android.util.isLightTheme
import com.adventnet.webmon.android.util.parseDateTimeString
import com.adventnet.webmon.android.util.testtag.siteTestTag
import java.util.HashMap

class LogReportItemContent(
    private val items: List<LogReport>,
    private val detailViewModel: MonitorDetailViewModel,
    private val locationHashmap: HashMap<String?, String?>
) {

    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // The index must lie within items, because an out-of-range index throws from the list
        // lookup.
        val logReport = items[index]

        val cardColors = CardDefaults.cardColors(
            containerColor = MaterialTheme.colorScheme.surface
        )
        val shape = RoundedCornerShape(5.dp)
        // String interpolation turns a null availability into the text "null" instead of failing.
        val availability = "${logReport.availability}"
        // The collection time is turned into a string before parsing, so parseDateTimeString
        // always receives a non-null string, and its result is turned into a string again for
        // LogReportRow.
        val date = "${parseDateTimeString("${logReport.collectionTime}")}"
        // Light theme draws a faint black outline, dark theme none
        val borderColor = if (isLightTheme()) {
            colorResource(R.color.black).copy(alpha = 0.1f)
        } else {
            Color.Transparent
        }
        // The border uses its own 5.dp rounded shape, matching the card's shape, so the outline
        // follows the card's corners.
        Card(
            modifier = Modifier
                .fillMaxWidth()
                .padding(bottom = 16.dp)
                .siteTestTag("MONITOR_DETAILS_LOG_REPORT_ROW_ITEM")
                .border(1.dp, borderColor, RoundedCornerShape(5.dp)),
            shape = shape,
            colors = cardColors
        ) {
            LogReportRow(
                status = availability, collectionTime = date, item = logReport,
                detailViewModel = detailViewModel,
                locationHashmap = locationHashmap,
            )
        }
    }
}
