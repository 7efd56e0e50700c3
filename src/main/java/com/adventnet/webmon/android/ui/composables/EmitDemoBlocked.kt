package com.adventnet.webmon.android.ui.composables

/**
 * Unit carries no data; the emission itself is the signal.
 */
private suspend fun emitDemoBlocked() {
    triggerAlertDemoBlocked.emit(Unit)
}
