package com.adventnet.webmon.android.ui.composables

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.data.model.AlarmDetails
import com.adventnet.webmon.android.ui.alarms.AssignTechnician
import com.adventnet.webmon.android.ui.theme.anomalyRed
import com.adventnet.webmon.android.util.ResponseState
import com.adventnet.webmon.android.util.isLightTheme
import com.adventnet.webmon.android.util.testtag.siteTestTag

// Card content that lists an alarm's monitor groups, host, last check, category,
// creation time, duration, technician and reason.
@Composable
private fun ColumnScope.AlarmDetailCardContent(
    details: AlarmDetails,
    category: String,
    state: State<ResponseState>,
    selectedTechnicianZuid: MutableState<String>,
    context: Context
) {

    // The background colour follows the current theme: secondaryContainer in light theme,
    // background otherwise.
    Column(
        modifier = Modifier.background(if (isLightTheme()) MaterialTheme.colorScheme.secondaryContainer else MaterialTheme.colorScheme.background),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The monitor groups heading and value appear only when the groups text is non-empty.
        if (details.monitor_group_array.length > 0) {
            Text(
                text = stringResource(R.string.s247_common_monitor_groups),
                modifier = Modifier.align(Alignment.Start)
                    .padding(start = 20.dp, top = dimensionResource(R.dimen.horizontal_margin), end = 20.dp, bottom = 1.dp),
                color = MaterialTheme.colorScheme.onPrimary,
                fontSize = 12.sp,
                textAlign = TextAlign.Start
            )

            Text(
                text = details.monitor_group_array,
                modifier = Modifier.siteTestTag("ALARM_DETAILS_SCREEN_MONITOR_GROUPS")
                    .padding(start = 20.dp, end = 20.dp, bottom = 4.dp)
                    .align(Alignment.Start),
                color = MaterialTheme.colorScheme.onPrimary,
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Start,
                lineHeight = 22.sp
            )
        }

        Spacer(modifier = Modifier.size(8.dp))

        if (!details.displayName.isNullOrEmpty()) {
            // A non-empty dispLabel replaces the default host name label.
            AlarmDetailsRow(
                if(!details.dispLabel.isNullOrEmpty()) "${details.dispLabel}" else stringResource(R.string.s247_monitor_detail_host_name),
                "${details.displayName}"
            )
        }

        // An empty lastPolledAt stays an empty string, not null, so the row still shows with a
        // blank value; only a null value hides it.
        val lastChecked = if (details.lastPolledAt?.length == 0) "" else details.lastPolledAt
        lastChecked?.let {
            AlarmDetailsRow(
                stringResource(R.string.s247_last_checked_alarms), it
            )
        }
        // The row is hidden only when category reads as the literal text "null", ignoring
        // surrounding whitespace; an empty category still gets a row.
        if (category.trim() != "null") {
            AlarmDetailsRow(
                stringResource(R.string.s247_alarms_category),
                category
            )
        }
        details.creation_time?.let {
            AlarmDetailsRow(
                stringResource(R.string.s247_alarms_created_time),
                it
            )
        }
        // Unlike the other rows, the duration row is always shown.
        AlarmDetailsRow(
            stringResource(
                R.string.s247_alarms_alarm_duration
            ), "${details.duration}"
        )
        // An empty zuid means no technician is selected, so the lookup is skipped.
        if (selectedTechnicianZuid.value.length > 0) {
            // If the technician list is null or no entry matches the selected zuid, no technician
            // row is shown.
            val technician : AssignTechnician? = state.value.list?.find { it.zuid == selectedTechnicianZuid.value }
            technician?.display_name?.let {
                AlarmDetailsRow(
                    stringResource(R.string.s247_alarms_technician),
                    it
                )
            }
        }
        Spacer(
            modifier = Modifier.height(
                dimensionResource(R.dimen.margin_medium_)
            )
        )
        if (!details.reason.isNullOrEmpty()) {
            // The top corners stay square and only the bottom corners are rounded.
            val cardShape = RoundedCornerShape(
                topStart = 0.dp, topEnd = 0.dp,
                bottomEnd = dimensionResource(R.dimen.margin_medium_),
                bottomStart = dimensionResource(R.dimen.margin_medium_),
            )
            Card(
                shape = cardShape, colors = CardDefaults.cardColors(
                    containerColor = if (isLightTheme())
                        MaterialTheme.colorScheme.background
                    else colorResource(R.color.second_background)
                )
            ) {
                // The interaction source is remembered so it survives recomposition; with no
                // indication, presses show no ripple.
                val interactionSource = remember { MutableInteractionSource() }
                // Only a long press does anything: it copies the untrimmed reason to the
                // clipboard. The context must be an Activity, or the cast throws. onClick is
                // required by combinedClickable and is left empty.
                Column(modifier = Modifier.combinedClickable(
                    interactionSource = interactionSource,
                    indication = null,
                    onLongClick = {
                        // copy reason to clipboard
                        Modifier.siteTestTag("ALARM_DETAILS_SCREEN_REASON_COPY")
                        val clipboard =
                            (context as Activity).getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                        val clip = ClipData.newPlainText("reason", details.reason)
                        clipboard.setPrimaryClip(clip)
                    },
                    onClick = {})
                    .padding(
                        horizontal = 20.dp
                    ).fillMaxWidth(),
                    verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
                    Text(
                        text = stringResource(R.string.s247_alarm_detail_reason),
                        modifier = Modifier.padding(top = 14.dp, bottom = 10.dp)
                            .siteTestTag("ALARM_DETAILS_SCREEN_REASON_HEADER"),
                        color = anomalyRed,
                        fontWeight = FontWeight.Bold
                    )
                    // The check on reason above guarantees it is non-null here; it is trimmed only
                    // for display.
                    Text(
                        text = details.reason!!.trim(),
                        color = anomalyRed,
                        modifier = Modifier.siteTestTag("ALARM_DETAILS_SCREEN_REASON").padding(bottom = 18.dp),
                        lineHeight = 25.sp,
                    )
                }
            }
        }
    }
}
