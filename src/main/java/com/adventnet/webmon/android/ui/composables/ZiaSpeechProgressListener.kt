/*
 * Mirrors text-to-speech progress into a Compose flag. The flag is true when an utterance starts
 * and false when it finishes or fails. The utterance id is ignored.
 */
package com.adventnet.webmon.android.ui.composables

import android.speech.tts.UtteranceProgressListener

import androidx.compose.runtime.MutableState

class ZiaSpeechProgressListener(private val isSpeaking: MutableState<Boolean>) : UtteranceProgressListener() {
    override fun onStart(utteranceId: String?) {
        isSpeaking.value = true
    }

    override fun onDone(utteranceId: String?) {
        isSpeaking.value = false
    }

    override fun onError(utteranceId: String?) {
        isSpeaking.value = false
    }
}
