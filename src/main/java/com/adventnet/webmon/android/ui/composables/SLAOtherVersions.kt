/*
 * Lays out SLA response-time data as one scrolling list split into sections, one section per key
 * of the grouped map, in the map's own order. The caller groups the data first, and this code only
 * walks that map. Each section gets a header that stays pinned while its cards scroll under it.
 * Each card is a bordered frame whose content comes from SlaResponseTimeCardRow, which gets the
 * raw entry map. The created time, navigation view model, nav controller and filter type are
 * passed to every card unchanged, so every card in every section shares the same values.
 */
package com.adventnet.webmon.android.ui.composables

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.PullRefreshState
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.TextFieldValue
import androidx.navigation.NavHostController
import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.data.model.SLA
import com.adventnet.webmon.android.ui.navigation.NavigationViewModel
import com.adventnet.webmon.android.util.ConnectivityObserver
import com.adventnet.webmon.android.util.ResponseState
import com.adventnet.webmon.android.util.testtag.lazyListLength
import com.adventnet.webmon.android.util.testtag.siteTestTag
import java.util.Locale
import androidx.annotation.StringRes
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.adventnet.webmon.android.util.isLightTheme
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.BadgedBox
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ripple
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import coil.compose.AsyncImage
import coil.request.ImageRequest
import com.adventnet.webmon.android.data.model.SLAList
import com.adventnet.webmon.android.util.testtag.siteTestTagWithPosition
import android.content.Context
import androidx.compose.material3.SheetState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.res.dimensionResource
import com.adventnet.webmon.android.util.getFilterTypeFromId
import kotlinx.coroutines.CoroutineScope
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.basicMarquee
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.material3.Tab
import androidx.compose.material3.TabRow
import androidx.compose.material3.TabRowDefaults
import androidx.compose.material3.TabRowDefaults.tabIndicatorOffset
import androidx.compose.ui.semantics.semantics
import com.adventnet.webmon.android.util.AppticsEventDetails
import kotlinx.coroutines.launch
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.pager.PagerScope
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import com.adventnet.webmon.android.ui.alarms.MonitorGroup

/**
 * The keys of groupedResponseTimeData become the section headers, and each value list becomes the
 * cards under that header.
 */
@Composable
private fun SlaResponseTime(
    groupedResponseTimeData: Map<String, List<Map<*, *>>>,
    createdTime: String,
    navigationViewModel: NavigationViewModel,
    mainNavController: NavHostController,
    filterTypeFromId: String
) {
    // The bottom content padding leaves space after the last card of the final section. An empty
    // map gives a LazyColumn with no items, so only that padding is laid out.
    LazyColumn(
        contentPadding = PaddingValues(bottom = dimensionResource(R.dimen.dimen_10_dp)),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Each location gets its own sticky header followed by its cards, so the sections appear
        // in the map's iteration order.
        groupedResponseTimeData.forEach { (location, items) ->
            stickyHeader {
                // The header has an opaque secondaryContainer background because a pinned sticky
                // header is drawn over the cards that scroll beneath it. Without that background
                // the cards would show through the header. Every header carries the same test tag,
                // with no position, so a test tells headers apart only by their text.
                Text(
                    text = location,
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(MaterialTheme.colorScheme.secondaryContainer)
                        .padding(start = 20.dp, top = 8.dp, end = 0.dp, bottom = 10.dp).testTag("SLA_RESP_TIME_SLA_NAME"),
                    fontSize = 16.sp,
                    color = MaterialTheme.colorScheme.onPrimary
                )
            }

            // The index restarts at zero for each location, so the card position tags count within
            // a section. For example, with two locations of three and two cards, the tags run 0,
            // 1, 2 and then 0, 1. Each entry becomes its own lazy item, so cards are composed only
            // as they scroll into view.
            items.forEachIndexed { index, sla ->
                item {
                    // Merging descendants' semantics makes accessibility services treat the whole
                    // card as one node, reading its texts together instead of one by one. The
                    // horizontal padding comes from the text_large dimension on both sides, and
                    // the border is black at 10% alpha.
                    Card(
                        modifier = Modifier
                            .fillMaxWidth(1f)
                            .padding(
                            start = dimensionResource(R.dimen.text_large),
                            top = 0.dp,
                            end = dimensionResource(R.dimen.text_large),
                            bottom = 0.dp
                        )
                            .siteTestTagWithPosition("SLA_RESP_TIME_CARD_ITEM",index)
                            .semantics(mergeDescendants = true){},
                        shape = RoundedCornerShape(5.dp),
                        border = BorderStroke(
                            1.dp, colorResource(R.color.black).copy(alpha = 0.1f)
                        ),
                    ) {
                        // The entry is passed as an untyped Map<*, *>, so any reading of its keys
                        // and values happens inside SlaResponseTimeCardRow.
                        SlaResponseTimeCardRow(
                            sla,
                            createdTime,
                            navigationViewModel,
                            mainNavController,
                            filterTypeFromId
                        )
                    }
                }
            }
        }
    }
}
