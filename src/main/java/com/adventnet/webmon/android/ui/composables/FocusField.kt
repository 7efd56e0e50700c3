/*
 * Moves keyboard focus to the field bound to the given requester.
 */
package com.adventnet.webmon.android.ui.composables

import androidx.compose.ui.focus.FocusRequester

fun focusField(fieldRequester: FocusRequester) {
    fieldRequester.requestFocus()
}
