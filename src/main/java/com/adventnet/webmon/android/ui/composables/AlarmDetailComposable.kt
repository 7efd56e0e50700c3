package com.adventnet.webmon.android.ui.composables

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

        // The whole screen is drawn only when the back stack entry carries a "type" argument;
        // without it this composable emits nothing at all.
        navController.currentBackStackEntry?.arguments?.getString("type")?.let {
            Log.d("TAGSampleAlert", "AlertDetailComposable type: "+it )

            // Both flows start from START, so the loader shows until the first real emission
            // arrives.
            val responseState=viewModel.detailsResponseState.collectAsState(initial = ResponseState.START())
            val alarmsState=viewModel.alarmsResponseState.collectAsState(initial = ResponseState.START())
            var isRefreshing = remember {  mutableStateOf(false) }

            // 100.dp is both the drag distance that triggers a refresh and where the indicator
            // rests while refreshing. onRefresh only raises the flag.
            val pullRefreshState =
                rememberPullRefreshState(
                    refreshing = isRefreshing.value,
                    onRefresh = {isRefreshing.value=true},
                    refreshThreshold = 100.dp, refreshingOffset = 100.dp)

            val dialogState = remember {
                mutableStateOf<MonitorActionDialogState>(MonitorActionDialogState())
            }

            // Plain local, not state: it is reset to "0" on every recomposition and then
            // overwritten while the details SUCCESS branch runs, before CardDetailComposable reads
            // it in the same pass. With several details items the last one's outageId wins; a null
            // or empty list leaves "0".
            var outageId: String="0"

            val context = LocalContext.current
            // This uses rememberSaveable, unlike the dialog and refresh flags, which use plain
            // remember and start over when this composable leaves composition.
            val nameVal = rememberSaveable { mutableStateOf(TextFieldValue("")) }
            val focusRequester = remember { FocusRequester() }

            // With SYSTEM_THEME the caller's systemTheme decides. Otherwise only DARK_THEME gives
            // dark, and any other stored value means light.
            val selectedTheme =
                if (ZPreferenceUtils.getTheen(context) == SYSTEM_THEME) {
                    systemTheme
                } else {
                    ZPreferenceUtils.getTheen(context) == DARK_THEME
                }

            Scaffold(
                scaffoldState = scaffoldState, modifier = modifier,
                topBar = topBar, bottomBar = {}, snackbarHost = {}, scaffoldNavController = navController
            ) {

                // The confirmation popup, the loading dialog and the chat navigation are handled
                // only while online.
                if (status==ConnectivityObserver.Status.Available){
                    when (chatResponseState.value) {
                        is OperationChatResponseState.SHOWCONFIRMATIONPOPUP -> {
                            // SHOWCONFIRMATIONPOPUP must carry a String in data and a non-null
                            // message, or the cast or the !! throws while composing.
                            AlertDialogComposable(
                                title = chatResponseState.value.data as String,
                                messageTxt = chatResponseState.value.message!!,
                                btnTxt = chatResponseState.value.positiveButton,
                                btnTwoTxt = chatResponseState.value.cancelButton,
                                dismissAction = { if (chatResponseState.value.cancelButton != null) onAction("cancelButton") },
                                confirmAction = { if (chatResponseState.value.positiveButton != null) onAction("positivebutton") },
                                cancelAction = { if (chatResponseState.value.cancelButton != null) onAction("cancelButton") })
                        }
                        is OperationChatResponseState.SHOWLOADING -> {
                            // This loading indicator view will display loading until get success or failure
                            ProgressDialog(text = stringResource(R.string.s247_common_loading)) { }
                        }

                        is OperationChatResponseState.SUCCESS -> {
                            // This runs during composition, not in an effect, so
                            // onAction("incident_chat") is sent again on every recomposition for
                            // as long as the state stays SUCCESS.
                            onAction("incident_chat")
                        }
                        is OperationChatResponseState.FAILURE -> {}
                        is OperationChatResponseState.HIDELOADING ->{}

                    }
                }

                // The insets are applied as padding and then consumed, so the later imePadding
                // adds only the part of the keyboard inset that goes beyond them, not the same
                // space twice.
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
                    // When offline, neither pull-to-refresh nor the details are offered, only the
                    // no-connection message.
                    if(status==ConnectivityObserver.Status.Available){
                        Box(
                            modifier = Modifier
                                .pullRefresh(pullRefreshState)
                                .fillMaxSize()
                                .background(MaterialTheme.colorScheme.secondaryContainer),
                            contentAlignment = Alignment.TopStart
                        ) {
                            // The alarms list is considered only after the details have loaded, so
                            // a details failure hides the alarms whatever their state.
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
                                    responseState.value.list?.forEach { it ->
                                        outageId = it.outageId
                                    }
                                    // While alarms are in START, nothing is drawn under the
                                    // divider, not even a loader.
                                    when(alarmsState.value){
                                        is ResponseState.LOADING -> {
                                            Loader()
                                        }

                                        is ResponseState.START -> {
                                        }

                                        is ResponseState.SUCCESS -> {
                                            // The delete confirmation can appear only while alarms
                                            // are loaded.
                                            if (dialogState.value.isVisible) {
                                                RedOutlinedAlertDialog(
                                                    title = stringResource(R.string.s247_delete_alarm),
                                                    messageTxt = stringResource(R.string.s247_delete_alarm_confirmation),
                                                    confirmTxt = stringResource(R.string.s247_common_yes),
                                                    dismissTxt = stringResource(R.string.s247_common_no),
                                                    onDismissRequest = {
                                                        dialogState.value = MonitorActionDialogState(null, false)
                                                    },
                                                    onConfirmation = {
                                                        onAction("Delete Alarm")
                                                        dialogState.value = MonitorActionDialogState(null, false, null)

                                                    },
                                                    onNegBtnClick = {
                                                        dialogState.value = MonitorActionDialogState(null, false)
                                                    },
                                                )
                                            }

                                            // Each alarm gets its own full-height Column, so
                                            // several alarms stack one below another rather than
                                            // sharing one list.
                                            alarmsState.value.list?.forEach { details: AlarmDetails ->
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

                                                            // A single alarm is wrapped in a list so it can use
                                                            // the lazy item API. The index is not used.
                                                            itemsIndexed(listOf(details)) { _, item ->

                                                                CardViewComposable(
                                                                    viewModel,
                                                                    detailsState = responseState,
                                                                    colors = CardDefaults.cardColors(
                                                                        if (isLightTheme()) MaterialTheme.colorScheme.background else FloatingBtnDarkTint
                                                                    ), horizontalMargin = 0.dp, innerPadding = 0.dp,
                                                                    instanceClass = instanceClass, notificationText = "",navController){
                                                                    // These settings make the card flat and edge to
                                                                    // edge: no top gap, full width, square corners and a
                                                                    // zero-width transparent border.
                                                                    topPadding = 0.dp
                                                                    maxWidth = true
                                                                    cardCornerRadius = 0.dp
                                                                    border = BorderStroke(
                                                                        0.dp,
                                                                        color = Color.Transparent
                                                                    )
                                                                    // Jira integration and menu items are turned off,
                                                                    // and editing is disabled on this screen. The
                                                                    // filter, sort and group IDs are read from the view
                                                                    // model each time this recomposes.
                                                                    CardDetailComposable(
                                                                        instanceClass,
                                                                        details = item,
                                                                        topBlockDetails = "",
                                                                        updateModel = { model, value ->
                                                                            onDelete(model, value)
                                                                        },
                                                                        updateBottomSheetShow = { it ->
                                                                            Log.d(
                                                                                "TAGAlarmClickAct",
                                                                                "AlarmDetailComposable:  $it"
                                                                            )
                                                                        },
                                                                        incidentLabelUpdate = { it ->
                                                                            Log.d(
                                                                                "TAGAlarmClickAct",
                                                                                "AlarmDetailComposable:  $it"
                                                                            )
                                                                        },
                                                                        preferenceUtils = preferenceUtils,
                                                                        systemState = selectedTheme,
                                                                        isEdit = false,
                                                                        cascadeDropdownItem = "",
                                                                        context = context,
                                                                        outageId = outageId,
                                                                        onAction = { it ->
                                                                            onAction(it)
                                                                            Log.d(
                                                                                "TAGCardDropdown",
                                                                                "AlarmDetailComposable:  $it"
                                                                            )
                                                                        },
                                                                        notesBottomSheetState = {},
                                                                        nameVal = nameVal,
                                                                        onNoteChange = { it },
                                                                        focusRequesterRoot = focusRequester,
                                                                        isJiraIntegrationReq = false,
                                                                        cardMenuItems = listOf(),
                                                                        viewModel.incidentFilterID.value,
                                                                        viewModel.incidentSortID.value,
                                                                        viewModel.incidentGroupID.value,
                                                                        null)

                                                                }
                                                            }

                                                        }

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
                            // Drawn last in the Box so it sits above the content, centred at the
                            // top.
                            PullRefreshIndicator(
                                refreshing = isRefreshing.value, state = pullRefreshState,
                                modifier = Modifier.align(Alignment.TopCenter))
                        }
                    } else {
                        // This is shown in place of the whole refreshable area while there is no
                        // connection.
                        var error = stringResource(id = R.string.s247_common_no_internet_connection)


                        ErrorMessageComposable(
                            inputTxt = error,
                        )                    }

                }

            }
        }
    }

// Monitor item of the alarm detail list: the monitor row, its details card,
// the RCA row and the comments section with one card per comment.
@SuppressLint("StateFlowValueCalledInComposition")
@Composable
private fun LazyItemScope.alarmDetailMonitorItem(
    commonHomeAlarmsClass: InstanceClass,
    alarmCommentState: State<ResponseState<AlarmComment>>,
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
    focusedField: State<AlarmDetailViewModel.FocusedField>,
    historyCount: State<Int?>,
    alarmDetailState: State<ResponseState<AlarmDetails?>?>,
) {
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
                    // Logs the event, then switches the widget status and clears the bottom sheet
                    // type before leaving, so the view model holds these values when the screen is
                    // returned to.
                    AppticsEventDetails.sendEventToApptics(AppticsEventDetails.Monitor_Details_Viewed_From_Alarm)
                    viewModel.alarmWidgetStatus = "show_alarm_details"
                    viewModel.bottomSheetType.value = "none"

                    // Navigates only when the current destination is not already the monitor
                    // details route, so repeated taps don't stack a second copy of that screen on
                    // the back stack.
                    if (navHostController.currentDestination?.route != "monitorDetailsMainComposable/{monitorId}/{isFromDeepLink}/{isFromDashboard}/{isFromNotification}") {
                        navHostController.navigate("monitorDetailsMainComposable/$monitorId/false/$isFromDeepLink/$isFromDashboard")
                    }
                }
                .padding(vertical = 16.dp, horizontal = 10.dp),

            verticalAlignment = Alignment.CenterVertically
        ) {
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

            // This is the only weighted child in the row, so it takes all leftover width whatever
            // the fraction is. That keeps the trailing arrow at the end of the row.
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
                    // The raw monitor type code is shown only after it goes through
                    // getMonitorGroupValuesCheck. A null type leaves the line out entirely.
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
            // state controls the more-options sheet for the monitor details, and state1 controls
            // the delete-alarm confirmation.
            alarmDetailCardContent(
                details = details,
                monitorType = monitorType,
                state = showMoreOptionInDetailsMonitorSheet,
                state1 = showDeleteAlarmPopUp,
                context = context,
            )
        }


        // The RCA row appears only when rcaFlag is set. Otherwise an 18dp spacer keeps the same
        // gap above the divider.
        if (details.rcaFlag) {
            Row(modifier = Modifier
                .siteTestTag("ALARM_DETAILS_SCREEN_RCA")
                .padding(horizontal = 18.dp, vertical = 18.dp)
                .border(
                    width = 1.dp, color = alarmBlue, shape = RoundedCornerShape(5.dp)
                )
                .clickable {
                    // The tap is passed up as the key "RCA", so the caller decides where it leads.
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

                // Pushes the arrow to the end of the bordered row.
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
        // Marks the end of the monitor section before the comments block, which is outside this
        // Column.
        DividerComposable()
    }

    // COMMENTS
    if (commonHomeAlarmsClass.zPreferenceUtils.getRoleId() != "10") {
        // Comments are skipped for role id "10". LOADING shows a loader and SUCCESS draws the
        // header and one card per comment. Any other state draws nothing, so an error leaves no
        // comments section at all.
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
                        // When the list is null, the badge shows the literal text "null" rather
                        // than zero.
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
                    if (commonHomeAlarmsClass.zPreferenceUtils.getRoleId() != "10") {
                        alarmCommentState.value.list?.let { comments ->
                            comments.forEachIndexed { index, comment ->
                                val view = LocalHapticFeedback.current
                                // The draft is read from alarmNewComment once per item position
                                // and kept by remember. Later changes to the view model value
                                // don't reach an item that is already composed.
                                val remarks = Ref.ObjectRef<String>()
                                remarks.element = remember { viewModel.alarmNewComment.value }
                                // An empty draft falls back to the comment's own text, so remarks
                                // is never left as the empty string here.
                                if (remarks.element == "") remarks.element = comment.comment.toString()
                                // These flags are remembered per comment position. Each card has
                                // its own access-denied flag and its own delete dialog, separate
                                // from the shared showDeleteCommentPopUp.
                                val isDeleteAccessDenied = remember { mutableStateOf(false) }
                                val expanded = remember { mutableStateOf(false) }
                                if (expanded.value) {
                                    // The confirm button maps to onClickTryAgain and runs
                                    // alarmCommentAction with this comment's expanded flag as the
                                    // popup state. Cancel and outside dismiss both just close the
                                    // dialog.
                                    RedOutlinedAlertDialog(
                                        titleValue = stringResource(id = R.string.s247_common_delete),
                                        textValue = stringResource(id = R.string.s247_delete_comment_confirmation),
                                        button1Value = stringResource(id = R.string.s247_common_yes),
                                        button2Value = stringResource(id = R.string.s247_common_no),
                                        onClickCancel = { expanded.value = false },
                                        onClickTryAgain = {
                                            alarmCommentAction(
                                                showDeleteCommentPopUp = expanded,
                                                deleteAlarmComment = deleteAlarmComment,
                                                viewModel = viewModel,
                                                monitorId = monitorId,
                                                commentId = commentId,
                                                comment = comment
                                            )
                                        },
                                        onDismiss = { expanded.value = false })
                                }
                                // The list length and index tags let tests find each comment card
                                // by position.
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
                                                // The comment matching the list's last element gets
                                                // 60dp of bottom space and the others get 4dp. The
                                                // match uses equality, not the index, so an earlier
                                                // comment equal to the last one also gets the larger
                                                // space.
                                                60.dp
                                            } else 4.dp
                                        ),
                                ) {
                                    // The card content receives both the per-comment expanded flag
                                    // and the shared delete popup flag, along with the draft text
                                    // in remarks.
                                    alarmCommentItem(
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
                                        commentId,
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
private fun VisitedByCount(
    visitedByCountState: State<ResponseState>
) {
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

@Composable
private fun TechnicianAvatar(
    viewModel: AlarmDetailViewModel,
    technicianAvatar: String
) {
    Row(
        verticalAlignment = Alignment.Top,
        horizontalArrangement = Arrangement.Start,
    ) {
        val authToken = viewModel.getAuthToken()
        // A path that is empty or contains "null" anywhere, such as "null" or "/photo/null",
        // counts as no technician and shows the assign icon instead of an image.
        if (technicianAvatar.isEmpty() || technicianAvatar.contains("null")) {
            Icon(
                painter = painterResource(id = R.drawable.ic_assign_technician),
                contentDescription = "Assign",
                tint = MaterialTheme.colorScheme.onPrimary
            )
        } else {
            // The path is appended to the contacts URL as is, with no separator added between
            // them.
            val scPdUrl = viewModel.getContactsUrl() + technicianAvatar
            val painter = if (authToken != null) {
                // The request is rebuilt only when the URL changes. A different auth token alone
                // reuses the request built earlier, header included.
                val model = remember(scPdUrl) {
                    // The disk and memory cache keys are the bare URL, so with-token and
                    // without-token loads of the same path share one cached image.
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
                // Without a token the request carries no Authorization header. The profile
                // drawable shows while loading and on failure.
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

            // Both sides use the same dimension, so the avatar is square. The 5dp rounded clip
            // applies on top of the circle crop done in the request.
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

@Composable
private fun TechnicianAvatarIfPresent(
    path: String,
    viewModel: AlarmDetailViewModel,
) {
    Row(
        verticalAlignment = Alignment.Top,
        horizontalArrangement = Arrangement.Start,
    ) {
        // An empty path leaves the row empty, with no assign icon. Unlike TechnicianAvatar, a path
        // containing "null" still gets loaded here.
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

    // The background colour follows the current theme: secondaryContainer in light theme,
    // background otherwise.
    Column(
        modifier = Modifier.background(if (isLightTheme()) MaterialTheme.colorScheme.secondaryContainer else MaterialTheme.colorScheme.background),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The monitor groups heading and value appear only when the groups text is non-empty.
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

        if (!details.displayName.isNullOrEmpty()) {
            // A non-empty dispLabel replaces the default host name label.
            AlarmDetailsRow(
                if(!details.dispLabel.isNullOrEmpty()) "${details.dispLabel}" else stringResource(R.string.s247_monitor_detail_host_name),
                "${details.displayName}"
            )
        }

        // An empty lastPolledAt stays an empty string, not null, so the row still shows with a
        // blank value; only a null value hides it.
        val lastChecked = if (details.lastPolledAt?.length == 0) "" else details.lastPolledAt
        lastChecked?.let {
            AlarmDetailsRow(
                stringResource(R.string.s247_last_checked_alarms), it
            )
        }
        // The row is hidden only when category reads as the literal text "null", ignoring
        // surrounding whitespace; an empty category still gets a row.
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
        // Unlike the other rows, the duration row is always shown.
        AlarmDetailsRow(
            stringResource(
                R.string.s247_alarms_alarm_duration
            ), "${details.duration}"
        )
        // An empty zuid means no technician is selected, so the lookup is skipped.
        if (selectedTechnicianZuid.value.length > 0) {
            // If the technician list is null or no entry matches the selected zuid, no technician
            // row is shown.
            val technician : AssignTechnician? = state.value.list?.find { it.zuid == selectedTechnicianZuid.value }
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
        if (!details.reason.isNullOrEmpty()) {
            // The top corners stay square and only the bottom corners are rounded.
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
                // The interaction source is remembered so it survives recomposition; with no
                // indication, presses show no ripple.
                val interactionSource = remember { MutableInteractionSource() }
                // Only a long press does anything: it copies the untrimmed reason to the
                // clipboard. The context must be an Activity, or the cast throws. onClick is
                // required by combinedClickable and is left empty.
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
                    // The check on reason above guarantees it is non-null here; it is trimmed only
                    // for display.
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
 * Each option sets state to true and stores a fixed English value in
 * scheduleMaintenanceSelectedTime, not the localized label shown to the user.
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
        // The label comes from resources but the stored value is the literal "5 Mins", so the
        // label and the literal must change together.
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

@Composable
fun LazyItemScope.technicianRow(it: AssignTechnician,url:String,bearerToken:String?) {
    if (it.display_name.isNotEmpty()) {
        Row(
            modifier = Modifier.padding(start = 28.dp, top = 10.dp, bottom = 10.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            if (it.zuid.isNotEmpty()) {
                // The image address is url followed directly by zuid, so url must end with any
                // separator it needs: url "a/" and zuid "42" give "a/42".
                val urlImage = url + it.zuid
                // A null bearerToken sends the request without an Authorization header. Both
                // branches use urlImage as the disk and memory cache key, so a cached image is
                // reused whether or not a token was sent.
                val painter = if (bearerToken != null){
                    // The request is rebuilt only when urlImage changes. A new bearerToken with
                    // the same urlImage keeps the earlier request.
                    val imagePainter = remember(urlImage) {
                        // ApplicationClass.instance is used as the context, so the request does
                        // not depend on the composition's context.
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

                // Placeholder and error use the same profile drawable, so a failed load looks the
                // same as one still in progress.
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
                    text = it.display_name,
                    modifier = Modifier.siteTestTag("ALARM_DETAILS_SCREEN_VISITED_BY_LIST_NAME"),
                    color = MaterialTheme.colorScheme.onPrimary,
                    fontSize = 16.sp,
                    textAlign = TextAlign.Justify,
                )
                // The email line is shown only when non-empty and is cut to one line with an
                // ellipsis.
                if (it.email_address.isNotEmpty()) {
                    Text(
                        text = it.email_address,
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

@Composable
fun AlarmDetailsRow(keyString: String, valueString: String) {
    // Test tag for the value text, picked by the label shown in the row
    val testTagValue = when(keyString) {
        // The label is matched against localized strings read during composition, so the tag
        // follows the label text. Any label that equals none of these five, including an empty
        // one, gets the webpage URL tag.
        stringResource(R.string.s247_last_checked_alarms) ->  "ALARM_DETAILS_SCREEN_LAST_CHECKED"
        stringResource(R.string.s247_alarms_category) ->  "ALARM_DETAILS_SCREEN_CATEGORY"
        stringResource(R.string.s247_alarms_created_time) ->  "ALARM_DETAILS_SCREEN_CREATED_TIME"
        stringResource(R.string.s247_alarms_alarm_duration) ->  "ALARM_DETAILS_SCREEN_ALARM_DURATION"
        stringResource(R.string.s247_alarms_technician) ->  "ALARM_DETAILS_SCREEN_TECHNICIAN"
        else ->   "ALARM_DETAILS_SCREEN_WEBPAGE_URL"
    }
    // The weights add up to 10.25. Of the width left after the 20dp side paddings, the label gets
    // about 37% (3.75/10.25), the colon about 2% and the value about 61%.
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
        // Only the value carries the test tag. It is end-aligned so a short value sits flush
        // against the right padding.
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

@Composable
fun ScheduleMaintenanceRow(
    title: String,
    imgSrc: Painter,
    onclick: () -> Unit, showArrow: Boolean = true,
    alarmDetailViewModel: AlarmDetailViewModel,
    paddingTop: Dp,
    paddingBottom: Dp
) {

    // remember keeps the same interaction source across recompositions. With indication = null,
    // taps show no ripple.
    val interactionSource = remember { MutableInteractionSource() }

    Row(
        modifier = Modifier
            .clickable(interactionSource = interactionSource, indication = null) { onclick() }
            .padding(start = 30.dp, top = paddingTop, bottom = paddingBottom),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        Image(painter = imgSrc, contentDescription = "", colorFilter = ColorFilter.tint(MaterialTheme.colorScheme.onPrimary))

        Text(text = title, modifier = Modifier.padding(start = 22.dp), color = MaterialTheme.colorScheme.onPrimary, fontSize = 16.sp)

        if (showArrow) {
            // Reading maintenanceExpanded.value here recomposes the row when it changes, so the
            // tag always matches the arrow shown.
            val testTag =
                if (alarmDetailViewModel.maintenanceExpanded.value) "ALARM_DETAILS_SCREEN_SCHEDULE_MAINTENANCE_EXPAND"
                else "ALARM_DETAILS_SCREEN_SCHEDULE_MAINTENANCE_COLLAPSE"

            val interactionSource1 = remember { MutableInteractionSource() }

            // fillMaxWidth takes the width left after the icon and title, and Arrangement.End
            // pushes the arrow to the far edge. That makes the whole gap a tap target.
            Row(
                modifier = Modifier
                    .siteTestTag(testTag)
                    .fillMaxWidth()
                    .padding(end = 20.dp)
                    .clickable(
                        interactionSource = interactionSource1,
                        indication = null,
                    ) {
                        // The inner clickable takes taps inside its own bounds, so it calls the
                        // same onclick as the outer row.
                        onclick()
                    },
                horizontalArrangement = Arrangement.End,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // An up arrow means expanded, a down arrow means collapsed.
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
 * Alarm detail screen: toolbar with back and incident-chat actions, the alarm body, speaker mute
 * controls, the bottom sheets, and handling of add-comment and mute/acknowledge results and of
 * system back.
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
    // Rejecting PartiallyExpanded means this sheet only ever rests hidden or fully expanded, even
    // when a drag is released halfway.
    val modalBottomSheetState = rememberModalBottomSheetState(
        skipPartiallyExpanded = true,
        confirmValueChange = { it != SheetValue.PartiallyExpanded })

    val incidentTimeSelectionSheet =
        rememberModalBottomSheetState(skipPartiallyExpanded = true)

    val speakerOptionSheet = rememberModalBottomSheetState(skipPartiallyExpanded = true)

    // observeAsState() yields null until the LiveData holds a value, so `!!` throws if
    // isRefreshing has never been set before first composition.
    isRefreshing = model.isRefreshing.observeAsState().value!!

    // isNotEmpty() guards the [0] lookup. Index 0 is compared with the selected alarm's
    // createdTime to detect a comment list that differs from the alarm on show.
    if (hasNewCommentBeenAdded.observeAsState().value!! || ((isRefreshing && model.getAlarmCommentList()
            .isNotEmpty()) && (model.getAlarmCommentList()[0].createdTime != selectedAlarm().createdTime))
    ) {
        Recompose {}
    } else {
        Recompose {}
    }

    // rememberSaveable keeps a half-typed message across configuration changes such as rotation.
    var enteredMessage by rememberSaveable { mutableStateOf("") }
    val scope = rememberCoroutineScope()
    val snackBarHostState = remember { SnackbarHostState() }

    val lazyListState = rememberLazyListState()
    val context = LocalContext.current
    val zPreferenceUtils = ZPreferenceUtils(context)
    // Incident chat is opened on the bottom navigation graph, not on navController, so it does not
    // add to this screen's back stack.
    val navigateToIncidentChat: (String) -> Unit = { route -> navControllerBottom.navigate(route) }
    // The watermark's second line takes the stored region, resolved and lowercased, as the
    // argument of R.string.website_law_name.
    VerticalWaterMarkComposable(
        model.name, stringResource(
            R.string.website_law_name, GeneralUtils.resolveResourcedRegion(
                ZPreferenceUtils(context).getZOHORegion()
            ).toString().lowercase()
        )
    ) {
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
                                    // MSP and BU users skip the open-sheet check below. Back goes
                                    // straight to navigation.
                                    if (navController.previousBackStackEntry != null) {
                                        // When opened from a push notification, the task goes to
                                        // the background instead of popping, so the user returns
                                        // to whatever they were doing before the notification.
                                        if (isPushNotification) {
                                            activity.moveTaskToBack(true)
                                        } else {
                                            navController.popBackStack()
                                        }
                                    } else {
                                        // With no previous entry this screen is the root.
                                        // moveTaskToBack keeps the activity alive rather than
                                        // finishing it.
                                        activity.moveTaskToBack(true)
                                    }
                                } else {
                                    // For other users an open sheet takes priority: this tap only
                                    // hides the sheet and does not navigate.
                                    if (modalBottomSheetState.isVisible) {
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
                            // The composition loads asynchronously. Its value is null until
                            // loaded, and the animation draws nothing until then.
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
                            Row(
                                verticalAlignment = Alignment.CenterVertically,
                                horizontalArrangement = Arrangement.SpaceBetween
                            ) {
                                Column(
                                    modifier = Modifier,
                                    horizontalAlignment = Alignment.CenterHorizontally
                                ) {
                                    IconButton(
                                        onClick = {
                                            Modifier.siteTestTag(testTag = "ALARM_DETAILS_SCREEN_RESPOND_TO_INCIDENT_BUTTON")
                                            navigateToIncidentChat(
                                                INCIDENT_CHAT_SCREEN
                                            )
                                        }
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
                                // The badge only appears for a positive timeline count.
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

                    UpdateGreenLayoutComposable(alarmViewModel = model)

                    SpeakerComposable(modifier = Modifier, model)

                    // Mute controls show only while isOptionVisible is true. A successful mute
                    // request clears it further down.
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

                            // Taps on the row itself only record the last tap time. Taps on the
                            // two icons are handled by their own clickable modifiers.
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
                                // Green while the mic is unmuted. A tap unmutes, gives a 50 ms
                                // haptic pulse, then pushes the new speaker configuration. `as?`
                                // with `?.` skips the pulse when no Vibrator is returned, rather
                                // than throwing.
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

                                // Mirror of the mute icon: green while muted, and a tap sets
                                // isMicMuted to true before pushing the configuration.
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

                    SpeakerOptionComposable(modifier = Modifier, model)

                    CloseSpeakerComposable(model)
                }

                if (uiState.value.showBottomSheet && showUnavailableMonitorsBottomSheet.value) {
                    // The unavailable-monitors sheet needs both the UI-state flag and its own
                    // flag. The other sheets each depend on one flag.
                    IncidentBottomSheetComposable()
                }

                if (showAddCommentBottomSheet.value) IncidentBottomSheetComposable()

                if (showUnMuteTimeBottomSheet.value) IncidentBottomSheetComposable()

                if (showMarkAsUnreadSheet.value) IncidentBottomSheetComposable()

                if (noMoreAlarmBottomSheet.value) {
                    IncidentBottomSheetComposable()
                }

                if (showDownTimeBottomSheet.value) IncidentBottomSheetComposable()

                if (canShowSpeakerOptionSheet.value) {
                    IncidentBottomSheetComposable()
                }

                if (showMuteTimeBottomSheet.value) IncidentBottomSheetComposable()
            }
        )
    }

    // Keyed on the selected alarm: switching alarms clears any earlier add-comment result, so it
    // cannot act on the new alarm. The model's alarmId also follows the selection.
    LaunchedEffect(selectedAlarm()) {
        isAddCommentSuccessful = ""
        model.alarmId = selectedAlarm().alarmId
    }

    // Results are strings: "1" closes the sheet, "-1" shows a server-error toast, and any other
    // value, including "", does nothing. The effect restarts only when the value changes, which is
    // why the result is reset to "" after handling.
    LaunchedEffect(model.isAddCommentSuccessful()) {
        scope.launch {
            if (model.isAddCommentSuccessful() == "1") {
                modalBottomSheetState.hideAlarmSheetAfterBack(model)
            } else if (model.isAddCommentSuccessful() == "-1") {
                context.toast(context, R.string.server_error)
            }
        }
    }


    val isDownRequestAccepted = model.isRequestAccepted().observeAsState()

    LaunchedEffect(key1 = isDownRequestAccepted) {
        // "1" means the mute or acknowledge request was accepted, "-1" means it failed, and any
        // other value is ignored.
        when (model.isRequestAccepted().value) {
            "1" -> {
                scope.launch {
                    // Clearing the chosen mute time and schedule keeps the next mute request from
                    // reusing them.
                    selectedTimeForMute = ""
                    scheduledTime = ""
                    // Only a mute flow has the options row open. Closing it, logging the mute
                    // event and re-sending the speaker configuration happen once per accepted
                    // request.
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
                    // Acknowledge: mark the current user as having acknowledged, add their ZUID,
                    // and rebuild zuidList for this alarm before setZuids() runs.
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

                    // Both results go back to "" so that an identical later result still counts as
                    // a change.
                    isAddCommentSuccessful = ""
                    isRequestAccepted().setValue("")
                }
            }

            "-1" -> {
                scope.launch {
                    isAddCommentSuccessful = ""
                    isRequestAccepted().setValue("")
                }
                // The toast is shown right away, outside the coroutine that resets the results.
                context.toast(context, R.string.server_error)
            }

            else -> {
            }
        }
    }

    // System back closes sheets first, in order: main sheet, then the time-selection sheet, then
    // the speaker sheet. Closing either of the first two also hides the speaker sheet, one after
    // the other in the same coroutine.
    RunOnceBackHandler(onBackClick = {

        if (modalBottomSheetState.isVisible) {
            scope.launch {
                modalBottomSheetState.hideAlarmSheetAfterBack(model)
                speakerOptionSheet.hideAlarmSheetAfterBack(model)
            }
        } else if (incidentTimeSelectionSheet.isVisible) {
            scope.launch {
                incidentTimeSelectionSheet.hideAlarmSheetAfterBack(model)
                speakerOptionSheet.hideAlarmSheetAfterBack(model)
            }
        } else if (speakerOptionSheet.isVisible) {
            scope.launch {
                speakerOptionSheet.hideAlarmSheetAfterBack(model)
            }
        } else {
            // Unlike the toolbar back button, MSP and BU users here pop whenever a previous entry
            // exists, even when opened from a push notification.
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
                if (navController.previousBackStackEntry != null) {
                    navController.popBackStack()
                } else {
                    activity.moveTaskToBack(true)
                }
            }
        }
    })
}

@Composable
fun ScheduledTimeText(text: String, onclick: () -> Unit) {
    // A full-width text row with a 28 dp start inset. Any tap on it calls onclick.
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

private fun onAssignTechnicianClick(
    instanceClass: InstanceClass,
    showWarningmessage: MutableState<Boolean>,
    alarmViewModel: AlarmDetailViewModel,
    scope: CoroutineScope,
    sheetState: SheetState
) {
    // Demo mode shows a warning instead of opening the sheet.
    if (instanceClass.zPreferenceUtils.isDemoMode()) {
        showWarningmessage.value = true
    } else {
        // The sheet type is set before the sheet opens, so the sheet shows the right content.
        alarmViewModel.bottomSheetType.value = "Assign Technician"
        scope.launch {
            showAssignTechnicianSheet(sheetState)
        }
    }
}

private fun onAssignTechnicianCustomRoleClick(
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
                showAssignTechnicianSheetForCustomRole(sheetState)
            }
        }
    }
}

private fun onScheduleMaintenanceClick(
    alarmViewModel: AlarmDetailViewModel,
    scope: CoroutineScope,
    sheetState: SheetState
) {
    alarmViewModel.bottomSheetType.value = "home/operations/scheduled-maintenance"
    scope.launch {
        showScheduleMaintenanceSheet(sheetState)
    }
}

private fun onCommentClick(
    alarmViewModel: AlarmDetailViewModel,
    scope: CoroutineScope,
    sheetState: SheetState
) {
    alarmViewModel.bottomSheetType.value = "comment"
    scope.launch {
        showCommentSheet(sheetState)
    }
}

private fun onSheetRequested(
    scope: CoroutineScope,
    alarmViewModel: AlarmDetailViewModel,
    sheetState: SheetState
) {
    scope.launch {
        loadAlarmDetailsSheet(alarmViewModel, sheetState)
    }
}

private fun onCommentChanged(
    alarmViewModel: AlarmDetailViewModel,
    it: String
) {
    // The edit and new comment values are kept identical on every change.
    alarmViewModel.alarmEditComment.value = it
    alarmViewModel.alarmNewComment.value = it
}

private fun onCommentDone(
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
        dismissSheet(sheetState)
    }
    // The sheet is dismissed first. An empty new comment goes to saveComment; any other text is
    // posted as a comment.
    if (alarmNewComment.value.length == 0) {

        scope.launch {

            saveComment(alarmViewModel, context)
        }
    } else {

        callCommentsApi("comment")
    }
}

private fun onCommentFieldAction(
    alarmNewComment: State<String>,
    scope: CoroutineScope,
    callCommentsApi: (String) -> Unit,
    context: Context
) {
    // Whitespace-only text counts as empty here, so it shows an error and makes no API call.
    if (alarmNewComment.value.trim().length == 0) {
        scope.launch {

            showEmptyCommentError(context)

        }
    } else {

        callCommentsApi("comment")
    }
}

private fun addAssignTechnicianItem(
    technician: AssignTechnician,
    isAssignedTech: String,
    selectedTechId: String,
    lazyListScope: LazyListScope
) {
    lazyListScope.item {
        alarmDetailAssignTechnicianItem(
            technician,
            isAssignedTech,
            selectedTechId
        )
    }
}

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
    // Runs only for the "BACK_PRESSED" status, which is reset to "show_alarm_details" first so the
    // same press is not handled twice.
    if (alarmWidgetStatus == "BACK_PRESSED") {
        Modifier.siteTestTag("ALARM_DETAILS_SCREEN_ASSIGN_TECHNICIAN_BACK")
        alarmViewModel.setAlarmWidgetStatus("show_alarm_details")
        // An open sheet is closed on its own; navigation happens only on a later back press once
        // no sheet is visible.
        if (sheetState.isVisible) {
            scope.launch {
                dismissSheet(sheetState)
            }
        } else {
            if (navController.previousBackStackEntry != null) {
                if (isFromInsights) {
                    // The current route is compared with the route pattern, so the navigation
                    // screen is not pushed again on top of itself.
                    if (navController.currentDestination?.route != "navigation/{isFromDashboard}") {
                        navController.navigate("navigation/$isFromMonitorDetails")
                    }
                } else {
                    navController.popBackStack()
                }
            } else {
                // With no previous back stack entry, the task goes to the background and the
                // activity is not finished.
                mActivity.moveTaskToBack(true)
            }
        }
    }
}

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
    // Statuses 1, 2, 7, 8, 13 and 14 (or the custom-role cases below) get the full list including
    // delete. A null status falls through to the else branch.
    return when {
        alarmStatus == "1" || alarmStatus == "2" || alarmStatus == "7" || alarmStatus.equals(
            "8"
        ) || alarmStatus == "13" || alarmStatus == "14" || (isForManageAlarms && instances.zPreferenceUtils.isCustomRoleUser()) || (canUseSchedule && instances.zPreferenceUtils.isCustomRoleUser() && (instances.zPreferenceUtils.isMSPUser() || instances.zPreferenceUtils.isBuUser())) -> {
            // When filtered to 24 hours, "view_technician_action" replaces the assign and
            // maintenance actions.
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
                // Status 3 gets the same actions as above, but without delete.
                alarmStatus == "3" -> {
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
                    // A user without a custom role gets only the view actions. A custom-role user
                    // gets actions built from module and monitor-type permissions.
                    if (!navigationViewModel.zPreferenceUtils.isCustomRoleUser()) {
                        arrayListOf(
                            "visited_By", "view_technician_action"
                        )
                    } else {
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
