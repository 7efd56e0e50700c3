/*
 * Shows the screen where a user types one website address and submits it as a new monitor, plus a
 * route helper and three small composable slots for quick-add screens. The typed text lives in the
 * view model's addMonitorInput, so the field, the validation on Submit and the reset after success
 * all share one value. Submit calls addMonitorContent, and the outcome comes back through
 * addMonitorsResponseState. Effects here watch that state, errorMessage and checkError, and turn
 * them into a snackbar, an error dialog or a return to the previous screen. The local flags for
 * the dialog and the loader must be cleared on each outcome, or the Submit button stays hidden.
 */
package com.adventnet.webmon.android.ui.composables

import android.util.Patterns
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.BorderStroke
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
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Card
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavHostController
import com.adventnet.webmon.android.ApplicationClass
import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.data.InstanceClass
import com.adventnet.webmon.android.ui.navigation.NavigationViewModel
import com.adventnet.webmon.android.util.LoadingState
import com.adventnet.webmon.android.util.isLightTheme
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import androidx.compose.foundation.layout.ColumnScope

@Composable
fun AddMonitorScreen(
    navigationViewModel: NavigationViewModel,
    mainNavController: NavHostController
) {
    // Kept for getString calls inside effects and click callbacks, where stringResource cannot be
    // used because it only works during composition.
    val context = LocalContext.current
    val addMonitorInputState = navigationViewModel.addMonitorInput.collectAsState()
    // Set on the first keystroke and never cleared on this screen; its only effect is to turn the
    // label green.
    var isInputEdited by remember { mutableStateOf(false) }
    // Opens the error dialog. It is set by a checkError value of "true" or by a failure that is
    // not the quota case, and only the dialog's action clears it.
    val alertDialogState = remember { mutableStateOf(false) }
    // When true, the Submit button is swapped for the progress indicator. It is cleared on
    // success, on the quota failure, and when the error dialog is dismissed.
    val submitOnClickLoader = remember { mutableStateOf(false) }
    val snackBarHostState = remember { SnackbarHostState() }
    val applicationContext = ApplicationClass.getInstance().applicationContext
    val insts = InstanceClass(applicationContext)
    // Insets for the top bar; only their left, top and right sides are used, because the bar sits
    // at the top of the window.
    val edgeToEdgeInsets = insts.zGeneralUtils.edgeToEdgeInsetsBoth()
    // Needed because PaddingValues resolves left and right from start and end, which swap between
    // left-to-right and right-to-left layouts.
    val layoutDirection = LocalLayoutDirection.current

    // Drives the result effect below and supplies the message shown in the error dialog.
    val monitorsState = navigationViewModel.addMonitorsResponseState.collectAsState()
    // Back press pops the back stack
    BackHandler {
        mainNavController.popBackStack()
    }
    val errorMessage = navigationViewModel.errorMessage
    val checkError = navigationViewModel.checkError

    // Keyed on both flow objects, so it restarts only if the view model hands out new flows. Null
    // or blank messages are skipped. showSnackbar suspends until the snackbar is dismissed, so
    // collection pauses and later messages are shown one after another rather than on top of each
    // other.
    LaunchedEffect(errorMessage, checkError) {
        errorMessage.collect { message ->
            if (!message.isNullOrBlank()) {
                snackBarHostState.showSnackbar(
                    message = message,
                    duration = SnackbarDuration.Long
                )
            }
        }
    }

    // Only the exact string "true" opens the dialog; every other value is ignored, and nothing
    // here sets the flag back to false.
    LaunchedEffect(checkError) {
        checkError.collect { checkErrorCode ->
            if (checkErrorCode == "true") {
                alertDialogState.value = true
            }
        }
    }

    // Restarts whenever the state value changes by equality, which also cancels a run that is
    // still waiting in the delay below.
    LaunchedEffect(monitorsState.value) {
        when (monitorsState.value) {
            is LoadingState.SUCCESS -> {
                // The 2000 ms pause keeps the loader on screen before leaving. If the state
                // changes during the pause, this coroutine is cancelled and none of the steps
                // below run.
                delay(2000)
                // A null server message falls back to the localized "monitors added" text, which
                // is then shown through the snackbar collector above.
                val messageToDisplay = monitorsState.value.message ?: context.getString(R.string.s247_monitors_added)
                navigationViewModel.errorMessage.emit(messageToDisplay)
                navigationViewModel.addMonitorInput.value = "http://"
                navigationViewModel.addMonitorsResponseState.value = LoadingState.START()
                navigationViewModel.monitorDestination.value = "monitors"
                navigationViewModel.monitorTypeFilterState.value = "All Monitors"
                submitOnClickLoader.value = false
                // Pops this screen first, then asks the view model to reload monitors, so the list
                // reflects the new entry.
                mainNavController.popBackStack()
                navigationViewModel.fetchMonitorsDataFromServer()
            }
            is LoadingState.FAILURE -> {
                when {
                    // The quota case is detected only by the substring "Monitor count exceeds" in
                    // the server message. It is shown as a snackbar, not the dialog, and the
                    // loader is cleared so the user can edit and submit again.
                    monitorsState.value.message?.contains("Monitor count exceeds") == true -> {
                        // Handle threshold exceeded logic here
                        submitOnClickLoader.value = false

                        val messageToDisplay = monitorsState.value.message ?: context.getString(R.string.s247_common_error_occurred)

                        navigationViewModel.errorMessage.emit(messageToDisplay)
                    }
                    else -> {
                        // Every other failure opens the dialog. The loader stays on until the
                        // dialog's action clears it.
                        alertDialogState.value = true
                    }
                }
            }
            is LoadingState.LOADING-> {
            }
            is LoadingState.START-> {
            }
        }
    }
    // The snackbar host is given a separate composable, while errors from either flow end up in
    // the same snackbarHostState.
    Scaffold (
        topBar = {
            TopAppBar(
                colors = TopAppBarDefaults.topAppBarColors(
                    containerColor = MaterialTheme.colorScheme.secondaryContainer
                ),
                windowInsets = WindowInsets(
                    left = edgeToEdgeInsets.calculateLeftPadding(layoutDirection),
                    top = edgeToEdgeInsets.calculateTopPadding(),
                    right = edgeToEdgeInsets.calculateRightPadding(layoutDirection),
                    bottom = 0.dp
                ),
                title = {
                    Column(verticalArrangement = Arrangement.Center) {
                        Text(
                            text = stringResource(R.string.s247_monitor_add_label),
                            fontWeight = FontWeight.SemiBold,
                            fontSize = 16.sp,
                            color = MaterialTheme.colorScheme.onPrimary,
                            textAlign = TextAlign.Start
                        )
                    }
                },
                navigationIcon = {
                    IconButton(onClick = {
                        mainNavController.popBackStack()
                    }) {
                        Icon(
                            painter = painterResource(id = R.drawable.ic_back_arrow),
                            contentDescription = "Back Arrow",
                            tint = MaterialTheme.colorScheme.onPrimary
                        )
                    }
                }
            )
        },
        snackbarHost = { BottomBarAwareSnackbarHost(hostState = snackBarHostState) }
    ) { innerPadding ->
        if (alertDialogState.value) {
            // Shows the failure message from the current state, or a generic error if it is null.
            // Its action resets the state to START and clears both flags. For example, after a
            // FAILURE that says "timeout", dismissing the dialog brings Submit back and stops the
            // same failure from being shown again.
            SimpleAlertDialogWithOneAction(
                context,
                stringResource(R.string.s247_error_title),
                monitorsState.value.message ?: stringResource(R.string.s247_common_error_occurred)
            ) {
                navigationViewModel.addMonitorsResponseState.value = LoadingState.START()
                alertDialogState.value = false
                submitOnClickLoader.value = false
            }
        }
        // Applies the scaffold padding merged with the edge-to-edge insets, then a 20 dp bottom
        // gap. Vertical scrolling keeps the form reachable when the keyboard or a small screen
        // limits the height.
        Column (
            modifier = Modifier.fillMaxSize().background(if (isLightTheme()) {
                MaterialTheme.colorScheme.background
            } else {
                MaterialTheme.colorScheme.secondaryContainer
            }).padding(insts.zGeneralUtils.edgeToEdgeInsetsBoth(innerPadding)).padding(bottom = 20.dp).verticalScroll(rememberScrollState())
        ) {
            // Information card explaining what can be added. Its border alpha changes with the
            // theme, so the outline stays faint on both light and dark backgrounds.
            Card (
                modifier = Modifier
                    .padding(20.dp)
                    .background(MaterialTheme.colorScheme.background)
                    .border(
                        BorderStroke(
                            1.dp,
                            if (!isLightTheme()) {
                                MaterialTheme.colorScheme.onPrimary.copy(alpha = 0.2f)
                            } else {
                                Color.Black.copy(alpha = 0.1f)
                            }
                        ), shape = RoundedCornerShape(5.dp)
                    )
            ) {
                Text(text = stringResource(R.string.s247_monitor_add_info_title), fontSize = 12.sp, modifier = Modifier.padding(10.dp), fontWeight = FontWeight.SemiBold, color = MaterialTheme.colorScheme.onPrimary)
                Text(text = stringResource(R.string.s247_monitor_add_info_subtitle1), fontSize = 12.sp, modifier = Modifier.padding(start = 10.dp, top = 3.dp, bottom = 10.dp, end = 10.dp), color = MaterialTheme.colorScheme.onPrimary)
            }
            Column {
                Row (modifier = Modifier
                    .padding(start = 20.dp)
                    .fillMaxWidth()) {
                    // Both branches show the same label text; only the color differs, green once
                    // the user has typed.
                    if (!isInputEdited) {
                        Text(text = stringResource(R.string.s247_monitor_domain_name), textAlign = TextAlign.Start, fontSize = 14.sp, color = MaterialTheme.colorScheme.onPrimary)
                    } else {
                        Text(text = stringResource(R.string.s247_monitor_domain_name), textAlign = TextAlign.Start, fontSize = 14.sp, color = colorResource(id = R.color.navigation_green))
                    }
                }
                Card (modifier = Modifier.padding(start = 20.dp, top = 10.dp, end = 20.dp).border(
                        BorderStroke(
                            1.dp,
                            if (isLightTheme()) Color.Black.copy(alpha = 0.1f) else Color.Transparent
                        ), shape = RoundedCornerShape(5.dp)
                    )) {
                    Row (modifier = Modifier
                        .fillMaxWidth()
                        .background(
                            if (isLightTheme()) {
                                MaterialTheme.colorScheme.secondaryContainer
                            } else {
                                MaterialTheme.colorScheme.background
                            }
                        )) {
                        // Each edit goes straight into the view model. The value shown is read
                        // back from the collected state, so the field and the Submit check always
                        // see the same text.
                        TextField(
                            value = addMonitorInputState.value,
                            onValueChange = {
                                navigationViewModel.addMonitorInput.value = it
                                isInputEdited = true
                            },
                            modifier = Modifier
                                .fillMaxWidth(),
                            colors = TextFieldDefaults.colors(
                                focusedTextColor = MaterialTheme.colorScheme.onPrimary,
                                unfocusedTextColor = MaterialTheme.colorScheme.onPrimary,
                                focusedContainerColor = Color.Transparent,
                                unfocusedContainerColor = Color.Transparent,
                                cursorColor = colorResource(id = R.color.navigation_green),
                                focusedIndicatorColor = Color.Transparent,
                                unfocusedIndicatorColor = Color.Transparent
                            )
                        )

                    }

                }
            }
            Column(modifier = Modifier.align(Alignment.CenterHorizontally)) {
                Row {
                    if (!submitOnClickLoader.value) {
                        CustomButton(
                            text = stringResource(R.string.s247_submit),
                            contentColor = colorResource(id = R.color.White),
                            backgroundColor = colorResource(id = R.color.navigation_green),
                            onClick = {
                                if (navigationViewModel.addMonitorInput.value.trim() == "http://" || !Patterns.WEB_URL.matcher(
                                        navigationViewModel.addMonitorInput.value
                                    ).matches()
                                ) {
                                    // emit is a suspend call, so it is launched in the view
                                    // model's scope from this non-suspending click callback. The
                                    // message then reaches the snackbar through the errorMessage
                                    // collector.
                                    navigationViewModel.viewModelScope.launch {
                                        navigationViewModel.errorMessage.emit(context.getString(R.string.s247_invalid_url))
                                    }
                                } else {
                                    // The loader is shown before the request starts. The result
                                    // comes back only through addMonitorsResponseState and the
                                    // effect above, which decides when to hide it again.
                                    submitOnClickLoader.value = true
                                    navigationViewModel.addMonitorContent()
                                }
                            },
                            contentPadding = 10.dp,
                            textSize = 16.sp,
                            fontWeight = FontWeight.Bold
                        )
                    } else {
                        Box(
                            modifier = Modifier
                                .weight(15f)
                                .align(
                                    Alignment.CenterVertically
                                )
                        ) {
                            // The empty lambda gives the indicator no action of its own; it
                            // disappears only when the result effect or the dialog clears
                            // submitOnClickLoader.
                            ProgressDialog(stringResource(R.string.s247_common_loading)) {}
                        }
                    }
                }
            }
            Spacer(modifier = Modifier.weight(1f))
            // Bottom area holding the link to the full add-monitors page, with a rounded border
            // that is visible only in the light theme.
            Column(modifier = Modifier
                .fillMaxSize(1f)
                .align(Alignment.CenterHorizontally)
                .wrapContentWidth()
                .padding(
                    horizontal = 20.dp
                )
                .padding(
                    top = 40.dp, bottom = 60.dp
                )
                .border(
                    BorderStroke(
                        1.dp,
                        if (isLightTheme()) colorResource(id = R.color.Black).copy(alpha = 0.1f) else Color.Transparent
                    ),
                    RoundedCornerShape(20.dp)
                )
                .background(
                    if (isLightTheme()) {
                        MaterialTheme.colorScheme.background
                    } else {
                        MaterialTheme.colorScheme.secondaryContainer
                    }
                ),
                verticalArrangement = Arrangement.Bottom
            ) {
                // Remembered so the clickable below keeps the same source across recompositions.
                // With indication set to null, taps show no ripple.
                val interactionSource = remember {
                    MutableInteractionSource()
                }

                Row(
                    modifier = Modifier
                        .align(Alignment.CenterHorizontally)
                        .wrapContentWidth()
                        .clickable(
                            interactionSource = interactionSource,
                            indication = null
                        )
                        {
                            // Leaves this form for the web page that can add other monitor types.
                            addMonitorWebView(mainNavController)
                        }
                        .background(
                            if (isLightTheme()) {
                                MaterialTheme.colorScheme.secondaryContainer
                            } else {
                                MaterialTheme.colorScheme.background
                            },
                            RoundedCornerShape(20.dp)
                        )
                        .padding(
                            start = 20.dp, top = 8.dp, end = 10.dp, bottom = 8.dp
                        ),
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        text = "Add Other Monitors",
                        color = colorResource(id = R.color.alarmBlue),
                        fontSize = 14.sp
                    )
                    Spacer(Modifier.padding(4.dp))
                    Icon(
                        painter = painterResource(id = R.drawable.ic_more_right_arrow),
                        contentDescription = stringResource(R.string.s247_trigger_header),
                        tint = colorResource(id = R.color.alarmBlue),
                    )
                }
            }
        }
    }
}

/**
 * Builds the route from two fixed parts plus a back flag. Here it always yields
 * "web_view_composable/admin_screen_inventory_add_monitors/false" on the controller that is passed
 * in.
 */
fun addMonitorWebView(bottomBarNavController: NavHostController) {
    val eventStartsWith = "admin_screen_inventory_"
    val url = "add_monitors"
    val eventUrl =  eventStartsWith + url
    val isBackClickEnabled = false
    bottomBarNavController.navigate("web_view_composable/$eventUrl/$isBackClickEnabled")
}

/**
 * Declared with a ColumnScope receiver so it can be passed straight into content slots that expect
 * one, such as a Material3 Card. The body does not use the receiver and lays out its own inner
 * Column.
 */
internal val quickAddCardContent: @Composable ColumnScope.() -> Unit = {
    Column(
        modifier = Modifier
            .background(
                if (isLightTheme()) {
                    MaterialTheme.colorScheme.background
                } else {
                    MaterialTheme.colorScheme.secondaryContainer
                }
            )
            .padding(20.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            stringResource(R.string.s247_quick_add_header),
            modifier = Modifier.padding(bottom = 10.dp),
            color = MaterialTheme.colorScheme.onPrimary,
            lineHeight = 20.sp,
            fontSize = 14.sp,
            fontWeight = FontWeight.ExtraBold,
            textAlign = TextAlign.Center,
        )
        Text(
            stringResource(R.string.s247_quick_add_description),
            color = MaterialTheme.colorScheme.onPrimary,
            lineHeight = 20.sp,
            fontSize = 14.sp,
            textAlign = TextAlign.Center,
        )
    }
}

/**
 * Stored as a lambda so a title slot on another screen can take it as it is.
 */
internal val quickAddMonitorsTitle: @Composable () -> Unit = {
    Text(
        text = stringResource(id = R.string.s247_quick_add_monitors),
        color = MaterialTheme.colorScheme.onPrimary,
        textAlign = TextAlign.Center,
        fontWeight = FontWeight.ExtraBold
    )
}

/**
 * Back-arrow slot; it draws the icon only, and the caller supplies the click handling.
 */
internal val addMonitorBackIcon: @Composable () -> Unit = {
    Icon(
        painterResource(R.drawable.ic_settings_left_arrow),
        stringResource(R.string.backic), tint = MaterialTheme.colorScheme.onPrimary
    )
}
