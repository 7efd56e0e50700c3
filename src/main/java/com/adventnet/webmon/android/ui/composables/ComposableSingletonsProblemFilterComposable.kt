/*
 * Supplies the filter header content as a RowScope lambda, so it must be called inside a Row; its
 * two inner Rows each take weight 1f and split the width evenly between the two labels.
 */
package com.adventnet.webmon.android.ui.composables

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.adventnet.webmon.android.R

/**
 * Kept as an object property so every caller reuses the same lambda instance.
 */
object ComposableSingletonsProblemFilterComposable {

    // Header row of the filter: "open" on the left half, "acknowledged" pushed to the end of the right half.
    internal val openAcknowledgedHeader: @Composable RowScope.() -> Unit = {
        Row(
            modifier = Modifier.weight(1f),
            horizontalArrangement = Arrangement.spacedBy(16.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = stringResource(R.string.s247_alarms_open),
                color = MaterialTheme.colorScheme.onSurface,
                fontSize = 14.sp
            )
        }
        Row(
            modifier = Modifier.weight(1f),
            horizontalArrangement = Arrangement.spacedBy(16.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // As the only weighted child, the spacer takes all the width the label leaves free,
            // with a further 16dp gap before the label; without it the label would sit at the
            // start.
            Spacer(modifier = Modifier.weight(1f))
            Text(
                text = stringResource(R.string.s247_alarm_filter_acknowledged),
                color = MaterialTheme.colorScheme.onSurface,
                fontSize = 14.sp
            )
        }
    }
}
