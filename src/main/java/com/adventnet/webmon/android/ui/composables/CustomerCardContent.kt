/*
 * Draws one customer's dashboard card: a thin status-colored bar, the customer's name and a
 * one-line monitor summary. The composable invoke reads the Customer on each recomposition and
 * keeps no state of its own. The status string picks both the bar color and which counts make up
 * the trouble count. The summary's wording then depends on that trouble count and the total.
 */
package com.adventnet.webmon.android.ui.composables

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.adventnet.webmon.android.ApplicationClass
import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.data.model.Customer
import com.adventnet.webmon.android.util.getStatusColor
import com.adventnet.webmon.android.util.isLightTheme
import com.adventnet.webmon.android.util.testtag.siteTestTag

class CustomerCardContent(private val item: Customer) {

    /**
     * Because this is an operator extension on ColumnScope, a caller inside a Column renders the
     * card by calling the instance like a function, and it cannot be called without that receiver.
     */
    @Composable
    operator fun ColumnScope.invoke() {
        // In a light theme the row uses the surface color, and in a dark theme it uses the
        // background color.
        val colorLight = if (isLightTheme()) {
            MaterialTheme.colorScheme.surface
        } else {
            MaterialTheme.colorScheme.background
        }
        Row(
            modifier = Modifier
                .background(colorLight)
                .fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically
        ) {
            var troubleCount = ""
            val status = item.status

            // A null or empty status gives a gray bar. Otherwise getStatusColor returns a color
            // resource id, which colorResource resolves.
            val color: Color = if (!status.isNullOrEmpty()) {
                val statusColor = (getStatusColor(status))
                colorResource(id = statusColor)
            } else Color.Gray

            // The status color appears only in this 5 by 38 dp bar, inset 10 dp from the start.
            Box(
                Modifier
                    .padding(start = 10.dp)
                    .height(38.dp)
                    .width(5.dp)
                    .background(color)
            )
            Column {
                Text(
                    item.name,
                    modifier = Modifier
                        .padding(start = 18.dp, top = 16.dp)
                        .fillMaxWidth()
                        .siteTestTag("MSP_DASHBOARD_NAME"),
                    fontSize = 16.sp,
                    fontWeight = FontWeight.ExtraBold
                )
                Spacer(modifier = Modifier.size(4.dp))
                Row(
                    modifier = Modifier.padding(start = 18.dp, bottom = 19.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {

                    // Number of monitors matching the customer's status; "0" when the status is unknown
                    when (status) {
                        "Critical" -> troubleCount = item.criticalCount
                        "Trouble" -> troubleCount = item.troubleCount
                        "3" -> troubleCount = item.criticalCount
                        "Down" -> item.let {
                            // The counts are strings, so each is parsed before summing, and toInt
                            // throws on any value that isn't a plain integer. Example: down "2",
                            // critical "1" and trouble "3" give "6".
                            troubleCount = (item.downCount.toInt() + item.criticalCount.toInt() + item.troubleCount.toInt()).toString()
                        }
                        "0" -> item.let {
                            // Status "0" sums the same three counts as "Down".
                            troubleCount = (item.downCount.toInt() + item.criticalCount.toInt() + item.troubleCount.toInt()).toString()
                        }
                        "2" -> troubleCount = item.troubleCount
                        else -> troubleCount = "0"
                    }

                    when {
                        // These are string comparisons, so only an exact "0" counts as zero. With
                        // no monitors and nothing in trouble, the fixed no-active-monitor text is
                        // shown.
                        item.totalCount == "0" && troubleCount == "0" -> Text(
                            stringResource(id = R.string.s247_no_active_monitor),
                            fontSize = 14.sp
                        )
                        // Monitors exist but none are counted as in trouble, so the total is
                        // parsed and fills the all-up message's integer placeholder. For example,
                        // total "10" gives 10.
                        item.totalCount != "0" && troubleCount == "0" -> {
                            val countString =
                                String.format(ApplicationClass.instance.getString(R.string.s247_msp_monitors_up),item.totalCount.toInt())
                            Text(
                                countString,
                                fontSize = 14.sp
                            )
                        }
                        else -> {
                            // Any trouble count other than "0" lands here, even when the total is
                            // "0". For example, trouble "6" and total "10" give "6/10", which goes
                            // into the in-error message.
                            val monitorString = "$troubleCount/${item.totalCount}"
                            val countString =
                                String.format(ApplicationClass.instance.getString(R.string.s247_monitors_in_error), monitorString)
                            Text(
                                countString,
                                fontSize = 14.sp
                            )
                        }
                    }
                }
            }
        }
    }

}
