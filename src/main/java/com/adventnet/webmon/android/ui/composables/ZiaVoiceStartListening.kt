/*
 * Starts speech recognition only when the device is online and a recognition service is available.
 * Otherwise it clears the permission-request flag and reports the problem. A short toast is shown
 * when recognition is unavailable, and an error message is emitted through the view model when
 * offline.
 */
package com.adventnet.webmon.android.ui.composables

import android.content.Context
import android.content.Intent
import android.speech.SpeechRecognizer
import android.widget.Toast

import androidx.compose.runtime.MutableState

import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.chatBot.ChatBotViewModel
import com.adventnet.webmon.android.util.isConnected

/**
 * This is declared suspend because the offline path calls emit on the view model's error message.
 */
suspend fun startVoiceListening(
    context: Context,
    speechRecognizer: SpeechRecognizer,
    speechRecognizerIntent: Intent,
    requestingAudioPermission: MutableState<Boolean>,
    chatBotViewModel: ChatBotViewModel
) {
    if (context.isConnected()) {
        if (SpeechRecognizer.isRecognitionAvailable(context)) {
            speechRecognizer.startListening(speechRecognizerIntent)
        } else {
            requestingAudioPermission.value = false
            Toast.makeText(
                context,
                context.getString(R.string.s247_zia_voice_recognition_not_available),
                Toast.LENGTH_SHORT
            ).show()
        }
    } else {
        requestingAudioPermission.value = false
        val text = context.getResources()
            .getString(R.string.s247_common_no_internet_connection)
        chatBotViewModel.errorMessage.emit(text)
    }
}
