/*
 * Resets a search by emptying the shared query state and dropping focus.
 */
package com.adventnet.webmon.android.ui.composables

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusManager

fun clearSearch(
    searchQuery: MutableState<String>,
    focusManager: FocusManager,
) {
    searchQuery.value = ""
    focusManager.clearFocus()
}
