/*
 * Signals triggerAlertDemoBlocked once, so collectDemoBlocked raises the dialog flag.
 */
package com.adventnet.webmon.android.ui.composables

internal suspend fun emitDemoBlocked() {
    triggerAlertDemoBlocked.emit(Unit)
}
