/*
 * Builds a pointer input handler whose body sets the shared text-field-clicked flag to true;
 * nothing here resets it.
 */
package com.adventnet.webmon.android.ui.composables

import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.PointerInputEventHandler

fun textFieldClickHandler(
    textFieldClicked: MutableState<Boolean>,
): PointerInputEventHandler = PointerInputEventHandler {
    textFieldClicked.value = true

}
