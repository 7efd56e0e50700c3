/*
 * Wraps a FocusRequester so that a suspend call moves focus to its composable.
 */
package com.adventnet.webmon.android.ui.customdasshboard

import androidx.compose.ui.focus.FocusRequester

class FocusRequestAction(
    private val focusRequester: FocusRequester,
) {

    suspend fun run() {
        focusRequester.requestFocus()
    }
}
