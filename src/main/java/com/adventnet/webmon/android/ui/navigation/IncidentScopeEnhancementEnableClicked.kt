/*
 * Delegates entirely to zGeneralUtils.cliqScopeEnhancement, passing it incidentChatState.
 */
package com.adventnet.webmon.android.ui.navigation

internal suspend fun NavigationViewModel.incidentScopeEnhancementEnableClickedWork() {
    instance.zGeneralUtils.cliqScopeEnhancement(incidentChatState)
}
