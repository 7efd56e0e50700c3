package com.adventnet.webmon.android.ui.composables

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.adventnet.webmon.android.R

// Draws one SLA response-time row: a label, a colon, the value, and either an achieved arrow or a spacer.
@Composable
fun SLARowResponseTime(
    name: String,
    it: String,
    color: Color = MaterialTheme.colorScheme.onPrimary,
    achieved: Boolean = false,
    testTag: String = ""
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 20.dp, end = 10.dp),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The label always uses onPrimary; only the value text takes the color parameter.
        Text(
            modifier = Modifier.weight(40f),
            text = name,
            color = MaterialTheme.colorScheme.onPrimary,
            fontSize = 14.sp
        )

        // The extra spacer appears only with the arrow. Row weights then total 104.5
        // (40+4.5+5+45+10) against 94 (40+5+45+4) without it, so the name takes about 38% of the
        // width instead of 43%.
        if (achieved) {
            Spacer(modifier = Modifier.weight(4.5f))
        }

        Text(
            modifier = Modifier.weight(5f),
            text = stringResource(id = R.string.colon),
            color = MaterialTheme.colorScheme.onPrimary,
            fontSize = 14.sp
        )

        Text(
            modifier = Modifier
                .weight(45f)
                .fillMaxWidth()
                .then(
                    if (testTag.isNotEmpty()) {
                        // The tag is attached only when non-empty, so the empty default adds no
                        // test tag.
                        Modifier.testTag(testTag)
                    } else {
                        Modifier
                    }
                ),
            text = it,
            color = color,
            fontSize = 14.sp,
            textAlign = TextAlign.End
        )

        if (achieved) {
            Icon(
                modifier = Modifier
                    .weight(10f)
                    .align(Alignment.CenterVertically),
                painter = painterResource(id = R.drawable.ic_sla_right_arrow),
                contentDescription = stringResource(id = R.string.s247_achieved)
            )
        } else {
            // With no arrow, a weight-4 spacer keeps a small right margin.
            Spacer(
                modifier = Modifier
                    .weight(4f)
                    .align(Alignment.CenterVertically)
            )
        }
    }
}
