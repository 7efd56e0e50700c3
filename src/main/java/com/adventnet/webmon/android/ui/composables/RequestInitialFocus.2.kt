package com.adventnet.webmon.android.ui.composables

import androidx.compose.ui.focus.FocusRequester

/**
 * The requester must already be attached through Modifier.focusRequester, otherwise requestFocus
 * throws.
 */
fun requestInitialFocus(focusRequester: FocusRequester) {
    focusRequester.requestFocus()
}
