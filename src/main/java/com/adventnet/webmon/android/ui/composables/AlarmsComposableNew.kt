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
    isAutoDeferPackUser: State<Boolean>,
    incidentNavController: NavHostController,
    showCAViewAlertDialog: MutableState<Boolean>,
    showEMailAvailableState: MutableState<Boolean>,
    it: PaddingValues
) {
    val response = openDialog.value
    // SHOWCONFIRMATIONPOPUP expects data to be a String and message to be non-null. Otherwise the
    // cast or the !! throws during composition.
    when (response) {
        is OperationChatResponseState.SHOWLOADING ->
            ProgressDialog(stringResource(id = R.string.s247_common_loading), {})
        is OperationChatResponseState.HIDELOADING -> {}
        is OperationChatResponseState.SUCCESS ->
            onResult("operation_chat")
        is OperationChatResponseState.SHOWCONFIRMATIONPOPUP ->
            AlertDialogComposable(
                title = response.data as String,
                msg = openDialog.value.message!!,
                positiveButtonText = openDialog.value.positiveButton,
                negativeButtonText = openDialog.value.cancelButton,
                positiveButtonClick = {
                    if (openDialog.value.cancelButton != null) {
                        onResult("cancelButton")
                    }
                },
                negativeButtonClick = {
                    if (openDialog.value.positiveButton != null) {
                        onResult("positivebutton")
                    }
                },
                cancelClick = {
                    if (openDialog.value.cancelButton != null) {
                        onResult("cancelButton")
                    }
                }
            )
        else -> {}
    }
    // The background comes before the padding, so the colour also fills the scaffold top inset and
    // the horizontal edge-to-edge insets. Pull-to-refresh and nested scroll cover the whole box,
    // including those insets.
    Box(
        modifier = Modifier
            .background(color = MaterialTheme.colorScheme.secondaryContainer)
            .pullRefresh(state)
            .nestedScroll(nestedScrollConnection)
            .fillMaxSize()
            .padding(top = it.calculateTopPadding())
            .padding(
                ic.zGeneralUtils.edgeToEdgeInsetsHorizontal(
                    it
                )
            ),
        contentAlignment = Alignment.TopStart
    ) {
        // Any status other than Available shows the no-connection message, even if alarm data was
        // already loaded.
        if (connectionStatus == ConnectivityObserver.Status.Available) {
            when (alarmsList.value) {

                is ResponseState.LOADING -> Loader()

                is ResponseState.FAILURE -> {
                    ErrorMessageComposable(message = alarmsList.value.message)
                }

                is ResponseState.SUCCESS -> {
                    // The token and contacts URL are read on each composition and passed through
                    // to every list item.
                    val authToken = model.authToken
                    val contactUrl = model.contactsUrl
                    // This state is remembered without a key, so it survives recompositions inside
                    // the SUCCESS branch. It holds the list behind the header count and the chips.
                    val filter = remember {
                        mutableStateOf(emptyList<AlarmsEntity>())
                    }
                    val alarmsFilterStateScreen = model.alarmsFilterStateScreen.collectAsState()

                    Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
                        // Sort order of the alarm statuses
                        val filterOrder = mapOf(
                            "0" to 1,
                            "3" to 2,
                            "2" to 3,
                            "10" to 4
                        )

                        // Web uptime pack users get no chip for status "10".
                        val listOfAlarms: List<String> = if (ApplicationClass.instance.zPreferenceUtils.ifWebUpTimePack()) {
                            listOf("0", "3", "2")
                        } else {
                            listOf("0", "3", "2", "10")
                        }
                        // The string "Alarm Filter Current" picks the alarmsList response. Any
                        // other screen value uses currentAlarmsList. A null list becomes empty
                        // below.
                        val currentAlarms = if (alarmsFilterStateScreen.value == "Alarm Filter Current") {
                            alarmsList.value.list
                        } else {
                            currentAlarmsList.value.list
                        }
                        val alarms = currentAlarms ?: emptyList()

                        // The key is compared with equals, so filter is reseeded whenever the
                        // alarm list content changes. Direct writes to filter below can override
                        // it within the same list.
                        LaunchedEffect(key1 = alarms) {
                            filter.value = alarms
                        }

                        // This count is read from filter before any of the filtering below runs in
                        // this pass. The header therefore shows the value left by the previous
                        // pass or by the LaunchedEffect.
                        val currentAlarmsSize = filter.value.size

                        // rememberSaveable keeps the query across configuration changes. Hiding
                        // the search bar does not clear it, so the list stays filtered by the old
                        // text.
                        val searchText = rememberSaveable { mutableStateOf("") }

                        AnimatedVisibility(visible = openSearchBar.value) {
                            searchBarContent(searchText, openSearchBar, this)
                        }

                        // filteredAlarms is a plain Ref, not Compose state, so writing it never
                        // triggers recomposition. It is rebuilt on every pass in this order:
                        // open/acknowledged split, APM/RUM removal, categories, "My alarms", sort,
                        // status chip, then search text. Moving a step changes which alarms the
                        // later steps see.
                        if (alarmsFilterStateScreen.value == "Alarm Filter Current") {
                            // When both open and acknowledged are selected, alarms are not split
                            // by technician. Only a status chip among the four known codes narrows
                            // the list, and any other value keeps it whole. If currentAlarms is
                            // null, filteredAlarms keeps its previous value and filter is not
                            // written.
                            if (model.alarmFilterOpenSelectedList.isNotEmpty() && model.alarmFilterAcknowledgedSelectedList.isNotEmpty()) {
                                if (statusFilter.value == "0" || statusFilter.value == "3" || statusFilter.value == "2" || statusFilter.value == "10") {
                                    currentAlarms?.let { alarmsList -> filteredAlarms.element = alarmsList.filter { it.status == statusFilter.value } }
                                } else {
                                    currentAlarms?.let { alarmsList -> filteredAlarms.element = alarmsList }
                                }
                            } else {
                                // With exactly one side selected, "open" means no technician is
                                // assigned (empty technicianId) and "acknowledged" means one is
                                // assigned. With neither selected, the result is empty.
                                val tempGlobalList = ArrayList<AlarmsEntity>()
                                if (model.alarmFilterOpenSelectedList.isNotEmpty()) {
                                    currentAlarms?.let { alarmsList ->
                                        tempGlobalList.addAll(alarmsList.filter { it.technicianId.isEmpty() })
                                    }
                                } else if (model.alarmFilterAcknowledgedSelectedList.isNotEmpty()) {
                                    currentAlarms?.let { alarmsList ->
                                        tempGlobalList.addAll(alarmsList.filter { it.technicianId.isNotEmpty() })
                                    }
                                } else {
                                    tempGlobalList.clear()
                                }
                                filteredAlarms.element = tempGlobalList
                                filter.value = tempGlobalList
                            }
                        } else {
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
                                        tempGlobalList.addAll(alarmsList.filter { it.technicianId.isEmpty() })
                                    }
                                } else {
                                    currentAlarms?.let { alarmsList ->
                                        tempGlobalList.addAll(alarmsList.filter { it.technicianId.isNotEmpty() })
                                    }
                                }
                                filteredAlarms.element = tempGlobalList
                                filter.value = tempGlobalList
                            }
                        }

                        // Comparing with == false means a null value leaves APM and RUM alarms in
                        // place. Only an explicit false removes the four monitor types, matched
                        // without regard to case.
                        if (model.isApmAndRumEnabled.value == false) {
                            filteredAlarms.element = filteredAlarms.element.filter {
                                (it.monitorType.lowercase() != "APM-Insight-Application".lowercase()) && (it.monitorType.lowercase() != "MOBILE_APM_IOS".lowercase()) &&
                                        (it.monitorType.lowercase() != "MOBILE_APM_ANDROID".lowercase()) && (it.monitorType.lowercase() != "RUM-Application".lowercase())
                            }
                            filter.value = filteredAlarms.element
                        }

                        // This step runs only when both category key lists are non-null and
                        // non-empty. It reads filter.value, not filteredAlarms.element, so its
                        // result is built from whatever filter holds at this point. If no category
                        // is selected, it yields an empty list.
                        if (model.currentAlarmCategoryStateKeys?.isNotEmpty() == true && model.last24HrsAlarmCategoryStateKeys?.isNotEmpty() == true) {
                            val categoryFilteredAlarms = ArrayList<AlarmsEntity>()
                            val selectedCategories = model.currentAlarmCategoryStateKeys?.filter { it.isSelected }
                            val last24SelectedCategories = model.last24HrsAlarmCategoryStateKeys?.filter { it.isSelected }

                            filter.value.forEach { alarm ->
                                if (alarmsFilterStateScreen.value == "Alarm Filter Current") {
                                    selectedCategories?.let { categories ->
                                        for (category in categories) {
                                            // && binds tighter than ||. An alarm matches when its
                                            // categories string contains the category id as a
                                            // substring, or when "noneCategoryId" is selected and
                                            // the alarm has an empty categories string. The break
                                            // keeps an alarm from being added once per matching
                                            // category.
                                            if (alarm.categories.contains(category.categoryId) || category.categoryId == "noneCategoryId" && alarm.categories == "") {
                                                categoryFilteredAlarms.add(alarm)
                                                break
                                            }
                                        }
                                    }
                                } else {
                                    last24SelectedCategories?.let { categories ->
                                        for (category in categories) {
                                            if (alarm.categories.contains(category.categoryId) || category.categoryId == "noneCategoryId" && alarm.categories == "") {
                                                categoryFilteredAlarms.add(alarm)
                                                break
                                            }
                                        }
                                    }
                                }
                            }

                            filteredAlarms.element = categoryFilteredAlarms
                            // filter, which drives the header count and the chips, only picks up
                            // the category result while isCategoryUpdated is true. filteredAlarms
                            // takes it regardless.
                            if (model.isCategoryUpdated.value == true) {
                                filter.value = filteredAlarms.element
                            }
                        }

                        // "My alarms" keeps only alarms whose technicianId equals the signed-in
                        // zuid.
                        if (isPickDropDown.value) {
                            val zuid = ic.zPreferenceUtils.zuid
                            filteredAlarms.element = filteredAlarms.element.filter { it.technicianId == zuid }
                        }

                        // Kotlin's sortedBy is stable, so alarms end up grouped by status rank and
                        // keep descending monitorType order within each group. For example,
                        // statuses 2, 10, 0, 3 sort to 0, 3, 2, 10. A status missing from
                        // filterOrder gets a null key, and nulls sort first.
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
                                // The weights 58 and 40 split the header width between the filter
                                // row and the "My alarms" toggle.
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
                                    val categorizedAlarmList = model.currentAlarmCategoryStateKeys?.filter { !it.isSelected }
                                    val categorizedLast24AlarmList = model.last24HrsAlarmCategoryStateKeys?.filter { !it.isSelected }

                                    // && binds tighter than ||. The plain icon shows only when
                                    // nothing narrows the view. On the current screen that means
                                    // open, acknowledged and APM/RUM are all true and no category
                                    // is unselected. The last-24-hours screen does not check
                                    // APM/RUM. Any other state shows the filled filter icon.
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

                                    // The header reads "<screen label> - <count>". Marquee scrolls
                                    // the single line when it does not fit.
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

                                Row(
                                    modifier = Modifier
                                        .siteTestTag("ALARMS_SCREEN_MY_ALARMS")
                                        .clickable(
                                            interactionSource = remember { MutableInteractionSource() },
                                            indication = null
                                        ) {
                                            // The row and the checkbox image both flip the same
                                            // flag. The next pass then reapplies or drops the
                                            // technician filter.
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

                            LazyRow(
                                modifier = Modifier
                                    .siteTestTag("ALARMS_LAZY_ROW_ITEM")
                                    .fillMaxWidth()
                                    .background(color = MaterialTheme.colorScheme.secondaryContainer)
                                    .padding(top = 16.dp)
                            ) {
                                // The chips get the status filter and the filter state itself, so
                                // selecting a chip feeds the status step below on the next pass.
                                categoryChips(listOfAlarms, statusFilter, filter, this)
                            }

                            DividerComposable()

                            // An empty statusFilter means all statuses. Otherwise only alarms with
                            // that exact status code remain.
                            if (statusFilter.value != "") {
                                filteredAlarms.element = filteredAlarms.element.filter { it.status == statusFilter.value }
                            }

                            // The name search is a case-insensitive substring match using the
                            // default locale. It is skipped when currentAlarms is null.
                            if (searchText.value.isNotEmpty() && currentAlarms != null) {
                                filteredAlarms.element = if (statusFilter.value != "") {
                                    filteredAlarms.element
                                        .filter { it.status == statusFilter.value }
                                        .filter {
                                            it.name.lowercase(Locale.getDefault())
                                                .contains(searchText.value.lowercase(Locale.getDefault()))
                                        }
                                } else {
                                    filteredAlarms.element.filter {
                                        it.name.lowercase(Locale.getDefault())
                                            .contains(searchText.value.lowercase(Locale.getDefault()))
                                    }
                                }
                            }

                            // When a search finds nothing, the monitor filter state is also reset
                            // to "All Monitors" / "monitors" as a side effect of composing this
                            // branch.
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

                                // For an MSP user without a fixed mspZaaid, the delete path first
                                // sets zaaid from the alarm's monitor and then calls
                                // deleteAlarmAction. The No and dismiss paths clear it again,
                                // along with the encrypted zaaid. Every path ends by hiding the
                                // dialog with a null monitor.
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
                                            // A missing monitor sends empty ids instead of null.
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

                                if (alarmActionDialogState.value.isVisible) {
                                    // Only these three action strings do anything; any other value
                                    // shows nothing and leaves the dialog state as it is.
                                    when (alarmActionDialogState.value.action) {
                                        "snackbar" -> {
                                            model.resetAssignTechnicianResponseState()
                                            // Keyed on model, the snackbar effect starts once
                                            // while this branch stays composed. It is not
                                            // restarted on recomposition.
                                            LaunchedEffect(model) {
                                                showAssignSnackbar(model, context)
                                            }
                                        }

                                        "Pick" -> {
                                            // onPickConfirm runs from negativeButtonClick. The
                                            // other two callbacks close the dialog with a blank
                                            // AlarmsEntity and an empty action.
                                            model.resetAssignTechnicianResponseState()
                                            AlertDialogComposable(
                                                title = stringResource(R.string.s247_alarm_pick_alarm),
                                                msg = stringResource(R.string.s247_alarms_pick_alert_message),
                                                positiveButtonText = stringResource(R.string.s247_common_yes),
                                                negativeButtonText = stringResource(R.string.s247_common_no),
                                                positiveButtonClick = {
                                                    alarmActionDialogState.value = AlarmActionDialogState(monitor = AlarmsEntity(), isVisible = false, action = "")
                                                },
                                                negativeButtonClick = {
                                                    onPickConfirm(model, alarmActionDialogState, ic, isDebugMode)
                                                },
                                                cancelClick = {
                                                    alarmActionDialogState.value = AlarmActionDialogState(monitor = AlarmsEntity(), isVisible = false, action = "")
                                                }
                                            )
                                        }

                                        "Unpick" -> {
                                            AlertDialogComposable(
                                                title = stringResource(R.string.s247_alarm_unpick_alarm),
                                                msg = stringResource(R.string.s247_alarms_unpick_alert_message),
                                                positiveButtonClick = {
                                                    alarmActionDialogState.value = AlarmActionDialogState(monitor = AlarmsEntity(), isVisible = false, action = "")
                                                },
                                                negativeButtonClick = {
                                                    model.viewModelScope.launch {
                                                        // The unpick runs in viewModelScope, so it outlives
                                                        // this composition. The dialog is hidden right away
                                                        // without waiting for it.
                                                        unpickAlarmAction(model, alarmActionDialogState, ic, isDebugMode)
                                                    }
                                                    alarmActionDialogState.value = AlarmActionDialogState(monitor = AlarmsEntity(), isVisible = false, action = "")
                                                },
                                                cancelClick = {
                                                    alarmActionDialogState.value = AlarmActionDialogState(monitor = AlarmsEntity(), isVisible = false, action = "")
                                                }
                                            )
                                        }

                                        else -> {}
                                    }
                                }

                                // lazyListLength exposes the item count to tests. The bottom
                                // content padding of LocalBottomBarPadding lets the last rows
                                // scroll past that inset.
                                LazyColumn(
                                    modifier = Modifier
                                        .siteTestTag("ALARMS_LIST")
                                        .lazyListLength(alarmEntities.size)
                                        .fillMaxWidth(1f)
                                        .wrapContentHeight(),
                                    state = rememberLazyListState(),
                                    contentPadding = PaddingValues(bottom = LocalBottomBarPadding.current)
                                ) {
                                    alarmListItems(
                                        alarmEntities,
                                        ic,
                                        isDebugMode,
                                        alarmsFilterStateScreen,
                                        isAutoDeferPackUser,
                                        incidentNavController,
                                        model,
                                        filteredAlarms,
                                        showCAViewAlertDialog,
                                        context,
                                        contactUrl,
                                        authToken,
                                        connectionStatus,
                                        alarmActionDialogState,
                                        showEMailAvailableState,
                                        coroutineScope,
                                        sheetState,
                                        alarmDeleteDialogState,
                                        this
                                    )
                                }
                            }
                        }
                    }

                    // Either loader being true draws a Loader. It is placed after the Column in
                    // the Box, so it sits on top of the list.
                    if (model.alarmLoader.collectAsState().value || model.last24HoursalarmLoader.collectAsState().value) {
                        Loader()
                    }
                }

                is ResponseState.START -> Loader()
            }
        } else {
            ErrorMessageComposable(message = stringResource(R.string.s247_common_no_internet_connection))
        }

        // The indicator is the last child of the Box, so it draws above every state, including the
        // error messages.
        PullRefreshIndicator(
            refreshing = isRefreshing.value,
            state = state,
            modifier = Modifier.align(Alignment.TopCenter)
        )
    }
}
