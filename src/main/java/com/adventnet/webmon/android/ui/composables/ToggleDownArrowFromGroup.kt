/*
 * Inverts the shared downArrowClicked state on each call, so two calls restore it.
 */
package com.adventnet.webmon.android.ui.composables

import androidx.compose.runtime.MutableState

class ToggleDownArrowFromGroup(
    private val downArrowClicked: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        downArrowClicked.value = !downArrowClicked.value
    }
}
