package com.adventnet.webmon.android.ui.composables

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.core.text.HtmlCompat
import androidx.navigation.NavHostController
import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.data.model.AvailabilityResponse
import com.adventnet.webmon.android.data.model.GlobalStatus
import com.adventnet.webmon.android.data.model.RelatedMonitors
import com.adventnet.webmon.android.ui.detailsScreen.MonitorDetailViewModel
import com.adventnet.webmon.android.util.isLightTheme
import com.adventnet.webmon.android.util.testtag.siteTestTag
import kotlinx.coroutines.CoroutineScope
import org.json.JSONObject

/**
 * Card for availability and response rows. Its header icon and title depend on whether the monitor
 * type is "URL", and hideBorder changes both the border and the header colours.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun AvailabilityResponseWidgetComposable(
    detailViewModel: MonitorDetailViewModel, list: List<AvailabilityResponse>, displayName: String,
    scope: CoroutineScope, modalBottomSheetState: SheetState, hideBorder: Boolean = false
) {
    var isURLMonitor = false
    if (detailViewModel.monitorType == "URL") {
        isURLMonitor = true
    }
    val cornerRadius = 5
    Card(
        shape = RoundedCornerShape(cornerRadius.dp),
        colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surface),
        modifier = siteTestTag(
            Modifier
                .fillMaxWidth()
                .fillMaxHeight(0.9f),
            "MONITOR_DETAILS_AVAILABILITY_RESPONSE_WIDGET"
        ).border(
            0.dp,
            if (isLightTheme()) {
                // hideBorder matters only in light theme. In dark theme the border is always
                // transparent.
                if (hideBorder) {
                    Color.Transparent
                } else {
                    colorResource(R.color.black).copy(alpha = 0.1f)
                }
            } else {
                Color.Transparent
            },
            RoundedCornerShape(cornerRadius.dp)
        )
    ) {
        // Read once so the header background and the title colour below use the same theme value.
        val isLightTheme = isLightTheme()
        Box(modifier = siteTestTag(
            Modifier
                .fillMaxWidth()
                .height(64.dp)
                .background(
                    if (hideBorder) {
                        // With hideBorder the header is primary in both themes, so the title below
                        // uses onPrimary. Keep these branches in step with the title colour
                        // branches.
                        MaterialTheme.colorScheme.primary
                    } else if (isLightTheme) {
                        MaterialTheme.colorScheme.onSecondary
                    } else {
                        MaterialTheme.colorScheme.primary
                    }
                ),
        "MONITOR_DETAILS_WIDGET_HEADER")
        ) {
            Row(
                modifier = siteTestTag(
                    Modifier
                        .padding(horizontal = 10.dp, vertical = 8.dp)
                        .fillMaxSize(),
                "MONITOR_DETAILS_WIDGET_HEADER_ROW")
            ) {
                var detailsScreenIcon = 0
                if (isURLMonitor) {
                    // URL monitors ask the icon helper with argument 1 and all others with 2. The
                    // !! throws if the helper returns null for this displayName.
                    ImageIcon(
                        icon = checkWhichIconAreAvailableInResponseParameters(displayName, 1)!!,
                        height = 14,
                        width = 14,
                        modifierTestTag = "MONITOR_DETAILS_WIDGET_ICON"
                    )
                } else {
                    detailsScreenIcon = checkWhichIconAreAvailableInResponseParameters(
                        displayName,
                        2
                    )!!
                    ImageIcon(
                        icon = detailsScreenIcon,
                        height = 14,
                        width = 14,
                        modifierTestTag = "MONITOR_DETAILS_WIDGET_ICON"
                    )
                }
                Spacer(modifier = siteTestTag(
                    Modifier.padding(start = 5.dp),
                "Spacer"))

                // Only non-URL names are read as HTML and turned into plain text. URL names are
                // shown exactly as given. With maxLines = 1, only the first line of the decoded
                // text is visible.
                TextWidget(
                    text = if (isURLMonitor) displayName else HtmlCompat.fromHtml(
                        displayName,
                        HtmlCompat.FROM_HTML_MODE_LEGACY
                    ).toString(),
                    color = if (hideBorder) {
                        // Each branch pairs with the header background above. Primary or
                        // onSecondary backgrounds in light theme take onPrimary, and dark theme
                        // takes onSecondary.
                        MaterialTheme.colorScheme.onPrimary
                    } else if (isLightTheme) {
                        MaterialTheme.colorScheme.onPrimary
                    } else {
                        MaterialTheme.colorScheme.onSecondary
                    },
                    style = MaterialTheme.typography.titleSmall,
                    testTag = "MONITOR_DETAILS_WIDGET_TITLE", maxLines = 1
                )

            }
        }
        LazyColumn {
            availabilityResponseItems(list, detailViewModel)
        }
        // The sheet is composed only while this flag is true. onModalFlag writes back into it so
        // the sheet can close itself.
        val openAvailabilityWidget = remember { mutableStateOf(false) }
        if (openAvailabilityWidget.value) {
            ModalBottomSheetForAvailabilityItems(
                modalBottomSheetState, scope,
                openDialogCustom = openAvailabilityWidget,
                onModalFlag = { it: Boolean ->
                    openAvailabilityWidget.value = it
                }
            )
        }
    }
    // Placed after the Card, not inside it, so the gap follows every widget, including bordered
    // ones.
    SpaceBetweenWidgets()
}

/**
 * Card for benchmark data. It always shows a one-dp border in light theme and has no option to
 * hide it.
 */
@Composable
fun BenchmarkWidgetComposable(data: JSONObject, detailViewModel: MonitorDetailViewModel) {
    val cornerRadius = 5
    Card(
        shape = RoundedCornerShape(cornerRadius.dp),
        colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surface),
        modifier = siteTestTag(
            Modifier.fillMaxWidth(),
            "MONITOR_DETAILS_BENCHMARK_WIDGET"
        ).border(
            1.dp,
            if (isLightTheme()) {
                colorResource(R.color.black).copy(alpha = 0.1f)
            } else {
                Color.Transparent
            },
            RoundedCornerShape(cornerRadius.dp)
        )
    ) {
        Box(modifier = siteTestTag(
            Modifier
                .padding(bottom = 4.dp)
                .fillMaxWidth()
                .height(64.dp)
                .background(
                    if (isLightTheme()) {
                        MaterialTheme.colorScheme.onSecondary
                    } else {
                        MaterialTheme.colorScheme.primary
                    }
                ),
        "MONITOR_DETAILS_BENCHMARK_WIDGET_HEADER")
        ) {
            Row(
                modifier = siteTestTag(
                    Modifier
                        .padding(horizontal = 10.dp, vertical = 8.dp)
                        .fillMaxSize(),
                "MONITOR_DETAILS_BENCHMARK_WIDGET_HEADER_ROW")

            ) {
                // The !! throws if the view model finds no status image for the monitor.
                val icon = detailViewModel.findStatusImageResource()
                ImageIcon(
                    icon = icon!!,
                    height = 14,
                    width = 14,
                    modifierTestTag = "MONITOR_DETAILS_BENCHMARK_WIDGET_ICON"
                )

                Spacer(modifier = siteTestTag(
                    Modifier.padding(start = 5.dp),
                "Spacer"))

                TextWidget(
                    text = stringResource(R.string.benchmark),
                    color = if (isLightTheme()) {
                        MaterialTheme.colorScheme.onPrimary
                    } else {
                        MaterialTheme.colorScheme.onSecondary
                    },
                    style = MaterialTheme.typography.titleSmall,
                    testTag = "MONITOR_DETAILS_BENCHMARK_WIDGET_HEADER_TITLE", maxLines = 1
                )
            }
        }

        BenchmarkItems(detailViewModel, data)
    }
    SpaceBetweenWidgets()
}

/**
 * Card for global status rows. Unlike the availability widget, its container colour switches
 * between primary and background by theme.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ListWidgetComposable(
    detailViewModel: MonitorDetailViewModel, list: List<GlobalStatus>, displayName: String,
    scope: CoroutineScope, modalBottomSheetState: SheetState, hideBorder: Boolean = false
) {
    val cornerRadius = 5
    Card(
        shape = RoundedCornerShape(cornerRadius.dp),
        colors = CardDefaults.cardColors(
            containerColor = if (isLightTheme()) {
                MaterialTheme.colorScheme.primary
            } else {
                MaterialTheme.colorScheme.background
            }
        ),
        modifier = siteTestTag(
            Modifier
                .fillMaxHeight(0.9f)
                .fillMaxWidth(),
            "MONITOR_DETAILS_LIST_WIDGET"
        ).border(
            1.dp,
            if (hideBorder) {
                Color.Transparent
            } else if (isLightTheme()) {
                colorResource(R.color.black).copy(alpha = 0.1f)
            } else {
                Color.Transparent
            },
            RoundedCornerShape(cornerRadius.dp)
        )
    ) {
        val isLightTheme = isLightTheme()
        Box(modifier = siteTestTag(
            Modifier
                .fillMaxWidth()
                .height(64.dp)
                .background(
                    if (hideBorder) {
                        MaterialTheme.colorScheme.primary
                    } else if (isLightTheme) {
                        MaterialTheme.colorScheme.onSecondary
                    } else {
                        MaterialTheme.colorScheme.primary
                    }
                ),
        "MONITOR_LIST_WIDGET_HEADER")
        ) {
            Row(
                modifier = siteTestTag(
                    Modifier
                        .padding(horizontal = 10.dp, vertical = 8.dp)
                        .fillMaxSize(),
                "MONITOR_LIST_WIDGET_HEADER_ROW")

            ) {
                // Always asks with argument 1, whatever the monitor type. The !! throws if no icon
                // is found for displayName.
                val imageId =
                    checkWhichIconAreAvailableInResponseParameters(displayName, 1)!!
                ImageIcon(
                    icon = imageId,
                    height = 14,
                    width = 14,
                    modifierTestTag = "MONITOR_LIST_WIDGET_HEADER_ICON"
                )
                Spacer(modifier = Modifier.padding(start = 5.dp))
                TextWidget(
                    text = displayName,
                    color = if (hideBorder) {
                        MaterialTheme.colorScheme.onPrimary
                    } else if (isLightTheme) {
                        MaterialTheme.colorScheme.onPrimary
                    } else {
                        MaterialTheme.colorScheme.onSecondary
                    },
                    style = MaterialTheme.typography.titleSmall,
                    testTag = "MONITOR_LIST_WIDGET_HEADER_TITLE", maxLines = 1
                )

            }
        }
        LazyColumn {
            listWidgetItems(list)
        }

        //Modal Bottomsheet
        val openCustomerListDialog = remember { mutableStateOf(false) }
        if (openCustomerListDialog.value) {
            ModalBottomSheetForListItems(
                modalBottomSheetState,
                scope,
                openDialogCustom = openCustomerListDialog
            ) { it: Boolean ->
                openCustomerListDialog.value = it
            }
        }
    }
    SpaceBetweenWidgets()
}

private fun LazyListScope.availabilityResponseItems(
    list: List<AvailabilityResponse>,
    model: MonitorDetailViewModel
) {
    // An empty list never runs this lambda, so list.last() is never called on an empty list. The
    // check is by equality, not position, so any earlier item equal to the last one is flagged
    // too.
    items(list) { item ->
        // The last row is flagged so it can be drawn without a trailing divider.
        AvailabilityResponseWidgetView(item, item == list.last(), model)
    }
}

private fun LazyListScope.listWidgetItems(list: List<GlobalStatus>) {
    items(list) { item ->
        ListWidgetView(item)
    }
}

internal fun LazyListScope.relatedMonitorsItems(
    list: List<RelatedMonitors>,
    controller: NavHostController,
    model: MonitorDetailViewModel
) {
    // Each row gets the monitor type of the current detail view model, not a type of its own.
    items(list) { item ->
        RelatedMonitorRow(controller, item, model.monitorType)
    }
}
