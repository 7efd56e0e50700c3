/*
 * Moves focus to the component attached to the given FocusRequester.
 */
package com.adventnet.webmon.android.ui.composables

import androidx.compose.ui.focus.FocusRequester

private suspend fun RequestFocusEffect(focusRequester: FocusRequester) {
    focusRequester.requestFocus()
}
