/*
 * Draws one card for each ProcessViewer in a lazy list. invoke receives the item scope, index,
 * composer and change flags and hands all four to the content lambda. That lambda reads
 * items[index] and lays out a bold name, a PID and path line, and six label-value rows. The items
 * array is fixed at construction, so every index must fall inside it. In light theme the card
 * border is black at 10% alpha; in other themes it is transparent.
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
import androidx.compose.runtime.Composer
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
import com.adventnet.webmon.android.data.model.ProcessViewer
import com.adventnet.webmon.android.util.isLightTheme

/**
 * Implements Function4 with the same four arguments the compiled content lambda takes, so an
 * instance can stand in for that lambda.
 */
internal class ProcessViewItemContent(private val items: Array<ProcessViewer>) :
    Function4<LazyItemScope, Int, Composer, Int, Unit> {

    // The Compose compiler turns this lambda into a function taking the composer and change flags
    internal val content: @Composable LazyItemScope.(Int) -> Unit = { index ->
        val viewer = items[index]
        Card(
            modifier = Modifier
                .fillMaxWidth()
                .padding(bottom = 16.dp)
                .border(
                    width = 1.dp,
                    color = if (isLightTheme())
                        colorResource(R.color.black).copy(.1f)
                    else
                        Color.Transparent,
                    shape = RoundedCornerShape(5.dp)
                ),
            shape = RoundedCornerShape(5.dp),
            colors = CardDefaults.cardColors(
                containerColor = MaterialTheme.colorScheme.surface
            )
        ) {
            // Bottom padding is 10dp, half of the 20dp used on the other sides, which leaves less
            // space under the last row than above the name.
            Column(
                modifier = Modifier
                    .padding(
                        start = 20.dp,
                        end = 20.dp,
                        top = 20.dp,
                        bottom = 10.dp
                    ),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {

                // This Row holds a single Column, so the name and the PID and path line stack
                // vertically and start-aligned.
                Row(
                    verticalAlignment = Alignment.Top,
                    horizontalArrangement = Arrangement.Start
                ) {

                    Column(
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {

                        // Kotlin's toString on a null value returns the text "null", so a missing
                        // name shows that text rather than failing.
                        Text(
                            text = viewer.Name.toString(),
                            modifier = Modifier
                                .padding(
                                    bottom = 5.dp
                                ),
                            fontSize = 16.sp,
                            fontWeight = FontWeight.ExtraBold,
                            textAlign = TextAlign.Start
                        )

                        // Localized labels are joined to the values without spaces, for example
                        // label:4120 | label:/opt/app/run. maxLines 2 cuts off a long executable
                        // path.
                        Text(
                            text = "${stringResource(R.string.s247_monitor_detail_pid)}:${viewer.ProcessId} | ${stringResource(R.string.s247_process_execution_path)}:${viewer.ExecutablePath}",
                            modifier = Modifier
                                .padding(
                                    bottom = 5.dp
                                ),
                            fontSize = 12.sp,
                            textAlign = TextAlign.Start,
                            lineHeight = 15.sp,
                            maxLines = 2
                        )

                    }
                }
                // Each row shows a localized label and the value's toString, so any null field
                // appears as the text null.
                KeyValueRow(
                    stringResource(R.string.s247_monitor_detail_user),
                    viewer.User.toString()
                )
                KeyValueRow(
                    stringResource(R.string.s247_process_handle_count),
                    viewer.HandleCount.toString()
                )
                KeyValueRow(
                    stringResource(R.string.s247_process_thread_count),
                    viewer.ThreadCount.toString()
                )
                KeyValueRow(
                    stringResource(R.string.s247_apm_instances),
                    viewer.processInstances.toString()
                )
                // %.2f keeps two decimals before the percent sign is added, so 7.5 gives 7.50%.
                // String.format uses the default locale, so some locales show a comma, as in
                // 7,50%.
                KeyValueRow(
                    stringResource(R.string.s247_cpu),
                    "${
                        String.format(
                            "%.2f",
                            viewer.CPUUsage
                        )
                    }%"
                )
                // Memory uses the same two-decimal percent form, so 63.456 becomes 63.46%.
                KeyValueRow(
                    stringResource(R.string.s247_memory),
                    "${
                        String.format(
                            "%.2f",
                            viewer.MemoryUsage
                        )
                    }%"
                )
            }
        }
    }

    /**
     * Every call is forwarded unchanged, so the composer and change flags reach the lambda exactly
     * as the caller gave them.
     */
    override fun invoke(
        scope: LazyItemScope,
        index: Int,
        composer: Composer,
        changed: Int
    ) {
        // The cast relies on the compiled shape of the composable lambda. Passing changed through
        // untouched keeps the flags Compose uses to decide when to skip work.
        @Suppress("UNCHECKED_CAST")
        (content as Function4<LazyItemScope, Int, Composer, Int, Unit>)(scope, index, composer, changed)
    }
}
