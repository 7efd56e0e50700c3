/*
 * Renders one process's details as the body of a card inside a parent column. A header row holds a
 * status icon, the process name, and a tappable line with the execution path and arguments. Below
 * it sits a fixed stack of label/value rows for user, CPU, memory, instances, threads, handles and
 * priority. Tapping the path line flips a remembered flag, which switches that text between two
 * clipped lines and unlimited lines, with the height change animated. Each value is rendered as
 * text through a string template or toString.
 */
package com.adventnet.webmon.android.ui.composables

import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.data.model.ProcessDetails
import com.adventnet.webmon.android.util.getStatusIconFromCode
import com.adventnet.webmon.android.util.isLightTheme
import com.adventnet.webmon.android.util.testtag.siteTestTag

@Composable
internal fun ColumnScope.ProcessCardContent(item: ProcessDetails) {
    // Picks the card fill from the theme check: secondaryContainer in light mode, the plain
    // background colour otherwise.
    val backgroundColor = if (isLightTheme()) MaterialTheme.colorScheme.secondaryContainer else MaterialTheme.colorScheme.background
    // Background comes before padding in the modifier chain, so the fill also covers the 20dp side
    // and top insets and the 10dp bottom inset.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(backgroundColor)
            .padding(start = 20.dp, end = 20.dp, top = 20.dp, bottom = 10.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier.padding(bottom = 12.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            // The icon resource is looked up from the status code, and the raw status string
            // doubles as the accessibility description.
            Image(
                painter = painterResource(id = getStatusIconFromCode(item.status)),
                contentDescription = item.status,
                modifier = Modifier
                    .padding(top = 2.dp, end = 15.dp)
                    .width(32.dp)
                    .height(32.dp)
                    .siteTestTag("MONITOR_DETAILS_SERVICE_ROW_STATUS_ICON"),
                alignment = Alignment.Center,
            )
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // Built with a string template, so if name is nullable a null name shows as the
                // literal text null.
                Text(
                    modifier = Modifier.padding(bottom = 5.dp),
                    text = "${item.name}",
                    fontWeight = FontWeight.ExtraBold,
                    fontSize = 16.sp,
                    lineHeight = 18.sp,
                    color = MaterialTheme.colorScheme.onPrimary,
                    textAlign = TextAlign.Start,
                )

                // Whether the path/args text is shown in full or clipped to two lines
                val state = remember { mutableStateOf(false) }
                // Remembered so the same source survives recomposition; passing it with a null
                // indication lets the row take taps without drawing a ripple.
                val requestInteraction = remember { MutableInteractionSource() }

                // The whole full-width row is the tap target, so a tap anywhere across it expands
                // or collapses the text below.
                Row(
                    modifier = Modifier
                        .clickable(
                            interactionSource = requestInteraction,
                            indication = null,
                            onClick = { state.value = !state.value }
                        )
                        .fillMaxWidth()
                        .wrapContentHeight(),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.Top
                ) {
                    // Joins the two localized labels with the values, giving "<path label> :
                    // /usr/bin/app , <args label> : -x". Note the space before the comma.
                    // Collapsed, it is capped at two lines with an ellipsis. Expanded, maxLines
                    // becomes Int.MAX_VALUE, and animateContentSize smooths the height change.
                    Text(
                        text = stringResource(R.string.s247_process_execution_path) + " : ${item.path}" + " " +
                                ", " +
                                stringResource(R.string.s247_monitors_args) + " : ${item.args}",
                        color = MaterialTheme.colorScheme.onPrimary,
                        textAlign = TextAlign.Start,
                        fontSize = 12.sp,
                        lineHeight = 15.sp,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = if (state.value) Int.MAX_VALUE else 2,
                        modifier = Modifier
                            .animateContentSize(),
                    )
                }
            }
        }
        // The detail rows follow in this fixed order, each value passed through toString with no
        // units or number formatting, so a nullable field that is null prints as null.
        KeyValueRow(
            key = stringResource(R.string.s247_common_user),
            value = item.user.toString()
        )
        KeyValueRow(key = stringResource(R.string.s247_monitor_detail_cpu), value = item.pcpu.toString())
        KeyValueRow(key = stringResource(R.string.s247_monitor_detail_memory), value = item.pmem.toString())
        KeyValueRow(key = stringResource(R.string.s247_apm_instances), value = item.pinstance.toString())
        KeyValueRow(
            key = stringResource(R.string.s247_process_thread_count),
            value = item.pthread.toString()
        )
        KeyValueRow(
            key = stringResource(R.string.s247_process_handle_count),
            value = item.phandle.toString()
        )
        KeyValueRow(
            key = stringResource(R.string.s247_monitor_detail_priority),
            value = item.priority.toString()
        )
    }
}
