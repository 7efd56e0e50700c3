package com.adventnet.webmon.android.ui.composables

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SheetState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.data.model.GlobalStatus
import com.adventnet.webmon.android.ui.detailsScreen.MonitorDetailViewModel
import com.adventnet.webmon.android.util.getStatusIconFromCode
import com.adventnet.webmon.android.util.isLightTheme

import kotlinx.coroutines.CoroutineScope

/**
 * Opt-in is needed because SheetState is an experimental Material3 API.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ColumnScope.listWidgetCardContent(isTablet: Boolean,
                                      widgetHeader: String,
                                      model: MonitorDetailViewModel,
                                      list: MutableList<GlobalStatus>,
                                      scope : CoroutineScope, sheetState : SheetState) {
    // Light theme paints the card with the primary color, so the text below uses onPrimary to stay
    // readable.
    Column(modifier = Modifier
        .fillMaxSize()
        .background(
            if (isLightTheme())
                MaterialTheme.colorScheme.primary
            else
                MaterialTheme.colorScheme.background
        )
        .padding(
            top = if (isTablet) 30.dp else 20.dp,
            bottom = if (isTablet) 0.dp else 8.dp
        ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start)
    {
        val header: String = widgetHeader
        Text(
            text = header,
            modifier = Modifier
                .padding(
                    start = if (isTablet) 30.dp else 20.dp,
                    end = if (isTablet) 30.dp else 20.dp,
                    bottom = if (isTablet) 0.dp else 6.dp
                ),
            color = MaterialTheme.colorScheme.onPrimary,
            fontSize = 20.sp,
            fontFamily = getHeaderFont(),
            textAlign = TextAlign.Start
        )

        if(isTablet) {
            BottomSheetDividerComposable(start = 30.dp,end = 12.dp)
        }
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(start = if (isTablet) 30.dp else 20.dp, end = if (isTablet) 30.dp else 20.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {

            // Stores the list under the same key later passed to showViewMoreBottomSheet, so both
            // strings must stay in step. This runs on every recomposition and replaces the entry.
            model.bottomSheetData.put("Global Status", list)

            if (isTablet) {
                LazyColumn(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(
                            if (isLightTheme())
                                MaterialTheme.colorScheme.primary
                            else
                                MaterialTheme.colorScheme.background
                        )
                        ) {
                   // Tablets list every entry in a scrolling column and never use the view-more
                   // sheet.
                   listWidgetLazyItems(list,this)
                }
            } else {
                // An empty list draws no rows and no view-more trigger.
                if (!list.isNullOrEmpty()) {

                    // Only the first three entries are shown inline; the rest go to the view-more sheet.
                    for (status in list) {

                        // At the fourth entry the view-more trigger is drawn once and the loop
                        // stops, so lists of three or fewer show no trigger.
                        if (list.indexOf(status) == 3) {
                            showViewMoreBottomSheet(model, scope, sheetState, "Global Status")
                            break
                        }
                        ListWidgetView(status)
                    }
                }
            }
        }
    }
    // Added to the caller's column after the card, giving 10dp of space before the next widget.
    Spacer(modifier = Modifier.height(10.dp))
}

@Composable
fun ListWidgetView(data: GlobalStatus) {

    Row(
        Modifier
            .fillMaxSize()
            .padding(top = 12.dp, bottom = 12.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        val drawable = getStatusIconFromCode(data.status)
        // The location name doubles as the icon's accessibility label.
        Image(
            painter = painterResource(id = drawable),
            contentDescription = data.locationName,
            modifier = Modifier
                .padding(end = 15.dp)
                .width(32.dp)
                .height(32.dp),
            alignment = Alignment.Center
        )

        val LOC_NAME = data.locationName
        // Null and false both give an empty suffix; only true appends the primary label to the
        // location name.
        val LOCATION = data.primaryLocation.let { primaryLocation ->
            primaryLocation?.let {
                if (it) {
                    stringResource(id = R.string.s247_monitor_detail_primary)
                } else {
                    ""
                }
            } ?: ""
        }
        Text(
            text = LOC_NAME + LOCATION,
            color = MaterialTheme.colorScheme.onPrimary,
            fontSize = 15.sp,
            textAlign = TextAlign.Start
        )

    }
}
