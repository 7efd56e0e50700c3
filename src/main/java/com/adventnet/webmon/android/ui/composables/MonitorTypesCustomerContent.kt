/*
 * Renders one customer's summary card in Compose: a header row with a status icon and the customer
 * name, then a row of four equal tiles showing the total, down, trouble and critical monitor
 * counts. All data comes from the `Customer` passed to the constructor, and every value is read
 * during composition. Nothing is stored or changed. The only entry point is the composable
 * extension `invoke`. The layout rests on two pieces working together: intrinsic height on the
 * count row and full-height tiles keep the tiles level.
 */
package com.adventnet.webmon.android.ui.composables

import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.width
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.data.model.Customer
import com.adventnet.webmon.android.util.getStatusIconFromCode
import com.adventnet.webmon.android.util.testtag.siteTestTag

/**
 * Card content for a customer: status icon and name, followed by the total,
 * down, trouble and critical monitor counts.
 */
class MonitorTypesCustomerContent(private val customer: Customer) {

    /**
     * A member extension, so a caller needs both a `MonitorTypesCustomerContent` instance and a
     * `ColumnScope` receiver in scope, for example `with(content) { invoke() }` inside a `Column`.
     * It is not marked `operator`, so it is called by name rather than as `content()`.
     */
    @Composable
    fun ColumnScope.invoke() {
        // The background comes before the padding, so the secondary-container colour also fills
        // the 5dp bottom strip below the tiles.
        Column(
            modifier = Modifier
                .background(color = MaterialTheme.colorScheme.secondaryContainer)
                .padding(start = 0.dp, top = 0.dp, end = 0.dp, bottom = 5.dp)
                .fillMaxWidth(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The 18dp start, top and bottom padding sets the header apart from the tiles. There
            // is no end padding, so a long name can run to the card's edge.
            Row(
                modifier = Modifier
                    .padding(start = 18.dp, top = 18.dp, end = 0.dp, bottom = 18.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The icon resource comes from mapping `customer.status` through
                // `getStatusIconFromCode`. The customer id, not a readable label, is the content
                // description.
                Image(
                    painter = painterResource(id = getStatusIconFromCode(customer.status)),
                    modifier = Modifier
                        .align(Alignment.CenterVertically)
                        .siteTestTag("MONITORS_TYPE_STATUS")
                        .padding(start = 0.dp, top = 0.dp, end = 15.dp, bottom = 0.dp)
                        .width(22.dp)
                        .height(22.dp),
                    alignment = Alignment.Center,
                    contentDescription = customer.id,
                )
                // The name is shown exactly as stored, bold at 17sp, in the `onPrimary` colour.
                Text(
                    modifier = Modifier
                        .siteTestTag("MONITOR_TYPE_NAME"),
                    text = customer.name,
                    color = MaterialTheme.colorScheme.onPrimary,
                    fontSize = 17.sp,
                    fontWeight = FontWeight.Bold,
                )
            }
            // `height(IntrinsicSize.Min)` measures the row at its tallest child's minimum height.
            // Each tile's `fillMaxHeight(1f)` then stretches to that height, so the total tile
            // lines up with the icon tiles. If the label text and the icon plus count differ in
            // height, all four still match.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 5.dp, top = 0.dp, end = 6.dp, bottom = 0.dp)
                    .height(IntrinsicSize.Min),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // `weight(1f)` on each of the four tiles splits the width left after the spacers
                // and the row's 5dp/6dp padding equally, so each tile gets a quarter. Unlike the
                // icon tiles, this one uses 6dp top and bottom padding.
                Column(
                    modifier = Modifier
                        .background(color = MaterialTheme.colorScheme.background)
                        .padding(start = 5.dp, top = 6.dp, end = 5.dp, bottom = 6.dp)
                        .weight(1f)
                        .fillMaxHeight(1f),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.Start
                ) {
                    // `align(CenterHorizontally)` on each child overrides the column's
                    // `Alignment.Start`, so the label and the count are centred in the tile.
                    Text(
                        modifier = Modifier
                            .padding(start = 8.dp, top = 0.dp, end = 7.dp, bottom = 0.dp)
                            .siteTestTag("MONITOR_TYPE_ITEM_TOTAL_TEXT")
                            .align(Alignment.CenterHorizontally),
                        text = stringResource(id = R.string.s247_common_total),
                        fontSize = 13.sp,
                        color = MaterialTheme.colorScheme.onPrimary,
                    )
                    // The count is passed straight to `Text`, so the UI shows whatever string the
                    // model holds, including an empty one.
                    Text(
                        modifier = Modifier
                            .padding(start = 4.dp, top = 0.dp, end = 4.dp, bottom = 0.dp)
                            .siteTestTag("MONITOR_TYPE_ITEM_TOTAL_COUNT")
                            .align(Alignment.CenterHorizontally),
                        text = customer.totalCount,
                        fontSize = 17.sp,
                        color = MaterialTheme.colorScheme.onPrimary,
                    )
                }
                // A `MonitorTypesSpacer` goes between each pair of tiles, three in all. Its width
                // is taken from the row before the weights share out the rest.
                MonitorTypesSpacer()
                // The icon tiles use 12dp top and 4dp bottom padding instead of the total tile's
                // 6dp/6dp, which moves their content towards the bottom.
                Column(
                    modifier = Modifier
                        .background(color = MaterialTheme.colorScheme.background)
                        .padding(start = 8.dp, top = 12.dp, end = 8.dp, bottom = 4.dp)
                        .weight(1f)
                        .fillMaxHeight(1f),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.Start
                ) {
                    // A fixed 16dp down icon. Its description is a literal English string, while
                    // the total label comes from a string resource.
                    Image(
                        modifier = Modifier
                            .align(Alignment.CenterHorizontally)
                            .siteTestTag("MONITOR_TYPE_ITEM_STATUS")
                            .width(16.dp)
                            .height(16.dp),
                        painter = painterResource(id = R.drawable.ic_status_down),
                        contentDescription = "down",
                    )
                    // The 6dp top padding separates the count from the icon above it.
                    Text(
                        modifier = Modifier
                            .padding(start = 4.dp, top = 6.dp, end = 4.dp, bottom = 0.dp)
                            .siteTestTag("MONITOR_TYPE_ITEM_STATUS_COUNT")
                            .align(Alignment.CenterHorizontally),
                        text = customer.downCount,
                        fontSize = 17.sp,
                        color = MaterialTheme.colorScheme.onPrimary,
                    )
                }
                // Second spacer, between the down and trouble tiles.
                MonitorTypesSpacer()
                // The trouble tile uses the same layout as the down tile. Only the drawable, the
                // test tags and the count differ, so a layout change must be copied to all three
                // icon tiles to keep them the same.
                Column(
                    modifier = Modifier
                        .background(color = MaterialTheme.colorScheme.background)
                        .padding(start = 8.dp, top = 12.dp, end = 8.dp, bottom = 4.dp)
                        .weight(1f)
                        .fillMaxHeight(1f),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.Start
                ) {
                    // A fixed trouble icon at the same 16dp size as the other status icons.
                    Image(
                        modifier = Modifier
                            .align(Alignment.CenterHorizontally)
                            .siteTestTag("MONITOR_TYPE_ITEM_TROUBLE")
                            .width(16.dp)
                            .height(16.dp),
                        painter = painterResource(id = R.drawable.ic_status_trouble),
                        contentDescription = "trouble",
                    )
                    // Shows `customer.troubleCount` with the same padding and font as the other
                    // counts.
                    Text(
                        modifier = Modifier
                            .padding(start = 4.dp, top = 6.dp, end = 4.dp, bottom = 0.dp)
                            .siteTestTag("MONITOR_TYPE_ITEM_TROUBLE_COUNT")
                            .align(Alignment.CenterHorizontally),
                        text = customer.troubleCount,
                        fontSize = 17.sp,
                        color = MaterialTheme.colorScheme.onPrimary,
                    )
                }
                // Third and last spacer, before the critical tile.
                MonitorTypesSpacer()
                // The critical tile is the fourth weighted column, so it ends at the row's 6dp end
                // padding.
                Column(
                    modifier = Modifier
                        .background(color = MaterialTheme.colorScheme.background)
                        .padding(start = 8.dp, top = 12.dp, end = 8.dp, bottom = 4.dp)
                        .weight(1f)
                        .fillMaxHeight(1f),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.Start
                ) {
                    // A fixed critical icon, sized and centred like the down and trouble icons.
                    Image(
                        modifier = Modifier
                            .align(Alignment.CenterHorizontally)
                            .siteTestTag("MONITOR_TYPE_ITEM_CRITICAL")
                            .width(16.dp)
                            .height(16.dp),
                        painter = painterResource(id = R.drawable.ic_status_critical),
                        contentDescription = "critical",
                    )
                    // Shows `customer.criticalCount`, the last element in the card.
                    Text(
                        modifier = Modifier
                            .padding(start = 4.dp, top = 6.dp, end = 4.dp, bottom = 0.dp)
                            .siteTestTag("MONITOR_TYPE_ITEM_CRITICAL_COUNT")
                            .align(Alignment.CenterHorizontally),
                        text = customer.criticalCount,
                        fontSize = 17.sp,
                        color = MaterialTheme.colorScheme.onPrimary,
                    )
                }
            }
        }
    }

}
