package com.adventnet.webmon.android.ui.composables

import androidx.compose.ui.focus.FocusRequester

class RequestInitialFocus(
    private val focusRequester: FocusRequester
) {
    fun execute() {
        // Throws if focusRequester is not yet attached to a composed modifier.
        focusRequester.requestFocus()
    }
}
