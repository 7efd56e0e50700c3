/*
 * Builds a screen for sending a test alert: the user picks a monitor and an alert type from one
 * modal bottom sheet, and a trigger button appears once both are chosen. The monitor list comes
 * from the view model's muteAlertMonitorsListFlow, and each choice is stored three ways: in local
 * state for the row text, in the view model's selected names for highlighting, and in the
 * file-level monitorId or monitorStatus. Tapping trigger checks app notifications, then composes
 * TriggerTestAlertUrl, which sends the request unless in demo mode or offline. Progress and
 * demo-blocked signals arrive through file-level shared flows.
 */
package com.adventnet.webmon.android.ui.composables

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.text.selection.LocalTextSelectionColors
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SheetState
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.app.NotificationManagerCompat
import androidx.navigation.NavController
import com.adventnet.webmon.android.ApplicationClass
import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.data.InstanceClass
import com.adventnet.webmon.android.data.network.RemoteDataSource
import com.adventnet.webmon.android.ui.navigation.MonitorDetails
import com.adventnet.webmon.android.ui.navigation.NavigationViewModel
import com.adventnet.webmon.android.util.ConnectivityObserver
import com.adventnet.webmon.android.util.ResponseState
import com.adventnet.webmon.android.util.UrlUtils
import com.adventnet.webmon.android.util.isConnected
import com.adventnet.webmon.android.util.isLightTheme
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

/**
 * Id of the monitor last tapped in MonitorsListComposable; it stays null until the first tap, and
 * it keeps its value across screen visits because it lives at file level, not in composition
 * state.
 */
var monitorId: String? = null
/**
 * Status code for the chosen alert type; only getMonitorStatusFromList assigns it, because the
 * private setter limits writes to this file.
 */
var monitorStatus: String? = null
    private set
/**
 * These flows are created with no replay and no buffer, so a value emitted while nothing is
 * collecting is dropped, and a collector that starts later never sees earlier values.
 */
val triggerAlertResponseMessage = MutableSharedFlow<String?>()
/**
 * True shows the loading dialog and false hides it; the screen reads the latest value through
 * collectAsState, starting from false.
 */
val progressDialogMessage = MutableSharedFlow<Boolean>()
/**
 * A signal with no payload; each emission makes the screen show the demo-failure dialog once its
 * collector is running.
 */
val triggerAlertDemoBlocked = MutableSharedFlow<Unit>()

@Composable
fun TriggerAlertComposable(
    navController: NavController,
    navigationViewModel: NavigationViewModel,
    remoteDataSource: RemoteDataSource,
    urlUtils: UrlUtils,
    networkStatus: ConnectivityObserver.Status
) {
    // This scope belongs to this screen's composition, so work launched into it, including the
    // request started by TriggerTestAlertUrl, runs until this screen leaves composition and does
    // not depend on a child composable's lifetime.
    val coroutineScope = rememberCoroutineScope()
    val context = LocalContext.current
    // A new InstanceClass is built on every recomposition from the application context; it is not
    // remembered, so it should hold no state that must survive between passes.
    val composableContext = ApplicationClass.getInstance().applicationContext
    val instanceClass = InstanceClass(context = composableContext)
    // Skipping the partial state makes the sheet open straight to full height.
    val bottomSheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    // Selects which list the shared bottom sheet shows; the check near the sheet compares it with
    // the literal "monitorBottomSheet", so the values set by the two row click handlers must match
    // it exactly.
    val bottomSheetContent = remember { mutableStateOf("monitorBottomSheet") }
    // Set to true by the trigger button or by the dialog's negative button; on the next
    // composition it causes one TriggerTestAlertUrl pass.
    val triggerAlertRequested = remember { mutableStateOf(false) }
    // Shown instead of triggering when app notifications are disabled.
    val alertPopupDisplayed = remember { mutableStateOf(false) }
    // Both selection flags must be true before the trigger button and the extra bottom padding
    // appear; each is set only from a sheet tap, and nothing in this file sets it back to false.
    val monitorSelected = remember { mutableStateOf(false) }
    val alertSelected = remember { mutableStateOf(false) }
    // Starts as a placeholder prompt and is replaced through the sheet callback; the row dims its
    // text until the view model's matching name is non-empty.
    val selectedMonitorName =
        remember { mutableStateOf(context.getString(R.string.s247_trigger_alert_select_monitor_name)) }
    val selectedAlertStatus =
        remember { mutableStateOf(context.getString(R.string.s247_trigger_alert_select_alert_type)) }
    // While the latest emitted value is true, the loading dialog is drawn over the screen.
    val progressDialogVisible = progressDialogMessage.collectAsState(initial = false)
    val snackBarHostState = remember { SnackbarHostState() }
    // Used for the top bar's window insets; the bottom inset is set to zero there so the bar only
    // avoids the status bar and side cutouts.
    val systemBarsPadding = instanceClass.zGeneralUtils.edgeToEdgeInsetsBoth()
    val layoutDirection = LocalLayoutDirection.current

    // The flag is reset in the same composition that composes TriggerTestAlertUrl, so later
    // recompositions do not compose it again; another request needs the flag set true again by the
    // button or the dialog.
    if (triggerAlertRequested.value) {
        TriggerTestAlertUrl(coroutineScope, remoteDataSource, urlUtils)
        triggerAlertRequested.value = false
    }

    if(progressDialogVisible.value) {
        ProgressDialog(message = stringResource(R.string.s247_common_loading))
    }

    // Holds a ResponseState whose list may contain items other than MonitorDetails; the sheet
    // filters these out, while the SUCCESS branch only checks that the list is not empty.
    val monitorListResponse = navigationViewModel.muteAlertMonitorsListFlow.collectAsState()
    val showDemoBlockedDialog = remember { mutableStateOf(false) }

    // Keyed on a constant, so the two collectors start once each time the screen enters
    // composition; they run in coroutineScope and keep collecting until that scope is cancelled.
    LaunchedEffect(true) {
        coroutineScope.launch {
            collectSnackbarMessages(snackBarHostState)
        }
        coroutineScope.launch {
            collectDemoBlocked(showDemoBlockedDialog)
        }
    }

    // The two dialog callbacks only reset the flag; the dialog closes because this condition
    // becomes false on the next composition.
    if(showDemoBlockedDialog.value) {
        SimpleAlertDialogWithSingleAction(
            title = stringResource(R.string.s24_demo_failure_title),
            description = stringResource(R.string.s24_Demo_failure_content),
            onConfirm = {showDemoBlockedDialog.value = false},
            onDismiss = {showDemoBlockedDialog.value = false}
        )
    }



    // The fetch runs only while the list is null, so a list already loaded by the view model is
    // reused. Both selected names are set to empty strings because an empty string is what the
    // rows and radio items treat as "nothing chosen".
    LaunchedEffect(navigationViewModel) {
        if (monitorListResponse.value.list == null) {
            navigationViewModel.fetchAllMonitorList()
        }
        navigationViewModel.selectedStatusName.value = ""
        navigationViewModel.selectedMonitorName.value = ""
    }

    // The positive button opens the app's notification settings without triggering. The negative
    // button, labelled as the trigger action, sends the test alert anyway by setting
    // triggerAlertRequested.
    if (alertPopupDisplayed.value) {
        AlertDialogComposable(
            title = context.getString(R.string.s247_notifications),
            description = context.getString(R.string.s247_test_trigger_disable_popup_message),
            positiveText = context.getString(R.string.s247_cliq_enable),
            negativeText = context.getString(R.string.s247_trigger_header),
            onPositiveButtonClicked = {
                instanceClass.zGeneralUtils.openAppNotificationSettings(context = context)
                alertPopupDisplayed.value = false
            },
            onNegativeButtonClicked = {
                triggerAlertRequested.value = true
                alertPopupDisplayed.value = false
            },
        )
    }

    // The scaffold content is chosen first by network status and then by the state of the
    // monitor-list response; only the SUCCESS branch with a non-empty list shows the form.
    Scaffold(
        topBar = {
            TopAppBar(
                title = { appBarTitle() },
                navigationIcon = {
                    IconButton(
                        onClick = {
                            navController.popBackStack()
                        },
                    ) {
                        // The back button pops this screen off the navigation stack; nothing here
                        // clears the selections or the file-level monitorId and monitorStatus.
                        backNavigationIcon()
                    }
                },
                windowInsets = WindowInsets(
                    left = systemBarsPadding.calculateLeftPadding(layoutDirection),
                    top = systemBarsPadding.calculateTopPadding(),
                    right = systemBarsPadding.calculateRightPadding(layoutDirection),
                    bottom = 0.dp
                ),
                colors = TopAppBarDefaults.topAppBarColors(
                    containerColor = MaterialTheme.colorScheme.secondaryContainer
                )
            )
        },
        containerColor = MaterialTheme.colorScheme.secondaryContainer,
        snackbarHost = {
            BottomBarAwareSnackbarHost(hostState = snackBarHostState)
        }
    ) {
        // Any status other than Available, such as lost or unavailable, replaces the whole form
        // with the no-internet message, even when a monitor list is already loaded.
        if (networkStatus == ConnectivityObserver.Status.Available) {
            when (monitorListResponse.value) {
                is ResponseState.FAILURE -> {
                    Column(
                        modifier = Modifier
                            .fillMaxSize(),
                        verticalArrangement = Arrangement.Center,
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        Text(
                            text = stringResource(R.string.s247_no_monitors_available),
                            color = MaterialTheme.colorScheme.onPrimary
                        )
                    }
                }

                is ResponseState.LOADING -> {
                    Column(
                        modifier = Modifier
                            .fillMaxSize(),
                        verticalArrangement = Arrangement.Center,
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        Text(
                            text = stringResource(R.string.s247_trigger_test_alert_fetching_monitors),
                            color = MaterialTheme.colorScheme.onPrimary
                        )
                    }
                }

                is ResponseState.START -> {
                    Column(
                        modifier = Modifier
                            .fillMaxSize(),
                        verticalArrangement = Arrangement.Center,
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        Text(
                            text = stringResource(R.string.s247_trigger_test_alert_fetching_monitors),
                            color = MaterialTheme.colorScheme.onPrimary
                        )
                    }
                }

                is ResponseState.SUCCESS -> {
                    val monitorsList = monitorListResponse.value.list
                    // The list is read again from the same state value; a null or empty list falls
                    // through to the no-monitors message.
                    if (!monitorsList.isNullOrEmpty()) {
                        // Dark theme uses the dark background colour for the note box border, and
                        // light theme uses a 10% black border.
                        val rowBorderColor = if(!isLightTheme()) {
                            colorResource(R.color.backgroundColorDark)
                        } else Color.Black.copy(alpha = 0.1f)

                        // The scaffold padding goes through the edge-to-edge helper, then 20dp is
                        // added on each side. The 20dp bottom padding is added only when the
                        // trigger button is present, so the note area ends at the screen edge
                        // until both choices are made.
                        Column(
                            modifier = Modifier
                                .background(color = MaterialTheme.colorScheme.secondaryContainer)
                                .fillMaxSize()
                                .padding(instanceClass.zGeneralUtils.edgeToEdgeInsetsBoth(it))
                                .padding(
                                    start = 20.dp,
                                    end = 20.dp,
                                    bottom = if (monitorSelected.value && alertSelected.value) 20.dp else 0.dp
                                ),
                            verticalArrangement = Arrangement.Top,
                            horizontalAlignment = Alignment.Start
                        ) {
                            // weight(1f) gives this scrolling column all height left after the
                            // button column, which keeps the button at the bottom however long the
                            // note text is.
                            Column(
                                modifier = Modifier.weight(1f).verticalScroll(rememberScrollState()),
                                verticalArrangement = Arrangement.Top,
                                horizontalAlignment = Alignment.Start
                            ) {
                                // Tapping the row sets the sheet content key before toggling, so
                                // the sheet opens already showing the monitor list.
                                TriggerAlertRowComposable(
                                    title = stringResource(R.string.s247_trigger_alert_monitor_name),
                                    navigationViewModel = navigationViewModel,
                                    description = selectedMonitorName.value
                                ) {
                                    bottomSheetContent.value = "monitorBottomSheet"
                                    coroutineScope.launch {
                                        toggleBottomSheet(bottomSheetState)
                                    }
                                }
                                // Same pattern as the monitor row, with the key that makes the
                                // sheet show the status list.
                                TriggerAlertRowComposable(
                                    title = context.getString(R.string.s247_trigger_test_type_of_alert),
                                    navigationViewModel = navigationViewModel,
                                    description = selectedAlertStatus.value,
                                    onItemClick = {
                                        bottomSheetContent.value = "monitorStatusBottomSheet"
                                        coroutineScope.launch {
                                            toggleBottomSheet(bottomSheetState)
                                        }
                                    }
                                )
                                // A note shown below the two rows, inside the scrolling area, at
                                // half opacity.
                                Row(
                                    modifier = Modifier.padding(top = 20.dp)
                                        .border(
                                            width = 1.dp,
                                            color = rowBorderColor,
                                            shape = RoundedCornerShape(5.dp)
                                        ),
                                    verticalAlignment = Alignment.Top
                                ) {
                                    Text(
                                        modifier = Modifier
                                            .padding(10.dp),
                                        text = stringResource(R.string.s247_test_alert_note_message),
                                        color = MaterialTheme.colorScheme.onPrimary.copy(alpha = 0.5f),
                                        fontSize = 14.sp,
                                        fontWeight = FontWeight.Normal
                                    )
                                }
                            }

                            // When the button is hidden, this green row has no children and takes
                            // no height.
                            Column(verticalArrangement = Arrangement.Bottom, horizontalAlignment = Alignment.Start) {
                                Row(
                                    modifier = Modifier
                                        .background(
                                            color = colorResource(R.color.navigation_green),
                                            shape = RoundedCornerShape(5.dp)
                                        ),
                                    verticalAlignment = Alignment.Top
                                ) {
                                    // Both flags are required; for example, picking only a monitor
                                    // leaves monitorSelected true and alertSelected false, so no
                                    // button is drawn.
                                    if (monitorSelected.value && alertSelected.value) {
                                        Text(
                                            modifier = Modifier
                                                .background(
                                                    color = colorResource(R.color.navigation_green),
                                                    shape = RoundedCornerShape(5.dp)
                                                )
                                                .fillMaxWidth()
                                                .clickable {
                                                    // Whether notifications are enabled is checked on
                                                    // each tap, so turning them on in settings and
                                                    // returning takes effect on the next tap.
                                                    val notificationManager =
                                                        NotificationManagerCompat.from(context)
                                                    if (notificationManager.areNotificationsEnabled()) {
                                                        triggerAlertRequested.value = true
                                                    } else {
                                                        alertPopupDisplayed.value = true
                                                    }
                                                }
                                                .padding(vertical = 8.dp),
                                            text = stringResource(R.string.s247_trigger_header),
                                            color = colorResource(R.color.white),
                                            fontSize = 16.sp,
                                            fontWeight = FontWeight.Bold,
                                            textAlign = TextAlign.Center
                                        )
                                    }
                                }
                            }
                        }
                    } else {
                        // Reached when SUCCESS carries a null or empty list.
                        Column(
                            modifier = Modifier
                                .fillMaxSize()
                                .background(color = MaterialTheme.colorScheme.secondaryContainer),
                            verticalArrangement = Arrangement.Center,
                            horizontalAlignment = Alignment.CenterHorizontally
                        ) {
                            Text(
                                text = stringResource(R.string.s247_no_monitors_available),
                                color = MaterialTheme.colorScheme.onPrimary
                            )
                        }
                    }
                }
            }
        } else {
            // The message comes from the string resource shown by the shared error composable.
            ErrorMessageComposable(stringResource(R.string.s247_common_no_internet_connection))
        }
    }

    // Whether the sheet is composed depends on bottomSheetState, which the row and item handlers
    // toggle or hide. The ModalBottomSheet itself gets its own remembered sheetState, and a
    // dismissal by scrim or gesture calls hideSheet on bottomSheetState.
    if (bottomSheetState.isVisible) {
        val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
        ModalBottomSheet(
            onDismissRequest = { coroutineScope.launch { hideSheet(bottomSheetState) } },
            sheetState = sheetState,
            scrimColor = Color.Black.copy(alpha = 0.6f),
            shape = RoundedCornerShape(topStart = 20.dp, topEnd = 20.dp),
            containerColor = if(isLightTheme()) Color.White else MaterialTheme.colorScheme.background,
            dragHandle = null
        ) {
            // Any value other than "monitorBottomSheet" shows the status list.
            if (bottomSheetContent.value == "monitorBottomSheet") {
                // Non-MonitorDetails items are dropped. When the list is null the sheet opens with
                // no content, because nothing is composed inside it.
                val monitors = navigationViewModel.muteAlertMonitorsListFlow.collectAsState().value.list?.filterIsInstance<MonitorDetails>()
                if(monitors != null) {
                    MonitorsListComposable(
                        navigationViewModel,
                        bottomSheetState,
                        coroutineScope,
                        onMonitorNameSelected = {
                            monitorSelected.value = true
                        },
                        selectedMonitorState = {name -> selectedMonitorName.value = name},
                        monitorsList = monitors
                    )
                }
            } else {
                // The status list needs no data from the view model beyond its selected status
                // name, so it can open even if the monitor fetch has not finished.
                MonitorsStatusListComposable(
                    navigationViewModel,
                    coroutineScope,
                    bottomSheetState,
                    onStatusSelected = {
                        alertSelected.value = true
                    },
                    selectedMonitorStatus = {name -> selectedAlertStatus.value = name}
                )
            }
        }
    }
}

/**
 * Draws one labelled, clickable field with a drop-down arrow; onItemClick runs when the field is
 * tapped. The description is drawn at full opacity only when the view model holds a selection for
 * this row's title.
 */
@Composable
fun TriggerAlertRowComposable(
    title: String,
    navigationViewModel: NavigationViewModel,
    description: String,
    onItemClick: () -> Unit
) {
    val dropDownDisplayed = remember { mutableStateOf(false) }

    if (dropDownDisplayed.value) {
        onItemClick()
    }

    // The border is 10% black in both themes; only the background changes with the theme.
    val borderColor = Color.Black.copy(alpha = 0.1f)
    Column(
        modifier = Modifier.padding(vertical = 15.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            modifier = Modifier.padding(start = 12.dp, bottom = 4.dp),
            text = title,
            color = MaterialTheme.colorScheme.onPrimary,
            fontSize = 12.sp,
            fontWeight = FontWeight.Medium
        )

        // Light theme uses the primary colour as the field background; dark theme uses the
        // background colour.
        val backgroundColor = if(isLightTheme()) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.background

        Row(
            modifier = Modifier
                .fillMaxWidth()
                .border(
                    width = 1.dp,
                    color = borderColor,
                    shape = RoundedCornerShape(5.dp)
                )
                .background(
                    color = backgroundColor,
                    shape = RoundedCornerShape(5.dp)
                )
                .clickable {
                    // The whole row, including the arrow area, is the tap target.
                    onItemClick()
                },
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The title is compared with the two label resources to find out which view model
            // field belongs to this row. For example, with the monitor-name title and
            // selectedMonitorName equal to "", the text is drawn at 0.5 alpha. A title matching
            // neither label is always dimmed.
            val isSelectedItem =
                (title == stringResource(R.string.s247_trigger_alert_monitor_name) && navigationViewModel.selectedMonitorName.value != "") ||
                        (title == stringResource(R.string.s247_trigger_test_type_of_alert) && navigationViewModel.selectedStatusName.value != "")
            Text(
                modifier = Modifier.padding(12.dp),
                text = description,
                color = if (isSelectedItem) MaterialTheme.colorScheme.onPrimary else MaterialTheme.colorScheme.onPrimary.copy(
                    alpha = 0.5f
                )
            )
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.End,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Icon(
                    painter = painterResource(R.drawable.trigger_alert_down_arrow),
                    contentDescription = "dropDownList",
                    Modifier.padding(12.dp).align(Alignment.CenterVertically),
                    MaterialTheme.colorScheme.onPrimary
                )
            }
        }
    }
}

/**
 * Shows a searchable monitor list inside the bottom sheet. A tap on a monitor records the choice
 * in the view model, in the caller's state and in monitorId, then hides the sheet. The search text
 * is remembered here, so it starts empty each time the sheet content is composed again.
 */
@Composable
fun MonitorsListComposable(
    navigationViewModel: NavigationViewModel,
    bottomSheetState: SheetState,
    coroutineScope: CoroutineScope,
    onMonitorNameSelected: () -> Unit,
    selectedMonitorState: (String) -> Unit,
    monitorsList: List<MonitorDetails>,
    contText: String? = null
) {
    var searchText = remember { mutableStateOf("") }
    val focusManager = LocalFocusManager.current
    val focus = remember { FocusRequester() }

    // Light theme uses a white sheet body; dark theme uses the background colour.
    val backgroundColor = when(isLightTheme()) {
        true -> colorResource(R.color.white)
        false -> MaterialTheme.colorScheme.background
    }

    // The column fills 90% of the available height, so the sheet stops short of the top of the
    // screen.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .fillMaxHeight(.90f)
            .background(color = backgroundColor)
            .padding(start = 28.dp, end = 28.dp, top = 28.dp, bottom = 18.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The left arrow hides the sheet without changing any selection.
        Row(verticalAlignment = Alignment.Top) {
            Icon(
                painter = painterResource(R.drawable.monitors_list_left_arrow),
                contentDescription = "dropDownList",
                modifier = Modifier
                    .align(Alignment.CenterVertically)
                    .size(24.dp)
                    .clickable { coroutineScope.launch { hideSheet(bottomSheetState) } },
                tint = MaterialTheme.colorScheme.onPrimary
            )
            Text(
                modifier = Modifier.padding(start = 24.dp),
                text = stringResource(R.string.s247_trigger_alert_monitor_name),
                color = MaterialTheme.colorScheme.onPrimary,
                fontSize = 20.sp,
                fontWeight = FontWeight.ExtraBold
            )
        }

        // The search field border colour depends on the theme.
        val searchTextRowColor = when(isLightTheme()) {
            true -> colorResource(R.color.searchBorder)
            false -> colorResource(R.color.backgroundColorDark)
        }

        Row(
            modifier = Modifier
                .padding(top = 26.dp, bottom = 12.dp)
                .background(color = MaterialTheme.colorScheme.surface)
                .fillMaxWidth(1f)
                .height(40.dp)
                .border(
                    width = 1.dp,
                    color = searchTextRowColor,
                    shape = RoundedCornerShape(20.dp)
                ),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Custom selection colours apply only to the search field inside this provider.
            CompositionLocalProvider(
                LocalTextSelectionColors provides customTextSelectionColors()
            ) {
                // The field has no visible label; the placeholder in the decoration box shows only
                // while the text is empty, and innerTextField is drawn after it so typed text
                // appears on top.
                BasicTextField(
                    value = searchText.value,
                    onValueChange = { searchText.value = it },
                    modifier = Modifier
                        .fillMaxWidth()
                        .focusRequester(focus)
                        .padding(start = 18.dp)
                        .align(Alignment.CenterVertically),
                    textStyle = TextStyle(
                        color = MaterialTheme.colorScheme.onPrimary,
                        fontSize = 15.sp
                    ),
                    keyboardOptions = KeyboardOptions(
                        keyboardType = KeyboardType.Text,
                        imeAction = ImeAction.Search
                    ),
                    cursorBrush = SolidColor(colorResource(R.color.navigation_green)),
                    decorationBox = { innerTextField ->
                        if (searchText.value.isEmpty()) {
                            Text(
                                modifier = Modifier.align(Alignment.CenterVertically),
                                fontSize = 15.sp,
                                color = MaterialTheme.colorScheme.onPrimary.copy(alpha = 0.5f),
                                text = stringResource(R.string.s247_common_search),
                                fontWeight = FontWeight.Normal
                            )
                        }
                        innerTextField()
                    }
                )
            }
            // The close icon clears the search text and the focus through closeMonitorSearch,
            // launched because that function suspends.
            Row(
                Modifier
                    .fillMaxWidth()
                    .padding(end = 10.dp),
                horizontalArrangement = Arrangement.End,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Icon(
                    painter = painterResource(R.drawable.close_icon),
                    contentDescription = "dropDownList",
                    modifier = Modifier
                        .align(Alignment.CenterVertically)
                        .size(18.dp)
                        .clickable {
                            coroutineScope.launch {
                                closeMonitorSearch(
                                    searchText,
                                    focusManager
                                )
                            }
                        },
                    tint = MaterialTheme.colorScheme.onPrimary.copy(alpha = 0.5f)
                )
            }
        }

        // The match ignores case through Locale.ROOT lowercasing and finds substrings, so "WEB"
        // matches "my website". A single space is not empty, so it filters to names that contain a
        // space.
        val monitors = if(searchText.value.isEmpty()) {
            monitorsList
        } else {
            monitorsList.filter { it.name.lowercase(Locale.ROOT).contains(searchText.value.lowercase(Locale.ROOT)) }
        }
        // An empty result shows "no results", whether the search matched nothing or the filtered
        // list given in was empty.
        if(monitors.isNotEmpty()) {
            LazyColumn {
                // Items are keyed by position, so the remembered interaction source follows the
                // slot, not the monitor, when the filter changes.
                items(monitors) { monitor ->
                    val interactionSource = remember { MutableInteractionSource() }
                    // Passing indication = null removes the ripple; the custom interaction source
                    // is only needed for that call.
                    Row(
                        modifier = Modifier
                            .padding(horizontal = 28.dp, vertical = 16.dp)
                            .clickable(
                                interactionSource = interactionSource,
                                indication = null
                            ) {
                                // The view model name is set first so the radio highlight updates.
                                // The caller's callback updates the row text, and monitorId
                                // records the id. Hiding the sheet is launched and does not block,
                                // so onMonitorNameSelected runs before the sheet has closed.
                                navigationViewModel.selectedMonitorName.value = monitor.name
                                selectedMonitorState(monitor.name)
                                monitorId = monitor.id
                                coroutineScope.launch { hideSheet(bottomSheetState) }
                                onMonitorNameSelected()
                            },
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // Selection is matched by name, not id, so two monitors with the same name
                        // both show as selected, while monitorId holds the id of the one tapped.
                        val monitorColour =
                            if (navigationViewModel.selectedMonitorName.value == monitor.name) colorResource(R.color.navigation_green) else MaterialTheme.colorScheme.onPrimary
                        if (navigationViewModel.selectedMonitorName.value == monitor.name) {
                            Icon(
                                painter = painterResource(R.drawable.ic_radio_button),
                                contentDescription = "RadioButton",
                                tint = monitorColour
                            )
                        } else {
                            Icon(
                                painter = painterResource(R.drawable.ic_circle),
                                contentDescription = "RadioButton",
                                tint = monitorColour
                            )
                        }
                        Text(
                            modifier = Modifier.fillMaxWidth().padding(horizontal = 20.dp),
                            text = monitor.name,
                            color = monitorColour,
                            fontSize = 16.sp
                        )
                    }
                }
            }
        } else {
            // fillMaxSize centres the message in the space left below the search row.
            Row(
                modifier = Modifier.fillMaxSize(),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    modifier = Modifier.padding(vertical = 14.dp).align(Alignment.CenterVertically),
                    text = stringResource(R.string.s247_common_no_results_found),
                    color = MaterialTheme.colorScheme.onPrimary,
                    fontSize = 16.sp
                )
            }
        }

    }
}

/**
 * Shows a fixed list of five alert-type labels from string resources. A tap stores the label in
 * the view model and the caller's state, turns it into a status code through
 * getMonitorStatusFromList, then hides the sheet and marks the type as chosen.
 */
@Composable
fun MonitorsStatusListComposable(
    navigationViewModel: NavigationViewModel,
    coroutineScope: CoroutineScope,
    bottomSheetState: SheetState,
    onStatusSelected: () -> Unit,
    selectedMonitorStatus: (String) -> Unit
) {
    // The labels are localised resource strings, and the same strings are stored as selections and
    // passed to getMonitorStatusFromList.
    val downMonitorStatus = stringResource(R.string.s247_common_down)
    val upMonitorStatus = stringResource(R.string.s247_common_up)
    val criticalMonitorStatus = stringResource(R.string.s247_common_critical)
    val troubleMonitorStatus = stringResource(R.string.s247_common_trouble)
    val escalationMonitorStatus = stringResource(R.string.s247_trigger_alert_escalation)
    val monitorsStatus =
        arrayListOf(downMonitorStatus, upMonitorStatus, criticalMonitorStatus, troubleMonitorStatus, escalationMonitorStatus)
    Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        Text(
            modifier = Modifier.padding(horizontal = 28.dp, vertical = 28.dp),
            text = stringResource(R.string.s247_trigger_test_type_of_alert),
            color = MaterialTheme.colorScheme.onPrimary,
            fontSize = 20.sp,
            fontWeight = FontWeight.ExtraBold
        )
        BottomSheetDivider()
        Column(
            modifier = Modifier.padding(top = 10.dp, bottom = 10.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The list has a fixed order and size, so each remember inside this loop keeps a
            // stable position between compositions.
            for (monitor in monitorsStatus) {
                val interactionSource = remember { MutableInteractionSource() }
                Row(
                    modifier = Modifier
                        .padding(horizontal = 28.dp, vertical = 16.dp)
                        .clickable(
                            interactionSource = interactionSource, indication = null
                        ) {
                            // getMonitorStatusFromList compares the label with fixed English
                            // words, so any label text that matches none of them, including the
                            // translated text in another locale, sets monitorStatus to "0".
                            navigationViewModel.selectedStatusName.value = monitor
                            selectedMonitorStatus(monitor)
                            getMonitorStatusFromList(monitor)
                            coroutineScope.launch { hideSheet(bottomSheetState) }
                            onStatusSelected()
                        },
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The selected radio image keeps its own colours, while the unselected circle
                    // is tinted to match the text.
                    if (navigationViewModel.selectedStatusName.value == monitor) {
                        Image(
                            painter = painterResource(R.drawable.ic_radio_button),
                            contentDescription = "RadioButton"
                        )
                    } else {
                        Image(
                            painter = painterResource(R.drawable.ic_circle),
                            contentDescription = "RadioButton",
                            colorFilter = ColorFilter.tint(MaterialTheme.colorScheme.onPrimary)
                        )
                    }
                    // The selected label is green and the others use onPrimary.
                    val statusColor =
                        if (navigationViewModel.selectedStatusName.value == monitor) colorResource(
                            R.color.navigation_green
                        ) else MaterialTheme.colorScheme.onPrimary
                    Text(
                        modifier = Modifier.fillMaxWidth().padding(horizontal = 20.dp),
                        text = monitor,
                        color = statusColor,
                        fontSize = 16.sp
                    )
                }
            }

        }
    }

}

/**
 * Composed for one pass when the screen's flag is set. It launches its checks in a LaunchedEffect
 * and hands the actual work to the caller's scope.
 */
@Composable
fun TriggerTestAlertUrl(
    coroutineScope: CoroutineScope,
    remoteDataSource: RemoteDataSource,
    urlUtils: UrlUtils
) {
    // The activity context is used for the connectivity check and the request, while the
    // application context only builds InstanceClass for the preference read.
    val context = LocalContext.current
    val composableContext = ApplicationClass.getInstance().applicationContext
    val instanceClass = InstanceClass(context = composableContext)
    LaunchedEffect(true) {
        // In demo mode only the blocked signal is emitted and the effect returns, so no
        // connectivity check or request follows.
        if(instanceClass.zPreferenceUtils.isDemoMode()) {
            coroutineScope.launch {
                emitDemoBlocked()
            }
            return@LaunchedEffect
        }
        // When offline, nothing is launched here and no message is produced by this composable.
        if (isConnected(context)) {
            coroutineScope.launch {
                triggerTestAlertUrl(remoteDataSource, urlUtils, context)
            }
        }
    }
}

// Maps the selected status label to its status code; unknown labels fall back to "0".
fun getMonitorStatusFromList(status: String) {
    // Example: with the label "Trouble" monitorStatus becomes "2"; with "Suspend" it becomes
    // "102", although the status sheet builds its own labels from resources.
    monitorStatus = when(status) {
        "Up" -> "1"
        "Down" -> "0"
        "Trouble" -> "2"
        "Critical" -> "3"
        "Suspend" -> "102"
        else -> "0"
    }
}

/** Title of the trigger-alert top bar. */
@Composable
private fun appBarTitle() {
    Text(
        text = stringResource(R.string.s247_trigger_header),
        color = MaterialTheme.colorScheme.onPrimary,
        fontSize = 18.sp
    )
}

/** Back arrow of the trigger-alert top bar. */
@Composable
private fun backNavigationIcon() = moduleBackIcon()

/** Closes the monitor search: clears the typed text and drops the focus. */
private suspend fun closeMonitorSearch(
    searchText: androidx.compose.runtime.MutableState<String>,
    focusManager: androidx.compose.ui.focus.FocusManager
) {
    // Clearing the text brings the full monitor list and the search placeholder back on the next
    // composition.
    searchText.value = ""
    // Focus is cleared after the text is emptied, so the list resets even if the keyboard is still
    // closing.
    clearFocusOn(focusManager)
}
