/*
 * Draws one chat row in a lazy list, picked by index: the user's question when it is not empty, a
 * loading indicator on the newest row while a reply is pending, then the response.
 */
package com.adventnet.webmon.android.ui.composables

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import com.adventnet.webmon.android.chatBot.ChatBotViewModel
import com.adventnet.webmon.android.util.ConnectivityObserver

class ChatScreenItemsIndexedLambda(private val items: List<ChatBotViewModel.ChatItem>, private val chatBotViewModel: ChatBotViewModel, private val networkStatus: ConnectivityObserver.Status, private val isLoading: State<Boolean>, private val messages: State<List<ChatBotViewModel.ChatItem>>) {
    @Composable
    operator fun invoke(scope: LazyItemScope,index:Int) {
            // The index must lie within items, yet the loading check below compares it with the
            // last index of messages, not of items.
            val item = this.items[index]
            if(item.question!=""){
              UserQuestion(item.question)
            }
            // Loading indicator only below the last message while a reply is pending
            if(this.isLoading.value && index==this.messages.value.lastIndex){
              LoadingState()
            }
            UserResponse(item,chatBotViewModel,networkStatus)
            return
    }

}
