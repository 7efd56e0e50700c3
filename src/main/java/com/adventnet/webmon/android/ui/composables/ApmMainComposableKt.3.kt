@file:JvmName("ApmMainComposableKt")

package com.adventnet.webmon.android.ui.composables

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SheetState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.ui.apm.APMViewModel
import com.adventnet.webmon.android.util.ResponseState
import kotlinx.coroutines.CoroutineScope
import kotlin.jvm.internal.Ref

// Body of the APM bottom sheet; the section shown depends on the current navigation route.
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun apmSheetContent(
    viewModel: APMViewModel,
    modalSheetState: SheetState, appName: Ref.ObjectRef<String>,
    settingsState: State<String>,
    appDetailsState: State<ResponseState>,
    instanceName: Ref.ObjectRef<String>,
    instanceNameState: MutableState<String?>,
    bottomSheetTitleState: State<String>,
    coroutineScope: CoroutineScope,
    databaseNameState: State<String>,
    transFilterState: State<String>,
    transactionNameState: State<String>,
    traceNameState: State<String>,
    sheetContentScope: ColumnScope,
) {
    // The route is read from state during composition, so changing it recomposes the sheet with
    // another section. Any route not listed here, including an empty one, shows the time period
    // picker in the else branch.
    when (viewModel.navRouteState.value) {
        "apmFilter" -> {
            Column(
                modifier = Modifier.verticalScroll(rememberScrollState()),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // The title is inside the scrolling column, so it scrolls away with a long
                // instance list.
                Text(
                    stringResource(R.string.s247_apm_application_instance_filter),
                    color = MaterialTheme.colorScheme.onPrimary,
                    fontSize = 20.sp,
                    modifier = Modifier.padding(start = 30.dp, top = 28.dp, bottom = 28.dp),
                    fontWeight = FontWeight.ExtraBold
                )
                // The divider separates the title from the instance rows. Those rows start 30dp
                // below it.
                BottomSheetDivider()
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                    modifier = Modifier.padding(top = 30.dp, bottom = 20.dp)
                ) {
                    // When the list is null, only the title and divider are drawn and no instance
                    // rows appear.
                    if (appDetailsState.value.list != null) {
                        for (instance in appDetailsState.value.list!!) {
                            // remember inside the loop keys each slot by its position in the loop,
                            // so every row gets its own interaction source in list order.
                            val interactionSource = remember { MutableInteractionSource() }
                            // indication = null turns off the press ripple. The bottom padding
                            // comes before clickable, so the 20dp gap below each row is outside
                            // its tap area.
                            Row(
                                horizontalArrangement = Arrangement.Start,
                                verticalAlignment = Alignment.Top,
                                modifier = Modifier
                                    .padding(bottom = 20.dp)
                                    .clickable(interactionSource = interactionSource,
                                        indication = null,
                                        onClick = {
                                            selectInstance(
                                                viewModel,
                                                instance,
                                                instanceName,
                                                instanceNameState,
                                                appName,
                                                bottomSheetTitleState,
                                                coroutineScope,
                                                modalSheetState
                                            )
                                        })
                            ) {
                                // A row is marked as selected only when its id equals
                                // instanceNameState. A null state matches no non-null id. For
                                // example, with ids "a" and "b" and state "b", only "b" is bold,
                                // green and ticked.
                                val fontWeight =
                                    if (instanceNameState.value == instance.id) FontWeight.ExtraBold else FontWeight.Medium
                                val fontColor =
                                    if (instanceNameState.value == instance.id) colorResource(R.color.navigation_green) else MaterialTheme.colorScheme.onPrimary
                                Text(
                                    instance.name,
                                    color = fontColor,
                                    fontSize = 16.sp,
                                    modifier = Modifier.padding(start = 30.dp),
                                    fontWeight = fontWeight
                                )
                                // This inner row fills the rest of the width and pushes its
                                // content to the end, so the tick sits 30dp from the right edge,
                                // whatever length the name has.
                                Row(
                                    horizontalArrangement = Arrangement.End,
                                    verticalAlignment = Alignment.CenterVertically,
                                    modifier = Modifier
                                        .fillMaxWidth()
                                        .padding(end = 30.dp)
                                ) {
                                    if (instanceNameState.value == instance.id)
                                        Image(painter = painterResource(id = R.drawable.ic_green_arrow_tick_mark),
                                            contentDescription = "check")
                                }
                            }
                        }
                    }
                }

            }
        }

        "apmTransactions" -> {
            // The sorting lists are not scrollable themselves. Their height grows with the number
            // of items returned.
            Column(modifier = Modifier.padding(top = 28.dp, bottom = 20.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start) {
                BottomSheetSortingHeader(stringResource(R.string.s247_sorting))
                // The list is rebuilt on every recomposition. instanceName and appName are plain
                // Ref holders that Compose does not observe, so changing them alone does not
                // redraw the sheet. The read of bottomSheetTitleState does trigger a redraw.
                val list = viewModel.populateTransactionsContents(
                    instanceName.element, appName.element,
                    viewModel.apmPeriod(bottomSheetTitleState.value)
                )
                // An empty list leaves only the sorting header.
                for (item in list) {
                    val interactionSource = remember { MutableInteractionSource() }
                    Row(modifier = Modifier
                        .padding(top = 22.dp)
                        .clickable(interactionSource = interactionSource, indication = null,
                            onClick = {
                                selectTransaction(item, coroutineScope, modalSheetState)
                            }),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Top
                    ) {
                        // The selection test compares the item id with transactionNameState. It
                        // drives colour, weight and tick, so all three must stay on the same
                        // condition.
                        val fontColor =
                            if (transactionNameState.value == item.id) colorResource(R.color.navigation_green) else MaterialTheme.colorScheme.onPrimary
                        Text(item.name,
                            modifier = Modifier.padding(start = 30.dp, end = 30.dp),
                            color = fontColor,
                            fontSize = 16.sp,
                            fontWeight = if (transactionNameState.value == item.id) FontWeight.ExtraBold else FontWeight.Medium,
                            textAlign = TextAlign.Start)
                        // The tick is held at 22dp from the right edge. The name has a 30dp inset
                        // on each side.
                        Row(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(end = 22.dp),
                            horizontalArrangement = Arrangement.End,
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            if (transactionNameState.value == item.id) Image(painter = painterResource(
                                id = R.drawable.ic_green_arrow_tick_mark),
                                contentDescription = "check")
                        }
                    }
                }
            }
        }

        "apmDatabase" -> {
            // The database list uses the same layout and spacing as the transactions list.
            Column(modifier = Modifier.padding(top = 28.dp, bottom = 20.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start) {
                BottomSheetSortingHeader(stringResource(R.string.s247_sorting))
                // Built the same way as the transactions list, but selection is matched against
                // databaseNameState.
                val list = viewModel.populateDatabaseContents(instanceName.element,
                    appName.element,
                    viewModel.apmPeriod(bottomSheetTitleState.value))
                for (item in list) {
                    val interactionSource = remember { MutableInteractionSource() }
                    Row(modifier = Modifier
                        .padding(top = 22.dp)
                        .clickable(interactionSource = interactionSource, indication = null,
                            onClick = {
                                selectDatabase(item, coroutineScope, modalSheetState)
                            }),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Top
                    ) {
                        // A row is highlighted only when its id equals databaseNameState.
                        val fontColor =
                            if (databaseNameState.value == item.id) colorResource(R.color.navigation_green) else MaterialTheme.colorScheme.onPrimary
                        Text(item.name,
                            modifier = Modifier.padding(start = 30.dp, end = 30.dp),
                            color = fontColor,
                            fontSize = 16.sp,
                            fontWeight = if (databaseNameState.value == item.id) FontWeight.ExtraBold else FontWeight.Medium,
                            textAlign = TextAlign.Start)
                        Row(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(end = 22.dp),
                            horizontalArrangement = Arrangement.End,
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            if (databaseNameState.value == item.id) Image(painter = painterResource(
                                id = R.drawable.ic_green_arrow_tick_mark),
                                contentDescription = "check")
                        }
                    }
                }
            }
        }

        "apmTransFilter" -> {
            // The transaction type list uses the same layout as the other sorting lists.
            Column(modifier = Modifier.padding(top = 28.dp, bottom = 20.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start) {
                // The header joins two localized strings with a single space instead of using the
                // sorting label.
                BottomSheetSortingHeader(stringResource(R.string.s247_apm_transaction) + " " + stringResource(
                    R.string.s247_apm_type))
                // The content of the transaction type filter depends on the instance, the app and
                // the period derived from the current sheet title.
                val list = viewModel.populateBottomBarContents(instanceName.element,
                    appName.element, viewModel.apmPeriod(bottomSheetTitleState.value))
                for (item in list) {
                    val interactionSource = remember { MutableInteractionSource() }
                    Row(modifier = Modifier
                        .padding(top = 22.dp)
                        .clickable(interactionSource = interactionSource, indication = null,
                            onClick = {
                                selectTransFilter(item, coroutineScope, modalSheetState)

                            }),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Top
                    ) {
                        // A row is highlighted only when its id equals transFilterState.
                        val fontColor =
                            if (transFilterState.value == item.id) colorResource(R.color.navigation_green) else MaterialTheme.colorScheme.onPrimary
                        Text(item.name,
                            modifier = Modifier.padding(start = 30.dp, end = 30.dp),
                            color = fontColor,
                            fontSize = 16.sp,
                            fontWeight = if (transFilterState.value == item.id) FontWeight.ExtraBold else FontWeight.Medium,
                            textAlign = TextAlign.Start)
                        Row(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(end = 22.dp),
                            horizontalArrangement = Arrangement.End,
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            if (transFilterState.value == item.id) Image(painter = painterResource(
                                id = R.drawable.ic_green_arrow_tick_mark),
                                contentDescription = "check")
                        }
                    }
                }
            }
        }
        "apmTraces" -> {

            // The traces list uses the same layout as the other sorting lists.
            Column(modifier = Modifier.padding(top = 28.dp, bottom = 20.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start) {
                BottomSheetSortingHeader(stringResource(R.string.s247_sorting))
                // Built the same way as the other sorting lists, but selection is matched against
                // traceNameState.
                val list = viewModel.populateTracesContents(instanceName.element,
                    appName.element, viewModel.apmPeriod(bottomSheetTitleState.value))
                for (item in list) {
                    val interactionSource = remember { MutableInteractionSource() }
                    Row(modifier = Modifier
                        .padding(top = 22.dp)
                        .clickable(interactionSource = interactionSource, indication = null,
                            onClick = {
                                selectTrace(item, coroutineScope, modalSheetState)
                            }),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Top
                    ) {
                        // A row is highlighted only when its id equals traceNameState.
                        val fontColor =
                            if (traceNameState.value == item.id) colorResource(R.color.navigation_green) else MaterialTheme.colorScheme.onPrimary
                        Text(item.name,
                            modifier = Modifier.padding(start = 30.dp, end = 30.dp),
                            color = fontColor,
                            fontSize = 16.sp,
                            fontWeight = if (traceNameState.value == item.id) FontWeight.ExtraBold else FontWeight.Medium,
                            textAlign = TextAlign.Start)
                        Row(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(end = 22.dp),
                            horizontalArrangement = Arrangement.End,
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            if (traceNameState.value == item.id) Image(painter = painterResource(
                                id = R.drawable.ic_green_arrow_tick_mark),
                                contentDescription = "check")
                        }
                    }
                }
            }
        }
        "apmSettings" -> {
            // Settings are drawn by their own composable. It gets the current settings value, read
            // here, so a change to settingsState recomposes this call.
            APMSettingsComposable(
                modalSheetState,
                viewModel,
                appName.element,
                settingsState.value
            )
        }
        else -> {
            // This is the fallback branch: the time period picker, shown for every route not
            // matched above.
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
                modifier = Modifier
                    .padding(top = 18.dp)
                    .verticalScroll(rememberScrollState())
            ) {
                // The period list below is scrollable together with this title, because the
                // verticalScroll is on the outer column.
                Text(stringResource(R.string.s247_filter_timePeriod),
                    color = MaterialTheme.colorScheme.onPrimary,
                    fontSize = 20.sp,
                    modifier = Modifier.padding(start = 28.dp, top = 10.dp, bottom = 24.dp),
                    fontWeight = FontWeight.ExtraBold)
                BottomSheetDivider()
                Column(verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                    modifier = Modifier.padding(top = 10.dp)) {
                    // Unlike the sorting lists, the period options take no period argument, so
                    // they do not change when the selected period changes.
                    for (item in viewModel.populateBottomSheetContents(instanceName.element,
                        appName.element
                    )) {
                        val interactionSource = remember { MutableInteractionSource() }
                        // fillMaxWidth and clickable come before padding, so the whole padded row,
                        // edge to edge, is the tap target.
                        Row(
                            horizontalArrangement = Arrangement.Start,
                            verticalAlignment = Alignment.Top,
                            modifier = Modifier
                                .fillMaxWidth()
                                .clickable(interactionSource = interactionSource,
                                    indication = null,
                                    onClick = {
                                        selectPeriod(item, coroutineScope, modalSheetState)
                                    })
                                .padding(start = 28.dp, top = 14.dp, bottom = 14.dp)
                        ) {
                            // bottomSheetTitleState holds the id of the selected period. The
                            // filled radio image marks the match. Every other option gets a plain
                            // circle.
                            if (bottomSheetTitleState.value == item.id) {
                                Image(painter = painterResource(id = R.drawable.ic_radio_button),
                                    contentDescription = "AlarmIcon")
                            } else {
                                // Only the unselected circle is tinted with onPrimary. The
                                // selected radio keeps the colours of its drawable.
                                Image(painter = painterResource(id = R.drawable.ic_circle),
                                    contentDescription = "AlarmIcon",
                                    colorFilter = ColorFilter.tint(
                                        MaterialTheme.colorScheme.onPrimary))
                            }
                            // The same equality test decides icon, weight and colour, so exactly
                            // the matching period stands out. If no id matches the title, no row
                            // is highlighted.
                            val fontWeight =
                                if (bottomSheetTitleState.value == item.id) FontWeight.ExtraBold else FontWeight.Medium
                            val fontColor =
                                if (bottomSheetTitleState.value == item.id) colorResource(R.color.navigation_green) else MaterialTheme.colorScheme.onPrimary
                            Text(item.name,
                                color = fontColor,
                                fontSize = 16.sp,
                                modifier = Modifier.padding(start = 22.dp),
                                fontWeight = fontWeight)
                        }
                    }
                }
            }
        }
    }
}
