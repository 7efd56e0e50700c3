/*
 * Renders a list of mention items as a floating card and picks one of two row layouts for every
 * item from a single flag. The public composable draws the card frame, an optional note header and
 * a height-capped lazy list. It then passes each item and the caller's onPick callback to one of
 * two private row composables. No selection state is kept here: the caller supplies selectedId and
 * gets the tapped item back through onPick.
 */
package com.adventnet.webmon.android.ui.composables.zia

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.data.model.ZiaMentionItem
import com.adventnet.webmon.android.ui.theme.brandLime
import com.adventnet.webmon.android.ui.theme.hairline
import com.adventnet.webmon.android.ui.theme.secondaryText
import com.adventnet.webmon.android.ui.theme.ZohoPuvi
import com.adventnet.webmon.android.util.isLightTheme

/**
 * Mention picker for ZIA. Monitor rows show "label + detail"; agent rows
 * (used when [showAgentSwitchNote] is set) show "icon + label [System pill]"
 * with the currently-selected agent highlighted. Rendered with a shadow,
 * an opaque fill, and a rounded-26 clip so it reads as a floating card.
 */
@Composable
fun ZiaMentionList(
    items: List<ZiaMentionItem>,
    onPick: (ZiaMentionItem) -> Unit,
    showAgentSwitchNote: Boolean = false,
    selectedId: String? = null,
    modifier: Modifier = Modifier
) {
    // Returning before any layout means an empty list draws nothing at all, not even the card
    // frame or the note, so callers need no emptiness check of their own.
    if (items.isEmpty()) return
    val colors = MaterialTheme.colorScheme
    val isLight = isLightTheme()
    val shape = RoundedCornerShape(26.dp)
    // Modifier order matters here: the shadow is drawn outside the shape, the fill and border
    // paint within it, and clip comes last so row backgrounds and ripples are cut to the rounded
    // corners. Only the dark theme gets a border.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp)
            .shadow(4.dp, shape)
            .background(if (isLight) Color(0xFFF7F7F7) else Color(0xFF282828), shape)
            .then(if (isLight) Modifier else Modifier.border(1.dp, colors.hairline, shape))
            .clip(shape)
    ) {
        // The same flag that shows this note also switches every row below to the agent layout, so
        // the note and agent rows always appear together.
        if (showAgentSwitchNote) {
            val note = stringResource(R.string.s247_zia_agent_switch_note)
            Text(
                text = note,
                modifier = Modifier
                    .fillMaxWidth()
                    .background(if (isLight) Color(0xFFF5F5F5) else Color(0xFF333333))
                    .padding(horizontal = 16.dp, vertical = 10.dp),
                color = colors.secondaryText,
                fontSize = 12.sp,
                fontFamily = ZohoPuvi,
                lineHeight = 18.sp
            )
            HorizontalDivider(color = colors.hairline)
        }
        // With the cap of 242 dp, rows that fit take only their own height, and longer lists
        // scroll inside the card.
        LazyColumn(
            modifier = Modifier.heightIn(max = 242.dp)
        ) {
            // Keys come from item ids, so ids must be unique within items, because Compose throws
            // on duplicate keys in a lazy list. A null content type puts both row layouts in one
            // reuse pool.
            items(
                count = items.size,
                key = { items[it].id },
                contentType = { null }
            ) { index ->
                val item = items[index]
                // A row is highlighted only when its id equals selectedId, so with selectedId null
                // no agent row is highlighted.
                if (showAgentSwitchNote) {
                    ZiaAgentRow(
                        item = item,
                        selected = item.id == selectedId,
                        onPick = onPick
                    )
                } else {
                    ZiaMonitorRow(item = item, onPick = onPick)
                }
            }
        }
    }
}

/**
 * Draws one 44 dp tappable agent row. When it is selected, it gets the tinted background and a
 * divider beneath it.
 */
@Composable
private fun ZiaAgentRow(
    item: ZiaMentionItem,
    selected: Boolean,
    onPick: (ZiaMentionItem) -> Unit
) {
    val colors = MaterialTheme.colorScheme
    val isLight = isLightTheme()
    // This tint also fills the System pill on unselected rows. On a selected row the pill switches
    // to the surface color so it still stands out against the tinted row.
    val selectedBg = if (isLight) Color(0xFFEEFAEF) else brandLime.copy(alpha = 0.16f)
    Column {
        // remember keyed on item and onPick keeps the same click lambda across recompositions
        // until either of them changes.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(44.dp)
                .background(if (selected) selectedBg else Color.Transparent)
                .clickable(onClick = remember(item, onPick) { { onPick(item) } })
                .padding(horizontal = 16.dp),
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            ZiaAgentIcon()
            // weight(1f) gives the label the width left after the icon and pill, so a long label
            // is ellipsized rather than pushing the pill out of the row.
            Text(
                text = item.label,
                modifier = Modifier.weight(1f),
                color = colors.onBackground,
                fontSize = 16.sp,
                fontFamily = ZohoPuvi,
                lineHeight = 24.sp,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis
            )
            if (item.isSystem) {
                Text(
                    text = stringResource(R.string.s247_monitor_detail_system),
                    modifier = Modifier
                        .background(if (selected) colors.surface else selectedBg, RoundedCornerShape(50))
                        .padding(horizontal = 8.dp, vertical = 2.dp),
                    color = brandLime,
                    fontSize = 12.sp,
                    fontFamily = ZohoPuvi,
                    lineHeight = 16.sp,
                    maxLines = 1
                )
            }
        }
        if (selected) HorizontalDivider(color = colors.hairline)
    }
}

/**
 * Draws a tappable monitor row whose label is always shown, with a smaller detail line beneath it
 * only when one is present.
 */
@Composable
private fun ZiaMonitorRow(
    item: ZiaMentionItem,
    onPick: (ZiaMentionItem) -> Unit
) {
    val colors = MaterialTheme.colorScheme
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = remember(item, onPick) { { onPick(item) } })
            .padding(horizontal = 16.dp, vertical = 10.dp),
        verticalArrangement = Arrangement.spacedBy(2.dp)
    ) {
        Text(
            text = item.label,
            color = colors.onBackground,
            fontSize = 14.sp,
            fontFamily = ZohoPuvi,
            lineHeight = 20.sp,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis
        )
        // takeIf drops null, empty or whitespace-only detail, so such items render as a
        // single-line row with no gap below the label.
        item.detail?.takeIf { it.isNotBlank() }?.let { detail ->
            Text(
                text = detail,
                color = colors.secondaryText,
                fontSize = 11.sp,
                fontFamily = ZohoPuvi,
                lineHeight = 14.sp,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis
            )
        }
    }
}
