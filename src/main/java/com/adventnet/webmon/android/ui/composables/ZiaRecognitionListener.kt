/*
 * Connects Android speech-recognition callbacks to Compose state and the chat view model. When the
 * recognizer is ready, it opens the listening sheet and marks listening as active. Loudness
 * updates drive the audio level. End of speech, an error, or a non-empty final result closes the
 * sheet and turns listening off, and the top final candidate goes to onResult. Partial candidates
 * are shown live through the view model's partial text.
 */
package com.adventnet.webmon.android.ui.composables

import android.os.Bundle
import android.speech.RecognitionListener
import android.speech.SpeechRecognizer

import androidx.compose.runtime.MutableState

import com.adventnet.webmon.android.chatBot.ChatBotViewModel
import com.adventnet.webmon.android.util.AppticsEventDetails

class ZiaRecognitionListener(
    private val requestingAudioPermission: MutableState<Boolean>,
    private val audioLevel: MutableState<Float>,
    private val chatBotViewModel: ChatBotViewModel,
    private val showListeningBottomSheet: MutableState<Boolean>,
    private val onResult: (String) -> Unit
) : RecognitionListener {
    override fun onReadyForSpeech(params: Bundle?) {
        // The recognizer is already running at this point, so the permission-request flag is
        // cleared.
        requestingAudioPermission.value = false
        audioLevel.value = 0f
        chatBotViewModel.updateListeningState(true)
        showListeningBottomSheet.value = true
    }

    override fun onBeginningOfSpeech() {}

    override fun onRmsChanged(rmsdB: Float) {
        // The reported decibel value is stored as is, without clamping.
        audioLevel.value = rmsdB
    }

    override fun onBufferReceived(buffer: ByteArray?) {}

    /**
     * Partial text is not cleared here; onResults or onError clears it.
     */
    override fun onEndOfSpeech() {
        audioLevel.value = 0f
        chatBotViewModel.updateListeningState(false)
        showListeningBottomSheet.value = false
    }

    override fun onError(error: Int) {
        requestingAudioPermission.value = false
        audioLevel.value = 0f
        chatBotViewModel.updateListeningState(false)
        chatBotViewModel.clearPartialText()
        showListeningBottomSheet.value = false
    }

    override fun onResults(results: Bundle?) {
        // The analytics event is sent before the result is checked, so it fires even when no text
        // was recognized.
        AppticsEventDetails.sendEventToApptics(AppticsEventDetails.ZIA_chat_voice_message_sent)
        requestingAudioPermission.value = false
        val data = results?.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION)
        // With a null or empty result list, only the permission flag is reset.
        if (!data.isNullOrEmpty()) {
            chatBotViewModel.updateListeningState(false)
            chatBotViewModel.clearPartialText()
            showListeningBottomSheet.value = false
            // Only the top-ranked candidate is used.
            onResult(data[0])
        }
    }

    override fun onPartialResults(partialResults: Bundle?) {
        val data = partialResults?.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION)
        if (!data.isNullOrEmpty()) {
            chatBotViewModel.updatePartialText(data[0])
        }
    }

    override fun onEvent(eventType: Int, params: Bundle?) {}
}
