package com.adventnet.webmon.android.ui.composables

import androidx.compose.ui.focus.FocusManager

/**
 * Clears the focus on the given FocusManager, forcing it even if the focused item would keep it.
 *
 * @param focusManager The FocusManager to clear the focus.
 *
 * This function is used to programmatically clear the focus within a coroutine.
 */
internal suspend fun clearFocusOn(focusManager: FocusManager){
    // Nothing here suspends; the suspend modifier only limits callers to coroutines or other
    // suspend functions.
    focusManager.clearFocus(true)
}
