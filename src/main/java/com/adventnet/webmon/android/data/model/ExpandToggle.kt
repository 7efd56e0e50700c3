/*
 * Inverts a shared expanded flag on each call, usable wherever a no-argument callback is expected.
 */
package com.adventnet.webmon.android.data.model

import androidx.compose.runtime.MutableState

internal class ExpandToggle(
    private val isExpanded: MutableState<Boolean>
) : () -> Unit {

    override fun invoke() {
        toggle()
    }

    fun toggle() {
        isExpanded.value = isExpanded.value.not()
    }
}
