package com.adventnet.webmon.android.ui.composables

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SheetState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.data.model.BrandReputation
import com.adventnet.webmon.android.ui.detailsScreen.MonitorDetailViewModel
import com.adventnet.webmon.android.util.getStatusIconFromCode
import com.adventnet.webmon.android.util.isLightTheme
import com.adventnet.webmon.android.util.testtag.siteTestTag
import kotlinx.coroutines.CoroutineScope
import org.json.JSONObject

/**
 * This card matches the other two widget cards except for its test tag. A styling change should be
 * made in all three.
 */
@Composable
fun BlockListStatusWidgetComposable(
    data: List<*>,
    displayName: String,
    detailViewModel: MonitorDetailViewModel,
    modalBottomSheetState: SheetState,
    scope: CoroutineScope,
    isCompactView: Boolean = false
) {
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .fillMaxHeight(0.9f)
            .siteTestTag("MONITOR_DETAILS_BLOCK_LIST_STATUS_WIDGET")
            .border(
                1.dp, if (isLightTheme()) {
                    // The 10% black outline appears only in light theme outside compact view.
                    // Otherwise the 1dp border stays but is transparent, so the card keeps the
                    // same size in every mode.
                    if (isCompactView) Color.Transparent else colorResource(id = R.color.black).copy(alpha = 0.10f)
                }
                else Color.Transparent,
                RoundedCornerShape(5.dp)
            ),
        shape = RoundedCornerShape(5.dp),
        colors = CardDefaults.cardColors(
            containerColor = MaterialTheme.colorScheme.surface
        )
    ) {
        WidgetHeaderComposable(
            data,
            displayName,
            detailViewModel,
            modalBottomSheetState,
            scope,
            isCompactView
        )
    }

    // The spacer sits outside the Card, so the gap is not covered by the card's border or
    // background.
    SpaceBetweenWidgets()
}

@Composable
fun BrandReputationWidgetComposable(
    data: List<*>,
    displayName: String,
    detailViewModel: MonitorDetailViewModel,
    modalBottomSheetState: SheetState,
    scope: CoroutineScope,
    isCompactView: Boolean = false
) {
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .fillMaxHeight(0.9f)
            .siteTestTag("MONITOR_DETAILS_BRAND_REPUTATION_WIDGET")
            .border(
                1.dp, if (isLightTheme()) {
                    if (isCompactView) Color.Transparent else colorResource(id = R.color.black).copy(alpha = 0.10f)
                }
                else Color.Transparent,
                RoundedCornerShape(5.dp)
            ),
        shape = RoundedCornerShape(5.dp),
        colors = CardDefaults.cardColors(
            containerColor = MaterialTheme.colorScheme.surface
        )
    ) {
        WidgetHeaderComposable(
            data,
            displayName,
            detailViewModel,
            modalBottomSheetState,
            scope,
            isCompactView
        )
    }

    // The spacer sits outside the Card, as in the block-list widget.
    SpaceBetweenWidgets()
}

@Composable
fun BrandReputationWidgetView(
    item: BrandReputation,
    isCompactView: Boolean
) {
    val pad8 = 8
    val pad3 = 3

    // A null gsmThreatDetails gives a null object, so every state below falls back to "false". A
    // non-null string that is not valid JSON makes the JSONObject constructor throw during
    // composition.
    val detailsObj = item.gsmThreatDetails?.let { json -> JSONObject(json) }

    // These keys must match both the JSON field names and the get() lookups below. A mismatch
    // yields null, and that row silently shows "false".
    val properties = listOf(
        "MALWARE",
        "SOCIAL_ENGINEERING",
        "UNWANTED_SOFTWARE"
    )

    // optString returns "" for an absent key, so a value is null only when detailsObj itself is
    // null. Both cases reach the same "false" fallback below.
    val parsedStates: Map<String, String?> = properties.associateWith { key ->
        detailsObj?.optString(key)
    }

    // Top URL text
    Text(
        text = item.url.toString(),
        modifier = Modifier.padding(
            start = if (isCompactView) 30.dp else 20.dp,
            top = 0.dp,
            end = if (isCompactView) 30.dp else 20.dp,
            bottom = pad8.dp
        ),
        color = MaterialTheme.colorScheme.onPrimary,
        fontWeight = FontWeight.Bold
    )

    // Missing or empty states are shown as "false"
    KeyValueRowWithImage(
        title = stringResource(R.string.s247_monitor_detail_malware),
        imageRes = parsedStates.get("MALWARE").let { if (it.isNullOrEmpty()) "false" else it }.getStatusIconFromCode(),
        iconSize = pad3.dp,
        paddingStart = if (isCompactView) 30.dp else 20.dp,
    )

    // Compact view uses 30dp start padding against 20dp otherwise, matching the URL text above.
    KeyValueRowWithImage(
        title = stringResource(R.string.s247_monitor_detail_phishing_deceptive),
        imageRes = parsedStates.get("SOCIAL_ENGINEERING").let { if (it.isNullOrEmpty()) "false" else it }.getStatusIconFromCode(),
        iconSize = pad3.dp,
        paddingStart = if (isCompactView) 30.dp else 20.dp,
    )

    KeyValueRowWithImage(
        title = stringResource(R.string.s247_monitor_detail_unwanted_software),
        imageRes = parsedStates.get("UNWANTED_SOFTWARE").let { if (it.isNullOrEmpty()) "false" else it }.getStatusIconFromCode(),
        iconSize = pad3.dp,
        paddingStart = if (isCompactView) 30.dp else 20.dp,
    )
}

@Composable
fun CurrentPageStatsWidgetComposable(
    data: List<*>,
    displayName: String,
    detailViewModel: MonitorDetailViewModel,
    modalBottomSheetState: SheetState,
    scope: CoroutineScope,
    isCompactView: Boolean = false
) {
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .fillMaxHeight(0.9f)
            .siteTestTag("MONITOR_DETAILS_CURRENT_PAGE_STATS_WIDGET")
            .border(
                1.dp, if (isLightTheme()) {
                    if (isCompactView) Color.Transparent else colorResource(id = R.color.black).copy(alpha = 0.10f)
                }
                else Color.Transparent,
                RoundedCornerShape(5.dp)
            ),
        shape = RoundedCornerShape(5.dp),
        colors = CardDefaults.cardColors(
            containerColor = MaterialTheme.colorScheme.surface
        )
    ) {
        WidgetHeaderComposable(
            data,
            displayName,
            detailViewModel,
            modalBottomSheetState,
            scope,
            isCompactView
        )
    }

    SpaceBetweenWidgets()
}
