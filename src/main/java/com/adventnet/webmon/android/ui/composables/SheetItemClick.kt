/*
 * Turns a bottom sheet item into a click callback that runs the item's action with its id, then
 * hides the sheet.
 */
package com.adventnet.webmon.android.ui.composables

import androidx.compose.material3.SheetState
import com.adventnet.webmon.android.ui.navigation.BottomSheetItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class SheetItemClick(
    private val item: BottomSheetItem,
    private val scope: CoroutineScope,
    private val state: SheetState
) : () -> Unit {
    override fun invoke() = handleClick()
    private fun handleClick() {
        item.onClick(item.id)
        // hide() suspends, so it runs in a new coroutine after the item's action has finished.
        scope.launch { state.hide() }
    }
}
