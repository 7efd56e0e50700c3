/*
 * Moves keyboard focus to the held focus requester when invoked from a coroutine.
 */
package com.adventnet.webmon.android.ui.composables

import androidx.compose.ui.focus.FocusRequester

internal class FocusRequestAction(private val focusRequester: FocusRequester) {
    suspend operator fun invoke() {
        focusRequester.requestFocus()
    }
}
