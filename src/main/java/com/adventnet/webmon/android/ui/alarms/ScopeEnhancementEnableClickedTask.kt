package com.adventnet.webmon.android.ui.alarms

// Body of the coroutine launched by AlarmDetailViewModel.scopeEnhancementEnableClicked.
class ScopeEnhancementEnableClickedTask(
    private val viewModel: AlarmDetailViewModel
) {

    /**
     * Only forwards the view model's incidentChatState; this method emits no state of its own.
     */
    suspend fun run() {
        viewModel.instances.zGeneralUtils.cliqScopeEnhancement(viewModel.incidentChatState)
    }
}
