package com.adventnet.webmon.android.ui.composables

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.interaction.Interaction
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.PrimaryTabRow
import androidx.compose.material3.Tab
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTagsAsResourceId
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.util.testtag.siteTestTagWithPosition
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.launch

@Composable
fun SlaTabs(pagerState: PagerState, coroutineScope: CoroutineScope, slaTabItems: List<String>) {
    // Selection is read from the pager, so swiping pages moves the highlight too. The tabs hold no
    // selection state of their own.
    val selectedTabIndex = pagerState.currentPage

    // The indicator is empty and the divider is zero-width and transparent, so the selected tab is
    // marked only by its white text.
    PrimaryTabRow(
        selectedTabIndex = selectedTabIndex,
        modifier = Modifier
            .background(MaterialTheme.colorScheme.secondaryContainer)
            .padding(start = 10.dp, end = 10.dp),
        indicator = {},
        divider = {
            HorizontalDivider(thickness = 0.dp, color = Color.Transparent)
        },
        tabs = {
            slaTabItems.forEachIndexed { index, title ->
                val selected = pagerState.currentPage == index
                // animateScrollToPage suspends, so clicks launch it in the caller's scope. That
                // scope must outlive the tab row, or the scroll is cancelled.
                Tab(
                    selected = selected,
                    onClick = {
                        coroutineScope.launch { pagerState.animateScrollToPage(index) }
                    },
                    modifier = Modifier
                        .background(MaterialTheme.colorScheme.secondaryContainer)
                        .padding(top = 10.dp, bottom = 10.dp)
                        .testTag(
                            when (index) {
                                // Tags depend only on position, so the tabs must stay ordered
                                // availability, response time, composite. Every index from 2 up
                                // gets the composite tag, so a fourth tab would share it.
                                0 -> "SLA_AVAILABILITY_TAB"
                                1 -> "SLA_RESP_TIME_TAB"
                                else -> "SLA_COMPOSITE_TAB"
                            }
                        ),
                    interactionSource = object : MutableInteractionSource {
                        // Both the flow and emit discard every interaction, so the tab shows no
                        // ripple or pressed state. tryEmit still reports success, so callers treat
                        // the event as accepted.
                        override val interactions: Flow<Interaction> = emptyFlow()
                        override suspend fun emit(interaction: Interaction) {}
                        override fun tryEmit(interaction: Interaction): Boolean = true
                    },
                    content = {
                        Text(
                            text = title,
                            modifier = Modifier
                                .background(MaterialTheme.colorScheme.secondaryContainer)
                                .padding(horizontal = 10.dp),
                            color = if (pagerState.currentPage == index) colorResource(R.color.white) else colorResource(
                                R.color.secondary_content_color
                            ),
                            textAlign = TextAlign.Center
                        )
                    }
                )
            }
        }
    )
}

// Sticky header showing the SLA name in the availability list.
@Composable
private fun SlaAvailabilityStickyHeader(slaName: String) {
    Text(
        text = slaName,
        modifier = Modifier
            .fillMaxWidth()
            .background(MaterialTheme.colorScheme.secondaryContainer)
            .padding(start = 20.dp, top = 8.dp, bottom = 10.dp)
            .testTag("SLA_AVAILABILITY_SLA_NAME"),
        color = MaterialTheme.colorScheme.onPrimary,
        fontSize = 16.sp
    )
}

@OptIn(ExperimentalComposeUiApi::class)
@Composable
private fun SlaAvailabilityCardItem(index: Int, content: @Composable ColumnScope.() -> Unit) {
    // Padding comes before the test tag and semantics here. The tagged node therefore excludes the
    // side padding, unlike the composite card, which tags the padded area.
    Card(
        modifier = Modifier
            .fillMaxWidth(1f)
            .padding(
                start = dimensionResource(R.dimen.text_large),
                top = 0.dp,
                end = dimensionResource(R.dimen.text_large),
                bottom = 0.dp
            )
            .siteTestTagWithPosition("SLA_AVAILABILITY_CARD_ITEM", index)
            .semantics(mergeDescendants = true) {
                // This exposes the test tag as a resource id for UI Automator. mergeDescendants
                // makes the card and its children a single node.
                testTagsAsResourceId = true
            },
        shape = RoundedCornerShape(5.dp),
        border = BorderStroke(
            width = 1.dp,
            color = colorResource(R.color.black).copy(alpha = 0.1f)
        ),
        content = content
    )
}

// Sticky header showing the SLA name in the composite list.
@Composable
private fun SlaCompositeStickyHeader(slaName: String) {
    Text(
        text = slaName,
        modifier = Modifier
            .fillMaxWidth()
            .background(MaterialTheme.colorScheme.secondaryContainer)
            .padding(start = 20.dp, top = 8.dp, bottom = 10.dp)
            .testTag("SLA_COMPOSITE_SLA_NAME"),
        color = MaterialTheme.colorScheme.onBackground,
        fontSize = 16.sp
    )
}

@OptIn(ExperimentalComposeUiApi::class)
@Composable
private fun SlaCompositeCardItem(index: Int, content: @Composable ColumnScope.() -> Unit) {
    // Semantics come before padding, so the tagged node's bounds include the side padding.
    Card(
        modifier = Modifier
            .fillMaxWidth(1f)
            .siteTestTagWithPosition("SLA_COMPOSITE_CARD_ITEM", index)
            .semantics(mergeDescendants = true) {
                testTagsAsResourceId = true
            }
            .padding(
                start = dimensionResource(R.dimen.text_large),
                top = 0.dp,
                end = dimensionResource(R.dimen.text_large),
                bottom = 0.dp
            ),
        shape = RoundedCornerShape(5.dp),
        border = BorderStroke(
            width = 1.dp,
            color = colorResource(R.color.black).copy(alpha = 0.1f)
        ),
        content = content
    )
}
