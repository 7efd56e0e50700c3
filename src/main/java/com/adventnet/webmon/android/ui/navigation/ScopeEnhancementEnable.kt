/*
 * Runs the shared Cliq scope enhancement routine against operationChatState.
 */
package com.adventnet.webmon.android.ui.navigation

suspend fun NavigationViewModel.scopeEnhancementEnable() {
    instance.zGeneralUtils.cliqScopeEnhancement(operationChatState)
}
