package com.adventnet.webmon.android.ui.composables

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.PrimaryScrollableTabRow
import androidx.compose.material3.ProvideTextStyle
import androidx.compose.material3.SheetState
import androidx.compose.material3.Tab
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController

import com.adventnet.webmon.android.ApplicationClass
import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.data.InstanceClass
import com.adventnet.webmon.android.ui.detailsScreen.MonitorDetailViewModel
import com.adventnet.webmon.android.util.ConnectivityObserver
import com.adventnet.webmon.android.util.getFilterTypeFromId
import com.adventnet.webmon.android.util.testtag.siteTestTag
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

//noinspection ResourceType
@Composable
fun ShowDetailsPageWidgets (mainNavController:NavHostController,
    detailViewModel: MonitorDetailViewModel,
    modalBottomSheetState: SheetState,
    timeFilterState: State<String>,
    networkStatus: ConnectivityObserver.Status,
    navController: NavHostController,
    scope: CoroutineScope,
    showTabs: Boolean,
    showHeader: Boolean,){


    val applicationContext = ApplicationClass.getInstance().applicationContext
    val ic = InstanceClass(applicationContext)
    val templateArray = detailViewModel.getTemplateArray()

    val tabList = templateArray?.let { detailViewModel.getTabs(it) }
    val localTemplate = detailViewModel.localTemplate



    // With no template array or no tabs, nothing is drawn: no tab row, no filter row and no pager.
    if (tabList != null) {
        val pageCount=detailViewModel.pageCount.value
        // The pager starts on the page held in pageCount, but rememberPagerState keeps that start
        // page only on first composition. Later changes to pageCount do not move the pager. The
        // page count is read from tabList through the lambda.
        val pagerState = rememberPagerState(initialPage =pageCount ,
            pageCount = { tabList.size })
        val tabScope = rememberCoroutineScope()
        // Read from currentPage, so the row recomposes with the pager's page. The forEachIndexed
        // parameter below shadows this name inside the tabs.
        var tabIndex = pagerState.currentPage

        PrimaryScrollableTabRow(
            modifier = Modifier
                .fillMaxWidth()
                .background(MaterialTheme.colorScheme.secondaryContainer)
                .siteTestTag("MONITOR_DETAILS_TABS_ROW")
                .padding(ic.getZGeneralUtils().edgeToEdgeInsetsHorizontal())
                .padding(horizontal = 20.dp)
                ,
            selectedTabIndex = tabIndex,
            containerColor = MaterialTheme.colorScheme.secondaryContainer,
            edgePadding = 0.dp,
            divider = {},
            indicator = {},
            tabs = {
                tabList.forEachIndexed { tabIndex, item ->
                    val isTabSelected = tabIndex == pagerState.currentPage
                    val tabContentColor =
                        if (isTabSelected) MaterialTheme.colorScheme.onPrimary else (MaterialTheme.colorScheme.onSecondary)

                    ProvideTextStyle(
                        value = MaterialTheme.typography.labelLarge.copy(color = tabContentColor)
                    )
                    {
                        Tab(modifier =Modifier.siteTestTag("MONITOR_DETAILS_TAB_$tabIndex"),
                            selected = isTabSelected, onClick = {
                            tabScope.launch {
                                // scrollToPage is a suspend call, so it runs in tabScope; it jumps
                                // to the page without animating.
                                pagerState.scrollToPage(tabIndex)
                            }
                        }) {
                            // Indicator and divider are empty, so this background is the only mark
                            // of the selected tab.
                            Box(modifier = Modifier.background(if (isTabSelected) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.secondaryContainer)) {
                                Text(
                                    text = item,
                                    style = MaterialTheme.typography.labelLarge,
                                    modifier = Modifier
                                        .padding(horizontal = 16.dp, vertical = 12.dp)
                                        .siteTestTag("MONITOR_DETAILS_TAB_TEXT_$tabIndex"),
                                    color = if (isTabSelected) MaterialTheme.colorScheme.onPrimary else (MaterialTheme.colorScheme.onSecondary),
                                )
                            }
                        }
                    }
                }
            },
        )
        DividerComposable()
        //Update Time Filter Spinner
        if(detailViewModel.getStatus().toString()!="10")
        Row(
            modifier = Modifier
                .clickable { ShowTimeFilterChangeModal(detailViewModel, tabScope,  modalBottomSheetState) }
                .fillMaxWidth()
                .padding(8.dp),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {

            // Shows the label for the current filter id from timeFilterState, so it updates when
            // that state changes.
            Text(
                text = getFilterTypeFromId(timeFilterState.value, LocalContext.current),
                color = MaterialTheme.colorScheme.onPrimary,
                fontSize = 14.sp,
                textAlign = TextAlign.Center
            )
            Icon(
                modifier = Modifier.padding(start = 8.dp),
                painter = painterResource(id = R.drawable.ic_downarrow), contentDescription = stringResource(id = R.string.s247_common_more),
                tint = MaterialTheme.colorScheme.onPrimary
            )
        }

        // Keyed on pagerState, so collection starts once per pager. snapshotFlow emits the current
        // page at start and again on each change, so the first page is reported too. Only indexes
        // 0 to 2 are mapped; any further page leaves the current tab unchanged.
        LaunchedEffect(pagerState) {
            snapshotFlow { pagerState.currentPage }.collect { page ->

                when (page) {
                    0 -> {
                        // The view model and localTemplate are both told the new tab so they stay
                        // in step. Index 0 is the metric tab here and in the pager below, so both
                        // orders must match.
                        detailViewModel.changeCurrentTab(MonitorDetailViewModel.TAB.TAB_METRIC)
                        localTemplate.changeCurrentTab(MonitorDetailViewModel.TAB.TAB_METRIC)


                    }
                    1 -> {
                        detailViewModel.changeCurrentTab(MonitorDetailViewModel.TAB.TAB_AVAILABILITY)
                        localTemplate.changeCurrentTab(MonitorDetailViewModel.TAB.TAB_AVAILABILITY)


                    }
                    2 -> {
                        detailViewModel.changeCurrentTab(MonitorDetailViewModel.TAB.TAB_LOCATION)
                        localTemplate.changeCurrentTab(MonitorDetailViewModel.TAB.TAB_LOCATION)



                    }
                }
            }
        }

        // Page order must match the mapping in the effect above: 0 metric, 1 availability, 2
        // location. A page index above 2 renders empty.
        HorizontalPager(
            state = pagerState,

            ) { page ->
            if (page ==0){
                MetricPage(
                    detailScreenModel = detailViewModel,
                    pagerState = pagerState,
                    mainNavController,
                    localTemplate,
                    timeFilterState = timeFilterState,
                    networkStatus,
                    navController,
                    scope,
                    showTabs,
                    showHeader
                )


            }
            if (page==1){
                AvailabilityPage(
                    detailScreenModel = detailViewModel,
                    pagerState = pagerState,
                    mainNavController,
                    localTemplate,
                    timeFilterState = timeFilterState,
                    networkStatus,
                    navController,
                    scope,
                    showTabs,
                    showHeader
                )
            }
            if (page==2){
                LocationPage(
                    detailScreenModel = detailViewModel,
                    pagerState = pagerState,
                    mainNavController,
                    localTemplate,
                    timeFilterState = timeFilterState,
                    networkStatus,
                    navController,
                    scope,
                    showTabs,
                    showHeader
                )
            }

        }

    }



  }
