/*
 * Renders one related monitor of a lazy list by index as a RelatedMonitorRow. The row's label is a
 * display type that the view model resolves from the entry's type field.
 */
package com.adventnet.webmon.android.ui.composables

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController
import com.adventnet.webmon.android.data.model.RelatedMonitors
import com.adventnet.webmon.android.ui.detailsScreen.MonitorDetailViewModel

class RelatedMonitorsItemContent(
    private val items: List<RelatedMonitors>,
    private val navController: NavHostController,
    private val detailViewModel: MonitorDetailViewModel
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        val items = items[index]

        // When type is null, otherType is used instead. If otherType is also null, toString turns
        // it into the text "null" before the lookup.
        if(items.type != null){
            RelatedMonitorRow(navController,items,  detailViewModel.getMonitorDisplayType(items.type.toString())
            )
        }else{
            RelatedMonitorRow(navController,items, detailViewModel.getMonitorDisplayType(items.otherType.toString())
            )
        }
    }
}
