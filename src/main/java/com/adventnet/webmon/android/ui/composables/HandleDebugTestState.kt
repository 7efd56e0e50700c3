/*
 * Turns the current notification debug test state into dialog flags: a completed test raises the
 * success dialog and clears the debug log, and a failed test raises the failure dialog.
 */
package com.adventnet.webmon.android.ui.composables

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.adventnet.webmon.android.fcm.NotificationDebugLogger

internal inline fun handleDebugTestState(
    debugTestState: State<NotificationDebugLogger.TestState>,
    showDebugSuccessDialog: MutableState<Boolean>,
    showDebugFailedDialog: MutableState<Boolean>
) {
    // Other states leave both flags as they are; neither flag is ever set back to false here.
    when (debugTestState.value) {
        NotificationDebugLogger.TestState.COMPLETED -> {
            showDebugSuccessDialog.value = true
            // Clear the debug log after a successful test
            NotificationDebugLogger.clear()
        }
        NotificationDebugLogger.TestState.FAILED -> {
            showDebugFailedDialog.value = true
        }
        else -> {}
    }
}
