/*
 * Clears the zaaid state when an alarm action dialog closes, then hides the dialog. The plain
 * zaaid is set to null only for MSP users without a stored MSP zaaid, which is the same condition
 * under which the assign actions set it. The encrypted zaaid is cleared on every call.
 */
package com.adventnet.webmon.android.ui.composables

import android.content.Context

import androidx.compose.runtime.MutableState

import com.adventnet.webmon.android.data.InstanceClass
import com.adventnet.webmon.android.ui.navigation.AlarmActionDialogState

class ClearZaaidAndClose(
    val mainScaffoldInstances: InstanceClass,
    val context: Context,
    private val alarmActionsDialogState: MutableState<in AlarmActionDialogState>
) : () -> Unit {
    override fun invoke() {
        if (mainScaffoldInstances.zPreferenceUtils.isMSPUser() && mainScaffoldInstances.zPreferenceUtils.getMspZaaid() == null) {
            mainScaffoldInstances.zPreferenceUtils.setzaaid(null)
        }
        mainScaffoldInstances.zPreferenceUtils.setEncryptedZaaid(context, null)
        // The new state carries no monitor and has isVisible set to false.
        alarmActionsDialogState.value = AlarmActionDialogState(monitor = null, isVisible = false)
    }
}
