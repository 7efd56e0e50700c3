/*
 * Asks the server whether the chat bot is configured and stores the answer as a Boolean in
 * _ziaChatBotConfigState.
 */
package com.adventnet.webmon.android.ui.navigation

import org.json.JSONObject

suspend fun NavigationViewModel.fetchChatBotConfig() {
    val response = remoteDataSource.getResponseString(urlUtils.isChatBotConfigured())
    if (response.isSuccessful) {
        // A body that is not valid JSON makes the constructor throw, and that exception is not
        // caught here.
        val responseObject = response.body()?.let { JSONObject(it) }
        val data = responseObject?.optJSONObject("data")
        val user = data?.optJSONObject("user")
        val isChatGptConfigured = user?.optBoolean("is_chatgpt_configured")
        // A missing data, user or flag leaves a null, which compares unequal to true and so stores
        // false.
        _ziaChatBotConfigState.value = isChatGptConfigured == true
    } else {
        _ziaChatBotConfigState.value = false
    }
}
