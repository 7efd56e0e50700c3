/*
 * Asks the given FocusRequester for focus, either directly or through execute on a wrapper object.
 */
package com.adventnet.webmon.android.ui.composables

import androidx.compose.ui.focus.FocusRequester

fun requestInitialFocus(focusRequester: FocusRequester) {
    focusRequester.requestFocus()
}

class RequestInitialFocus(
    private val focusRequester: FocusRequester
) {
    fun execute() {
        focusRequester.requestFocus()
    }
}
