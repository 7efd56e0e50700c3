/*
 * Item callback for a lazy list that looks up the GlobalStatus at the given index and renders it
 * through ListWidgetView.
 */
package com.adventnet.webmon.android.ui.composables

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.adventnet.webmon.android.data.model.GlobalStatus

class ListWidgetItemContent(
    private val items: List<GlobalStatus>
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        val items = items[index]
        ListWidgetView(items)
    }
}
