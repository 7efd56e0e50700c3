/*
 * Renders the APM monitor listing screen: a top bar that switches between a title and a search
 * field, a two-page pager of application and instance lists, per-row action menus and a
 * confirmation dialog. APMMonitorListComposable owns the search text, the tabs and the snackbar,
 * and starts each page's first fetch while that page's state is still START. It hands the state to
 * ApmMonitorApplicationContent, which filters by the search text, sorts by status priority and
 * lists one APMMonitorsListComposable per monitor. A row's chosen action either goes straight to
 * NavigationViewModel ("Create Shortcut") or is stored in a confirmation state shared by the list.
 * APMMonitorDialog reads that state and passes it to onAPMMonitorActionClick on "Yes".
 */
package com.adventnet.webmon.android.ui.composables

import android.content.Context
import android.net.Uri
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.basicMarquee
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.PullRefreshState
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.material3.Card
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.PrimaryTabRow
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Surface
import androidx.compose.material3.Tab
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.navigation.NavHostController
import androidx.navigation.compose.rememberNavController
import com.adventnet.webmon.android.ApplicationClass
import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.data.InstanceClass
import com.adventnet.webmon.android.ui.navigation.ApmData
import com.adventnet.webmon.android.ui.navigation.BottomBarVisibility
import com.adventnet.webmon.android.ui.navigation.NavigationViewModel
import com.adventnet.webmon.android.util.ResponseState
import com.adventnet.webmon.android.util.getStatusIconFromCode
import com.adventnet.webmon.android.util.isLightTheme
import com.adventnet.webmon.android.util.testtag.lazyListItemPosition
import com.adventnet.webmon.android.util.testtag.lazyListLength
import com.adventnet.webmon.android.util.testtag.siteTestTag
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import androidx.compose.material3.TabIndicatorScope

/**
 * Draws one pager page, applications when isApp is true and instances otherwise. The body is
 * chosen by the ResponseState inside a pull-to-refresh box. On SUCCESS it keeps only ApmData
 * entries, filters them by searchQuery, sorts them by status priority and lists them. The
 * confirmation state created here is shared by every row, so an action picked in any row's menu is
 * confirmed by one dialog drawn above the list.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun ApmMonitorApplicationContent(
    apmMonitorApplicationListState: State<ResponseState>,
    pullToRefreshState: PullRefreshState,
    isRefreshing: State<Boolean>,
    isLoading: Boolean,
    searchQuery: String,
    navigationViewModel: NavigationViewModel,
    context: Context,
    isApp: Boolean = false,
    type: String,
    instanceClass: InstanceClass,
    mainNavHostController: NavHostController,
) {
    // ProgressDialog is drawn on top of whichever state follows. Its dismiss handler is empty, so
    // it stays until the caller sets isLoading to false.
    if (isLoading) {
        ProgressDialog(stringResource(R.string.s247_common_loading), onDismiss = {

        })
    }

    // The 10 dp top padding keeps the list apart from the tab row that the caller places above
    // this page.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .fillMaxWidth(1f)
            .background(MaterialTheme.colorScheme.secondaryContainer)
            .padding(top = 10.dp),
    ) {
        // The pull gesture is attached to the whole box, so it works in every state, including
        // failure and loading. The indicator is drawn last at TopCenter, so it overlays whichever
        // body is shown.
        Box(modifier = Modifier.pullRefresh(pullToRefreshState)) {
            // The dialog state is remembered across recompositions but drawn only in the SUCCESS
            // branch. A pending confirmation is therefore hidden while the list reloads or fails,
            // and shows again once SUCCESS returns, because nothing resets the state in between.
            val apmMonitorActionDialogState = remember {
                mutableStateOf(APMMonitorActionDialogState(null, false))
            }
            // Binding the value to a local lets each branch smart-cast it, so the message or list
            // is read from the same snapshot that chose the branch.
            when (val apmMonitorsStateValue = apmMonitorApplicationListState.value) {
                is ResponseState.FAILURE -> {
                    // FAILURE passes the response's message to ErrorMessageComposable in place of
                    // the list.
                    ErrorMessageComposable(apmMonitorsStateValue.message)
                }

                is ResponseState.LOADING -> {
                    // LOADING shows Loader in place of the list; the pull indicator below is still
                    // drawn.
                    Loader()
                }

                is ResponseState.SUCCESS -> {
                    // SUCCESS must carry a non-null list, because the !! below would throw
                    // otherwise. Entries that are not ApmData are dropped before filtering.
                    Column {
                        // Both sides are lowercased with the default locale, so matching ignores
                        // case. An empty query matches everything, because contains("") is true.
                        // Example: query "Pay" on the instance page keeps instance "web-1" of app
                        // "PaymentAPI" through the appName test. On the application page it keeps
                        // only apps whose own name contains "pay".
                        val filteredMonitors =
                            apmMonitorsStateValue.list!!.filterIsInstance<ApmData>().filter { apmData ->
                                if (isApp) {
                                    // On the application page, only appName is matched.
                                    apmData.appName.lowercase(Locale.getDefault())
                                        .contains(searchQuery.lowercase(Locale.getDefault()))
                                } else {
                                    // On the instance page, a match on either the instance name or
                                    // its parent app name keeps the entry.
                                    apmData.instanceName.lowercase(Locale.getDefault())
                                        .contains(searchQuery.lowercase(Locale.getDefault())) || apmData.appName.lowercase(
                                        Locale.getDefault()
                                    )
                                        .contains(searchQuery.lowercase(Locale.getDefault()))
                                }
                            }
                        // Both an empty server list and a query with no matches reach this branch,
                        // which calls ErrorMessageComposable with no argument.
                        if (filteredMonitors.isEmpty()) {
                            ErrorMessageComposable()
                        } else {
                            // Sort priority for each status code
                            val statusOrder = mapOf(
                                "1" to 1,
                                "0" to 2,
                                "3" to 3,
                                "2" to 4,
                                "7" to 5,
                                "10" to 6,
                                "9" to 7,
                                "5" to 8,
                                "-1" to 9,
                            )
                            // The state is looked up as a string in statusOrder. A code missing
                            // from the map gives null, and compareValues ranks null below any
                            // number, so unknown codes sort to the top. sortedWith is stable, so
                            // equal priorities keep the server's order. Example: states 5, 1, 0
                            // become 1 (rank 1), 0 (rank 2), 5 (rank 8).
                            val sortedMonitorList = filteredMonitors.sortedWith { o1, o2 ->
                                compareValues(
                                    statusOrder[o1.state.toString()],
                                    statusOrder[o2.state.toString()],
                                )
                            }
                            // Any row can set this state to visible. Dialog opens in its own
                            // window, so its place in this Column does not affect the list layout.
                            if (apmMonitorActionDialogState.value.isVisible) {
                                APMMonitorDialog(
                                    navigationViewModel,
                                    context,
                                    confirmationDialogState = apmMonitorActionDialogState
                                )
                            }

                            // lazyListLength and siteTestTag only tag the node for tests; the
                            // count matches the sorted list actually shown.
                            LazyColumn(
                                modifier = Modifier.siteTestTag(
                                    "APM_LISTING_LAZY_COLUMN"
                                )
                                    .lazyListLength(sortedMonitorList.size)
                                    .fillMaxWidth(1f)
                                    .background(MaterialTheme.colorScheme.secondaryContainer),
                            ) {
                                // The index feeds the row's position test tag. Each row gets the
                                // same confirmation state, so only one confirmation can be pending
                                // per page.
                                itemsIndexed(sortedMonitorList) { index, apmData ->
                                    APMMonitorsListComposable(
                                        index,
                                        apmData,
                                        navigationViewModel,
                                        apmMonitorActionDialogState,
                                        isApp,
                                        type,
                                        instanceClass,
                                        mainNavHostController
                                    )
                                }
                            }
                        }
                    }
                }

                is ResponseState.START -> {

                }
            }

            // isRefreshing is the same flag the caller passed to rememberPullRefreshState, so the
            // spinner follows the view model's refresh state and not the gesture alone.
            PullRefreshIndicator(
                isRefreshing.value,
                pullToRefreshState,
                Modifier.align(Alignment.TopCenter)
            )
        }
    }
}

/**
 * Builds the full APM screen and owns its local UI state: whether search is open, the search text,
 * whether the title is expanded, and the snackbar host. The top bar is either a title bar with
 * back and search buttons or a search row. The body is a tab row bound to apmPagerState above a
 * HorizontalPager whose pages 0 and 1 show applications and instances. Both pages share the search
 * text, isLoading and isRefreshing, but each uses its own list state and refresh action.
 */
@OptIn(ExperimentalMaterial3Api::class, ExperimentalMaterialApi::class)
@Composable
fun APMMonitorListComposable(
    monitorName: String,
    monitorList: State<ResponseState>,
    navigationViewModel: NavigationViewModel,
    isLoading: Boolean,
    isRefreshing: State<Boolean>,
    navHostController: NavHostController,
    apmPagerState: PagerState,
    coroutineScope: CoroutineScope,
    bottomBarVisibility: (BottomBarVisibility) -> Unit,
    apmMonitorApplicationListState: State<ResponseState>,
    apmMonitorInstanceListState: State<ResponseState>,
    mainNavHostController: NavHostController,
) {
    val context = LocalContext.current
    val snackBarHostState = remember { SnackbarHostState() }
    // This flag swaps the whole top bar between the TopAppBar and the search row.
    val isSearchVisible = remember { mutableStateOf(false) }
    // The system back handler pops this controller together with the outer one.
    val innerNavController = rememberNavController()
    // One search text feeds both pages, so switching tabs keeps the filter. Closing search or
    // pressing clear resets it, and both lists show all items again.
    val searchText = remember { mutableStateOf("") }
    // This flag toggles the title between a clipped single line and a one-pass marquee.
    var isTitleExpanded = remember {
        mutableStateOf(false)
    }
    // System back pops both controllers and then restores the bottom bar. The toolbar's back icon
    // pops only navHostController before restoring it.
    BackHandler {
        navHostController.popBackStack()
        innerNavController.popBackStack()
        bottomBarVisibility.invoke(BottomBarVisibility.VISIBLE)
    }
    // While isLoading is true, a ProgressDialog with the loading text is drawn above the scaffold.
    // Its dismiss handler does nothing.
    if (isLoading) {
        ProgressDialog(stringResource(R.string.s247_common_loading), onDismiss = {

        })
    }
    // With a constant key, the collector starts once when the screen enters composition and is
    // cancelled when it leaves. showSnackbar suspends until the snackbar is dismissed, so messages
    // appear one at a time in the order they are emitted.
    LaunchedEffect(key1 = true) {
        navigationViewModel.errorMessage.collect { message ->
            snackBarHostState.showSnackbar(message)
        }
    }

    // This InstanceClass supplies zGeneralUtils for the inset paddings below. It is also handed to
    // both pages, where rows read role preferences from it.
    val ic = InstanceClass(ApplicationClass.getInstance().applicationContext)

    // The top bar takes only the left, top and right parts of these insets. The layout direction
    // is needed to turn the start and end padding into left and right.
    val contentWindowInsets = ic.zGeneralUtils.edgeToEdgeInsetsBoth()
    val layoutDirection = LocalLayoutDirection.current
    Surface(modifier = Modifier.fillMaxSize()) {
        Scaffold(
            topBar = {
                if (!isSearchVisible.value) {
                    // The title bar is shown only while search is closed; opening search replaces
                    // it with the Row in the else branch.
                    TopAppBar(
                        title = {
                            if (!isTitleExpanded.value) {
                                // The collapsed title is ellipsized to one line, and a tap
                                // switches to the marquee version.
                                Text(
                                    modifier = Modifier.siteTestTag("APM_LISTING_SCREEN_TITLE")
                                        .padding(end = 20.dp)
                                        .clickable {
                                            isTitleExpanded.value = true
                                        },
                                    text = monitorName,
                                    color = MaterialTheme.colorScheme.onPrimary,
                                    fontSize = 20.sp,
                                    fontWeight = FontWeight.Bold,
                                    textAlign = TextAlign.Center,
                                    overflow = TextOverflow.Ellipsis,
                                    maxLines = 1
                                )
                            } else {
                                // Without an ellipsis the full text stays laid out, so the marquee
                                // can scroll it; iterations = 1 scrolls it once and stops. A tap
                                // collapses it again.
                                Text(
                                    modifier = Modifier.siteTestTag("APM_LISTING_SCREEN_TITLE")
                                        .padding(end = 20.dp)
                                        .basicMarquee(iterations = 1)
                                        .clickable {
                                            isTitleExpanded.value = false
                                        },
                                    text = monitorName,
                                    color = MaterialTheme.colorScheme.onPrimary,
                                    fontSize = 20.sp,
                                    fontWeight = FontWeight.Bold,
                                    textAlign = TextAlign.Center,
                                    maxLines = 1
                                )
                            }
                        },
                        navigationIcon = {
                            IconButton(
                                onClick = {
                                    navHostController.popBackStack()
                                    bottomBarVisibility.invoke(BottomBarVisibility.VISIBLE)
                                },
                                modifier = Modifier.siteTestTag("APM_LISTING_SCREEN_BACK_ICON"),
                            ) {
                                // The content description is the literal "Close" and is not taken
                                // from string resources.
                                Icon(
                                    painter = painterResource(
                                        id = R.drawable.ic_settings_left_arrow
                                    ),
                                    contentDescription = "Close"
                                )
                            }
                        },
                        actions = {
                            if (!isSearchVisible.value) {
                                // Search opens only when monitorList is SUCCESS, so a tap while
                                // loading or failed does nothing. monitorList is a separate state
                                // from the two page states passed below.
                                IconButton(
                                    onClick = {
                                        if (monitorList.value is ResponseState.SUCCESS) {
                                            isSearchVisible.value = true
                                        }
                                    },
                                    modifier = Modifier.siteTestTag("APM_LISTING_SCREEN_SEARCH_ICON"),
                                ) {
                                    // searchIcon is the shared lambda defined at the end of this
                                    // file, tinted with onPrimary.
                                    searchIcon()

                                }
                            }
                        },
                        windowInsets = WindowInsets(
                            left = contentWindowInsets.calculateLeftPadding(layoutDirection),
                            top = contentWindowInsets.calculateTopPadding(),
                            right = contentWindowInsets.calculateRightPadding(layoutDirection),
                        ),
                        colors = TopAppBarDefaults.topAppBarColors(
                            containerColor = MaterialTheme.colorScheme.secondaryContainer,
                        ),
                    )
                } else {
                    // The FocusRequester is remembered inside the search branch, so a new one is
                    // made each time search opens. The effect runs after composition, by which
                    // point the requester is attached through the TextField's modifier, so each
                    // opening focuses the field.
                    val focusRequester = remember { FocusRequester() }

                    LaunchedEffect(key1 = true) {
                        focusRequester.requestFocus()
                    }
                    // This row replaces the TopAppBar, so it applies the top edge-to-edge inset
                    // itself to stay clear of the status bar.
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .background(MaterialTheme.colorScheme.secondaryContainer)
                            .padding(ic.zGeneralUtils.edgeToEdgeInsetsTop()),
                    ) {
                        // Leaving search also empties the text, so both lists go back to
                        // unfiltered.
                        IconButton(
                            onClick = {
                                isSearchVisible.value = false
                                searchText.value = ""
                            },
                            modifier = Modifier.siteTestTag("APM_LISTING_SCREEN_SEARCH_BACK_ICON")
                                .align(Alignment.CenterVertically)
                                .background(MaterialTheme.colorScheme.secondaryContainer),
                        ) {
                            // Unlike the title bar's back icon, this one sets an explicit
                            // onPrimary tint.
                            Icon(
                                painter = painterResource(id = R.drawable.ic_settings_left_arrow),
                                contentDescription = "Close",
                                modifier = Modifier.align(Alignment.CenterVertically),
                                tint = MaterialTheme.colorScheme.onPrimary,
                            )
                        }
                        // Each keystroke writes searchText, which recomposes the pager pages, so
                        // filtering re-runs on every change. The trailing clear button checks the
                        // trimmed text, but filtering uses the raw text. A query of only spaces
                        // therefore hides the clear button while still filtering on the spaces.
                        TextField(
                            value = searchText.value,
                            onValueChange = { searchText.value = it },
                            modifier = Modifier.siteTestTag(
                                "APM_LISTING_SCREEN_SEARCH_VIEW"
                            )
                                .fillMaxWidth()
                                .focusRequester(focusRequester)
                                .background(MaterialTheme.colorScheme.secondaryContainer)
                                .align(Alignment.CenterVertically),
                            textStyle = TextStyle.Default.copy(
                                color = MaterialTheme.colorScheme.onPrimary,
                                fontSize = 15.sp
                            ),
                            placeholder = {
                                Text(text = "Search")
                            },
                            trailingIcon = {
                                if (searchText.value.trim().isNotEmpty()) {
                                    // Clear empties the text but keeps the search row open and
                                    // focused.
                                    IconButton(
                                        onClick = {
                                            searchText.value = ""
                                        },
                                        modifier = Modifier.siteTestTag("APM_LISTING_SCREEN_SEARCH_VIEW_CLOSE")
                                            .align(Alignment.CenterVertically),
                                    ) {
                                        // clearIcon is the shared untinted lambda defined at the
                                        // end of this file.
                                        clearIcon()

                                    }
                                }
                            },
                            singleLine = true,
                            colors = TextFieldDefaults.colors(
                                focusedContainerColor = Color.Transparent,
                                unfocusedContainerColor = Color.Transparent,
                                cursorColor = colorResource(id = R.color.navigation_green),
                                focusedIndicatorColor = Color.Transparent,
                                unfocusedIndicatorColor = Color.Transparent,
                            ),
                        )
                    }
                }
            },
            snackbarHost = { BottomBarAwareSnackbarHost(snackBarHostState) },
            content = { paddingValues ->
                Column(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(MaterialTheme.colorScheme.secondaryContainer)
                        .padding(ic.zGeneralUtils.edgeToEdgeInsetsBoth(paddingValues)),
                ) {
                    // The selected tab follows apmPagerState.currentPage, so swiping the pager
                    // updates the tab. The indicator and divider are empty, so the selected tab is
                    // marked only by its green text. The tab count comes from apmTabItems, while
                    // the pager below draws content only for pages 0 and 1.
                    PrimaryTabRow(
                        selectedTabIndex = apmPagerState.currentPage,
                        modifier = Modifier.siteTestTag("APM_LISTING_SCREEN_TAB_ROW")
                            .lazyListLength(navigationViewModel.apmTabItems.size)
                            .background(MaterialTheme.colorScheme.secondaryContainer),
                        indicator = {},
                        divider = {},
                    ) {
                        // A tap animates the pager in the caller's coroutine scope. The pager's
                        // page change then updates selectedTabIndex, and the tab row does not
                        // track the selection on its own.
                        navigationViewModel.apmTabItems.forEachIndexed { index, tabTitle ->
                            Tab(
                                selected = apmPagerState.currentPage == index,
                                onClick = {
                                    coroutineScope.launch {
                                        apmPagerState.animateScrollToPage(index)
                                    }
                                },
                                modifier = Modifier.lazyListItemPosition(index).siteTestTag("APM_LISTING_SCREEN_TAB")
                                    .background(MaterialTheme.colorScheme.secondaryContainer)
                                    .padding(top = 10.dp, bottom = 10.dp),
                            ) {
                                // Tab titles must be non-null, because the !! throws otherwise.
                                // Alignment depends on position: index 0 is start-aligned, 1 is
                                // centred and any later index is end-aligned.
                                Text(
                                    text = tabTitle!!,
                                    modifier = Modifier.siteTestTag("APM_LISTING_SCREEN_TAB_NAME"),
                                    color = if (apmPagerState.currentPage == index) {
                                        colorResource(id = R.color.navigation_green)
                                    } else {
                                        MaterialTheme.colorScheme.onPrimary
                                    },
                                    fontSize = 16.sp,
                                    fontWeight = FontWeight.ExtraBold,
                                    textAlign = when (index) {
                                        0 -> TextAlign.Start
                                        1 -> TextAlign.Center
                                        else -> TextAlign.End
                                    },
                                )
                            }
                        }
                    }
                    // Page numbers map to content by position: 0 is applications, 1 is instances.
                    // Any other page index falls through the when and draws nothing.
                    HorizontalPager(
                        state = apmPagerState,
                        modifier = Modifier.siteTestTag("APM_LISTING_SCREEN_HORIZONTAL_PAGER"),
                    ) { page ->
                        when (page) {
                            // The application page runs ApmMonitorApplicationContent with isApp =
                            // true and type "app". The type is used later in the detail route.
                            0 -> {
                                // This fetch runs during composition and only while the state is
                                // still START. The first composition of the page therefore
                                // triggers the load, and later loads come from pull to refresh.
                                if (apmMonitorApplicationListState.value is ResponseState.START) {
                                    navigationViewModel.fetchApmApplicationMonitorDataFromServer()
                                }
                                // Each page remembers its own PullRefreshState with its own fetch.
                                // Both read the shared isRefreshing, so a refresh on one page also
                                // shows the spinner state on the other.
                                ApmMonitorApplicationContent(
                                    apmMonitorApplicationListState,
                                    pullToRefreshState = rememberPullRefreshState(
                                        isRefreshing.value,
                                        onRefresh = {
                                            navigationViewModel.fetchApmApplicationMonitorDataFromServer()
                                        },
                                    ),
                                    isRefreshing,
                                    isLoading,
                                    searchQuery = searchText.value,
                                    navigationViewModel,
                                    context,
                                    isApp = true,
                                    type = "app",
                                    instanceClass = ic,
                                    mainNavHostController = mainNavHostController
                                )
                            }

                            // The instance page relies on the default isApp = false and passes
                            // type "ins". Filtering therefore matches instance or app names, and
                            // rows show instance names.
                            1 -> {
                                // The same first-fetch rule as page 0 applies, using the instance
                                // list state and its fetch.
                                if (apmMonitorInstanceListState.value is ResponseState.START) {
                                    navigationViewModel.fetchApmInstanceMonitorDataFromServer()
                                }
                                // Pull to refresh on this page reloads only the instance list.
                                ApmMonitorApplicationContent(
                                    apmMonitorInstanceListState,
                                    pullToRefreshState = rememberPullRefreshState(
                                        isRefreshing.value,
                                        onRefresh = {
                                            navigationViewModel.fetchApmInstanceMonitorDataFromServer()
                                        },
                                    ),
                                    isRefreshing,
                                    isLoading,
                                    searchQuery = searchText.value,
                                    navigationViewModel,
                                    context,
                                    type = "ins",
                                    instanceClass = ic,
                                    mainNavHostController = mainNavHostController
                                )
                            }
                        }
                    }
                }
            },
        )
    }
}

/**
 * Draws one monitor row. A tap opens the detail route, and the row shows a status icon, a name and
 * a subtext, plus an actions icon when the user has any actions. The row keeps its own menu state,
 * so each row opens its own action list. Picking any action other than "Create Shortcut" writes to
 * the page's shared confirmationDialogState, which the page turns into APMMonitorDialog.
 */
@Composable
fun APMMonitorsListComposable(
    index: Int,
    apmData: ApmData,
    navigationViewModel: NavigationViewModel,
    confirmationDialogState: MutableState<APMMonitorActionDialogState>,
    isApp: Boolean,
    type: String,
    instanceClass: InstanceClass,
    mainNavHostController: NavHostController,
) {

    // This row-local state holds the monitor whose action menu is open. It is separate from the
    // shared confirmation state that the page owns.
    var dialogActionsState = remember { mutableStateOf(APMMonitorActionDialogState(null, false)) }

    val context = LocalContext.current
    // This second InstanceClass is used only for the isBuUser check. Role and MSP checks go
    // through the instanceClass parameter.
    val ic = InstanceClass(ApplicationClass.getInstance().applicationContext)
    Row(
        modifier = Modifier.lazyListItemPosition(
                index
            ).siteTestTag("APM_LISTING_ROW_ITEM")
            .fillMaxWidth(1f).clickable {
                // The check skips navigation when the detail route is already current, so a
                // repeated tap does not push a second copy. Example: app row with applicationId
                // "42" and appName "Pay API" gives apm_composable/42/Pay%20API/true/app/null. Only
                // the name is Uri-encoded. Instance rows pass instanceId but still pass appName,
                // and isFromDeepLink is always the text "null".
                if (mainNavHostController.currentDestination?.route != "apm_composable/{monitorId}/{monitorName}/{apmFrom}/{apmType}/{isFromDeepLink}") {
                    mainNavHostController.navigate(
                        "apm_composable/" + (if (isApp) apmData.applicationId else apmData.instanceId) + "/" + Uri.encode(apmData.appName) + "/" + isApp + "/" + type + "/null"
                    )
                }
            }
            .padding(start = 20.dp, top = 16.dp, end = 10.dp, bottom = 16.dp),

        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        // The drawable is chosen by getStatusIconFromCode from the state code as a string, the
        // same key the page sorts by.
        Image(
            contentDescription = "application_name",
            painter = painterResource(id = getStatusIconFromCode(apmData.state.toString())),
            modifier = Modifier.siteTestTag(
                "APM_LISTING_ROW_ITEM_STATUS"
            )
                .padding(
                    start = 0.dp,
                    top = 4.dp,
                    end = 0.dp,
                    bottom = dimensionResource(id = R.dimen.horizontal_margin),
                )
                .width(32.dp)
                .height(32.dp),
        )

        // The image has a fixed width, so this column and the actions icon split the rest in a 7
        // to 1 ratio. When there are no actions, this column takes all of it.
        Column(
            modifier = Modifier
                .padding(horizontal = dimensionResource(id = R.dimen.horizontal_margin))
                .weight(7f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // Applications show their own name and instances show the instance name; both are cut
            // to one ellipsized line.
            val nameText = if (isApp) apmData.appName else apmData.instanceName
            Text(
                modifier = Modifier.siteTestTag("APM_LISTING_ROW_ITEM_INSTANCE_NAME"),
                text = nameText,
                color = MaterialTheme.colorScheme.onPrimary,
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold,
                lineHeight = 18.sp,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
            )

            // For applications, the resource pattern is filled with hostCount then instanceCount
            // through String.format in the default locale. For instances, the parent app name is
            // shown instead.
            val nameSubtext = if (isApp) {
                String.format(
                    stringResource(id = R.string.s247_apm_host_and_instances),
                    apmData.hostCount,
                    apmData.instanceCount,
                )
            } else {
                apmData.appName
            }
            Text(
                modifier = Modifier
                        .padding(top = 3.dp).siteTestTag("APM_LISTING_ROW_ITEM_INSTANCE_COUNT"),
                text = nameSubtext,
                color = MaterialTheme.colorScheme.onPrimary,
                fontSize = 12.sp,
                fontWeight = FontWeight.Normal,
                lineHeight = 18.sp,
            )
        }
        // Actions are built in a fixed order. "Create Shortcut" is added for any non-BU user. Role
        // ids "1", "2" or "3", or an MSP user, add Suspend (or Activate when the state is "5") and
        // then Delete, with an _App or _Ins suffix chosen by isApp. Example: app row, role "2",
        // state "1", non-BU user gives [Create Shortcut, Suspend_App, Delete_App]. A null role
        // leaves at most "Create Shortcut".
        val roleId = instanceClass.zPreferenceUtils.getRoleId()
        val actionsList: MutableList<String?> = ArrayList()
        if (!ic.zPreferenceUtils.isBuUser()) {
            actionsList.add("Create Shortcut")
        }

        if (roleId != null) {
            if (roleId == "1" || roleId == "2" || roleId == "3" || instanceClass.zPreferenceUtils.isMSPUser()) {
                if (isApp) {
                    if (apmData.state.toString() != "5") {
                        if (!actionsList.contains("Suspend_App")) actionsList.add("Suspend_App")
                    } else {
                        if (!actionsList.contains("Activate_App")) actionsList.add("Activate_App")
                    }
                    if (!actionsList.contains("Delete_App")) actionsList.add("Delete_App")
                } else {
                    if (apmData.state.toString() != "5") {
                        if (!actionsList.contains("Suspend_Ins")) actionsList.add("Suspend_Ins")
                    } else {
                        if (!actionsList.contains("Activate_Ins")) actionsList.add("Activate_Ins")
                    }
                    if (!actionsList.contains("Delete_Ins")) actionsList.add("Delete_Ins")
                }
            }
        }

        // The actions icon appears only when at least one action is allowed; a BU user with a null
        // role gets none. A tap stores this row's monitor as visible, which the block below turns
        // into the menu.
        if (actionsList.isNotEmpty()) {
            Icon(
                painter = painterResource(id = R.drawable.ic_navigation_settings_outline),
                modifier = Modifier.siteTestTag(
                    "APM_LISTING_ROW_ITEM_ACTIONS_ICON"
                )
                    .padding(top = 8.dp)
                    .weight(1f)
                    .clickable {
                        dialogActionsState.value = APMMonitorActionDialogState(apmData, true)
                    },
                contentDescription = "application_name",
            )
        }
        // The monitor is read into a local so it can be smart-cast. The menu opens only when it is
        // set, visible and has this row's applicationId.
        val monitor = dialogActionsState.value.monitor
        if (monitor != null) {
            if (dialogActionsState.value.isVisible && monitor.applicationId == apmData.applicationId) {
                // Dismissing from outside clears both the monitor and the flag, so the condition
                // above fails and the menu closes.
                Dialog(onDismissRequest = {
                    dialogActionsState.value = APMMonitorActionDialogState(null, false)
                }) {
                    // The Dialog content is composed in its own window, so the state is read again
                    // and null-checked for the smart cast.
                    val dialogMonitor = dialogActionsState.value.monitor
                    if (dialogMonitor != null) {
                        Card(
                            modifier = Modifier.siteTestTag(
                                "APM_MONITOR_DIALOG_CARD_VIEW"
                            )
                                .fillMaxWidth(1f)
                                .padding(dimensionResource(R.dimen.horizontal_margin)),
                            shape = RoundedCornerShape(20.dp),
                        ) {
                            Column() {
                                // The header background is chosen by theme: primary when dark and
                                // surface when light. The action list below uses the opposite
                                // pairing, which keeps the two parts visually separated.
                                Row(
                                    modifier = Modifier
                                        .fillMaxWidth(1f)
                                        .background(
                                            if (!isLightTheme()) {
                                                MaterialTheme.colorScheme.primary
                                            } else {
                                                MaterialTheme.colorScheme.surface
                                            }
                                        )
                                ) {
                                    Row(
                                        modifier = Modifier.siteTestTag(
                                            "APM_MONITOR_DIALOG_MONITOR_ROW"
                                        )
                                            .padding(
                                                horizontal = dimensionResource(R.dimen.horizontal_margin),
                                                vertical = dimensionResource(R.dimen.horizontal_margin),
                                            )
                                    ) {
                                        // The header reads apmData and not dialogMonitor, which
                                        // hold the same monitor because the menu was opened from
                                        // this row.
                                        Image(
                                            contentDescription = "monitor.monitorId",
                                            painter = painterResource(id = getStatusIconFromCode(apmData.state.toString())),
                                            modifier = Modifier.siteTestTag(
                                                "APM_MONITOR_DIALOG_MONITOR_STATUS"
                                            )
                                                .align(Alignment.Top)
                                                .width(32.dp)
                                                .height(32.dp),
                                        )
                                        Column(
                                            modifier = Modifier
                                                .padding(horizontal = dimensionResource(R.dimen.horizontal_margin))
                                        ) {
                                            val nameText =
                                                if (isApp) apmData.appName else apmData.instanceName
                                            Text(
                                                modifier = Modifier.siteTestTag(
                                                    "APM_MONITOR_DIALOG_MONITOR_NAME"
                                                ),
                                                text = nameText,
                                                fontSize = 16.sp,
                                                fontWeight = FontWeight.Bold,
                                                lineHeight = 18.sp,
                                                overflow = TextOverflow.Ellipsis,
                                                maxLines = 1
                                            )
                                            // The same subtext rule as the row applies: counts for
                                            // applications and the parent app name for instances.
                                            val nameSubtext = if (isApp) {
                                                String.format(
                                                    stringResource(R.string.s247_apm_host_and_instances),
                                                    apmData.hostCount,
                                                    apmData.instanceCount,
                                                )
                                            } else {
                                                apmData.appName
                                            }
                                            Text(
                                                modifier = Modifier.siteTestTag(
                                                    "APM_MONITOR_DIALOG_INSTANCE_COUNT"
                                                ),
                                                text = nameSubtext,
                                                fontSize = 12.sp,
                                                fontWeight = FontWeight.Normal,
                                                lineHeight = 18.sp,
                                            )
                                        }
                                    }
                                }
                                // The list length tag is the size of actionsList, which matches
                                // what is drawn.
                                LazyColumn(
                                    modifier = Modifier.siteTestTag(
                                        "APM_MONITOR_DIALOG_ACTIONS_LAZY_COLUMN"
                                    )
                                        .lazyListLength(actionsList.size)
                                        .fillMaxWidth(1f)
                                        .background(
                                            if (!isLightTheme()) {
                                                MaterialTheme.colorScheme.surface
                                            } else {
                                                MaterialTheme.colorScheme.background
                                            }
                                        )
                                        .padding(top = 16.dp, bottom = 16.dp),
                                ) {
                                    // Known action codes map to localized labels. Any other value,
                                    // such as "Create Shortcut", is shown as it is, and a null
                                    // entry shows as an empty line.
                                    itemsIndexed(actionsList) { _, action ->
                                        val actionLabel = when (action) {
                                            "Suspend_App" -> context.getString(R.string.s247_monitors_suspend_application)
                                            "Suspend_Ins" -> context.getString(R.string.s247_monitors_suspend_instance)
                                            "Activate_App" -> context.getString(R.string.s247_monitors_activate_application)
                                            "Activate_Ins" -> context.getString(R.string.s247_monitors_activate_instance)
                                            "Delete_App" -> context.getString(R.string.s247_monitors_delete_application)
                                            "Delete_Ins" -> context.getString(R.string.s247_monitors_delete_instance)
                                            else -> action ?: ""
                                        }
                                        Text(
                                            text = actionLabel,
                                            modifier = Modifier
                                                .fillMaxWidth(1f)
                                                .clickable {
                                                    // The menu is closed before the action runs. "Create
                                                    // Shortcut" goes straight to the view model with no
                                                    // confirmation. Every other code is stored with its
                                                    // monitor in the page's shared state as visible,
                                                    // which makes ApmMonitorApplicationContent draw
                                                    // APMMonitorDialog.
                                                    dialogActionsState.value = APMMonitorActionDialogState(null, false)
                                                    if (action == "Create Shortcut") {
                                                        navigationViewModel.onAPMMonitorActionClick(dialogMonitor, action)
                                                    } else {
                                                        // The chosen action still needs confirmation
                                                        confirmationDialogState.value =
                                                            APMMonitorActionDialogState(dialogMonitor, true, action)
                                                    }
                                                }
                                                .padding(dimensionResource(R.dimen.horizontal_margin)),
                                        )
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}

/**
 * Asks the user to confirm the action stored in confirmationDialogState. The title and message are
 * picked from the action code. "No" or a dismiss clears the state. "Yes" passes the stored monitor
 * and action to onAPMMonitorActionClick and then clears the state, which hides this dialog on the
 * next composition.
 */
@Composable
fun APMMonitorDialog(
    navigationViewModel: NavigationViewModel,
    context: Context,
    confirmationDialogState: MutableState<APMMonitorActionDialogState>,
) {
    Dialog(
        onDismissRequest = {
            confirmationDialogState.value = APMMonitorActionDialogState(null, false)
        },
    ) {
        // The when below has no else branch, so for any code outside the six known ones, title and
        // message keep these initial values.
        var title = ""
        var message = ""
        when (confirmationDialogState.value.action) {
            "Suspend_App" -> {
                title = context.getString(R.string.s247_monitors_suspend_application)
                message = context.getString(R.string.s247_monitors_suspend_application_confirmation)
            }

            "Suspend_Ins" -> {
                title = context.getString(R.string.s247_monitors_suspend_instance)
                message = context.getString(R.string.s247_monitors_suspend_instance_confirmation)
            }

            "Activate_App" -> {
                title = context.getString(R.string.s247_monitors_activate_application)
                message = context.getString(R.string.s247_monitors_activate_application_confirmation)
            }

            "Activate_Ins" -> {
                title = context.getString(R.string.s247_monitors_activate_instance)
                message = context.getString(R.string.s247_monitors_activate_instance_confirmation)
            }

            "Delete_App" -> {
                title = context.getString(R.string.s247_monitors_delete_application)
                message = context.getString(R.string.s247_monitors_delete_application_confirmation)
            }

            "Delete_Ins" -> {
                title = context.getString(R.string.s247_monitors_delete_instance)
                message = context.getString(R.string.s247_monitors_delete_instance_confirmation)
            }
        }
        Card(
            modifier = Modifier
                .fillMaxWidth(fraction = 1F)
                .padding(dimensionResource(id = R.dimen.horizontal_margin)),
        ) {
            Column(
                modifier = Modifier
                    .fillMaxWidth(fraction = 1F).padding(dimensionResource(id = R.dimen.horizontal_margin)),
            ) {
                Text(
                    text = title, modifier = Modifier.fillMaxWidth(1f)
                        .padding(dimensionResource(id = R.dimen.margin_medium_)),
                    fontWeight = FontWeight.Bold,
                )
                Text(
                    text = message, modifier = Modifier.fillMaxWidth(1f)
                        .padding(dimensionResource(id = R.dimen.margin_medium_)),
                )
                Row(modifier = Modifier.fillMaxWidth(1f), horizontalArrangement = Arrangement.End) {
                    // "No" clears the monitor, the flag and the action without calling the view
                    // model.
                    TextButton(
                        modifier = Modifier.padding(dimensionResource(id = R.dimen.margin_medium_)),
                        onClick = {
                            confirmationDialogState.value = APMMonitorActionDialogState(null, false, null)
                        },
                    ) {
                        Text(
                            text = context.getString(R.string.s247_common_no),
                            color = colorResource(id = R.color.navigation_green),
                            fontSize = 14.sp,
                            fontWeight = FontWeight.Medium,
                            textAlign = TextAlign.Center,
                        )
                    }
                    // The call reads monitor and action before the reset. Swapping the two lines
                    // would send nulls to onAPMMonitorActionClick.
                    TextButton(
                        modifier = Modifier.padding(dimensionResource(id = R.dimen.margin_medium_)),
                        onClick = {
                            navigationViewModel.onAPMMonitorActionClick(confirmationDialogState.value.monitor, confirmationDialogState.value.action)
                            confirmationDialogState.value = APMMonitorActionDialogState(null, false, null)
                        },
                    ) {
                        Text(
                            text = context.getString(R.string.s247_common_yes),
                            color = colorResource(id = R.color.navigation_green),
                            fontSize = 14.sp,
                            fontWeight = FontWeight.Medium,
                            textAlign = TextAlign.Center,
                        )
                    }
                }
            }
        }
    }
}

/**
 * Shared composable lambdas for the screen's icons and texts follow. This back arrow takes its
 * content description from a string resource and is tinted onPrimary.
 */
internal val backArrowIcon: @Composable () -> Unit = {
    Icon(
        painterResource(R.drawable.ic_settings_left_arrow),
        stringResource(R.string.backic), tint = MaterialTheme.colorScheme.onPrimary
    )
}

/**
 * The search icon is tinted onPrimary so it stays visible on the secondaryContainer bars used
 * above.
 */
internal val searchIcon: @Composable () -> Unit = {
    Icon(
        painterResource(R.drawable.ic_search),
        stringResource(R.string.s247_common_search),
        tint = MaterialTheme.colorScheme.onPrimary
    )
}


/**
 * The placeholder uses onPrimary at half alpha, so it reads as lighter than the typed text.
 */
internal val searchPlaceholderText: @Composable () -> Unit = {
    Text(
        text = stringResource(R.string.s247_common_search),
        color = MaterialTheme.colorScheme.onPrimary.copy(alpha = 0.5f)
    )
}

/**
 * No tint is set here, so the icon uses the surrounding content colour, unlike the other icons in
 * this group.
 */
internal val clearIcon: @Composable () -> Unit = {
    Icon(
        painter = painterResource(R.drawable.ic_clear),
        contentDescription = stringResource(id = R.string.s247_common_clear)
    )
}

/**
 * This lambda wraps DividerComposable so it can be passed wherever a composable slot is expected.
 */
internal val divider: @Composable () -> Unit = {
    DividerComposable()
}

// Draws no tab indicator.
@OptIn(ExperimentalMaterial3Api::class)
internal val primaryTabIndicator: @Composable TabIndicatorScope.() -> Unit = {
}
