package com.adventnet.webmon.android.ui.composables

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

// Row with an icon and a text; the icon leads when leadingIcon is true, otherwise it trails.
@Composable
fun ActiveAlarmsCardRow(
    iconResId: Int,
    value: String,
    leadingIcon: Boolean
) {
    // The two branches mirror each other: the row's padding and arrangement move to whichever edge
    // the icon sits on, so the icon keeps a 4dp inset from that edge.
    if (leadingIcon) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 4.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            Image(
                painter = painterResource(id = iconResId),
                contentDescription = "",
                modifier = Modifier.size(18.dp)
            )

            Spacer(modifier = Modifier.size(18.dp))

            // lineHeight equals fontSize so a single line stays close to the 18dp icon height
            // under top alignment.
            Text(
                text = value,
                modifier = Modifier.padding(end = 4.dp),
                color = MaterialTheme.colorScheme.onPrimary,
                fontSize = 16.sp,
                textAlign = TextAlign.Start,
                lineHeight = 16.sp
            )
        }
    } else {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(end = 4.dp),
            horizontalArrangement = Arrangement.End,
            verticalAlignment = Alignment.Top
        ) {
            // The 4dp end inset comes from the row's padding here, so the text adds none.
            Text(
                text = value,
                modifier = Modifier.padding(end = 0.dp),
                color = MaterialTheme.colorScheme.onPrimary,
                fontSize = 16.sp,
                textAlign = TextAlign.End,
                lineHeight = 16.sp
            )

            // Gives the same 18dp gap as the leading layout.
            Spacer(modifier = Modifier.size(18.dp))

            Image(
                painter = painterResource(id = iconResId),
                contentDescription = "",
                modifier = Modifier.size(18.dp)
            )
        }
    }
}
