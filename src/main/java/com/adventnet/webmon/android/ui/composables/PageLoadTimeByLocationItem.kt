/*
 * Renders one location row of a page-load-time list, looking up its details by name. It places a
 * divider between rows.
 */
package com.adventnet.webmon.android.ui.composables

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp

import org.json.JSONObject

internal class PageLoadTimeByLocationItem(
    private val items: List<String>,
    private val valuesHashMap: HashMap<String, JSONObject>,
    private val stepNames: JSONObject?,
    private val isFromBottomSheetContent: Boolean
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, i: Int): Unit {
        val stringItem = items[i]
        val locationDetailsJSON = valuesHashMap[stringItem]
        // With no step names, an empty JSONObject is passed instead. locationDetailsJSON is null
        // when the name is not a map key.
        if (stepNames == null) {
            PageLoadTimeLocationWidget(
                isFromBottomSheetContent,
                JSONObject(),
                stringItem,
                locationDetailsJSON
            )
        } else {
            PageLoadTimeLocationWidget(
                isFromBottomSheetContent,
                stepNames,
                stringItem,
                locationDetailsJSON
            )

        }
        // The position comes from the map's key order, not from items. A name missing from the map
        // gives -1.
        val currentIndex = valuesHashMap.keys.toList().indexOf(stringItem)
        // No divider after the last location
        if(currentIndex != valuesHashMap.keys.toList().size - 1){
            // Both paddings are 18dp. With three keys, index 2 gets no divider.
            BottomSheetDividerComposable(12.dp.plus(6.dp), 12.dp.plus(6.dp))
        }
    }
}
