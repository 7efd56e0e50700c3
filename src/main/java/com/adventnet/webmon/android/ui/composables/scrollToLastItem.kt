/*
 * Animates the list toward its end.
 */
package com.adventnet.webmon.android.ui.composables

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.State

import com.adventnet.webmon.android.data.model.ChatModelResponse

suspend fun scrollToLastItem(
    listState: LazyListState,
    messages: State<List<ChatModelResponse>>
) {
    // The message count is the target, so 4 messages scroll to index 4.
    listState.animateScrollToItem(messages.value.size)
}
