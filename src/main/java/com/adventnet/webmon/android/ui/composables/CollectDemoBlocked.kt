/*
 * Collects triggerAlertDemoBlocked, so each emitted signal sets showDemoBlockedDialog to true.
 */
package com.adventnet.webmon.android.ui.composables

import androidx.compose.runtime.MutableState

internal suspend fun collectDemoBlocked(showDemoBlockedDialog: MutableState<Boolean>) {
    triggerAlertDemoBlocked.collect(DemoBlockedCollector(showDemoBlockedDialog))
}
