/*
 * Renders one monitor row of a lazy list. It looks up the monitor at the given index in items and
 * hands it to MonitorsListComposable, together with the shared navigation controller, view model,
 * context and confirmation dialog state.
 */
package com.adventnet.webmon.android.ui.composables

import android.content.Context
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.navigation.NavHostController
import com.adventnet.webmon.android.data.entities.MonitorsEntity
import com.adventnet.webmon.android.ui.navigation.NavigationViewModel
import kotlin.jvm.internal.Ref

/** Content of each monitor list item */
class MonitorsListItemContent(
     val items: List<MonitorsEntity>,
     val filteredList: Ref.ObjectRef<List<MonitorsEntity>>,
     val mainNavController: NavHostController,
     val navigationViewModel: NavigationViewModel,
     val context: Context,
     val confirmationDialogState: MutableState<MonitorActionDialogState>
) {
    @Composable
    operator fun invoke(
            scope: LazyItemScope,
            index: Int
    ) {
        // index must lie within items, or this lookup throws IndexOutOfBoundsException.
        val monitor = items[index]

        // The last argument is read from filteredList's current element on every composition, so
        // it follows whichever list the reference holds now and can differ from items.size.
        MonitorsListComposable(
            monitor,
            index,
            mainNavController,
            navigationViewModel,
            context,
            confirmationDialogState,
            filteredList.element.size
        )
    }
}
