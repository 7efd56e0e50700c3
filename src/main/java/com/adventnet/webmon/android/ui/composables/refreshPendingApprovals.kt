/*
 * Suspending wrapper that delegates to ZiaPendingApprovals.refreshInBackground.
 */
package com.adventnet.webmon.android.ui.composables

import com.adventnet.webmon.android.data.zia.ZiaPendingApprovals

internal suspend fun refreshPendingApprovals() {
    ZiaPendingApprovals.refreshInBackground()
}
