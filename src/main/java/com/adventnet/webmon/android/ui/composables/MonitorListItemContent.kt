/*
 * Renders one row of a lazy monitor list by pairing the entity at the given index with shared
 * navigation, dialog and screen context. The index is used only against items, while filteredList
 * is used only for its size, so the two lists can differ.
 */
package com.adventnet.webmon.android.ui.composables

import android.content.Context

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.navigation.NavHostController

import com.adventnet.webmon.android.data.entities.MonitorsEntity
import com.adventnet.webmon.android.ui.navigation.NavigationViewModel

internal class MonitorListItemContent(private val items: List<MonitorsEntity>, private val filteredList: List<Any?>, private val category: String?, private val mainNavController: androidx.navigation.NavHostController, private val navigationViewModel: NavigationViewModel, private val context: Context, private val confirmationDialogState: MutableState<MonitorActionDialogState>, private val screenType: String?) {
    @Composable
    operator fun invoke(scope: LazyItemScope, i: Int) {
        // Throws if i is outside items, so callers must keep the lazy list count within
        // items.size.
        val singleEntity = items[i]
        // The boolean is true for any category other than the group category, null included.
        MonitorsListComposable(
            singleEntity,
            i,
            mainNavController,
            navigationViewModel,
            context,
            confirmationDialogState,
            filteredList.size,
            (category != "monitor_Category_Group"),
            screenType
        )
    }
}
