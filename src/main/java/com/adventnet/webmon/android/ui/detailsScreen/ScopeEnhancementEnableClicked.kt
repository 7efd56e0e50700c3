/*
 * Passes incidentChatState to generalUtils.cliqScopeEnhancement when the enable button is clicked.
 */
package com.adventnet.webmon.android.ui.detailsScreen

internal suspend fun MonitorDetailViewModel.scopeEnhancementEnableClicked() {
    generalUtils.cliqScopeEnhancement(incidentChatState)
}
