/*
 * Interaction source that drops every interaction. Its flow never emits, emit does nothing, and
 * tryEmit reports success, so collectors never observe press, focus or hover interactions.
 */
package com.adventnet.webmon.android.ui.composables

import androidx.compose.foundation.interaction.Interaction
import androidx.compose.foundation.interaction.MutableInteractionSource

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow

class NoOpInteractionSource internal constructor() : MutableInteractionSource {
    override val interactions: Flow<Interaction> = emptyFlow()
    override suspend fun emit(interaction: Interaction) {}
    override fun tryEmit(interaction: Interaction): Boolean = true
}
