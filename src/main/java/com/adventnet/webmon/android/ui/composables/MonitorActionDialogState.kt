/*
 * Describes a monitor action dialog: its target monitor, its visibility and an optional action
 * string.
 */
package com.adventnet.webmon.android.ui.composables

import com.adventnet.webmon.android.data.entities.MonitorsEntity

data class MonitorActionDialogState(
    val monitor: MonitorsEntity?,
    val isVisible: Boolean,
    val action: String? = null)
