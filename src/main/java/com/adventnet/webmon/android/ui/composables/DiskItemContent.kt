/*
 * Renders one disk entry of a lazy list as a rounded, bordered card showing its name, an optional
 * file system line, and label and value rows for size, used and free space, and percentage used.
 * The class keeps the list, and its invoke, called inside a LazyItemScope with an index, casts
 * that entry to DiskDetails and builds the card. Border and inner background colors switch on
 * isLightTheme. Raw values go through bytesConversion or percentageConversion before KeyValueRow
 * shows them.
 */
package com.adventnet.webmon.android.ui.composables

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.data.model.DiskDetails
import com.adventnet.webmon.android.util.bytesConversion
import com.adventnet.webmon.android.util.isLightTheme
import com.adventnet.webmon.android.util.percentageConversion

/**
 * Every index the lazy list passes to invoke must point at a DiskDetails in items.
 */
public class DiskItemContent(private val items : List<Any?>) {
    @Composable
    public operator fun LazyItemScope.invoke(index : Int) {
        // An item of another type or an out-of-range index throws here, so nothing is drawn for
        // that entry.
        val disks = items[index] as DiskDetails

        val shape = RoundedCornerShape(5.dp)
        val cardColors = CardDefaults.cardColors(
            containerColor = MaterialTheme.colorScheme.surface)
        val modifier = Modifier
            .fillMaxWidth()
            .padding(bottom = 10.dp)
        // In the light theme the border is black at 10% alpha. In the dark theme it is
        // transparent, so the 1dp border draws nothing.
        val borderBrush = if (isLightTheme()) {
            colorResource(R.color.black).copy(alpha = 0.1f)
        } else {
            Color.Transparent
        }

        Card(
            modifier = modifier
                .border(
                    width = 1.dp,
                    color = borderBrush,
                    shape = RoundedCornerShape(5.dp)
                ),
            shape = shape,
            colors = cardColors,
        ) {
            // The column fills the card and paints over its surface color: secondaryContainer in
            // the light theme, background in the dark. Bottom padding is 10dp against 20dp on the
            // other sides.
            Column(modifier = Modifier
                .fillMaxSize()
                .background(
                    if (isLightTheme()) MaterialTheme.colorScheme.secondaryContainer
                    else MaterialTheme.colorScheme.background
                )
                .padding(
                    start = 20.dp, top = 20.dp, end = 20.dp,
                    bottom = 10.dp
                ),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                Row(modifier = Modifier.padding(bottom = 12.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top,
                ) {
                    Column(
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start,
                    ) {
                        Text(text = disks.diskName.toString(),
                            color = MaterialTheme.colorScheme.onPrimary,
                            fontSize = 16.sp,
                            fontWeight = FontWeight.ExtraBold,
                            textAlign = TextAlign.Start,
                        )

                        // The file system line is left out when its text is blank after trimming,
                        // so a value of only spaces also hides it.
                        if (disks.diskFileSystem.toString().trim() != "") {
                            Text(text = disks.diskFileSystem.toString(),
                                color = MaterialTheme.colorScheme.onPrimary,
                                fontSize = 13.sp,
                                textAlign = TextAlign.Start,
                            )
                        }
                    }
                }

                // This check does not trim, unlike the file system check, so only an exactly empty
                // size text hides the row. Spaces alone still show it.
                if (disks.diskSize.toString() != "") {
                    KeyValueRow(
                        stringResource(R.string.s247_monitor_detail_size),
                        bytesConversion(disks.diskSize.toString()
                        ))
                }

                // Used and free amounts share one row. Each is converted on its own, and the two
                // are joined with " | ", used first and free second.
                KeyValueRow(
                    stringResource(R.string.s247_monitor_detail_used_space),
                    bytesConversion(disks.diskUsedSize.toString()) + " | " + bytesConversion(disks.diskFreeSize.toString()),
                )

                // This row and the used and free row have no guard, so both always appear,
                // whatever the value text is.
                KeyValueRow(
                    stringResource(R.string.s247_monitor_detail_used),
                    percentageConversion(disks.diskUsed.toString()),
                )
            }
        }
    }
}
