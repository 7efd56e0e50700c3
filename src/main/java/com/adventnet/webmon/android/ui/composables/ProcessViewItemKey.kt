/*
 * Returns null as the key for every viewer, whatever its contents.
 */
package com.adventnet.webmon.android.ui.composables

import com.adventnet.webmon.android.data.model.ProcessViewer

internal object ProcessViewItemKey : Function1<ProcessViewer, Nothing?> {
    override fun invoke(viewer: ProcessViewer) = null
}
