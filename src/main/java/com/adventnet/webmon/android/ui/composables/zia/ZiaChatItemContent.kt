/*
 * Renders one row of the Zia chat lazy list as a column. It shows the user's question when it is
 * not empty. While loading, it adds a live progress card under the last message. It then shows
 * either an approval box or a response bubble.
 */
package com.adventnet.webmon.android.ui.composables.zia

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.adventnet.webmon.android.ui.zia.ZiaChatViewModel
import com.adventnet.webmon.android.ui.zia.ZiaMessage
import com.adventnet.webmon.android.data.model.ZiaProgress

internal class ZiaChatItemContent(
  private val items: List<ZiaMessage>,
  private val viewModel: ZiaChatViewModel,
  private val isLoadingState: State<Boolean>,
  private val messagesState: State<List<ZiaMessage>>,
  private val liveProgressState: State<ZiaProgress?>,
) {
  @Composable
  public operator fun invoke(scope: LazyItemScope, index: Int) {
    val message: ZiaMessage = items[index]
    // Reading these State values through delegates inside the composable makes the row recompose
    // whenever loading, messages or progress change.
    val isLoading by isLoadingState

    val messages by messagesState

    val liveProgress by liveProgressState

    Column(
      modifier = Modifier.padding(horizontal = 16.dp),
      verticalArrangement = Arrangement.Top,
      horizontalAlignment = Alignment.Start
    ) {
      if (message.question.isNotEmpty()) {
        ZiaUserQuestion(message.question)
      }
      // The message comes from items, but "last row" is judged against messages.lastIndex.
      if (isLoading && index == messages.lastIndex) {
        ZiaLiveProgressCard(liveProgress)
      }
      // The approval box appears only on the last message once loading is done. Any other row,
      // including an earlier message that needs approval, falls back to the response bubble.
      if (message.approvalRequired && index == messages.lastIndex && !isLoading) {
        ZiaApprovalBox(message, viewModel)
      } else {
        ZiaResponseBubble(message, viewModel)
      }
    }
  }
}
