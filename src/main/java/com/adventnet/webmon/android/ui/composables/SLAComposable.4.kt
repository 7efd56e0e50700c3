package com.adventnet.webmon.android.ui.composables

import androidx.annotation.StringRes
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.util.isLightTheme

/**
 * Shows the group caption above monitorGroupList. The value line gets a test tag only when testTag
 * is non-empty.
 */
@Composable
fun SLARowMonitorGroup(monitorGroupList: String, testTag: String = "") {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 20.dp, top = 6.dp, end = 10.dp, bottom = 30.dp)
    ) {
        Column {
            Text(
                text = stringResource(R.string.s247_sla_group_name),
                // Group caption at half opacity, white on dark theme and black on light theme
                color = if (!isLightTheme()) {
                    colorResource(R.color.White).copy(alpha = 0.5f)
                } else {
                    colorResource(R.color.black).copy(alpha = 0.5f)
                },
                fontSize = 12.sp
            )
            // Keeps a 4 dp gap between the caption and the group list.
            Spacer(modifier = Modifier.size(4.dp))
            Text(
                text = monitorGroupList,
                modifier = if (testTag.isNotEmpty()) Modifier.testTag(testTag) else Modifier,
                color = MaterialTheme.colorScheme.onPrimary,
                fontSize = 14.sp,
                lineHeight = 20.sp
            )
        }
    }
}

/**
 * Draws a label, a colon and a right-aligned value in one row. An empty testTag leaves the value
 * untagged.
 */
@Composable
fun SLARow(
    @StringRes labelRes: Int,
    it: String,
    textColor: Color = MaterialTheme.colorScheme.onPrimary,
    showArrow: Boolean = false,
    testTag: String = ""
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 20.dp, end = 10.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Center
    ) {
        //name
        Text(
            text = stringResource(id = labelRes),
            fontSize = 14.sp,
            color = MaterialTheme.colorScheme.onPrimary,
            modifier = Modifier
                .weight(40f)
        )

        //colon
        if (showArrow)
            // Only this spacer depends on showArrow; the colon below is always drawn. With the
            // arrow the weights sum to 104.5 (40+4.5+5+45+10), and without it to 94, so the label
            // takes about 38% versus 43% of the row width.
            Spacer(modifier = Modifier.weight(4.5f))
        Text(
            text = stringResource(R.string.colon),
            fontSize = 14.sp,
            color = MaterialTheme.colorScheme.onPrimary,
            modifier = Modifier
                .weight(5f)
        )


        //value
        Text(
            text = it,
            modifier = Modifier
                .weight(45f)
                .fillMaxWidth()
                .then(if (testTag.isNotEmpty()) Modifier.testTag(testTag) else Modifier),
            color = textColor,
            fontSize = 14.sp,
            textAlign = TextAlign.End
        )


        // The arrow takes weight 10 and the fallback spacer takes 4, so rows with and without the
        // arrow place the colon and value at different horizontal positions.
        if (showArrow) {
            Icon(
                painter = painterResource(id = R.drawable.ic_sla_right_arrow),
                contentDescription = stringResource(R.string.s247_achieved),
                modifier = Modifier.weight(10f).align(Alignment.CenterVertically)
            )
        } else {
            Spacer(
                modifier = Modifier
                    .weight(4f)
                    .align(Alignment.CenterVertically)
            )
        }
    }
}
