package com.adventnet.webmon.android.ui.composables

import android.text.Html
import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.paint
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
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
import androidx.compose.ui.zIndex
import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.data.model.LocationStatus
import com.adventnet.webmon.android.util.isLightTheme
import com.adventnet.webmon.android.util.parseDateTimeString

/**
 * Shows the location name, the error start time and an expandable reason for one location's
 * configuration error.
 */
@Composable
private fun ColumnScope.ConfigurationErrorWidgetComposableLambda(status: LocationStatus, state: MutableState<Boolean>
) {
    // The light theme uses a tinted container so the block stands out from the screen background.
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
            KeyValueRow(key = stringResource(R.string.s247_webmonitor_logreport_collection_time), value = parseDateTimeString(status.configErrorStart.toString()).toString(), 0.dp)
        }
        // The null check compares strings because toString() on a null reason yields "null"; a "-"
        // reason is also hidden, so neither shows as an error line.
        if (status.reason.toString().trim() != "-" && status.reason.toString()
                .trim() != "null") {
            val textMeasurer = rememberTextMeasurer()
            val measuredText = status.reason?.trim() ?: ""
            // The measurement is cached per trimmed reason text, so it only runs again when that
            // text changes.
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
                // The reason may carry HTML markup. toString() keeps only the plain text, and
                // trim() drops the trailing newlines that paragraph tags leave.
                val reason =
                    Html.fromHtml(status.reason.toString(), 0).toString().trim()
                Text(
                    text = reason,
                    modifier = Modifier
                        .animateContentSize()
                        .clickable(
                            interactionSource = remember { MutableInteractionSource() },
                            indication = null
                        ) {
                            // The caller owns state, so expansion survives recomposition.
                            // Collapsed shows one line with an ellipsis; expanded has no line
                            // limit.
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

@Composable
fun IndustrialAverageValue(type: String,
    data: String,
    rank: Int) {
    // Ranks 1 to 5 are green, 6 to 10 orange. Everything else, including 0 or negative ranks, is
    // red.
    val color = when (rank) {
        in 1..5 -> R.color.alarmGreen
        in 6..10 -> R.color.alarmOrange
        else -> R.color.alarmRed
    }
    // zIndex(1F) draws this card above siblings that overlap it in the same parent.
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
        // data ends in its unit. Availability drops one character ("99.5%" gives "99.5"); other
        // types drop two. Input shorter than the suffix gives an empty string, not an error.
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
        // Ranks above 20 collapse to "> 20"; the card has one fixed-size slot for the number.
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
