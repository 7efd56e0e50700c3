package com.adventnet.webmon.android.ui.composables

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SheetState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.adventnet.webmon.android.data.model.CurrentPageStats
import com.adventnet.webmon.android.ui.detailsScreen.MonitorDetailViewModel
import com.adventnet.webmon.android.util.isLightTheme
import kotlinx.coroutines.CoroutineScope

// Card content of the current page stats widget: the first three stats followed by a
// "view more" entry, or the whole list in a lazy column when expanded.
@Composable
fun ColumnScope.currentPageStatsWidgetComposable(
    isExpanded: Boolean,
    model: MonitorDetailViewModel,
    pageStats: List<CurrentPageStats>,
    title: String,
    scope: CoroutineScope,
    state: SheetState,
)
{
    Column(modifier = Modifier
        .fillMaxSize()
        .background(
            if (isLightTheme()) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.background
        )
        .padding(top = if (isExpanded) 30.dp else 20.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start) {
        // Store in ViewModel
        model.bottomSheetData["Current Page Stats"] = pageStats
        Text(text = title, modifier = Modifier.padding(start = if (isExpanded) 30.dp else 20.dp, end = if (isExpanded) 30.dp else 20.dp, bottom = if(isExpanded)0.dp else 11.dp), color = MaterialTheme.colorScheme.onPrimary,
            fontSize = 20.sp,
            fontFamily = headerFont,
            textAlign = TextAlign.Start
        )
        // An empty list draws only the title in either mode.
        if(!isExpanded) {
            for (item in pageStats) {
                // Index 3 is the fourth stat, so at most three rows are drawn and the view-more
                // entry appears only when more than three exist. Exactly three stats show no
                // entry.
                if (pageStats.indexOf(item) == 3) {
                    Column(
                        modifier = Modifier
                            .padding(bottom = 20.dp),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start,
                    ) {
                        showViewMoreBottomSheet(model, scope, state, "Current Page Stats")
                    }
                    // Stops the loop so nothing after the view-more entry is drawn.
                    break
                }
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = 0.dp, end = 0.dp, bottom = 8.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    CurrentPageStatsWidgetView(item, isExpanded = false)
                }
                // Divider goes between rows only: none after the last stat, and none after the
                // third, because the view-more entry or the end of the list follows. With five
                // stats, dividers follow the first and second rows only.
                if(!(pageStats.indexOf(item) == pageStats.size-1 || pageStats.indexOf(item)+1 == 3)) {
                    BottomSheetDividerComposable(horizontalPadding = 12.dp, bottomPadding = 18.dp)
                }
            }
        }
        else
        {
            BottomSheetDividerComposable(horizontalPadding = 30.dp, bottomPadding = 12.dp)
            LazyColumn(modifier = Modifier
                .fillMaxHeight()
                .fillMaxWidth()
                .background(
                    if (isLightTheme()) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.background
                )) {
                // The expanded sheet can hold the whole list, so rows are built lazily rather than
                // in a loop.
                itemsIndexed(pageStats){index, item ->
                    Column(
                        modifier = Modifier
                            .padding(start = 0.dp, end = 0.dp, bottom = 8.dp)
                            .fillParentMaxWidth(),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start,
                    ) {
                        CurrentPageStatsWidgetView(stats = item, isExpanded = true)
                    }
                    if(!(pageStats.indexOf(item) == pageStats.size-1 || pageStats.indexOf(item)+1 == 3)) {
                        BottomSheetDividerComposable(horizontalPadding = 30.dp, bottomPadding = 18.dp)
                    }
                }
            }
        }
    }
}
