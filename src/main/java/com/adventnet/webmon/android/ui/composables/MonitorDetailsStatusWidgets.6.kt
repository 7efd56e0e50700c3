package com.adventnet.webmon.android.ui.composables

import android.text.Html
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.data.model.ConfigurationError
import com.adventnet.webmon.android.ui.detailsScreen.MonitorDetailViewModel
import com.adventnet.webmon.android.util.getStatusFromCode
import com.adventnet.webmon.android.util.getStatusIconFromCode
import com.adventnet.webmon.android.util.isLightTheme
import com.adventnet.webmon.android.util.parseDateTimeString

// Configuration error widget: a header card with the status icon and monitor name,
// and a card with the error details and, when present, the reason.
@Composable
fun ConfigurationErrorWidgetComposable(
    configError: ConfigurationError,
    model: MonitorDetailViewModel
) {
    Column {
        Card {
            // Light theme uses secondaryContainer and dark theme uses background. The second card
            // repeats this choice, so both cards must be changed together to keep them matching.
            Column(
                modifier = (if (isLightTheme())
                    Modifier
                        .fillMaxSize()
                        .background(MaterialTheme.colorScheme.secondaryContainer)
                else
                    Modifier
                        .fillMaxSize()
                        .background(MaterialTheme.colorScheme.background)),

                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Row(
                    modifier = Modifier
                        .padding(20.dp),
                    //no need to align here since they are aligned to Top by default
                    horizontalArrangement = Arrangement.Start
                ) {
                    // The same status code, as a string, picks both the icon and its content
                    // description, so the two always describe one status.
                    val statusIcon = painterResource(
                        getStatusIconFromCode(
                            model.status.toString()
                        )
                    )
                    val iconText = stringResource(
                        getStatusFromCode(model.status.toString())
                    )
                    // The icon is pinned to the top with a 5dp offset, while the name beside it is
                    // centred. When the name wraps to several lines, the icon stays level with the
                    // first line instead of drifting to the middle.
                    Image(
                        painter = statusIcon,
                        contentDescription = iconText,
                        modifier = Modifier
                            .padding(top = 5.dp)
                            .width(32.dp)
                            .height(32.dp)
                            .align(Alignment.Top)
                    )

                    // The name gets at most three lines and is cut with an ellipsis, so a long
                    // name cannot push the details card down without limit.
                    Text(
                        text = model.monitorName,
                        modifier = Modifier
                            .padding(start = 15.dp)
                            .align(Alignment.CenterVertically),
                        color = MaterialTheme.colorScheme.onPrimary,
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Bold,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 3,
                    )
                }
            }
        }

        Card {
            Column(
                modifier = (if (isLightTheme())
                    Modifier
                        .background(MaterialTheme.colorScheme.secondaryContainer)
                        .padding(top = 20.dp)
                else
                    Modifier
                        .background(MaterialTheme.colorScheme.background)
                        .padding(top = 20.dp)),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Column(
                    modifier = Modifier
                        .padding(start = 20.dp, end = 20.dp, bottom = 10.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    KeyValueRow(
                        stringResource(id = R.string.s247_monitor_detail_host_name),
                        configError.hostname.toString()
                    )

                    // The monitor type is passed as a string to the preference helper, which
                    // supplies the value shown in this row.
                    KeyValueRow(
                        stringResource(id = R.string.s247_common_monitor_type),
                        model.zPreferenceUtils.getMonitorGroupValuesCheck(
                            configError.type.toString()
                        )
                    )

                    KeyValueRow(
                        stringResource(id = R.string.s247_alarms_created_time),
                        parseDateTimeString(configError.configErrorStart).toString()
                    )
                }

                // The reason block is shown only when the trimmed reason is neither "-" nor
                // "null". Since toString() on a null value yields "null", a missing reason is
                // hidden the same way as a "-" placeholder.
                if (configError.reason.toString().trim()
                        .toString() != "-" && configError.reason.toString().trim().toString() != "null"
                ) {
                    // Only the bottom corners are rounded, so this tinted row closes off the
                    // bottom of the card it ends.
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .background(
                                colorResource(id = R.color.down_bg),
                                RoundedCornerShape(0.dp, 0.dp, 5.dp, 5.dp)
                            )
                            .padding(start = 20.dp, top = 18.dp, end = 20.dp, bottom = 18.dp),
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.SpaceBetween
                    ) {
                        Column(
                            verticalArrangement = Arrangement.Top,
                            horizontalAlignment = Alignment.Start
                        ) {
                            Text(
                                text = stringResource(id = R.string.s247_monitor_detail_reason),
                                modifier = Modifier.padding(bottom = 8.dp),
                                color = colorResource(id = R.color.down_reason),
                                fontSize = 16.sp,
                                fontWeight = FontWeight.Bold
                            )

                            // The reason may carry HTML markup. fromHtml with flags 0 turns it
                            // into plain text, and toString() drops the styling spans. Trim
                            // removes whitespace left around block tags so the text sits flush
                            // under the label.
                            Text(
                                text = Html.fromHtml(configError.reason.toString(), 0)
                                    .toString()
                                    .trim()
                                    .toString(),
                                color = Color.Red,
                                fontSize = 14.sp
                            )
                        }
                    }
                }
            }
        }
    }
}
