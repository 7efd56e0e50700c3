/*
 * Handles a long press on an alarm card by opening the alarm action dialog in shortcut mode for
 * that alarm. Before that, an MSP user with no MSP zaaid stored has the alarm's zaaid saved to
 * preferences.
 */
package com.adventnet.webmon.android.ui.composables

import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import com.adventnet.webmon.android.data.InstanceClass
import com.adventnet.webmon.android.data.entities.AlarmsEntity
import com.adventnet.webmon.android.ui.navigation.AlarmActionDialogState
import com.adventnet.webmon.android.util.testtag.siteTestTag

/**
 * For MSP users without an MSP zaaid, takes the alarm's zaaid; then opens the alarm action dialog with shortcuts.
 */
internal class ShortcutLongClickAction(
    private val instances: InstanceClass,
    private val alarmsEntity: AlarmsEntity,
    private val alarmActionsDialogState: MutableState<in AlarmActionDialogState>
) : () -> Unit {
    override fun invoke() {
        Modifier.siteTestTag("ALARMS_LIST_ON_LONG_CLICK")
        if (instances.zPreferenceUtils.isMSPUser()
            && instances.zPreferenceUtils.mspZaaid == null) {
            instances.zPreferenceUtils.setzaaid(alarmsEntity.zaaid)
        }
        // A new state holding the "show_shortcut" mode, this alarm and true replaces whatever the
        // dialog state held before.
        alarmActionsDialogState.value = AlarmActionDialogState(
            "show_shortcut",
            alarmsEntity,
            true
        )
    }
}
