/*
 * Turns a fixed list of APM monitors into a per-index row renderer for a lazy list. Each row gets
 * the monitor at that index, plus the same navigation objects and dialog state. The dialog state
 * is one MutableState shared by every row, so a change made through any row is seen by all.
 */
package com.adventnet.webmon.android.ui.composables

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.navigation.NavHostController
import com.adventnet.webmon.android.data.InstanceClass
import com.adventnet.webmon.android.ui.navigation.ApmData
import com.adventnet.webmon.android.ui.navigation.NavigationViewModel

/** Item content of the indexed lazy list of APM monitors: renders the row at the given index. */
class ApmMonitorItemContent(
    private val items: List<ApmData>,
    private val navigationViewModel: NavigationViewModel,
    private val confirmationDialogState: MutableState<APMMonitorActionDialogState>,
    private val isFromApplication: Boolean,
    private val type: String,
    private val instanceClass: InstanceClass,
    private val mainNavHostController: NavHostController
) {
    /**
     * As an operator, an instance can be called like a function with (scope, index); scope is
     * unused.
     */
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // items[index] throws IndexOutOfBoundsException outside 0 until items.size, so the list's
        // item count must match.
        APMMonitorsListComposable(
            index = index,
            apmData = items[index],
            navigationViewModel = navigationViewModel,
            confirmationDialogState = confirmationDialogState,
            isApp = isFromApplication,
            type = type,
            instanceClass,
            mainNavHostController
        )
    }
}
