/*
 * Builds the chat bot screen in Compose. ChatLayout collects flows from ChatBotViewModel, calls
 * fetchModels once and retries pending work when the network comes back. It then switches the body
 * on chatModelResponse: a loader, an error message, or the chat content. On success, a model
 * picker sheet sits above either the starter suggestions or the chat history, and the bottom bar
 * feeds questions back to the view model through addQuestionToChatHistory and fetchChatData. Each
 * history row shows the question bubble, an optional loading row, the response and, for the last
 * row only, follow-up suggestions, reading isStreaming and streamingPhase to show partial text.
 * Helpers detect and size Markdown tables, render text and tables through the view model's
 * markDownInstance, and run the microphone permission flow.
 */
package com.adventnet.webmon.android.ui.composables

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.Settings
import android.text.method.LinkMovementMethod
import androidx.activity.compose.BackHandler
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.sharp.KeyboardArrowDown
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.net.toUri
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavHostController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.adventnet.webmon.android.ui.composables.zia.ZiaBotComposableWithText
import com.adventnet.webmon.android.ApplicationClass
import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.chatBot.ChatBotViewModel
import com.adventnet.webmon.android.chatBot.StreamingPhase
import com.adventnet.webmon.android.data.InstanceClass
import com.adventnet.webmon.android.util.AppticsEventDetails
import com.adventnet.webmon.android.util.ConnectivityObserver
import com.adventnet.webmon.android.util.ResponseState
import com.adventnet.webmon.android.util.isConnected
import com.adventnet.webmon.android.util.isLightTheme
import com.google.android.material.textview.MaterialTextView
import io.noties.markwon.recycler.MarkwonAdapter
import io.noties.markwon.recycler.table.TableEntry
import kotlinx.coroutines.launch
import org.commonmark.ext.gfm.tables.TableBlock

/**
 * Root of the chat screen; networkStatus comes from the caller, so every effect keyed on it reruns
 * when connectivity changes, and mainNavController is used only to leave the screen.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ChatLayout(
    networkStatus: ConnectivityObserver.Status,
    chatBotViewModel: ChatBotViewModel = viewModel(),
    mainNavController: NavHostController,
) {
    // Taken from the application instance rather than LocalContext, so it can be captured by the
    // input-bar callbacks for connectivity checks and string lookups without holding on to an
    // activity.
    val context = ApplicationClass.getInstance().applicationContext
    // True while the model-selection bottom sheet is shown; set by tapping the model row and
    // cleared by dismissing the sheet or picking a model.
    var isDropdownMenuOpen by remember { mutableStateOf(false) }
    val snackBarState = remember { SnackbarHostState() }
    val snackBarScope = rememberCoroutineScope()
    val loading by chatBotViewModel.isLoading.collectAsState()
    val userInput by chatBotViewModel.userInput.collectAsState()
    val selectedModel by chatBotViewModel.modelName.collectAsState()
    val responseState by chatBotViewModel.chatModelResponse.collectAsState()

    // Keyed on the view model, so the model list is requested once per view model instance, not on
    // every recomposition or network change.
    LaunchedEffect(chatBotViewModel) {
        chatBotViewModel.fetchModels(networkStatus)
    }
    // Runs each time networkStatus changes, but only asks the view model to retry when the new
    // status is Available.
    LaunchedEffect(networkStatus) {
        if (networkStatus == ConnectivityObserver.Status.Available) {
            chatBotViewModel.retryPendingIfNeeded(networkStatus)
        }
    }

    // Collects errorMessage for the life of this composition; showSnackbar suspends until each
    // snackbar is gone, so messages are shown one after another, and a null message shows an empty
    // snackbar.
    LaunchedEffect(true) {
        chatBotViewModel.errorMessage.collect {
            snackBarState.showSnackbar(message = it ?: "")
        }
    }

    Scaffold(
        modifier = Modifier.fillMaxSize(),
        topBar = {
            TopAppBar(
                title = {
                    Row(
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        Icon(
                            imageVector = Icons.Filled.Close,
                            contentDescription = "Close",
                            modifier = Modifier
                                .padding(end = 12.dp)
                                .size(24.dp)
                                .clickable {
                                    mainNavController.popBackStack()
                                },
                            tint = MaterialTheme.colorScheme.onPrimary
                        )
                        ZiaBotComposableWithText(
                            text = "Zia Bot",
                            fontSize = 20,
                            textAlign = TextAlign.Start,
                            fontFamily = FontFamily(Font(R.font.zoho_puvi_bold)),
                        )
                    }
                },
                colors = TopAppBarDefaults.topAppBarColors(
                    containerColor = MaterialTheme.colorScheme.secondaryContainer,
                    scrolledContainerColor = MaterialTheme.colorScheme.secondaryContainer,
                    navigationIconContentColor = MaterialTheme.colorScheme.secondaryContainer,
                    titleContentColor = MaterialTheme.colorScheme.secondaryContainer,
                    actionIconContentColor = MaterialTheme.colorScheme.secondaryContainer,
                ),
            )
        },
        bottomBar = {
            when (responseState) {
                is ResponseState.SUCCESS -> {
                    // The input bar exists only once chatModelResponse is SUCCESS; in every other
                    // state the bottom bar is empty, so no question can be sent before the models
                    // have loaded.
                    ZiaChatInputBar(
                        userInput,
                        loading,
                        networkStatus,
                        chatBotViewModel,
                        { chatBotViewModel.updateUserInput(it) },
                        {
                            // Checked against the device at tap time instead of trusting
                            // networkStatus; when offline, the question is neither added to the
                            // history nor sent, and the input is left as typed.
                            if (!isConnected(context)) {
                                snackBarScope.launch {
                                    snackBarState.showSnackbar(
                                        context.getString(R.string.s247_common_no_internet_connection)
                                    )
                                }
                            } else {
                                // Switching isChatScreen first makes the body show ChatScreen. The
                                // question is added to the history before fetchChatData is called,
                                // and the input is cleared last.
                                chatBotViewModel.isChatScreen.value = true
                                chatBotViewModel.addQuestionToChatHistory(it)
                                chatBotViewModel.fetchChatData(it, networkStatus)
                                chatBotViewModel.updateUserInput("")
                            }
                        },
                        {
                            // Same offline guard as the callback above.
                            if (!isConnected(context)) {
                                snackBarScope.launch {
                                    snackBarState.showSnackbar(
                                        context.getString(R.string.s247_common_no_internet_connection)
                                    )
                                }
                            } else {
                                // Unlike the callback above, this one does not clear userInput,
                                // and it sets isChatScreen only after starting the fetch.
                                chatBotViewModel.addQuestionToChatHistory(it)
                                chatBotViewModel.fetchChatData(it, networkStatus)
                                chatBotViewModel.isChatScreen.value = true
                            }
                        },
                    )
                }

                else -> {
                }
            }
        },
        snackbarHost = {
            SnackbarHost(snackBarState)
        },
    ) { it ->
        val isChatScreen by chatBotViewModel.isChatScreen.collectAsState()
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(it)
                .background(
                    if (isLightTheme())
                        MaterialTheme.colorScheme.background
                    else
                        colorResource(id = R.color.black)
                )
        ) {
            // Copied into a local val so the smart cast to FAILURE can read response.message.
            when (val response = responseState) {
                is ResponseState.LOADING -> {
                    Loader()
                }

                is ResponseState.START -> {
                    Loader()
                }

                is ResponseState.FAILURE -> {
                    // The message is shown only while the network is Available; offline, the
                    // generic no-internet text replaces it.
                    if (networkStatus == ConnectivityObserver.Status.Available) {
                        ErrorMessageComposable(response.message)
                        // This flag is set in the offline branch below. When a failure seen
                        // offline is recomposed with the network back, the flag is cleared before
                        // fetchModels runs, so the refetch happens once rather than on every
                        // recomposition.
                        if (chatBotViewModel.isLoadingInNoNetworkState.value) {
                            chatBotViewModel.isLoadingInNoNetworkState.value = false
                            chatBotViewModel.fetchModels(networkStatus)
                        }
                    } else {
                        chatBotViewModel.isLoadingInNoNetworkState.value = true
                        ErrorMessageComposable(
                            context.getString(R.string.s247_common_no_internet_connection)
                        )
                    }
                }

                is ResponseState.SUCCESS -> {
                    Column(
                        modifier = Modifier.padding(bottom = 20.dp)
                    ) {
                        val chatModels by chatBotViewModel.chatModelListResponse.collectAsState()
                        // Maps a row index of chatModels to true for the last model tapped; each
                        // tap clears the map first, so at most one entry exists.
                        val selectedOption = remember { mutableStateMapOf<Int, Boolean>() }
                        Row(
                            modifier = Modifier
                                .fillMaxWidth()
                                .clickable {
                                    isDropdownMenuOpen = true
                                }
                                .background(
                                    if (isLightTheme())
                                        Color(0xFFE7E8E7)
                                    else
                                        colorResource(id = R.color.background_dark)
                                )
                                .padding(6.dp),
                            horizontalArrangement = Arrangement.Center,
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            Text(
                                text = selectedModel,
                                fontSize = 15.sp,
                                color = MaterialTheme.colorScheme.onPrimary
                            )
                            Icon(
                                imageVector = Icons.Sharp.KeyboardArrowDown,
                                contentDescription = "Model Selection",
                                modifier = Modifier
                                    .padding(start = 4.dp),
                                tint = MaterialTheme.colorScheme.onPrimary
                            )
                        }

                        // The sheet is composed only while the flag is true; onDismissRequest and
                        // a row tap both clear it, which removes the sheet.
                        if (isDropdownMenuOpen) {
                            LaunchedEffect(Unit) {

                            }
                            ModalBottomSheet(
                                onDismissRequest = { isDropdownMenuOpen = false },
                                shape = RoundedCornerShape(topStart = 20.dp, topEnd = 20.dp),
                                containerColor = if (isLightTheme())
                                    Color.White
                                else
                                    MaterialTheme.colorScheme.background,
                                scrimColor = Color.Black.copy(alpha = 0.6f),
                            ) {
                                Column(
                                    modifier = Modifier
                                        .fillMaxWidth()
                                ) {
                                    Column(
                                        modifier = Modifier.padding(top = 18.dp, bottom = 20.dp)
                                    ) {
                                        Text(
                                            text = "Select Model",
                                            modifier = Modifier.padding(start = 28.dp, top = 10.dp, bottom = 24.dp),
                                            fontSize = 20.sp,
                                            fontWeight = FontWeight.ExtraBold,
                                            color = MaterialTheme.colorScheme.onPrimary
                                        )
                                        BottomSheetDivider()
                                        LazyColumn(
                                            modifier = Modifier
                                                .padding(start = 10.dp, top = 12.dp, end = 10.dp)
                                        ) {
                                            // Each row shows chatModel.toString() and is bold when
                                            // that string equals selectedModel, so matching relies
                                            // on the display string.
                                            itemsIndexed(chatModels) { index, chatModel ->
                                                Text(
                                                    text = chatModel.toString(),
                                                    modifier = Modifier
                                                        .fillMaxWidth()
                                                        .clickable {
                                                            // Clears before setting so that only one index is
                                                            // ever marked, then closes the sheet.
                                                            selectedOption.clear()
                                                            selectedOption[index] = true
                                                            isDropdownMenuOpen = false
                                                        }
                                                        .padding(vertical = 8.dp),
                                                    fontSize = 14.sp,
                                                    fontWeight = if (chatModel.toString() == selectedModel)
                                                        FontWeight.Bold
                                                    else
                                                        FontWeight.Normal,
                                                    color = MaterialTheme.colorScheme.onPrimary
                                                )
                                            }
                                        }
                                        BottomSheetDivider()
                                    }
                                }
                            }
                        }

                        // isChatScreen chooses between the running conversation and the starter
                        // suggestions; the suggestion callback sets it to true so the next
                        // recomposition shows ChatScreen.
                        if (isChatScreen) {
                            ChatScreen(chatBotViewModel, mainNavController, networkStatus)
                        } else {
                            SuggestionScreen(chatBotViewModel, {
                                chatBotViewModel.isChatScreen.value = true
                            }, mainNavController, networkStatus)
                        }
                    }
                }
            }
        }
    }
}

/**
 * Renders the bot side of one history item, then the follow-up suggestions when this item is the
 * last one in chatHistory.
 */
@Composable
fun UserResponse(
    item: ChatBotViewModel.ChatItem,
    chatBotViewModel: ChatBotViewModel,
    networkStatus: ConnectivityObserver.Status
) {
    val chatHistory by chatBotViewModel.chatHistory.collectAsState()
    val isStreaming by chatBotViewModel.isStreaming.collectAsState()
    val streamingPhase by chatBotViewModel.streamingPhase.collectAsState()

    // Streaming applies only to the newest history entry; any older item is treated as finished
    // even while isStreaming is true.
    val isCurrentlyStreaming =
        isStreaming && chatHistory.lastOrNull()?.id == item.id

    // True when referenceLinks holds at least one entry; null and empty lists both count as no
    // references.
    val hasRefs: Boolean = !item.referenceLinks.isNullOrEmpty()

    /* ============ Zia Response ============ */
    if (item.title.isNotEmpty() && item.response.isEmpty() && !hasRefs && !isCurrentlyStreaming) {
        // Title-only bubble: shown only when there is a title, no response text, no references and
        // no streaming on this item. Any of those sends the item to ZiaChatResponseFormat instead.
        Column(
            modifier = Modifier
                .padding(top = 16.dp, end = 24.dp)
                .fillMaxWidth()
                .background(
                    if (isLightTheme())
                        colorResource(id = R.color.white)
                    else
                        colorResource(id = R.color.background_dark),
                    shape = RoundedCornerShape(16.dp)
                )
                .padding(16.dp)
        ) {
            ZiaBotComposableWithText(
                text = item.title,
                fontSize = 16,
                textAlign = TextAlign.Start,
                fontFamily = FontFamily(Font(R.font.zoho_puvi_bold)),
                color = MaterialTheme.colorScheme.onPrimary
            )
        }
    } else {
        ZiaChatResponseFormat(item, chatBotViewModel)
    }

    /* ============ Suggestion Block ============ */
    // Prefer the latest copy of this item from the history, it may carry newer suggestions
    val latestItem = chatHistory.firstOrNull { it.id == item.id } ?: item
    // Read from the history copy, so suggestions added after this item was captured still make the
    // block appear.
    val hasNextQuestions = latestItem.nextQuestion.isNotEmpty()
    // True only for the last item while streaming is in the SUGGESTION phase, so the block can
    // show before any nextQuestion entry arrives.
    val isSuggestionPhase = isCurrentlyStreaming && streamingPhase == StreamingPhase.SUGGESTION

    // Found by id rather than by position, so the check still works if the list is rebuilt with
    // new item instances.
    val itemIndex = chatHistory.indexOfFirst { it.id == item.id }
    val isLast = itemIndex == chatHistory.size - 1
    // Either condition opens the block, but it is drawn only for the last history item, so earlier
    // answers never show their old suggestions.
    if (isSuggestionPhase || hasNextQuestions) {
        if (isLast) {
            Spacer(modifier = Modifier.height(24.dp))
            ChatBotSuggestionFormat(item, chatBotViewModel, networkStatus)
        }
    }

}

/**
 * Placeholder bubble with a spinner, styled like a response bubble so the answer can take its
 * place in the same spot.
 */
@Composable
fun LoadingState() {
    val backgroundColor = if (isLightTheme())
        colorResource(id = R.color.white)
    else
        colorResource(id = R.color.background_dark)
    Row(
        modifier = Modifier
            .padding(top = 16.dp, end = 24.dp)
            .fillMaxWidth()
            .background(
                backgroundColor,
                shape = RoundedCornerShape(16.dp)
            )
            .padding(vertical = 8.dp),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.Top
    ) {
        CircularProgressIndicator(
            modifier = Modifier.size(25.dp),
            color = Color.LightGray,
            strokeWidth = 3.dp
        )
    }
}

/**
 * Returns true as soon as any line containing "|" is followed by a separator line. For example, "|
 * A | B |" then "|---|:--:|" matches. Each dash cell in the separator must be followed by a pipe,
 * so "|---|---|" matches but "---|---" does not. Empty or single-line input never enters the loop
 * and returns false.
 */
fun isMarkdownTable(markdown: String): Boolean {
    val lines = markdown.lines()
    // Stops one line early because each step reads line i and line i + 1.
    for (i in 0 until lines.size - 1) {
        val header = lines[i].trim()
        val alignment = lines[i + 1].trim()

        // Header must contain "|" and the next line must be a separator like |---|---|---|
        if (header.contains("|") && alignment.matches(Regex("^\\s*\\|?(\\s*:?-+:?\\s*\\|)+\\s*$"))) {
            return true
        }
    }
    return false
}

/**
 * Gives a rough height in dp: the number of lines in the first run of lines containing "|", times
 * rowHeightDp. A header, a separator and two rows give 4 × 40 = 160. Lines before the run are
 * skipped, the separator counts as a row, and text with no pipes gives 0.
 */
fun estimateTableHeight(markdown: String, rowHeightDp: Int = 40): Int {
    val lines = markdown.lines()
    // Count the rows of the first contiguous block of table lines
    var inTable = false
    var rowCount = 0
    for (line in lines) {
        if (line.contains("|")) {
            inTable = true
            rowCount++
        } else if (inTable) {
            break
        }
    }
    return rowCount * rowHeightDp
}

/**
 * Right-aligned bubble for the user's question; the 24dp start padding keeps long questions from
 * touching the left edge.
 */
@Composable
fun UserQuestion(message: String) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 24.dp, top = 16.dp),
        horizontalArrangement = Arrangement.End,
        verticalAlignment = Alignment.Top
    ) {
        Row(
            modifier = Modifier
                .background(Color(0xFF75BF00), RoundedCornerShape(16.dp))
                .padding(12.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            Text(
                text = message,
                color = if (isLightTheme())
                    colorResource(id = R.color.white)
                else
                    colorResource(id = R.color.black),
                fontSize = 14.sp,
                fontFamily = FontFamily(Font(R.font.zoho_puvi_medium))
            )
        }
    }
}

/**
 * Starting screen shown before the first question: a heading and three fixed prompts from string
 * resources that act like typed questions when tapped.
 */
@Composable
fun SuggestionScreen(
    chatBotViewModel: ChatBotViewModel,
    onSuggestionClicked: () -> Unit,
    mainNavController: NavHostController,
    networkStatus: ConnectivityObserver.Status
) {
    val suggestionList = arrayListOf(
        stringResource(R.string.s247_zia_suggestion_one),
        stringResource(R.string.s247_zia_suggestion_two),
        stringResource(R.string.s247_zia_suggestion_three)
    )
    // Back leaves the whole chat route rather than returning to an earlier in-screen state.
    BackHandler {
        mainNavController.popBackStack()
    }

    Column(
        modifier = Modifier
            .padding(16.dp)
            .fillMaxSize()
            .verticalScroll(state = rememberScrollState()),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        ZiaBotComposableWithText(
            text = stringResource(R.string.s247_zia_suggestion_text),
            paddingTop = 16,
            textAlign = TextAlign.Start,
            fontFamily = FontFamily(Font(R.font.zoho_puvi_bold))
        )

        suggestionList.forEach { suggestion ->
            val backgroundColor = if (isLightTheme())
                MaterialTheme.colorScheme.secondaryContainer
            else
                colorResource(id = R.color.ziaChatModelBackground)
            Text(
                text = suggestion,
                modifier = Modifier
                    .fillMaxWidth()
                    .background(
                        backgroundColor,
                        shape = RoundedCornerShape(20.dp)
                    )
                    .padding(horizontal = 16.dp, vertical = 12.dp)
                    .clickable {
                        // The click event is reported before the question is sent.
                        AppticsEventDetails.sendEventToApptics(
                            AppticsEventDetails.ZIA_suggestion_message_clicked
                        )
                        // Here fetchChatData is called before the question is added to the
                        // history, the reverse of the order used by the input-bar callbacks.
                        chatBotViewModel.fetchChatData(suggestion, networkStatus)
                        // The caller sets isChatScreen to true, so the next recomposition replaces
                        // this screen with ChatScreen.
                        onSuggestionClicked()
                        chatBotViewModel.addQuestionToChatHistory(suggestion)
                    },
                color = colorResource(id = R.color.pdfBlue),
                fontSize = 15.sp,
                fontFamily = FontFamily(Font(R.font.zoho_puvi_regular)),
                lineHeight = 20.sp
            )
            Spacer(modifier = Modifier.height(2.dp))
        }
    }
}

/**
 * Scrollable list of the conversation. Each history item renders its question, a loading bubble if
 * it is still waiting, and the bot response.
 */
@Composable
fun ChatScreen(
    chatBotViewModel: ChatBotViewModel,
    mainNavController: NavHostController,
    networkStatus: ConnectivityObserver.Status
) {
    val listItem by chatBotViewModel.chatHistory.collectAsState()
    val loading by chatBotViewModel.isLoading.collectAsState()
    val listState = rememberLazyListState()
    val scope = rememberCoroutineScope()

    BackHandler {
        mainNavController.popBackStack()
    }

    // Recomputed only when the history list instance changes. True when the newest item has a
    // question but no response yet.
    val hasSingleUserQuestion = remember(listItem) {
        !listItem.lastOrNull()?.question.isNullOrEmpty() && listItem.lastOrNull()?.response.isNullOrEmpty()
    }

    // Keyed on the list size, so appending an item scrolls to the newest entry. Text growing
    // inside an existing item does not change the size and does not trigger a scroll.
    LaunchedEffect(listItem.size) {
        if (listItem.isNotEmpty()) {
            if (hasSingleUserQuestion) {
                scope.launch {
                    listState.animateScrollToItem(listItem.size - 1)
                }
            } else {
                scope.launch {
                    listState.animateScrollToItem(listItem.size - 1)
                }

            }
        }
    }

    LazyColumn(
        modifier = Modifier
            .fillMaxSize()
            .padding(horizontal = 10.dp),
        state = listState
    ) {
        itemsIndexed(listItem) { index, item ->
            if (item.question != null) UserQuestion(item.question.toString())
            // The spinner appears only under the last item, only while loading, and only before
            // any response text has arrived for it.
            if (loading && index == listItem.lastIndex && item.response.isEmpty()) {
                LoadingState()
            }
            UserResponse(item, chatBotViewModel, networkStatus)
        }
    }
}


/**
 * Draws the suggestions heading, one tappable chip per nextQuestion entry and, while suggestions
 * are streaming for the newest item, a non-tappable chip with the partial text.
 */
@Composable
fun ChatBotSuggestionFormat(
    chatBotItem: ChatBotViewModel.ChatItem,
    chatBotViewModel: ChatBotViewModel,
    networkStatus: ConnectivityObserver.Status
) {
    val chatHistory by chatBotViewModel.chatHistory.collectAsState()
    val isStreaming by chatBotViewModel.isStreaming.collectAsState()
    val streamingPhase by chatBotViewModel.streamingPhase.collectAsState()
    val streamingSuggestion by chatBotViewModel.streamingText.collectAsState()


    // All three must hold: this is the newest history item, streaming is on, and the phase is
    // SUGGESTION.
    val isCurrentSuggestionStreaming =
        chatHistory.lastOrNull()?.id == chatBotItem.id &&
                isStreaming &&
                streamingPhase == StreamingPhase.SUGGESTION

    ZiaBotComposableWithText(
        text = stringResource(R.string.s247_zia_suggestion_text),
        paddingTop = 16,
        textAlign = TextAlign.Start,
        fontFamily = FontFamily(Font(R.font.zoho_puvi_bold)),
    )

    chatBotItem.nextQuestion.forEach { suggestion ->
        Text(
            text = suggestion, modifier = Modifier
                .fillMaxWidth()
                .background(
                    if (isLightTheme())
                        MaterialTheme.colorScheme.secondaryContainer
                    else
                        colorResource(id = R.color.ziaChatModelBackground),
                    shape = RoundedCornerShape(16.dp)
                )
                .padding(horizontal = 16.dp, vertical = 12.dp)
                .clickable {
                    // A tapped suggestion is added to the history and sent at once, without the
                    // connectivity check used by the input bar.
                    chatBotViewModel.addQuestionToChatHistory(suggestion)
                    chatBotViewModel.fetchChatData(suggestion, networkStatus)
                },
            color = colorResource(id = R.color.pdfBlue),
            fontSize = 15.sp,
            fontFamily = FontFamily(Font(R.font.zoho_puvi_regular)),
            lineHeight = 20.sp,
        )
        Spacer(modifier = Modifier.height(2.dp))
    }
    // Hidden while streamingText is still empty, so no blank chip appears at the start of the
    // phase.
    if (isCurrentSuggestionStreaming && streamingSuggestion.isNotEmpty()) {
        Text(
            text = streamingSuggestion,
            modifier = Modifier
                .fillMaxWidth()
                .background(
                    if (isLightTheme())
                        MaterialTheme.colorScheme.secondaryContainer
                    else
                        colorResource(id = R.color.ziaChatModelBackground),
                    shape = RoundedCornerShape(16.dp)
                )
                .padding(horizontal = 16.dp, vertical = 12.dp),
            color = colorResource(id = R.color.pdfBlue),
            fontSize = 15.sp,
            fontFamily = FontFamily(Font(R.font.zoho_puvi_regular)),
            lineHeight = 20.sp,
        )
        Spacer(modifier = Modifier.height(2.dp))
    }
}

/**
 * Shows Markdown tables through a RecyclerView driven by a Markwon adapter, since the table plugin
 * renders into Android views.
 */
@Composable
fun HtmlViewerTable(text: String, chatBotViewModel: ChatBotViewModel) {
    val markwon = chatBotViewModel.markDownInstance

    // The factory runs once per view. update runs on later recompositions, reparses text and
    // replaces the adapter's content, so the cast depends on the adapter set in the factory.
    AndroidView(
        factory = { context ->
            RecyclerView(context).apply {
                layoutManager = LinearLayoutManager(context)
                adapter = createAdapter()
            }
        },
        update = { recyclerView ->
            val adapter = recyclerView.adapter as MarkwonAdapter
            val node = markwon.parse(text)
            adapter.setParsedMarkdown(markwon, node)
            adapter.notifyDataSetChanged()
        }
    )
}

/**
 * Blocks other than tables are inflated from adapter_default_entry into its R.id.text view.
 * TableBlock nodes use TableEntry with table_layout as the container and table_cell as each cell,
 * and textLayoutIsRoot means the cell layout's root is the text view itself.
 */
private fun createAdapter(): MarkwonAdapter {
    return MarkwonAdapter.builder(
        R.layout.adapter_default_entry,
        R.id.text
    )
        .include(
            TableBlock::class.java,
            TableEntry.create { tableView ->
                tableView
                    .tableLayout(R.layout.table_layout, R.id.table_layout)
                    .textLayoutIsRoot(R.layout.table_cell)
            }
        )
        .build()
}

/**
 * Renders Markdown text into a MaterialTextView through the view model's markDownInstance, so
 * links become tappable.
 */
@Composable
fun HtmlViewerText(
    text: String,
    chatBotViewModel: ChatBotViewModel
) {
    val context = LocalContext.current

    val onPrimaryColor = MaterialTheme.colorScheme.onPrimary
    // Color, font and size are applied only in the factory, so a theme change after the view
    // exists does not restyle it; update only resets the text.
    val textColorInt = onPrimaryColor.toArgb()  // Convert Compose Color to Android Color Int

    val fontInterface = ResourcesCompat.getFont(context, R.font.zoho_puvi_regular)

    AndroidView(
        factory = {
            MaterialTextView(context).apply {
                // LinkMovementMethod is required for link spans set by setMarkdown to respond to
                // taps.
                movementMethod = LinkMovementMethod.getInstance()
                setTextColor(textColorInt)
                textSize = 14f
                // Platform TextView.setLineHeight takes pixels, unlike textSize, which is in sp.
                setLineHeight(64)
                if (fontInterface != null) {
                    typeface = fontInterface
                }

            }
        },
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight(),
        update = { textView ->
            chatBotViewModel.markDownInstance.setMarkdown(textView, text.trim())
        }
    )
}

/**
 * Underlined, tappable text that opens url with ACTION_VIEW; the label defaults to the url itself.
 */
@Composable
fun RegistrationLinkText(
    url: String,
    text: String = url, // allow custom display text
    fontSize: Int = 15
) {
    val context = LocalContext.current

    Text(
        text = text, modifier = Modifier
            .padding(top = 12.dp)
            .clickable {
                val intent = Intent(Intent.ACTION_VIEW, url.toUri())
                context.startActivity(intent)
            }, color = colorResource(id = R.color.pdfBlue), fontSize = fontSize.sp,
        fontFamily = FontFamily(Font(R.font.zoho_puvi_regular)),
        textDecoration = TextDecoration.Underline
    )
}

/**
 * Composed to ask for RECORD_AUDIO. It checks the permission once on entry, requests it if needed,
 * and counts denials so that later refusals lead to a settings dialog.
 */
@Composable
fun RequestAudioPermission(
    chatBotViewModel: ChatBotViewModel,
    onGranted: () -> Unit,
    onDenied: (() -> Unit)? = null,
    onPermanentDenied: (() -> Unit)? = null
) {
    val context = LocalContext.current
    // The cast requires the composable to be hosted in an Activity, because
    // shouldShowRequestPermissionRationale needs one.
    val activity = context as Activity
    val micDenialCount by chatBotViewModel.micDenialCount

    val instancedata = InstanceClass(context)
    var showSettingsDialog by remember { mutableStateOf(false) }

    // When confirmed, the dialog stores the denied flag as true before opening the app's system
    // settings page, so the next refusal without a rationale goes straight back to this dialog.
    if (showSettingsDialog) {
        SimpleAlertDialogWithOneAction(
            context,
            "Permission Required",
            "To record audio, this app needs access to your microphone. Please grant the permission.",
        ) {
            showSettingsDialog = false
            instancedata.zPreferenceUtils.setIsMicrophonePermissionDenied(true)
            onPermanentDenied?.invoke()
            val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
                data = Uri.fromParts("package", context.packageName, null)
            }
            context.startActivity(intent)
        }
    }

    val launcher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.RequestPermission(),
        onResult = { granted ->
            if (granted) {
                onGranted()
                chatBotViewModel.resetDenialCount()
            } else {
                // Android returns true here after an ordinary refusal where asking again is still
                // allowed; this counts as one more denial and calls onDenied.
                if (ActivityCompat.shouldShowRequestPermissionRationale(
                        activity,
                        Manifest.permission.RECORD_AUDIO
                    )
                ) {
                    chatBotViewModel.incrementDenialCount()
                    onDenied?.invoke()
                } else {
                    // Repeated or permanent denial: send the user to the app settings
                    if (micDenialCount > 1 || instancedata.zPreferenceUtils.isMicrophonePermissionDenied()) {
                        showSettingsDialog = true
                        chatBotViewModel.resetDenialCount()
                    } else {
                        // With a count of 0 or 1 and no stored flag, the flag is written false and
                        // the refusal is counted like an ordinary denial.
                        instancedata.zPreferenceUtils.setIsMicrophonePermissionDenied(false)
                        chatBotViewModel.incrementDenialCount()
                        onDenied?.invoke()
                    }
                }
            }
        })

    // Runs once when first composed. An already granted permission calls onGranted straight away
    // without resetting the denial count; otherwise the system request is launched.
    LaunchedEffect(Unit) {
        if (ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.RECORD_AUDIO
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            onGranted()
        } else {
            launcher.launch(Manifest.permission.RECORD_AUDIO)
        }
    }
}
