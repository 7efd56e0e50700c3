/*
 * Renders one row of an anomaly list in Compose. An instance holds the lists and navigation
 * objects, and its invoke is called with a row index to draw that row. The row shows a severity
 * icon, the item's name and a count-plus-severity line. Clicking the row runs an
 * OpenAnomalyDetailsAction built from displayList and that index.
 */
package com.adventnet.webmon.android.ui.composables

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController

import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.data.model.AnomalyDetail
import com.adventnet.webmon.android.ui.navigation.NavigationViewModel
import com.adventnet.webmon.android.util.getMonitorTypeDrawable
import com.adventnet.webmon.android.util.testtag.lazyListItemPosition
import com.adventnet.webmon.android.util.testtag.siteTestTag

/**
 * items is read by index for everything the row shows; displayList is used only in the divider
 * check and in the click action.
 */
class AnomalyItemContent(
    private val items: List<AnomalyDetail>,
    private val displayList: List<AnomalyDetail>,
    private val navigationViewModel: NavigationViewModel,
    private val mainNavController: NavHostController
) {
    /**
     * The operator lets an instance be called like a function with a scope and a row index, so one
     * object can serve every index.
     */
    @Composable
    operator fun invoke(lazyItemScope: LazyItemScope, i: Int) {
        val item = items[i]
        // Only the first anomalyInfo entry drives the icon and the status line; first() throws
        // when anomalyInfo is empty, so each item needs at least one entry.
        val detail = item.anomalyInfo.first()
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Separator between items, not drawn above the first one
            if (i != displayList.size && i != 0) {
                // The divider is also skipped when i equals displayList.size; with five entries in
                // displayList, index 5 gets no divider.
                DividerComposable()
            }
            // Paired with indication = null below, so clicks draw no ripple.
            val interactionSource = remember { MutableInteractionSource() }
            // Keyed on all four inputs, so the action is rebuilt only when one of them changes
            // across recompositions.
            val onItemClick = remember(navigationViewModel, mainNavController, displayList, i) {
                OpenAnomalyDetailsAction(navigationViewModel, mainNavController, displayList, i)
            }
            Row(
                modifier = Modifier.siteTestTag("ANOMALY_SCREEN_LIST_ITEM").lazyListItemPosition(i)
                    .fillMaxWidth().padding(start = 8.dp, top = 12.dp, bottom = 12.dp, end = 8.dp)
                    .clickable(interactionSource = interactionSource,
                        indication = null, onClick = onItemClick
                    ),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // The drawable is chosen from the severity and whether the item is a group, and
                // the item id serves as the content description.
                Image(
                    painter = painterResource(id = getMonitorTypeDrawable(detail.severity, isGroup = item.isGroup)),
                    contentDescription = item.id,
                    modifier = Modifier.padding(horizontal = 10.dp, vertical = 8.dp),
                )
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // The name is cut to one line with an ellipsis, so long names keep every row
                    // the same height.
                    Text(
                        text = item.displayName, modifier = Modifier.siteTestTag("ANOMALY_NAME").padding(
                            start = 8.dp, end = 8.dp, top = 2.dp
                        ), color = MaterialTheme.colorScheme.onPrimary, fontWeight = FontWeight.Bold,
                        fontSize = 16.sp,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                    )
                    // Any severity other than "Info" or "Likely" gets the confirmed string. For
                    // example, a count of 3 with severity "Likely" gives "3", the likely string
                    // and the anomalies string, joined by single spaces.
                    val text = detail.anomalyCount.toString() + " " + when (detail.severity) {
                        "Info" -> stringResource(R.string.s247_anomalies_info)
                        "Likely" -> stringResource(R.string.s247_anomalies_likely)
                        else -> stringResource(R.string.s247_anomalies_confirmed)
                    } + " " + stringResource(R.string.s247_anomalies)
                    Text(
                        text = text, modifier = Modifier.siteTestTag("ANOMALY_STATUS").padding(
                            start = 8.dp, end = 8.dp
                        ), color = MaterialTheme.colorScheme.onPrimary,
                        fontSize = 14.sp
                    )
                }
            }
        }
    }
}
