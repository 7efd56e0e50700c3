package com.adventnet.webmon.android.ui.composables.zia

import com.adventnet.webmon.android.data.zia.ZiaPendingApprovals
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first

/**
 * Always returns false, and suspends indefinitely if refreshing never emits false.
 */
internal val ZiaRefreshWait: suspend CoroutineScope.() -> Boolean = {
            // Wait for refreshing to flip back to false and return that value
            ZiaPendingApprovals.refreshing.first { !it }
        }
