/*
 * Supplies a new observable Compose string state that starts empty, for use as a factory lambda.
 */
package com.adventnet.webmon.android.ui.composables

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

private object SelectedOutageIdInitializer : () -> MutableState<String> {
    override fun invoke(): MutableState<String> = mutableStateOf("")
}
