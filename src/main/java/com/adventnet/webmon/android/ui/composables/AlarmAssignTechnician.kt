/*
 * Renders a screen, or a dialog when isDialog is set, where the user searches a technician list,
 * picks one, and then confirms or removes the assignment. The technician list state drives the
 * search box and the rows. The assign state drives a loading dialog and the success handling. The
 * view model's snack bar flow reaches the caller through onItemClick, with string keys such as
 * "BACK_PRESSED" and "OPEN_SNACKBAR". A tap on a row stores its zuid in selectTechnician, which
 * TechnicianItem shares with the main composable, and a non-empty selection reveals the Done
 * button.
 */
package com.adventnet.webmon.android.ui.composables

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.MutableState
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.selection.LocalTextSelectionColors
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Velocity
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.ViewModel
import com.adventnet.webmon.android.ApplicationClass
import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.data.InstanceClass
import com.adventnet.webmon.android.ui.alarms.AlarmDetailViewModel
import com.adventnet.webmon.android.ui.alarms.AssignTechnician
import com.adventnet.webmon.android.ui.alarms.MonitorGroup
import com.adventnet.webmon.android.ui.navigation.NavigationViewModel
import com.adventnet.webmon.android.util.ConnectivityObserver
import com.adventnet.webmon.android.util.ResponseState
import com.adventnet.webmon.android.util.isLightTheme
import com.adventnet.webmon.android.util.testtag.lazyListLength
import com.adventnet.webmon.android.util.testtag.siteTestTag
import kotlinx.coroutines.launch
import java.util.Locale

/**
 * viewModel is checked by type at runtime. NavigationViewModel and AlarmDetailViewModel get snack
 * bar relaying and supply the auth token and contacts url. Any other ViewModel gets none of this,
 * so its rows receive a null token and an empty url.
 */
@Composable
fun AlarmAssignTechnician(
    networkStatus: ConnectivityObserver.Status,
    technicianResponseState: State<ResponseState>,
    assignTechnicianResponseState: State<ResponseState>,
    viewModel: ViewModel,
    assignedTechnicianName: String?,
    technicianId: String?,
    monitorGroupId: String?,
    onItemClick: (String, Any?) -> Unit,
    isDialog: Boolean,
    fetchAlarmData: () -> Unit,
    onSelect: ((String) -> Unit)? = null,
    isHighlighted: Boolean = false
) {

    // Search text typed by the user; filtering reads it again on every recomposition, so each
    // keystroke filters the list again.
    val textState = remember { mutableStateOf("") }

    // Holds the last search result; it is overwritten during composition while the technician list
    // is a successful List, and keeps its previous contents if the cast yields null.
    val filteredItems = remember { mutableStateOf(emptyList<AssignTechnician>()) }

    // The zuid of the chosen technician, or empty for none; an empty value hides the Done button
    // and the inner snack bar host.
    val selectTechnician = remember { mutableStateOf("") }

    // Sets the selection from technicianId each time that argument changes, so an existing
    // assignee appears chosen and a null id clears it; a later row tap overrides it until
    // technicianId changes again.
    LaunchedEffect(technicianId) {
        selectTechnician.value = technicianId ?: ""
    }

    // Set only when Remove or Done is tapped here, so the SUCCESS branch below refreshes the
    // alarms widget for an assignment made on this screen and not for a SUCCESS state already
    // present when it opened.
    val shouldUpdateWidget = remember { mutableStateOf(false) }

    val snackbarHostState = remember { SnackbarHostState() }

    // Scope tied to this composition; assign calls launched in it are cancelled if the screen
    // leaves composition.
    val coroutineScope = rememberCoroutineScope()
    val isDoneClicked =
        remember {
            mutableStateOf(false)
        } // this variable will be changed to true after the done is clicked successfully

    // Counts taps on the top bar icon; only the first tap reports BACK_PRESSED, and since nothing
    // here resets it, further taps do nothing while this state is remembered.
    val backPressCount = remember { mutableStateOf(0) }

    // Attached to the list. Pre-scroll and pre-fling keep the default behaviour, while post-scroll
    // and post-fling report all leftover movement as consumed. Once the list reaches an edge,
    // ancestors in the nested scroll chain receive nothing.
    val nestedScrollConnection =
        remember {
            object : NestedScrollConnection {
                override suspend fun onPreFling(available: Velocity): Velocity {
                    return super.onPreFling(available)
                }

                override fun onPreScroll(
                    available: Offset,
                    source: NestedScrollSource,
                ): Offset {
                    return super.onPreScroll(available, source)
                }

                override suspend fun onPostFling(
                    consumed: Velocity,
                    available: Velocity,
                ): Velocity {
                    return available
                }

                override fun onPostScroll(
                    consumed: Offset,
                    available: Offset,
                    source: NestedScrollSource,
                ): Offset {
                    return available
                }
            }
        }
    val context = LocalContext.current
    // Created anew on every recomposition because it is not remembered; it supplies the insets
    // helper and the widget update.
    val instanceClass = InstanceClass(context)

    // Only the left, top and right parts of these insets are applied to the top bar; the bottom is
    // not used here.
    val edgeToEdgePaddingValues = instanceClass.zGeneralUtils.edgeToEdgeInsetsBoth()
    val layoutDirection = LocalLayoutDirection.current

    // System back reports whether an assignment has completed, unlike the top bar icon, which
    // always passes false.
    BackHandler {
        onItemClick("BACK_PRESSED", isDoneClicked.value)
    }

    // Keying the effect on this flag restarts collection only when the argument switches between a
    // NavigationViewModel and another type.
    val isNavigation = (viewModel is NavigationViewModel)
    LaunchedEffect(isNavigation) {
        if (viewModel is NavigationViewModel) {
            viewModel.assignTechnicianSnackBar.collect { type ->
                when (type) {
                    is SnackBarState.ShowAlertDialog -> {
                        // Message and description are string resource ids resolved here and joined
                        // with "::", so texts "A" and "B" reach the caller as "A::B".
                        val msg = context.getString(type.message)
                        val desc = context.getString(type.description)
                        onItemClick("OPEN_SNACKBAR_DESCRIPTION", "$msg::$desc")
                    }

                    is SnackBarState.ShowSnackbar ->
                        onItemClick("OPEN_SNACKBAR", context.getString(type.message))
                    // Done sends nothing to the caller; it only marks completion so that a later
                    // system back passes true.
                    SnackBarState.Done -> isDoneClicked.value = true
                    else -> onItemClick("OPEN_SNACKBAR", type)
                }
            }
        } else if (viewModel is AlarmDetailViewModel) {
            // Values from this view model are forwarded unchanged, without resolving any resource
            // ids.
            viewModel.assignTechnicianSnackBar.collect { type ->
                onItemClick("OPEN_SNACKBAR", type)
            }
        }
    }

    // A dialog uses secondaryContainer in light theme and background in dark. Otherwise a
    // highlighted screen uses background in either theme, and a plain one uses surface in light
    // theme and secondaryContainer in dark.
    val screenTheme =
        if (isDialog) {
            if (isLightTheme()) {
                MaterialTheme.colorScheme.secondaryContainer
            } else {
                MaterialTheme.colorScheme.background
            }
        } else if (isHighlighted) {
            MaterialTheme.colorScheme.background
        } else if (isLightTheme()) {
            MaterialTheme.colorScheme.surface
        } else {
            MaterialTheme.colorScheme.secondaryContainer
        }

    // Runs during composition, so the SUCCESS actions repeat on each recomposition while the state
    // stays SUCCESS; FAILURE and START show nothing from this block.
    when (assignTechnicianResponseState.value) {
        is ResponseState.FAILURE -> { }
        is ResponseState.LOADING -> {
            // In dialog mode no loading dialog is shown and the screen stays as it is.
            if (!isDialog) {
                ProgressDialog(
                    stringResource(R.string.s247_common_loading),
                ) { }
            }
        }

        is ResponseState.START -> { }
        is ResponseState.SUCCESS -> {
            // Refreshes the widget only after a Remove or Done tap here, passing the application
            // context rather than the composable's context.
            if (shouldUpdateWidget.value) {
                instanceClass.zGeneralUtils.updateAlarmsWidget(
                    ApplicationClass.instance
                        .applicationContext,
                )
            }
            // Marks completion so that system back reports true to the caller.
            isDoneClicked.value = true
            if (viewModel is AlarmDetailViewModel) {
                viewModel.setAlarmWidgetStatus("show_alarm_details")
            }
        }
    }

    Scaffold(
        modifier = Modifier.fillMaxSize(),
        topBar = {
            TopAppBar(
                title = { },
                modifier =
                    Modifier
                        .background(
                            screenTheme,
                        ).padding(vertical = 10.dp),
                navigationIcon = {
                    IconButton(
                        onClick = {
                            backPressCount.value += 1
                            if (backPressCount.value == 1) {
                                onItemClick("BACK_PRESSED", false)
                            }
                        },
                        modifier =
                            Modifier
                                .siteTestTag("ASSIGN_TECHNICIAN_SCREEN_BACK"),
                    ) {
                        Icon(
                            painter =
                                painterResource(
                                    if (isDialog) {
                                        // Dialogs show a close icon and full screens a back arrow;
                                        // both run the same click handler.
                                        R.drawable.close_icon
                                    } else {
                                        R.drawable.ic_settings_left_arrow
                                    },
                                ),
                            contentDescription = stringResource(R.string.backic),
                            tint = MaterialTheme.colorScheme.onPrimary,
                        )
                    }
                },
                actions = {
                    if (technicianId != null && technicianId != "") {
                        // Shown only when an assignee already exists, that is when technicianId is
                        // neither null nor empty.
                        TextButton(
                            onClick = {
                                if (onSelect != null) {
                                    // With onSelect, removal is reported to the caller as an empty
                                    // selection and no request is made here.
                                    onSelect("")
                                } else {
                                    coroutineScope.launch {
                                        // Without onSelect, the removal request runs on the
                                        // composition's scope, with assignedTechnicianName passed
                                        // as monitorId and fetchAlarmData handed on.
                                        assignTechnicianAndRefresh(
                                            monitorId = assignedTechnicianName,
                                            viewModel = viewModel,
                                            fetchAlarmData = fetchAlarmData,
                                        )
                                    }
                                }
                                shouldUpdateWidget.value = true
                            },
                            modifier =
                                Modifier
                                    .siteTestTag("ASSIGN_TECHNICIAN_SCREEN_REMOVE"),
                        ) {
                            Text(
                                text = stringResource(R.string.common_remove),
                                color = MaterialTheme.colorScheme.onPrimary,
                            )
                        }
                    }
                },
                windowInsets =
                    WindowInsets(
                        left = edgeToEdgePaddingValues.calculateLeftPadding(layoutDirection),
                        top = edgeToEdgePaddingValues.calculateTopPadding(),
                        right = edgeToEdgePaddingValues.calculateRightPadding(layoutDirection),
                    ),
                colors =
                    TopAppBarDefaults.topAppBarColors(
                        containerColor = screenTheme,
                    ),
            )
        },

        snackbarHost = {
            BottomBarAwareSnackbarHost(hostState = snackbarHostState)
        },
    ) { paddingValues ->
        Column(
            modifier =
                Modifier
                    .fillMaxSize()
                    .background(
                        screenTheme,
                    ).padding(paddingValues),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // The search field appears only while the technician state is SUCCESS, whatever the
            // network status.
            if (technicianResponseState.value is ResponseState.SUCCESS) {
                val backgroundColor =
                    if (!isLightTheme()) {
                        colorResource(R.color.backgroundColorDark)
                    } else {
                        colorResource(R.color.searchBorder)
                    }

                // Rounded 40dp row whose border colour follows the theme; it holds the text field
                // and, once text exists, a clear button.
                Row(
                    modifier =
                        Modifier
                            .padding(start = 20.dp, end = 20.dp)
                            .border(
                                width = 1.dp,
                                color = backgroundColor,
                                shape = RoundedCornerShape(20.dp),
                            ).height(40.dp)
                            .fillMaxWidth(),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top,
                ) {
                    // The custom selection colours apply only inside this text field.
                    CompositionLocalProvider(
                        LocalTextSelectionColors provides customTextSelectionColors(),
                    ) {
                        // Weight 7 against the clear button's weight 1 gives the field seven
                        // eighths of the row while text exists. With no text it is the only
                        // weighted child and takes the whole width.
                        BasicTextField(
                            value = textState.value,
                            onValueChange = { textState.value = it },
                            modifier =
                                Modifier
                                    .siteTestTag("ASSIGN_TECHNICIAN_SCREEN_SEARCH_TEXT")
                                    .weight(7f)
                                    .padding(start = 18.dp)
                                    .background(Color.Transparent)
                                    .align(Alignment.CenterVertically),
                            textStyle = TextStyle.Default.copy(color = MaterialTheme.colorScheme.onPrimary, fontSize = 15.sp),
                            maxLines = 1,
                            cursorBrush = SolidColor(colorResource(R.color.navigation_green)),
                            decorationBox = { innerTextField ->
                                if (textState.value.isEmpty()) {
                                    // Placeholder drawn under the inner field while the text is
                                    // empty; it disappears with the first character.
                                    Text(
                                        text = stringResource(R.string.s247_common_search),
                                        modifier = Modifier.align(Alignment.CenterVertically),
                                        color = MaterialTheme.colorScheme.onPrimary.copy(alpha = 0.5f),
                                        fontSize = 15.sp,
                                        fontWeight = FontWeight.Normal,
                                    )
                                }
                                innerTextField()
                            },
                        )
                    }

                    if (textState.value.isNotEmpty()) {
                        Row(
                            modifier =
                                Modifier
                                    .siteTestTag("ASSIGN_TECHNICIAN_SCREEN_SEARCH_CLEAR")
                                    .clip(RoundedCornerShape(topEnd = 4.dp, bottomEnd = 4.dp))
                                    .weight(1f)
                                    .height(40.dp)
                                    .align(Alignment.CenterVertically)
                                    .clickable {
                                        // Clearing the text restores the full list on the next
                                        // recomposition and hides this button.
                                        textState.value = ""
                                    },
                            horizontalArrangement = Arrangement.Center,
                            verticalAlignment = Alignment.Top,
                        ) {
                            Icon(
                                painter = painterResource(R.drawable.ic_search_close),
                                contentDescription = "clear",
                                modifier = Modifier.align(Alignment.CenterVertically),
                                tint = MaterialTheme.colorScheme.onPrimary,
                            )
                        }
                    }
                }

                Spacer(modifier = Modifier.height(8.dp))
            }

            // Without an available connection the body shows only a no-internet message, with no
            // list and no Done button, even if technicians were loaded.
            if (networkStatus == ConnectivityObserver.Status.Available) {
                when (technicianResponseState.value) {
                    is ResponseState.START -> {
                        Loader()
                    }

                    is ResponseState.LOADING -> {
                        Loader()
                    }

                    is ResponseState.SUCCESS -> {
                        // Token and contacts url come from either supported view model type; for
                        // any other type they stay null.
                        var authToken: String? = null
                        var contactsUrl: String? = null
                        if (viewModel is NavigationViewModel) {
                            authToken = viewModel.getAuthToken()
                            contactsUrl = viewModel.getContactsUrl()
                        } else if (viewModel is AlarmDetailViewModel) {
                            authToken = viewModel.getAuthToken()
                            contactsUrl = viewModel.getContactsUrl()
                        }

                        (technicianResponseState.value.list as? List<AssignTechnician>)?.let { items ->
                            filteredItems.value =
                                if (textState.value.isNotEmpty()) {
                                    // Case-insensitive substring match on display_name using the
                                    // default locale; for example "an" matches both "Ann" and
                                    // "Stefan".
                                    items.filter {
                                        it.display_name
                                            .lowercase(Locale.getDefault())
                                            .contains(
                                                textState.value.lowercase(Locale.getDefault()),
                                            )
                                    }
                                } else {
                                    items
                                }
                        }
                        val list = filteredItems.value.filter { it.user_role.toString() in setOf("1", "2", "3", "100") }
                        val selectedItems = mutableListOf<MonitorGroup>()
                        (technicianResponseState.value.list as? List<AssignTechnician>)?.forEach {
                            it.monitorGroups?.forEach { itmonitromap ->
                                selectedItems.add(MonitorGroup(group_id = itmonitromap.group_id as String))
                            }
                        }

                        // An empty result, whether from no technicians or from no name match,
                        // shows the default error message.
                        if (filteredItems.value.isEmpty()) {
                            ErrorMessageComposable()
                        } else {
                            // For example, with monitorGroupId "12,34", a role 2 user with a
                            // non-empty zuid and group 34 is counted. A role 2 user with only
                            // group 3 is not counted. A role 100 user is listed but never counted.
                            val itemsSize = filteredItems.value
                            // Admins (role 1) always count; roles 2 and 3 only with no groups or a matching group
                            val length =
                                filteredItems.value.count { it ->
                                    (
                                        it.user_role.toString() == "1" ||
                                            (
                                                (
                                                    it.user_role.toString() == "2" ||
                                                        it.user_role.toString() == "3"
                                                ) &&
                                                    ((it.monitorGroups?.size == 0) || (if (it.monitorGroups != null) it.monitorGroups!!.any { monitorGroup -> monitorGroupId?.split(Regex("\\D+"))?.contains(monitorGroup.group_id.toString()) ?: false } else false))
                                            )
                                    ) &&
                                        it.zuid.length > 0
                                }
                            var selectedIndex = -1
                            // The test tag gets length, the number of rows that meet the role
                            // rule, not the size of the filtered list. The group check compares
                            // whole ids in monitorGroupId, so a group id of "3" does not match "34".
                            LazyColumn(
                                modifier =
                                    Modifier
                                        .weight(0.75f)
                                        .nestedScroll(nestedScrollConnection)
                                        .siteTestTag("ASSIGN_TECHNICIAN_SCREEN_LIST")
                                        .lazyListLength(length),
                            ) {
                                // Every entry of the filtered list becomes a row, whatever its
                                // role; each row reads its technician by index.
                                itemsIndexed(itemsSize) { index, _ ->
                                    TechnicianItem(itemsSize = itemsSize, monitorGroupId = monitorGroupId, index = index, selectTechnician = selectTechnician, contactsUrl = contactsUrl, authToken = authToken)
                                }
                            }
                        }
                    }

                    is ResponseState.FAILURE -> {
                        // The failure message comes from the technician state itself.
                        ErrorMessageComposable(technicianResponseState.value.message)
                    }
                }

                // The inner snack bar host and the Done button appear only once a technician is
                // chosen, either by a tap or from technicianId.
                if (selectTechnician.value.isNotEmpty()) {
                    // This host shares snackbarHostState with the Scaffold's bottom host.
                    SnackbarHost(
                        hostState = snackbarHostState,
                        modifier =
                            Modifier
                                .align(Alignment.CenterHorizontally),
                    )

                    Button(
                        onClick = {
                            if (onSelect != null) {
                                // With onSelect, the chosen zuid goes to the caller and no request
                                // is made here.
                                onSelect(selectTechnician.value)
                            } else {
                                coroutineScope.launch {
                                    // Passes the selection state holder itself, not its current
                                    // value, together with the view model and the refresh
                                    // callback.
                                    assignTechnicianWithSelection(
                                        monitorId = assignedTechnicianName,
                                        viewModel = viewModel,
                                        tempSelectedTechnician = selectTechnician,
                                        fetchAlarmData = fetchAlarmData,
                                    )
                                }
                            }
                            shouldUpdateWidget.value = true
                        },
                        modifier =
                            Modifier
                                .siteTestTag("ASSIGN_TECHNICIAN_SCREEN_DONE")
                                .padding(
                                    horizontal = 20.dp,
                                ).fillMaxWidth(),
                        colors =
                            ButtonDefaults.buttonColors(
                                containerColor = colorResource(R.color.navigation_green),
                                contentColor = MaterialTheme.colorScheme.primary,
                            ),
                    ) {
                    }

                    Spacer(modifier = Modifier.height(10.dp))
                }
            } else {
                ErrorMessageComposable(stringResource(R.string.s247_common_no_internet_connection))
            }
        }
    }
}

// One row of the technician list; a tap picks the technician.
@Composable
private fun LazyItemScope.TechnicianItem(
    itemsSize: List<AssignTechnician>,
    monitorGroupId: String?,
    index: Int,
    selectTechnician: MutableState<String>,
    contactsUrl: String?,
    authToken: String?,
) {
    // The index comes from itemsIndexed over this same list, so it is always within range.
    val technician = itemsSize[index]
    // A tap stores the technician's zuid as the shared selection, which reveals the Done button in
    // the caller; tapping another row replaces it.
    Column(modifier = Modifier.clickable { selectTechnician.value = technician.zuid }) {
        // Drawing is delegated to technicianRow in this item scope, with a null contacts url
        // turned into an empty string and the token passed as given.
        this@TechnicianItem.technicianRow(technician, contactsUrl.orEmpty(), authToken)
    }
}
