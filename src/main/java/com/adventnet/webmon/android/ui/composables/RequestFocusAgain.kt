package com.adventnet.webmon.android.ui.composables

import androidx.compose.ui.focus.FocusRequester

class RequestFocusAgain(private val focusRequester: FocusRequester) {
    /**
     * The requester must be attached to a composable before this runs, or Compose throws.
     */
    fun execute() {
        focusRequester.requestFocus()
    }
}
