/*
 * Draws the custom dashboard list screen as a Scaffold whose top bar switches between an app bar
 * with back and search buttons and a full-width search field. The list content is a
 * pull-to-refresh box that picks its body from the network status and the ResponseState passed in.
 * The caller owns the list state, refresh flag, loading flag and network status, while the view
 * model provides the refresh fetch and a stream of error messages shown as snackbars. Two
 * remembered values, search visibility and query text, link the top bar to the list: typing
 * filters dashboard items by name without regard to case, and both close buttons reset the pair
 * together.
 */
package com.adventnet.webmon.android.ui.customdasshboard

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Scaffold
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldDefaults
import androidx.compose.material.TopAppBar
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.material.rememberScaffoldState
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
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
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavHostController

import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.data.InstanceClass
import com.adventnet.webmon.android.ui.composables.ErrorMessageComposable
import com.adventnet.webmon.android.ui.composables.Loader
import com.adventnet.webmon.android.ui.composables.ProgressDialog
import com.adventnet.webmon.android.util.ConnectivityObserver
import com.adventnet.webmon.android.util.ResponseState
import com.adventnet.webmon.android.util.isLightTheme
import com.adventnet.webmon.android.util.testtag.lazyListLength
import com.adventnet.webmon.android.util.testtag.siteTestTag

import kotlinx.coroutines.launch

import java.util.Locale

/**
 * Every input is read on each recomposition, so the caller must pass a new
 * customDashboardListState to change what is listed. onItemClick receives the literal "Back Arrow"
 * for both back paths.
 */
@OptIn(ExperimentalFoundationApi::class)
@ExperimentalMaterialApi
@Composable
fun CustomDashboardScreen(
    customDashboardListState: ResponseState,
    customDashboardViewModel: CustomDashboardViewModel,
    showLoadingDialog: Boolean,
    isRefreshing: State<Boolean>,
    networkStatus: ConnectivityObserver.Status,
    onItemClick: (String) -> Unit,
    mainNavHostController: NavHostController,
    onBackPressed: () -> Unit
) {
    val scaffoldState = rememberScaffoldState()
    // The refreshing flag is read from isRefreshing on every recomposition. The indicator
    // therefore stays visible until the caller's state flips back to false, whatever the fetch
    // call itself returns.
    val pullRefreshState = rememberPullRefreshState(isRefreshing.value, { customDashboardViewModel.fetchCustomDashboardDataFromServer()}) //pull to refresh the custom dashboard list
    // Held with remember, so the search bar state lasts across recompositions but is lost when the
    // composable leaves composition or the activity is recreated.
    val showSearchTextField = remember { mutableStateOf(false) }
    // The query stays empty whenever search is closed, because both close buttons clear it when
    // they hide the field.
    val searchQuery = remember { mutableStateOf("") }
    val context = LocalContext.current
    // A new InstanceClass is built on each recomposition. Its zGeneralUtils supplies the
    // edge-to-edge paddings used by the app bar, the search row and the content column.
    val instance = InstanceClass(context)
    val edgeToEdgeWindowInsetsPaddingCompat =  instance.zGeneralUtils.edgeToEdgeInsetsBoth()
    val direction = LocalLayoutDirection.current
    // System back only reports "Back Arrow" to onItemClick. Unlike the toolbar arrow, it does not
    // call onBackPressed and does not close an open search field.
    BackHandler { onItemClick("Back Arrow") }
    // Keyed on a constant, so the collector starts once and runs for as long as the screen is
    // composed. showSnackbar suspends until the snackbar is dismissed, so messages appear one
    // after another in the order they arrive. A null message is shown as an empty string.
    LaunchedEffect(key1 = true) {
        customDashboardViewModel.errorMessage.collect { message ->
           scaffoldState.snackbarHostState.showSnackbar(message.orEmpty())
        }
    }
    // The topBar slot holds exactly one of two bars, chosen by showSearchTextField. Opening search
    // replaces the app bar, and the back arrow and search icon go with it.
    Scaffold(
        topBar = {
            if (!showSearchTextField.value) {
                // Left and right are resolved as physical sides using the current layout
                // direction, so right-to-left layouts get the correct side padding.
                TopAppBar(
                    windowInsets = WindowInsets(
                        left = edgeToEdgeWindowInsetsPaddingCompat.calculateLeftPadding(direction),
                        top = edgeToEdgeWindowInsetsPaddingCompat.calculateTopPadding(),
                        right = edgeToEdgeWindowInsetsPaddingCompat.calculateRightPadding(direction)
                ),
                    title = {},
                    navigationIcon = {
                        IconButton(onClick = {
                            onItemClick("Back Arrow")
                            onBackPressed()
                        }, modifier = Modifier.siteTestTag("CUSTOM_DASHBOARD_BACK_ARROW")) {
                        }
                    },
                    actions = {
                        if (!showSearchTextField.value) {
                            // The search icon does something in only two cases. Online with a
                            // SUCCESS list, it opens the search field; online while loading,
                            // failed or not started, it does nothing. Offline, it emits a
                            // no-internet error instead of opening search.
                            IconButton(onClick = {
                                if (networkStatus == ConnectivityObserver.Status.Available) {
                                    if(customDashboardListState is ResponseState.SUCCESS){
                                        showSearchTextField.value = true
                                    }
                                } else {
                                    // The click handler cannot suspend, so the emission is
                                    // launched in the view model's scope and not in a
                                    // composition-bound scope.
                                    customDashboardViewModel.viewModelScope.launch {
                                        NoInternetErrorEmitter(
                                            customDashboardViewModel,
                                            context
                                        ).emitNoInternetError()
                                    }
                                }
                            }, modifier = Modifier.siteTestTag("CUSTOM_DASHBOARD_SEARCH_ICON")) {}
                        }
                    },
                    backgroundColor = MaterialTheme.colorScheme.secondaryContainer,
                    elevation = dimensionResource(id = R.dimen.elevation_for_topBar)
                )
            } else {
                // The requester is remembered only inside the search branch, so a fresh one is
                // created each time search opens.
                val focusRequester = remember { FocusRequester() }
                // Composition effects run after the TextField below has attached this requester,
                // so requesting focus here moves focus into the field as soon as search opens.
                LaunchedEffect(true) {
                    focusRequester.requestFocus()
                }
                // Top inset padding stops the search row from drawing under the status bar,
                // matching the top inset the app bar applies through its windowInsets.
                Row(
                    modifier = Modifier.fillMaxWidth().background(color = MaterialTheme.colorScheme.secondaryContainer).padding(instance.zGeneralUtils.edgeToEdgeInsetsTop()),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top,
                ) {
                    // The leading arrow closes search exactly as the trailing close button does,
                    // hiding the field and clearing the query. It does not navigate back.
                    IconButton(onClick = {
                        showSearchTextField.value = false
                        searchQuery.value = ""
                    }, modifier = Modifier.align(Alignment.CenterVertically).background(color = MaterialTheme.colorScheme.secondaryContainer)) {
                        // The icon's content description comes from the Close string resource.
                        Icon(painterResource(id = R.drawable.ic_settings_left_arrow),
                            stringResource(id = R.string.Close),
                            modifier = Modifier.align(Alignment.CenterVertically)
                        )
                    }
                    // Each keystroke writes to searchQuery. That recomposes the SUCCESS branch and
                    // filters the list again.
                    TextField(
                        value = searchQuery.value,
                        onValueChange = { searchQuery.value = it },
                        modifier = Modifier
                            .fillMaxWidth()
                            .focusRequester(focusRequester).background(color = MaterialTheme.colorScheme.secondaryContainer)
                            .siteTestTag("CUSTOM_DASHBOARD_SEARCH_TEXT_FIELD")
                            .align(Alignment.CenterVertically),
                        textStyle = androidx.compose.ui.text.TextStyle.Default.copy(color = MaterialTheme.colorScheme.onPrimary, fontSize = 15.sp),
                        placeholder = {
                        },
                        trailingIcon = {
                            IconButton(onClick = {
                                searchQuery.value = ""
                                showSearchTextField.value = false
                            }, modifier = Modifier.align(
                                Alignment.CenterVertically
                            ).siteTestTag("CUSTOM_DASHBOARD_SEARCH_CLOSE_BUTTON")) {
                            }
                        },
                        singleLine = true,
                        colors = TextFieldDefaults.textFieldColors(
                            backgroundColor = Color.Transparent,
                            cursorColor = colorResource(id = R.color.navigation_green),
                            focusedIndicatorColor = Color.Transparent,
                            unfocusedIndicatorColor = Color.Transparent,
                        )
                    )
                }
            }
        },
        content = {
            if (showLoadingDialog) ProgressDialog(
                message = stringResource(id = R.string.s247_common_loading),
            )
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
                modifier = Modifier
                    .fillMaxWidth(1f)
                    .background(if (!isLightTheme()) MaterialTheme.colorScheme.secondaryContainer else MaterialTheme.colorScheme.background).padding(instance.zGeneralUtils.edgeToEdgeInsetsBottom())
            ) {
                // The pullRefresh modifier sits on the box that wraps every content state, so a
                // pull gesture can start a fetch during loading, after a failure and even when the
                // no-internet message is shown.
                Box(
                    Modifier
                        .pullRefresh(pullRefreshState),
                    contentAlignment = Alignment.TopStart
                ) {
                    // Network status is checked before the list state. When offline, the
                    // no-internet message replaces even a list that has already loaded.
                    if (networkStatus == ConnectivityObserver.Status.Available) {
                        when (customDashboardListState) {
                            is ResponseState.LOADING -> Loader()
                            is ResponseState.SUCCESS -> {
                                // Top padding of 16dp is added in light theme only; dark theme
                                // starts the list flush under the bar.
                                Column(
                                    verticalArrangement = Arrangement.Top,
                                    horizontalAlignment = Alignment.Start,
                                    modifier = Modifier
                                        .fillMaxSize()
                                        .padding(
                                            top = if (isLightTheme()) 16.dp else 0.dp
                                        )
                                ) {
                                    // Names and query are both lowercased with the default locale
                                    // before the contains check. For example, query "Prod" matches
                                    // "Production DB". An empty query is contained in every name,
                                    // so with no text entered filterList holds every dashboard
                                    // item. The !! asserts that a SUCCESS state always carries a
                                    // list.
                                    val filterList = customDashboardListState.list!!.filterIsInstance<CustomDashboardViewModel.CustomDashboardItem>().filter {
                                        it.name.lowercase(Locale.getDefault())
                                            .contains(searchQuery.value.lowercase(Locale.getDefault()))
                                    }
                                    // An empty filter result covers two cases: a query that
                                    // matches nothing, and a SUCCESS list with no dashboard items
                                    // at all. Both show the default error message.
                                    if(filterList.isEmpty()) ErrorMessageComposable()
                                    else {
                                        // The unfiltered dashboard items are computed again here.
                                        // Entries of other types in the list are dropped by
                                        // filterIsInstance.
                                        val siteList = customDashboardListState.list?.filterIsInstance<CustomDashboardViewModel.CustomDashboardItem>()
                                        if (siteList != null) {
                                            // While searching, only the matching dashboards are listed
                                            val displayList =
                                                if (showSearchTextField.value && searchQuery.value.isNotEmpty()) filterList
                                                else siteList
                                            // lazyListLength records the displayed count for test
                                            // lookups, so it must get the same list the items are
                                            // drawn from.
                                            LazyColumn(modifier = Modifier
                                                .fillMaxSize()
                                                .background(
                                                    if (isLightTheme()) MaterialTheme.colorScheme.background else MaterialTheme.colorScheme.secondaryContainer)
                                                .siteTestTag("CUSTOM_DASHBOARD_LIST")
                                                .lazyListLength(displayList.size)) {
                                                // CustomDashboardItemCard returns a function that is
                                                // invoked with the item scope and position. Each
                                                // card gets the whole displayList and its index, not
                                                // a single item, so the index has to refer to that
                                                // same list.
                                                itemsIndexed(displayList) { index, _ ->
                                                    CustomDashboardItemCard(
                                                        items = displayList,
                                                        instance = instance,
                                                        mainNavHostController = mainNavHostController,
                                                        customDashboardViewModel = customDashboardViewModel,
                                                    )(this, index)
                                                }
                                            }
                                        }
                                    }

                                }

                            }

                            is ResponseState.FAILURE -> ErrorMessageComposable(
                                message = customDashboardListState.message
                            )

                            is ResponseState.START -> {}
                        }
                    } else {
                        // Shown in place of every list state while the network is unavailable. A
                        // pull gesture can still trigger a fetch here.
                        ErrorMessageComposable(
                            message = stringResource(id = R.string.s247_common_no_internet_connection)
                        )
                    }
                    // The indicator is the last child of the Box, so it draws above whichever
                    // content state is showing, aligned to the top center.
                    PullRefreshIndicator(
                        refreshing = isRefreshing.value,
                        state = pullRefreshState,
                        modifier = Modifier.align(Alignment.TopCenter)
                    )
                }
            }
        },// end content
    )
}
