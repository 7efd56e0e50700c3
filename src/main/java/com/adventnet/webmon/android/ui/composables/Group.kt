/*
 * Renders a vertical, radio-style list of ButtonItem titles. GroupOptions marks the item whose id
 * equals selectedId as selected, and GroupItem reports a tap through onSelect with the tapped
 * item's id. The caller owns the selection state: nothing here changes selectedId, so the caller
 * must update it in onSelect for the highlight to move.
 */
package com.adventnet.webmon.android.ui.composables

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.selection.selectableGroup
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * A null onSelect leaves the row selectable, but tapping it does nothing.
 */
@Composable
private fun GroupItem(item: ButtonItem, selected: Boolean, onSelect: ((Int) -> Unit)?, modifier: Modifier = Modifier) {
    Row(
        modifier = modifier.run {
            // selectable comes before padding in the chain, so the 12 dp padding falls inside the
            // touch target.
            selectable(
                selected = selected,
                onClick = { onSelect?.invoke(item.id) },
                role = Role.RadioButton
            )
                .padding(12.dp)
        },
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = item.title,
            color = MaterialTheme.colorScheme.onPrimary,
            fontSize = 16.sp,
            style = MaterialTheme.typography.bodySmall
        )
    }

}

@Composable
fun GroupOptions(items: Iterable<ButtonItem>, selectedId: Int, onSelect: ((Int) -> Unit)?, modifier: Modifier = Modifier) {
    // selectableGroup lets accessibility services treat the rows as a single radio group.
    Column(
        modifier = modifier.selectableGroup(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // If items share an id, every matching item is marked selected at once.
        items.forEach { item ->
            GroupItem(
                item = item,
                selected = selectedId == item.id,
                onSelect = onSelect,
                modifier = Modifier
                        .fillMaxWidth()
            )
        }
    }
}
