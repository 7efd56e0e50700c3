/*
 * Calling it hands incidentChatState to cliqScopeEnhancement; it suspends, so call it from a
 * coroutine.
 */
package com.adventnet.webmon.android.ui.apm

internal class ScopeEnhancementEnableAction(private val viewModel: APMViewModel) {

    suspend operator fun invoke() {
        viewModel.generalUtils.cliqScopeEnhancement(viewModel.incidentChatState)
    }

}
