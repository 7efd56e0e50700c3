/*
 * Renders the alarms and anomaly screens in Compose and runs the alarm actions and the
 * account-settings refresh behind them. AlarmsComposable owns the screen state: status chip, My
 * alarms toggle, dialog states and a shared Ref holder for the filtered list. It hands that state
 * to a top bar and to alarmsContent inside a Scaffold. On each pass, alarmsContent narrows the
 * chosen alarm list in a fixed order: open/acknowledged selection, APM and RUM exclusion,
 * categories, My alarms, sort, status chip, then search text. Row actions come back through dialog
 * states to onPickConfirm, unpickAlarmAction or deleteAlarmAction, which refetch through the view
 * model.
 */
package com.adventnet.webmon.android.ui.composables

import android.content.Context
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.basicMarquee
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.PullRefreshState
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SheetState
import androidx.compose.material3.Text
import androidx.compose.material3.VerticalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavHostController
import com.adventnet.webmon.android.ApplicationClass
import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.data.InstanceClass
import com.adventnet.webmon.android.data.entities.AlarmsEntity
import com.adventnet.webmon.android.ui.navigation.AlarmActionDialogState
import com.adventnet.webmon.android.ui.navigation.AnomalyTypeFilter
import com.adventnet.webmon.android.data.model.AnomalyDetail
import com.adventnet.webmon.android.ui.navigation.assignTechnician
import androidx.compose.material3.SnackbarHost
import android.widget.Toast
import androidx.compose.foundation.lazy.LazyItemScope
import com.adventnet.webmon.android.ui.navigation.NavigationViewModel
import com.adventnet.webmon.android.util.AppticsEventDetails
import com.adventnet.webmon.android.util.ConnectivityObserver
import com.adventnet.webmon.android.util.ResponseState
import com.adventnet.webmon.android.util.OperationChatResponseState
import com.adventnet.webmon.android.util.isLightTheme
import com.adventnet.webmon.android.util.testtag.lazyListLength
import com.adventnet.webmon.android.util.testtag.siteTestTag
import java.util.Locale
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import android.app.Activity
import androidx.activity.compose.BackHandler
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import kotlinx.coroutines.flow.collectLatest
import androidx.compose.ui.focus.FocusManager
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.border
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.selection.LocalTextSelectionColors
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment.Companion.CenterVertically
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.foundation.text.selection.TextSelectionColors
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import com.adventnet.webmon.android.util.Constants
import com.adventnet.webmon.android.util.getIndustryString
import com.adventnet.webmon.android.util.isConnected
import com.zoho.accounts.zohoaccounts.IAMOAuth2SDK
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject
import retrofit2.Response

// Alarms screen body shown inside the scaffold padding: connectivity check, the filter
// header, status chips, the filtered alarm list and the alarm action dialogs.
@OptIn(ExperimentalMaterialApi::class, ExperimentalMaterial3Api::class, ExperimentalFoundationApi::class)
@Composable
private fun alarmsContent(
    openDialog: State<OperationChatResponseState>,
    onResult: (String) -> Unit,
    state: PullRefreshState,
    nestedScrollConnection: NestedScrollConnection,
    ic: InstanceClass,
    connectionStatus: ConnectivityObserver.Status,
    alarmsList: State<ResponseState>,
    model: NavigationViewModel,
    isRefreshing: State<Boolean>,
    currentAlarmsList: State<ResponseState>,
    statusFilter: MutableState<String>,
    filteredAlarms: Ref.ObjectRef<List<AlarmsEntity>>,
    isPickDropDown: MutableState<Boolean>,
    openSearchBar: MutableState<Boolean>,
    coroutineScope: CoroutineScope,
    sheetState: SheetState,
    context: Context,
    alarmDeleteDialogState: MutableState<AlarmActionDialogState>,
    alarmActionDialogState: MutableState<AlarmActionDialogState>,
    isDebugMode: Boolean,
    alarmFilterCategoryState: State<ResponseState>,
    mainNavController: NavHostController,
    showAssignPickDeniedDialog: MutableState<Boolean>,
    isMuteDialogVisible: MutableState<Boolean>,
    paddingValues: PaddingValues
) {
    // Read once for the when below. A SUCCESS state runs onResult through a LaunchedEffect keyed
    // on this value, so it fires once per distinct response object, not on every recomposition.
    val response = openDialog.value
    when (response) {
        is OperationChatResponseState.SHOWLOADING ->
            ProgressDialog(stringResource(id = R.string.s247_common_loading), {})
        is OperationChatResponseState.HIDELOADING -> {}
        is OperationChatResponseState.SUCCESS ->
            LaunchedEffect(response) { onResult("operation_chat") }
        is OperationChatResponseState.SHOWCONFIRMATIONPOPUP ->
            AlertDialogComposable(
                title = response.data as String,
                description = openDialog.value.message!!,
                positiveText = openDialog.value.positiveButton ?: stringResource(R.string.s247_alert_dialog_ok),
                negativeText = openDialog.value.cancelButton ?: stringResource(R.string.s247_common_cancel),
                onPositiveButtonClicked = {
                    if (openDialog.value.cancelButton != null) {
                        // The positive button and dismiss send "cancelButton" only when the state
                        // has a cancel label. The negative button sends "positivebutton" only when
                        // it has a positive label. Otherwise these handlers call nothing.
                        onResult("cancelButton")
                    }
                },
                onNegativeButtonClicked = {
                    if (openDialog.value.positiveButton != null) {
                        onResult("positivebutton")
                    }
                },
                onDismiss = {
                    if (openDialog.value.cancelButton != null) {
                        onResult("cancelButton")
                    }
                }
            )
        else -> {}
    }
    // Both pullRefresh and the keyboard-hiding nestedScroll connection sit on this Box, so a drag
    // in the list drives the refresh indicator and also hides the keyboard. Top padding comes from
    // the Scaffold; horizontal padding comes from the edge-to-edge insets helper.
    Box(
        modifier = Modifier
            .background(color = MaterialTheme.colorScheme.secondaryContainer)
            .pullRefresh(state)
            .nestedScroll(nestedScrollConnection)
            .fillMaxSize()
            .padding(top = paddingValues.calculateTopPadding())
            .padding(
                ic.zGeneralUtils.edgeToEdgeInsetsHorizontal(
                    paddingValues
                )
            ),
        contentAlignment = Alignment.TopStart
    ) {
        // When offline, none of the list branches run and the no-internet message fills the Box;
        // the refresh indicator is still drawn after it.
        if (connectionStatus == ConnectivityObserver.Status.Available) {
            // The branch follows the current-alarms response even when the last-24-hours view is
            // selected. The last-24-hours list is read only inside SUCCESS, so a loading or failed
            // current list also hides it.
            when (alarmsList.value) {

                is ResponseState.LOADING -> Loader()

                is ResponseState.FAILURE -> {
                    ErrorMessageComposable(message = alarmsList.value.message)
                }

                is ResponseState.SUCCESS -> {
                    // The auth token and contacts URL are passed unchanged to every row through
                    // alarmListItems.
                    val authToken = model.getAuthToken()
                    val contactUrl = model.getContactsUrl()
                    // filter holds the list behind the header count and the status chips; it is
                    // remembered state, so writes to it recompose this block. filteredAlarms, by
                    // contrast, is a plain holder rebuilt from scratch on every pass.
                    val filter = remember {
                        mutableStateOf(emptyList<AlarmsEntity>())
                    }
                    // "Alarm Filter Current" selects the current view. Any other value takes the
                    // last-24-hours path here, while the header text and icon check for "Alarm
                    // Filter Last24Hours" explicitly.
                    val alarmsFilterStateScreen = model.alarmsFilterStateScreen.collectAsState()
                    // The action dialog of one row (long press); the pick, unpick and snackbar
                    // actions of a row go to alarmActionDialogState.
                    val rowActionDialogState = remember { mutableStateOf(AlarmActionDialogState(monitor = null, isVisible = false)) }

                    Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
                        // Sort order of the alarm statuses
                        val filterOrder = mapOf(
                            "0" to 1,
                            "3" to 2,
                            "2" to 3,
                            "10" to 4
                        )

                        // The web uptime pack shows three chips and leaves out status "10". The
                        // chip order here matches the order in filterOrder.
                        val listOfAlarms: List<String> = if (ApplicationClass.instance.zPreferenceUtils.ifWebUpTimePack()) {
                            listOf("0", "3", "2")
                        } else {
                            listOf("0", "3", "2", "10")
                        }
                        // Picks the current or the last-24-hours response. Items that are not
                        // AlarmsEntity are dropped, and a null list stays null so the later let
                        // blocks skip.
                        val currentAlarms = if (alarmsFilterStateScreen.value == "Alarm Filter Current") {
                            alarmsList.value.list
                        } else {
                            currentAlarmsList.value.list
                        }?.filterIsInstance<AlarmsEntity>()
                        val alarms = currentAlarms ?: emptyList()

                        // Keyed on list equality, this resets filter to the unfiltered list after
                        // composition whenever the source changes. Because it runs after the pass,
                        // it overwrites what the branches below wrote to filter in that pass. The
                        // recomposition it triggers runs those branches again.
                        LaunchedEffect(key1 = alarms) {
                            filter.value = alarms
                        }

                        // Read before the branches below reassign filter, so the header shows the
                        // size filter had when this pass began. When a branch changes it, the
                        // resulting recomposition shows the new size.
                        val currentAlarmsSize = filter.value.size

                        // Saveable, so typed search text survives configuration changes. The close
                        // button of the search bar is what clears it.
                        val searchText = rememberSaveable { mutableStateOf("") }

                        AnimatedVisibility(visible = openSearchBar.value) {
                            SearchBarContent(searchText, openSearchBar)
                        }

                        // Current view. With both open and acknowledged selections present, the
                        // whole list is kept, narrowed to statusFilter when that is one of the
                        // four codes. Otherwise the open selection keeps alarms with no
                        // technician, else the acknowledged selection keeps alarms with one, else
                        // the result is empty. Example: A (technicianId null) and B ("5") give
                        // [A], [B] or [A, B].
                        if (alarmsFilterStateScreen.value == "Alarm Filter Current") {
                            if (model.alarmFilterOpenSelectedList.isNotEmpty() && model.alarmFilterAcknowledgedSelectedList.isNotEmpty()) {
                                if (statusFilter.value == "0" || statusFilter.value == "3" || statusFilter.value == "2" || statusFilter.value == "10") {
                                    currentAlarms?.let { alarmsList -> filteredAlarms.element = alarmsList.filter { it.status == statusFilter.value } }
                                } else {
                                    currentAlarms?.let { alarmsList -> filteredAlarms.element = alarmsList }
                                }
                            } else {
                                // Only this branch and its last-24-hours twin write filter, so the
                                // header count and chips follow the open/acknowledged narrowing.
                                // The both-selected branch above leaves filter as it was.
                                val tempGlobalList = ArrayList<AlarmsEntity>()
                                if (model.alarmFilterOpenSelectedList.isNotEmpty()) {
                                    currentAlarms?.let { alarmsList ->
                                        tempGlobalList.addAll(alarmsList.filter { it.technicianId.isNullOrEmpty() })
                                    }
                                } else if (model.alarmFilterAcknowledgedSelectedList.isNotEmpty()) {
                                    currentAlarms?.let { alarmsList ->
                                        tempGlobalList.addAll(alarmsList.filter { !it.technicianId.isNullOrEmpty() })
                                    }
                                } else {
                                    tempGlobalList.clear()
                                }
                                filteredAlarms.element = tempGlobalList
                                filter.value = tempGlobalList
                            }
                        } else {
                            // Last-24-hours view, with the same shape as the current view. One
                            // difference: whenever the open selection is empty, the assigned
                            // alarms are kept, including when the acknowledged selection is empty
                            // too.
                            if (model.alarmLast24HoursFilterOpenSelectedList.isNotEmpty() && model.alarmLast24HoursFilterAcknowlegdedSelectedList.isNotEmpty()) {
                                if (statusFilter.value == "0" || statusFilter.value == "3" || statusFilter.value == "2" || statusFilter.value == "10") {
                                    currentAlarms?.let { alarmsList -> filteredAlarms.element = alarmsList.filter { it.status == statusFilter.value } }
                                } else {
                                    currentAlarms?.let { alarmsList -> filteredAlarms.element = alarmsList }
                                }
                            } else {
                                val tempGlobalList = ArrayList<AlarmsEntity>()
                                if (model.alarmLast24HoursFilterOpenSelectedList.isNotEmpty()) {
                                    currentAlarms?.let { alarmsList ->
                                        tempGlobalList.addAll(alarmsList.filter { it.technicianId.isNullOrEmpty() })
                                    }
                                } else {
                                    currentAlarms?.let { alarmsList ->
                                        tempGlobalList.addAll(alarmsList.filter { !it.technicianId.isNullOrEmpty() })
                                    }
                                }
                                filteredAlarms.element = tempGlobalList
                                filter.value = tempGlobalList
                            }
                        }

                        // Runs only when the flag is exactly false, not when it is null. Monitor
                        // types are compared lowercased, so "rum-application" is removed as well
                        // as "RUM-Application". The narrowed list is also pushed into filter for
                        // the count and chips.
                        if (model.isApmAndRumEnabled.value == false) {
                            filteredAlarms.element = filteredAlarms.element.filter {
                                (it.monitorType.orEmpty().lowercase() != "APM-Insight-Application".lowercase()) && (it.monitorType.orEmpty().lowercase() != "MOBILE_APM_IOS".lowercase()) &&
                                        (it.monitorType.orEmpty().lowercase() != "MOBILE_APM_ANDROID".lowercase()) && (it.monitorType.orEmpty().lowercase() != "RUM-Application".lowercase())
                            }
                            filter.value = filteredAlarms.element
                        }

                        // Category narrowing needs both key lists non-null and non-empty, although
                        // each view uses only one of them. Its input is filter.value, not
                        // filteredAlarms, so the status narrowing done above in the both-selected
                        // case is not carried into this result.
                        if (model.currentAlarmCategoryStateKeys?.isNotEmpty() == true && model.last24HrsAlarmCategoryStateKeys?.isNotEmpty() == true) {
                            val categoryFilteredAlarms = ArrayList<AlarmsEntity>()
                            val selectedCategories = model.currentAlarmCategoryStateKeys?.filter { it.isSelected }
                            val last24SelectedCategories = model.last24HrsAlarmCategoryStateKeys?.filter { it.isSelected }

                            filter.value.forEach { alarm ->
                                if (alarmsFilterStateScreen.value == "Alarm Filter Current") {
                                    selectedCategories?.let { categories ->
                                        for (category in categories) {
                                            // An alarm matches when its categories string contains
                                            // the category id as a substring, or when the id is
                                            // "noneCategoryId" and categories is exactly empty. &&
                                            // binds before ||, and a null categories never matches
                                            // the none case. Example: categories "12,34" matches
                                            // ids "34" and also "3".
                                            if (alarm.categories.orEmpty().contains(category.categoryId) || category.categoryId == "noneCategoryId" && alarm.categories == "") {
                                                categoryFilteredAlarms.add(alarm)
                                                // break stops at the first matching category, so an
                                                // alarm is added once even when several selected
                                                // categories match.
                                                break
                                            }
                                        }
                                    }
                                } else {
                                    last24SelectedCategories?.let { categories ->
                                        for (category in categories) {
                                            if (alarm.categories.orEmpty().contains(category.categoryId) || category.categoryId == "noneCategoryId" && alarm.categories == "") {
                                                categoryFilteredAlarms.add(alarm)
                                                break
                                            }
                                        }
                                    }
                                }
                            }

                            // filter follows only when isCategoryUpdated is true. Otherwise the
                            // header count and chips keep the pre-category list while the rows
                            // show the category subset.
                            filteredAlarms.element = categoryFilteredAlarms
                            if (model.isCategoryUpdated.value == true) {
                                filter.value = filteredAlarms.element
                            }
                        }

                        // My alarms keeps rows whose technicianId equals the stored zuid. With a
                        // null zuid, only rows with a null technicianId stay.
                        if (isPickDropDown.value) {
                            val zuid = ic.zPreferenceUtils.zuid
                            filteredAlarms.element = filteredAlarms.element.filter { it.technicianId == zuid }
                        }

                        // Kotlin's sorts are stable, so the second sort groups by status order 0,
                        // 3, 2, 10 and keeps monitorType descending inside each group. A status
                        // missing from filterOrder maps to null, which sortedBy puts first.
                        // Example: (2,URL), (0,DNS), (0,URL) becomes (0,URL), (0,DNS), (2,URL).
                        filteredAlarms.element = filteredAlarms.element.sortedByDescending { it.monitorType }
                            .sortedBy { filterOrder[it.status] }

                        Column {
                            Row(
                                modifier = Modifier
                                    .background(color = MaterialTheme.colorScheme.background)
                                    .height(40.dp),
                                horizontalArrangement = Arrangement.Center,
                                verticalAlignment = Alignment.CenterVertically
                            ) {
                                // Filter button taking 58 of the row's 98 weight units. The click
                                // goes to onFilterRowClick, which opens the filter sheet or
                                // reports that there is no connection.
                                Row(
                                    modifier = Modifier
                                        .siteTestTag("ALARMS_FILTER_SCREEN")
                                        .clickable(
                                            interactionSource = remember { MutableInteractionSource() },
                                            indication = null
                                        ) {
                                            onFilterRowClick(connectionStatus, model, coroutineScope, sheetState, context)
                                        }
                                        .weight(58f)
                                        .padding(
                                            start = 13.dp
                                        ), horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically
                                ) {
                                    // Categories the user has unselected, per view. A null or
                                    // empty result means no category is hidden.
                                    val categorizedAlarmList = model.currentAlarmCategoryStateKeys?.filter { !it.isSelected }
                                    val categorizedLast24AlarmList = model.last24HrsAlarmCategoryStateKeys?.filter { !it.isSelected }

                                    // The plain icon means every filter is at its default. In the
                                    // current view that is open and acknowledged on, APM and RUM
                                    // enabled, and no category unselected. The last-24-hours view
                                    // checks the same without APM. && binds before ||, so each
                                    // view's conditions group together; anything else shows the
                                    // filled filter icon.
                                    if (alarmsFilterStateScreen.value == "Alarm Filter Current" && model.openAlarm.value == true && model.acknowledgedAlarm.value == true && model.isApmAndRumEnabled.value == true && categorizedAlarmList.isNullOrEmpty() ||
                                        alarmsFilterStateScreen.value == "Alarm Filter Last24Hours" && model.last24HoursOpenAlarm.value == true && model.last24HoursAcknowledgedAlarm.value == true && categorizedLast24AlarmList.isNullOrEmpty()
                                    ) {
                                        Image(
                                            painter = painterResource(id = R.drawable.ic_active_alarms),
                                            contentDescription = "Active Alarms",
                                            colorFilter = ColorFilter.tint(MaterialTheme.colorScheme.onPrimary)
                                        )
                                    } else {
                                        Image(
                                            painter = painterResource(id = R.drawable.ic_alarm_filter_filled),
                                            contentDescription = "Active Alarms",
                                        )
                                    }

                                    // Shows the view label followed by the size of filter read at
                                    // the start of this pass, e.g. "<label> - 12". basicMarquee
                                    // scrolls the single line when it does not fit.
                                    Text(
                                        modifier = Modifier
                                            .padding(start = 16.dp)
                                            .basicMarquee(),
                                        text = "${
                                            if (alarmsFilterStateScreen.value == "Alarm Filter Current") stringResource(
                                                R.string.s247_alarms_current
                                            ) else stringResource(R.string.s247_filter_last_twenty_four_hours)
                                        } - $currentAlarmsSize",
                                        color = MaterialTheme.colorScheme.onPrimary,
                                        fontSize = 14.sp,
                                        textAlign = TextAlign.Center,
                                        maxLines = 1,
                                    )

                                    Spacer(modifier = Modifier.weight(1f))

                                    Icon(
                                        painter = painterResource(id = R.drawable.ic_downarrow),
                                        contentDescription = "Time Filter",
                                        tint = MaterialTheme.colorScheme.onPrimary
                                    )
                                }

                                // Thin separator between the filter button and the My alarms
                                // toggle; its color depends on the theme.
                                VerticalDivider(
                                    modifier = Modifier
                                        .fillMaxHeight()
                                        .padding(
                                            horizontal = dimensionResource(R.dimen.margin_medium_)
                                        ).width(0.8.dp),
                                    color = if (!isLightTheme()) colorResource(
                                        id = R.color.vertical_spacer
                                    ) else colorResource(id = R.color.black).copy(alpha = 0.1f)
                                )

                                // My alarms toggle. Both the row and its checkbox image flip
                                // isPickDropDown, and the next pass re-runs the zuid narrowing
                                // above with the new value.
                                Row(
                                    modifier = Modifier
                                        .siteTestTag("ALARMS_SCREEN_MY_ALARMS")
                                        .clickable(
                                            interactionSource = remember { MutableInteractionSource() },
                                            indication = null
                                        ) {
                                            isPickDropDown.value = !isPickDropDown.value
                                        }
                                        .weight(40f)
                                        .padding(
                                            start = 8.dp,
                                            end = dimensionResource(R.dimen.horizontal_margin),
                                        ),
                                    horizontalArrangement = Arrangement.Start,
                                    verticalAlignment = Alignment.Bottom
                                ) {
                                    Text(
                                        stringResource(R.string.s247_my_alarms),
                                        color = MaterialTheme.colorScheme.onPrimary,
                                        fontSize = 14.sp,
                                        textAlign = TextAlign.Center,
                                    )

                                    Spacer(modifier = Modifier.weight(1f))

                                    Image(
                                        painter = if (isPickDropDown.value) painterResource(id = R.drawable.ic_my_alarm_checked) else if (!isLightTheme()) painterResource(
                                            id = R.drawable.ic_white_alarm_unchecked
                                        ) else painterResource(
                                            id = R.drawable.ic_my_alarm_unchecked
                                        ), contentDescription = "Twitter",
                                        modifier = Modifier
                                            .clickable(
                                                interactionSource = remember { MutableInteractionSource() },
                                                indication = null
                                            ) {
                                                isPickDropDown.value = !isPickDropDown.value
                                            }
                                            .align(Alignment.CenterVertically)
                                    )
                                }
                            }

                            // Status chips. Each AlarmStatusItem receives statusFilter and filter,
                            // so choosing a chip narrows the rows at the status step below on the
                            // next pass.
                            LazyRow(
                                modifier = Modifier
                                    .siteTestTag("ALARMS_LAZY_ROW_ITEM")
                                    .fillMaxWidth()
                                    .background(color = MaterialTheme.colorScheme.secondaryContainer)
                                    .padding(top = 16.dp)
                            ) {
                                categoryChips(listOfAlarms, statusFilter, filter, this)
                            }

                            DividerComposable()

                            // An empty statusFilter means no chip is chosen. Otherwise only that
                            // status stays; this runs after sorting, so the status-order grouping
                            // still holds.
                            if (statusFilter.value != "") {
                                filteredAlarms.element = filteredAlarms.element.filter { it.status == statusFilter.value }
                            }

                            // Search matches the alarm name as a case-insensitive substring in the
                            // default locale and runs after every other step. It is skipped when
                            // the source list was null. Example: "web" matches "MyWebsite".
                            if (searchText.value.isNotEmpty() && currentAlarms != null) {
                                filteredAlarms.element = if (statusFilter.value != "") {
                                    filteredAlarms.element
                                        .filter { it.status == statusFilter.value }
                                        .filter {
                                            it.name.orEmpty().lowercase(Locale.getDefault())
                                                .contains(searchText.value.lowercase(Locale.getDefault()))
                                        }
                                } else {
                                    filteredAlarms.element.filter {
                                        it.name.orEmpty().lowercase(Locale.getDefault())
                                            .contains(searchText.value.lowercase(Locale.getDefault()))
                                    }
                                }
                            }

                            // With search text and no match, the view model's monitor type filter
                            // and destination are written during composition, on every pass that
                            // finds nothing. Without search text, the default empty message is
                            // shown.
                            if (filteredAlarms.element.isEmpty()) {
                                if (searchText.value.isNotEmpty()) {
                                    model.monitorTypeFilterState.value = "All Monitors"
                                    model.monitorDestination.value = "monitors"
                                    ErrorMessageComposable(message = stringResource(R.string.s247_no_alarms_found))
                                } else {
                                    ErrorMessageComposable()
                                }
                            }

                            if (filteredAlarms.element.isNotEmpty()) {
                                val alarmEntities = filteredAlarms.element

                                // The first and last lambdas do the same thing: for an MSP user
                                // with no mspZaaid they clear the zaaid, then clear the encrypted
                                // zaaid and hide the dialog. In that same MSP case, the middle
                                // lambda first sets the zaaid to the alarm's own zaaid. It then
                                // logs a delete event and deletes by monitor and outage id, using
                                // empty strings for missing ids.
                                if (alarmDeleteDialogState.value.isVisible) {
                                    RedOutlinedAlertDialog(
                                        stringResource(R.string.s247_delete_alarm),
                                        stringResource(R.string.s247_delete_alarm_confirmation),
                                        stringResource(R.string.s247_common_yes),
                                        stringResource(R.string.s247_common_no),
                                        {
                                            if (ic.zPreferenceUtils.isMSPUser() && ic.zPreferenceUtils.mspZaaid == null) {
                                                ic.zPreferenceUtils.setzaaid(null)
                                            }
                                            ic.zPreferenceUtils.setEncryptedZaaid(context, null)
                                            alarmDeleteDialogState.value = AlarmActionDialogState(monitor = null, isVisible = false)
                                        },
                                        {
                                            if (ic.zPreferenceUtils.isMSPUser() && ic.zPreferenceUtils.mspZaaid == null) {
                                                ic.zPreferenceUtils.setzaaid(alarmDeleteDialogState.value.monitor?.zaaid)
                                            }
                                            val eventProperties = HashMap<String, String>()
                                            eventProperties["FromPage"] = "alarmsList"
                                            AppticsEventDetails.sendEventToApptics(AppticsEventDetails.Alarm_Deleted, eventProperties)
                                            val monitorId = alarmDeleteDialogState.value.monitor?.monitorId ?: ""
                                            val outageId = alarmDeleteDialogState.value.monitor?.outageId ?: ""
                                            model.deleteAlarmAction(monitorId, outageId)
                                            alarmDeleteDialogState.value = AlarmActionDialogState(monitor = null, isVisible = false)
                                        },
                                        {
                                            if (ic.zPreferenceUtils.isMSPUser() && ic.zPreferenceUtils.mspZaaid == null) {
                                                ic.zPreferenceUtils.setzaaid(null)
                                            }
                                            ic.zPreferenceUtils.setEncryptedZaaid(context, null)
                                            alarmDeleteDialogState.value = AlarmActionDialogState(monitor = null, isVisible = false)
                                        }
                                    )
                                }

                                // The action string picks which dialog to show. Rows set it
                                // through the state they receive as technicianType.
                                if (alarmActionDialogState.value.isVisible) {
                                    when (alarmActionDialogState.value.action) {
                                        "snackbar" -> {
                                            // Resets the assign response on each composition of
                                            // this branch, then shows assignment messages as
                                            // toasts while the branch stays composed. The effect
                                            // is keyed on model, so it starts once per model.
                                            model.resetAssignTechnicianResponseState()
                                            LaunchedEffect(model) {
                                                showAssignSnackbar(model, context)
                                            }
                                        }

                                        "Pick" -> {
                                            // onNegativeButtonClicked runs the pick. The positive
                                            // button and dismiss only hide the dialog, storing an
                                            // empty AlarmsEntity.
                                            model.resetAssignTechnicianResponseState()
                                            AlertDialogComposable(
                                                title = stringResource(R.string.s247_alarm_pick_alarm),
                                                description = stringResource(R.string.s247_alarms_pick_alert_message),
                                                positiveText = stringResource(R.string.s247_common_yes),
                                                negativeText = stringResource(R.string.s247_common_no),
                                                onPositiveButtonClicked = {
                                                    alarmActionDialogState.value = AlarmActionDialogState(monitor = AlarmsEntity(), isVisible = false, action = "")
                                                },
                                                onNegativeButtonClicked = {
                                                    onPickConfirm(model, alarmActionDialogState, ic, isDebugMode)
                                                },
                                                onDismiss = {
                                                    alarmActionDialogState.value = AlarmActionDialogState(monitor = AlarmsEntity(), isVisible = false, action = "")
                                                }
                                            )
                                        }

                                        "Unpick" -> {
                                            AlertDialogComposable(
                                                title = stringResource(R.string.s247_alarm_unpick_alarm),
                                                description = stringResource(R.string.s247_alarms_unpick_alert_message),
                                                onPositiveButtonClicked = {
                                                    alarmActionDialogState.value = AlarmActionDialogState(monitor = AlarmsEntity(), isVisible = false, action = "")
                                                },
                                                onNegativeButtonClicked = {
                                                    model.viewModelScope.launch {
                                                        // viewModelScope dispatches on Main.immediate, so on
                                                        // the main thread this reads the dialog's monitor
                                                        // before the line after launch replaces the state.
                                                        // The request is not cancelled when the dialog
                                                        // leaves composition.
                                                        unpickAlarmAction(model, alarmActionDialogState, ic, isDebugMode)
                                                    }
                                                    alarmActionDialogState.value = AlarmActionDialogState(monitor = AlarmsEntity(), isVisible = false, action = "")
                                                },
                                                onDismiss = {
                                                    alarmActionDialogState.value = AlarmActionDialogState(monitor = AlarmsEntity(), isVisible = false, action = "")
                                                }
                                            )
                                        }

                                        else -> {}
                                    }
                                }

                                // lazyListLength exposes the row count to tests. The bottom
                                // content padding keeps the last row clear of the bottom bar.
                                LazyColumn(
                                    modifier = Modifier
                                        .siteTestTag("ALARMS_LIST")
                                        .lazyListLength(alarmEntities.size)
                                        .fillMaxWidth(1f)
                                        .wrapContentHeight(),
                                    state = rememberLazyListState(),
                                    contentPadding = PaddingValues(bottom = LocalBottomBarPadding.current)
                                ) {
                                    // Argument positions differ from parameter names.
                                    // rowActionDialogState fills alarmActionDialogState, and the
                                    // screen's alarmActionDialogState fills technicianType, so a
                                    // row's Pick, Unpick and snackbar requests reach the dialogs
                                    // above. isDebugMode reaches rows as isFromDashboard.
                                    alarmListItems(
                                        alarmEntities,
                                        ic,
                                        isDebugMode,
                                        alarmsFilterStateScreen,
                                        alarmFilterCategoryState,
                                        mainNavController,
                                        model,
                                        filteredAlarms,
                                        showAssignPickDeniedDialog,
                                        context,
                                        contactUrl,
                                        authToken,
                                        connectionStatus,
                                        rowActionDialogState,
                                        alarmActionDialogState,
                                        coroutineScope,
                                        sheetState,
                                        alarmDeleteDialogState,
                                        this
                                    )
                                }
                            }
                        }
                    }

                    // When either loader flow is true, a Loader is drawn over the list inside the
                    // Box, so a background fetch shows without removing rows.
                    if (model.alarmLoader.collectAsState().value || model.last24HoursalarmLoader.collectAsState().value) {
                        Loader()
                    }
                }

                is ResponseState.START -> Loader()
            }
        } else {
            ErrorMessageComposable(message = stringResource(R.string.s247_common_no_internet_connection))
        }

        // Drawn last in the Box, so the indicator sits above the list, the messages and the
        // loaders.
        PullRefreshIndicator(
            refreshing = isRefreshing.value,
            state = state,
            modifier = Modifier.align(Alignment.TopCenter)
        )
    }
}

/**
 * Alarms screen entry. It owns the state shared by the top bar and alarmsContent and shows
 * view-model errors in a snackbar. It checks account settings once per view model for a changed
 * role and handles back, pull-to-refresh and keyboard dismissal.
 */
@OptIn(ExperimentalMaterial3Api::class, ExperimentalMaterialApi::class)
@Composable
fun AlarmsComposable(
        connectivityObserverStatus: ConnectivityObserver.Status,
        navHostController: NavHostController,
        alarmsRequestResponse: State<ResponseState>,
        alarmOperationResponseState: State<OperationChatResponseState>,
        isAlarmRefreshing: State<Boolean>,
        navigationViewModel: NavigationViewModel,
        sheetState: SheetState,
        alarmCategoryFilterResponseState: State<ResponseState>,
        last24HoursalarmsResponseState: State<ResponseState>,
        progressBarLoading: Boolean,
        isDefaultAggregate: Boolean,
        onAlarmAction: (String) -> Unit,
        onMenuClick: (() -> Unit)? = null
) {
    val mainNavController = navHostController
    val bottomSheetState = sheetState

    // Built from the application context and not remembered, so each recomposition constructs a
    // fresh InstanceClass, which all children receive.
    val applicationContext = ApplicationClass.getInstance().applicationContext
    val instanceClass = InstanceClass(applicationContext)
    val context = LocalContext.current

    // The cast throws unless the composition is hosted by an Activity. The back handler needs it
    // for moveTaskToBack.
    val activity = context as Activity

    // Saveable, so a raised role-change dialog survives configuration changes.
    val showRefreshDialog = rememberSaveable { mutableStateOf(false) }
    val snackbarHostState = remember { SnackbarHostState() }
    // Observe one-time error messages from ViewModel and show snackbar
    LaunchedEffect(true) {
        // collectLatest cancels a snackbar still showing when a newer message arrives, so only the
        // latest error is displayed. The key never changes, so the collector lives as long as this
        // composition. The offline message from onFilterRowClick arrives here too.
        navigationViewModel.errorMessage.collectLatest { errorMessage ->
            // Show snackbar with error message
            snackbarHostState.showSnackbar(
                    message = errorMessage,
                    duration = SnackbarDuration.Short
            )
        }
    }
    // Confirming closes the dialog and navigates to the "navigation/false" route; dismissing only
    // closes it.
    if (showRefreshDialog.value) {
        val onDismiss = remember(showRefreshDialog.value) { { showRefreshDialog.value = false } }
        val onConfirm =
                remember(showRefreshDialog.value, mainNavController) {
                    {
                        showRefreshDialog.value = false
                        mainNavController.navigate("navigation/false")
                    }
                }
        SimpleAlertDialogWithSingleAction(
                stringResource(R.string.s247_tools_refresh),
                stringResource(R.string.s247_user_role_changed),
                onDismiss,
                onConfirm
        )
    }
    // Restarts only if a different view model instance is passed. A changed role in the account
    // settings raises the refresh dialog.
    LaunchedEffect(navigationViewModel) {
        // Sets showRefreshDialog when the role stored on the device differs from the role returned
        // by the server.
        fetchAccountSettingsDataFromServer(context, instanceClass, navigationViewModel, showRefreshDialog)
    }

    // Status chip, "My alarms" toggle and the filtered list shared with the list content.
    val statusFilter = rememberSaveable { mutableStateOf("") }
    // Not saveable, so the My alarms toggle resets on configuration changes, while the chip choice
    // in statusFilter survives.
    val isPickDropDown = remember { mutableStateOf(false) }
    // A plain holder whose writes never trigger recomposition. It is remembered, so alarmsContent
    // rewrites the same holder on every pass and the rows read its latest value.
    val filteredAlarms = remember { Ref.ObjectRef<List<AlarmsEntity>>().apply { element = emptyList() } }

    // Progress dialog shown while the caller reports loading; its dismiss does nothing.
    if (progressBarLoading) {
        ProgressDialog(stringResource(R.string.s247_common_loading), onDismiss = {})
    }

    // Target of the delete confirmation; the monitor stays null until a row asks to delete.
    val alarmDeleteDialogState = remember {
        mutableStateOf(AlarmActionDialogState(monitor = null, isVisible = false))
    }
    // Carries Pick, Unpick and snackbar requests from rows. alarmsContent shows the matching
    // dialog while isVisible is true.
    val alarmAction = remember {
        mutableStateOf(AlarmActionDialogState(monitor = null, isVisible = false))
    }

    // Passed to alarmsContent as showAssignPickDeniedDialog; the dialog resets it to false when
    // closed.
    val isDemoActionDenied = remember { mutableStateOf(false) }
    DemoActionDeniedDialog(isDemoActionDenied.value) { isDemoActionDenied.value = false }
    val isSearchVisible = remember { mutableStateOf(false) }
    val isMuteDialogVisible = remember { mutableStateOf(false) }
    val scope = rememberCoroutineScope()

    val alarmFilterState by navigationViewModel.alarmsFilterStateScreen.collectAsState()
    // The refresh lambda reads alarmFilterState when it runs, so a pull refetches current alarms
    // or the last 24 hours depending on the view shown. The current fetch passes
    // isDefaultAggregate as isFromDashboard.
    val pullRefreshState =
            rememberPullRefreshState(
                    isAlarmRefreshing.value,
                    onRefresh = {
                        if (alarmFilterState == "Alarm Filter Current") {
                            navigationViewModel.fetchAlarmsDataFromServer(isPullToRefresh = true, isFromDashboard = isDefaultAggregate)
                        } else {
                            navigationViewModel.fetchLast24HoursAlarmsFromServer(isPullToRefresh = true)
                        }
                    }
            )

    // Alarm filter state

    val focusManager = LocalFocusManager.current
    // Dismiss keyboard when bottom sheet visibility changes
    LaunchedEffect(bottomSheetState.isVisible) {
        focusManager.clearFocus() // Clear focus when sheet visibility changes
    }

    // Handle Android's back button - navigate back within nested screens,
    // otherwise move the app to the background
    val onBackPressed =
            remember(isDefaultAggregate, mainNavController, activity) {
                {
                    if (mainNavController.previousBackStackEntry != null && isDefaultAggregate) {
                        // Nested screen - check if we can go back in navigation history
                        mainNavController.popBackStack()
                    } else {
                        // Not a nested screen or no previous screen - minimize app
                        activity.moveTaskToBack(true)
                    }
                    // Makes the lambda return Unit. Without it, the if/else would return the
                    // Boolean from popBackStack or moveTaskToBack, and the type would not match
                    // onBack.
                    Unit
                }
            }
    BackHandler(
            enabled = true,
            onBack = onBackPressed,
    )

    val keyboardController = LocalSoftwareKeyboardController.current

    // Returns Offset.Zero, so no scroll is consumed, and every drag in the list, pull-to-refresh
    // included, hides the keyboard. The remembered object keeps the controller from the first
    // composition.
    val nestedScrollConnection = remember {
        object : NestedScrollConnection {
            override fun onPreScroll(available: Offset, source: NestedScrollSource): Offset {
                keyboardController?.hide() // Hide keyboard on scroll
                return Offset.Zero
            }
        }
    }

    // Arguments go in by position. alarmsRequestResponse is the current list, and
    // last24HoursalarmsResponseState fills currentAlarmsList for the last-24-hours view.
    // isDefaultAggregate fills isDebugMode, isDemoActionDenied fills showAssignPickDeniedDialog,
    // and isSearchVisible goes to both the top bar and the content.
    Scaffold(
            topBar = {
                alarmsComposableContent(
                        instanceClass,
                        isDefaultAggregate,
                        onMenuClick,
                        navigationViewModel,
                        scope,
                        bottomSheetState,
                        mainNavController,
                        alarmsRequestResponse,
                        isSearchVisible,
                        isMuteDialogVisible,
                        context,
                        onAlarmAction
                )
            },
            snackbarHost = { SnackbarHost(snackbarHostState) },
            content = {
                alarmsContent(
                        alarmOperationResponseState,
                        onAlarmAction,
                        pullRefreshState,
                        nestedScrollConnection,
                        instanceClass,
                        connectivityObserverStatus,
                        alarmsRequestResponse,
                        navigationViewModel,
                        isAlarmRefreshing,
                        last24HoursalarmsResponseState,
                        statusFilter,
                        filteredAlarms,
                        isPickDropDown,
                        isSearchVisible,
                        scope,
                        bottomSheetState,
                        context,
                        alarmDeleteDialogState,
                        alarmAction,
                        isDefaultAggregate,
                        alarmCategoryFilterResponseState,
                        mainNavController,
                        isDemoActionDenied,
                        isMuteDialogVisible,
                        it
                )
            }
    )
}

/**
 * Anomaly screen entry. TypeSwitcherHeader and AnomalyScreenContent share isLoading, the coroutine
 * scope and the sheet state; pull-to-refresh refetches with the current time filter.
 */
@OptIn(ExperimentalMaterialApi::class, ExperimentalMaterial3Api::class)
@Composable
fun AnomalyComposable(
    navHostController: NavHostController,
    navigationController: NavHostController,
    navigationViewModel: NavigationViewModel,
    anomalyListResponseState: State<ResponseState>,
    sheetState: SheetState,
    anomalyTypeFilterList: State<List<AnomalyTypeFilter>>,
    connectivityObserverStatus: ConnectivityObserver.Status,
    isAnomalyRefreshing: State<Boolean>,
    onMenuClick: (() -> Unit)? = null
) {
    val mainNavController = navHostController
    val bottomBarNavHostController = navigationController
    val bottomSheetState = sheetState
    val isRefreshing = isAnomalyRefreshing

    val coroutineScope = rememberCoroutineScope()

    // isLoading is shared by the header and the content; editTextState holds the anomaly search
    // text and goes to the content.
    val isLoading = remember { mutableStateOf(false) }

    val editTextState = remember { mutableStateOf("") }

    // The time filter is read when the refresh runs, so a pull refetches for the range currently
    // selected.
    val pullRefreshState = rememberPullRefreshState(
        isRefreshing.value,
        onRefresh = { navigationViewModel.fetchAnomalyDataFromServer(navigationViewModel.anomalyTimeFilterState.value) }
    )
    val context = LocalContext.current

    // Requires an Activity host, which the back handler uses for moveTaskToBack.
    val activity = context as Activity
    val focusManager: FocusManager = LocalFocusManager.current

    LaunchedEffect(bottomSheetState.isVisible) {
        focusManager.clearFocus()
    }

    val keyboardController = LocalSoftwareKeyboardController.current

    // Hides the keyboard while the content is scrolled.
    val nestedScrollConnection = remember {
        object : NestedScrollConnection {
            override fun onPreScroll(available: Offset, source: NestedScrollSource): Offset {
                keyboardController?.hide()
                return Offset.Zero
            }
        }
    }

    // Back first hides an open sheet. Otherwise it pops the bottom-bar navigation, and only when
    // nothing was popped does the task move to the background.
    BackHandler {
        if (bottomSheetState.isVisible) {
            coroutineScope.launch {
                bottomSheetState.hide()
            }
        } else {
            // popBackStack returns false when no entry was popped.
            val removeTask = !bottomBarNavHostController.popBackStack()
            if (removeTask) activity.moveTaskToBack(true)
        }
    }

    val instanceClass = InstanceClass(ApplicationClass.instance.applicationContext)

    // The header and the content receive the same isLoading state, scope and sheet state; the
    // content also gets the Scaffold padding.
    Scaffold(
        topBar = { TypeSwitcherHeader(instanceClass, onMenuClick, navigationViewModel, coroutineScope, bottomSheetState, anomalyListResponseState, isLoading) },
        content = { paddingValues ->
            AnomalyScreenContent(instanceClass, nestedScrollConnection, pullRefreshState,  isLoading, navigationViewModel, coroutineScope, bottomSheetState, context, anomalyTypeFilterList, connectivityObserverStatus, anomalyListResponseState, editTextState, isRefreshing, mainNavController, paddingValues)
        }
    )
}

// Search bar shown inside an animated visibility block.
@Composable
private fun AnimatedVisibilityScope.SearchBarContent(searchState: MutableState<String>, searchVisibleState: MutableState<Boolean>){
    // The LaunchedEffect runs each time the bar enters composition, so every opening of the bar
    // focuses the search field.
    val focusReq = remember { FocusRequester() }

    LaunchedEffect(true) {
        focusReq.requestFocus()
    }

    // Search bar view
    Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start){
        // Search box start
        val borderColor = if(!isLightTheme()) colorResource(id = R.color.backgroundColorDark) else colorResource(id = R.color.searchBorder)
        // Padding comes before clip and border, so the rounded 40dp outline sits inside the margin
        // painted by the first background.
        Row(
            Modifier
                .background(MaterialTheme.colorScheme.secondaryContainer)
                .padding(start = 16.dp, end = 16.dp,top = 8.dp, bottom = 8.dp)
                .clip(RoundedCornerShape(20.dp))
                .border(1.dp, borderColor, RoundedCornerShape(20.dp))
                .height(40.dp)
                .fillMaxWidth(1f),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            // Search box text
           CompositionLocalProvider(LocalTextSelectionColors provides customTextSelectionColors()) {
                // The custom selection colors apply only to the search field inside this provider.
                AlarmsSearchField(focusReq, searchState)
            }

            // Clear text button
            if (searchState.value.isNotEmpty()) {
                Row(modifier = Modifier
                    .siteTestTag("ALARMS_SEARCH_TEXT_CLEAR")
                    .weight(1.5f)
                    .align(CenterVertically)
                    .background(MaterialTheme.colorScheme.secondaryContainer)
                    .clickable { searchState.value = "" },
                    verticalAlignment = Alignment.Top,
                    horizontalArrangement = Arrangement.Center){
                    Icon(painter = painterResource(id = R.drawable.ic_search_close),contentDescription = "clear",
                        tint = MaterialTheme.colorScheme.onPrimary)
                }
            }

            // Close search
            val closeBgColor  = if(!isLightTheme())  colorResource(id = R.color.backgroundColorDark) else colorResource(id = R.color.monitor_list_count_bg)
            Row(
                modifier = Modifier
                    .siteTestTag("ALARMS_SEARCH_CLOSE")
                    .clip(RoundedCornerShape(topEnd = 4.dp, bottomEnd = 4.dp))
                    .weight(1f)
                    .height(40.dp)
                    .align(CenterVertically)
                    .background(closeBgColor)
                    .clickable {
                        // Clearing matters because alarmsContent applies searchText whether or not
                        // the bar is visible. Hiding the bar with text still in it would keep the
                        // list narrowed.
                        searchVisibleState.value = false
                        searchState.value = ""
                    },
                verticalAlignment = Alignment.Top,
                horizontalArrangement = Arrangement.Center
            ) {
                Icon(painter = painterResource(id = R.drawable.ic_uparrow), contentDescription = "close search",  modifier = Modifier.align(CenterVertically),
                    tint = MaterialTheme.colorScheme.onPrimary)
            }
        }
    }
}

// Search bar of the anomaly screen: its text field row, clear button and close button.
@Composable
internal fun AnimatedVisibilityScope.AnomalySearchBar(searchText: MutableState<String>, isShowSearchBar: MutableState<Boolean>) {
    // Same layout as the alarms search bar, with anomaly test tags. The field is focused each time
    // the bar enters composition.
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        val focusFirst = remember { FocusRequester() }
        // Focus the search field as soon as the bar is shown
        LaunchedEffect(true) {
            focusFirst.requestFocus()
        }
        Row(
            modifier = Modifier.background(MaterialTheme.colorScheme.secondaryContainer).padding(start = 16.dp, top = 8.dp, end = 16.dp, bottom = 8.dp).clip(RoundedCornerShape(20.dp)).border(1.dp, if (!isLightTheme()) colorResource(R.color.backgroundColorDark) else colorResource(R.color.searchBorder), RoundedCornerShape(20.dp)).height(40.dp).fillMaxWidth(fraction = 1f),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            var defaultColor: TextSelectionColors = customTextSelectionColors()
            CompositionLocalProvider(LocalTextSelectionColors provides defaultColor) {
                AnomalySearchField(focusFirst, searchText)
            }
            // Clear button shown only for non-empty text.
            if(searchText.value.length > 0){
                Row(
                    modifier = siteTestTag(Modifier, "ANOMALY_SCREEN_SEARCH_TEXT_CLEAR").weight(1.5f).align(Alignment.CenterVertically).background(MaterialTheme.colorScheme.secondaryContainer).clickable(onClick = {
                        searchText.value = ""
                    }),
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.Top
                ) {
                    Icon(
                        painter = painterResource(R.drawable.ic_search_close),
                        contentDescription = "clear",
                        tint = MaterialTheme.colorScheme.onPrimary,
                    )
                }
            }
            // One click both hides the bar and empties the search text.
            Row(
                modifier = siteTestTag(Modifier, "ANOMALY_SCREEN_SEARCH_CLOSE").clip(RoundedCornerShape(topEnd = 4.dp, bottomEnd = 4.dp)).weight(1f).height(40.dp).align(Alignment.CenterVertically).background(if(!isLightTheme()) colorResource(R.color.backgroundColorDark) else colorResource(R.color.monitor_list_count_bg)).clickable(onClick = {
                    isShowSearchBar.value = false
                    searchText.value = ""
                }),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.Top
            ) {
                Icon(
                    painter = painterResource(R.drawable.ic_uparrow),
                    contentDescription = "close search",
                    modifier = Modifier.align(Alignment.CenterVertically),
                )
            }
        }
    }
}

// Search fields and lazy list item builders used by the alarms and anomaly screens.

@Composable
private fun RowScope.AlarmsSearchField(
    focusRequester: FocusRequester,
    searchQuery: MutableState<String>,
) {
    // Each keystroke writes straight into the shared state, so the list narrows live. The
    // decoration box adds nothing around the field, so there is no placeholder.
    BasicTextField(
        value = searchQuery.value,
        onValueChange = { searchQuery.value = it },
        modifier = Modifier
            .siteTestTag("ALARMS_SEARCH_TEXT")
            .focusRequester(focusRequester)
            .weight(7f)
            .padding(start = 18.dp)
            .background(MaterialTheme.colorScheme.secondaryContainer)
            .align(Alignment.CenterVertically),
        textStyle = TextStyle.Default.copy(
            color = MaterialTheme.colorScheme.onPrimary,
            fontSize = 15.sp,
            textAlign = TextAlign.Start
        ),
        keyboardOptions = KeyboardOptions(
            keyboardType = KeyboardType.Text,
            imeAction = ImeAction.Search
        ),
        maxLines = 1,
        cursorBrush = SolidColor(colorResource(R.color.navigation_green)),
        decorationBox = { innerTextField -> innerTextField() }
    )
}

/**
 * Same field as the alarms search but with the Done key and no explicit text alignment.
 */
@Composable
private fun RowScope.AnomalySearchField(
    focusRequester: FocusRequester,
    searchQuery: MutableState<String>,
) {
    BasicTextField(
        value = searchQuery.value,
        onValueChange = { searchQuery.value = it },
        modifier = Modifier
            .siteTestTag("ANOMALY_SCREEN_SEARCH_TEXT")
            .focusRequester(focusRequester)
            .weight(7f)
            .padding(start = 18.dp)
            .background(MaterialTheme.colorScheme.secondaryContainer)
            .align(Alignment.CenterVertically),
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
        decorationBox = { innerTextField -> innerTextField() }
    )
}

/**
 * Emits one lazy item per anomaly. AnomalyItemContent returns an item builder that is called with
 * the item scope and index, and receives the list for both of its first two arguments.
 */
private fun LazyListScope.anomalyColumnItems(
    listSize:List<AnomalyDetail>,
    context: NavigationViewModel,
    anomalyHomeNav: NavHostController
) = items(listSize.size) { index ->
    AnomalyItemContent(listSize, listSize, context, anomalyHomeNav)(this, index)
}

// One alarm row per entry of the filtered list, built by AlarmItemComposable.
private fun alarmListItems(
    alarmEntities: List<AlarmsEntity>,
    ic: InstanceClass,
    isFromDashboard: Boolean,
    alarmsFilterStateScreen: State<String>,
    alarmFilterCategoryState: State<ResponseState>,
    mainNavController: NavHostController,
    model: NavigationViewModel,
    filteredAlarms: Ref.ObjectRef<List<AlarmsEntity>>,
    showAssignPickDeniedDialog: MutableState<Boolean>,
    context: Context,
    contactUrl: String,
    authToken: String?,
    connectionStatus: ConnectivityObserver.Status,
    alarmActionDialogState: MutableState<AlarmActionDialogState>,
    technicianType: MutableState<AlarmActionDialogState>,
    coroutineScope: CoroutineScope,
    sheetState: SheetState,
    alarmDeleteDialogState: MutableState<AlarmActionDialogState>,
    scope: LazyListScope
) = scope.items(alarmEntities.size) { index ->
    AlarmItemComposable(
        alarmEntities, ic, isFromDashboard, alarmsFilterStateScreen, alarmFilterCategoryState, mainNavController, model,
        alarmEntities, filteredAlarms, alarmActionDialogState, context, contactUrl, authToken, connectionStatus,
        technicianType, showAssignPickDeniedDialog, coroutineScope, sheetState, alarmDeleteDialogState
    )(this, index)
}

// Status chips of the alarm list, one per status code.
private fun categoryChips(
    listOfAlarms: List<String>,
    statusFilter: MutableState<String>,
    filter: MutableState<List<AlarmsEntity>>,
    scope: LazyListScope
) = scope.items(listOfAlarms.size) { index ->
    AlarmStatusItem(index, listOfAlarms, statusFilter, filter)
}

// Opens the alarm filter sheet; offline the no-internet message is emitted instead.
@OptIn(ExperimentalMaterial3Api::class)
private fun onFilterRowClick(
    connectionStatus: ConnectivityObserver.Status,
    model: NavigationViewModel,
    coroutineScope: CoroutineScope,
    sheetState: SheetState,
    context: Context
) {
    // The sheet key is set before show() is launched, so the sheet opens with that key already in
    // place. When offline, the message goes to errorMessage, which AlarmsComposable shows as a
    // snackbar.
    if (connectionStatus == ConnectivityObserver.Status.Available) {
        model.alarmBottomSheetState.value = "open_alarm"
        coroutineScope.launch { sheetState.show() }
    } else {
        coroutineScope.launch { model.errorMessage.emit(context.getString(R.string.s247_common_no_internet_connection)) }
    }
}

// Shows each assign or pick result message as a toast.
private suspend fun showAssignSnackbar(model: NavigationViewModel, context: Context) {
    // Shows one short toast per message, for as long as the flow keeps emitting and the calling
    // effect stays composed.
    model.assignTechnicianSnackBar.collect { message ->
        Toast.makeText(context, message.toString(), Toast.LENGTH_SHORT).show()
    }
}

// Picks the alarm in the dialog for the signed-in user; the list is refetched after the change.
private fun onPickConfirm(
    model: NavigationViewModel,
    alarmActionDialogState: MutableState<AlarmActionDialogState>,
    ic: InstanceClass,
    isFromDashboard: Boolean
) {
    // The alarm is captured before the state is reset, so the reset cannot lose it. A null monitor
    // only closes the dialog.
    val alarm = alarmActionDialogState.value.monitor
    alarmActionDialogState.value = AlarmActionDialogState(monitor = AlarmsEntity(), isVisible = false, action = "")
    if (alarm != null) {
        model.viewModelScope.launch {
            // Assigns the stored zuid, or an empty string when none is stored. The callback
            // refetches current alarms using the dashboard flag passed in.
            model.assignTechnician(alarm.monitorId, ic.zPreferenceUtils.zuid ?: "", true) {
                model.fetchAlarmsDataFromServer(isFromDashboard = isFromDashboard)
            }
        }
    }
}

// Clears the technician of the alarm in the dialog; the list is refetched after the change.
private suspend fun unpickAlarmAction(
    model: NavigationViewModel,
    alarmActionDialogState: MutableState<AlarmActionDialogState>,
    ic: InstanceClass,
    isFromDashboard: Boolean
) {
    // Without a monitor in the dialog state there is nothing to unpick, and nothing is sent.
    val alarm = alarmActionDialogState.value.monitor ?: return
    // An empty technician id clears the assignment; the callback refetches current alarms with the
    // dashboard flag.
    model.assignTechnician(alarm.monitorId, "", true) {
        model.fetchAlarmsDataFromServer(isFromDashboard = isFromDashboard)
    }
}

// Fetches the account settings from the server and stores the parsed values in the user's preferences.
suspend fun fetchAccountSettingsDataFromServer(
    context: Context,
    ic: InstanceClass,
    model: NavigationViewModel,
    refreshState: MutableState<Boolean>
) {
    // Does nothing when offline. It is called from AlarmsComposable's LaunchedEffect, so it stops
    // if that effect leaves composition.
    if (isConnected(context)) {
        try {
            // A failure in this call is handled by the catch below.
            val response: Response<String> = ic.remoteDataSource.getResponseString(ic.urlUtils.accountSettingsApi)
            // A failed HTTP response emits its message on errorMessage, which the alarms screen
            // shows as a snackbar.
            if (response.isSuccessful) {
                // A null body returns from the whole function; an empty body skips every update.
                if ((response.body() ?: return).isNotEmpty()) {
                    val json = JSONObject(response.body())
                    val data = json.optJSONObject("data")
                    val personalJSON = data?.optJSONObject("personal_info")
                    // optString returns an empty string for a missing key, so zuid is null only
                    // when data or personal_info is missing.
                    var zuid = personalJSON?.optString("zuid")
                    val accountInfo = data?.optJSONObject("account_info")
                    val timeZone = accountInfo?.optString("time_zone")
                    val userName = personalJSON?.optString("user_name")
                    // With personal_info missing, null.toString() yields "null". A missing role_id
                    // gives optInt's 0, so the string is "0". Both strings are compared and stored
                    // below.
                    var roleId = personalJSON?.optInt("role_id").toString()
                    val userData = IAMOAuth2SDK.getInstance(context).currentUser
                    val roleName = personalJSON?.optString("role_name")
                    // optString never returns null, so roleName is non-null whenever personal_info
                    // exists. For role 100, a BU or MSP user has client data fetched and the
                    // custom role flag and name stored under mspZaaid.
                    if (roleId.toIntOrNull() == 100 && roleName != null) {
                        if (ic.zPreferenceUtils.isBuUser() || ic.zPreferenceUtils.isMSPUser()) {
                            model.fetchClientData(ic.zPreferenceUtils.mspZaaid)
                            ic.zPreferenceUtils.setCustomRoleUser(ic.zPreferenceUtils.mspZaaid,true)
                            ic.zPreferenceUtils.setCustomRoleUserName(ic.zPreferenceUtils.mspZaaid,roleName)
                        }
                    }

                    // For BU and MSP users whose response had no personal_info, falls back to the
                    // zuid of IAMOAuth2SDK's current user.
                    if (zuid == null && (ic.zPreferenceUtils.isBuUser() || ic.zPreferenceUtils.isMSPUser()) && userData != null) {
                        zuid = userData.zuid
                    }
                    with(ic.zPreferenceUtils) {
                        // Compares the stored role with the new one before the new one is saved. A
                        // difference raises the refresh dialog, except for MSP, BU, add-or-switch
                        // and demo users. The flag is set on the main dispatcher.
                        if (getRoleId() != roleId &&  !(isMSPUser() || isBuUser() || isAddOrSwitchUser || isDemoMode)) {
                            withContext(Dispatchers.Main) {
                                refreshState.value = true
                            }
                        }
                    }
                    // For BU and MSP users with no personal_info, role "3" is stored in place of
                    // "null".
                    if (roleId.equals("null") && (ic.zPreferenceUtils.isBuUser() || ic.zPreferenceUtils.isMSPUser())) {
                        roleId = "3"
                    }

                    // zuid, roleId and the per-account role are written here and again after the
                    // user name, with the same values both times.
                    ic.zPreferenceUtils.zuid = zuid
                    ic.zPreferenceUtils.roleId = roleId
                    ic.zPreferenceUtils.setUserRoleIdForMA(zuid, roleId)
                    // A missing account_info or industry key stores a null industry.
                    ic.zPreferenceUtils.setIndustry(data?.optJSONObject("account_info")?.takeIf { it.has("industry") }?.getInt("industry")?.let { getIndustryString(it) })
                    // Stores an empty string when time_zone is missing and null when account_info
                    // is missing.
                    ic.zPreferenceUtils.writeValueToPreferences("time_zone", timeZone)

                    ic.zPreferenceUtils.setUserNameFromAccountsList(userName)
                    ic.zPreferenceUtils.zuid = zuid
                    ic.zPreferenceUtils.roleId = roleId
                    ic.zPreferenceUtils.setUserRoleIdForMA(zuid, roleId)
                    // optInt gives 0 for a missing key, so plan_id is null only when account_info
                    // is missing. When just the key is missing, 0 is stored.
                    var plan_id = data?.optJSONObject("account_info")?.optInt(
                        Constants.plan_id)
                    if (plan_id != null) {
                        ic.zPreferenceUtils.setPlanId(zuid, plan_id)
                    }
                    // Get the plan name
                    val planName = data?.optJSONObject("account_info")
                    // getString throws when plan_name is missing. The catch below then ends the
                    // update, but every value above is already stored.
                    if (planName != null) {
                        val plan_name = planName.getString("plan_name")
                        ic.zPreferenceUtils.setPlanName(plan_name)
                    }

                }
            } else
                model.errorMessage.emit(response.message().toString())
        } catch (e: Exception) {
            // Any exception, JSON parsing errors included, is only printed; values written before
            // it stay in preferences.
            println(e.localizedMessage)
        }
    }
}
