/*
 * Flips a shared Boolean state on each invocation, so it can serve directly as a click callback.
 */
package com.adventnet.webmon.android.data.model

import androidx.compose.runtime.MutableState

internal class ExpandSwitch(
    private val isExpanded: MutableState<Boolean>
) : () -> Unit {

    override fun invoke() {
        update()
    }

    fun update() {
        if (!isExpanded.value) {
            isExpanded.value = true
        } else {
            isExpanded.value = false
        }
    }
}
