/*
 * Draws one network interface entry of a lazy list as a card. An instance holds the whole list of
 * NetworkDetails. When called with a lazy item scope and an index, it looks up that item and shows
 * its name as a heading, then seven label and value rows. The scope argument is never read by the
 * body. The light or dark theme is checked twice: once for the border colour and once for the
 * inner background.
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
import com.adventnet.webmon.android.data.model.NetworkDetails
import com.adventnet.webmon.android.util.isLightTheme
import com.adventnet.webmon.android.util.testtag.siteTestTag

/**
 * Implementing a composable function type lets an instance be passed directly wherever a lazy list
 * expects item content taking a scope and an index.
 */
class NetworkItemContent (
private val items: List<NetworkDetails>,
) : @Composable (LazyItemScope, Int) -> Unit {
@Composable
override fun invoke(scope: LazyItemScope, index: Int) {

    // Every row gets this same tag, so tests tell rows apart by position rather than by tag.
    val testtagname = "MONITOR_DETAILS_SERVICE_ROW_ITEM"
    val cardBackgroundColor = MaterialTheme.colorScheme.surface
    val cardBorderWidth = 1.dp
    // In light theme the border is black at 10% alpha. In dark theme it is transparent, so the 1dp
    // border still occupies space but is not visible.
    val cardBorderColor: Color =
        if (isLightTheme()) colorResource(R.color.black).copy(alpha = 0.1f) else Color.Transparent

    // The same shape goes to both border and Card, so the border outline follows the card's
    // rounded corners.
    val cardShape = RoundedCornerShape(5.dp)
    // The index must lie in 0 until items.size, or this lookup throws.
    val item = items[index]


    // Modifiers apply in order. Because padding comes before border, the 10dp bottom gap lies
    // outside the drawn border.
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .padding(bottom = 10.dp)
            .siteTestTag(testtagname)
            .border(cardBorderWidth, cardBorderColor, cardShape),
        shape = cardShape,
        colors = CardDefaults.cardColors(
            containerColor = cardBackgroundColor,
        ),
    ) {

        // Because the background is applied before padding, the colour fills the padded margin as
        // well as the content.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(
                    if (isLightTheme()) MaterialTheme.colorScheme.secondaryContainer else MaterialTheme.colorScheme.background
                )
                .padding(top = 20.dp, start = 20.dp, end = 20.dp, bottom = 10.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Row(
                modifier = Modifier.padding(bottom = 12.dp),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start
            ) {

                // The string template renders the value through its toString.
                Text(
                    text = "${item.nicName}",
                    color = MaterialTheme.colorScheme.onPrimary,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.ExtraBold,
                    textAlign = TextAlign.Start,
                    lineHeight = 18.sp
                )
            }


            // Values are shown exactly as the model holds them. No unit conversion or rounding
            // happens here, and each unit comes only from the label resource.
            KeyValueRow(
                key = stringResource(R.string.s247_monitor_detail_speed_mbps),
                value = "${item.speed}"
            )
            KeyValueRow(
                key = stringResource(R.string.s247_monitor_detail_data_sent_kbps),
                value = "${item.bytesSent}"
            )
            KeyValueRow(
                key = stringResource(R.string.s247_monitor_detail_data_recieved_kbps),
                value = "${item.bytesRecieved}"
            )
            KeyValueRow(
                key = stringResource(R.string.s247_monitor_detail_bandwidth),
                value = "${item.bandwith}"
            )
            KeyValueRow(
                key = stringResource(R.string.s247_monitor_detail_packet_s_send),
                value = "${item.packetsSent}"
            )
            KeyValueRow(
                key = stringResource(R.string.s247_monitor_detail_packet_s_recieved),
                value = "${item.packetsRecieved}"
            )
            KeyValueRow(
                key = stringResource(R.string.s247_monitor_detail_error_packets),
                value = "${item.errorPackets}"
            )

        }

    }

}
}
