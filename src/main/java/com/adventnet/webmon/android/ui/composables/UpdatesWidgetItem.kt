/*
 * Renders one comment from a lazy list as an updates widget view, followed by a divider unless the
 * comment is the last one in list.
 */
package com.adventnet.webmon.android.ui.composables

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.adventnet.webmon.android.data.model.Comments

class UpdatesWidgetItem(
    private val items: List<Comments>,
    private val list: List<Comments>
) {
    @Composable
    operator fun LazyItemScope.invoke(index: Int) {
        var comments = items[index]
        Column(
            modifier = Modifier.padding(horizontal = 0.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The first-entry flag comes from the comment's first equal match in list, not from
            // index; a comment missing from list gives -1, so it is never marked first.
            UpdatesWidgetView(
                comments,
                list.indexOf(comments) == 0,
                true,
            )
        }
        // Divider between updates, left out after the last one
        if (list.indexOf(comments) != list.size - 1) {
            BottomSheetDividerComposable(18.dp, 18.dp)
        }
    }
}
