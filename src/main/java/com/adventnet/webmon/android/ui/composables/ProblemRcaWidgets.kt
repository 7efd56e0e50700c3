package com.adventnet.webmon.android.ui.composables

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.data.model.ProblemEvent
import com.adventnet.webmon.android.util.getStatusColor
import com.adventnet.webmon.android.util.getStatusFromCode
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** Ring colour of a root-cause node, its edges and badges in the upstream/downstream view. */
val StreamRingRed = Color(0xFFD32F2F)

/** Link colour between stream nodes in the dark theme. */
val StreamRingGrey = Color(0xFF8A8A8A)

/**
 * An epoch-millisecond time as "MMM d, yyyy h:mm a"; a value that is not a number is shown as
 * given.
 */
fun overviewTime(epochTime: String): String {
    return try {
        SimpleDateFormat("MMM d, yyyy h:mm a", Locale.getDefault()).format(Date(epochTime.toLong()))
    } catch (_: Exception) {
        epochTime
    }
}

/** The status colour of an event severity code (the monitor status codes). */
@Composable
fun eventSeverityColor(severity: Int): Color = colorResource(getStatusColor(severity.toString()))

/** The status name of an event severity code (the monitor status codes). */
@Composable
fun eventSeverityLabel(severity: Int): String = stringResource(getStatusFromCode(severity.toString()))

/**
 * A label and its value on one line; an empty value shows "-". With showDivider a thin line
 * follows the row.
 */
@Composable
fun RcaRow(label: String, value: String, showDivider: Boolean = true) {
    Column(modifier = Modifier.fillMaxWidth()) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top
        ) {
            Text(
                text = label,
                modifier = Modifier.weight(1f),
                color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.6f),
                fontSize = 14.sp
            )
            Spacer(Modifier.width(12.dp))
            Text(
                text = value.ifEmpty { "-" },
                modifier = Modifier.weight(1f),
                color = MaterialTheme.colorScheme.onSurface,
                fontSize = 14.sp
            )
        }
        if (showDivider) {
            HorizontalDivider(modifier = Modifier.padding(top = 12.dp), thickness = 1.dp)
        }
    }
}

/** The event's message under a "Reason" heading. */
@Composable
fun ReasonsSection(reason: String, modifier: Modifier = Modifier) {
    Column(modifier = modifier.fillMaxWidth(), verticalArrangement = Arrangement.spacedBy(6.dp)) {
        Text(
            text = stringResource(R.string.s247_monitor_detail_reason),
            color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.6f),
            fontSize = 14.sp
        )
        Text(text = reason, color = MaterialTheme.colorScheme.onSurface, fontSize = 14.sp)
    }
}

/**
 * One event of an alert's timeline: a severity dot on a vertical line (no line above the first
 * entry or below the last), its time, severity and message, and a root-cause mark.
 */
@Composable
fun EventTimelineItem(
    event: ProblemEvent,
    isFirstVertical: Boolean,
    isLastVertical: Boolean,
    isRootCause: Boolean,
) {
    val lineColor = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.2f)
    Row(modifier = Modifier.fillMaxWidth()) {
        Column(horizontalAlignment = Alignment.CenterHorizontally, modifier = Modifier.width(16.dp)) {
            Box(
                Modifier
                    .width(2.dp)
                    .height(6.dp)
                    .background(if (isFirstVertical) Color.Transparent else lineColor)
            )
            Box(
                Modifier
                    .size(10.dp)
                    .clip(CircleShape)
                    .background(if (isRootCause) StreamRingRed else eventSeverityColor(event.eventSeverity))
            )
            Box(
                Modifier
                    .width(2.dp)
                    .height(48.dp)
                    .background(if (isLastVertical) Color.Transparent else lineColor)
            )
        }
        Spacer(Modifier.width(10.dp))
        Column(modifier = Modifier.padding(bottom = 12.dp), verticalArrangement = Arrangement.spacedBy(4.dp)) {
            Text(
                text = overviewTime(event.eventTime),
                color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.6f),
                fontSize = 13.sp
            )
            Text(
                text = eventSeverityLabel(event.eventSeverity),
                color = eventSeverityColor(event.eventSeverity),
                fontSize = 14.sp,
                fontWeight = FontWeight.SemiBold
            )
            if (event.message.isNotEmpty()) {
                Text(text = event.message, color = MaterialTheme.colorScheme.onSurface, fontSize = 14.sp)
            }
            if (isRootCause) {
                Text(
                    text = stringResource(R.string.s247_problem_root_cause),
                    color = StreamRingRed,
                    fontSize = 13.sp,
                    fontWeight = FontWeight.Bold
                )
            }
        }
    }
}
