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
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.adventnet.webmon.android.R

// Lays out an optional icon, a label, a colon and a value in one row.
@Composable
fun ApdexRowContent(
    icon: Int,
    label: Int,
    value: String,
    isIconRequired: Boolean = false,
    isRequiredSpacer: Boolean = false
) {
    // When isRequiredSpacer is true, 20dp is inset on each side before the weights split the
    // remaining width.
    Row(
        modifier = Modifier
            .padding(horizontal = if (isRequiredSpacer) 20.dp else 0.dp)
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.Top
    ) {
        Row(
            modifier = Modifier.weight(55f),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // The icon resource is read only here, so it is ignored when isIconRequired is false.
            if (isIconRequired) {
                Image(
                    painter = painterResource(id = icon),
                    contentDescription = stringResource(id = R.string.s247_apm_satisfied),
                    modifier = Modifier
                        .align(Alignment.CenterVertically),
                    alignment = Alignment.Center,
                )
                Spacer(modifier = Modifier.size(2.dp))
            }
            Text(
                modifier = Modifier
                    .align(alignment = Alignment.CenterVertically),
                text = stringResource(id = label),
                color = MaterialTheme.colorScheme.onPrimary,
                fontSize = 13.sp,
            )
        }
        // The weights 55, 5 and 45 sum to 105, so the label block, colon and value take about 52%,
        // 5% and 43% of the row; on a 210dp row that is 110dp, 10dp and 90dp.
        Text(
            modifier = Modifier
                .weight(5f)
                .align(alignment = Alignment.CenterVertically),
            text = stringResource(id = R.string.colon),
            color = MaterialTheme.colorScheme.onPrimary,
            fontSize = 13.sp,
        )
        // End alignment keeps values of different lengths flush with the row's right edge.
        Text(
            modifier = Modifier
                .weight(45f)
                .align(alignment = Alignment.CenterVertically),
            text = value,
            color = MaterialTheme.colorScheme.onPrimary,
            fontSize = 13.sp,
            textAlign = TextAlign.End,
        )
    }
}
