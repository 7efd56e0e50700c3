/*
 * Draws one vendor group from a list of chat model groups as a tappable header, with its models
 * listed underneath while the group is open. Whether each group is open is kept in the caller's
 * expandedStates map, so that state outlives recomposition and can be shared by every item that
 * uses the same map. Tapping a model passes it, the view model and the sheet flag to
 * ApplyChatModelSelection. The model whose name matches selectedModelName is shown in green and
 * bold, with a tick.
 */
package com.adventnet.webmon.android.ui.composables

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowRight
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.chatBot.ChatBotViewModel
import com.adventnet.webmon.android.data.model.ChatModelResponse

@Composable
fun ChatLayoutItem(
    items: List<ChatModelResponse>,
    index: Int,
    expandedStates: SnapshotStateMap<String, Boolean>,
    chatBotViewModel: ChatBotViewModel,
    showBottomSheet: MutableState<Boolean>,
    selectedModelName: State<String>
) {
    // index must be inside items; an index out of range throws here before anything is drawn.
    val item = items[index]
    Column(modifier = Modifier.fillMaxWidth(), Arrangement.Top, Alignment.Start) {
        // The key joins vendor, group and position, so vendor "A" and group "chat" at index 3 give
        // "A-chat-3". Identical groups at different positions therefore open and close separately.
        // If the list is reordered, a stored state stays with the position rather than with the
        // group.
        val key = "${item.vendorKey}-${item.group}-$index"
        // Groups start expanded the first time they are shown
        val isExpanded = expandedStates.getOrPut(key) { true }

        // A tap writes the opposite of the value read in this pass. Because the map is snapshot
        // state, the write recomposes this item with the new value.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .clickable { expandedStates[key] = !isExpanded }
                .padding(horizontal = 16.dp, vertical = 12.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = "${item.vendorKey} - ${item.group}",
                color = MaterialTheme.colorScheme.onPrimary,
                fontSize = 16.sp,
                style = MaterialTheme.typography.titleMedium.copy(fontWeight = FontWeight.Bold)
            )
            // The arrow points down while the group is open and sideways while it is closed; the
            // auto-mirrored icon flips in right-to-left layouts.
            Icon(
                imageVector = if (isExpanded) Icons.Filled.KeyboardArrowDown else Icons.AutoMirrored.Filled.KeyboardArrowRight,
                contentDescription = if (isExpanded) "Collapse" else "Expand",
                modifier = Modifier.size(24.dp),
                tint = MaterialTheme.colorScheme.onPrimary
            )
        }

        // While the group is collapsed, no model rows are composed at all; an empty models list
        // leaves only the header.
        if (isExpanded) {
            item.models.forEach { model ->
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .clickable {
                            // The chosen model and its group are stored, then the sheet is
                            // closed.
                            ApplyChatModelSelection(chatBotViewModel, model, item, showBottomSheet)()
                        }
                        .padding(horizontal = 16.dp, vertical = 12.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Models are matched by name only, so models that share a name in different
                    // groups are all highlighted together.
                    val selectedName = selectedModelName.value
                    val isSelected = selectedName == model.name
                    val textColor =
                        if (isSelected) colorResource(R.color.navigation_green) else MaterialTheme.colorScheme.onPrimary
                    Text(
                        text = model.name,
                        color = textColor,
                        fontWeight = if (isSelected) FontWeight.Bold else FontWeight.Normal,
                        style = MaterialTheme.typography.bodyMedium
                    )
                    if (isSelected) {
                        // This inner row fills the space left after the name, which pushes the
                        // tick to the far end of the line.
                        Row(
                            modifier = Modifier.fillMaxWidth(),
                            horizontalArrangement = Arrangement.End,
                            verticalAlignment = Alignment.Top
                        ) {
                            Image(
                                painter = painterResource(R.drawable.ic_green_arrow_tick_mark),
                                contentDescription = "AlarmIcon"
                            )
                        }
                    }
                }
            }
        }
    }
}
