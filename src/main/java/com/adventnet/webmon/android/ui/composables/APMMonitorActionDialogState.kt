/*
 * Carries the APM monitor and action a dialog is about, plus whether it is shown.
 */
package com.adventnet.webmon.android.ui.composables

import com.adventnet.webmon.android.ui.navigation.ApmData

data class APMMonitorActionDialogState(
    val monitor: ApmData?,
    val isVisible: Boolean,
    val action: String? = null
)
