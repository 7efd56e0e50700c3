/*
 * Suspending predicate that is true only when the screen state is Ready.
 */
package com.adventnet.webmon.android.ui.composables.zia

import com.adventnet.webmon.android.ui.zia.ZiaScreenState

internal val ZiaReadyStateCheck: suspend (ZiaScreenState) -> Boolean = { state ->
    state is ZiaScreenState.Ready
}
