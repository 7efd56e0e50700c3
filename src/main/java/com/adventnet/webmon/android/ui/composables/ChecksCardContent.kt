/*
 * Draws one check's summary as a card body: a themed, padded column holds a header row with a
 * status icon and the check name, then two labelled rows for the check type and the monitored
 * resource. The class is itself a composable function of ColumnScope, so an instance can be passed
 * straight in as a Card's content, as ChecksItemContent does. Every value shown is read from the
 * single Checks item given at construction.
 */
package com.adventnet.webmon.android.ui.composables

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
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
import androidx.compose.foundation.Image

import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.data.model.Checks
import com.adventnet.webmon.android.util.getStatusIconFromCode
import com.adventnet.webmon.android.util.isLightTheme

class ChecksCardContent(
    val item: Checks
) : @Composable (ColumnScope) -> Unit {
    /**
     * The ColumnScope passed in is ignored. The body opens its own full-size Column, so alignment
     * and spacing come from that column rather than from the caller.
     */
    @Composable
    override fun invoke(p1: ColumnScope) {
        // The background colour is picked per theme through isLightTheme(). It is applied before
        // padding in the modifier chain, so the colour also fills the 20dp side and top margins
        // and the 10dp bottom margin.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(
                    color = if (isLightTheme()) {
                        MaterialTheme.colorScheme.secondaryContainer
                    } else {
                        MaterialTheme.colorScheme.background
                    }
                )
                .padding(start = 20.dp, top = 20.dp, end = 20.dp, bottom = 10.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Row(
                modifier = Modifier
                    .padding(bottom = 12.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The icon resource is resolved from the status converted to text. The check name
                // doubles as the image's content description for accessibility.
                Image(
                    painter = painterResource(
                        id = getStatusIconFromCode(item.status.toString())
                    ),
                    contentDescription = item.name,
                    modifier = Modifier
                        .padding(top = 2.dp, end = 15.dp)
                        .width(32.dp)
                        .height(32.dp),
                    alignment = Alignment.Center
                )
                Text(
                    text = item.name.toString(),
                    color = MaterialTheme.colorScheme.onPrimary,
                    fontWeight = FontWeight.ExtraBold,
                    fontSize = 16.sp,
                    textAlign = TextAlign.Start
                )
            }
            // Labels come from string resources, and values are rendered with toString(). If a
            // field here is nullable and empty, Kotlin prints it as the text "null".
            KeyValueRow(
                key = stringResource(R.string.s247_monitor_detail_check_type),
                value = item.type.toString()
            )
            KeyValueRow(
                key = stringResource(R.string.s247_monitor_detail_resource_monitored),
                value = item.resource.toString()
            )
        }
    }
}
