/*
 * Flow collector that turns each Unit signal into showing the demo-blocked dialog.
 */
package com.adventnet.webmon.android.ui.composables

import androidx.compose.runtime.MutableState

import kotlinx.coroutines.flow.FlowCollector

internal class DemoBlockedCollector(private val showDemoBlockedDialog: MutableState<Boolean>) : FlowCollector<Unit> {
    override suspend fun emit(value: Unit) {
        // Only ever sets true; this collector never resets the flag.
        showDemoBlockedDialog.value = true
    }
}
