/*
 * When the Compose effect is disposed, this stops any current speech and then shuts down the
 * text-to-speech engine.
 */
package com.adventnet.webmon.android.ui.composables

import android.speech.tts.TextToSpeech

import androidx.compose.runtime.DisposableEffectResult

class ZiaTtsDisposableEffect(private val tts: TextToSpeech) : DisposableEffectResult {
    override fun dispose() {
        tts.stop()
        tts.shutdown()
    }
}
