package com.adventnet.webmon.android.ui.composables

import androidx.compose.foundation.basicMarquee
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.sp
import com.adventnet.webmon.android.R

/**
 * Hard-coded literal rather than a string resource, so it is never translated. The marquee scrolls
 * an overflowing single line once, then stops.
 */
val engineerToolSetTitle: @Composable () -> Unit = {
    Text(
        text = "Engineer Tool Set",
        modifier = Modifier
            .basicMarquee(iterations = 1),
        color = MaterialTheme.colorScheme.onPrimary,
        fontSize = 20.sp,
        fontWeight = FontWeight.ExtraBold,
        textAlign = TextAlign.Center,
        overflow = TextOverflow.Ellipsis,
        maxLines = 1,
    )
}

/**
 * With no tint given, the icon takes the surrounding content colour, unlike the onPrimary-tinted
 * back arrows.
 */
val backIcon: @Composable () -> Unit = {
    Icon(
        painter = painterResource(id = R.drawable.ic_back_arrow),
        contentDescription = stringResource(id = R.string.backic),
    )
}
