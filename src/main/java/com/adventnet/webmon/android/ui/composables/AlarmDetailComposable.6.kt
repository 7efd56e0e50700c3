package com.adventnet.webmon.android.ui.composables

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.ui.alarms.AlarmDetailViewModel
import com.adventnet.webmon.android.util.testtag.siteTestTag

@Composable
fun AlarmDetailsRow(keyString: String, valueString: String) {
    // Test tag for the value text, picked by the label shown in the row
    val testTagValue = when(keyString) {
        // The label is matched against localized strings read during composition, so the tag
        // follows the label text. Any label that equals none of these five, including an empty
        // one, gets the webpage URL tag.
        stringResource(R.string.s247_last_checked_alarms) ->  "ALARM_DETAILS_SCREEN_LAST_CHECKED"
        stringResource(R.string.s247_alarms_category) ->  "ALARM_DETAILS_SCREEN_CATEGORY"
        stringResource(R.string.s247_alarms_created_time) ->  "ALARM_DETAILS_SCREEN_CREATED_TIME"
        stringResource(R.string.s247_alarms_alarm_duration) ->  "ALARM_DETAILS_SCREEN_ALARM_DURATION"
        stringResource(R.string.s247_alarms_technician) ->  "ALARM_DETAILS_SCREEN_TECHNICIAN"
        else ->   "ALARM_DETAILS_SCREEN_WEBPAGE_URL"
    }
    // The weights add up to 10.25. Of the width left after the 20dp side paddings, the label gets
    // about 37% (3.75/10.25), the colon about 2% and the value about 61%.
    Row(
        modifier = Modifier.padding(start = 20.dp,top = 4.dp, end = 20.dp, bottom = 4.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        Text(
            text = keyString,
            modifier = Modifier
                .weight(3.75f)
                .align(Alignment.Top),
            color = MaterialTheme.colorScheme.onPrimary,
            fontSize = 14.sp,
            textAlign = TextAlign.Start

        )
        Row(
            modifier = Modifier
                .weight(0.25f)
                .fillMaxHeight(1f)
                .padding(start = 4.dp)
                .align(Alignment.Top),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            Text(
                text = stringResource(R.string.colon),
                color = MaterialTheme.colorScheme.onPrimary,
                fontSize = 14.sp,
            )
        }
        // Only the value carries the test tag. It is end-aligned so a short value sits flush
        // against the right padding.
        Text(
            text = valueString,
            modifier = Modifier
                .weight(6.25f)
                .align(Alignment.Top)
                .siteTestTag(testTagValue),
            color = MaterialTheme.colorScheme.onPrimary,
            fontSize = 14.sp,
            textAlign = TextAlign.End
        )
    }
}

@Composable
fun ScheduleMaintenanceRow(
    title: String,
    imgSrc: Painter,
    onclick: () -> Unit, showArrow: Boolean = true,
    alarmDetailViewModel: AlarmDetailViewModel,
    paddingTop: Dp,
    paddingBottom: Dp
) {

    // remember keeps the same interaction source across recompositions. With indication = null,
    // taps show no ripple.
    val interactionSource = remember { MutableInteractionSource() }

    Row(
        modifier = Modifier
            .clickable(interactionSource = interactionSource, indication = null) { onclick() }
            .padding(start = 30.dp, top = paddingTop, bottom = paddingBottom),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        Image(painter = imgSrc, contentDescription = "", colorFilter = ColorFilter.tint(MaterialTheme.colorScheme.onPrimary))

        Text(text = title, modifier = Modifier.padding(start = 22.dp), color = MaterialTheme.colorScheme.onPrimary, fontSize = 16.sp)

        if (showArrow) {
            // Reading maintenanceExpanded.value here recomposes the row when it changes, so the
            // tag always matches the arrow shown.
            val testTag =
                if (alarmDetailViewModel.maintenanceExpanded.value) "ALARM_DETAILS_SCREEN_SCHEDULE_MAINTENANCE_EXPAND"
                else "ALARM_DETAILS_SCREEN_SCHEDULE_MAINTENANCE_COLLAPSE"

            val interactionSource1 = remember { MutableInteractionSource() }

            // fillMaxWidth takes the width left after the icon and title, and Arrangement.End
            // pushes the arrow to the far edge. That makes the whole gap a tap target.
            Row(
                modifier = Modifier
                    .siteTestTag(testTag)
                    .fillMaxWidth()
                    .padding(end = 20.dp)
                    .clickable(
                        interactionSource = interactionSource1,
                        indication = null,
                    ) {
                        // The inner clickable takes taps inside its own bounds, so it calls the
                        // same onclick as the outer row.
                        onclick()
                    },
                horizontalArrangement = Arrangement.End,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // An up arrow means expanded, a down arrow means collapsed.
                if (alarmDetailViewModel.maintenanceExpanded.value) {
                    Image(
                        painter = painterResource(id = R.drawable.ic_uparrow),
                        contentDescription = "",
                        colorFilter = ColorFilter.tint(MaterialTheme.colorScheme.onPrimary)
                    )
                } else {
                    Image(
                        painter = painterResource(id = R.drawable.ic_downarrow),
                        contentDescription = "",
                        colorFilter = ColorFilter.tint(MaterialTheme.colorScheme.onPrimary)
                    )
                }
            }
        }
    }
}
