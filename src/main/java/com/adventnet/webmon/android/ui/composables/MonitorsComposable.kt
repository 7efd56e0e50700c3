/*
 * Renders the monitors screen: a pull-to-refresh list of monitors, a horizontal row of status
 * chips above it, an optional search bar, and per-monitor action menus with a confirmation step.
 * MonitorsComposable reads the ResponseState it is given, plus the filter, search and snackbar
 * state held in NavigationViewModel. It builds one MonitorsListComposable row for each monitor
 * that passes both the status filter and the search filter. Each row works out its own list of
 * action labels from the monitor's type and status and from the user's role and plan flags, and
 * opens its own menu. The menu hands a shared confirmation state to MonitorActionItem;
 * MonitorDialog turns the action label in that state into a titled confirm dialog that calls
 * onMonitorActionClick.
 */
package com.adventnet.webmon.android.ui.composables

import android.content.Context
import android.net.Uri
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.text.selection.LocalTextSelectionColors
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.material3.Card
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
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
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.navigation.NavHostController

import com.adventnet.webmon.android.ApplicationClass
import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.data.InstanceClass
import com.adventnet.webmon.android.data.entities.MonitorsEntity
import com.adventnet.webmon.android.ui.navigation.NavigationViewModel
import com.adventnet.webmon.android.util.AppticsEventDetails
import com.adventnet.webmon.android.util.ConnectivityObserver
import com.adventnet.webmon.android.util.ResponseState
import com.adventnet.webmon.android.util.getStatusIconFromCode
import com.adventnet.webmon.android.util.isLightTheme
import com.adventnet.webmon.android.util.relativeTimeFromDate
import com.adventnet.webmon.android.util.testtag.lazyListItemPosition
import com.adventnet.webmon.android.util.testtag.lazyListLength
import com.adventnet.webmon.android.util.testtag.siteTestTag

import java.util.Locale

/**
 * Screen body for the monitor list. A progress dialog is added on top while isLoading is true.
 * Content is chosen first by networkStatus, then by the variant of monitorsListState: FAILURE
 * shows its message, LOADING a loader, START nothing, and SUCCESS the chips, the optional search
 * bar and the filtered list. Pulling down calls fetchMonitorsDataFromServer, and isRefreshing
 * drives the indicator. The caller owns listState, so the scroll position is kept outside this
 * function.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun MonitorsComposable(
    mainNavController: NavHostController,
    monitorsListState: State<ResponseState>,
    navigationViewModel: NavigationViewModel,
    listState: LazyListState,
    isRefreshing: State<Boolean>,
    isLoading: Boolean,
    networkStatus: ConnectivityObserver.Status
) {
    // Used for the offline message string and handed down to rows and to MonitorDialog for
    // resource lookups.
    val context = LocalContext.current

    val snackBarMessage = navigationViewModel.snackbarMessage.collectAsState()
    // Remembered so the snackbar queue and the snackbar currently shown are kept across
    // recompositions of this screen.
    val snackbarHostState = remember { SnackbarHostState() }
    // Keyed on the message value, so each new non-null message restarts the effect. A change to
    // null also restarts it, but the check below then does nothing.
    LaunchedEffect(key1 = snackBarMessage.value) {
        if (snackBarMessage.value != null) {
            // showSnackbar suspends until the snackbar goes away, so the reset below runs only
            // after it closes. If a different message arrives first, this coroutine is cancelled
            // and that reset is skipped.
            snackbarHostState.showSnackbar(
                snackBarMessage.value.toString(),
                duration = SnackbarDuration.Short
            )
            // Clearing to null after display lets the same text be posted again later; otherwise
            // an equal value would not change the key and would not show.
            navigationViewModel._snackbarMessage.value = null
        }
    }

    val snackBarFlow = navigationViewModel.errorMessage
    // Collects errorMessage while the screen stays composed. The collection restarts whenever the
    // flow instance or checkError changes. Messages queue one after another because showSnackbar
    // suspends for each one.
    LaunchedEffect(snackBarFlow, navigationViewModel.checkError) {
        navigationViewModel.errorMessage.collect { message ->
            snackbarHostState.showSnackbar(message)
        }
    }

    // An empty selection is treated as "-1", the key this screen uses for the unfiltered tab:
    // dataList stores every monitor under "-1", and filteredList skips the status filter for it.
    val selectedType = navigationViewModel.selectedTypeState.value.ifEmpty { "-1" }

    // Composed in addition to the body below, not in place of it, so the list stays underneath the
    // progress dialog.
    if (isLoading) {
        ProgressDialog(
            message = stringResource(R.string.s247_common_loading))
    }

    // Confirmation state shared by every row of the list. Rows pass it into their action menus.
    // While its isVisible flag is set, MonitorDialog is composed above the list. It starts with no
    // monitor and hidden.
    val dialogState = remember { mutableStateOf(MonitorActionDialogState(null, false)) }
    // Refresh only triggers the fetch; the indicator stops when the isRefreshing value passed in
    // by the caller turns false.
    val pullRefreshState =
        rememberPullRefreshState(refreshing = isRefreshing.value, onRefresh = {
            navigationViewModel.fetchMonitorsDataFromServer()
        })
    val ic = InstanceClass(ApplicationClass.instance.applicationContext)

    // The scaffold padding goes through edgeToEdgeInsetsHorizontal before use. The list adds
    // LocalBottomBarPadding separately as bottom content padding.
    Scaffold(snackbarHost = { BottomBarAwareSnackbarHost(hostState = snackbarHostState) }) {
        // pullRefresh sits on the Box that fills the screen, so the pull gesture works over every
        // child, including the error and empty states.
        Box(
            modifier = Modifier
                .pullRefresh(pullRefreshState)
                .fillMaxSize()
                .background(MaterialTheme.colorScheme.secondaryContainer)
                .padding(paddingValues = ic.zGeneralUtils.edgeToEdgeInsetsHorizontal(it))
        ) {
            // Network status is checked before the response state, so even a SUCCESS list is
            // replaced by the no-connection message while offline.
            if (networkStatus == ConnectivityObserver.Status.Available) {
                when (monitorsListState.value) {

                    is ResponseState.FAILURE -> {
                        // The value is cast again because State.value is a property getter, which
                        // Kotlin cannot smart-cast after the `is` check.
                        val message = (monitorsListState.value as ResponseState.FAILURE).message
                        ErrorMessageComposable(message = message, true, mainNavController)
                    }

                    is ResponseState.LOADING -> {
                        Loader()
                    }

                    is ResponseState.START -> {

                    }

                    is ResponseState.SUCCESS -> {
                        // With the Unit key this runs once each time the SUCCESS branch enters
                        // composition. It does not run on later recompositions while the state
                        // stays SUCCESS, but it runs again after a trip through LOADING.
                        LaunchedEffect(Unit) {
                            navigationViewModel.isMonitorRefreshing.value = false
                        }
                        val isSearchOpen = navigationViewModel.isSearchOpen.collectAsState()
                        // Keeps only MonitorsEntity items. A null list stays null, which later
                        // gives a null dataList and the empty-state message.
                        val monitorsList =
                            (monitorsListState.value as ResponseState.SUCCESS).list?.filterIsInstance<MonitorsEntity>()

                        Column {
                            // Example: "beta" (status "1"), "Alpha" (status "0") and "gamma"
                            // (status "1") sort case-insensitively to Alpha, beta, gamma and group
                            // as {"0":[Alpha], "1":[beta, gamma]}. groupBy keeps the sorted order
                            // inside each group. A null name sorts as an empty string, so it comes
                            // first, and a null status groups under "".
                            val dataList =
                                monitorsList
                                    ?.sortedWith(compareBy(String.CASE_INSENSITIVE_ORDER) { it.name.orEmpty() })
                                    ?.groupBy { it.status.orEmpty() }
                                    ?.toMutableMap()
                            // Adds the "-1" key alongside the status groups, mapped to the
                            // unsorted full list, so a lookup by any chip key, including "-1",
                            // hits the same map.
                            dataList?.put("-1", monitorsList.orEmpty())

                            // search text
                            val searchTextState = navigationViewModel.searchString.collectAsState()
                            // Fixed display order of the chips, with "-1" first. A status code
                            // missing from this list still counts under "-1" and in dataList, but
                            // it gets no chip of its own.
                            val statuses =
                                listOf("-1", "0", "3", "2", "1", "7", "9", "10", "5")

                            // While search is open, the search bar is stacked above the chips.
                            // Otherwise only the chip row is shown, with different padding.
                            if (isSearchOpen.value) {
                                Column {
                                    // The FocusRequester and the key1 = true effect live inside
                                    // this branch, so focus moves to the text field each time
                                    // search opens, not on every recomposition.
                                    val focusRequester = remember { FocusRequester() }
                                    LaunchedEffect(key1 = true) {
                                        focusRequester.requestFocus()
                                    }
                                    AnimatedVisibility(visible = isSearchOpen.value) {
                                        // search bar with clear and hide actions
                                        Row(
                                            modifier = Modifier
                                                .background(MaterialTheme.colorScheme.secondaryContainer)
                                                .padding(start = 16.dp, end = 16.dp)
                                                .border(
                                                    1.dp,
                                                    if (!isLightTheme()) colorResource(R.color.backgroundColorDark)
                                                    else colorResource(R.color.searchBorder),
                                                    RoundedCornerShape(20.dp)
                                                )
                                                .height(40.dp)
                                                .fillMaxWidth(1f)
                                        ) {
                                            CompositionLocalProvider(LocalTextSelectionColors provides customTextSelectionColors()) {
                                                // The text lives in the view model's searchString as
                                                // a TextFieldValue, so cursor and selection persist,
                                                // and the list filter below reads the same value.
                                                // The decorationBox draws the placeholder under the
                                                // inner field only while the text is empty.
                                                BasicTextField(
                                                    value = searchTextState.value,
                                                    onValueChange = { searchValue ->
                                                        navigationViewModel.searchString.value = searchValue
                                                    },
                                                    modifier = Modifier
                                                        .focusRequester(focusRequester)
                                                        .weight(7f)
                                                        .padding(start = 18.dp)
                                                        .background(MaterialTheme.colorScheme.secondaryContainer)
                                                        .align(Alignment.CenterVertically)
                                                        .siteTestTag("ALL_MONITOR_SEARCH_VIEW"),
                                                    textStyle = TextStyle.Default.copy(
                                                        color = MaterialTheme.colorScheme.onPrimary,
                                                        fontSize = 15.sp
                                                    ),
                                                    keyboardOptions = KeyboardOptions(
                                                        keyboardType = KeyboardType.Text,
                                                        imeAction = ImeAction.Done
                                                    ),
                                                    maxLines = 1,
                                                    cursorBrush = SolidColor(colorResource(R.color.navigation_green)),
                                                    decorationBox = { innerTextField ->
                                                        if (searchTextState.value.text.isEmpty()) {
                                                            Text(
                                                                text = stringResource(R.string.s247_common_search),
                                                                modifier = Modifier.align(Alignment.CenterVertically),
                                                                color = MaterialTheme.colorScheme.onPrimary.copy(alpha = 0.5f),
                                                                fontSize = 15.sp,
                                                                fontWeight = FontWeight.Normal
                                                            )
                                                        }
                                                        innerTextField()
                                                    }
                                                )
                                            }
                                            // The clear control appears only when there is text.
                                            // It sets an empty TextFieldValue, which resets the
                                            // cursor as well as the text. The search itself stays
                                            // open.
                                            if (searchTextState.value.text.isNotEmpty()) {
                                                Row(
                                                    modifier = Modifier
                                                        .weight(1.5f)
                                                        .siteTestTag("MONITOR_GROUP_SEARCH_VIEW_CLOSE")
                                                        .align(Alignment.CenterVertically)
                                                        .background(MaterialTheme.colorScheme.secondaryContainer)
                                                        .clickable(
                                                            interactionSource = remember { MutableInteractionSource() },
                                                            indication = null
                                                        ) {
                                                            navigationViewModel.searchString.value = TextFieldValue()
                                                        },
                                                    horizontalArrangement = Arrangement.Center
                                                ) {
                                                    Icon(
                                                        painter = painterResource(id = R.drawable.ic_search_close),
                                                        contentDescription = "clear"
                                                    )
                                                }
                                            }
                                            // The hide control closes search and clears the query
                                            // in one click, so on the next composition the list is
                                            // filtered by status alone.
                                            Row(
                                                modifier = Modifier
                                                    .siteTestTag("ALL_MONITOR_SEARCH_HIDE")
                                                    .clip(RoundedCornerShape(topEnd = 20.dp, bottomEnd = 20.dp))
                                                    .weight(1f)
                                                    .height(40.dp)
                                                    .align(Alignment.CenterVertically)
                                                    .background(
                                                        if (!isLightTheme()) colorResource(R.color.backgroundColorDark)
                                                        else colorResource(R.color.monitor_list_count_bg)
                                                    )
                                                    .clickable {
                                                        navigationViewModel.isSearchOpen.value = false
                                                        navigationViewModel.searchString.value = TextFieldValue()
                                                    },
                                                horizontalArrangement = Arrangement.Center
                                            ) {
                                                Icon(
                                                    painter = painterResource(id = R.drawable.ic_uparrow),
                                                    contentDescription = "Hide search",
                                                    modifier = Modifier.align(Alignment.CenterVertically)
                                                )
                                            }
                                        }
                                    }
                                    // Both chip rows pass the same arguments to
                                    // MonitorsStatusItemContent; only padding and modifier order
                                    // differ between them.
                                    LazyRow(
                                        modifier = Modifier
                                            .siteTestTag("ALL_MONITOR_COUNT_LAZY_ROW")
                                            .lazyListLength(statuses.size)
                                            .background(color = MaterialTheme.colorScheme.secondaryContainer)
                                            .padding(vertical = dimensionResource(id = R.dimen.margin_medium_))
                                    ) {
                                        // MonitorsStatusItemContent returns a function, which is
                                        // called at once with this item scope and the index.
                                        itemsIndexed(statuses) { index, _ ->
                                            MonitorsStatusItemContent(statuses, navigationViewModel, selectedType, dataList)(this, index)
                                        }
                                    }
                                }
                            } else {
                                LazyRow(
                                    modifier = Modifier
                                        .background(color = MaterialTheme.colorScheme.secondaryContainer)
                                        .siteTestTag("ALL_MONITOR_COUNT_LAZY_ROW")
                                        .lazyListLength(statuses.size)
                                        .padding(horizontal = 10.dp)
                                        .padding(top = 4.dp, bottom = 12.dp)
                                ) {

                                    itemsIndexed(statuses) { index, _ ->
                                        MonitorsStatusItemContent(statuses, navigationViewModel, selectedType, dataList)(this, index)
                                    }
                                }
                            }

                            DividerComposable()

                            // With "-1" selected, the whole list is used, and an empty list
                            // becomes null so that both cases reach the same empty branch. Any
                            // other key keeps only exact status matches. Example: selectedType "2"
                            // over statuses ["0","2","2"] keeps two monitors, while "4" keeps none
                            // and yields an empty list.
                            val filteredList: MutableList<MonitorsEntity>? =
                                if (selectedType == "-1") {
                                    if (monitorsList.isNullOrEmpty()) null else monitorsList.toMutableList()
                                } else {
                                    monitorsList?.filter { it.status == selectedType }?.toMutableList()
                                }
                            // Search is a case-insensitive substring match against name or
                            // monitorType, lowercasing both sides with the default locale.
                            // Example: query "Web" becomes "web" and matches a monitor named "My
                            // Website". An empty query keeps every item.
                            val filteredMonitorList = filteredList?.filter {
                                if (searchTextState.value.text.isEmpty()) true else {
                                    it.name.orEmpty().lowercase(Locale.getDefault()).contains(
                                        searchTextState.value.text.lowercase(Locale.getDefault())
                                    ) || it.monitorType.orEmpty().lowercase(Locale.getDefault())
                                        .contains(searchTextState.value.text.lowercase(Locale.getDefault()))
                                }
                            }
                            // The confirmation dialog is composed only in this branch. If
                            // filtering empties the list while it is open, it disappears with the
                            // list.
                            if (!filteredMonitorList.isNullOrEmpty()) {
                                if (dialogState.value.isVisible) {
                                    MonitorDialog(navigationViewModel = navigationViewModel, context, dialogState)
                                }
                                // Uses the caller's listState so scroll position is kept. The
                                // bottom content padding lets the last row scroll clear of the
                                // bottom bar.
                                LazyColumn(
                                    modifier = Modifier
                                        .siteTestTag("ALL_MONITOR_LIST_LAZY_COLUMN")
                                        .fillMaxWidth(1f)
                                        .background(color = MaterialTheme.colorScheme.secondaryContainer)
                                        .lazyListLength(filteredMonitorList.size),
                                    state = listState,
                                    contentPadding = PaddingValues(bottom = LocalBottomBarPadding.current)
                                ) {
                                    // Each row gets the screen-level dialogState as its
                                    // confirmationDialogState, along with the list size and index
                                    // for its test tags.
                                    itemsIndexed(filteredMonitorList) { index, item ->
                                        MonitorsListComposable(
                                            item,
                                            index,
                                            mainNavController,
                                            navigationViewModel,
                                            context,
                                            dialogState,
                                            filteredMonitorList.size
                                        )

                                    }
                                }
                            } else {
                                // With no search text, an empty result shows the no-monitors
                                // string. A search with no hits falls back to
                                // ErrorMessageComposable's own defaults.
                                if (searchTextState.value.text.isEmpty()) {
                                    ErrorMessageComposable(
                                        message = stringResource(R.string.s247_no_monitors_found)
                                    )
                                } else {
                                    ErrorMessageComposable()
                                }
                            }
                        }
                    }
                }
            } else {
                // Offline state. The pull-refresh gesture is still attached to the Box here, so a
                // refresh can be started while this shows.
                ErrorMessageComposable(
                    message = context.getString(R.string.s247_common_no_internet_connection)
                )
            }

            // Drawn last inside the Box, so it sits above whichever content branch was chosen.
            PullRefreshIndicator(
                isRefreshing.value,
                pullRefreshState,
                Modifier.align(Alignment.TopCenter)
            )

        }
    }

}

/**
 * One monitor row together with its own action menu. On each composition it rebuilds the action
 * labels from the monitor's type and status, the role and plan flags from zPreferenceUtils, and
 * two string-array resources. A tap sends an Apptics event picked by fromScreen and then
 * navigates. A long press or the gear icon opens a Dialog with one MonitorActionItem per label.
 * isAvmDetailComposable hides the group-name line.
 */
@Composable
fun MonitorsListComposable(
    entity: MonitorsEntity,
    index: Int,
    mainNavController: NavHostController,
    navigationViewModel: NavigationViewModel,
    context: Context,
    confirmationDialogState: MutableState<MonitorActionDialogState>,
    size: Int,
    isAvmDetailComposable: Boolean = false,
    fromScreen: String? = null
) {
    // Row-local menu state, separate from the screen-level confirmation state. Items are laid out
    // without keys, so this state stays with the position; the monitorId check before the Dialog
    // stops a menu from showing for another entity at that position.
    val dialogState = remember {
        mutableStateOf(MonitorActionDialogState(null, false))
    }

    // Composed on every pass and shown only while the flag is true. The flag is handed to
    // MonitorActionItem, and dismissing the dialog sets it back to false.
    val isDemoActionDeniedView = remember { mutableStateOf(false) }
    DemoActionDeniedDialog(isDemoActionDeniedView.value) { isDemoActionDeniedView.value = false }
    val ic = InstanceClass(ApplicationClass.instance.applicationContext)
    val roleId = ic.zPreferenceUtils.getRoleId()
    // Types listed in R.array.apm_monitor_types get the application action set (labels ending in
    // _App, with no Poll Now and no server or instance actions). Every other type gets the general
    // set below.
    val apmMonitorTypes = context.resources.getStringArray(R.array.apm_monitor_types)
    val isAPMMonitorTypes = apmMonitorTypes.contains(entity.monitorType)

    // Types in rcanotallowedarray lose Poll Now, unless the web uptime pack flag is set.
    val notAllowedForRcaArray = context.resources.getStringArray(R.array.rcanotallowedarray)
    val isNotAllowedForMangeOutageOrChannel = notAllowedForRcaArray.contains(entity.monitorType)
    val ifWebUpTimePackAvailable = ic.zPreferenceUtils.ifWebUpTimePack()

    // Labels are added in display order, and MonitorDialog matches them exactly, case included.
    // "Reboot" and "reboot" are therefore different actions, and any rename must be made on both
    // sides.
    val actions = ArrayList<String>()
    // APM types: Create Shortcut is added unless isBuUser. Further actions come only when roleId
    // is non-null and is "1", "2" or "3", or the user is an MSP or custom-role user. Status "5"
    // then gives Activate_App and any other status gives Suspend_App. Custom-role users also need
    // getWriteAccessForMonitorType to return true.
    if (isAPMMonitorTypes) {
        if (!ic.zPreferenceUtils.isBuUser()) {
            actions.add("Create Shortcut")
        }
        // when role id is NOT null check this
        if (roleId != null && (roleId == "1" || roleId == "2" || roleId == "3" || ic.zPreferenceUtils.isMSPUser() || ic.zPreferenceUtils.isCustomRoleUser())) {
            // check for custom role user have write access
            var checkForWriteAccess: Boolean
            if (ic.zPreferenceUtils.isCustomRoleUser()) {
                checkForWriteAccess = ic.zPreferenceUtils.isCustomRoleUser()
                if (checkForWriteAccess) {
                    // check write access for the monitor type
                    checkForWriteAccess =
                        getWriteAccessForMonitorType(entity.monitorType.orEmpty())
                    // The write-access result alone decides whether a custom-role user gets
                    // Activate_App or Suspend_App; no other role check applies to them here.
                    if (checkForWriteAccess) {
                        // check for the monitor status if status id 5 add "Activate_App " else add "Suspend_App"
                        if (entity.status == "5") {
                            actions.add("Activate_App")
                        } else {
                            actions.add("Suspend_App")
                        }
                    }
                }
            } else {
                // check for the monitor status if status id 5 add "Activate_App " else add "Suspend_App"
                if (entity.status == "5") {
                    actions.add("Activate_App")
                } else {
                    actions.add("Suspend_App")
                }
            }
            // check for roleId 3 and custom role user have delete access
            if ((roleId == "3" || ic.zPreferenceUtils.isCustomRoleUser())) {
                // check for delete access
                checkForWriteAccess = ic.zPreferenceUtils.isCustomRoleUser()
                // Here checkForWriteAccess is reset to isCustomRoleUser(). For roleId "3" without
                // a custom role it is false, so no Delete_App is added. Custom-role users need
                // getDeleteAccessForMonitorType, and every other qualifying role reaches the else
                // branch and gets Delete_App.
                if (checkForWriteAccess) {
                    // check delete access for the monitor type
                    checkForWriteAccess =
                        getDeleteAccessForMonitorType(entity.monitorType.orEmpty())
                    if (checkForWriteAccess) {
                        actions.add("Delete_App")
                    }
                }
            } else {
                actions.add("Delete_App")
            }
        }
    } else {
        // General types: Create Shortcut unless isBuUser, then Poll Now, and then role-gated
        // status and instance actions using the same role test as the APM branch.
        if (!ic.zPreferenceUtils.isBuUser()) {
            actions.add("Create Shortcut")
        }

        // Poll Now is offered when status is not "10", "9" or "5", the type is not in
        // rcanotallowedarray and the plan is not free. The web uptime pack flag alone is also
        // enough. Example: status "0" on a free plan gets Poll Now only if ifWebUpTimePack()
        // returns true.
        if (((entity.status != "10" && entity.status != "9" && entity.status != "5" && !isNotAllowedForMangeOutageOrChannel && !ic.zPreferenceUtils.isFreePlan) || ifWebUpTimePackAvailable)) {
            actions.add("Poll Now")
        }
        // when role id is NOT null check this
        if (roleId != null && (roleId == "1" || roleId == "2" || roleId == "3" || ic.zPreferenceUtils.isMSPUser() || ic.zPreferenceUtils.isCustomRoleUser())) {
            // check for custom role user have write access
            var checkForWriteAccess: Boolean
            if (ic.zPreferenceUtils.isCustomRoleUser()) {
                checkForWriteAccess = ic.zPreferenceUtils.isCustomRoleUser()
                if (checkForWriteAccess) {
                    // check write access for the monitor type
                    checkForWriteAccess =
                        getWriteAccessForMonitorType(entity.monitorType.orEmpty())
                    // Custom-role users reach the status actions only with write access for this
                    // monitor type; otherwise nothing besides Create Shortcut, Poll Now and a
                    // possible Delete is added.
                    if (checkForWriteAccess) {
                        // check for the monitor status if status id 5 add "Activate" else add "Suspend"
                        if (entity.status == "5") {
                            // Status "5" gets only Activate. None of Suspend, Restart Server,
                            // Start, Stop or Reboot is added for it.
                            actions.add("Activate")
                        } else {

                            if (entity.monitorType == "SERVER") {

                                // In this branch isCustomRoleUser() is already true, so a SERVER
                                // monitor always gets Restart Server here.
                                if (roleId == "1" || roleId != "3" || ic.zPreferenceUtils.isCustomRoleUser()) {
                                    actions.add("Restart Server")
                                }
                            }
                            // Suspend comes after Restart Server and before the cloud-instance
                            // actions, which fixes their order in the menu.
                            actions.add("Suspend")
                            // EC2INSTANCE gets Start and Reboot when status is "0", and Stop and
                            // Reboot otherwise. Example: status "1" gives Suspend, Stop, Reboot.
                            // RDSINSTANCE gets the lowercase "reboot", which MonitorDialog maps to
                            // the RDS reboot texts.
                            if (entity.monitorType == "EC2INSTANCE") {

                                if (entity.status == "0") {
                                    actions.add("Start")
                                    actions.add("Reboot")
                                } else {
                                    actions.add("Stop")
                                    actions.add("Reboot")
                                }
                            } else if (entity.monitorType == "RDSINSTANCE") {
                                actions.add("reboot")
                            }
                        }
                    }
                }
            } else {
                // check for the monitor status if status id 5 add "Activate " else add "Suspend"
                if (entity.status == "5") {
                    // Same status rules as the custom-role branch, but with no per-type
                    // write-access check.
                    actions.add("Activate")
                } else {
                    if (entity.monitorType == "SERVER") {
                        // Custom-role users never reach this branch, so the condition holds for
                        // every roleId other than "3".
                        if (roleId == "1" || roleId != "3" || ic.zPreferenceUtils.isCustomRoleUser()) {
                            actions.add("Restart Server")
                        }
                    }
                    actions.add("Suspend")
                    // Same instance-action rules as above: EC2INSTANCE gets Start or Stop by
                    // status "0", each followed by Reboot, and RDSINSTANCE gets "reboot".
                    if (entity.monitorType == "EC2INSTANCE") {

                        if (entity.status == "0") {

                            actions.add("Start")
                            actions.add("Reboot")
                        } else {

                            actions.add("Stop")
                            actions.add("Reboot")
                        }
                    } else if (entity.monitorType == "RDSINSTANCE") {
                        actions.add("reboot")
                    }

                }
            }
            // check for roleId 3 and custom role user have delete access
            if ((roleId == "3" || navigationViewModel.zPreferenceUtils.isCustomRoleUser())) {
                // check for delete access
                checkForWriteAccess = navigationViewModel.zPreferenceUtils.isCustomRoleUser()
                // Same delete rule as Delete_App, read through
                // navigationViewModel.zPreferenceUtils. roleId "3" without a custom role gets no
                // Delete, custom-role users need delete access for the type, and other qualifying
                // roles get Delete.
                if (checkForWriteAccess) {
                    // check delete access for the monitor type
                    checkForWriteAccess =
                        getDeleteAccessForMonitorType(entity.monitorType.orEmpty())
                    if (checkForWriteAccess) {
                        actions.add("Delete")
                    }
                }
            } else {
                actions.add("Delete")

            }
        }
    }
    // The row test tags record the list size and this row's index. A long press opens the menu
    // even when actions is empty, while the gear icon below appears only for a non-empty list.
    Row(
        modifier = Modifier
            .siteTestTag("ALL_MONITOR_LIST_ROW_ITEM")
            .lazyListLength(size)
            .lazyListItemPosition(index)
            .fillMaxWidth(1f)
            .fillMaxHeight()
            .combinedClickable(
                onLongClick = {
                    dialogState.value = MonitorActionDialogState(entity, true)
                },
                onClick = {
                    when (fromScreen.toString()) {
                        "monitorType" -> {
                            // fromScreen.toString() turns null into "null", which falls through to
                            // the else branch, so the monitors-page event is the default.
                            AppticsEventDetails.sendEventToApptics(AppticsEventDetails.Monitor_Details_Viewed_From_Monitor_Types_Page)
                        }

                        "monitor_groups" -> {
                            AppticsEventDetails.sendEventToApptics(AppticsEventDetails.Monitor_Details_Viewed_From_Monitor_Groups_Page)
                        }

                        else -> {
                            AppticsEventDetails.sendEventToApptics(AppticsEventDetails.Monitor_Details_Viewed_From_Monitor_Page)
                        }
                    }
                    if (entity.monitorType == "APM-Insight-Application" || entity.monitorType == "APM-Insight-Instance") {
                        // APM Insight application and instance monitors open apm_composable. The
                        // name goes through Uri.encode so that characters such as "/" or spaces
                        // cannot split the route. The "true" and "null" segments are fixed
                        // literals.
                        mainNavController.navigate(
                            "apm_composable/" + entity.monitorId + "/" + Uri.encode(entity.name) + "/true/" +
                                    entity.monitorType + "/null"
                        )
                    } else {
                        // Every other type opens the detail screen with only the monitor id and a
                        // fixed "false" segment.
                        mainNavController.navigate(
                            "monitorDetailsMainComposable/" + entity.monitorId + "/false"
                        )
                    }
                }
            )
            .padding(start = 20.dp, top = 16.dp, end = 10.dp, bottom = 16.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {

        // --- MONITOR STATUS -> Icon
        Image(
            painter = painterResource(id = getStatusIconFromCode(entity.status)),
            contentDescription = entity.monitorId,
            modifier = Modifier
                .siteTestTag("ALL_MONITORS_ROW_ITEM_STATUS")
                .width(32.dp)
                .height(32.dp)
                .align(Alignment.CenterVertically)
        )


        // --- MONITOR STATUS -> Monitor name and type
        Column(
            modifier = Modifier
                .padding(start = 16.dp, end = 16.dp, bottom = 0.dp)
                .weight(7f)
                .align(Alignment.CenterVertically),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {

            // --- MONITOR NAME
            Text(
                text = entity.name.orEmpty(),
                modifier = Modifier.siteTestTag("ALL_MONITORS_ROW_ITEM_NAME"),
                color = MaterialTheme.colorScheme.onPrimary,
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold,
                lineHeight = 20.sp,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
            // The group-name line is looked up from monitorType and hidden when
            // isAvmDetailComposable is true. The last-polled line below shows "-" when
            // lastPolledTime is null or empty; otherwise it shows the relative time followed by
            // the "ago" string.
            if (!isAvmDetailComposable) {
                val monitorGroupValue: String =
                    ic.zPreferenceUtils.getMonitorGroupValuesCheck(entity.monitorType.orEmpty())

                // --- MONITOR TYPE ( Monitor Group name )
                Text(
                    text = monitorGroupValue,
                    modifier = Modifier.siteTestTag("ALL_MONITORS_ROW_ITEM_GROUP_NAME"),
                    color = MaterialTheme.colorScheme.onPrimary,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Normal,
                    lineHeight = 20.sp,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )
            }
            // --- MONITOR LAST POLLED TIME
            Text(
                text = stringResource(R.string.s247_monitors_last_polled) + " : " + if (entity.lastPolledTime.isNullOrEmpty()) "-" else "${
                    relativeTimeFromDate(
                        LocalContext.current,
                        entity.lastPolledTime.orEmpty()
                    )
                }${stringResource(R.string.s247_common_ago)}",
                modifier = Modifier.siteTestTag("ALL_MONITORS_ROW_ITEM_LAST_POLLED_TEXT"),
                color = MaterialTheme.colorScheme.onPrimary,
                fontSize = 12.sp,
                fontWeight = FontWeight.Normal,
                lineHeight = 20.sp
            )
        }

        // --- MORE ACTIONS ICON
        if (actions.isNotEmpty()) {

            // Shown only when at least one action was allowed, for example not for a BU user on an
            // APM type who does not pass the role test.
            Icon(
                painter = painterResource(id = R.drawable.ic_navigation_settings_outline),
                contentDescription = entity.monitorId,
                modifier = Modifier
                    .siteTestTag("ALL_MONITORS_ITEM_MENU_ACTION_ICON")
                    .clickable {
                        // Sets the same state as a long press, so both routes open the same menu.
                        dialogState.value = MonitorActionDialogState(entity, true)
                    }
                    .padding(top = 8.dp),
                tint = MaterialTheme.colorScheme.onPrimary,
            )
        }

    }

    if (dialogState.value.monitor != null) {
        // Shows the menu only for the monitor stored in this row's state. Dismissing resets that
        // state to no monitor and hidden, which removes the Dialog on the next composition.
        if (dialogState.value.isVisible && dialogState.value.monitor!!.monitorId == entity.monitorId) {

            Dialog(onDismissRequest = {
                dialogState.value = MonitorActionDialogState(null, false)
            }) {

                // The header reads the monitor from the state, but the last-polled text inside it
                // reads the row's entity.
                dialogState.value.monitor?.let { monitor ->
                    Card(
                        modifier = Modifier
                            .siteTestTag("MONITOR_DIALOG_CARD_VIEW")
                            .fillMaxWidth(1f)
                            .padding(dimensionResource(id = R.dimen.horizontal_margin)),
                        shape = RoundedCornerShape(20.dp),

                        ) {
                        Column {
                            Row(
                                modifier = Modifier
                                    .fillMaxWidth(1f)
                                    .background(
                                        if (isLightTheme()) MaterialTheme.colorScheme.background
                                        else colorResource(R.color.backgroundColorDark)
                                    )
                            ) {
                                Row(
                                    modifier = Modifier
                                        .siteTestTag("MONITOR_DIALOG_MONITOR_ROW")
                                        .padding(start = 16.dp, top = 16.dp, end = 0.dp, bottom = 16.dp)
                                ) {
                                    // --- MONITOR STATUS -> Icon
                                    Image(
                                        painter = painterResource(id = getStatusIconFromCode(monitor.status)),
                                        contentDescription = monitor.monitorId,
                                        modifier = Modifier
                                            .siteTestTag("MONITOR_DIALOG_MONITOR_STATUS")
                                            .align(Alignment.Top)
                                            .padding(top = 8.dp)
                                            .width(32.dp)
                                            .height(32.dp)
                                    )


                                    // --- MONITOR STATUS -> Monitor name and type
                                    Column(
                                        modifier = Modifier
                                            .padding(start = 16.dp, end = 16.dp, top = 5.dp)
                                    ) {

                                        // --- MONITOR NAME
                                        Text(
                                            text = monitor.name.orEmpty(),
                                            modifier = Modifier.siteTestTag("MONITOR_DIALOG_MONITOR_NAME"),
                                            color = MaterialTheme.colorScheme.onPrimary,
                                            fontSize = 16.sp,
                                            fontWeight = FontWeight.Bold,
                                            lineHeight = 20.sp,
                                            overflow = TextOverflow.Ellipsis,
                                            maxLines = 1
                                        )

                                        // --- MONITOR TYPE ( Monitor Group name )
                                        Text(
                                            text = ic.zPreferenceUtils.getMonitorGroupValuesCheck(
                                                monitor.monitorType.orEmpty()
                                            ),
                                            modifier = Modifier.siteTestTag("MONITOR_DIALOG_CANCEL_BUTTON"),
                                            color = MaterialTheme.colorScheme.onPrimary,
                                            fontSize = 14.sp,
                                            lineHeight = 20.sp,
                                            overflow = TextOverflow.Ellipsis,
                                            maxLines = 1
                                        )

                                        // --- MONITOR LAST POLLED TIME
                                        Text(
                                            text = stringResource(R.string.s247_monitors_last_polled) + " : " + if (entity.lastPolledTime.isNullOrEmpty()) "-" else "${
                                                relativeTimeFromDate(
                                                    LocalContext.current,
                                                    entity.lastPolledTime.orEmpty()
                                                )
                                            }${stringResource(R.string.s247_common_ago)}",
                                            modifier = Modifier.siteTestTag("MONITOR_DIALOG_LAST_POLLED_TEXT"),
                                            color = MaterialTheme.colorScheme.onPrimary,
                                            fontSize = 12.sp,
                                            lineHeight = 20.sp,
                                            overflow = TextOverflow.Ellipsis,
                                            maxLines = 1
                                        )
                                    }
                                }
                            }
                            // Lists every label collected above, between two 16dp spacers, under
                            // the monitor header.
                            Column(
                                modifier = Modifier.background(
                                    if (isLightTheme()) Color.White
                                    else colorResource(R.color.second_background)
                                )
                            ) {
                                Spacer(modifier = Modifier.height(16.dp))
                                LazyColumn(
                                    modifier = Modifier
                                        .siteTestTag("MONITOR_DIALOG_ACTIONS_LAZY_COLUMN")
                                        .lazyListLength(actions.size)
                                ) {
                                    // Each MonitorActionItem gets the index into actions, the
                                    // row's menu state, the shared confirmation state and the
                                    // demo-denied flag set up above.
                                    itemsIndexed(actions) { index, _ ->
                                        MonitorActionItem(
                                            index, actions, confirmationDialogState, monitor, ic, context,
                                            entity, isDemoActionDeniedView, dialogState, navigationViewModel
                                        )
                                    }
                                }
                                Spacer(modifier = Modifier.height(16.dp))
                            }
                        }
                    }
                }
            }


        }
    }
}

/**
 * Confirm dialog for the action label held in confirmationDialogState. It maps the label to a
 * title and message, then shows AlertDialogComposable. Confirming forwards monitor, action, fromId
 * and supportFeatureName to onMonitorActionClick and then resets the state; dismissing or pressing
 * negative only resets it. MonitorsComposable composes it only while isVisible is set, so any
 * reset hides it on the next composition.
 */
@Composable
fun MonitorDialog(
    navigationViewModel: NavigationViewModel,
    context: Context,
    confirmationDialogState: MutableState<MonitorActionDialogState>,
    fromId: String? = null,
    supportFeatureName: String? = null
) {
    // Back press or an outside tap resets the state the same way the negative button does.
    Dialog(onDismissRequest = {
        confirmationDialogState.value = MonitorActionDialogState(null, false)
    }) {
        // Both start empty. A label with no matching branch shows the dialog with an empty title
        // and message, and the positive button still forwards that label.
        var title: String = ""
        var message: String = ""

        // Matching is exact and case-sensitive. Pairs such as "Poll Now" and "RCA Poll Now" share
        // one set of texts. Beyond the monitor actions built in MonitorsListComposable, the
        // branches also cover alarm, outage and downtime labels.
        when (confirmationDialogState.value.action) {

            "Poll Now", "RCA Poll Now" -> {
                title = context.getString(R.string.s247_common_poll_now)
                message = context.getString(R.string.s247_poll_monitor_confirmation)
            }

            "Stop" -> {
                title = context.getString(R.string.s247_monitors_stop)
                message = context.getString(R.string.s247_stop_instance_monitor_confirmation)
            }

            "Start" -> {
                title = context.getString(R.string.s247_monitors_start)
                message = context.getString(R.string.s247_start_instance_monitor_confirmation)
            }

            "reboot" -> {
                title = context.getString(R.string.s247_monitors_reboot_instance)
                message = context.getString(R.string.s247_reboot_rds_instance_monitor_confirmation)
            }

            "Restart Server" -> {
                title = context.getString(R.string.s247_monitors_restart)
                message = context.getString(R.string.s247_restart_monitor_confirmation)
            }

            "Suspend" -> {
                title = context.getString(R.string.s247_suspend_monitor)
                message = context.getString(R.string.s247_suspend_monitor_confirmation)
            }

            "Reboot" -> {
                title = context.getString(R.string.s247_monitor_detail_reboot)
                message = context.getString(R.string.s247_reboot_instance_monitor_confirmation)
            }

            "Mark as maintenance", "RCA Maintenance" -> {
                title = context.getString(R.string.s247_alarm_detail_mark_as_maintenance)
                message = context.getString(R.string.s247_maintain_monitor_confirmation)
            }

            "Activate" -> {
                title = context.getString(R.string.s247_monitors_activate_monitor)
                message = context.getString(R.string.s247_activate_monitor_confirmation)
            }

            "Delete" -> {
                title = context.getString(R.string.s247_delete_monitor)
                message = context.getString(R.string.s247_delete_monitor_confirmation)
            }

            "Activate_App" -> {
                title = context.getString(R.string.s247_monitors_activate_application)
                message = context.getString(R.string.s247_monitors_activate_application_confirmation)
            }

            "Suspend_App" -> {
                title = context.getString(R.string.s247_monitors_suspend_application)
                message = context.getString(R.string.s247_monitors_suspend_application_confirmation)
            }

            "Delete_App" -> {
                title = context.getString(R.string.s247_monitors_delete_application)
                message = context.getString(R.string.s247_monitors_delete_application_confirmation)
            }

            "Activate_Ins" -> {
                title = context.getString(R.string.s247_monitors_activate_instance)
                message = context.getString(R.string.s247_monitors_activate_instance_confirmation)
            }

            "Suspend_Ins" -> {
                title = context.getString(R.string.s247_monitors_suspend_instance)
                message = context.getString(R.string.s247_monitors_suspend_instance_confirmation)
            }

            "Delete_Ins" -> {
                title = context.getString(R.string.s247_monitors_delete_instance)
                message = context.getString(R.string.s247_monitors_delete_instance_confirmation)
            }
            // alarm details
            "Delete Alarm" -> {
                title = context.getString(R.string.s247_delete_alarm)
                message = context.getString(R.string.s247_delete_alarm_confirmation)
            }

            "Trigger Test Alert" -> {
                title = context.getString(R.string.s247_test_alert_title)
                message = context.getString(R.string.s247_test_alert_confirmation)
            }

            "Delete Outage" -> {
                title = context.getString(R.string.s247_delete_outage)
                message = context.getString(R.string.s247_delete_outage_confirmation)
            }

            "RCA Delete" -> {
                title = context.getString(R.string.s247_monitors_delete_downtime)
                message = context.getString(R.string.s247_delete_downtime_monitor_confirmation)
            }

        }

        // In the positive handler, monitor and action are read from the state before it is reset;
        // swapping those two steps would send null values to onMonitorActionClick.
        AlertDialogComposable(
            title = title,
            description = message,
            onDismiss = {
                confirmationDialogState.value = MonitorActionDialogState(null, false, null)
            },
            onPositiveButtonClicked = {
                navigationViewModel.onMonitorActionClick(
                    confirmationDialogState.value.monitor,
                    confirmationDialogState.value.action,
                    fromId, supportFeatureName
                )
                confirmationDialogState.value = MonitorActionDialogState(null, false, null)
            },
            onNegativeButtonClicked = {
                confirmationDialogState.value = MonitorActionDialogState(null, false, null)
            }
        )
    }
}
