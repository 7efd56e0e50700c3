/*
 * Drives the chat screen: it posts each user question with the selected model, vendor and service
 * to a chat endpoint, parses the reply with Gson and reveals it on an answer row with a typewriter
 * effect. State is held in StateFlows that the UI observes; chatHistory is the single list of
 * rows, and every change goes through an atomic update so rows are appended or rewritten in place
 * by id. fetchModels fills the model selection that constructChatData later sends, so it needs to
 * succeed before questions carry non-empty model fields. Failures become error rows in the chat,
 * FAILURE states or messages on errorMessage, depending on where they arise.
 */
package com.adventnet.webmon.android.chatBot

import android.content.Context
import android.graphics.Color
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.adventnet.webmon.android.ApplicationClass
import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.data.InstanceClass
import com.adventnet.webmon.android.data.model.ChatModelResponse
import com.adventnet.webmon.android.data.model.ChatModels
import com.adventnet.webmon.android.data.model.ChatResponse
import com.adventnet.webmon.android.data.model.Links
import com.adventnet.webmon.android.data.network.RemoteDataSource
import com.adventnet.webmon.android.ui.navigation.getErrorMessage
import com.adventnet.webmon.android.util.ConnectivityObserver
import com.adventnet.webmon.android.util.ResponseState
import com.adventnet.webmon.android.util.UrlUtils
import com.adventnet.webmon.android.util.isConnected
import com.google.gson.Gson
import io.noties.markwon.AbstractMarkwonPlugin
import io.noties.markwon.Markwon
import io.noties.markwon.core.MarkwonTheme
import io.noties.markwon.ext.tables.TableAwareMovementMethod
import io.noties.markwon.ext.tables.TableTheme
import io.noties.markwon.linkify.LinkifyPlugin
import io.noties.markwon.movement.MovementMethodPlugin
import io.noties.markwon.recycler.table.TableEntryPlugin
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject

class ChatBotViewModel : ViewModel() {
    /**
     * The application context is used rather than an activity context, so string lookups and the
     * renderer built below do not tie the ViewModel to a single screen.
     */
    val context: Context = ApplicationClass.instance.applicationContext
    private val instance: InstanceClass = InstanceClass(context)
    val remoteDataSource: RemoteDataSource = instance.remoteDataSource
    val urlUtils: UrlUtils = instance.urlUtils
    private val _userInput: MutableStateFlow<String> = MutableStateFlow("")
    val userInput: StateFlow<String> = _userInput
    private val _chatModelResponse: MutableStateFlow<ResponseState> = MutableStateFlow(ResponseState.START())
    val chatModelResponse: StateFlow<ResponseState> = _chatModelResponse
    val _chatModelListResponse: MutableStateFlow<List<ChatModelResponse>> = MutableStateFlow(emptyList())
    val chatModelListResponse: StateFlow<List<ChatModelResponse>> = _chatModelListResponse
    /**
     * Falls back to an empty string when no email is stored, so callers never receive null.
     */
    val userEmailId: String
        get() = instance.zPreferenceUtils.userEmailId ?: ""
    /**
     * The four string flows below hold the current model selection; fetchModels sets them from the
     * default service and constructChatData reads them for every request.
     */
    val isChatScreen: MutableStateFlow<Boolean> = MutableStateFlow(false)
    val aiModel: MutableStateFlow<String> = MutableStateFlow("")
    val vendor: MutableStateFlow<String> = MutableStateFlow("")
    val modelName: MutableStateFlow<String> = MutableStateFlow("")
    val service: MutableStateFlow<String> = MutableStateFlow("")
    private val _chatHistory = MutableStateFlow<List<ChatItem>>(emptyList())
    val chatHistory: StateFlow<List<ChatItem>> = _chatHistory
    val isLoadingInNoNetworkState: MutableState<Boolean> = mutableStateOf(false)
    private val _isLoading = MutableStateFlow(false)
    val isLoading: StateFlow<Boolean> = _isLoading

    // self tip: number of microphone permission denials.
    private val _micDenialCount = mutableStateOf(0)
    val micDenialCount: State<Int> = _micDenialCount
    fun incrementDenialCount() { _micDenialCount.value += 1 }
    fun resetDenialCount() { _micDenialCount.value = 0 }

    // self tip: whether speech recognition is currently listening.
    private val _isListening = MutableStateFlow(false)
    val isListening: StateFlow<Boolean> = _isListening
    fun updateListeningState(listening: Boolean) { _isListening.value = listening }

    // self tip: partial speech-recognition transcript.
    private val _partialText = MutableStateFlow("")
    val partialText: StateFlow<String> = _partialText
    fun updatePartialText(text: String) { _partialText.value = text }
    fun clearPartialText() { _partialText.value = "" }

    // self tip: message to resend once the network is back; set when a request fails while offline.
    private var _pendingRetryMessage: String? = null

    /**
     * Called when connectivity changes; it does nothing unless an earlier request found the
     * network gone after the call and stored its message. The message is cleared before resending,
     * so a second call cannot send it twice.
     */
    fun retryPendingIfNeeded(networkStatus: ConnectivityObserver.Status) {
        val msg = _pendingRetryMessage ?: return
        _pendingRetryMessage = null
        // Drop the trailing error row left by the failed attempt before resending.
        val last = _chatHistory.value.lastOrNull()
        if (last?.isError == true) {
            // The last row is compared again inside the update, by data-class equality that
            // includes its id, so a row appended between the read and the update is never dropped
            // by mistake.
            _chatHistory.update { if (it.lastOrNull() == last) it.dropLast(1) else it }
        }
        fetchChatData(msg, networkStatus)
    }

    fun updateUserInput(input: String) {
        _userInput.value = input
    }

    // self tip: the question is shown right away; fetchChatData appends the answer row later.
    fun addQuestionToChatHistory(question: String) {
        // The empty response marks this as a question row; the answer arrives later as a separate
        // row appended by fetchChatData.
        val questionItem = ChatItem(
            title = "",
            question = question,
            response = "",
            referenceLinks = arrayListOf(),
            referenceLinkTitle = "",
            nextQuestion = arrayListOf()
        )
        _chatHistory.update { it + questionItem }
    }

    // self tip: stops the loading indicator and appends an error row.
    internal fun addErrorResponseToChat(text: String) {
        // Clearing the flag here lets the loading indicator give way to the error row in the same
        // frame.
        _isLoading.value = false
        _chatHistory.update { it + ChatItem(
            title = "",
            question = "",
            response = text,
            referenceLinks = null,
            referenceLinkTitle = null,
            nextQuestion = arrayListOf(),
            isError = true,
        ) }
    }

    // self tip: rewrites one row by id: a stream's own answer row, even when questions were added after it,
    // or the row given feedback.
    private fun updateItem(id: String, transform: (ChatItem) -> ChatItem) {
        // The transform runs inside update, so it can run more than once under contention and must
        // stay free of side effects.
        _chatHistory.update { history ->
            val list = history.toMutableList()
            val index = list.indexOfFirst { it.id == id }
            if (index != -1) {
                list[index] = transform(list[index])
            }
            // If the id is not found or nothing changed, the equal list does not trigger a StateFlow emission.
            list
        }
    }

    // self tip: up to 150 chars streams word by word at 80ms per word; longer text streams chunk by chunk at 60ms.
    private suspend fun typeText(text: String) {
        val accumulated = StringBuilder()
        // A 150-character text is typed word by word. For example, "Hello there world" emits
        // "Hello", "Hello there", "Hello there world", about 240ms in total. Rejoining with single
        // spaces also restores doubled spaces, because split yields empty words for them.
        if (text.length <= 150) {
            val words = text.split(" ")
            for (i in words.indices) {
                if (i > 0) accumulated.append(" ")
                accumulated.append(words[i])
                _streamingText.value = accumulated.toString()
                delay(80)
            }
        } else {
            // Each emission holds the whole prefix typed so far, not just the newest chunk, so the
            // UI can show streamingText as it is.
            val chunks = splitIntoChunks(text)
            for (chunk in chunks) {
                accumulated.append(chunk)
                _streamingText.value = accumulated.toString()
                delay(60)
            }
        }
    }

    // self tip: paragraph breaks preserved when present; otherwise sentence-by-sentence streaming for a typing feel.
    private fun splitIntoChunks(text: String): List<String> {
        // Paragraph splitting keeps the separators on every part except the last: "A\n\nB\n\nC"
        // gives "A\n\n", "B\n\n" and "C", so joining the chunks rebuilds the text exactly.
        if (text.contains("\n\n")) {
            val parts = text.split("\n\n")
            return parts.mapIndexed { index, part ->
                if (index < parts.lastIndex) "$part\n\n" else part
            }
        }
        // Split after whitespace that follows sentence-ending punctuation.
        val sentences = mutableListOf<String>()
        var start = 0
        // The lookbehind keeps the punctuation in the sentence and the single whitespace character
        // goes with it. For "Hi. Bye! Ok" the matches are at indexes 3 and 8, giving "Hi. ", "Bye!
        // " and the remainder "Ok".
        val regex = Regex("""(?<=[.!?])\s""")
        regex.findAll(text).forEach { match ->
            sentences.add(text.substring(start, match.range.last + 1))
            start = match.range.last + 1
        }
        if (start < text.length) {
            sentences.add(text.substring(start))
        }
        // The list is empty only for an empty text, which then yields one empty chunk.
        return sentences.ifEmpty { listOf(text) }
    }

    // self tip: reveals the title, response, reference-link title and suggestions on the answer row with
    // id rowId, one field at a time, typing each into _streamingText first.
    internal suspend fun streamResponse(
        rowId: String,
        title: String,
        summary: String,
        nextQuestion: ArrayList<String>,
        referenceLinks: ArrayList<Links>?,
        referenceLinkTitle: String?
    ) {
        // Each phase below follows the same order: type into streamingText, commit the full field
        // to the row, then clear streamingText, so the UI shows either the typed prefix or the
        // committed value and not both. Phases with empty input are skipped.
        _isStreaming.value = true
        _streamingText.value = ""

        if (title.isNotEmpty()) {
            _streamingPhase.value = StreamingPhase.TITLE
            typeText(title)
            updateItem(rowId) { it.copy(title = title) }
            _streamingText.value = ""
        }

        if (summary.isNotEmpty()) {
            _streamingPhase.value = StreamingPhase.RESPONSE
            typeText(summary)
            updateItem(rowId) { it.copy(response = summary) }
            _streamingText.value = ""
        }

        if (!referenceLinkTitle.isNullOrEmpty()) {
            _streamingPhase.value = StreamingPhase.REF_LINK_TITLE
            typeText(referenceLinkTitle)
            updateItem(rowId) { it.copy(referenceLinkTitle = referenceLinkTitle) }
            _streamingText.value = ""
        }

        // With no suggestions the streaming flags are reset here; the same reset ends the
        // suggestion path below, so the phase always ends at IDLE on a normal return.
        if (nextQuestion.isEmpty()) {
            _isStreaming.value = false
            _streamingText.value = ""
            _streamingPhase.value = StreamingPhase.IDLE
            return
        }

        // Suggestions stream one at a time; accumulate typed text locally so each append carries the prior.
        val accumulatedSuggestions = arrayListOf<String>()
        for (i in nextQuestion.indices) {
            _streamingPhase.value = StreamingPhase.SUGGESTION
            typeText(nextQuestion[i])
            accumulatedSuggestions.add(nextQuestion[i])
            // A fresh ArrayList is passed each time; passing the accumulating list itself would
            // mutate the row already emitted, so the next copy would compare equal and the
            // StateFlow would not emit.
            updateItem(rowId) { it.copy(nextQuestion = ArrayList(accumulatedSuggestions)) }
            _streamingText.value = ""
            // Short pause between suggestions, on top of the per-word or per-chunk typing delays.
            delay(200)
        }
        _isStreaming.value = false
        _streamingText.value = ""
        _streamingPhase.value = StreamingPhase.IDLE
    }

    // Streaming state for the typewriter effect
    private val _streamingText = MutableStateFlow("")
    val streamingText: StateFlow<String> = _streamingText
    private val _isStreaming = MutableStateFlow(false)
    val isStreaming: StateFlow<Boolean> = _isStreaming

    private val _streamingPhase = MutableStateFlow(StreamingPhase.IDLE)
    val streamingPhase: StateFlow<StreamingPhase> = _streamingPhase

    val errorMessage: MutableSharedFlow<String?> = MutableSharedFlow()
    /**
     * emit is a suspend call and the handler is not, so the message is sent from a new coroutine.
     * With no replay configured, a message emitted while nobody collects is lost.
     */
    val coroutineExceptionHandler = CoroutineExceptionHandler { _, exception ->
        // self tip: reports the failure's message through errorMessage.
        viewModelScope.launch {
            errorMessage.emit(exception.localizedMessage)
        }
    }

    /**
     * Offline at call time, only errorMessage is emitted: no error row is added and nothing is
     * kept for retry. Any exception thrown during the request or parsing, including a Gson
     * failure, skips the chat rows and reaches coroutineExceptionHandler after the finally block
     * resets loading.
     */
    fun fetchChatData(userMessage: String, networkStatus: ConnectivityObserver.Status) {
        viewModelScope.launch(coroutineExceptionHandler) {
            if (networkStatus == ConnectivityObserver.Status.Available) {
                withContext(Dispatchers.IO) {
                    try {
                        // Set inside the try so the finally block resets it on every exit path,
                        // including a thrown exception.
                        _isLoading.value = true
                        val response = remoteDataSource.getPostResponseString(
                            constructChatData(userMessage), urlUtils.getChatResponse()
                        )
                            // Gson().fromJson throws on malformed/non-JSON body (e.g. HTML error page).
                            if (isConnected(context)) {
                                // The body is read as a string and parsed by hand, so the
                                // structured error fields can be checked on both successful and
                                // failed responses.
                                val rawBody: String? = response.body()
                                val responseData = if (rawBody != null) Gson().fromJson(rawBody, ChatResponse::class.java) else null
                                if (response.isSuccessful) {
                                    if (responseData != null) {
                                        // A successful status can still carry errorCode; its
                                        // message is shown when non-empty, otherwise the generic
                                        // text.
                                        if (responseData.errorCode != null) {
                                            addErrorResponseToChat(
                                                responseData.message?.takeIf { it.isNotEmpty() }
                                                    ?: context.getString(R.string.apptics_something_went_wrong)
                                            )
                                        } else {
                                            val result = responseData.data?.response
                                            if (result != null) {
                                                // Append an empty answer row seeded with the reference links;
                                                // streamResponse then reveals title, response, link title and
                                                // suggestions on it.
                                                val referenceLinksList = result.externalLinks?.links
                                                val referenceLinkTitle = result.externalLinks?.title
                                                // Loading ends just before the answer row is added,
                                                // so the indicator and the empty streaming row do
                                                // not show together.
                                                _isLoading.value = false
                                                // The link title starts null and the other text
                                                // fields start empty; streamResponse fills them in.
                                                // Only the link list is present from the start.
                                                val answerItem = ChatItem(
                                                    title = "",
                                                    question = "",
                                                    response = "",
                                                    referenceLinks = referenceLinksList,
                                                    referenceLinkTitle = null,
                                                    nextQuestion = arrayListOf()
                                                )
                                                _chatHistory.update { it + answerItem }
                                                // This suspends on the IO dispatcher until every
                                                // phase has been typed, so the finally block below
                                                // runs only after streaming completes.
                                                streamResponse(
                                                    rowId = answerItem.id,
                                                    title = result.title,
                                                    summary = result.summary,
                                                    nextQuestion = result.nextQuestion,
                                                    referenceLinks = referenceLinksList,
                                                    referenceLinkTitle = referenceLinkTitle
                                                )
                                            } else {
                                                addErrorResponseToChat(context.getString(R.string.apptics_something_went_wrong))
                                            }
                                        }
                                    } else {
                                        addErrorResponseToChat(context.getString(R.string.apptics_something_went_wrong))
                                    }
                                } else {
                                    // Non-2xx: backend may still return a structured ChatResponse body with error_code + message.
                                    if (responseData != null && responseData.errorCode != null) {
                                        addErrorResponseToChat(
                                            responseData.message?.takeIf { it.isNotEmpty() }
                                                ?: context.getString(R.string.apptics_something_went_wrong)
                                        )
                                    } else {
                                        // Without a structured errorCode, getErrorMessage parses
                                        // the raw error body, and a null result falls back to the
                                        // generic message.
                                        val errorJsonBody = response.errorBody()
                                        val msg = getErrorMessage(errorJsonBody?.string()) ?: context.getString(R.string.apptics_something_went_wrong)
                                        addErrorResponseToChat(msg)
                                    }
                                }
                            } else {
                                // self tip: kept so retryPendingIfNeeded can resend it once the network is back.
                                _pendingRetryMessage = userMessage
                                // The check runs after the request returned, so this branch covers
                                // the network dropping during the call.
                                addErrorResponseToChat(context.getString(R.string.s247_common_no_internet_connection))
                            }
                    } finally {
                        _isLoading.value = false
                    }
                }
            } else {
                // This path reports through errorMessage instead of the chat, so the history is
                // not changed.
                val message = context.resources.getString(R.string.s247_common_no_internet_connection)
                errorMessage.emit(message)
            }
        }
    }

    /**
     * Tapping the same value again clears it. From null, tapping true gives true, tapping true
     * again gives null, and tapping false then gives false.
     */
    fun submitFeedback(itemId: String, feedback: Boolean) {
        // Tap same button again = undo.
        updateItem(itemId) { item -> item.copy(feedback = if (item.feedback == feedback) null else feedback) }
    }

    fun submitNegativeFeedback(chatBotViewModel: ChatBotViewModel, question: String, review: String) {
        // The null first argument, the "thumbs_down" label and the review are passed through as
        // they are; the row's feedback state in chatHistory is not changed here.
        instance.zGeneralUtils.sendZiaFeedback(
            null, question, "thumbs_down", review
        )
    }

    fun fetchModels(networkStatus: ConnectivityObserver.Status) {
        viewModelScope.launch(coroutineExceptionHandler) {
            if (networkStatus == ConnectivityObserver.Status.Available) {
                // LOADING is emitted on the caller's dispatcher before the IO switch, so the UI
                // sees it before the request starts.
                _chatModelResponse.emit(ResponseState.LOADING())
                // Request and Gson parsing run on IO.
                withContext(Dispatchers.IO) {
                    val response = remoteDataSource.getResponseString(urlUtils.getZiaBootstrap())
                        if(response.isSuccessful) {
                            val rawBody: String? = response.body()
                            val chatModels = if (rawBody != null) Gson().fromJson(rawBody, ChatModels::class.java) else null
                            if (chatModels != null) {
                                val errorCode = chatModels.errorCode
                                val message = chatModels.message
                                // FAILURE is chosen only when errorCode and a non-empty message
                                // are both present; an errorCode with an empty or missing message
                                // falls through to the success path.
                                if(errorCode != null && message != null && message.isNotEmpty()) {
                                    _chatModelResponse.emit(ResponseState.FAILURE(chatModels.message ?: context.getString(R.string.apptics_something_went_wrong)))
                                } else {
                                    val chatModelResponses = arrayListOf<ChatModelResponse>()
                                    val defaultServiceName = chatModels.data?.defaultService
                                    val modelsList = chatModels.data?.modelsList
                                    if(!modelsList.isNullOrEmpty()) {
                                        modelsList.forEach { data ->
                                            val serviceName = data.service
                                            // Only a service equal to defaultService sets the
                                            // selection, taking the first option of its first
                                            // model. If several entries match, the last one wins;
                                            // if none match, the previous selection stays.
                                            if (serviceName == defaultServiceName) {
                                                service.value = serviceName
                                                vendor.value = data.models[0].vendorKey
                                                aiModel.value = data.models[0].options[0].id.toString()
                                                modelName.value = data.models[0].options[0].name
                                            }
                                            // The list is flattened to one entry per model across
                                            // all services: two services with three and one models
                                            // give four entries.
                                            data.models.forEach { modelsModel ->
                                                val modelResponse = ChatModelResponse(modelsModel.vendorKey, serviceName, modelsModel.group, modelsModel.options)
                                                chatModelResponses.add(modelResponse)
                                            }
                                        }
                                    }
                                    // The list is assigned before SUCCESS is emitted, so observers
                                    // reacting to SUCCESS already see the filled list.
                                    _chatModelListResponse.value = chatModelResponses
                                    _chatModelResponse.emit(ResponseState.SUCCESS(arrayListOf(chatModels)))
                                }
                            } else {
                                _chatModelResponse.emit(ResponseState.FAILURE(context.getString(R.string.apptics_something_went_wrong)))
                            }
                        } else {
                            val errorJsonBody = response.errorBody()
                            val errorMessage = getErrorMessage(errorJsonBody?.string())
                                ?: context.getString(R.string.apptics_something_went_wrong)
                            _chatModelResponse.emit(ResponseState.FAILURE(errorMessage))
                        }
                }
            } else {
                val message = context.resources.getString(R.string.s247_common_no_internet_connection)
                _chatModelResponse.emit(ResponseState.FAILURE(message))
            }
        }
    }

    /**
     * Builds a body such as {"text":"hi","model":"…","vendor":"…","service":"…"}, reading the
     * current selection at call time; before fetchModels succeeds, the three selection fields are
     * empty strings.
     */
    internal fun constructChatData(userMessage: String): String {
        val chatData = JSONObject()
        chatData.put("text", userMessage)
        chatData.put("model", aiModel.value)
        chatData.put("vendor", vendor.value)
        chatData.put("service", service.value)
        return chatData.toString()
    }

    // self tip: Markdown renderer for chat responses, with linkified URLs and table support.
    private val tableTheme = TableTheme.buildWithDefaults(context)
        .tableBorderColor(Color.GRAY)
        .tableCellPadding(16)
        .build()

    /**
     * The links are linkified, table-aware movement and table rendering are enabled, and link
     * colour is overridden. tableTheme is declared above this and above markDownInstance, so it is
     * initialised before the lazy block runs; moving either declaration above it would make the
     * block read a null theme.
     */
    private val markWon: Markwon by lazy {
        Markwon.builder(context)
            .usePlugin(LinkifyPlugin.create())
            .usePlugin(MovementMethodPlugin.create(TableAwareMovementMethod.create()))
            .usePlugin(TableEntryPlugin.create(tableTheme))
            .usePlugin(object : AbstractMarkwonPlugin() {
                // Only the link colour is changed; all other theme values keep the library
                // defaults.
                override fun configureTheme(builder: MarkwonTheme.Builder) {
                    val linkBlueColor = ContextCompat.getColor(context, R.color.pdfBlue)
                    builder.linkColor(linkBlueColor)
                }
            })
            .build()
    }

    /**
     * Reading markWon here forces the lazy builder to run while the ViewModel is being
     * constructed, rather than on first render.
     */
    val markDownInstance = markWon

    /**
     * One chat row. It is a question row when question is set, an answer row when the text fields
     * start empty and are filled by streaming, and an error row when isError is true. The id comes
     * from System.nanoTime at creation and is what updateItem and submitFeedback look rows up by;
     * time is captured at creation too.
     */
    data class ChatItem(
        val title: String,
        val question: String,
        val response: String,
        val referenceLinks: ArrayList<Links>?,
        val referenceLinkTitle: String?,
        val nextQuestion: ArrayList<String>,
        val time: String = getCurrentTimeInChatBot(),
        val feedback: Boolean? = null,
        val id: String = System.nanoTime().toString(),
        val isError: Boolean = false,  // self tip: true for rows added by addErrorResponseToChat.
    )

    companion object
}

/** The time a chat row is added, as the chat shows it (for example "4:05 PM"). */
fun getCurrentTimeInChatBot(): String =
    java.text.SimpleDateFormat("h:mm a", java.util.Locale.getDefault()).format(java.util.Date())
