package com.adventnet.webmon.android.ui.composables

import androidx.compose.ui.focus.FocusRequester

/** Function to request for initial focus in a composable*/
internal fun requestInitialFocus(focusRequester: FocusRequester) {
    // Call only once the FocusRequester is attached to a composed modifier.
    focusRequester.requestFocus()
}
