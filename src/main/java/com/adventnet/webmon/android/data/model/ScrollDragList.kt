/*
 * Scrolls the drag list's lazy list by a pixel delta, suspending until that scroll has been
 * applied.
 */
package com.adventnet.webmon.android.data.model

import androidx.compose.foundation.gestures.scrollBy

suspend fun scrollDragList(dragDropListState: DragDropListState, delta: Float) {
    dragDropListState.lazyListState.scrollBy(delta)
}
