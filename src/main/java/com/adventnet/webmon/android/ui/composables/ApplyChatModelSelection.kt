/*
 * Click action that logs a model-change event, copies the chosen option and its group into the
 * chat view model's state, and then closes the bottom sheet.
 */
package com.adventnet.webmon.android.ui.composables

import androidx.compose.runtime.MutableState
import com.adventnet.webmon.android.chatBot.ChatBotViewModel
import com.adventnet.webmon.android.data.model.ChatModelResponse
import com.adventnet.webmon.android.data.model.Options
import com.adventnet.webmon.android.util.AppticsEventDetails

class ApplyChatModelSelection(
    private val chatBotViewModel: ChatBotViewModel,
    private val modelOption: Options,
    private val groupItem: ChatModelResponse,
    private val showBottomSheet: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        AppticsEventDetails.sendEventToApptics(AppticsEventDetails.ZIA_chat_model_changed)
        // The option id is stored in string form, while the service and vendor come from the group
        // rather than the option.
        chatBotViewModel.aiModel.value = modelOption.id.toString()
        chatBotViewModel.service.value = groupItem.service
        chatBotViewModel.vendor.value = groupItem.vendorKey
        chatBotViewModel.modelName.value = modelOption.name
        showBottomSheet.value = false
    }
}
