/*
 * Shows a toast once debug notifications become enabled while the app is waiting for that, then
 * clears the waiting flag.
 */
package com.adventnet.webmon.android.ui.composables

import android.content.Context
import android.widget.Toast
import androidx.compose.runtime.MutableState
import com.adventnet.webmon.android.R

internal inline fun showDebugNotificationReturnToast(
    debugNotifEnabled: Boolean,
    context: Context,
    awaitingDebugNotifReturn: MutableState<Boolean>
) {
    if (awaitingDebugNotifReturn.value && debugNotifEnabled) {
        Toast.makeText(
            context,
            context.getString(R.string.s247_debug_notification_notification_turned_on_description),
            Toast.LENGTH_SHORT
        ).show()
        // Clearing the flag stops later calls, with notifications still enabled, from showing the
        // toast again.
        awaitingDebugNotifReturn.value = false
    }
}
