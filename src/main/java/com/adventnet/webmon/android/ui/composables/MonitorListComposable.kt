/*
 * Renders a list of monitors for one monitor type and optional category, with a top bar,
 * pull-to-refresh, search, snackbars and incident chat dialogs. The list comes in through
 * monitorList. When the network is available, its ResponseState picks between an error message, a
 * loader or the rows, and the rows are filtered by the saved search text. A refresh goes back to
 * the view model through fetchMonitorListDataFromServer, and the new data arrives through
 * monitorList and isRefreshing. The system back button and the toolbar arrow share one exit
 * sequence: clear the list, dismiss the snackbar, pop or background the task, then show the bottom
 * bar again.
 */
package com.adventnet.webmon.android.ui.composables

import androidx.compose.foundation.layout.calculateEndPadding
import androidx.compose.foundation.layout.calculateStartPadding
import android.app.Activity
import android.content.res.Configuration
import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Cancel
import androidx.compose.material.icons.filled.Search
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController
import com.adventnet.webmon.android.ApplicationClass
import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.data.entities.MonitorsEntity
import com.adventnet.webmon.android.data.InstanceClass
import com.adventnet.webmon.android.ui.navigation.BottomBarVisibility
import com.adventnet.webmon.android.ui.navigation.NavigationViewModel
import com.adventnet.webmon.android.util.ConnectivityObserver
import com.adventnet.webmon.android.util.OperationChatResponseState
import com.adventnet.webmon.android.util.ResponseState
import com.adventnet.webmon.android.util.testtag.lazyListLength
import com.adventnet.webmon.android.util.testtag.siteTestTag
import java.util.Locale

/**
 * Both opt-ins are needed: pullRefresh and its state come from the experimental Material API, and
 * TopAppBar is experimental in Material3.
 */
@OptIn(ExperimentalMaterialApi::class, ExperimentalMaterial3Api::class)
@Composable
fun MonitorListComposable(
    monitorName: String,
    type: String,
    navigationViewModel: NavigationViewModel,
    isLoading: Boolean,
    isRefreshing: State<Boolean>,
    mainNavController: NavHostController,
    bottomBarVisibility: (BottomBarVisibility) -> Unit,
    category: String?,
    networkStatus: ConnectivityObserver.Status,
    monitorList: State<ResponseState>,
    moveTaskOnBack: Boolean,
    parentName: String?,
    incidentChatState: State<OperationChatResponseState>,
    onItemClick: (String) -> Unit
) {
    // Both back paths cast this context to Activity, so the composable must be hosted directly in
    // an Activity context.
    val mContext = LocalContext.current

    // The spinner's state mirrors isRefreshing, which the caller owns. onRefresh only asks the
    // view model to refetch with the current type and category, and the fresh data comes back
    // through monitorList rather than through this callback.
    val pullRefreshState =
        rememberPullRefreshState(refreshing = isRefreshing.value, onRefresh = {
            navigationViewModel.fetchMonitorListDataFromServer(type = type, category = category)
        })

    // rememberSaveable keeps the search bar open across configuration changes such as rotation.
    val isSearchVisible = rememberSaveable { mutableStateOf(false) }
    // An empty string matches every monitor in the filter below, because any name contains "".
    // Clearing the search therefore brings back the full list.
    val searchText = rememberSaveable { mutableStateOf("") }
    // Built from the application context rather than mContext. It supplies zGeneralUtils for the
    // inset paddings and zPreferenceUtils for the incident chat checks.
    val mInstanceClass = InstanceClass(ApplicationClass.instance.applicationContext)
    // The same insets feed the top bar's window insets and the landscape divider's side padding.
    val outerPadding = mInstanceClass.zGeneralUtils.edgeToEdgeInsetsBoth()
    val layoutDirection = LocalLayoutDirection.current

    // Keyed on type, so monitorType is written when the screen first composes and again only when
    // type changes, not on every recomposition.
    LaunchedEffect(type) {
        navigationViewModel.monitorType.value = type
    }

    // A null category leaves monitorCategory as it was, so it keeps whatever value an earlier
    // screen set.
    LaunchedEffect(category) {
        if (category != null) {
            navigationViewModel.monitorCategory.value = category
        }
    }

    // Remembered so the two snackbar collectors and both back paths share one host across
    // recompositions.
    val snackBarHostState = remember { SnackbarHostState() }

    // Handles the system back button. The toolbar arrow repeats the same steps except the
    // isFromMonitorDetails reset.
    BackHandler {

        navigationViewModel.isFromMonitorDetails = false

        // The list is emptied before leaving, so the view model holds no rows for the screen being
        // left.
        navigationViewModel.clearList()

        // Dismisses a showing snackbar so it does not stay visible after the screen is left.
        snackBarHostState.currentSnackbarData?.dismiss()

        // With a previous back stack entry, the screen pops unless moveTaskOnBack is set. With no
        // previous entry, this is the root, so the task is sent to the background instead of the
        // activity being finished.
        if (mainNavController.previousBackStackEntry != null) {
            if (moveTaskOnBack) {
                (mContext as Activity).moveTaskToBack(true)
            } else {
                mainNavController.popBackStack()
            }
        } else {
            (mContext as Activity).moveTaskToBack(true)
        }
        // Runs after every branch above, so the bottom bar is visible again whichever way the
        // screen was left.
        bottomBarVisibility(BottomBarVisibility.VISIBLE)
    }

    // Drawn outside the Scaffold, so the dialog covers the whole screen while isLoading is true.
    if (isLoading) {
        ProgressDialog(message = stringResource(id = R.string.s247_common_loading))
    }

    // Keyed on the view model, so this collector lives as long as the composable keeps the same
    // view model. showSnackbar suspends until the snackbar ends, so errors emitted close together
    // are shown one after another.
    LaunchedEffect(navigationViewModel) {

        navigationViewModel.errorMessage.collect {
            // The short duration keeps each error briefly on screen before the next queued one
            // appears.
            snackBarHostState.showSnackbar(it, duration = SnackbarDuration.Short)
        }
    }

    // Read as State so that a new message triggers the keyed effect below.
    val snackBarMessage = navigationViewModel.snackbarMessage.collectAsState()

    // Restarts whenever the message value changes, including when a new one replaces a message
    // that is still showing. A null value is skipped by let.
    LaunchedEffect(snackBarMessage.value) {
        snackBarMessage.value?.let { message ->
            snackBarHostState.showSnackbar(message.toString(), duration = SnackbarDuration.Short)
            // Resetting to null after the snackbar ends means the same text sent again counts as a
            // change and shows again.
            navigationViewModel._snackbarMessage.value = null
        }
    }

    // Plain remember, so unlike the search state this toggle resets after a configuration change.
    val isTitleExpanded = remember { mutableStateOf(false) }

    Surface(
        modifier = Modifier.fillMaxSize(),
    ) {
        // The Scaffold content lambda receives the content padding as it. It is later passed to
        // edgeToEdgeInsetsBoth so the list clears both the top bar and the edge-to-edge insets.
        Scaffold(
            topBar = {

                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // The top bar shows either the title bar or the search row, never both, chosen
                    // by isSearchVisible.
                    if (isSearchVisible.value.not()) {

                        TopAppBar(title = {

                            Text(
                                modifier = Modifier
                                    .padding(end = 20.dp)
                                    .clickable {
                                        // The title stays at maxLines = 1, so a tap only switches
                                        // how the cut is drawn: Clip shows hard-cut text and
                                        // Ellipsis ends with "…".
                                        isTitleExpanded.value = isTitleExpanded.value.not()
                                    },
                                text = monitorName,
                                fontSize = 20.sp,
                                fontWeight = FontWeight.Bold,
                                color = MaterialTheme.colorScheme.onPrimary,
                                textAlign = TextAlign.Center,
                                overflow = if (isTitleExpanded.value) TextOverflow.Clip else TextOverflow.Ellipsis,
                                maxLines = 1
                            )
                        },
                            navigationIcon = {

                                IconButton(
                                    onClick = {

                                        navigationViewModel.clearList()

                                    snackBarHostState.currentSnackbarData?.dismiss()

                                    if (mainNavController.previousBackStackEntry != null) {
                                        // Same branching as the system back handler: background
                                        // the task when moveTaskOnBack is set or there is no
                                        // previous entry, otherwise pop.
                                        if (moveTaskOnBack) {
                                            (mContext as Activity).moveTaskToBack(true)
                                        } else {
                                            mainNavController.popBackStack()
                                        }
                                    } else {
                                        (mContext as Activity).moveTaskToBack(true)
                                    }
                                    bottomBarVisibility(BottomBarVisibility.VISIBLE)
                                }) {
                                    // Has an empty contentDescription, so accessibility services
                                    // get no label for the arrow.
                                    Icon(
                                        painter = painterResource(R.drawable.ic_settings_left_arrow),
                                        contentDescription = "",
                                        tint = MaterialTheme.colorScheme.onPrimary
                                    )
                                }
                            },

                            actions = {

                                if (isSearchVisible.value.not() && monitorList.value.list.isNullOrEmpty().not()) {
                                    // The icon appears whenever the current state carries a
                                    // non-empty list, but a tap opens the search only when that
                                    // state is SUCCESS. In any other state that carries a list,
                                    // the tap does nothing.
                                    IconButton(onClick = {
                                        if (monitorList.value is ResponseState.SUCCESS) {
                                            isSearchVisible.value = true
                                        }
                                    }) {
                                        Icon(
                                            Icons.Filled.Search,
                                            "",
                                            tint = MaterialTheme.colorScheme.onPrimary
                                        )
                                    }
                                }

                                if (parentName == "monitor_groups"){
                                    // Shown only when parentName is "monitor_groups". It becomes
                                    // visible only when zPreferenceUtils reports chat available,
                                    // and isBuUser and isMSPUser are both false.
                                    AnimatedVisibility(
                                        visible = mInstanceClass.zPreferenceUtils.isIncidentChatAvailableForThisUser() &&
                                                !mInstanceClass.zPreferenceUtils.isBuUser() &&
                                                !mInstanceClass.zPreferenceUtils.isMSPUser(),
                                        modifier = Modifier
                                            .align(alignment = Alignment.CenterVertically)
                                            .padding(end = 4.dp)
                                    ) {

                                        // Only reports "incident_chat" to the caller. The caller's
                                        // work comes back through incidentChatState and the when
                                        // block in the content.
                                        IconButton(
                                            onClick = { onItemClick("incident_chat") },
                                            modifier = Modifier
                                                .align(alignment = Alignment.CenterVertically)
                                                .siteTestTag("INCIDENT_CHAT_ICON")
                                        ) {
                                            Icon(
                                                modifier = Modifier.align(alignment = Alignment.CenterVertically),
                                                painter = painterResource(R.drawable.ic_cliq),
                                                contentDescription = "INCIDENT_CHAT_BACK_ICON",
                                                tint = MaterialTheme.colorScheme.onPrimary
                                            )
                                        }
                                    }
                                }
                            },
                            windowInsets = WindowInsets(
                                left = outerPadding.calculateLeftPadding(layoutDirection),
                                top = outerPadding.calculateTopPadding(),
                                right = outerPadding.calculateRightPadding(layoutDirection),
                            ),
                            colors = TopAppBarDefaults.topAppBarColors(
                                containerColor = MaterialTheme.colorScheme.secondaryContainer
                            )
                        )
                    } else {
                        // Created when the search row enters composition and dropped when the
                        // title bar returns, so each opening gets a fresh requester.
                        val searchTextFocusRequester = remember { FocusRequester() }
                        // The constant key runs this once each time the search row appears,
                        // putting focus in the text field without another tap.
                        LaunchedEffect(key1 = true) {
                            searchTextFocusRequester.requestFocus()
                        }

                        // Uses edgeToEdgeInsetsTopIfNotDemo for its top padding, while the title
                        // bar uses the windowInsets built from outerPadding.
                        Row(
                            modifier = Modifier
                                .fillMaxWidth()
                                .background(MaterialTheme.colorScheme.secondaryContainer)
                                .padding(
                                    mInstanceClass.zGeneralUtils.edgeToEdgeInsetsTopIfNotDemo()
                                ),
                            horizontalArrangement = Arrangement.Start,
                            verticalAlignment = Alignment.Top
                        ) {
                            // Closing also clears the text, so the next opening starts empty and
                            // the full list shows again at once.
                            IconButton(
                                modifier = Modifier
                                    .align(Alignment.CenterVertically)
                                    .background(MaterialTheme.colorScheme.secondaryContainer),
                                onClick = {
                                    isSearchVisible.value = false
                                    searchText.value = ""
                                }
                            ) {
                                Icon(
                                    modifier = Modifier.align(Alignment.CenterVertically),
                                    painter = painterResource(id = R.drawable.ic_settings_left_arrow),
                                    contentDescription = stringResource(R.string.Close),
                                    tint = MaterialTheme.colorScheme.onPrimary
                                )
                            }

                            // Rebuilt on every recomposition with the cursor placed after the last
                            // character. For "web" that is TextRange(3). Any selection or cursor
                            // move the user makes is replaced, and only the text itself is stored.
                            TextField(
                                value = TextFieldValue(
                                    searchText.value,
                                    TextRange(searchText.value.length)
                                ),
                                onValueChange = { searchText.value = it.text },
                                trailingIcon = {
                                    IconButton(
                                        modifier = Modifier.align(Alignment.CenterVertically),
                                        onClick = {
                                            isSearchVisible.value = false
                                            searchText.value = ""
                                        },
                                    ) {
                                        // Does the same as the back arrow: closes the search and
                                        // clears the text.
                                        Icon(
                                            Icons.Filled.Cancel,
                                            contentDescription = "",
                                            tint = MaterialTheme.colorScheme.onPrimary
                                        )
                                    }
                                },
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .focusRequester(searchTextFocusRequester)
                                    .background(MaterialTheme.colorScheme.secondaryContainer)
                                    .align(Alignment.CenterVertically),
                                textStyle = TextStyle.Default.copy(
                                    color = MaterialTheme.colorScheme.onPrimary,
                                    fontSize = 15.sp
                                ),
                                placeholder = {
                                    Text(
                                        text = stringResource(R.string.s247_monitor_list_search_hint),
                                        fontSize = 15.sp,
                                        style = MaterialTheme.typography.bodyLarge
                                    )
                                },
                                singleLine = true,
                                colors = TextFieldDefaults.colors(
                                    focusedContainerColor = Color.Transparent,
                                    unfocusedContainerColor = Color.Transparent,
                                    cursorColor = colorResource(id = R.color.navigation_green),
                                    focusedIndicatorColor = Color.Transparent,
                                    unfocusedIndicatorColor = Color.Transparent,
                                )
                            )
                        }
                    }

                    // In landscape, the divider is indented by the side insets plus 16dp. A 24dp
                    // start inset gives 40dp of start padding. In portrait, the divider runs full
                    // width.
                    val dividerModifier =
                        if (LocalConfiguration.current.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                            Modifier.padding(
                                start = outerPadding.calculateStartPadding(
                                    layoutDirection
                                ) + 16.dp,
                                end = outerPadding.calculateEndPadding(layoutDirection) + 16.dp
                            )
                        } else {
                            Modifier
                        }

                    Box(
                        modifier = dividerModifier,
                        contentAlignment = Alignment.TopStart
                    ) {
                        DividerComposable()
                    }
                }
            },
            snackbarHost = {
                BottomBarAwareSnackbarHost(
                    hostState = snackBarHostState
                )
            }) {
            // Only two of these states draw anything (the popup and the loader), and SUCCESS only
            // fires a callback.
            when (val state = incidentChatState.value) {
                is OperationChatResponseState.HIDELOADING -> {

                }

                is OperationChatResponseState.SHOWCONFIRMATIONPOPUP -> {
                    // Requires message to be non-null in this state, since !! throws otherwise.
                    // data is cast to String? for the title. Each button reads incidentChatState
                    // again when clicked and reports to onItemClick only if that button's text is
                    // set. Dismissing is treated like the cancel button.
                    AlertDialogComposable(
                        message = state.data as String?,
                        description = state.message!!,
                        positiveText = state.positiveButton.orEmpty(),
                        negativeText = state.cancelButton.orEmpty(),
                        onNegativeButtonClicked = {
                            if (incidentChatState.value.cancelButton != null)
                                onItemClick("cancelButton")
                        },
                        onPositiveButtonClicked = {
                            if (incidentChatState.value.positiveButton != null)
                                onItemClick("positivebutton")
                        },
                        onDismiss = {
                            if (incidentChatState.value.cancelButton != null)
                                onItemClick("cancelButton")
                        }
                    )
                }

                is OperationChatResponseState.SHOWLOADING -> {

                    // Drawn for as long as the chat state stays SHOWLOADING, on top of the list
                    // below.
                    ProgressDialog(message = stringResource(id = R.string.s247_common_loading))
                }

                is OperationChatResponseState.SUCCESS -> {
                    // Runs once each time the state becomes SUCCESS, not on every recomposition.
                    LaunchedEffect(state) {
                        // Hands control to the caller with "operation_chat". The caller decides
                        // what follows a successful operation.
                        onItemClick("operation_chat")
                    }
                }

                else -> {

                }
            }


            if (isLoading){
                ProgressDialog(message = stringResource(id = R.string.s247_common_loading))
            }


            // edgeToEdgeInsetsBoth(it) combines the Scaffold's content padding with the side
            // insets, so rows sit below the top bar and clear the system bars.
            Column(
                Modifier
                    .fillMaxSize()
                    .background(MaterialTheme.colorScheme.secondaryContainer)
                    .padding(
                        mInstanceClass.zGeneralUtils.edgeToEdgeInsetsBoth(it)
                    ),
                verticalArrangement = Arrangement.Top,
            ) {
                // The pull gesture sits on the Box around every branch, so a refresh also works
                // from the error, loader and offline messages.
                Box(
                    modifier = Modifier.pullRefresh(pullRefreshState)
                ) {
                    // Shared by every row and MonitorDialog: a row sets isVisible to open the
                    // dialog. It is declared outside the when, so it survives switches between
                    // LOADING and SUCCESS.
                    val actionDialogState =
                        remember { mutableStateOf(MonitorActionDialogState(null, false)) }

                    // When offline, the no-internet message replaces every list state, including a
                    // list already loaded.
                    if (networkStatus == ConnectivityObserver.Status.Available) {
                        when (monitorList.value) {
                            is ResponseState.FAILURE -> {

                                // Shows the failure's own message from the response state.
                                ErrorMessageComposable(monitorList.value.message)
                            }

                            is ResponseState.LOADING -> {
                                // Shown while the fetch is in progress, in place of the list.
                                Loader()
                            }

                            is ResponseState.SUCCESS -> {
                                // The filter keeps only MonitorsEntity items, so other item types
                                // in the list are dropped. Both sides are lowercased with the
                                // default locale: "Web" matches a monitor named "MyWebsite". A
                                // null list becomes an empty list.
                                Column {
                                    // Case-insensitive match of the search text against monitor names
                                    val filteredMonitorList = monitorList.value.list?.filterIsInstance<MonitorsEntity>()?.filter { item ->
                                        item.name.orEmpty().lowercase(Locale.getDefault())
                                            .contains(searchText.value.lowercase(Locale.getDefault()))
                                    } ?: emptyList()

                                    // Covers both an empty response and a search that matches
                                    // nothing, such as "xyz" against "MyWebsite".
                                    // ErrorMessageComposable is called with its default message.
                                    if (filteredMonitorList.isEmpty()) {
                                        ErrorMessageComposable()
                                    } else {


                                        // Composed only while a row has set isVisible.
                                        // MonitorDialog gets the current type and category along
                                        // with the shared state.
                                        if (actionDialogState.value.isVisible) {
                                            MonitorDialog(
                                                navigationViewModel,
                                                mContext,
                                                actionDialogState,
                                                type,
                                                category
                                            )
                                        }

                                        // lazyListLength records the filtered count, not the full
                                        // list size.
                                        LazyColumn(
                                            modifier = Modifier
                                                .siteTestTag("ALL_MONITOR_LIST_LAZY_COLUMN")
                                                .lazyListLength(filteredMonitorList.size)
                                                .fillMaxWidth(1f)
                                                .background(MaterialTheme.colorScheme.secondaryContainer),
                                        ) {
                                            // Each row is the shared monitor row; a chosen action
                                            // goes through actionDialogState to MonitorDialog
                                            // above, which holds type and category.
                                            itemsIndexed(filteredMonitorList) { index, detail ->
                                                MonitorsListComposable(
                                                    detail,
                                                    index,
                                                    mainNavController,
                                                    navigationViewModel,
                                                    mContext,
                                                    actionDialogState,
                                                    filteredMonitorList.size
                                                )
                                            }
                                        }
                                    }
                                }
                            }

                            is ResponseState.START -> {}
                        }
                    } else {
                        // Uses the context's getString because the no-internet text is passed in
                        // as a plain String.
                        ErrorMessageComposable(mContext.getString(R.string.s247_common_no_internet_connection))
                    }

                    // Placed last in the Box so it draws above whichever branch is showing. It
                    // spins while the caller's isRefreshing is true.
                    PullRefreshIndicator(
                        refreshing = isRefreshing.value,
                        state = pullRefreshState,
                        modifier = Modifier.align(Alignment.TopCenter)
                    )
                }
            }
        }
    }
}
