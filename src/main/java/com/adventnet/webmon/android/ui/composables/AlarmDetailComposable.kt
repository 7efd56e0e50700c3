/*
 * Renders an alarm's detail screen in Compose and holds the handlers its menus and bottom sheets
 * call. AlarmDetailComposable collects the view model's alarm-details flow and shows a loader, an
 * error, or one card per AlarmDetails. AlarmDetailCardContent fills each card with label and value
 * lines through AlarmDetailsRow. alarmDetailMonitorItem adds the monitor row, the RCA link and the
 * comments list. The non-composable handlers write a string into the view model's bottomSheetType
 * and then show or hide the SheetState they are given. getThePermittedActions turns the alarm
 * status, the 24-alarms filter and the user's role into an ordered list of action keys, using
 * getActions for custom-role users.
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
 * Top-level alarm detail screen. The whole body sits inside a let on the back-stack entry's "type"
 * argument, so nothing is composed when that argument is missing. While online, the chat operation
 * state can lay a confirmation or progress dialog over the screen, and the details flow picks
 * between error, loader and the detail cards. While offline, only the no-connection message is
 * shown. Actions the screen cannot finish itself go out through onAction as plain strings.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun AlarmDetailComposable(
    viewModel: AlarmDetailViewModel,
    scaffoldState: ScaffoldState,
    modifier: Modifier,
    navController: NavHostController,onBack:()->Unit,
    chatResponseState: State<OperationChatResponseState>,
    status:ConnectivityObserver.Status,instanceClass: InstanceClass,systemTheme:Boolean,
    preferenceUtils: ZPreferenceUtils,
    topBar: @Composable () -> Unit={},
    onAction: (String) -> Unit,
    onDelete:(String,TextFieldValue)->Unit,
) {

        navController.currentBackStackEntry?.arguments?.getString("type")?.let {
            Log.d("TAGSampleAlert", "AlertDetailComposable type: "+it )

            val responseState=viewModel.alarmDetailsResponseState.collectAsState()
            // responseState and alarmsState both collect viewModel.alarmDetailsResponseState, so
            // the nested when further down reads the same value the outer when has already
            // matched.
            val alarmsState=viewModel.alarmDetailsResponseState.collectAsState()
            var isRefreshing = remember {  mutableStateOf(false) }

            // 100.dp is both the drag distance that triggers a refresh and where the indicator
            // rests while refreshing. onRefresh fetches the shown alarm's monitor again; the flag
            // stays down, as the details' LOADING state shows the loader meanwhile.
            val pullRefreshState =
                rememberPullRefreshState(
                    refreshing = isRefreshing.value,
                    onRefresh = {
                        responseState.value.list?.filterIsInstance<AlarmDetails>()?.lastOrNull()?.monitorId?.let {
                            // The monitor id comes from the last AlarmDetails in the current list.
                            // If the list is null or holds no AlarmDetails, a pull does nothing.
                            // The view model's outageId is sent with the id.
                            viewModel.fetchMonitorDetails(it, viewModel.outageId)
                        }
                    },
                    refreshThreshold = 100.dp, refreshingOffset = 100.dp)

            // Visibility of the delete-alarm dialog. Only isVisible is read here, and every way
            // out of the dialog stores a fresh hidden state with null in its first field.
            val dialogState = remember {
                mutableStateOf<MonitorActionDialogState>(MonitorActionDialogState(null, false))
            }

            // Local copy that starts at "0". The success branch overwrites it from the view model
            // once details have loaded.
            var outageId: String="0"

            // Handed to each card so the reason long-press can reach the clipboard. It must be an
            // Activity there, because that handler casts it.
            val context = LocalContext.current
            val nameVal = rememberSaveable { mutableStateOf(TextFieldValue("")) }
            val focusRequester = remember { FocusRequester() }

            val selectedTheme = if (systemTheme) systemTheme else !isLightTheme()

            // Uses the Material 2 Scaffold so the passed ScaffoldState drives it. The bottom bar
            // and snackbar host are empty, so only topBar and the content are drawn.
            androidx.compose.material.Scaffold(
                scaffoldState = scaffoldState, modifier = modifier,
                topBar = topBar, bottomBar = {}, snackbarHost = {}
            ) {

                // The chat operation overlay is drawn only while online. When offline, a pending
                // confirmation or loading state is not shown at all.
                if (status==ConnectivityObserver.Status.Available){
                    when (chatResponseState.value) {
                        is OperationChatResponseState.SHOWCONFIRMATIONPOPUP -> {
                            // Preconditions: the state's data must be a String, which becomes the
                            // title, and message must be non-null, or this branch throws. Button
                            // labels fall back to the shared OK and Cancel strings. A click is
                            // reported to onAction only when the state carried that button's own
                            // text, and dismissing the dialog is treated as cancel.
                            AlertDialogComposable(
                                title = chatResponseState.value.data as String,
                                description = chatResponseState.value.message!!,
                                positiveText = chatResponseState.value.positiveButton ?: stringResource(R.string.s247_alert_dialog_ok),
                                negativeText = chatResponseState.value.cancelButton ?: stringResource(R.string.s247_common_cancel),
                                onDismiss = { if (chatResponseState.value.cancelButton != null) onAction("cancelButton") },
                                onPositiveButtonClicked = { if (chatResponseState.value.positiveButton != null) onAction("positivebutton") },
                                onNegativeButtonClicked = { if (chatResponseState.value.cancelButton != null) onAction("cancelButton") })
                        }
                        is OperationChatResponseState.SHOWLOADING -> {
                            // This loading indicator view will display loading until get success or failure
                            ProgressDialog(text = stringResource(R.string.s247_common_loading)) { }
                        }

                        is OperationChatResponseState.SUCCESS -> {
                            // This runs in an effect keyed on the state, so
                            // onAction("incident_chat") is sent once when the state becomes
                            // SUCCESS, not on every recomposition.
                            LaunchedEffect(chatResponseState.value) {
                                onAction("incident_chat")
                            }
                        }
                        is OperationChatResponseState.FAILURE -> {}
                        is OperationChatResponseState.HIDELOADING ->{}

                    }
                }

                // it is the Scaffold's content padding, which the util turns into insets for both
                // edges. Applying the insets as padding and then consuming them stops nested
                // children from padding for them a second time. imePadding comes after that and
                // lifts the content above the keyboard.
                val insets = instanceClass.zGeneralUtils.edgeToEdgeInsetsBoth(it)

                Column(
                    Modifier
                        .fillMaxSize()
                        .background(MaterialTheme.colorScheme.secondaryContainer)
                        .padding(insets)
                        .consumeWindowInsets(insets)
                        .imePadding(),
                    verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start
                ) {
                    DividerComposable()
                    // When offline, the pull-to-refresh box is not built, so no refresh can start
                    // until status is Available again.
                    if(status==ConnectivityObserver.Status.Available){
                        Box(
                            modifier = Modifier
                                .pullRefresh(pullRefreshState)
                                .fillMaxSize()
                                .background(MaterialTheme.colorScheme.secondaryContainer),
                            contentAlignment = Alignment.TopStart
                        ) {
                            // START and LOADING both show the loader, so the screen looks the same
                            // before any fetch and while a fetch is in flight.
                            when (responseState.value) {

                                is ResponseState.FAILURE -> {
                                    ErrorMessageComposable(responseState.value.message)
                                }
                                is ResponseState.LOADING -> {
                                    Loader()
                                }
                                is ResponseState.START -> {
                                    Loader()
                                }

                                is ResponseState.SUCCESS -> {
                                    // Copies the view model's outageId into the local variable
                                    // once per AlarmDetails. With no AlarmDetails in the list, the
                                    // local keeps "0".
                                    responseState.value.list?.filterIsInstance<AlarmDetails>()?.forEach { _ ->
                                        outageId = viewModel.outageId
                                    }
                                    when(alarmsState.value){
                                        is ResponseState.LOADING -> {
                                            Loader()
                                        }

                                        is ResponseState.START -> {
                                        }

                                        is ResponseState.SUCCESS -> {
                                            // Delete confirmation: Yes reports "Delete Alarm" to
                                            // onAction before hiding the dialog, so the caller
                                            // carries out the deletion. No and dismiss only hide
                                            // the dialog.
                                            if (dialogState.value.isVisible) {
                                                RedOutlinedAlertDialog(
                                                    title = stringResource(R.string.s247_delete_alarm),
                                                    description = stringResource(R.string.s247_delete_alarm_confirmation),
                                                    positiveButtonText = stringResource(R.string.s247_common_yes),
                                                    negativeButtonText = stringResource(R.string.s247_common_no),
                                                    onDismissed = {
                                                        dialogState.value = MonitorActionDialogState(null, false)
                                                    },
                                                    onPositiveButtonClicked = {
                                                        onAction("Delete Alarm")
                                                        dialogState.value = MonitorActionDialogState(null, false, null)

                                                    },
                                                    onNegativeButtonClicked = {
                                                        dialogState.value = MonitorActionDialogState(null, false)
                                                    },
                                                )
                                            }

                                            // Builds one full-height column per AlarmDetails in
                                            // the list, each with its own LazyColumn holding a
                                            // single item. A null or empty list draws nothing
                                            // under the loaded state.
                                            alarmsState.value.list?.filterIsInstance<AlarmDetails>()?.forEach { details: AlarmDetails ->
                                                    Column(
                                                        modifier = Modifier
                                                            .background(
                                                                if (isLightTheme()) MaterialTheme.colorScheme.background else MaterialTheme.colorScheme.secondaryContainer
                                                            )
                                                            .fillMaxWidth()
                                                            .fillMaxHeight(),
                                                        verticalArrangement = Arrangement.Top,
                                                        horizontalAlignment = Alignment.Start
                                                    ) {
                                                        LazyColumn(
                                                            modifier = Modifier.siteTestTag("ALARM_DETAILS_SCREEN_LAZY_COLUMN")
                                                        ) {

                                                            // Wrapping the one AlarmDetails in a list gives the
                                                            // LazyColumn a single scrolling item at index 0.
                                                            itemsIndexed(listOf(details)) { _, item ->

                                                                // The alarm's details card: monitor groups, host,
                                                                // last check, times, technician and reason.
                                                                Card(
                                                                    colors = CardDefaults.cardColors(
                                                                        if (isLightTheme()) MaterialTheme.colorScheme.background else MaterialTheme.colorScheme.secondaryContainer
                                                                    ),
                                                                    shape = RoundedCornerShape(0.dp)
                                                                ) {
                                                                    // Category is passed as an empty string, and
                                                                    // AlarmDetailCardContent still shows a category line
                                                                    // for it, because it hides only the literal "null".
                                                                    // The technician selection starts from the alarm's
                                                                    // techicianId, or empty when that is absent. It is
                                                                    // remembered without a key, so a changed id in later
                                                                    // data does not reset it.
                                                                    AlarmDetailCardContent(
                                                                        details = item,
                                                                        category = "",
                                                                        state = viewModel.technicianResponseState.collectAsState(),
                                                                        selectedTechnicianZuid = remember { mutableStateOf(item.techicianId.orEmpty()) },
                                                                        context = context
                                                                    )
                                                                }
                                                            }

                                                        }

                                                        // Leaves a gap of margin_large height under the
                                                        // list.
                                                        Spacer(
                                                            modifier = Modifier
                                                                .background(MaterialTheme.colorScheme.background)
                                                                .padding(bottom = dimensionResource(id = R.dimen.margin_large)))

                                                    }
                                            }


                                        }
                                        is ResponseState.FAILURE -> {
                                            ErrorMessageComposable(alarmsState.value.message)
                                        }
                                    }

                                }
                            }
                            // Drawn last inside the Box so it sits over the cards, centred at the
                            // top.
                            PullRefreshIndicator(
                                refreshing = isRefreshing.value, state = pullRefreshState,
                                modifier = Modifier.align(Alignment.TopCenter))
                        }
                    } else {
                        // The offline branch replaces the whole details area with the shared
                        // no-connection message.
                        var error = stringResource(id = R.string.s247_common_no_internet_connection)


                        ErrorMessageComposable(
                            message = error,
                        )                    }

                }

            }
        }
    }

// Monitor item of the alarm detail list: the monitor row, its details card,
// the RCA row and the comments section with one card per comment.
@SuppressLint("StateFlowValueCalledInComposition")
@Composable
internal fun LazyItemScope.alarmDetailMonitorItem(
    commonHomeAlarmsClass: InstanceClass,
    alarmCommentState: State<ResponseState>,
    viewModel: AlarmDetailViewModel,
    navHostController: NavHostController,
    monitorId: String,
    isFromDeepLink: Boolean,
    isFromDashboard: Boolean,
    details: AlarmDetails,
    onItemClick: (String) -> Unit,
    simpleDateFormat: ZPreferenceUtils,
    monitorType: String,
    showMoreOptionInDetailsMonitorSheet: State<Boolean>,
    showDeleteAlarmPopUp: MutableState<Boolean>,
    context: Context,
    deleteAlarmComment: Ref.ObjectRef<String>,
    commentId: String,
    showDeleteCommentPopUp: MutableState<Boolean>,
    showMoreOptionInAlarmDetailsSheet: MutableState<Boolean>,
    commentFocusRequest: FocusRequester,
    focusedField: State<Boolean>,
    historyCount: State<Boolean>,
    alarmDetailState: State<Boolean>,
) {
    // Monitor block: a clickable monitor row, the bordered details card, then either the RCA link
    // or an 18dp spacer, and finally a divider. Its background swaps colours with the theme, the
    // other way round from the details card inside it.
    Column(
        modifier = Modifier
            .fillMaxWidth(1f)
            .fillMaxHeight(1f)
            .background(
                if (isLightTheme()) {
                    MaterialTheme.colorScheme.secondaryContainer
                } else {
                    MaterialTheme.colorScheme.background
                }
            )
    ) {

        Row(
            modifier = Modifier
                .siteTestTag("ALARM_DETAILS_SCREEN_MONITOR_VIEW")
                .fillMaxWidth(1f)
                .clickable {
                    // A tap logs the analytics event, sets the widget status to show_alarm_details
                    // and bottomSheetType to "none", then opens monitor details. The route check
                    // compares against the unfilled route pattern, so no second copy is pushed
                    // when monitor details is already the current destination. The path carries
                    // monitorId, the two source flags, and false for the notification flag.
                    AppticsEventDetails.sendEventToApptics(AppticsEventDetails.Monitor_Details_Viewed_From_Alarm)
                    viewModel.alarmWidgetStatus = "show_alarm_details"
                    viewModel.bottomSheetType.value = "none"

                    if (navHostController.currentDestination?.route != "monitorDetailsMainComposable/{monitorId}/{isFromDeepLink}/{isFromDashboard}/{isFromNotification}") {
                        navHostController.navigate("monitorDetailsMainComposable/$monitorId/$isFromDeepLink/$isFromDashboard/false")
                    }
                }
                .padding(vertical = 16.dp, horizontal = 10.dp),

            verticalAlignment = Alignment.CenterVertically
        ) {
            // The status icon is chosen from the alarm's status code, and the monitor name is its
            // content description.
            Image(
                painter = painterResource(getStatusIconFromCode(details.status)),
                contentDescription = details.monname,
                modifier = Modifier
                    .align(Alignment.CenterVertically)
                    .padding(8.dp)
                    .width(32.dp)
                    .height(32.dp),
                alignment = Alignment.Center
            )

            Column(
                modifier = Modifier
                    .padding(
                        start = dimensionResource(R.dimen.margin_medium_plus)
                    )
                    .weight(0.8f), // Ensure this takes up available space
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // Monitor name
                details.monname?.let {
                    Text(
                        text = it,
                        modifier = Modifier
                            .siteTestTag("ALARM_DETAILS_SCREEN_MONITOR_NAME"),
                        color = MaterialTheme.colorScheme.onPrimary,
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Bold
                    )
                }

                // Monitor type
                details.montype?.let {
                    // Shows what simpleDateFormat.getMonitorGroupValuesCheck returns for montype,
                    // not the raw montype value.
                    Text(
                        text = simpleDateFormat.getMonitorGroupValuesCheck(it),
                        modifier = Modifier
                            .siteTestTag("ALARM_DETAILS_SCREEN_MONITOR_TYPE"),
                        color = MaterialTheme.colorScheme.onPrimary,
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Medium
                    )
                }
            }

            // Trailing icon inside the same Row
            Icon(
                painter = painterResource(R.drawable.ic_more_right_arrow),
                contentDescription = "",
                modifier = Modifier
                    .siteTestTag("ALARM_DETAILS_SCREEN_ARROW")
                    .padding(horizontal = dimensionResource(id = R.dimen.margin_small)),
            )
        }
        // Bordered card holding the same lines as on the top-level screen. Here the category shown
        // is the monitorType argument.
        Card(
            shape = RoundedCornerShape(5.dp),
            border = BorderStroke(
                width = 1.dp,
                color = if (!isLightTheme()) {
                    colorResource(R.color.backgroundColorDark)
                } else {
                    Color.Black.copy(0.1f)
                }
            ),
            modifier = Modifier.padding(horizontal = 18.dp)
        ) {
            // The technician row of the card looks the assigned technician up in the list.
            AlarmDetailCardContent(
                details = details,
                category = monitorType,
                state = viewModel.technicianResponseState.collectAsState(),
                selectedTechnicianZuid = remember { mutableStateOf(details.techicianId.orEmpty()) },
                context = context,
            )
        }


        // The RCA link appears only when rcaFlag is set, and a tap reports "RCA" through
        // onItemClick. Without the flag, an 18dp spacer keeps the gap before the divider.
        if (details.rcaFlag) {
            Row(modifier = Modifier
                .siteTestTag("ALARM_DETAILS_SCREEN_RCA")
                .padding(horizontal = 18.dp, vertical = 18.dp)
                .border(
                    width = 1.dp, color = alarmBlue, shape = RoundedCornerShape(5.dp)
                )
                .clickable {
                    onItemClick("RCA")
                }, verticalAlignment = Alignment.CenterVertically) {
                Text(
                    text = stringResource(R.string.s247_common_root_cause_analysis),
                    modifier = Modifier
                        .padding(
                            horizontal = 20.dp,
                            vertical = dimensionResource(id = R.dimen.horizontal_margin),
                        ),
                    color = alarmBlue,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Bold
                )

                // The weighted spacer pushes the arrow to the end of the row.
                Spacer(modifier = Modifier.weight(1f))
                Icon(

                    painter = painterResource(R.drawable.ic_more_right_arrow),
                    contentDescription = "",
                    modifier = Modifier
                        .padding(
                            end = dimensionResource(id = R.dimen.margin_medium_),
                            start = 0.dp,
                            top = 0.dp,
                            bottom = 0.dp
                        ),
                    tint = alarmBlue
                )
            }
        } else {
            Spacer(modifier = Modifier.size(18.dp))
        }
        DividerComposable()
    }

    // COMMENTS
    if (commonHomeAlarmsClass.zPreferenceUtils.getRoleId() != "10") {
        // Comments are shown only for users whose role id is not "10". LOADING shows a loader and
        // SUCCESS shows the header and the cards. Every other state, START and FAILURE included,
        // draws nothing here.
        when (alarmCommentState.value) {
            is ResponseState.LOADING -> {

                Loader()

            }

            is ResponseState.SUCCESS -> {

                Row(
                    modifier = Modifier
                        .background(
                            if (!isLightTheme()) {
                                colorResource(R.color.Black)
                            } else {
                                backGroundColor
                            },
                            shape = RoundedCornerShape(5.dp)
                        )
                        .padding(
                            horizontal = 10.dp,
                            vertical = dimensionResource(id = R.dimen.margin_medium_)
                        )
                        .fillMaxWidth(1f), verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        text = stringResource(id = R.string.s247_comments),
                        fontWeight = FontWeight.ExtraBold,
                        fontSize = 20.sp,
                        modifier = Modifier
                            .padding(
                                start = dimensionResource(id = R.dimen.margin_medium_),
                                top = 12.dp,
                                end = dimensionResource(id = R.dimen.margin_medium_)
                            )
                            .siteTestTag("ALARM_DETAILS_SCREEN_COMMENTS_HEADER"),
                        color = MaterialTheme.colorScheme.onPrimary
                    )
                    Row(
                        modifier = Modifier
                            .padding(
                                start = dimensionResource(id = R.dimen.margin_medium_),
                                top = 14.dp,
                                end = dimensionResource(id = R.dimen.margin_medium_)
                            )
                            .border(
                                1.dp,
                                MaterialTheme.colorScheme.onPrimary.copy(0.2f),
                                RoundedCornerShape(5.dp)
                            )
                            .align(Alignment.CenterVertically),
                        horizontalArrangement = Arrangement.Center,
                        verticalAlignment = Alignment.Top
                    ) {
                        // The count is the size of the whole state list, which may hold items that
                        // are not AlarmComment; the cards below skip those items. When the list is
                        // null, the text reads "null".
                        Text(
                            text = alarmCommentState.value.list?.size?.toString()
                                ?: "null",
                            modifier = Modifier
                                .siteTestTag("ALARM_DETAILS_SCREEN_COMMENTS_COUNT")
                                .padding(
                                    horizontal = 16.dp,
                                    vertical = 3.dp
                                ),
                            fontSize = 14.sp,
                            color = MaterialTheme.colorScheme.onPrimary,
                            textAlign = TextAlign.Center

                        )

                    }

                }
                Column(
                    modifier = Modifier
                        .siteTestTag("ALARM_DETAILS_SCREEN_COMMENTS_COLUMN"),
                    horizontalAlignment = Alignment.Start,
                    verticalArrangement = Arrangement.Top
                ) {
                    // Repeats the role check from the outer condition inside the column.
                    if (commonHomeAlarmsClass.zPreferenceUtils.getRoleId() != "10") {
                        alarmCommentState.value.list?.filterIsInstance<AlarmComment>()?.let { comments ->
                            comments.forEachIndexed { index, comment ->
                                val view = LocalHapticFeedback.current
                                // Remarks are held in a Ref so the card content can read and
                                // replace them. The view model's new comment is remembered once
                                // per comment slot at first composition. When that value is empty,
                                // the remark falls back to this comment's own text, so a new
                                // comment of "" and a comment text of "Checked" give "Checked".
                                val remarks = Ref.ObjectRef<String>()
                                remarks.element = remember { viewModel.alarmNewComment.value }
                                if (remarks.element == "") remarks.element = comment.comment.toString()
                                // Per-comment flags. isDeleteAccessDenied goes to the card
                                // content, and expanded opens this comment's delete dialog. Both
                                // are remembered by loop position, so removing an earlier comment
                                // moves these flags onto the comment that takes its place.
                                val isDeleteAccessDenied = remember { mutableStateOf(false) }
                                val expanded = remember { mutableStateOf(false) }
                                if (expanded.value) {
                                    // Yes stores the comment id, or empty, in the shared
                                    // deleteAlarmComment Ref before the delete call starts. No and
                                    // dismiss only close the dialog.
                                    RedOutlinedAlertDialog(
                                        title = stringResource(id = R.string.s247_common_delete),
                                        description = stringResource(id = R.string.s247_delete_comment_confirmation),
                                        positiveButtonText = stringResource(id = R.string.s247_common_yes),
                                        negativeButtonText = stringResource(id = R.string.s247_common_no),
                                        onNegativeButtonClicked = { expanded.value = false },
                                        onPositiveButtonClicked = {
                                            // Deletes this comment of the alarm on the server.
                                            expanded.value = false
                                            deleteAlarmComment.element = comment.id.orEmpty()
                                            viewModel.deleteAlarmComments(monitorId, viewModel.outageId, comment.id)
                                        },
                                        onDismissed = { expanded.value = false })
                                }
                                // Bottom padding is 60dp for the comment equal to the list's last
                                // element and 4dp for every other comment, which leaves room under
                                // the final card. The lazyList modifiers give each card the list
                                // length and its own index for tests.
                                Card(
                                    modifier = Modifier
                                        .fillMaxWidth(1f)
                                        .lazyListLength(comments.size)
                                        .lazyListItemPosition(index)
                                        .background(
                                            if (!isLightTheme()) {
                                                colorResource(R.color.Black)
                                            } else {
                                                backGroundColor
                                            },
                                            shape = RoundedCornerShape(5.dp)
                                        )
                                        .padding(
                                            start = 18.dp,
                                            top = 14.dp,
                                            end = 18.dp,
                                            bottom = if (alarmCommentState.value.list != null && comment == alarmCommentState.value.list?.last()) {
                                                60.dp
                                            } else 4.dp
                                        ),
                                ) {
                                    // All the shared state is passed positionally, so the argument
                                    // order must stay in step with alarmCommentCardContent's
                                    // parameter list.
                                    alarmCommentCardContent(
                                        alarmCommentState,
                                        index,
                                        comment,
                                        commonHomeAlarmsClass,
                                        isDeleteAccessDenied,
                                        viewModel,
                                        remarks,
                                        showDeleteCommentPopUp,
                                        view,
                                        context,
                                        isFromDeepLink,
                                        isFromDashboard,
                                        showMoreOptionInAlarmDetailsSheet,
                                        expanded,
                                        commentFocusRequest,
                                        focusedField,
                                        deleteAlarmComment,
                                        monitorId,
                                        viewModel.outageId,
                                        historyCount,
                                        alarmDetailState,
                                    )
                                }

                            }
                        }
                    }
                }
            }

            else -> {

            }
        }
    }
}

// Private composable helpers that draw the visited-by count and the technician
// avatar rows of the alarm detail screen.

@Composable
internal fun VisitedByCount(
    visitedByCountState: State<ResponseState>
) {
    // The count is the list size. A null list makes size.toString() return "null", which is shown
    // as empty text. For example, three visitors show "3", and no list shows only the icon.
    Row(
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Icon(
            painter = painterResource(id = R.drawable.ic_visited_by),
            contentDescription = "Visited By",
            modifier = Modifier.padding(start = 10.dp),
            tint = MaterialTheme.colorScheme.onPrimary
        )
        Text(
            text = if(visitedByCountState.value.list?.size.toString() == "null") "" else visitedByCountState.value.list?.size.toString(),
            modifier = Modifier.padding(start = 4.dp),
            color = MaterialTheme.colorScheme.onPrimary,
            fontSize = 16.sp,
            fontWeight = FontWeight.Normal,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
        )
    }
}

/**
 * Shows the assigned technician's picture, loaded from the contacts URL with technicianAvatar
 * appended. The assign icon is shown instead when technicianAvatar is empty or contains "null"
 * anywhere. When an auth token exists, the request sends it as the Authorization header. Both
 * request variants use the URL as disk and memory cache key, show the profile drawable while
 * loading and on error, and crop the image to a circle before the 5dp rounded clip.
 */
@Composable
internal fun TechnicianAvatar(
    viewModel: AlarmDetailViewModel,
    technicianAvatar: String
) {
    Row(
        verticalAlignment = Alignment.Top,
        horizontalArrangement = Arrangement.Start,
    ) {
        val authToken = viewModel.getAuthToken()
        if (technicianAvatar.isEmpty() || technicianAvatar.contains("null")) {
            Icon(
                painter = painterResource(id = R.drawable.ic_assign_technician),
                contentDescription = "Assign",
                tint = MaterialTheme.colorScheme.onPrimary
            )
        } else {
            val scPdUrl = viewModel.getContactsUrl() + technicianAvatar
            val painter = if (authToken != null) {
                // The request is remembered by URL alone, so if the token changes while the URL
                // stays the same, the earlier request is kept.
                val model = remember(scPdUrl) {
                    ImageRequest.Builder(context = ApplicationClass.instance)
                        .data(scPdUrl)
                        .addHeader("Authorization", authToken)
                        .diskCacheKey(scPdUrl)
                        .memoryCacheKey(scPdUrl)
                        .placeholder(R.drawable.profile)
                        .error(R.drawable.profile)
                        .transformations(CircleCropTransformation())
                        .build()
                }
                rememberAsyncImagePainter(model = model)
            } else {
                val model = remember(scPdUrl) {
                    ImageRequest.Builder(context = ApplicationClass.instance)
                        .data(scPdUrl)
                        .diskCacheKey(scPdUrl)
                        .memoryCacheKey(scPdUrl)
                        .placeholder(R.drawable.profile)
                        .error(R.drawable.profile)
                        .transformations(CircleCropTransformation())
                        .build()
                }
                rememberAsyncImagePainter(model = model)
            }

            Image(
                painter = painter,
                contentDescription = "",
                modifier = Modifier
                    .size(
                        dimensionResource(R.dimen.alarm_technician_image),
                        dimensionResource(R.dimen.alarm_technician_image)
                    )
                    .clip(RoundedCornerShape(5.dp)),
                contentScale = ContentScale.Crop
            )
        }
    }
}

/**
 * Loads images the same way as TechnicianAvatar. An empty path leaves the row empty rather than
 * showing the assign icon, and a path containing "null" is still requested.
 */
@Composable
internal fun TechnicianAvatarIfPresent(
    path: String,
    viewModel: AlarmDetailViewModel,
) {
    Row(
        verticalAlignment = Alignment.Top,
        horizontalArrangement = Arrangement.Start,
    ) {
        if (path.isNotEmpty()) {

            val authToken = viewModel.getAuthToken()
            val scPdUrl = viewModel.getContactsUrl() + path

            val painter = if (authToken != null) {
                val model = remember(scPdUrl) {
                    ImageRequest.Builder(context = ApplicationClass.instance)
                        .data(scPdUrl)
                        .addHeader("Authorization", authToken)
                        .diskCacheKey(scPdUrl)
                        .memoryCacheKey(scPdUrl)
                        .placeholder(R.drawable.profile)
                        .error(R.drawable.profile)
                        .transformations(CircleCropTransformation())
                        .build()
                }
                rememberAsyncImagePainter(model = model)
            } else {
                val model = remember(scPdUrl) {
                    ImageRequest.Builder(context = ApplicationClass.instance)
                        .data(scPdUrl)
                        .diskCacheKey(scPdUrl)
                        .memoryCacheKey(scPdUrl)
                        .placeholder(R.drawable.profile)
                        .error(R.drawable.profile)
                        .transformations(CircleCropTransformation())
                        .build()
                }
                rememberAsyncImagePainter(model = model)
            }

            Image(
                painter = painter,
                contentDescription = "",
                modifier = Modifier
                    .size(
                        dimensionResource(R.dimen.alarm_technician_image),
                        dimensionResource(R.dimen.alarm_technician_image)
                    )
                    .clip(RoundedCornerShape(5.dp)),
                contentScale = ContentScale.Crop
            )
        }
    }
}

// Card content that lists an alarm's monitor groups, host, last check, category,
// creation time, duration, technician and reason.
@Composable
private fun ColumnScope.AlarmDetailCardContent(
    details: AlarmDetails,
    category: String,
    state: State<ResponseState>,
    selectedTechnicianZuid: MutableState<String>,
    context: Context
) {

    Column(
        modifier = Modifier.background(if (isLightTheme()) MaterialTheme.colorScheme.secondaryContainer else MaterialTheme.colorScheme.background),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The monitor-groups heading and value appear only when the group string has content, and
        // the value is shown as one block of text.
        if (details.monitor_group_array.length > 0) {
            Text(
                text = stringResource(R.string.s247_common_monitor_groups),
                modifier = Modifier.align(Alignment.Start)
                    .padding(start = 20.dp, top = dimensionResource(R.dimen.horizontal_margin), end = 20.dp, bottom = 1.dp),
                color = MaterialTheme.colorScheme.onPrimary,
                fontSize = 12.sp,
                textAlign = TextAlign.Start
            )

            Text(
                text = details.monitor_group_array,
                modifier = Modifier.siteTestTag("ALARM_DETAILS_SCREEN_MONITOR_GROUPS")
                    .padding(start = 20.dp, end = 20.dp, bottom = 4.dp)
                    .align(Alignment.Start),
                color = MaterialTheme.colorScheme.onPrimary,
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Start,
                lineHeight = 22.sp
            )
        }

        Spacer(modifier = Modifier.size(8.dp))

        // The label is the alarm's dispLabel when one is present, otherwise the host-name string.
        // The whole line is skipped when displayName is null or empty.
        if (!details.displayName.isNullOrEmpty()) {
            AlarmDetailsRow(
                if(!details.dispLabel.isNullOrEmpty()) "${details.dispLabel}" else stringResource(R.string.s247_monitor_detail_host_name),
                "${details.displayName}"
            )
        }

        // A null lastPolledAt skips the line. An empty one maps to "" and still draws the line
        // with a blank value.
        val lastChecked = if (details.lastPolledAt?.length == 0) "" else details.lastPolledAt
        lastChecked?.let {
            AlarmDetailsRow(
                stringResource(R.string.s247_last_checked_alarms), it
            )
        }
        // Only the literal "null", after trimming, hides the category. An empty category, as the
        // top-level screen passes, still shows the line with a blank value.
        if (category.trim() != "null") {
            AlarmDetailsRow(
                stringResource(R.string.s247_alarms_category),
                category
            )
        }
        details.creation_time?.let {
            AlarmDetailsRow(
                stringResource(R.string.s247_alarms_created_time),
                it
            )
        }
        // Duration has no guard, so this line is drawn for every alarm, with the duration turned
        // into text by the string template.
        AlarmDetailsRow(
            stringResource(
                R.string.s247_alarms_alarm_duration
            ), "${details.duration}"
        )
        // A technician line needs a non-empty selected id and a matching zuid among the
        // AssignTechnician items of the technician state. While that list is loading, or when it
        // holds no match, no line is drawn.
        if (selectedTechnicianZuid.value.length > 0) {
            val technician : AssignTechnician? = state.value.list?.filterIsInstance<AssignTechnician>()?.find { it.zuid == selectedTechnicianZuid.value }
            technician?.display_name?.let {
                AlarmDetailsRow(
                    stringResource(R.string.s247_alarms_technician),
                    it
                )
            }
        }
        Spacer(
            modifier = Modifier.height(
                dimensionResource(R.dimen.margin_medium_)
            )
        )
        // The reason card has square top corners and rounded bottom corners, so it closes off the
        // card above it.
        if (!details.reason.isNullOrEmpty()) {
            val cardShape = RoundedCornerShape(
                topStart = 0.dp, topEnd = 0.dp,
                bottomEnd = dimensionResource(R.dimen.margin_medium_),
                bottomStart = dimensionResource(R.dimen.margin_medium_),
            )
            Card(
                shape = cardShape, colors = CardDefaults.cardColors(
                    containerColor = if (isLightTheme())
                        MaterialTheme.colorScheme.background
                    else colorResource(R.color.second_background)
                )
            ) {
                val interactionSource = remember { MutableInteractionSource() }
                // A long press copies the reason to the clipboard under the label "reason". A
                // plain tap does nothing and shows no ripple. The context is cast to Activity
                // before the clipboard service is fetched, so it must be one.
                Column(modifier = Modifier.combinedClickable(
                    interactionSource = interactionSource,
                    indication = null,
                    onLongClick = {
                        // copy reason to clipboard
                        Modifier.siteTestTag("ALARM_DETAILS_SCREEN_REASON_COPY")
                        val clipboard =
                            (context as Activity).getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                        val clip = ClipData.newPlainText("reason", details.reason)
                        clipboard.setPrimaryClip(clip)
                    },
                    onClick = {})
                    .padding(
                        horizontal = 20.dp
                    ).fillMaxWidth(),
                    verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
                    Text(
                        text = stringResource(R.string.s247_alarm_detail_reason),
                        modifier = Modifier.padding(top = 14.dp, bottom = 10.dp)
                            .siteTestTag("ALARM_DETAILS_SCREEN_REASON_HEADER"),
                        color = anomalyRed,
                        fontWeight = FontWeight.Bold
                    )
                    // The !! holds because this block runs only when reason is non-empty.
                    // Surrounding whitespace is trimmed for display.
                    Text(
                        text = details.reason!!.trim(),
                        color = anomalyRed,
                        modifier = Modifier.siteTestTag("ALARM_DETAILS_SCREEN_REASON").padding(bottom = 18.dp),
                        lineHeight = 25.sp,
                    )
                }
            }
        }
    }
}

/**
 * Four indented choices of maintenance length. Each tap sets state to true and stores a fixed
 * value ("5 Mins", "15 Mins", "30 Mins" or "60 Mins") in the view model's
 * scheduleMaintenanceSelectedTime. The labels on screen come from resources and are separate from
 * the stored values.
 */
@Composable
fun AnimatedVisibilityScope.scheduleMaintenanceOptions(
    model: AlarmDetailViewModel,
    state: MutableState<Boolean>
) {
    Column(
        modifier = Modifier.padding(start = 48.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        ScheduledTimeText(
            stringResource(id = R.string.s247_filter_five_mins),
            onclick = {
                Modifier.siteTestTag("ALARM_DETAILS_SCREEN_SCHEDULE_MAINTENANCE_5_MINS")
                state.value = true
                model.scheduleMaintenanceSelectedTime.value = "5 Mins"
            })
        ScheduledTimeText(
            stringResource(id = R.string.s247_filter_fifteen_mins), onclick = {
                Modifier.siteTestTag("ALARM_DETAILS_SCREEN_SCHEDULE_MAINTENANCE_15_MINS")
                state.value = true
                model.scheduleMaintenanceSelectedTime.value = "15 Mins"
            })
        ScheduledTimeText(
            stringResource(id = R.string.s247_filter_thirty_mins),
            onclick = {
                Modifier.siteTestTag("ALARM_DETAILS_SCREEN_SCHEDULE_MAINTENANCE_30_MINS")
                state.value = true
                model.scheduleMaintenanceSelectedTime.value = "30 Mins"
            })
        ScheduledTimeText(stringResource(id = R.string.s247_filter_sixty_mins), onclick = {
            Modifier.siteTestTag("ALARM_DETAILS_SCREEN_SCHEDULE_MAINTENANCE_60_MINS")
            state.value = true
            model.scheduleMaintenanceSelectedTime.value = "60 Mins"
        })
    }
}

/**
 * Row for one technician: a picture when zuid is non-empty, then the name and, when present, the
 * email. A technician with an empty display_name produces nothing. The image URL is url followed
 * by zuid, so url "u/" and zuid "42" give "u/42". A non-null bearerToken is sent unchanged as the
 * Authorization header.
 */
@Composable
fun LazyItemScope.technicianRow(technician: AssignTechnician,url:String,bearerToken:String?) {
    if (technician.display_name.isNotEmpty()) {
        Row(
            modifier = Modifier.padding(start = 28.dp, top = 10.dp, bottom = 10.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            if (technician.zuid.isNotEmpty()) {
                val urlImage = url + technician.zuid
                val painter = if (bearerToken != null){
                    val imagePainter = remember(urlImage) {
                        ImageRequest.Builder(ApplicationClass.instance)
                            .data(urlImage)
                            .addHeader("Authorization",bearerToken)
                            .diskCacheKey(urlImage)
                            .memoryCacheKey(urlImage)
                            .placeholder(R.drawable.profile)
                            .error(R.drawable.profile)
                            .transformations(CircleCropTransformation())
                            .build()
                    }
                    rememberAsyncImagePainter(imagePainter)
                }else {
                    val imagePainter = remember(urlImage) {
                        ImageRequest.Builder(ApplicationClass.instance)
                            .data(urlImage)
                            .diskCacheKey(urlImage)
                            .memoryCacheKey(urlImage)
                            .placeholder(R.drawable.profile)
                            .error(R.drawable.profile)
                            .transformations(CircleCropTransformation())
                            .build()
                    }

                    rememberAsyncImagePainter(imagePainter)
                }

                Image(
                    painter = painter,
                    contentDescription = "",
                    modifier = Modifier
                        .size(36.dp)
                        .clip(RoundedCornerShape(5.dp)),
                    alignment = Alignment.Center,
                    contentScale = ContentScale.Crop
                )
            }
            Column(
                modifier = Modifier.padding(start = 22.dp),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    text = technician.display_name,
                    modifier = Modifier.siteTestTag("ALARM_DETAILS_SCREEN_VISITED_BY_LIST_NAME"),
                    color = MaterialTheme.colorScheme.onPrimary,
                    fontSize = 16.sp,
                    textAlign = TextAlign.Justify,
                )
                // The email is kept to one line, cut with an ellipsis, with 20dp left free at the
                // end.
                if (technician.email_address.isNotEmpty()) {
                    Text(
                        text = technician.email_address,
                        modifier = Modifier.siteTestTag("ALARM_DETAILS_SCREEN_VISITED_BY_LIST_EMAIL_ID")
                            .padding(end = 20.dp),
                        overflow = TextOverflow.Ellipsis,
                        color = MaterialTheme.colorScheme.onPrimary,
                        fontSize = 14.sp,
                        maxLines = 1
                    )
                }
            }
        }
    }
}

/**
 * One label, colon and value line. The weights 3.75, 0.25 and 6.25 split the width into 10.25
 * parts, so the label takes about 37%, the colon about 2% and the right-aligned value about 61%.
 */
@Composable
fun AlarmDetailsRow(keyString: String, valueString: String) {
    // Test tag for the value text, picked by the label shown in the row
    val testTagValue = when(keyString) {
        // The label is compared with each resource string in turn. Any other label, including the
        // host-name string and custom display labels, gets the WEBPAGE_URL tag.
        stringResource(R.string.s247_last_checked_alarms) ->  "ALARM_DETAILS_SCREEN_LAST_CHECKED"
        stringResource(R.string.s247_alarms_category) ->  "ALARM_DETAILS_SCREEN_CATEGORY"
        stringResource(R.string.s247_alarms_created_time) ->  "ALARM_DETAILS_SCREEN_CREATED_TIME"
        stringResource(R.string.s247_alarms_alarm_duration) ->  "ALARM_DETAILS_SCREEN_ALARM_DURATION"
        stringResource(R.string.s247_alarms_technician) ->  "ALARM_DETAILS_SCREEN_TECHNICIAN"
        else ->   "ALARM_DETAILS_SCREEN_WEBPAGE_URL"
    }
    Row(
        modifier = Modifier.padding(start = 20.dp,top = 4.dp, end = 20.dp, bottom = 4.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        Text(
            text = keyString,
            modifier = Modifier
                .weight(3.75f)
                .align(Alignment.Top),
            color = MaterialTheme.colorScheme.onPrimary,
            fontSize = 14.sp,
            textAlign = TextAlign.Start

        )
        Row(
            modifier = Modifier
                .weight(0.25f)
                .fillMaxHeight(1f)
                .padding(start = 4.dp)
                .align(Alignment.Top),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            Text(
                text = stringResource(R.string.colon),
                color = MaterialTheme.colorScheme.onPrimary,
                fontSize = 14.sp,
            )
        }
        Text(
            text = valueString,
            modifier = Modifier
                .weight(6.25f)
                .align(Alignment.Top)
                .siteTestTag(testTagValue),
            color = MaterialTheme.colorScheme.onPrimary,
            fontSize = 14.sp,
            textAlign = TextAlign.End
        )
    }
}

/**
 * Icon-and-title row that calls onclick when tapped, with no ripple. With showArrow, a second
 * clickable region fills the rest of the width and shows the up or down arrow according to
 * maintenanceExpanded. Its test tag names the current state, with EXPAND used while expanded.
 */
@Composable
fun ScheduleMaintenanceRow(
    title: String,
    imgSrc: Painter,
    onclick: () -> Unit, showArrow: Boolean = true,
    alarmDetailViewModel: AlarmDetailViewModel,
    paddingTop: Dp,
    paddingBottom: Dp
) {

    val interactionSource = remember { MutableInteractionSource() }

    Row(
        modifier = Modifier
            .clickable(interactionSource = interactionSource, indication = null) { onclick() }
            .padding(start = 30.dp, top = paddingTop, bottom = paddingBottom),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // The icon is tinted with onPrimary so it takes the same theme colour as the title.
        Image(painter = imgSrc, contentDescription = "", colorFilter = ColorFilter.tint(MaterialTheme.colorScheme.onPrimary))

        Text(text = title, modifier = Modifier.padding(start = 22.dp), color = MaterialTheme.colorScheme.onPrimary, fontSize = 16.sp)

        if (showArrow) {
            val testTag =
                if (alarmDetailViewModel.maintenanceExpanded.value) "ALARM_DETAILS_SCREEN_SCHEDULE_MAINTENANCE_EXPAND"
                else "ALARM_DETAILS_SCREEN_SCHEDULE_MAINTENANCE_COLLAPSE"

            val interactionSource1 = remember { MutableInteractionSource() }

            Row(
                modifier = Modifier
                    .siteTestTag(testTag)
                    .fillMaxWidth()
                    .padding(end = 20.dp)
                    .clickable(
                        interactionSource = interactionSource1,
                        indication = null,
                    ) {
                        onclick()
                    },
                horizontalArrangement = Arrangement.End,
                verticalAlignment = Alignment.CenterVertically
            ) {
                if (alarmDetailViewModel.maintenanceExpanded.value) {
                    Image(
                        painter = painterResource(id = R.drawable.ic_uparrow),
                        contentDescription = "",
                        colorFilter = ColorFilter.tint(MaterialTheme.colorScheme.onPrimary)
                    )
                } else {
                    Image(
                        painter = painterResource(id = R.drawable.ic_downarrow),
                        contentDescription = "",
                        colorFilter = ColorFilter.tint(MaterialTheme.colorScheme.onPrimary)
                    )
                }
            }
        }
    }
}

/**
 * Padding is applied before clickable, so the 28dp start, 20dp top and 10dp bottom margins cannot
 * be tapped, but the full remaining width of the text can.
 */
@Composable
fun ScheduledTimeText(text: String, onclick: () -> Unit) {
    Text(
        text = text,
        color = MaterialTheme.colorScheme.onPrimary,
        fontSize = 16.sp,

        modifier = Modifier
            .padding(
                start = 28.dp,
                end = 0.dp,
                top = 20.dp,
                bottom = 10.dp
            )
            .fillMaxWidth(1f)
            // Clickable without a ripple indication
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
                onClick = { onclick() }
            )
    )
}

/**
 * In demo mode only the warning flag is raised. Otherwise the sheet type becomes "Assign
 * Technician" before the coroutine starts, so the type is already set when
 * showAssignTechnicianSheet runs.
 */
internal fun onAssignTechnicianClick(
    instanceClass: InstanceClass,
    showWarningmessage: MutableState<Boolean>,
    alarmViewModel: AlarmDetailViewModel,
    scope: CoroutineScope,
    sheetState: SheetState
) {
    if (instanceClass.zPreferenceUtils.isDemoMode()) {
        showWarningmessage.value = true
    } else {
        alarmViewModel.bottomSheetType.value = "Assign Technician"
        scope.launch {
            showAssignTechnicianSheet(alarmViewModel, sheetState)
        }
    }
}

/**
 * Demo mode only raises the warning here as well. Otherwise the sheet opens only when isCustomRole
 * is true, the stored user is a custom-role user, and the role may write to the view model's
 * motype. In any other case the function returns without doing anything.
 */
internal fun onAssignTechnicianCustomRoleClick(
    instanceClass: InstanceClass,
    showWarningmessage: MutableState<Boolean>,
    isCustomRole: Boolean,
    alarmViewModel: AlarmDetailViewModel,
    scope: CoroutineScope,
    sheetState: SheetState
) {
    if (instanceClass.zPreferenceUtils.isDemoMode()) {
        showWarningmessage.value = true
    } else if (isCustomRole && instanceClass.zPreferenceUtils.isCustomRoleUser()) {
        if (getWriteAccessForMonitorType(alarmViewModel.motype)) {
            alarmViewModel.bottomSheetType.value = "Assign Technician"
            scope.launch {
                showAssignTechnicianSheet(alarmViewModel, sheetState)
            }
        }
    }
}

/**
 * Sets the sheet type to the scheduled-maintenance path before launching, then shows the sheet.
 */
internal fun onScheduleMaintenanceClick(
    alarmViewModel: AlarmDetailViewModel,
    scope: CoroutineScope,
    sheetState: SheetState
) {
    alarmViewModel.bottomSheetType.value = "home/operations/scheduled-maintenance"
    scope.launch {
        sheetState.show()
    }
}

/**
 * Same pattern as the maintenance handler, with the type "comment".
 */
internal fun onCommentClick(
    alarmViewModel: AlarmDetailViewModel,
    scope: CoroutineScope,
    sheetState: SheetState
) {
    alarmViewModel.bottomSheetType.value = "comment"
    scope.launch {
        sheetState.show()
    }
}

/**
 * Here the type is set inside the coroutine, just before show() suspends.
 */
internal fun onSheetRequested(
    scope: CoroutineScope,
    alarmViewModel: AlarmDetailViewModel,
    sheetState: SheetState
) {
    scope.launch {
        alarmViewModel.bottomSheetType.value = "Alarm Visited By"
        sheetState.show()
    }
}

/**
 * Typed text goes into both the edit value and the new-comment value, so a reader of either one
 * sees the latest text.
 */
internal fun onCommentChanged(
    alarmViewModel: AlarmDetailViewModel,
    comment: String
) {
    alarmViewModel.alarmEditComment.value = comment
    alarmViewModel.alarmNewComment.value = comment
}

/**
 * Focus is cleared and the sheet is hidden before the check, so an empty comment still closes the
 * sheet and then shows the toast. Only a zero-length comment is refused here; text made only of
 * spaces is sent through callCommentsApi("comment").
 */
internal fun onCommentDone(
    focusManager: FocusManager,
    scope: CoroutineScope,
    alarmNewComment: State<String>,
    callCommentsApi: (String) -> Unit,
    sheetState: SheetState,
    alarmViewModel: AlarmDetailViewModel,
    context: Context,
    keyboardAction: KeyboardActionScope
) {
    Modifier.siteTestTag("ALARM_DETAILS_SCREEN_COMMENT_DONE")
    focusManager.clearFocus()
    scope.launch {
        sheetState.hide()
    }
    if (alarmNewComment.value.length == 0) {

        scope.launch {

            showEmptyCommentError(context)
        }
    } else {

        callCommentsApi("comment")
    }
}

/**
 * Unlike onCommentDone, the text is trimmed first, so "  " is refused with the toast. This handler
 * neither clears focus nor hides the sheet.
 */
internal fun onCommentFieldAction(
    alarmNewComment: State<String>,
    scope: CoroutineScope,
    callCommentsApi: (String) -> Unit,
    context: Context
) {
    if (alarmNewComment.value.trim().length == 0) {
        scope.launch {

            showEmptyCommentError(context)

        }
    } else {

        callCommentsApi("comment")
    }
}

/**
 * Adds one lazy item for a technician. isAssignedTech becomes technicianRow's url and
 * selectedTechId its bearerToken, in that order.
 */
private fun addAssignTechnicianItem(
    technician: AssignTechnician,
    isAssignedTech: String,
    selectedTechId: String,
    lazyListScope: LazyListScope
) {
    lazyListScope.item {
        technicianRow(
            technician,
            isAssignedTech,
            selectedTechId
        )
    }
}

/**
 * Acts only when alarmWidgetStatus is "BACK_PRESSED", and first resets the status to
 * show_alarm_details. An open sheet is hidden and the screen stays. Otherwise, when there is an
 * entry to go back to, arrivals from insights navigate to the navigation route with
 * isFromMonitorDetails as its argument unless already there, and all other arrivals pop. With no
 * previous entry, the task moves to the background.
 */
private fun onAlarmDetailBack(
    alarmViewModel: AlarmDetailViewModel,
    sheetState: SheetState,
    scope: CoroutineScope,
    navController: NavHostController,
    isFromMonitorDetails: Boolean,
    mActivity: Activity,
    alarmWidgetStatus: String,
    isFromInsights: Boolean,
) {
    if (alarmWidgetStatus == "BACK_PRESSED") {
        Modifier.siteTestTag("ALARM_DETAILS_SCREEN_ASSIGN_TECHNICIAN_BACK")
        alarmViewModel.setAlarmWidgetStatus("show_alarm_details")
        if (sheetState.isVisible) {
            scope.launch {
                sheetState.hide()
            }
        } else {
            if (navController.previousBackStackEntry != null) {
                if (isFromInsights) {
                    if (navController.currentDestination?.route != "navigation/{isFromDashboard}") {
                        navController.navigate("navigation/$isFromMonitorDetails")
                    }
                } else {
                    navController.popBackStack()
                }
            } else {
                mActivity.moveTaskToBack(true)
            }
        }
    }
}

/**
 * Returns the action keys for the alarm's menu in a fixed order. The full set goes to statuses
 * "1", "2", "7", "8", "13" and "14", to custom-role users managing alarms, and to custom-role MSP
 * or BU users who can schedule. Status "3" gets the same set without delete. Every other case gets
 * only visited_By and view_technician_action, or the permission-filtered list from getActions for
 * custom-role users.
 */
@Composable
fun getThePermittedActions(
    alarmStatus: String?,
    navigationViewModel: NavigationViewModel,
    monitorType: String,
    isForManageAlarms: Boolean,
    canUseSchedule: Boolean,
    instances: InstanceClass,
    techId: String
): ArrayList<String> {
    return when {
        alarmStatus == "1" || alarmStatus == "2" || alarmStatus == "7" || alarmStatus.equals(
            "8"
        ) || alarmStatus == "13" || alarmStatus == "14" || (isForManageAlarms && instances.zPreferenceUtils.isCustomRoleUser()) || (canUseSchedule && instances.zPreferenceUtils.isCustomRoleUser() && (instances.zPreferenceUtils.isMSPUser() || instances.zPreferenceUtils.isBuUser())) -> {
            // With the 24-alarms filter on, assign is replaced by view_technician_action and
            // maintenance is dropped. For example, status "2" gives visited_By,
            // view_technician_action, delete_action and comment_action.
            if (navigationViewModel.is24AlarmsFiltered.value) {
                arrayListOf(
                    "visited_By", "view_technician_action", "delete_action", "comment_action"
                )
            } else {
                arrayListOf(
                    "visited_By",
                    "assign_action",
                    "maintenance_action",
                    "delete_action",
                    "comment_action"
                )
            }
        }

        else -> {
            when {
                alarmStatus == "3" -> {
                    // The same filter swap applies for status "3", which never gets delete_action.
                    if (navigationViewModel.is24AlarmsFiltered.value) {
                        arrayListOf(
                            "visited_By", "view_technician_action", "comment_action"
                        )
                    } else {
                        arrayListOf(
                            "visited_By", "assign_action", "maintenance_action", "comment_action"
                        )
                    }
                }

                else -> {
                    if (!navigationViewModel.zPreferenceUtils.isCustomRoleUser()) {
                        arrayListOf(
                            "visited_By", "view_technician_action"
                        )
                    } else {
                        // Arguments follow getActions' parameter order: user-management view
                        // access, write access for this monitor type, the filter flag,
                        // schedule-maintenance view access, delete access for this monitor type,
                        // and techId.
                        getActions(
                            getCustomRoleViewAccess(ModulesEnum.USER_MANAGEMENT.code),
                            getWriteAccessForMonitorType(monitorType),
                            navigationViewModel.is24AlarmsFiltered.value,
                            getCustomRoleViewAccess(ModulesEnum.SCHEDULE_MAINTENANCE.code),
                            getDeleteAccessForMonitorType(monitorType),
                            techId
                        )
                    }
                }
            }
        }
    }
}

// An empty comment is not sent; the user is asked to enter one.
private fun showEmptyCommentError(context: Context) {
    Toast.makeText(context, context.getString(R.string.s247_alarms_enter_comment), Toast.LENGTH_SHORT).show()
}

// Actions of a custom-role user, in the same order as for other users, each kept only when the
// role's module or monitor-type permission allows it.
private fun getActions(
    canViewUsers: Boolean,
    canWrite: Boolean,
    is24AlarmsFiltered: Boolean,
    canScheduleMaintenance: Boolean,
    canDelete: Boolean,
    techId: String
): ArrayList<String> {
    // Trace: with the filter off, canViewUsers true, canWrite false, techId "t1",
    // canScheduleMaintenance true and canDelete true, the result is visited_By,
    // view_technician_action and delete_action. Assign falls back to view because write is
    // missing, and maintenance and comment both need write, so they are left out.
    val actions = arrayListOf("visited_By")
    if (is24AlarmsFiltered) {
        if (techId.isNotEmpty()) actions.add("view_technician_action")
    } else {
        if (canViewUsers && canWrite) actions.add("assign_action")
        else if (techId.isNotEmpty()) actions.add("view_technician_action")
        if (canScheduleMaintenance && canWrite) actions.add("maintenance_action")
    }
    if (canDelete) actions.add("delete_action")
    if (canWrite) actions.add("comment_action")
    return actions
}
