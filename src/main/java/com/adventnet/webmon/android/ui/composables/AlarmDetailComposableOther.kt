/*
 * Renders the alarm detail screen: a top app bar with an animated back control and an optional
 * incident-chat action with a count badge, a body with alarm details, speaker panels and a
 * mute/unmute panel, and a set of bottom sheets, each shown while its own flag is true. Three
 * modal sheet states are held here, and both the app-bar back control and the system back check
 * them before popping navigation or moving the task to the background. Effects keyed on the
 * selected alarm, the add-comment result and the request-accepted value react to view-model
 * results. They reset state, hide sheets, record events or show a server-error toast. The result
 * strings "1" and "-1" mean success and failure, and every other value is ignored.
 */
package com.adventnet.webmon.android.ui.composables
import android.widget.Toast
import android.util.Log
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.consumeWindowInsets
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ScaffoldState
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.data.InstanceClass
import com.adventnet.webmon.android.data.model.AlarmDetails
import com.adventnet.webmon.android.ui.alarms.AlarmDetailViewModel
import com.adventnet.webmon.android.util.ConnectivityObserver
import com.adventnet.webmon.android.util.OperationChatResponseState
import com.adventnet.webmon.android.util.ResponseState
import com.adventnet.webmon.android.util.ZPreferenceUtils
import com.adventnet.webmon.android.util.isLightTheme
import com.adventnet.webmon.android.util.testtag.siteTestTag
import android.annotation.SuppressLint
import android.content.Context
import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.MutableState
import androidx.compose.ui.platform.LocalHapticFeedback
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import com.adventnet.webmon.android.ui.alarms.AlarmComment
import com.adventnet.webmon.android.ui.theme.alarmBlue
import com.adventnet.webmon.android.ui.theme.backGroundColor
import com.adventnet.webmon.android.util.AppticsEventDetails
import com.adventnet.webmon.android.util.getStatusIconFromCode
import com.adventnet.webmon.android.util.testtag.lazyListItemPosition
import com.adventnet.webmon.android.util.testtag.lazyListLength
import kotlin.jvm.internal.Ref
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextOverflow
import coil.compose.rememberAsyncImagePainter
import coil.request.ImageRequest
import coil.transform.CircleCropTransformation
import com.adventnet.webmon.android.ApplicationClass
import kotlin.text.contains
import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.ColumnScope
import com.adventnet.webmon.android.ui.alarms.AssignTechnician
import com.adventnet.webmon.android.ui.theme.anomalyRed
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.unit.Dp
import android.os.VibrationEffect
import android.os.Vibrator
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.IconButton
import androidx.compose.material3.SheetValue
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.vectorResource
import com.adventnet.webmon.android.ui.navigation.NavigationViewModel
import com.adventnet.webmon.android.util.GeneralUtils
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.rememberLottieComposition
import kotlinx.coroutines.launch
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.material3.SheetState
import androidx.compose.ui.focus.FocusManager
import com.adventnet.webmon.android.data.entities.ModulesEnum
import kotlinx.coroutines.CoroutineScope

/**
 * navController holds this screen's back stack, while navControllerBottom is used only to open the
 * incident chat route. isPushNotification makes back move the task to the background instead of
 * popping, and instanceClass supplies the user-type checks for the app-bar back.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun AlarmDetailComposable(
    modifier: Modifier,
    model: AlarmDetailViewModel,
    navController: NavHostController,
    navControllerBottom: NavHostController,
    navigationModel: NavigationViewModel,
    activity: Activity,
    instanceClass: InstanceClass,
    isPushNotification: Boolean,
) {
    // confirmValueChange rejects PartiallyExpanded, so together with skipPartiallyExpanded this
    // sheet only moves between hidden and expanded. Both back paths check its visibility before
    // anything else.
    val modalBottomSheetState = rememberModalBottomSheetState(
        skipPartiallyExpanded = true,
        confirmValueChange = { it != SheetValue.PartiallyExpanded })

    // Only the system back handler checks this sheet, after the main sheet and before the speaker
    // option sheet.
    val incidentTimeSelectionSheet =
        rememberModalBottomSheetState(skipPartiallyExpanded = true)

    // Besides being checked last by the system back handler, this sheet is also hidden whenever
    // back closes the main or the time-selection sheet.
    val speakerOptionSheet = rememberModalBottomSheetState(skipPartiallyExpanded = true)

    // observeAsState subscribes to the refreshing LiveData, so each change recomposes this screen
    // and copies the new value into isRefreshing. The value is read as non-null.
    isRefreshing = model.isRefreshing.observeAsState().value!!

    // The isNotEmpty check short-circuits before index 0 is read, so an empty comment list never
    // reaches createdTime. For example, while refreshing with no comments the condition reduces to
    // the new-comment flag alone.
    if (hasNewCommentBeenAdded.observeAsState().value!! || ((isRefreshing && model.getAlarmCommentList()
            .isNotEmpty()) && (model.getAlarmCommentList()[0].createdTime != selectedAlarm().createdTime))
    ) {
        Recompose {}
    } else {
        Recompose {}
    }

    var enteredMessage by rememberSaveable { mutableStateOf("") }
    // Click and back callbacks are not coroutines, so the suspending sheet hide calls are launched
    // in this scope. The scope is tied to this composition.
    val scope = rememberCoroutineScope()
    // The snackbar host state is remembered so it survives recomposition. The same instance goes
    // to the scaffold's snackbar host and to AlarmDetails, so messages posted from the details
    // appear in this scaffold.
    val snackBarHostState = remember { SnackbarHostState() }

    // The list state is hoisted here and passed into AlarmDetails, so the scroll position is kept
    // across recompositions of this screen.
    val lazyListState = rememberLazyListState()
    val context = LocalContext.current
    // A new preferences helper is built on each recomposition. Here it is used only for the
    // incident-chat visibility check in the app bar.
    val zPreferenceUtils = ZPreferenceUtils(context)
    // Incident chat opens through the bottom navigation controller, not through this screen's
    // navController.
    val navigateToIncidentChat: (String) -> Unit = { route -> navControllerBottom.navigate(route) }
    // The watermark gets model.name and a formatted string built from the resolved region in
    // lowercase. The whole scaffold is passed as its content.
    VerticalWaterMarkComposable(
        model.name, stringResource(
            R.string.website_law_name, GeneralUtils.resolveResourcedRegion(
                ZPreferenceUtils(context).getZOHORegion()
            ).toString().lowercase()
        )
    ) {
        // The snackbar host is bottom-bar aware, and the container uses the themed softer
        // background colour. The top app bar follows the light or dark theme, using black in dark
        // theme.
        ComposableScaffold(
            modifier = modifier,
            snackbarHost = { BottomBarAwareSnackbarHost(snackBarHostState = snackBarHostState) },
            containerColor = GetThemedColor(id = R.color.softer_background_color),
            topBar = {
                TopAppBar(
                    title = {},
                    colors = TopAppBarDefaults.topAppBarColors(
                        containerColor = if (!isLightTheme()) colorResource(id = R.color.Black) else MaterialTheme.colorScheme.background
                    ),
                    modifier = Modifier.background(if (!isLightTheme()) colorResource(id = R.color.Black) else MaterialTheme.colorScheme.background),
                    navigationIcon = {
                        IconButton(
                            onClick = {
                                navigationModel.setFromAlarmDetails(true)
                                model.setAlarmWidgetStatus("show_alarm_details")
                                if (instanceClass.zPreferenceUtils.isMSPUser() || instanceClass.zPreferenceUtils.isBuUser()) {
                                    // For MSP or BU users the main sheet is not checked. The two
                                    // view-model calls above have already run on every tap,
                                    // whichever branch follows. With no previous entry the task
                                    // moves to the background, so a screen opened as the first
                                    // destination leaves the app instead of emptying the stack.
                                    if (navController.previousBackStackEntry != null) {
                                        // When the screen came from a push notification, the task
                                        // goes to the background even though a previous entry
                                        // exists.
                                        if (isPushNotification) {
                                            activity.moveTaskToBack(true)
                                        } else {
                                            navController.popBackStack()
                                        }
                                    } else {
                                        activity.moveTaskToBack(true)
                                    }
                                } else {
                                    // For other users, an open main sheet is only closed, and the
                                    // tap does nothing else until the sheet is gone.
                                    if (modalBottomSheetState.isVisible) {
                                        // The sheet hide suspends, so it runs in the remembered
                                        // scope.
                                        scope.launch {
                                            modalBottomSheetState
                                                .hideAlarmSheetAfterBack(model)
                                        }
                                    } else if (navController.previousBackStackEntry != null) {
                                        if (isPushNotification) {
                                            activity.moveTaskToBack(true)
                                        } else {
                                            navController.popBackStack()
                                        }
                                    } else {
                                        activity.moveTaskToBack(true)
                                    }
                                }
                            },
                            modifier = Modifier.siteTestTag(testTag = "ALARM_DETAILS_SCREEN_BACK")
                        ) {
                            // The back icon is a Lottie composition loaded from a raw resource and
                            // looped forever, with no progress driven by taps.
                            val composition =
                                rememberLottieComposition(spec = LottieCompositionSpec.RawRes(id = R.raw.lottie_back_icon))
                            LottieAnimation(
                                composition = composition.value,
                                iterations = LottieConstants.IterateForever
                            )
                        }
                    },
                    actions = {
                        AnimatedVisibility(
                            visible = zPreferenceUtils.isIncidentChatAvailableForThisUser()
                        ) {
                            // The chat button and its badge appear only while
                            // isIncidentChatAvailableForThisUser returns true. AnimatedVisibility
                            // animates the row in and out when that changes.
                            Row(
                                verticalAlignment = Alignment.CenterVertically,
                                horizontalArrangement = Arrangement.SpaceBetween
                            ) {
                                Column(
                                    modifier = Modifier,
                                    horizontalAlignment = Alignment.CenterHorizontally
                                ) {
                                    // A tap pushes INCIDENT_CHAT_SCREEN onto the bottom navigation
                                    // controller through navigateToIncidentChat.
                                    IconButton(
                                        onClick = {
                                            navigateToIncidentChat(
                                                INCIDENT_CHAT_SCREEN
                                            )
                                        },
                                        modifier = Modifier.siteTestTag(testTag = "ALARM_DETAILS_SCREEN_RESPOND_TO_INCIDENT_BUTTON")
                                    ) {
                                        Icon(
                                            painter = painterResource(id = R.drawable.ic_incident_chat),
                                            contentDescription = stringResource(
                                                id = R.string.incident_chat
                                            ),
                                            tint = MaterialTheme.colorScheme.onPrimary,
                                            modifier = Modifier.size(24.dp)
                                        )
                                    }
                                }
                                // The badge is drawn only when the stored timeline count is above
                                // zero. The count is read twice, once for this test and once for
                                // the text. For example, a count of 3 shows "3" in a 16 dp
                                // primary-coloured circle, and a count of 0 shows no badge.
                                if (ZPreferenceUtils(LocalContext.current).getIncidentTimeLineCount() > 0) {
                                    Box(
                                        contentAlignment = Alignment.Center, modifier = Modifier
                                            .background(
                                                color = MaterialTheme.colorScheme.primary,
                                                shape = CircleShape
                                            )
                                            .size(16.dp)
                                    ) {
                                        Text(
                                            text = ZPreferenceUtils(
                                                LocalContext.current
                                            ).getIncidentTimeLineCount().toString(),
                                            color = MaterialTheme.colorScheme.onPrimary,
                                            fontSize = 12.sp,
                                            maxLines = Int.MAX_VALUE,
                                            overflow = TextOverflow.Clip
                                        )
                                    }
                                }
                            }
                        }
                    })
            },
            content = { padding ->
                CustomBackgroundColumn(modifier = modifier.padding(padding)) {
                    // The details list shares this screen's list state, coroutine scope,
                    // navController and snackbar host, and is created with showSpeaker set to
                    // true.
                    AlarmDetails(
                        lazyListState = lazyListState,
                        modifier = modifier,
                        alarmViewModel = model,
                        showSpeaker = true,
                        context = LocalContext.current,
                        activity = activity,
                        coroutineScope = scope,
                        navController = navController,
                        snackBarHostState = snackBarHostState
                    )

                    // Children of this column stack in call order: details, the update layout, the
                    // speaker panel, the optional mute panel, the speaker options and the
                    // close-speaker control.
                    UpdateGreenLayoutComposable(alarmViewModel = model)

                    SpeakerComposable(modifier = Modifier, model)

                    // The mute panel shows only while isOptionVisible is true. A "1" result from
                    // isRequestAccepted clears this flag further down.
                    if (model.isOptionVisible) {
                        Column(
                            modifier = Modifier
                                .fillMaxWidth()
                                .height(120.dp)
                                .background(
                                    GetThemedColor(R.color.alarm_green),
                                    RoundedCornerShape(topStart = 14.dp, topEnd = 14.dp)
                                ),
                            horizontalAlignment = Alignment.CenterHorizontally,
                            verticalArrangement = Arrangement.Bottom
                        ) {

                            // A tap anywhere on the row outside the icons only records the last
                            // tap time through the view model.
                            Row(verticalAlignment = Alignment.CenterVertically,
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .padding(start = 20.dp, end = 20.dp, top = 0.dp, bottom = 20.dp)
                                    .clickable(onClick = {
                                        model
                                            .setLastTapTimeForAlarmDetailsOption()
                                    }),
                                horizontalArrangement = Arrangement.SpaceBetween
                            ) {
                                // The microphone icon is highlighted while the mic is not muted. A
                                // tap clears isMicMuted before setAlarmSpeakerConfiguration is
                                // called, then vibrates for 50 ms at default amplitude. The safe
                                // cast means the vibration is simply skipped when no Vibrator
                                // service is returned.
                                Image(
                                    imageVector = ImageVector.vectorResource(
                                        id = R.drawable.ic_microphone1
                                    ),
                                    contentDescription = "Mute condition",
                                    modifier = Modifier
                                        .size(40.dp)
                                        .background(
                                            if (!model.isMicMuted) ZohoMEmeraldGreen else GetThemedColor(
                                                id = R.color.Gray_color
                                            ), RoundedCornerShape(40.dp)
                                        )
                                        .siteTestTag(testTag = "ALARM_DETAILS_MUTE_OPTION_MUTE")
                                        .clickable(onClick = {
                                            model.isMicMuted = false

                                            val vibrationEffect =
                                                VibrationEffect.createOneShot(
                                                    50,
                                                    VibrationEffect.DEFAULT_AMPLITUDE
                                                )
                                            (context.getSystemService(
                                                Context.VIBRATOR_SERVICE
                                            ) as? Vibrator)?.vibrate(
                                                vibrationEffect
                                            )
                                            model.setAlarmSpeakerConfiguration()
                                        })
                                        .padding(8.dp), colorFilter = null
                                )

                                // This mirrors the microphone icon: it is highlighted while muted,
                                // and a tap sets isMicMuted to true, vibrates, then calls
                                // setAlarmSpeakerConfiguration.
                                Image(
                                    imageVector = ImageVector.vectorResource(
                                        id = R.drawable.ic_microphone_off1
                                    ), contentDescription = "UnMute",
                                    modifier = Modifier
                                        .size(40.dp)
                                        .background(
                                            if (model.isMicMuted) ZohoMEmeraldGreen else GetThemedColor(
                                                id = R.color.Gray_color
                                            ), RoundedCornerShape(40.dp)
                                        )
                                        .siteTestTag(testTag = "ALARM_DETAILS_MUTE_OPTION_UNMUTE")
                                        .clickable(onClick = {
                                            model.isMicMuted = true
                                            val vibrationEffect =
                                                VibrationEffect.createOneShot(
                                                    50,
                                                    VibrationEffect.DEFAULT_AMPLITUDE
                                                )
                                            (context.getSystemService(Context.VIBRATOR_SERVICE) as? Vibrator)?.vibrate(
                                                vibrationEffect
                                            )
                                            model.setAlarmSpeakerConfiguration()

                                        })
                                        .padding(8.dp), colorFilter = null
                                )
                            }
                        }
                    }

                    // The speaker option panel follows the mute panel in the column.
                    SpeakerOptionComposable(modifier = Modifier, model)

                    // The close-speaker control is the last child of the column.
                    CloseSpeakerComposable(model)
                }

                if (uiState.value.showBottomSheet && showUnavailableMonitorsBottomSheet.value) {
                    // This sheet needs both the UI state's showBottomSheet and the
                    // unavailable-monitors flag. Each sheet below is an argument-less call gated
                    // by its own flag, so several true flags compose several sheets at once.
                    IncidentBottomSheetComposable()
                }

                if (showAddCommentBottomSheet.value) IncidentBottomSheetComposable()

                if (showUnMuteTimeBottomSheet.value) IncidentBottomSheetComposable()

                if (showMarkAsUnreadSheet.value) IncidentBottomSheetComposable()

                if (noMoreAlarmBottomSheet.value) {
                    // This sheet is gated by the no-more-alarms flag, like the other sheets.
                    IncidentBottomSheetComposable()
                }

                if (showDownTimeBottomSheet.value) IncidentBottomSheetComposable()

                if (canShowSpeakerOptionSheet.value) {
                    // The speaker option sheet composes only while canShowSpeakerOptionSheet is
                    // true, independently of the speakerOptionSheet state held above.
                    IncidentBottomSheetComposable()
                }

                if (showMuteTimeBottomSheet.value) IncidentBottomSheetComposable()
            }
        )
    }

    // This runs on first composition and again whenever selectedAlarm() returns a different value.
    // It clears the comment result and copies the alarm id into the model, so later actions use
    // the current alarm.
    LaunchedEffect(selectedAlarm()) {
        isAddCommentSuccessful = ""
        model.alarmId = selectedAlarm().alarmId
    }

    // The key is the value read at composition. "1" hides the main sheet, "-1" shows a
    // server-error toast, and an empty or any other string does nothing.
    LaunchedEffect(model.isAddCommentSuccessful()) {
        scope.launch {
            if (model.isAddCommentSuccessful() == "1") {
                modalBottomSheetState.hideAlarmSheetAfterBack(model)
            } else if (model.isAddCommentSuccessful() == "-1") {
                context.toast(context, R.string.server_error)
            }
        }
    }


    // Observing the request result as state makes each new value recompose and re-key the effect
    // below.
    val isDownRequestAccepted = model.isRequestAccepted().observeAsState()

    // The branch is chosen from the LiveData's current value, read directly. Only "1" and "-1"
    // lead to any action.
    LaunchedEffect(key1 = isDownRequestAccepted.value) {
        when (model.isRequestAccepted().value) {
            "1" -> {
                // On success the pending mute time and scheduled time are cleared first. If the
                // mute panel is open, it is closed, a mute event is recorded and the speaker
                // configuration is pushed.
                scope.launch {
                    selectedTimeForMute = ""
                    scheduledTime = ""
                    if (model.isOptionVisible) {
                        model.isOptionVisible = false
                        context.setEventTracker(
                            model.getScreenName(),
                            resources().getString(R.string.ga_event_download),
                            resources().getString(
                                R.string.ga_event_mute
                            )
                        )
                        model.setAlarmSpeakerConfiguration()
                    }
                    // This acknowledge path can run in the same pass as the mute block above if
                    // both flags are set. It marks the current user as acknowledged, adds their
                    // ZUID, rebuilds zuidList from the alarm id and the joined ZUID string, then
                    // calls setZuids and records an acknowledged event.
                    if (model.isAckOptionSelected) {
                        val zuid = ZPreferenceUtils(context).getZUID()
                        model.sethasCurrentUserAcknowledged(true)
                        model.setZuidList(zuid)
                        zuidList = ZuidList(
                            model.alarmId,
                            model.getAllZuidListAsString(zuid)
                        )
                        model.setZuids()
                        context.setEventTracker(
                            model.getScreenName(),
                            resources().getString(R.string.ga_event_download),
                            resources().getString(
                                R.string.ga_event_acknowledged
                            )
                        )
                    }

                    // Both results are cleared at the end, and the empty string set on
                    // isRequestAccepted() is a value the when above treats as nothing to do.
                    isAddCommentSuccessful = ""
                    isRequestAccepted().setValue("")
                }
            }

            "-1" -> {
                // On failure the same two results are cleared inside the scope.
                scope.launch {
                    isAddCommentSuccessful = ""
                    isRequestAccepted().setValue("")
                }
                // The error toast is shown at once, not inside the launched coroutine.
                context.toast(context, R.string.server_error)
            }

            else -> {
            }
        }
    }

    // System back uses a fixed priority: the main sheet, then the time-selection sheet, then the
    // speaker option sheet, and only then navigation.
    RunOnceBackHandler(onBackClick = {

        if (modalBottomSheetState.isVisible) {
            // Closing the main sheet also hides the speaker option sheet. The second hide starts
            // only after the first suspending call returns, because both run in one coroutine.
            scope.launch {
                modalBottomSheetState.hideAlarmSheetAfterBack(model)
                speakerOptionSheet.hideAlarmSheetAfterBack(model)
            }
        } else if (incidentTimeSelectionSheet.isVisible) {
            // The time-selection sheet is closed the same way, followed by the speaker option
            // sheet.
            scope.launch {
                incidentTimeSelectionSheet.hideAlarmSheetAfterBack(model)
                speakerOptionSheet.hideAlarmSheetAfterBack(model)
            }
        } else if (speakerOptionSheet.isVisible) {
            // The speaker option sheet on its own is hidden with nothing else.
            scope.launch {
                speakerOptionSheet.hideAlarmSheetAfterBack(model)
            }
        } else {
            // For users who are neither MSP nor BU, a previous entry plus a push notification
            // moves the task to the background through the context cast to Activity. Without a
            // push the entry is popped, and with no previous entry the task moves to the
            // background.
            if (!ZPreferenceUtils(context).isMSPUser() && !ZPreferenceUtils(
                    context
                ).isBuUser()
            ) {
                if (modalBottomSheetState.isVisible) {
                    scope.launch {
                        modalBottomSheetState
                            .hideAlarmSheetAfterBack(model)
                    }
                } else if (navController.previousBackStackEntry != null) {
                    if (isPushNotification) {
                        (context as Activity).moveTaskToBack(true)
                    } else {
                        navController.popBackStack()
                    }
                } else {
                    activity.moveTaskToBack(true)
                }
            } else {
                // For MSP or BU users this system-back path pops whenever a previous entry exists,
                // without checking isPushNotification, which differs from the app-bar back above.
                if (navController.previousBackStackEntry != null) {
                    navController.popBackStack()
                } else {
                    activity.moveTaskToBack(true)
                }
            }
        }
    })
}
