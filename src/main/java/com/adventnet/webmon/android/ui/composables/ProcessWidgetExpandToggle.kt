/*
 * An invokable callback that flips the shared MutableState flag, so successive calls alternate
 * between expanded and collapsed.
 */
package com.adventnet.webmon.android.ui.composables

import androidx.compose.runtime.MutableState

private class ProcessWidgetExpandToggle(
    private val isExpanded: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        isExpanded.value = !isExpanded.value
    }
}
