/*
 * Flips an expanded flag and keeps the line count in step with it.
 */
package com.adventnet.webmon.android.ui.composables

import androidx.compose.runtime.MutableState

class ToggleExpandedLines(
    private val isExpanded: MutableState<Boolean>,
    private val noOfLines: MutableState<Int>
) : () -> Unit {
    override fun invoke() {
        isExpanded.value = !isExpanded.value
        // This check reads the value after the flip, so the line count resets to 1 only when
        // collapsing, and expanding leaves noOfLines unchanged.
        if (!isExpanded.value) {
            noOfLines.value = 1
        }
    }
}
