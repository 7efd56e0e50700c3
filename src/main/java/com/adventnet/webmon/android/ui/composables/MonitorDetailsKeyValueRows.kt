/*
 * Compose rows that set a label, a colon and a value side by side, splitting the width by fixed
 * weights so that rows of the same kind line up in columns. Several variants first pass the value
 * to isValidUri. When it is accepted, they show it as annotated text built by urlContent, and a
 * tap opens the normalizeUrlScheme form of the address through the platform URI handler. Otherwise
 * they show plain text, and some of them show "-" for a missing value. In its plain branch,
 * InventoryKeyValueRow collapses comma-separated lists and, on tap, hands the list to
 * MonitorDetailViewModel and shows a bottom sheet. The rows keep no state of their own beyond what
 * callers pass in.
 */
package com.adventnet.webmon.android.ui.composables

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.text.ClickableText
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SheetState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.adventnet.webmon.android.ApplicationClass
import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.ui.detailsScreen.MonitorDetailViewModel
import com.adventnet.webmon.android.util.isValidUri
import com.adventnet.webmon.android.util.normalizeUrlScheme
import com.adventnet.webmon.android.util.testtag.siteTestTag

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Compact row with no link handling and no fallback, so an empty value shows as empty text.
 * Weights 1.2, 0.3 and 2.3 sum to 3.8, giving the key about 32% of the width, the colon about 8%
 * and the value about 60%. The key is capped at 5 lines while the value may wrap freely, and all
 * three cells share a fixed 13.sp line height.
 */
@Composable
fun KeyValueRowSmall(
    key: String,
    value: String,
    color: Color = MaterialTheme.colorScheme.onSurface,
    fontSize: TextUnit = 12.sp
) {
    Row(verticalAlignment = Alignment.Top, horizontalArrangement = Arrangement.Start) {
        Text(
            text = key,
            color = color,
            fontSize = fontSize,
            modifier = Modifier.weight(1.2f),
            textAlign = TextAlign.Start,
            lineHeight = 13.sp,
            maxLines = 5
        )
        Text(
            text = ":",
            color = color, fontSize = fontSize,
            modifier = Modifier.weight(0.3f),
            textAlign = TextAlign.Start,
            lineHeight = 13.sp
        )
        Text(
            text = value,
            color = color,
            fontSize = fontSize,
            modifier = Modifier.weight(2.3f),
            textAlign = TextAlign.Start,
            lineHeight = 13.sp
        )
    }
}

/**
 * Row whose value may be a link or a comma-separated list. Weights 2, 0.3 and 2.3 sum to 4.6,
 * giving the key about 43% of the width and the value 50%. The model, state and scope are used
 * only by the list tap and may each be null; the safe calls then skip that step.
 */
@Composable
fun InventoryKeyValueRow(
    key: String,
    value: String,
    padding: Dp = 8.dp,
    fontSize: TextUnit = 15.sp,
    color: Color = MaterialTheme.colorScheme.onSurface,
    model: MonitorDetailViewModel? = null,
    state : SheetState? = null,
    scope: CoroutineScope? = null
){
    Row(verticalAlignment = Alignment.Top, horizontalArrangement = Arrangement.Start) {
        // The key text takes onPrimary, so the color parameter affects only the plain value text.
        Text(
            text = key,
            color = MaterialTheme.colorScheme.onPrimary,
            fontSize = fontSize,
            modifier = Modifier
                .weight(2f)
                .padding(vertical = padding),
            textAlign = TextAlign.Start,
            maxLines = 5
        )
        // The extra 2.dp of bottom padding makes the colon cell 2.dp taller than the key cell. No
        // color is passed here, so it uses the default text color.
        Text(
            text = ":",
            fontSize = fontSize,
            modifier = Modifier
                .padding(top = padding, bottom = padding + 2.dp)
                .weight(0.3f),
            textAlign = TextAlign.Start
        )
        // Link branch: only values that isValidUri accepts become clickable.
        if (isValidUri(value)) {
            val annotated = urlContent(value)
            // LocalUriHandler.current can only be read during composition, so it is captured here
            // and used later inside the non-composable click lambda.
            val uriHandler = LocalUriHandler.current
            ClickableText(
                text = annotated,
                style = TextStyle(
                    color = Color.Unspecified,
                    fontSize = fontSize,
                    fontFamily = FontFamily(Font(R.font.zoho_puvi_regular)),
                    lineHeight = 22.sp
                ),
                modifier = Modifier
                    .weight(2.3f)
                    .padding(vertical = padding),
                onClick = {
                    try {
                        // The raw value is normalized before opening. Any exception from openUri
                        // is caught and dropped, so a tap that cannot be handled does nothing.
                        uriHandler.openUri(normalizeUrlScheme(value))
                    } catch (_: Exception) {
                    }
                }
            )
        } else {

            // Several items show as the first one plus the count of the rest
            val itemList = value.split(", ")
            // Example: "A, B, C" splits into three items and shows "A + 2", while "A" or "" gives
            // one item and shows unchanged. Only the exact comma-space separator splits, so "A,B"
            // stays one item.
            val itemDisplay = if (itemList.size > 1)
                "${itemList.get(0)} + ${itemList.size - 1}"
            else
                value

            // remember keeps one interaction source across recompositions. With indication set to
            // null, the tap draws no ripple.
            val interactionSource = remember { MutableInteractionSource() }
            Text(
                text = itemDisplay,
                color = color,
                fontSize = fontSize,
                modifier = Modifier
                    .clickable(
                        interactionSource = interactionSource,
                        indication = null,
                        onClick = {
                            if (itemList.size > 1)
                            {
                                // A tap on a single item does nothing. For a list, the whole list
                                // is saved on the model before the tab is switched and the sheet
                                // is shown.
                                model?.saveContents(itemList)
                                // The tab is chosen by comparing the key to the localized
                                // monitor-groups label. Any other key selects the "locations" tab.
                                if(key == ApplicationClass.instance.getString(R.string.s247_inventory_details_monitor_groups)) {
                                    model?.changeBottomSheetTabState("monitor_groups")
                                }
                                else {
                                    model?.changeBottomSheetTabState("locations")

                                }
                                // SheetState.show is a suspend call, so it runs in the caller's
                                // scope. If scope is null, nothing is launched and the sheet stays
                                // hidden.
                                scope?.launch {
                                    state?.show()
                                }
                            }
                        }
                    )
                    .padding(vertical = padding)
                    .weight(2.3f),

                textAlign = TextAlign.Start
            )
        }
    }
}

/**
 * General key/value row with UI test tags on the row, the key and the value. A null key renders as
 * empty text. paddingEnd is applied as horizontal padding, so it insets both the start and the end
 * of the row.
 */
@Composable
fun KeyValueRow(
    key: String?,
    value: String?,
    padding: Dp = 8.dp,
    paddingEnd: Dp = 0.dp,
    color: Color = MaterialTheme.colorScheme.onSurface,
    fontSize: TextUnit = 15.sp,
    bold: Boolean = false
) {
    Row(
        verticalAlignment = Alignment.Top,
        horizontalArrangement = Arrangement.Start,
        modifier = Modifier
            .padding(horizontal = paddingEnd, vertical = 0.dp)
            .siteTestTag("MONITOR_DETAILS_KEY_VALUE_ROW")

    ) {
        Text(
            text = key ?: "",
            color = color, fontSize = fontSize,
            fontWeight = if (bold) FontWeight.Bold else FontWeight.Normal,
            modifier = Modifier
                .weight(2f)
                .padding(vertical = padding)
                .siteTestTag("MONITOR_DETAILS_KEY_VALUE_ROW_KEY"),
            textAlign = TextAlign.Start,
            maxLines = 5
        )
        Text(
            text = ":",
            color = color, fontSize = fontSize,
            modifier = Modifier
                .weight(0.3f)
                .padding(vertical = padding),
            textAlign = TextAlign.Start
        )
        // A null value is checked as an empty string. Both branches right-align the value cell.
        if (isValidUri(value ?: "")) {
            val annotated = urlContent(value ?: "")
            val uriHandler = LocalUriHandler.current

            ClickableText(
                text = annotated,
                style = TextStyle(
                    color = Color.Unspecified,
                    fontSize = fontSize,
                    fontFamily = FontFamily(Font(R.font.zoho_puvi_regular)),
                    textAlign = TextAlign.End,
                    lineHeight = 22.sp
                ),
                modifier = Modifier
                    .weight(2.3f)
                    .padding(vertical = padding)
                    .siteTestTag("MONITOR_DETAILS_KEY_VALUE_ROW_VALUE"),
                onClick = {
                    try {
                        uriHandler.openUri(normalizeUrlScheme(value ?: ""))
                    } catch (_: Exception) {
                    }
                }
            )
        } else {
            // Example: null or "" shows "-", while "0" or a single space is shown as it is.
            val displayValue = if (value.isNullOrEmpty()) "-" else value
            Text(
                text = displayValue,
                color = color,
                fontSize = fontSize,
                modifier = Modifier
                    .weight(2.3f)
                    .padding(vertical = padding)
                    .siteTestTag("MONITOR_DETAILS_KEY_VALUE_ROW_VALUE"),
                textAlign = TextAlign.End
            )
        }
    }
}

/**
 * Row with a narrow key column: key and colon take weights 0.8 and 0.2. The value takes 2 when it
 * is a link and 2.3 otherwise, so the key gets about 27% of the width beside a link (0.8 of 3.0)
 * and about 24% beside plain text (0.8 of 3.3).
 */
@Composable
fun NarrowKeyValueRow(
    key: String,
    value: String,
    padding: Dp = 8.dp,
    paddingEnd: Dp = 0.dp,
    color: Color = MaterialTheme.colorScheme.onSurface,
    fontSize: TextUnit = 15.sp
) {
    Row(
        verticalAlignment = Alignment.Top, horizontalArrangement = Arrangement.Start,
        modifier = Modifier
            .padding(horizontal = paddingEnd, vertical = 0.dp)

    ) {
        Text(
            text = key,
            color = color, fontSize = fontSize,
            modifier = Modifier
                .weight(0.8f)
                .padding(vertical = padding),
            textAlign = TextAlign.Start,
            maxLines = 5
        )
        Text(
            text = ":",
            color = color, fontSize = fontSize,
            modifier = Modifier
                .weight(0.2f)
                .padding(vertical = padding),
            textAlign = TextAlign.Start
        )
        if (isValidUri(value)) {
            val annotated = urlContent(value)
            val uriHandler = LocalUriHandler.current
            ClickableText(
                text = annotated,
                style = TextStyle(
                    color = Color.Unspecified,
                    fontSize = fontSize,
                    fontFamily = FontFamily(Font(R.font.zoho_puvi_regular)),
                    textAlign = TextAlign.End,
                    lineHeight = 22.sp
                ),
                modifier = Modifier
                    .weight(2f)
                    .padding(vertical = padding),
                onClick = {
                    try {
                        uriHandler.openUri(normalizeUrlScheme(value))
                    } catch (_: Exception) {
                    }
                }
            )
        } else {
            // Both the empty string and the literal text "null" show as "-". Values such as "Null"
            // or " " are shown unchanged.
            val displayValue = if (value == "" || value == "null") "-" else value
            Text(
                text = displayValue,
                color = color,
                fontSize = fontSize,
                modifier = Modifier
                    .weight(2.3f)
                    .padding(vertical = padding),
                textAlign = TextAlign.End
            )
        }
    }
}

/**
 * Always shows the value as annotated text from urlContent, without an isValidUri check. A tap
 * opens url rather than value, so the shown text and the opened address can differ. A null key
 * renders as empty text.
 */
@Composable
fun WebsiteDefacementKeyValueRow(
    key: String?,
    value: String,
    url: String,
    padding: Dp = 8.dp,
    paddingEnd: Dp = 0.dp,
    color: Color = MaterialTheme.colorScheme.onSurface,
    fontSize: TextUnit = 15.sp,
    bold: Boolean = false
) {
    Row(
        verticalAlignment = Alignment.Top,
        horizontalArrangement = Arrangement.Start,
        modifier = Modifier
            .padding(horizontal = paddingEnd, vertical = 0.dp)

    ) {
        Text(
            text = key ?: "",
            color = color, fontSize = fontSize,
            fontWeight = if (bold) FontWeight.Bold else FontWeight.Normal,
            modifier = Modifier
                .weight(2f)
                .padding(vertical = padding),
            textAlign = TextAlign.Start,
            maxLines = 5
        )
        Text(
            text = ":",
            color = color, fontSize = fontSize,
            modifier = Modifier
                .weight(0.3f)
                .padding(vertical = padding),
            textAlign = TextAlign.Start
        )

        val annotated = urlContent(value)
        val uriHandler = LocalUriHandler.current

        ClickableText(
            text = annotated,
            style = TextStyle(
                color = Color.Unspecified,
                fontSize = fontSize,
                fontFamily = FontFamily(Font(R.font.zoho_puvi_regular)),
                textAlign = TextAlign.End,
                lineHeight = 22.sp
            ),
            modifier = Modifier
                .weight(2.3f)
                .padding(vertical = padding),
            onClick = {
                try {
                    // url, not value, is normalized and opened. Opening errors are swallowed as in
                    // the other link rows.
                    uriHandler.openUri(normalizeUrlScheme(url))
                } catch (_: Exception) {
                }
            }
        )
    }
}

/**
 * Shows a drawable instead of a value text, pushed to the end of the value column. The padding
 * value is applied both to the row and to the key and colon cells, so their text sits twice
 * padding below the row's outer top edge.
 */
@Composable
fun KeyValueRowWithImage(
    key: String,
    imageRes: Int,
    padding: Dp = 8.dp,
    paddingEnd: Dp = 0.dp,
    color: Color = MaterialTheme.colorScheme.onSurface,
    fontSize: TextUnit = 15.sp,
    bold: Boolean = false
) {
    Row(
        verticalAlignment = Alignment.Top,
        horizontalArrangement = Arrangement.Start,
        modifier = Modifier
            .padding(horizontal = paddingEnd, vertical = padding)
    ) {
        Text(
            text = key,
            color = color, fontSize = fontSize,
            fontWeight = if (bold) FontWeight.Bold else FontWeight.Normal,
            modifier = Modifier
                .weight(2f)
                .padding(vertical = padding),
            textAlign = TextAlign.Start,
            maxLines = 5
        )
        Text(
            text = ":",
            color = color, fontSize = fontSize,
            modifier = Modifier
                .weight(0.3f)
                .padding(vertical = padding),
            textAlign = TextAlign.Start
        )
        // The nested Row takes the value's 2.3 weight and arranges the 20 by 20 dp image at its
        // end. Its top offset is a fixed 10.dp and does not follow padding.
        Row(
            modifier = Modifier
                .weight(2.3f)
                .padding(top = 10.dp),
            horizontalArrangement = Arrangement.End,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Image(
                painter = painterResource(id = imageRes),
                contentDescription = "",
                modifier = Modifier.width(20.dp).height(20.dp),
                alignment = Alignment.BottomCenter
            )
        }
    }
}

/**
 * Single-line row with a wide key. Weights 8, 0.5 and 1.5 sum to 10, so the key gets 80% of the
 * width, the colon 5% and the value 15%. Only top padding separates consecutive rows, and the
 * cells are centered vertically.
 */
@Composable
fun PageLoadTimeByLocationKeyValueRow(
    key: String,
    value: String,
    padding: Dp = 8.dp,
    color: Color = MaterialTheme.colorScheme.onSurface,
    fontSize: TextUnit = 15.sp
) {
    Row(
        verticalAlignment = Alignment.CenterVertically,
        modifier = Modifier.padding(top = padding),
        horizontalArrangement = Arrangement.Start
    ) {

        // A long key is cut to one line with an ellipsis, so it never takes more than one line.
        Text(
            text = key,
            color = color, fontSize = fontSize,
            modifier = Modifier
                .weight(8f),
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            textAlign = TextAlign.Start
        )
        Text(
            text = ":",
            color = color, fontSize = fontSize,
            modifier = Modifier
                .weight(0.5f),
            textAlign = TextAlign.Start
        )
        // Only the exact empty string becomes "-". Unlike NarrowKeyValueRow, the text "null" is
        // shown as it is.
        Text(
            text = if (value != "") value else "-",
            color = color,
            fontSize = fontSize,
            modifier = Modifier
                .weight(1.5f),
            textAlign = TextAlign.End
        )
    }

}

/**
 * Key/value row of the SSL certificate and cipher cards: KeyValueRow with the given horizontal
 * inset.
 */
@Composable
fun InsetKeyValueRow(
    key: String?,
    value: String?,
    horizontalStartPadding: Dp = 0.dp
) {
    // horizontalStartPadding goes into KeyValueRow's paddingEnd, which pads both sides. Key and
    // value pass through unchanged, so null handling, link detection and test tags all come from
    // KeyValueRow.
    KeyValueRow(key = key, value = value, paddingEnd = horizontalStartPadding)
}
