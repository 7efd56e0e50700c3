/*
 * Moves input focus to the element attached to the given requester, callable from a coroutine.
 */
package com.adventnet.webmon.android.ui.composables

import androidx.compose.ui.focus.FocusRequester

suspend fun requestFocusOnLaunch(focusRequester: FocusRequester) {
    focusRequester.requestFocus()
}
