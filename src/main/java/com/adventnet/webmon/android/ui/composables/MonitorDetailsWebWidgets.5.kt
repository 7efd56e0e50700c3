package com.adventnet.webmon.android.ui.composables

import android.text.Html
import androidx.compose.animation.animateContentSize
import androidx.compose.animation.core.Spring
import androidx.compose.animation.core.spring
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SheetState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.data.model.CurrentPageStats
import com.adventnet.webmon.android.data.model.DomainDetails
import com.adventnet.webmon.android.ui.detailsScreen.MonitorDetailViewModel
import com.adventnet.webmon.android.util.getStatusIconFromCode
import com.adventnet.webmon.android.util.isLightTheme
import kotlinx.coroutines.CoroutineScope

@Composable
fun CurrentPageStatsWidgetView(item: CurrentPageStats, fullScreen: Boolean) {
    // Full screen widens the side padding to 30.dp and adds a top gap. The compact card uses 20.dp
    // sides and no top padding.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                start = if (fullScreen) 30.dp else 20.dp,
                top = if (fullScreen) 10.dp else 0.dp,
                end = if (fullScreen) 30.dp else 20.dp
            )
    ) {
        WebsiteDefacementKeyValueRow(
            stringResource(id = R.string.s247_monitor_detail_link),
            item.pageName.orEmpty(),
            item.url.orEmpty()
        )
        KeyValueRow(
            stringResource(id = R.string.s247_monitor_detail_page_size_in_kb),
            item.pageSize
        )
        KeyValueRow(
            stringResource(id = R.string.s247_monitor_detail_element_defacement_status),
            item.elementDefacementStatus
        )
        KeyValueRow(
            stringResource(id = R.string.s247_monitor_detail_script_percentage_modified),
            item.scriptPercentageModified
        )

        KeyValueRowWithImage(
            stringResource(id = R.string.s247_monitor_detail_text_defacement_status),
            getStatusIconFromCode(item.textDefacementStatus)
        )
        KeyValueRow(
            stringResource(id = R.string.s247_monitor_detail_text_percentage_modified),
            item.textPercentageModified
        )
        // A reason of "-" is a placeholder and hides the row, and a null reason hides it through
        // the let.
        if (item.reason != "-") {
            item.reason?.let {
                // Remembered by position inside the let, so the expanded state is lost whenever
                // reason becomes null or "-" and the row leaves the composition.
                val isReasonExpanded = remember { mutableStateOf(false) }
                Row(
                    modifier = Modifier
                        .wrapContentHeight()
                        .fillMaxWidth(1f)
                        .padding(top = (if (isReasonExpanded.value) 5.dp else 0.dp)),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Converts the HTML to plain text. The trim removes leading and trailing
                    // whitespace so the collapsed single line starts with text.
                    val reason = Html.fromHtml(
                        item.reason, Html.FROM_HTML_MODE_LEGACY
                    ).toString().trim()
                    // Tapping the reason toggles between one ellipsized line and the full text
                    Text(
                        text = reason, modifier = Modifier
                            .weight(0.8f)
                            .animateContentSize(
                                animationSpec = spring(
                                    dampingRatio = Spring.DampingRatioLowBouncy,
                                    stiffness = Spring.StiffnessMedium
                                )
                            )
                            .clickable(
                                interactionSource = remember {
                                    // A dedicated interaction source with no indication makes the
                                    // tap toggle without a ripple.
                                    MutableInteractionSource()
                                },
                                indication = null
                            ) {
                                isReasonExpanded.value = !isReasonExpanded.value
                            }
                            .align(Alignment.CenterVertically)
                            .padding(
                                start = 0.dp, top = 10.dp, end = 10.dp, bottom = 20.dp
                            ),
                        color = colorResource(id = R.color.down_reason),
                        fontSize = 16.sp,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = if (isReasonExpanded.value) Int.MAX_VALUE else 1
                    )
                }
            }
        }
    }
}

@Composable
private fun ColumnScope.DomainDetailsWidgetContent(
    fullScreen: Boolean,
    title: String,
    list: List<DomainDetails>,
    model: MonitorDetailViewModel,
    scope: CoroutineScope,
    state: SheetState
) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(color = if (isLightTheme()) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.background)
            .padding(top = if (fullScreen) 30.dp else 20.dp),
    ) {
        // The 11.dp bottom gap separates the title from the first entry only in the compact card.
        Text(
            text = title,
            modifier = Modifier.padding(
                start = if (fullScreen) 30.dp else 20.dp,
                end = if (fullScreen) 30.dp else 20.dp,
                bottom = if (fullScreen) 0.dp else 11.dp
            ),
            color = MaterialTheme.colorScheme.onPrimary,
            fontSize = 20.sp,
            fontWeight = getHeaderFont(),
            textAlign = TextAlign.Start,
        )

        if (!fullScreen) {
            // Only the first three entries are listed; the rest are reached through the view-more sheet
            for (details in list) {
                // indexOf compares with equals and returns the first match, so entries equal to an
                // earlier one get that earlier index. At index 3 the view-more sheet replaces the
                // fourth entry and the loop stops, so a list of three or fewer never offers it.
                if (list.indexOf(details) == 3) {
                    showViewMoreBottomSheet(
                        model,
                        scope,
                        state,
                        "Brand Reputation"
                    )
                    break
                }
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = 0.dp, end = 0.dp, bottom = 8.dp)
                ) {
                    // The compact view passes true and the full-screen list passes false. The last
                    // flag marks only the entry at index 0.
                    DomainDetailsView(
                        details,
                        true,
                        list.indexOf(details) == 0
                    )
                }
                // Dividers go only between rendered entries: none after the last one, and none
                // after the third, where the view-more row follows. With five entries, dividers
                // appear after indexes 0 and 1 only.
                if (list.indexOf(details) != list.size - 1 && list.indexOf(details) + 1 != 3)
                    BottomSheetDividerComposable(12.dp, 18.dp)
            }
        } else {
            LazyColumn(
                modifier = Modifier
                    .fillMaxHeight()
                    .fillMaxWidth()
                    .background(color = if (isLightTheme()) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.background)
            ) {
                // The receiver scope is also passed as the explicit argument, so both refer to the
                // same LazyListScope.
                domainDetailsItems(list, this)
            }
        }
    }
}

private fun LazyListScope.domainDetailsItems(
    list: List<DomainDetails>,
    lazyListScope: LazyListScope
) {
    list.forEach { domainDetails ->
        lazyListScope.item {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 0.dp, end = 0.dp, bottom = 8.dp)
            ) {
                DomainDetailsView(
                    domainDetails,
                    false,
                    list.indexOf(domainDetails) == 0
                )
            }
        }

        // Only items that come after another get a divider before them, so n entries produce n-1
        // dividers. Each entry and each divider is its own lazy item.
        if (list.indexOf(domainDetails) != list.size - 1) {
            lazyListScope.item {
                BottomSheetDividerComposable()
            }
        }
    }
}
