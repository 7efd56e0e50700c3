/*
 * Holds the state for reordering a lazy list by dragging. onDragStart picks the visible item under
 * the touch point. onDrag adds up vertical movement and, once the dragged span passes a neighbour,
 * reports the swap through onMove and follows the item to its new index. onDragInterrupted clears
 * all of it. elementDisplacement is the offset to draw the lifted item at, and checkForOverScroll
 * measures how far it sticks out past an edge. The fields are Compose state, so readers recompose
 * when they change. DraggableListItem draws one row.
 */
package com.adventnet.webmon.android.data.model

import android.content.Context
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListItemInfo
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.unit.dp
import com.adventnet.webmon.android.data.InstanceClass
import com.adventnet.webmon.android.data.entities.BottomNavigationItems
import com.adventnet.webmon.android.ui.navigation.NavigationViewModel

// Drag-to-reorder state of the tab editor's list (DraggableList, DragItemModifier, scrollDragList):
// the item picked by a long press follows the finger and swaps places with the items it passes.
class DragDropListState(
    val lazyListState: LazyListState,
    private val onMove: (Int, Int) -> Unit
) {
    /**
     * Total vertical movement since the drag began, in pixels; positive is downward.
     */
    private var draggedDistance by mutableFloatStateOf(0f)
    /**
     * The layout snapshot taken at drag start; its offset stays the anchor for every later
     * position, even after the item changes index.
     */
    private var initiallyDraggedElement by mutableStateOf<LazyListItemInfo?>(null)

    var currentIndexOfDraggedItem by mutableStateOf<Int?>(null)
        private set

    /**
     * Null whenever no drag is running, since the index is null then.
     */
    private val currentElement: LazyListItemInfo?
        get() = currentIndexOfDraggedItem?.let { lazyListState.getVisibleItemInfoFor(it) }

    /**
     * Example: an item that started at offset 100 and was dragged 130 down now sits in a slot at
     * offset 180, so 100 + 130 - 180 = 50 and it is drawn 50 px below that slot.
     */
    val elementDisplacement: Float?
        get() = currentElement?.let { item ->
            (initiallyDraggedElement?.offset ?: 0) + draggedDistance - item.offset
        }

    fun onDragStart(offset: Offset) {
        // The ends are inclusive, so a touch on the border between two items picks the upper one.
        // When nothing matches, the state stays empty and onDrag returns early.
        lazyListState.layoutInfo.visibleItemsInfo
            .firstOrNull { item -> offset.y.toInt() in item.offset..(item.offset + item.size) }
            ?.also {
                currentIndexOfDraggedItem = it.index
                initiallyDraggedElement = it
            }
    }

    fun onDragInterrupted() {
        // Resets all three values, so the next onDragStart begins from zero.
        draggedDistance = 0f
        currentIndexOfDraggedItem = null
        initiallyDraggedElement = null
    }

    fun onDrag(offset: Offset) {
        // The movement is added before the early returns, so it builds up even when no item was
        // picked, until onDragInterrupted clears it.
        draggedDistance += offset.y
        val start = initiallyDraggedElement ?: return
        val startOffset = start.offset + draggedDistance
        val endOffset = start.offset + start.size + draggedDistance
        val hovered = currentElement ?: return
        // The candidates are items overlapping the dragged span, apart from its current slot.
        // Moving down needs the bottom edge past a candidate's bottom; moving up needs the top
        // above its top. Example: a 50 px item at 100 dragged 60 gives a span of 160 to 210, and a
        // neighbour at 150–200 is passed since 210 > 200.
        lazyListState.layoutInfo.visibleItemsInfo
            .filterNot { item -> item.offset + item.size < startOffset || item.offset > endOffset || hovered.index == item.index }
            .firstOrNull { item ->
                if (startOffset - hovered.offset > 0) endOffset > item.offset + item.size else startOffset < item.offset
            }
            ?.also { item ->
                currentIndexOfDraggedItem?.let { current -> onMove(current, item.index) }
                // The index is updated after onMove, so later comparisons measure from the new
                // slot.
                currentIndexOfDraggedItem = item.index
            }
    }

    // How far the dragged item reaches past the top or bottom of the list (0 when inside it).
    fun checkForOverScroll(): Float {
        // No drag in progress yields 0.
        val start = initiallyDraggedElement ?: return 0f
        val startOffset = start.offset + draggedDistance
        val endOffset = start.offset + start.size + draggedDistance
        return when {
            // Down gives the positive overflow past the viewport end; up gives the negative
            // overflow above its start. Example: a bottom edge at 1050 with the viewport ending at
            // 1000 gives 50.
            draggedDistance > 0 -> (endOffset - lazyListState.layoutInfo.viewportEndOffset).takeIf { it > 0 }
            draggedDistance < 0 -> (startOffset - lazyListState.layoutInfo.viewportStartOffset).takeIf { it < 0 }
            else -> null
        } ?: 0f
    }

    suspend fun runOverScroll(delta: Float) = scrollDragList(this, delta)
}

// One row of the tab editor's list: the tab's name, draggable, and its sub-tab options below it.
@Composable
fun DraggableListItem(
    items: List<BottomNavigationItems>,
    index: Int,
    context: Context,
    dragDropListState: DragDropListState,
    instanceClass: InstanceClass,
    isSublistClicked: MutableState<Boolean>,
    model: NavigationViewModel
) {
    // isExpanded is keyed on the tab name, so a row that shows a different tab after a move starts
    // collapsed.
    val item = items[index]
    val isExpanded = remember(item.name) { mutableStateOf(false) }
    Column(modifier = DragItemModifier(index, dragDropListState)().fillMaxWidth()) {
        Text(
            text = item.name,
            modifier = Modifier
                .fillMaxWidth()
                .clickable { isExpanded.value = !isExpanded.value }
                .padding(16.dp)
        )
        // Tapping the name flips isExpanded, which SubList receives to show or hide the options.
        SubList(isExpanded, item.name, context, isSublistClicked, model)
    }
}
