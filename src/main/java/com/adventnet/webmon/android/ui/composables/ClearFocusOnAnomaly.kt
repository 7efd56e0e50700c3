/*
 * Forces focus to clear from a suspending context, with force set to true.
 */
package com.adventnet.webmon.android.ui.composables

import androidx.compose.ui.focus.FocusManager

internal suspend fun clearFocusOnAnomaly(focusManager: FocusManager) {
    focusManager.clearFocus(true)
}
