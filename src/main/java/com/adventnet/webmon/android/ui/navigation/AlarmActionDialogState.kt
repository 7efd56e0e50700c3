/*
 * Bundles an alarm entity with a visibility flag, an optional shortcut and a changeable action
 * string.
 */
package com.adventnet.webmon.android.ui.navigation

import com.adventnet.webmon.android.data.entities.AlarmsEntity

data class AlarmActionDialogState (

        val shortcut: String? = null,
        val monitor: AlarmsEntity?,
        val isVisible: Boolean,
        var action: String? = null

)
