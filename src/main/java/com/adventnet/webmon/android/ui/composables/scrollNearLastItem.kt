/*
 * Animates the list so that the next-to-last message becomes the first visible item.
 */
package com.adventnet.webmon.android.ui.composables

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.State

import com.adventnet.webmon.android.data.model.ChatModelResponse

suspend fun scrollNearLastItem(
    listState: LazyListState,
    messages: State<List<ChatModelResponse>>
) {
    // Five messages give index 3; one message or none give 0.
    listState.animateScrollToItem(index = (messages.value.size - 2).coerceAtLeast(0))
}
