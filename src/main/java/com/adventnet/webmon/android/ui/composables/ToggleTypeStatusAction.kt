package com.adventnet.webmon.android.ui.composables

import androidx.compose.runtime.MutableState

/**
 * Toggles selected alarm type status: if current equals [statusType] clear it, else set to [statusType].
 */
internal class ToggleTypeStatusAction(
    private val selectedTypeStatus: MutableState<String>,
    private val statusType: String
) : () -> Unit {
    /**
     * An empty string means no type status is selected, so tapping the selected one again clears
     * it.
     */
    override fun invoke() {
        if (selectedTypeStatus.value == statusType) selectedTypeStatus.value = ""
        else selectedTypeStatus.value = statusType
    }
}
