package com.adventnet.webmon.android.ui.composables

import androidx.compose.ui.focus.FocusRequester

/**
 * Suspend helper function that requests focus on the given requester.
 */
suspend fun requestInitialFocus(focusRequester: FocusRequester) {
    // The body never suspends; the suspend modifier only restricts callers to coroutines.
    focusRequester.requestFocus()
}
