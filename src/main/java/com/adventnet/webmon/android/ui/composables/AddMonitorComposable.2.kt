package com.adventnet.webmon.android.ui.composables

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.util.isLightTheme

/**
 * The ColumnScope receiver is not used; the inner Column sets its own background and padding.
 */
internal val quickAddCardContent: @Composable ColumnScope.() -> Unit = {
    Column(
        modifier = Modifier
            .background(
                if (isLightTheme()) {
                    // Light themes use the plain background color; dark themes use
                    // secondaryContainer.
                    MaterialTheme.colorScheme.background
                } else {
                    MaterialTheme.colorScheme.secondaryContainer
                }
            )
            .padding(20.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The 10dp bottom padding is the only gap between the header and the description.
        Text(
            stringResource(R.string.s247_quick_add_header),
            modifier = Modifier.padding(bottom = 10.dp),
            color = MaterialTheme.colorScheme.onPrimary,
            lineHeight = 20.sp,
            fontSize = 14.sp,
            fontWeight = FontWeight.ExtraBold,
            textAlign = TextAlign.Center,
        )
        // TextAlign.Center centers lines only within this Text's own width, so a one-line text
        // still sits at the start edge.
        Text(
            stringResource(R.string.s247_quick_add_description),
            color = MaterialTheme.colorScheme.onPrimary,
            lineHeight = 20.sp,
            fontSize = 14.sp,
            textAlign = TextAlign.Center,
        )
    }
}

internal val quickAddMonitorsTitle: @Composable () -> Unit = {
    Text(
        text = stringResource(id = R.string.s247_quick_add_monitors),
        color = MaterialTheme.colorScheme.onPrimary,
        textAlign = TextAlign.Center,
        fontWeight = FontWeight.ExtraBold
    )
}

internal val addMonitorBackIcon: @Composable () -> Unit = {
    Icon(
        painterResource(R.drawable.ic_settings_left_arrow),
        stringResource(R.string.backic), tint = MaterialTheme.colorScheme.onPrimary
    )
}
