/*
 * Renders the Zia chat surface: a card for one chat response, the input bar, and a microphone
 * control for voice input, all driven by a shared ChatBotViewModel. The response card reads the
 * view model's history and streaming flows. For each section it chooses between live streamed text
 * and the stored item fields. Once the title and response have finished streaming, it adds a row
 * of copy, speech and feedback actions. The input bar shows a send icon when there is text and the
 * voice control when the field is empty. A mic tap sets a permission flag, a grant launches
 * startVoiceListening, and the recognizer listener then drives the listening sheet, the audio
 * level, partial text and the final result passed to onResult.
 */
package com.adventnet.webmon.android.ui.composables

import android.content.Intent
import android.os.Bundle
import android.speech.RecognitionListener
import android.speech.RecognizerIntent
import android.speech.SpeechRecognizer
import android.speech.tts.TextToSpeech
import android.speech.tts.UtteranceProgressListener
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.WindowInsetsSides
import androidx.compose.foundation.layout.displayCutout
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.ime
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.only
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.union
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ThumbDown
import androidx.compose.material.icons.filled.ThumbUp
import androidx.compose.material.icons.filled.VolumeUp
import androidx.compose.material.icons.outlined.ThumbDown as OutlinedThumbDown
import androidx.compose.material.icons.outlined.ThumbUp as OutlinedThumbUp
import androidx.compose.material.icons.outlined.VolumeUp as OutlinedVolumeUp
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.platform.LocalClipboardManager
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewModelScope
import com.adventnet.webmon.android.ui.composables.zia.ZiaBotComposableWithText
import com.adventnet.webmon.android.ApplicationClass
import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.chatBot.ChatBotViewModel
import com.adventnet.webmon.android.chatBot.StreamingPhase
import com.adventnet.webmon.android.util.AppticsEventDetails
import com.adventnet.webmon.android.util.ConnectivityObserver
import com.adventnet.webmon.android.util.isLightTheme
import kotlinx.coroutines.launch
import java.util.Locale

/**
 * Draws one bot answer. The passed chatItem is used only as an id and a fallback, and the
 * displayed values come from the view model's current state, so the card recomposes as streaming
 * text or feedback changes.
 */
@Composable
fun ZiaChatResponseFormat(
    chatItem: ChatBotViewModel.ChatItem,
    chatBotViewModel: ChatBotViewModel
) {
    // All four flows are collected here, so any emission from them recomposes this card, even when
    // the item it shows is not the one streaming.
    val chatHistory by chatBotViewModel.chatHistory.collectAsState()
    val isStreaming by chatBotViewModel.isStreaming.collectAsState()
    val streamingText by chatBotViewModel.streamingText.collectAsState()
    val streamingPhase by chatBotViewModel.streamingPhase.collectAsState()

    // The passed item may be a stale snapshot, so the current copy is looked up by id in the
    // history. If the id is not in the history, the passed item is shown as is.
    val latest = chatHistory.find { it.id == chatItem.id } ?: chatItem
    // Only the last history entry can count as streaming. For example, with history ids [a, b] and
    // isStreaming true, b is treated as streaming and a shows its stored fields.
    val isStreamingThis = isStreaming && chatHistory.lastOrNull()?.id == chatItem.id

    // Each section follows the same rule. During that section's own phase, the streamed text
    // replaces the stored value, unless nothing has streamed yet. For example, in phase RESPONSE
    // with streamingText "Disk us", the response shows "Disk us" while the title still comes from
    // latest.title.
    val displayTitle = when {
        isStreamingThis && streamingPhase == StreamingPhase.TITLE ->
            if (streamingText.isNotEmpty()) streamingText else latest.title
        else -> latest.title
    }
    val displayResponse = when {
        isStreamingThis && streamingPhase == StreamingPhase.RESPONSE ->
            if (streamingText.isNotEmpty()) streamingText else latest.response
        else -> latest.response
    }
    // The reference title can be null, unlike the title and response, which is why its later check
    // uses isNullOrEmpty.
    val displayRefTitle = when {
        isStreamingThis && streamingPhase == StreamingPhase.REF_LINK_TITLE ->
            if (streamingText.isNotEmpty()) streamingText else latest.referenceLinkTitle
        else -> latest.referenceLinkTitle
    }

    // The whole card is skipped only when there is no title, no response, no links, and this item
    // is not streaming. A streaming item with no text yet still draws an empty card.
    val hideContent = displayTitle.isEmpty() && displayResponse.isEmpty() && latest.referenceLinks.isNullOrEmpty() && !isStreamingThis

    if (!hideContent) {
        Column(
            modifier = Modifier
                .padding(top = 16.dp, end = 24.dp)
                .fillMaxWidth()
                .background(
                    colorResource(id = if (isLightTheme()) R.color.white else R.color.background_dark),
                    RoundedCornerShape(16.dp)
                )
                .padding(16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The title is drawn only when non-empty. While it is streaming it uses a plain bold
            // Text, and after its phase ends it switches to ZiaBotComposableWithText with the bold
            // font file.
            if (displayTitle.isNotEmpty()) {
            if (isStreamingThis && streamingPhase == StreamingPhase.TITLE) {
                Text(
                    text = displayTitle,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(bottom = 12.dp),
                    color = MaterialTheme.colorScheme.onPrimary,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Bold,
                    lineHeight = 24.sp
                )
            } else {
                ZiaBotComposableWithText(
                    text = displayTitle,
                    paddingTop = 12,
                    fontSize = 16,
                    lineHeight = 24,
                    textAlign = TextAlign.Start,
                    fontFamily = FontFamily(Font(R.font.zoho_puvi_bold)),
                    color = MaterialTheme.colorScheme.onPrimary
                )
            }
            }

            // During the response phase the raw streamed text is shown as plain Text, even when it
            // is still empty. After that phase, a non-empty response is rendered either as a table
            // or as HTML text, depending on isMarkdownTable.
            if (isStreamingThis && streamingPhase == StreamingPhase.RESPONSE) {
                Text(
                    text = displayResponse,
                    modifier = Modifier.fillMaxWidth(),
                    color = MaterialTheme.colorScheme.onPrimary,
                    fontSize = 14.sp,
                    lineHeight = 22.sp
                )
            } else if(displayResponse.isNotEmpty()) {
                if (isMarkdownTable(displayResponse)) {
                    // The estimate is only a maximum height for the box. The inner column scrolls
                    // vertically when the table is taller than that.
                    val estimatedHeight = estimateTableHeight(displayResponse)
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .heightIn(max = estimatedHeight.dp),
                        contentAlignment = Alignment.TopStart
                    ) {
                        Column(
                            modifier = Modifier
                                .fillMaxWidth()
                                .verticalScroll(rememberScrollState()),
                            verticalArrangement = Arrangement.Top,
                            horizontalAlignment = Alignment.Start
                        ) {
                            HtmlViewerTable(text = displayResponse, chatBotViewModel = chatBotViewModel)
                        }
                    }
                } else {
                    HtmlViewerText(text = displayResponse, chatBotViewModel = chatBotViewModel)
                }
            }

            // The reference title gets a 16 dp spacer plus 16 dp of top padding from whichever
            // text composable draws it. While it streams it is plain Text, otherwise
            // ZiaBotComposableWithText.
            if (!displayRefTitle.isNullOrEmpty()) {
                Spacer(modifier = Modifier.height(16.dp))
                if (isStreamingThis && streamingPhase == StreamingPhase.REF_LINK_TITLE) {
                    Text(
                        text = displayRefTitle,
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(top = 16.dp),
                        color = MaterialTheme.colorScheme.onPrimary,
                        fontSize = 14.sp
                    )
                } else {
                    ZiaBotComposableWithText(
                        text = displayRefTitle,
                        paddingTop = 16,
                        fontSize = 14,
                        textAlign = TextAlign.Start
                    )
                }
            }

            // Each reference link is drawn in list order as a RegistrationLinkText with its link
            // and name.
            if (!latest.referenceLinks.isNullOrEmpty()) {
                latest.referenceLinks.forEach { item ->
                    RegistrationLinkText(item.link, item.name)
                }
            }

            // The action row needs a stored (not streamed) non-empty response and a non-error
            // item. It also stays hidden while this item streams its title or response, so it is
            // already visible during the reference-title phase.
            if(latest.response.isNotEmpty() && !latest.isError && !(isStreamingThis && (streamingPhase == StreamingPhase.TITLE || streamingPhase == StreamingPhase.RESPONSE))) {
                // The dialog flag is remembered per composition of this card, so it resets if the
                // row leaves composition.
                val showFeedbackDialog = remember { mutableStateOf(false) }
                // The user's question is taken from the entry just before this answer. For
                // example, if the answer is at index 4, the question comes from index 3. Index 0
                // or a missing id (-1) gives an empty question.
                val chatIndex = chatHistory.indexOfFirst { it.id == chatItem.id }
                val userQuestion = if (chatIndex > 0) chatHistory[chatIndex - 1].question else ""
                val clipboardManager = LocalClipboardManager.current
                val context = LocalContext.current

                val isSpeaking = remember { mutableStateOf(false) }
                // One speech engine is created per composition of the action row. Its init
                // callback ignores the status it receives.
                val textToSpeech = remember {
                    TextToSpeech(context) { }
                }
                // The engine is shut down when the action row leaves composition, including when
                // the condition above turns false.
                DisposableEffect(Unit) {
                    onDispose { textToSpeech.shutdown() }
                }

                Spacer(modifier = Modifier.height(8.dp))

                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.End,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Copy to clipboard
                    IconButton(
                        onClick = {
                            clipboardManager.setText(AnnotatedString(latest.response))
                        },
                        modifier = Modifier.size(32.dp)
                    ) {
                        Icon(
                            painter = painterResource(id = R.drawable.ic_copy),
                            contentDescription = "Copy",
                            modifier = Modifier.size(20.dp),
                            tint = MaterialTheme.colorScheme.onPrimary.copy(alpha = 0.4f)
                        )
                    }

                    Spacer(modifier = Modifier.width(4.dp))

                    // Tapping this button toggles reading aloud. The analytics event is sent on
                    // every tap, both when starting and when stopping.
                    IconButton(
                        onClick = {
                            AppticsEventDetails.sendEventToApptics(AppticsEventDetails.ZIA_feedback_text_to_speech)
                            if (isSpeaking.value) {
                                // Stopping clears the flag right away rather than waiting for a
                                // listener callback.
                                textToSpeech.stop()
                                isSpeaking.value = false
                            } else {
                                // Markdown syntax is stripped before speaking. The steps remove
                                // heading markers with their following space, delete the
                                // characters * _ ~ ` |, reduce [text](url) to its text, and delete
                                // every > with one optional following whitespace. For example,
                                // title "T" and response "## Status **Up** [docs](x)" become "T.
                                // Status Up docs".
                                val cleanText = (latest.title + ". " + latest.response)
                                    .replace(Regex("#{1,6}\\s"), "")
                                    .replace(Regex("[*_~`|]"), "")
                                    .replace(Regex("\\[([^]]+)]\\([^)]+\\)"), "$1")
                                    .replace(Regex(">\\s?"), "")
                                    .trim()
                                // The listener is set before speak so that the end or error of
                                // this utterance resets the flag and returns the icon to outlined.
                                textToSpeech.setOnUtteranceProgressListener(object : UtteranceProgressListener() {
                                    override fun onStart(utteranceId: String?) {}
                                    override fun onDone(utteranceId: String?) {
                                        isSpeaking.value = false
                                    }
                                    override fun onError(utteranceId: String?) {
                                        isSpeaking.value = false
                                    }
                                })
                                // QUEUE_FLUSH drops anything the engine was still saying. The
                                // utterance id carries the item id.
                                textToSpeech.speak(cleanText, TextToSpeech.QUEUE_FLUSH, null, "zia_tts_${latest.id}")
                                // The flag is set after speak is queued. A done or error callback
                                // later sets it back to false.
                                isSpeaking.value = true
                            }
                        },
                        modifier = Modifier.size(32.dp)
                    ) {
                        // The icon, its description and its tint all follow isSpeaking, so the
                        // button shows a filled blue speaker while audio plays.
                        Icon(
                            imageVector = if (isSpeaking.value) Icons.Filled.VolumeUp else Icons.Outlined.OutlinedVolumeUp,
                            contentDescription = if (isSpeaking.value) stringResource(R.string.s247_zia_stop_speaking) else stringResource(R.string.s247_zia_text_to_speech),
                            modifier = Modifier.size(20.dp),
                            tint = if (isSpeaking.value) colorResource(R.color.pdfBlue) else MaterialTheme.colorScheme.onPrimary.copy(alpha = 0.4f)
                        )
                    }

                    Spacer(modifier = Modifier.width(4.dp))

                    // Thumbs up
                    IconButton(
                        onClick = {
                            AppticsEventDetails.sendEventToApptics(AppticsEventDetails.ZIA_feedback_thumbs_up)
                            chatBotViewModel.submitFeedback(latest.id, true)
                        },
                        modifier = Modifier.size(32.dp)
                    ) {
                        // The icon is filled and blue only when the stored feedback is exactly
                        // true. Null feedback shows the outlined icon.
                        Icon(
                            imageVector = if (latest.feedback == true) Icons.Filled.ThumbUp
                            else Icons.Outlined.OutlinedThumbUp,
                            contentDescription = "Thumbs up",
                            modifier = Modifier.size(18.dp),
                            tint = if (latest.feedback == true) colorResource(R.color.pdfBlue)
                            else MaterialTheme.colorScheme.onPrimary.copy(alpha = 0.4f)
                        )
                    }

                    Spacer(modifier = Modifier.width(4.dp))

                    // Thumbs down
                    IconButton(
                        onClick = {
                            AppticsEventDetails.sendEventToApptics(AppticsEventDetails.ZIA_feedback_thumbs_down)
                            if (latest.feedback == false) {
                                // A tap when the feedback is already false resubmits false without
                                // asking. Any other state (true or null) opens the details dialog
                                // instead.
                                chatBotViewModel.submitFeedback(latest.id, false)
                            } else {
                                showFeedbackDialog.value = true
                            }
                        },
                        modifier = Modifier.size(32.dp)
                    ) {
                        Icon(
                            imageVector = if (latest.feedback == false) Icons.Filled.ThumbDown
                            else Icons.Outlined.OutlinedThumbDown,
                            contentDescription = "Thumbs down",
                            modifier = Modifier.size(18.dp),
                            tint = if (latest.feedback == false) colorResource(R.color.pdfBlue)
                            else MaterialTheme.colorScheme.onPrimary.copy(alpha = 0.4f)
                        )
                    }
                }

                // Both dialog buttons record negative feedback for this item and then close the
                // dialog. Send also passes the typed text and the preceding question to
                // submitNegativeFeedback.
                if (showFeedbackDialog.value) {
                    SimpleAlertDialogWithTextInput(
                        title = "Help Zia get even better.",
                        description = "Share more details to help us improve your experience.",
                        hint = "Share your feedback here.",
                        positiveButtonText = "Send",
                        negativeButtonText = "Cancel",
                        onPositiveButtonClicked = { feedbackText ->
                            AppticsEventDetails.sendEventToApptics(AppticsEventDetails.ZIA_feedback_send_clicked)
                            chatBotViewModel.submitFeedback(latest.id, false)
                            chatBotViewModel.submitNegativeFeedback(chatBotViewModel, userQuestion, feedbackText)
                            showFeedbackDialog.value = false
                        },
                        onNegativeButtonClicked = {
                            chatBotViewModel.submitFeedback(latest.id, false)
                            showFeedbackDialog.value = false
                        }
                    )
                }
            }
        }
    }
}

/**
 * The input bar holds no text state of its own. The caller owns userInput and receives edits
 * through onTextChange, sends through onSend, and recognized speech through onVoiceResult.
 */
@Composable
fun ZiaChatInputBar(
    userInput: String,
    isLoading: Boolean,
    networkStatus: ConnectivityObserver.Status,
    chatBotViewModel: ChatBotViewModel,
    onTextChange: (String) -> Unit,
    onSend: (String) -> Unit,
    onVoiceResult: (String) -> Unit
) {
    // Whether the input is empty decides both the placeholder and whether the trailing control is
    // the send icon or the microphone.
    val isInputEmpty = userInput.isEmpty()

    // The padding uses the union of the navigation bar, keyboard and cutout insets, limited to the
    // sides and bottom, so the bar sits above the on-screen keyboard when it is open.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(colorResource(id = if (isLightTheme()) R.color.white else R.color.black))
            .windowInsetsPadding(
                WindowInsets.navigationBars
                    .union(WindowInsets.ime)
                    .union(WindowInsets.displayCutout)
                    .only(WindowInsetsSides.Horizontal + WindowInsetsSides.Bottom)
            )
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .background(Color.Transparent),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The inner row gives the field its rounded pill background. The padding applied
            // before the background leaves a 16 dp gap around the pill.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(16.dp)
                    .background(
                        colorResource(id = if (isLightTheme()) R.color.chatBotBackgroundLight else R.color.background_dark),
                        RoundedCornerShape(24.dp)
                    )
                    .padding(horizontal = 6.dp, vertical = 0.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // The Zia icon resource is chosen by the current theme.
                val ziaIcon = if (isLightTheme()) {
                    painterResource(R.drawable.ic_zia_light)
                } else {
                    painterResource(R.drawable.ic_zia_dark)
                }
                Image(
                    painter = ziaIcon,
                    contentDescription = "Zia Icon",
                    modifier = Modifier
                        .size(28.dp)
                        .align(Alignment.CenterVertically)
                )

                Spacer(modifier = Modifier.width(8.dp))
                // The field is disabled while isLoading, so typing and the Done key do nothing
                // during a request.
                BasicTextField(
                    value = userInput,
                    onValueChange = onTextChange,
                    modifier = Modifier
                        .weight(1f)
                        .background(Color.Transparent)
                        .padding(start = 16.dp)
                        .padding(horizontal = 0.dp, vertical = 8.dp)
                        .align(Alignment.CenterVertically),
                    enabled = !isLoading,
                    textStyle = TextStyle.Default.copy(
                        color = MaterialTheme.colorScheme.onPrimary,
                        fontSize = 15.sp
                    ),
                    keyboardOptions = KeyboardOptions(imeAction = ImeAction.Done),
                    keyboardActions = KeyboardActions(
                        onDone = {
                            if (!isLoading && userInput.isNotEmpty()) {
                                // The send event is logged only for a non-empty input when not
                                // loading, but onSend runs on every Done press, so the caller also
                                // receives empty strings.
                                AppticsEventDetails.sendEventToApptics(AppticsEventDetails.ZIA_chat_message_sent)
                            }
                            onSend(userInput)
                        }
                    ),
                    cursorBrush = SolidColor(colorResource(R.color.dark_gray)),
                    decorationBox = { innerTextField ->
                        Box(contentAlignment = Alignment.TopStart) {
                            // The placeholder is drawn in the same box as the inner field, so it
                            // sits under the cursor until the first character is typed.
                            if (isInputEmpty) {
                                Text(
                                    text = stringResource(R.string.s247_zia_text_field_text),
                                    color = MaterialTheme.colorScheme.onPrimary.copy(alpha = 0.5f),
                                    fontSize = 15.sp,
                                    fontWeight = FontWeight.Normal
                                )
                            }
                            innerTextField()
                        }
                    }
                )

                // A non-empty input shows the send icon, and its clicks are ignored while loading.
                // An empty input shows the voice control in the same 28 dp slot.
                if (!isInputEmpty) {
                    Image(
                        painter = painterResource(R.drawable.ic_send_filled),
                        contentDescription = "Send",
                        modifier = Modifier
                            .size(28.dp)
                            .align(Alignment.CenterVertically)
                            .clickable {
                                if (!isLoading) {
                                    AppticsEventDetails.sendEventToApptics(AppticsEventDetails.ZIA_chat_message_sent)
                                    onSend(userInput)
                                }
                            }
                    )
                } else {
                    ZiaVoiceInput(
                        isLoading,
                        chatBotViewModel,
                        networkStatus,
                        onVoiceResult,
                        Modifier
                            .size(28.dp)
                            .align(Alignment.CenterVertically)
                    )
                }
            }
        }
    }
}

/**
 * The microphone control and its speech recognizer. A tap starts the audio permission flow. Once
 * the permission is granted, listening begins through startVoiceListening, and the listener
 * reports the first recognized match to onResult.
 */
@Composable
fun ZiaVoiceInput(
    isLoading: Boolean,
    chatBotViewModel: ChatBotViewModel,
    networkStatus: ConnectivityObserver.Status,
    onResult: (String) -> Unit,
    modifier: Modifier = Modifier
) {
    // The application context is used, so the recognizer is not tied to any particular activity.
    val context = ApplicationClass.instance.applicationContext
    val requestingAudioPermission = remember { mutableStateOf(false) }
    val showListeningBottomSheet = remember { mutableStateOf(false) }
    val audioLevel = remember { mutableStateOf(0f) }
    chatBotViewModel.partialText.collectAsState()

    // One recognizer is created per composition of this control and destroyed when it leaves
    // composition.
    val speechRecognizer = remember { SpeechRecognizer.createSpeechRecognizer(context) }
    DisposableEffect(speechRecognizer) {
        onDispose { speechRecognizer.destroy() }
    }

    // Availability is checked on every recomposition. When recognition is unavailable, only the
    // mic image is left out, and the recognizer and sheet are still composed.
    val speechRecognitionAvailable = SpeechRecognizer.isRecognitionAvailable(context)

    // The intent is built once. It asks for free-form recognition in the device's default locale
    // tag and adds a list of extra language tags under a string key.
    val recognizerIntent = remember {
        Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH).apply {
            putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM)
            putExtra(RecognizerIntent.EXTRA_LANGUAGE, Locale.getDefault().toLanguageTag())
            putExtra(RecognizerIntent.EXTRA_ONLY_RETURN_LANGUAGE_PREFERENCE, false)
            putExtra(
                "android.speech.extra.EXTRA_ADDITIONAL_LANGUAGES",
                arrayOf(
                    // Indian
                    "ta-IN", "hi-IN", "te-IN", "kn-IN", "ml-IN", "mr-IN",
                    "bn-IN", "gu-IN", "pa-IN", "ur-IN", "ne-NP", "si-LK",
                    // East Asian
                    "zh-CN", "zh-TW", "zh-HK", "ja-JP", "ko-KR",
                    // SE Asian
                    "th-TH", "vi-VN", "id-ID", "ms-MY", "fil-PH", "km-KH", "lo-LA", "my-MM",
                    // European
                    "es-ES", "fr-FR", "de-DE", "it-IT", "pt-PT", "pt-BR",
                    "ru-RU", "pl-PL", "nl-NL", "sv-SE", "da-DK", "fi-FI",
                    "nb-NO", "cs-CZ", "sk-SK", "hu-HU", "ro-RO", "bg-BG",
                    "hr-HR", "sr-RS", "uk-UA", "el-GR", "tr-TR", "ca-ES",
                    // Middle East
                    "ar-SA", "fa-IR", "he-IL",
                    // Central Asia & Caucasus
                    "az-AZ", "uz-UZ", "ka-GE", "hy-AM",
                    // African
                    "sw-KE", "zu-ZA", "af-ZA", "am-ET",
                    // Misc
                    "mn-MN", "eu-ES"
                )
            )
        }
    }

    // While the flag is true, the permission composable stays in composition. A grant launches
    // startVoiceListening in the view model scope with its exception handler, and passes the flag
    // along. Denial of either kind clears the flag, so a later tap can prompt again.
    if (requestingAudioPermission.value) {
        RequestAudioPermission(
            chatBotViewModel,
            onGranted = {
                chatBotViewModel.viewModelScope.launch(chatBotViewModel.coroutineExceptionHandler) {
                    startVoiceListening(context, speechRecognizer, recognizerIntent, requestingAudioPermission, chatBotViewModel)
                }
            },
            onDenied = {
                requestingAudioPermission.value = false
            },
            onPermanentDenied = {
                requestingAudioPermission.value = false
            }
        )
    }

    // The listener is attached once per recognizer instance, and every callback writes to the
    // remembered states above or to the view model.
    LaunchedEffect(speechRecognizer) {
        speechRecognizer?.setRecognitionListener(object : RecognitionListener {
            override fun onReadyForSpeech(params: Bundle?) {
                // The sheet opens once the recognizer listens, so a start that fails offline
                // opens no sheet.
                showListeningBottomSheet.value = true
            }

            override fun onBeginningOfSpeech() {}

            // The latest loudness value feeds the sheet's level, so the sheet redraws with the
            // input volume.
            override fun onRmsChanged(rmsdB: Float) {
                audioLevel.value = rmsdB
            }

            override fun onBufferReceived(buffer: ByteArray?) {}

            override fun onEndOfSpeech() {
                audioLevel.value = 0f
            }

            // A busy recognizer only clears the permission flag. Every other error resets the
            // level and the listening state. A message is produced only if the sheet was already
            // open, so errors before onReadyForSpeech stay silent.
            override fun onError(error: Int) {
                if (error == SpeechRecognizer.ERROR_RECOGNIZER_BUSY) {
                    requestingAudioPermission.value = false
                } else {
                    audioLevel.value = 0f
                    chatBotViewModel.updateListeningState(false)
                    if (showListeningBottomSheet.value) {
                        showListeningBottomSheet.value = false
                        val message = when (error) {
                            SpeechRecognizer.ERROR_AUDIO -> "Audio Recording Error"
                            SpeechRecognizer.ERROR_CLIENT -> "Client Error"
                            SpeechRecognizer.ERROR_INSUFFICIENT_PERMISSIONS -> "Insufficient Permissions"
                            SpeechRecognizer.ERROR_NETWORK -> "Network Error"
                            SpeechRecognizer.ERROR_NETWORK_TIMEOUT -> "Network Timeout"
                            // No match maps to an empty message, and the check below then emits
                            // nothing for it.
                            SpeechRecognizer.ERROR_NO_MATCH -> ""
                            SpeechRecognizer.ERROR_RECOGNIZER_BUSY -> "Recognition Service Busy"
                            SpeechRecognizer.ERROR_SERVER -> "Server Error"
                            SpeechRecognizer.ERROR_SPEECH_TIMEOUT -> "No Speech Input"
                            else -> "Unknown Error: $error"
                        }
                        if(message.isNotEmpty())
                            // Emitting is a suspend call, so it is launched in the view model
                            // scope.
                            chatBotViewModel.viewModelScope.launch { chatBotViewModel.errorMessage.emit(message) }
                    }
                }
            }

            // The first entry in the results list is the one passed to onResult. The sheet, level,
            // partial text and listening state are reset whether or not any match arrived.
            override fun onResults(results: Bundle?) {
                val matches = results?.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION)
                if (!matches.isNullOrEmpty()) {
                    onResult(matches[0])
                }
                audioLevel.value = 0f
                showListeningBottomSheet.value = false
                chatBotViewModel.clearPartialText()
                chatBotViewModel.updateListeningState(false)
            }

            override fun onPartialResults(p0: Bundle?) {
                // Only the first partial hypothesis is forwarded, and it replaces the view model's
                // partial text each time.
                val partialResults = p0?.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION)
                if (!partialResults.isNullOrEmpty()) {
                    chatBotViewModel.updatePartialText(partialResults[0])
                }
            }

            override fun onEvent(eventType: Int, params: Bundle?) {}
        })
    }

    // The sheet is shown while the recognizer is listening. Dismissing it performs the same
    // cleanup as a finished result and also cancels the recognizer, so no result follows.
    ListeningBottomSheet(
        isVisible = showListeningBottomSheet.value,
        onDismiss = {
            showListeningBottomSheet.value = false
            audioLevel.value = 0f
            chatBotViewModel.updateListeningState(false)
            chatBotViewModel.clearPartialText()
            speechRecognizer?.cancel()
        },
        level = audioLevel.value
    )

    // Mic button, shown only when speech recognition is available
    if (speechRecognitionAvailable) {
        // A tap only raises the permission flag, and the request composable appears on the next
        // recomposition. Taps while loading are ignored.
        Image(
            painter = painterResource(R.drawable.ic_mic),
            contentDescription = "Microphone",
            modifier = modifier.clickable(onClick = {
                if (!isLoading) {
                    requestingAudioPermission.value = true
                }
            })
        )
    }
}
