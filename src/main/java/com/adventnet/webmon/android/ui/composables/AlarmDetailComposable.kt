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
