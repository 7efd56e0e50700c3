package com.adventnet.webmon.android.ui.composables

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SheetState
import androidx.compose.material3.Text
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController
import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.data.model.RelatedMonitors
import com.adventnet.webmon.android.ui.detailsScreen.MonitorDetailViewModel
import com.adventnet.webmon.android.util.getStatusIconFromCode
import com.adventnet.webmon.android.util.isLightTheme
import kotlinx.coroutines.CoroutineScope

@Composable
fun RelatedMonitorRow(
    navController: NavHostController,
    item: RelatedMonitors,
    type: String
) {
    // Kept across recompositions so the ripple's press state is not reset while the row is
    // touched.
    val interactionSource = remember { MutableInteractionSource() }
    Row(
        modifier = Modifier
            .clickable(
                interactionSource = interactionSource,
                indication = ripple(bounded = true),
                onClick = remember(item, navController) {
                    {
                        // Navigation uses id when present and falls back to monitorId; if both are
                        // null the route segment becomes the text "null".
                        navController.navigate(
                            "monitorDetailsMainComposable/${
                                if (item.id !== null) item.id else item.monitorId
                            }/false"
                        )
                    }
                }
            )
            .fillMaxSize()
            .height(IntrinsicSize.Min)
            .padding(start = 20.dp, top = 5.dp, end = 20.dp, bottom = 5.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Without a status the icon and its 16dp gap are skipped, so the text starts right at the
        // row's 20dp start padding.
        if (item.currentStatus != null) {
            Image(
                painter = painterResource(
                    getStatusIconFromCode(item.currentStatus)
                ),
                contentDescription = type,
                modifier = Modifier
                    .padding(end = 16.dp)
                    .width(32.dp)
                    .height(32.dp)
            )
        }
        // After the fixed 48dp icon slot, the remaining width is split 9:1 between the text and
        // the arrow.
        Column(
            modifier = Modifier
                .weight(9f)
                .padding(top = 6.dp, bottom = 6.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = type,
                color = MaterialTheme.colorScheme.onPrimary,
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Start,
                lineHeight = 20.sp
            )
            // name is preferred over displayName; if both are null, toString() yields the literal
            // "null".
            Text(
                text = (if (item.name != null) item.name.toString()
                    .trim() else item.displayName.toString().trim()),
                color = MaterialTheme.colorScheme.onPrimary,
                fontSize = 12.sp,
                textAlign = TextAlign.Start,
                lineHeight = 20.sp,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
        }
        Icon(
            painter = painterResource(R.drawable.monitor_details_arrow_right),
            contentDescription = stringResource(R.string.s247_common_more),
            modifier = Modifier
                .weight(1f)
                .align(Alignment.CenterVertically)
        )
    }
}

@Composable
private fun ColumnScope.relatedMonitorsWidgetContent(
    isSheet: Boolean,
    title: String,
    list: List<RelatedMonitors>,
    model: MonitorDetailViewModel,
    sheetKey: String,
    controller: NavHostController,
    coroutineScope: CoroutineScope,
    sheetState: SheetState
) {
    // A sheet gets 30dp top padding and none at the bottom; inline mode uses 20dp top and 8dp
    // bottom.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(if (isLightTheme()) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.background)
            .padding(top = if (isSheet) 30.dp else 20.dp, bottom = if (isSheet) 0.dp else 8.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = title,
            modifier = Modifier.padding(
                start = if (isSheet) 30.dp else 20.dp,
                end = if (isSheet) 30.dp else 20.dp,
                bottom = if (isSheet) 0.dp else 15.dp
            ),
            color = MaterialTheme.colorScheme.onPrimary,
            fontSize = 20.sp,
            fontWeight = headerFont,
            textAlign = TextAlign.Start
        )
        if (isSheet) {
            BottomSheetDividerComposable(30.dp, 12.dp)
        }
        // With an empty list only the title (and the divider in a sheet) is drawn, and
        // bottomSheetData keeps whatever was stored for this key before.
        if (list.isNotEmpty()) {
            // The full list is stored under sheetKey on every composition, so the view-more sheet
            // can show all entries while inline mode draws only three.
            model.bottomSheetData[sheetKey] = list
            if (!isSheet) {
                // Only the first three monitors are shown inline; the rest go to the "view more" sheet
                for (relatedMonitor in list) {
                    // At the fourth entry a view-more trigger is drawn instead of a row and the
                    // loop stops, so a list of exactly three never shows the trigger.
                    if (list.indexOf(relatedMonitor) == 3) {
                        showViewMoreBottomSheet(
                            model,
                            coroutineScope,
                            sheetState,
                            sheetKey
                        )
                        break
                    }
                    // type is preferred over otherType; if both are null, getMonitorDisplayType
                    // receives "null".
                    RelatedMonitorRow(
                        navController = controller,
                        item = relatedMonitor,
                        type = model.getMonitorDisplayType(
                            if (relatedMonitor.type != null) relatedMonitor.type.toString() else relatedMonitor.otherType.toString()
                        )
                    )
                }
            } else {
                // Sheet mode renders the whole list lazily; the content lambda is remembered, so
                // it is rebuilt only when list, controller or model change.
                LazyColumn(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(if (isLightTheme()) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.background),
                    content = remember<LazyListScope.() -> Unit>(list, controller, model) { {
                        relatedMonitorsLazyColumnContent(
                            list,
                            controller,
                            model,
                            this
                        )
                    } }
                )
            }
        }
        Spacer(modifier = Modifier.height(10.dp))
    }
}
