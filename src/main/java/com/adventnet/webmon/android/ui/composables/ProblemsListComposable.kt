/*
 * Shows the problems screen: a top bar that opens a bottom sheet, an optional search bar, a strip
 * for the time filter and the my-problems toggle, and a pull-to-refresh list of problem rows.
 * ProblemsComposable reads the list from the passed response state and the activity-scoped
 * ProblemsListViewModel. It then narrows the list through the model's filter, a technician match,
 * a priority-and-time sort and the search text, and hands each remaining entry to
 * ProblemListItemComposable. Fetching starts when the network is available and nothing is loaded
 * or loading, and a pending deep link from NavigationViewModel is resolved against the loaded list
 * once the time filter matches. Demo mode blocks row navigation and shows a dialog instead. The
 * private helpers at the end turn priority codes and epoch strings into display text.
 */
package com.adventnet.webmon.android.ui.composables

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import androidx.activity.ComponentActivity
import androidx.activity.compose.BackHandler
import androidx.annotation.StringRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SheetState
import androidx.compose.material3.Text
import androidx.compose.material3.VerticalDivider
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavHostController
import coil.compose.rememberAsyncImagePainter
import coil.request.ImageRequest
import coil.transform.CircleCropTransformation
import com.adventnet.webmon.android.ApplicationClass
import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.data.InstanceClass
import com.adventnet.webmon.android.data.model.ProblemDetail
import com.adventnet.webmon.android.ui.navigation.NavigationViewModel
import com.adventnet.webmon.android.ui.problems.ProblemsListViewModel
import com.adventnet.webmon.android.util.AppticsEventDetails
import com.adventnet.webmon.android.util.ConnectivityObserver
import com.adventnet.webmon.android.util.ResponseState
import com.adventnet.webmon.android.util.isLightTheme
import com.zoho.accounts.zohoaccounts.IAMOAuth2SDK
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.launch

@Composable
fun rememberProblemsListViewModel(): ProblemsListViewModel {
    // Resolves the hosting ComponentActivity so the ViewModel lives in the activity's
    // ViewModelStore. Every caller in the same activity therefore receives one shared
    // ProblemsListViewModel, rather than one per navigation back stack entry.
    val activity = LocalContext.current.findComponentActivity()
    val extras = if (activity != null) {
        // The activity's default extras carry what its default factory reads, such as the
        // application and saved-state entries.
        activity.defaultViewModelCreationExtras
    } else {
        CreationExtras.Empty
    }
    val problemsListViewModel: ProblemsListViewModel =
        viewModel(viewModelStoreOwner = activity, extras = extras)
    return problemsListViewModel
}

// Walks the ContextWrapper chain until the hosting ComponentActivity is found
private fun Context.findComponentActivity(): ComponentActivity {
    // Starts from the receiver and replaces it with baseContext on each pass. The loop stops at
    // the first ComponentActivity, however many wrappers deep it sits.
    var context = this
    while (context !is ComponentActivity) {
        if (context !is ContextWrapper) {
            // A context that is neither a ComponentActivity nor a wrapper ends the chain, so the
            // lookup fails with an exception instead of returning null.
            throw IllegalStateException("No ComponentActivity found in the context chain")
        }
        context = context.baseContext
    }
    return context
}

// ------------------------------------------------------------------------------------------------
// Problems listing composables
// ------------------------------------------------------------------------------------------------
@Composable
fun ProblemsComposable(
    mainNavController: NavHostController,
    bottomBarNavHostController: NavHostController,
    navigationViewModel: NavigationViewModel,
    problemsListResponseState: State<ResponseState>,
    bottomSheetState: SheetState,
    bottomBarVisibility: (Boolean) -> Unit,
    networkStatus: ConnectivityObserver.Status,
    isRefreshing: State<Boolean>,
    onBackClick: (() -> Unit)? = null
) {
    // The cast throws if LocalContext is not an Activity. The activity is needed for
    // moveTaskToBack and for the accounts SDK instance used in the success branch.
    val activity = LocalContext.current as Activity
    val coroutineScope = rememberCoroutineScope()
    // Gives access to the general and preference utilities used below for edge-to-edge insets,
    // demo mode and the demo user id.
    val instanceClass = InstanceClass(ApplicationClass.instance.applicationContext)
    // Plain remember rather than rememberSaveable. It is set to true by row and assign taps in
    // demo mode and reset by the dialog's dismiss callback.
    val isDemoDialogShown = remember { mutableStateOf(false) }
    DemoActionDeniedDialog(
        showFailure = isDemoDialogShown.value,
        onDismiss = { isDemoDialogShown.value = false }
    )
    // Keyed on Unit, so the viewed event is sent once each time this screen enters the
    // composition, not on every recomposition.
    LaunchedEffect(Unit) { AppticsEventDetails.sendEventToApptics(AppticsEventDetails.Viewed_Problems) }
    // These three use rememberSaveable, so the toggle, the open search bar and the typed query
    // survive a configuration change.
    val isMyProblemsVisible = rememberSaveable { mutableStateOf(false) }
    val isSearchVisible = rememberSaveable { mutableStateOf(false) }
    val searchQuery = rememberSaveable { mutableStateOf("") }

    val problemsListViewModel = rememberProblemsListViewModel()

    // Fetch problems when the network is available and no data is loaded or loading
    LaunchedEffect(networkStatus) {
        // The effect restarts only when networkStatus changes, so the response state is read once
        // at that moment. A FAILURE state already present is refetched here only after
        // connectivity changes again.
        val responseState = problemsListResponseState.value
        if (networkStatus == ConnectivityObserver.Status.Available) {
            if (responseState !is ResponseState.SUCCESS && responseState !is ResponseState.LOADING) {
                // Both the list and the filter metadata are requested, so coming online before the
                // first load, or after a failure, fills both.
                problemsListViewModel.fetchProblemsDataFromServer()
                problemsListViewModel.fetchProblemsFilterMeta()
            }
        }
    }

    // Handle a pending deep link to a problem
    LaunchedEffect(problemsListResponseState.value) {
        // Keyed on the response state value, so this runs on first composition and again on every
        // state change. A null or empty id means no deep link is pending.
        val pendingProblemId = navigationViewModel.deepLinkProblemId ?: return@LaunchedEffect
        if (pendingProblemId.isEmpty()) return@LaunchedEffect
        // A missing time-range flag is treated as current, so such a deep link is matched against
        // the current filter.
        val targetIsCurrent = navigationViewModel.deepLinkProblemIsCurrent ?: true
        // Compares against the same literal that the filter strip below uses to choose the
        // current-alarms label.
        val isCurrentlyCurrent =
            problemsListViewModel.problemsFilterState.value == "Alarm Filter Current"
        // If filter doesn't match the target problem's time range, update it but keep
        // the deep link intact so the next pass can navigate.
        if (isCurrentlyCurrent != targetIsCurrent) {
            // Only the filter is switched here and the id stays stored. Navigation waits for a
            // later run of this effect, which happens once the response state value changes.
            problemsListViewModel.setProblemsTimeFilter(targetIsCurrent)
            return@LaunchedEffect
        }
        // Filter matches; navigate now if the full list has loaded.
        val responseState = problemsListResponseState.value
        if (responseState is ResponseState.SUCCESS) {
            // Both fields are cleared before navigating, so a later rerun of this effect cannot
            // open the details screen a second time.
            navigationViewModel.deepLinkProblemId = null
            navigationViewModel.deepLinkProblemIsCurrent = null
            // Only the ProblemDetail entries of the loaded list are searched, by exact problemId
            // match.
            val problem = responseState.list?.filterIsInstance<ProblemDetail>()?.firstOrNull { it.problemId == pendingProblemId }
            if (problem != null) {
                // The route carries id, start time and priority. An empty priority is sent as "-"
                // so that path segment is never empty.
                mainNavController.navigate(
                    "problemDetailsComposable/${problem.problemId}/${problem.startTime}/${problem.priority.ifEmpty { "-" }}"
                )
            } else {
                // When the id is not in the list, the pending tab is cleared as well, so no part
                // of the deep link remains.
                navigationViewModel.deepLinkProblemTab = null
            }
        }
    }

    // Back first closes an open bottom sheet, then pops the bottom-bar back stack. Only when
    // nothing is left to pop is the task moved to the background, which keeps the activity instead
    // of finishing it.
    BackHandler {
        if (bottomSheetState.isVisible) {
            coroutineScope.launch { bottomSheetState.hide() }
        } else if (!bottomBarNavHostController.popBackStack()) {
            activity.moveTaskToBack(true)
        }
    }
    // Zero content insets stop Scaffold from padding for system bars itself. The top bar pads
    // through edgeToEdgeInsetsTopIfNotDemo and the content column through
    // edgeToEdgeInsetsHorizontal.
    val noTopInsets = WindowInsets(0, 0, 0, 0)
    // Light theme uses the background color for the bar and container, and dark theme uses
    // secondaryContainer. The list column below always uses secondaryContainer.
    val backgroundColor = if (isLightTheme()) {
        MaterialTheme.colorScheme.background
    } else {
        MaterialTheme.colorScheme.secondaryContainer
    }
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.TopStart
    ) {
        Scaffold(
            topBar = {
                Row(
                    modifier = Modifier.fillMaxWidth()
                        .background(backgroundColor)
                        .padding(instanceClass.zGeneralUtils.edgeToEdgeInsetsTopIfNotDemo())
                        .height(56.dp)
                        .padding(
                            start = (if (onBackClick != null) 8 else 16).dp,
                            end = 6.dp
                        ),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Receives the nullable callback as is. The row's start padding above shrinks
                    // from 16dp to 8dp whenever a back callback is passed.
                    ModuleBackButton(onClick = onBackClick)
                    // Remembered so the clickable keeps one interaction source across
                    // recompositions. With indication set to null, tapping the title shows no
                    // ripple.
                    val interactionSource = remember { MutableInteractionSource() }
                    // Tapping the title or arrow sets the sheet state to "alarmType" and then
                    // calls show in the remembered coroutine scope, because show is a suspending
                    // animation.
                    Row(
                        modifier = Modifier.weight(1f)
                            .clickable(
                                interactionSource = interactionSource,
                                indication = null,
                                onClick = {
                                    navigationViewModel.alarmBottomSheetState.value = "alarmType"
                                    coroutineScope.launch { bottomSheetState.show() }
                                }
                            ),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Text(
                            text = stringResource(R.string.s247_problems),
                            color = MaterialTheme.colorScheme.onSurface,
                            fontSize = 22.sp,
                            fontWeight = FontWeight.SemiBold
                        )
                        Icon(
                            painterResource(id = R.drawable.ic_downarrow),
                            "switch",
                            tint = MaterialTheme.colorScheme.onSurface,
                            modifier = Modifier.padding(start = 8.dp)
                        )
                    }
                    // The search icon is hidden while the search bar is open. A tap opens the bar
                    // only after a successful load, so there is always a loaded list to search.
                    if (isSearchVisible.value.not()) {
                        IconButton(
                            onClick = {
                                if (problemsListResponseState.value is ResponseState.SUCCESS) {
                                    isSearchVisible.value = true
                                }
                            },
                            content = {
                                Icon(
                                    Icons.Default.Search,
                                    "search",
                                    modifier = Modifier.padding(horizontal = 10.dp),
                                    tint = MaterialTheme.colorScheme.onSurface
                                )
                            },
                        )
                    }
                }
            },
            contentWindowInsets = noTopInsets,
            containerColor = backgroundColor
        ) { paddingValues ->
            if (networkStatus != ConnectivityObserver.Status.Available) {
                // Without connectivity only the no-internet message is composed. The search bar,
                // filter strip and list are skipped entirely.
                Box(
                    modifier = Modifier.fillMaxSize().padding(paddingValues),
                    contentAlignment = Alignment.Center
                ) {
                    ErrorMessageComposable(message = stringResource(R.string.s247_common_no_internet_connection))
                }
            } else {
                Column(
                    modifier = Modifier.padding(paddingValues)
                        .fillMaxSize()
                        .background(MaterialTheme.colorScheme.secondaryContainer)
                        .padding(instanceClass.zGeneralUtils.edgeToEdgeInsetsHorizontal())
                ) {
                    // Closing the bar also empties the query, so reopening starts from an empty
                    // field and the list is no longer narrowed by text.
                    if (isSearchVisible.value) {
                        ProblemsSearchBar(
                            value = searchQuery.value,
                            onQueryChange = { searchQuery.value = it },
                            onCloseSearch = {
                                isSearchVisible.value = false
                                searchQuery.value = ""
                            }
                        )
                    }
                    // Both filter values are collected as state from the view model, so a change
                    // to either recomposes the strip.
                    val problemFilterNarrowed =
                        problemsListViewModel.problemFilterNarrowed.collectAsState().value
                    // The stored filter value is compared with the literal "Alarm Filter Current".
                    // Any other value shows the last twenty-four hours label.
                    val timeFilterLabel = if (problemsListViewModel.problemsFilterState.collectAsState().value ==
                        "Alarm Filter Current"
                    ) {
                        R.string.s247_alarms_current
                    } else {
                        R.string.s247_filter_last_twenty_four_hours
                    }
                    // The count is the size of the whole loaded list, before the model filter, the
                    // technician match and the search. A list of 12 with 3 rows visible still
                    // shows 12. The count is null outside SUCCESS, so the strip then shows the
                    // label alone.
                    val problemCount = if (problemsListResponseState.value is ResponseState.SUCCESS) {
                        (problemsListResponseState.value as ResponseState.SUCCESS).list?.size
                    } else {
                        null
                    }
                    // The filter tap refreshes the filter metadata before opening the sheet in
                    // "problemFilter" mode. The my-problems tap sends its analytics event only
                    // when turning the toggle on.
                    ProblemsFilterStrip(
                        isMyProblems = isMyProblemsVisible.value,
                        isFilterNarrowed = problemFilterNarrowed,
                        labelRes = timeFilterLabel,
                        problemCount = problemCount,
                        onMyProblemsClick = {
                            isMyProblemsVisible.value = !isMyProblemsVisible.value
                            if (isMyProblemsVisible.value) {
                                AppticsEventDetails.sendEventToApptics(AppticsEventDetails.Viewed_My_Problems)
                            }
                        },
                        onFilterClick = {
                            problemsListViewModel.fetchProblemsFilterMeta()
                            navigationViewModel.alarmBottomSheetState.value = "problemFilter"
                            coroutineScope.launch { bottomSheetState.show() }
                        }
                    )

                    // The refresh indicator follows the caller's isRefreshing state, not the
                    // response state.
                    val refreshing = isRefreshing.value
                    PullToRefreshBox(
                        isRefreshing = refreshing,
                        onRefresh = {
                            // Pull-to-refresh fetches again with the loader flag set
                            problemsListViewModel.fetchProblemsDataFromServer(isPullToRefresh = true)
                        },
                        modifier = Modifier.fillMaxSize()
                    ) {
                        // The refresh box stays composed for every state. LOADING shows the
                        // loader, FAILURE the message, and any other state renders nothing inside
                        // it.
                        when (val state = problemsListResponseState.value) {
                            is ResponseState.LOADING -> Loader()
                            is ResponseState.SUCCESS -> {
                                // The signed-in account's zuid identifies the current user.
                                // Without a current user, the demo user id stored in preferences
                                // is used instead.
                                val accountsClient = IAMOAuth2SDK.getInstance(activity)
                                val currentUserId =
                                    accountsClient.currentUser?.zuid
                                        ?: instanceClass.zPreferenceUtils.getDemoUserZuid().orEmpty()

                                // Maps each smart group id to its environment name, for both the
                                // search and each row's label. With duplicate ids, the last group
                                // in the list wins.
                                val smartGroups = problemsListViewModel.problemSmartGroups.collectAsState().value
                                val smartGroupsMap = smartGroups.associate { it.id to it.environment }

                                // The query is trimmed and lowercased with the default locale, so
                                // a query of "  DB " matches the same rows as "db".
                                val queryText = searchQuery.value.trim().lowercase(Locale.getDefault())
                                // Narrowing runs in a fixed order: the view model's filter, then
                                // the my-problems technician match, then the sort, then the text
                                // search. The search therefore only sees rows the filters kept.
                                val baseList = state.list.orEmpty().filterIsInstance<ProblemDetail>()
                                val afterFilter = problemsListViewModel.getFilteredProblems(baseList)
                                val myProblemsFiltered = if (isMyProblemsVisible.value) {
                                    afterFilter.filter { it.technicianId == currentUserId }
                                } else {
                                    afterFilter
                                }

                                // Sorts by numeric priority ascending, then by start time, newest
                                // first. "P1" and "p1" both give 1, while an empty or non-numeric
                                // priority gives Int.MAX_VALUE and sinks to the bottom. Start
                                // times are negated, so 2000 sorts before 1000, and an unparsable
                                // time counts as 0.
                                val sortedProblems = myProblemsFiltered.sortedWith(
                                    compareBy(
                                        { it.priority.removePrefix("P").removePrefix("p").toIntOrNull() ?: Int.MAX_VALUE },
                                        { -(it.startTime.toLongOrNull() ?: 0L) }
                                    )
                                )

                                val baseProblemsList = if (queryText.isEmpty()) {
                                    sortedProblems
                                } else {
                                    // A row matches when the query occurs in its title, its
                                    // displayed priority or its environment name. Searching "p2"
                                    // therefore finds a problem stored with priority "2", because
                                    // formatPriority shows it as "P2".
                                    sortedProblems.filter { problem ->
                                        problem.problemTitle.lowercase(Locale.getDefault()).contains(queryText) ||
                                            formatPriority(problem.priority).lowercase(Locale.getDefault()).contains(queryText) ||
                                            smartGroupsMap[problem.smartGroupId].orEmpty().lowercase(Locale.getDefault()).contains(queryText)
                                    }
                                }

                                // Read once per composition of this branch and shared by every row
                                // to build and authorise technician avatar requests.
                                val contactsUrl = navigationViewModel.getContactsUrl()
                                val token = navigationViewModel.getAuthToken()

                                // An empty result shows the no-problems message instead of an
                                // empty list, whether the filters or the search removed every row.
                                if (baseProblemsList.isEmpty()) {
                                    ErrorMessageComposable(message = stringResource(R.string.s247_problems_no_problems_found))
                                } else {
                                    LazyColumn(modifier = Modifier.fillMaxSize()) {
                                        items(baseProblemsList) { problem ->
                                            val environment = smartGroupsMap[problem.smartGroupId].orEmpty()
                                            ProblemListItemComposable(
                                                problem = problem,
                                                contactsUrl = contactsUrl,
                                                authToken = token,
                                                environmentName = environment,
                                                onClick = {
                                                    if (!instanceClass.zPreferenceUtils.isDemoMode()) {
                                                        // Outside demo mode the row opens details, with the
                                                        // same "-" substitution as the deep-link route
                                                        // keeping the priority segment non-empty. In demo
                                                        // mode both the row tap and the assign tap open the
                                                        // denial dialog instead.
                                                        mainNavController.navigate(
                                                            "problemDetailsComposable" +
                                                                "/${problem.problemId}/${problem.startTime}/${problem.priority.ifEmpty { "-" }}"
                                                        )
                                                    } else {
                                                        isDemoDialogShown.value = true
                                                    }
                                                },
                                                onAssignClick = {
                                                    if (!instanceClass.zPreferenceUtils.isDemoMode()) {
                                                        // The analytics event is sent only when navigation
                                                        // actually happens. The assign route carries the
                                                        // "problems" segment, then the id and start time.
                                                        AppticsEventDetails.sendEventToApptics(AppticsEventDetails.Assign_Technician_Problem)
                                                        mainNavController.navigate(
                                                            "assignTechnicianComposable" +
                                                                "/problems/${problem.problemId}/${problem.startTime}"
                                                        )
                                                    } else {
                                                        isDemoDialogShown.value = true
                                                    }
                                                }
                                            )
                                        }
                                    }
                                }
                            }

                            is ResponseState.FAILURE -> {
                                // The failure message from the response state is shown unchanged.
                                ErrorMessageComposable(message = state.message)
                            }

                            else -> {}
                        }
                    }
                }
            }
        }
    }
}

@Composable
private fun ProblemsSearchBar(value: String, onQueryChange: (String) -> Unit, onCloseSearch: () -> Unit) {
    // Focus is requested once when the bar enters the composition, so the field is focused as soon
    // as search opens.
    val requester = remember { FocusRequester() }
    LaunchedEffect(Unit) { requester.requestFocus() }
    // Light theme puts the bar on secondaryContainer and dark theme on background, the reverse of
    // the top bar's choice.
    val searchBarBackground = if (isLightTheme()) {
        MaterialTheme.colorScheme.secondaryContainer
    } else {
        MaterialTheme.colorScheme.background
    }
    val searchBorderColor = if (isLightTheme()) {
        colorResource(id = R.color.searchBorder)
    } else {
        colorResource(id = R.color.backgroundColorDark)
    }
    // Padding is applied before clip and border, so the rounded outline sits 16dp and 8dp inside
    // the colored background. The outline is 40dp tall, making 56dp in all with the 8dp above and
    // below.
    Row(
        modifier = Modifier.background(searchBarBackground)
            .padding(horizontal = 16.dp, vertical = 8.dp)
            .clip(RoundedCornerShape(20.dp))
            .border(1.dp, searchBorderColor, RoundedCornerShape(20.dp))
            .height(40.dp)
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The field has weight 7, against 1.5 for the clear button and 1 for the close button. It
        // takes 7 of 9.5 parts of the width while the query is non-empty, and 7 of 8 parts while
        // it is empty.
        BasicTextField(
            modifier = Modifier.weight(7f).focusRequester(requester).padding(start = 18.dp),
            value = value,
            onValueChange = onQueryChange,
            textStyle = TextStyle.Default.copy(
                color = MaterialTheme.colorScheme.onPrimary,
                fontSize = 15.sp,
                textAlign = TextAlign.Start
            ),
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Text, imeAction = ImeAction.Search),
            maxLines = 1,
            cursorBrush = SolidColor(colorResource(id = R.color.navigation_green)),
            decorationBox = { innerTextField ->
                if (value.isEmpty()) {
                    // The hint is drawn only while the value is empty, so it never overlaps typed
                    // text.
                    Text(
                        text = stringResource(R.string.s247_common_search),
                        color = MaterialTheme.colorScheme.onPrimary.copy(alpha = 0.5f),
                        fontSize = 15.sp,
                        fontWeight = FontWeight.Normal
                    )
                }
                innerTextField()
            }
        )
        // Clearing goes through onQueryChange with an empty string, which keeps the bar open; only
        // the close button hides it.
        if (value.isNotEmpty()) {
            Row(
                modifier = Modifier.weight(1.5f).clickable { onQueryChange("") },
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Icon(painter = painterResource(id = R.drawable.ic_search_close), "clear", tint = MaterialTheme.colorScheme.onPrimary)
            }
        }
        // The close button's end corners are rounded by 4dp. Its click calls onCloseSearch, which
        // the caller uses to hide the bar and reset the query.
        Row(
            modifier = Modifier.clip(RoundedCornerShape(topEnd = 4.dp, bottomEnd = 4.dp))
                .weight(1f).height(40.dp)
                .background(if (isLightTheme()) colorResource(id = R.color.monitor_list_count_bg) else colorResource(id = R.color.backgroundColorDark))
                .clickable(onClick = onCloseSearch),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Icon(painter = painterResource(id = R.drawable.ic_uparrow), "close search", tint = MaterialTheme.colorScheme.onPrimary)
        }
    }
}

@Composable
private fun ProblemsFilterStrip(
    isMyProblems: Boolean,
    isFilterNarrowed: Boolean,
    @StringRes labelRes: Int,
    problemCount: Int?,
    onMyProblemsClick: () -> Unit,
    onFilterClick: () -> Unit
) {
    Column {
    // Light theme uses secondaryContainer and dark theme uses background, the same choice as the
    // search bar.
    val stripBackground = if (isLightTheme())
        MaterialTheme.colorScheme.secondaryContainer
    else
        MaterialTheme.colorScheme.background
    Row(
        modifier = Modifier
            .background(stripBackground)
            .height(40.dp),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        val filterInteractionSource = remember { MutableInteractionSource() }
        // The filter part takes weight 58 and the my-problems part 40, so the time filter gets
        // slightly more of the width. Both parts are clickable without a ripple.
        Row(
            modifier = Modifier
                .clickable(interactionSource = filterInteractionSource, indication = null, onClick = onFilterClick)
                .weight(58f)
                .padding(start = 13.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // A filled filter icon marks a narrowed filter. Otherwise the plain icon is tinted
            // with the surface text color.
            if (isFilterNarrowed) {
                Image(
                    painter = painterResource(id = R.drawable.ic_alarm_filter_filled),
                    contentDescription = "filter"
                )
            } else {
                Image(
                    painter = painterResource(id = R.drawable.ic_active_alarms),
                    contentDescription = "filter",
                    colorFilter = ColorFilter.tint(MaterialTheme.colorScheme.onSurface)
                )
            }
            val labelText = stringResource(labelRes)
            // The count is appended only when known: a count of 5 gives the label followed by " -
            // 5", while null leaves the label alone.
            val countText = problemCount?.let { " - $it" }.orEmpty()
            Text(
                text = "$labelText$countText",
                modifier = Modifier.padding(start = 16.dp),
                color = MaterialTheme.colorScheme.onSurface,
                fontSize = 14.sp,
                maxLines = 1
            )
            Spacer(Modifier.weight(1f))
            Icon(
                painterResource(id = R.drawable.ic_downarrow),
                "Time Filter",
                tint = MaterialTheme.colorScheme.onSurface
            )
        }
        val verticalSpacerColor = if (!isLightTheme()) {
            colorResource(id = R.color.vertical_spacer)
        } else {
            colorResource(id = R.color.black).copy(alpha = 0.1f)
        }
        // The divider fills the strip's height and is padded on both sides by the margin_medium_
        // dimension.
        VerticalDivider(
            modifier = Modifier
                .fillMaxHeight()
                .padding(horizontal = dimensionResource(id = R.dimen.margin_medium_)),
            thickness = 0.8.dp,
            color = verticalSpacerColor
        )
        val myProblemsInteractionSource = remember { MutableInteractionSource() }
        Row(
            modifier = Modifier
                .clickable(interactionSource = myProblemsInteractionSource, indication = null, onClick = onMyProblemsClick)
                .weight(40f)
                .padding(start = 8.dp, end = dimensionResource(id = R.dimen.horizontal_margin)),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = stringResource(R.string.s247_problems_my_problems),
                color = MaterialTheme.colorScheme.onSurface,
                fontSize = 14.sp
            )
            Spacer(Modifier.weight(1f))
            Image(
                modifier = Modifier.align(Alignment.CenterVertically),
                painter = painterResource(
                    id = when {
                        // The checked icon is used in either theme. When unchecked, dark theme
                        // uses the white variant and light theme the default one.
                        isMyProblems -> R.drawable.ic_my_alarm_checked
                        !isLightTheme() -> R.drawable.ic_white_alarm_unchecked
                        else -> R.drawable.ic_my_alarm_unchecked
                    }
                ),
                contentDescription = "my problems"
            )
        }
    }
    // Placed after the strip's row inside the outer Column, so the divider sits under the strip,
    // above the list.
    DividerComposable()
    }
}

@Composable
fun ProblemListItemComposable(
    problem: ProblemDetail,
    contactsUrl: String,
    authToken: String?,
    environmentName: String,
    onClick: () -> Unit,
    onAssignClick: () -> Unit
) {
    // The context is used only by formatProblemTime, to read the ongoing string.
    val context = LocalContext.current

    // The priority badge circle uses the theme background in light mode and a fixed color in dark
    // mode.
    val cardBackground = if (isLightTheme()) {
        MaterialTheme.colorScheme.background
    } else {
        Color(0xFF262626)
    }

    val dividerColor = if (isLightTheme()) {
        colorResource(id = R.color.problem_card_stroke)
    } else {
        colorResource(id = R.color.problem_card_stroke_dark)
    }

    val interactionSource = remember { MutableInteractionSource() }

    // Vertical stack: content on top, divider at bottom
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(MaterialTheme.colorScheme.secondaryContainer)
            .clickable(interactionSource = interactionSource, indication = null, onClick = onClick)
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = 16.dp)
        ) {
            // The badge is 32dp wide and spacedBy adds 12dp, so the title column starts 16 + 32 +
            // 12 = 60dp from the edge. The time line below uses that same 60dp start padding to
            // line up with the title.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp),
                horizontalArrangement = Arrangement.spacedBy(12.dp),
                verticalAlignment = Alignment.Top
            ) {
                // Priority badge
                Box(
                    modifier = Modifier
                        .size(32.dp)
                        .clip(CircleShape)
                        .background(cardBackground),
                    contentAlignment = Alignment.Center
                ) {
                    Text(
                        text = formatPriority(problem.priority),
                        color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.6f),
                        fontSize = 13.sp,
                        fontWeight = FontWeight.SemiBold,
                        letterSpacing = 0.5.sp
                    )
                }

                Column(
                    modifier = Modifier.weight(1f),
                    verticalArrangement = Arrangement.spacedBy(8.dp)
                ) {
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.spacedBy(16.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // Weight 1 with a single line and ellipsis lets the title shrink, so the
                        // 22dp avatar or assign icon keeps its room.
                        Text(
                            modifier = Modifier.weight(1f),
                            text = problem.problemTitle,
                            color = MaterialTheme.colorScheme.onSurface,
                            fontSize = 17.sp,
                            fontWeight = FontWeight.Bold,
                            maxLines = 1,
                            overflow = TextOverflow.Ellipsis
                        )

                        // Assigned technician or assign icon
                        if (problem.technicianId.isNotEmpty()) {
                            // The avatar URL is contactsUrl with the technician id appended. It
                            // also serves as the disk and memory cache key, so rows with the same
                            // technician share one cached image.
                            val assignedTechName = contactsUrl + problem.technicianId
                            // Keyed on the URL, so the request is rebuilt only when the technician
                            // or the contacts URL changes, not on every recomposition.
                            val technicianImageRequest = remember(assignedTechName) {
                                ImageRequest.Builder(ApplicationClass.instance)
                                    .data(assignedTechName)
                                    .apply {
                                        // The Authorization header is added only when a token is
                                        // given. The profile drawable shows while the image loads
                                        // and on any error.
                                        if (authToken != null) {
                                            addHeader("Authorization", authToken)
                                        }
                                    }
                                    .diskCacheKey(assignedTechName)
                                    .memoryCacheKey(assignedTechName)
                                    .placeholder(R.drawable.profile)
                                    .error(R.drawable.profile)
                                    .transformations(CircleCropTransformation())
                                    .build()
                            }

                            val painter = rememberAsyncImagePainter(model = technicianImageRequest)
                            val imageInteractionSource = remember { MutableInteractionSource() }

                            // The avatar and the assign icon both call onAssignClick, and their
                            // own clickable takes the tap rather than the row's onClick.
                            Image(
                                painter = painter,
                                contentDescription = "technician",
                                modifier = Modifier
                                    .size(22.dp)
                                    .clip(CircleShape)
                                    .clickable(
                                        interactionSource = imageInteractionSource,
                                        indication = null,
                                        onClick = onAssignClick
                                    )
                            )
                        } else {
                            val imageInteractionSource = remember { MutableInteractionSource() }
                            Image(
                                painter = painterResource(id = R.drawable.ic_assign_technician),
                                contentDescription = "assign technician",
                                modifier = Modifier
                                    .size(22.dp)
                                    .clickable(
                                        interactionSource = imageInteractionSource,
                                        indication = null,
                                        onClick = onAssignClick
                                    ),
                                colorFilter = ColorFilter.tint(MaterialTheme.colorScheme.onSurface)
                            )
                        }
                    }

                    // Status badge and environment below title
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // The raw status string is passed through, and the chip decides between
                        // open and closed itself.
                        ProblemStatusChip(status = problem.problemStatus)
                        Spacer(Modifier.width(8.dp))
                        Row(verticalAlignment = Alignment.CenterVertically) {
                            // Use fetched environment or fallback to problem data
                            val displayEnvironment = when {
                                // The servers string is the last fallback, used when both the
                                // smart group name and the problem's own environment are empty.
                                environmentName.isNotEmpty() -> environmentName
                                problem.environment.isNotEmpty() -> problem.environment
                                else -> stringResource(R.string.s247_problem_servers)
                            }

                            Text(
                                modifier = Modifier.padding(start = 8.dp),
                                text = displayEnvironment,
                                color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.6f),
                                fontSize = 14.sp,
                                letterSpacing = 0.5.sp
                            )
                        }
                    }
                }
            }

            // Time below title (indented to align with title)
            Text(
                modifier = Modifier.padding(start = 60.dp, end = 40.dp),
                text = formatProblemTime(problem.startTime, problem.endTime, context),
                color = MaterialTheme.colorScheme.onSurface,
                fontSize = 13.sp,
                letterSpacing = 0.5.sp
            )
        }

        // The 1dp divider spans the full width below the padded content, separating consecutive
        // rows.
        HorizontalDivider(thickness = 1.dp, color = dividerColor)
    }
}

@Composable
private fun ProblemStatusChip(status: String) {
    // Only the exact string "1" counts as open. Every other value, empty included, renders with
    // the closed colors and label.
    val isOpen = status == "1"
    val backgroundRes = if (isOpen) R.color.problem_open_strip else R.color.problem_closed_strip
    val textColorRes = if (isOpen) R.color.problem_open_text else R.color.problem_closed_text
    val statusText = if (isOpen) R.string.s247_alarms_open else R.string.s247_problems_closed

    Box(
        modifier = Modifier
            .clip(RoundedCornerShape(24.dp))
            .background(colorResource(id = backgroundRes))
            .padding(horizontal = 10.dp, vertical = 2.dp)
    ) {
        // The label is uppercased before display.
        Text(
            text = stringResource(statusText).uppercase(),
            color = colorResource(id = textColorRes),
            fontSize = 13.sp,
            fontWeight = FontWeight.Medium,
            letterSpacing = 0.5.sp
        )
    }
}

/**
 * Turns a stored priority into badge text: "p3" becomes "P3", "3" becomes "P3", and an empty value
 * becomes "-". The search also compares against this result.
 */
private fun formatPriority(priority: String): String {
    if (priority.isEmpty()) return "-"
    // A value already starting with p or P is uppercased as a whole, so the prefix is never
    // doubled.
    return if (priority.startsWith("P", ignoreCase = true)) {
        priority.uppercase(Locale.getDefault())
    } else {
        "P$priority"
    }
}

/**
 * Parses the string as epoch milliseconds and formats it with the pattern in the default locale
 * and time zone. A value that does not parse is returned unchanged, so the row shows the raw text
 * instead of throwing.
 */
private fun formatEpoch(epochTime: String, pattern: String): String {
    return try {
        val millis = epochTime.toLong()
        // A new SimpleDateFormat is built on each call, so no formatter instance is shared between
        // calls.
        SimpleDateFormat(pattern, Locale.getDefault()).format(Date(millis))
    } catch (_: Exception) {
        epochTime
    }
}

private fun formatProblemTime(startTime: String, endTime: String, context: Context): String {
    // The start is always shown with month, day, year and time.
    val startDate = formatEpoch(startTime, "MMM d, yyyy h:mm a")
    // An empty end or "0" means the problem has not ended, so the ongoing string follows the
    // start. Otherwise only the end's hour, minutes and AM/PM follow " - to ".
    return if (endTime.isEmpty() || endTime == "0") {
        "$startDate - ${context.getString(R.string.s247_problems_ongoing)}"
    } else {
        val endTimeFormatted = formatEpoch(endTime, "h:mm a")
        "$startDate - to $endTimeFormatted"
    }
}
