/*
 * Builds the Zia chat screen. A Scaffold holds a top bar with close, new-chat and history actions
 * plus a pending-approvals banner, and its body shows a no-internet message, a loading spinner or
 * the chat content. A history panel slides over the whole screen. Screen state, messages and
 * sessions are collected from ZiaChatViewModel and ZiaHistoryViewModel. A few remembered flags
 * decide which panel is visible and where back leads. Connectivity triggers model and session
 * reloads, a one-shot effect decides whether to prompt about approvals once the chat is ready, and
 * the WMS client follows the lifecycle's start and stop.
 */
package com.adventnet.webmon.android.ui.composables.zia

import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.animateScrollBy
import androidx.compose.foundation.gestures.detectVerticalDragGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.ime
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.union
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavHostController
import com.adventnet.webmon.android.ApplicationClass
import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.data.InstanceClass
import com.adventnet.webmon.android.data.model.ZiaSession
import com.adventnet.webmon.android.data.zia.ZiaPendingApprovals
import com.adventnet.webmon.android.data.zia.ZiaWmsClient
import com.adventnet.webmon.android.ui.composables.AlertDialogComposable
import com.adventnet.webmon.android.ui.composables.ErrorMessageComposable
import com.adventnet.webmon.android.ui.theme.ziaAccent
import com.adventnet.webmon.android.ui.theme.hairline
import com.adventnet.webmon.android.ui.theme.zohoPuvi
import com.adventnet.webmon.android.ui.zia.ZiaChatViewModel
import com.adventnet.webmon.android.ui.zia.ZiaHistoryViewModel
import com.adventnet.webmon.android.ui.zia.ZiaScreenState
import com.adventnet.webmon.android.util.AppticsEventDetails
import com.adventnet.webmon.android.util.ConnectivityObserver
import com.adventnet.webmon.android.util.NetworkConnectivityObserver
import com.adventnet.webmon.android.util.isConnected
import com.adventnet.webmon.android.util.openZiaLink
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull

/**
 * mainNavController is used only to pop this screen, from the close action and from back when the
 * chat was not opened from history.
 */
@Composable
fun ZiaChatComposable(mainNavController: NavHostController) {
    val context = LocalContext.current
    val ziaViewModel = viewModel<ZiaChatViewModel>()
    val historyViewModel = viewModel<ZiaHistoryViewModel>()
    // Remembered so InstanceClass is built once per composition rather than on every
    // recomposition; it supplies the edge-to-edge top and bottom paddings used below.
    val generalUtils = remember { InstanceClass(ApplicationClass.getInstance().applicationContext).zGeneralUtils }
    val focusManager = LocalFocusManager.current
    val keyboardController = LocalSoftwareKeyboardController.current
    val screenState by ziaViewModel.screenState.collectAsState()
    val isRestoring by ziaViewModel.isRestoring.collectAsState()
    // Uses plain remember, unlike the saveable flags around it, so after activity recreation the
    // history panel starts closed.
    val showHistory = remember { mutableStateOf(false) }
    // Set while the open chat came from history, so back returns there instead of leaving.
    val openedFromHistory = rememberSaveable { mutableStateOf(false) }
    // Index of the tab shown in the history panel, kept across recreation; reviewApprovals forces
    // it to the approvals tab.
    val selectedHistoryTab = rememberSaveable { mutableIntStateOf(0) }
    // Makes the history panel slide in from the start edge when reopened via back.
    val historyEnterFromStart = remember { mutableStateOf(false) }
    // Becomes true once the one-shot prompt check below has finished or given up, so the check is
    // not repeated after recreation; it also gates the banner.
    val approvalsPromptHandled = rememberSaveable { mutableStateOf(false) }
    val showApprovalsPrompt = rememberSaveable { mutableStateOf(false) }
    val approvals by ZiaPendingApprovals.sessions.collectAsState()
    val activeSessionId by ziaViewModel.currentSessionId.collectAsState()
    // Pending approvals other than the session currently open. For example, with sessions A and B
    // pending and A open, only B remains, and the dialog and banner count 1.
    val inactiveApprovals = approvals.filterNot { it.sessionId == activeSessionId }
    val snackBarHostState = remember { SnackbarHostState() }
    val scope = rememberCoroutineScope()

    // The observer and its flow are remembered so recomposition keeps collecting the same flow;
    // the initial value is read synchronously so the first frame already reflects the real
    // connection.
    val connectivityObserver = remember { NetworkConnectivityObserver(ApplicationClass.getInstance().applicationContext) }
    val connectivityFlow = remember { connectivityObserver.observe() }
    val connectionStatus by connectivityFlow.collectAsState(
        initial = if (isConnected(context)) ConnectivityObserver.Status.Available
        else ConnectivityObserver.Status.Unavailable)

    // Only Available counts as online; every other status shows the no-internet message instead of
    // the chat.
    val isOnline = connectionStatus == ConnectivityObserver.Status.Available

    // Keyed on isOnline, so it runs on first composition and again every time connectivity flips,
    // reloading models on each reconnect.
    LaunchedEffect(isOnline) {
        if (isOnline) ziaViewModel.loadModels()
    }

    // Refreshes history on reconnect only when the panel is open at that moment, and non-quietly
    // so the panel shows its loading state.
    LaunchedEffect(isOnline) {
        if (isOnline && showHistory.value) {
            historyViewModel.loadSessions(quiet = false)
        }
    }

    // Runs once per saved screen. It waits for the state to leave Loading, then up to 8 seconds
    // for Ready, and marks the check handled either way. If the state settles on anything else,
    // the timeout returns null and no prompt appears for this screen.
    LaunchedEffect(Unit) {
        if (approvalsPromptHandled.value) return@LaunchedEffect
        ziaViewModel.screenState.first { it !== ZiaScreenState.Loading.INSTANCE }
        val loaded = withTimeoutOrNull(8_000) {
            ziaViewModel.screenState.first { it == ZiaScreenState.Ready.INSTANCE }
            true
        }
        approvalsPromptHandled.value = true
        if (loaded == null) return@LaunchedEffect
        // Reads the current flow values instead of inactiveApprovals, because this effect runs
        // once and the captured list would be stale. The dialog is raised and logged only when
        // takePromptFor returns true for these ids.
        val nonActiveIds = ZiaPendingApprovals.sessions.value.map { it.sessionId }
            .filterNot { it == ziaViewModel.currentSessionId.value }
        if (ZiaPendingApprovals.takePromptFor(nonActiveIds)) {
            showApprovalsPrompt.value = true
            AppticsEventDetails.sendEventToApptics(AppticsEventDetails.ZIA_approvals_prompt_shown)
        }
    }

    // Saved across recreation, so once the user closes the banner it stays hidden for the rest of
    // this screen.
    val bannerDismissed = rememberSaveable { mutableStateOf(false) }

    // Besides its flag, the dialog needs at least one inactive approval; if they all clear while
    // it is up, it vanishes without resetting the flag.
    if (showApprovalsPrompt.value && inactiveApprovals.isNotEmpty()) {
        AlertDialogComposable(
            title = stringResource(R.string.s247_zia_pending_approvals_title),
            description = pluralStringResource(
                R.plurals.s247_zia_pending_approvals_message,
                inactiveApprovals.size, inactiveApprovals.size
            ),
            positiveText = stringResource(R.string.s247_zia_review_now),
            negativeText = stringResource(R.string.s247_common_cancel),
            onNegativeButtonClicked = {
                showApprovalsPrompt.value = false
                AppticsEventDetails.sendEventToApptics(AppticsEventDetails.ZIA_approvals_prompt_cancelled)
            },
            onPositiveButtonClicked = {
                AppticsEventDetails.sendEventToApptics(AppticsEventDetails.ZIA_approvals_prompt_review_clicked)
                reviewApprovals(inactiveApprovals, ziaViewModel, focusManager, keyboardController,
                    historyViewModel, showApprovalsPrompt, selectedHistoryTab, openedFromHistory,
                    historyEnterFromStart, showHistory)
            },
            onDismiss = {
                showApprovalsPrompt.value = false
                AppticsEventDetails.sendEventToApptics(AppticsEventDetails.ZIA_approvals_prompt_cancelled)
            },
            dismissOnBackPress = true)
    }

    // Each flow gets its own effect because collect never returns; null or blank messages are
    // dropped by showMessage.
    LaunchedEffect(Unit) {
        ziaViewModel.restoreFailed.collect { message -> scope.showMessage(snackBarHostState, message) }
    }

    LaunchedEffect(Unit) {
        ziaViewModel.errorMessage.collect { message -> scope.showMessage(snackBarHostState, message) }
    }

    // alreadyNewChat events are handed to ZiaChatAlreadyNewCollector together with the context,
    // scope and snackbar host.
    LaunchedEffect(Unit) {
        ziaViewModel.alreadyNewChat.collect(ZiaChatAlreadyNewCollector(context, scope, snackBarHostState))
    }

    ZiaWmsLifecycle()

    // Always enabled. When the chat came from history, back clears focus, hides the keyboard,
    // reloads sessions, slides the panel back in from the start edge and resets the chat
    // underneath. The reload is quiet when consumeAnsweredApproval reports true. Otherwise back
    // leaves the screen.
    BackHandler(enabled = true) {
        if (openedFromHistory.value) {
            openedFromHistory.value = false
            focusManager.clearFocus()
            keyboardController?.hide()
            historyViewModel.loadSessions(quiet = ziaViewModel.consumeAnsweredApproval())
            historyEnterFromStart.value = true
            showHistory.value = true
            ziaViewModel.startNewChat()
        } else {
            mainNavController.popBackStack()
        }
    }

    Box(modifier = Modifier.fillMaxSize()) {

        Scaffold(
            modifier = Modifier.fillMaxSize(),
            topBar = {
                Column(modifier = Modifier.padding(generalUtils.edgeToEdgeInsetsTop())) {
                    // onNewChat clears openedFromHistory so a later back leaves the screen.
                    // onHistory opens the panel from the end edge after dismissing the keyboard
                    // and reloading sessions.
                    ZiaTopBar(
                        onClose = { mainNavController.popBackStack() },
                        onNewChat = {
                            openedFromHistory.value = false
                            ziaViewModel.startNewChat()
                        },
                        onHistory = {
                            AppticsEventDetails.sendEventToApptics(AppticsEventDetails.ZIA_history_button_clicked)
                            focusManager.clearFocus()
                            keyboardController?.hide()
                            historyViewModel.loadSessions()
                            historyEnterFromStart.value = false
                            showHistory.value = true
                        }
                    )

                    // The banner appears only when the prompt check is done, no dialog is showing,
                    // the banner was not closed and the chat was not opened from history. Inactive
                    // approvals must also exist, with the chat Ready and the device online. While
                    // history is showing or a history chat is open it appears and disappears
                    // without animation, so it does not animate behind panel transitions.
                    AnimatedVisibility(
                        visible = approvalsPromptHandled.value &&
                                !showApprovalsPrompt.value &&
                                !bannerDismissed.value &&
                                !openedFromHistory.value &&
                                inactiveApprovals.isNotEmpty() &&
                                screenState == ZiaScreenState.Ready.INSTANCE &&
                                isOnline,
                        enter = if (!showHistory.value && !openedFromHistory.value) expandVertically() + fadeIn()
                        else EnterTransition.None,
                        exit = if (!showHistory.value && !openedFromHistory.value) shrinkVertically() + fadeOut()
                        else ExitTransition.None,
                    ) {
                        // Review goes through the same routing as the dialog's positive button;
                        // closing only hides the banner and leaves the pending sessions untouched.
                        ZiaPendingApprovalsBanner(
                            sessionCount = inactiveApprovals.size,
                            onReviewClicked = {
                                AppticsEventDetails.sendEventToApptics(AppticsEventDetails.ZIA_approvals_banner_review_clicked)
                                reviewApprovals(inactiveApprovals, ziaViewModel, focusManager, keyboardController,
                                    historyViewModel, showApprovalsPrompt, selectedHistoryTab, openedFromHistory,
                                    historyEnterFromStart, showHistory)
                            },
                            onDismiss = {
                                bannerDismissed.value = true
                                AppticsEventDetails.sendEventToApptics(AppticsEventDetails.ZIA_approvals_banner_closed)
                            }
                        )
                    }
                }
            },
            snackbarHost = {
                SnackbarHost(
                    hostState = snackBarHostState,
                    modifier = Modifier.windowInsetsPadding(WindowInsets.navigationBars.union(WindowInsets.ime))
                )
            },
            containerColor = MaterialTheme.colorScheme.background,
            contentWindowInsets = WindowInsets(0, 0, 0, 0),
        ) { innerPadding ->

            Box(modifier = Modifier
                .fillMaxSize()
                .padding(innerPadding)
                .padding(generalUtils.edgeToEdgeInsetsBottom(WindowInsets(0, 0, 0, 0).asPaddingValues())),
                contentAlignment = Alignment.TopStart) {

                    // Offline is checked first, so the no-internet message replaces both the
                    // spinner and the chat whatever the screen state.
                    if (!isOnline) {
                        ErrorMessageComposable(
                            stringResource(R.string.s247_common_no_internet_connection))
                    } else if (screenState == ZiaScreenState.Loading.INSTANCE) {
                        ZiaCentredSpinner(modifier = Modifier.align(Alignment.Center))
                    } else {
                        ZiaChatContent(
                            ziaViewModel = ziaViewModel,
                            isRestoring = isRestoring,
                        )
                    }
            }
        }

        // Declared after the Scaffold in the same Box, so the panel draws on top of the chat. It
        // enters from the start edge without a fade when returning via back, from the end edge
        // with a fade otherwise, and always exits towards the end edge.
        AnimatedVisibility(
            visible = showHistory.value,
            enter = if (historyEnterFromStart.value) slideInHorizontally { -it }
            else slideInHorizontally { it } + fadeIn(),
            exit = slideOutHorizontally { it } + fadeOut(),
        ) {
            val userSessions by historyViewModel.userSessions.collectAsState()
            val autonomousSessions by historyViewModel.autonomousSessions.collectAsState()
            val approvalSessions by historyViewModel.approvalSessions.collectAsState()
            val historyLoading by historyViewModel.isLoading.collectAsState()
            val historyRefreshing by historyViewModel.isRefreshing.collectAsState()
            // Collected inside the panel's own scope so the active session is highlighted with the
            // current value while the panel is visible.
            val activeSessionId by ziaViewModel.currentSessionId.collectAsState()
            // Selecting a session hides the panel and marks the chat as opened from history, so
            // back returns here. Retry closes the panel and starts a new chat with true passed to
            // startNewChat.
            ZiaHistoryComposable(
                userSessions = userSessions,
                autonomousSessions = autonomousSessions,
                approvalSessions = approvalSessions,
                isLoading = historyLoading,
                isOnline = isOnline,
                isRefreshing = historyRefreshing,
                onLoadSessions = { historyViewModel.loadSessions(isPullToRefresh = true) },
                activeSessionId = activeSessionId,
                selectedTab = selectedHistoryTab.intValue,
                onTabChanged = { selectedHistoryTab.intValue = it },
                onHistorySessionSelected = { session, shouldBeAutonomous ->
                    showHistory.value = false
                    openedFromHistory.value = true
                    ziaViewModel.restoreSession(session, shouldBeAutonomous)
                },
                onDismiss = { showHistory.value = false },
                onRetry = {
                    showHistory.value = false
                    openedFromHistory.value = false
                    ziaViewModel.startNewChat(true)
                }
            )
        }
    }
}

/**
 * Connects ZiaWmsClient at each ON_START and disconnects at each ON_STOP, so the connection is
 * dropped while the screen is in the background. Adding the observer replays events up to the
 * current state, so a screen already started connects at once. The observer is removed when this
 * leaves composition or the lifecycle owner changes.
 */
@Composable
private fun ZiaWmsLifecycle() {
    val context = LocalContext.current
    val lifecycleOwner = LocalLifecycleOwner.current
    DisposableEffect(lifecycleOwner) {
        val observer = LifecycleEventObserver { _, event ->
            when (event) {
                Lifecycle.Event.ON_START -> ZiaWmsClient.connect(context)
                Lifecycle.Event.ON_STOP -> ZiaWmsClient.disconnect()
                else -> Unit
            }
        }
        lifecycleOwner.lifecycle.addObserver(observer)
        onDispose {
            lifecycleOwner.lifecycle.removeObserver(observer)
        }
    }
}

/**
 * Shows a spinner while restoring, the welcome state for an empty chat, or the message list,
 * always followed by the mention list and the input card.
 */
@Composable
private fun ZiaChatContent(ziaViewModel: ZiaChatViewModel, isRestoring: Boolean) {
    val chatHistory by ziaViewModel.chatHistory.collectAsState()
    val isLoading by ziaViewModel.isLoading.collectAsState()
    val isStreaming by ziaViewModel.isStreaming.collectAsState()
    val liveProgress by ziaViewModel.liveProgress.collectAsState()
    val userQuestion by ziaViewModel.userInput.collectAsState()
    val agents by ziaViewModel.agents.collectAsState()
    val selectedAgent by ziaViewModel.selectedAgent.collectAsState()
    val listState = rememberLazyListState()
    val focusManager = LocalFocusManager.current
    // Remembered against the view model and focus manager, so the same lambda instance is passed
    // to children until either changes.
    val onQuestionSubmit = remember(ziaViewModel, focusManager) {
        { it: String -> ziaViewModel.ask(it, focusManager) }
    }
    val lastMessage = chatHistory.lastOrNull()
    // True while the newest message needs an approval; it disables the input and hides follow-up
    // suggestions until the approval is answered.
    val isWaitingApproval = lastMessage?.approvalRequired == true
    val controlsFolded = remember { mutableStateOf(false) }

    // Folds the input controls as soon as the user drags the message list.
    val foldOnDrag = remember {
        object : NestedScrollConnection {
            /**
             * Returns Offset.Zero, so the list still consumes the whole scroll; only drags from
             * user input with a vertical component set the flag, and programmatic scrolls do not.
             */
            override fun onPreScroll(available: Offset, source: NestedScrollSource): Offset {
                if (source == NestedScrollSource.UserInput && available.y != 0f) {
                    controlsFolded.value = true
                }
                return Offset.Zero
            }
        }
    }

    // Restoring a session folds the controls and clears focus, so the keyboard closes while the
    // session loads.
    LaunchedEffect(isRestoring) {
        if (isRestoring) {
            controlsFolded.value = true
            focusManager.clearFocus()
        }
    }

    // Keyed on the list size, so each added or removed message scrolls to the newest one; for 5
    // messages it scrolls to index 4.
    LaunchedEffect(chatHistory.size) {
        if (chatHistory.isNotEmpty()) {
            listState.animateScrollToItem((chatHistory.size - 1).coerceAtLeast(0))
        }
    }

    // Restarts on every change to liveProgress or isLoading, cancelling the previous scroll. While
    // loading, it keeps the bottom of the growing last bubble visible.
    LaunchedEffect(liveProgress, isLoading) {
        if (isLoading && chatHistory.isNotEmpty()) {
            listState.revealBottom()
        }
    }

    Column(modifier = Modifier.fillMaxSize(), horizontalAlignment = Alignment.Start, verticalArrangement = Arrangement.Top) {
        // Restoring is tested before emptiness, so the welcome state does not flash while a
        // session is being loaded.
        when {
            isRestoring -> Box(modifier = Modifier
                .weight(1f)
                .fillMaxWidth()) {
                ZiaCentredSpinner(modifier = Modifier.align(Alignment.Center))
            }

            chatHistory.isEmpty() -> ZiaWelcomeState(
                model = ziaViewModel,
                onSuggestionClicked = { suggestion ->
                    AppticsEventDetails.sendEventToApptics(AppticsEventDetails.ZIA_suggestion_message_clicked)
                    onQuestionSubmit(suggestion)
                },
                onDrag = { controlsFolded.value = true },
                modifier = Modifier.weight(1f))

            else -> {
                LazyColumn(
                    state = listState,
                    modifier = Modifier.weight(1f).fillMaxWidth().nestedScroll(foldOnDrag),
                    contentPadding = PaddingValues(top = 12.dp, bottom = 16.dp),
                    verticalArrangement = Arrangement.spacedBy(16.dp)
                ) {
                    itemsIndexed(chatHistory) { index, message ->
                        ZiaMessageBubble(
                            message = message,
                            isLastMessage = index == chatHistory.lastIndex,
                            isLoading = isLoading,
                            liveProgress = liveProgress,
                            viewModel = ziaViewModel,
                        )
                    }
                    // Follow-up suggestions come from the newest message and show only when
                    // nothing is loading and no approval is pending; a tap is ignored while a
                    // reply is still streaming.
                    val nextQuestions = chatHistory.lastOrNull()?.nextQuestion.orEmpty()
                    if (nextQuestions.isNotEmpty() && !isLoading && !isWaitingApproval) {
                        item {
                            ZiaSuggestionPills(
                                suggestions = nextQuestions,
                                onTap = { suggestion ->
                                    if (!isStreaming) {
                                        AppticsEventDetails.sendEventToApptics(AppticsEventDetails.ZIA_suggestion_message_clicked)
                                        onQuestionSubmit(suggestion)
                                    }
                                },
                                modifier = Modifier.padding(top = 4.dp),
                            )
                        }
                    }
                }
            }
        }

        // Placed outside the when, so mention results and the input card stay under every branch,
        // including the restoring spinner.
        val mentionResults by ziaViewModel.mentionResults.collectAsState()
        val showAgentSwitchNote by ziaViewModel.showAgentSwitchNote.collectAsState()
        ZiaMentionList(
            items = mentionResults,
            onPick = ziaViewModel::pickMention,
            showAgentSwitchNote = showAgentSwitchNote,
            selectedId = ziaViewModel.selectedAgent.collectAsState().value?.id,
            modifier = Modifier.padding(bottom = 8.dp),
        )
        // onSend submits the text and then clears the input; voice results replace the input text
        // the same way typing does. The leading chip appears only with a selected agent, and
        // tapping it clears the selection.
        ZiaInputCard(
            userInput = userQuestion,
            isDisabled = isLoading || isStreaming || isWaitingApproval,
            viewModel = ziaViewModel,
            onTextChange = ziaViewModel::updateUserInput,
            onVoiceResult = ziaViewModel::updateUserInput,
            onSend = { text ->
                onQuestionSubmit(text)
                ziaViewModel.updateUserInput("")
            },
            leadingContent = {
                selectedAgent?.let { agent ->
                    ZiaSelectedAgentChip(agent) { ziaViewModel.selectAgent(null) }
                }
            },
            onUnfold = { controlsFolded.value = false },
        )
    }
}

/**
 * Shows the greeting, suggestion pills and agent chips for an empty chat. Any vertical drag on the
 * area calls onDrag on each movement. With reverseScrolling, the column starts scrolled to its
 * end, so the suggestions and chips are in view when the content is taller than the viewport.
 */
@Composable
private fun ZiaWelcomeState(
    model: ZiaChatViewModel,
    onSuggestionClicked: (String) -> Unit,
    onDrag: () -> Unit,
    modifier: Modifier = Modifier
) {
    // The scrolling column is at least as tall as the viewport, so the spacer pushes suggestions and agents down.
    val suggestions by model.suggestions.collectAsState()
    val agents by model.agents.collectAsState()
    val selectedAgent by model.selectedAgent.collectAsState()
    BoxWithConstraints(
        modifier = modifier
            .fillMaxWidth()
            .pointerInput(Unit) {
                detectVerticalDragGestures { _, _ -> onDrag() }
            },
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .verticalScroll(rememberScrollState(), reverseScrolling = true)
                .heightIn(min = maxHeight),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            ZiaWelcomeGreeting(userName = model.firstName)
            Spacer(modifier = Modifier.weight(1f))
            ZiaSuggestionPills(suggestions = suggestions, onTap = onSuggestionClicked)
            ZiaAgentChips(
                agents = agents,
                selectedId = selectedAgent?.id,
                onAgentTapped = model::selectAgent,
            )
        }
    }
}

/**
 * Fills the width and centres a 28dp accent-coloured indicator; callers align this box inside
 * their own parent.
 */
@Composable
private fun ZiaCentredSpinner(modifier: Modifier = Modifier) {
    Box(
        modifier = modifier.fillMaxWidth(),
        contentAlignment = Alignment.Center,
    ) {
        CircularProgressIndicator(
            modifier = Modifier.size(28.dp),
            color = ziaAccent,
            strokeWidth = 2.dp,
        )
    }
}

/**
 * Underlined link text that opens [url] when tapped.
 */
@Composable
fun ZiaReferenceLink(
    displayText: String,
    url: String,
) {
    // The context is captured during composition so the click handler can pass it to openZiaLink.
    val context = LocalContext.current
    Text(
        text = displayText,
        color = ziaAccent,
        fontFamily = zohoPuvi,
        fontSize = 14.sp,
        textDecoration = TextDecoration.Underline,
        modifier = Modifier
            .padding(top = 8.dp)
            .clickable { openZiaLink(context, url) }
    )
}

@Composable
internal fun ZiaUserQuestion(text: String) {
    // Right-aligned bubble for the user's own question
    val scheme = MaterialTheme.colorScheme
    // The 24dp start padding keeps long questions off the left edge. The background is applied
    // before the border and the padding, so fill and outline share the 20dp shape and the text
    // sits inside both.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 24.dp),
        horizontalArrangement = Arrangement.End,
        verticalAlignment = Alignment.Top,
    ) {
        Text(
            text = text,
            color = scheme.onBackground,
            fontFamily = zohoPuvi,
            fontSize = 14.sp,
            letterSpacing = 0.sp,
            lineHeight = 23.sp,
            modifier = Modifier
                .background(
                    color = scheme.surface,
                    shape = RoundedCornerShape(20.dp)
                )
                .border(
                    width = 1.dp,
                    color = scheme.hairline,
                    shape = RoundedCornerShape(20.dp)
                )
                .padding(horizontal = 16.dp, vertical = 8.dp)
        )
    }
}

/**
 * Opens the only pending approval session directly, or the history's approvals tab when there are several.
 */
private fun reviewApprovals(inactive: List<ZiaSession>,
                            model: ZiaChatViewModel,
                            focusManager: FocusManager,
                            keyboardController: SoftwareKeyboardController?,
                            historyViewModel: ZiaHistoryViewModel,
                            showApprovalsPrompt: MutableState<Boolean>,
                            selectedHistoryTab: MutableIntState,
                            openedFromHistory: MutableState<Boolean>,
                            historyEnterFromStart: MutableState<Boolean>,
                            showHistory: MutableState<Boolean>
) {
    // Hides the prompt and preselects the approvals tab on both paths, so history opens on
    // approvals even if it is reached later by back. singleOrNull yields null for an empty list as
    // well as for several sessions, so both cases open the history panel. One session is restored
    // with its own autonomous flag.
    showApprovalsPrompt.value = false
    selectedHistoryTab.intValue = ZIA_HISTORY_APPROVALS_TAB_INDEX
    inactive.singleOrNull()?.let { session ->
        openedFromHistory.value = true
        model.restoreSession(session, session.autonomous)
    } ?: run {
        focusManager.clearFocus()
        keyboardController?.hide()
        historyViewModel.loadSessions()
        historyEnterFromStart.value = false
        showHistory.value = true
    }
}

// Scrolls to the last item, then far enough that its bottom edge is fully visible.
private suspend fun LazyListState.revealBottom() {
    // Nothing to do for an empty list. If nothing is visible or the last visible index is not the
    // final item, it first scrolls to the final item; layoutInfo is read again afterwards, so it
    // reflects the new layout.
    if (layoutInfo.totalItemsCount == 0) return
    if (layoutInfo.visibleItemsInfo.lastOrNull()?.index.let {
            it == null || it < layoutInfo.totalItemsCount - 1
    }) {
        animateScrollToItem(layoutInfo.totalItemsCount - 1)
    }
    val last = layoutInfo.visibleItemsInfo.lastOrNull() ?: return
    // Overflow is the item's bottom past the viewport end minus the bottom content padding. For
    // example, a viewport end of 1000 with 16 padding gives 984, and an item at offset 900 with
    // size 200 overflows by 116, which is scrolled.
    val viewportEnd = layoutInfo.viewportEndOffset - layoutInfo.afterContentPadding
    val overflow = (last.offset + last.size) - viewportEnd
    if (overflow <= 0) return
    animateScrollBy(overflow.toFloat())
}

/**
 * Drops null or blank messages and shows each remaining one in its own coroutine, so the calling
 * collector is not suspended while a snackbar is on screen; SnackbarHostState shows queued
 * snackbars one at a time.
 */
internal fun CoroutineScope.showMessage(scope: SnackbarHostState, message: String?) {
    message?.takeIf { it.isNotBlank() }?.let { msg ->
        launch { scope.showSnackbar(message = msg, duration = SnackbarDuration.Short) }
    }
}
