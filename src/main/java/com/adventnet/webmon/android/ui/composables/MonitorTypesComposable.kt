/*
 * Shows the list of monitor types, with a search bar, pull-to-refresh and a dialog for when the
 * signed-in user's role has changed. The caller supplies a ResponseState and a refresh flag, and
 * the screen draws a loader, an error message or the filtered and sorted list, but only while the
 * network status is Available. When the view model first arrives, a launched effect starts an
 * account settings request in the view model's scope. Its JSON reply updates stored preferences
 * and may set the saveable dialog flag, which brings up the dialog on the next recomposition.
 * Search text and search visibility live in the navigation view model, so the text field, the
 * clear and hide buttons and the list filter all read and write the same state.
 */
package com.adventnet.webmon.android.ui.composables

import android.content.Context
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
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
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.text.selection.LocalTextSelectionColors
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavHostController
import com.adventnet.webmon.android.data.model.Customer
import com.adventnet.webmon.android.ApplicationClass
import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.data.InstanceClass
import com.adventnet.webmon.android.ui.navigation.NavigationViewModel
import com.adventnet.webmon.android.util.ConnectivityObserver
import com.adventnet.webmon.android.util.Constants
import com.adventnet.webmon.android.util.ResponseState
import com.adventnet.webmon.android.util.getIndustryString
import com.adventnet.webmon.android.util.isConnected
import com.adventnet.webmon.android.util.isLightTheme
import com.adventnet.webmon.android.util.testtag.lazyListLength
import com.adventnet.webmon.android.util.testtag.siteTestTag
import com.zoho.accounts.zohoaccounts.IAMOAuth2SDK
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject
import java.util.Locale

/**
 * Composes the whole monitor-types screen. The navigation controller is used both by the role
 * dialog's confirm action and by each list row.
 */
@Composable
fun MonitorTypesComposable(
    monitorTypesResponseState: State<ResponseState>,
    navigationViewModel: NavigationViewModel,
    isRefreshing: State<Boolean>,
    navHostController: NavHostController,
    networkStatus: ConnectivityObserver.Status
) {
    val context = LocalContext.current
    // An InstanceClass is built from the application context on each recomposition and gives
    // access to the preferences, general utilities, URL utilities and remote data source used
    // below.
    val instance = ApplicationClass.getInstance().applicationContext
    val ic = InstanceClass(instance)
    // Kept with rememberSaveable so an open dialog stays open across configuration changes; only
    // the account settings fetch sets it to true.
    val openRefreshDialog = rememberSaveable {
        mutableStateOf(false)
    }

    // Dismissing and confirming both clear the flag; confirming also navigates to the
    // "navigation/false" route.
    if (openRefreshDialog.value) {
        SimpleAlertDialogWithSingleAction(
            title = stringResource(id = R.string.s247_tools_refresh),
            description = stringResource(id = R.string.s247_user_role_changed),
            onDismiss = { openRefreshDialog.value = false },
            onConfirm = {
                openRefreshDialog.value = false
                navHostController.navigate("navigation/false")
            }
        )
    }

    // Local suspend helper that requests account settings and copies the reply into preferences.
    // Any early return leaves stored values unchanged, and an exception thrown while reading the
    // reply is caught at the end and only printed.
    suspend fun fetchAccountSettingsDataFromServer(
        context: Context,
        ic: InstanceClass,
        openRefreshDialog: MutableState<Boolean>
    ) {
        // Without a connection nothing is requested and no preference is touched.
        if (!context.isConnected) return

        // The request runs in a child coroutine, and its awaited response is wrapped in a Result
        // so that the checks below can return early on a failed outcome.
        val accountSettingsResult: kotlin.Result<retrofit2.Response<String>> = coroutineScope {
            try {
                Result.success(async { fetchAccountSettings(ic) }.await())
            } catch (e: Exception) {
                Result.failure(e)
            }
        }

        try {
            // Each guard in this chain ends the update silently: a failed Result, a null or
            // non-2xx response, a body that is not a String, or an empty body.
            if (accountSettingsResult.isFailure) return

            val accountSettingsResponse = accountSettingsResult.getOrNull() ?: return
            if (!accountSettingsResponse.isSuccessful) return

            val jsonString = accountSettingsResponse.body() as? String ?: return
            if (jsonString.isEmpty()) return

            // JSONObject throws on malformed text, which lands in the catch below, so no
            // preference is written.
            val jsonObject = JSONObject(jsonString)
            val data = jsonObject.optJSONObject(
                "data"
            )
            val personalInfo = data?.optJSONObject("personal_info")
            // optString returns an empty string for a missing key, so zuid is null only when
            // personal_info itself is missing.
            var zuid = personalInfo?.optString("zuid")
            val userName = personalInfo?.optString("user_name")
            val timeZone = data?.optJSONObject("account_info")
                ?.optString("time_zone")
            // Calling toString on a nullable Int gives "null" when personal_info is missing, while
            // a missing role_id inside it gives "0" from optInt. For example, {"data":{}} yields
            // "null" and {"data":{"personal_info":{}}} yields "0".
            var currentUserRoleId = personalInfo?.optInt("role_id").toString()

            // For BU or MSP users with no personal_info, the zuid falls back to the one held by
            // the current account in the IAM SDK; other users keep null.
            val currentUser = IAMOAuth2SDK.getInstance(context).currentUser
            if (zuid == null && (ic.zPreferenceUtils.isBuUser() || ic.zPreferenceUtils.isMSPUser()) && currentUser != null) {
                zuid = currentUser.zuid
            }

            // The dialog is raised only when personal_info exists, its role differs from the
            // stored one, and the user is not MSP, BU, add-or-switch or in demo mode. Example: a
            // plain user with stored role "2" who receives role_id 1 gets the dialog.
            if (personalInfo != null && ic.zPreferenceUtils.getRoleId() != currentUserRoleId && !ic.zPreferenceUtils.isMSPUser() && !ic.zPreferenceUtils.isBuUser()
                && !ic.zPreferenceUtils.isAddOrSwitchUser() && !ic.zPreferenceUtils.isDemoMode()
            ) {
                // Show refresh dialog if role changed
                withContext(Dispatchers.Main) {
                    // The flag is Compose state read by this screen, so it is written on the main
                    // dispatcher.
                    openRefreshDialog.value = true
                }
            }

            // This matches the "null" string built above, which only happens when personal_info is
            // missing. BU and MSP users are given "3" here; other users keep their stored role.
            // The role-change check above skips this case, so it never sees this value.
            if (currentUserRoleId == "null") {
                currentUserRoleId = if (ic.zPreferenceUtils.isBuUser() || ic.zPreferenceUtils.isMSPUser()) "3" else ic.zPreferenceUtils.getRoleId().toString()
            }

            // zuid and role are stored before the account_info reads below.
            ic.zPreferenceUtils.setZuid(zuid)
            ic.zPreferenceUtils.setRoleId(currentUserRoleId)
            ic.zPreferenceUtils.setUserRoleIdForMA(zuid, currentUserRoleId)

            // A missing account_info or industry yields null and the rest of the update continues.
            val industry: Int? = data?.optJSONObject("account_info")?.takeIf { it.has("industry") }?.getInt("industry")
            // getIndustryString turns the numeric code into the stored string; a null code stores
            // null.
            val industryString = industry?.let { getIndustryString(it) }
            ic.zPreferenceUtils.industry = industryString

            // timeZone is null only when account_info is missing; a present account_info without
            // time_zone gives an empty string from optString.
            ic.zPreferenceUtils.writeValueToPreferences("time_zone", timeZone)
            ic.zPreferenceUtils.setUserNameFromAccountsList(userName)
            ic.zPreferenceUtils.setZuid(zuid)
            ic.zPreferenceUtils.setRoleId(currentUserRoleId)
            ic.zPreferenceUtils.setUserRoleIdForMA(zuid, currentUserRoleId)

            // optInt yields 0 when plan_id is missing, so a plan id of 0 is stored in that case;
            // only a missing account_info skips the write.
            val planId = data?.optJSONObject("account_info")
                ?.optInt(Constants.plan_id)
            planId?.let { ic.zPreferenceUtils.setPlanId(zuid, it) }

            data?.optJSONObject("account_info")?.let {
                // getString throws when plan_name is missing. Because this is the last step, that
                // skips only the plan name, after everything else is stored.
                it.getString("plan_name").let { planName -> ic.zPreferenceUtils.planName = planName }
            }
        } catch (e: Exception) {
            // Errors are printed and otherwise dropped, leaving the screen and the dialog flag as
            // they were.
            println(e.localizedMessage)
        }
    }

    // Keyed on the view model, so the fetch runs once per view model instance rather than on every
    // recomposition. It is launched in viewModelScope, so it keeps running if this composable
    // leaves the composition and is cancelled only with that scope.
    LaunchedEffect(navigationViewModel) {
        navigationViewModel.viewModelScope.launch {
            fetchAccountSettingsDataFromServer(context, ic, openRefreshDialog)
        }
    }

    // The indicator's spinning state mirrors isRefreshing, and a pull asks the view model to
    // reload monitor types with isPullToRefresh set.
    val pullRefreshState = rememberPullRefreshState(
        refreshing = isRefreshing.value,
        onRefresh = {
            navigationViewModel.fetchMonitorTypeDataFromServer(isPullToRefresh = true)
        }
    )

    // Fills the screen with the container colour, pads it by the horizontal edge-to-edge insets
    // and listens for the pull gesture, with content starting at the top-left.
    Box(
        Modifier
            .fillMaxSize()
            .background(MaterialTheme.colorScheme.secondaryContainer)
            .padding(ic.zGeneralUtils.edgeToEdgeInsetsHorizontal())
            .pullRefresh(pullRefreshState),
        contentAlignment = Alignment.TopStart
    ) {
        // An offline status hides every response state, including a SUCCESS list already loaded,
        // behind the no-connection message.
        if (networkStatus == ConnectivityObserver.Status.Available) {
            // START draws nothing, FAILURE shows the server's message and LOADING shows a loader;
            // only SUCCESS reads the search state.
            when (val response = monitorTypesResponseState.value) {
                is ResponseState.FAILURE -> ErrorMessageComposable(
                    message = response.message
                )
                is ResponseState.LOADING -> {
                    Loader()
                }
                is ResponseState.SUCCESS -> {
                    // Both values are collected from the navigation view model, so the field, the
                    // buttons and the filter below all read the same text and visibility.
                    val isSearchOpen = navigationViewModel.isSearchOpen.collectAsState()
                    val searchText = navigationViewModel.searchString.collectAsState()
                    Column(
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        // The search row animates in and out with isSearchOpen, and leaves the
                        // composition when hidden.
                        AnimatedVisibility(
                            visible = isSearchOpen.value
                        ) {
                            val focusRequester = remember { FocusRequester() }
                            // Keyed on a constant, so focus is requested once each time the row
                            // enters the composition.
                            LaunchedEffect(true) { focusRequester.requestFocus() }
                            // The border uses the dark background colour in dark theme and the
                            // search border colour in light theme.
                            val searchBorder = if (!isLightTheme()) {
                                colorResource(id = R.color.backgroundColorDark)
                            } else {
                                colorResource(id = R.color.searchBorder)
                            }
                            // Widths come from weights: the text field has 7, the clear button 1.5
                            // when shown, and the hide button 1. With text typed, the field gets
                            // 7/9.5 of the width, about 74%; with no text it gets 7/8.
                            Row(
                                modifier = Modifier
                                    .background(MaterialTheme.colorScheme.secondaryContainer)
                                    .padding(start = 18.dp, end = 18.dp, bottom = 10.dp)
                                    .border(
                                        width = 1.dp,
                                        color = searchBorder,
                                        shape = RoundedCornerShape(20.dp)
                                    )
                                    .height(40.dp)
                                    .fillMaxWidth(),
                                horizontalArrangement = Arrangement.Start,
                                verticalAlignment = Alignment.Top
                            ) {
                                // The custom selection colours apply only to the text field inside
                                // this scope.
                                CompositionLocalProvider(
                                    LocalTextSelectionColors provides customTextSelectionColors()
                                ) {
                                    // The full TextFieldValue is stored in the view model, so the
                                    // cursor position and selection are kept with the text.
                                    BasicTextField(
                                        value = searchText.value,
                                        onValueChange = { navigationViewModel.searchString.value = it },
                                        modifier = Modifier
                                                .focusRequester(focusRequester)
                                                .weight(7f)
                                                .background(MaterialTheme.colorScheme.secondaryContainer)
                                                .padding(start = 18.dp)
                                                .align(Alignment.CenterVertically).siteTestTag(tag = "MONITOR_TYPE_SEARCH_TEXTVIEW"),
                                        textStyle = TextStyle.Default.copy(
                                            color = MaterialTheme.colorScheme.onPrimary,
                                            fontSize = 15.sp
                                        ),
                                        keyboardOptions = KeyboardOptions(
                                            keyboardType = KeyboardType.Text,
                                            imeAction = ImeAction.Done
                                        ),
                                        maxLines = 1,
                                        cursorBrush = SolidColor(colorResource(id = R.color.navigation_green)),
                                        decorationBox = { innerSearchTextField ->
                                            if (searchText.value.text.isEmpty()) {
                                                // The hint is composed only while the text is empty
                                                // and is drawn before the inner field.
                                                val emptySearchHint = stringResource(
                                                    id = R.string.s247_common_search
                                                )
                                                Text(
                                                    text = emptySearchHint,
                                                    modifier = Modifier.align(Alignment.CenterVertically),
                                                    color = MaterialTheme.colorScheme.onPrimary.copy(alpha = 0.5f),
                                                    fontSize = 15.sp,
                                                    fontWeight = FontWeight.Normal
                                                )
                                            }
                                            innerSearchTextField()
                                        }
                                    )
                                }

                                // The clear button exists only while text is present. Tapping it
                                // resets the text to an empty TextFieldValue, which also removes
                                // the filter below.
                                if (searchText.value.text.isNotEmpty()) {
                                    Row(
                                        modifier = Modifier
                                            .weight(1.5f)
                                            .align(Alignment.CenterVertically)
                                            .background(MaterialTheme.colorScheme.secondaryContainer)
                                            .clickable { navigationViewModel.searchString.value = TextFieldValue() },
                                        horizontalArrangement = Arrangement.Center,
                                        verticalAlignment = Alignment.Top
                                    ) {
                                        Icon(
                                            modifier = Modifier.siteTestTag("MONITOR_TYPE_SEARCH_VIEW_CLOSE"),
                                            painter = painterResource(id = R.drawable.ic_search_close),
                                            contentDescription = "clear"
                                        )
                                    }
                                }

                                // Same dark-theme rule as the border, with the count background
                                // colour in light theme.
                                val updateSearch = if (!isLightTheme()) {
                                    colorResource(id = R.color.backgroundColorDark)
                                } else {
                                    colorResource(id = R.color.monitor_list_count_bg)
                                }

                                // Its right corners are rounded to 20dp to match the border.
                                // Tapping it both closes the row and clears the text, so the list
                                // below is unfiltered once the row closes.
                                Row(
                                    modifier = Modifier
                                        .clip(
                                            RoundedCornerShape(
                                                topStart = 0.dp,
                                                topEnd = 20.dp,
                                                bottomEnd = 20.dp,
                                                bottomStart = 0.dp
                                            )
                                        )
                                        .weight(1f)
                                        .height(40.dp)
                                        .align(Alignment.CenterVertically)
                                        .background(updateSearch)
                                        .clickable {
                                            navigationViewModel.isSearchOpen.value = false
                                            navigationViewModel.searchString.value = TextFieldValue()
                                        },
                                    horizontalArrangement = Arrangement.Center,
                                    verticalAlignment = Alignment.Top
                                ) {
                                    Icon(
                                        modifier = Modifier.align(Alignment.CenterVertically).siteTestTag("MONITOR_TYPE_SEARCH_VIEW_HIDE"),
                                        painter = painterResource(id = R.drawable.ic_uparrow),
                                        contentDescription = "close search"
                                    )
                                }
                            }
                        }

                        // Only Customer entries of the response list are kept; a null list stays
                        // null.
                        var monitorTypeList = response.list?.filterIsInstance<Customer>()

                        // Case-insensitive substring match on the name, with both sides lowercased
                        // in the default locale. Example: the search "WeB" matches "My website".
                        if (searchText.value.text.isNotEmpty()) {
                            monitorTypeList = monitorTypeList?.filter {
                                it.name.lowercase(Locale.getDefault())
                                    .contains(searchText.value.text.lowercase(Locale.getDefault()))
                            }
                        }
                        // Lower ranks sort first, so Down monitors lead and Discovery trails.
                        val statusOrderValue = mapOf(
                            "Down" to 1,
                            "Critical" to 2,
                            "Trouble" to 3,
                            "Up" to 4,
                            "Suspend" to 5,
                            "Maintenance" to 6,
                            "Discovery" to 7
                        )
                        // Sorted in two passes, first by name ignoring case and then by status
                        // rank. sortedWith is stable, so names stay alphabetical within each
                        // status. A status missing from the map ranks as null, which compareBy
                        // places before "Down". Example: (b, Up), (A, Down), (c, Up) becomes A, b,
                        // c.
                        val customers = monitorTypeList
                            ?.sortedWith(compareBy(String.CASE_INSENSITIVE_ORDER) { it.name })
                            ?.sortedWith(compareBy { statusOrderValue[it.status] })

                        // A null list falls to the else branch, where the let draws nothing. An
                        // empty list shows the no-monitor-types message when there is no search
                        // text, or ErrorMessageComposable with no message argument when the search
                        // filtered everything out.
                        if (customers != null && customers.isEmpty()) {
                            if (searchText.value.text.isEmpty()) {
                                ErrorMessageComposable(
                                    message = stringResource(R.string.s247_no_montior_types)
                                )
                            } else {
                                ErrorMessageComposable()
                            }
                        } else {
                            customers?.let {
                                // Adds the bottom bar padding below the last row, and the test
                                // tags record the list's length.
                                LazyColumn(
                                    modifier = Modifier
                                            .fillMaxWidth(1F)
                                            .padding(top = 10.dp).siteTestTag(tag = "MONITORS_LIST_LAZY_COLUMN").lazyListLength(customers.size),
                                    contentPadding = PaddingValues(bottom = LocalBottomBarPadding.current)
                                ) {
                                    // Each row receives the whole sorted list and its own index
                                    // rather than the item alone.
                                    itemsIndexed(customers) { index, _ ->
                                        MonitorTypeListItem(customers, index, navHostController, navigationViewModel)
                                    }
                                }
                            }
                        }
                    }
                }
                is ResponseState.START -> Unit
            }
        } else {
            // Shown for any network status other than Available.
            ErrorMessageComposable(
                message = context.getString(R.string.s247_common_no_internet_connection)
            )
        }
        // Drawn after the content so it sits on top, centred at the top edge, in both the online
        // and offline branches.
        PullRefreshIndicator(
            refreshing = isRefreshing.value,
            state = pullRefreshState,
            modifier = Modifier.align(Alignment.TopCenter)
        )
    }
}

/**
 * A full-height spacer 3dp wide, painted with the container colour.
 */
@Composable
fun MonitorTypesSpacer() {
    Spacer(
        modifier = Modifier
            .fillMaxHeight()
            .width(3.dp)
            .background(MaterialTheme.colorScheme.secondaryContainer)
    )
}

// The account settings request the role-change refresh above reads.
private suspend fun fetchAccountSettings(ic: InstanceClass) =
    ic.remoteDataSource.getResponseString(ic.urlUtils.getAccountSettingsApi())
