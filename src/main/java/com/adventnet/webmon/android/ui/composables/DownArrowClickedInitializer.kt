/*
 * Returns a new Compose boolean state that starts as true on every invocation.
 */
package com.adventnet.webmon.android.ui.composables

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

object DownArrowClickedInitializer : () -> MutableState<Boolean> {
    override fun invoke() = mutableStateOf(true)
}
