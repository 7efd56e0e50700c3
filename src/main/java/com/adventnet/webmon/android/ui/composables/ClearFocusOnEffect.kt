package com.adventnet.webmon.android.ui.composables

import androidx.compose.ui.focus.FocusManager

/**
 * Clears focus from the UI using the given [focusManager].
 */
internal suspend fun clearFocusOnEffect(
    focusManager: FocusManager
) {

    // force = true clears focus even when the focused element would otherwise keep it.
    focusManager.clearFocus(
        force = true
    )

}
