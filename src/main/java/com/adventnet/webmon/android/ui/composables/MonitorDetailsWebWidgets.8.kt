package com.adventnet.webmon.android.ui.composables

import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SheetState
import androidx.compose.material3.Text
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.data.model.DomainDetails
import com.adventnet.webmon.android.ui.detailsScreen.MonitorDetailViewModel
import com.adventnet.webmon.android.util.getDateFromLong
import com.adventnet.webmon.android.util.isLightTheme
import com.adventnet.webmon.android.util.testtag.siteTestTag
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@Composable
fun DomainDetailsView(data: DomainDetails, isLastItem: Boolean, isSnapShotScreen: Boolean) {
    val color = MaterialTheme.colorScheme.onPrimary
    Text(
        text = stringResource(id = R.string.validity),
        // Extra top spacing when shown on the snapshot screen
        modifier = Modifier
            .padding(start = 20.dp, top = if (isSnapShotScreen) 8.dp else 0.dp, end = 20.dp),
        color = color,
        fontWeight = FontWeight.Bold,
        fontSize = 18.sp,
        textAlign = TextAlign.Start
    )
    // A dash is shown whenever the date conversion yields null. The same fallback applies to the
    // other date rows.
    KeyValueRow(
        key = "Registration Date",
        value = data.creationDate.toString().getDateFromLong() ?: "-",
        horizontalPadding = 20.dp
    )
    KeyValueRow(
        key = stringResource(id = R.string.s247_monitor_detail_expiry_date),
        value = data.expiryDate.toString().getDateFromLong() ?: "-",
        horizontalPadding = 20.dp
    )
    KeyValueRow(
        key = "Last Modified Date",
        value = data.modifiedDate.toString().getDateFromLong() ?: "-",
        horizontalPadding = 20.dp
    )
    // Count and unit are joined with no separator, so any spacing must come from the string
    // resource.
    val daysLeft = "${data.noOfDaysToExpire}${stringResource(id = R.string.s247_common_days)}"
    KeyValueRow(
        key = stringResource(id = R.string.s247_common_daysLeftforExpiry),
        value = daysLeft,
        horizontalPadding = 20.dp
    )
    // Separates the date rows from the registrant rows.
    BottomSheetDividerComposable(18.dp, 18.dp)
    // A dash is shown when the organisation is null; the registrar row below does the same.
    KeyValueRow(
        key = "Registered To",
        value = data.registrantOrg ?: "-",
        horizontalPadding = 20.dp
    )
    KeyValueRow(
        key = "Registered By",
        value = data.registrarInfo ?: "-",
        horizontalPadding = 20.dp
    )
}

@Composable
fun DomainDetailsWidgetComposable(
    list: List<DomainDetails>,
    displayName: String,
    detailViewModel: MonitorDetailViewModel,
    modalBottomSheetState: SheetState,
    scope: CoroutineScope,
    isSnapShotScreen : Boolean = false
) {
    // Height is capped at 90% of the space offered. The border and the card share the 5dp shape so
    // the outline follows the rounded corners.
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .fillMaxHeight(0.9f)
            .siteTestTag("MONITOR_DETAILS_DOMAIN_DETAILS_WIDGET")
            .border(
                width = 1.dp, //thickness
                color = if (isLightTheme()) colorResource(id = R.color.black).copy(
                    alpha = 0.1f
                ) else Color.Transparent,
                shape = RoundedCornerShape(5.dp)
            ),
        shape = RoundedCornerShape(5.dp),
        colors = CardDefaults.cardColors(
            containerColor = MaterialTheme.colorScheme.surface
        )
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = 20.dp)
        ) {
            WidgetTitleBlockView(
                displayName = displayName,
                showSubText = false,
                fontWeight = FontWeight.Bold
            )
            LazyColumn {
                items(list) { item ->
                    DomainDetailsView(
                        data = item,
                        isLastItem = item == list.last(),
                        isSnapShotScreen = false
                    )
                }
            }
            // The "view more" link appears only off the snapshot screen.
            if (!isSnapShotScreen) {
                showViewMoreBottomSheet(
                    detailViewModel = detailViewModel,
                    scope = scope,
                    modalBottomSheetState = modalBottomSheetState,
                    bottomSheetTabStateValue = displayName
                )
            }
        }
    }
    // Adds the standard gap after the card.
    SpaceBetweenWidgets()
}

/**
 * Renders a full-width, centred, clickable link that opens the bottom sheet on the tab named by
 * bottomSheetTabStateValue.
 */
@Composable
fun showViewMoreBottomSheet(
    detailViewModel: MonitorDetailViewModel,
    scope: CoroutineScope,
    modalBottomSheetState: SheetState,
    bottomSheetTabStateValue: String,
    text: String = stringResource(id = R.string.s247_common_view_more)
) {
    Text(modifier = Modifier
        .fillMaxWidth()
        .clickable(interactionSource = remember {
            MutableInteractionSource()

        }, indication = ripple(bounded = true), onClick = {
            scope.launch {
                // The click callback cannot suspend, so the action runs in the caller-supplied
                // scope.
                showViewMoreBottomSheetAction(
                    bottomSheetTabStateValue,
                    detailViewModel,
                    modalBottomSheetState
                )
            }
        })
        .padding(5.dp),
        text = text, color = colorResource(id = R.color.alarmBlue), fontSize = 14.sp, textAlign = TextAlign.Center
    )
}
