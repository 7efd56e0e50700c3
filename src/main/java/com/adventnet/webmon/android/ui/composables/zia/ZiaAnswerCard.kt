/*
 * Draws Zia chat answers with Compose, using the view model's chat history and streaming state as
 * the data source. ZiaResponseBubble draws a normal answer and decides, field by field, whether to
 * show the live streaming text or the stored message. ZiaApprovalBox draws an answer with approve
 * and dismiss buttons, and both buttons go through respondAfterUnlock, which may ask for a screen
 * lock before calling respondToApproval. Both cards use the same ZiaMessageActions row to copy,
 * speak and rate a response; down-votes can open a dialog that sends a written review. For speech,
 * plainTextForSpeech strips markdown, and findAppCompatActivity digs the activity out of the
 * Compose context for the lock prompt.
 */
package com.adventnet.webmon.android.ui.composables.zia

import android.speech.tts.TextToSpeech

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ThumbDown
import androidx.compose.material.icons.filled.ThumbUp
import androidx.compose.material.icons.filled.VolumeUp
import androidx.compose.material.icons.outlined.ContentCopy
import androidx.compose.material.icons.outlined.ThumbDown
import androidx.compose.material.icons.outlined.ThumbUp
import androidx.compose.material.icons.outlined.VolumeUp
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalClipboardManager
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.isTraversalGroup
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.adventnet.webmon.android.data.model.ZiaChart
import com.adventnet.webmon.android.data.model.ZiaLink
import com.adventnet.webmon.android.ApplicationClass
import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.data.InstanceClass
import com.adventnet.webmon.android.ui.theme.brandLime
import com.adventnet.webmon.android.ui.theme.zohoPuvi
import com.adventnet.webmon.android.ui.theme.ZiaGradients
import com.adventnet.webmon.android.ui.zia.StreamingPhase
import com.adventnet.webmon.android.ui.zia.ZiaChatViewModel
import com.adventnet.webmon.android.ui.zia.ZiaMessage
import com.adventnet.webmon.android.util.AppticsEventDetails
import com.adventnet.webmon.android.util.isLightTheme

import kotlin.text.Regex

/**
 * Card for an answer that waits for the user's approval, with steps, markdown, approve and dismiss
 * buttons, and the shared action row.
 */
@Composable
fun ZiaApprovalBox(
    message: ZiaMessage,
    viewModel: ZiaChatViewModel,
    modifier: Modifier = Modifier
) {
    // History is collected here only to pass it to ZiaMessageActions, which uses it to find the
    // question asked before this answer.
    val chatHistory by viewModel.chatHistory.collectAsState()
    val colorScheme = MaterialTheme.colorScheme
    val context = LocalContext.current
    // Remembered so InstanceClass is not rebuilt on each recomposition; it is built from the
    // application context, while the activity used for the lock prompt comes from LocalContext
    // below.
    val generalUtils = remember { InstanceClass(ApplicationClass.instance.applicationContext).zGeneralUtils }

    Column(
        modifier = modifier
            .fillMaxWidth()
            .background(
                color = colorScheme.surface,
                shape = RoundedCornerShape(16.dp)
            )
            .border(
                width = 1.dp,
                brush = ZiaGradients.inputBorder,
                shape = RoundedCornerShape(16.dp)
            )
            .padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
        horizontalAlignment = Alignment.Start
    ) {
        // Error answers never show analysis steps, and a null progress shows none either; this
        // call passes 0.dp positionally, which the bubble's call leaves at its default.
        if (!message.isError) {
            val steps = message.progress
            if (steps != null) {
                ZiaStepsSection(
                    progress = steps,
                    onExpand = {
                        AppticsEventDetails.sendEventToApptics(AppticsEventDetails.ZIA_analysis_details_clicked)
                    },
                    0.dp
                )
            }
        }

        if (message.response.isNotBlank()) {
            ZiaMarkdownText(
                text       = message.response,
                markwon = viewModel.markDownInstance
            )
        }

        // SpaceBetween keeps the two buttons at the start and pushes the action icons to the end
        // of the same row.
        Row(
            modifier              = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment     = Alignment.CenterVertically
        ) {
            // Max intrinsic width with weight(1f) on both buttons gives them equal width, sized to
            // the wider label (at least 88dp each), instead of filling the row.
            Row(
                modifier = Modifier
                    .width(IntrinsicSize.Max)
                    .semantics {
                        isTraversalGroup = true
                        contentDescription = "Approval actions"
                    },
                horizontalArrangement = Arrangement.spacedBy(12.dp),
                verticalAlignment     = Alignment.CenterVertically
            ) {
                // approved = true is only a request: if the screen-lock prompt fails,
                // respondAfterUnlock sends false instead.
                ZiaApprovalButton(
                    text        = stringResource(R.string.s247_common_approve),
                    textColor   = Color.White,
                    bgColor     = brandLime,
                    borderColor = brandLime,
                    modifier    = Modifier.weight(1f),
                    onClick     = { respondAfterUnlock(context, generalUtils, viewModel, approved = true) }
                )

                // Dismissing also goes through the lock prompt, so a failed unlock and a completed
                // dismiss both end as respondToApproval(false).
                ZiaApprovalButton(
                    text        = stringResource(R.string.s247_zia_dismiss),
                    textColor   = colorScheme.onBackground,
                    bgColor     = colorScheme.background,
                    borderColor = if (isLightTheme()) Color.Black.copy(alpha = 0.3f) else Color.LightGray.copy(alpha = 0.2f),
                    modifier    = Modifier.weight(1f),
                    onClick     = { respondAfterUnlock(context, generalUtils, viewModel, approved = false) }
                )
            }

            // Actions appear only for non-empty, non-error responses; passing a bare Modifier
            // replaces the default padding and full width, so the icons take only their own width
            // beside the buttons.
            if (message.response.isNotEmpty() && !message.isError) {
                ZiaMessageActions(
                    message = message,
                    model = viewModel,
                    chatHistory = chatHistory,
                    modifier = Modifier
                )
            }
        }
    }
}

/**
 * Fixed-height pill button whose label is kept on one unwrapped line.
 */
@Composable
private fun ZiaApprovalButton(
    text: String,
    textColor: Color,
    bgColor: Color,
    borderColor: Color,
    modifier: Modifier,
    onClick: () -> Unit
) {
    // Clip comes before background and clickable so the fill and the press ripple both follow the
    // 8dp rounded corners; padding is last so the tap area covers the whole pill.
    Box(
        modifier = modifier
            .height(36.dp)
            .defaultMinSize(minWidth = 88.dp)
            .clip(RoundedCornerShape(8.dp))
            .background(bgColor)
            .border(1.dp, borderColor, RoundedCornerShape(8.dp))
            .clickable(role = Role.Button, onClick = onClick)
            .padding(horizontal = 12.dp),
        contentAlignment = Alignment.Center
    ) {
        Text(
            text       = text,
            color      = textColor,
            fontSize   = 14.sp,
            fontWeight = FontWeight.Medium,
            fontFamily = zohoPuvi,
            textAlign  = TextAlign.Center,
            lineHeight = 20.sp,
            softWrap   = false,
            maxLines   = 1
        )
    }
}

/**
 * Row of copy, speak, thumbs-up and thumbs-down icons for one answer, plus the negative-feedback
 * dialog it can open.
 */
@Composable
private fun ZiaMessageActions(
    message: ZiaMessage,
    model: ZiaChatViewModel,
    chatHistory: List<ZiaMessage>,
    modifier: Modifier = Modifier.padding(top = 8.dp).fillMaxWidth()
) {
    // Both flags live per composed row, so they reset when the row leaves and re-enters
    // composition.
    var showFeedbackDialog by remember { mutableStateOf(false) }
    var isSpeaking         by remember { mutableStateOf(false) }

    val context      = LocalContext.current
    val clipboard    = LocalClipboardManager.current
    val unselectedColor = MaterialTheme.colorScheme.onPrimary.copy(alpha = 0.4f)
    val selectedColor   = MaterialTheme.colorScheme.secondary
    // Index is -1 when the message is not in history, and both -1 and 0 give an empty
    // prevQuestion; for a message at index 3, the question field of entry 2 is sent with negative
    // feedback.
    val currentIndex = chatHistory.indexOfFirst { it.id == message.id }
    val prevQuestion = if (currentIndex > 0) chatHistory[currentIndex - 1].question else ""

    // One engine per composed row; the init callback ignores its status, so the result of speak is
    // the only sign that the engine accepted text.
    val tts = remember {
        TextToSpeech(context) { }
    }

    // Keyed on Unit, so this runs once, and stop then shutdown release the engine when the row
    // leaves composition.
    DisposableEffect(Unit) {
        onDispose {
            tts.stop()
            tts.shutdown()
        }
    }

    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.End,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Copies the raw response with its markdown; the title is not included.
        IconButton(
            onClick = {
                AppticsEventDetails.sendEventToApptics(AppticsEventDetails.ZIA_feedback_copy_text)
                clipboard.setText(AnnotatedString(message.response))
            },
            modifier = Modifier.size(32.dp)
        ) {
            Icon(
                imageVector = Icons.Outlined.ContentCopy,
                contentDescription = "Copy response",
                modifier = Modifier.size(18.dp),
                tint = unselectedColor
            )
        }

        Spacer(Modifier.width(4.dp))

        // Toggle: a tap while speaking stops the engine, otherwise it starts reading title and
        // response.
        IconButton(
            onClick = {
                AppticsEventDetails.sendEventToApptics(AppticsEventDetails.ZIA_feedback_text_to_speech)
                if (isSpeaking) {
                    tts.stop()
                    isSpeaking = false
                } else {
                    // The listener is set again before each speak; its callbacks move isSpeaking
                    // as the engine starts, ends or fails the utterance.
                    tts.setOnUtteranceProgressListener(
                        object : android.speech.tts.UtteranceProgressListener() {
                            override fun onStart(id: String?)  { isSpeaking = true }
                            override fun onDone(id: String?)   { isSpeaking = false }
                            override fun onError(id: String?)  { isSpeaking = false }
                        }
                    )
                    // QUEUE_FLUSH drops anything still queued on this engine, and the utterance id
                    // carries the message id.
                    val speakResult = tts.speak(
                        message.plainTextForSpeech(),
                        TextToSpeech.QUEUE_FLUSH,
                        null,
                        "zia_tts_${message.id}"
                    )
                    // Set at once when the engine accepts the utterance, so the icon switches before
                    // the engine reports onStart. onDone and onError clear it again.
                    isSpeaking = speakResult == TextToSpeech.SUCCESS
                }
            },
            modifier = Modifier.size(32.dp)
        ) {
            Icon(
                imageVector = if (isSpeaking) Icons.Filled.VolumeUp else Icons.Outlined.VolumeUp,
                contentDescription = if (isSpeaking)
                    stringResource(R.string.s247_zia_stop_speaking)
                else
                    stringResource(R.string.s247_zia_text_to_speech),
                modifier = Modifier.size(20.dp),
                tint = if (isSpeaking) selectedColor else unselectedColor
            )
        }

        Spacer(Modifier.width(4.dp))

        // Always sends true; this button has no local toggle or state of its own.
        IconButton(
            onClick = {
                model.submitFeedback(message.id, true)
            },
            modifier = Modifier.size(32.dp)
        ) {
            Icon(
                imageVector = if (message.feedback == true) Icons.Filled.ThumbUp
                else Icons.Outlined.ThumbUp,
                contentDescription = "Good response",
                modifier = Modifier.size(18.dp),
                tint = if (message.feedback == true) selectedColor else unselectedColor
            )
        }

        Spacer(Modifier.width(4.dp))

        // message.feedback still holds the value from the last composition, so the dialog opens
        // only when the answer was not already down-voted: null or true opens it, false does not,
        // though false is still sent again.
        IconButton(
            onClick = {
                model.submitFeedback(message.id, false)
                if (message.feedback != false) {
                    showFeedbackDialog = true
                }
            },
            modifier = Modifier.size(32.dp)
        ) {
            Icon(
                imageVector = if (message.feedback == false) Icons.Filled.ThumbDown
                else Icons.Outlined.ThumbDown,
                contentDescription = "Bad response",
                modifier = Modifier.size(18.dp),
                tint = if (message.feedback == false) selectedColor else unselectedColor
            )
        }
    }

    // Send passes the preceding question and the review text, and both buttons close the dialog;
    // cancelling sends nothing beyond the earlier submitFeedback(false).
    if (showFeedbackDialog) {
        ZiaFeedbackDialog(
            onSend = { review ->
                model.submitNegativeFeedback(prevQuestion, review)
                showFeedbackDialog = false
            },
            onCancel = {
                showFeedbackDialog = false
            }
        )
    }
}

/**
 * Bubble for a normal answer, mixing live streaming text into the latest stored copy of the
 * message.
 */
@Composable
fun ZiaResponseBubble(
    message: ZiaMessage,
    viewModel: ZiaChatViewModel
) {
    val chatHistory        by viewModel.chatHistory.collectAsState()
    val isStreaming        by viewModel.isStreaming.collectAsState()
    val streamingText      by viewModel.streamingText.collectAsState()
    val streamingPhase     by viewModel.streamingPhase.collectAsState()

    // The latest copy from history wins over the parameter, which may be an older snapshot; the
    // parameter is the fallback when the id is not found.
    val currentMessage = chatHistory.find { it.id == message.id } ?: message
    // Only the last history entry is treated as streaming; earlier bubbles keep showing their
    // stored fields while a stream runs.
    val isActiveStream = isStreaming && (chatHistory.lastOrNull()?.id == message.id)

    // Each field shows streamingText only in its own phase and only once text has arrived: in
    // TITLE with streamingText "Ser" the title reads "Ser", while in RESPONSE the title comes from
    // currentMessage.title.
    val displayTitle = if (isActiveStream && streamingPhase == StreamingPhase.TITLE
        && streamingText.isNotEmpty()) streamingText else currentMessage.title

    val displayResponse = if (isActiveStream && streamingPhase == StreamingPhase.RESPONSE
        && streamingText.isNotEmpty()) streamingText else currentMessage.response

    val displayRefTitle = if (isActiveStream && streamingPhase == StreamingPhase.REF_LINK_TITLE
        && streamingText.isNotEmpty()) streamingText else (currentMessage.referenceLinkTitle ?: "")

    // isActiveStream alone counts as content, so the bubble appears as soon as the stream starts,
    // before any text arrives.
    val hasContent = displayTitle.isNotEmpty() ||
            displayResponse.isNotEmpty() ||
            !currentMessage.referenceLinks.isNullOrEmpty() ||
            currentMessage.charts.isNotEmpty() ||
            isActiveStream

    // Messages that need approval get nothing from this bubble.
    if (hasContent && !currentMessage.approvalRequired) {
        val colorScheme = MaterialTheme.colorScheme

        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(
                    color = colorScheme.surface,
                    shape = RoundedCornerShape(16.dp)
                )
                .border(
                    width = 1.dp,
                    brush = ZiaGradients.inputBorder,
                    shape = RoundedCornerShape(16.dp)
                )
                .padding(16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            if (!currentMessage.isError) {
                val steps = currentMessage.progress
                if (steps != null) {
                    ZiaStepsSection(
                        progress = steps,
                        onExpand = {
                            AppticsEventDetails.sendEventToApptics(AppticsEventDetails.ZIA_analysis_details_clicked)
                        }
                    )
                }
            }

            if (displayTitle.isNotEmpty()) {
                Text(
                    text       = displayTitle,
                    color      = colorScheme.onPrimary,
                    fontSize   = 16.sp,
                    fontWeight = FontWeight.Bold,
                    fontFamily = zohoPuvi,
                    lineHeight = 24.sp,
                    textAlign  = TextAlign.Start,
                    modifier   = Modifier.fillMaxWidth().padding(bottom = 12.dp)
                )
            }

            // While the response streams it always goes through ZiaMarkdownText, even if it is a
            // table; table detection runs only outside that phase.
            if (isActiveStream && streamingPhase == StreamingPhase.RESPONSE) {
                val renderMarkdown = viewModel.markDownInstance
                ZiaMarkdownText(
                    text       = displayResponse,
                    markwon = renderMarkdown
                )
            } else {
                if (displayResponse.isNotEmpty()) {
                    // Responses that isMarkdownTable accepts are drawn by ZiaMarkdownTable instead
                    // of the plain markdown view.
                    if (isMarkdownTable(displayResponse)) {
                        ZiaMarkdownTable(
                            text       = displayResponse,
                            markwon = viewModel.markDownInstance
                        )
                    } else {
                        ZiaMarkdownText(
                            text       = displayResponse,
                            markwon = viewModel.markDownInstance
                        )
                    }
                }
            }

            // Only elements that are ZiaChart instances are passed on; others in the list are
            // dropped.
            ZiaChartsSection(currentMessage.charts.filterIsInstance<ZiaChart>())

            if (displayRefTitle.isNotEmpty()) {
                Spacer(Modifier.height(16.dp))
                Text(
                    text       = displayRefTitle,
                    color      = colorScheme.onPrimary,
                    fontSize   = 14.sp,
                    fontWeight = FontWeight.Bold,
                    fontFamily = zohoPuvi
                )
            }

            // A null list shows no links, and a link with an empty name shows its address as the
            // label.
            currentMessage.referenceLinks?.filterIsInstance<ZiaLink>()?.forEach { link ->
                val label = link.name.ifEmpty { link.link }
                ZiaReferenceLink(displayText = label, url = link.link)
            }

            // Actions stay hidden while the title or response streams, but can show in later
            // phases such as REF_LINK_TITLE, once the stored response is non-empty.
            if (currentMessage.response.isNotEmpty()
                && !currentMessage.isError
                && !(isActiveStream && (streamingPhase == StreamingPhase.TITLE || streamingPhase == StreamingPhase.RESPONSE))
            ) {
                ZiaMessageActions(currentMessage, viewModel, chatHistory)
            }
        }
    }
}

// Strips markdown markup so the text reads naturally when spoken.
private fun ZiaMessage.plainTextForSpeech(): String {
    // Worked example: title "Status" with response "## **Up** see [docs](page)" gives "Status. Up
    // see docs". Symbols go first, so underscores and pipes vanish even inside words and tables,
    // and every ">" is removed wherever it appears; an empty title leaves a leading ". ".
    return (this.title + ". " + this.response)
        .replace(Regex("#{1,6}\\s"), "")
        .replace(Regex("[*_~`|]"), "")
        .replace(Regex("\\[([^]]+)]\\([^)]+\\)"), "$1")
        .replace(Regex(">\\s?"), "")
        .trim()
}

/**
 * When an AppCompatActivity is found and biometrics are supported, the answer is sent only after
 * the lock callback; unlock failure is logged and always sent as false, and otherwise the choice
 * is sent at once without a prompt.
 */
private fun respondAfterUnlock(
    context: android.content.Context,
    generalUtils: com.adventnet.webmon.android.util.GeneralUtils,
    model: ZiaChatViewModel,
    approved: Boolean
) {
    val activity = context.findAppCompatActivity()
    if (activity != null && generalUtils.checkForBiometricsSupport(activity)) {
        generalUtils.screenLock(
            {
                model.respondToApproval(approved)
            },
            {
                AppticsEventDetails.sendEventToApptics(AppticsEventDetails.ZIA_approval_unlock_failed)
                model.respondToApproval(false)
            },
            activity, {}
        )
    } else {
        model.respondToApproval(approved)
    }
}

/**
 * Walks baseContext links, since the Compose context can be a wrapper around the activity; the
 * activity itself is a ContextWrapper, so it is tested inside the loop, and null means the chain
 * ended without one.
 */
private fun android.content.Context.findAppCompatActivity(): androidx.appcompat.app.AppCompatActivity? {
    var ctx: android.content.Context? = this
    while (ctx is android.content.ContextWrapper) {
        if (ctx is androidx.appcompat.app.AppCompatActivity) return ctx
        ctx = ctx.baseContext
    }
    return null
}
