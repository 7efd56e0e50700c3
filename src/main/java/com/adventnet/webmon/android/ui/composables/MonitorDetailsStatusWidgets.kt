package com.adventnet.webmon.android.ui.composables

import android.content.Context
import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.rounded.ArrowForwardIos
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.ui.detailsScreen.MonitorDetailViewModel
import com.adventnet.webmon.android.util.isLightTheme
import com.adventnet.webmon.android.util.testtag.siteTestTag
import kotlinx.coroutines.CoroutineScope

// Card listing the monitors related to the current one; the border is hidden when showBorder is set.
@Composable
fun RelatedMonitorsWidgetComposable(
    navController: NavHostController,
    list: MutableList<RelatedMonitorsListType.RelatedMonitorsListData>,
    detailViewModel: MonitorDetailViewModel,
    name: String,
    scope: CoroutineScope,
    modalBottomSheetState: SheetState,
    showBorder: Boolean = false
) {
    val context = LocalContext.current
    val displayName = getDisplayName(context = context, name, monitorMode = null)
    val shape = RoundedCornerShape(5.dp)
    // Light theme fills the card with the primary colour; dark theme uses the background colour.
    val cardBgColor = if (isLightTheme()) {
        MaterialTheme.colorScheme.primary
    } else {
        MaterialTheme.colorScheme.background
    }
    val cardColors = CardDefaults.cardColors(
        containerColor = cardBgColor
    )
    // The card takes 90% of the height its parent offers and the full width.
    val cardModifier =
        Modifier
            .fillMaxHeight(0.90f)
            .fillMaxWidth(fraction = 1f)
            .siteTestTag("MONITOR_DETAILS_RELATED_MONITORS_WIDGET")

    // Of the three branches, only light theme without showBorder draws a visible border (black at
    // 10% alpha); the other two use a transparent one.
    val borderModifier = if (showBorder) {
        cardModifier
            .border(width = 1.dp, color = Color.Transparent, shape = RoundedCornerShape(size = 5.dp))
    } else if (isLightTheme()) {
        cardModifier
            .border(
                width = 1.dp,
                color = colorResource(id = R.color.black).copy(alpha = 0.1f),
                shape = RoundedCornerShape(5.dp)
            )
    } else {
        cardModifier
            .border(width = 1.dp, color = Color.Transparent, shape = RoundedCornerShape(5.dp))
    }

    Card(
        colors = cardColors,
        shape = shape,
        modifier = borderModifier
    ) {
        // showBorder also picks the content: an expandable list of related monitors instead of a
        // single title row that works through the bottom sheet.
        if (showBorder) {
            FlowsInADetailsWidgetComposable(
                context = context,
                displayName = displayName,
                relatedMonitors = list,
                viewModel = detailViewModel,
                resourceId = name,
                navController = navController
            )
        } else {
            TextWithLeftIconComposable(
                iconVector = Icons.AutoMirrored.Rounded.ArrowForwardIos,
                iconTextContent = displayName,
                coroutineScope = scope,
                window = "MonitorDetailsScreen",
                dashBoardWidgetType = null,
                flag = "launchMonitorDetails1",
                bottomSheetState = modalBottomSheetState,
                viewModel = detailViewModel
            ) {}
        }
    }
    // The spacer sits outside the Card, so it separates this widget from the next one instead of
    // padding its content.
    SpaceBetweenWidgets()
}

@Composable
private fun FlowsInADetailsWidgetComposable(
    context: Context,
    displayName: String,
    relatedMonitors: MutableList<RelatedMonitorsListType.RelatedMonitorsListData>,
    viewModel: MonitorDetailViewModel,
    resourceId: String,
    navController: NavHostController
) {
    val primaryStatusColor = colorResource(id = R.color.color_down)
    // The list starts expanded. The state is not saved, so it returns to expanded whenever this
    // composable leaves and re-enters composition.
    val isExpanded = remember { mutableStateOf(true) }
    // animateContentSize animates the height change when the list is shown or hidden by the
    // title-bar toggle.
    Column(Modifier.animateContentSize()) {

        // title bar
        TextWithLeftIconComposable(
            iconVector = Icons.AutoMirrored.Rounded.ArrowForwardIos,
            iconTextContent = displayName,
            coroutineScope = null,
            dashBoardWidgetType = null,
            window = "MonitorDetailsRelatedMonitors",
            isExpanded = isExpanded
        ) {
            isExpanded.value = !isExpanded.value
        }

        if (isExpanded.value) {
            WidgetSpacerComposable()
            // An empty list leaves only the spacer under the title. Every monitor gets the same
            // flag and resource id.
            relatedMonitors.forEach { monitor ->
                MonitorListForRelatedMonitorsComposable(
                    viewModel = viewModel,
                    monitor = monitor,
                    context = context,
                    flag = MonitorListFlow.MONITOR_DETAILS_MONITOR_LIST,
                    statusImageVector = false,
                    isReport = false,
                    resourceId = resourceId,
                    navController = navController,
                    successResId = primaryStatusColor
                )
            }
        }
    }
}
