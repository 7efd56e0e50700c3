/*
 * Holds the arguments for a SubList call and composes it when invoked, so the content can be
 * handed around and composed later. The expanded and sublist-clicked flags are shared MutableState
 * objects, so any writes SubList makes to them reach whoever created this holder. Only the
 * navigation item's name is passed on.
 */
package com.adventnet.webmon.android.data.model

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import com.adventnet.webmon.android.data.entities.BottomNavigationItems
import com.adventnet.webmon.android.ui.navigation.NavigationViewModel

internal class SubListVisibilityContent(
    private val isExpanded: MutableState<Boolean>,
    private val item: BottomNavigationItems,
    private val context: Context,
    private val isSublistClicked: MutableState<Boolean>,
    private val navigationViewModel: NavigationViewModel
) {

    @Composable
    operator fun invoke() {
        SubList(
            isExpanded,
            item.name,
            context,
            isSublistClicked,
            navigationViewModel
        )
    }
}
