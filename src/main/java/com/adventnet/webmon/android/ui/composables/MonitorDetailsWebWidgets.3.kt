package com.adventnet.webmon.android.ui.composables

import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.data.model.BlockListStatus
import com.adventnet.webmon.android.util.getStatusIconFromCode

// Block-list status widget: a row with a status icon, the domain and IP
// address, and an optional reason line that expands when tapped.

@Composable
fun BlockListStatusWidgetView(
    data: BlockListStatus,
    textColor: Color = MaterialTheme.colorScheme.onSurface,
    verticalPadding: Dp = 8.dp,
    textSize: TextUnit = 15.sp
) {
    Row(
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
        modifier = Modifier
            .padding(horizontal = 20.dp, vertical = verticalPadding)
    ) {
        // Status "1" passes "false" to the icon lookup, and any other value, null included, passes
        // "true", so the string sent is the inverse of a status of "1".
        val icon = getStatusIconFromCode("${if (data.status == "1") "false" else "true"}")
        Image(
            painter = painterResource(id = icon),
            contentDescription = "",
            modifier = Modifier
                .padding(end = 20.dp, top = verticalPadding)
                .align(Alignment.CenterVertically)
                .width(24.dp)
                .height(24.dp),
            alignment = Alignment.CenterEnd
        )
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
            modifier = Modifier
        ) {
            // A null domain or IP shows as empty text, so both lines are always laid out.
            Text(
                text = (data.domainName ?: ""),
                color = textColor,
                fontSize = textSize,
                fontWeight = FontWeight.Bold
            )
            Text(
                text = (data.ipAddress ?: ""),
                color = textColor,
                fontSize = textSize
            )
        }
    }
    // A null reason adds no second row and no expand state. This row is emitted after the first
    // Row as a sibling, so where it sits depends on the caller's layout.
    if (data.reason != null) {
        // Remembered inside the branch, so if the reason turns null and back, the row starts
        // collapsed again.
        var isExpanded by remember { mutableStateOf(false) }
        val interactionSource = remember { MutableInteractionSource() }
        // Toggling maxLines changes the text height, which animateContentSize animates. Passing
        // null as the indication means a tap shows no ripple.
        Row(
            modifier = Modifier
                .animateContentSize()
                .clickable(
                    interactionSource = interactionSource,
                    indication = null
                ) {
                    isExpanded = !isExpanded
                }
                .fillMaxWidth(1f)
                .wrapContentHeight()
                .padding(start = 20.dp, bottom = 18.dp, end = 20.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top
        ) {
            // Collapsed shows one ellipsized line, and expanded has no line limit. Trimming keeps
            // leading or trailing whitespace from using up that single line.
            Text(
                text = data.reason.toString().trim(),
                modifier = Modifier
                    .weight(.8f)
                    .padding(end = 10.dp)
                    .align(Alignment.CenterVertically),
                color = colorResource(R.color.down_reason),
                fontSize = 15.sp,
                overflow = TextOverflow.Ellipsis,
                maxLines = if (isExpanded) Int.MAX_VALUE else 1
            )
        }
    }
}
