package com.adventnet.webmon.android.ui.composables

import android.content.Context
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.basicMarquee
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SheetState
import androidx.compose.material3.Tab
import androidx.compose.material3.TabRow
import androidx.compose.material3.TabRowDefaults
import androidx.compose.material3.TabRowDefaults.tabIndicatorOffset
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController
import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.ui.navigation.NavigationViewModel
import com.adventnet.webmon.android.util.AppticsEventDetails
import com.adventnet.webmon.android.util.ConnectivityObserver
import com.adventnet.webmon.android.util.testtag.siteTestTagWithPosition
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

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
    LazyColumn(
        contentPadding = PaddingValues(bottom = dimensionResource(R.dimen.dimen_10_dp)),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Each location gets its own sticky header followed by its cards, so the sections appear
        // in the map's iteration order.
        groupedResponseTimeData.forEach { (location, items) ->
            stickyHeader {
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

            items.forEachIndexed { index, sla ->
                item {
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
@Composable
fun SlaSpacer(){
    Spacer(Modifier.size(6.dp))
}
@Composable
fun SlaTabs(currentPage: State<Int>,
            getSelectedTabIndex: () -> Int,
            isSelectedTab: (Int) -> Boolean,
            scope: CoroutineScope,
            pagerState: PagerState,
            context: Context){
    TabRow(
        selectedTabIndex = getSelectedTabIndex(),
        containerColor = MaterialTheme.colorScheme.inverseSurface,
        indicator = { tabPositions ->
            TabRowDefaults.PrimaryIndicator(
                modifier = Modifier.tabIndicatorOffset(tabPositions[getSelectedTabIndex()])
            )
        },
        divider = { }) {
        // The title order must match the HorizontalPager pages in SlaTabContent and the event
        // mapping below: 0 availability, 1 response time, 2 composite.
        listOf(
            context.getString(R.string.availability),
            context.getString(R.string.response_time),
            context.getString(R.string.composite),
        ).forEachIndexed { index, title ->
            Tab(
                selected = isSelectedTab(index),
                onClick = {
                    when (index) {
                        0 -> AppticsEventDetails.sendEventToApptics(AppticsEventDetails.Viewed_Availability_SLA)
                        1 -> AppticsEventDetails.sendEventToApptics(AppticsEventDetails.Viewed_Response_Time_SLA)
                        2 -> AppticsEventDetails.sendEventToApptics(AppticsEventDetails.Viewed_Composite_SLA)
                    }
                    scope.launch { pagerState.animateScrollToPage(index) }
                },
                selectedContentColor = colorResource(R.color.navigation_green),
                unselectedContentColor = MaterialTheme.colorScheme.onPrimary
            ) {
                // The highlight follows pagerState.currentPage, not isSelectedTab, so the bold
                // green label switches as the pager settles on a page, including after a swipe.
                if (pagerState.currentPage == index) {
                    Text(
                        text = title,
                        modifier = Modifier
                            .padding(horizontal = 2.dp)
                            .basicMarquee(),
                        color = colorResource(R.color.navigation_green),
                        fontSize = 16.sp,
                        fontWeight = FontWeight.ExtraBold,
                        textAlign = when (index) {
                            0 -> TextAlign.Start
                            1 -> TextAlign.Center
                            else -> TextAlign.End
                        },
                        maxLines = 1
                    )
                } else {
                    Text(
                        text = title,
                        modifier = Modifier
                            .padding(horizontal = 2.dp)
                            .basicMarquee(),
                        color = MaterialTheme.colorScheme.onPrimary,
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Medium,
                        textAlign = when (index) {
                            0 -> TextAlign.Start
                            1 -> TextAlign.Center
                            else -> TextAlign.End
                        },
                        maxLines = 1
                    )
                }
            }
        }
    }
}

@Composable
fun SlaBottomSheetFilter(
    sheetState: SheetState,
    scope: CoroutineScope,
    keyboardController: SoftwareKeyboardController?,
    selectedSLA: MutableState<String>) {
        RadioGroup(
            onSLAButtonClick = {
                selectedSLA.value = "sla"
                scope.launch {
                    // hide() suspends until the sheet has finished collapsing, so the keyboard is
                    // dismissed only after the sheet animation completes.
                    sheetState.hide()
                    keyboardController?.hide()
                }
            }, sla = selectedSLA.value
        )
}

@Composable
fun SlaBottomSheetFilterNested(
    sheetState: SheetState,selectedSLA: MutableState<String>,
    scope: CoroutineScope,
    keyboardController: SoftwareKeyboardController?
){
    SlaBottomSheetFilter(
        sheetState = sheetState,
        scope = scope,
        keyboardController = keyboardController,
        selectedSLA = selectedSLA
    )
}


@Composable
fun SlaTabContent(
    mainNavController: NavHostController,
    pagerState: PagerState,
    slaCompositeListState: State<List<Composite>>,
    slaAvailabilityListState: State<List<Availability>>,
    slaResponseTimeListState: State<List<ResponseTime>>,
    navigationViewModel: NavigationViewModel,
    isRefreshing: State<Boolean>,
    filterTypeFromId: String,
    searchQuery: State<String>,
    networkStatus: ConnectivityObserver.Status) {
    // Page indices map to the same order as the tab titles in SlaTabs, and any page index above 2
    // renders nothing.
    HorizontalPager(state = pagerState) { index ->
        when (index) {
            0 -> AvailabilityCard(
                availabilityWithHeader = slaAvailabilityListState.value,
            navigationViewModel = navigationViewModel,
                mainNavController = mainNavController,
                filterTypeFromId = filterTypeFromId,
                isMyAccounts = isRefreshing.value,
                const = "MAIN",
                searchQuery = searchQuery,
                networkState = networkStatus
            )

            1 -> ResponseTimeCard(
                responseTimeWithHeader = slaResponseTimeListState.value,
                navigationViewModel = navigationViewModel,
                mainNavController = mainNavController,
                filterTypeFromId = filterTypeFromId,
                isMyAccounts = isRefreshing.value,
                const = "MAIN",
                searchQuery = searchQuery,
                networkState = networkStatus
            )

            // Unlike the other two pages, this one passes the State itself rather than its current
            // value, so reads happen inside CompositeCard.
            2 -> CompositeCard(
                const = "MAIN",
                compositeList = slaCompositeListState,
                navigationViewModel = navigationViewModel,
                mainNavController = mainNavController,
                isMyAccounts = isRefreshing.value,
                filterTypeFromId = filterTypeFromId,
                searchQuery = searchQuery,
                networkState = networkStatus
            )
        }
    }
}


 /**
  * scope must not be null, because the non-null assertion throws before anything is launched.
  */
 fun slaBottomSheetJob(sheetState: SheetState, scope: CoroutineScope?, context: Context, onCompletion: () -> Unit){
    scope!!.launch {
        sheetState.show()
    }.invokeOnCompletion {
        if (!sheetState.isVisible) {
            onCompletion()
        }
    }
}

 fun updateSearchQuery(query: MutableState<String>, newQuery: String) {
    query.value = newQuery
}

 fun clearSearchQuery(query: MutableState<String?>) {
    query.value = null
}

 suspend fun SheetState.onTapIcon(keyboardController: SoftwareKeyboardController){
    // Dismissing the keyboard first keeps the sheet from animating while the keyboard is still
    // resizing the window.
    keyboardController.hide()
    hide()
}

 fun PagerState.getSelectPageIndex(index: Int){
    // The index mapping mirrors the tab click events in SlaTabs, so swiping to a page and tapping
    // its tab report the same event.
    AppticsEventDetails.sendEventToApptics(
        when (index) {
            0 -> AppticsEventDetails.Viewed_Availability_SLA
            1 -> AppticsEventDetails.Viewed_Response_Time_SLA
            2 -> AppticsEventDetails.Viewed_Composite_SLA
            else -> ""
        }
    )
}
