/*
 * Draws one event log entry as a Material3 card from an array of items and a position in that
 * array. The element at that position is cast to EventLogs and its fields are laid out as a bold
 * source line, then a three-line summary, then four key/value rows. Stroke colour depends on
 * isLightTheme(), and all labels come from string resources.
 */
package com.adventnet.webmon.android.ui.composables

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.data.model.EventLogs
import com.adventnet.webmon.android.util.formattedDateFromCIMString
import com.adventnet.webmon.android.util.isLightTheme

// Renders one event log entry of the lazy list as a bordered card.
class EventLogsItemContent(private val items: Array<Any?>) {
    /**
     * The signature takes a LazyItemScope and an index, like a lazy list item lambda, but scope is
     * never read.
     */
    @Composable
    operator fun invoke(
        scope: LazyItemScope,
        index: Int
    ) {
        // The index must be inside items, and the element must be an EventLogs, or this cast
        // throws ClassCastException.
        val item = items[index] as EventLogs
        val backgroundCardColor = MaterialTheme.colorScheme.surface
        val strokeWidth = 1.dp
        // Light theme gets a black outline at 10% alpha. Otherwise the border is still drawn but
        // is transparent, so only the surface colour separates cards.
        val strokeColor = if (isLightTheme()) colorResource(R.color.black).copy(alpha = 0.1f) else Color.Transparent
        // The bottom padding comes before border, so the 16dp gap falls below the outline and
        // spaces the cards apart instead of sitting inside them.
        Card(
            shape = RoundedCornerShape(5.dp),
            colors = CardDefaults.cardColors(containerColor = backgroundCardColor),
            modifier = Modifier
                .fillMaxWidth()
                .padding(bottom = 16.dp)
                .border(strokeWidth, strokeColor, RoundedCornerShape(5.dp)),

            ) {
            // The inner padding is 20dp on the start, top and end but only 10dp on the bottom.
            Column(
                modifier = Modifier
                    .padding(20.dp, 20.dp, 20.dp, 10.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Row(
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    Column(
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        // The Kotlin toString() on a nullable value shows a null SourceName as the
                        // text "null".
                        Text(
                            text = item.SourceName.toString(),
                            modifier = Modifier.padding(bottom = 5.dp),
                            fontSize = 16.sp,
                            fontWeight = FontWeight.ExtraBold,
                            textAlign = TextAlign.Start,
                        )

                        // The summary joins the labelled ComputerName, RecordNumber and Message
                        // with " : " and " | ". A null field appears as "null", and anything past
                        // three lines is cut off.
                        Text(
                            text = stringResource(R.string.s247_event_logs_server_name) + " : " + item.ComputerName + " | " + stringResource(
                                R.string.s247_event_logs_record_number
                            ) + " : " + item.RecordNumber + " | " + stringResource(R.string.s247_event_logs_message) + " : " + item.Message,
                            modifier = Modifier.padding(bottom = 5.dp),
                            fontSize = 12.sp,
                            textAlign = TextAlign.Start,
                            lineHeight = 15.sp,
                            maxLines = 3
                        )
                    }
                }
                // These four KeyValueRow calls always appear in this order under the header.
                KeyValueRow(
                    key = stringResource(R.string.s247_event_logs_event_code),
                    value = item.EventCode.toString(),
                )
                KeyValueRow(
                    key = stringResource(R.string.s247_event_logs_user_name),
                    value = item.User.toString(),
                )
                // TimeGenerated is turned into a string first, so a null value reaches
                // formattedDateFromCIMString as "null".
                KeyValueRow(
                    key = stringResource(R.string.s247_event_logs_event_time),
                    value = (formattedDateFromCIMString(item.TimeGenerated.toString())),
                )
                KeyValueRow(
                    key = stringResource(R.string.s247_server_event_logs_event_type),
                    value = item.EventType.toString(),
                )
            }
        }
    }
}
