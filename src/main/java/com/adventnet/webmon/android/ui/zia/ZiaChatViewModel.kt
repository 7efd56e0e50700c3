/*
 * Runs the Zia chat screen: it exposes the transcript, model and agent choices, input, voice and
 * streaming state as flows, and sends each turn through ZiaRepository. A question from ask, or a
 * decision from respondToApproval, is appended as a question bubble. sendMessage then launches
 * chatJob, which collects live progress while it waits for the reply. showReply appends an
 * assistant bubble and types out its title, body, link title and suggestions piece by piece.
 * sessionId, resourceId and the unlisted agent are shared by sends, restores and agent changes;
 * selectAgent, startNewChat and restore reset or replace them together. restoreSession reloads a
 * server transcript and may resume polling an unfinished answer, while "/" and "@" tokens in the
 * input drive debounced suggestion lists.
 */
package com.adventnet.webmon.android.ui.zia

import android.content.Context
import android.graphics.Color
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.focus.FocusManager
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.adventnet.webmon.android.ApplicationClass
import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.data.InstanceClass
import com.adventnet.webmon.android.data.model.ZiaAgent
import com.adventnet.webmon.android.data.model.ZiaMapper
import com.adventnet.webmon.android.data.model.ZiaMentionItem
import com.adventnet.webmon.android.data.model.ZiaModel
import com.adventnet.webmon.android.data.model.ZiaProgress
import com.adventnet.webmon.android.data.model.ZiaReply
import com.adventnet.webmon.android.data.model.ZiaSession
import com.adventnet.webmon.android.data.model.ZiaSessionMessage
import com.adventnet.webmon.android.data.model.hasUnansweredApproval
import com.adventnet.webmon.android.data.model.isRunningStatus
import com.adventnet.webmon.android.data.zia.ZiaApprovalRequests
import com.adventnet.webmon.android.data.zia.ZiaPendingApprovals
import com.adventnet.webmon.android.data.zia.ZiaRepository
import com.adventnet.webmon.android.data.zia.ZiaResult
import com.adventnet.webmon.android.ui.composables.zia.ZiaMarkdownSpacingPlugin
import com.adventnet.webmon.android.util.AppticsEventDetails
import com.adventnet.webmon.android.util.isConnected
import com.zoho.accounts.zohoaccounts.IAMOAuth2SDK
import io.noties.markwon.Markwon
import io.noties.markwon.ext.tables.TableAwareMovementMethod
import io.noties.markwon.ext.tables.TableTheme
import io.noties.markwon.linkify.LinkifyPlugin
import io.noties.markwon.movement.MovementMethodPlugin
import io.noties.markwon.recycler.table.TableEntryPlugin
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/**
 * Builds its own repository from the application context at construction, so it takes no
 * constructor arguments.
 */
class ZiaChatViewModel : ViewModel() {

    /**
     * Pure text helpers shared by the mention handling and by typeOut; they hold no state.
     */
    private companion object {
        // Returns the trigger ('/' or '@') and query of the last whitespace-separated token, if any.
        fun activeMention(text: String): Pair<Char, String>? {
            // The token is the trailing run of non-whitespace, so input ending in a space gives an
            // empty token and null, which closes the suggestion list.
            val token = text.takeLastWhile { !it.isWhitespace() }
            if (token.isEmpty()) return null
            val trigger = token.first()
            if (trigger != '/' && trigger != '@') return null
            val start = text.length - token.length
            if (start > 0 && !text[start - 1].isWhitespace()) return null
            // For example "ping @web" gives ('@', "web"), and "ask /" gives ('/', ""), whose empty
            // query matches every agent; "a/b" gives null because its token starts with 'a'.
            return trigger to token.substring(1)
        }

        fun replaceMentionToken(text: String, replacement: String): String =
            text.dropLast(text.takeLastWhile { !it.isWhitespace() }.length) + replacement

        /**
         * Every strategy below keeps the separators inside the chunks, so joining the chunks
         * rebuilds the text exactly, which typeOut relies on.
         */
        fun splitForStreaming(text: String): List<String> {
            return when {
                // Short text is split on single spaces, and every word after the first carries its
                // leading space: "a b c" becomes ["a", " b", " c"].
                text.length <= 150 -> text.split(" ").mapIndexed { i, w ->
                    if (i == 0) w else " $w"
                }

                // Longer text with blank lines is split into paragraphs, and "\n\n" is put back on
                // every part except the last.
                text.contains("\n\n") -> {
                    val parts = text.split("\n\n")
                    parts.mapIndexed { i, p -> if (i < parts.lastIndex) "$p\n\n" else p }
                }

                else -> {
                    val result = mutableListOf<String>()
                    var start = 0
                    // Otherwise the text splits after '.', '!' or '?' followed by whitespace; the
                    // lookbehind keeps the punctuation, and the whitespace ends the earlier chunk,
                    // so "One. Two" becomes ["One. ", "Two"].
                    val regex = Regex("(?<=[.!?])\\s")
                    regex.findAll(text).forEach { match ->
                        result.add(text.substring(start, match.range.last + 1))
                        start = match.range.last + 1
                    }
                    if (start < text.length) result.add(text.substring(start))
                    result.ifEmpty { listOf(text) }
                }
            }
        }
    }

    internal val context = ApplicationClass.instance.applicationContext
    private val instanceClass = InstanceClass(context)
    internal val repo = ZiaRepository(
        remoteDataSource = instanceClass.remoteDataSource,
        urlUtils = instanceClass.urlUtils,
        context = context,
    )

    // ---- UI state -----------------------------------------------------------

    val errorMessage = MutableSharedFlow<String>()

    /**
     * The transcript; showReply and the streaming code edit the last entry in place through
     * updateLastItem, so the reply bubble must stay last while it is being typed.
     */
    private val _chatHistory = MutableStateFlow<List<ZiaMessage>>(emptyList())
    val chatHistory: StateFlow<List<ZiaMessage>> = _chatHistory

    /**
     * True while a request is in flight; ask and respondToApproval refuse input while it is set,
     * and showReply clears it as soon as streaming begins.
     */
    private val _isLoading = MutableStateFlow(false)
    val isLoading: StateFlow<Boolean> = _isLoading

    /** Loading until the model catalog arrives, then Ready. */
    private val _screenState = MutableStateFlow<ZiaScreenState>(ZiaScreenState.Loading.INSTANCE)
    val screenState: StateFlow<ZiaScreenState> = _screenState

    private val _models = MutableStateFlow<List<ZiaModel>>(emptyList())
    val models: StateFlow<List<ZiaModel>> = _models

    /**
     * Set to the first catalog model when nothing is selected yet; sendMessage adds an error
     * bubble instead of sending while it is null.
     */
    private val _selectedModel = MutableStateFlow<ZiaModel?>(null)
    val selectedModel: StateFlow<ZiaModel?> = _selectedModel

    /** Custom monitor agents fetched for the "/" suggestion list. */
    private val _agents = MutableStateFlow<List<ZiaAgent>>(emptyList())
    val agents: StateFlow<List<ZiaAgent>> = _agents
    // The agent the user picked from "/", sent on the next message (null = general chat).
    private val _selectedAgent = MutableStateFlow<ZiaAgent?>(null)
    val selectedAgent: StateFlow<ZiaAgent?> = _selectedAgent

    // Session + shared message model.
    internal var sessionId: String? = null
    // Autonomous resource id; sent with turns, polls and decisions of the session.
    private var resourceId: String? = null
    /**
     * Agent id from a restored session that is absent from the loaded agents; sendMessage uses it
     * only for approval decisions or when unlistedAgentTakesQuestions is true, which restore sets
     * from the autonomous flag.
     */
    private var unlistedSessionAgent: ZiaAgent? = null
    private var unlistedAgentTakesQuestions = false
    // Last restored history entry, reused when listing a pending approval.
    private var restoredSession: ZiaSession? = null
    /**
     * Mirrors sessionId for the UI: showReply and restore set it, while startNewChat and ask clear
     * it.
     */
    private val _currentSessionId = MutableStateFlow<String?>(null)
    val currentSessionId: StateFlow<String?> = _currentSessionId
    private val _isRestoring = MutableStateFlow(false)
    val isRestoring: StateFlow<Boolean> = _isRestoring
    /**
     * Emitted with a message when a restore yields nothing to show; the current chat is left
     * untouched in that case.
     */
    private val _restoreFailed = MutableSharedFlow<String>()
    val restoreFailed: SharedFlow<String> = _restoreFailed
    private val _alreadyNewChat = MutableSharedFlow<Unit>()
    val alreadyNewChat: SharedFlow<Unit> = _alreadyNewChat
    /**
     * Set by respondToApproval and read-and-cleared by consumeAnsweredApproval; every
     * restoreSession also clears it.
     */
    private var answeredApproval = false

    // Count of microphone permission denials.
    private val _micDenialCount: MutableState<Int> = mutableStateOf(0)
    val micDenialCount: State<Int> = _micDenialCount

    fun incrementDenialCount() { _micDenialCount.value = _micDenialCount.value + 1 }
    fun resetDenialCount() { _micDenialCount.value = 0 }

    private val _userInput = MutableStateFlow("")
    val userInput: StateFlow<String> = _userInput

    private val _isListening = MutableStateFlow(false)
    val isListening: StateFlow<Boolean> = _isListening

    /**
     * Interim speech text set and cleared from outside through the two functions below.
     */
    private val _partialText = MutableStateFlow("")
    val partialText: StateFlow<String> = _partialText

    fun updateListeningState(listening: Boolean) { _isListening.value = listening }
    fun updatePartialText(text: String) { _partialText.value = text }
    fun clearPartialText() { _partialText.value = "" }

    /**
     * Holds the part of the current field typed out so far; typeOut grows it chunk by chunk and
     * empties it once the field is written into the message.
     */
    private val _streamingText = MutableStateFlow("")
    val streamingText: StateFlow<String> = _streamingText

    private val _isStreaming = MutableStateFlow(false)
    val isStreaming: StateFlow<Boolean> = _isStreaming

    /**
     * Names the field being typed (title, response, link title or suggestions); it returns to IDLE
     * when a turn ends or is reset.
     */
    private val _streamingPhase = MutableStateFlow(StreamingPhase.IDLE)
    val streamingPhase: StateFlow<StreamingPhase> = _streamingPhase

    // Current agent step shown while loading / polling.
    internal val _liveProgress = MutableStateFlow<ZiaProgress?>(null)
    val liveProgress: StateFlow<ZiaProgress?> = _liveProgress

    /**
     * Starts with three built-in prompts; loadModels replaces them only when the catalog supplies
     * a non-empty list.
     */
    private val _suggestions = MutableStateFlow(defaultSuggestions())
    val suggestions: StateFlow<List<String>> = _suggestions

    // Greeting name: IAM first name, then display name, then the stored account name; first word only.
    val firstName: String? = IAMOAuth2SDK.getInstance(context).currentUser.let { u ->
        (
            u?.firstName?.takeIf { it.isNotBlank() }
                ?: u?.displayName?.takeIf { it.isNotBlank() }
                ?: instanceClass.zPreferenceUtils.getUserNameFromAccountsList()?.takeIf { it.isNotBlank() }
            )?.trim()?.substringBefore(' ')
    }

    // Grey-bordered, padded tables for markdown replies.
    private val tableTheme = TableTheme.buildWithDefaults(context)
        .tableBorderColor(Color.GRAY)
        .tableCellPadding(16)
        .build()

    /**
     * Built lazily on first access; ZiaMarkdownPlugin receives this view model, and the table
     * plugin uses the grey-bordered theme above.
     */
    val markDownInstance: Markwon by lazy {
        Markwon.builder(context)
            .usePlugin(LinkifyPlugin.create())
            .usePlugin(MovementMethodPlugin.create(TableAwareMovementMethod.create()))
            .usePlugin(TableEntryPlugin.create(tableTheme))
            .usePlugin(ZiaMarkdownPlugin(this))
            .usePlugin(ZiaMarkdownSpacingPlugin(context))
            .build()
    }

    private var chatJob: Job? = null
    private var restoreJob: Job? = null

    /**
     * Clears only _isLoading when a launched coroutine throws, so the input is unblocked and the
     * failed job ends.
     */
    private val coroutineExceptionHandler = CoroutineExceptionHandler { _, _ ->
        _isLoading.value = false
    }

    // ---- Data ---------------------------------------------------------------

    fun loadModels() {
        // Models are cached, so a later call just marks the screen Ready and returns before
        // loadAgents; agents are fetched only on the call that also fetches models.
        if (_models.value.isNotEmpty()) {
            _screenState.value = ZiaScreenState.Ready.INSTANCE; return
        }
        viewModelScope.launch(coroutineExceptionHandler) {
            _screenState.value = ZiaScreenState.Loading.INSTANCE
            val catalog = repo.getModels()
            // Catalog prompts replace the defaults only when present, and an existing model choice
            // survives a reload.
            if (catalog.suggestedPrompts.isNotEmpty()) _suggestions.value = catalog.suggestedPrompts
            _models.value = catalog.models
            if (_selectedModel.value == null) _selectedModel.value = catalog.models.firstOrNull()
            _screenState.value = ZiaScreenState.Ready.INSTANCE
        }
        // Runs alongside the model fetch rather than after it.
        loadAgents()
    }

    // No-op if already loaded.
    private fun loadAgents() {
        // A failed fetch is ignored and leaves the list empty.
        if (_agents.value.isNotEmpty()) return
        viewModelScope.launch(coroutineExceptionHandler) {
            when (val result = repo.getAgents()) {
                is ZiaResult.Success -> _agents.value = result.data
                is ZiaResult.Failure -> {}
            }
        }
    }

    fun selectModel(model: ZiaModel) {
        _selectedModel.value = model
        AppticsEventDetails.sendEventToApptics(AppticsEventDetails.ZIA_chat_model_changed)
    }

    // Inserts the picked mention, or switches agent for "/".
    fun pickMention(item: ZiaMentionItem) {
        // Acts only while a mention token is active; for '/', an item id not found among the
        // loaded agents selects null, meaning general chat.
        val trigger = activeTrigger ?: return
        val selectedInput = if (trigger == '/') {
            selectAgent(_agents.value.firstOrNull { it.id == item.id })
            AppticsEventDetails.sendEventToApptics(AppticsEventDetails.ZIA_slash_agent_selected)
            ""
        } else {
            "@${item.label} "
        }
        // Written straight to _userInput instead of through updateUserInput, so refreshMentions
        // does not run on the new text; the lines below clear the list, and cancelling mentionJob
        // stops a pending lookup from reopening it.
        _userInput.value = replaceMentionToken(_userInput.value, selectedInput)
        activeTrigger = null
        _showAgentSwitchNote.value = false
        _mentionResults.value = emptyList()
        mentionJob?.cancel()
    }

    fun pickAgent(agent: ZiaAgent) {
        // Picking the current agent again does nothing: no analytics event and no session reset.
        if (agent.id == _selectedAgent.value?.id) return
        selectAgent(agent)
        AppticsEventDetails.sendEventToApptics(AppticsEventDetails.ZIA_agent_selected)
    }

    fun selectAgent(agent: ZiaAgent?) {
        // Compared by id, so switching to any other agent or to null drops the session and the
        // next send starts a new thread, while reselecting the same id keeps it.
        if (agent?.id != _selectedAgent.value?.id) {
            // A new agent cannot reuse the previous agent's resource id or session id.
            sessionId = null
            resourceId = null
            unlistedSessionAgent = null
        }
        _selectedAgent.value = agent
    }

    /**
     * Every edit re-evaluates the trailing mention token.
     */
    fun updateUserInput(input: String) {
        _userInput.value = input
        refreshMentions(input)
    }

    private val _mentionResults = MutableStateFlow<List<ZiaMentionItem>>(emptyList())
    val mentionResults: StateFlow<List<ZiaMentionItem>> = _mentionResults
    /**
     * Trigger of the token being completed; pickMention needs it to be non-null.
     */
    private var activeTrigger: Char? = null
    private var mentionJob: Job? = null

    private fun refreshMentions(text: String) {
        val tokenPair = activeMention(text)
        // Each keystroke cancels the previous lookup, so only text left unchanged for 120 ms is
        // searched.
        mentionJob?.cancel()
        if (tokenPair == null) {
            activeTrigger = null
            _showAgentSwitchNote.value = false
            _mentionResults.value = emptyList()
            return
        }
        activeTrigger = tokenPair.first
        _showAgentSwitchNote.value = tokenPair.first == '/'
        mentionJob = viewModelScope.launch {
            delay(120) // debounce: fire on pause, not keystroke
            _mentionResults.value = try {
                // "/" filters the already loaded agents by a case-insensitive name match; "@" asks
                // the repository for matching monitors and maps id, name and type into items.
                if (tokenPair.first == '/') {
                    _agents.value
                        .filter { it.name.contains(tokenPair.second, ignoreCase = true) }
                        .map {
                            ZiaMentionItem(
                                id = it.id,
                                label = it.name,
                                detail = it.description,
                                isSystem = it.isGlobal == true,
                            )
                        }
                } else {
                    repo.searchMonitors(tokenPair.second).map {
                        ZiaMentionItem(it.id, it.name, it.type)
                    }
                }
            } catch (_: Throwable) {
                // Best-effort completion only; typing continues if a lookup fails.
                emptyList()
            }
        }
    }

    /**
     * True only while the active token starts with '/'.
     */
    private val _showAgentSwitchNote = MutableStateFlow(false)
    val showAgentSwitchNote: StateFlow<Boolean> = _showAgentSwitchNote

    fun submitFeedback(itemId: String, liked: Boolean) {
        val list = _chatHistory.value.toMutableList()
        val index = list.indexOfFirst { it.id == itemId }
        if (index == -1) return
        val msg = list[index]
        // Tap the same thumb again to clear ("cancel thumbs up/down"); tapping the other switches.
        val next = if (msg.feedback == liked) null else liked
        // Example: feedback null, tap up, becomes true; tap up again, null; tap down, false. Only
        // a non-null result sends an analytics event.
        list[index] = msg.copy(feedback = next)
        _chatHistory.value = list
        if (next != null) {
            AppticsEventDetails.sendEventToApptics(
                if (next) AppticsEventDetails.ZIA_feedback_thumbs_up
                else AppticsEventDetails.ZIA_feedback_thumbs_down,
            )
        }
    }

    /**
     * Nothing is cleared unless a transcript, a session id or a running send or restore job
     * exists.
     */
    fun startNewChat(silent: Boolean = false) {
        // `silent` skips the "already in a new chat" notice.
        val noServerThreadYet =
            _chatHistory.value.isEmpty() &&
                sessionId == null &&
                chatJob?.isActive != true &&
                restoreJob?.isActive != true
        // In that empty case, a selected agent is dropped back to general chat; otherwise the
        // caller is told it is already in a new chat unless silent is set.
        if (noServerThreadYet) {
            // An agent picked on an empty chat is just cleared back to general chat.
            if (_selectedAgent.value != null) {
                _selectedAgent.value = null
                resetTransientState()
                return
            }
            if (!silent) viewModelScope.launch { _alreadyNewChat.emit(Unit) }
            return
        }

        // A turn still loading is left to finish; tell the user the answer arrives in the background.
        if (_isLoading.value) {
            // The notice goes out before the jobs below are cancelled.
            viewModelScope.launch {
                errorMessage.emit(context.getString(R.string.s247_zia_answer_in_background))
            }
        }

        // Everything tied to the old thread goes together: both jobs, the stored retry message and
        // decision, session, resource, unlisted agent, selected agent and transcript.
        chatJob?.cancel(); chatJob = null
        restoreJob?.cancel(); restoreJob = null
        pendingRetryMessage = null
        pendingRetryDecision = null
        sessionId = null
        resourceId = null
        unlistedSessionAgent = null
        _currentSessionId.value = null
        _selectedAgent.value = null
        _chatHistory.value = emptyList()
        resetTransientState()
    }

    // Returns whether an approval was answered since the last call, and resets the flag.
    fun consumeAnsweredApproval(): Boolean {
        // Read-once: a second call returns false until another approval is answered.
        val answered = answeredApproval
        answeredApproval = false
        return answered
    }

    /**
     * The autonomous flag makes restore ask for session type 1 and pass the session's resource id.
     */
    fun restoreSession(session: ZiaSession, autonomous: Boolean) {
        answeredApproval = false
        val previousRestore = restoreJob
        restoreJob = viewModelScope.launch(coroutineExceptionHandler) {
            // The earlier restore is stopped and finished first, so it cannot overwrite this chat
            // or clear the flag after it is set.
            previousRestore?.cancelAndJoin()
            _isRestoring.value = true
            try {
                restore(session, autonomous)
            } finally {
                _isRestoring.value = false
            }
        }
    }

    // Clears the approval prompt and sends the decision as a new turn into the current session.
    fun respondToApproval(approve: Boolean) {
        // Decisions are accepted only when no turn is loading and the last message carries the
        // approval flag.
        if (_isLoading.value || !isAwaitingApproval()) return
        // Offline, the prompt is kept so the decision can be made again once connected.
        if (!isConnected(context)) {
            viewModelScope.launch {
                errorMessage.emit(context.getString(R.string.s247_common_no_internet_connection))
            }
            return
        }
        // The prompt is cleared and the session is recorded as answered in both approval stores
        // before anything is sent.
        clearApprovalPrompt()
        answeredApproval = true
        sessionId?.let {
            ZiaApprovalRequests.clear(it)
            ZiaPendingApprovals.answered(it)
        }
        AppticsEventDetails.sendEventToApptics(
            if (approve) AppticsEventDetails.ZIA_approval_approved
            else AppticsEventDetails.ZIA_approval_dismissed,
        )
        // The decision word is shown as a user bubble and sent as the question with approve set,
        // aimed at _currentSessionId.
        val decision = if (approve) "Approve" else "Dismiss"
        _chatHistory.value = _chatHistory.value + ZiaMessage(question = decision)
        sendMessage(decision, null, _currentSessionId.value, approve)
    }

    private suspend fun restore(session: ZiaSession, autonomous: Boolean) {
        // A failed fetch counts as no details, so status and agent fall back to the values stored
        // in the history entry and the message list is empty.
        val details = repo.getSessionMessages(
            sessionId = session.sessionId,
            sessionType = if (autonomous) 1 else 0,
            resourceId = session.resourceId.takeIf { autonomous },
        ).let { it as? ZiaResult.Success }?.data
        val status = details?.sessionStatus ?: session.sessionStatus
        val agentId = details?.agentId ?: session.agentId
        val serverMessages = details?.messages.orEmpty()
        // Only an approval that is still unanswered survives a restore.
        val awaitingApproval = hasUnansweredApproval(status, serverMessages, ZiaApprovalRequests.seenAt(session.sessionId))
        // User messages with blank text and roles other than user or assistant are dropped; the
        // last server message may stay even when blank if an approval is pending.
        val messages = serverMessages.mapIndexedNotNull { index, message ->
            message.toMessage(
                approvalRequired = awaitingApproval && index == serverMessages.lastIndex,
            )
        }
        // A pending approval may legitimately have no message text; keep the bottom card anchored.
        val withApproval = messages.lastOrNull()?.let { last ->
            if (awaitingApproval && last.question.isEmpty()) {
                // Example: approval pending and the last kept message has no question, so it is
                // replaced by a copy flagged approvalRequired; if the last one is a user question,
                // nothing is flagged.
                messages.dropLast(1) + last.copy(approvalRequired = true)
            } else if (last.question.isEmpty() && last.response.isBlank() && last.charts.isEmpty()) {
                // Some restored turns have no visible text; avoid a blank assistant bubble.
                messages.dropLast(1)
            } else {
                messages
            }
        } ?: messages
        // With nothing to show, restoreFailed fires and the current chat, jobs and session stay as
        // they were.
        if (withApproval.isEmpty()) {
            _restoreFailed.emit(context.getString(R.string.s247_zia_history_open_failed))
            return
        }

        // Stop any turn still running for the previous chat.
        chatJob?.cancel()
        // The restored chat takes over only after it is known to be non-empty.
        chatJob = null

        // An empty agent id or one starting with "general_agent" that is not among the loaded
        // agents leaves unlistedSessionAgent null, meaning general chat.
        val selected = _agents.value.firstOrNull { it.id == agentId }
        _selectedAgent.value = selected
        val unlisted = agentId?.takeIf {
            selected == null && it.isNotEmpty() && !it.startsWith("general_agent")
        }
        unlistedSessionAgent = unlisted?.let { ZiaAgent(id = it, isGlobal = false) }
        // Only autonomous sessions let plain questions go to the unlisted agent; see ask and
        // sendMessage.
        unlistedAgentTakesQuestions = autonomous

        sessionId = session.sessionId
        restoredSession = session
        // The resource id is kept only for autonomous sessions that have a non-empty one.
        resourceId = session.resourceId
            ?.takeIf { autonomous && it.isNotEmpty() }
        _currentSessionId.value = session.sessionId
        _chatHistory.value = withApproval
        resetTransientState()

        AppticsEventDetails.sendEventToApptics(AppticsEventDetails.ZIA_history_chat_opened)
        // Polling resumes only when the last restored entry is a question, i.e. has no answer yet,
        // and the server status counts as running.
        if (autonomous) {
            AppticsEventDetails.sendEventToApptics(AppticsEventDetails.ZIA_autonomous_chat_opened)
        }
        // The server owns the generation after a reopen; resume polling it.
        withApproval.last().question.takeIf { it.isNotBlank() }?.let { question ->
            if (isRunningStatus(status)) waitForRunningAnswer(session.sessionId, question)
        }
    }

    /**
     * Builds the entry stored in the pending-approvals list: a matching restored entry is reused
     * with fresh times and status 2, otherwise a new entry titled by the first non-blank question;
     * autonomous comes from that entry or from whether a resource id is set.
     */
    private fun pendingSession(sessionId: String): ZiaSession {
        val now = System.currentTimeMillis().toString()
        val base = restoredSession?.takeIf { it.sessionId == sessionId }
        return (base?.copy(lastAccessedTime = now, sessionStatus = 2, lastUsed = now) ?: ZiaSession(
            sessionId = sessionId,
            agentId = _selectedAgent.value?.id ?: unlistedSessionAgent?.id,
            lastUsed = now,
            title = _chatHistory.value.firstOrNull { it.question.isNotBlank() }?.question,
            resourceId = resourceId,
            sessionStatus = 2,
        )).also { it.autonomous = base?.autonomous ?: (resourceId != null) }
    }

    /**
     * Follows the same tail as sendMessage, but for an answer the server is already producing; it
     * sets chatJob, so startNewChat and a later restore can cancel it.
     */
    private fun waitForRunningAnswer(sessionId: String, question: String) {
        chatJob = viewModelScope.launch(coroutineExceptionHandler) {
            _isLoading.value = true
            _liveProgress.value = null
            // Progress updates run alongside the wait for the final answer.
            val live = launch {
                // Child coroutine that feeds progress while the parent waits for the final answer.
                repo.liveProgressForSession(sessionId).collect { _liveProgress.value = it }
            }
            // The finally block stops progress collection whether the wait returns or throws.
            val result = try {
                repo.awaitRunningAnswer(sessionId, question, resourceId)
            } finally {
                live.cancel()
            }
            when (result) {
                is ZiaResult.Success -> showReply(result.data)
                is ZiaResult.Failure -> addErrorResponseToChat(
                    result.message?.takeIf { it.isNotEmpty() }
                        ?: context.getString(R.string.s247_zia_something_went_wrong),
                )
            }
            // Runs only after showReply has finished typing, so streaming flags stay set through
            // the whole animation.
            _isStreaming.value = false
            _streamingText.value = ""
            _streamingPhase.value = StreamingPhase.IDLE
            _isLoading.value = false
            _liveProgress.value = null
        }
    }

    /**
     * User rows become question bubbles when non-blank, assistant rows become responses with
     * parsed charts and progress, and any other role becomes null.
     */
    private fun ZiaSessionMessage.toMessage(approvalRequired: Boolean): ZiaMessage? {
        val text = content.orEmpty()
        return if (role.equals("user", ignoreCase = true)) {
            text.takeIf { it.isNotBlank() }?.let { ZiaMessage(question = it) }
        } else if (role.equals("assistant", ignoreCase = true)) {
            val charts = ZiaMapper.parseCharts(chartData)
            // A blank assistant row with no charts is dropped unless it is the approval anchor,
            // which restore then flags.
            if (text.isBlank() && charts.isEmpty() && !approvalRequired) {
                null
            } else {
                ZiaMessage(
                    response = text,
                    charts = charts,
                    progress = ZiaMapper.parseProgress(progress),
                )
            }
        } else {
            null
        }
    }

    private fun resetTransientState() {
        // Goes through updateUserInput so the mention list and trigger are cleared too; the
        // transcript and session are left alone.
        updateUserInput("")
        _streamingText.value = ""
        _isStreaming.value = false
        _streamingPhase.value = StreamingPhase.IDLE
        _isLoading.value = false
        _liveProgress.value = null
    }

    fun ask(text: String, focusManager: FocusManager? = null, fromVoice: Boolean = false) {
        val userQuery = text.trim()
        // Blank text and input during loading or streaming are ignored.
        if (userQuery.isEmpty() || _isLoading.value || _isStreaming.value) return
        // While the last message waits for approval, only respondToApproval can continue the
        // thread.
        if (isAwaitingApproval()) return
        // A restored unlisted agent that doesn't take questions is left; the question starts a new chat.
        if (_selectedAgent.value == null && unlistedSessionAgent != null && !unlistedAgentTakesQuestions) {
            // Example: a restored non-autonomous session whose agent is unlisted; the next
            // question starts a fresh thread with no session or resource id.
            sessionId = null
            resourceId = null
            unlistedSessionAgent = null
            _currentSessionId.value = null
        }
        focusManager?.clearFocus()
        // Show the question bubble right away; showReply appends the answer.
        _chatHistory.value = _chatHistory.value + ZiaMessage(question = userQuery)
        sendMessage(
            userQuery,
            if (fromVoice) AppticsEventDetails.ZIA_chat_voice_message_sent
            else AppticsEventDetails.ZIA_chat_message_sent,
        )
    }

    // Call the repository and add the answer (or error) to the chat.
    // `approve` non-null marks this as an approve/dismiss decision - not a new user message,
    // so it must not be logged as one.
    private fun sendMessage(
        question: String,
        eventName: String?,
        sessionId: String? = null,
        approve: Boolean? = null,
    ) {
        // Without a model, only an error bubble is added and nothing is sent.
        val model = _selectedModel.value ?: run {
            addErrorResponseToChat(context.getString(R.string.s247_zia_no_models_available)); return
        }

        // Offline, the message, session and approve flag are stored; for a decision, the agent,
        // unlisted agent, session and resource at this moment are captured too.
        if (!isConnected(context)) {
            // Remember the target the user interacted with.
            pendingRetryMessage = question
            pendingRetrySession = sessionId
            pendingRetryApprove = approve
            // The session id passed in wins over the field when present.
            pendingRetryDecision = approve?.let {
                DecisionTarget(
                    _selectedAgent.value,
                    unlistedSessionAgent,
                    sessionId ?: this.sessionId,
                    resourceId,
                )
            }
            addErrorResponseToChat(context.getString(R.string.s247_common_no_internet_connection))
            return
        }

        // Replaces chatJob without cancelling an earlier one; the loading guards in ask and
        // respondToApproval keep sends from overlapping.
        chatJob = viewModelScope.launch(coroutineExceptionHandler) {
            _isLoading.value = true
            _liveProgress.value = null
            eventName?.let { AppticsEventDetails.sendEventToApptics(it) }
            // autonomous_message_sent fires only for a follow-up message in an existing
            // resourceId-bound session, not for approve/dismiss decisions.
            if (eventName != null && approve == null
                && resourceId != null && (sessionId ?: this@ZiaChatViewModel.sessionId) != null
            ) {
                AppticsEventDetails.sendEventToApptics(
                    AppticsEventDetails.ZIA_autonomous_message_sent,
                )
            }
            // One timestamp-based id is used both as the query id and to select live progress, so
            // progress lines up with this request.
            val clientMessageId = "${System.currentTimeMillis()}_chat"
            // Collects progress in a child coroutine while sendQuestion runs; the finally block
            // below stops it.
            val liveUpdates = launch {
                repo.liveProgress(clientMessageId, sessionId).collect { _liveProgress.value = it }
            }
            val result = try {
                // The autonomous resource id is sent only once the target session exists.
                val selectedAgent = _selectedAgent.value
                    ?: unlistedSessionAgent?.takeIf { approve != null || unlistedAgentTakesQuestions }
                // No session yet means no resource id, so the first message of a new chat always
                // goes without one.
                val targetResourceId = (sessionId ?: this@ZiaChatViewModel.sessionId)
                    ?.let { resourceId }
                // The selected agent wins; otherwise the unlisted agent is used only for decisions
                // or for autonomous restores.
                repo.sendQuestion(
                    question = question,
                    model = model,
                    sessionId = sessionId ?: this@ZiaChatViewModel.sessionId,
                    queryId = clientMessageId,
                    agent = selectedAgent,
                    approve = approve,
                    resourceId = targetResourceId,
                )
            } finally {
                liveUpdates.cancel()
            }
            when (result) {
                is ZiaResult.Success -> showReply(result.data)
                is ZiaResult.Failure -> addErrorResponseToChat(
                    result.message?.takeIf { it.isNotEmpty() }
                        ?: context.getString(R.string.apptics_something_went_wrong),
                )
            }
            _isStreaming.value = false
            _streamingText.value = ""
            _streamingPhase.value = StreamingPhase.IDLE
            _isLoading.value = false
            _liveProgress.value = null
        }
    }


    /**
     * Streams one reply into a single new bubble in a fixed order: title, body, charts and links,
     * link title, then suggestions.
     */
    private suspend fun showReply(reply: ZiaReply) {
        // The reply's session id is adopted so later turns continue the same thread.
        reply.sessionId?.let { sessionId = it; _currentSessionId.value = it }

        // Loading ends here, before the typing animation, while _isStreaming stays true until the
        // caller resets it.
        _isLoading.value = false
        _isStreaming.value = true
        // Add the message - now showing animated bubble
        _chatHistory.value = _chatHistory.value + ZiaMessage(
            progress = reply.progress ?: _liveProgress.value,
        )
        // The progress copied into the bubble falls back to the last live step; the live value is
        // then cleared.
        _liveProgress.value = null

        // title
        if (reply.title.isNotEmpty()) {
            // Each typed field is written into the message only when its text is complete.
            typeOut(reply.title, StreamingPhase.TITLE) { text ->
                updateLastItem { it.copy(title = text) }
            }
        }

        // body
        if (reply.body.isNotEmpty()) {
            typeOut(reply.body, StreamingPhase.RESPONSE) { text ->
                updateLastItem { it.copy(response = text) }
            }
        }

        // chart
        if (reply.charts.isNotEmpty()) updateLastItem { it.copy(charts = reply.charts) }
        // Charts and links are set at once, without typing.
        if (reply.links.isNotEmpty()) updateLastItem { it.copy(referenceLinks = reply.links) }

        // links title
        if (reply.linksTitle.isNotEmpty()) {
            typeOut(reply.linksTitle, StreamingPhase.REF_LINK_TITLE) { text ->
                updateLastItem { it.copy(referenceLinkTitle = text) }
            }
        }

        // suggestions
        if (reply.suggestions.isNotEmpty()) {
            _streamingPhase.value = StreamingPhase.SUGGESTION
            // Suggestions appear one more at a time every 200 ms, so three of them take about 600
            // ms.
            reply.suggestions.indices.forEach { i ->
                updateLastItem { it.copy(nextQuestion = reply.suggestions.take(i + 1)) }
                delay(200)
            }
        }
        // Keep the persisted session anchored in the "waiting for approval" list.
        if (reply.approvalRequired) {
            // The flag marks the bubble as the approval card; with a session id, the session is
            // recorded as open in both approval stores.
            updateLastItem { it.copy(approvalRequired = true) }
            sessionId?.let { id ->
                ZiaApprovalRequests.markOpen(id)
                ZiaPendingApprovals.opened(pendingSession(id))
            }
        }
    }

    /**
     * Only the last message's flag counts; earlier flags do not block input.
     */
    private fun isAwaitingApproval(): Boolean = _chatHistory.value.lastOrNull()?.approvalRequired == true

    private fun clearApprovalPrompt() {
        val messages = _chatHistory.value
        // Returns early when no message is flagged, so no new list is published.
        if (messages.none { it.approvalRequired }) return
        _chatHistory.value = messages.map {
            if (it.approvalRequired) it.copy(approvalRequired = false) else it
        }
    }

    /**
     * Snapshot of where an offline decision was aimed: agent, unlisted agent, session and resource
     * id.
     */
    private data class DecisionTarget(
        val agent: ZiaAgent?,
        val unlistedAgent: ZiaAgent?,
        val sessionId: String?,
        val resourceId: String?,
    )

    /**
     * Filled by sendMessage when it finds no connection; startNewChat clears the message and
     * decision.
     */
    private var pendingRetryMessage: String? = null
    private var pendingRetrySession: String? = null
    private var pendingRetryApprove: Boolean? = null
    private var pendingRetryDecision: DecisionTarget? = null

    // Type out text chunk by chunk
    private suspend fun typeOut(
        text: String,
        phase: StreamingPhase,
        onComplete: (String) -> Unit,
    ) {
        // Example: body "Hello there world" gives chunks "Hello", " there", " world", so
        // _streamingText grows three times, 60 ms apart, before the message is updated.
        _streamingPhase.value = phase
        val buffer = StringBuilder()
        // Chunks are produced by splitForStreaming; joined together they give back the full text.
        val chunks = splitForStreaming(text)

        for (chunk in chunks) {
            buffer.append(chunk)
            _streamingText.value = buffer.toString()
            delay(60L)
        }
        // onComplete receives the original text, and the streaming text is emptied afterwards so
        // the live bubble and the stored message never show together.
        onComplete(text)
        _streamingText.value = ""
    }

    // failed turn becomes an in-transcript bubble instead of a snackbar
    private fun addErrorResponseToChat(message: String) {
        // Loading is cleared here as well, because the offline and no-model paths never launch a
        // job that would reset it.
        _isLoading.value = false
        _chatHistory.value = _chatHistory.value + ZiaMessage(response = message, isError = true)
    }

    /**
     * On an empty transcript the list is republished unchanged; StateFlow ignores equal values, so
     * nothing is emitted.
     */
    private fun updateLastItem(transform: (ZiaMessage) -> ZiaMessage) {
        val list = _chatHistory.value.toMutableList()
        if (list.isNotEmpty()) list[list.lastIndex] = transform(list.last())
        _chatHistory.value = list
    }

    /**
     * Separate from submitFeedback: it sends the user's email, the question, the label
     * "thumbs_down" and the typed review, and leaves the transcript unchanged.
     */
    fun submitNegativeFeedback(question: String, review: String) {
        AppticsEventDetails.sendEventToApptics(AppticsEventDetails.ZIA_feedback_send_clicked)

        instanceClass.zGeneralUtils.sendZiaFeedback(
            instanceClass.zPreferenceUtils.userEmailId,
            question,
            "thumbs_down",
            review,
        )

    }

    // ---- helpers ------------------------------------------------------------

    private fun defaultSuggestions() = listOf(
        context.getString(R.string.s247_zia_suggestion_one),
        context.getString(R.string.s247_zia_suggestion_two),
        context.getString(R.string.s247_zia_suggestion_three),
    )
}
