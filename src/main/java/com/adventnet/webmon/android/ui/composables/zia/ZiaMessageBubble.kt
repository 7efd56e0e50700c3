package com.adventnet.webmon.android.ui.composables.zia

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.adventnet.webmon.android.data.model.ZiaProgress
import com.adventnet.webmon.android.ui.zia.ZiaChatViewModel
import com.adventnet.webmon.android.ui.zia.ZiaMessage

/**
 * One chat turn: the user's question, the live progress card under the last message while
 * loading, then the approval box (last message, waiting for a decision) or the reply bubble.
 */
@Composable
fun ZiaMessageBubble(
    message: ZiaMessage,
    isLastMessage: Boolean,
    isLoading: Boolean,
    liveProgress: ZiaProgress?,
    viewModel: ZiaChatViewModel,
) {
    Column(
        modifier = Modifier.padding(horizontal = 16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        if (message.question.isNotEmpty()) {
            ZiaUserQuestion(message.question)
        }
        if (isLoading && isLastMessage) {
            ZiaLiveProgressCard(liveProgress)
        }
        if (message.approvalRequired && isLastMessage && !isLoading) {
            ZiaApprovalBox(message, viewModel)
        } else {
            ZiaResponseBubble(message, viewModel)
        }
    }
}
