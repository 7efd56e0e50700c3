/*
 * Draws one plugin entry of a lazy list as a card. invoke takes the item at the index, casts it to
 * Plugins and hands it to PluginsItem, which lays out a header row and a set of label/value rows.
 * The header shows a status icon and the display name. The rows below show version, template name,
 * attribute count, performance attributes and, when it parses, the last poll time. The light or
 * dark theme decides both the card border and the inner background color.
 */
package com.adventnet.webmon.android.ui.composables

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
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
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.data.model.Plugins
import com.adventnet.webmon.android.util.getStatusIconFromCode
import com.adventnet.webmon.android.util.isLightTheme
import com.adventnet.webmon.android.util.parseDateTimeString

/**
 * items is indexed directly by invoke, so every index the list asks for must lie within items.
 */
private class PluginsWidgetItemContent(val items: List<Any>) {
    @Composable
    fun invoke(scope: LazyItemScope, index: Int) {
        val item = items[index]
        // The as cast throws ClassCastException if the item is not a Plugins, so every rendered
        // index must hold a Plugins.
        val plugins = item as Plugins
        PluginsItem(plugins)
    }

    @Composable
    fun PluginsItem(plugin: Plugins) {
        // Full-width card with 5dp corners and a 10dp bottom gap between stacked cards; the 1dp
        // border uses the same 5dp shape, so it follows the corners. The border is black at 10%
        // alpha in the light theme and transparent otherwise.
        @Composable
        fun CardView(content: @Composable() () -> Unit) {
            Card(
                shape = RoundedCornerShape(5.dp),
                colors = CardDefaults.cardColors(
                    containerColor = MaterialTheme.colorScheme.surface
                ),
                elevation = CardDefaults.cardElevation(),
                content = { content() },
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(bottom = 10.dp)
                    .border(
                            1.dp,
                    if (isLightTheme()) colorResource(id = R.color.black)
                            .copy(alpha = 0.10f) else Color.Transparent,
                    RoundedCornerShape(5.dp)
                    )

            )
        }
        CardView {
            // The background comes before padding in the modifier chain, so the color also fills
            // the 20dp side and top insets and the 10dp bottom inset.
            Column(
                Modifier
                    .fillMaxSize()
                    .background(
                        color = if (isLightTheme()) MaterialTheme.colorScheme.secondaryContainer else MaterialTheme.colorScheme.background
                    )
                    .padding(start = 20.dp, end = 20.dp, top = 20.dp, bottom = 10.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                Row(
                    modifier = Modifier.padding(bottom = 12.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // The status is turned into a string by the template, so a null status reaches
                    // getStatusIconFromCode as "null" rather than as null.
                    Image(
                        painter =
                        painterResource(getStatusIconFromCode("${plugin.status}")),
                        contentDescription = plugin.displayName,
                        modifier = Modifier
                            .padding(end = 15.dp)
                            .width(32.dp)
                            .height(32.dp),
                        alignment = Alignment.Center
                    )
                    // As with every row below, a null field is shown through the template as the
                    // literal text "null".
                    Text(
                        text = "${plugin.displayName}",
                        fontSize = 16.sp,
                        color = MaterialTheme.colorScheme.onPrimary,
                        fontWeight = FontWeight.ExtraBold,
                        textAlign = TextAlign.Start
                    )
                }

                KeyValueRow(
                    key = stringResource(id = R.string.s247_common_version),
                    value = "${plugin.version}"
                )

                KeyValueRow(
                    key = stringResource(id = R.string.s247_monitor_detail_template_name),
                    value = "${plugin.pluginName}"
                )

                KeyValueRow(
                    key = stringResource(id = R.string.s247_monitor_detail_attributes_header),
                    value = "${plugin.attributeCount}"
                )
                // Only an empty perfAttribute becomes "-". A null one renders as "null", because
                // its template text is "null" and not "".
                KeyValueRow(
                    key = stringResource(id = R.string.s247_performance_attributes_header),
                    value = if ("${plugin.perfAttribute}" == "") {
                        "-"
                    } else {
                        "${plugin.perfAttribute}"
                    }
                )

                // The last-polled row is shown only when parseDateTimeString returns non-null;
                // otherwise it is left out entirely.
                parseDateTimeString("${plugin.lastPoll}")?.let {
                    KeyValueRow(
                        key = stringResource(id = R.string.s247_monitors_last_polled),
                        value = it
                    )
                }
            }
        }
    }
}
